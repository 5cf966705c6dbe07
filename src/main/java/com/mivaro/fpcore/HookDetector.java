package com.mivaro.fpcore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.mivaro.fpcom.utils.PackageUtils2;
import com.mivaro.fpcom.utils.ShellExecutor;
import com.mivaro.fpinterface.Detect;
import com.mivaro.fpinterface.safe.SafeConfigManager;
import com.mivaro.fpinterface.safe.StringTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HookDetector {
    public static boolean hasMapsHook() {
        try {
            Set<String> paths = new HashSet<String>();
            String prefix = "/proc/" + android.os.Process.myPid() + "/maps";
            BufferedReader br = new BufferedReader(new FileReader(prefix));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    if (mapsLineMatches(line)) {
                        return true;
                    }
                    if (line.endsWith(StringTable.getString(12))
                            || line.endsWith(StringTable.getString(13))
                            || line.contains(StringTable.getString(3))) {
                        paths.add(line.substring(line.lastIndexOf(" ") + 1));
                    }
                }
            } finally {
                br.close();
            }
            for (String p : paths) {
                if (p.contains(StringTable.getString(0))) {
                    return true;
                }
                if (p.contains(StringTable.getString(1))
                        || p.contains(StringTable.getString(2))
                        || p.contains(StringTable.getString(3))) {
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasHookPackage(Context context) {
        List<PackageInfo> packages = PackageUtils2
                .getInstalledPackages2(context);
        for (PackageInfo info : packages) {
            ApplicationInfo ai = info.applicationInfo;
            if (ai.packageName.equals(StringTable.getString(4))) {
                return true;
            }
            if (ai.packageName.equals(StringTable.getString(0))) {
                return true;
            }
            if (isHookPackageName(ai.packageName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean mapsLineMatches(String line) {
        String[] items = SafeConfigManager.getHookItems(0);

        if (items == null || items.length == 0) {
            return false;
        }
        for (int i = 0; i < items.length; i++) {
            if (line.contains(items[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasHookStackTrace() {
        try {
            throw new Exception("");
        } catch (Exception e) {
            int i = 0;
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName().equals(StringTable.getString(5))) {
                    i++;
                    if (i == 2) {
                        return true;
                    }
                }
                if (stackTraceElement.getClassName().equals(StringTable.getString(6))
                        && stackTraceElement.getMethodName().equals(StringTable.getString(14))) {
                    return true;
                }
                if (stackTraceElement.getClassName().equals(StringTable.getString(7))
                        && stackTraceElement.getMethodName().equals(StringTable.getString(15))) {
                    return true;
                }
                if (stackTraceElement.getClassName().equals(StringTable.getString(7))
                        && stackTraceElement.getMethodName().equals(StringTable.getString(16))) {
                    return true;
                }

                if (isHookClassName(stackTraceElement.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHooked(Context context) {
        return hasHookPackage(context) || hasMapsHook() || hasHookStackTrace()
                || hasHookFile();
    }

    private static boolean isHookPackageName(String packageName) {
        String[] items = SafeConfigManager.getHookItems(1);

        if (items == null || items.length == 0) {
            return false;
        }

        for (int i = 0; i < items.length; i++) {
            if (packageName.equals(items[i])) {
                return true;
            }
        }
        return false;
    }

    public static String countHookedMethods() {
        StringBuffer methodnames = new StringBuffer();
        try {
            String methodClassName = StringTable.getString(7);
            String fieldName = StringTable.getString(8);
            String methodName = StringTable.getString(10);
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            String hookClassName = methodClassName;
            Class<?> clsEntry = classLoader.loadClass(hookClassName);
            Field mapField = clsEntry.getDeclaredField(fieldName);
            mapField.setAccessible(true);
            Map<Member, ?> hookedMembers = (Map<Member, ?>) mapField
                    .get(null);
            Class<?> clsToInspect = classLoader.loadClass(StringTable.getString(9));
            Method recordsMethod = clsToInspect.getDeclaredMethod(methodName);
            // 遍历每一个hook方法，取出其相关的记录

            for (Map.Entry<Member, ?> entry : hookedMembers.entrySet()) {
                // 获取hook的方法或构造器
                Member key = entry.getKey();
                // 获取hook方法的相关实现
                Object value = entry.getValue();
                if (clsToInspect.isInstance(value)) {
                    // 反射调用得到的结果需要转换到Object[]
                    Object[] records = (Object[]) recordsMethod.invoke(value);
                    // 跳过框架自身的记录
                    for (Object record : records) {
                        String name = record.getClass().getName();
                        String loaderName = record.getClass()
                                .getClassLoader().toString();
                        if (name.startsWith(hookClassName)
                                || loaderName.contains(
                                StringTable.getString(11))) {

                        } else {
                            methodnames.append(key.toString()).append(",");
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return String.valueOf(methodnames.toString().length());
    }

    public static String detectHookFramework(Context context) {
        if (SafeConfigManager.isForbidden(128)) {
            try {
                // cls1
                if (isClassLoadable("de.robv.android.xposed.XposedHelpers")) {
                    return "cls_xp";
                }
                if (!isClassLoadable("com.elderdrivers.riru.edxp.config.EdXpConfigGlobal")) {
                } else {
                    // cls2
                    return "cls_edxp";
                }
                // pkg_list
                String hookPackage = findHookPackage(context);
                if (!TextUtils.isEmpty(hookPackage)) {
                    return hookPackage;
                }

                // nat
                if (hasNativeHook()) {
                    return "native_xp";
                }
                // vxp
                if (hasVxpProperty()) {
                    return "vxp";
                }
                // lib
                String lib = findXposedLib();
                if (!TextUtils.isEmpty(lib)) {
                    return lib;
                }
                // env
                if (hasXposedClasspath()) {
                    return "env_xp";
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }

    private static boolean isHookClassName(String className) {

        String[] items = SafeConfigManager.getHookItems(2);

        if (items == null || items.length == 0) {
            return false;
        }

        for (int i = 0; i < items.length; i++) {
            if (className.equals(items[i])) {
                return true;
            }
        }
        return false;
    }

    private static String findHookPackage(Context context) {
        for (String pkg : StringTable.hookPackages) {
            if (PackageUtils2.isAppInstalled(context, pkg)) {
                return pkg;
            }
        }
        return null;
    }

    public static boolean hasHookFile() {
        String[] array = Detect.getDeviceFeatures(4);
        String filter = StringTable.getString(3);
        File file;
        try {
            for (int i = 0; i < array.length; i++) {
                file = new File(array[i]);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        File[] subFiles = file.listFiles();
                        if (subFiles != null) {
                            for (File f : subFiles) {
                                if (f.isFile()) {
                                    if (f.getName().contains(filter)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    } else {
                        if (file.getName().contains(filter)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isClassLoadable(String cls) {
        try {
            Class.forName(cls);
            ClassLoader.getSystemClassLoader().loadClass(cls);
            return true;
        } catch (ClassNotFoundException e) {
            return e.getMessage() == null;
        }
    }

    private static boolean hasNativeHook() {
        try {
            return Modifier.isNative(Throwable.class.getDeclaredMethod(
                    "getStackTrace").getModifiers());
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static boolean hasVxpProperty() {
        return null != System.getProperty("vxp");
    }

    private static String findXposedLib() {
        try {
            if (ShellExecutor.exec("ls /system/lib").output.toLowerCase().contains("xposed")) {
                return "lib_xp";
            }
        } catch (Throwable e) {
        }
        return null;
    }

    private static boolean hasXposedClasspath() {
        try {
            return System.getenv("CLASSPATH").contains("XposedBridge");
        } catch (NullPointerException e) {
            return false;
        }
    }

}
