package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ui.CancelCallback;

final class Launcher$57 implements CancelCallback {
    final Launcher launcher;

    Launcher$57(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onCancel() {
        // Cancelling refreshes the layout too, the same as confirm and dismiss.
        launcher.refreshLayout();
    }

}
