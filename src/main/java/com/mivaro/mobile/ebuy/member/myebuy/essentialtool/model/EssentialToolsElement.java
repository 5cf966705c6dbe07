/*
 * Data for a single tool entry: ids, a display name, picture, link and backup URLs, a trickPoint
 * string, an action type and an exposure flag. cloneElement builds a copy through the setters
 * instead of Object.clone, so only the fields it copies carry over.
 */
package com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model;

public class EssentialToolsElement implements Cloneable{
	
	/**
	 * These three flags are public for callers; nothing in this class reads them.
	 */
	public static final String ACTION_PLUS_FLAG = "plus";
	public static final String ACTION_DELETE_FLAG = "delete";
	public static final String ACTION_CHOOSE_FLAG = "choose";
	
	private String toolsLevelId;
	private String id;
	private String trickPoint = "";
	private String elementName;
	private String picUrl;
	private String linkUrl;
	private String bakUrl;
	private String actionType;
	/**
	 * Starts true, and only setNoExposured changes it.
	 */
	private boolean isNoExposured = true;
	
	/**
	 * Copies seven fields into a new instance. actionType is left null and isNoExposured falls
	 * back to true, so a copied element counts as not yet exposed. The String fields are shared,
	 * which is fine because strings are immutable.
	 */
	public EssentialToolsElement cloneElement(){
		EssentialToolsElement essentialToolsElement = new EssentialToolsElement();
		essentialToolsElement.setToolsLevelId(this.getToolsLevelId());
		essentialToolsElement.setId(this.getId());
		essentialToolsElement.setTrickPoint(this.getTrickPoint());
		essentialToolsElement.setElementName(this.getElementName());
		essentialToolsElement.setPicUrl(this.getPicUrl());
		essentialToolsElement.setLinkUrl(this.getLinkUrl());
		essentialToolsElement.setBakUrl(this.getBakUrl());
		return essentialToolsElement;
	}
	
	public String getActionType() {
		return actionType;
	}
	
	public String getBakUrl() {
		return bakUrl;
	}
	
	public String getElementName() {
		return elementName;
	}
	
	public String getId() {
		return id;
	}
	
	public String getLinkUrl() {
		return linkUrl;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	
	public String getToolsLevelId() {
		return toolsLevelId;
	}
	
	public String getTrickPoint() {
		return trickPoint;
	}
	
	public boolean isNoExposured() {
		return isNoExposured;
	}
	
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	
	public void setBakUrl(String bakUrl) {
		this.bakUrl = bakUrl;
	}
	
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	public void setNoExposured(boolean isNoExposured) {
		this.isNoExposured = isNoExposured;
	}
	
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	public void setToolsLevelId(String toolsLevelId) {
		this.toolsLevelId = toolsLevelId;
	}
	
	public void setTrickPoint(String trickPoint) {
		this.trickPoint = trickPoint;
	}
	
}
