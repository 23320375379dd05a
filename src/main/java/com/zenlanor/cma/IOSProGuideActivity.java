/*
 * Shows one screen whose whole content is a single TextView holding the pro_guide string; it keeps
 * no state and reads nothing from its intent.
 */
package com.zenlanor.cma;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

/** Tells what the left screen's "show more" leads to. */
public class IOSProGuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        guide.setText(R.string.pro_guide);
        setContentView(guide);
    }
}
