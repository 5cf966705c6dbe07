/*
 * Keyboard callback that drives the CheckDebugTimeTask stored on the SNSafeEditText: the first
 * show creates and starts it, later shows resume it, and each dismissal pauses it. Because the
 * task lives on the edit text, it persists across show and dismiss cycles of the same field.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.mpaas.safekeyboard.antidebug.CheckDebugTimeTask;

/**
 * 键盘弹出时启动调试检查任务，关闭时暂停
 */
public class DebugCheckListener implements SafeInputCallback {

    public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect flag
    final SNSafeEditText editText;

    DebugCheckListener(SNSafeEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onKeyboardShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the field is showing its original data, the popup is closed instead of starting or
        // resuming the task. Dismissing calls back into onKeyboardDismissed, which pauses the task
        // only if one already exists.
        if (editText.isOriginalDataShow) {
            //关闭弹窗
            editText.newSafeKeyboardPopWindow.dismiss();
            return;
        }
        if (editText.checkDebugTimeTask == null) {
            editText.checkDebugTimeTask = new CheckDebugTimeTask<SNSafeEditText>(editText);
            editText.checkDebugTimeTask.start();
        } else {
            editText.checkDebugTimeTask.resume();
        }
    }

    @Override
    public void onKeyboardDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (editText.checkDebugTimeTask != null) {
            editText.checkDebugTimeTask.pause();
        }
    }
}
