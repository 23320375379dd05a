/*
 * Dialog that carries only a title text; any click routed to it dismisses it.
 */
package com.zenlanor.elegant.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 只有标题而无内容信息的Dialog
 */
public final class TitleOnlyDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;

	protected TitleOnlyDialog(Context context) {
		super(context);
	}

	@Override
	public final void setTitle(int rid) {
		// A zero id or a missing view leaves the title as is; otherwise a hidden title is made
		// visible before its text is set.
		if (titleView != null && rid != 0) {
			if (!titleView.isShown()) {
				titleView.setVisibility(View.VISIBLE);
			}
			titleView.setText(rid);
		}
	}

	@Override
	public final void onClick(View view) {
		dismiss();
	}

}
