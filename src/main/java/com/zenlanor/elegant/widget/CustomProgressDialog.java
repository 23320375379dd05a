/*
 * Shows a title-less progress dialog on a transparent window, with an icon that bobs up and down,
 * a message line and an optional percentage. The constructor only sets fields; the views, the
 * percentage handler and the dismiss listener are created in onCreate. Because of this, setMessage
 * before showing just stores the text, and onCreate applies it. onStart and onStop track
 * visibility in shown and start or clear the icon animation; onStart also posts one message to
 * redraw the percentage when progress is positive.
 */
package com.zenlanor.elegant.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.elegant.R.id;
import com.zenlanor.elegant.R.layout;

import java.text.NumberFormat;

public final class CustomProgressDialog extends AlertDialog {
    private Context context;
    private NumberFormat percentFormat;
    ImageView iconView;
    private TextView messageView;
    TextView valueView;
    private Handler handler;
    /**
     * Upper bound for progress; the handler clamps to it and divides by it, so it must stay
     * non-zero.
     */
    int max = 100;
    /**
     * Minus one means no progress yet; onStart only posts a refresh when this is above zero.
     */
    int progress = -1;
    // 百分比默认使用+%方式
    String format;
    // 是否显示头像背后的数值
    private boolean showValue = false;
    private CharSequence message;
    private boolean shown;

    public CustomProgressDialog(Context context) {
        super(context);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        // Formats an integer followed by a literal percent sign, so 42 gives "42%".
        format = "%1d%%";
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 把原先的窗口背景去掉
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(layout.custom_progress_dialog);
        // Ignores the message code and rebuilds the percentage text: progress is made
        // non-negative, capped at max, then scaled. With max 100, a progress of 250 shows "100%"
        // and -40 shows "40%".
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int progress = Math.abs(CustomProgressDialog.this.progress);
                if (progress >= max) {
                    progress = max;
                }
                // With a null format the value line is emptied instead of formatted.
                if (format != null) {
                    valueView.setText(String.format(format, progress * 100 / max));
                } else {
                    valueView.setText("");
                }
            }
        };

        // Later calls use these views without null checks, so these ids must exist in the custom
        // layout.
        iconView = (ImageView) window.findViewById(id.custom_progress_icon);
        messageView = (TextView) window.findViewById(id.custom_progress_message);
        valueView = (TextView) window.findViewById(id.custome_progress_value);
        messageView.setText(message);
        // INVISIBLE hides the value line but keeps its space in the layout.
        valueView.setVisibility(showValue ? View.VISIBLE : View.INVISIBLE);

        // Dismissal stops the icon animation, so it does not keep running after the dialog closes.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                iconView.clearAnimation();
            }
        });

        startIconAnimation();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Restarted on every start because onStop clears the animation; iconView is assigned in
        // onCreate, which runs before onStart.
        startIconAnimation();
        shown = true;
        // Posts a refresh only when none is already queued and some progress has been recorded.
        if (handler != null && !handler.hasMessages(0) && progress > 0) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        shown = false;
        iconView.clearAnimation();
    }

    @Override
    public final void setMessage(CharSequence message) {
        this.message = message;
        // Before the dialog is shown the text is only stored; onCreate copies it into the view.
        if (shown) {
            messageView.setText(message);
        }
    }

    /**
     * Moves the icon up by a quarter of its own height over 600 ms, slowing near the top, then
     * back down, forever.
     */
    private void startIconAnimation() {
        // 头像上下往复运动
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.25f);
        anim.setDuration(600);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setRepeatMode(TranslateAnimation.REVERSE);
        anim.setRepeatCount(TranslateAnimation.INFINITE);
        iconView.startAnimation(anim);
    }
}
