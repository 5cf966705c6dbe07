/*
 * Shows a list of progress entries in a flipping view. setData hides the whole view for a null or
 * empty list. Otherwise it hands the list and an adapter, created once, to the flipper and shows
 * the view. flipNext advances a page only when the flipper reports looping. Every constructor runs
 * initView, which supplies the flipper and context that setData needs.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.AnvyProgressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.items.AnvyProgressAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyViewFlipper;

import java.util.List;

public class OrderAnvyView extends LinearLayout {
    private Context context;
    private MyEbuyViewFlipper flipper;

    private AnvyProgressAdapter adapter;

    public OrderAnvyView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.myebuy_view_backsale_order2, this);
        flipper = (MyEbuyViewFlipper) view.findViewById(R.id.viewfilpper);
    }

    public OrderAnvyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public OrderAnvyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Returns true only when the view ends up visible, so a caller can tell whether there was
     * anything to show.
     */
    public boolean setData(List<AnvyProgressInfo> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            setVisibility(GONE);
        } else {
            // The adapter is built on the first non-empty list and reused after that, so later
            // calls only pass a new list to the flipper.
            if (adapter == null) {
                adapter = new AnvyProgressAdapter(context);
            }
            flipper.handleDataList(dataList, adapter);
            setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    public void flipNext() {
        // The null check guards the flipper in case initView did not set it, and a non-looping
        // flipper stays on its current page.
        if (flipper !=null && flipper.isLoop()) {
            flipper.showNextView();
        }
    }
}
