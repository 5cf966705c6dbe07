/*
 * Stand-in for the Robust hot-patch runtime (outside code, not served by a registry).
 * A loaded patch would implement this interface and be set into a class's static
 * changeQuickRedirect field; this build loads no patch, so the field stays null.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupported(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
