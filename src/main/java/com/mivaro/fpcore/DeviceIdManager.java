package com.mivaro.fpcore;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mivaro.fpcom.config.PermissionGate;
import com.mivaro.fpinterface.safe.StringTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.UUID;

/**
 * 获取并保存设备Id（外存、SharedPreferences、多媒体）
 */
public class DeviceIdManager {

    private static String digits = "0123456789";
    private static String riskPrefix = "SNRISK";

    private static String externalId = null; // 外存
    private static String savedId = null; // SharedPreferences
    private static String fallbackId = null;// 多媒体

    /**
     *
     * @return 去掉连字符的UUID，长度为32
     */
    public static String newUuid() {
        String uuid = UUID.randomUUID().toString();
        return uuid.substring(0, 8) + uuid.substring(9, 13)
                + uuid.substring(14, 18) + uuid.substring(19, 23)
                + uuid.substring(24);
    }

    public static String getSavedId(Context c) {
        try {
            if (!TextUtils.isEmpty(savedId)) {
                return savedId;
            }
            String key = StringTable.getString(29);
            SharedPreferences pres = c.getSharedPreferences(StringTable.getString(28), Context.MODE_PRIVATE);
            String status = pres.getString(key, "");
            return status;
        } catch (Exception oo) {
        }
        return "";
    }

