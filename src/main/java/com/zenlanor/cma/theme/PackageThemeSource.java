/*
 * Unpacks a downloaded theme zip into its own folder under the app's files directory. load
 * flattens every entry to its bare file name, then fills defaultScreen and liveWallpaper from
 * theme.properties and can raise the app-wide restart flag. ThemeManager reads themeId and file
 * back when it saves the current theme.
 */
package com.zenlanor.cma.theme;

import android.content.Context;

import com.zenlanor.cma.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A theme file as the theme store downloads it: a zip of the wallpaper image and an optional
 * theme.properties (default_screen, live_wallpaper, restart).
 */
public class PackageThemeSource extends ThemeSource {
    private final String themeId;
    final String file;

    public PackageThemeSource(String themeId, String file) {
        this.themeId = themeId;
        this.file = file;
    }

    public String getThemeId() {
        return themeId;
    }

    /** Unpacks the theme into files/themes/<id>/ and reads its properties. */
    @Override
    void load(Context context) throws IOException {
        // Only the last path segment of the id is used, so an id "store/abc" unpacks into
        // themes/abc.
        folder = new File(context.getFilesDir(), "themes/" + new File(themeId).getName());
        folder.mkdirs();
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) continue;
                // Entry paths are cut to their last segment, so "img/wall.jpg" lands as
                // folder/wall.jpg, and a later entry with the same bare name overwrites an earlier
                // one.
                OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()));
                try {
                    for (int n; (n = zip.read(buffer)) > 0; ) out.write(buffer, 0, n);
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
        Properties properties = new Properties();
        File propertiesFile = new File(folder, "theme.properties");
        if (propertiesFile.isFile()) {
            InputStream in = new FileInputStream(propertiesFile);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }
        // A missing key gives -1, the same default ThemeSource uses; a value that is not a whole
        // number throws NumberFormatException, which load does not declare.
        defaultScreen = Integer.parseInt(properties.getProperty("default_screen", "-1"));
        liveWallpaper = properties.getProperty("live_wallpaper");
        // Only the value "true", in any letter case, raises the flag; load never clears it.
        if (Boolean.parseBoolean(properties.getProperty("restart"))) {
            AppSettings.getInstance().setRestartNeeded(true);
        }
    }
}
