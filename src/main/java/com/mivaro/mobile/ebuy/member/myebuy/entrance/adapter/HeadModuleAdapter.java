/*
 * Fills the home header row with up to four modules, each shown as an icon, a number, a name and
 * an optional red dot. setModules stores the list, getCount caps it at four, and getView builds
 * each cell from the module at that position and reports its exposure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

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
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.HeadMiddleModule;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 首页头部节点的adapter
 */
public class HeadModuleAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference and null until setModules is called; getCount treats null as no items.
     */
    private List<HeadMiddleModule> modules;
    private Context context;
    private LayoutInflater inflater;


    public HeadModuleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setModules(List<HeadMiddleModule> modules, boolean isNuaaUser) {
        // Keeps the caller's list by reference; no refresh is triggered here.
        this.modules = modules;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3651, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (modules == null) {
            return 0;
        }

        // At most four cells: six modules give 4, and three give 3.
        return Math.min(modules.size(), 4);
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3652, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // position stays below getCount, so only the first four modules are ever reached.
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 3653, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.myebuy_adapter_item_head, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        View redPoint = view.findViewById(R.id.tv_yd);
        HeadMiddleModule module = modules.get(position);
        // 替换图片
        if (TextUtils.isEmpty(module.getPicUrl())) {
            // With no URL, the module's local drawable id is shown. Otherwise the URL is appended
            // to the CMS image prefix and loaded with default_background_big passed as the third
            // argument.
            icon.setImageResource(module.getPicID());
        } else {
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + module.getPicUrl(), icon, R.drawable.default_background_big);
        }
        content.setText(module.getElementNum());
        name.setText(module.getElementName());
        // 设置小红点
        redPoint.setVisibility(module.isRedPoint() ? View.VISIBLE : View.GONE);

        // Selecting both text views lets a marquee ellipsize set in the layout scroll their text,
        // since a marquee runs only on a selected or focused view.
        content.setSelected(true);
        name.setSelected(true);

        // 曝光上报
        EventTracker.trackExposureTriple("139", "1", module.getTrickPoint());
        // The exposure above has no once-only flag, so it is sent each time getView builds this
        // cell.
        return view;
    }


}
