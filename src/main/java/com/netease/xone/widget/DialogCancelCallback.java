/*
 * Callback run when the user cancels a CustomMessageDialog, just before it dismisses.
 */
package com.netease.xone.widget;

/**
 * 作用：自定义对话框的回调
 */
public interface DialogCancelCallback {
    void onCancel();
}
