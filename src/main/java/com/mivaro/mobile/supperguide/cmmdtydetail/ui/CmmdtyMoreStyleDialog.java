/*
 * Dialog fragment anchored to the right edge of the screen that lists further styles of a
 * commodity in a TvRecyclerView grid. The caller passes the items through setData before the view
 * is created. onCreateView inflates the layout and then sets up the grid, the item listener and
 * the adapter, in that order. onViewCreated builds the focus border on the inflated root.
 * Selecting an item moves the border onto it, and clicking an item shows toasts with its commodity
 * code. onStart sizes the window to a fraction of the screen width at full height and lets a touch
 * outside cancel it.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.category.customview.V7GridLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.MoreStyleAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ItemClusterDisplayVO;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情扩展、更多款式
 */
public class CmmdtyMoreStyleDialog extends DialogFragment {

    /**
     * Shared static hook passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MoreStyleAdapter moreStyleAdapter;
    private TvRecyclerView llMoreStyle;
    /**
     * Created in onViewCreated through initFocus and null before that, so onMoveFocusBorder does
     * nothing until the view exists.
     */
    private FocusBorder mFocusBorder;
    /**
     * Read once in initData; must be set through setData before onCreateView, or the adapter
     * receives null.
     */
    private ArrayList<ItemClusterDisplayVO> mDatas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 26657,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.dialog_more_styles,
                container, false);
        // initView must run first, because initListener and initData both use llMoreStyle, which
        // initView assigns.
        initView(view);
        initListener();//事件添加。
        initData();//数据填充。
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                26658, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The border is built here, once the view exists, because it is bound to the inflated root
        // passed in as view.
        initFocus((ViewGroup) view);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        llMoreStyle.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 26667, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //焦点
                CmmdtyMoreStyleDialog.this.onMoveFocusBorder(itemView, 1.05f, 10f);

            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 26668, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // This toast appears on every click. A second toast with the item's commodity code
                // follows only when the adapter has an item at that position.
                ToastUtil.showMessage("去四级页编码");
                if (moreStyleAdapter != null && moreStyleAdapter.getItem(position) != null) {
                    ItemClusterDisplayVO itemEntity = moreStyleAdapter.getItem(position);
                    String codes = itemEntity.getCmmdtyCode();
                    ToastUtil.showMessage("去四级页编码" + codes);
                }
            }
        });

    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is built from mDatas as it is at this moment, so a later setData call only
        // replaces the field and does not reach the adapter.
        moreStyleAdapter = new MoreStyleAdapter(getActivity(), mDatas);
        llMoreStyle.setAdapter(moreStyleAdapter);
    }

    /**
     * Only an ArrayList is kept: any other List type, or null, leaves mDatas null. An ArrayList is
     * stored as the same object, not copied.
     */
    public void setData(List<ItemClusterDisplayVO> list) {
        //避免list的强转，子类是ArrayList.
        this.mDatas = list instanceof ArrayList ? (ArrayList<ItemClusterDisplayVO>) list : null;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                26661, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        llMoreStyle = (TvRecyclerView) view.findViewById(R.id.ll_more_styles);
        llMoreStyle.setSpacingWithMargins(10, 10);
        // Grid layout manager with a span count of 2.
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(getActivity(), 2, 1, false);
        llMoreStyle.setLayoutManager(layoutManager);
    }

    /**
     * 焦点
     */
    private void initFocus(ViewGroup view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                26662, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        getFocusBorder(view);
    }

    /**
     * Builds one border bound to the given view group on the first call and reuses it afterwards;
     * once it exists, later calls ignore view.
     */
    public FocusBorder getFocusBorder(ViewGroup view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                26663, new Class[]{ViewGroup.class}, FocusBorder.class);
        if (result.isSupported) {
            return (FocusBorder) result.result;
        }
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder
                    .Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.public_color_FF9900))//边框
                    .borderWidth(1, 2.0F)//边框宽
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 18.0F)
                    .build(view);
        }
        return mFocusBorder;
    }

    public void onMoveFocusBorder(View focusView, float scale, float roundRadius) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale), new Float(roundRadius)}, this, changeQuickRedirect, false, 26664, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The border is null until onViewCreated has run, so selection events before that are
        // ignored.
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                26665, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // The style is set just before the base dialog is built, so the no-title flag and
        // base_dialog_style take effect on it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // The window is adjusted in onStart because the dialog and its window exist by then.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Anchored to the right edge, with full height set below.
        window.setGravity(Gravity.RIGHT);
        // Width is 78/192 of the screen width, multiplied before dividing so integer division
        // loses little: a 1920-pixel-wide screen gives 1920 * 78 / 192 = 780 pixels.
        attributes.width = dm.widthPixels * 78 / 192;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }
}
