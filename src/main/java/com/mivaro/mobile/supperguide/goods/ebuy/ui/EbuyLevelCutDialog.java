/*
 * Shows a no-title dialog docked to the left edge of the screen, listing sibling categories under
 * the name of their parent category. A caller first passes the list, the parent name and the
 * selected index through setData, then shows the fragment. onCreateView builds the list from those
 * fields. A row tap goes back through the OnItemClickListener set with setOnClickListener, and the
 * dialog does not close itself on a tap.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.goods.ebuy.adapter.EbuyLevelCutAdapter;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;

import java.util.ArrayList;

/**
 * <pre>
 *    desc   : 商品列表--三级品类切换
 * </pre>
 */

public class EbuyLevelCutDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * When a patch redirect is installed here, each PatchProxy check below reports it as
     * supported, and the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String NAME = "EbuyLevelCutDialog";
    private TextView mTvTitle;
    private ListView mLvLevelCut;
    private ArrayList<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean> categoryList;
    private EbuyLevelCutAdapter mEbuyLevelCutAdapter;
    private String currParentCateName;
    /**
     * Handed to the adapter's setPosition only while the view is built, like the list and the
     * title, so a later setData does not reach a list already on screen.
     */
    private int currSelectedPos;
    private OnItemClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 29714, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.dialog_level_cut, container, false);
        // initView must run first, because initListener sets the click listener on the list view
        // that initView looks up.
        initView(view);
        initListener();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29715, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        // The style is set before super.onCreateDialog builds the Dialog, so the dialog it returns
        // uses this theme with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cut_level_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Runs after super.onStart so the dialog and its window exist. A touch outside cancels the
        // dialog, and the window is placed at the left edge, 600 pixels wide and as tall as the
        // screen.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.LEFT);
        params.width = 600;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29717, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mLvLevelCut = (ListView) view.findViewById(R.id.lv_level_cut);
        // Reads categoryList, currSelectedPos and currParentCateName, which only setData fills;
        // without that call first, the adapter receives a null list and the title gets null text.
        mEbuyLevelCutAdapter = new EbuyLevelCutAdapter(getActivity(), categoryList);
        mEbuyLevelCutAdapter.setPosition(currSelectedPos);
        mLvLevelCut.setAdapter(mEbuyLevelCutAdapter);
        mTvTitle.setText(currParentCateName);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLvLevelCut.setOnItemClickListener(this);
    }

    public String getName() {
        return NAME;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 29720, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The item comes from the adapter of the tapped list, so the listener receives the row at
        // position. With no listener set, or a null item, the tap does nothing.
        EbuyLevelCutAdapter adapter = (EbuyLevelCutAdapter) parent.getAdapter();
        if (adapter != null) {
            EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean date = adapter.getItem(position);
            if (date != null && listener != null) {
                listener.onItemClicked(date, position);
            }
        }
    }

    /**
     * Only stores the values; they are used when onCreateView runs, so this must be called before
     * the dialog is shown.
     */
    public void setData(ArrayList<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean> categoryList, String currParentCateName, int currSelectedPos) {
        this.categoryList = categoryList;
        this.currParentCateName = currParentCateName;
        this.currSelectedPos = currSelectedPos;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean date, int position);
    }
}
