/*
 * Supplies the suggestion list for an AutoCompleteTextView. It holds a full list of phone numbers
 * and shows those that begin with the typed text, with the typed part colored differently.
 * setPhones copies numbers into allPhones. When the view filters, PhoneSuggestionFilter matches
 * against allPhones, records the typed text in keyword and builds a new result list, and
 * publishResults swaps that list into filteredPhones and notifies observers. getView then renders
 * each row from filteredPhones and keyword and logs an exposure event. Methods other than the
 * constructor and getItemId first offer the call to PatchProxy.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.userPhone;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class PhoneSuggestionAdapter extends BaseAdapter implements Filterable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows currently shown; publishResults replaces this list as a whole and never edits it in
     * place.
     */
    private List<String> filteredPhones = new ArrayList();
    private List<String> allPhones = new ArrayList();
    private PhoneSuggestionFilter filter;
    private Activity activity;
    /**
     * Text of the last non-null filter run; buildHighlight colors this many leading characters.
     */
    private String keyword;

    private class PhoneSuggestionFilter extends Filter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One FilterResults object is reused by every run, and each run overwrites its values and
         * count.
         */
        Filter.FilterResults results = new Filter.FilterResults() ;

        public List<String> filterPhones(String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5983, new Class[]{String.class}, List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            if (allPhones == null) {
                allPhones = new ArrayList();
            }
            // A new list is built on each run, so a list already handed out as results.values
            // is never changed afterwards.
            List<String> matchedPhones = new ArrayList();
            // Full 11-digit numbers and masked input get no suggestions
            if (allPhones.isEmpty() || TextUtils.isEmpty(key) || key.contains("*") || key.length() == 11) {
                return matchedPhones;
            }
            // The prefix match keeps allPhones order: key "138" keeps "13812345678" and skips
            // "15913800000".
            for (int i = 0, length = allPhones.size(); i < length; i++) {
                String currentPhone = allPhones.get(i);
                if (!TextUtils.isEmpty(currentPhone) && currentPhone.startsWith(key)) {
                    matchedPhones.add(allPhones.get(i));
                }
            }
            return matchedPhones;
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 5981, new Class[]{CharSequence.class}, Filter.FilterResults.class);
            if (result.isSupported) {
                return (Filter.FilterResults) result.result;
            }
            // A null constraint yields an empty list and leaves keyword as it was.
            if (constraint == null) {
                List<String> emptyPhones = new ArrayList();
                results.values = emptyPhones;
                results.count = emptyPhones.size();

                return results;
            }
            List<String> phoneList = filterPhones(constraint.toString());
            keyword = constraint.toString();
            if (phoneList != null) {
                results.values = phoneList;
                results.count = phoneList.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            if (PatchProxy.proxy(new Object[]{constraint, results}, this, changeQuickRedirect, false, 5982, new Class[]{CharSequence.class, Filter.FilterResults.class}, Void.TYPE).isSupported) {
                return;
            }
            // Results arriving after the activity has gone or has begun finishing are dropped,
            // leaving filteredPhones unchanged.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            filteredPhones = (List<String>) results.values;
            try {
                // An empty result marks the data invalid instead of changed; exceptions from
                // either notify call are swallowed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            } catch (Exception ignored) {
            }
        }
    }

    public PhoneSuggestionAdapter(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5977, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // At most 20 suggestions are shown
        return this.filteredPhones != null ? this.filteredPhones.size() > 20 ? 20 : this.filteredPhones.size() : 0;
    }

    @Override
    public Filter getFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5980, new Class[0], Filter.class);
        if (result.isSupported) {
            return (Filter) result.result;
        }
        // Created on first request and reused for every later call.
        if (this.filter == null) {
            this.filter = new PhoneSuggestionFilter();
        }
        return this.filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 5979, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            // Recycled rows are reused; a new row is inflated without attaching it to parent.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.address_view_accountchoose_item, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text1);
        // A null span, which comes from an empty keyword or entry, leaves the row blank.
        Spannable spannable = buildHighlight(this.filteredPhones.get(position));
        if (spannable != null) {
            text.setText(spannable);
        } else {
            text.setText("");
        }
        // Fires each time a row is bound, so scrolling back over a row logs it again. Position 0
        // sends "13904181", matching the click scheme in AddressPhoneAutoCompleter.
        EventTracker.trackExposureTriple("139", "4", String.valueOf(position + 13904181));
        return convertView;
    }

    @Override
    public String getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 5978, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.filteredPhones == null) {
            return null;
        }
        return this.filteredPhones.get(position);
    }

    /**
     * Copies the given list, which must not be null. It does not refilter, so the new numbers
     * appear only on the next filter run.
     */
    public void setPhones(List<String> phones) {
        if (PatchProxy.proxy(new Object[]{phones}, this, changeQuickRedirect, false, 5976, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.allPhones.clear();
        this.allPhones.addAll(phones);
    }

    private Spannable buildHighlight(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5975, new Class[]{String.class}, Spannable.class);
        if (result.isSupported) {
            return (Spannable) result.result;
        }
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(text)) {
            return null;
        }
        Spannable sp = new SpannableString(text);
        int keywordLength = keyword.length();
        // Two spans split the text at the keyword's length. For keyword "138" and "13812345678",
        // characters 0 to 3 get the first color and 3 to 11 the second. Entries from filterPhones
        // start with the keyword, so the split point lies inside the text.
        sp.setSpan(new ForegroundColorSpan(0xffff5500), 0, keywordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(0xff666666), keywordLength, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
