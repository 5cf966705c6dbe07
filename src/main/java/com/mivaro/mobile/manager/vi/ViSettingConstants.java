/*
 * Constants for view scaling: screen type, design dimensions, and preset text sizes mapped to
 * design values.
 */
package com.mivaro.mobile.manager.vi;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * VI管理的配置类，包含设计稿分辨率、屏幕类型和字号映射
 */

public interface ViSettingConstants {

	enum EBuyTextSize {
		_18PX, _20PX, _22PX, _24PX, _26PX, _28PX, _30PX, _34PX, _38PX, _48PX;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	enum ScreenType {
		PHONE, PAD;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	ScreenType SCREEN_TYPE = ScreenType.PHONE;

	int HIFI_WIDTH = 720;

	int HIFI_HEIGHT = 1280;

	/**
	 * Indexed by EBuyTextSize ordinal, so the entries must stay in enum order, one value for each
	 * of the ten constants.
	 */
	int[] TEXT_SIZE_MAPPING = { 20, 22, 24, 26, 28, 30, 32, 38, 42, 52 };


}
