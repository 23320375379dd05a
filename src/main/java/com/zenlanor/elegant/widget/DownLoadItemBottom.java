/*
 * A bar with a status text and a progress view that slides sideways to show a percentage. Each
 * state change goes through updateState, which records the DownloadStatus, shows its text, and
 * shows the progress view only while downloading. The bar's width, captured on each resize, sets
 * how far the progress view slides.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.elegant.R;

/** The details screen's download bar: a status text over a progress bar. */
public class DownLoadItemBottom extends FrameLayout {
    TextView statusText;
    View progressView;
    boolean showProgress = true;
    int progressWidth;
    DownloadStatus status;

    public DownLoadItemBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = (TextView) findViewById(R.id.download_status);
        progressView = findViewById(R.id.download_progress);
        // This runs once the children are inflated, so both views are found before updateState
        // dereferences them. progressWidth is still 0 here, so no slide is applied yet.
        updateState(DownloadStatus.NORMAL, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stays 0 until the first layout, and any updateState call made before that leaves the
        // progress view unshifted.
        progressWidth = w;
    }

    DownloadStatus getStatus() {
        return status;
    }

    void showDownloaded() {
        updateState(DownloadStatus.FINISHED, 0);
    }

    void showFailed() {
        updateState(DownloadStatus.FAILED, 0);
    }

    void showApplied() {
        updateState(DownloadStatus.APPLIED, 0);
    }

    /** Shows the state's text; the progress bar shows value percent only while downloading. */
    void updateState(DownloadStatus state, int value) {
        status = state;
        statusText.setText(state.text);
        progressView.setVisibility(state == DownloadStatus.DOWNLOADING ? VISIBLE : INVISIBLE);
        // Slides the progress view left by the part not yet done, using int arithmetic. With a
        // width of 400 and a value of 25, it moves -400*75/100 = -300 px, leaving a quarter
        // showing. A value of 100 gives 0.
        progressView.setTranslationX(-progressWidth * (100 - value) / 100);
    }
}
