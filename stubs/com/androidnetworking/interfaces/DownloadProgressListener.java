// Stand-in for the Fast Android Networking interface of this name: download progress.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
