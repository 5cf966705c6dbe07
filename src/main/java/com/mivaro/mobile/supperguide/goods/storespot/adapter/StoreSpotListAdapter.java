/*
 * Binds a list of store-stock commodity beans to RecyclerView cards and keeps that list in step
 * with row animations. setData replaces the whole list, while appendDatas, removeItem and
 * movedItem change it in place and send matching fine-grained notifications. onBindViewHolder
 * fills each card through private helpers: praise count and rate, selling points, corner badges,
 * stock status and price, tag labels, and core parameters, which also decide how many lines the
 * title may use. Most methods first ask PatchProxy.proxy with changeQuickRedirect and return its
 * result when it reports isSupported. A long press on a card hands that card's bean to the
 * registered listener.
 */
package com.mivaro.mobile.supperguide.goods.storespot.adapter;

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
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.RadiusBackgroundSpan;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.SnCmmdtyBean;
import com.mivaro.mobile.supperguide.goods.storespot.bean.StoreSnCmmdtyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店现货
 */
public class StoreSpotListAdapter extends RecyclerView.Adapter {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class, including the one in the
     * long-click listener; when the returned result reports isSupported, the method skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 数据list
    private List<StoreSnCmmdtyBean> goodsBeanList = new ArrayList<>();
    /**
     * Used for resources, for inflating labels in the bind helpers, and as the context for image
     * loading.
     */
    private Context mContext;

    /**
     * Used only by onCreateViewHolder; the label helpers call LayoutInflater.from(mContext)
     * themselves.
     */
    private LayoutInflater mInflater;
    /**
     * Called with no null check when a card is long-pressed, so a listener must be set before any
     * row can be long-pressed.
     */
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Built once in the constructor and prepended to every card title by displayGoodsName, so all
     * titles share one span instance.
     */
    private final SpannableString spanTagString;


