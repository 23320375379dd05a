package com.zenlanor.cma.clauncher;

import android.view.View;

final class Launcher$67 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$67(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only while showing, so a repeated click does nothing.
        if (launcher.cleanerDialog.isShowing()) {
            launcher.cleanerDialog.dismiss();
        }
    }
}
