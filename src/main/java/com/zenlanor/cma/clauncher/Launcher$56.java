package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ui.ConfirmCallback;

final class Launcher$56 implements ConfirmCallback {
    final Launcher launcher;

    Launcher$56(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onConfirm() {
        // Prompt state is saved before it is applied; the layout refresh comes last so it sees the
        // applied state.
        LauncherUtils.savePromptState(launcher);
        LauncherUtils.applyPromptState(launcher);
        launcher.refreshLayout();
    }

}
