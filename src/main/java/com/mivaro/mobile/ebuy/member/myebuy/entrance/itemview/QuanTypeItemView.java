/*
 * Shows one coupon-type tab: a text label filled from a TagItem's element name and styled by
 * whether its element description equals the selected type. QuanItemView creates one per tab,
 * calls setTagItem, then calls updateSelected on every selection change.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

public class QuanTypeItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView tagText;
    private TagItem tagItem;

    public QuanTypeItemView(Context context, AttributeSet attrs, int defaultViewStyle) {
        super(context, attrs, defaultViewStyle);
        initView(context);
    }

    public QuanTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuanTypeItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3917, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflates with this view as parent, so the layout's views become children of this tab.
        View view = View.inflate(context, R.layout.myebuy_quan_type, this);
        tagText = (TextView) view.findViewById(R.id.tv_quan_type);
    }

    public void setTagItem(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3918, new Class[]{TagItem.class},
                Void.TYPE).isSupported) {
            return;
        }
        tagItem = item;
        tagText.setText(tagItem.getElementName());
    }

    /**
     * setTagItem must have run before this, because the comparison below reads tagItem.
     */
    public void updateSelected(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3919, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The selected tab gets the highlight text color and background drawable; the others get
        // the plain text color and no background.
        if (TextUtils.equals(type, tagItem.getElementDesc())) {
            tagText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            tagText.setBackgroundResource(R.drawable.myebuy_coupon_bt_bg_ff5500);
        } else {
            tagText.setTextColor(context.getResources().getColor(R.color.color_666666));
            tagText.setBackground(null);
        }

        // Runs on every updateSelected call, so each selection change reports an exposure for
        // every tab that has a track code.
        if ((tagItem != null) && (!TextUtils.isEmpty(tagItem.getTrickPoint()))) {
            EventTracker.trackExposurePair("12", tagItem.getTrickPoint());
        }
    }

}
