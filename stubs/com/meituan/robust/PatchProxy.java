/*
 * Stand-in for the Robust hot-patch runtime. Every patched method asks it first whether a
 * patch takes the call. With no patch loaded (changeQuickRedirect null) it answers
 * "not supported", so the method runs its own body.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult patchProxyResult = new PatchProxyResult();
        if (isSupport(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType)) {
            patchProxyResult.isSupported = true;
            patchProxyResult.result = accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber,
                    paramsClassTypes, returnType);
        }
        return patchProxyResult;
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                    boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        if (changeQuickRedirect == null) {
            return false;
        }
        return changeQuickRedirect.isSupported(methodKey(current, isStatic, methodNumber),
                arguments(paramsArray, current, isStatic));
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                        boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        if (changeQuickRedirect == null) {
            return null;
        }
        return changeQuickRedirect.accessDispatch(methodKey(current, isStatic, methodNumber),
                arguments(paramsArray, current, isStatic));
    }

    public static void accessDispatchVoid(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                          boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType);
    }

    public static Object accessDispatchObject(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                              boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType);
    }

    private static String methodKey(Object current, boolean isStatic, int methodNumber) {
        return (isStatic || current == null ? "static" : current.getClass().getName()) + ":" + methodNumber;
    }

    private static Object[] arguments(Object[] paramsArray, Object current, boolean isStatic) {
        Object[] params = paramsArray == null ? new Object[0] : paramsArray;
        if (isStatic) {
            return params;
        }
        Object[] withThis = new Object[params.length + 1];
        System.arraycopy(params, 0, withThis, 0, params.length);
        withThis[params.length] = current;
        return withThis;
    }
}
