/*
 * Supplies one cell per entry of the activity's installedApps list to an adapter view. The list is
 * read on every call, not copied, so counts and rows follow whatever list the activity holds when
 * the view asks. Each cell shows a title of at most four characters plus a marker, and an icon.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.R;

final class InstalledAppsAdapter extends BaseAdapter {

    final LatestInstalledActivity activity;

    InstalledAppsAdapter(LatestInstalledActivity latestInstalledActivity) {
        activity = latestInstalledActivity;
    }

    public final int getCount() {
        return this.activity.installedApps.size();
    }

    public final Object getItem(int position) {
        return this.activity.installedApps.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a cell and fills it for the app at this position.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppItemHolder appItemHolder;
        // Only a recycled LinearLayout is reused, and its tag is taken to be the holder set below;
        // any other recycled view is replaced by a freshly inflated cell.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            appItemHolder = new AppItemHolder();
            convertView = View.inflate(this.activity, R.layout.launcher_workspace_app_item, null);
            appItemHolder.label = (TextView) convertView.findViewById(R.id.title);
            appItemHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(appItemHolder);
        } else {
            appItemHolder = (AppItemHolder) convertView.getTag();
        }
        AppInfo app = this.activity.installedApps.get(position);
        String title = (String) app.title;
        // Titles longer than four characters are cut, so "Calculator" becomes "Calc.."; "Mail"
        // stays as it is.
        if (title.length() > 4) {
            title = title.substring(0, 4) + "..";
        }
        appItemHolder.label.setText(title);
        // A new IconDrawable is built on every bind, including when a cell is reused.
        appItemHolder.icon.setImageDrawable(new IconDrawable(app.getIcon()));
        return convertView;
    }
}
