// Stand-in for the Play Core class of this name (app store updates): makes the manager below.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
