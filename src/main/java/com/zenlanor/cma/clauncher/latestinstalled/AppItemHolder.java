/*
 * Holds the label and icon views of one installed-app grid cell.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder {
    TextView label;

    ImageView icon;

    AppItemHolder() {
    }
}
