/*
 * Compound view that shows a receiver address line, an optional POI name below it, and an optional
 * tag bubble above. Every constructor inflates the same layout through initView and adds it as a
 * full-width child. setAddressInfo fills the address and POI views, and the three-argument form
 * also passes the tag to setData. The getters read back whatever text the views currently hold.
 * After setData, exactly one of the bubble and the top spacer is visible.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 描述：地址名称样式
 */
public class ReceiverAddrPoiLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout bubbleLayout;
    private TextView bubbleText;
    private View topMargin;
    private ImageView mapIcon;
    private TextView receiverAddrText;
    private TextView poiNameText;


    public ReceiverAddrPoiLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6035, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the root's own layout_ attributes are ignored; explicit
        // LayoutParams are supplied when it is added.
        View rootView = LayoutInflater.from(context).inflate(R.layout.myebuy_o2o_add_edit_receiver_addr, null);

        bubbleLayout = rootView.findViewById(R.id.ll_bubble_content);
        bubbleText = rootView.findViewById(R.id.tv_bubble_content);
        topMargin = rootView.findViewById(R.id.top_margin);


        mapIcon = rootView.findViewById(R.id.iv_map);
        receiverAddrText = rootView.findViewById(R.id.o2o_receiver_address);
        poiNameText = rootView.findViewById(R.id.o2o_poi_name);
        // Text set on this view is cut to 60 characters, so a 75-character POI name is shown and
        // returned as its first 60.
        poiNameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ReceiverAddrPoiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReceiverAddrPoiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void setAddressInfo(String addressInfo, String poiName) {

        if (PatchProxy.proxy(new Object[]{addressInfo, poiName}, this, changeQuickRedirect, false, 6037, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input clears the view, so text from an earlier call does not linger.
        if (!TextUtils.isEmpty(addressInfo)) {
            receiverAddrText.setText(addressInfo);
        } else {
            receiverAddrText.setText("");
        }
        // An empty name hides the view and clears it, so getPoiName then returns an empty string.
        if (TextUtils.isEmpty(poiName)) {
            mapIcon.setImageResource(R.drawable.myebuy_address_icon_map_small);
            poiNameText.setVisibility(GONE);
            poiNameText.setText("");
        } else {
            poiNameText.setVisibility(VISIBLE);
            poiNameText.setText(poiName);
            mapIcon.setImageResource(R.drawable.myebuy_address_icon_map_small);
        }
    }

    public void setAddressInfo(String addressInfo, String poiName, String tag) {
        if (PatchProxy.proxy(new Object[]{addressInfo, poiName, tag}, this, changeQuickRedirect, false, 6038, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setAddressInfo(addressInfo, poiName);
        setData(tag);
    }

    public void setData(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6036, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty tag hides the bubble and shows the top spacer in its place; a non-empty tag
        // does the reverse.
        if (TextUtils.isEmpty(text)) {
            bubbleLayout.setVisibility(View.GONE);
            topMargin.setVisibility(View.VISIBLE);
        } else {
            bubbleText.setText(text);
            bubbleLayout.setVisibility(View.VISIBLE);
            topMargin.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the displayed address, which is empty after a null or empty address was set.
     */
    public String getReceiverAddr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6039, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return receiverAddrText.getText().toString();
    }


    /**
     * Returns the displayed POI name, at most 60 characters because of the length filter.
     */
    public String getPoiName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6040, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return poiNameText.getText().toString();
    }


}
