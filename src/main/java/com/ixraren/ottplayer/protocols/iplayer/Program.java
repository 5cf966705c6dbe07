/*
 * A playable item: its url, looping and start offset, playback speed, url and source type flags,
 * and a random vvid per instance.
 */
package com.ixraren.ottplayer.protocols.iplayer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

public class Program implements Serializable, Cloneable {
	public static final int PPTV = 0;
	public static final int OTHER = 2;
	public static final int PPTV_AD = 1;

	public static final int URL_VIDEO = 0;
	public static final int URL_PIC = 1;

	public String url;
	public boolean loop;
	public int startOffset;
	/**
	 * A new random UUID for each constructed instance; clone copies it, so a clone keeps the same
	 * vvid.
	 */
	public final String vvid = UUID.randomUUID().toString();
	public HashMap<String, String> videoParams;
	private int urlType = URL_VIDEO;
	public boolean canTrail;
	public volatile int sourceHashcode;
	public float playbackSpeed = 1;

	// 是否可以进行播放参照隔离
	public boolean opsEnable = true;
	// 视源
	private int sourceType = PPTV;

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	public int getUrlType() {
		return urlType;
	}

	/**
	 * Shallow copy via Object.clone, so the clone shares videoParams with the original; the catch
	 * cannot run since the class implements Cloneable.
	 */
	@Override
	public Program clone() {
		Program pro = null;
		try {
			pro = (Program)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return pro;
	}
}
