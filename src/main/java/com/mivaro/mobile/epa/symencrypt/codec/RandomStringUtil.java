/*
 * Builds random strings of digits and ASCII letters drawn from SecureRandom, choosing a character
 * class for each position and then a character within it.
 */
package com.mivaro.mobile.epa.symencrypt.codec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.SecureRandom;

public class RandomStringUtil {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static String randomString(final int size) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, null, changeQuickRedirect, true, 17547, new Class[]{Integer.TYPE}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		final SecureRandom random = new SecureRandom();
		// A negative size gives "", and a size of 0 also gives "" because the loop never runs.
		if (size < 0) {
			return "";
		}
		final StringBuffer strrand = new StringBuffer(8);
		for (int i = 0; i < size; i++) {
			// The unsigned shift clears the sign bit, so the remainder is never negative; 0 picks
			// a digit, 1 a lowercase letter, and 2 an uppercase letter, each about a third of the
			// time.
			final int sel = (random.nextInt() >>> 1) % 3;
			if (sel == 0) {
				final int t = (random.nextInt() >>> 1) % 10;
				strrand.append(t);
			} else if (sel == 1) {
				// 97 is 'a' and 65 below is 'A', so an offset of 0 to 25 spans each alphabet.
				final char t = (char) (97 + (random.nextInt() >>> 1) % 26);
				strrand.append(t);
			} else {
				final char t = (char) (65 + (random.nextInt() >>> 1) % 26);
				strrand.append(t);
			}
		}
		return strrand.toString();
	}

}
