/*
 * Reads the SHA1-Digest-Manifest line from an APK's signature file. getSHA1Fingerprint first
 * checks that PackageManager can parse the archive, then unpacks META-INF into a working
 * directory. It tries CERT.RSA, CERT.SF and MANIFEST.MF by name, falls back to streaming the
 * leading entries, and finally scans the .SF file for the line. The working directory is the
 * static mUnZipDir, which is set once from the first APK's folder and shared by every later call.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class SignUtility {
	public final static int META_INF_SUFFIX_SF_SIGN = 1000;
	public final static int META_INF_SUFFIX_MF_SIGN = 1001;
	public final static int META_INF_SUFFIX_RSA_SIGN = 1002;
	/**
	 * Set only while empty, by getSHA1Fingerprint. The public path helpers therefore need that
	 * call to have run first, and every later APK reuses the first directory.
	 */
	private static String mUnZipDir;
	private final static String TAG = "SignUtility";
	private final static String UNZIP_META_INF_FILE = "UNZIP_META_INF";

	/**
	 * 获取apk的签名信息
	 */
	public static String getSHA1Fingerprint(Context ctx, File apkFile) {
		if (apkFile == null || TextUtils.isEmpty(apkFile.getAbsolutePath())) {
			return null;
		}
		if (TextUtils.isEmpty(mUnZipDir)) {
			// No separator joins the parent path and the suffix, so an APK in /a/b unpacks to
			// /a/bUNZIP_META_INF/, beside its folder rather than inside it. The trailing slash
			// lets helpers append names directly.
			mUnZipDir = apkFile.getParentFile().getAbsolutePath() + UNZIP_META_INF_FILE + "/";
		}

		boolean isAPKLegal = checkApkLegal(ctx, apkFile.getAbsolutePath());
		SuningLog.d("Alex", "-- getSHA1Fingerprint ---isAPKLegal-:" + isAPKLegal + " , mUnZipDir: " + mUnZipDir );
		String sha1Fingerprints = null;
		if (isAPKLegal) {
			sha1Fingerprints = readSha1DigestManifest(apkFile.getAbsolutePath());
		} 

		return sha1Fingerprints;
	}

	private static boolean checkApkLegal(Context ctx, String apkPath) {
		boolean legal = false;
		try {
			PackageManager pm = ctx.getPackageManager();
			// Legal only means a non-null parse result, and any exception counts as not legal.
			PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				legal = true;
			}
		} catch (Exception e) {
		}

		return legal;
	}

	private static String readSha1DigestManifest(String path) {
		String content = null;
		boolean succ = unZipMetaFile(path);
		if (succ) {
			content = readSha1DigestManifestBySF(path);
		}
		return content;
	}

	private static String readSha1DigestManifestBySF(String path) {
		// parseSpecValue gives an empty string when the file has no such line, and null only for a
		// null or empty path. So content may be empty rather than null.
		String content = parseSpecValue(getMetaInfSFPath(path), "SHA1-Digest-Manifest");

		if (content != null) {
			SuningLog.d("Alex-- content.replace-before-:" + content);
			// Drops the key but keeps the space after the colon. For example,
			// "SHA1-Digest-Manifest: abc=" becomes " abc=".
			content = content.replace("SHA1-Digest-Manifest:", "");
			SuningLog.d("Alex-- content.replace--after-:" + content);
		}
		return content;

	}

	/**
	 * 返回以指定内容开头的行
	 */
	private static String parseSpecValue(String path, String matchLine) {
		if (!TextUtils.isEmpty(path)) {
			File sourceFile = new File(path);
			FileInputStream fis = null;
			InputStreamReader isr = null;
			BufferedReader br = null;

			String result = "";
			String readLine = null;
			try {
				fis = new FileInputStream(sourceFile);
				isr = new InputStreamReader(fis);
				br = new BufferedReader(isr);
				while ((readLine = br.readLine()) != null) {
					if (readLine.startsWith(matchLine)) {
						result = readLine;
						break;
					}
				}
				SuningLog.d(result);
				return result;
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
			return result;
		}
		return null;
	}

	public static String getMetaInfSFPath(String path) {
		// Prefers the fixed CERT.SF name, and otherwise takes the first .SF file in the unpacked
		// folder. path is used only by that fallback, to check that the APK still exists.
		String sfPath = mUnZipDir + "META-INF/CERT.SF";
		File unZipfPathS = new File(sfPath);
		if (unZipfPathS.exists()) {
			return sfPath;
		} else {
			return getSpecSuffixFilePath(path, META_INF_SUFFIX_SF_SIGN);
		}
	}

	public static String getSpecSuffixFilePath(String apkPath, int suffixType) {
		File source = new File(apkPath);
		if (!source.exists()) {
			return null;
		}

		String suffixName = null;
		switch (suffixType) {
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
		// listFiles order is unspecified, so if several files share the suffix, the one returned
		// may vary.
		if (metaFile.isDirectory()) {
			File[] files = metaFile.listFiles();
			for (File file : files) {
				if (file == null) {
					continue;
				}

				if (file.getAbsolutePath().endsWith(suffixName)) {
					return file.getAbsolutePath();
				}
			}
		}

		return null;
	}

	/**
	 * 解压apk META-INF中的某文件
	 */
	private static boolean unZipMetaFile(String path) {

		File srcfile = new File(path);
		if (!srcfile.exists()) {
			return false;
		}

		boolean succ = false;
		// Tries the three named entries first. If any is missing or fails to copy, the whole
		// folder is redone by streaming the leading entries.
		succ = unZipMetaSpecFile(path, mUnZipDir);
		SuningLog.d("---readSha1Fingerprints--" + succ);
		if (!succ) {
			SuningLog.d("---readSha1Fingerprints-unzipMetaInf-");
			succ = unzipMetaInfAllFile(path, mUnZipDir);
		}

		return succ;
	}

	public static boolean unzipMetaInfAllFile(String filePath, String unZipDir) {

		HashSet<String> metaInfMap = new HashSet<String>();
		File source = new File(filePath);
		if (!source.exists()) {
			return false;
		}

		SuningLog.d("--unZipDir--:" + unZipDir);

		File unZipFile = new File(unZipDir);
		if (unZipFile.exists()) {
			FileUtil.delFolder(unZipDir);
		}

		unZipFile.mkdirs();

		ZipInputStream zis = null;
		BufferedOutputStream bos = null;
		try {
			zis = new ZipInputStream(new FileInputStream(source));
			ZipEntry ze;
			// The trailing separator stops the prefix test below from accepting a sibling such as
			// /x/dirOther for /x/dir.
			String unZipCanonicalPath = unZipFile.getCanonicalPath() + File.separator;

			// stops at the first directory or non META-INF entry
			while ((ze = zis.getNextEntry()) != null) {
				if (ze.isDirectory()) {
					break;
				}

				if (!ze.getName().startsWith("META-INF")) {
					break;
				}

				File target = new File(unZipDir, ze.getName());
				// Canonical paths resolve .. segments, so an entry like META-INF/../../x that
				// lands outside the folder aborts extraction. The IOException is turned into false
				// by the catch.
				if (!target.getCanonicalPath().startsWith(unZipCanonicalPath)) {
					zis.close();
					throw new IOException("Zip entry is outside of the target dir: " + ze.getName());
				}
				SuningLog.d("--target.getParentFile--:" + target.getParentFile().getAbsolutePath());
				if (!target.getParentFile().exists()) {
					target.getParentFile().mkdirs();
				}

				bos = new BufferedOutputStream(new FileOutputStream(target));
				byte[] read = new byte[10240];
				int count;
				while ((count = zis.read(read, 0, read.length)) != -1) {
					bos.write(read, 0, count);
				}
				bos.flush();
				bos.close();

				metaInfMap.add(ze.getName());
				// Stops after three distinct names. With MANIFEST.MF, CERT.SF and CERT.RSA first,
				// those three are kept; otherwise whichever three META-INF files come first are
				// kept.
				if (metaInfMap.size() == 3) {
					break;
				}

				zis.closeEntry();
			}

			zis.close();

			// Success only means no IOException was thrown. An archive whose first entry is a
			// directory or outside META-INF still returns true with nothing extracted.
			return true;
		} catch (IOException e) {
			SuningLog.e("SignUtility", e);
			return false;
		} finally {
			closeQuietly(bos);
			closeQuietly(zis);
		}
	}

	/**
	 * 解压apk META-INF中CERT.SF，MANIFEST.MF，CERT.RSA
	 */
	private static boolean unZipMetaSpecFile(String apkFilePath, String unZipDirectory) {

		String apkPath = apkFilePath;
		String unZipDir = unZipDirectory;

		File source = new File(apkPath);
		if (!source.exists()) {
			return false;
		}

		File unZipFile = new File(unZipDir);
		// An existing folder goes to FileUtil.delFolder instead of mkdirs. The per-file mkdirs
		// below creates whatever each copy needs.
		if (unZipFile.exists()) {
			FileUtil.delFolder(unZipDir);
		} else {
			unZipFile.mkdirs();
		}

		ArrayList<String> metaInfFileList = new ArrayList<String>();
		metaInfFileList.add("CERT.RSA");
		metaInfFileList.add("CERT.SF");
		metaInfFileList.add("MANIFEST.MF");

		for (String currentFileName : metaInfFileList) {
			InputStream inStream = null;
			FileOutputStream fs = null;
			try {
				// A missing entry returns false at once, which sends unZipMetaFile to the
				// streaming fallback.
				inStream = upZip(apkPath, "META-INF/" + currentFileName);
				if (inStream == null) {
					return false;
				}

				String unZipCurrentFilePath = unZipDir + "META-INF/" + currentFileName;
				File unZipCurrentFile = new File(unZipCurrentFilePath);
				if (unZipCurrentFile.exists()) {
					unZipCurrentFile.delete();
				}

				if (!unZipCurrentFile.getParentFile().exists()) {
					unZipCurrentFile.getParentFile().mkdirs();
				}

				fs = new FileOutputStream(unZipCurrentFilePath);
				int byteread;
				int bytesum = 0;
				byte[] buffer = new byte[1024];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
				inStream.close();
				fs.close();
			} catch (Exception e) {
				SuningLog.e("SignUtility", e);
				return false;
			} finally {
				closeQuietly(inStream);
				closeQuietly(fs);
			}
		}

		return true;
	}

	/**
	 * Opens and closes the archive on each call, copying the entry into a byte array so the
	 * returned stream still works after close. An absent entry name gives null.
	 */
	private static InputStream upZip(String zipPath, String srcEntry) throws Exception {
		ZipFile zipFile = new ZipFile(zipPath);
		try {
			final ZipEntry zipEntry = zipFile.getEntry(srcEntry);
			if (zipEntry != null) {
				InputStream in = zipFile.getInputStream(zipEntry);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return new ByteArrayInputStream(out.toByteArray());
			} else {
				return null;
			}
		} finally {
			zipFile.close();
		}
	}

	/**
	 * Logs and swallows close failures so cleanup in a finally block can't replace the method's
	 * result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				SuningLog.e(TAG, e);
			}
		}
	}
}
