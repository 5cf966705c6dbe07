/*
 * Extracts an APK's manifest digest. getSHA1Fingerprint first checks that the package manager can
 * parse the archive. It then copies signature files from the archive's META-INF folder into a
 * private unzip directory and reads the first "-Digest-Manifest" line of the .SF file, returning
 * the part after the colon. The unzip directory lives in a static field that getSHA1Fingerprint
 * fills on first use, and getMetaInfSFPath and getSpecSuffixFilePath build paths from it, so they
 * rely on that call having run first. Extraction tries three fixed entry names before falling back
 * to scanning every entry for .SF files.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.mobile.download.utils.DownloadUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Apk签名校验类
 *
 */
public class SignUtility {

    /**
     * Selector codes for getSpecSuffixFilePath: 1000 picks .SF, 1001 .MF and 1002 .RSA; any other
     * value leaves the suffix null, so that method returns null.
     */
    public static final int META_INF_SUFFIX_SF_SIGN = 1000;
    public static final int META_INF_SUFFIX_MF_SIGN = 1001;
    public static final int META_INF_SUFFIX_RSA_SIGN = 1002;
    private static final String TAG = "SignUtility";
    /**
     * 解压路径 私有文件名
     */
    private static final String UNZIP_META_INF_FILE = "UNZIP_META_INF";
    /**
     * Extraction root ending in a slash, built once from the download folder and reused by every
     * later call; paths below append "META-INF" to it directly.
     */
    private static String mUnZipDir;

    /**
     * Returns null when the path is empty, the archive can't be parsed, extraction fails or no .SF
     * file is found; a .SF file with no matching line yields an empty string instead.
     */
    public static String getSHA1Fingerprint(Context context, String apkPath){
    	  if (!TextUtils.isEmpty(apkPath)){
    		  
    		  //私有文件名
    		  if(TextUtils.isEmpty(mUnZipDir))
    		      mUnZipDir = DownloadUtil.getSoftwareFilePath(context) + UNZIP_META_INF_FILE + "/";
    		  
    		  // The package manager check runs before any extraction, so an archive it can't parse
    		  // never touches the unzip directory.
    		  boolean isAPKLegal = checkApkLegal(context, apkPath);
    		  SuningLog.d("Orin", "-- getSHA1Fingerprint ---isAPKLegal-:" + isAPKLegal);
    		  
    	      if (isAPKLegal){
                      return readSha1DigestManifest(apkPath);
    	      }
    	  }
    	  return null;
    }
    
    /**
     * 检查Apk是否合法
     * @param sourceApkPath
     * @return
     */
    private static boolean checkApkLegal(Context context, String sourceApkPath) {
        // Any exception from parsing is swallowed and counted as not legal; the check is only
        // whether a PackageInfo came back, whatever the flag asks it to collect.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(sourceApkPath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null)
                return true;
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Extraction must succeed first, because the .SF lookup only reads files already copied under
     * the unzip directory.
     */
    private static String readSha1DigestManifest(String sourceApkPath) {
    	boolean success = unZipMetaFile(sourceApkPath);
    	if (success){
    		        return readDigestManifestBySF(sourceApkPath);
    	}
    	return null;
    }

    private static String readDigestManifestBySF(String sourceApkPath) {
        String sfPath = getMetaInfSFPath(sourceApkPath);
        String content = parseDigestManifest(sfPath);
        if (content != null) {
            SuningLog.d("Orin-- content.replace-before-:" + content);
            //替换空格与换行
            content = content.trim().replaceAll("\\s*", "");
            if (!TextUtils.isEmpty(content)) {
                // After all whitespace is stripped, a line such as "SHA1-Digest-Manifest: abc="
                // becomes "SHA1-Digest-Manifest:abc=", which splits into two parts, and "abc=" is
                // returned; with any other part count the whole stripped line is kept.
                String[] digestManifest = content.split(":");
                if (digestManifest != null && digestManifest.length == 2) {
                    content = digestManifest[1];
                }
            }
            SuningLog.d("Orin-- content.replace--after-:" + content);
        }
        return content;
    }

    private static String parseDigestManifest(String sfPath) {
        if (!TextUtils.isEmpty(sfPath)) {
            File sourceFile = new File(sfPath);
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            // Starts empty, so a readable file without a matching line gives "" rather than null;
            // null is kept for an empty path.
            String resultStr = "";
            try {
                fis = new FileInputStream(sourceFile);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    // Matches any algorithm prefix, such as SHA1- or SHA-256-, but skips the
                    // Main-Attributes digest line, whose name also contains the searched text;
                    // only the first match is kept.
                    if (line.contains("-Digest-Manifest") && !line.contains("-Digest-Manifest-Main-Attributes")) {
                        resultStr = line;
                        break;
                    }
                }
                SuningLog.d(resultStr);
                return resultStr;
            } catch (FileNotFoundException e) {
                SuningLog.d("找不到指定文件");
            } catch (IOException e) {
                SuningLog.d("读取文件失败");
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (isr != null) {
                        isr.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    SuningLog.e(TAG, e);
                }
            }
            // Reached only when opening or reading failed before a match, so the result here is
            // the empty string.
            return resultStr;
        }
        return null;
    }


