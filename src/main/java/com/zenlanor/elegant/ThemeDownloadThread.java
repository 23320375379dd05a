package com.zenlanor.elegant;

import android.content.Context;

import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.download.DownloadListener;
import com.zenlanor.elegant.download.ThemeDownloader;

final class ThemeDownloadThread extends Thread {
	final Context context;
	final ThemeInfoModel theme;
	final String themeType;
	final DownloadListener listener;

	ThemeDownloadThread(Context context, ThemeInfoModel theme, String themeType, DownloadListener listener) {
		this.context = context;
		this.theme = theme;
		this.themeType = themeType;
		this.listener = listener;
	}
	@Override
	public final void run() {
		// Passes the fixed "theme" category, the theme type and the listener unchanged to
		// ThemeDownloader, and this thread reports nothing back on its own.
		ThemeDownloader.download("theme", this.theme.downloadUrl, this.themeType, this.listener);
	}
}
