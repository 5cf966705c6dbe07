/*
 * Binds a list of StoreBoomBean items to RecyclerView rows showing a name, a picture, and either a
 * price or a stock-failure status. The list comes from the constructor or from setData, which also
 * triggers a full rebind, and every entry is shown with no cap. Each bind attaches a click handler
 * to the row's store_ll container. That handler first informs the registered listener and then
 * opens the goods detail page for the item. displayStockStatus and getFindSourceFailMessage turn
 * an item's failure code and message into status text, or fall back to the formatted price.
 */
package com.mivaro.mobile.supperguide.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.main.bean.StoreBoomBean;
import com.mivaro.mobile.supperguide.homepage.util.PriceUtil;

import java.util.List;

public class StoreBoomAdapter extends RecyclerView.Adapter<StoreBoomAdapter.StoreBoomViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Nothing in this class assigns it, so it holds 0 and onBindViewHolder makes only the row at
     * position 0 focusable.
     */
    private int curSelectedPosition;
    private int mRecyclerViewHeight = 0;

    private StoreBoomViewHolderClickListener listener;

    private List<StoreBoomBean> mData;

    //构造函数，供调用者设置数据集合
    public StoreBoomAdapter(Context context, List<StoreBoomBean> wordList) {
        mContext = context;
        mData = wordList;
    }

    public void setData(List<StoreBoomBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29970, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public StoreBoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 29971, new Class[]{ViewGroup.class, Integer.TYPE}, StoreBoomViewHolder.class);
        if (result.isSupported) {
            return (StoreBoomViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_boom, parent, false);
        return new StoreBoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreBoomViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 29972, new Class[]{StoreBoomViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // get(position) stays in range because getItemCount returns the list size. A null entry
        // skips the text, status and image, but the focus check and the click handler below still
        // run.
        if (GeneralUtils.isNotNullOrZeroSize(mData)) {
            if (mData.get(position) != null) {
                holder.tv_store_boom.setText(mData.get(position).getSnCmmdtyName());

                //价格、商品状态处理
                displayStockStatus(mData.get(position).getFailCode(), mData.get(position).getFailMessage(), mData.get(position), holder.tv_goods_status, holder.tv_store_boom_price);

                //加载商品图片
                ImageLoaderUtil.getInstance().displayImage(mContext, mData.get(position).getPicUrl(), holder.iv_store_boom, R.mipmap.default_small, R.mipmap.default_small);
            }
            if (curSelectedPosition == position) {
                holder.itemView.setFocusable(true);
            }
        }


        //店长爆品跳转详情页
        holder.store_ll.setClickable(true);
        // A new listener replaces the old one on every bind, so a recycled row always navigates
        // for the item it currently shows, using the position captured at this bind.
        holder.store_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here `this` is the click listener object while changeQuickRedirect is the
                // adapter's static field, so the patch check runs on each click.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29977, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mData.get(position) == null) {
                    return;
                }
                // The listener is only informed: it runs before navigation and cannot stop the
                // detail page from opening.
                if (listener != null) {
                    listener.storeBoomClick(mData.get(position).getSnCmmdtyCode());
                }
                GoodsDetailParam param = new GoodsDetailParam();
                // The detail page is keyed by the item's getSnCmmdtyCode as goods code and its
                // getDistributorCode as supplier code.
                param.setGoodsCode(mData.get(position).getSnCmmdtyCode()).setSupplierCode(mData.get(position).getDistributorCode());
                new SuningIntent(mContext).toGoodsDetailPage(param);
            }
        });


    }



    /**
     * 转换查货失败的报错成人为可读的文字
     */
    private String getFindSourceFailMessage(String failCode, String failMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{failCode, failMessage}, this, changeQuickRedirect, false, 29973, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Same mapping as the recommend list: failMessage, or 暂无价格 when it is empty, unless
            // the code is 06, 08 or 09 (暂不销售) or 07 (无货). Code 08 with message X returns 暂不销售,
            // while code 10 with message X returns X.
            String tipMsg;
            if (!TextUtils.isEmpty(failMessage)) {
                tipMsg = failMessage;
            } else {
                tipMsg = "暂无价格";
            }
            if ("06".equals(failCode)) {
                tipMsg = "暂不销售";
            } else if ("07".equals(failCode)) {//无货
                tipMsg = "无货";
            } else if ("08".equals(failCode)) {
                tipMsg = "暂不销售";
            } else if ("09".equals(failCode)) {
                tipMsg = "暂不销售";
            }
            return tipMsg;
        }
    }


    /**
     * A non-empty failCode shows the converted failure text and takes the price view out of
     * layout; otherwise the status is hidden and the price comes from PriceUtil.setHomeTj on
     * getPrice. Both views' visibility is reset on every call because recycled rows may have shown
     * the opposite state. The parameter named tv_recommend_price receives the row's store price
     * view.
     */
    private void displayStockStatus(String failCode, String failMessage, StoreBoomBean tpList, TextView tv_goods_status, TextView tv_recommend_price) {
        if (PatchProxy.proxy(new Object[]{failCode, failMessage, tpList, tv_goods_status, tv_recommend_price}, this, changeQuickRedirect, false, 29974, new Class[]{String.class, String.class, StoreBoomBean.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        /**查货失败**/
        if (!TextUtils.isEmpty(failCode)) {
            String findSourceErrorTip = getFindSourceFailMessage(failCode, failMessage);
            tv_goods_status.setVisibility(View.VISIBLE);
            tv_goods_status.setText(findSourceErrorTip);
            tv_recommend_price.setVisibility(View.GONE);
        } else {
            tv_goods_status.setVisibility(View.GONE);
            tv_recommend_price.setVisibility(View.VISIBLE);
            tv_recommend_price.setText(PriceUtil.setHomeTj(mContext, tpList.getPrice()));

        }

    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow items when the list is reordered.
        return position;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29975, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (GeneralUtils.isNotNullOrZeroSize(mData)) {
            // Every entry is counted, unlike the eight-row cap of the recommend list; a list
            // failing the check gives 0.
            return  mData.size();
        } else {
            return 0;
        }

    }

    /**
     * Looks up the item_store_boom child views once per inflated row; store_ll is the view that
     * receives row clicks.
     */
    class StoreBoomViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_store_boom;
        TextView tv_store_boom;
        TextView tv_store_boom_price;
        TextView tv_goods_status;
        LinearLayout store_ll;

        public StoreBoomViewHolder(final View itemView) {
            super(itemView);
            iv_store_boom = itemView.findViewById(R.id.iv_store_boom);
            tv_store_boom = itemView.findViewById(R.id.tv_store_boom);
            tv_store_boom_price = itemView.findViewById(R.id.tv_store_boom_price);
            tv_goods_status = itemView.findViewById(R.id.tv_goods_status);
            store_ll = itemView.findViewById(R.id.store_ll);


        }
    }


    /**
     * The click handler reads this field at click time, so a new listener also applies to rows
     * that are already bound.
     */
    public void setOnStoreBoomClickListener(StoreBoomViewHolderClickListener listener) {
        this.listener = listener;
    }

    public interface StoreBoomViewHolderClickListener {
        void storeBoomClick(String code);
    }

    /**
     * Stores the height and rebinds every row.
     */
    public void initAdapter(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 29976, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerViewHeight = height;
        notifyDataSetChanged();
    }

}
