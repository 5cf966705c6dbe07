/*
 * Holds one display tag for a product in plain fields that are read and written through matching
 * getters and setters, with no logic of its own. It extends BaseRespBean and implements
 * Serializable. Every field is stored as a String, including the numeric-looking type, position,
 * style and order codes.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;

/**
 * bean
 *
 */
public class TagInfoVO extends BaseRespBean implements Serializable {

	/**
	 * 标签编码
	 */
	private String tagCode;

	/**
	 * 标签类型（0=爆款特卖；1=活动推荐;2=新人专享：3=推客商品自定义标题）
	 */
	private String tagType;

	/**
	 * 爆款标签名称、广告标签名称、标签内容 自定义标题
	 */
	private String tagContent;


	/**
	 * 标签展示位置（1=商品名称前；2=商品卖点上方；3=商品卖点下方）
	 */
	private String targetDisplay;

	/**
	 * 展示样式0=直角标；1=正常标形式；2=文字标形式；3=活动标形式；4=标题上方；标题下方
	 */
	private String displayStyle;

	/**
	 * 展示顺序（数值越大展示越靠右）
	 */
	private String displaySort;

	public String getTagCode() {
		return tagCode;
	}

	public void setTagCode(String tagCode) {
		this.tagCode = tagCode;
	}

	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public String getTagContent() {
		return tagContent;
	}

	public void setTagContent(String tagContent) {
		this.tagContent = tagContent;
	}

	public String getTargetDisplay() {
		return targetDisplay;
	}

	public void setTargetDisplay(String targetDisplay) {
		this.targetDisplay = targetDisplay;
	}

	public String getDisplayStyle() {
		return displayStyle;
	}

	public void setDisplayStyle(String displayStyle) {
		this.displayStyle = displayStyle;
	}

	/**
	 * displaySort is text, so sorting tags by it as strings puts "10" before "9"; parse it to a
	 * number to keep larger values to the right.
	 */
	public String getDisplaySort() {
		return displaySort;
	}

	public void setDisplaySort(String displaySort) {
		this.displaySort = displaySort;
	}
}
