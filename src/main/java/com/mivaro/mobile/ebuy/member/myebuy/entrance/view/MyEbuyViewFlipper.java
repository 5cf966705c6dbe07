/*
 * AdapterViewFlipper that slides items vertically: init installs the slide animators with no
 * animation for the first view, and handleDataList binds a list to an adapter and scales both
 * animators to the view's layout height. isLoop records whether the list holds two or more items,
 * and showNextView advances to the next item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.BaseListAdapter;

import java.util.List;

public class MyEbuyViewFlipper<T> extends AdapterViewFlipper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by handleDataList only; it stays false until a non-null list arrives with a non-null
     * adapter.
     */
    private boolean isLoop = false;
    public MyEbuyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyEbuyViewFlipper(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4366, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        //default animation settings for the view flipper
        setAnimateFirstView(false);
        setInAnimation(context, R.animator.slide_in_vertical);
        setOutAnimation(context, R.animator.slide_out_vertical);
    }

    public void handleDataList(List<T> dataList, BaseListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{dataList, adapter}, this, changeQuickRedirect, false, 4367,
                new Class[]{List.class, BaseListAdapter.class}, void.class).isSupported) {
            return;
        }
        // A null adapter or null list returns early, leaving the current adapter and isLoop
        // unchanged.
        if (adapter == null) {
            return;
        }
        if (dataList == null) {
            return;
        }
        isLoop = dataList.size() >= 2;
        adapter.setItems(dataList);
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (dataList.size() > 1) {
            // Uses the layout-param height directly. For example, with height 120 the incoming
            // item animates 120 to 0 and the outgoing one 0 to -120, so the new item enters from
            // below while the old one leaves upward.
            int height = getLayoutParams().height;
            getInAnimation().setFloatValues(height, 0);
            getOutAnimation().setFloatValues(0, -height);
        }
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void showNextView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4368, new Class[0], void.class).isSupported) {
            return;
        }
        showNext();
    }
}
