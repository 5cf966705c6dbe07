/*
 * Static helpers for files, assets, bitmaps and content URIs. Two private asset readers fill
 * shared static caches: the error-code JSON is parsed once into jsonObj and then looked up by
 * interface tag and code, while the area list is reread into jsonAera on every setAreaCode call
 * and matched against the city held in SprefsCommon. The file helpers cover reading, appending,
 * moving and recursive deletion, and the bitmap helpers decode a URI and save the result as a
 * JPEG. Every method first asks the change redirect whether to return a substituted result, and
 * otherwise runs its own body; caught I/O errors are logged or printed rather than rethrown.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.SprefsCommon;
import com.mivaro.mobile.epa.kits.provider.EpaKitsFileProvider;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
    private static final String TAG = LogUtils.makeLogTag(FileUtil.class);
    /**
     * Stored as the current city code when the area asset cannot be read, so callers can tell a
     * missing list from an unmatched city, which stores null.
     */
    public static final String AEROMISS = "aeromiss";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parsed error-code table, keyed by interface tag and then by code; it stays null until a
     * parse succeeds and is reused after that.
     */
    private static JSONObject jsonObj = null;
    /**
     * Raw text of the area asset, with entries separated by semicolon plus CRLF; it is only
     * assigned on a successful read, so a failed reread keeps the previous text.
     */
    private static String jsonAera = null;

    /**
     * 反序列化文本
     */
    public static String deserializeString(File file) {
        // When the redirect reports the call as supported, its result replaces this method's work;
        // the same check opens every method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 12619, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        char[] buffer = new char[4096];
        StringBuffer stringBuffer = new StringBuffer();
        FileReader fileInputStream = null;
        try {
            fileInputStream = new FileReader(file);
            int length = 0;
            // FileReader uses the platform default charset, and read returns -1 at end of file,
            // which ends the loop. If an error occurs partway, the text read so far is still
            // returned, so the caller may get partial or empty text.
            while ((length = fileInputStream.read(buffer)) > 0) {
                stringBuffer.append(buffer, 0, length);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "", e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "", e);
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 根据传入的值获取json文件内容
     */
    public static String getErrorMessage(Context ctx, String interfaceTag, String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, interfaceTag, code}, null, changeQuickRedirect, true, 12620, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String message = null;
        // The asset is parsed only while the cache is empty, so a successful parse happens at most
        // once per process; a failed parse is retried on the next call.
        if (null == jsonObj)
            readJSONFile(ctx, interfaceTag, code);
        if (jsonObj == null)
            return message;
        try {
            // getJSONObject throws when the tag is absent, which the catch turns into a null
            // result, the same as an unknown code.
            JSONObject interfaceObj = jsonObj.getJSONObject(interfaceTag);
            if (interfaceObj != null && code != null && interfaceObj.has(code)) {
                message = interfaceObj.getString(code);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "", e);
        }
        return message;
    }

    /**
     * Resolves the stored city name to an area code. If the asset can't be read, AEROMISS is
     * stored; if no city is stored yet, location lookup is started and nothing is stored;
     * otherwise the first matching entry's code is stored, or null when none match.
     */
    public static void  setAreaCode(Context ctx){
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 12621, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
    	SprefsCommon sUtils=new SprefsCommon(ctx);
    	String code = null;
    	// Read the area code asset
    	readJSONFile(ctx);
        if(jsonAera==null){
            code = AEROMISS;
            sUtils.setCurrentCityCode(code);
            return;
        }
        // An empty city means no city has been stored yet, so the method starts Baidu location
        // instead of matching, and leaves the stored code as it was.
        if(sUtils.getCurrentCity().equals("")){

            BaiduLocationHelper baiduHelper = BaiduLocationHelper.getBaiduLocationHelper();
            baiduHelper.LocationInit(ctx);
            baiduHelper.startLocation();
            return;
        }else {
            // Example: text "A=1;\r\nB=2" splits into "A=1" and "B=2"; with current city B the
            // second entry splits into B and 2, and "2" is stored.
            String[]  aera = jsonAera.split(";\r\n");
            for (int i = 0 ;i<aera.length;i++){
                String[] tmp = aera[i].split("=");
                if (tmp[0].equals(sUtils.getCurrentCity())) {
                    code = tmp[1];
                    LogUtils.d("mylog",tmp[0]+"="+tmp[1]);
                    sUtils.setCurrentCityCode(code);
                    return;
                }
            }}
        sUtils.setCurrentCityCode(code);
        return;
    }

    /**
     * 获取没有后缀的文件名称
     */
    public static String getFilenameWithoutSuffix(String filename) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 12622, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The last dot is used, so "a.b.txt" gives "a.b", ".bashrc" gives an empty string, and a
        // name with no dot is returned unchanged; filename must not be null.
        int dotIndex = filename.lastIndexOf(".");
        if (dotIndex < 0)
            return filename;
        return filename.substring(0, dotIndex);
    }

    /**
     * 判断SDCARD是否可用
     */
    public static boolean isSDCARDMounted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 12623, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Availability is decided by DeviceInfoUtil.isCanUseSdCard alone.
        return DeviceInfoUtil.isCanUseSdCard();
    }

    public static boolean hasWriteSDCardPermission(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12624, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return PermissionUtil.hasSelfPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static boolean hasReadSDCardPermission(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12625, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return PermissionUtil.hasSelfPermissions(context, "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * 在SD卡上创建目录
     */
    public static File createSDCardDirectory(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 12626, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File file = null;
        // The path is appended directly to the external storage root, so it should begin with a
        // separator, for example "/app/logs"; null is returned for an empty path or when write
        // permission or the card is unavailable.
        if (StringUtil.isEmptyOrNull(path))
            return file;
        if (hasWriteSDCardPermission(EpaKitsApplication.getInstance()) && DeviceInfoUtil.isCanUseSdCard()) {
            file = new File(Environment.getExternalStorageDirectory().getPath() + path);
            // The File is returned even if mkdirs fails, so callers should check it exists before
            // use.
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }


    /**
     * 把文字写到指定文件
     */
    public static void writeStringToFile(String string, String path) {
        if (PatchProxy.proxy(new Object[]{string, path}, null, changeQuickRedirect, true, 12627, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(path);
        BufferedWriter buffWriter = null;
        try {
            // The writer opens in append mode, so each call adds the string plus one line break to
            // the end of the file, creating the file if needed.
            buffWriter = new BufferedWriter(new FileWriter(file, true));
            buffWriter.write(string);
            buffWriter.newLine();
        } catch (IOException e) {
            LogUtils.e(TAG, "", e);
        } finally {
            if (buffWriter != null) {
                try {
                    buffWriter.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "", e);
                }
            }

        }
    }

    /**
     * 安卓7.0后需要把路径转成uri
     */
    public static Uri getUriForFile(Context context, File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 12628, new Class[]{Context.class, File.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        if (null == context || null == file)
            return null;
        Uri uri;
        // From Android 7.0 a file URI can't be shared with other apps, so a content URI is built
        // through the kits file provider, whose authority is the package name plus
        // ".kits.fileprovider", for example com.example.app.kits.fileprovider.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = EpaKitsFileProvider.getUriForFile(context, context.getPackageName() + ".kits.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * Reads the bundled errorCodeContent.json into memory in 1024-byte chunks and parses it into
     * jsonObj; any failure, including malformed JSON, is logged and leaves jsonObj unchanged.
     */
    private static void readJSONFile(Context ctx, String interfaceTag, String code) {
        if (PatchProxy.proxy(new Object[]{ctx, interfaceTag, code}, null, changeQuickRedirect, true, 12629, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int length;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream in;
        try {
            in = ctx.getResources().getAssets().open("errorCodeContent.json");
            while ((length = in.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            bos.close();
            in.close();
            // ByteArrayOutputStream.toString decodes with the platform default charset, unlike the
            // area reader, which decodes UTF-8 explicitly.
            jsonObj = new JSONObject(bos.toString());
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
    }

    /**
     * Reads the bundled area_code asset as UTF-8 text into jsonAera; called on every setAreaCode,
     * so the cache is refreshed each time.
     */
    private static void readJSONFile(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 12630, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        int length;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream in;
        try {
            in = ctx.getAssets().open("area_code");
            while ((length = in.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            jsonAera = new String(bos.toByteArray(), "UTF-8");
            bos.close();
            in.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
    }


    /**
     * Overwrites the PayAera.json file with the given text plus a line break, then recalculates
     * the area code.
     */
    public static void writeStringToFile(Context ctx, StringBuffer string) {
        if (PatchProxy.proxy(new Object[]{ctx, string}, null, changeQuickRedirect, true, 12631, new Class[]{Context.class, StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(ctx.getFilesDir() + "PayAera.json");
        BufferedWriter buffWriter = null;
        try {
            buffWriter = new BufferedWriter(new FileWriter(file, false));
            buffWriter.write(string.toString().toCharArray());
            buffWriter.newLine();
        } catch (IOException e) {
            LogUtils.e(TAG, "", e);
        } finally {
            if (buffWriter != null) {
                try {
                    buffWriter.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "", e);
                }
            }
            // Runs in the finally block, so the area code is refreshed even when the write failed.
            setAreaCode(ctx);

        }

    }

    /**
     * Joins the asset's lines with their line breaks removed; an empty asset gives an empty string
     * and any failure, such as a missing asset, gives null.
     */
    public static String readAssetsfile(Context context, String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, filePath}, null, changeQuickRedirect, true, 12632, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String strJson = "";

        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getResources().getAssets().open(filePath));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                strJson += line;

            }


        } catch (Exception e) {
            e.printStackTrace();
            strJson = null;

        } finally {
            try {
                if (bufReader != null) bufReader.close();
                if (inputReader != null) inputReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return strJson;
    }

    // 移动文件
    public static boolean moveFile(String srcPath, String destPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcPath, destPath}, null, changeQuickRedirect, true, 12633, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        File srcfile = new File(srcPath);

        if (srcfile.exists() && srcfile.isFile()) {
            File file = new File(destPath);
            if (!file.exists())
                file.mkdirs();
            // renameTo returns false rather than throwing when the move can't be done, for example
            // across storage volumes, and that result is passed back.
            return srcfile.renameTo(new File(destPath + File.separator + srcfile.getName()));
        }
        return false;

    }

    /**
     * Moves the contents of srcPath into destPath, recreating the subdirectory tree beneath it,
     * then deletes the emptied source directory.
     */
    public static boolean moveDirectory(String srcPath, String destPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcPath, destPath}, null, changeQuickRedirect, true, 12634, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        File srcFile = new File(srcPath);
        if (srcFile.exists() && srcFile.isDirectory()) {
            File file = new File(destPath);
            if (!file.exists())
                file.mkdirs();
            File[] listFiles = srcFile.listFiles();
            for (File f : listFiles) {
                if (f.isFile()) {
                    moveFile(f.getAbsolutePath(), file.getAbsolutePath());
                } else if (f.isDirectory()) {
                    // Each subdirectory is rebuilt under the destination with its own name, so
                    // /src/sub/f moves to /dest/sub/f.
                    moveDirectory(f.getAbsolutePath(), file.getAbsolutePath() + File.separator + f.getName());
                }

            }
            // File.delete only removes an empty directory, so the result is false if any child
            // failed to move and left the source non-empty.
            return srcFile.delete();
        }

        return false;
    }

    /**
     * An empty or null path is ignored; otherwise the whole tree under it is removed.
     */
    public static void recursionDelFile(String strPath) {
        if (PatchProxy.proxy(new Object[]{strPath}, null, changeQuickRedirect, true, 12635, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(strPath))
            return;
        File file = new File(strPath);
        recursionDelFile(file);
    }

    public static void recursionDelFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 12636, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file == null || !file.exists())
            return;

        // A plain file is deleted directly and needs no recursion.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null when the directory can't be listed; that case and an empty
            // directory are both handled by a direct delete attempt.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                recursionDelFile(f);
            }
            // Children are removed first because a directory must be empty before delete can
            // succeed; individual failures are not reported.
            file.delete();

        }
    }

    /**
     * Writes the bitmap as a JPEG at full quality, replacing any existing file; the parent
     * directory must already exist.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, filePath}, null, changeQuickRedirect, true, 12637, new Class[]{Bitmap.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        if (bitmap == null || TextUtils.isEmpty(filePath))
            return null;
        File file = new File(filePath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even when writing failed, so its existence is not proof of success.
        return file;
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 12638, new Class[]{Context.class, Uri.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (uri == null || context == null)
            return null;
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it can't decode, and a URI that can't be opened
            // also leaves the result null.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes the URI into a bitmap and saves it as a JPEG at filePath, returning null when any
     * argument is null or decoding fails.
     */
    public static File getFileFromUri(Context context, Uri uri, String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, filePath}, null, changeQuickRedirect, true, 12639, new Class[]{Context.class, Uri.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        if (context == null || uri == null || filePath == null)
            return null;
        Bitmap bitmap = getBitmapFromUri(context, uri);
        if (bitmap == null)
            return null;
        return saveBitmapFile(bitmap, filePath);
    }


}
