/*
 * Receives download callbacks and passes on only those whose reference or file equals the
 * activity's current downloadUrl, so events for other downloads are ignored. Completion and errors
 * call straight into the activity. Progress is stored in the shared downloadProgress array and
 * then handed to the activity's handler as message 18, which draws it.
 */
package com.zenlanor.elegant.widget;

import android.os.Message;
import android.text.TextUtils;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeImageLoader;
import com.zenlanor.elegant.download.StatsAgent;

final class DownloadListener extends StatsAgent{
	final BaseDetailsActivity activity;
	DownloadListener(BaseDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDownloadSuccess(Object r, String reference) {
		if (TextUtils.equals(reference, activity.downloadUrl)) {
			activity.onDownloadCompleted(reference);
		}
	}

	@Override
	public final void onDownloadProgress(long total, long current, long progress,
			String reference) {
		if (TextUtils.equals(reference, activity.downloadUrl)) {
			// The handler's case 18 reads index 1 as the total and index 0 as bytes done, so both
			// are written before the message is sent.
			activity.downloadProgress[1] = total;
			activity.downloadProgress[0] = current;
			Message msg = Message.obtain();
			msg.what = 18;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onDownloadFailed(int errorType, String file) {
		if (TextUtils.equals(file, activity.downloadUrl)) {
			activity.onDownloadError(errorType);
		}
	}

	@Override
	public final void onSpaceInsufficient(int errorType, String file) {
		if (TextUtils.equals(file, activity.downloadUrl)) {
			// Handled like any other failure, plus a toast about insufficient space.
			activity.onDownloadError(errorType);
			ThemeImageLoader.getInstance().showToast(activity, R.string.txt_item_download_bottom_insufficient);
		}
	}
}
