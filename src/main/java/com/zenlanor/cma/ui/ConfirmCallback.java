/*
 * One-method callback; implementers react to a confirmation through onConfirm.
 */
package com.zenlanor.cma.ui;

public interface ConfirmCallback {
    void onConfirm();
}
