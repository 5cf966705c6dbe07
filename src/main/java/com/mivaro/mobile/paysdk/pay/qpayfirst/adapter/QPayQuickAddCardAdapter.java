/*
 * Fills each row of a bank-picker list from a NoCardBankInfo item: a bank icon loaded over the
 * network, the bank name, a supported card type and up to two promotion tips. getView builds a new
 * row or reuses one through the ViewHolder kept in the view's tag, then passes each text to
 * setTextContent and the icon to setBankIcon. setTextContent hides any view whose text is empty.
 * setBankIcon tags the ImageView with the logo URL and starts an asynchronous load, and both
 * callbacks check that tag again so a recycled row never shows another row's image. Every method
 * except the constructor first asks the PatchProxy hook, and returns the hook's result without
 * running the body when the hook reports the call as supported.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankInfo;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;

import java.util.ArrayList;

public class QPayQuickAddCardAdapter extends SdkAdapter<NoCardBankInfo> {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class; the anonymous listener in
     * setBankIcon declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Volley loader, set to an ImageWorker in the constructor and used by setBankIcon to fetch
     * bank icons.
     */
    ImageLoader mImageLoader;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;

    /**
     * Caches a row's child views so a reused convertView skips findViewById; one instance lives in
     * each row's tag.
     */
    class ViewHolder {
        RelativeLayout quickaddCarditemLayout;
        ImageView quickaddCarditemIcon;
        TextView quickaddCarditemName, quickaddCarditemNameTwo, quickaddCarditemType, quickaddCarditemPromotionOne, quickaddCarditemPromotionTwo;
        LinearLayout quickaddCarditemPromotion;

    }


    /**
     * Empties the adapter's list through clearList and drops the inflater; getView uses the
     * inflater whenever it must build a new row, so this belongs after the list is done with the
     * adapter.
     */
    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.clearList();
        inflater = null;

    }

    /**
     * Starts with an empty datas list; rows are inflated with an inflater built from the given
     * Activity, and icons load through a new ImageWorker.
     */
    public QPayQuickAddCardAdapter(Activity context, FragmentManager fragmentManager) {
        datas = new ArrayList();
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mImageLoader = new ImageWorker();
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 22240, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is built once; otherwise the holder cached in the tag is taken back.
        if (convertView == null) {
            // With a null root, the layout_ attributes on the item's root element are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.paysdk_fragment_qpayquick_addcard_item, null);
            viewHolder = new ViewHolder();
            viewHolder.quickaddCarditemLayout = (RelativeLayout) convertView.findViewById(R.id.quickadd_carditem_layout);
            viewHolder.quickaddCarditemIcon = (ImageView) convertView.findViewById(R.id.quickadd_carditem_icon);
            viewHolder.quickaddCarditemName = (TextView) convertView.findViewById(R.id.quickadd_carditem_name);
            viewHolder.quickaddCarditemNameTwo = (TextView) convertView.findViewById(R.id.quickadd_carditem_name_two);
            viewHolder.quickaddCarditemType = (TextView) convertView.findViewById(R.id.quickadd_carditem_type);
            viewHolder.quickaddCarditemPromotion = (LinearLayout) convertView.findViewById(R.id.quickadd_carditem_promotion);
            viewHolder.quickaddCarditemPromotionOne = (TextView) convertView.findViewById(R.id.quickadd_carditem_promotion_one);
            viewHolder.quickaddCarditemPromotionTwo = (TextView) convertView.findViewById(R.id.quickadd_carditem_promotion_two);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every view is rewritten on each call, visibility included, because a recycled row still
        // carries the previous item's state.
        setBankIcon(viewHolder, position);
        setTextContent(viewHolder.quickaddCarditemName, getItem(position).getBankName());
        setTextContent(viewHolder.quickaddCarditemNameTwo, getItem(position).getBankName());
        setTextContent(viewHolder.quickaddCarditemType, getItem(position).getSupportBankType());
        // Both name views receive the bank name, but only one stays visible. These visibility
        // calls run after setTextContent, so they override what it chose. With at least one tip,
        // the first name view and the first tip show; with no tips, only the second name view
        // shows. Tips ["A"] give the name plus "A"; null tips give nameTwo alone.
        if (getItem(position).getPromotionTips() != null && getItem(position).getPromotionTips().size() > 0) {
            setTextContent(viewHolder.quickaddCarditemPromotionOne, getItem(position).getPromotionTips().get(0));
            viewHolder.quickaddCarditemName.setVisibility(View.VISIBLE);
            viewHolder.quickaddCarditemNameTwo.setVisibility(View.GONE);
        } else {
            viewHolder.quickaddCarditemPromotionOne.setVisibility(View.GONE);
            viewHolder.quickaddCarditemName.setVisibility(View.GONE);
            viewHolder.quickaddCarditemNameTwo.setVisibility(View.VISIBLE);
        }
        // A second tip needs a size above 1; with one tip or none, the second line is hidden so a
        // reused row drops its old text.
        if (getItem(position).getPromotionTips() != null && getItem(position).getPromotionTips().size() > 1) {
            setTextContent(viewHolder.quickaddCarditemPromotionTwo, getItem(position).getPromotionTips().get(1));
        } else {
            viewHolder.quickaddCarditemPromotionTwo.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shows content in textView, or hides the view when content is null or empty so a missing
     * field takes no space in the row.
     */
    private void setTextContent(TextView textView, String content) {
        if (PatchProxy.proxy(new Object[]{textView, content}, this, changeQuickRedirect, false, 22241, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    /**
     * Starts loading the row's icon. With no URL the icon view is hidden instead. If the loader
     * throws, the exception is logged and the view stays visible with whatever image it last had.
     */
    private void setBankIcon(ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 22242, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String logoUrl = getItem(position).getBankIconUrl();
        final ImageView imageView = viewHolder.quickaddCarditemIcon;
        if (!TextUtils.isEmpty(logoUrl)) {
            imageView.setVisibility(View.VISIBLE);
            // The tag records which URL this view currently wants; both callbacks compare against
            // it before drawing.
            imageView.setTag(logoUrl);
            ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22243, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Falls back to the default round bank image, but only if the view has not
                    // since been rebound to another URL.
                    if (R.drawable.paysdk_bank_round_default != 0 && logoUrl.equals(imageView.getTag())) {
                        imageView.setImageResource(R.drawable.paysdk_bank_round_default);
                    }
                }

                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (PatchProxy.proxy(new Object[]{response, new Byte(isImmediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22244, new Class[]{ImageLoader.ImageContainer.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only apply the bitmap if the (possibly recycled) view still shows this URL
                    if (!logoUrl.equals(imageView.getTag())) {
                        return;
                    }
                    // Volley's ImageLoader calls onResponse at once with isImmediate true and a
                    // null bitmap when the image is not cached yet. That path shows the default
                    // drawable as a placeholder until a later call delivers the bitmap.
                    if (response.getBitmap() != null && !TextUtils.isEmpty(imageView.getTag().toString()) && logoUrl.equals(imageView.getTag().toString())) {
                        imageView.setImageBitmap(response.getBitmap());
                    } else if (R.drawable.paysdk_bank_round_default != 0) {
                        imageView.setImageResource(R.drawable.paysdk_bank_round_default);
                    }
                }
            };
            // Both outcomes return, so the hide step below runs only for an empty URL.
            try {
                this.mImageLoader.get(logoUrl, listener);
                return;
            } catch (Exception e) {
                LogUtils.e("logoUrl is illegal " + e.getMessage());
                return;
            }
        }
        // Reached only when logoUrl is null or empty.
        imageView.setVisibility(View.GONE);
    }
}
