/*
 * Binds at most eight recommended goods to RecyclerView rows, each showing a name, the first
 * image, and either a price or a stock-failure status. The list arrives through the constructor or
 * setData, and the total row area height arrives through initAdapter. Both setters trigger a full
 * rebind, and onBindViewHolder reads the stored height and list on every bind. displayStockStatus
 * picks price or status for a row, calling getFindSourceFailMessage to turn a failure code and
 * message into the status text. Row clicks reach the registered listener with the item's
 * getSnCmmdtyCode value.
 */
package com.mivaro.mobile.supperguide.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.main.bean.TvManagerRecommendedBean;
import com.mivaro.mobile.supperguide.homepage.util.PriceUtil;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Total height to share between two rows; it is 0 until initAdapter sets it, and while it
     * stays 0 rows keep their inflated height.
     */
    private int mRecyclerViewHeight = 0;

    private RecommendViewHolderClickListener listener;

    private List<TvManagerRecommendedBean.PromoterCmmdtyVOList> mData;

    //构造函数，供调用者设置数据集合
    public RecommendAdapter(Context context, List<TvManagerRecommendedBean.PromoterCmmdtyVOList> tpList) {
        mContext = context;
        mData = tpList;
    }

    public void setData(List<TvManagerRecommendedBean.PromoterCmmdtyVOList> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29963, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 29964, new Class[]{ViewGroup.class, Integer.TYPE}, RecommendViewHolder.class);
        if (result.isSupported) {
            return (RecommendViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 29965, new Class[]{RecommendViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (mRecyclerViewHeight > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            //两行条目平分控件高度
            params.height = (mRecyclerViewHeight - 10) / 2;
            holder.itemView.setLayoutParams(params);
        }

        // position is below getItemCount, which stays within both 8 and the list size, so
        // get(position) is in range; a null entry skips all filling for the row.
        if (GeneralUtils.isNotNullOrZeroSize(mData) && mData.get(position) != null) {

            holder.tv_recommend_name.setText(mData.get(position).getSnCmmdtyName());

            //价格、商品状态处理
            displayStockStatus(mData.get(position).getFailCode(), mData.get(position).getFailMessage(), mData.get(position), holder.tv_goods_status, holder.tv_recommend_price);

            //加载第一张商品图片
            if (mData.get(position).getImageUrls() != null && mData.get(position).getImageUrls().size() > 0) {
                ImageLoaderUtil.getInstance().displayImageHome(mContext, mData.get(position).getImageUrls().get(0), holder.iv_recommend, R.mipmap.default_small);
            }

            // Only a registered listener takes the item's clicks; without one the list keeps its
            // own item click handling.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this row was bound, so the click
                        // reports the code of the item the row was bound to.
                        listener.RecommendClick(mData.get(position).getSnCmmdtyCode());
                    }
                });
            }
        }

    }

    /**
     * 转换查货失败的报错成人为可读的文字
     */
    private String getFindSourceFailMessage(String failCode, String failMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{failCode, failMessage}, this, changeQuickRedirect, false, 29966, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Starts from failMessage, or 暂无价格 when it is empty; codes 06, 08 and 09 then override
            // it with 暂不销售 and code 07 with 无货. Any other code keeps the message: code 05 with
            // message X returns X, while code 07 with message X returns 无货.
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
     * getSellingPrice. Both views' visibility is set on every call because holders are recycled,
     * and a row that last showed a failure must get its price back.
     */
    private void displayStockStatus(String failCode, String failMessage, TvManagerRecommendedBean.PromoterCmmdtyVOList tpList, TextView tv_goods_status, TextView tv_recommend_price) {
        if (PatchProxy.proxy(new Object[]{failCode, failMessage, tpList, tv_goods_status, tv_recommend_price}, this, changeQuickRedirect, false, 29967, new Class[]{String.class, String.class, TvManagerRecommendedBean.PromoterCmmdtyVOList.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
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
            tv_recommend_price.setText(PriceUtil.setHomeTj(mContext, tpList.getSellingPrice()));

        }

    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes order.
        return position;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29968, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (GeneralUtils.isNotNullOrZeroSize(mData)) {
            // Caps the list at eight rows: a list of 12 gives 8 and a list of 5 gives 5, while a
            // list failing the check gives 0.
            if (mData.size() >= 8) {
                return 8;
            } else {
                return mData.size();
            }
        } else {
            return 0;
        }

    }

    /**
     * Caches the four item_rv_recommend child views once per inflated row, so binds do not search
     * the view tree again.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_recommend;
        TextView tv_recommend_name;
        TextView tv_recommend_price;
        TextView tv_goods_status;

        public RecommendViewHolder(final View itemView) {
            super(itemView);
            iv_recommend = itemView.findViewById(R.id.iv_recommend);
            tv_recommend_name = itemView.findViewById(R.id.tv_recommend_name);
            tv_recommend_price = itemView.findViewById(R.id.tv_recommend_price);
            tv_goods_status = itemView.findViewById(R.id.tv_goods_status);
        }
    }


    /**
     * Whether a row gets a click handler is decided at bind time, so setting the first listener
     * only affects rows bound afterwards; existing handlers read this field when clicked.
     */
    public void setOnRecommendClickListener(RecommendViewHolderClickListener listener) {
        this.listener = listener;
    }

    public interface RecommendViewHolderClickListener {
        void RecommendClick(String code);
    }

    /**
     * Stores the height read by onBindViewHolder and rebinds all rows, so rows already on screen
     * pick up the new size.
     */
    public void initAdapter(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 29969, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerViewHeight = height;
        notifyDataSetChanged();
    }

}
