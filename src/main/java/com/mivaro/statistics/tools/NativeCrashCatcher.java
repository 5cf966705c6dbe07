/*
 * Handles native crashes through Breakpad. initNativeCrashCatcher prepares a dump directory under
 * the app files directory and registers Breakpad to write there, skipping devices whose only ABI
 * is x86. packNativeCrashes zips each dump with a file of base64 system data and a CrashData
 * record into a second directory, deleting dumps that were zipped. It then uploads every zip and
 * deletes those that were sent. hasPendingCrashes reports whether either directory holds files, or
 * whether a packing pass already found some. The directory helpers create their directories on
 * demand.
 */
package com.mivaro.statistics.tools;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.CrashData;
import com.mivaro.statistics.http.HttpUploader;
import com.mivaro.statistics.nativecrash.BreakpadUtil;
import com.mivaro.statistics.utils.DeviceUtils2;
import com.mivaro.statistics.utils.FileUtils2;
import com.mivaro.statistics.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class NativeCrashCatcher {

    /**
     * Set when packNativeCrashes finds files in either directory and never cleared in this class,
     * so hasPendingCrashes then answers true for the rest of the process.
     */
    private static boolean hasNativeCrash = false;

    /**
     * function: init the native crash catcher
     */
    public static void initNativeCrashCatcher() {
        final Context context = StatisticsService.getAppContext();
        try {
            // getNativeCrashDir already tries to create the directory, so the mkdir branch is
            // reached only if that attempt did not succeed. Registration happens only once the
            // directory exists.
            final File destDir = new File(getNativeCrashDir(context));
            if (!destDir.exists()) {
                final boolean ret = destDir.mkdir();
                if (ret) {
                    registerBreakpad(destDir);
                } else {
                    TraceLog.logAndReport("CatchNativeCrashUnits", "make dir native_cloudytrace failed!");
                }
            } else {
                registerBreakpad(destDir);
            }
        } catch (Throwable t) {
            TraceLog.logThrowableWithTagAndReport("CatchNativeCrashUnits", t, true);
        }
    }

    private static void registerBreakpad(final File destDir) {
        boolean isX86 = false;
        // On API 21 and later, the device counts as x86 only when x86 is its single supported ABI,
        // so a device that also lists other ABIs still registers. Older releases compare
        // Build.CPU_ABI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.SUPPORTED_ABIS.length == 1) {
                if (Build.SUPPORTED_ABIS[0].equalsIgnoreCase("x86")) {
                    isX86 = true;
                }
            }
        } else {
            if (!TextUtils.isEmpty(Build.CPU_ABI)) {
                if (Build.CPU_ABI.equalsIgnoreCase("x86")) {
                    isX86 = true;
                }
            }
        }

        if (!isX86) {
            if (BreakpadUtil.register(destDir)) {
                TraceLog.verboseWithTag("CatchNativeCrashUnits", "Register Success!");
            } else {
                TraceLog.logAndReport("CatchNativeCrashUnits", "Register Failed!");
            }
        } else {
            TraceLog.logAndReport("CatchNativeCrashUnits", "breakpad not enabled on x86 (32bit) abi machine.");
        }
    }

    public static void packNativeCrashes(final Context context, final String sysdata) {
        String nativeCrashDir = getNativeCrashDir(context);
        File dir = new File(nativeCrashDir);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                hasNativeCrash = true;
                for (File file : files) {
                    // The system-data file has a fixed name. It is rewritten for each dump and
                    // deleted in finally, so each zip gets its own copy and none is left behind.
                    File sysdatafile = new File(context.getFilesDir().getAbsolutePath(), "sysData.txt");
                    try {
                        List<File> allfiles = new ArrayList<File>();
                        // The dump file's last-modified time is used as the crash time and in the
                        // zip name.
                        String time = StatsUtils.formatTimestamp(file.lastModified());

                        CrashData crashData = new CrashData();
                        crashData.createTime = time;
                        crashData.orientation = DeviceUtils2.getScreenOrientation(StatisticsService.getAppContext());
                        crashData.systemLog = StatsUtils.base64EncodeString(LogcatReader.readAppLog());
                        crashData.userCustomLog = StatsUtils.base64EncodeString(CloudytraceLog.getLogs());
                        crashData.previousVersion = StatisticsService.getInstance().getLocalStorage().get("sysAppPreviousVersionName", "");

                        // File content: base64 of sysdata, a newline, then the CrashData text with
                        // every "null" substring removed.
                        FileUtils2.writeTextToFile(StatsUtils.base64EncodeString(sysdata) + "\n" + crashData.toString().replace("null", ""), sysdatafile, false);
                        allfiles.add(sysdatafile);
                        allfiles.add(file);

                        // The zip is named time-device-1.zip, e.g. "T-D-1.zip" for time T and
                        // device id D; the device id is empty if unset.
                        String sDevice = StatisticsService.getInstance().getLocalStorage().get("sysDeviceID", "");
                        //压缩list文件
                        File f = ZipUtils.zipFilesToPath(
                                getNativeDumpZipDir(context),
                                allfiles,
                                time + "-" + sDevice + "-" + "1" + ".zip"
                        );
                        // The raw dump is deleted only when the zip exists, so a dump whose zip
                        // failed stays for the next pass.
                        if (f.exists()) {
                            file.delete();
                        } else {
                            TraceLog.logAndReport("CatchNativeCrashUnits", "Zip Files failed!!");
                        }
                    } catch (Throwable t) {
                        TraceLog.logThrowableWithTagAndReport("CatchNativeCrashUnits", t, true);
                    } finally {
                        if (sysdatafile.exists()) {
                            sysdatafile.delete();
                        }
                    }
                }
            }
        }

        // The upload pass also covers zips left from earlier runs. A zip stays on disk until
        // sendFileData returns true, so failed uploads are tried again on the next call.
        String nativeDumpZipDir = getNativeDumpZipDir(context);
        File dir2 = new File(nativeDumpZipDir);
        if (dir2.exists()) {
            File[] files2 = dir2.listFiles();
            if (files2 != null && files2.length > 0) {
                hasNativeCrash = true;
                for (File file : files2) {
                    StatisticsService.getInstance().getHttpSender();
                    boolean b = HttpUploader.sendFileData(file);
                    if (b) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Checks the flag first, then the dump directory, then the zip directory. A null from
     * listFiles counts as empty.
     */
    public static boolean hasPendingCrashes(Context context) {
        boolean needSync = false;
        if (hasNativeCrash) {
            needSync = true;
        } else {
            File dir1 = new File(getNativeCrashDir(context));
            File[] files1 = dir1.listFiles();
            if (files1 != null && files1.length > 0) {
                needSync = true;
            } else {
                File dir2 = new File(getNativeDumpZipDir(context));
                File[] files2 = dir2.listFiles();
                if (files2 != null && files2.length > 0) {
                    needSync = true;
                }
            }
        }
        return needSync;
    }

    private static String getNativeCrashDir(Context context) {
        // A null files directory yields an empty path. Otherwise the directory is created with its
        // parents before the path is returned.
        File path = context.getApplicationContext().getFilesDir();
        if (path == null) {
            return "";
        }

        String nativeDir = path.getAbsolutePath() + "/native_cloudytrace";
        File deviceLogFile = new File(nativeDir);
        if (!deviceLogFile.exists()) {
            deviceLogFile.mkdirs();
        }

        return nativeDir;
    }

    private static String getNativeDumpZipDir(Context context) {
        // The directory is created when missing, so callers can zip into it or list it straight
        // away.
        String nativeDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/native_dump_zip_cloudytrace";
        File deviceLogFile = new File(nativeDir);
        if (!deviceLogFile.exists()) {
            deviceLogFile.mkdir();
        }
        return nativeDir;
    }
}
