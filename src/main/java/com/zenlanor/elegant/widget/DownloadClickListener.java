/*
 * Decides what a tap on the details download button does, through a fixed order of checks on
 * activity state. Taps are ignored while the activity is busy or within clickInterval of the last
 * tap that started work, and an applied theme only shows a toast. Otherwise a finished download is
 * applied, a running one is left alone, and a missing network shows a toast. A theme already
 * downloaded goes to applyDownloaded; anything else downloads at once or, when it has a price,
 * opens an upgrade prompt.
 */
package com.zenlanor.elegant.widget;

import android.view.Gravity;
import android.view.View;

import com.zenlanor.elegant.NetworkHelper;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeImageLoader;
import com.zenlanor.elegant.stats.EventTracker;
import com.zenlanor.elegant.util.MarketUtils;

final class DownloadClickListener implements View.OnClickListener{
	final BaseDetailsActivity activity;
	DownloadClickListener(BaseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// lastClickTime moves only in the two branches that start work, so taps that merely show a
		// toast do not restart the interval.
		if (System.currentTimeMillis() - activity.lastClickTime < activity.clickInterval
				|| activity.isBusy) {
			return;
		}
		if (activity.isApplied) {
			ThemeImageLoader.getInstance().showToast(activity, R.string.theme_already_applied);
			return;
		}
		// 状态为FINISH
		if (activity.downloadBottom.getStatus() == DownloadStatus.FINISHED) {
			activity.applyTheme();
		}
		// 下载中时不做处理
		else if (activity.downloadBottom.getStatus() == DownloadStatus.DOWNLOADING) {
		}
		// 判断是否有网络
		else if (!NetworkHelper.isNetworkAvailable(activity)) {
			ThemeImageLoader.getInstance().showToast(activity,R.string.theme_no_network);
		}
		else if (activity.isDownloaded) {
			activity.lastClickTime = System.currentTimeMillis();
			activity.applyDownloaded();
		} else {
			activity.lastClickTime = System.currentTimeMillis();
			// 如果是付费的皮肤提示用户升级，如果是免费则直接下载
			if(Float.parseFloat(activity.themeInfo.price) > 0){
            	// The prompt is built once and stored on the activity, so later taps reuse it with
            	// the same callback.
            	if(activity.promptDialog == null){
            		activity.promptDialog = new PromptDialog(activity);
            		activity.promptDialog.getMessageView().setGravity(Gravity.START);
            		activity.promptDialog.setTitleText(R.string.dialog_settings_prompt_title);
            		activity.promptDialog.setMessageText(R.string.dialog_settings_prompt_message);
            		activity.promptDialog.setPositiveText(R.string.dialog_settings_prompt_positive);
            		activity.promptDialog.setNegativeText(R.string.dialog_settings_prompt_negative);
            		
            		// Positive opens the market page, closes the prompt and logs an event;
            		// negative only closes the prompt.
            		activity.promptDialog.setCallback(new PromptCallback() {
						@Override
						public void onPositive() {
							MarketUtils.openMarket(activity, "channel_id%3DiOS_Free%26utm_source%3DiOS_Free%26utm_medium%3Dcontrol_center_music%26utm_campaign%3Dcontrol_center_music");
            				activity.promptDialog.dismiss();
                        	EventTracker.onEvent("xl_prime_click_upgradenow_btn");
						}
						
						@Override
						public void onNegative() {
							activity.promptDialog.dismiss();
						}
					});
            	}
            	activity.promptDialog.show();
            	EventTracker.onEvent("xl_prime_show");
                EventTracker.onEvent("tdp_click_downloadforfree_btn");
			}else{
				activity.startDownload();
			}
		}
	}
}
