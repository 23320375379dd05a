/*
 * One-method callback; implementers react to a cancel through onCancel.
 */
package com.zenlanor.cma.ui;

public interface CancelCallback {
    void onCancel();
}
