/*
 * An EditText that reports delete presses to a DelKeyListener from two sources: key events through
 * onKey, and the DelInputConnection calling back onDelete. delState records which source fired
 * first on the current input connection. After that, the other source returns false without
 * notifying the listener. Creating a new connection resets delState to UNKNOWN. Callers register
 * the listener with setDelListener; with none set, both sources report false.
 */
package com.mivaro.mobile.ebuy.member.newlogin.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 1. 实现EditText的删除按钮检测
 * 2. 按键删除(KEYCODE_DEL)与InputConnection删除中先触发的一方生效，另一方在本次输入连接内不再回调
 */

public class DetectDelEventEditText extends EditText implements View.OnKeyListener, DelInputConnection.DelKeyCallback {

    /**
     * Read by every PatchProxy.proxy call here; a supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 删除事件来源状态
     */
    private interface DelState {
        /**
         * delState values: UNKNOWN until the first delete on the current connection, INPUT_SOFT
         * once onKey saw KEYCODE_DEL, and BACK_SOFT once the connection callback fired.
         */
        int UNKNOWN = 0;
        int INPUT_SOFT = 1;
        int BACK_SOFT = 2;
    }

    @FunctionalInterface
    public interface DelKeyListener {
        /**
         * Returns true when the delete was consumed; that value becomes the result of onKey or of
         * the connection callback.
         */
        boolean onDelete();
    }

    private int delState;
    private DelKeyListener delListener;

    public DetectDelEventEditText(Context context) {
        super(context);
        // Each constructor registers the view as its own key listener so onKey receives DEL
        // events.
        initKeyListener();
    }

    public DetectDelEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyListener();
    }

    public DetectDelEventEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyListener();
    }

    /**
     * 初始化删除监听
     */
    private void initKeyListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7380, new Class[0], Void.TYPE).isSupported) {
            setOnKeyListener(this);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outAttrs}, this, changeQuickRedirect, false, 7381, new Class[]{EditorInfo.class}, InputConnection.class);
        if (result.isSupported) {
            return (InputConnection) result.result;
        }
        // The connection returned by super is dropped; outAttrs is then given the current
        // selection and caps mode explicitly.
        super.onCreateInputConnection(outAttrs);
        //使用自定义的InputConnection，处理删除事件
        DelInputConnection drivingInputConnection = new DelInputConnection(this);
        outAttrs.initialSelStart = getSelectionStart();
        outAttrs.initialSelEnd = getSelectionEnd();
        outAttrs.initialCapsMode = drivingInputConnection.getCursorCapsMode(getInputType());
        //删除按键监听接口
        drivingInputConnection.setDelKeyCallback(this);
        // Resetting here lets either source claim each new connection afresh.
        this.delState = DelState.UNKNOWN;
        return drivingInputConnection;
    }

    @Override
    public boolean onDelete() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7383, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The key source already claimed this connection, so the callback is ignored.
        if (this.delState == DelState.INPUT_SOFT) {
            return false;
        }
        // Example: the first callback sets BACK_SOFT, and every later onKey on this connection
        // returns false.
        this.delState = DelState.BACK_SOFT;
        return this.delListener != null && this.delListener.onDelete();
    }

    /**
     * 系统Key的点击事件，可判断del键
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 7382, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // After the connection callback has claimed the connection, every key event, DEL or not,
        // returns false.
        if (this.delState == DelState.BACK_SOFT) {
            return false;
        }
        // Only a DEL key event claims this connection for the key path.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            this.delState = DelState.INPUT_SOFT;
        }
        // Example: DEL ACTION_DOWN with a listener returning true gives true; the matching
        // ACTION_UP also sets INPUT_SOFT but returns false, so the listener runs once per press.
        return this.delListener != null &&
                keyCode == KeyEvent.KEYCODE_DEL &&
                event.getAction() == KeyEvent.ACTION_DOWN &&
                this.delListener.onDelete();
    }

    /**
     * 设置删除监听
     *
     * @param delListener 监听回调
     */
    public void setDelListener(DelKeyListener delListener) {
        // Passing null removes the listener; both sources then return false but still update
        // delState.
        this.delListener = delListener;
    }
}
