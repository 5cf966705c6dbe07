/*
 * Feeds a grid of third-level categories, with each cell showing a picture and a name and
 * reporting clicks to search statistics. TwoLevelAdapter builds one instance per second-level row
 * and calls setData once with that row's children. setData appends to the internal list and
 * notifies. On click, the category name and config value are written into the shared
 * SearchStatisticsInfo singleton, a search type is picked from the config type, and a numbered
 * click event is logged.
 */
package com.mivaro.mobile.supperguide.category.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.category.bean.ChoicenessCategoryBean;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 分类三级Adapter
 */
@Deprecated
public class ThreeLevelAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Initialised empty here and only ever grown by setData, so it is never null.
     */
    private ArrayList<ChoicenessCategoryBean.DataBean.ChannelCategory> thirdCategoryList = new ArrayList<>();
    private String curCategoryName;
    private LayoutInflater inflater;

    public ThreeLevelAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        this.inflater = inflater;
    }

    public void setData(List<ChoicenessCategoryBean.DataBean.ChannelCategory> thirdCategoryList, String categoryName) {
        // A supported patch result replaces this method's body, here and in the other proxied
        // methods of this class.
        if (PatchProxy.proxy(new Object[]{thirdCategoryList, categoryName}, this, changeQuickRedirect, false, 25805, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        curCategoryName = categoryName;
        // Items are appended to those already held, not substituted: two calls with three items
        // each leave six cells. TwoLevelAdapter keeps rows apart by creating a new adapter on each
        // bind.
        this.thirdCategoryList.addAll(thirdCategoryList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25806, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return GeneralUtils.isNotNullOrZeroSize(thirdCategoryList) ? thirdCategoryList.size() : 0;
    }

    @Override
    public ChoicenessCategoryBean.DataBean.ChannelCategory getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 25807, new Class[]{Integer.TYPE}, ChoicenessCategoryBean.DataBean.ChannelCategory.class);
        if (proxyResult.isSupported) {
            return (ChoicenessCategoryBean.DataBean.ChannelCategory) proxyResult.result;
        }
        // An empty list gives null instead of an index error, and getView checks for that before
        // binding.
        return GeneralUtils.isNotNullOrZeroSize(thirdCategoryList) ? thirdCategoryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 25808, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ThreeLevelViewHolder viewHolder;
        // The holder stored in the view tag caches both child views, so a recycled cell skips
        // inflation and lookups.
        if (convertView == null) {
            viewHolder = new ThreeLevelViewHolder();
            convertView = inflater.inflate(R.layout.three_category_layout_c, null);
            viewHolder.categoryName = (TextView) convertView.findViewById(R.id.category_name);
            viewHolder.categoryPic = (ImageView) convertView.findViewById(R.id.category_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThreeLevelViewHolder) convertView.getTag();
        }
        final ChoicenessCategoryBean.DataBean.ChannelCategory channelCategory = getItem(position);
        if (channelCategory != null) {
            // A null or empty image URL falls back to the default picture explicitly, since a
            // recycled cell may still show an earlier category's image.
            if (channelCategory.getImageUrl() != null && channelCategory.getImageUrl().length() > 0) {
                // The URL is rewritten through ImageURIBuilder with both size arguments set to
                // "400". The result is stored as the ImageView's tag before loading, so the tag
                // holds the link last requested for that view.
                String link = ImageURIBuilder.getImageUrlMain(channelCategory.getImageUrl(), "400", "400");
                viewHolder.categoryPic.setTag(link);
                ImageLoaderUtil.getInstance().displayImage(mContext, link, viewHolder.categoryPic,
                        R.mipmap.default_backgroud, R.mipmap.default_backgroud);
            } else {
                viewHolder.categoryPic.setImageResource(R.mipmap.default_backgroud);
            }
            viewHolder.categoryName.setText(channelCategory.getCategoryName());
        }
        // A new listener is attached on every bind so it captures this position and category;
        // setOnClickListener replaces the listener a recycled view carried.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25809, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each statistics write sits in its own try block, so an exception there is only
                // printed and the click still reaches the event log at the end.
                try {
                    SearchStatisticsInfo.getInstance().setKeyWord(channelCategory.getCategoryName())
                            .setSearchType("category").setZskeyWord(channelCategory.getConfigValue()).setTgsearchType("comprehensive");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or null config type skips the switch, and only the keyword fields set
                // above are recorded.
                if (!TextUtils.isEmpty(channelCategory.getConfigType())) {
                    switch (channelCategory.getConfigType()) {
                        // Type "2" marks a URL jump and clears the result and keyword fields; "1"
                        // marks a keyword search; "3" and "4" both record "configValue"; any other
                        // value changes nothing further.
                        case "2":
                            try {
                                SearchStatisticsInfo.getInstance().setResult("").setZsSearchType("url")
                                        .setTgkeyword("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            boolean isCommodityInfoPage = !TextUtils.isEmpty(channelCategory.getConfigValue());
                            //链接地址
                            break;
                        case "1":
                            try {
                                SearchStatisticsInfo.getInstance().setZsSearchType("keyword");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "3":
                            try {
                                SearchStatisticsInfo.getInstance().setZsSearchType("configValue");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "4":
                            try {
                                SearchStatisticsInfo.getInstance().setZsSearchType("configValue");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Position is 0-based, so position + 1 is appended as text to both the label and
                // the event id. Position 0 gives "三级分类1" and "10303011", and position 11 gives
                // "三级分类12" and "103030112".
                StatisticsToolsUtil.setClickEvent("三级分类" + (position + 1), "1030301" + (position + 1));
            }
        });
        return convertView;
    }

    class ThreeLevelViewHolder {
        TextView categoryName; //分类名称
        ImageView categoryPic;//分类图片
    }
}
