/*
 * Turns a list of SnCmmdtyBean product records into RecyclerView goods cards, all built from one
 * item layout. onBindViewHolder hands each record to helper methods, and each helper resets and
 * then fills one part of the card: the image, the review count and rate, the selling-point line,
 * the corner badges, the stock status and price, the voucher icon, two tag rows, the core
 * attribute row and the name. The adapter owns the list mDatas, and setData, appendDatas,
 * removeItem and movedItem follow each change to it with the matching RecyclerView notice. Most
 * methods first pass their arguments to PatchProxy.proxy and return its result in place of their
 * own body when that result reports isSupported. A long press on a card passes the bound record to
 * the listener given to setOnItemLongClickListener.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.mivaro.mobile.supperguide.category.customview.RoundRelativeLayout;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.RadiusBackgroundSpan;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.SnCmmdtyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchListAdapter extends RecyclerView.Adapter {

    /**
     * Passed to every PatchProxy.proxy call in this class, including the one in the long-press
     * listener's own field of the same name; being static, one value covers all adapter instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexes in this list are the adapter positions RecyclerView binds, moves and removes.
     */
    private List<SnCmmdtyBean> mDatas = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Built once in the constructor and appended at the front of every in-stock goods name, so all
     * rows share this one span object.
     */
    private final SpannableString spanTagString;
    /**
     * displayTextTags compares its from argument to this value; only a match appends the extra
     * featured label.
     */
    private final String KEY_CHOICE_0 = "0";//为0时追加精选标签

    public SearchListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // The badge span gets a fixed background color, the pub_color_FFFFFF resource, the
        // public_space_4px dimension and the public_text_size_16px dimension, all read once from
        // this Context's resources.
        RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(Color.parseColor("#EB3B00"), mContext.getResources().getColor(R.color.pub_color_FFFFFF)
                , mContext.getResources().getDimensionPixelSize(R.dimen.public_space_4px)
                , mContext.getResources().getDimensionPixelSize(R.dimen.public_text_size_16px));
        String tag = "现货";
        spanTagString = new SpannableString(tag);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the badge style from spreading to the space and title
        // that displayGoodsName appends right after the tag text.
        spanTagString.setSpan(radiusBackgroundSpan, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Set this before cards can be long-pressed, because onLongClick calls the listener with no
     * null check.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the proxy result reports isSupported, its value is returned in place of the body
        // below; the same pattern opens most methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 29332, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View v;
        RecyclerView.ViewHolder holder;
        // attachToRoot is false because RecyclerView attaches the row itself; viewType is not
        // read, so every row uses item_choiceness_goods.
        v = mInflater.inflate(R.layout.item_choiceness_goods, parent, false);
        holder = new SearchListAdapter.GridViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 29333, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // RecyclerView only binds positions below getItemCount, so this index is within mDatas.
        final SnCmmdtyBean dataListBean = mDatas.get(position);
        if (holder instanceof SearchListAdapter.GridViewHolder) {
            final SearchListAdapter.GridViewHolder gridHolder = (SearchListAdapter.GridViewHolder) holder;
            // A null record skips all binding, so a recycled holder keeps whatever its previous
            // bind showed.
            if (dataListBean != null) {
                //商品图片
                displayGoodsImg(dataListBean.getImageUrlList(), gridHolder.ivGoods);
                //评价数及好评率
                showPraise(dataListBean.getPraiseCount(), gridHolder.commentNum, dataListBean.getPraiseRate(), gridHolder.commentPersent);
                //卖点特征
                showCharacterLine(dataListBean.getCharacteristicList(), gridHolder.tvSellPoint);
                //角标
                displayExplosiveTag(gridHolder, dataListBean.getExplosiveTagList());
                //暂无报价  暂停销售 无货
                displayStockStatus(dataListBean.getFindSourceFailCode(), dataListBean.getFindSourceFailMessage(), dataListBean, gridHolder.tvStatus, gridHolder.tvPrice);
                //代金券标识
                displayYouHan(dataListBean.getShowVoucherAmount(), gridHolder.tvYouhan);
                //商品标签
                displayGoodsTags(gridHolder.flGoodsLabel, dataListBean.getGoodsTagList());
                //活动标签
                displayGoodsTags(gridHolder.flLabel, dataListBean.getActivityTagList());
                //商品关键标签
                gridHolder.coreLabel.removeAllViews();
                // coreLabel was emptied on the line above so that a recycled card does not stack
                // new attribute labels on those from an earlier bind. With no attributes the row
                // is hidden and the name may use two lines.
                final List<SnCmmdtyBean.KernelVo> coreParams = dataListBean.getCmmdtyCoreParams();
                if (coreParams == null || coreParams.isEmpty()) {
                    gridHolder.coreLabel.setVisibility(View.GONE);
                    displayGoodsName(dataListBean.getSnCmmdtyName(), gridHolder.tvName, dataListBean.isStockGoods(), 2);
                } else {//按属性值字数累计，超过20个字则不再追加标签
                    // Showing the attribute row limits the name to one line, and displayGoodsName
                    // then cuts it to 15 characters.
                    gridHolder.coreLabel.setVisibility(View.VISIBLE);
                    //商品名称
                    displayGoodsName(dataListBean.getSnCmmdtyName(), gridHolder.tvName, dataListBean.isStockGoods(), 1);
                    // Attribute value lengths are summed and a label is added only while the sum
                    // stays at 20 or below. Example: lengths 8, 9 and 6 give sums of 8 and 17, so
                    // two labels are added, then 23 stops the loop. If the first value alone is 25
                    // characters, no label is added at all.
                    int sum = 0;//已累计的属性值字数
                    final int coreMaxSum = 20;
                    for (int i = 0; i < coreParams.size(); i++) {
                        // Each attribute value must be non-null, since its length is read
                        // directly.
                        sum += coreParams.get(i).getAttrValue().length();
                        if (sum > coreMaxSum) {//累计字数超过20个字时停止追加
                            // The row would stay empty, so it is hidden again and the name goes
                            // back to two lines.
                            if (i == 0) {//如果第一个属性就已经超过20个字，则恢复商品名称
                                gridHolder.coreLabel.setVisibility(View.GONE);
                                displayGoodsName(dataListBean.getSnCmmdtyName(), gridHolder.tvName, dataListBean.isStockGoods(), 2);
                            }
                            break;
                        }
                        // With attachToRoot true, inflate returns coreLabel itself, so the label
                        // just added is its last child. The root of layout_core_label must be a
                        // LinearLayout that holds p_name and p_value.
                        ViewGroup tagLL = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_core_label, gridHolder.coreLabel, true);
                        final int lastIndex = tagLL.getChildCount() - 1;
                        final LinearLayout coreLayout = (LinearLayout) tagLL.getChildAt(lastIndex);
                        final TextView pName = (TextView) coreLayout.findViewById(R.id.p_name);
                        pName.setText(coreParams.get(i).getAttrName());
                        final TextView pValue = (TextView) coreLayout.findViewById(R.id.p_value);
                        pValue.setText(coreParams.get(i).getAttrValue());
                    }
                }
                // The listener is set again on each bind and captures this bind's dataListBean, so
                // a press always reports the record now shown. gridHolder.itemView here is the
                // holder's own RoundRelativeLayout field, not RecyclerView's row root.
                gridHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLongClick(View view) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29352, new Class[]{View.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Returning true consumes the long press, so no ordinary click is
                        // delivered after it.
                        onItemLongClickListener.onItemLongClick(dataListBean);
                        return true;
                    }
                });
            }
        }
    }

    private void displayExplosiveTag(GridViewHolder holder, List<SnCmmdtyBean.GoodsTagResultVO> list) {
        if (PatchProxy.proxy(new Object[]{holder, list}, this, changeQuickRedirect, false, 29334, new Class[]{GridViewHolder.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four corners are hidden first; otherwise a recycled card would keep badges from a
        // previous record.
        holder.explodeLeftTop.setVisibility(View.GONE);
        holder.explodeLeftBottom.setVisibility(View.GONE);
        holder.explodeRightTop.setVisibility(View.GONE);
        holder.explodeRightBottom.setVisibility(View.GONE);
        if (list != null && GeneralUtils.isNotNullOrZeroSize(list)) {
            for (SnCmmdtyBean.GoodsTagResultVO tagBean : list) {
                if (GeneralUtils.isNotNull(tagBean)) {
                    String imgUrl = tagBean.getTagContent();
                    // A null displayStyle is switched as an empty string, which avoids the
                    // exception a switch on a null String throws and matches no case. Style 1 is
                    // left top, 2 right top, 3 left bottom, 4 right bottom. Any other value is
                    // ignored, and a later tag with the same style loads its image into the same
                    // corner.
                    switch (tagBean.getDisplayStyle() != null ? tagBean.getDisplayStyle() : "") {
                        case "1":
                            holder.explodeLeftTop.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage
                                    (mContext, imgUrl, holder.explodeLeftTop, R.mipmap.explode_icon);
                            break;
                        case "2":
                            holder.explodeRightTop.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage
                                    (mContext, imgUrl, holder.explodeRightTop, R.mipmap.explode_icon);
                            break;
                        case "3":
                            holder.explodeLeftBottom.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage
                                    (mContext, imgUrl, holder.explodeLeftBottom, R.mipmap.explode_icon);
                            break;
                        case "4":
                            holder.explodeRightBottom.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage
                                    (mContext, imgUrl, holder.explodeRightBottom, R.mipmap.explode_icon);
                            break;
                    }
                }
            }
        }
    }

    private void displayYouHan(String voucherAmount, ImageView view) {
        if (PatchProxy.proxy(new Object[]{voucherAmount, view}, this, changeQuickRedirect, false, 29335, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the presence of a voucher amount counts; the amount itself is never displayed.
        if (GeneralUtils.isNotNullOrZeroLenght(voucherAmount)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void displayStockStatus(String code, String message, SnCmmdtyBean result, TextView tv, TextView tvPrice) {
        if (PatchProxy.proxy(new Object[]{code, message, result, tv, tvPrice}, this, changeQuickRedirect, false, 29336, new Class[]{String.class, String.class, SnCmmdtyBean.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches call setPrice, so the price is set whether or not a failure code is
        // present. The status line appears only for a non-empty code.
        if (!TextUtils.isEmpty(code)) {
            String findSourceErrorTip = getFindSourceFailMessage(code, message);
            tv.setVisibility(View.VISIBLE);
            tv.setText(findSourceErrorTip);
            setPrice(tvPrice, result);
        } else {
            tv.setVisibility(View.GONE);
            setPrice(tvPrice, result);
        }
    }

    private String getFindSourceFailMessage(String code, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 29337, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The server message is used first, and an empty message falls back to the no-price text.
        // Codes 06, 08 and 09 then override it with the not-on-sale text, and 07 overrides it with
        // the out-of-stock text. Example: code 07 with any message gives the out-of-stock text,
        // and code 05 with an empty message gives the no-price text.
        String tipMsg;
        if (!TextUtils.isEmpty(message)) {
            tipMsg = message;
        } else {
            tipMsg = "暂无价格";
        }
        if ("06".equals(code)) {
            tipMsg = "暂不销售";
        } else if ("07".equals(code)) {
            tipMsg = "无货";
        } else if ("08".equals(code)) {
            tipMsg = "暂不销售";
        } else if ("09".equals(code)) {
            tipMsg = "暂不销售";
        }
        return tipMsg;
    }

    private void displayGoodsTags(ViewGroup tagsLabel, List<SnCmmdtyBean.TagVo> list) {
        if (PatchProxy.proxy(new Object[]{tagsLabel, list}, this, changeQuickRedirect, false, 29338, new Class[]{ViewGroup.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The container is cleared on each bind, and one layout_label is added for each non-null
        // tag. Null entries are skipped and leave no gap. The same method fills both the goods tag
        // row and the activity tag row.
        tagsLabel.removeAllViews();
        if (list != null && GeneralUtils.isNotNullOrZeroSize(list)) {
            tagsLabel.setVisibility(View.VISIBLE);
            SuningLog.d("==tagList:" + list);
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                SnCmmdtyBean.TagVo tagBean = list.get(i);
                if (GeneralUtils.isNotNull(tagBean)) {
                    // Inflating with attachToRoot true returns tagsLabel, so the new label is its
                    // last child; the root of layout_label must be a TextView.
                    ViewGroup tagLL = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_label, tagsLabel, true);
                    final int lastIndex = tagLL.getChildCount() - 1;
                    final TextView tagText = (TextView) tagLL.getChildAt(lastIndex);
                    tagText.setText(tagBean.getTagContent());
                    SuningLog.d("==tagText.setText:" + tagBean.getTagContent());
                }
            }
        } else {
            tagsLabel.setVisibility(View.GONE);
        }
    }

    private void displayTextTags(ViewGroup tagsLabel, Map<String, List<SnCmmdtyBean.GoodsTagResultVO>> map, String from) {
        if (PatchProxy.proxy(new Object[]{tagsLabel, map, from}, this, changeQuickRedirect, false, 29339, new Class[]{ViewGroup.class, Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        tagsLabel.removeAllViews();
        // Only the textTags entry of the map is read; any other keys are ignored.
        if (map != null && GeneralUtils.isNotNullOrZeroSize(map.get("textTags"))) {
            tagsLabel.setVisibility(View.VISIBLE);
            List<SnCmmdtyBean.GoodsTagResultVO> textTagList = map.get("textTags");
            final int size = textTagList.size();
            for (int i = 0; i < size; i++) {
                SnCmmdtyBean.GoodsTagResultVO tagBean = textTagList.get(i);
                if (GeneralUtils.isNotNull(tagBean)) {
                    ViewGroup tagLL = (ViewGroup) mInflater.inflate(R.layout.layout_label, tagsLabel, true);
                    final int lastIndex = tagLL.getChildCount() - 1;
                    final TextView tagText = (TextView) tagLL.getChildAt(lastIndex);
                    tagText.setText(tagBean.getTagContent());
                }
            }
        } else {
            tagsLabel.setVisibility(View.GONE);
        }
        // When from is "0", the featured label is added even if the map gave no tags, and this
        // makes the row visible again after the else branch hid it. Example: a null map with from
        // "0" gives a row holding that single label. The label's view tag is set to from.
        if (KEY_CHOICE_0.equals(from)) {
            tagsLabel.setVisibility(View.VISIBLE);
            ViewGroup tagLL = (ViewGroup) mInflater.inflate(R.layout.layout_label, tagsLabel, true);
            final int lastIndex = tagLL.getChildCount() - 1;
            final TextView tagText = (TextView) tagLL.getChildAt(lastIndex);
            tagText.setText("精选");
            tagText.setTag(from);
        }
    }

    private void showCharacterLine(List<String> characterList, TextView tvSellPoint) {
        if (PatchProxy.proxy(new Object[]{characterList, tvSellPoint}, this, changeQuickRedirect, false, 29340, new Class[]{List.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroSize(characterList)) {
            // At most the first three selling points are joined with a light grey separator inside
            // a font tag. Example: a, b, c and d give "a | b | c". Entries go into the HTML
            // unescaped, so any markup in them is parsed by Html.fromHtml.
            final int rows = 3;
            String characters = "";
            for (int i = 0; i < characterList.size() && i < rows; i++) {
                if (i == 0) {
                    characters = characterList.get(i);
                } else {
                    characters = characters + "<font color='#DDDDDD'>  |  </font>" + characterList.get(i);
                }
            }
            tvSellPoint.setText(Html.fromHtml(characters));
            tvSellPoint.setVisibility(View.VISIBLE);
        } else {
            tvSellPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 评价数及好评率
     */
    private void showPraise(String evaluateNum, TextView evaluateNumTV, String eValuationRate, TextView eValuationRateTV) {
        if (PatchProxy.proxy(new Object[]{evaluateNum, evaluateNumTV, eValuationRate, eValuationRateTV}, this, changeQuickRedirect, false, 29341, new Class[]{String.class, TextView.class, String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE rather than GONE keeps the empty count's space in the layout, so the rate view
        // does not shift.
        if (!TextUtils.isEmpty(evaluateNum)) {
            String tvContent = "<font color='#FF6600'>" + evaluateNum + "</font>人评价";
            evaluateNumTV.setText(Html.fromHtml(tvContent));
            evaluateNumTV.setVisibility(View.VISIBLE);
        } else {
            evaluateNumTV.setVisibility(View.INVISIBLE);
        }
        // The raw rate is shortened by getPraseRate before it is tested, so a value such as 98.5
        // is shown as 98%.
        eValuationRate = getPraseRate(eValuationRate);
        if (!TextUtils.isEmpty(eValuationRate)) {
            String tvContent = "好评率<font color='#FF6600'>" + eValuationRate + "</font>";
            eValuationRateTV.setText(Html.fromHtml(tvContent));
            eValuationRateTV.setVisibility(View.VISIBLE);
        } else {
            eValuationRateTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示商品图片
     */
    private void displayGoodsImg(List<String> imagesUrl, ImageView goodsImg) {
        if (PatchProxy.proxy(new Object[]{imagesUrl, goodsImg}, this, changeQuickRedirect, false, 29342, new Class[]{List.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first URL is used, sized through ImageURIBuilder with 400 by 400. A missing
        // list shows default_backgroud, so a recycled card does not keep the previous product's
        // picture.
        if (imagesUrl != null && imagesUrl.size() > 0) {
            final String imgUrl = ImageURIBuilder.getImageUrl(imagesUrl.get(0), "400", "400");
            ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, goodsImg);
        } else {
            goodsImg.setImageResource(R.mipmap.default_backgroud);
        }
    }

    /**
     * 展示商品名称及现货标签
     */
    private void displayGoodsName(String goodsTitle, TextView goodsNameTV, boolean isStockGoods, int lines) {
        if (PatchProxy.proxy(new Object[]{goodsTitle, goodsNameTV, new Byte(isStockGoods ? (byte) 1 : (byte) 0), new Integer(lines)}, this, changeQuickRedirect, false, 29343, new Class[]{String.class, TextView.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // maxLines is set on every call because the same TextView switches between one and two
        // lines depending on the core attribute row.
        goodsNameTV.setMaxLines(lines);
        // The text is cleared first because everything after this appends.
        goodsNameTV.setText("");
        // The in-stock badge and a space come before the title, but only when the title is
        // non-empty.
        if (!TextUtils.isEmpty(goodsTitle) && isStockGoods) {
            goodsNameTV.append(spanTagString);
            goodsNameTV.append(" ");
        }
        // StringBuilder.append(null) adds the four characters "null", so a null title is displayed
        // that way.
        StringBuilder final2Str = new StringBuilder();
        final2Str.append(goodsTitle);
        // In one-line mode a title over 15 characters keeps its first 15 and gets "..." added.
        // Example: a 20-character title becomes 15 characters plus "...", 18 in all.
        if (lines == 1 && final2Str.length() > 15) {
            final2Str.replace(15, final2Str.length(), "...");
        } else if (lines == 1 && final2Str.length() > 30) {
            final2Str.replace(30, final2Str.length(), "...");
        }
        goodsNameTV.append(final2Str.toString());
        SuningLog.d("==displayGoodsName final:" + final2Str.toString());
    }

    /**
     * <好评率>
     * 取小数点前的部分并加上百分号
     */
    private String getPraseRate(String eValuationRate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eValuationRate}, this, changeQuickRedirect, false, 29344, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Only a value containing a dot is changed: the part before the dot is kept and "%" is
        // added. Example: 96.7 becomes 96%, which cuts the decimals rather than rounding. A value
        // with no dot, such as 100, comes back unchanged without "%".
        if (GeneralUtils.isNotNullOrZeroLenght(eValuationRate) && eValuationRate.contains(".")) {
            eValuationRate = eValuationRate.substring(0, eValuationRate.indexOf("."));
            eValuationRate = eValuationRate + "%";
        }
        return eValuationRate;
    }

    public void setData(List<SnCmmdtyBean> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 29345, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored and the current rows stay, so setData cannot be used to
        // clear the adapter.
        if (GeneralUtils.isNullOrZeroSize(datas)) {
            return;
        }
        // Existing rows are replaced and the whole list is refreshed with notifyDataSetChanged.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void appendDatas(List<SnCmmdtyBean> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 29346, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old size is the first new position. Example: 20 rows plus 10 appended gives
        // notifyItemRangeInserted(20, 10), covering positions 20 to 29.
        if (datas == null)
            return;
        //插入的起始位置
        int start = mDatas.size();
        mDatas.addAll(datas);
        //mDatas加载数据后，通知加载位置与加载数据量的变化情况。
        notifyItemRangeInserted(start, datas.size());
    }

    public void removeItem(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 29347, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A position at or past the end is ignored; a valid removal is followed by
        // notifyItemRemoved, so only that row animates out.
        if (mDatas != null && pos < mDatas.size()) {
            mDatas.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void movedItem(int fromPosition, int toPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition)}, this, changeQuickRedirect, false, 29348, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both positions must lie within the current list, or the call does nothing.
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        if (fromPosition < 0 || fromPosition >= getItemCount() ||
                toPosition < 0 || toPosition >= getItemCount()) {
            return;
        }
        SnCmmdtyBean dataListBean = mDatas.get(fromPosition);
        // toPosition counts in the list after the removal. Example: with A, B, C, D, moving 0 to 2
        // removes A to give B, C, D, then inserts A at 2 to give B, C, A, D, which matches
        // notifyItemMoved(0, 2).
        mDatas.remove(fromPosition);
        mDatas.add(toPosition, dataListBean);
        notifyItemMoved(fromPosition, toPosition);
    }

    public SnCmmdtyBean getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29349, new Class[]{Integer.TYPE}, SnCmmdtyBean.class);
        if (result.isSupported) {
            return (SnCmmdtyBean) result.result;
        }
        // Returns null for a position at or past the end of the list.
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29350, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // This count is the bound for positions in onBindViewHolder and movedItem.
        return mDatas != null ? mDatas.size() : 0;

    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values on
     * them.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView tvYouhan;
        /**
         * This field hides RecyclerView.ViewHolder.itemView. It holds the RoundRelativeLayout with
         * id item_view, and onBindViewHolder attaches the long-press listener to it.
         */
        RoundRelativeLayout itemView;
        ImageView ivGoods;
        TextView tvStatus;
        TextView tvName;
        TextView tvPrice;
        TextView tvSellPoint;
        TextView commentNum;
        TextView commentPersent;
        ViewGroup flLabel;
        ViewGroup flGoodsLabel;
        LinearLayout coreLabel;
        ImageView explodeLeftTop;
        ImageView explodeLeftBottom;
        ImageView explodeRightTop;
        ImageView explodeRightBottom;

        private GridViewHolder(View convertView) {
            super(convertView);
            tvYouhan = (ImageView) convertView.findViewById(R.id.tv_goods_youhan);
            itemView = (RoundRelativeLayout) convertView.findViewById(R.id.item_view);
            ivGoods = (ImageView) convertView.findViewById(R.id.iv_goods);
            tvStatus = (TextView) convertView.findViewById(R.id.tv_goods_status);
            tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            tvSellPoint = (TextView) convertView.findViewById(R.id.tv_sell_point);
            commentNum = (TextView) convertView.findViewById(R.id.comment_num);
            commentPersent = (TextView) convertView.findViewById(R.id.comment_persent);
            flLabel = (ViewGroup) convertView.findViewById(R.id.fl_label);
            flGoodsLabel = (ViewGroup) convertView.findViewById(R.id.fl_goods_label);
            // coreLabel is searched under the item_view layout, not the row root, so core_label
            // must sit inside item_view.
            coreLabel = (LinearLayout) this.itemView.findViewById(R.id.core_label);
            explodeLeftTop = (ImageView) convertView.findViewById(R.id.explode_left_top);
            explodeLeftBottom = (ImageView) convertView.findViewById(R.id.explode_left_bottom);
            explodeRightTop = (ImageView) convertView.findViewById(R.id.explode_right_top);
            explodeRightBottom = (ImageView) convertView.findViewById(R.id.explode_right_bottom);
        }
    }

    /**
     * 接口回调
     */
    public interface OnItemLongClickListener {
        /**
         * Receives the record that was bound to the pressed card when the listener was last set.
         */
        void onItemLongClick(SnCmmdtyBean cmmdtyBean);
    }

    /**
     * 设置价钱
     */
    private void setPrice(TextView priceTV, SnCmmdtyBean item) {
        if (PatchProxy.proxy(new Object[]{priceTV, item}, this, changeQuickRedirect, false, 29351, new Class[]{TextView.class, SnCmmdtyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no price, a 17dp single space is set and the view is hidden with INVISIBLE, so the
        // row keeps the height of a priced row.
        if (TextUtils.isEmpty(item.getSellingPrice())) {
            SpannableString spanableInfo = new SpannableString(" ");
            spanableInfo.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceTV.setText(spanableInfo);
            priceTV.setVisibility(View.INVISIBLE);
        } else {
            priceTV.setVisibility(View.VISIBLE);
            priceTV.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF6600));//有报价
            String strPriceStore = StringUtil.formatPrice(item.getSellingPrice());
            // If the formatted price has no dot, the raw selling price is shown as it is, with no
            // currency sign or size spans.
            if (strPriceStore.indexOf(".") < 0) {
                priceTV.setText(item.getSellingPrice());
            } else {
                // The "¥" sign and the decimal part are 12dp and the integer part is 17dp; the
                // true argument makes AbsoluteSizeSpan use dip. Example: if formatPrice gives
                // 1299.00, the text "¥1299.00" gets 12dp on [0,1), 17dp on [1,5) and 12dp on
                // [5,8).
                strPriceStore = "¥" + strPriceStore;
                SpannableString spanableInfo = new SpannableString(strPriceStore);
                spanableInfo.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanableInfo.setSpan(new AbsoluteSizeSpan(17, true), 1, strPriceStore.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanableInfo.setSpan(new AbsoluteSizeSpan(12, true), strPriceStore.indexOf("."), strPriceStore.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTV.setText(spanableInfo);
            }
        }
    }
}