    /**
     * 获取解压的路径
     *
     * @param sourceApkPath
     * @return
     */
    public static String getMetaInfSFPath(String sourceApkPath) {
        // CERT.SF is the name unZipMetaSpecFile writes; when it is absent, for instance after the
        // fallback kept a differently named .SF, the directory is searched by suffix.
        String sfPath = mUnZipDir + "META-INF/CERT.SF";
        File unZipfPathS = new File(sfPath);
        if (unZipfPathS.exists()) {
            return sfPath;
        }
        return getSpecSuffixFilePath(sourceApkPath, META_INF_SUFFIX_SF_SIGN);
    }

    /**
     * 获取指定文件后缀的签名文件路径
     *
     * @param sourceApkPath
     * @param suffixSign
     * @return
     */
    public static String getSpecSuffixFilePath(String sourceApkPath,
                                               int suffixSign) {
        File sourceFile = new File(sourceApkPath);
        if (!sourceFile.exists()) {
            return null;
        }
        String suffixName = null;
        switch (suffixSign) {
            case META_INF_SUFFIX_SF_SIGN:
                suffixName = ".SF";
                break;
            case META_INF_SUFFIX_MF_SIGN:
                suffixName = ".MF";
                break;
            case META_INF_SUFFIX_RSA_SIGN:
                suffixName = ".RSA";
                break;
            default:
                break;
        }
        String metaPath = mUnZipDir + "META-INF";
        File metaFile = new File(metaPath);
        if (metaFile.isDirectory()) {
            // Returns the first listed file whose path ends with the suffix; listing order comes
            // from the file system, so with several .SF files the one chosen isn't fixed.
            for (File file : metaFile.listFiles()) {
                if (file != null && suffixName != null) {
                    if (file.getAbsolutePath().endsWith(suffixName)) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 解压Meta文件
     *
     * @param sourceApkPath
     * @return true 表示解压成功
     */
    private static boolean unZipMetaFile(String sourceApkPath) {
        File sourceFile = new File(sourceApkPath);
        if (!sourceFile.exists()) {
            return false;
        }
        // Tries the three fixed entry names first; if any is missing or copying fails, it falls
        // back to extracting every .SF entry under META-INF.
        boolean readSha1Fingerprints = unZipMetaSpecFile(sourceApkPath,
                mUnZipDir);
        SuningLog.d("---readSha1Fingerprints--" + readSha1Fingerprints);
        if (!readSha1Fingerprints) {
            // 不能解压指定的 Meta文件就解压 全部文件试试 看能不能读取sha1
            SuningLog.d("---readSha1Fingerprints-unzipMetaInf-");
            readSha1Fingerprints = unzipMetaInfAllFile(sourceApkPath, mUnZipDir);
        }
        return readSha1Fingerprints;
    }

    /**
     * 解压MetaInf 下的 .SF 文件
     *
     * @param sourceApkPath Apk原始路径
     * @param unZipDirPath
     * @return true 表示解压成功
     */
    public static boolean unzipMetaInfAllFile(String sourceApkPath,
                                              String unZipDirPath) {
        File sourceFile = new File(sourceApkPath);
        if (!sourceFile.exists()) {
            return false;
        }
        SuningLog.d("--unZipDir--:" + unZipDirPath);
        File unZipDir = new File(unZipDirPath);
        // The target directory is cleared and recreated so files from an earlier APK can't be
        // picked up by the suffix search.
        if (unZipDir.exists())
            FileUtil.delFolder(unZipDirPath);
        unZipDir.mkdirs();

        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        try {
            zis = new ZipInputStream(new FileInputStream(
                    sourceFile));
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                // 需要过滤掉类似于../../../这类路径
                if (ze.getName().contains("../")) {
                    continue;
                }

                // Only non-directory entries named under META-INF and ending in .SF are written;
                // every other entry is skipped without its data being read.
                if (ze.isDirectory() || !ze.getName().startsWith("META-INF"))
                    continue;

                if (!ze.getName().endsWith(".SF")) {
                    continue;
                }

                // The entry name keeps its META-INF/ prefix, so the file lands at
                // unZipDirPath/META-INF/NAME.SF, where getSpecSuffixFilePath looks.
                File target = new File(unZipDirPath, ze.getName());
                SuningLog.d("--target.getParentFile--:" + target.getParentFile().getAbsolutePath());
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                bos = new BufferedOutputStream(
                        new FileOutputStream(target));
                int read = 0;
                byte[] buffer = new byte[1024 * 10];
                // Reading a ZipInputStream returns -1 at the end of the current entry, so this
                // loop copies one entry only.
                while ((read = zis.read(buffer, 0, buffer.length)) != -1) {
                    bos.write(buffer, 0, read);
                }
                bos.flush();
                bos.close();
                zis.closeEntry();
            }
            zis.close();
            // Returns true even when no .SF entry was present; the absence then shows up later as
            // a null path.
            return true;
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            return false;
        } finally {
            closeQuietly(bos);
            closeQuietly(zis);
        }
    }

    /**
     * 解压指定文件
     *
     * @param sourceApk
     * @param unZipDir
     * @return true 表示解压成功
     */
    private static boolean unZipMetaSpecFile(String sourceApk, String unZipDir) {
        File sourceFile = new File(sourceApk);
        if (!sourceFile.exists()) {
            return false;
        }
        File unZipDirFile = new File(unZipDir);
        // An existing directory is deleted here; the parent folders of each copied file are
        // created below with mkdirs.
        if (unZipDirFile.exists()) {
            FileUtil.delFolder(unZipDir);
        } else {
            unZipDirFile.mkdirs();
        }
        List<String> metaInfFileList = new ArrayList<>();
        metaInfFileList.add("CERT.RSA");
        metaInfFileList.add("CERT.SF");
        metaInfFileList.add("MANIFEST.MF");
        for (String currentFileName : metaInfFileList) {
            InputStream inStream = null;
            FileOutputStream fs = null;
            try {
                // upZip returns null for a missing entry, which ends the whole method with false
                // so the caller runs the full scan; files already copied stay on disk.
                inStream = upZip(sourceApk,
                        "META-INF/" + currentFileName);
                if (inStream == null)
                    return false;
                String unZipCurrentFilePath = unZipDir + "META-INF/" + currentFileName;
                // 创建解压文件对象，如果已存在相关文件则删掉
                File unZipCurrentFile = new File(unZipCurrentFilePath);
                if (unZipCurrentFile.exists()) {
                    unZipCurrentFile.delete();
                }
                if (!unZipCurrentFile.getParentFile().exists())
                    unZipCurrentFile.getParentFile().mkdirs();
                fs = new FileOutputStream(unZipCurrentFilePath);
                int byteread = 0; // 读取的字节数
                byte[] buffer = new byte[1024];
                int bytesum = 0;
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                inStream.close();
                fs.close();
            } catch (Exception e) {
                SuningLog.e(TAG, e);
                return false;
            } finally {
                // These cover the failure path; on success the streams were already closed above
                // and close is called on them again.
                closeQuietly(inStream);
                closeQuietly(fs);
            }
        }
        return true;
    }

    /**
     * Returns a stream whose close also closes the ZipFile, so the caller releases both with one
     * close; when the entry is absent, the ZipFile is closed at once and null is returned.
     */
    private static InputStream upZip(String zipFilePath, String fileName)
            throws Exception {
        final ZipFile zipFile = new ZipFile(zipFilePath);
        ZipEntry zipEntry = zipFile.getEntry(fileName);
        if (zipEntry != null) {
            return new FilterInputStream(zipFile.getInputStream(zipEntry)) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        zipFile.close();
                    }
                }
            };
        }
        zipFile.close();
        return null;
    }

    /**
     * Used in finally blocks so that a failed close is only logged and never replaces the method's
     * result or exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SuningLog.e(TAG, e);
            }
        }
    }


}
