/*
 * List adapter base that adds a section-character position lookup and a header-enabled flag.
 */
package com.mivaro.mobile.epa.primaryrealname.bankcard;

import android.widget.BaseAdapter;

public abstract class SectionAdapter extends BaseAdapter {
	
	public abstract int getPositionForSection(char character);
	public abstract boolean isHeaderEnabled();
}
