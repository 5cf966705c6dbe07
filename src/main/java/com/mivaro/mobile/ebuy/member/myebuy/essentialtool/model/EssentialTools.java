/*
 * Serializable holder for one group of tools: its name, its level id and the list of
 * EssentialToolsElement entries in it. Setters store values as given, and the list is kept by
 * reference.
 */
package com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model;

import java.io.Serializable;
import java.util.List;

public class EssentialTools implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -9191470494962919798L;
	
	private List<EssentialToolsElement> elementList;
	private String elementName;
	private String toolsLevelId;

	public List<EssentialToolsElement> getElementList() {
		return elementList;
	}

	public String getElementName() {
		return elementName;
	}

	public String getToolsLevelId() {
		return toolsLevelId;
	}

	public void setElementList(List<EssentialToolsElement> elementList) {
		this.elementList = elementList;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public void setToolsLevelId(String toolsLevelId) {
		this.toolsLevelId = toolsLevelId;
	}

}
