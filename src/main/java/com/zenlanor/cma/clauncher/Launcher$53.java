package com.zenlanor.cma.clauncher;

import android.text.TextUtils;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.elegant.stats.EventReporter;

final class Launcher$53 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$53(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Cancel reports the event and always dismisses the dialog.
        case R.id.btn_cacel: {
            String s = launcher.pendingPackageName;
            EventReporter.report();
            launcher.packageDialog.dismiss();
            break;
        }
        case R.id.btn_ok: {
            // With no pending package name, OK does nothing and the dialog stays open.
            if (!TextUtils.isEmpty(launcher.pendingPackageName)) {
                String s = launcher.pendingPackageName;
                EventReporter.report();
                // The dialog is dismissed only after the launch call returns.
                LauncherUtils.launchPackage(launcher.getApplicationContext(), launcher.pendingPackageName);

                launcher.packageDialog.dismiss();
            }
            break;
        }
        }

    }
}
