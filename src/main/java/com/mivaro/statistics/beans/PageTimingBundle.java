/*
 * Groups one page's timing with its resource and ajax timings and serializes them into a single
 * tagged text string.
 */
package com.mivaro.statistics.beans;

import java.util.List;

public final class PageTimingBundle {
	public PageTiming pageTiming;
	public List<ResTiming> resourceTimings;
	public List<AjaxTiming> ajaxTimings;

	public PageTimingBundle() {
	}

	@Override
	public final String toString() {
		// pageTiming must be set, or this throws a NullPointerException. Each list entry adds
		// "$^$" plus its tag, so one resource and no ajax gives
		// "wv_pageTiming_data#!#<page>$^$wv_resTiming_data#!#<res>". Null or empty lists add
		// nothing.
		StringBuffer sb = new StringBuffer(100);
		sb.append("wv_pageTiming_data#!#");
		sb.append(this.pageTiming.toString());
		int i;
		if (this.resourceTimings != null && !this.resourceTimings.isEmpty()) {
			for(i = 0; i < this.resourceTimings.size(); ++i) {
				sb.append("$^$").append("wv_resTiming_data#!#").append(this.resourceTimings.get(i).toString());
			}
		}

		if (this.ajaxTimings != null && !this.ajaxTimings.isEmpty()) {
			for(i = 0; i < this.ajaxTimings.size(); ++i) {
				sb.append("$^$").append("wv_ajax_data#!#").append(this.ajaxTimings.get(i).toString());
			}
		}

		return sb.toString();
	}
}
