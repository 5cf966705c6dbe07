/*
 * Feeds a grid of review thumbnails, showing at most six cells. The URLs are read once from the
 * urlSmall list of an ImageSwitcherInfo. Both constructors call initData, which applies full-width
 * layout params with a 10-pixel top margin to the given grid and captures that URL list. getCount
 * and getView work from the captured list rather than ArrayAdapter's own storage. A tap on any
 * cell calls the OnItemClickListener's click() with no position.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ImageSwitcherInfo;

import java.util.ArrayList;

/**
 * 评价图片适配器
 */

public class EvaluatePicAdapter extends ArrayAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * mResource is the item layout that getView inflates. That layout must contain imageShow,
     * numTv and arrowIv.
     */
    private final int mResource;
    private final Context mContext;
    private final EbuyGridView mMyGridView;
    private final ImageSwitcherInfo mImageSwitcherInfo;
    private ArrayList<String> urlShow;
    private int imageLayoutSize;
    /**
     * Can be set by the second constructor or by setOnItemClickListener. The click handler reads
     * it on each tap, so a later change applies to cells already bound.
     */
    private OnItemClickListener onItemClickListener;

    public EvaluatePicAdapter(Context context, int resource,
                              ImageSwitcherInfo imageSwitcherInfo, EbuyGridView myGridView) {
        super(context, resource);
        mResource = resource;
        mContext = context;
        mMyGridView = myGridView;
        mImageSwitcherInfo = imageSwitcherInfo;
        initData();
    }

    public EvaluatePicAdapter(Context context, int resource,
                              ImageSwitcherInfo imageSwitcherInfo, EbuyGridView myGridView,
                              OnItemClickListener
                                      onItemClickListener) {
        super(context, resource);
        mResource = resource;
        mContext = context;
        mMyGridView = myGridView;
        mImageSwitcherInfo = imageSwitcherInfo;
        this.onItemClickListener = onItemClickListener;
        initData();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins works in pixels, so the top gap is 10px at any screen density.
        params.setMargins(0, 10, 0, 0);
        mMyGridView.setLayoutParams(params);
        imageLayoutSize = 120;
        // This keeps a reference to the list, not a copy. Later changes to that list change what
        // getCount reports.
        urlShow = mImageSwitcherInfo.urlSmall;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26020, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The count is capped at 6. With 9 URLs the grid has 6 cells; with none or a null list it
        // has 0.
        if (urlShow != null) {
            int size = urlShow.size();
            return size > 6 ? 6 : size;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 26021, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        if (convertView == null) {
            // A fresh cell is inflated and its three child views are cached in a ViewHolder tag. A
            // recycled convertView reuses that tag instead of calling findViewById again.
            convertView = LayoutInflater.from(mContext).inflate(mResource, null);
            holder = new ViewHolder();
            holder.imageShow = (ImageView) convertView.findViewById(R.id.imageShow);
            holder.numTv = (TextView) convertView.findViewById(R.id.numTv);
            holder.arrowIv = (ImageView) convertView.findViewById(R.id.arrowIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setIamge(urlShow.get(position), holder.imageShow);

        //处理数字
        int imgUrlS = urlShow == null ? 0 : urlShow.size();
        holder.numTv.setText(String.valueOf(imgUrlS));
        // The count and arrow appear only on the sixth cell (position 5), and only when there are
        // more than six images. With 9 images, that cell shows "9" and the arrow; with exactly 6,
        // every cell hides them.
        if (position == 5 && imgUrlS > 6) {
            holder.numTv.setVisibility(View.VISIBLE);
            holder.arrowIv.setVisibility(View.VISIBLE);
        } else {
            holder.numTv.setVisibility(View.GONE);
            holder.arrowIv.setVisibility(View.GONE);
        }

        // 点击图片回调
        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26023, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is read at tap time. With none set, the tap is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.click();
                }
            }
        });
        return convertView;
    }

    private void setIamge(String url, ImageView iv) {
        if (PatchProxy.proxy(new Object[]{url, iv}, this, changeQuickRedirect, false, 26022, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the URL with default_backgroud as both the placeholder and the error image.
        ImageLoaderUtil.getInstance().displayImage(mContext, url, iv, R.mipmap.default_backgroud, R.mipmap.default_backgroud);
    }

    static class ViewHolder {
        ImageView imageShow;
        TextView numTv;
        ImageView arrowIv;
    }

    public interface OnItemClickListener {
        void click();
    }

}
