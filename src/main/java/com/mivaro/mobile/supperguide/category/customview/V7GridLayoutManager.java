/*
 * A GridLayoutManager that, inside a TvRecyclerView, passes the request to bring a child rectangle
 * into view to the list itself instead of applying the grid's default positioning. Under any other
 * RecyclerView it behaves like a plain GridLayoutManager.
 */
package com.mivaro.mobile.supperguide.category.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 在TvRecyclerView中由列表自身处理子项滚动定位的GridLayoutManager
 */

public class V7GridLayoutManager extends GridLayoutManager {

  public static ChangeQuickRedirect changeQuickRedirect;

  public V7GridLayoutManager(Context context, int spanCount) {
    super( context, spanCount );
  }

  public V7GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
    super( context, spanCount, orientation, reverseLayout );
  }

  public V7GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr){
    // defStyleRes is passed as 0, so only the style attribute and the XML attributes shape the
    // layout.
    super(context,attrs,defStyleAttr,0);
  }

  @Override
  public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
    // The two booleans are boxed as Byte values, 1 for true and 0 for false, to fill the proxy's
    // argument array.
    PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{parent, child, rect, new Byte( immediate ? (byte) 1 : (byte) 0 ), new Byte( focusedChildVisible ? (byte) 1 : (byte) 0 )}, this, changeQuickRedirect, false, 25961,
        new Class[]{RecyclerView.class, View.class, Rect.class, boolean.class, boolean.class}, boolean.class );
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if(parent instanceof TvRecyclerView){
      // The view's three-argument form has no focusedChildVisible parameter, so that flag is
      // dropped, and the view's result is returned as it is.
      return parent.requestChildRectangleOnScreen(child,rect,immediate);
    }
    return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
  }
}
