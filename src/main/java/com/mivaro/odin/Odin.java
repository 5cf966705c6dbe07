package com.mivaro.odin;

import android.content.Context;

import com.mivaro.odin.utils.DataUtil;
import com.mivaro.odin.utils.OdinUtil;

/**
 * odin信息对外提供的接口类
 */
public class Odin {
	
	/**
	 * 初始化Odin信息 
	 * @param context 上下文对象
	 */
	public static void init(Context context) {

		OdinUtil.initOdin(context);
	}
	/**
	 * 验证Odin是否正确
	 * @param context 上下文对象
	 */
	public static void validate(Context context) {
		OdinUtil.validateOdin(context);
	}
	
	/**
	 * 设置调用odin时的环境值
	 * @param env sit sit1 pre prexg
	 */
	public static void setEnv(String env) {
		OdinUtil.setEnv(env);
	}
	
	/**
	 * 手机重置后要调各此方法 先清除其本地缓存odin数据
	 * @param context
	 */
	public static void clearOdin(Context context) {
		DataUtil.clearLocalOdin(context);
	}
	
	/**
	 * 设置当前的buildType
	 * @param env debug，sit,prexg,release
	 */
	public static void setBuildType(String env){
		OdinUtil.setBuildType(env);
	}
}
