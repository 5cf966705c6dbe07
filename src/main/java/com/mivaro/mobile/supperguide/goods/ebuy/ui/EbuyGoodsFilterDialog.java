/*
 * Shows a full-height filter panel on the right side of the screen for a goods search, with price
 * boxes, a brand group and the remaining filter groups. The caller passes the filter groups and
 * the current selections through setFilterData before the dialog is shown. setFilterData splits
 * the groups into one brand group and the other groups, and the views get them in onCreateView.
 * Selections are kept in two maps keyed by filter field, mCheckValue and mCheckDesc. The brand
 * view, the all-brand page and the expandable list all receive these two map objects, and Reset
 * empties them. There is no confirm step inside the dialog: onDismiss works out the result and
 * passes it to the listener.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.custom.view.SuningDialogFragment;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;
import com.mivaro.mobile.supperguide.goods.ebuy.custom.AllBrandLayout;
import com.mivaro.mobile.supperguide.goods.ebuy.custom.NewExpandFilterItemView;
import com.mivaro.mobile.supperguide.goods.ebuy.custom.NewExpandFilterView;
import com.mivaro.mobile.supperguide.goods.ebuy.custom.NewFilterBrandView;
import com.mivaro.mobile.supperguide.goods.ebuy.custom.SearchScrollView;
import com.mivaro.mobile.supperguide.goods.ebuy.util.FilterUtil;
import com.mivaro.mobile.supperguide.goods.ebuy.util.GoodsUtils;
import com.mivaro.mobile.supperguide.goods.ebuy.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EbuyGoodsFilterDialog extends SuningDialogFragment implements View.OnClickListener {
    /**
     * Each method here and in the inner and anonymous classes starts with a PatchProxy.proxy
     * guard. When it reports isSupported, a patch has handled the call, so its result is returned
     * and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getName.
     */
    private static final String NAME = "MSTCpsSelectDialog";
    /**
     * These map objects are never replaced. setFilterData fills them through FilterUtil.swapValue,
     * the views they are passed to edit them, clearFilter empties them, and onDismiss hands them
     * to the listener.
     */
    private Map<String, List<String>> mCheckDesc = new HashMap<>();
    /**
     * onDismiss turns this map into a string with FilterUtil.getCf and compares it with the filter
     * snapshot to decide whether the selection changed.
     */
    private Map<String, List<String>> mCheckValue = new HashMap<>();
    private FilterViewHolder mViewHolder; // 视图
    private List<EbuyGoodsFilterBean.DataBean.FilterListBean> mFilterDataList;// 除去品牌及价格的筛选数据
    private EbuyGoodsFilterBean.DataBean.FilterListBean mBrandModel;// 品牌筛选条件
    /**
     * Set only in setFilterData, so that method must run before the dialog is dismissed.
     */
    private String filter;// 打开时的筛选条件
    private OnConfirmClickListener listener;// 筛选结果的回调
    /**
     * The unsplit group list, kept by reference so closeRefreshUI can split it again after a
     * reset.
     */
    private List<EbuyGoodsFilterBean.DataBean.FilterListBean> filterBeans;
    /**
     * Passed unchanged to the brand view in displayBrand.
     */
    private List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> valuesBeanList;
    /**
     * The handler below compares msg.what with the literals 1 and 2, which equal these two codes.
     */
    private static final int BRAND_DATA_DEAL_START = 1;
    private static final int BRAND_DATA_DEAL_END = 2;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the dialog. Messages
     * sent from the worker thread in dealAllBrand are therefore handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 29657, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Start code: hides the selection area and shows the loading frame while brand values
            // are indexed.
            if (msg.what == 1) {
                // A message can arrive before onCreateView has built the holder, so each view is
                // checked first.
                if (mViewHolder != null && mViewHolder.mRlSelectView != null && mViewHolder.mFlLoading != null) {
                    mViewHolder.mRlSelectView.setVisibility(View.GONE);
                    mViewHolder.mFlLoading.setVisibility(View.VISIBLE);
                }
            }
            // End code: shows the selection area again and hides the loading frame.
            if (msg.what == 2) {
                if (mViewHolder != null && mViewHolder.mRlSelectView != null && mViewHolder.mFlLoading != null) {
                    mViewHolder.mRlSelectView.setVisibility(View.VISIBLE);
                    mViewHolder.mFlLoading.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 29641, new Class[]{LayoutInflater.class,
                ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The holder must exist first, because every step after it reads views from it.
        // showFilterData passes the data to the views, and initData then refreshes them, scrolls
        // and sets focus.
        View view = inflater.inflate(R.layout.dialog_ebuy_goods_filter, container, false);
        mViewHolder = new FilterViewHolder();
        mViewHolder.initView(view);
        initListener();
        showFilterData();
        initData();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29642, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // The style is set before super.onCreateDialog, so the dialog built there uses the
        // no-title base_dialog_style.
        this.setStyle(STYLE_NO_TITLE, R.style.base_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // show the dialog at the right side with full height
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        //修改UI的地方也是写在这里
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.RIGHT);
        // Multiplication happens before the integer division to keep precision. For example, 1080
        // px gives 1080 * 78 = 84240, and 84240 / 192 = 438.
        int dialogwindowwidth = dm.widthPixels * 78 / 192;
        params.width = dialogwindowwidth;
        int dialogwindowheight = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = dialogwindowheight;
        window.setAttributes(params);
    }

    /**
     * init listener
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both price boxes get the same GoodsUtils setup, each with its own string resource.
        GoodsUtils.onEditTextFocusChange(mViewHolder.mEtPriceLowest, this.getResources().getString(R.string.price_lowest));
        GoodsUtils.onEditTextFocusChange(mViewHolder.mEtPriceHighest, this.getResources().getString(R.string.price_highest));
        GoodsUtils.setPoint(mViewHolder.mEtPriceLowest);
        GoodsUtils.setPoint(mViewHolder.mEtPriceHighest);
        mViewHolder.mTvReset.setOnClickListener(this);
        // 全部品牌按钮点击事件监听
        mViewHolder.mBrandView.setOnClickAllBrandListener(new NewFilterBrandView.OnClickAllBrandListener() {
            @Override
            public void clickAllBrand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29658, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Focus moves to the page's back button before the page appears, so focus is
                // inside the page rather than on the panel behind it.
                mViewHolder.mAllBrandView.mImgBack.requestFocus();
                mViewHolder.mAllBrandView.setVisibility(View.VISIBLE);
                mViewHolder.mAllBrandView.showAllBrand(mCheckValue, mCheckDesc, mBrandModel);
            }

            @Override
            public void onBrandOpen() {

            }
        });
        // 全部品牌界面监听器
        mViewHolder.mAllBrandView.setOnClickAllBrandListener(new AllBrandLayout.OnClickAllBrandListener() {
            @Override
            public void clickBack() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29659, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Back only hides the page; the brand view is not asked to redraw.
                mViewHolder.mAllBrandView.setVisibility(View.GONE);
            }

            @Override
            public void clickConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29660, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Confirm also tells the compact brand view to redraw, so brands chosen on the
                // full page appear there.
                mViewHolder.mAllBrandView.setVisibility(View.GONE);
                mViewHolder.mBrandView.notifyFilterBrandDataChanged();
            }

            @Override
            public void clickBrandItem(String brandName) {

            }
        });
        // Orange background and white text while focused, white background and dark text
        // otherwise; onClick applies the same two styles.
        mViewHolder.mTvReset.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29661, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    mViewHolder.mTvReset.setTextColor(getActivity().getResources().getColor(R.color.pub_color_FFFFFF));
                    mViewHolder.mTvReset.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
                } else {
                    mViewHolder.mTvReset.setTextColor(getActivity().getResources().getColor(R.color.pub_color_333333));
                    mViewHolder.mTvReset.setBackgroundResource(R.drawable.bg_btn_white_oval_round_corner_200px);
                }
            }
        });

    }

    /**
     * init ui data
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // displayBrand already ran in showFilterData; running it again sets the brand view's
        // visibility and data just before the item views redraw.
        displayBrand();
        List<NewExpandFilterItemView> filterItemViews = mViewHolder.mExpandFilterView.getFilterViews();
        if (filterItemViews != null && !filterItemViews.isEmpty()) {
            for (NewExpandFilterItemView item : filterItemViews) {
                item.notifyDataChanged();
            }
        }
        scrollToTop();
        // Posted so the request runs after layout. setFocusable below runs first, so the view is
        // focusable when the request happens.
        mViewHolder.mTvReset.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29662, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mViewHolder.mTvReset.requestFocus();
            }
        });
        mViewHolder.mTvReset.setFocusable(true);
    }

    /**
     * showFilterData
     */
    private void showFilterData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        displayBrand();
        // If setFilterData was never called, mFilterDataList is still null at this point, and
        // displayBrand has hidden the brand view.
        mViewHolder.mExpandFilterView.setData(mFilterDataList, mCheckValue, mCheckDesc);
    }

    /**
     * scroll to top
     */
    private void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted so the scroll happens after the content has been laid out and measured.
        mViewHolder.mScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29663, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mViewHolder.mScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * set display brand data
     */
    private void displayBrand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The brand view is shown only when the brand group has at least one value; a missing or
        // empty group hides it.
        if (mBrandModel != null && mBrandModel.getValues() != null && !mBrandModel.getValues().isEmpty()) {
            mViewHolder.mBrandView.setVisibility(View.VISIBLE);
            mViewHolder.mBrandView.setBrandData(mBrandModel, valuesBeanList, mCheckValue, mCheckDesc);
        } else {
            mViewHolder.mBrandView.setVisibility(View.GONE);
        }
    }

    /**
     * clearFilter
     */
    public void clearFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clearFilter is public and may run before onCreateView has built the holder, hence the
        // checks.
        if (mViewHolder != null && mViewHolder.mEtPriceHighest != null) {
            mViewHolder.mEtPriceHighest.setText("");
        }
        if (mViewHolder != null && mViewHolder.mEtPriceLowest != null) {
            mViewHolder.mEtPriceLowest.setText("");
        }
        // Emptied in place rather than replaced, so every reference handed out earlier, to the
        // views and to showAllBrand, sees the cleared selection.
        if (mCheckValue != null) {
            mCheckValue.clear();
        }
        if (mCheckDesc != null) {
            mCheckDesc.clear();
        }
        closeRefreshUI();
    }

    /***
     * 重置刷新界面
     */
    private void closeRefreshUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same split as in setFilterData, applied to the list saved there.
        List<EbuyGoodsFilterBean.DataBean.FilterListBean> filterList = new ArrayList<>();
        filterList.clear();
        // When filterBeans is null or empty, nothing is rebuilt and the views are not told to
        // redraw.
        if (GeneralUtils.isNotNullOrZeroSize(filterBeans)) {
            for (int i = 0; i < filterBeans.size(); i++) {
                if (GeneralUtils.isNotNull(filterBeans.get(i)) && !"price".equals(filterBeans.get(i).getFieldName())) {
                    if ("brand_Id_Name".equals(filterBeans.get(i).getFieldName())) {
                        mBrandModel = filterBeans.get(i);
                    } else {
                        filterList.add(filterBeans.get(i));
                    }
                }
            }
            mFilterDataList = filterList;
            // Only existing views are notified; the expandable list is not given the new list
            // through setData again.
            showCloseFilterData();
        }
    }

    /***
     * 展示处理完成的产品库相关数据
     */
    private void showCloseFilterData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws the brand view and each expandable item against the now-empty maps.
        displayBrand();
        mViewHolder.mBrandView.notifyFilterBrandDataChanged();
        List<NewExpandFilterItemView> filterItemViews = mViewHolder.mExpandFilterView.getFilterViews();
        if (filterItemViews != null && !filterItemViews.isEmpty()) {
            for (NewExpandFilterItemView item : filterItemViews) {
                item.notifyDataChanged();
            }
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 设置数据
     */
    public void setFilterData(List<EbuyGoodsFilterBean.DataBean.FilterListBean> mBrandForSearch, List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> mDataList,
                              Map<String, List<String>> checkDesc, Map<String, List<String>> checkValue) {
        if (PatchProxy.proxy(new Object[]{mBrandForSearch, mDataList, checkDesc, checkValue}, this, changeQuickRedirect, false, 29652, new Class[]{List.class, List.class, Map.class,
                Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The snapshot is taken before the incoming selections are carried into the dialog's own
        // maps, so it records the selection as it was when the panel opened.
        filter = FilterUtil.getCf(checkValue);
        FilterUtil.swapValue(checkValue, this.mCheckValue);
        FilterUtil.swapValue(checkDesc, this.mCheckDesc);
        // Kept by reference; later changes to the caller's list show up when closeRefreshUI splits
        // it again.
        this.filterBeans = mBrandForSearch;
        this.valuesBeanList = mDataList;
        List<EbuyGoodsFilterBean.DataBean.FilterListBean> filterList = new ArrayList<>();
        filterList.clear();
        if (GeneralUtils.isNotNullOrZeroSize(mBrandForSearch)) {
            for (int i = 0; i < mBrandForSearch.size(); i++) {
                // Null entries and the price group are skipped, because price comes from the two
                // text boxes.
                if (GeneralUtils.isNotNull(mBrandForSearch.get(i)) && !"price".equals(mBrandForSearch.get(i).getFieldName())) {
                    if ("brand_Id_Name".equals(mBrandForSearch.get(i).getFieldName())) {
                        // If several entries are brand groups, the last one wins. If there are
                        // none, mBrandModel keeps whatever value it had before.
                        mBrandModel = mBrandForSearch.get(i);
                    } else {
                        filterList.add(mBrandForSearch.get(i));
                    }
                }
            }
        }
        // Always a non-null list after this call, though it may be empty.
        mFilterDataList = filterList;
    }

    /**
     * deal with all Brand
     */
    private void dealAllBrand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sorting and pinyin lookup run off the calling thread, framed by the start and end
        // messages that switch the loading frame.
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29664, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mHandler.sendEmptyMessage(BRAND_DATA_DEAL_START);
                if (GeneralUtils.isNotNull(mBrandModel)) {
                    List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> filterList = mBrandModel.getValues();
                    // Sorts the brand group's own values list in place, using the natural ordering
                    // of ValuesBean.
                    Collections.sort(filterList);
                    if (GeneralUtils.isNotNullOrZeroSize(filterList)) {
                        for (int i = 0; i < filterList.size(); i++) {
                            EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean map = filterList.get(i);
                            if (GeneralUtils.isNotNull(map) && !TextUtils.isEmpty(map.getValueDesc())
                                    && !TextUtils.isEmpty(PinyinUtils.getPinYin(map.getValueDesc()))) {
                                // A value is indexed under the first character of its pinyin only
                                // if that character is an uppercase A to Z. For example, a pinyin
                                // starting with "H" gives "H", while one starting with a digit or
                                // a lowercase letter gives "#".
                                Pattern pattern = Pattern.compile("[A-Z]");
                                if (pattern.matcher(PinyinUtils.getPinYin(map.getValueDesc()).charAt(0) + "").matches()) {
                                    map.setDescIndex(PinyinUtils.getPinYin(map.getValueDesc()).charAt(0) + "");
                                } else {
                                    map.setDescIndex("#");
                                }
                            } else {
                                // Values with an empty description, or whose pinyin is empty, are
                                // grouped under "#".
                                map.setDescIndex("#");
                            }
                        }
                    }
                }
                // Sent even when there is no brand group, so the loading frame is always removed
                // again.
                mHandler.sendEmptyMessage(BRAND_DATA_DEAL_END);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29654, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset sets its style from its current focus, the same way the focus listener does, then
        // clears the prices and selections.
        if (v.getId() == R.id.tv_reset) {
            if (mViewHolder.mTvReset.hasFocus()) {
                mViewHolder.mTvReset.setTextColor(getActivity().getResources().getColor(R.color.pub_color_FFFFFF));
                mViewHolder.mTvReset.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
            } else {
                mViewHolder.mTvReset.setTextColor(getActivity().getResources().getColor(R.color.pub_color_333333));
                mViewHolder.mTvReset.setBackgroundResource(R.drawable.bg_btn_white_oval_round_corner_200px);
            }
            clearFilter();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 29655, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Relies on onCreateView having built the holder before the dialog is dismissed.
        String lowPrice = mViewHolder.mEtPriceLowest.getText().toString().trim();
        String highPrice = mViewHolder.mEtPriceHighest.getText().toString().trim();
        //筛选条件发生变化或填写了价格时回调
        if ((!filter.equals(FilterUtil.getCf(mCheckValue)) || !TextUtils.isEmpty(lowPrice) || !TextUtils.isEmpty(highPrice)) && listener != null) {
            String price = "";
            // With both bounds filled, the smaller one goes first. For example, low "200" and high
            // "100" give "100_200".
            if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
                double lowestP = 0;
                // Text that cannot be parsed counts as 0 in the comparison, but the original text
                // is still used in the result.
                try {
                    lowestP = Double.parseDouble(lowPrice);
                } catch (Exception e) {
                }
                double highestP = 0;
                try {
                    highestP = Double.parseDouble(highPrice);
                } catch (Exception e) {
                }
                if (lowestP > highestP) {
                    price = highPrice + "_" + lowPrice;
                } else {
                    price = lowPrice + "_" + highPrice;
                }
            } else if (!TextUtils.isEmpty(lowPrice)) {
                // Only a lower bound, for example "50", gives the open-ended "50_".
                price = lowPrice + "_";
            } else if (!TextUtils.isEmpty(highPrice)) {
                // Only an upper bound, for example "80", gives "0_80".
                price = "0_" + highPrice;
            }
            // Passes the dialog's own map objects, not copies, so the receiver sees the same maps
            // the panel edited.
            listener.onConfirmClickListener(mCheckDesc, mCheckValue, price);
        }
        // The result is reported before the base dismissal handling runs.
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHandler != null) {
            // Drops any start or end message still queued by dealAllBrand, so none is handled
            // after the dialog is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Holds the views from dialog_ebuy_goods_filter; initView must run before any other method
     * reads these fields.
     */
    class FilterViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        FrameLayout mFlLoading;
        RelativeLayout mRlSelectView;
        EditText mEtPriceLowest;
        EditText mEtPriceHighest;
        private TextView mTvLocation;
        TextView mTvReset;
        SearchScrollView mScrollView;
        NewExpandFilterView mExpandFilterView;
        NewFilterBrandView mBrandView;
        LinearLayout mLayoutTop;
        AllBrandLayout mAllBrandView;

        public void initView(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29665, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            mFlLoading = (FrameLayout) view.findViewById(R.id.fl_loading);
            mRlSelectView = (RelativeLayout) view.findViewById(R.id.rl_select_view);
            mEtPriceLowest = (EditText) view.findViewById(R.id.et_price_lowest);
            mEtPriceHighest = (EditText) view.findViewById(R.id.et_price_highest);
            mTvLocation = (TextView) view.findViewById(R.id.tv_location);
            // The location label shows the city name from AuthorityManager.
            mTvLocation.setText(AuthorityManager.getCityName());
            mTvReset = (TextView) view.findViewById(R.id.tv_reset);
            mScrollView = (SearchScrollView) view.findViewById(R.id.tv_new_search_filter_scroll_view);
            mExpandFilterView = (NewExpandFilterView) view.findViewById(R.id.new_search_filter_expand_view);
            mBrandView = (NewFilterBrandView) view.findViewById(R.id.new_search_filter_brand_view);
            mLayoutTop = (LinearLayout) view.findViewById(R.id.ll_top_view);
            mAllBrandView = (AllBrandLayout) view.findViewById(R.id.new_search_filter_all_brand_layout);
            // Gives Reset the initial focus; initData requests focus again after layout.
            mTvReset.requestFocus();
        }
    }

    /**
     * With no listener set, onDismiss reports nothing.
     */
    public void setOnConfirmClickListener(EbuyGoodsFilterDialog.OnConfirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the value map, the description map and the price string, which is empty, "low_",
     * "0_high" or "low_high".
     */
    public interface OnConfirmClickListener {
        /**
         * 筛选确认的回调
         */
        void onConfirmClickListener(Map<String, List<String>> checkDesc, Map<String, List<String>> checkValue, String price);
    }

}
