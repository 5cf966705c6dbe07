/*
 * Renders each CardActivityInfo as one row of a bank list: bank icon, bank name, instalment and
 * pay-return labels, then an error text, nothing, or a promotion text. While a row is filled,
 * setBankIcon and setTextContent add up the pixel width of the first-line content in the shared
 * field itemCurrentTextWidth. setBankPromotion then asks isWidthEnough whether the promotion text
 * still fits on that line, and if not, it moves the labels and promotion to a second line. getView
 * resets the width to zero after each row. When a bank has more than one promotion detail, tapping
 * the row opens a CustomDialog listing them, shown through the FragmentManager given at
 * construction.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CardActivityInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PromotionDetails;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;

import java.util.ArrayList;

/**
 * 添加银行卡--> 银行列表的adapter
 */

public class QPayAddCardPromotionAdapter extends SdkAdapter<CardActivityInfo> {

    /**
     * Robust hot-patch hook, checked at the start of each method before the method's own body
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;

    private Context mContext;

    /**
     * fragment管理者， 用于弹出一些dialog
     */
    private FragmentManager fragmentManager;

    /**
     * 每一个item 的当前标签的长度总和
     */
    private float itemCurrentTextWidth = 0;

    /**
     * Created once in the constructor and shared by every row's bank icon request.
     */
    ImageLoader mImageLoader;

    /**
     * fm is kept only for showing the promotion detail dialog.
     */
    public QPayAddCardPromotionAdapter(Activity context, FragmentManager fm) {
        this.datas = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        mImageLoader = new ImageWorker();
        this.fragmentManager = fm;
    }

    /**
     * Empties the data through super.clearList and drops the inflater reference.
     */
    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.clearList();
        inflater = null;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 22228, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        final ViewHolder holder;
        // Rows are recycled: a reused convertView carries its ViewHolder in the tag, so every
        // piece of view state below must be set or reset on each call, or the previous bank's
        // values would show.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paysdk_fragment_qpaysecond_addcard_item, null);
            holder = new ViewHolder();
            holder.addCardItem = (LinearLayout) convertView.findViewById(R.id.addcard_item);
            holder.addCardItemBankIcon = (ImageView) convertView.findViewById(R.id.addcard_item_bank_icon);
            holder.addCardItemBank = (TextView) convertView.findViewById(R.id.addcard_item_bank);
            holder.addCardItemAllPromotionLayout = (LinearLayout) convertView.findViewById(R.id.addcard_item_all_promotion_layout);
            holder.addCardItemInstalments = (TextView) convertView.findViewById(R.id.addcard_item_instalments);
            holder.addCardItemPromotionLayout = (LinearLayout) convertView.findViewById(R.id.addcard_item_promotion_layout);
            holder.addCardItemPromotion = (TextView) convertView.findViewById(R.id.addcard_item_promotion);
            holder.addCardItemPromotionDetail = (ImageView) convertView.findViewById(R.id.addcard_item_promotion_detail);
            holder.addCardItemPayReturn = (TextView) convertView.findViewById(R.id.addcard_item_payreturn);
            holder.addCardItemAllPromotionLayoutSecond = (LinearLayout) convertView.findViewById(R.id.addcard_item_all_promotion_layout_second);
            holder.addCardItemInstalmentsSecond = (TextView) convertView.findViewById(R.id.addcard_item_instalments_second);
            holder.addCardItemPromotionLayoutSecond = (LinearLayout) convertView.findViewById(R.id.addcard_item_promotion_layout_second);
            holder.addCardItemPromotionSecond = (TextView) convertView.findViewById(R.id.addcard_item_promotion_second);
            holder.addCardItemPromotionDetailSecond = (ImageView) convertView.findViewById(R.id.addcard_item_promotion_detail_second);
            holder.addCardItemPayReturnSecond = (TextView) convertView.findViewById(R.id.addcard_item_payreturn_second);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Order matters here: the icon and the three first-line labels must add their widths
        // before setBankPromotion measures the space that is left.
        setBankIcon(holder, position);

        //设置银行名称 并计算宽度
        setTextContent(holder.addCardItemBank, getItem(position).getBankName(), true);
        //设置分期标签
        setTextContent(holder.addCardItemInstalments, getItem(position).getBankLable(), true);
        //设置返现标签
        setTextContent(holder.addCardItemPayReturn, getItem(position).getPayReturnLable(), true);
        //设置银行活动
        setBankPromotion(holder, position);

