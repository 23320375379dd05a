package com.zenlanor.cma;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.zenlanor.cma.clauncher.LauncherApplication;

public final class LauncherUtils {
    private LauncherUtils() {
    }

    /** Opens the package's launch activity in a new task; a package with none is left alone. */
    public static void launchPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The prompt was confirmed: the home screen hides the status bar, kept across restarts. */
    public static void savePromptState(Context context) {
        LauncherApplication.prefs().edit().putBoolean("prompt_fullscreen", true).apply();
    }

    public static boolean isPromptSaved(Context context) {
        return LauncherApplication.prefs().getBoolean("prompt_fullscreen", false);
    }

    public static void applyPromptState(Activity activity) {
        if (isPromptSaved(activity)) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The cleaner is promoted while it is not installed. */
    public static boolean shouldShowCleanerPrompt(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.zenlanor.clean") == null;
    }

    public static boolean canOpenUri(Context context, String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).resolveActivity(context.getPackageManager()) != null;
    }

    /** Broadcasts the action to this app's receivers, with the extras and the sender's source code. */
    public static void sendAction(Context context, String action, Bundle extras, int source) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra("source", source);
        if (extras != null) intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
