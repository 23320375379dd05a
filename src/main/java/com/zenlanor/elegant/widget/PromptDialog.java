/*
 * Extends ConfirmDialog with setters for the title, message and the two buttons' labels, found in
 * the dialog's layout by id, plus a callback setter that takes the positive/negative form.
 */
package com.zenlanor.elegant.widget;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.zenlanor.elegant.R;

/** A ConfirmDialog whose buttons carry the prompt's own words. */
public class PromptDialog extends ConfirmDialog {
    public PromptDialog(Activity activity) {
        super(activity);
    }

    public TextView getMessageView() {
        return (TextView) findViewById(R.id.dialog_content_message);
    }

    public void setTitleText(int rid) {
        setTitle(rid);
    }

    public void setMessageText(int rid) {
        setMessage(rid);
    }

    /**
     * Relabels the button with id R.id.ok, whose click ConfirmDialog routes to the listener.
     */
    public void setPositiveText(int rid) {
        ((Button) findViewById(R.id.ok)).setText(rid);
    }

    public void setNegativeText(int rid) {
        ((Button) findViewById(R.id.cancel)).setText(rid);
    }

    /**
     * PromptCallback's final onOk and onCancel forward to onPositive and onNegative, so this
     * dialog's listener sees those two names.
     */
    public void setCallback(PromptCallback callback) {
        setListener(callback);
    }
}
