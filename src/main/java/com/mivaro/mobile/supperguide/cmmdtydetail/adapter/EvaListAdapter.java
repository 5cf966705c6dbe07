/*
 * Binds one product review to a recycler row. bindData looks up each view of the row layout from
 * the holder, then fills the avatar, star rating, name, VIP level badge, date, text,
 * colour/version/supplier line and up to five thumbnails from an EvaListItemInfo. Most fields are
 * written in both branches (shown or hidden, text or empty), so a recycled row does not keep the
 * previous review's values. checkString, getUserLevelDrawvale and setIamge are helpers that
 * bindData uses. The data list, mContext and the holder lookup come from BaseRecyclerAdapter.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.StarBar;
import com.mivaro.mobile.supperguide.common.custom.view.HeaderImageView;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表适配器
 */

public class EvaListAdapter extends BaseRecyclerAdapter<EvaListItemInfo> {
    /**
     * Passed to each PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public EvaListAdapter(List<EvaListItemInfo> mDatas) {
        super(mDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodsdetail_evaluate_item_new;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, EvaListItemInfo data) {
        // A supported proxy result replaces the whole bind, so none of the row's views are
        // touched.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), data}, this, changeQuickRedirect, false, 26011, new Class[]{BaseViewHolder.class, Integer.TYPE, EvaListItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns before any view changes, so the row keeps whatever a recycled holder
        // last showed.
        if (data == null) {
            return;
        }

        BlockView llLabel = (BlockView) holder.getView(R.id.goods_detial_eva_label_layout);
        TextView tvRate = (TextView) holder.getView(R.id.goodRate_tv);
        RelativeLayout total_evaluate_top_layout = (RelativeLayout) holder.getView(R.id.total_evaluate_top_layout);
        HeaderImageView riv_head = (HeaderImageView) holder.getView(R.id.riv_head);
        TextView evaluater_name_tv = (TextView) holder.getView(R.id.evaluater_name_tv);
        ImageView iv_evaluater_vip_lev = (ImageView) holder.getView(R.id.iv_evaluater_vip_lev);
        StarBar starBar = (StarBar) holder.getView(R.id.starBar);
        Button evaluate_satisfied_btn = (Button) holder.getView(R.id.evaluate_satisfied_btn);
        TextView evaluate_content_tv = (TextView) holder.getView(R.id.evaluate_content_tv);
        TextView evaluate_time_tv = (TextView) holder.getView(R.id.evaluate_time_tv);
        TextView supplier_name_tv = (TextView) holder.getView(R.id.supplier_name_tv);
        RelativeLayout serverLayout = (RelativeLayout) holder.getView(R.id.evaluate_supplier_layout);
        TextView addLineTv = (TextView) holder.getView(R.id.addLineTv);
        LinearLayout addLayout = (LinearLayout) holder.getView(R.id.additional_layout);
        TextView additional_content_tv = (TextView) holder.getView(R.id.additional_content_tv);
        TextView additional_time_tv = (TextView) holder.getView(R.id.additional_time_tv);
        RelativeLayout shoperLayout = (RelativeLayout) holder.getView(R.id.shoper_response_layout);
        TextView shoperName = (TextView) holder.getView(R.id.shoper_user_name_tv);
        TextView shoperEvaText = (TextView) holder.getView(R.id.response_content_tv);
        RelativeLayout main_content_layout = (RelativeLayout) holder.getView(R.id.main_content_layout);
        ImageView playVoiceIv = (ImageView) holder.getView(R.id.playVoiceIv);
        RelativeLayout video_layout = (RelativeLayout) holder.getView(R.id.video_layout);
        ImageView video_img = (ImageView) holder.getView(R.id.video_img);
        ImageView video_play = (ImageView) holder.getView(R.id.video_play);
        TextView video_num = (TextView) holder.getView(R.id.video_num);
        TextView video_time = (TextView) holder.getView(R.id.video_time);
        View evaPicLineView = holder.getView(R.id.ll_middle_line2);
        LinearLayout evaPicLayout = (LinearLayout) holder.getView(R.id.ll_pic_container);
        ImageView pic_1_Iv = (ImageView) holder.getView(R.id.iv_pic_1);
        ImageView pic_2_Iv = (ImageView) holder.getView(R.id.iv_pic_2);
        ImageView pic_3_Iv = (ImageView) holder.getView(R.id.iv_pic_3);

        ImageView pic_4_Iv = (ImageView) holder.getView(R.id.iv_pic_4);
        ImageView pic_5_Iv = (ImageView) holder.getView(R.id.iv_pic_5);
        // Reset to visible on every bind, whatever state a recycled row was left in.
        main_content_layout.setVisibility(View.VISIBLE);

        //如果是第一条，则分割线隐藏
        if (position == 0) {
            // Only the row at adapter position 0 hides the ll_middle_line2 divider. All later rows
            // show it.
            evaPicLineView.setVisibility(View.GONE);
        } else {
            evaPicLineView.setVisibility(View.VISIBLE);
        }


        // head
        if (!TextUtils.isEmpty(data.imgUrl)) {
            // The avatar URL is rewritten by swapping every "60x60" for "400x400" before loading.
            // A URL without that token is loaded unchanged.
            String ss = data.imgUrl.replace("60x60", "400x400");
            ImageLoaderUtil.getInstance().displayImage(mContext, ss, riv_head);
        }
        // Integer marking is set before the score, so setStarMark receives the score with integer
        // marking already on. A score of 0 or below hides the bar entirely.
        starBar.setIntegerMark(true);
        if (data.score > 0) {
            starBar.setVisibility(View.VISIBLE);
            starBar.setStarMark(data.score);
        } else {
            starBar.setVisibility(View.GONE);
        }
        // name
        if (checkString(data.nickName)) {
            // checkString accepts any non-null, non-empty name, including one made only of spaces.
            // Otherwise a localized placeholder string is shown.
            evaluater_name_tv.setText(data.nickName);
        } else {
            evaluater_name_tv.setText(mContext.getResources().getString(R.string.act_myebuy_evaluate_no_name));
        }
        // The badge shows only when isVip is exactly the string "true". Its image comes from
        // getUserLevelDrawvale, which gives null for unknown levels and so leaves the badge
        // visible but empty.
        if (TextUtils.equals("true", data.isVip)) {
            iv_evaluater_vip_lev.setVisibility(View.VISIBLE);
            iv_evaluater_vip_lev.setImageDrawable(getUserLevelDrawvale(data.levelName));
        } else {
            iv_evaluater_vip_lev.setVisibility(View.GONE);
        }
        // 内容
        if (checkString(data.publishTime)) {
            // Only the first ten characters of publishTime are shown.
            evaluate_time_tv.setText(data.publishTime.substring(0, 10));
        } else {
            evaluate_time_tv.setText("");
        }
        if (checkString(data.contentStr)) {
            // Each "<br/>" tag becomes a space and the ends are trimmed. For example, "good<br/>"
            // becomes "good".
            evaluate_content_tv.setText(data.contentStr.replace("<br/>", " ").trim());
        } else {
            evaluate_content_tv.setText("");
        }
        if (checkString(data.color_version_supplier_Name)) {
            supplier_name_tv.setText(data.color_version_supplier_Name);
        } else {
            supplier_name_tv.setText("");
        }
        //图片
        video_layout.setVisibility(View.GONE);
        // The video block was just hidden unconditionally, so only the picture strip can appear.
        // It shows when imageUrlSmall is non-null and non-empty.
        if (GeneralUtils.isNotNullOrZeroSize(data.imageUrlSmall)) {
            evaPicLayout.setVisibility(View.VISIBLE);
            ArrayList<String> urlSmall = data.imageUrlSmall;
            ImageView[] picViews = {pic_1_Iv, pic_2_Iv, pic_3_Iv, pic_4_Iv, pic_5_Iv};
            // All five slots are set each bind. Slots past the URL count become INVISIBLE, not
            // GONE, so the visible ones keep their positions. With 2 URLs, slots 1–2 show and
            // slots 3–5 keep their space empty.
            for (int i = 0; i < picViews.length; i++) {
                picViews[i].setVisibility(i < urlSmall.size() ? View.VISIBLE : View.INVISIBLE);
            }
            // URL i goes to slot i+1. Any URL from the sixth onward falls to the default case and
            // is not displayed.
            for (int i = 0; i < urlSmall.size(); i++) {
                String url = urlSmall.get(i);
                switch (i) {
                    case 0:

                        setIamge(url, pic_1_Iv);
                        break;
                    case 1:
                        setIamge(url, pic_2_Iv);
                        break;
                    case 2:
                        setIamge(url, pic_3_Iv);
                        break;
                    case 3:
                        setIamge(url, pic_4_Iv);
                        break;
                    case 4:
                        setIamge(url, pic_5_Iv);
                        break;
                    default:
                        break;
                }
            }

        } else {
            // An empty or null list hides the whole strip, including any slots left visible by a
            // recycled row.
            evaPicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断String 是否有效
     *
     * @param string
     * @return
     */
    private boolean checkString(String string) {
        // Returns true for any non-null string other than "", so " " counts as valid. Used for the
        // name, time, content and supplier fields and for the level string.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 26012, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !(string == null || "".equals(string));
    }

