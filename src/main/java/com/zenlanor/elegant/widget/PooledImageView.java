/*
 * Keeps a process-wide list of matrix-scaled image views so that detached ones can be handed out
 * again instead of being built anew. obtain reuses a view that has no parent, or creates and
 * records a new one, then resets its tag, drawable, offset and inUse flag. centerImage shifts the
 * image sideways so the x translation of its matrix matches a target derived from the screen
 * width. clearPool drops the image and tag of each view before forgetting them all.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.custom.RecyclingImageView;

import java.util.ArrayList;

public final class PooledImageView extends RecyclingImageView {
	private static ArrayList<PooledImageView> pool = new ArrayList<PooledImageView>();

	public boolean inUse;
	public float centerOffset;

	private float[] matrixValues;

	private PooledImageView(Context context) {
		super(context);
		matrixValues = new float[9];
		inUse = false;
		centerOffset = 0;
	}

	public static PooledImageView obtain(Context context) {
		PooledImageView v = null;
		// The loop does not stop at the first match, so the last detached view in the list is the
		// one reused.
		for (PooledImageView iv : pool) {
			if (iv.getParent() == null) {
				v = iv;
			}
		}
		if (v == null) {
			v = new PooledImageView(context);
			// Only new views need MATRIX, since pooled ones already have it, and centerImage works
			// through the image matrix.
			v.setScaleType(ImageView.ScaleType.MATRIX);
			pool.add(v);
		}

		v.centerOffset = 0;
		v.setTag(null);
		v.setImageDrawable(null);
		v.invalidate();
		// Every returned view starts with inUse false, whether new or reused.
		v.inUse = false;
		return v;
	}

	public final void centerImage() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		getImageMatrix().getValues(matrixValues);
		float centerxNow = matrixValues[Matrix.MTRANS_X];
		// The target is half of what remains of the screen width after centerOffset: with 1080
		// pixels and an offset of 0 it is 540, so a matrix at 500 is moved 40 to the right.
		float centerxOK = (metrics.widthPixels - centerOffset) / 2;
		// Any difference at all triggers a move; equal values leave the matrix alone.
		if (centerxNow > centerxOK || centerxNow < centerxOK) {
			float translation = centerxOK - centerxNow;
			// getImageMatrix returns a copy while the matrix is the identity, so the moved matrix is set.
			Matrix matrix = new Matrix(getImageMatrix());
			matrix.postTranslate(translation, 0f);
			setImageMatrix(matrix);
			invalidate();
		}
	}

	public static void clearPool() {
		for (PooledImageView v : pool) {
			v.setTag(null);
			v.setImageDrawable(null);
		}
		pool.clear();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
