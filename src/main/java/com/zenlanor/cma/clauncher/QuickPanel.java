/*
 * Full-width popup pinned to the top of the launcher's root view. Its content is inflated on the
 * first open and reused afterwards. Each of the two buttons starts its activity and then dismisses
 * the panel. After release, the next open inflates fresh views.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenlanor.cma.clauncher.latestinstalled.LatestInstalledActivity;
import com.zenlanor.cma.clauncher.latestused.LatestUsedActivity;

/** Panel pulled down over the home screen, leading to the latest installed and latest used apps. */
final class QuickPanel extends PopupWindow implements View.OnClickListener {
    private final Launcher launcher;

    QuickPanel(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void open() {
        // Null either on the first open or after release; otherwise the earlier views are shown
        // again.
        if (getContentView() == null) {
            View content = View.inflate(launcher, R.layout.quick_panel, null);
            content.findViewById(R.id.latest_installed).setOnClickListener(this);
            content.findViewById(R.id.latest_used).setOnClickListener(this);
            setContentView(content);
        }
        showAtLocation(launcher.rootView, Gravity.TOP, 0, 0);
    }

    void close() {
        dismiss();
    }

    /** Drops the panel's views; open builds them again. */
    void release() {
        setContentView(null);
    }

    @Override
    public void onClick(View view) {
        // Any click other than latest_used opens the latest installed list.
        launcher.startActivity(new Intent(launcher, view.getId() == R.id.latest_used
                ? LatestUsedActivity.class : LatestInstalledActivity.class));
        close();
    }
}
