/*
 * Maps animation progress to a curve that rises at twice the input's speed to 1.2, falls back to
 * 0.85, then follows the input up to 1.0.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.view.animation.Interpolator;

final class LeftScreenTimeInterpolator implements Interpolator{

    final LeftScreenTimeLayer timeLayer;

    private LeftScreenTimeInterpolator(LeftScreenTimeLayer timeLayer1) {
        this.timeLayer = timeLayer1;
    }

    LeftScreenTimeInterpolator(LeftScreenTimeLayer timeLayer1, byte marker) {
        this(timeLayer1);
    }

    @Override
    public final float getInterpolation(float input) {
        // Segments join without jumps: 0.6 gives 1.2, 0.85 gives 1.2 - 1.4 * 0.25 = 0.85, and past
        // 0.85 output equals input, so 1.0 stays 1.0.
        if (input <= 0.6F)
            input *= 2.0F;
        else if (input <= 0.85F)
            input = 1.2F - 1.4F * (input - 0.6F);
        else
            input = 0.85F + 1.0F * (input - 0.85F);
        return input;
    }
}