        // Reset once the row is done so the next getView starts from zero; the width is scratch
        // state that is valid only inside a single getView call.
        itemCurrentTextWidth = 0.0f;
        return convertView;
    }

    private void setBankPromotion(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22229, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Clears the second line, the click listener and clickability left behind by whichever
        // bank last used this recycled row; only showPromotion sets a listener again, and only for
        // several details. An error tip takes precedence over any promotion text.
        holder.addCardItemAllPromotionLayoutSecond.setVisibility(View.GONE);
        holder.addCardItem.setOnClickListener(null);
        holder.addCardItem.setClickable(false);
        /*
         1.首先判断有没有错误标签
         2.当前item的银行名 +各标签 + 活动文案 长度加起来不能超过一行
         3.银行没有活动文案. 不显示.
         */
        if (!TextUtils.isEmpty(getItem(position).getErrorTips())) {
            //错误状态
            setBankPromotionError(holder, position);
            // 显示全部推广布局
            holder.addCardItemAllPromotionLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(getItem(position).getPromotionTips())) {
            // No promotion text: both promotion areas are hidden, and the first line shows only
            // the bank and its labels.
            holder.addCardItemPromotionLayout.setVisibility(View.GONE);
            holder.addCardItemPromotionLayoutSecond.setVisibility(View.GONE);
            // 显示全部推广布局
            holder.addCardItemAllPromotionLayout.setVisibility(View.VISIBLE);
        } else {
            // Reset to 10sp before measuring, because an earlier error row may have left this view
            // at 13sp, and getTextViewWidth measures with the view's current paint; 10sp also
            // matches what showPromotion uses.
            holder.addCardItemPromotion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            if (isWidthEnough(getTextViewWidth(holder.addCardItemPromotion, getItem(position).getPromotionTips()))) {
                showPromotion(holder.addCardItemPromotionLayout, holder.addCardItemPromotion,
                        holder.addCardItemPromotionDetail, holder.addCardItem, position);
                holder.addCardItemAllPromotionLayoutSecond.setVisibility(View.GONE);
                // 显示全部推广布局
                holder.addCardItemAllPromotionLayout.setVisibility(View.VISIBLE);
            } else {
                // isFirst is false so these second-line labels add no width; in this branch the
                // first-line group is hidden.
                setTextContent(holder.addCardItemInstalmentsSecond, getItem(position).getBankLable(), false);
                setTextContent(holder.addCardItemPayReturnSecond, getItem(position).getPayReturnLable(), false);
                //在第二行显示活动布局
                showPromotion(holder.addCardItemPromotionLayoutSecond, holder.addCardItemPromotionSecond,
                        holder.addCardItemPromotionDetailSecond, holder.addCardItem, position);
                holder.addCardItemAllPromotionLayoutSecond.setVisibility(View.VISIBLE);
                // 隐藏全部推广布局
                holder.addCardItemAllPromotionLayout.setVisibility(View.GONE);
            }
        }
    }


    private boolean isWidthEnough(float textViewWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(textViewWidth)}, this, changeQuickRedirect, false, 22230, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // Space left is the screen width minus the first-line width minus 45dp of padding, and the
        // text fits only if strictly more space remains. For example, at 3px per dp on a 1080px
        // screen, an icon (54px), a 200px bank name (+12px) and a 90px label (+12px) total 368px,
        // leaving 1080 − 368 − 135 = 577px. A 500px promotion stays on the first line, while a
        // 600px one moves down.
        int maxLineWidth = DeviceInfoUtil.getScreenWidth();
        //屏幕宽度减去左右padding左右间距
        float surplusWidth = maxLineWidth - itemCurrentTextWidth - ResUtil.dip2px(mContext, 45f);
        return surplusWidth - textViewWidth > 0;
    }

    private void showPromotion(LinearLayout addCardItemPromotionLayout, TextView addCardItemPromotion, ImageView addCardItemPromotionDetail, LinearLayout addCardItem, final int position) {
        if (PatchProxy.proxy(new Object[]{addCardItemPromotionLayout, addCardItemPromotion, addCardItemPromotionDetail, addCardItem, new Integer(position)}, this, changeQuickRedirect, false, 22231, new Class[]{LinearLayout.class, TextView.class, ImageView.class, LinearLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The background is set on every call because setBankPromotionError makes this same layout
        // transparent on error rows.
        addCardItemPromotionLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.paysdk_addcard_item_promotion_bg));
        addCardItemPromotionLayout.setVisibility(View.VISIBLE);
        addCardItemPromotion.setText(getItem(position).getPromotionTips());
        addCardItemPromotion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        final String bankName = getItem(position).getBankName();
        // The item's details are copied into a list captured by the click listener. With zero or
        // one entry, the detail arrow stays hidden and the row stays unclickable.
        final ArrayList<PromotionDetails> promotionDetails = new ArrayList<>();
        addCardItemPromotionDetail.setVisibility(View.GONE);
        if (getItem(position).getPromotionDetails() != null) {
            promotionDetails.addAll(getItem(position).getPromotionDetails());
            if (promotionDetails.size() > 1) {
                // Only the activity descriptions reach the dialog, one text line per detail.
                final ArrayList<String> listContent = new ArrayList<>();
                for (PromotionDetails promotionDetail : promotionDetails) {
                    listContent.add(promotionDetail.getActivityDescription());
                }
                addCardItemPromotionDetail.setVisibility(View.VISIBLE);
                addCardItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22237, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showPromotionDetailDialog(bankName, listContent, promotionDetails);
                    }
                });
            } else {
                addCardItemPromotionDetail.setVisibility(View.GONE);
            }
        }
    }

    private void showPromotionDetailDialog(String bankName, ArrayList<String> listContent, ArrayList<PromotionDetails> promotionDetails) {
        if (PatchProxy.proxy(new Object[]{bankName, listContent, promotionDetails}, this, changeQuickRedirect, false, 22232, new Class[]{String.class, ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", bankName);
        // The list height is 35dp per detail, so three details give 105dp, converted to pixels by
        // dip2px.
        bundle.putInt("listViewHight", ResUtil.dip2px(mContext, promotionDetails.size() * 35));
        bundle.putString("listType", CustomDialog.DIALOG_LIST_PROMOTION);
        bundle.putStringArrayList("listContent", listContent);
        CustomDialog.setLeftBtnTxt(bundle, "知道了");
        // The left button does nothing but dismiss the dialog.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22238, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(fragmentManager, bundle);
    }

    /**
     * 设置错误内容 标签显示在一行
     *
     * @param holder
     * @param position
     */
    private void setBankPromotionError(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22233, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Error rows reuse the first-line promotion view: the text becomes the error tip at 13sp
        // on a transparent background, with no detail arrow.
        holder.addCardItemPromotion.setText(getItem(position).getErrorTips());
        holder.addCardItemPromotionDetail.setVisibility(View.GONE);
        holder.addCardItemPromotionLayout.setVisibility(View.VISIBLE);
        holder.addCardItemPromotionLayout.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
        holder.addCardItemPromotion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
    }

    private float getTextViewWidth(TextView textView, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, text}, this, changeQuickRedirect, false, 22235, new Class[]{TextView.class, String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // Returns 0 for a null view or null/empty text, so missing labels add no width. Otherwise
        // it returns the width in pixels at the paint's current text size.
        if (textView != null && !TextUtils.isEmpty(text)) {
            TextPaint tp = textView.getPaint();
            return tp.measureText(text);
        }
        return 0;
    }

    /**
     * 设置标签内容，isFirst 为 true 时把标签宽度计入当前行宽度
     *
     * @param textView
     * @param Content
     */
    private void setTextContent(TextView textView, String Content, boolean isFirst) {
        if (PatchProxy.proxy(new Object[]{textView, Content, new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22234, new Class[]{TextView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty content hides the label and adds nothing. Each shown first-line label adds
        // its measured width plus a 4dp gap.
        if (!TextUtils.isEmpty(Content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Content);
            if (isFirst) {
                itemCurrentTextWidth += getTextViewWidth(textView, Content) + ResUtil.dip2px(mContext, 4);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置银行卡icon
     */
    private void setBankIcon(ViewHolder holder, int position) {

        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22236, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The 18dp icon allowance is added whenever a URL exists, even if loading throws, since
        // the icon view stays visible.
        String logoUrl = getItem(position).getBankIconUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            holder.addCardItemBankIcon.setVisibility(View.VISIBLE);
            ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(holder.addCardItemBankIcon, R.drawable.paysdk_bank_default);
            try {
                mImageLoader.get(logoUrl, imageListener);
            } catch (Exception e) {
                LogUtils.e("logoUrl is illegal " + e.getMessage());
            }
            itemCurrentTextWidth += ResUtil.dip2px(mContext, 18f);
        } else {
            holder.addCardItemBankIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one row's views; the fields ending in Second belong to the overflow line used when the
     * promotion does not fit beside the bank name.
     */
    class ViewHolder {
        LinearLayout addCardItem;
        ImageView addCardItemBankIcon;
        TextView addCardItemBank;
        TextView addCardItemInstalments;
        LinearLayout addCardItemPromotionLayout;
        TextView addCardItemPromotion;
        TextView addCardItemPayReturn;
        ImageView addCardItemPromotionDetail;

        LinearLayout addCardItemAllPromotionLayoutSecond;
        TextView addCardItemInstalmentsSecond;
        LinearLayout addCardItemPromotionLayoutSecond;
        TextView addCardItemPromotionSecond;
        TextView addCardItemPayReturnSecond;
        ImageView addCardItemPromotionDetailSecond;
        LinearLayout addCardItemAllPromotionLayout;

    }

}