    /**
     * 写入外存
     */
    public static boolean writeExternalFile(Context c, String uudif) {
        if (!PermissionGate.hasPermission(c, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }
        try {
            String sdPath = Environment.getExternalStorageDirectory().getPath();
            String filePath = StringTable.getString(27);
            File file = new File(sdPath, filePath);
            FileOutputStream ff = new FileOutputStream(file);
            ff.write(uudif.getBytes());
            ff.close();
            return true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (Throwable o) {
        }
        return false;
    }

    /**
     * 生成时间戳与6位随机数拼接的后缀
     *
     * @return "_" + 毫秒时间戳 + "_" + 6位随机数
     */
    private static String buildTimestampSuffix() {
        Random rand = new Random();
        int randNum = rand.nextInt(899999) + 100000; // 6位随机数
        return "_" + String.valueOf(System.currentTimeMillis()) + "_" + randNum;
    }

    private static boolean tryInsertMedia(Context c, String uudif) {
        try {
            return insertMediaRecord(c, uudif);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加载设备信息
     *
     * @return 加载的结果
     * 0，外存信息 externalId
     * 1，保存信息 savedId
     * 2，多媒体信息 fallbackId
     */
    public static String[] loadDeviceIds(Context c) {
        if (TextUtils.isEmpty(externalId) && TextUtils.isEmpty(savedId)
                && TextUtils.isEmpty(fallbackId)) {
            try {
                String status = StringTable.getString(28);
                String key = StringTable.getString(29);

                // 外存配置信息
                externalId = readExternalFile(c);

                // 内存配置信息
                SharedPreferences pres = c.getSharedPreferences(status, Context.MODE_PRIVATE);
                savedId = pres.getString(key, "");

                // 多媒体拓展信息
                fallbackId = readMediaId(c);

                if (TextUtils.isEmpty(savedId)) {
                    // savedId save not exist
                    if (!TextUtils.isEmpty(fallbackId)) {
                        // multimedia exists, copy it to save
                        savedId = fallbackId;
                        pres = c.getSharedPreferences(status, Context.MODE_PRIVATE);
                        Editor edit = pres.edit();
                        edit.putString(key, savedId);
                        edit.commit();
                    } else {
                        // multimedia not exist
                        if (TextUtils.isEmpty(externalId)) {
                            // external not exist too ,so create new
                            // device_id,write to all places
                            String suffix = buildTimestampSuffix();
                            String uuid = newUuid();
                            externalId = uuid + suffix;
                            // savedId is md5(uuid) + suffix
                            savedId = Codec.md5(uuid.getBytes()) + suffix;
                            fallbackId = savedId;

                            boolean ok = writeExternalFile(c, externalId);
                            if (!ok) {// 写入外存失败
                                externalId = null;
                            }
                            pres = c.getSharedPreferences(status, Context.MODE_PRIVATE);
                            Editor edit = pres.edit();
                            edit.putString(key, savedId);
                            edit.commit();

                            ok = tryInsertMedia(c, fallbackId);
                            if (!ok) {
                                fallbackId = null;
                            }
                        } else {
                            // read device_id from external success, update
                            // save and multimedia
                            int a = externalId.indexOf("_");
                            String deviceId = externalId;
                            if (a > 0) {
                                deviceId = externalId.substring(0, a);
                            }
                            // 时间戳后缀
                            String suffix = buildTimestampSuffix();
                            // savedId is md5(device_id) + suffix
                            savedId = Codec.md5(deviceId.getBytes()) + suffix;
                            fallbackId = savedId;
                            pres = c.getSharedPreferences(status, Context.MODE_PRIVATE);
                            Editor edit = pres.edit();
                            edit.putString(key, savedId);
                            edit.commit();
                            boolean ok = tryInsertMedia(c, fallbackId);
                            if (!ok) {
                                fallbackId = null;
                            }
                        }
                    }
                } else {
                    // savedId save is exist and not changed
                    if (TextUtils.isEmpty(fallbackId)) {
                        // not multimedia info, so write
                        fallbackId = savedId;
                        boolean ok = tryInsertMedia(c, fallbackId);
                        if (!ok) {
                            fallbackId = null;
                        }
                    }
                }
            } catch (Exception e) {
                //执行异常时直接使用digits的MD5
                savedId = Codec.md5(digits.getBytes());
            }
            return new String[]{externalId, savedId, fallbackId};
        } else {
            return new String[]{externalId, savedId, fallbackId};
        }
    }

    /**
     * 读外存
     */
    public static String readExternalFile(Context c) {
        if (!PermissionGate.hasPermission(c, "android.permission.READ_EXTERNAL_STORAGE")) {
            return null;
        }
        try {
            String sdPath = Environment.getExternalStorageDirectory().getPath();
            String filePath = StringTable.getString(27);
            File file = new File(sdPath, filePath);
            String readLine = null;
            if (file.exists()) {
                if (file.length() > 128) {//只支持128个字节的内容读取
                    file.delete();
                    return null;
                }
                BufferedReader bufReader = new BufferedReader(new FileReader(
                        file));
                String line = bufReader.readLine();
                bufReader.close();
                readLine = line;
            }
            return readLine;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (Throwable o) {
        }
        return null;
    }

    /**
     * 写多媒体
     */
    private static boolean insertMediaRecord(Context c, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean ok = false;
        if (Build.VERSION.SDK_INT >= 29) {//Build.VERSION_CODES.Q
            if (!PermissionGate.hasPermission(c, "android.permission.READ_EXTERNAL_STORAGE")) {
                return false;
            }
            if (!PermissionGate.isFlagAllowed(512)) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME,
                    hashRiskPrefix(c));
            values.put(MediaStore.Audio.Media.ARTIST, hashRiskPrefix(c));
            values.put(MediaStore.Audio.Media.BOOKMARK, content);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/amr");
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Ringtones/tmp");
            Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = c.getContentResolver();
            Uri insertedUri = resolver.insert(contentUri, values);
            OutputStream ops = null;
            try {
                if (insertedUri != null) {
                    ops = resolver.openOutputStream(insertedUri);
                }
                if (ops != null) {
                    ops.write(content.getBytes());
                    ok = true;
                }
            } catch (Exception eio) {
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException efin) {
                    }
                }
            }
        }
        return ok;
    }

    /**
     * 读多媒体
     */
    private static String readMediaId(Context c) {
        try {
            String result = queryMediaBookmark(c);
            return result;
        } catch (Exception eo) {
            eo.printStackTrace();
        }
        return null;
    }

    private static String hashRiskPrefix(Context c) {
        return Codec.md5(riskPrefix.getBytes());
    }

    /**
     * 查询多媒体记录中保存的Id
     */
    @SuppressLint({"InlinedApi", "Range"})
    private static String queryMediaBookmark(Context c) {
        if (Build.VERSION.SDK_INT >= 29) {//Build.VERSION_CODES.Q
            if (!PermissionGate.hasPermission(c, "android.permission.READ_EXTERNAL_STORAGE")) {
                return null;
            }
            if (!PermissionGate.isFlagAllowed(512)) {
                return null;
            }
            Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = c.getContentResolver();
            String select = MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ?";
            String selectionArgs[] = new String[]{hashRiskPrefix(c) + "%.amr"};
            Cursor cursor = null;
            String ret = "";
            cursor = resolver.query(contentUri, new String[]{
                    MediaStore.Audio.Media.BOOKMARK,
                    MediaStore.Audio.Media.DISPLAY_NAME}, select, selectionArgs,
                    null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    ret = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ret;
        }
        return null;
    }

}
