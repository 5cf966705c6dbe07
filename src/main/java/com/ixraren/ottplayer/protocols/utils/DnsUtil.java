/*
 * Rewrites hosts inside stream URLs by plain substring replacement. While needChange is true,
 * which is its starting value, checkUrl moves URLs from any of four source hosts onto one relay
 * host. Each ChangeUrl method moves the relay host back onto one chosen host. The single-URL
 * methods return null input, and input containing "demo1", unchanged.
 */
package com.ixraren.ottplayer.protocols.utils;

import java.util.List;

public final class DnsUtil {

	/**
	 * Shared by all callers; setNeedChange(false) turns checkUrl into a pass-through.
	 */
	private static boolean needChange = true;
	
	public static void setNeedChange(boolean flag) {
		needChange = flag;
	}
	/**
	 * String.replace swaps every occurrence, so a host name that also appears in the path or query
	 * is rewritten there too.
	 */
	public static String checkUrl(String url) {
		if (url != null && url.contains("demo1")) {
			return url;
		}
		if (url != null && needChange) {
			url = url.replace("player-one.example", "edge.relay.example");
			url = url.replace("player-two.example", "edge.relay.example");
			url = url.replace("player-three.example", "edge.relay.example");
			url = url.replace("stream-cdn.example", "edge.relay.example");
			return url;
		}
		return url;
	}

	public static String ChangeUrl_pptv(String url) {
		if (url != null && url.contains("demo1")) {
			return url;
		}
		if (url != null) {
			url = url.replace("edge.relay.example", "player-one.example");
			return url;
		}
		return url;
	}

	/**
	 * Rewrites the given list in place and returns that same list, so the list must be modifiable
	 * and hold no null entries. Unlike the single-URL methods, it does not skip "demo1" URLs.
	 */
	public static List<String> ChangeUrls_pptv(List<String> urls) {
		if (urls != null) {
			for (int list_index = 0; list_index < urls.size(); list_index++) {
				urls.set(list_index, urls.get(list_index).replace("edge.relay.example", "player-one.example"));
			}
			return urls;
		}
		return urls;
	}

	public static String ChangeUrl_zalnera(String url) {
		if (url != null && url.contains("demo1")) {
			return url;
		}
		if (url != null) {
			url = url.replace("edge.relay.example", "player-two.example");
			return url;
		}
		return url;
	}
	
	public static String ChangeUrl_zalnera_cn(String url) {
		if (url != null && url.contains("demo1")) {
			return url;
		}
		if (url != null) {
			url = url.replace("edge.relay.example", "player-three.example");
			return url;
		}
		return url;
	}
	
	public static String ChangeUrl_synacast(String url) {
		if (url != null && url.contains("demo1")) {
			return url;
		}
		if (url != null) {
			url = url.replace("edge.relay.example", "stream-cdn.example");
			return url;
		}
		return url;
	}
	
	public static String ChangeUrl_ott_ppttv(String url) {
		if (url != null && url.contains("demo1")) {
			return url;
		}
		if (url != null) {
			url = url.replace("edge.relay.example", "ott.player-one.example");
			return url;
		}
		return url;
	}
	
	public static String ChangeUrlIpStrategy(String url) {
		return url;
	}

}
