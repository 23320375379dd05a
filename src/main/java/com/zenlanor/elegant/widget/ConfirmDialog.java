/*
 * Builds a two-button confirmation dialog from a layout resource and sizes its text area and
 * buttons in proportion to the screen width. The constructor wires both buttons to the dialog's
 * own onClick, which closes the dialog and then tells the registered ConfirmCallback which button
 * was pressed. Title and message come from string resource ids set after construction. The
 * callback must be set with setListener before a click, or the click only closes the dialog.
 */
package com.zenlanor.elegant.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.elegant.R.id;
import com.zenlanor.elegant.R.layout;
import com.zenlanor.elegant.R.style;
import com.zenlanor.elegant.util.DisplayUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private ConfirmCallback listener;
    private TextView titleView;
    private TextView messageView;
    private Activity activity;
    private Button cancelButton;
    private Button okButton;
    private LinearLayout textLayout;

    public ConfirmDialog(Activity activity) {
        super(activity, style.themeDialogTheme);
        this.activity = activity;
        setContentView(layout.dialog);
        textLayout = (LinearLayout)findViewById(id.text_layout);
        titleView = (TextView)findViewById(id.dialog_title);
        messageView = (TextView)findViewById(id.dialog_content_message);
        cancelButton = (Button)findViewById(id.cancel);
        cancelButton.setOnClickListener(this);
        okButton = (Button)findViewById(id.ok);
        okButton.setOnClickListener(this);
		// Sizes scale from a 720-pixel-wide reference: at width 720 the text area is 608 by 160
		// and each button is 100 high; at 1080 they become 912 by 240 and 150. Integer division
		// truncates at each step.
		int screenWidth = DisplayUtils.getScreenWidth(activity);
		int textLayoutWidth = screenWidth * 608/720;
		int textLayoutHeight = textLayoutWidth * 160/608;
	    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(textLayoutWidth, textLayoutHeight);
	    textLayout.setLayoutParams(lp1);
	    int buttonHeight = textLayoutWidth * 100/608;
	    // Both buttons get the same height and weight 1, so they split the row evenly.
	    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight, 1.0f);
	    cancelButton.setLayoutParams(lp2);
	    okButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight, 1.0f));
    }

    @Override
    public final void setTitle(int rid) {
        // A zero id or a missing view leaves the title as laid out.
        if (titleView != null && rid != 0) {
            titleView.setText(rid);
        }
    }

    public final void setMessage(int rid) {
        // Same rule as setTitle: a zero id leaves the message untouched.
        if (messageView != null && rid != 0) {
            messageView.setText(rid);
        }
    }

    public final void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // The dialog is dismissed before either callback runs, so the callback sees it already
        // closed; a view with any other id just closes the dialog.
        dismiss();
        if (viewId == id.cancel) {
            if (listener != null) listener.onCancel();
        } else if (viewId == id.ok) {
            if (listener != null) listener.onOk();
        }
    }

}
