package com.mivaro.fpcore;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Codec {
	
	private static final byte Base64_FLAG = 10; // BASE64编码用到的标志
	
	/**
	 * MD5算法 
	 * @param data  原始数据
	 * @return  十六进制字符串
	 */
	public static String md5(byte[] data) {
		StringBuffer sb = new StringBuffer();
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			
			md5.reset();
			md5.update(data);
			byte dd[] = md5.digest();
			for (int i = 0; i < dd.length; i++) {
				if (Integer.toHexString(0xFF & dd[i]).length() == 1) {
					sb.append("0").append(Integer.toHexString(0xFF & dd[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & dd[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Android自带Base64 +rc4加密算法
	 * @param  str 原始字符串
	 * @return  加密后字符串
	 */
	
	public static String encodeRc4(String str, byte fpid[]){
			//rc4 加密
		    str = Common.HloveyRC4(str, new String(fpid));
			//转换为字节数组
			byte[] by = str.getBytes();
			//Base64加密
			return android.util.Base64.encodeToString(by, Base64_FLAG);
	}
	
	/**
	 * Android自带字符串解码算法
	 * @param strData 字符串
	 * @return 解码后的字符串
	 */
	public static String decode(String strData){
		byte[] bytes = null;
		if(TextUtils.isEmpty(strData)) return null;
		try{
			bytes = android.util.Base64.decode(strData, Base64_FLAG);
			char res[] = new String(bytes).toCharArray();
			int key = res.length % 10;  // 解密偏移公式
			if(key == 0){
				key++;
			}
			for(int i=0; i<res.length; i++){
				res[i] = (char) ((res[i] + key) % 128);  // 解密运算公式
			}
			return new String(res);
		}catch(Exception e){
		}
		return null;
	}
}
