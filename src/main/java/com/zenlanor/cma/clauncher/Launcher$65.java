package com.zenlanor.cma.clauncher;

import android.view.View;

final class Launcher$65 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$65(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // Click handling is delegated entirely to the launcher's promo handler.
        launcher.onPromoButtonClick();
    }
}
