// Stand-in for the Play Core class of this name (app store updates): an install state, never reported.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
