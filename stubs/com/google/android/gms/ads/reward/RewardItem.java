// Stand-in for the AdMob SDK interface of this name (an ad service): a reward, never granted.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
