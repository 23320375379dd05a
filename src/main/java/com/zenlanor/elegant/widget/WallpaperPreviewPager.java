/*
 * Tracks the image view shown at each page position and, while the user swipes, restyles the
 * current and next pages so the next one seems to grow and fade in beneath the current one.
 * Callers keep the page map in step with the adapter through setPage and removePage.
 * onPageScrolled looks pages up by position and skips any page that is not registered.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Pager that shrinks and fades the incoming page during a swipe. ViewPager calls its
 * onPageScrolled on every scroll, so it is not registered as its own listener: super would call it
 * again without end.
 */
public class WallpaperPreviewPager extends ViewPager implements OnPageChangeListener{
	/**
	 * Keyed by adapter position; a missing key means that page is left unstyled during a swipe.
	 */
	private HashMap<Integer, PooledImageView> pages = new LinkedHashMap<Integer, PooledImageView>();
	Context context;
	
	public WallpaperPreviewPager(Context context) {
		super(context);
		this.context = context;
	}

	public WallpaperPreviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public final PooledImageView getPage(int pos) {
		return pages.get(pos);
	}

	public final void setPage(int pos, PooledImageView v) {
		pages.put(pos, v);
	}
	
	public final void removePage(int pos) {
		pages.remove(pos);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// The last page has no next page, so nothing is styled there.
		if (position < getAdapter().getCount() - 1) {
			ImageView viewLeft = getPage(position);
			ImageView viewRight = getPage(position + 1);
			// Scale runs from 0.7 at the start of a swipe to 1.0 at its end; halfway through it is
			// 0.85.
			float scale = 0.3f * positionOffset + 0.7f;
			if (viewRight != null) {
				// Cancels the next page's own movement: with width 1080 and 540 pixels scrolled it
				// is shifted back 540, so it stays at the screen's left edge under the current
				// page.
				ViewHelper.setTranslationX(viewRight, -getWidth() + positionOffsetPixels);
				ViewHelper.setScaleX(viewRight, scale);
				ViewHelper.setScaleY(viewRight, scale);
				ViewHelper.setAlpha(viewRight, positionOffset);
			}
			if (viewLeft != null) {
				// The current page is drawn above the next one at full size; its alpha of 1.5
				// minus the offset stays at or above 1 until halfway and ends at 0.5.
				viewLeft.bringToFront();
				ViewHelper.setTranslationX(viewLeft, 0);
				ViewHelper.setScaleX(viewLeft, 1);
				ViewHelper.setScaleY(viewLeft, 1);
				ViewHelper.setAlpha(viewLeft, 1.5f - positionOffset);
			}
		}
	}
	
	/**
	 * Scroll state changes and page selection need no handling here.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageSelected(int position) {
		
	}
}
