/*
 * Feeds a list of BannerInfo items to a BannerPager. Each page inflates a banner layout and loads
 * the banner image by URL over a placeholder background. Tapping a page records a click statistic
 * and opens the item's apply URL in an H5 page. setNewDatas replaces the backing list,
 * getItemCount reports its size, and onBindViewHolder reads from it by position. The H5 page's
 * result is passed back through the optional BannerAdapterCallback, and onCreateView must run
 * before onBindViewHolder because it creates the image loader that binding uses.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.view.banner.BannerPager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BannerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 快速支付banner的Adapter
 */

public class BannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {
    /**
     * Robust hot-patch hook: each method first asks PatchProxy, and if a patch handles the call,
     * the patch's result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing list owned by the adapter; it is never null, so an empty or null input just leaves
     * zero pages.
     */
    List<BannerInfo> bannerBeanList = new ArrayList<>();
    Context context;
    BannerAdapterCallback callback;
    /**
     * Assigned in onCreateView, not in the constructor, so it is null until the first page view
     * has been created.
     */
    ImageLoader mImageLoader;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置新的数据
     *
     * @param data
     */
    public void setNewDatas(List<BannerInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22221, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing first makes this a full replacement: passing null or an empty list leaves the
        // banner with no items rather than keeping the old ones.
        bannerBeanList.clear();

        if (null != data && !data.isEmpty()) {
            bannerBeanList.addAll(data);
        }

    }

    public void setBannerAdapterCallback(BannerAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22222, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return bannerBeanList.size();
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22223, new Class[]{ViewGroup.class, Integer.TYPE}, BannerPager.BannerViewHolder.class);
        if (proxyResult.isSupported) {
            return (BannerPager.BannerViewHolder) proxyResult.result;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.paysdk2_banner_item, parent, false);
        mImageLoader = new ImageWorker();
        return new BannerPager.BannerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22224, new Class[]{BannerPager.BannerViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position must lie inside bannerBeanList; getItemCount ties the pager's range to the list
        // size.
        final BannerInfo bean = bannerBeanList.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.banner_image);
        ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(imageView, R.drawable.paysdk2_banner_view_bg);

        // A failed image request is only logged, and the page keeps the listener's placeholder
        // drawable.
        try {
            mImageLoader.get(bean.getBannerImage(), imageListener);
        } catch (Exception e) {
            LogUtils.e("BannerImage load exception " + e.getMessage());
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22225, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fixed statistic identifiers for this banner click, sent before navigating away.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("pageid", "JR020101003100090002");
                paramsMap.put("modid", "div20200416154650289");
                paramsMap.put("eleid", "pit20200416154744478");
                SnStatisticUtils.setClickEvent(paramsMap);
                // The target is the apply URL with a signWithOutCardNoUnimark parameter appended
                // after '&'; an empty value gives 'signWithOutCardNoUnimark=' with nothing after
                // it. The context is cast to Activity, so the adapter must be built with an
                // Activity.
                SNPayH5Manager.getInstance().bannerToSimpleH5Activity((Activity) context, bean.getApplyUrl() + "&" + "signWithOutCardNoUnimark=" + (TextUtils.isEmpty(bean.getSignWithOutCardNoUnimark()) ? "" : bean.getSignWithOutCardNoUnimark()), true, new SNPayH5Manager.H5BusinessListener() {
                    @Override
                    public void onBusinessCallBack(KernelConfig.SDKResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22226, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback is optional; without one the H5 result is dropped, and the
                        // message passed on is always empty.
                        if (callback == null) {
                            return;
                        }
                        callback.onUpdate(result, "");
                    }
                }, true);
            }
        });

    }

    /**
     * Receives the SDK result of the H5 page opened by a banner tap, together with a message
     * string.
     */
    public interface BannerAdapterCallback {
        void onUpdate(KernelConfig.SDKResult result, String message);
    }
}
