/*
 * Adds one caller-supplied extension map to the common params, merged across calls.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import java.util.Map;

public class StatsOtherParams extends StatsBaseCommonParams{

	private Map<String,String> fromOutExtMap;

	public Map<String, String> getFromOutExtMap() {
		return fromOutExtMap;
	}

	/**
	 * The first call keeps the caller's map itself; later calls copy entries into it with putAll,
	 * so repeated keys take the newest value and that first map is modified.
	 */
	public void setFromOutExtMap(Map<String, String> fromOutExtMap) {
		if (this.fromOutExtMap == null){
			this.fromOutExtMap = fromOutExtMap;
		}else{
			this.fromOutExtMap.putAll(fromOutExtMap);
		}
	}

	/**
	 * Nulling the field makes the next setFromOutExtMap adopt a new map instead of merging.
	 */
	@Override
	void resetData() {
		super.resetData();
		fromOutExtMap = null;
	}
}
