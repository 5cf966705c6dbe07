/*
 * Zips the app's `.log` files and sends them to a remote storage endpoint in one signed HTTP PUT.
 * `upload()` first checks that the network is up and that more than 5 seconds have passed since
 * the last successful upload. It then runs the rest on `ThreadPool2`: `hasEnoughLogs` compares the
 * log directory size with `MAAGlobal.logFileUpSize`, `ZipUtil` builds the archive, and
 * `uploadFile` streams it as a multipart body to a URL signed with HMAC-SHA1. `hasEnoughLogs`,
 * `sign` and `uploadFile` all write the shared `lastMessage`, and `upload()` passes it to the
 * listener. `context` must be assigned before `upload()` is called.
 */
package com.mivaro.maa.config;

import android.content.Context;
import android.util.Base64;

import com.mivaro.maa.MAAApi;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.util.AppInfo2;
import com.mivaro.maa.util.PrefsUtil;
import com.mivaro.maa.util.ZipUtil;
import com.mivaro.maa.log.SumasLog;
import com.mivaro.maa.thread.ThreadPool2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OssUploader {
	/**
	 * Must be set before `upload()`; it gives the log directory, the stored last-upload time and
	 * the package and version parts of the zip name.
	 */
	public Context context;
	/**
	 * Goes into the zip name unchanged, so the empty default gives two underscores in a row before
	 * the timestamp.
	 */
	public String userId ="";
	private static OssUploader instance;
	private String ossEndpoint = " https://ossup.example";
	/**
	 * This field and the next two stay empty here, but `sign()` still places them in the string to
	 * sign, so the server has to build its string from the same empty values.
	 */
	private String contentMd5 = "";
	private String contentType = "";
	private String canonicalHeaders="";
	/**
	 * First path segment after the endpoint; `remoteDir` plus the file name make up the signed
	 * resource path.
	 */
	public String bucket = "62445D445C445D435D43";
	public String remoteDir = "5C445D435D435B445E446343";//上传的remotedir
	/**
	 * Its UTF-8 bytes are used as is for the HMAC key, and `accessKeyId` goes into the query
	 * unchanged.
	 */
	public String secretKey = "6241585F4D1E28F120574149628F278C6115BED6813EC464EAF57552A8571DF8B0E23739C55C9589699A3FB3C000EC1B38F12C5D023B52F2";
	public String accessKeyId = "603F70856420E83DC165C6315B7E502412D7898D4A6E7B4AA0E220B79D4494DA";
	private static final String LINE_END = "\r\n";//常量
	private static final String PREFIX = "--";//常量
	/**
	 * The same string must appear in the Content-Type header and in every part line of the body,
	 * or the server cannot split the parts.
	 */
	private static final String BOUNDARY = "---------7d4a6d158c9";
	/**
	 * Holds the outcome text last written by `hasEnoughLogs`, `sign` or `uploadFile`; the listener
	 * receives whatever was written last.
	 */
	private  String lastMessage;
	/**
	 * Overwritten from preferences on every `upload()` call, so the stored value is the only
	 * source of truth.
	 */
	long lastUploadTime=0;
	public static boolean uploading = false;
	/**
	 * Set once GlobalContext has handed the uploader its context; log upload runs only after that.
	 */
	public static boolean initialized = false;

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static OssUploader getInstance() {
		if (instance == null) {
			synchronized (OssUploader.class) {
				if (instance == null) {
					instance = new OssUploader();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns at once and reports through the listener, either synchronously when refused or later
	 * from the pool thread.
	 */
	public final void upload(final MAAApi.MaaUploadListener listener) {
		if (!AppInfo2.isNetworkAvailable(context)) {
			if (listener != null) {
				listener.onStatus(false, "无网不执行上传");
			}
			return;
		}
		// Only a successful upload stores this key, so failed attempts do not start the 5-second
		// wait; the `0L` default lets the first call through.
		lastUploadTime = (Long)PrefsUtil.get(context, "loglastuptime", 0L);
		// `Math.abs` also refuses when the clock went back by up to 5 s. Example: stored 1,000,000
		// ms and now 1,003,000 ms gives a 3,000 ms difference, which is ≤ 5,000, so the call is
		// refused.
		if (Math.abs(System.currentTimeMillis() - lastUploadTime) <= 5 * 1000) {
			SumasLog.warn("OSSUploadClient", "interval time too short");
			if (listener != null) {
				listener.onStatus(false, "upload interval time too short,please later");
			}
			return;
		}
		ThreadPool2.getInstance();
		ThreadPool2.execute(new Runnable() {
			@Override
			public void run() {
				// A null directory is handled by `hasEnoughLogs`, which returns false for it.
				File f = context.getExternalFilesDir("maa");
				if (hasEnoughLogs(f)) {
					List<File> fList = new ArrayList<File>();
					// Only top-level `.log` files are collected, while the size check before it
					// counted every file in the directory.
					File[] files = f.listFiles();
					for (File file : files) {
						if (file.getName().endsWith(".log")) {
							fList.add(file);
						}
					}
					// With package `p`, version `1.0`, empty `userId` and time 20160101000000,
					// this gives `sncronet_p_1.0__20160101000000.zip`.
					String zipName = "sncronet_" + context.getPackageName() + "_" + AppInfo2.getVersionName(context) + "_" + userId + "_" + formatTimestamp() + ".zip";
					File zipF = new File(context.getExternalFilesDir("maa"), zipName);
					SumasLog.debugFormat("OSSUploadClient","uploadFile:%s", zipName);
					// The zip is written into the same directory it reads from; it has no `.log`
					// suffix, so a later run will not pick it up.
					ZipUtil.zip(fList, zipF);
					if (uploadFile(zipF)) {
						long uploadtime = System.currentTimeMillis();
						PrefsUtil.put(context, "loglastuptime", uploadtime);
						// Deletes the .log files that went into the zip, except sncronet_1.log.
						for (File file : fList) {
							if (!file.getName().equals("sncronet_1.log")) {
								file.delete();
							}
						}
						if (listener != null) {
							listener.onStatus(true,  lastMessage);
						}
						
					} else {
						if (listener != null) {
							listener.onStatus(false, "fail:" +  lastMessage);
						}
					}
					// The zip is removed whatever the outcome, while the `.log` files are kept
					// after a failure so the next call zips them again.
					zipF.delete();
				}else{
					if (listener != null) {
						// Here `lastMessage` is the reason set by `hasEnoughLogs`, or an older
						// value if the directory was null or missing.
						listener.onStatus(false,  lastMessage);
					}
				}
			}
		});
	}

	/**
	 * Returns true only for HTTP 201. On every path `lastMessage` is set, to the response body,
	 * the status code or the exception text.
	 */
	public final boolean uploadFile(File file) {
		DataOutputStream reqStream = null;
		DataInputStream in = null;
		try {
			String fileName = file.getName();
			String resource = "/" + remoteDir + "/" + fileName;
			String serverUrl = ossEndpoint + "/" + bucket + resource;
			// Seconds since the epoch plus 900. Example: 2,000,000 ms gives 2000 + 900 = "2900";
			// the same string is signed, sent in the query and sent as a header.
			String expires = (System.currentTimeMillis() / 1000 + 60 * 15) + "";//15 min
			String signature = sign("PUT",contentMd5, contentType, expires, canonicalHeaders, resource);
			// `sign` has already URL-encoded the signature, so it is appended without further
			// escaping.
			String params = "?SDOSSAccessKeyId=" + accessKeyId
					+ "&Expires=" + expires
					+ "&Signature=" + signature;
			String requestUrl = serverUrl + params;
			// 统一资源
			URL url = new URL(requestUrl);
			// 连接类的父类，抽象类
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url
					.openConnection();
			// 设置是否从httpUrlConnection读入，默认情况下是true;
			httpUrlConnection.setDoInput(true);
			// 设置是否向httpUrlConnection输出
			httpUrlConnection.setDoOutput(true);
			// 不使用缓存
			httpUrlConnection.setUseCaches(false);
			// 设定请求的方法，默认是GET
			httpUrlConnection.setRequestMethod("PUT");
            httpUrlConnection.setInstanceFollowRedirects(true);

			// 设置连接超时
			httpUrlConnection.setConnectTimeout(20 * 1000);
			// 设置读取超时
			httpUrlConnection.setReadTimeout(30 * 1000);
			// 设置一些通用的请求属性
			httpUrlConnection.setRequestProperty("Connection", "keep-alive");
			httpUrlConnection.setRequestProperty("Charsert", "UTF-8");
			httpUrlConnection.setRequestProperty("Expires", expires); //刚刚创建签名时的过期时间
			httpUrlConnection.setRequestProperty("CanonicalizedSDOSSHeaders",canonicalHeaders); //空
			httpUrlConnection.setRequestProperty("CanonicalizedResource",resource); //刚刚创建签名时的资源路径
			// 设置边界
			httpUrlConnection.setRequestProperty("Content-Type","multipart/form-data; boundary=" + BOUNDARY);//为了上传文件

            // 把文件包装并且上传
			reqStream = new DataOutputStream(httpUrlConnection.getOutputStream());
			// 定义最后数据分隔线，用来标识整个请求的发送结束
			byte[] endData = (LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			//定义数据分隔线  
			String head = PREFIX + BOUNDARY  + LINE_END;
			//成员变量的名字为：file，文件名字为:fileName
			String fileFormContent = "Content-Disposition: form-data;name=\"file\";filename=\"" + fileName + "\"" + LINE_END;
			// This local string shadows the field: the part declares `application/octet-stream`,
			// while the signature used the empty field.
			String contentType = "Content-Type:application/octet-stream" + LINE_END + LINE_END;
			// The body order is boundary line, part headers, blank line, raw file bytes, CRLF,
			// then the closing boundary with trailing dashes.
			reqStream.write((head + fileFormContent + contentType).getBytes());
			in =  new DataInputStream(new FileInputStream(file));
			int bytes = 0;
			byte[] bufferOut = new byte[1024];
			// Copies the file 1 KB at a time, so the whole zip is never held in memory.
			while ((bytes = in.read(bufferOut)) != -1) {
				reqStream.write(bufferOut, 0, bytes);
			}
			reqStream.write(LINE_END.getBytes());
			in.close();
			// 写上结尾标识  
			reqStream.write(endData);
			reqStream.flush();
			// Closing the output finishes the request body before `getResponseCode()` reads the
			// reply.
			reqStream.close();

            //服务器返回信息
            if (httpUrlConnection.getResponseCode() == 201) {
                // Reached only for status 201; any other code, including 200, takes the failure
                // branch.
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                StringBuilder buffer = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                reader.close();
                // The trimmed response text becomes the message handed to the listener on success.
                lastMessage = buffer.toString().trim();
                SumasLog.debug("OSSUploadClient", "文件上传成功！ " + lastMessage);
                return true;
            } else {
                lastMessage = "错误码：" + httpUrlConnection.getResponseCode();
                SumasLog.debug("OSSUploadClient","文件上传失败！ " + lastMessage);
                return false;
            }
		}catch (Exception e) {
            // Catches failures such as the 20 s connect timeout or the 30 s read timeout and turns
            // them into a false result.
            SumasLog.error("OSSUploadClient", "文件上传失败："+e.toString());
			lastMessage = "文件上传失败：" + e.toString();
			return false;
		} finally {
			// The streams may already be closed or still null at this point, and `closeQuietly`
			// accepts both.
			closeQuietly(in);
			closeQuietly(reqStream);
		}
	}

	/**
	 * Ignores null and swallows any exception from `close()`, so cleanup never hides the method's
	 * result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	/*
	 * @param httpVerb HTTP方法： PUT, GET, DELETE等 （大写*）
	 * @param contentMd5 文件md5值
	 * @param contentType 文件类型
	 * @param expires 使用unix-time表示的过期时间
	 * @param canonicalizedSDOSSHeaders SDOSS头
	 * @param canonicalizedResource 请求资源路径
	 * @return Signature 返回URL编码后的Signature
	 */
	private String sign(String httpVerb,String contentMd5, String contentType, String expires, String canonicalizedSDOSSHeaders, String canonicalizedResource) {
		// Returns null if signing throws, after setting `lastMessage`. Example: PUT with expires
		// 2900 signs `"PUT\n\n\n2900\n/<remoteDir>/x.zip"`; the empty headers string sits right
		// before the resource with no newline between them.
		String signature = null;
		try {
			String stringToSign = httpVerb + "\n" + contentMd5 + "\n" + contentType + "\n" + expires + "\n" + canonicalizedSDOSSHeaders + canonicalizedResource;
			byte[] stringByte = stringToSign.getBytes("UTF-8");
			byte[] keyByte = secretKey.getBytes("UTF-8");
			SecretKeySpec signKey = new SecretKeySpec(keyByte, "HmacSHA1");
			Mac mac = Mac.getInstance(signKey.getAlgorithm());
			mac.init(signKey);
			// `NO_WRAP` keeps the Base64 text on one line, and the next line escapes its `+`, `/`
			// and `=` for use in the query.
			signature = new String(Base64.encode(mac.doFinal(stringByte), Base64.NO_WRAP), "UTF-8");//不换行
			signature = URLEncoder.encode(signature, "UTF-8");
		}catch (Exception e) {
			SumasLog.error("OSSUploadClient", "getSignature fail:"+e.toString());
			
			lastMessage = "签名失败";
		}

		return signature;
	}

	/**
	 * Returns false without setting `lastMessage` when the directory is null, missing or not a
	 * directory. A size at or above the threshold returns true and leaves `lastMessage` unchanged.
	 */
	public final boolean hasEnoughLogs(File dir) {
		try {
			if (dir != null && dir.exists() && dir.isDirectory()) {
				long size = directorySizeKb(dir);
				// Compares whole kilobytes with `MAAGlobal.logFileUpSize`. Example: 5,000 bytes
				// becomes 4 KB, which is refused when the threshold is 10.
				boolean yn = size >= MAAGlobal.logFileUpSize;
				if (!yn) {
					if (size == 0) {
						 lastMessage = "无上传文件";
					}else{
						 lastMessage = "文件小于" + MAAGlobal.logFileUpSize + "K不上传";
					}
				}
				SumasLog.debug("OSSUploadClient","文件: " + size + "KB,阈值" + MAAGlobal.logFileUpSize + "KB");
				return yn;
			}
		} catch (Exception e) {
			 // Covers, among other things, a null result from `listFiles` inside
			 // `directorySizeKb`.
			 lastMessage = e.toString() ;
		}
		return false;
	}

	private static long directorySizeKb(File dir) throws Exception {
		long size = 0;
		File[] file = dir.listFiles();
		for (int i = 0; i < file.length; i++) {
			if (file[i].isDirectory()) {
				size = size + directorySizeKb(file[i]);
			} else {
				size = size + file[i].length();
			}
		}
		// Integer division rounds down, so a directory holding under 1,024 bytes reports 0 and
		// gets the "no files" message.
		return size / 1024;
	}

	public static String formatTimestamp() {
		//2016-1-1 00:00:00 -> 20160101000000
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA);
		Calendar c = Calendar.getInstance();
		String timeStamp = df.format(c.getTimeInMillis());
		return timeStamp;
	}

}
