package com.zenlanor.elegant.download;

/** DownloadListener under the name the details screen's listener extends. */
public abstract class StatsAgent implements DownloadListener {
}
