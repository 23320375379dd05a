package com.zenlanor.elegant.download;

/** Hears one download; reference is the download's URL. */
public interface DownloadListener {
    void onDownloadSuccess(Object result, String reference);

    void onDownloadProgress(long total, long current, long progress, String reference);

    void onDownloadFailed(int errorType, String reference);

    void onSpaceInsufficient(int errorType, String reference);
}
