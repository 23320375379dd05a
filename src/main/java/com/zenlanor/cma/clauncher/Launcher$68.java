package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.browser.BrowserHelper;
import com.zenlanor.elegant.stats.EventReporter;

final class Launcher$68 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$68(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // The browser helper is told about the external launch before the market link opens.
        BrowserHelper.getInstance().onExternalLaunch();
        // URL-encoded referrer; %26 and %3D keep the utm parameters inside the single referrer
        // value.
        String str = "market://details?id=com.zenlanor.clean"
                + "&referrer=utm_source%3Dclauncher"
                + "%26utm_medium%3Dhomepage_cleaner"
                + "%26utm_campaign%3Dhomepage_cleaner";
        if (LauncherUtils.canOpenUri(launcher, str)) {
            Intent localIntent1 = new Intent("android.intent.action.VIEW", Uri.parse(str));
            localIntent1.addCategory("android.intent.category.BROWSABLE");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            localIntent1.addFlags(268435456);
            launcher.startActivity(localIntent1);
        } else {
            Toast.makeText(launcher, R.string.txt_google_play_not_found, 0).show();
        }
        // The event is reported whether or not the market app was found.
        EventReporter.report();
    }
}
