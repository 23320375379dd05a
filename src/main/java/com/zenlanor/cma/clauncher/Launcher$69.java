package com.zenlanor.cma.clauncher;

import android.os.Message;

import java.util.TimerTask;

final class Launcher$69 extends TimerTask {
    final Launcher launcher;

    Launcher$69(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Same message code 103 as Launcher$66, so the handler cannot tell the two apart.
        Message msg = launcher.handler.obtainMessage();
        msg.what = 103;
        msg.sendToTarget();
    }
}
