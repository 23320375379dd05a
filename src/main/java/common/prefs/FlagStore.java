/*
 * Boolean flags in the application's shared preferences. None of the shown code unsets them.
 */
package common.prefs;

import com.zenlanor.cma.clauncher.LauncherApplication;

/** Flags that, once set, stay set across restarts. */
public final class FlagStore {
    private FlagStore() {
    }

    public static void setFlag(String name) {
        // apply() writes to disk asynchronously, but later reads in this process already see the
        // new value.
        LauncherApplication.prefs().edit().putBoolean(name, true).apply();
    }

    public static boolean isFlagSet(String name) {
        // A name that was never set reads as false.
        return LauncherApplication.prefs().getBoolean(name, false);
    }
}
