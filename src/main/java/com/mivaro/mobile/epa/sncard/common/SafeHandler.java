/*
 * Delivers messages on the main thread to an IHandler callback only while a weakly held object is
 * still reachable. Once that object has been collected, messages are dropped silently.
 */
package com.mivaro.mobile.epa.sncard.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 持有弱引用的 Handler，引用对象被回收后不再分发消息
 */
@SuppressWarnings("unchecked")
public class SafeHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final WeakReference mReference;
    private IHandler mHandler;

    /**
     * @param reference 弱引用持有的对象，避免内存泄漏
     */
    public <T> SafeHandler(T reference, IHandler iHandler) {
        // Always bound to the main looper, whatever thread creates it, so callbacks run on the UI
        // thread.
        super(Looper.getMainLooper());
        mReference = new WeakReference(reference);
        mHandler = iHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17114, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // mReference is final and set in the constructor, so the real test is whether its object
        // has been collected.
        if (mReference == null || mReference.get() == null)
            return;
        // The IHandler is held strongly; only the weakly held object decides whether a message is
        // delivered.
        mHandler.handleMessage(msg);
    }

    public interface IHandler {

        void handleMessage(Message msg);
    }
}
