/*
 * Holds one AES key and a matching pair of Cipher objects, built once in a private constructor and
 * shared through a static singleton. Encrytor turns a string into GBK bytes and encrypts them, and
 * Decryptor reverses this on raw cipher bytes. Callers handle any Base64 step themselves, as main
 * does before decrypting. Both methods reuse the same two Cipher instances on every call.
 */
package com.mivaro.mobile.supperguide.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sun.crypto.provider.SunJCE;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class EncrypAES {
	/**
	 * Consulted by PatchProxy first; when the redirect reports a call as supported, its result is
	 * returned in place of the method's own work.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String AES_PRIVATE_KEY = "YOUR_AES_KEY";
	/**
	 * Created eagerly when the class loads, so the constructor has already run by the time
	 * getInstance can be called.
	 */
	private static EncrypAES instance = new EncrypAES(AES_PRIVATE_KEY);
	
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	private EncrypAES(String KeyValue) {
	    // Adds the SunJCE provider before the ciphers are looked up; addProvider leaves the list
	    // unchanged if a provider of that name is already installed.
	    Security.addProvider(new SunJCE());
	    // A null key falls back to the class constant; the string is then turned into GBK bytes
	    // before being fitted to the key array.
	    if (KeyValue == null){
	    	KeyValue = AES_PRIVATE_KEY;
	    }
	    byte [] arrBTmp = null;
		try {
			arrBTmp = KeyValue.getBytes("GBK");
		} catch (UnsupportedEncodingException e1) {}
	    // 密钥固定为16字节，不足补0，超出截断
	    byte [] arrB = new byte[16];
	    for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
	    	arrB[i] = arrBTmp[i];
	    }
	    Key key = new SecretKeySpec(arrB, "AES");
	    try {
			// Two separate Cipher objects, one per direction, so an encrypt call never changes the
			// mode of the decrypt cipher or the other way round.
			encryptCipher = Cipher.getInstance("AES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);
			 decryptCipher = Cipher.getInstance("AES");
			 decryptCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidKeyException e) {}
	}
	

	public static EncrypAES getInstance(){
		return instance; 
	}

	/**
	 * Encodes str as GBK rather than UTF-8, so text recovered after decryption must be decoded as
	 * GBK to match. A null str throws NullPointerException before any encryption happens.
	 */
	public byte[] Encrytor(String str) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 28873, new Class[]{String.class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		byte[] src = null;
		try {
			src = str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {}

		return encryptCipher.doFinal(src);
	}

	//DECRYPTOR
	public byte[] Decryptor(byte[] buff) throws InvalidKeyException,IllegalBlockSizeException, BadPaddingException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{buff}, this, changeQuickRedirect, false, 28874, new Class[]{byte[].class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		return decryptCipher.doFinal(buff);
	}
	/**
	 * Sample run: encrypts a query-style string, then Base64-decodes a literal and decrypts it;
	 * both results are discarded.
	 */
	public static void main(String[] args) throws Exception {
		if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 28875, new Class[]{String[].class}, Void.TYPE).isSupported) {
			return;
		}
		EncrypAES de1 = getInstance();
		String msg = "mobileLicense=12121222222222222222222222222222222222&channel=0&timstamp=20141222101822";
		de1.Encrytor(msg);
		String encText = "9iOVU6G2J/Ir7rovoEEfOHPz5ePILiDjbhCEFMcoqrZ1QgcWGVGHSYVK7JoDCRJmxvf8CbnXsrEKqjzbe/sc2nFCsVXd3X3F7ptcWpptPSJA9gr7SxHZIlFOvjZFVno/";
		de1.Decryptor(Base64.decodeBase64(encText.getBytes()));
	}
}
