/*
 * Stores the single applied theme id in the "local_themes" preferences; marking a theme applied
 * replaces any previous one.
 */
package com.zenlanor.elegant.theme.local;

import android.content.Context;
import android.content.SharedPreferences;

/** Which downloaded theme is applied; one at a time, kept across restarts. */
public class LocalThemeManager {
    private final SharedPreferences prefs;

    public LocalThemeManager(Context context) {
        prefs = context.getSharedPreferences("local_themes", Context.MODE_PRIVATE);
    }

    public void setApplied(String id, boolean applied) {
        if (applied) {
            prefs.edit().putString("applied", id).apply();
        } else if (isApplied(id)) {
            prefs.edit().remove("applied").apply();
        }
    }

    public boolean isApplied(String id) {
        // A null id is never applied.
        return id != null && id.equals(prefs.getString("applied", null));
    }
}
