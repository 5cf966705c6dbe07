/*
 * Picks a frame from the current thread's stack and formats it into a log label and a file name.
 */
package com.mivaro.mobile.epa.kits.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description [获取StackTraceElement]
 *
 */
public class StackTraceElementUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StackTraceElementUtil() {
    }

    /**
     * 获取StackTraceElement
     *
     * @return StackTraceElement
     */
    public static StackTraceElement getStackTrace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12792, new Class[0], StackTraceElement.class);
        if (result.isSupported) {
            return (StackTraceElement) result.result;
        }
        // Index 4 is a fixed depth from the top of the stack, so the frame returned depends on how
        // many calls lie between the code of interest and this method; a stack shallower than five
        // frames throws ArrayIndexOutOfBoundsException.
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * StackTraceElement
     *
     * @param element
     * @return 生成对应包含类名方法名文件名、行数等消息
     */
    public static String[] generateValues(StackTraceElement element) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{element}, null, changeQuickRedirect, true, 12793, new Class[]{StackTraceElement.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        final String[] values = new String[2];
        final StackTraceElement element1 = element;
        final String callerClazzName = element1.getClassName();
        final String fileName = element1.getFileName();
        final String className = callerClazzName.substring(callerClazzName . lastIndexOf(".") + 1);
        final String methodName = element1.getMethodName();
        final String lineNumber = " (" + fileName  + ":" + element1.getLineNumber() + ") "; // 添加文件和行数
        values [0] = className + "." + methodName + lineNumber;
        values [1] = fileName;
        return values;
    }
}
