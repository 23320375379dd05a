package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.LauncherUtils;

final class Launcher$6 implements Runnable {
    final Launcher launcher;

    Launcher$6(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The action is sent before rescheduling; the loop stops only when this runnable is
        // removed from the handler.
        LauncherUtils.sendAction(launcher, launcher.scheduledAction, null, 1);
        // re-post itself to repeat at a fixed interval
        launcher.handler.postDelayed(this, launcher.scheduledInterval);
    }

}
