/*
 * Shows the activity's recentTasks as cells with a shortened label and an icon. The constructor
 * fills the activity's appsByComponent map from the install-sorted app list, keyed by component
 * name. getView resolves each task's base intent to an activity, builds a launch intent for that
 * component on the activity, and uses it to look up an icon in the activity's icon cache. When no
 * icon is cached, a default icon is created once on the activity and shared by later rows.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.IconUtils;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.latestinstalled.InstalledAppsSorter;

import java.util.HashMap;
import java.util.Iterator;

final class RecentAppsAdapter extends BaseAdapter {

	final LatestUsedActivity activity;
	
	Intent mainIntent;
	
	PackageManager packageManager;

    public RecentAppsAdapter(LatestUsedActivity latestUsedActivity) {
    	this.mainIntent = new Intent(Intent.ACTION_MAIN, null);
        this.activity= latestUsedActivity;
        this.packageManager = this.activity.getPackageManager();
        this.mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The map is rebuilt from scratch each time an adapter is created. If two apps share a
        // component name, the later one in install order replaces the earlier one.
        Iterator<AppInfo> it = InstalledAppsSorter.getInstance().getSortedApps((LauncherApplication) this.activity.getApplication()).iterator();
        this.activity.appsByComponent = new HashMap();
        while (it.hasNext()) {
            AppInfo app = it.next();
            this.activity.appsByComponent.put(app.getComponentName(), app);
        }
    }

    public final int getCount() {
        return this.activity.recentTasks.size();
    }

    public final Object getItem(int position) {
        return this.activity.recentTasks.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PackageManager pManager = activity.getPackageManager();
        RecentAppHolder appItemHolder;
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            appItemHolder = new RecentAppHolder();
            convertView = View.inflate(this.activity, R.layout.launcher_workspace_app_item, null);
            appItemHolder.label = (TextView) convertView.findViewById(R.id.title);
            appItemHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(appItemHolder);
        } else {
            appItemHolder = (RecentAppHolder) convertView.getTag();
        }
        // The task's base intent is resolved again on each bind. The label and component therefore
        // come from the package manager's current answer, not from the task record.
        ResolveInfo resolveActivity = pManager.resolveActivity(this.activity.recentTasks.get(position).baseIntent, 0);
        String label = (String) resolveActivity.loadLabel(pManager);
        // Same rule as the installed list: "Settings" becomes "Sett.." and labels of four or fewer
        // characters stay whole.
        if (label.length() > 4) {
            label = label.substring(0, 4) + "..";
        }
        appItemHolder.label.setText(label);

        // launchIntent is a field on the activity and is overwritten for every row bound. After a
        // pass it holds the component of the last row bound, not of any chosen row.
        activity.launchIntent = new Intent();
        activity.launchIntent.setComponent(new ComponentName(resolveActivity.activityInfo.packageName, resolveActivity.activityInfo.name));
        // The icon cache is keyed by the launch intent just built, so only the component set on
        // that intent drives the lookup.
        if (this.activity.iconCache.getIcon(this.activity.launchIntent) != null) {
            appItemHolder.icon.setImageDrawable(new IconDrawable(this.activity.iconCache.getIcon(this.activity.launchIntent)));
        } else {
            // The default icon is built lazily and stored on the activity, so all rows without a
            // cached icon share one bitmap.
            if (this.activity.defaultIcon == null) {
                this.activity.defaultIcon = IconUtils.createIconBitmap(this.activity.getResources().getDrawable(R.drawable.ic_application_default), this.activity, 1);
            }
            appItemHolder.icon.setImageDrawable(new IconDrawable(this.activity.defaultIcon));
        }
        return convertView;
    }
}
