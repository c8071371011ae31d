// Stand-in for the Play Core annotation of this name (app store updates): install statuses.
package com.google.android.play.core.install.model;

public @interface InstallStatus {
    int DOWNLOADING = 2;
    int INSTALLED = 4;
    int DOWNLOADED = 11;
}