    /**
     * Maps the level strings "V0" to "V4" (exact, case-sensitive) to their badge drawables.
     * Anything else, including null or "", returns null.
     */
    private Drawable getUserLevelDrawvale(String levelString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{levelString}, this, changeQuickRedirect, false, 26013, new Class[]{String.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        Drawable drawable = null;
        if (checkString(levelString)) {
            if ("V0".equals(levelString)) {
                drawable = mContext.getResources().getDrawable(R.drawable.evaluate_v0);
            } else if ("V1".equals(levelString)) {
                drawable = mContext.getResources().getDrawable(R.drawable.evaluate_v1);
            } else if ("V2".equals(levelString)) {
                drawable = mContext.getResources().getDrawable(R.drawable.evaluate_v2);
            } else if ("V3".equals(levelString)) {
                drawable = mContext.getResources().getDrawable(R.drawable.evaluate_v3);
            } else if ("V4".equals(levelString)) {
                drawable = mContext.getResources().getDrawable(R.drawable.evaluate_v4);
            }
        }
        if (drawable != null) {
            // The drawable is given bounds equal to its intrinsic size before it is returned. A
            // null result skips this.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }


    /**
     * 设置图片
     *
     * @param url
     * @param iv
     */
    private void setIamge(String url, ImageView iv) {
        if (PatchProxy.proxy(new Object[]{url, iv}, this, changeQuickRedirect, false, 26014, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the URL into the view with default_backgroud as both the placeholder and the error
        // image.
        ImageLoaderUtil.getInstance().displayImage(mContext, url, iv, R.mipmap.default_backgroud, R.mipmap.default_backgroud);
    }

    /**
     * Returns the adapter's own list reference from the base class.
     */
    public List<EvaListItemInfo> getData() {
        return mDatas;
    }

    private OnLeftEdgeListener mOnLeftEdgeListener;

    public void setOnLeftEdgeListener(OnLeftEdgeListener listener) {
        // Replaces any earlier listener. Passing null clears it.
        mOnLeftEdgeListener = listener;
    }

    public interface OnLeftEdgeListener {
        void onLeftEdge();
    }

}
