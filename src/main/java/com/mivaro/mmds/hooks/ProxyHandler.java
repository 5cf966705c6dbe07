package com.mivaro.mmds.hooks;

import android.text.TextUtils;

import com.mivaro.mmds.EventLogger;
import com.mivaro.mmds.ListenerInjector;
import com.mivaro.mmds.LogEntry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This is a proxy handler. It logs the event the subclass builds, then forwards the same call to
 * the wrapped object.
 */
public abstract class ProxyHandler implements InvocationHandler {
    private Object target;

    public ProxyHandler(Object o) {
        target = o;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // The record is built and logged before the target runs, so the event is logged even when
        // the target call throws.
        LogEntry record = createEvent(args);
        if (record != null) {
            EventLogger.getInstance().add(record);
        }
        return invokeTarget(method, args);
    }

    protected abstract LogEntry createEvent(Object[] args);

    /**
     * Exceptions the method declares are rethrown unchanged. Anything else is wrapped in a
     * RuntimeException that carries the original message and has the original as its cause.
     */
    private Object invokeTarget(Method method, Object[] args) {
        try {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable targetException = e.getTargetException();
                if (targetException != null && ListenerInjector.isDeclaredException(method, targetException)) {
                    throw targetException;
                } else if (targetException != null) {
                    RuntimeException runtimeException = !TextUtils.isEmpty(targetException.getMessage()) ? new RuntimeException(targetException.getMessage()) : new RuntimeException();
                    runtimeException.initCause(targetException);
                    throw runtimeException;
                } else {
                    RuntimeException runtimeException = !TextUtils.isEmpty(e.getMessage()) ? new RuntimeException(e.getMessage()) : new RuntimeException();
                    runtimeException.initCause(e);
                    throw runtimeException;
                }
            } catch (Throwable e) {
                if (ListenerInjector.isDeclaredException(method, e)) {
                    throw e;
                } else {
                    RuntimeException runtimeException = !TextUtils.isEmpty(e.getMessage()) ? new RuntimeException(e.getMessage()) : new RuntimeException();
                    runtimeException.initCause(e);
                    throw runtimeException;
                }
            }
        } catch (Throwable t) {
            // sneakyThrow lets declared checked exceptions escape without this method declaring
            // them. Its return value is never reached.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
