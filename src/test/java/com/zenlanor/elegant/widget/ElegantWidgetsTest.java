/*
 * Tests widgets of the elegant module on a plain Activity: ConfirmDialog's callback and width,
 * CustomProgressDialog's text and animation, WallpaperPreviewPager's page transform, the
 * PooledImageView pool with its centring, and ElegantProviderUris. Each test builds its own
 * widgets. The view pool is static, so the pool test clears it when it ends, keeping its views
 * away from later tests.
 */
package com.zenlanor.elegant.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.TestApps;
import com.zenlanor.elegant.ElegantProviderUris;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.util.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElegantWidgetsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmDialogReportsTheButtonAndCloses() {
        final StringBuilder calls = new StringBuilder();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new ConfirmCallback() {
            public void onCancel() { calls.append("cancel "); }
            public void onOk() { calls.append("ok "); }
        });
        dialog.show();
        // The width scales a 720-wide design to the screen, multiplying before dividing: a 1080 px
        // screen gives 1080 * 608 / 720 = 912.
        assertEquals(DisplayUtils.getScreenWidth(activity) * 608 / 720, dialog.findViewById(R.id.text_layout).getLayoutParams().width);

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Only the cancel callback ran, and only once.
        assertEquals("cancel ", calls.toString());
    }

    @Test
    public void progressDialogShowsItsMessageAndAnimatesUntilDismissed() {
        CustomProgressDialog dialog = new CustomProgressDialog(activity);
        dialog.setMessage("Applying");
        // progress is set directly; valueView shows it only after the looper runs.
        dialog.progress = 50;
        dialog.show();
        TestApps.idle();
        assertEquals("50%", dialog.valueView.getText().toString());
        assertEquals("Applying", ((TextView) dialog.findViewById(R.id.custom_progress_message)).getText().toString());
        assertNotNull(dialog.iconView.getAnimation());
        dialog.dismiss();
        // The icon animates only while the dialog shows; dismiss clears the animation.
        assertNull(dialog.iconView.getAnimation());
    }

    @Test
    public void swipeScalesAndFadesThePages() {
        WallpaperPreviewPager pager = new WallpaperPreviewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            // Two pages, so position 0 has a right neighbour and position 1 is the last page.
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        PooledImageView left = PooledImageView.obtain(activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(left);
        PooledImageView right = PooledImageView.obtain(activity);
        // Both pages share a parent so that any reordering of them can be seen.
        parent.addView(right);
        pager.setPage(0, left);
        pager.setPage(1, right);

        // Half way from page 0, 40 pixels in: the right page has scale 0.85, alpha 0.5 and a shift
        // of 40 minus the pager width, while the left page stays opaque.
        pager.onPageScrolled(0, 0.5f, 40);
        assertEquals(0.85f, right.getScaleY(), 1e-4);
        assertEquals(0.5f, right.getAlpha(), 1e-4);
        assertEquals(-pager.getWidth() + 40, right.getTranslationX(), 1e-4);
        assertEquals(1f, left.getAlpha(), 1e-4);
        assertSame(left, parent.getChildAt(1)); // the left page is raised above the right one

        pager.onPageScrolled(1, 0.5f, 40); // the last page gets no transform
        // Scrolling from the last page leaves the right page's earlier scale as it was.
        assertEquals(0.85f, right.getScaleX(), 1e-4);
    }

    @Test
    public void pooledViewsAreReusedOnceDetachedAndCentreTheirImage() {
        PooledImageView v = PooledImageView.obtain(activity);
        v.setTag("used");
        assertSame(v, PooledImageView.obtain(activity));
        // A view with no parent is handed out again, with its tag cleared.
        assertNull(v.getTag());
        new FrameLayout(activity).addView(v);
        // Once the view has a parent, obtain returns a different view.
        assertNotSame(v, PooledImageView.obtain(activity));

        v.setImageBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        v.layout(0, 0, 50, 50);
        v.centerOffset = 100;
        v.centerImage();
        float[] values = new float[9];
        v.getImageMatrix().getValues(values);
        // centerImage shifts the image by half of the screen width minus centerOffset: a 480 px
        // screen with offset 100 gives 190.
        assertEquals((activity.getResources().getDisplayMetrics().widthPixels - 100) / 2f, values[Matrix.MTRANS_X], 1e-3);
        // Clears the static pool so later tests don't get this view.
        PooledImageView.clearPool();
    }

    @Test
    public void providerUrisFollowThePackageAndType() {
        ElegantProviderUris uris = new ElegantProviderUris(activity);
        assertFalse(uris.isLiteLauncher);
        // Under this package the provider authority is used; 564 gives the wallaper path and 291
        // with the theme flag gives theme/1.
        assertEquals(Uri.parse("content://com.zenlanor.providers.elegantprovider/wallaper"), uris.getContentUri(false, 564));
        assertEquals(Uri.parse("content://com.zenlanor.providers.elegantprovider/theme/1"), uris.getContentUri(true, 291));
        // Type 7 with the theme flag yields no uri.
        assertNull(uris.getContentUri(true, 7));
        uris.packageName = "other.app";
        // With another package name the uri has an empty authority.
        assertTrue(uris.getContentUri(false, 291).toString().startsWith("content:///"));
    }
}
