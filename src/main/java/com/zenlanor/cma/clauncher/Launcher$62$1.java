package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.wave.WaveEffect;

final class Launcher$62$1 implements Runnable {
    final Launcher$62 task;

    Launcher$62$1(Launcher$62 task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // postInvalidate may be called from any thread; the wave effect starts after it.
        this.task.launcher.backgroundView.postInvalidate();
        WaveEffect.start(this.task.launcher);
    }
}
