/*
 * Diffie-Hellman-style key agreement: randomInteger makes a secret exponent a, exchangeB computes
 * 2^a mod a chosen modulus to send to the peer, and calculateKey raises the peer's value to a
 * under the same modulus to get the shared value. encryptKey turns that shared value into a fixed
 * 24-character base-6 string. The modulus is picked by index bKey into a static list, so both
 * sides must use the same index.
 */
package com.mivaro.detect.util;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DHEncrypt {

	private final static String RAN = "0123456789";

	/**
	 * Filled once by the static block; bKey must be 0 to 9, and any other index throws
	 * IndexOutOfBoundsException.
	 */
	private static List<BigInteger> primes = new ArrayList<BigInteger>();

	private static Random random = new SecureRandom();

	static {
		// 加载所有的素数
		primes.add(new BigInteger("9223372036854775817"));
		primes.add(new BigInteger("9223372036854775837"));
		primes.add(new BigInteger("9223372036854775889"));
		primes.add(new BigInteger("9223372036854775903"));
		primes.add(new BigInteger("9223372036854775907"));
		primes.add(new BigInteger("9223372036854775931"));
		primes.add(new BigInteger("9223372036854775937"));
		primes.add(new BigInteger("9223372036854775939"));
		primes.add(new BigInteger("9223372036854775949"));
		primes.add(new BigInteger("9223372036854775963"));
	}

	// 底数
	private final static BigInteger BASE = new BigInteger("2");

	/**
	 * 产生a
	 */
	public BigInteger randomInteger() {
		// Builds the exponent from 100 random decimal digits; leading zeros are allowed, so it may
		// have fewer significant digits.
		BigInteger rsa = new BigInteger(getRandomDigit(100));
		return rsa;
	}

	public BigInteger exchangeB(BigInteger a, Integer bKey) {
		return BASE.modPow(a, primes.get(bKey));
	}

	/**
	 * 计算key
	 * 
	 * @param BA
	 * @param a
	 */
	public BigInteger calculateKey(BigInteger BA, BigInteger a, Integer bKey) {
		return BA.modPow(a, primes.get(bKey));
	}

	public String encryptKey(BigInteger BA, BigInteger a, Integer bKey) {
		BigInteger key = calculateKey(BA, a, bKey);
		// Radix 6 yields only digits 0-5; the branches below cut or right-pad with '0' to exactly
		// 24 characters, e.g. "1532" becomes "1532" followed by twenty zeros.
		String keyStr = key.toString(6);
		if (keyStr.length() > 24) {
			return keyStr.substring(0, 24);
		} else if (keyStr.length() == 24) {
			return keyStr;
		} else {
			String end = "";
			for (int i = 0; i < 24 - keyStr.length(); i++) {
				end += "0";
			}
			return keyStr + end;
		}
	}

	/**
	 * 生成a
	 * 
	 * @param length
	 *            a的长度
	 */
	private String getRandomDigit(int length) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			// Uniform index into RAN's ten characters, drawn from the shared SecureRandom.
			int number = random.nextInt(RAN.length());
			sb.append(RAN.charAt(number));
		}
		return sb.toString();
	}

}
