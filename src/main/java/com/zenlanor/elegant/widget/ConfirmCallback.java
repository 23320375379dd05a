/*
 * Two-outcome callback that a confirmation dialog invokes after the user picks cancel or ok.
 */
package com.zenlanor.elegant.widget;

public interface ConfirmCallback{
	public void onCancel();
	public void onOk();
}
