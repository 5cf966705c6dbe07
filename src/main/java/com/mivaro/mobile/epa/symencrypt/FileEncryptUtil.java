/*
 * Encrypts bytes into a file on external storage and decrypts encrypted assets back into bytes or
 * streams, with the key string turned into a Cipher by PBEWithSHAAndAES.createCipher in
 * ENCRYPT_MODE or DECRYPT_MODE. The two encrypt methods check the arguments, then the write
 * permission, then the storage state, and then copy the source through a CipherOutputStream in
 * 1024-byte chunks. Decryption wraps an asset stream in a CipherInputStream:
 * decryptFileFormAsset2InputStream returns that stream, decryptFileFormAsset drains it into a byte
 * array, and the Old pair decrypt fully before rewrapping the bytes. Every method first offers its
 * call to PatchProxy and returns the proxy's result whenever isSupported is true. Failures are
 * logged through LogUtil2 and turned into false or null, while Throwables that are not Exceptions
 * still propagate.
 */
package com.mivaro.mobile.epa.symencrypt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.symencrypt.codec.LogUtil2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public class FileEncryptUtil {
  private static final String TAG = "FileEncrypt";
  /**
   * Static hook handed to every PatchProxy.proxy call in this class; each method runs its own body
   * only when the returned PatchProxyResult reports isSupported as false.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Encrypts an asset into a file under external storage and returns true once every chunk has
   * been written and the streams have been closed, or false on bad arguments, missing permission,
   * unmounted storage or any Exception during the copy.
   */
  public static boolean encryptFileFormAsset(Context context, String keySourceString, String fileSourcePath, String dirPath, String fileName) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, keySourceString, fileSourcePath, dirPath, fileName}, null, changeQuickRedirect, true, 17518, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    } else if (context == null || TextUtils.isEmpty(fileSourcePath) || TextUtils.isEmpty(keySourceString) || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
      LogUtil2.logInfo(TAG, "参数不合法");
      return false;
    } else if (!hasSDWritePermissions(context)) {
      LogUtil2.logInfo(TAG, "无权限");
      return false;
    } else if (!isExternalStorageWritable()) {
      LogUtil2.logInfo(TAG, "无SD");
      return false;
    } else {
      InputStream inputStream = null;
      FileOutputStream os = null;
      CipherOutputStream cos = null;
      try {
        // The asset is opened before the destination file exists, so a missing asset fails before
        // anything is created on storage.
        inputStream = context.getResources().getAssets().open(fileSourcePath);
        // The root and dirPath are joined by plain string concatenation, so dirPath needs its own
        // leading separator: with root R, "/a" gives R/a, while "a" gives Ra.
        File destFile = new File(Environment.getExternalStorageDirectory() + dirPath, fileName);
        LogUtil2.logInfo(TAG, "destFile:" + destFile.getPath());
        File parentFile = destFile.getParentFile();
        // The result of mkdirs is not checked; if the folders cannot be made, opening the
        // FileOutputStream below throws and the method returns false.
        if (!parentFile.exists()) {
          parentFile.mkdirs();
        }
        if (!destFile.exists()) {
          // An existing file is kept here, but the FileOutputStream opened next is not in append
          // mode, so its old content is replaced.
          destFile.createNewFile();
        }
        os = new FileOutputStream(destFile);
        // If createCipher throws, os is already open while cos is still null, so the Exception
        // branch closes only os and the input.
        cos = new CipherOutputStream(os, PBEWithSHAAndAES.createCipher(Cipher.ENCRYPT_MODE, keySourceString));
        byte[] buffer = new byte[1024];
        // Reads until read returns -1; a 2500-byte asset goes through as chunks of 1024, 1024 and
        // 452 bytes, and each chunk is logged before it is written.
        while (true) {
          int r = inputStream.read(buffer);
          if (r < 0) {
            break;
          }
          LogUtil2.logInfo(TAG, "r:" + r);
          cos.write(buffer, 0, r);
          cos.flush();
        }
        // Closing cos also closes os, so the second close below repeats a close on an already
        // closed FileOutputStream. A failed close is only logged.
        try {
          cos.close();
        } catch (IOException e) {
          LogUtil2.logError(e);
        }
        try {
          os.close();
        } catch (IOException e) {
          LogUtil2.logError(e);
        }
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        return true;
      } catch (FileNotFoundException e) {
        LogUtil2.logError(e);
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
            return false;
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
            return false;
          }
        } else {
          return false;
        }
      } catch (IOException e) {
        LogUtil2.logError(e);
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
            return false;
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
            return false;
          }
        } else {
          return false;
        }
      } catch (Exception e) {
        LogUtil2.logError(e);
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
            return false;
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
            return false;
          }
        } else {
          return false;
        }
      } catch (Throwable th) {
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        throw th;
      }
    }
  }

  /**
   * Same flow as encryptFileFormAsset, but reads from a stream the caller supplies; once the
   * checks pass, this method closes that stream on every path, so the caller must not reuse it.
   */
  public static boolean encryptFileFormStream(Context context, String keySourceString, InputStream inputStream, String dirPath, String fileName) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, keySourceString, inputStream, dirPath, fileName}, null, changeQuickRedirect, true, 17519, new Class[]{Context.class, String.class, InputStream.class, String.class, String.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    } else if (context == null || inputStream == null || TextUtils.isEmpty(keySourceString) || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
      LogUtil2.logInfo(TAG, "参数不合法");
      return false;
    } else if (!hasSDWritePermissions(context)) {
      LogUtil2.logInfo(TAG, "无权限");
      return false;
    } else if (!isExternalStorageWritable()) {
      LogUtil2.logInfo(TAG, "无SD");
      return false;
    } else {
      FileOutputStream os = null;
      CipherOutputStream cos = null;
      try {
        File destFile = new File(Environment.getExternalStorageDirectory() + dirPath, fileName);
        LogUtil2.logInfo(TAG, "destFile:" + destFile.getPath());
        File parentFile = destFile.getParentFile();
        if (!parentFile.exists()) {
          parentFile.mkdirs();
        }
        if (!destFile.exists()) {
          destFile.createNewFile();
        }
        os = new FileOutputStream(destFile);
        cos = new CipherOutputStream(os, PBEWithSHAAndAES.createCipher(Cipher.ENCRYPT_MODE, keySourceString));
        byte[] buffer = new byte[1024];
        while (true) {
          int r = inputStream.read(buffer);
          if (r < 0) {
            break;
          }
          LogUtil2.logInfo(TAG, "r:" + r);
          cos.write(buffer, 0, r);
          cos.flush();
        }
        // The cipher stream is closed first so its final block reaches the file
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        // The caller's stream is closed here on success, and the catch branches below close it on
        // failure as well.
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        return true;
      } catch (FileNotFoundException e) {
        LogUtil2.logError(e);
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
            return false;
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
            return false;
          }
        } else {
          return false;
        }
      } catch (IOException e) {
        LogUtil2.logError(e);
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
            return false;
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
            return false;
          }
        } else {
          return false;
        }
      } catch (Exception e) {
        LogUtil2.logError(e);
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
            return false;
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
            return false;
          }
        } else {
          return false;
        }
      } catch (Throwable th) {
        if (cos != null) {
          try {
            cos.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        throw th;
      }
    }
  }

  /**
   * Decrypts a whole asset into memory and returns the plaintext bytes, or null when the arguments
   * are invalid or any Exception occurs before the read completes.
   */
  private static byte[] decryptFileFormAssetOld(Context context, String keySourceString, String fileSourcePath) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, keySourceString, fileSourcePath}, null, changeQuickRedirect, true, 17520, new Class[]{Context.class, String.class, String.class}, byte[].class);
    if (proxyResult.isSupported) {
      return (byte[]) proxyResult.result;
    } else if (context == null || TextUtils.isEmpty(fileSourcePath) || TextUtils.isEmpty(keySourceString)) {
      LogUtil2.logInfo(TAG, "参数不合法");
      return null;
    } else {
      ByteArrayOutputStream os = null;
      InputStream inputStream = null;
      CipherInputStream cis = null;
      // Stays null unless the read loop finishes, so every catch branch returns null.
      byte[] result = null;
      try {
        inputStream = context.getResources().getAssets().open(fileSourcePath);
        os = new ByteArrayOutputStream();
        // The asset stream is opened before the cipher is built, and decryption happens inside
        // each cis.read call.
        cis = new CipherInputStream(inputStream, PBEWithSHAAndAES.createCipher(Cipher.DECRYPT_MODE, keySourceString));
        byte[] buffer = new byte[1024];
        while (true) {
          int r = cis.read(buffer);
          // This loop stops at the first read that returns zero or a negative count, whereas the
          // other loops in this class stop only on a negative count.
          if (r <= 0) {
            break;
          }
          os.write(buffer, 0, r);
          os.flush();
        }
        // The result is taken before the closes, and the closes only log their failures, so a
        // failure while closing does not discard the result.
        result = os.toByteArray();
        if (cis != null) {
          try {
            cis.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
      } catch (IOException e) {
        LogUtil2.logError(e);
        if (cis != null) {
          try {
            cis.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
      } catch (Exception e) {
        LogUtil2.logError(e);
        if (cis != null) {
          try {
            cis.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException closeException) {
            LogUtil2.logError(closeException);
          }
        }
      } catch (Throwable th) {
        if (cis != null) {
          try {
            cis.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {
            LogUtil2.logError(e);
          }
        }
        throw th;
      }
      return result;
    }
  }

  /**
   * Decrypts fully through decryptFileFormAssetOld and rewraps the bytes, so the result is null
   * both on failure and when the decrypted content is empty.
   */
  private static InputStream decryptFileFormAsset2InputStreamOld(Context context, String keySourceString, String fileSourcePath) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, keySourceString, fileSourcePath}, null, changeQuickRedirect, true, 17521, new Class[]{Context.class, String.class, String.class}, InputStream.class);
    if (proxyResult.isSupported) {
      return (InputStream) proxyResult.result;
    }
    return byte2InputStream(decryptFileFormAssetOld(context, keySourceString, fileSourcePath));
  }

  /**
   * Decrypts an asset into a byte array by draining the stream from
   * decryptFileFormAsset2InputStream; returns null when that stream cannot be created or any
   * Exception occurs during the read.
   */
  public static byte[] decryptFileFormAsset(Context context, String keySourceString, String fileSourcePath) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, keySourceString, fileSourcePath}, null, changeQuickRedirect, true, 17522, new Class[]{Context.class, String.class, String.class}, byte[].class);
    if (proxyResult.isSupported) {
      return (byte[]) proxyResult.result;
    }
    byte[] result = null;
    InputStream cis = decryptFileFormAsset2InputStream(context, keySourceString, fileSourcePath);
    // A null stream means invalid arguments or a failed open or cipher setup, and these have
    // already been logged.
    if (cis == null) {
      return null;
    }
    ByteArrayOutputStream os = null;
    try {
      os = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      while (true) {
        // Each read pulls at most 1024 decrypted bytes from the cipher stream, which reads and
        // decrypts the asset on demand; the loop ends when read returns -1.
        int r = cis.read(buffer);
        if (r < 0) {
          break;
        }
        LogUtil2.logInfo(TAG, "dr:" + r);
        os.write(buffer, 0, r);
        os.flush();
      }
      // Set only after the whole stream has been read, so the catch branches leave result as null.
      result = os.toByteArray();
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          LogUtil2.logError(e);
        }
      }
    } catch (IOException e) {
      LogUtil2.logError(e);
      if (os != null) {
        try {
          os.close();
        } catch (IOException closeException) {
          LogUtil2.logError(closeException);
        }
      }
    } catch (Exception e) {
      LogUtil2.logError(e);
      if (os != null) {
        try {
          os.close();
        } catch (IOException closeException) {
          LogUtil2.logError(closeException);
        }
      }
    } catch (Throwable th) {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          LogUtil2.logError(e);
        }
      }
      if (cis != null) {
        try {
          cis.close();
        } catch (IOException e) {
          LogUtil2.logError(e);
        }
      }
      throw th;
    }
    // cis is closed here both after a successful read and after a caught Exception, since those
    // branches fall through to this point.
    if (cis != null) {
      try {
        cis.close();
      } catch (IOException e) {
        LogUtil2.logError(e);
      }
    }
    return result;
  }

  /**
   * Returns an open CipherInputStream over the asset, or null on invalid arguments or a failed
   * open or cipher setup. The caller owns the stream and must close it, and because decryption
   * happens only as the caller reads, a mismatched key is not detected here.
   */
  public static InputStream decryptFileFormAsset2InputStream(Context context, String keySourceString, String fileSourcePath) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, keySourceString, fileSourcePath}, null, changeQuickRedirect, true, 17523, new Class[]{Context.class, String.class, String.class}, InputStream.class);
    if (proxyResult.isSupported) {
      return (InputStream) proxyResult.result;
    } else if (context == null || TextUtils.isEmpty(fileSourcePath) || TextUtils.isEmpty(keySourceString)) {
      LogUtil2.logInfo(TAG, "参数不合法");
      return null;
    } else {
      CipherInputStream cis = null;
      try {
        // The asset is opened before createCipher runs, because Java evaluates the constructor
        // arguments left to right.
        cis = new CipherInputStream(context.getResources().getAssets().open(fileSourcePath), PBEWithSHAAndAES.createCipher(Cipher.DECRYPT_MODE, keySourceString));
      } catch (IOException e) {
        LogUtil2.logError(e);
      } catch (Exception e) {
        LogUtil2.logError(e);
      }
      return cis;
    }
  }

  /**
   * Wraps bytes in a ByteArrayInputStream, mapping both null and a zero-length array to null, so
   * an empty plaintext looks the same as a failed decryption.
   */
  private static final InputStream byte2InputStream(byte[] buf) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 17524, new Class[]{byte[].class}, InputStream.class);
    if (proxyResult.isSupported) {
      return (InputStream) proxyResult.result;
    } else if (buf == null || buf.length == 0) {
      return null;
    } else {
      return new ByteArrayInputStream(buf);
    }
  }

  /**
   * True only when the storage state is "mounted", the value of Environment.MEDIA_MOUNTED;
   * read-only and every other state, or an exception, give false.
   */
  private static boolean isExternalStorageWritable() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17525, new Class[0], Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    try {
      if ("mounted".equals(Environment.getExternalStorageState())) {
        return true;
      }
      return false;
    } catch (Exception e) {
      LogUtil2.logError(e);
      return false;
    }
  }

  /**
   * Reports whether WRITE_EXTERNAL_STORAGE is held, and this is the gate both encrypt methods pass
   * before writing.
   */
  private static boolean hasSDWritePermissions(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17526, new Class[]{Context.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    } else if (Build.VERSION.SDK_INT < 23) {
      return true;
    } else {
      try {
        // Any result other than PERMISSION_GRANTED counts as no permission.
        if (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
          return true;
        }
        return false;
      } catch (Exception e) {
        LogUtil2.logError(e);
        return false;
      }
    }
  }
}
