package com.zenlanor.elegant.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ThemeDownloader {
    /** Error type of a download that failed without an HTTP status. */
    public static final int ERROR_IO = -1;
    public static final int ERROR_NO_SPACE = -2;

    private ThemeDownloader() {
    }

    /**
     * Fetches url over HTTP into the file at path, reporting to the listener under url: progress,
     * then success (the file), failure (the HTTP status or ERROR_IO) or lack of space. An
     * interrupted download stops quietly and leaves no file.
     */
    public static void download(String category, String url, String path, DownloadListener listener) {
        File file = new File(path);
        File part = new File(path + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onDownloadFailed(connection.getResponseCode(), url);
                return;
            }
            long total = connection.getContentLength();
            file.getParentFile().mkdirs();
            if (total > file.getParentFile().getUsableSpace()) {
                listener.onSpaceInsufficient(ERROR_NO_SPACE, url);
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            long current = 0;
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0 && !Thread.currentThread().isInterrupted(); ) {
                    out.write(buffer, 0, n);
                    current += n;
                    listener.onDownloadProgress(total, current, total > 0 ? current * 100 / total : 0, url);
                }
            } finally {
                in.close();
                out.close();
            }
            if (Thread.currentThread().isInterrupted()) {
                part.delete();
            } else if (part.renameTo(file)) {
                listener.onDownloadSuccess(file, url);
            } else {
                throw new IOException("cannot write " + file);
            }
        } catch (IOException e) {
            Log.w("ThemeDownloader", category + " download failed: " + url, e);
            part.delete();
            listener.onDownloadFailed(ERROR_IO, url);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
