/*
 * Feeds the grid of third-level categories inside a second-level row. Each cell shows the category
 * image, loaded through the shared ImageLoader, and its name. On click, the adapter records
 * tracking data in SaTracker and opens a target chosen by the item's configType. The parent
 * category name given to setData is passed on, with the whole list and the clicked position, to
 * CategoryRouter or GoodsDetailLauncher.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.supperguide.GoodsDetailLauncher;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.homepage.router.CategoryRouter;
import com.mivaro.mobile.supperguide.homepage.tracker.SaTracker;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.ChoicenessCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级分类适配器
 */
public class ThreeLevelAdapter extends BaseAdapter {

    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * Owned by the adapter and empty at first; setData appends to it instead of replacing it.
     */
    private ArrayList<ChoicenessCategoryBean.DataBean.ChannelCategory> thirdCategoryList = new ArrayList<>();
    private LayoutInflater inflater;
    private String curCategoryName;

    public ThreeLevelAdapter(Context context, LayoutInflater inflater, ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
        this.mContext = context;
        this.inflater = inflater;
    }


    public void setData(List<ChoicenessCategoryBean.DataBean.ChannelCategory> list, String curCategoryName) {
        this.curCategoryName = curCategoryName;
        // Because items are appended, calling setData twice shows both lists one after the other.
        thirdCategoryList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return GeneralUtils.isNotNullOrZeroSize(thirdCategoryList) ? thirdCategoryList.size() : 0;
    }

    @Override
    public ChoicenessCategoryBean.DataBean.ChannelCategory getItem(int position) {
        return GeneralUtils.isNotNullOrZeroSize(thirdCategoryList) ? thirdCategoryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThreeLevelViewHolder holder = null;
        if (convertView == null) {
            holder = new ThreeLevelViewHolder();
            convertView = inflater.inflate(R.layout.three_category_layout_c, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
            holder.picView = (ImageView) convertView.findViewById(R.id.category_pic);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_category_lin);
            convertView.setTag(holder);
        } else {
            holder = (ThreeLevelViewHolder) convertView.getTag();
        }

        final ChoicenessCategoryBean.DataBean.ChannelCategory item = getItem(position);
        if (item != null) {
            if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {
                // Asks for the image at a size of 400 by 400.
                String imgUrl = ImageURIBuilder.getImageUrlMain(item.getImageUrl(), "400", "400");
                // The tag records which URL this ImageView is waiting for. The callback compares
                // it with the loaded URL, so a recycled cell that was bound to another item
                // meanwhile ignores the late result. A null bitmap falls back to the default
                // image.
                holder.picView.setTag(imgUrl);
                final ThreeLevelViewHolder finalHolder = holder;
                mImageLoader.loadImage(imgUrl, holder.picView, R.mipmap.default_backgroud, new ImageLoader.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(Bitmap loadBitmap, View view, String imageUrl, ImageLoadedParams params) {
                        if (imageUrl.equals((String) view.getTag())) {
                            if (loadBitmap != null) {
                                finalHolder.picView.setImageBitmap(loadBitmap);
                            } else {
                                finalHolder.picView.setImageResource(R.mipmap.default_backgroud);
                            }
                        }
                    }
                });
            } else {
                // Clearing the tag makes any load still pending from an earlier binding fail the
                // URL check, so it cannot overwrite the default image.
                holder.picView.setTag(null);
                holder.picView.setImageResource(R.mipmap.default_backgroud);
            }

            holder.nameView.setText(item.getCategoryName());
        }
        // The listener is set again on every bind, so it captures this cell's item and position
        // rather than those of a recycled cell.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                try {
                    SaTracker.getInstance().setName(item.getCategoryName())
                            .setType("category")
                            .setValue(item.getConfigValue())
                            .setSort("comprehensive");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Type "2" opens the config value through CategoryRouter, but only when that value
                // is not empty. Types "1", "3" and "4", and an empty type, all open the category
                // goods page in the same way and differ only in the target type recorded. Any
                // other type opens nothing, but the click is still counted below.
                if (!TextUtils.isEmpty(item.getConfigType())) {
                    switch (item.getConfigType()) {
                        case "2":
                            //埋点统计
                            try {
                                SaTracker.getInstance().setSubName("").setTargetType("url").setExtra("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(item.getConfigValue())) {
                                CategoryRouter.getInstance().open(mContext, item.getConfigValue(), position, curCategoryName, thirdCategoryList);
                            }
                            break;

                        case "1":
                            try {
                                SaTracker.getInstance().setTargetType("keyword");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new GoodsDetailLauncher(mContext).openCategoryGoods("1", position, curCategoryName, thirdCategoryList, "");

                            break;
                        case "3":
                            try {
                                SaTracker.getInstance().setTargetType("configValue");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new GoodsDetailLauncher(mContext).openCategoryGoods("1", position, curCategoryName, thirdCategoryList, "");
                            break;
                        case "4":
                            try {
                                SaTracker.getInstance().setTargetType("configValue");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new GoodsDetailLauncher(mContext).openCategoryGoods("1", position, curCategoryName, thirdCategoryList, "");
                            break;
                        default:
                            break;
                    }
                } else {
                    new GoodsDetailLauncher(mContext).openCategoryGoods("1", position, curCategoryName, thirdCategoryList, "");
                }

                // The event name and id end with the 1-based position: position 2 gives the suffix
                // 3 and the id "10303013".
                StatisticsToolsUtil.setClickEvent("三级分类" + (position + 1), "1030301" + (position + 1));

            }
        });
        return convertView;
    }

    class ThreeLevelViewHolder {
        TextView nameView;
        ImageView picView;
        RelativeLayout container;
    }

}
