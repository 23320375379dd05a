/*
 * Routes every click on its view to the details activity's handleAction method, keeping a strong
 * reference to that activity.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
    final BaseDetailsActivity activity;
    ActivityClickListener(BaseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
       activity.handleAction();
    }
}
