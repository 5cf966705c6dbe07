/*
 * Binds a list of promoted goods to a RecyclerView, one inflated item_recommend_more row per
 * entry, with each row's views held in a GridViewHolder. Callers replace the list with setData or
 * change it with appendDatas and removeItem, and each of these tells the RecyclerView what
 * changed. onBindViewHolder reads the bean at a position and passes its fields to private helpers
 * that fill the image, praise counts, sell points, stock status and price, text tags and name. The
 * backing list mDatas is the state shared by all of these methods, and the constructor's Context
 * supplies inflation and resources.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.RadiusBackgroundSpan;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.SnCmmdtyBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.PromotionResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Created once at declaration and only changed in place (clear, addAll, remove), so the null
     * checks on it below always see a list.
     */
    private List<PromotionResp.DataBean.PromoterCmmdtyVOListBean> mDatas = new ArrayList<>();
    /**
     * Compared against the isMsop argument in displayTextTags; a match appends an extra "精选"
     * label.
     */
    private final String KEY_CHOICE_0 = "0";
    //自定义标签
    private final SpannableString spanTagString;

    /**
     * Builds the styled "现货" tag once per adapter rather than once per bind.
     */
    public RecommendListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        // 自定义边框
        RadiusBackgroundSpan spanShape = new RadiusBackgroundSpan(Color.parseColor("#EB3B00"),
                mContext.getResources().getColor(R.color.pub_color_FFFFFF),
                mContext.getResources().getDimensionPixelSize(R.dimen.public_space_4px),
                mContext.getResources().getDimensionPixelSize(R.dimen.public_text_size_16px));
        String tag = "现货";
        spanTagString = new SpannableString(tag);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of "现货" from taking on the
        // rounded background.
        spanTagString.setSpan(spanShape, 0, tag.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself, while passing
        // parent lets the row's layout params resolve against it.
        View v = mInflater.inflate(R.layout.item_recommend_more, parent, false);
        RecyclerView.ViewHolder holder = new GridViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The item is read before the holder type is checked, so position must be below
        // mDatas.size(), which getItemCount guarantees.
        PromotionResp.DataBean.PromoterCmmdtyVOListBean dataListBean = mDatas.get(position);
        if (holder instanceof GridViewHolder) {
            GridViewHolder holder1 = (GridViewHolder) holder;
            if (dataListBean != null) {
                //2.图片-----
                displayGoodsImg(dataListBean.getImageUrls(), holder1.ivGoods);

                // Praise and sell points are shown before the stock status, and displayStockStatus
                // is also what sets the price.
                showPraise(dataListBean.getPraiseCount(), holder1.commentNum, dataListBean.getPraiseRate(), holder1.commentPersent);

                //1.核心卖点
                showCharacterLine(dataListBean.getSellPoint(), holder1.tvSellPoint);
                //状态
                displayStockStatus(dataListBean.getFailCode(), dataListBean.getFailMessage(), dataListBean, holder1.tvStatus, holder1.tvPrice);
                //标签
                displayGoodsTags(holder1.flGoodsLabel, dataListBean.getTagInfoList().getTextTagList());
                //5.标题
                holder1.tvName.setText(dataListBean.getSnCmmdtyName());

            }
        }
    }

    /**
     * 精选版支持
     *
     * @param youHan
     * @param imageView
     */
    private void displayYouHan(String youHan, ImageView imageView) {
        // GONE removes the icon from layout entirely, so neighbouring views close the gap when the
        // string is null or empty.
        if (GeneralUtils.isNotNullOrZeroLenght(youHan)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Both branches call setPrice, so the price is refreshed whatever the status; only the status
     * view's visibility and text depend on failCode. The nointerface argument is the server's fail
     * message.
     */
    private void displayStockStatus(String failCode, String nointerface, PromotionResp.DataBean.PromoterCmmdtyVOListBean bean, TextView tvstatus, TextView tvPrice) {
        if (!TextUtils.isEmpty(failCode)) {
            String s = getFindSourceFailMessage(failCode, nointerface);
            tvstatus.setVisibility(View.VISIBLE);
            tvstatus.setText(s);
            setPrice(tvPrice, bean);
        } else {
            tvstatus.setVisibility(View.GONE);
            setPrice(tvPrice, bean);
        }
    }

    /**
     * The message is chosen first and a known code then overrides it. For example, failCode "07"
     * with message "x" gives "无货", and failCode "05" with an empty message gives "暂无价格".
     */
    private String getFindSourceFailMessage(String failCode, String message) {
        String highTitle = "";

        if (!TextUtils.isEmpty(message)) {
            highTitle = message;
        } else {
            highTitle = "暂无价格";
        }

        if ("06".equals(failCode)) {
            highTitle = "暂不销售";
        } else if ("07".equals(failCode)) {
            highTitle = "无货";
        } else if ("08".equals(failCode)) {
            highTitle = "暂不销售";
        } else if ("09".equals(failCode)) {
            highTitle = "暂不销售";
        }
        return highTitle;
    }

    /**
     * Each label is inflated with attachToRoot true, so inflate returns tagGl itself and the new
     * label is its last child. That is why getChildAt(getChildCount() - 1) finds the label just
     * added, and this relies on layout_label's root being a TextView.
     */
    private void displayGoodsTags(ViewGroup tagGl, List<PromotionResp.DataBean.PromoterCmmdtyVOListBean.TagInfoListBean.TextTagListBean> tagList) {
        if (tagList == null || tagList.isEmpty()) {
            tagGl.removeAllViews();
            tagGl.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so without clearing, the tags of earlier items would pile up in
        // the same container.
        tagGl.removeAllViews();

        if (tagList == null || !GeneralUtils.isNotNullOrZeroSize(tagList)) {
            tagGl.setVisibility(View.GONE);

        } else {
            tagGl.setVisibility(View.VISIBLE);
            SuningLog.d("==tagList:" + tagList);
            for (int i = 0; i < tagList.size(); i++) {
                PromotionResp.DataBean.PromoterCmmdtyVOListBean.TagInfoListBean.TextTagListBean tagBean = tagList.get(i);
                // Null entries are skipped without adding a label, so the label count can be lower
                // than tagList.size().
                if (GeneralUtils.isNotNull(tagBean)) {
                    ViewGroup tagLL = (ViewGroup) (LayoutInflater.from(mContext).inflate(R.layout.layout_label, tagGl, true));
                    TextView tagText = (TextView) tagLL.getChildAt(tagLL.getChildCount() - 1);
                    tagText.setText(tagBean.getTagContent());
                    SuningLog.d("==tagText.setText:" + tagBean.getTagContent());
                }
            }
        }
    }


    /**
     * Only the "textTags" entry of the map is read; other keys are ignored.
     */
    private void displayTextTags(ViewGroup tagGl, Map<String, List<SnCmmdtyBean.GoodsTagResultVO>> textTagListMap, String isMsop) {
        tagGl.removeAllViews();
        if (textTagListMap != null && GeneralUtils.isNotNullOrZeroSize(textTagListMap.get("textTags"))) {

            tagGl.setVisibility(View.VISIBLE);
            List<SnCmmdtyBean.GoodsTagResultVO> tagList = textTagListMap.get("textTags");
            for (int i = 0; i < tagList.size(); i++) {
                SnCmmdtyBean.GoodsTagResultVO tagBean = tagList.get(i);
                if (GeneralUtils.isNotNull(tagBean)) {
                    ViewGroup tagLL = (ViewGroup) (mInflater.inflate(R.layout.layout_label, tagGl, true));
                    TextView tagText = (TextView) tagLL.getChildAt(tagLL.getChildCount() - 1);
                    tagText.setText(tagBean.getTagContent());
                }
            }
        } else {
            tagGl.setVisibility(View.GONE);
        }

        // This runs after the map branch, so the "精选" label is added and the container shown even
        // when the map had no tags. The view tag "0" marks this label apart from the text tags.
        if (KEY_CHOICE_0.equals(isMsop)) {
            tagGl.setVisibility(View.VISIBLE);
            ViewGroup tagLL = (ViewGroup) (mInflater.inflate(R.layout.layout_label, tagGl, true));
            TextView tagText = (TextView) tagLL.getChildAt(tagLL.getChildCount() - 1);
            tagText.setText("精选");
            tagText.setTag("0");
        }
    }


    /**
     * 展示核心卖点
     *
     * @param sellPointList
     * @param tvLine
     */
    private void showCharacterLine(List<String> sellPointList, TextView tvLine) {
        // At most the first three sell points are joined, with a light grey pipe between them. For
        // example, ["A","B","C","D"] becomes A | B | C and D is dropped. The result goes through
        // Html.fromHtml, so markup inside a sell point is rendered as well.
        if (GeneralUtils.isNotNullOrZeroSize(sellPointList)) {
            String sellPoint = "";
            for (int i = 0; i < sellPointList.size(); i++) {
                if (i < 3) {
                    if (i == 0) {
                        sellPoint = sellPointList.get(i);
                    } else {
                        //拼接
                        sellPoint = sellPoint + "<font color='#DDDDDD'>  |  </font>" + sellPointList.get(i);
                    }
                }
            }
            tvLine.setText(Html.fromHtml(sellPoint));
            tvLine.setVisibility(View.VISIBLE);
        } else {
            tvLine.setVisibility(View.GONE);
        }

    }

    /**
     * 4.显示评论数
     */
    private void showPraise(String praiseCount, TextView commentNum, String praiseRate, TextView commentPercent) {
        // INVISIBLE rather than GONE keeps each view's space, so the row layout does not shift
        // when the count or rate is missing.
        if (!TextUtils.isEmpty(praiseCount)) {
            commentNum.setText(Html.fromHtml("<font color='#FF6600'>" + praiseCount + "</font>" + "人评价"));
            commentNum.setVisibility(View.VISIBLE);
        } else {
            commentNum.setVisibility(View.INVISIBLE);
        }
        // The rate is cut at its decimal point first. For example, "98.5" becomes "98%" before it
        // is wrapped in the orange font tag.
        praiseRate = getPraseRate(praiseRate);
        if (!TextUtils.isEmpty(praiseRate)) {
            commentPercent.setText(Html.fromHtml("好评率" + "<font color='#FF6600'>" + praiseRate + "</font>"));
            commentPercent.setVisibility(View.VISIBLE);
        } else {
            commentPercent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 1.商品图片
     *
     * @param snCmmdtyPicList
     * @param image
     */
    private void displayGoodsImg(List<String> snCmmdtyPicList, ImageView image) {
        // Only the first URL is used, requested through ImageURIBuilder at 400 by 400. A null or
        // empty list shows the default_backgroud placeholder instead.
        if (snCmmdtyPicList != null && snCmmdtyPicList.size() > 0) {
            String imgUrl = ImageURIBuilder.getImageUrl(snCmmdtyPicList.get(0), "400", "400");
            ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, image);
        } else {
            image.setImageResource(R.mipmap.default_backgroud);
        }
    }

    private void displayGoodsName(String goodsName, TextView tvName, boolean isStockGoods, int maxLine) {
    }

    /**
     * The part after the dot is truncated, not rounded, so "97.9" gives "97%". A value with no
     * dot, such as "97", comes back unchanged and with no percent sign.
     */
    private String getPraseRate(String originRate) {
        if (GeneralUtils.isNotNullOrZeroLenght(originRate) && originRate.contains(".")) {
            return originRate.substring(0, originRate.indexOf(".")) + "%";
        }
        return originRate;
    }

    /**
     * A null or empty list returns early, so the current items stay on screen and this call cannot
     * clear the adapter. Otherwise the entries are copied into mDatas, replacing the old ones, and
     * the whole list is redrawn.
     */
    public void setData(List<PromotionResp.DataBean.PromoterCmmdtyVOListBean> recommendList) {
        if (GeneralUtils.isNullOrZeroSize(recommendList)) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(recommendList);
        notifyDataSetChanged();
    }


    /**
     * lastIndex is taken before addAll because it is where the new range starts. For example, 10
     * existing items plus 5 new ones gives notifyItemRangeInserted(10, 5).
     */
    public void appendDatas(List<PromotionResp.DataBean.PromoterCmmdtyVOListBean> datas) {
        if (datas == null) {
            return;
        }
        int lastIndex = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(lastIndex, datas.size());
    }

    /**
     * Positions at or beyond the list size are ignored; a valid removal is reported with
     * notifyItemRemoved so the RecyclerView can animate it.
     */
    public void removeItem(int pos) {
        if (mDatas != null && pos < mDatas.size()) {
            mDatas.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Returns null for a position at or beyond the list size instead of throwing.
     */
    public PromotionResp.DataBean.PromoterCmmdtyVOListBean getItem(int pos) {
        if (mDatas != null && pos < mDatas.size()) {
            return mDatas.get(pos);
        }
        return null;
    }


    /**
     * Matches the size of mDatas, which bounds the positions passed to onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Looks up each row's child views once, when the row is inflated, so that binding does not
     * search the view tree again on every scroll.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView tvYouhan;
        ImageView ivGoods;
        TextView tvStatus;
        TextView tvName;
        TextView tvPrice;
        TextView tvSellPoint;
        TextView commentNum;
        TextView commentPersent;
        ViewGroup flGoodsLabel;
        ViewGroup flLabel;
        LinearLayout coreLabel;

        ImageView explodeLeftTop;
        ImageView explodeLeftBottom;
        ImageView explodeRightTop;
        ImageView explodeRightBottom;

        private GridViewHolder(View convertView) {
            super(convertView);
            tvYouhan = convertView.findViewById(R.id.tv_goods_youhan);
            ivGoods = convertView.findViewById(R.id.iv_goods);
            tvStatus = convertView.findViewById(R.id.tv_goods_status);
            tvName = convertView.findViewById(R.id.tv_goods_name);
            tvPrice = convertView.findViewById(R.id.tv_goods_price);
            tvSellPoint = convertView.findViewById(R.id.tv_sell_point);
            commentNum = convertView.findViewById(R.id.comment_num);
            commentPersent = convertView.findViewById(R.id.comment_persent);
            flGoodsLabel = convertView.findViewById(R.id.fl_goods_label);
            // itemView is the same view as convertView, which the super constructor stores.
            coreLabel = (LinearLayout) itemView.findViewById(R.id.core_label);
            explodeLeftTop = convertView.findViewById(R.id.explode_left_top);
            explodeLeftBottom = convertView.findViewById(R.id.explode_left_bottom);
            explodeRightTop = convertView.findViewById(R.id.explode_right_top);
            explodeRightBottom = convertView.findViewById(R.id.explode_right_bottom);
        }

    }

    /**
     * With no selling price, the view gets a single space sized 17sp and is hidden with INVISIBLE,
     * so it keeps its space in the row.
     */
    private void setPrice(TextView tvPrice, PromotionResp.DataBean.PromoterCmmdtyVOListBean bean) {
        if (TextUtils.isEmpty(bean.getSellingPrice())) {
            SpannableString sp = new SpannableString(" ");
            sp.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPrice.setText(sp);
            tvPrice.setVisibility(View.INVISIBLE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF6600));
            String formatted = StringUtil.formatPrice(bean.getSellingPrice());
            // If the formatted price has no dot, the raw selling price is shown without the ¥ sign
            // or any size spans.
            if (formatted.indexOf(".") < 0) {
                tvPrice.setText(bean.getSellingPrice());
            } else {
                // If formatPrice gave "1299.00", the text is "¥1299.00". "¥" (0 to 1) is set to
                // 12dp, "1299" (1 to 5) to 17dp, and ".00" (5 to 8) to 12dp, because the true flag
                // makes each size a dip value.
                String priceText = "¥" + formatted;
                SpannableString sp = new SpannableString(priceText);
                //改变¥符号的大小

                sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                //改变.以前的字符大小
                sp.setSpan(new AbsoluteSizeSpan(17, true), 1, priceText.indexOf("."), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                //改变.以后的字符大小
                sp.setSpan(new AbsoluteSizeSpan(12, true), priceText.indexOf("."), priceText.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.setText(sp);
            }

        }

    }

}
