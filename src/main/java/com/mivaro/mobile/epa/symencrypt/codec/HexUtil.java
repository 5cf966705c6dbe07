/*
 * Converts byte arrays to hex text and back, and decodes bytes as UTF-8. PBEWithSHAAndAES relies
 * on bytesToHex and hexToBytes for its hex ciphertext and on bytesToUtf8String for its Base64
 * output. Each method first defers to PatchProxy when it reports support.
 */
package com.mivaro.mobile.epa.symencrypt.codec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

/**
 * HEX编码工具类
 */
public class HexUtil {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static byte[] hexToBytes(String hex) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hex}, null, changeQuickRedirect, true, 17542, new Class[]{String.class}, byte[].class);
		if (proxyResult.isSupported) {
			return (byte[]) proxyResult.result;
		}
		if (hex == null)
			return null;
		hex = hex.trim();
		final int byteNum = hex.length();
		// After trimming, empty or odd-length input returns null, since every byte needs exactly
		// two characters.
		if (byteNum <= 0 || (byteNum % 2) != 0) {
			return null;
		}
		final byte[] bt = new byte[byteNum / 2];
		try {
			// Each pair is parsed as base 16: "0aFF" gives {0x0A, (byte) 0xFF}; any non-hex pair
			// throws, and the catch returns null.
			for (int i = 0; i < hex.length(); i += 2)
				bt[i / 2] = (byte) (Integer.decode("0x" + hex.substring(i, i + 2))).intValue();
		} catch (final Exception e) {
			return null;
		}
		return bt;
	}

	public static String bytesToHex(final byte[] data) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 17543, new Class[]{byte[].class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		final StringBuilder hexStr = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as "ff", and 10
			// prints as "a" before being padded to "0a".
			final String thisHex = Integer.toHexString(data[i] & 0x00ff);
			if (thisHex.length() == 1) {
				hexStr.append("0" + thisHex);
			} else {
				hexStr.append(thisHex);
			}
		}
		// Output is always uppercase, e.g. "0AFF".
		return hexStr.toString().toUpperCase();
	}

	public static String bytesToUtf8String(final byte[] data) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 17544, new Class[]{byte[].class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		try {
			final String text = new String(data, "UTF-8");
			return text;
		} catch (final UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this wrap is not expected to
			// trigger.
			throw new RuntimeException(e);
		}
	}
}
