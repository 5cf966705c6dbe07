package com.mivaro.fpcore;

import android.content.Context;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Common {
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * HLOVEY Algorithm Simulate stream encryption algorithm ( stream cipher
	 * algorithm ), using RC4
	 * 
	 * @param data
	 *            The original data
	 * @param key
	 *            The password
	 */
	public static String HloveyRC4(String data, String key) {
		int[] sbox = new int[256];
		byte[] key2 = new byte[256];
		int tempSwap;
		int k, i, j, x, y;
		for (k = 0; k < 256; k++) {
			sbox[k] = k;
		}
		for (k = 0; k < 256; k++, k = (short) k) {
			key2[k] = (byte) key.charAt(k % key.length());
		}
		j = 0;
		for (i = 0; i < 255; i++) {
			j = (j + sbox[i] + key2[i]) % 256;
			tempSwap = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = tempSwap;
		}
		char[] temp = data.toCharArray();
		char temp2[] = new char[temp.length];
		x = 0;
		y = 0;
		for (j = 0; j < temp.length; j++) {
			temp2[j] = temp[j];
		}
		for (j = 0; j < temp.length; j++) {
			x++;
			x %= 256;
			y = (y + sbox[x]) % 256;
			tempSwap = sbox[x];
			sbox[x] = sbox[y];
			sbox[y] = tempSwap;
			k = sbox[(sbox[x] + sbox[y] % 256) % 256];
			temp2[j] = (char) (temp2[j] ^ (char) k);
		}
		String outp = new String(temp2);
		return outp;
	}

	public static String encryptSha1(byte[] str) {
		MessageDigest messageDigest = null;
		StringBuffer hexString = new StringBuffer();
		try {
			messageDigest = MessageDigest.getInstance("SHA-1");
			messageDigest.reset();
			messageDigest.update(str);
			byte[] bytes = messageDigest.digest();
			for (int i = 0; i < bytes.length; i++) {
				if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
					hexString.append("0").append(Integer.toHexString(0xFF & bytes[i]));
				} else {
					hexString.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hexString.toString();
	}
	
	/**
	 * MD5算法
	 * @param data  原始数据
	 * @return  十六进制字符串
	 */
	public static String encryptionMd5(byte[] data) {
				return Codec.md5(data);
	}
	public static int extractValue(byte data[], int offset) {
		while (offset < data.length) {
			if (data[offset] == '\n')
				return 0;
			if (data[offset] >= '0' && data[offset] <= '9')
				break;
			offset++;
		}
		if (offset >= data.length)
			return 0;

		int start = offset;
		while (offset < data.length) {
			if (data[offset] < '0' || data[offset] > '9')
				break;
			offset++;
		}

		String str = new String(data, 0, start, offset - start);
		return Integer.parseInt(str);
	}

	public static String getApiLevel() {
		String apiLevel = "";
		try {
			apiLevel = String.valueOf(Build.VERSION.SDK_INT);
		} catch (Exception e) {
		}
		return apiLevel;
	}

	public static String getIMEI(Context context) {
		return DeviceInfo2.getImei(context);
	}

	public static String getIMSI(Context context) {
		return DeviceInfo2.getSubscriberId2(context);
	}

	public static String getImeis(Context context) {
		return DeviceInfo2.getImeis(context);
	}

	public static String intToIp(int i) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (0xff & i);
		bytes[1] = (byte) ((0xff00 & i) >> 8);
		bytes[2] = (byte) ((0xff0000 & i) >> 16);
		bytes[3] = (byte) ((0xff000000 & i) >> 24);
		try {
			return InetAddress.getByAddress(bytes).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return null;
	}

	static String md5sum(String filename) {
		InputStream fis;
		byte[] buffer = new byte[1024];
		int numRead = 0;
		MessageDigest md5;
		try {
			fis = new FileInputStream(filename);
			md5 = MessageDigest.getInstance("MD5");
			while ((numRead = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, numRead);
			}
			fis.close();
			return toHexString(md5.digest());
		} catch (Exception e) {
			return "";
		}
	}

	public static int parseFileForValue(String key, FileInputStream is) {
		byte data[] = new byte[1024];
		try {
			int len = is.read(data);
			int i = 0;
			for (; i < len; i++) {
				if ((data[i] == '\n') || (i == 0)) {
					if (data[i] == '\n')
						i++;
					int j = i;
					for (; j < len; j++) {
						int k = j - i;
						if (data[j] != key.charAt(k)) {
							break;
						}
						if (k == key.length() - 1) {

							return extractValue(data, j);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return 0;
	}

	static String toHexString(byte b[]) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}
	
	/**
	 * 通道加密
	 */
	public static String transform(String data, String key){
		return HloveyRC4(data, key);
	}
}
