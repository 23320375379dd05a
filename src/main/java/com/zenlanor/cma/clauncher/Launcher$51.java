package com.zenlanor.cma.clauncher;

import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;

final class Launcher$51 implements Runnable {
    final Launcher launcher;

    Launcher$51(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Shows the update-info message as a long toast.
        ToastUtils.show(launcher, R.string.txt_update_info, Toast.LENGTH_LONG);
    }

}
