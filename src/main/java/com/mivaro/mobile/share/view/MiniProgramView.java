/*
 * A product card for sharing, built on a FrameLayout. initData reads one JSON string and picks one
 * of four lazily inflated ViewStub layouts by barcodeType. It fills that layout's name, image,
 * price, coupon and end-time views, then lays the card out at a fixed 210 by 168 dp. The TextView
 * and ImageView fields are rebound to the chosen layout on each call, so they are only valid for
 * the layout shown last.
 */
package com.mivaro.mobile.share.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.share.util.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniProgramView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view fields are reassigned inside every branch of initData; outside it they point at
     * whichever layout was shown most recently.
     */
    ImageView ivPic; //商品图
    TextView tvName; //商品名
    TextView tvCX; //促销
    TextView tvPrice;//售价
    TextView tvSnPrice; //苏宁价
    /**
     * Bound only by the three special-type branches; the default branch leaves it pointing at
     * whatever it last held, or null if no special layout was ever shown.
     */
    TextView time;
    //商品自销
    private View rlNormal;
    private View rlTTDJ;
    //秒抢
    private View rlQiang;
    //必要必团
    private View rlBYBT;

    /**
     * Delegates with null attributes, so no XML attributes reach the FrameLayout.
     */
    public MiniProgramView(Context context) {
        this(context, null);
    }

    public MiniProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root the inflated root's layout_ attributes are not applied; addView then
        // gives it this FrameLayout's default layout params.
        View view = inflater.inflate(R.layout.mini_program_layout, null);
        addView(view);
    }

    public void initData(String data) {
        // When PatchProxy.proxy reports the call as supported, the whole body below is skipped.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,23468
                , new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Malformed JSON throws here and jumps to the catch, so no view is updated and the
            // measure and layout below are not run.
            JSONObject jsonObject = new JSONObject(data);
            // The opt getters never throw on a missing key: the number getters give 0 and
            // optString gives an empty string.
            int barcodeType = jsonObject.optInt("barcodeType");
            String barcodeImageUrl = jsonObject.optString("barcodeImageUrl");
            long barcodeEndTime = jsonObject.optLong("barcodeEndTime");
            String barcodeProductName = jsonObject.optString("barcodeProductName");
            String barcodePrice = jsonObject.optString("barcodePrice");
            String barcodeSNPrice = jsonObject.optString("barcodeSNPrice");
            String couponMsg = jsonObject.optString("couponMsg");
            jsonObject.optString("couponType");

            // Only 2, 3 and 5 have their own layouts; any other value, including 0 from a missing
            // key, falls to the default layout. For example barcodeType 4 inflates vs_normal.
            if (barcodeType == 2) {
                // A ViewStub can be inflated once and then leaves the hierarchy, so a second
                // findViewById for it would return null; caching the inflated view avoids that on
                // later calls.
                if (rlTTDJ == null){
                    ViewStub vs = (ViewStub) findViewById(R.id.vs_ttdj);
                    rlTTDJ = vs.inflate();
                }
                // Hides any other layout inflated by an earlier call, so repeated calls with
                // different types show one card.
                showOnly(rlTTDJ);
                tvName = (TextView) rlTTDJ.findViewById(R.id.product_name);
                ivPic = (ImageView) rlTTDJ.findViewById(R.id.iv_product);
                tvPrice = (TextView) rlTTDJ.findViewById(R.id.tv_price);
                tvSnPrice = (TextView) rlTTDJ.findViewById(R.id.tv_price_delete);
                tvCX = (TextView) rlTTDJ.findViewById(R.id.tv_cx_info);
                time = (TextView) rlTTDJ.findViewById(R.id.tv_time);
                // The promotion view is only ever made visible, never hidden, so an empty
                // couponMsg keeps its previous visibility.
                if (!TextUtils.isEmpty(couponMsg)){
                    tvCX.setText(couponMsg);
                    tvCX.setVisibility(VISIBLE);
                }
                tvName.setText(barcodeProductName);
                Meteor.with(getContext()).loadImage(barcodeImageUrl, ivPic);
                if (!TextUtils.isEmpty(barcodePrice)) {
                    // Formats the price into the sale_price string resource; an empty price leaves
                    // the old text in place.
                    tvPrice.setText(String.format(getContext().getString(R.string.sale_price), barcodePrice));
                }
                // A missing end time reaches the formatter as 0.
                time.setText(FormatUtil.getDateToString4(barcodeEndTime));
            } else if (barcodeType == 3) {
                if (rlQiang == null){
                    ViewStub vs = (ViewStub) findViewById(R.id.vs_qiang);
                    rlQiang = vs.inflate();
                }
                // Same sequence as the branch above, applied to the layout for type 3.
                showOnly(rlQiang);
                tvName = (TextView) rlQiang.findViewById(R.id.product_name);
                ivPic = (ImageView) rlQiang.findViewById(R.id.iv_product);
                tvPrice = (TextView) rlQiang.findViewById(R.id.tv_price);
                tvSnPrice = (TextView) rlQiang.findViewById(R.id.tv_price_delete);
                tvCX = (TextView) rlQiang.findViewById(R.id.tv_cx_info);
                time = (TextView) rlQiang.findViewById(R.id.tv_time);
                if (!TextUtils.isEmpty(couponMsg)){
                    tvCX.setText(couponMsg);
                    tvCX.setVisibility(VISIBLE);
                }
                tvName.setText(barcodeProductName);
                Meteor.with(getContext()).loadImage(barcodeImageUrl, ivPic);
                if (!TextUtils.isEmpty(barcodePrice)) {
                    tvPrice.setText(String.format(getContext().getString(R.string.sale_price), barcodePrice));
                }
                time.setText(FormatUtil.getDateToString4(barcodeEndTime));
            } else if (barcodeType == 5) {
                if (rlBYBT == null){
                    ViewStub vs = (ViewStub) findViewById(R.id.vs_bybt);
                    rlBYBT = vs.inflate();
                }
                // Same sequence again, for the layout for type 5.
                showOnly(rlBYBT);
                tvName = (TextView) rlBYBT.findViewById(R.id.product_name);
                ivPic = (ImageView) rlBYBT.findViewById(R.id.iv_product);
                tvPrice = (TextView) rlBYBT.findViewById(R.id.tv_price);
                tvSnPrice = (TextView) rlBYBT.findViewById(R.id.tv_price_delete);
                tvCX = (TextView) rlBYBT.findViewById(R.id.tv_cx_info);
                time = (TextView) rlBYBT.findViewById(R.id.tv_time);
                if (!TextUtils.isEmpty(couponMsg)){
                    tvCX.setText(couponMsg);
                    tvCX.setVisibility(VISIBLE);
                }
                tvName.setText(barcodeProductName);
                Meteor.with(getContext()).loadImage(barcodeImageUrl, ivPic);
                if (!TextUtils.isEmpty(barcodePrice)) {
                    tvPrice.setText(String.format(getContext().getString(R.string.sale_price), barcodePrice));
                }
                time.setText(FormatUtil.getDateToString4(barcodeEndTime));
            } else {
                if (rlNormal == null){
                    ViewStub vs = (ViewStub) findViewById(R.id.vs_normal);
                    rlNormal = vs.inflate();
                }
                // The default layout never touches the time view, and it is the only one that
                // shows the second price.
                showOnly(rlNormal);
                tvName = (TextView) rlNormal.findViewById(R.id.product_name);
                ivPic = (ImageView) rlNormal.findViewById(R.id.iv_product);
                tvPrice = (TextView) rlNormal.findViewById(R.id.tv_price);
                tvSnPrice = (TextView) rlNormal.findViewById(R.id.tv_price_delete);
                tvCX = (TextView) rlNormal.findViewById(R.id.tv_cx_info);
                tvName.setText(barcodeProductName);
                Meteor.with(getContext()).loadImage(barcodeImageUrl, ivPic);
                if (!TextUtils.isEmpty(couponMsg)){
                    tvCX.setText(couponMsg);
                    tvCX.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(barcodePrice)) {
                    tvPrice.setText(String.format(getContext().getString(R.string.sale_price), barcodePrice));
                }
                // The second price goes through the same sale_price format and is skipped when
                // empty.
                if (!TextUtils.isEmpty(barcodeSNPrice)) {
                    tvSnPrice.setText(String.format(getContext().getString(R.string.sale_price), barcodeSNPrice));
                    // Strike-through is added to the flags already set on the paint.
                    tvSnPrice.getPaint().setFlags(tvSnPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
            //这里一定重新调用measure方法,否则保存图片的尺寸可能是0
            int widthSpec = MeasureSpec.makeMeasureSpec(DimenUtils.dip2px(getContext(), 210.0F), MeasureSpec.EXACTLY);
            // EXACTLY specs force the 210 by 168 dp size, converted to pixels by
            // DimenUtils.dip2px, whatever the parent would allow.
            int heightSpec = MeasureSpec.makeMeasureSpec(DimenUtils.dip2px(getContext(), 168.0F), MeasureSpec.EXACTLY);
            this.measure(widthSpec, heightSpec);
            // Gives this view and its children bounds at the origin, so a draw done without a
            // normal layout pass has a real size.
            this.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        } catch (JSONException e) {
            // The error is only printed, and the view keeps whatever it showed before.
            e.printStackTrace();
        }


    }

    private void showOnly(View shown) {
        // Compares by identity against all four holders; the null check skips stubs that were
        // never inflated.
        View[] layouts = {rlNormal, rlTTDJ, rlQiang, rlBYBT};
        for (View layout : layouts) {
            if (layout != null) {
                layout.setVisibility(layout == shown ? VISIBLE : GONE);
            }
        }
    }
}
