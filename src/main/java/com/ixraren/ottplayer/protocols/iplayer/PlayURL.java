/*
 * One playable stream variant, described mostly by strings and ordered by its ft quality code.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public class PlayURL implements Comparable {

	public String bh;
	public String bitrate;
	public String bwt;
	public String drm;
	public String fps;
	public String format;
	public long handle;
	public int ft;
	public int height;
	public String mt;
	public String rid;
	public String sh;
	public String st;
	public String token;
	public String url;
	public int vip;
	public int watch;
	public int width;

	/**
	 * Only a watch value of exactly 1 counts as watchable.
	 */
	public boolean isWatchable() {
		return watch == 1;
	}

	@Override
	public String toString() {
		return "[ft = " + ft + "][url = " + (url == null ? " null" : url) + "][watch = " + watch + "]" + "[format = " + format + "]" + "[bitrate=" + bitrate + "]" + "[bwt=" + bwt + "]]" + "[fps=" + fps
				+ "][mt=" + mt + "]";
	}

	/**
	 * Sorts by ft ascending, so a sorted list starts with the lowest code; any non-PlayURL
	 * argument throws ClassCastException.
	 */
	@Override
	public int compareTo(Object plurl) {
			if (ft > ((PlayURL) plurl).ft)
				return 1;
			else if (ft < ((PlayURL) plurl).ft)
				return -1;
		return 0;
	}
}
