/*
 * Each state of the download bar paired with the string resource that its status text shows.
 */
package com.zenlanor.elegant.widget;

import com.zenlanor.elegant.R;

/** The download bar's states, each with its text. */
public enum DownloadStatus {
    NORMAL(R.string.txt_item_download_bottom_download),
    CONNECTING(R.string.txt_item_download_bottom_connecting),
    DOWNLOADING(R.string.txt_item_download_bottom_connecting),
    FINISHED(R.string.txt_item_download_bottom_downloaded),
    FAILED(R.string.txt_item_download_bottom_failed),
    APPLIED(R.string.txt_item_download_bottom_applied);

    /**
     * A string resource id that updateState passes to TextView.setText(int).
     */
    final int text;

    DownloadStatus(int text) {
        this.text = text;
    }
}
