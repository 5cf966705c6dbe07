package com.mivaro.mobile.components.view.header;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Menu contract for the header. FollowPopupMenu shares some method names but does not implement
 * it.
 */
public interface IPopupMenu {

    /**
     * @param groupId  组id
     * @param itemId   条目id
     * @param iconFont iconfont
     * @return
     */
    MenuItem addFontIcon(int groupId, int itemId, String iconFont);

    /**
     * @param groupId
     * @param title
     * @param drawable
     * @return
     */
    MenuItem add(int groupId, String title, Drawable drawable);

    /**
     * add(groupId, title, null) does not compile without a cast, because both the Drawable and the
     * String-url overloads match.
     */
    MenuItem add(int groupId, int itemId);

    MenuItem add(int groupId, String title);

    public MenuItem addFontIcon(int groupId, String title, String iconFont,String iconUrl);

    //添加网络图片菜单
    public MenuItem add(int groupId, String title, String iconUrl);


    void updateMessageItem(int itemId, String mark);
    /**

	 * 添加需要显示的菜单项
	 *
	 * @param groupId 菜单项的分组ID
     * @param itemId 菜单项ID
	 * @param order 菜单的排序(菜单项从左到右升序排列)，
	 * @return 返回创建的菜单项对象
	 *  
	 */
	public MenuItem add(int groupId, int itemId, int order);

	@Deprecated
	public MenuItem add(int groupId, int itemId, int order, int resTitleId);

	/**
	 * 设置菜单的视图
	 * @param view 视图
	 */
	public void setContentView(View view);


	public void show(View anchor);

	/**
	 * 设置菜单项被选中的事件回调
	 * @param l 事件监听器
	 */
	public void setOnItemSelectedListener(PopupMenu.OnItemSelectedListener l);

	/**
	 * 隐藏菜单
	 */
	public void dismiss();
	
	/**
	 * 设置菜单的宽度
	 * @param width 宽度
	 */
	public void setWidth(int width);
	
	/**
	 * 设置菜单的xy轴的偏移量
	 * @param xoff x轴
	 * @param yoff y轴
	 */
	public void setDropDownOff(int xoff, int yoff);
	
	/**
	 * 删除所有的菜单项
	 */
	public void removeAllMenuItems();

    /**
     * 背景透明度
     */
    public void backgroundAlpha(float alpha);
    
    /**
     * 设置菜单项是否可见
     * @param itemId 菜单项标识
     * @param visible 是否可见
     */
    public void setMenuItemVisible(int itemId, boolean visible);

    public void setBlackTheme(boolean isBlack);
}
