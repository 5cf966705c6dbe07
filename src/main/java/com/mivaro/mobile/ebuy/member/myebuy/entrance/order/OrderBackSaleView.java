/*
 * Shows after-sale entries in a flipping view. setData hides the whole view for a null or empty
 * list. Otherwise it gives the list and a BackSaleAdapter, created once, to the flipper and makes
 * the view visible. flipNext moves one page only when the flipper reports looping. All three
 * constructors go through initView, which inflates the layout and stores the flipper and context
 * that setData depends on.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.BackSaleInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.items.BackSaleAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyViewFlipper;

import java.util.List;

/**
 * 售后单（退货单）
 */
public class OrderBackSaleView extends LinearLayout {
    private Context context;
    private MyEbuyViewFlipper flipper;

    private BackSaleAdapter adapter;

    public OrderBackSaleView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.myebuy_view_backsale_order2, this);
        flipper = (MyEbuyViewFlipper) view.findViewById(R.id.viewfilpper);
    }

    public OrderBackSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public OrderBackSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public boolean setData(List<BackSaleInfo> dataList) {
        // Hiding the view here and returning false tells the caller that nothing is shown.
        if (dataList == null || dataList.isEmpty()) {
            setVisibility(GONE);
        } else {
            // The adapter is built on the first non-empty list and kept for later calls, so each
            // call only passes a new list.
            if (adapter == null) {
                adapter = new BackSaleAdapter(context);
            }
            flipper.handleDataList(dataList, adapter);
            setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    public void flipNext() {
        // When the flipper is not looping, this does nothing and the current page stays in place.
        if (flipper !=null && flipper.isLoop()) {
            flipper.showNextView();
        }
    }
}
