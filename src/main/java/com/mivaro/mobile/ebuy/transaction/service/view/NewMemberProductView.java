/*
 * Compound LinearLayout that inflates one product card into itself and fills it from a
 * NewMemberProduct: a formatted customer price, a struck-through list price, and a picture loaded
 * by URL. Each constructor runs init, so views built in code or inflated from XML have their child
 * views bound before updateView is called.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.NewMemberProduct;
import com.mivaro.mobile.ebuy.transaction.service.util.StringUtil;

public class NewMemberProductView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView text1;
    private TextView text2;
    private ImageView imageView;

    public NewMemberProductView(Context context) {
        super(context);
        init(context);
    }

    public NewMemberProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewMemberProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10343, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the card's views directly under this layout.
        LayoutInflater.from(context).inflate(R.layout.ts_sdk_new_member_product, this);
        text1 = (TextView) findViewById(R.id.tv_new_member_price);
        text2 = (TextView) findViewById(R.id.tv_pre_price);
        imageView = (ImageView) findViewById(R.id.iv_image);
    }

    public void updateView(NewMemberProduct p) {
        if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 10344, new Class[]{NewMemberProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        text1.setText(StringUtil.formatPrice(p.getCustomerPrice(), 22, 22, 12));
        // The list price fills the placeholder of the ts_sdk_pre_price format string.
        text2.setText(getContext().getString(R.string.ts_sdk_pre_price, p.getListPrice()));
        // OR-ing keeps the paint's existing flags and adds strikethrough; repeated calls leave it
        // set.
        text2.getPaint().setFlags(text2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The image loads asynchronously into imageView from the product's picture URL.
        Meteor.with(getContext()).loadImage(p.getPictureUrl(), imageView);
    }
}
