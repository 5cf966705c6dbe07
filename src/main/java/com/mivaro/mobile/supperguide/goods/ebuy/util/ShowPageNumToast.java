/*
 * Shows a short toast near the bottom of the screen with a custom layout, reusing one Toast and
 * its TextView across calls so that later calls only swap the text.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;

public class ShowPageNumToast {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Toast toast = null;
    private Context mContext;

    private TextView mPageText;

    public ShowPageNumToast(Context ctx) {
        mContext = ctx;
    }

    public void showMessage(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 29744, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a Context nothing can be inflated, so the call is only logged and dropped.
        if (mContext == null) {
            SuningLog.d("showMessage", "show Message error : context is null.");
            return;
        }
        // The first call, or one after mPageText is lost, inflates the layout and builds the toast
        // with bottom gravity, raised 20 pixels, short duration.
        if (toast == null || mPageText == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.toast_show_page_num_layout, null);
            mPageText = (TextView) layout.findViewById(R.id.page_text);
            mPageText.setText(text);

            toast = new Toast(mContext);
            toast.setGravity(Gravity.BOTTOM, 0, 20);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
        } else {
            mPageText.setText(text);
        }
        toast.show();
    }

}
