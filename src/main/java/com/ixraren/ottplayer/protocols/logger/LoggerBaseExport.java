/*
 * Writes log lines at five levels, each sent to the matching LogUtils call under the shared TAG.
 * Every line brackets the caller's class and method names, this instance's hashCode as a token to
 * tell instances apart, the current thread id and the message.
 */
package com.ixraren.ottplayer.protocols.logger;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class LoggerBaseExport {

	/**
	 * Public and non-final, so reassigning it changes the tag for later lines from every instance.
	 */
	public static String TAG="PLAYER--";
	
	public void loggerDebug(String clzName,String methodName,String msg){
		LogUtils.d(TAG,"["+clzName+"]"+
				"["+methodName+"]"+
				"[TOKEN:"+hashCode()+"]"+
				"[ThreadId:"+Thread.currentThread().getId()+"]"+
				"[msg:"+msg+"]");
	}
	
	public void loggerInfo(String clzName,String methodName,String msg){
		LogUtils.i(TAG,"["+clzName+"]"+
				"["+methodName+"]"+
				"[TOKEN:"+hashCode()+"]"+
				"[ThreadId:"+Thread.currentThread().getId()+"]"+
				"[msg:"+msg+"]");
	}

	public void loggerError(String clzName,String methodName,String msg){
		LogUtils.e(TAG,"["+clzName+"]"+
				"["+methodName+"]"+
				"[TOKEN:"+hashCode()+"]"+
				"[ThreadId:"+Thread.currentThread().getId()+"]"+
				"[msg:"+msg+"]");
	}

	public void loggerWarn(String clzName,String methodName,String msg){
		LogUtils.w(TAG,"["+clzName+"]"+
				"["+methodName+"]"+
				"[TOKEN:"+hashCode()+"]"+
				"[ThreadId:"+Thread.currentThread().getId()+"]"+
				"[msg:"+msg+"]");
	}

	public void loggerVerbose(String clzName,String methodName,String msg){
		LogUtils.v(TAG,"["+clzName+"]"+
				"["+methodName+"]"+
				"[TOKEN:"+hashCode()+"]"+
				"[ThreadId:"+Thread.currentThread().getId()+"]"+
				"[msg:"+msg+"]");
	}
}
