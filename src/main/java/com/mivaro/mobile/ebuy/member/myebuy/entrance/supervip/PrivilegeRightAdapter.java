/*
 * Shows PrivilegeCard entries in a RecyclerView. setData copies the given list into the adapter's
 * own list, keeps the extras map and refreshes the whole view. onCreateViewHolder inflates the
 * card layout into a PrivilegeRightHolder. onBindViewHolder hands that holder the card at the
 * position together with the shared extras. Methods with a PatchProxy check return the patch's
 * result instead when a patch is installed.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivilegeRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The adapter's own copy of the cards, so later changes to the caller's list are not shown
     * until setData is called again.
     */
    private List<PrivilegeCard> cards = new ArrayList<>();

    private Context context;

    /**
     * Shared by every cell. The holder reads only its "wordcolour" entry.
     */
    private HashMap<String, Object> extras;

    public PrivilegeRightAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PrivilegeCard> cards,
                        HashMap<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{cards, extras},
                this, PrivilegeRightAdapter.changeQuickRedirect,
                false, 4147, new Class[]{List.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing before addAll makes each call a replacement, so the count always equals the
        // size of the last list passed in.
        this.cards.clear();
        this.cards.addAll(cards);
        this.extras = extras;
        // A full refresh rebinds every visible holder, and each rebind sends another exposure
        // event.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                PrivilegeRightAdapter.changeQuickRedirect, false, 4146, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)},
                this, PrivilegeRightAdapter.changeQuickRedirect, false, 4145, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Holders built by onCreateViewHolder here are PrivilegeRightHolder instances. Any other
        // holder type is left unbound.
        if (holder instanceof PrivilegeRightHolder) {
            PrivilegeRightHolder h = (PrivilegeRightHolder) holder;
            h.bind(cards.get(position), extras);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{parent, Integer.valueOf(viewType)},
                this, PrivilegeRightAdapter.changeQuickRedirect,
                false, 4144, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // The parent is passed so the layout's parameters are resolved. attachToRoot is false
        // because RecyclerView attaches the view itself.
        return new PrivilegeRightHolder(context, LayoutInflater.from(context).inflate(R.layout.my_ebuy_super_vip_privilege_item_right_layout, parent, false));
    }

}
