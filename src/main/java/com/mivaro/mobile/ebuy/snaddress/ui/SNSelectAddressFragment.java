/*
 * Hosts the screen for choosing a delivery address: a receiver address list, a nearby-POI grid,
 * the current location, and a search bar showing the current city. The host must call init before
 * the fragment is shown, because that is the only place mActivity is set. onCreateView inflates
 * the views, wires click handlers, reads the arguments and then starts several asynchronous
 * queries whose callbacks fill the views. Each user action is passed to a host-supplied listener;
 * the handlers read those listener fields at click time. The address list, the nearby POIs and the
 * city text each update independently when their query returns.
 */
package com.mivaro.mobile.ebuy.snaddress.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.snaddress.adapter.SNPoiNearByAdapter;
import com.mivaro.mobile.ebuy.snaddress.adapter.SNSelectAddressAdapter;
import com.mivaro.mobile.ebuy.snaddress.helper.QueryPoiNearByHelper;
import com.mivaro.mobile.ebuy.snaddress.helper.SNAddressLocationHelper;
import com.mivaro.mobile.ebuy.snaddress.helper.SNQueryAddressListHelper;
import com.mivaro.mobile.ebuy.snaddress.helper.SNSelectAddressHelper;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressNpmUtil;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.mobile.ebuy.snaddress.view.LayoutDeliveryAddress;
import com.mivaro.mobile.ebuy.snaddress.view.LayoutLocationAddress;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.AreaListView;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 选择收货地址fragment
 */
