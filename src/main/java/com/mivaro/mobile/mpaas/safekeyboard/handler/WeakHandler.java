/*
 * Handler that passes every message it receives to a Listener held through a weak reference, so a
 * pending message does not keep the listener reachable. Once the listener has been garbage
 * collected, incoming messages are dropped without error.
 */
package com.mivaro.mobile.mpaas.safekeyboard.handler;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * {@link Handler}的辅助类，防止外部类被引用。
 *
 * @param <T> 要实现的{@link Listener}接口的类类型。
 */
public class WeakHandler<T extends WeakHandler.Listener> extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<T> listenerRef;

    public WeakHandler(T listener) {
        this.listenerRef = new WeakReference<T>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17955, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null here means the listener was collected; the message is then ignored instead of
        // failing.
        Listener listener = listenerRef.get();
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }

    public interface Listener {

        void handleMessage(Message msg);
    }
}
