/*
 * Shows a dropdown of map search tips below an input field and reports which one the user picks.
 * The constructor sets up a full-width popup that does not take focus and can sit alongside the
 * soft keyboard. setupList then puts a TipAdapter over the list. updateTips swaps the data, and
 * each row's name is colored by highlightKeyword using the current keyword. Tapping a row sends
 * the address followed by the name to the SelectCallback and dismisses the popup, so setListener
 * must be called before a tap for the choice to be reported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索地址列表悬浮窗
 **/
public class AddressSearchPopup extends PopupWindow {
    /**
     * Hot-patch hook shared by every guarded method here: when PatchProxy reports a patch as
     * supported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Read each time a row is bound, so a change made through setKeyword shows only on rows built
     * afterwards, for example after the next updateTips.
     */
    private String keyword;
    private TipAdapter adapter;
    private LayoutInflater inflater;
    private SelectCallback listener;

    public AddressSearchPopup(Context context, List<Tip> tips, String keyword) {
        super(context);
        this.keyword = keyword;
        this.context = context;
        // Full width, with a height that follows the list content.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setTouchable(true);
        // Not focusable, so the field that opened the popup keeps focus and the user can keep
        // typing while the list is shown.
        setFocusable(false);
        // 允许与输入法交互
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Gives the window a background drawable; on platform versions where PopupWindow needs
        // one, this is what makes outside touches dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        inflater = LayoutInflater.from(context);
        setupList(tips);
    }


    /**
     * Called once from the constructor, so inflater must already be set; the adapter holds the
     * given list reference as is.
     */
    private void setupList(List<Tip> tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 5769, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new TipAdapter(tips);
        View contentView = inflater.inflate(R.layout.myebuy_layout_address_addres_list, null);
        ListView lvInvoice = (ListView) contentView
                .findViewById(R.id.lv_cart2_invoice);
        lvInvoice.setAdapter(adapter);
        setContentView(contentView);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(SelectCallback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the adapter's list and triggers a refresh; the rows are rebound with whatever
     * keyword is current at that point.
     */
    public void updateTips(List<Tip> tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 5770, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setTips(tips);
    }

    /**
     * Adapter over the tips list, where a row's position is both its list index and its item id.
     */
    private class TipAdapter extends BaseAdapter {
        private List<Tip> tips;

        public TipAdapter(List<Tip> tips) {
            this.tips = tips;
        }

        public void setTips(List<Tip> tips) {
            if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 5772, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.tips = tips;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5773, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return tips.size();
        }

        @Override
        public Tip getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5774, new Class[]{Integer.TYPE}, Tip.class);
            if (result.isSupported) {
                return (Tip) result.result;
            }
            return tips.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5775, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }

            final Tip tip = getItem(position);
            View view = inflater.inflate(R.layout.myebuy_item_address_invoice_title_new, null);
            TextView poiName = (TextView) view.findViewById(R.id.poi_name);
            TextView poiDetail = (TextView) view.findViewById(R.id.poi_detail);
            poiName.setText(highlightKeyword(tip.getName(), keyword));
            poiDetail.setText(tip.getAddress());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5776, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        // Address and name are joined with no separator; address "X Road 1" and
                        // name "Mall" give "X Road 1Mall".
                        listener.onSelect(tip.getAddress() + tip.getName());
                    }
                    // Dismisses the popup whether or not a listener is set.
                    AddressSearchPopup.this.dismiss();
                }
            });
            return view;
        }

    }

    /**
     * Colors every literal occurrence of keyword in origin. Pattern.quote makes characters such as
     * "." or "(" match as themselves rather than as regex syntax. For origin "Park Road Park" and
     * keyword "Park", spans cover [0,4) and [10,14). Matches never overlap, because find resumes
     * after the end of each match.
     */
    public SpannableString highlightKeyword(String origin, String keyword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin, keyword}, this, changeQuickRedirect, false, 5771, new Class[]{String.class, String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        SpannableString spannable = new SpannableString(origin);
        // Returns the text unstyled when the keyword is absent or empty; the empty test matters
        // because contains("") is true, and an empty pattern would match at every position.
        if (!origin.contains(keyword) || TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        try {
            Pattern p1 = Pattern.compile(Pattern.quote(keyword));
            Matcher m1 = p1.matcher(spannable);
            while (m1.find()) {
                int start = m1.start();
                int end = m1.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges from taking the
                // color.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff5500)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // If matching fails, the string comes back with whatever spans were already applied.
            return spannable;
        }

        return spannable;
    }

    @FunctionalInterface
    public interface SelectCallback {
        /**
         * Receives the joined address and name of the tapped tip.
         */
        void onSelect(String address);
    }
}
