// Stand-in for the Play Core annotation of this name (app store updates): update flow types.
package com.google.android.play.core.install.model;

public @interface AppUpdateType {
    int FLEXIBLE = 0;
    int IMMEDIATE = 1;
}
