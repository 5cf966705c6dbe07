package com.mivaro.fpcore;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.fpcom.utils.PackageUtils2;
import com.mivaro.fpinterface.Detect;
import com.mivaro.fpinterface.safe.SafeConfigManager;

import java.io.File;

/**
 * @desc 特征扫描
 */
public class FeatureDetector {

    public static String scanFeatureFiles() {
        String[] fileb64 = Detect.getDeviceFeatures(2);
        StringBuffer sb = new StringBuffer();
        File file;
        for (int i = 0; i < fileb64.length; i++) {
            file = new File(fileb64[i]);
            if (file.exists()) {
                sb.append(i).append(",");
            }
        }

        return sb.toString();
    }

    /**
     * 返回命中特征的逗号分隔列表
     */
    public static String scanFeatures(Context context) {
        StringBuffer sb = new StringBuffer();
        boolean pkgExists = false;
        String[] pkglist = Detect.getDeviceFeatures(1);
        for (int i = 0; i < pkglist.length; i++) {
            String pkg = pkglist[i];
            pkgExists = PackageUtils2.isAppInstalled(context, pkg);
            if (pkgExists) {
                sb.append(pkg + "->").append(i).append(",");
            }
        }
        String pkgName = findInstalledPackage(context);
        if (!TextUtils.isEmpty(pkgName)) {
            sb.append(pkgName).append(",");
        }

        if (hasSafeListedFile()) {
            sb.append("2001,");
        }
        if (hasFeatureFile()) {
            sb.append(1000);
        }
        return sb.toString();
    }

    /**
     * 扫描包名
     */
    private static String findInstalledPackage(Context context) {
        String[] items = SafeConfigManager.getHookItems(3);

        if (items == null || items.length == 0) {
            return null;
        }

        for (int i = 0; i < items.length; i++) {
            boolean installed = PackageUtils2.isAppInstalled(context, items[i]);
            if (installed) {
                return items[i];
            }
        }

        return null;
    }

    /**
     * 扫描文件
     */
    private static boolean hasFeatureFile() {
        String[] fileb64 = Detect.getDeviceFeatures(3);
        File file;
        for (int i = 0; i < fileb64.length; i++) {
            file = new File(fileb64[i]);
            if (file.exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测配置列表中的文件是否存在
     */
    private static boolean hasSafeListedFile() {
        String[] items = SafeConfigManager.getHookItems(4);

        if (items == null || items.length == 0) {
            return false;
        }

        for (int i = 0; i < items.length; i++) {
            File file = new File(items[i]);
            if (file.exists()) {
                return true;
            }
        }

        return false;
    }

}
