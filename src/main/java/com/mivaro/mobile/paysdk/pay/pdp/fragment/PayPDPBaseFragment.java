/*
 * Builds the shared bottom-sheet shell for the PDP pages and lets subclasses fill it. onCreateView
 * inflates a common layout holding a title bar, a divider line and a content frame, then inflates
 * the subclass's own layout into that frame. Subclasses supply three hooks, which onCreateView
 * calls in a fixed order: setContentView for the layout id, initChildView to find child views,
 * then initChildData to fill them. The title bar and frame fields are assigned before any hook
 * runs, so subclasses can use them in both init hooks.
 */
package com.mivaro.mobile.paysdk.pay.pdp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public abstract class PayPDPBaseFragment extends NewPayBaseFragment {
    /**
     * Robust hot-patch redirect; each PatchProxy check below uses it, and when a patch handles a
     * call, the patch's result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected NewPayBaseFragment currentFragment;
    private long startTime = 0;
    private String moduleName;
    protected SheetPayTitleBar pdpSheetTitleBar;
    protected FrameLayout pdpSheetLayout;
    protected View rootView;
    protected View titleLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A patched onCreate also skips super.onCreate, so the patch must make that call itself.
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this, changeQuickRedirect,false,21872, new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        moduleName = "sdk2.0-支付-拼购促销";
        this.currentFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21873, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with a null parent, so the layout_* attributes of the sheet layout's root are
        // not applied against any container.
        rootView = inflater.inflate(R.layout.sheet_pay_pdp_fragment, null);
        interceptViewClickListener(rootView);

        // Must run before the child layout is inflated, because the next steps add the child into
        // pdpSheetLayout, which is assigned only here.
        initView(rootView);

        View childView = inflater.inflate(setContentView(), null);
        pdpSheetLayout.addView(childView);
        // The child layout is already attached, so initChildView can find the child's views
        // through rootView.
        initChildView(rootView);
        initChildData();
        return rootView;
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView},this, changeQuickRedirect,false,21874, new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        pdpSheetTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_pdp_titlebar);
        titleLine = getView(rootView, R.id.titleLine);
        pdpSheetLayout = (FrameLayout) getView(rootView, R.id.paysdk_pdp_sheet_layout);
    }

    /**
     * 获取子页面Layout
     *
     * @return 子页面资源Id
     */
    public abstract int setContentView();

    /**
     * 子页面的View初始化
     *
     */
    public abstract void initChildView(View rooView);

    /**
     * 子页面的数据初始化
     *
     */
    public abstract void initChildData();
}
