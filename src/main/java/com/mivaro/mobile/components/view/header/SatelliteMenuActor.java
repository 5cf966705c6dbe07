/*
 * Carries the data for one menu entry: an id, a title given as a resource id or a string, an icon
 * given as a resource id, URL or font string, an optional gift icon resource, and a click
 * callback. Each constructor fills only its own fields; the rest keep 0 or null.
 */
package com.mivaro.mobile.components.view.header;

/**
 * 
 * 
 *         项目名称：SuningWirelessStore
 */
public class SatelliteMenuActor {

    public MenuClickListener menuClickListener;
	public int menuId;
	public int menuIconResId;
	public String menuIconUrl;
	public int menuTextResId;
	public String menuText;
	public int menuGiftIconResId;
	public String iconFont;

	public SatelliteMenuActor(){}
	
	public SatelliteMenuActor(int menuId, int menuTextResId, int menuIconResId, MenuClickListener listener) {
		this.menuId = menuId;
		this.menuTextResId = menuTextResId;
		this.menuIconResId = menuIconResId;
		this.menuClickListener = listener;
	}
	
	/**
	 * Same as the first constructor plus a gift icon resource id.
	 */
	@Deprecated
	public SatelliteMenuActor(int menuId, int menuTextResId, int menuIconResId, int menuGiftIconResId, MenuClickListener listener) {
		this.menuId = menuId;
		this.menuTextResId = menuTextResId;
		this.menuIconResId = menuIconResId;
		this.menuGiftIconResId = menuGiftIconResId;
		this.menuClickListener = listener;
	}
	
	public SatelliteMenuActor(int menuId, String menuText, String menuIconUrl, MenuClickListener listener) {
		this.menuId = menuId;
		this.menuText = menuText;
		this.menuIconUrl = menuIconUrl;
		this.menuClickListener = listener;
	}
	
	/**
	 * Differs from the first constructor only in the icon: a font string instead of a resource id.
	 */
	public SatelliteMenuActor(int menuId, int menuTextResId, String iconFontStr, MenuClickListener listener) {
		this.menuId = menuId;
		this.menuTextResId = menuTextResId;
		this.iconFont = iconFontStr;
		this.menuClickListener = listener;
	}
	public SatelliteMenuActor(int menuId, String menuText, String menuIconUrl, String iconFontStr, MenuClickListener listener) {
		this.menuId = menuId;
		this.menuText = menuText;
		this.menuIconUrl = menuIconUrl;
		this.iconFont = iconFontStr;
		this.menuClickListener = listener;
	}
	
	/**
	 * Callback that receives the MenuItem of the clicked entry.
	 */
	public interface MenuClickListener {
		public void onMenuClick(MenuItem menuItem);
	}
	
}
