/*
 * Feeds PrivilegeItem rows from the list kept by BaseListAdapter into a list-style view, one row
 * layout per item. getView inflates a row only when no recycled view is offered. It stores a
 * PrivilegeLeftHolder in the view's tag, reuses it on later calls, and then binds the item
 * together with the shared extras map, which supplies the text colour. Methods with a PatchProxy
 * check return the patch's result when a patch is installed.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.BaseListAdapter;

import java.util.HashMap;

public class PrivilegeLeftAdapter extends BaseListAdapter<PrivilegeItem> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Shared by every row. The holder reads only its "wordcolour" entry and uses a default colour
     * when the map is null. setExtras does not refresh anything, so rows already on screen keep
     * their old colour until they are bound again.
     */
    private HashMap<String, Object> extras;

    public PrivilegeLeftAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                PrivilegeLeftAdapter.changeQuickRedirect, false, 4133, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Count and item lookup both read the inherited items list, so positions passed to getView
        // are indexes into that list.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this,
                PrivilegeLeftAdapter.changeQuickRedirect, false, 4134, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{Integer.valueOf(position), convertView, parent},
                this, PrivilegeLeftAdapter.changeQuickRedirect,
                false, 4135, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        PrivilegeLeftHolder holder;
        // A recycled view always carries a holder, because every view this method returns was
        // tagged when it was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.my_ebuy_super_vip_privilege_item_lef_layout, parent, false);
            // The holder keeps the adapter's context for loading images and opening the web view
            // on click.
            holder = new PrivilegeLeftHolder(this.context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrivilegeLeftHolder) convertView.getTag();
        }
        // bind also records an exposure, so every getView call for a position sends another
        // exposure event, including rebinding a recycled view.
        holder.bind(this.items.get(position), extras);
        return convertView;
    }

}
