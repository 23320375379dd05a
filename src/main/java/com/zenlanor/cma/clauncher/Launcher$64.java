package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.elegant.stats.EventReporter;

final class Launcher$64 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$64(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // Market link with URL-encoded referrer; %26 and %3D keep the extra parameters inside the
        // single referrer value.
        String str = "market://details?id=com.zenlanor.clean&referrer=channel_id%3Dclauncher"
                + "%26utm_source%3Dclauncher"
                + "%26utm_medium%3Duninstall_app" + "%26utm_campaign%3Duninstall_app";
        // Falls back to a short toast when no app can open the market URI.
        if (LauncherUtils.canOpenUri(launcher, str)) {
            Intent localIntent1 = new Intent("android.intent.action.VIEW", Uri.parse(str));
            localIntent1.addCategory("android.intent.category.BROWSABLE");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            localIntent1.addFlags(268435456);
            launcher.startActivity(localIntent1);
        } else {
            Toast.makeText(launcher, R.string.txt_google_play_not_found, 0).show();
        }
        // The promo dialog is dismissed and the event reported whether or not the link opened.
        if (launcher.cleanerPromoDialog.isShowing())
            launcher.cleanerPromoDialog.dismiss();
        EventReporter.report();
    }
}
