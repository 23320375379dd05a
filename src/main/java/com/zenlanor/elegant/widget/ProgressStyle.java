/*
 * Holds three int style constants, 1 to 3; values returns a fresh copy, so callers cannot change
 * the shared array.
 */
package com.zenlanor.elegant.widget;

/**
 * Define ProgressType
 */
public final class ProgressStyle {

    protected ProgressStyle() {
    }

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    private static final int[] VALUES = {STATE_ONE, STATE_TWO, STATE_THREE};

    public static int[] values() {
        return VALUES.clone();
    }
}