    /**
     * Builds the shared tag span from a fixed orange-red colour, a resource colour and two
     * dimension pixel sizes, and applies it over the whole tag text, from index 0 to its length.
     */
    public StoreSpotListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        RadiusBackgroundSpan span1 = new RadiusBackgroundSpan(Color.parseColor("#EB3B00"), mContext.getResources().getColor(R.color.pub_color_FFFFFF),
                mContext.getResources().getDimensionPixelSize(R.dimen.public_space_4px),
                mContext.getResources().getDimensionPixelSize(R.dimen.public_text_size_16px));
        String mallTag = "现货";
        spanTagString = new SpannableString(mallTag);
        spanTagString.setSpan(span1, 0, mallTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * A null or empty list is ignored and the old rows stay on screen, so this method cannot clear
     * the adapter. Otherwise it replaces the contents and redraws everything.
     */
    public void setData(List<StoreSnCmmdtyBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29745, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroSize(data)) {
            goodsBeanList.clear();
            goodsBeanList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * The insert position is read before addAll. For example, with 10 rows, appending 5 reports an
     * insertion at 10 with count 5, which covers positions 10 to 14; reading the size after addAll
     * would give 15. A null list is ignored, and an empty list reports a zero-length range.
     */
    public void appendDatas(List<StoreSnCmmdtyBean> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 29746, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (datas == null) {
            return;
        }
        int posStart = goodsBeanList.size();
        goodsBeanList.addAll(datas);
        notifyItemRangeInserted(posStart, datas.size());
    }

    /**
     * The row is removed only when position is below the current size, and a single removal is
     * reported so RecyclerView animates just that row.
     */
    public void removeItem(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 29747, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsBeanList != null && position < goodsBeanList.size()) {
            goodsBeanList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Both indices must lie in [0, getItemCount()), otherwise nothing happens. The move is a
     * remove followed by an insert. For example, [A,B,C,D] moved from 0 to 2 becomes [B,C,D] and
     * then [B,C,A,D], so A ends at index 2, as notifyItemMoved(0, 2) reports.
     */
    public void movedItem(int from, int to) {
        if (PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 29748, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsBeanList != null && !goodsBeanList.isEmpty()) {
            if (from < 0 || from >= getItemCount() || to < 0 || to >= getItemCount()) {
                return;
            }
            StoreSnCmmdtyBean item = goodsBeanList.get(from);
            goodsBeanList.remove(from);
            goodsBeanList.add(to, item);
            notifyItemMoved(from, to);
        }
    }


    /**
     * Returns the list size, or 0 when the list is empty.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29749, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (goodsBeanList != null && goodsBeanList.size() > 0) {
            return goodsBeanList.size();
        }
        return 0;
    }

    /**
     * Returns null, not an exception, when position is at or past the end of the list.
     */
    public StoreSnCmmdtyBean getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29750, new Class[]{Integer.TYPE}, StoreSnCmmdtyBean.class);
        if (result.isSupported) {
            return (StoreSnCmmdtyBean) result.result;
        }
        if (goodsBeanList != null && position < goodsBeanList.size()) {
            return goodsBeanList.get(position);
        }
        return null;
    }


    /**
     * viewType is ignored; every row inflates the same item layout. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 29751, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View view = mInflater.inflate(R.layout.item_choiceness_goods, parent,
                false);
        RecyclerView.ViewHolder viewHolder = new GridViewHolder(view);
        return viewHolder;
    }


    /**
     * Holders are recycled, so each helper resets what it sets: visibility, child labels, badge
     * corners and title text. Otherwise values from a previously bound bean would stay on the
     * card. The long-click listener is replaced on every bind, so it captures the bean now at this
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 29752, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.ViewHolder gridHolder = holder;
        StoreSnCmmdtyBean goodsBean = goodsBeanList.get(position);
        if (gridHolder instanceof GridViewHolder) {
            if (GeneralUtils.isNotNull(goodsBean)) {
                //band评论
                showPraise(goodsBean.getPraiseCount(), ((GridViewHolder) gridHolder).commentNum, goodsBean.getPraiseRate(), ((GridViewHolder) gridHolder).commentPersent);
                //顶部描述title
                showCharacterLine(goodsBean.getCharacteristicList(), ((GridViewHolder) gridHolder).tvSellPoint);
                //爆款标签
                displayExplosiveTag(((GridViewHolder) gridHolder), goodsBean.getExplosiveTagList());
                //saleStatus为空表示有货
                displayStockStatus(goodsBean.getSaleStatus(), goodsBean.getSaleStatusMsg(), goodsBean, ((GridViewHolder) gridHolder).tvStatus, ((GridViewHolder) gridHolder).tvPrice);

                ///////显示商品标签
                displayGoodsTags(((GridViewHolder) gridHolder).flGoodsLabel, goodsBean.getCmmdtyTagList());
                //核心参数标签云
                ((GridViewHolder) gridHolder).coreLabel.removeAllViews();
                // With no core parameters, the label row is hidden and the title may take 2 lines
                // (30 characters). Otherwise the title is held to 1 line (15 characters), and
                // labels are added while the running total of value lengths stays at most 20;
                // names are not counted. For example, value lengths 8, 9 and 6 give totals of 8,
                // 17 and then 23, so only two labels are shown. If the first value alone exceeds
                // 20, no label is added and the title returns to 2 lines.
                List<SnCmmdtyBean.KernelVo> cmmdtyCoreParams = goodsBean.getCmmdtyCoreParams();
                //达不到展示条件时，展示两行title
                if (cmmdtyCoreParams == null || cmmdtyCoreParams.isEmpty()) {
                    ((GridViewHolder) gridHolder).coreLabel.setVisibility(View.GONE);
                    displayGoodsName(goodsBean.getGoodsName(), ((GridViewHolder) gridHolder).goodName, true, 2);
                } else {
                    ((GridViewHolder) gridHolder).coreLabel.setVisibility(View.VISIBLE);
                    displayGoodsName(goodsBean.getGoodsName(), ((GridViewHolder) gridHolder).goodName, true, 1);
                    int length = 0;
                    for (int i = 0; i < cmmdtyCoreParams.size(); i++) {
                        length = length + cmmdtyCoreParams.get(i).getAttrValue().length();
                        if (length > 20) {
                            if (i == 0) {
                                ((GridViewHolder) gridHolder).coreLabel.setVisibility(View.GONE);
                                displayGoodsName(goodsBean.getGoodsName(), ((GridViewHolder) gridHolder).goodName, true, 2);
                            }
                            break;
                        }
                        // With attachToRoot true, inflate returns coreLabel itself, so the label
                        // just added is its last child; that is why the last index is read.
                        ViewGroup tagLL = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_core_label, ((GridViewHolder) gridHolder).coreLabel, true);
                        LinearLayout childAt = (LinearLayout) tagLL.getChildAt(tagLL.getChildCount() - 1);
                        ((TextView) childAt.findViewById(R.id.p_name)).setText(cmmdtyCoreParams.get(i).getAttrName());
                        ((TextView) childAt.findViewById(R.id.p_value)).setText(cmmdtyCoreParams.get(i).getAttrValue());

                    }
                }

                //显示图片
                String url = goodsBean.getImageUrl();
                // An empty URL shows the default background image. Otherwise the URL is rewritten
                // through ImageURIBuilder with the two "400" arguments before it is loaded.
                if (GeneralUtils.isNotNullOrZeroLenght(url)) {
                    String newCreateimageUrl = ImageURIBuilder.getImageUrl(url, "400", "400");
                    ImageLoaderUtil.getInstance().displayImage(mContext, newCreateimageUrl, ((GridViewHolder) gridHolder).goodPic);
                } else {
                    ((GridViewHolder) gridHolder).goodPic.setImageResource(R.mipmap.default_backgroud);
                }
            }
            ((GridViewHolder) gridHolder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29762, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Returning true consumes the long press, so Android does not also deliver a
                    // click for it.
                    onItemLongClickListener.onItemLongClick(goodsBean);
                    return true;
                }
            });
        }
    }

    /**
     * The price is set in both branches. A non-empty saleStatus only adds the status line above an
     * otherwise normal price.
     */
    private void displayStockStatus(String saleStatus, String saleStatusMsg, StoreSnCmmdtyBean goodsBean, TextView tvStatus, TextView tvPrice) {
        if (PatchProxy.proxy(new Object[]{saleStatus, saleStatusMsg, goodsBean, tvStatus, tvPrice}, this, changeQuickRedirect, false, 29753, new Class[]{String.class, String.class, StoreSnCmmdtyBean.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(saleStatus)) {
            String sellStockContext = getFindSourceFailMessage(saleStatus, saleStatusMsg);
            //此字段不为空 表示 无货
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(sellStockContext);
            setPrice(tvPrice, goodsBean);
        } else {//有货
            tvStatus.setVisibility(View.GONE);
            setPrice(tvPrice, goodsBean);
        }
    }

    /**
     * With no retail price, a single space sized at 17dip keeps the line as tall as a real price
     * line. INVISIBLE, unlike GONE, keeps its space, so the card layouts stay aligned.
     */
    private void setPrice(TextView tvPrice, StoreSnCmmdtyBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{tvPrice, goodsBean}, this, changeQuickRedirect, false, 29754, new Class[]{TextView.class, StoreSnCmmdtyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //无价格时占位并隐藏
        if (TextUtils.isEmpty(goodsBean.getRetailPrice())) {
            SpannableString snapString = new SpannableString(" ");
            AbsoluteSizeSpan retailPrice = new AbsoluteSizeSpan(17, true);
            snapString.setSpan(retailPrice, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPrice.setText(snapString);
            tvPrice.setVisibility(View.INVISIBLE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            // The colour is set only in this branch; the empty branch hides the view instead.
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF6600));
            String goodsPriceVO = StringUtil.formatPrice(goodsBean.getRetailPrice());
            // If the formatted price has no '.', the raw retail price is shown as it is, with no
            // '¥' and no size spans.
            if (goodsPriceVO.indexOf(".") < 0) {
                tvPrice.setText(goodsBean.getRetailPrice());
            } else {
                // The size spans split the text at the first '.'. For example, if formatPrice
                // gives "1299.00", the text "¥1299.00" has '¥' at index 0 in 12dip, "1299" at
                // indices 1 to 4 in 17dip, and ".00" from index 5 to 7 in 12dip.
                String priceNow = "¥" + goodsPriceVO;
                SpannableString snapString = new SpannableString(priceNow);
                AbsoluteSizeSpan span1_yuan = new AbsoluteSizeSpan(12, true);
                snapString.setSpan(span1_yuan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(17, true);
                snapString.setSpan(span2, 1, priceNow.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(12, true);
                snapString.setSpan(span3, priceNow.indexOf("."), priceNow.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.setText(snapString);
            }
        }
    }

    /**
     * The known codes win over any message. With any other code, a non-empty saleStatusMsg is
     * used, and without one the text falls back to "暂无价格". For example, status "05" with message
     * "限购" gives "限购", and status "03" with the same message gives "商品已下架".
     */
    private String getFindSourceFailMessage(String saleStatus, String saleStatusMsg) {//string:01是无货，02是暂无价格
        PatchProxyResult result = PatchProxy.proxy(new Object[]{saleStatus, saleStatusMsg}, this, changeQuickRedirect, false, 29755, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String des = "";
        if (!TextUtils.isEmpty(saleStatusMsg)) {
            des = saleStatusMsg;
        } else {
            des = "暂无价格";
        }
        if ("02".equals(saleStatus)) {
            des = "暂无价格";
        } else if ("01".equals(saleStatus)) {
            des = "无货";
        } else if ("03".equals(saleStatus)) {
            des = "商品已下架";
        }
        return des;
    }

    /**
     * Old labels are always removed first. A null or empty list hides the container. Otherwise one
     * layout_label is added for each non-null tag, holding its tagContent, and null entries are
     * skipped. Each tag text is also logged.
     */
    private void displayGoodsTags(ViewGroup flGoodsLabel, List<SnCmmdtyBean.GoodsTagResultVO> tagList) {
        if (PatchProxy.proxy(new Object[]{flGoodsLabel, tagList}, this, changeQuickRedirect, false, 29756, new Class[]{ViewGroup.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        flGoodsLabel.removeAllViews();
        if (tagList == null || !GeneralUtils.isNotNullOrZeroSize(tagList)) {
            flGoodsLabel.setVisibility(View.GONE);
        } else {
            flGoodsLabel.setVisibility(View.VISIBLE);
            SuningLog.d("==tagList:" + tagList);
            for (int i = 0; i < tagList.size(); i++) {
                SnCmmdtyBean.GoodsTagResultVO tagBean = tagList.get(i);
                if (GeneralUtils.isNotNull(tagBean)) {
                    // Inflating with attachToRoot true adds the label to flGoodsLabel and returns
                    // the container, so the new TextView is its last child.
                    ViewGroup tagLL = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_label, flGoodsLabel, true);
                    TextView childAt = (TextView) tagLL.getChildAt(tagLL.getChildCount() - 1);
                    childAt.setText(tagBean.getTagContent());
                    SuningLog.d("==tagText.setText:" + tagBean.getTagContent());
                }

            }

        }
    }


    /**
     * Every call here passes isMainItem as true, so any non-empty name gets the shared tag prefix.
     * The cut counts only the name, not the prefix. For example, a 20-character name with maxLine
     * 1 becomes its first 15 characters plus "...", 18 characters in all; with maxLine 2 it is
     * shown whole.
     */
    private void displayGoodsName(String goodsName, TextView viewTvGoodsName, boolean isMainItem, int maxLine) {
        if (PatchProxy.proxy(new Object[]{goodsName, viewTvGoodsName, new Byte(isMainItem ? (byte) 1 : (byte) 0), new Integer(maxLine)}, this, changeQuickRedirect, false, 29757, new Class[]{String.class, TextView.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewTvGoodsName.setMaxLines(maxLine);
        // The text is cleared before the appends below, because the TextView is reused across
        // bindings and appends would otherwise pile up.
        viewTvGoodsName.setText("");


        if (!TextUtils.isEmpty(goodsName) && isMainItem) {
            viewTvGoodsName.append(spanTagString);
            viewTvGoodsName.append(" ");
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(goodsName);
        if (maxLine == 1 && stringBuilder.length() > 15) {
            stringBuilder.replace(15, stringBuilder.length(), "...");
        } else if (maxLine == 2 && stringBuilder.length() > 30) {
            stringBuilder.replace(30, stringBuilder.length(), "...");
        }
        viewTvGoodsName.append(stringBuilder.toString());
        SuningLog.d("==displayGoodsName final:" + stringBuilder.toString());
    }


    /**
     * 显示顶部营销信息
     */
    private void showCharacterLine(List<String> characterLine, TextView viewSellPoint) {
        if (PatchProxy.proxy(new Object[]{characterLine, viewSellPoint}, this, changeQuickRedirect, false, 29758, new Class[]{List.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroSize(characterLine)) {
            String sellPoint = "";
            int listSize = characterLine.size();
            for (int i = 0; i < listSize && i < 3; i++) {
                if (i == 0) {
                    sellPoint = characterLine.get(i);
                } else {
                    sellPoint = sellPoint + "<font color='#DDDDDD'>  |  </font>" + characterLine.get(i);
                }
            }
            viewSellPoint.setText(Html.fromHtml(sellPoint));
            viewSellPoint.setVisibility(View.VISIBLE);
        } else {
            viewSellPoint.setVisibility(View.GONE);
        }
    }

    //爆款
    private void displayExplosiveTag(GridViewHolder holder, List<SnCmmdtyBean.GoodsTagResultVO> tagResp) {
        if (PatchProxy.proxy(new Object[]{holder, tagResp}, this, changeQuickRedirect, false, 29759, new Class[]{GridViewHolder.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.explodeLeftTop.setVisibility(View.GONE);
        holder.explodeLeftBottom.setVisibility(View.GONE);
        holder.explodeRightTop.setVisibility(View.GONE);
        holder.explodeRightBottom.setVisibility(View.GONE);
        // An empty or missing list leaves all four corners hidden.
        if (tagResp == null || !GeneralUtils.isNotNullOrZeroSize(tagResp)) {
        } else {
            for (SnCmmdtyBean.GoodsTagResultVO tagBean : tagResp) {
                if (GeneralUtils.isNotNull(tagBean)) {
                    String displayStyle = tagBean.getDisplayStyle();
                    String imgUrl = tagBean.getTagContent();
                    // A null style is mapped to "" because a switch on a null String throws
                    // NullPointerException; it then falls to the default case and shows nothing.
                    switch (displayStyle != null ? displayStyle : "") {
                        case "1":
                            holder.explodeLeftTop.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.explodeLeftTop, R.mipmap.explode_icon);
                            break;
                        case "2":
                            holder.explodeRightTop.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.explodeRightTop, R.mipmap.explode_icon);
                            break;
                        case "3":
                            holder.explodeLeftBottom.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.explodeLeftBottom, R.mipmap.explode_icon);
                            break;
                        case "4":
                            holder.explodeRightBottom.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.explodeRightBottom, R.mipmap.explode_icon);
                            break;
                        default:
                            break;
                    }
                }

            }

        }
    }


    /**
     * band 评论 处理
     */
    private void showPraise(String praiseCount, TextView commentNum, String praisePercent, TextView commentPersent) {
        if (PatchProxy.proxy(new Object[]{praiseCount, commentNum, praisePercent, commentPersent}, this, changeQuickRedirect, false, 29760, new Class[]{String.class, TextView.class, String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        String countStr;
        if (!TextUtils.isEmpty(praiseCount)) {

            countStr = "<font color='#FF6600'>" + praiseCount + "</font>人评价";
            commentNum.setText(Html.fromHtml(countStr));
            commentNum.setVisibility(View.VISIBLE);
        } else {
            commentNum.setVisibility(View.INVISIBLE);
        }
        String persent = getPraseRate(praisePercent);
        if (!TextUtils.isEmpty(persent)) {
            countStr = "好评率<font color='#FF6600'>" + persent + "</font>";
            commentPersent.setText(Html.fromHtml(countStr));
            commentPersent.setVisibility(View.VISIBLE);
        } else {
            commentPersent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cuts the rate at its first '.' and appends '%'. For example, "98.5" becomes "98%". A value
     * without '.' is returned as it is with no '%' added, so "98" stays "98".
     */
    private String getPraseRate(String percent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 29761, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (GeneralUtils.isNotNullOrZeroLenght(percent) && percent.contains(".")) {
            String result = percent.substring(0, percent.indexOf("."));
            return result + "%";
        }
        return percent;
    }


    /**
     * Looks up each child view once per inflated card, so binding does no findViewById calls for
     * these fields.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvStatus;
        TextView goodName;
        TextView tvSellPoint;
        ImageView goodPic;
        TextView commentNum, commentPersent;
        ViewGroup flLabel;
        LinearLayout coreLabel;
        ViewGroup flGoodsLabel;
        ImageView explodeLeftTop;
        ImageView explodeLeftBottom;
        ImageView explodeRightTop;
        ImageView explodeRightBottom;

        public GridViewHolder(View convertView) {
            super(convertView);
            tvPrice = (TextView) convertView
                    .findViewById(R.id.tv_goods_price);
            tvStatus = (TextView) convertView
                    .findViewById(R.id.tv_goods_status);
            goodName = (TextView) convertView
                    .findViewById(R.id.tv_goods_name);
            tvSellPoint = (TextView) convertView
                    .findViewById(R.id.tv_sell_point);

            goodPic = (ImageView) convertView.findViewById(R.id.iv_goods);
            commentNum = (TextView) convertView.findViewById(R.id.comment_num);
            commentPersent = (TextView) convertView.findViewById(R.id.comment_persent);
            flLabel = (ViewGroup) convertView.findViewById(R.id.fl_label);
            coreLabel = (LinearLayout) itemView.findViewById(R.id.core_label);
            flGoodsLabel = (ViewGroup) convertView.findViewById(R.id.fl_goods_label);
            explodeLeftTop = (ImageView) convertView.findViewById(R.id.explode_left_top);
            explodeLeftBottom = (ImageView) convertView.findViewById(R.id.explode_left_bottom);
            explodeRightTop = (ImageView) convertView.findViewById(R.id.explode_right_top);
            explodeRightBottom = (ImageView) convertView.findViewById(R.id.explode_right_bottom);
        }
    }

    /**
     * Receives the bean captured when the pressed row was last bound.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(StoreSnCmmdtyBean itemBean);
    }
}
