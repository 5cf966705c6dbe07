/*
 * Decides per URL whether a request is monitored; the plain and HTTPS paths use the same logic but
 * separate `MAAGlobal` settings and separate `Random` instances. CLOSE never monitors. OPEN
 * monitors a URL whose full string is whitelisted, and otherwise monitors everything unless the
 * filter is on, in which case the host must be whitelisted. SAMPLE applies the same whitelist and
 * filter, then keeps about `percent` in 100 requests.
 */
package com.mivaro.maa.config;

import com.mivaro.maa.MAAGlobal;

import java.net.URL;
import java.util.Random;

public final class UrlFilter {
	private static Random random = new Random();
	private static Random randomHttps = new Random();

	public static boolean shouldMonitor(URL url) {
		String host = url.getHost();
		switch (MAAGlobal.MAA_STATUS) {
		case CLOSE:
			return false;
		case OPEN:
            // The whitelist is matched against the full URL string here and against the bare host
            // below, so either kind of entry works.
            if (MAAGlobal.whiteList.contains(url.toString())) {
                return true;
            }
			return !MAAGlobal.isMAAFilter || MAAGlobal.whiteList.contains(host);
		case SAMPLE:
            if (MAAGlobal.whiteList.contains(url.toString())) {
                return true;
            }
			if (MAAGlobal.isMAAFilter && !MAAGlobal.whiteList.contains(host)) {
				return false;
			}
			if (MAAGlobal.percent == 0) {
				return false;
			}
			else if (MAAGlobal.percent == 100) {
				return true;
			}
			else {
				// `nextInt(100) + 1` gives 1..100, so percent 30 keeps draws 1–30 (for example 30
				// kept, 31 dropped), about 30% of requests.
				int randomNum = random.nextInt(100) + 1;
				if (randomNum <= MAAGlobal.percent) {
					return true;
				}
				return false;
			}
		default:
			return false;
		}
	}

    public static boolean shouldMonitorHttps(URL url) {
        String host = url.getHost();
        switch (MAAGlobal.MAA_STATUS_HTTPS) {
            case CLOSE:
                return false;
            case OPEN:
                if (MAAGlobal.whiteListHttps.contains(url.toString())) {
                    return true;
                }
                return !MAAGlobal.isMAAFilterHttps || MAAGlobal.whiteListHttps.contains(host);
            case SAMPLE:
                if (MAAGlobal.whiteListHttps.contains(url.toString())) {
                    return true;
                }
                if (MAAGlobal.isMAAFilterHttps && !MAAGlobal.whiteListHttps.contains(host)) {
                    return false;
                }
                if (MAAGlobal.percentHttps == 0) {
                    return false;
                }
                else if (MAAGlobal.percentHttps == 100) {
                    return true;
                }
                else {
                    // Same 1..100 draw as the plain path, taken from its own generator so the two
                    // sampling streams do not share state.
                    int randomNum = randomHttps.nextInt(100) + 1;
                    if (randomNum <= MAAGlobal.percentHttps) {
                        return true;
                    }
                    return false;
                }
            default:
                return false;
        }
    }
}
