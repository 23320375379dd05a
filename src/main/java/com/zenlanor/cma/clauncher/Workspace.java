/*
 * Grid that shows its own private copy of the app list; setApps replaces that copy and refreshes
 * the adapter. dispatchTouchEvent sees every touch before the grid handles it. It records where
 * the finger went down, and on release it compares the movement to an 80 dp threshold to ask the
 * launcher for the overlay or the quick panel. The event is always passed on, so taps and
 * scrolling keep working.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.elegant.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's grid of apps. A swipe to the right opens the left screen, a swipe down the quick
 * panel; a tap opens the app.
 */
public class Workspace extends GridView implements AdapterView.OnItemClickListener {
    private final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    /**
     * NaN means no gesture is pending; the next ACTION_DOWN sets it again.
     */
    private float downX = Float.NaN, downY;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BaseAdapter() {
            public int getCount() { return apps.size(); }
            public Object getItem(int position) { return apps.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View view, ViewGroup parent) {
                // Recycled views are reused, but their title and icon are rebound every time.
                if (view == null) view = View.inflate(getContext(), R.layout.launcher_workspace_app_item, null);
                ((TextView) view.findViewById(R.id.title)).setText(apps.get(position).title);
                ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(new IconDrawable(apps.get(position).getIcon()));
                return view;
            }
        });
        setOnItemClickListener(this);
    }

    /**
     * Copies the list, so later edits to the caller's list show only after the next setApps.
     */
    void setApps(List<AppInfo> list) {
        apps.clear();
        apps.addAll(list);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /** The overlay is open and its animation over: the swipe that opened it is forgotten. */
    void onOverlayOpened() {
        downX = Float.NaN;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !Float.isNaN(downX)) {
            float dx = event.getX() - downX, dy = event.getY() - downY, min = DisplayUtils.dp2px(80);
            // Assumes the grid's context is a Launcher; any other context makes this cast throw.
            Launcher launcher = (Launcher) getContext();
            // The dominant axis wins. With min at 240 px (80 dp at 3x density), dx 300 and dy -50
            // open the overlay. Swipes to the left or upward trigger nothing.
            if (dx > min && dx > Math.abs(dy)) {
                launcher.showOverlay();
            } else if (dy > min && dy > Math.abs(dx)) {
                launcher.showQuickPanel();
            }
        }
        // Forwarded even after a swipe, so the grid still scrolls or sees the tap.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the private copy; FLAG_ACTIVITY_NEW_TASK starts the app in its own
        // task.
        getContext().startActivity(new Intent(Intent.ACTION_MAIN).setComponent(apps.get(position).getComponentName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
