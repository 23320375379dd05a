package com.zenlanor.cma.clauncher;

import android.os.Message;

import java.util.TimerTask;

final class Launcher$66 extends TimerTask {
    final Launcher launcher;

    Launcher$66(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Posts message 103 to the launcher handler; Launcher$69 sends the same code.
        Message msg = launcher.handler.obtainMessage();
        msg.what = 103;
        msg.sendToTarget();
    }
}
