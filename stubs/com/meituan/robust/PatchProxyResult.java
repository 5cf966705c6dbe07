/*
 * Stand-in for the Robust hot-patch runtime: the answer of PatchProxy.proxy(...).
 * isSupported true means a patch handled the call and result holds its return value.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
