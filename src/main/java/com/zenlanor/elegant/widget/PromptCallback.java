package com.zenlanor.elegant.widget;

/** A ConfirmCallback named for a prompt's positive and negative buttons. */
public abstract class PromptCallback implements ConfirmCallback {
    public abstract void onPositive();

    public abstract void onNegative();

    @Override
    public final void onOk() {
        onPositive();
    }

    @Override
    public final void onCancel() {
        onNegative();
    }
}
