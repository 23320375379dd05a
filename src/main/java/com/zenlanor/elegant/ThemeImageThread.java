package com.zenlanor.elegant;

import com.zenlanor.elegant.model.ThemeInfoModel;
import com.common.util.naming.FileNameHelper;

import java.io.File;

final class ThemeImageThread extends Thread {
	final String directory;
	final ThemeInfoModel theme;

	ThemeImageThread(String assets, ThemeInfoModel src) {
		this.directory = assets;
		this.theme = src;
	}

	@Override
	public final void run() {
		final ThemeImageLoader imageLoader = ThemeImageLoader.getInstance();
		// Each file name comes from the image URL through FileNameHelper, with .jpg appended.
		File localFile = new File(this.directory, FileNameHelper.toFileName(this.theme.thumbnailUrl) + ".jpg");
		// An image is saved only when no regular file exists at that name, so a rerun skips files
		// written earlier.
		if (!localFile.isFile())
			imageLoader.saveImage(this.theme.thumbnailUrl, localFile);
		for (int i = 0; i < this.theme.previews.size(); i++) {
			localFile = new File(this.directory, FileNameHelper.toFileName(this.theme.previews.get(i).url) + ".jpg");
			if (!localFile.isFile())
				imageLoader.saveImage(this.theme.previews.get(i).url, localFile);
		}
	}
}
