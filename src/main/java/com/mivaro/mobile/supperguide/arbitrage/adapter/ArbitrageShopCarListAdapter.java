/*
 * A RecyclerView adapter for a shopping-cart list of ArbitrageGoods. Each row shows the item's
 * quantity, name, praise rate, sale count, price and image. An optional add/reduce bar is shown
 * only on the row that setClickPos marked as selected. Per-row state lives in two maps keyed by
 * position: selectMap says which row is selected, and operationMap says which button (1 for add,
 * otherwise reduce) should take focus after binding. The add and reduce buttons change the bound
 * bean's count in place and report it through OnItemLongClickListener, so that listener must be
 * set before the buttons are clicked.
 */
package com.mivaro.mobile.supperguide.arbitrage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.arbitrage.db.AppDatabase;
import com.mivaro.mobile.supperguide.arbitrage.db.ArbitrageGoods;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.common.utils.StringUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArbitrageShopCarListAdapter extends RecyclerView.Adapter {
    private List<ArbitrageGoods> goodsBeanList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemLongClickListener onItemLongClickListener;

    private int pos = -1;
    private boolean isOperation = false;
    /**
     * Keys are row positions. setData fills 0..size-1 with false, and the setClickPos methods keep
     * at most one entry true.
     */
    private HashMap<Integer, Boolean> selectMap = new HashMap<>();//用来记录状态
    /**
     * A value of 1 makes the bound row focus its add button; any other value, including the -1
     * default from setData, focuses reduce.
     */
    private HashMap<Integer, Integer> operationMap = new HashMap<>();//用来记录是加还是减

    //是否显示加减操作栏
    private boolean operaTionAddOrReduceButton = false;

    /**
     * Sum of all counts at the last setData call; add and reduce clicks do not update it. When it
     * equals 1, rows show only the selling price.
     */
    int totalCount = 0;


    /**
     * Callbacks for quantity changes and for focus landing on a row's add or reduce button.
     */
    public interface OnItemLongClickListener {
        void reduceNumber(ArbitrageGoods data);

        void addNumber(ArbitrageGoods data);

        void onHasFouces(View view);

        void onHideFouces(View view);
    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public ArbitrageShopCarListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * 设置数据集合
     *
     * @param beans
     */
    public void setData(List<ArbitrageGoods> beans) {
        // A null or empty list is ignored, so the rows and maps from the previous call stay as
        // they were.
        if (GeneralUtils.isNotNullOrZeroSize(beans)) {
            goodsBeanList.clear();
            goodsBeanList.addAll(beans);

            for (int i = 0; i < beans.size(); i++) {
                selectMap.put(i, false);
                operationMap.put(i, -1);
            }
            totalCount = 0;
            for (int i = 0; i < beans.size(); i++) {
                // Counts are strings on the bean. For example, counts "2" and "3" give a
                // totalCount of 5.
                totalCount += StringUtils.parseIntByString(beans.get(i).count);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    public List<ArbitrageGoods> getData() {
        return goodsBeanList;
    }

    //移除指定删除项
    public void removeGoods(String goodCode) {
        // Only the first row whose cmmdtyCode or merchantCode equals goodCode is removed. goodCode
        // must be non-null because equals is called on it.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            if (goodCode.equals(goodsBeanList.get(i).cmmdtyCode)
                    || goodCode.equals(goodsBeanList.get(i).merchantCode)) {
                goodsBeanList.remove(i);
                // Shifts the state entries after the removed row down one slot so they stay with
                // their rows. For example, removing index 0 of three rows copies state 1 to 0 and
                // state 2 to 1, then resets slot 2.
                for (int j = i; j < goodsBeanList.size(); j++) {
                    selectMap.put(j, selectMap.get(j + 1));
                    operationMap.put(j, operationMap.get(j + 1));
                }
                selectMap.put(goodsBeanList.size(), false);
                operationMap.put(goodsBeanList.size(), -1);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * 更新单个数据
     *
     * @param bean
     */
    public void setPosData(ArbitrageGoods bean) {
        for (int i = 0; i < goodsBeanList.size(); i++) {
            // Matches the first row with the same cmmdtyCode and replaces its bean. Rows are
            // redrawn from that index onward.
            if (goodsBeanList.get(i).cmmdtyCode.equals(bean.cmmdtyCode)) {
                goodsBeanList.set(i, bean);
                notifyItemRangeChanged(i, getItemCount());
                break;
            }
        }
    }

    /**
     * The position last passed to a click-position method, starting at 0. It sets where the next
     * partial refresh begins.
     */
    private int oldPosition;

    /**
     * Clears every selection without choosing a new one. The refresh starts at the smaller of the
     * new and previous position so both old and new rows are rebound. For example, previous 5 and
     * new 2 refresh from 2.
     */
    public void setCancleClickPos(int position) {
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            entry.setValue(false);
        }
        if (position < oldPosition) {
            notifyItemRangeChanged(position, getItemCount());
        } else {
            notifyItemRangeChanged(oldPosition, getItemCount());
        }
        oldPosition = position;
    }


    /**
     * Makes position the only selected row, leaving operationMap and the bar-visibility flag
     * unchanged.
     */
    public void setClickPos(int position) {
        pos = position;
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            entry.setValue(false);
        }
        selectMap.put(position, true);
        if (position < oldPosition) {
            notifyItemRangeChanged(position, getItemCount());
        } else {
            notifyItemRangeChanged(oldPosition, getItemCount());
        }
        oldPosition = position;
    }

    /**
     * Like setClickPos(int), but also sets whether the add/reduce bar may show at all and which
     * button the selected row should focus (1 for add).
     */
    public void setClickPos(int position, int operationPosition, boolean addOrReduceButton) {
        pos = position;
        operaTionAddOrReduceButton = addOrReduceButton;
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            entry.setValue(false);
        }
        selectMap.put(position, true);
        operationMap.put(position, operationPosition);
        if (position < oldPosition) {
            notifyItemRangeChanged(position, getItemCount());
        } else {
            notifyItemRangeChanged(oldPosition, getItemCount());
        }
        oldPosition = position;
    }


    /**
     * Caches the views of item_fragment_aribitrage_shop_car so binding does not repeat
     * findViewById lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCount;
        LinearLayout llOperation;
        TextView tvReduce;
        TextView tvNumber;
        TextView tvAdd;
        TextView tvBuyCount;
        TextView tvPrice;
        ImageView ivImage;
        TextView goodName;
        TextView goodRate;
        TextView tvGoodsSellPrice;

        LinearLayout llButCount;
        LinearLayout llGoodRate;

        public ViewHolder(View convertView) {
            super(convertView);
            this.llOperation = (LinearLayout) convertView.findViewById(R.id.ll_operation);
            this.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            this.tvReduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            this.tvGoodsSellPrice = (TextView) convertView.findViewById(R.id.tv_goods_sell_price);
            this.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);

            this.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            this.goodName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            this.tvBuyCount = (TextView) convertView.findViewById(R.id.tv_buy_count);
            this.tvPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);


            this.goodRate = (TextView) convertView.findViewById(R.id.tv_goodRate);

            this.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            this.llButCount = (LinearLayout) convertView.findViewById(R.id.ll_but_count);
            this.llGoodRate = (LinearLayout) convertView.findViewById(R.id.ll_good_rate);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single view type is used. attachToRoot is false because RecyclerView attaches the row
        // itself.
        View v = mInflater.inflate(R.layout.item_fragment_aribitrage_shop_car, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ArbitrageGoods bean = goodsBeanList.get(position);
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (bean != null) {
                if (operaTionAddOrReduceButton) {


                    // Unboxes the map value, so a Boolean must exist for this position; setData
                    // provides one for every row.
                    if (selectMap.get(position)) {
                        viewHolder.llOperation.setVisibility(View.VISIBLE);
                        // Focus is requested 100 ms later rather than during binding. If a button
                        // click has just set isOperation, this run skips focusing once and clears
                        // the flag instead.
                        viewHolder.llOperation.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isOperation) {
                                    if (1 == operationMap.get(position)) {
                                        viewHolder.tvAdd.requestFocus();
                                    } else {
                                        viewHolder.tvReduce.requestFocus();
                                    }
                                } else {
                                    isOperation = false;
                                }
                            }
                        }, 100L);
                    } else {
                        // Only touched when the bar is enabled. Otherwise the bar keeps whatever
                        // visibility it had.
                        viewHolder.llOperation.setVisibility(View.GONE);
                    }
                }
                viewHolder.tvNumber.setText(bean.count + "");
                viewHolder.goodName.setText(bean.displayName);
                viewHolder.tvCount.setText("x" + bean.count);
                // A missing or "0%" rate hides the block with INVISIBLE, which keeps its layout
                // space so rows stay aligned.
                if (GeneralUtils.isNotNullOrZeroLenght(bean.praiseRate) && !"0%".equals(bean.praiseRate)) {
                    viewHolder.llGoodRate.setVisibility(View.VISIBLE);
                    viewHolder.goodRate.setText(bean.praiseRate);
                } else {
                    viewHolder.llGoodRate.setVisibility(View.INVISIBLE);

                }
                // Same rule for sale count: empty or "0" hides it but keeps the space.
                if (GeneralUtils.isNotNullOrZeroLenght(bean.saleCount) && !"0".equals(bean.saleCount)) {
                    viewHolder.tvBuyCount.setText(bean.saleCount);
                    viewHolder.llButCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llButCount.setVisibility(View.INVISIBLE);
                }
                // With a single unit in the cart, only the selling price is shown. Otherwise a
                // package price, when present, replaces it and the selling price is shown struck
                // through.
                if (1 == totalCount) {
                    viewHolder.tvPrice.setText(StringUtil.formatPrice(bean.sellingPrice));
                    viewHolder.tvGoodsSellPrice.setVisibility(View.INVISIBLE);
                } else {
                    if (GeneralUtils.isNotNullOrZeroLenght(bean.packageBuyPrice)) {
                        viewHolder.tvPrice.setVisibility(View.VISIBLE);
                        viewHolder.tvPrice.setText(StringUtil.formatPrice(bean.packageBuyPrice));

                        // Strike-through is added to the flags already set on the paint.
                        viewHolder.tvGoodsSellPrice.getPaint().setFlags(viewHolder.tvGoodsSellPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // The strike-through flag is never cleared on this view. It only becomes
                        // visible in this branch, though, because the other branches set it
                        // INVISIBLE.
                        viewHolder.tvGoodsSellPrice.setText(StringUtil.formatPrice(bean.sellingPrice));
                        viewHolder.tvGoodsSellPrice.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvPrice.setText(StringUtil.formatPrice(bean.sellingPrice));
                        viewHolder.tvGoodsSellPrice.setVisibility(View.INVISIBLE);
                    }
                }

                String imgUrl = bean.imageUrl;
                if (GeneralUtils.isNotNullOrZeroLenght(imgUrl)) {
                    // Requests a 100x100 variant of the image; the default background is used
                    // while loading and on failure.
                    imgUrl = ImageURIBuilder.getImageUrl(imgUrl, "100", "100");
                    ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, viewHolder.ivImage, R.mipmap.default_backgroud, R.mipmap.default_backgroud);
                } else {
                    viewHolder.ivImage.setImageResource(R.mipmap.default_backgroud);
                }
                viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the whole cart table synchronously on each click to enforce the
                        // quantity cap against stored data rather than this adapter's list.
                        List<ArbitrageGoods> goodses = AppDatabase.getInstance(mContext).arbitrageGoodsDao().loadAll();
                        if (GeneralUtils.isNotNullOrZeroSize(goodses)) {

                            int count = 0;
                            for (int i = 0; i < goodses.size(); i++) {
                                count += StringUtils.parseIntByString(goodses.get(i).count);
                            }
                            // A stored total of 20 or more blocks the add. For example, counts 12
                            // and 8 sum to 20 and show the toast, while 19 lets the item go to 20.
                            // The early return also skips the statistics event.
                            if (count > 19) {
                                ToastUtil.showMessage("最多加购20个商品");
                                return;
                            } else {
                                int number = StringUtils.parseIntByString(bean.count);
                                number++;
                                // Tells the pending focus runnable not to move focus after the
                                // rebind this change may trigger.
                                isOperation = true;
                                viewHolder.tvNumber.setText(number + "");
                                // Mutates the bean held in goodsBeanList, so the list reflects the
                                // new count before the listener persists it.
                                bean.count = number + "";
                                onItemLongClickListener.addNumber(bean);
                            }
                        } else {
                            // An empty table has no total to check, so the add is always allowed.
                            int number = StringUtils.parseIntByString(bean.count);
                            number++;
                            isOperation = true;
                            viewHolder.tvNumber.setText(number + "");
                            bean.count = number + "";
                            onItemLongClickListener.addNumber(bean);
                        }
                        StatisticsToolsUtil.setClickEvent(StsCfg.ARBITRAGE_TV_ADD);
                    }
                });

                viewHolder.tvReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int number = StringUtils.parseIntByString(bean.count);
                        // Counts never go below zero. A click at zero changes nothing but is still
                        // recorded as a statistics event.
                        if (number > 0) {
                            number--;
                            isOperation = true;
                            viewHolder.tvNumber.setText(number + "");
                            bean.count = number + "";
                            onItemLongClickListener.reduceNumber(bean);
                        }
                        StatisticsToolsUtil.setClickEvent(StsCfg.ARBITRAGE_TV_REDUCE);
                    }
                });
                // Only focus gains are reported. position is the index captured at bind time, so
                // onHasFouces fires for any bound row; onHideFouces is reached only if that index
                // is -1.
                viewHolder.tvAdd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            if (position != -1) {
                                onItemLongClickListener.onHasFouces(view);
                            } else {
                                onItemLongClickListener.onHideFouces(view);
                            }
                        }

                    }
                });
                // Mirrors the add button's focus reporting for the reduce button.
                viewHolder.tvReduce.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            if (position != -1) {
                                onItemLongClickListener.onHasFouces(view);
                            } else {
                                onItemLongClickListener.onHideFouces(view);
                            }
                        }

                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list.
        if (goodsBeanList != null && goodsBeanList.size() > 0) {
            return goodsBeanList.size();
        } else {
            return 0;
        }
    }

}
