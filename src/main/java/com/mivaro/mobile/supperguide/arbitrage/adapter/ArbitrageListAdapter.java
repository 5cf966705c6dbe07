/*
 * Backs a RecyclerView list of goods rows, each inflated from item_arbitrage and filled from an
 * ArbitrageNewBean.DataList: name with an optional 现货 badge, first image, price and status text,
 * buyer count and praise rate, sell points, text tags and up to four corner images. Rows arrive
 * through setData, appendDatas or setNullData. Selection state lives in selectMap, keyed by row
 * position, together with oldPosition; setClickPos and setCancleClickPos rewrite both and rebind
 * the affected range. On bind, only a selected row shows its operation bar, and either its add
 * button or its detail button receives focus. Focus changes and clicks on those buttons go to the
 * OnItemLongClickListener, so it must be set before any row can be focused or clicked.
 */
package com.mivaro.mobile.supperguide.arbitrage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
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
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageNewBean;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.RadiusBackgroundSpan;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.custom.view.TagsHorizonLayout;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArbitrageListAdapter extends RecyclerView.Adapter {
    /**
     * Consulted by every PatchProxy.proxy call below; when a patch covers that call's numbered
     * entry, isSupported is true and the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Owned by the adapter: setData and appendDatas copy references into it, so later changes to
     * the caller's list do not change what is shown.
     */
    private List<ArbitrageNewBean.DataList> goodsBeanList = new ArrayList<>();
    /**
     * Holds the last position passed to setClickPos.
     */
    private int pos = -1;
    /**
     * Maps row position to whether that row's operation bar is shown; onBindViewHolder reads it
     * for every bound position, so each bound index needs an entry.
     */
    private HashMap<Integer, Boolean> selectMap = new HashMap<>();
    /**
     * The last selected or cancelled position. It sets where setClickPos and setCancleClickPos
     * start their refresh, and appendDatas marks it selected again.
     */
    private int oldPosition = 0;
    /**
     * Built once in the constructor and appended to the start of every in-stock goods name, so
     * each row reuses the same span object.
     */
    private final SpannableString spanTagString;

    /**
     * Caches the inflater and context for row and tag inflation, and prepares the 现货 badge span.
     */
    public ArbitrageListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // The badge background is a fixed colour, the text uses pub_color_FFFFFF, and the two
        // dimension resources are read in pixels.
        RadiusBackgroundSpan radiusTopSpan = new RadiusBackgroundSpan(Color.parseColor("#EB3B00"), mContext.getResources().getColor(R.color.pub_color_FFFFFF),
            mContext.getResources().getDimensionPixelSize(R.dimen.public_space_4px), mContext.getResources().getDimensionPixelSize(R.dimen.public_text_size_16px));
        String spanText = "现货";
        spanTagString = new SpannableString(spanText);
        // The span covers all of 现货 (indices 0 to 2), and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
        // spreading to text typed next to it.
        spanTagString.setSpan(radiusTopSpan, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Stays null until setOnItemLongClickListener is called; the focus and click handlers set in
     * onBindViewHolder call it without a null check.
     */
    private ArbitrageListAdapter.OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Replaces all rows, but only when the new list is non-null and non-empty; a null or empty
     * list leaves the current rows and selection on screen.
     */
    public void setData(List<ArbitrageNewBean.DataList> goodsBeanList) {
        if (PatchProxy.proxy(new Object[]{goodsBeanList}, this, changeQuickRedirect, false, 24255, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroSize(goodsBeanList)) {
            this.goodsBeanList.clear();
            this.goodsBeanList.addAll(goodsBeanList);
            // Clears the selection flag for indices 0 to n-1 of the new list. oldPosition keeps
            // its value.
            for (int i = 0; i < goodsBeanList.size(); i++) {
                selectMap.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and refreshes. selectMap and oldPosition are left unchanged, so a later
     * setData or appendDatas rebuilds the flags.
     */
    public void setNullData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.goodsBeanList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rows for paging. Given 10 rows and 5 new ones, flags 0..14 become false, then the
     * flag at oldPosition is set true again, and rows 10..14 are reported as inserted.
     */
    public void appendDatas(List<ArbitrageNewBean.DataList> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 24257, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (datas == null) {
            return;
        }
        // Read before addAll, because it is the start index passed to notifyItemRangeInserted.
        int oldListLen = this.goodsBeanList.size();
        this.goodsBeanList.addAll(datas);
        for (int i = 0; i < this.goodsBeanList.size(); i++) {
            selectMap.put(i, false);
        }
        // Restores the current selection after the reset loop above, so the open operation bar
        // stays open across a page load.
        selectMap.put(oldPosition, true);
        notifyItemRangeInserted(oldListLen, datas.size());
    }

    /**
     * Returns null for an index at or past the end; a negative index still reaches List.get and
     * throws.
     */
    public ArbitrageNewBean.DataList getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 24258, new Class[]{int.class}, ArbitrageNewBean.DataList.class);
        if (result.isSupported) {
            return (ArbitrageNewBean.DataList) result.result;
        }
        if (goodsBeanList != null && position < goodsBeanList.size()) {
            return goodsBeanList.get(position);
        } else {
            return null;
        }
    }

    /**
     * There is only one row layout; viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 24259, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View itemView = mInflater.inflate(R.layout.item_arbitrage, parent, false);
        return new GridViewHolder(itemView);
    }

    /**
     * Fills one row from its bean, then replaces the two button focus listeners and click
     * listeners. The new listeners capture this position and bean, so each rebind overwrites the
     * previous row's handlers.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 24260, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read before the holder type check, so the position must be within goodsBeanList.
        ArbitrageNewBean.DataList goodsBean = goodsBeanList.get(position);
        if (holder instanceof GridViewHolder) {
            final GridViewHolder gridHolder = (GridViewHolder) holder;
            if (GeneralUtils.isNotNull(goodsBean)) {
                // Unboxes the stored flag, so selectMap must already hold an entry for this
                // position, which setData and appendDatas provide.
                if (selectMap.get(position)) {
                    gridHolder.llOperation.setVisibility(View.VISIBLE);
                    // For fail codes 02, 01 and 0F the add button is removed and the detail button
                    // gets focus; every other code, including none, shows the add button and
                    // focuses it.
                    if ("02".equals(goodsBean.getFindSourceFailCode()) ||
                        "01".equals(goodsBean.getFindSourceFailCode()) || "0F".equals(goodsBean.getFindSourceFailCode())) {
                        gridHolder.tvAddArbitrage.setVisibility(View.GONE);
                        // Focus is requested 100 ms later from the view's message queue rather
                        // than during binding.
                        gridHolder.tvLookDetail.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24274, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                gridHolder.tvLookDetail.requestFocus();
                            }
                        }, 100);
                    } else {
                        gridHolder.tvAddArbitrage.setVisibility(View.VISIBLE);
                        gridHolder.tvAddArbitrage.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24275, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                gridHolder.tvAddArbitrage.requestFocus();
                            }
                        }, 100);
                    }
                } else {
                    // INVISIBLE rather than GONE, so the row keeps its height whether or not it is
                    // selected.
                    gridHolder.llOperation.setVisibility(View.INVISIBLE);
                }
                // Buyer count and praise rate go to the two comment text views; showPraise hides
                // each one when its value is empty.
                showPraise(goodsBean.getRecentBuyNum(), gridHolder.commentNum, goodsBean.getPraiseRate(), gridHolder.commentPersent);
                displayExplosiveTag(gridHolder, goodsBean.getExplosiveTagList());
                // Status, current price and crossed-out original price are decided together from
                // the fail code and the two prices.
                displayStockStatus(goodsBean.getFindSourceFailCode(), goodsBean.getFindSourceFailMessage(), goodsBean.getPkgBuyPrice(),
                    gridHolder.tvStatus, gridHolder.tvPrice, gridHolder.tvOriginalPrice, goodsBean.getSellingPrice());

                // Joins the sell points with " | ", so ["a", "b"] becomes "a | b"; an empty or
                // null list gives "" and hides the view below.
                StringBuilder sb = new StringBuilder();
                //显示卖点
                if (GeneralUtils.isNotNullOrZeroSize(goodsBean.getCharacteristicList())) {
                    for (int j = 0; j < goodsBean.getCharacteristicList().size(); j++) {
                        if (j != 0) {
                            sb.append(" | ");
                        }
                        sb.append(goodsBean.getCharacteristicList().get(j));
                    }
                }
                String characteristicListStr = sb.toString();
                if (!TextUtils.isEmpty(characteristicListStr)) {
                    gridHolder.tvSellPoint.setText(characteristicListStr);
                    gridHolder.tvSellPoint.setVisibility(View.VISIBLE);
                } else {
                    gridHolder.tvSellPoint.setVisibility(View.INVISIBLE);
                }
                //display tags
                if (GeneralUtils.isNotNullOrZeroSize(goodsBean.getCmmdtyTagList())) {
                    // The tag layout is cleared either way, so a recycled row never keeps tags
                    // from its previous bean.
                    displayGoodsTags(gridHolder.flGoodsLabel, goodsBean.getCmmdtyTagList());
                } else {
                    gridHolder.flGoodsLabel.removeAllViews();
                }

                //display goods name and image
                displayGoodsName(goodsBean.getSnCmmdtyName(), gridHolder.goodName, goodsBean.isStockGoods(), 2);
                // Only the first image URL is used. It is resized to 400 by 400 through
                // ImageURIBuilder, and default_backgroud is used both as placeholder and on error.
                String imgUrl = "";
                if (goodsBean.getImageUrlList() != null && goodsBean.getImageUrlList().size() > 0) {
                    imgUrl = goodsBean.getImageUrlList().get(0);
                }
                if (GeneralUtils.isNotNullOrZeroLenght(imgUrl)) {
                    imgUrl = ImageURIBuilder.getImageUrl(imgUrl, "400", "400");
                    ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, gridHolder.goodPic, R.mipmap.default_backgroud, R.mipmap.default_backgroud);
                } else {
                    // Setting the fallback directly also replaces any image left from a recycled
                    // row.
                    gridHolder.goodPic.setImageResource(R.mipmap.default_backgroud);
                }
            }
            // Only focus gain is reported. Because position here is a bound adapter index, the
            // onHasFouces branch is the one taken.
            gridHolder.tvAddArbitrage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24276, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasFocus) {
                        if (position != -1) {
                            onItemLongClickListener.onHasFouces(view);
                        } else {
                            onItemLongClickListener.onHideFouces(view);
                        }
                    }
                }
            });
            gridHolder.tvLookDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24277, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasFocus) {
                        if (position != -1) {
                            onItemLongClickListener.onHasFouces(view);
                        } else {
                            onItemLongClickListener.onHideFouces(view);
                        }
                    }
                }
            });
            // Passes the bean captured at bind time to the listener, then records a click
            // statistic.
            gridHolder.tvAddArbitrage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24278, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onItemLongClickListener.addShopCar(goodsBean);
                    StatisticsToolsUtil.setClickEvent(StsCfg.ARBITRAGE_ADD_SHOP_CAR);
                }
            });
            gridHolder.tvLookDetail.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24279, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onItemLongClickListener.lookDetail(goodsBean);
                    StatisticsToolsUtil.setClickEvent(StsCfg.ARBITRAGE_LOOK_DETAIL);
                }
            });
        }
    }

    /**
     * Rebuilds the tag strip: clears it, then inflates one TextView per non-null tag. Each tag
     * gets a right margin of public_space_10px and shows the tag's content.
     */
    private void displayGoodsTags(TagsHorizonLayout layout, List<ArbitrageNewBean.CmmdtyTag> tagList) {
        if (PatchProxy.proxy(new Object[]{layout, tagList}, this, changeQuickRedirect, false, 24261, new Class[]{TagsHorizonLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Done before the empty check, so an empty list still clears old tags.
        layout.removeAllViews();
        if (tagList == null || !GeneralUtils.isNotNullOrZeroSize(tagList)) {
            return;
        }
        SuningLog.d("==tagList:" + tagList);
        for (int i = 0; i < tagList.size(); i++) {
            ArbitrageNewBean.CmmdtyTag tagBean = tagList.get(i);
            if (GeneralUtils.isNotNull(tagBean)) {
                // Inflated with a null parent, so the layout params are set by hand on the next
                // lines before the view is added.
                TextView tagLL = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_arbitrage_label, null, false);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.public_space_10px);
                tagLL.setLayoutParams(marginLayoutParams);
                tagLL.setText(tagBean.getTagContent());
                layout.addView(tagLL);
                SuningLog.d("==tagText.setText:" + tagBean.getTagContent());
            }
        }
    }

    /**
     * Makes pos the only selected row and rebinds from the lower of pos and oldPosition, so both
     * the old and the new row redraw.
     */
    public void setClickPos(int pos) {
        if (PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 24262, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pos = pos;
        // Clears every existing flag in place; only keys already present are touched.
        Iterator iterator = selectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            entry.setValue(false);
        }
        // Adds an entry if pos was not present before.
        selectMap.put(pos, true);
        // Example: with oldPosition 7 and pos 3, rows from 3 on are refreshed. With oldPosition 2
        // and pos 5, rows from 2 on are refreshed. The count passed is the full item count, not
        // the distance between the two positions.
        if (pos < oldPosition) {
            notifyItemRangeChanged(pos, getItemCount());
        } else {
            notifyItemRangeChanged(oldPosition, getItemCount());
        }
        oldPosition = pos;
    }

    /**
     * Like setClickPos but selects nothing. It still stores pos in oldPosition, which appendDatas
     * will mark as selected on the next page load.
     */
    public void setCancleClickPos(int pos) {
        if (PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 24263, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = selectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            entry.setValue(false);
        }
        if (pos < oldPosition) {
            notifyItemRangeChanged(pos, getItemCount());
        } else {
            notifyItemRangeChanged(oldPosition, getItemCount());
        }
        oldPosition = pos;
    }

    /**
     * Writes the name into textView, capped at lines lines. Non-empty names of in-stock goods get
     * the shared 现货 badge and a space in front.
     */
    private void displayGoodsName(String goodName, TextView textView, boolean isStockGoods, int lines) {
        if (PatchProxy.proxy(new Object[]{goodName, textView, new Byte(isStockGoods ? (byte) 1 : (byte) 0), new Integer(lines)}, this, changeQuickRedirect, false, 24264, new Class[]{String.class, TextView.class, boolean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        textView.setMaxLines(lines);
        // Clears text from a recycled row, because the rest of the method only appends.
        textView.setText("");

        // An empty or null name never gets the badge.
        if (!TextUtils.isEmpty(goodName) && isStockGoods) {
            textView.append(spanTagString);
            textView.append(" ");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(goodName);
        // For single-line use, a name longer than 15 characters keeps its first 15 and gains
        // "...", so a 20-character name becomes 18 characters. onBindViewHolder passes 2, so no
        // cut happens there.
        if (lines == 1 && sb.length() > 15) {
            sb.replace(15, sb.length(), "...");
        } else if (lines == 1 && sb.length() > 30) {
            sb.replace(30, sb.length(), "...");
        }
        textView.append(sb.toString());
        SuningLog.d("==displayGoodsName final:" + sb.toString());
    }

    /**
     * A non-empty fail code shows its message in tvStatus; otherwise tvStatus is INVISIBLE. The
     * main price is pkgBuyPrice when present, else sellingPrice.
     */
    private void displayStockStatus(String findSourceFailCode, String findSourceFailMessage, String pkgBuyPrice, TextView tvStatus, TextView tvPrice, TextView tvOriginalPrice, String sellingPrice) {
        if (PatchProxy.proxy(new Object[]{findSourceFailCode, findSourceFailMessage, pkgBuyPrice, tvStatus, tvPrice, tvOriginalPrice, sellingPrice}, this, changeQuickRedirect, false, 24265, new Class[]{String.class, String.class, String.class, TextView.class, TextView.class, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches choose the price the same way; only the status visibility and text differ.
        if (!TextUtils.isEmpty(findSourceFailCode)) {
            String sourceErrorTipsMsg = getFindSourceFailMessage(findSourceFailCode, findSourceFailMessage);
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(sourceErrorTipsMsg);
            if (GeneralUtils.isNotNullOrZeroLenght(pkgBuyPrice)) {
                setPrice(tvPrice, pkgBuyPrice);
            } else {
                setPrice(tvPrice, sellingPrice);
            }

        } else {
            tvStatus.setVisibility(View.INVISIBLE);
            if (GeneralUtils.isNotNullOrZeroLenght(pkgBuyPrice)) {
                setPrice(tvPrice, pkgBuyPrice);
            } else {
                setPrice(tvPrice, sellingPrice);
            }
        }
        // The original-price view shows sellingPrice only when pkgBuyPrice exists; otherwise it
        // stays INVISIBLE, since sellingPrice is already the main price.
        if (GeneralUtils.isNotNullOrZeroLenght(pkgBuyPrice)) {
            setOriginalPrice(tvOriginalPrice, sellingPrice);
        } else {
            tvOriginalPrice.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Shows price with a ¥ prefix, or hides the view when price is null or empty.
     */
    private void setOriginalPrice(TextView tv_gweb_dayanswer_cmmdty_price, String price) {
        if (PatchProxy.proxy(new Object[]{tv_gweb_dayanswer_cmmdty_price, price}, this, changeQuickRedirect, false, 24266, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroLenght(price)) {
            String newPrice = StringUtil.formatPrice(price);
            // When the formatted value has no dot, the raw input is shown after ¥ instead of the
            // formatted value.
            if (newPrice.indexOf(".") < 0) {

                tv_gweb_dayanswer_cmmdty_price.setText("¥" + price);
            } else {
                String priceOfUnusual = "¥" + newPrice;
                tv_gweb_dayanswer_cmmdty_price.setText(priceOfUnusual);
            }
            tv_gweb_dayanswer_cmmdty_price.setVisibility(View.VISIBLE);
        } else {
            tv_gweb_dayanswer_cmmdty_price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Renders a price followed by 起 in pub_color_FF6600. An empty price hides the view with GONE,
     * so it takes no space.
     */
    private void setPrice(TextView tv_gweb_dayanswer_cmmdty_price, String price) {
        if (PatchProxy.proxy(new Object[]{tv_gweb_dayanswer_cmmdty_price, price}, this, changeQuickRedirect, false, 24267, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(price)) {
            SpannableString span = new SpannableString(" ");
            span.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_gweb_dayanswer_cmmdty_price.setText(span + "起");
            tv_gweb_dayanswer_cmmdty_price.setVisibility(View.GONE);
        } else {
            tv_gweb_dayanswer_cmmdty_price.setVisibility(View.VISIBLE);
            tv_gweb_dayanswer_cmmdty_price.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF6600));
            String newPrice = StringUtil.formatPrice(price);
            // With no dot in the formatted value, the raw input is shown with 起 but without the ¥
            // sign or size spans.
            if (newPrice.indexOf(".") < 0) {
                tv_gweb_dayanswer_cmmdty_price.setText(price + "起");
            } else {
                // Example: if formatPrice gives "12.50", the text is "¥12.50起" (length 7): ¥ at
                // 0..1 is 12sp, "12" at 1..3 is 13sp, ".50" at 3..6 is 12sp, and 起 at 6..7 is
                // 10sp.
                String priceOfUnusual = "¥" + newPrice + "起";
                SpannableString span = new SpannableString(priceOfUnusual);
                span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   //设置¥大小
                span.setSpan(new AbsoluteSizeSpan(13, true), 1, priceOfUnusual.indexOf("."), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);   //设置¥和.之间的数值大小
                span.setSpan(new AbsoluteSizeSpan(12, true), priceOfUnusual.indexOf("."), priceOfUnusual
                        .length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //设置.到“起”之间的大小
                span.setSpan(new AbsoluteSizeSpan(10, true), priceOfUnusual.length() - 1, priceOfUnusual
                        .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置“起”大小
                tv_gweb_dayanswer_cmmdty_price.setText(span);
            }
        }
    }

    //根据errorCode返回错误信息，解决接口未下发错误信息的情况
    private String getFindSourceFailMessage(String findSourceFailCode, String findSourceFailMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{findSourceFailCode, findSourceFailMessage}, this, changeQuickRedirect, false, 24268, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts from 暂不可售, takes the server message if it is non-empty, and then lets codes 02,
        // 01 and F20 override both. For example, code 0F with message "X" returns "X", and code 0F
        // with an empty message returns 暂不可售.
        String message = "暂不可售";
        if (!TextUtils.isEmpty(findSourceFailMessage)) {
            message = findSourceFailMessage;
        }
        if ("02".equals(findSourceFailCode)) {
            message = "无货";
        } else if ("01".equals(findSourceFailCode)) {
            message = "暂不可售";
        } else if ("F20".equals(findSourceFailCode)) {
            message = "暂无价格";
        }
        return message;
    }

    /**
     * Hides all four corner images, then shows one per tag whose style is 1 to 4. The tag content
     * is loaded as an image URL, with explode_icon as placeholder.
     */
    private void displayExplosiveTag(GridViewHolder holder, List<ArbitrageNewBean.CmmdtyTag> tagList) {
        if (PatchProxy.proxy(new Object[]{holder, tagList}, this, changeQuickRedirect, false, 24269, new Class[]{GridViewHolder.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset first, so a recycled row does not keep corner images from its previous bean.
        holder.explodeLeftTop.setVisibility(View.GONE);
        holder.explodeLeftBottom.setVisibility(View.GONE);
        holder.explodeRightTop.setVisibility(View.GONE);
        holder.explodeRightBottom.setVisibility(View.GONE);
        if (tagList == null || !GeneralUtils.isNotNullOrZeroSize(tagList)) {
            return;
        }
        // Tags are handled in list order; two tags with the same style load into the same corner,
        // and the later one is requested last.
        for (ArbitrageNewBean.CmmdtyTag tagBean : tagList) {
            if (GeneralUtils.isNotNull(tagBean)) {
                String style = tagBean.getDisplayStyle(); //标签样式 1 左上 2 右上 3 左下 4 右下
                String img = tagBean.getTagContent();
                // Maps a null style to "" because switching on a null String throws
                // NullPointerException; "" and any other unknown style fall to default and show
                // nothing.
                switch (style != null ? style : "") {
                    case "1": {
                        holder.explodeLeftTop.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(mContext, img, holder.explodeLeftTop, R.mipmap
                                .explode_icon);
                        break;
                    }
                    case "2": {
                        holder.explodeRightTop.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(mContext, img, holder.explodeRightTop, R.mipmap
                                .explode_icon);
                        break;
                    }
                    case "3": {
                        holder.explodeLeftBottom.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(mContext, img, holder.explodeLeftBottom, R.mipmap
                                .explode_icon);
                        break;
                    }
                    case "4": {
                        holder.explodeRightBottom.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(mContext, img, holder.explodeRightBottom, R.mipmap
                                .explode_icon);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds an HTML line from at most the first three sell points, separated by a grey "  |  ". A
     * null or empty list hides the view.
     */
    private void showCharacterLine(List<String> characteristicList, TextView tvSellPoint) {
        if (PatchProxy.proxy(new Object[]{characteristicList, tvSellPoint}, this, changeQuickRedirect, false, 24270, new Class[]{List.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroSize(characteristicList)) {
            String buffer = "";
            for (int i = 0; i < characteristicList.size(); i++) {
                // Caps the output at three items; items from index 3 on are dropped.
                if (i >= 3) {
                    break;
                }
                if (i == 0) {
                    buffer = characteristicList.get(i);
                } else {
                    // Example: ["a", "b"] becomes "a<font color='#DDDDDD'>  |  </font>b" before
                    // Html.fromHtml renders it.
                    buffer = buffer + "<font color='#DDDDDD'>  |  </font>" + characteristicList.get(i);
                }
            }
            tvSellPoint.setText(Html.fromHtml(buffer));
            tvSellPoint.setVisibility(View.VISIBLE);
        } else {
            tvSellPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the buyer-count and praise views, hiding each one when its value is empty. Both keep
     * their space because they use INVISIBLE.
     */
    private void showPraise(String recentBuyNum, TextView persionNumTv, String praiseRateStr, TextView goodCommentTv) {
        if (PatchProxy.proxy(new Object[]{recentBuyNum, persionNumTv, praiseRateStr, goodCommentTv}, this, changeQuickRedirect, false, 24271, new Class[]{String.class, TextView.class, String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果没有购买人数,隐藏购买人数标签
        if (!TextUtils.isEmpty(recentBuyNum)) {
            // Example: "120" gives grey "120" followed by 人买过.
            String strBuffer = "<font color='#999999'>" + recentBuyNum + "</font>" + "人买过";
            persionNumTv.setText(Html.fromHtml(strBuffer));
            persionNumTv.setVisibility(View.VISIBLE);
        } else {
            persionNumTv.setVisibility(View.INVISIBLE);
        }
        // The rate is reshaped first, so a server value of "98.5" is shown as "98%" before 好评.
        String praiseRate = getPraseRate(praiseRateStr);
        if (!TextUtils.isEmpty(praiseRate)) {
            String strPerson = "<font color='#999999'>" + praiseRate + "</font>" + "好评";
            goodCommentTv.setText(Html.fromHtml(strPerson));
            goodCommentTv.setVisibility(View.VISIBLE);
        } else {
            goodCommentTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cuts the rate at its first dot and adds "%": "98.5" gives "98%". A value without a dot, such
     * as "98", is returned unchanged with no "%".
     */
    private String getPraseRate(String praiseRate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{praiseRate}, this, changeQuickRedirect, false, 24272, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // ".5" gives "%", because the text before the dot is empty.
        if (GeneralUtils.isNotNullOrZeroLenght(praiseRate) && praiseRate.contains(".")) {
            int first = praiseRate.indexOf(".");
            praiseRate = praiseRate.substring(0, first);
            praiseRate = praiseRate + "%";
        }
        return praiseRate;
    }

    /**
     * Returns the list size, or 0 when the list is empty.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24273, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        if (goodsBeanList != null && goodsBeanList.size() > 0) {
            return goodsBeanList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up each row view once in the constructor, so binding does not call findViewById again.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddArbitrage;
        TextView tvLookDetail;
        ConstraintLayout llOperation;
        TextView tvPrice;
        TextView tvOriginalPrice;
        TextView tvStatus;
        TextView goodName;
        TextView tvSellPoint;
        ImageView goodPic;
        TextView commentNum;
        TextView commentPersent;
        LinearLayout coreLabel;
        TagsHorizonLayout flGoodsLabel;
        ImageView explodeLeftTop;
        ImageView explodeLeftBottom;
        ImageView explodeRightTop;
        ImageView explodeRightBottom;

        public GridViewHolder(View view) {
            super(view);
            tvAddArbitrage = view.findViewById(R.id.tv_add_arbitrage);
            tvLookDetail = view.findViewById(R.id.tv_look_detail);
            llOperation = view.findViewById(R.id.ll_operation);
            tvPrice = view.findViewById(R.id.tv_goods_price);
            tvOriginalPrice = view.findViewById(R.id.tv_goods_original_price);
            tvStatus = view.findViewById(R.id.tv_goods_status);
            goodName = view.findViewById(R.id.tv_goods_name);
            tvSellPoint = view.findViewById(R.id.tv_sell_point);
            goodPic = view.findViewById(R.id.iv_goods);
            commentNum = view.findViewById(R.id.comment_num);
            commentPersent = view.findViewById(R.id.comment_persent);
            // itemView is the same view passed to super, so this lookup searches the same tree as
            // the others.
            coreLabel = itemView.findViewById(R.id.core_label);
            flGoodsLabel = view.findViewById(R.id.fl_goods_label);
            explodeLeftTop = view.findViewById(R.id.explode_left_top);
            explodeLeftBottom = view.findViewById(R.id.explode_left_bottom);
            explodeRightTop = view.findViewById(R.id.explode_right_top);
            explodeRightBottom = view.findViewById(R.id.explode_right_bottom);
        }
    }

    /**
     * Receives button focus events and the two row actions; onBindViewHolder calls it from its
     * focus and click listeners.
     */
    public interface OnItemLongClickListener {
        void onHasFouces(View view);

        void onHideFouces(View view);

        void lookDetail(ArbitrageNewBean.DataList bean);

        void addShopCar(ArbitrageNewBean.DataList bean);
    }
}
