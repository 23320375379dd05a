/*
 * Applies download and apply state changes for a details activity on the handler's thread, keyed
 * by message what codes. It holds the activity weakly, so a message that arrives after the
 * activity is collected is dropped. Each case updates the activity's download bottom bar or flags
 * such as isDownloaded and isApplied, and some cases call back into the activity to end or report
 * the download. Progress messages carry no payload: the sender first writes byte counts into the
 * activity's downloadProgress array, and this handler reads them from there.
 */
package com.zenlanor.elegant.widget;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.net.HttpReporter;
import com.zenlanor.elegant.net.NetworkInfoUtils;

import java.lang.ref.WeakReference;

/**
 * 详情handler分发 
 */
public final class DetailsHandler extends Handler {
    /**弱引用BaseDetailsActivity*/
    private WeakReference<BaseDetailsActivity> activityRef;

    public DetailsHandler(BaseDetailsActivity activity) {
        activityRef = new WeakReference<BaseDetailsActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Drops the message once the weakly held activity is gone.
        if ((msg == null) && (activityRef == null) || (activityRef.get() == null))
            return;
        BaseDetailsActivity activity = activityRef.get();
        switch (msg.what) {
        // Success: marks the bar downloaded, ends the download and reports it with parameters
        // built from the theme id.
        case 3:
            activity.downloadBottom.showDownloaded();
            activity.finishDownload();
            HttpReporter.report(activity, "http://api.example/client/theme/download.do?"
            		, activity.buildDownloadParams(activity.themeInfo.id));
            break;
        // Failure: ends the download, clears isDownloaded and refills the stats map with the
        // Android version, the network mode and the error text from obj, or "n/a" when obj is
        // null.
        case 4:
            activity.downloadBottom.showFailed();
            activity.finishDownload();
            activity.isDownloaded = false;
            activity.statParams.clear();
            activity.statParams.put("android_version", Build.VERSION.RELEASE);
            activity.statParams.put("network_mode", NetworkInfoUtils.getNetworkMode(activity));
            activity.statParams.put("error_info", msg.obj == null ? "n/a" : msg.obj.toString());
            break;
        case 5:
            activity.handleDownloadStopped();
            break;
        case 7:
            activity.downloadBottom.showDownloaded();
            activity.isDownloaded = true;
            break;
        case 8:
        	activity.downloadBottom.showApplied();
            activity.isApplied = true;
        	break;
        // Shows the connecting text and sets the bar's status directly, without touching the
        // download flags.
        case 9:
        	DownLoadItemBottom downloadBar = activity.downloadBottom;
    		downloadBar.statusText.setText(R.string.txt_item_download_bottom_connecting);
    		downloadBar.status = DownloadStatus.CONNECTING;
        	break;
        case 16:
            activity.finishDownload();
            break;
        case 17:
            activity.downloadBottom.showFailed();
            activity.finishDownload();
            break;
        // Progress: index 1 holds total bytes and index 0 bytes done. With 512 of 2048 the percent
        // is 25, and the progress view shifts left by three quarters of progressWidth, so only a
        // quarter of it shows.
        case 18:
        	DownLoadItemBottom bar = activity.downloadBottom;
            long max=activity.downloadProgress[1];
            long progress=activity.downloadProgress[0];
            // A non-positive total skips the update, which also avoids dividing by zero.
            if(max<=0)break;
            int percent=(int) ( progress*100/ max);
            // Capped so that a current count above the total still shows 100%.
            if(percent>100)  percent=100;
    		if (bar.showProgress) {
    			bar.progressView.setVisibility(View.VISIBLE);
    			ViewHelper.setTranslationX(bar.progressView, -bar.progressWidth * (100 - percent) / 100);
    		}
    		bar.statusText.setText(percent + "%");
            break;
        // Applies a state and value that the activity stored before sending this message.
        case 19:
            activity.downloadBottom.updateState(activity.pendingState, activity.pendingValue);
            break;
        default:
            break;
        }
    }
}
