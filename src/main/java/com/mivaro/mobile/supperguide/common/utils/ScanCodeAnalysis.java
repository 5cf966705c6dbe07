/*
 * Decides whether a shared link is a short link by looking for any of a fixed set of host or
 * host-and-path fragments. The set used is chosen by the build environment constant.
 */
package com.mivaro.mobile.supperguide.common.utils;

import com.mivaro.service.ebuy.config.SuningUrl;

public class ScanCodeAnalysis {
	private static final int RESTART_TO_BARCODE = 10215;
	private static final String ONE_DIMENSON_CODE = "02";
	private static final String TWO_DIMENSON_CODE = "01";


	private void onQrcode(String adTypeCode, String adId, String mStore,
			String channeltype, String codetype) {
		}

		/**
		 * 是否是短地址
		 */
		public static boolean isShortUrl(String shareUrl) {
			// The environment is compared by exact string, and any value other than sit or pre
			// falls through to the production list. shareUrl must be non-null, or contains throws.
			if (SuningUrl.ENVIRONMENT.equals("sit")) {// SIT环境
				// Matching is substring-based, and one fragment anywhere in the URL is enough.
				// Each fragment starts with // so that it targets the host part.
				if (shareUrl.contains("//tsit.shop-test.example/")
						|| shareUrl.contains("//t.cn/")
						|| shareUrl.contains("//dwz.cn/")
						|| shareUrl.contains("//msit.shop-test.example/dl/")
						|| shareUrl.contains("//msit.shop-test.example/t/")
						|| shareUrl.contains("//masit.shop-test.example/")
						|| shareUrl.contains("//codesit.shop-test-cn.example/")
						|| shareUrl.contains("//codesit.shop-test.example/")) {
					return true;
				}
			} else if (SuningUrl.ENVIRONMENT.equals("pre")) {// PRE环境
				if (shareUrl.contains("//tpre.shop-test.example/")
						|| shareUrl.contains("//t.cn/")
						|| shareUrl.contains("//dwz.cn/")
						|| shareUrl.contains("//mpre.shop-test.example/dl/")
						|| shareUrl.contains("//mpre.shop-test.example/t/")
						|| shareUrl.contains("//mapre.shop-test.example/")
						|| shareUrl.contains("//codepre.shop-test-cn.example/")
						|| shareUrl.contains("//codepre.shop-test.example/")) {
					return true;
				}
			} else {// 生产环境
				// The two public shortener fragments appear in every list, so those links count as
				// short in all environments.
				if (shareUrl.contains("//t.shop-cn.example/")
						|| shareUrl.contains("//t.cn/")
						|| shareUrl.contains("//dwz.cn/")
						|| shareUrl.contains("//m.shop.example/dl/")
						|| shareUrl.contains("//m.shop.example/t/")
						|| shareUrl.contains("//ma.shop.example/")
						|| shareUrl.contains("//code.shop.example/")
						|| shareUrl.contains("//code.shop-cn.example/")) {
					return true;
				}
			}
			// Reached when no fragment from the chosen environment's list appears in the URL.
			return false;
		}

}