public class SNSelectAddressFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** 显示标题key */
    public static final String KEY_DISPLAY_TITLE = "display_title";
    /** 收货地址key */
    public static final String KEY_SNRECEIVER = "sn_receiver";

    /** TAG */
    private static final String TAG = SNSelectAddressFragment.class.getSimpleName();

    /** 上下文 */
    private Activity mActivity;
    /** 顶部bar布局 */
    private LinearLayout mLayoutSearchBar;
    /** 添加新地址 */
    private TextView mTvAddNewAddress;
    /**
     * Link under the nearby grid that opens more POIs; its visibility is decided once POI results
     * arrive.
     */
    private TextView mTvMorePoi;
    /** 关闭按钮 */
    private ImageView mImgClose;
    /** 地址列表 */
    private AreaListView mAddressListView;
    /** 底部更多按钮 */
    private LinearLayout mLayoutMore;
    /** 展示标题 */
    private TextView mTvDisplayTitle;
    /** 展示城市 */
    private TextView mTvDisplayCity;
    /** 搜索框文本提示 */
    private TextView mTvSearchHint;
    /** 配送地址 */
    private LayoutDeliveryAddress mLayoutDeliveryAddress;
    /** 定位地址 */
    private LayoutLocationAddress mLayoutLocationAddress;
    /** 地址列表布局 */
    private LinearLayout mLayoutAddressList;
    /** poi布局 */
    private LinearLayout mLayoutNearBy;
    /** poi */
    private BlockView mBlockView;
    /**
     * Root container whose background drawable depends on mShowStyle (see showBgStyle).
     */
    private RelativeLayout mLayoutRoot;
    /** 新增地址布局 */
    private RelativeLayout mLayoutNewlyAddress;
    /**
     * Add-address button, shown only when the receiver list is null or empty. In style 1 it also
     * gets a 30dp bottom margin.
     */
    private Button mBtnAddNewAddress;
    /** 地址列表适配器 */
    private SNSelectAddressAdapter mAdapter;
    /** poi适配器 */
    private SNPoiNearByAdapter mNearByAdapter;
    /** 关闭buttonListener */
    private View.OnClickListener mCloseListener;
    /** 搜索带Listener */
    private View.OnClickListener mSearchListener;
    /** poi more监听 */
    private View.OnClickListener mMorePoiListener;
    /** 添加收货地址 */
    private View.OnClickListener mAddNewAddressListener;
    /** 收货地址选择listener */
    private SNSelectAddressHelper.OnAddressSelectedListener mAddressSelectedListener;
    /** 地址选择 */
    private SNSelectAddressHelper.OnAreaSelectedListener mAreaSelectedListener;
    /** 完善地址选择监听 */
    private SNSelectAddressAdapter.OnPerfectAddressListener mPerfectAddressListener;

    /** 当前选择的收货地址 */
    private SNReceiver mSelectReceiver;
    /** 当前选择的收货地址标签 */
    private String mAddressTag;
    /**显示风格 */
    private int mShowStyle = 0;
    /** 业务类型 */
    private int mBizType =0;

    /**
     * Must be called before the fragment is attached. mActivity is assigned nowhere else, so
     * without this call hasDetached stays true and no async result is ever rendered.
     */
    public void init(Activity activity, Bundle bundle) {
        if (activity == null) {
            throw new IllegalStateException("activity can not be null.");
        }
        this.mActivity = activity;
        // Stores the bundle so later calls can read it: initArguments, and displayTitle for
        // KEY_DISPLAY_TITLE.
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated tree is returned to the framework rather than
        // added to container here.
        View view = inflater.inflate(R.layout.layout_poiaddress_select_address_fragment, container, false);
        initView(view);
        // Must run before the adapter is built, because it sets mBizType, which the adapter
        // constructor takes. It also sets mSelectReceiver and mShowStyle, which initData reads.
        initArguments();
        mAdapter = new SNSelectAddressAdapter(mActivity, mBizType);
        // The wrapper reads mPerfectAddressListener when it fires, so a listener set after
        // onCreateView is still used.
        mAdapter.setOnPerfectAddressListener(new SNSelectAddressAdapter.OnPerfectAddressListener(){

            @Override
            public void onPerfectAddressListener(SNReceiver snReceiver) {
                if (mPerfectAddressListener != null) {
                    mPerfectAddressListener.onPerfectAddressListener(snReceiver);
                }
            }
        });
        // Rows are handled in onItemClick, which chooses between the perfect-address and selection
        // listeners.
        mAddressListView.setOnItemClickListener(this);
        mAddressListView.setAdapter(mAdapter);
        // Runs last so that the views, arguments and mAdapter all exist before the queries start.
        initData();
        return view;
    }

    /**
     * 初始化参数
     */
    private void initArguments() {
        // With no bundle, the defaults stay: mSelectReceiver null, mShowStyle 0, mBizType 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The literal is the same value as KEY_SNRECEIVER.
            mSelectReceiver = (SNReceiver) bundle.getParcelable("sn_receiver");
            // If the argument is missing or isIllegal() reports true, the user service's selected
            // receiver is used instead. That receiver is later used for sorting and highlighting
            // the list.
            if (mSelectReceiver == null || mSelectReceiver.isIllegal()) {
                mSelectReceiver = Module.getUserService().getSelectedReceiver();
            }
            // Label string. It is passed to the adapter only when AreaUtil.isQueryReceiverLabels()
            // is true and the label is non-empty.
            mAddressTag = bundle.getString("receiver_label");
            // Only the value 1 is checked anywhere in this class. It selects the other background,
            // the 72dp block width and the 30dp button margin.
            mShowStyle = bundle.getInt("dialog_show_style", 0);
            // Compared with 2 in the add-address handlers and passed to the adapter and
            // ifShowPerfectAddres. It defaults to 0 when absent.
            mBizType = bundle.getInt("biz_type");
        }
    }

    private void initView(View view) {
        mTvDisplayTitle = (TextView) view.findViewById(R.id.tv_poiaddress_display_title);
        mTvSearchHint = (TextView) view.findViewById(R.id.tv_poiaddress_input_search);
        mImgClose = (ImageView) view.findViewById(R.id.iv_poiaddress_close);
        mLayoutSearchBar = (LinearLayout) view.findViewById(R.id.layout_poiaddress_search_title);
        mTvDisplayCity = (TextView) view.findViewById(R.id.tv_poiaddress_display_cur_city);
        mLayoutDeliveryAddress = (LayoutDeliveryAddress) view.findViewById(R.id.layout_poiaddress_delivery_address);
        mLayoutLocationAddress = (LayoutLocationAddress) view.findViewById(R.id.layout_poiaddress_location_address);
        mLayoutAddressList = (LinearLayout) view.findViewById(R.id.layout_receiver_address_list);
        mLayoutNewlyAddress = (RelativeLayout)view.findViewById(R.id.layout_newly_add_address);
        mAddressListView = (AreaListView) view.findViewById(R.id.list_view_receiver);
        mTvAddNewAddress = (TextView) view.findViewById(R.id.tv_poiaddress_add_new_address);
        mLayoutMore = (LinearLayout) view.findViewById(R.id.layout_more_receiver_list);
        mLayoutNearBy = (LinearLayout) view.findViewById(R.id.layout_nearby_poiaddress_list);
        mBlockView = (BlockView) view.findViewById(R.id.block_view_nearbuy_poi);
        mTvMorePoi = (TextView) view.findViewById(R.id.tv_more_poi);
        mBtnAddNewAddress = (Button)view.findViewById(R.id.btn_newly_add_address);
        mLayoutRoot = (RelativeLayout)view.findViewById(R.id.layout_address_root);
        // Listeners are attached here, so every view field used by them must be looked up above
        // first.
        initListener();
    }

    private void initListener() {
        // 关闭
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close click does nothing unless the host has set a listener.
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
            }
        });
        // 搜索
        mLayoutSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchListener != null) {
                    // The report is sent only when a listener exists, so unhandled clicks are not
                    // reported.
                    SNAddressNpmUtil.setSnpmStatics("034ra7a","1",false);
                    mSearchListener.onClick(v);
                }
            }
        });
        // 新增收货地址
        mTvAddNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddNewAddressListener != null) {
                    // With mBizType 2 the second argument is "4"; any other value gives "1". The
                    // button handler below repeats the same logic.
                    if(mBizType == 2){
                        SNAddressNpmUtil.setSnpmStatics("1lh0yz8","4",false);
                    }else {
                        SNAddressNpmUtil.setSnpmStatics("1lh0yz8","1",false);
                    }
                    mAddNewAddressListener.onClick(v);
                }
            }
        });
        // 附近地址选择
        mBlockView.setOnBlockItemClickListener(new BlockView.OnBlockItemClickListener() {
            @Override
            public void onBlockItemClick(View view, int position) {
                // Guards against a click arriving before the POI query has built mNearByAdapter,
                // or against a null item.
                if (mNearByAdapter != null && mNearByAdapter.getItem(position) != null) {
                    // The POI-to-address conversion runs through a callback, so the area listener
                    // fires only when the converted SNAddress comes back.
                    PoiToSNAddressHelper.newInstance().poiToSNAddress(mNearByAdapter.getItem(position), new PoiToSNAddressHelper.QueryPoiAddressCallBack() {
                        @Override
                        public void onQueryPoiAddressResult(SNAddress snAddress) {
                            if ( mAreaSelectedListener != null) {
                                mAreaSelectedListener.onAreaSelected(snAddress);
                            }
                        }
                    });
                    // The reported index is one-based. Evaluation runs left to right, so the int
                    // addition happens before string concatenation: position 0 gives "1", not
                    // "01".
                    SNAddressNpmUtil.setSnpmStatics("2ovk9vs", position+1+"", false);
                }
            }
        });
        // 收货地址更多
        mLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the adapter to list every receiver instead of a limited number. The link
                // then hides itself, so it can be used only once per list load.
                if (mAdapter != null) {
                    mAdapter.notifyShowAll(true);
                }
                mLayoutMore.setVisibility(View.GONE);
                SNAddressNpmUtil.setSnpmStatics("1lh0yz8","2",false);
            }
        });
        //添加新地址
        mBtnAddNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reporting and forwarding as the add-address text above, for the button
                // shown when the list is empty.
                if (mAddNewAddressListener != null) {
                    if(mBizType == 2){
                        SNAddressNpmUtil.setSnpmStatics("1lh0yz8","4",false);
                    }else {
                        SNAddressNpmUtil.setSnpmStatics("1lh0yz8","1",false);
                    }
                    mAddNewAddressListener.onClick(v);
                }
            }
        });
        //更多附近
        mTvMorePoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the search bar, this reports only when a host listener is present.
                if (mMorePoiListener != null) {
                    SNAddressNpmUtil.setSnpmStatics("3l0tyq4","1",false);
                    mMorePoiListener.onClick(v);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The three query calls below are asynchronous, so their results may arrive in any order.
        // The other steps update views synchronously.
        displayTitle();
        showPoiSearchHint();
        showSearchBarCity();
        showDeliveryAddress();
        showLocationAddress();
        queryAndShowAddressList();
        showPoiNearBy();
        showBgStyle();
        if(mShowStyle == 1){
            // The cast requires the button's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) mBtnAddNewAddress.getLayoutParams();
            params.bottomMargin = DimenUtils.dip2px(Module.getApplication(),30.0f);
            mBtnAddNewAddress.setLayoutParams(params);
        }
    }

    /**
     * 展示poi搜索文本提示
     */
    private void showPoiSearchHint() {
        // An empty hint leaves the layout's own text in place.
        String poiSearchHint = SNAddressUtil.getPoiSearchHint();
        if (!TextUtils.isEmpty(poiSearchHint)) {
            mTvSearchHint.setText(poiSearchHint);
        }
    }

    private void showBgStyle() {
        if(mShowStyle == 1){
            mLayoutRoot.setBackgroundResource(R.drawable.drawable_poiaddress_selectaddress_dialog_right_bg);
        }else {
            mLayoutRoot.setBackgroundResource(R.drawable.drawable_poiaddress_selectaddress_dialog_bg);
        }
    }

    /**
     * 查询展示地址列表
     */
    public void queryAndShowAddressList() {
        // Public so the host can reload the list, for example after an address is added.
        SNQueryAddressListHelper.newInstance().queryAddressList(new SNQueryAddressListHelper.QueryAddressListCallBack() {
            @Override
            public void onQueryAddressListResult(List<SNReceiver> list) {
                // Before display, the result is reordered by SNAddressUtil.getSortReceiverList
                // against mSelectReceiver.
                showAddressList(SNAddressUtil.getSortReceiverList(list, mSelectReceiver));
            }
        });
    }

    private void showAddressList(List<SNReceiver> list) {
        // The callback can arrive after the fragment has gone; returning here avoids touching
        // views that no longer matter.
        if (hasDetached()) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            mBtnAddNewAddress.setVisibility(View.GONE);
            // For example, with ADDRESS_COUNT plus one receivers, the More row is shown and
            // reported; with exactly ADDRESS_COUNT or fewer, it is hidden.
            if (list.size() > SNSelectAddressAdapter.ADDRESS_COUNT) {
                mLayoutMore.setVisibility(View.VISIBLE);
                SNAddressNpmUtil.setSnpmStatics("1lh0yz8","2",true);
            } else {
                mLayoutMore.setVisibility(View.GONE);
            }
            // Both branches set the same visibility. They differ only in whether mAddressTag is
            // handed to the adapter.
            if (AreaUtil.isQueryReceiverLabels() && !TextUtils.isEmpty(mAddressTag)) {
                mLayoutAddressList.setVisibility(View.VISIBLE);
                mLayoutNewlyAddress.setVisibility(View.VISIBLE);
                if(mAdapter!= null) {
                    mAdapter.notify(list, mSelectReceiver, mAddressTag);
                }
            } else {
                mLayoutAddressList.setVisibility(View.VISIBLE);
                mLayoutNewlyAddress.setVisibility(View.VISIBLE);
                if(mAdapter!= null){
                    mAdapter.notify(list, mSelectReceiver);
                }
            }
            SNAddressNpmUtil.setSnpmStatics("1lh0yz8","1",true);
        } else {
            // A null or empty result hides the list and its add-address row, and shows the
            // standalone add-address button instead.
            mLayoutAddressList.setVisibility(View.GONE);
            mLayoutNewlyAddress.setVisibility(View.GONE);
            mBtnAddNewAddress.setVisibility(View.VISIBLE);
            SNAddressNpmUtil.setSnpmStatics("1lh0yz8","1",true);
        }


    }

    /**
     * 展示poi
     */
    private void showPoiNearBy() {
        // Called from initData and again after each successful locate. Each non-empty result
        // replaces mNearByAdapter, so item clicks always resolve against the latest list.
        QueryPoiNearByHelper.newInstance().queryNearByPoiList(new QueryPoiNearByHelper.OnQueryNearByPoiCallBack() {
            @Override
            public void onQueryPoiResult(List<SnPoi> list) {
                if (hasDetached()) {
                    return;
                }
                if (list != null && !list.isEmpty()) {
                    mLayoutNearBy.setVisibility(View.VISIBLE);
                    // mActivity is non-null here because hasDetached just returned false.
                    mNearByAdapter = new SNPoiNearByAdapter(mActivity, list);
                    if(mShowStyle == 1){
                        mBlockView.setAdapterAndWidth(mNearByAdapter, getBlockWidthRight());
                    }else {
                        mBlockView.setAdapterAndWidth(mNearByAdapter, getBlockWidthBottom());
                    }
                    // Whether the more-POI link appears depends on SNAddressUtil.isShowMorePoi(),
                    // not on how many POIs came back.
                    if (SNAddressUtil.isShowMorePoi()) {
                        mTvMorePoi.setVisibility(View.VISIBLE);
                        SNAddressNpmUtil.setSnpmStatics("3l0tyq4","1",true);
                    } else {
                        mTvMorePoi.setVisibility(View.GONE);
                    }
                } else {
                    // An empty or null result hides the whole nearby section. The previous
                    // mNearByAdapter stays assigned.
                    mLayoutNearBy.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Grid width for style 1 is the screen width minus 72dp. For example, if dip2px returns 216
     * for 72dp on a 1080px screen, the width is 864px.
     */
    private int getBlockWidthRight() {
        int screenWidth = Module.getDeviceInfoService().getScreenWidth(Module.getApplication());
        int dip2px = DimenUtils.dip2px(Module.getApplication(), 72);
        return screenWidth - dip2px;
    }

    /**
     * Default grid width is the screen width minus 24dp. With dip2px returning 72 for 24dp on a
     * 1080px screen, that gives 1008px.
     */
    private int getBlockWidthBottom() {
        int screenWidth = Module.getDeviceInfoService().getScreenWidth(Module.getApplication());
        int dip2px = DimenUtils.dip2px(Module.getApplication(), 24);
        return screenWidth - dip2px;
    }

    /**
     * 展示标题
     */
    private void displayTitle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of "" combined with the emptiness check keeps the layout's title when no
            // title argument is given.
            String title = bundle.getString(KEY_DISPLAY_TITLE, "");
            if (!TextUtils.isEmpty(title)) {
                mTvDisplayTitle.setText(title);
            }
        }
    }

    /**
     * 展示配送地址
     */
    private void showDeliveryAddress() {
        // Uses mSelectReceiver, so it must run after initArguments, which may have replaced it
        // with the user service's selection.
        mLayoutDeliveryAddress.showDeliveryAddress(mSelectReceiver);
    }

    /**
     * 展示定位地址
     */
    private void showLocationAddress() {
        mLayoutLocationAddress.showLocationAddress();
        // Choosing the located address goes to the same area listener as a nearby POI click.
        mLayoutLocationAddress.setOnLocationSelectedListener(new LayoutLocationAddress.OnLocationSelectedListener() {
            @Override
            public void onLocationSelected(SNAddress address) {
                SNAddressNpmUtil.setSnpmStatics("4bue3uy", "1", false);
                if ( mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(address);
                }
            }
        });
        mLayoutLocationAddress.setOnLocateListener(new LayoutLocationAddress.OnLocateListener() {
            @Override
            public void onLocateResult(EBuyLocation location) {
                // A zero longitude or latitude counts as no fix. For example, (0, 31.2) is skipped
                // and the POI list is not refreshed.
                if (location != null && location.longitude != 0 && location.latitude != 0) {
                    showPoiNearBy();
                }
            }
        });
    }

    /**
     * 展示搜索框旁的城市
     */
    private void showSearchBarCity() {
        SNAddressLocationHelper.getAddressLocation(new SNAddressLocationHelper.OnQueryLocationCallBack() {
            @Override
            public void onQueryLocationResult(EBuyLocation location) {
                // Prefers the freshly located city name. Otherwise it falls back to the location
                // service's cached address. If both are missing, the layout's text stays.
                if (location != null && !TextUtils.isEmpty(location.cityName)) {
                    mTvDisplayCity.setText(location.cityName);
                } else {
                    SNAddress cacheAddress = Module.getLocationService().getAddress();
                    if (cacheAddress != null) {
                        mTvDisplayCity.setText(cacheAddress.getCityName());
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            final SNReceiver item = mAdapter.getItem(position);
            // An item qualifies for the perfect-address flow when ifShowPerfectAddres accepts
            // mBizType and the item's fusion flags. Such a click completes the address instead of
            // selecting it.
            if(item != null && SNAddressUtil.ifShowPerfectAddres(mBizType,item.getAddressFusionFlag(),item.getFusionFlagIsValid())){
                if(mPerfectAddressListener != null){
                    mPerfectAddressListener.onPerfectAddressListener(item);
                }
                SNAddressNpmUtil.setSnpmStatics("1lh0yz8","3",false);
            }else {
                // A null item also lands in this branch and is passed to the selection listener
                // unchanged.
                SNAddressNpmUtil.setSnpmStatics("1lh0yz8","5",false);
                if(mAddressSelectedListener != null){
                    mAddressSelectedListener.onAddressSelected(item);
                }
            }
        }
    }

    /**
     * 设置关闭监听
     * @param closeListener
     */
    public void setOnCloseListener(final View.OnClickListener closeListener) {
        // Like the other setters, this only stores the listener. The click wrappers read it at
        // click time, so it may be set before or after the view exists.
        this.mCloseListener = closeListener;
    }

    /**
     * 设置搜索监听
     * @param searchListener
     */
    public void setOnSearchListener(final View.OnClickListener searchListener) {
        this.mSearchListener = searchListener;
    }

    /**
     * 设置更多附近地址监听
     * @param listener
     */
    public void setOnMorePoiListener(final View.OnClickListener listener) {
        this.mMorePoiListener = listener;
    }

    /**
     * 设置添加新地址监听
     * @param listener
     */
    public void setOnAddNewAddressListener(final View.OnClickListener listener) {
        this.mAddNewAddressListener = listener;
    }

    /**
     * 设置收货地址选择监听
     * @param listener
     */
    public void setOnAddressSelectedListener(final SNSelectAddressHelper.OnAddressSelectedListener listener) {
        this.mAddressSelectedListener = listener;
    }

    /**
     * 设置地址选择监听
     * @param listener
     */
    public void setOnAreaSelectedListener(final SNSelectAddressHelper.OnAreaSelectedListener listener) {
        this.mAreaSelectedListener = listener;
    }

    /**
     * 设置完善地址监听
     * @param listener
     */
    public void setOnPerfectAddressListener(final SNSelectAddressAdapter.OnPerfectAddressListener listener){
        this.mPerfectAddressListener = listener;
    }

    /**
     * 是否已经被销毁
     *
     * @return true 已经被销毁
     */
    private boolean hasDetached() {
        // mActivity is assigned only in init, so the check also fails safe when init was never
        // called.
        return isDetached() || mActivity == null;
    }
}
