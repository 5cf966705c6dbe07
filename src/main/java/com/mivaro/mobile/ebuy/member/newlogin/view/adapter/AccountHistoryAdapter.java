/*
 * Backs a drop-down list of earlier login accounts, where each entry is either a plain String
 * account or a MyMail holder. All members read one shared list: getCount and getItem read it
 * directly, getView renders it with phone and email masking, and the filter hands the same list
 * back unchanged and then asks the view to refresh. The list is exposed through getItems, so
 * entries added from outside show up once the filter publishes. Each method with a
 * PatchProxy.proxy call first offers the call to a loaded Robust patch, and when the patch handles
 * it, the patch's result is used instead of the body.
 */
package com.mivaro.mobile.ebuy.member.newlogin.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.MyMail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AccountHistoryAdapter extends BaseAdapter implements Filterable {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; while no patch is installed,
     * the calls report unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to inflate rows and, in the filter, to skip publishing once the activity is finishing.
     */
    private Activity activity;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private HistoryFilter filter;
    /**
     * Mixed list of String accounts and MyMail entries; this class only ever assigns it a non-null
     * list.
     */
    private List<Object> items;

    public AccountHistoryAdapter(Activity activity2) {
        this.activity = activity2;
        this.items = new ArrayList<>();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Starts at 0 so a null list reports an empty adapter.
        int i = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6645, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.items != null) {
            i = this.items.size();
        }
        return i;
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6648, new Class[0], Filter.class);
        if (result.isSupported) {
            return (Filter) result.result;
        }
        if (this.filter == null) {
            this.filter = new HistoryFilter();
        }
        return this.filter;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6646, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (Object) result.result;
        } else if (this.items == null) {
            return null;
        } else {
            // MyMail entries resolve to their mail string, but String accounts come back raw and
            // unmasked even though getView shows them masked.
            if (this.items.get(position) instanceof MyMail) {
                return ((MyMail) this.items.get(position)).getMail();
            }
            return this.items.get(position);
        }
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs follow list order rather than the entry.
        return (long) i;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6647, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Reuses a recycled row when one is offered; otherwise inflates without a parent, so the
        // parent's layout params are not applied to the root.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.login_view_history_account, (ViewGroup) null);
        }
        // The row layout must contain a TextView with the platform id text1.
        TextView content = (TextView) convertView.findViewById(android.R.id.text1);
        // Only String accounts are masked; MyMail entries show their mail in full, and any other
        // type leaves the row's text as it was.
        if (this.items.get(position) instanceof String) {
            content.setText(maskAccount((String) this.items.get(position)));
        } else if (this.items.get(position) instanceof MyMail) {
            content.setText(((MyMail) this.items.get(position)).getMail());
        }
        return convertView;
    }

    private boolean isPhoneNumber(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 6644, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches exactly eleven digits starting with 1, e.g. "13812345678"; ten digits or a
        // leading "+" fail. The pattern is compiled on every call.
        Pattern p = Pattern.compile("^1\\d{10}$");
        return !TextUtils.isEmpty(phone) && p.matcher(phone).matches();
    }

    /**
     * Returns the backing list itself, so changes made through it are what getCount and getView
     * see next.
     */
    public List<Object> getItems() {
        return this.items;
    }

    private String maskAccount(String account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 6643, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty both map to "", so such an entry renders blank.
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        try {
            if (isPhoneNumber(account)) {
                // Keeps the first three and last two digits: "13812345678" becomes "138******78".
                // The regex guarantees length 11, so the fixed indexes fit.
                return account.substring(0, 3) + "******" + account.substring(9, 11);
            }
            if (account.contains("@")) {
                // 64 is the char code of '@', so prefix is everything before the first '@'.
                String prefix = account.substring(0, account.indexOf(64));
                if (prefix.length() == 1) {
                    return "***" + account;
                }
                if (prefix.length() == 2) {
                    return prefix.substring(0, 1) + "***" + prefix.substring(1, 2) + account.substring(account.indexOf(64), account.length());
                } else if (prefix.length() > 0) {
                    return prefix.substring(0, 1) + "***" + prefix.substring(prefix.length() - 1, prefix.length()) + account.substring(account.indexOf(64), account.length());
                }
            }
        } catch (Exception e) {
        }
        // Reached for strings that are neither phone numbers nor contain '@', and for an empty
        // prefix, so those accounts display in full.
        return account;
    }

    /**
     * Filter that ignores the typed text and always yields the whole list.
     */
    private class HistoryFilter extends Filter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HistoryFilter() {
        }

        @Override // android.widget.Filter
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 6649, new Class[]{CharSequence.class}, Filter.FilterResults.class);
            if (result.isSupported) {
                return (Filter.FilterResults) result.result;
            }
            Filter.FilterResults results = new Filter.FilterResults();
            // Replaces a null list with an empty one so the count is 0 rather than a
            // NullPointerException.
            if (AccountHistoryAdapter.this.items == null) {
                AccountHistoryAdapter.this.items = new ArrayList<>();
            }
            results.values = AccountHistoryAdapter.this.items;
            results.count = AccountHistoryAdapter.this.items.size();
            return results;
        }

        @Override // android.widget.Filter
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Runs on the main thread and skips notifying when the activity is null or finishing.
            // A nonzero count refreshes the rows, zero marks the data set invalid, and exceptions
            // from either call are swallowed.
            if (!PatchProxy.proxy(new Object[]{constraint, results}, this, changeQuickRedirect, false, 6650, new Class[]{CharSequence.class, Filter.FilterResults.class}, Void.TYPE).isSupported && AccountHistoryAdapter.this.activity != null && !AccountHistoryAdapter.this.activity.isFinishing()) {
                try {
                    if (results.count > 0) {
                        AccountHistoryAdapter.this.notifyDataSetChanged();
                    } else {
                        AccountHistoryAdapter.this.notifyDataSetInvalidated();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
