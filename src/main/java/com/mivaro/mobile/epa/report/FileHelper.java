/*
 * Stores report records as files under the app's internal storage and keeps a SharedPreferences
 * list of files that are ready to upload. Each record is appended as one line ending in "#@#", and
 * the first line of a record file can later be rewritten in place. The ready list is a
 * comma-joined string under CAN_REPORT_FILES. getCanUploadExistsFile reads that list and keeps
 * only the names found in the record directory. removeRecordFilesAndClearSp rewrites the list
 * without one name and then deletes that file. Directories are created on demand each time they
 * are looked up.
 */
package com.mivaro.mobile.epa.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.report.util.SNLog;
import com.mivaro.mobile.epa.report.util.SPUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */

public class FileHelper {

    /**
     * Subdirectory of Context.getFilesDir() that holds all report data; record files sit one level
     * deeper, in RECORD_DIR.
     */
    static final String AGENT_DIR = "__snreport";
    /**
     * SharedPreferences key whose value lists ready record file names separated by commas, e.g.
     * "a,b"; RecordSaver appends to it and removeFromSp rewrites it.
     */
    static final String CAN_REPORT_FILES = "CAN_REPORT_FILES";
    static final String RECORD_DIR = "record";
    /**
     * Checked by PatchProxy.proxy at the start of each method; when a patch handles the call, its
     * result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    FileHelper() {
    }

    private static File getGAgentDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16714, new Class[]{Context.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Resolves to filesDir/__snreport and creates it with any missing parents.
        File dir = new File(context.getFilesDir(), AGENT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    static File getRecordDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16715, new Class[]{Context.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Resolves to filesDir/__snreport/record, creating both levels as needed; every record
        // file path in this code is resolved against it.
        File dir = new File(getGAgentDir(context), RECORD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 写入到文件,在每一条结尾加上#@#
     */
    static void saveRecord(String recordJsonString, File recordFile) {
        if (PatchProxy.proxy(new Object[]{recordJsonString, recordFile}, null, changeQuickRedirect, true, 16716, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        BufferedWriter buffedWriter = null;
        try {
            // Append mode keeps earlier records; each call adds one line such as "{...}#@#" plus
            // the platform line separator.
            buffedWriter = new BufferedWriter(new FileWriter(recordFile, true));
            buffedWriter.write(recordJsonString);
            buffedWriter.write('#');
            buffedWriter.write('@');
            buffedWriter.write('#');
            buffedWriter.newLine();
            buffedWriter.flush();
        } catch (IOException e) {
            // The IOException is printed and swallowed, so the caller cannot tell whether the
            // record was written.
            e.printStackTrace();
        } finally {
            if (buffedWriter != null) {
                try {
                    buffedWriter.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * 将文件第一行替换成更新后的字符串
     */
    static void updateFileFirstLine(File file, String updateString) {
        if (PatchProxy.proxy(new Object[]{file, updateString}, null, changeQuickRedirect, true, 16717, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An existing but empty file has no first line to replace, so the string is appended as a
        // normal record instead. A missing file goes on to the rewrite path, where FileInputStream
        // throws and the exception is printed.
        if (file.exists() && file.length() == 0) {
            SNLog.e("************     ", "newSave" + updateString);
            saveRecord(updateString, file);
            return;
        } else {
            SNLog.e("************     ", "update" + updateString);
        }
        BufferedWriter bufferedWriter = null;
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        FileWriter fileWriter = null;
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            // The whole file is held in memory and written back after truncation; readLine strips
            // line terminators, so every line is rejoined with '\n'.
            StringBuilder sb = new StringBuilder();
            boolean first = true; // 是否是第一行
            while ((line = reader.readLine()) != null) {
                if (first) {
                    // The old first line is dropped entirely and replaced by the new string with
                    // the same "#@#" terminator that saveRecord adds.
                    line = updateString +"#@#";// 更新后的第一行
                    first = false;
                }

                sb.append(line);
                sb.append('\n'); // 添加回车
            }
            // Truncation happens only after reading has finished; opening the file with
            // append=false any earlier would empty it before it could be read.
            fileWriter = new FileWriter(file, false); // truncate
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(sb.toString());
            SNLog.d("SNReport","-------------------------");
            SNLog.d("SNReport",sb.toString());
            SNLog.d("SNReport","-------------------------");
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter also closes the FileWriter it wraps.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e) {}
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {}
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {}
            }

        }

    }

    static void removeRealFile(File filesDir, String fileName) {
        if (PatchProxy.proxy(new Object[]{filesDir, fileName}, null, changeQuickRedirect, true, 16718, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing file is not an error here, and the result of delete is not checked.
        File file = new File(filesDir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取真实存在的文件名
     */
    private static List<String> getExistsFileName(int type, List<String> fileNames, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), fileNames, context}, null, changeQuickRedirect, true, 16719, new Class[]{Integer.TYPE, List.class, Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Keeps the input order, and duplicate names stay duplicated if their file exists.
        List<String> result = new ArrayList<String>();
        for (String fileName : fileNames) {
            File file = new File(getRecordDir(context), fileName);
            if (type == 0) {
                file = new File(getRecordDir(context), fileName);
            }
            if (file.exists()) {
                result.add(fileName);
            }
        }
        return result;
    }

    /**
     * 获取能上传且真实存在的文件名
     */
    static List<String> getCanUploadExistsFile(Context context, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, 16720, new Class[]{Context.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Combines the stored list with an existence check, e.g. stored "a,b" with only b present
        // on disk gives [b].
        List<String> canReportFileNames = getCanUploadFileFromSp(context, type);
        return getExistsFileName(type, canReportFileNames, context);
    }

    /**
     * 从SP中获取能够上传的文件
     */
    static List<String> getCanUploadFileFromSp(Context context, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, 16721, new Class[]{Context.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        SharedPreferences sp = SPUtils.getSNAgentSP(context);
        String canReportFilesStr = sp.getString(CAN_REPORT_FILES, "");
        if (type == 0) {
            canReportFilesStr = sp.getString(CAN_REPORT_FILES, "");
        }
        List<String> result = new ArrayList<String>();
        // A missing or empty value yields an empty, mutable list.
        if (TextUtils.isEmpty(canReportFilesStr)) {
            return result;
        }
        // split keeps leading and middle empty pieces, so ",a,,b" gives ["", "a", "", "b"]; the
        // isEmpty check below reduces this to ["a", "b"].
        String[] split = canReportFilesStr.split(",");
        for (String fileName : split) {
            if (!TextUtils.isEmpty(fileName)) {
                result.add(fileName);
            }
        }
        return result;
    }

    /**
     * 先从sp中移除，然后删除真实文件
     */
    static void removeRecordFilesAndClearSp(Context context, int type, String fileName) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), fileName}, null, changeQuickRedirect, true, 16722, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // SharedPreferences is updated before the file is deleted; the directory is resolved only
        // for type 0.
        removeFromSp(context, type, fileName);
        File filesDir = null;
        if (type == 0) {
            filesDir = FileHelper.getRecordDir(context);
        }
        removeRealFile(filesDir, fileName);
    }

    /**
     * 把文件从SP缓存中移除
     */
    private static void removeFromSp(Context context, int type, String fileName) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), fileName}, null, changeQuickRedirect, true, 16723, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is rebuilt from the existence-filtered names, so the saved value also loses any
        // name whose file is already gone.
        List<String> allfileNames = getCanUploadExistsFile(context, type);

        // List.remove(Object) removes only the first matching entry.
        allfileNames.remove(fileName);
        SharedPreferences sp = SPUtils.getSNAgentSP(context);
        SharedPreferences.Editor editor = sp.edit();
        StringBuilder sb = new StringBuilder("");
        // The prefix starts empty and becomes "," after the first name, so [a, b] joins to "a,b"
        // with no leading comma.
        String prefix = "";
        for (String fileNameInList : allfileNames) {
            sb.append(prefix);
            prefix = ",";
            sb.append(fileNameInList);
        }
        if (type == 0) {
            editor.putString(CAN_REPORT_FILES, sb.toString());
        }
        // commit writes synchronously, so the list is on disk before removeRealFile runs.
        editor.commit();
    }
}
