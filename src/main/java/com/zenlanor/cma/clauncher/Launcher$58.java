package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class Launcher$58 implements DialogInterface.OnDismissListener {
    final Launcher launcher;

    Launcher$58(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal, however triggered, refreshes the layout.
        launcher.refreshLayout();
    }

}
