// Stand-in for the Play Core interface of this name (app store updates): install progress callback.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
