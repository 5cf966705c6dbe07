/*
 * Calls a method by name through reflection, including private and inherited methods. invokeMethod
 * unpacks TypedArg pairs into parallel value and parameter-type arrays. findMethod then looks for
 * a method with exactly that signature declared on the target's class, then on each superclass in
 * turn. The first match is made accessible and invoked. A failed lookup or an exception thrown
 * during the call both give null, the same value a void method returns.
 */
package com.mivaro.mobile.ebuy.member.newlogin.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class TypedArg {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Object value;
        /**
         * Used for exact signature matching, so a primitive parameter needs int.class rather than
         * Integer.class; getDeclaredMethod does no boxing or widening.
         */
        private Class<?> type;

        public TypedArg(Object value, Class<?> type) {
            this.value = value;
            this.type = type;
        }
    }

    public static Object invokeMethod(Object target, String methodName, TypedArg... args) {
        Object[] params = new Object[]{target, methodName, args};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7449, new Class[]{Object.class, String.class, TypedArg[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object[] argValues = null;
        Class<?>[] argTypes = null;
        // With no args both arrays stay null, which getDeclaredMethod and invoke accept as a
        // no-argument method.
        if (args != null && args.length > 0) {
            argValues = new Object[args.length];
            argTypes = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                argValues[i] = args[i].value;
                argTypes[i] = args[i].type;
            }
        }
        // target must be non-null, since its runtime class starts the search.
        Class<?> clazz = target.getClass();
        Method method = null;
        // Walk up the class hierarchy until a declared method matches
        do {
            // Subclasses are searched before their superclasses, so an overriding method is found
            // before the one it overrides.
            method = findMethod(clazz, methodName, argTypes);
            if (method != null) {
                break;
            }
            clazz = clazz.getSuperclass();
        } while (clazz != Object.class);

        if (method != null) {
            if (!method.isAccessible()) {
                // Needed for private or package-private methods; without it invoke throws
                // IllegalAccessException and the call yields null.
                method.setAccessible(true);
            }
            try {
                return method.invoke(target, argValues);
            } catch (Exception e) {
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>... types) {
        Object[] params = new Object[]{clazz, name, types};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7450, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (proxyResult.isSupported) {
            return (Method) proxyResult.result;
        }
        try {
            // getDeclaredMethod sees only methods declared on this exact class, which is why
            // invokeMethod walks up the hierarchy itself.
            return clazz.getDeclaredMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
