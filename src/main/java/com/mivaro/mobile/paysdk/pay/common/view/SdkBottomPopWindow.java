/*
 * Shows a bottom-anchored popup whose content is the paysdk_comm_bottompop layout, sized to match
 * its parent in both directions. The constructor inflates that layout and keeps the context.
 * initViews looks up the cancel button and the item container, and show places the popup at the
 * bottom of the window that holds the given view. The two listener interfaces describe item
 * selection by position and cancellation.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;

public class SdkBottomPopWindow extends BasePopUpWindow implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Button cancleBtn;

    private LinearLayout itemContainerLayout;
    private LinearLayout mLayout;
    private LayoutInflater inflater;

    private PopWindowListener listener;
    private boolean isHasSubTitle = false;
    private PopWindowCancelListener mCancelListener;
    //返回按钮
    private Button cancleButton;
    private Context mContext;

    public SdkBottomPopWindow(Context context) {
        // Inflated with a null parent, so the root's layout params are not applied; the popup size
        // comes from the MATCH_PARENT values passed here.
        super(LayoutInflater.from(context).inflate(R.layout.paysdk_comm_bottompop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mContext = context;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancleButton = (Button) findViewById(R.id.paysdkcamp_pop_cancle);
        itemContainerLayout = (LinearLayout) findViewById(R.id.paysdk_bottom_container);

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onClick(View v) {

    }

    public void show(View parentView) {
        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 21426, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the parent view's
        // window.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public interface PopWindowListener {
        public void onPopSelected(int position);
    }

    public interface PopWindowCancelListener {
        public void onPopCancel();
    }

}
