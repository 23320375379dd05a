package com.zenlanor.cma.clauncher;

import android.os.Message;

import java.util.TimerTask;

final class Launcher$50 extends TimerTask {
    final Launcher launcher;

    Launcher$50(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The timer runs on its own thread; message code 5 hands the work to the launcher's
        // handler.
        Message msg = launcher.handler.obtainMessage();
        msg.what = 5;
        msg.sendToTarget();
    }
}
