/*
 * Holds the label and icon views of one recent-app grid cell.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.widget.ImageView;
import android.widget.TextView;

final class RecentAppHolder {
    TextView label;

    ImageView icon;

    RecentAppHolder() {
    }
}
