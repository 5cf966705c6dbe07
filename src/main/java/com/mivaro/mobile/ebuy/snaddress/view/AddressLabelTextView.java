/*
 * Shows up to two address labels, a fixed default-address tag and a custom text tag, and computes
 * how far the address text after them must be indented to clear them. showAddressTag toggles the
 * two label views and also records the flags that getLeadingMargin later reads. getLeadingMargin
 * therefore reflects only the most recent showAddressTag call, and it returns 0 before any call.
 */
package com.mivaro.mobile.ebuy.snaddress.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 我的地址标签自定义view
 */
public class AddressLabelTextView extends FrameLayout {

    private static final String TAG = "AddressLabelTextView";
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean mIsDefaultAddress;
    private String mDiyTag;
    private TextView mTvLabelDefault;
    private TextView mTvLabelDiy;
    private LinearLayout mLayoutTag;

    public AddressLabelTextView(Context context) {
        super(context);
        init(context);
    }

    public AddressLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy reports the call as supported, the replacement handles it and this body
        // is skipped. The same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8631, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's views directly, so the three
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_address_tag_item, this);
        mTvLabelDefault = (TextView) findViewById(R.id.tv_address_default_tag);
        mTvLabelDiy = (TextView) findViewById(R.id.tv_address_diy_tag);
        mLayoutTag = (LinearLayout) findViewById(R.id.layout_address_tag);
    }

    public void showAddressTag(boolean isDefaultAddress, String tag) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDefaultAddress ? (byte) 1 : (byte) 0), tag}, this, changeQuickRedirect, false, 8632, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // These are stored so getLeadingMargin can compute the indent without querying view
        // visibility.
        mIsDefaultAddress = isDefaultAddress;
        mDiyTag = tag;
        if (isDefaultAddress) {
            mTvLabelDefault.setVisibility(View.VISIBLE);
        } else {
            mTvLabelDefault.setVisibility(View.GONE);
        }
        // A null or empty tag hides the custom label and also clears its text, so no stale text
        // from an earlier call remains.
        if (!TextUtils.isEmpty(tag)) {
            mTvLabelDiy.setText(tag);
            mTvLabelDiy.setVisibility(View.VISIBLE);
        } else {
            mTvLabelDiy.setText("");
            mTvLabelDiy.setVisibility(View.GONE);
        }

    }

    /**
     * 获取两个标签的marginLeft,用于调整地址文本与标签不重叠时的偏移量
     */
    public int getLeadingMargin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8633, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts character cells and adds a fixed 7dp gap for each visible label. Example: a
        // default address with a two-character tag gives 4 cells; at a density where 7dp is 14px
        // and 10sp is 20px, the result is 14 + 14 + 4 × 20 = 108px.
        int stringWith = 0;
        int leadingMargin = 0;
        if (mIsDefaultAddress) {
            stringWith += 2; //默认两个字符宽度标签
            leadingMargin = DimenUtils.dip2px(getContext(), 7); //默认的标签男边偏移
        }
        if (!TextUtils.isEmpty(mDiyTag)) {
            //自定义的标签取字符串长度  textview中文大小10sp
            stringWith += mDiyTag.length();
            leadingMargin += DimenUtils.dip2px(getContext(), 7); //自定义标签多余长度偏移
        }
        // Every character, Chinese or not, is treated as one 10sp-wide cell.
        int stringWithSize = DimenUtils.sp2px(getContext(), 10) * stringWith;
        int totalLeadingMargin = leadingMargin + stringWithSize;
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "getLeadingMargin = " + totalLeadingMargin);
        }
        return totalLeadingMargin;
    }

}
