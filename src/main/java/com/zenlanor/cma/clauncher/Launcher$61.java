package com.zenlanor.cma.clauncher;

import android.os.Message;

import com.zenlanor.cma.LauncherUtils;

import java.util.TimerTask;

final class Launcher$61 extends TimerTask {
    final Launcher launcher;

    Launcher$61(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The check runs on the timer thread; message 102 is posted only when the prompt should
        // show.
        if (LauncherUtils.shouldShowCleanerPrompt(launcher)) {
            Message msg = launcher.handler.obtainMessage();
            msg.what = 102;
            msg.sendToTarget();
        }
    }
}
