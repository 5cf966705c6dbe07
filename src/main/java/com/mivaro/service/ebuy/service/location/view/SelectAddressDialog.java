/*
 * Bottom-anchored dialog that holds two pages in a ViewSwitcher. Child 0 lists the user's saved
 * receivers and child 1 picks an area. An optional current-location row sits above them and a
 * deliver-to row below. Both page fragments are created with new and driven by hand: this dialog
 * calls their init and onCreateView, adds their views and registers itself as their listener.
 * Choices arrive through onAddressSelected, onAreaSelected or the map-picker result, are passed to
 * the caller's listeners, and then the dialog dismisses itself. The nested Builder packs options
 * into an arguments Bundle and either creates this dialog (showOld) or passes the same Bundle and
 * listeners to a separate helper dialog (show).
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.ui.AddrMapPoiActivity;
import com.mivaro.mobile.ebuy.snaddress.helper.SNSelectAddressHelper;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressPageUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

/**
 * Implements the callback interfaces of both page fragments so one object can receive every
 * choice; callers only see the nested listener interfaces declared below.
 */
public class SelectAddressDialog extends AreaDialogFragment
        implements SelectAreaFragment.OnAreaSelectedListener, SelectAddressFragment.SelectOtherAddressListener,
        SelectAddressFragment.OnAddressSelectedListener {

    // 地区类型
    public static final String KEY_AREA_TYPE = "area_type";
    // 类型: 城市
    public static final int TYPE_CITY = 1;
    // 类型: 区县
    public static final int TYPE_DISTRICT = 2;
    // 类型：街道
    public static final int TYPE_TOWN = 3;
    // 当前选定地址
    public static final String KEY_SNADDRESS = "sn_address";
    // 当前选中收货人
    public static final String KEY_SNRECEIVER = "sn_receiver";
    // 从头开始选择
    public static final String KEY_SELECT_FROM_START = "select_from_start";
    // 标题内容
    public static final String KEY_DISPLAY_TITLE = "display_title";
    // 支持到店/自提
    public static final String KEY_SUPPORT_CSHOP = "support_cshop";
    // 显示当前定位的地市区
    public static final String KEY_SHOW_LOCATION = "show_location";
    // 用来判断筛选哪种收货人
    public static final String KEY_RECEIVER_LABEL = "receiver_label";
    // 弹框样式
    public static final String KEY_DIALOG_SHOW_STYLE = "dialog_show_style";
    // 原业务方标识
    public static final String KEY_BIZ_TYPE = "biz_type";

    /**
     * Log tag for every log call in this class, including those inside Builder.
     */
    private static final String TAG = "SelectAddressDialog";
    /**
     * Returned by getName, which showOld uses as the fragment tag.
     */
    private static final String NAME = "SelectAddressDialog";

    private TextView tvTitle;
    /**
     * Child order follows the addView order in onCreateView: 0 is the receiver page and 1 the area
     * page. The back button and selectOtherAddress both rely on these indexes.
     */
    private ViewSwitcher mViewSwitcher;
    private SelectAddressFragment mSelectAddressFragment;
    private SelectAreaFragment mSelectAreaFragment;
    /**
     * Set by the caller, usually through Builder.create, and may be null; each use is null-checked
     * and the dialog closes either way.
     */
    private OnAreaSelectedListener mAreaSelectedListener;
    /**
     * Only notified in map-selection mode, just before the map picker is launched.
     */
    private OnSelectOtherAddressListener mOnSelectOtherAddressListener;
    /**
     * Whether this is null decides how onAddressSelected routes a tapped receiver.
     */
    private OnAddressSelectedListener mAddressSelectedListener;
    /**
     * Hidden while the receiver page is shown; made visible only after moving to the area page
     * from a non-empty receiver list.
     */
    private View mBackButton;

    private LocationAddressLayout mLayoutLocation; // 定位地址

    private LayoutReceiverItem mLayoutReceiverItem; // 送货至地址

    /**
     * 请求码：地图选点
     */
    private static final int REQUEST_CODE_MAP = 0x3E9;

    @Override
    public void onResume() {
        SNAddressPageUtil.pageOldOnResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        SNAddressPageUtil.pageOldOnPause(this);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cpt_dialog_select_address, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_dsa_title);
        //上部分定位信息
        mLayoutLocation = (LocationAddressLayout) view.findViewById(R.id.layout_location_address);
        //下分送至收货地址
        mLayoutReceiverItem = (LayoutReceiverItem) view.findViewById(R.id.layout_show_receiver_address);

        mBackButton = view.findViewById(R.id.iv_dsa_back);
        // Starts hidden because child 0, the receiver page, is displayed first.
        mBackButton.setVisibility(View.INVISIBLE);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only on the area page. It slides back to the receiver list with the
                // left-in/right-out pair, the reverse of the pair set in selectOtherAddress.
                if (mViewSwitcher.getDisplayedChild() == 1) {
                    mBackButton.setVisibility(View.INVISIBLE);
                    mViewSwitcher.setInAnimation(getActivity(), R.anim.cpt_slide_left_in);
                    mViewSwitcher.setOutAnimation(getActivity(), R.anim.cpt_slide_right_out);
                    mViewSwitcher.showPrevious();
                }
            }
        });

        View closeButton = view.findViewById(R.id.iv_dsa_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant lets the close button work even after the host has saved
                // its state.
                dismissAllowingStateLoss();
            }
        });

        mViewSwitcher = (ViewSwitcher) view.findViewById(R.id.vs_dsa);

        //选择收货人地址Fragment
        mSelectAddressFragment = new SelectAddressFragment();
        // init has to run before onCreateView: it stores the activity, fetches the user service
        // and sets the arguments Bundle that the page reads while building its list.
        mSelectAddressFragment.init(getActivity(), getArguments());
        mSelectAddressFragment.setSeletOtherAddressListener(this);
        mSelectAddressFragment.setOnAddressSelectedListener(this);
        // The fragment's onCreateView is called directly, so its view lives inside this dialog's
        // layout; being added first makes it child 0.
        View selectAddressView = mSelectAddressFragment.onCreateView(inflater, container, savedInstanceState);
        mViewSwitcher.addView(selectAddressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //选择省市区地址Fragment
        mSelectAreaFragment = new SelectAreaFragment();
        mSelectAreaFragment.init(getActivity(), getArguments());
        mSelectAreaFragment.setOnAreaSelectedListener(this);
        View selectAreaView = mSelectAreaFragment.onCreateView(inflater, container, savedInstanceState);
        // Added second, so the area page is child 1.
        mViewSwitcher.addView(selectAreaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The layout's own title stays in place unless a non-empty title was passed under
        // KEY_DISPLAY_TITLE.
        initTitle();

        //显示定位信息
        showLocationAddress();

        //显示送至的收货地址
        showSendToAddress();

        return view;
    }

    /**
     * 显示送至的收货地址
     */
    private void showSendToAddress() {
        // With no arguments or no stored receiver, null is handed to the row, which decides how to
        // show that.
        SNReceiver snReceiver = null;
        if (getArguments() != null) {
            snReceiver = (SNReceiver) getArguments().getParcelable(KEY_SNRECEIVER);
        }

        mLayoutReceiverItem.showReceiverAddress(snReceiver);
    }

    /**
     * 显示定位地址
     */
    private void showLocationAddress() {
        if (mLayoutLocation == null) {
            return;
        }

        // These defaults apply only when there are no arguments at all. If arguments exist but
        // lack KEY_SHOW_LOCATION, the flag reads false instead.
        int type = TYPE_CITY;
        boolean isSupportLocation = true;
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_AREA_TYPE, TYPE_CITY);
            isSupportLocation = getArguments().getBoolean(KEY_SHOW_LOCATION, false);
        }
        // The global switch in AreaUtil overrides the type and the flag.
        if (!AreaUtil.isShowLocation(getActivity())) {
            mLayoutLocation.setVisibility(View.GONE);
            return;
        }

        // In map-selection mode the location row is always shown. Otherwise only TYPE_TOWN depends
        // on the flag. For example, type 3 with the flag false hides the row, while type 1 or 2
        // shows it whatever the flag is.
        if (AreaUtil.isSelectPoiAddress()) {
            //地址定位
            displayLocatonAddress();
        } else {
            if (type == TYPE_TOWN) {
                if (isSupportLocation) {
                    displayLocatonAddress();
                } else {
                    mLayoutLocation.setVisibility(View.GONE);
                }
            } else {
                //城市定位
                displayLocatonAddress();
            }
        }
    }

    /**
     * 显示定位地址
     */
    private void displayLocatonAddress() {
        // Tapping the location row reports it as an area choice and closes the dialog. The result
        // is the same as onAreaSelected, without the logging.
        mLayoutLocation.setVisibility(View.VISIBLE);
        mLayoutLocation.showLocationAddress(new LocationAddressLayout.OnLocationSelectedListener() {
            @Override
            public void onLocationSelected(SNAddress address) {
                if (mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(address);
                }
                dismissAllowingStateLoss();
            }
        });
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        String title = getArguments().getString(KEY_DISPLAY_TITLE, "");

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style has to be set before super builds the Dialog, because the frame and theme are
        // read at that point.
        setStyle(STYLE_NO_FRAME, R.style.poiaddress_dialog_float_up);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because getDialog and its window exist only after onCreateDialog.
        setBgTranslucent();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The window takes the full screen width and three quarters of the height, anchored to the
        // bottom. For example, 1080x1920 gives 1080x1440; the multiply happens before the integer
        // divide, so 1921 rows give 5763/4 = 1440.
        window.getAttributes().width = dm.widthPixels;
        window.getAttributes().height = dm.heightPixels * 3 / 4;
        window.setGravity(Gravity.BOTTOM);
        // The area fragment has no FragmentManager lifecycle here, so its onStart is forwarded by
        // hand.
        mSelectAreaFragment.onStart();
    }

    private void setBgTranslucent() {
        // Guards against the case where no dialog or window exists yet.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // 使对话框的背景是全透明的
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onAreaSelected(SNAddress snAddress) {
        // The JSON is built only when logging is enabled.
        if (SuningLog.logEnabled) {
            if (snAddress == null) {
                SuningLog.e(TAG, "onAreaSelected SNAddress null ");
            } else {
                SuningLog.e(TAG, "onAreaSelected SNAddress >>" + snAddress.toJSONString());
            }
        }
        // The listener is optional, but the dialog dismisses in every case, so even a null address
        // closes it.
        if (mAreaSelectedListener != null) {
            mAreaSelectedListener.onAreaSelected(snAddress);
        }
        dismissAllowingStateLoss();
    }


    // 选择收货人监听接口回调
    @Override
    public void onAddressSelected(SNReceiver snReceiver) {
        if (SuningLog.logEnabled) {
            if (snReceiver != null && snReceiver.getAddress() != null) {
                SuningLog.e(TAG, "onAddressSelected --> " + snReceiver.toJSONString());
                SuningLog.e(TAG, "onAddressSelected SNAddress >>" + snReceiver.getAddress().toJSONString());
            }
        }
        // With an address listener, the whole receiver is forwarded and the dialog closes. Without
        // one, only the receiver's address goes through onAreaSelected, which also closes the
        // dialog.
        if (mAddressSelectedListener != null) {
            mAddressSelectedListener.onAddressSelected(snReceiver);
            dismissAllowingStateLoss();
        } else {
            //没有添加收货人监听接口的话，就走定位地址的逻辑
            onAreaSelected(snReceiver.getAddress());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the map request with returned data is handled, whatever the result code. The
        // address under "snaddres_poi" goes through onAreaSelected even when it is null, which
        // dismisses the dialog.
        if (requestCode == REQUEST_CODE_MAP && data != null) {
            SNAddress poiAddress = data.getParcelableExtra("snaddres_poi");
            if (SuningLog.logEnabled) {
                if (poiAddress == null) {
                    SuningLog.e(TAG, " poiAddress is null ");
                } else {
                    SuningLog.e(TAG, " poiAddress = " + poiAddress.toJSONString());
                }
            }
            onAreaSelected(poiAddress);
        }
        // The superclass is called for every request, including the handled map request.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void selectOtherAddress(boolean isReceiverEmpty) {
        // There are two modes. Map-selection mode notifies the caller and opens the map picker,
        // whose result returns through onActivityResult under REQUEST_CODE_MAP. Otherwise the
        // switcher moves to the area page.
        if (AreaUtil.isSelectPoiAddress()) {
            // 地址定位
            if (null != mOnSelectOtherAddressListener) {
                mOnSelectOtherAddressListener.onSelectOtherAddress();
            }

            Intent mapIntent = new Intent(getActivity(), AddrMapPoiActivity.class);
            mapIntent.putExtra("poi_to_address", true);//poi轉收貨地址
            startActivityForResult(mapIntent, REQUEST_CODE_MAP);

        } else {
            // 省市区街道定位
            if (mViewSwitcher.getDisplayedChild() == 0) {
                // isReceiverEmpty is true when the page found no usable receivers. With nothing to
                // return to, the back button stays hidden and no new slide animations are set for
                // this switch.
                if (isReceiverEmpty) {
                    mBackButton.setVisibility(View.INVISIBLE);
                } else {
                    mBackButton.setVisibility(View.VISIBLE);
                    mViewSwitcher.setInAnimation(getActivity(), R.anim.anim_poiaddress_slide_right_in);
                    mViewSwitcher.setOutAnimation(getActivity(), R.anim.anim_poiaddress_slide_left_out);
                }
                // Called before showNext so the area page is adjusted before it becomes visible.
                mSelectAreaFragment.correctSelectLine();
                mViewSwitcher.showNext();
            }
        }
    }

    /**
     * Setters must be called before a selection happens; Builder.create calls all three.
     */
    public void setOnAddressSelectedListener(OnAddressSelectedListener addressSelectedListener) {
        mAddressSelectedListener = addressSelectedListener;
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener areaSelectedListener) {
        mAreaSelectedListener = areaSelectedListener;
    }

    public void setOnSelectOtherAddressListener(OnSelectOtherAddressListener otherAddressListener) {
        this.mOnSelectOtherAddressListener = otherAddressListener;
    }

    /**
     * Receives the full receiver when a saved address is tapped.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(SNReceiver snReceiver);
    }

    /**
     * 选择地址监听接口，包括收货人地址和定位地址
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(SNAddress snAddress);
    }

    /**
     * 选择其他地址监听接口
     */
    public interface OnSelectOtherAddressListener {
        void onSelectOtherAddress();
    }

    /**
     * Collects options into one Bundle plus three listeners. Each setter returns the builder so
     * calls can be chained.
     */
    public static class Builder {

        private Bundle mmBundle = new Bundle();
        private OnAreaSelectedListener mmOnAreaSelectedListener;
        private OnSelectOtherAddressListener mmOnSelectOtherAddressListener;
        private OnAddressSelectedListener mmOnAddressSelectedListener;

        /**
         * Expected values are TYPE_CITY, TYPE_DISTRICT or TYPE_TOWN. The dialog treats a missing
         * value as TYPE_CITY.
         */
        public Builder setAreaType(int type) {
            mmBundle.putInt(KEY_AREA_TYPE, type);
            return this;
        }

        public Builder setSelectFromStart(boolean startFromBegin) {
            mmBundle.putBoolean(KEY_SELECT_FROM_START, startFromBegin);
            return this;
        }

        public Builder setAddress(SNAddress snAddress) {
            mmBundle.putParcelable(KEY_SNADDRESS, snAddress);
            return this;
        }

        /**
         * Shown in the deliver-to row, and used by the receiver page as the current selection when
         * it is present and legal.
         */
        public Builder setReceiver(SNReceiver snReceiver) {
            mmBundle.putParcelable(KEY_SNRECEIVER, snReceiver);
            return this;
        }

        public Builder setStoreSupportCShop(boolean isSupportCShop) {
            mmBundle.putBoolean(KEY_SUPPORT_CSHOP, isSupportCShop);
            return this;
        }

        public Builder setDisplayTitle(String title) {
            mmBundle.putString(KEY_DISPLAY_TITLE, title);
            return this;
        }

        public Builder setOnAddressSelectedListener(OnAddressSelectedListener listener) {
            this.mmOnAddressSelectedListener = listener;
            return this;
        }

        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            mmOnAreaSelectedListener = listener;
            return this;
        }

        public Builder setOnSelectedOtherAddressListener(OnSelectOtherAddressListener listener) {
            mmOnSelectOtherAddressListener = listener;
            return this;
        }

        /**
         * Read by showLocationAddress, where it matters only for TYPE_TOWN outside map-selection
         * mode.
         */
        public Builder setShowLocationAddress(boolean showLocationAddress) {
            mmBundle.putBoolean(KEY_SHOW_LOCATION, showLocationAddress);
            return this;
        }

        //用来筛选哪种收货人地址
        public Builder setReceiverLable(String receiverLable) {
            mmBundle.putString(KEY_RECEIVER_LABEL, receiverLable);
            return this;
        }

        //弹框样式
        public Builder setShowStyle(int dialogShowStyle) {
            mmBundle.putInt(KEY_DIALOG_SHOW_STYLE, dialogShowStyle);
            return this;
        }

        //原业务方标识
        public Builder setBizType(int bizType) {
            mmBundle.putInt(KEY_BIZ_TYPE, bizType);
            return this;
        }

        /**
         * Each created dialog gets the builder's Bundle and its current listeners. Listeners set
         * on the builder afterwards don't reach an already created dialog.
         */
        public SelectAddressDialog create() {
            SelectAddressDialog dialog = new SelectAddressDialog();
            dialog.setArguments(mmBundle);
            dialog.setOnAddressSelectedListener(mmOnAddressSelectedListener);
            dialog.setOnSelectOtherAddressListener(mmOnSelectOtherAddressListener);
            dialog.setOnAreaSelectedListener(mmOnAreaSelectedListener);
            return dialog;
        }

        /**
         * Shows this class's own dialog, tagged with NAME. A null manager is logged and nothing is
         * shown.
         */
        public void showOld(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                SuningLog.e(TAG, "showOld error : fragment manager is null.");
                return;
            }

            AreaUtil.exposeAddress();
            SelectAddressDialog mDialog = create();
            SuningLog.d(TAG, "show.");
            mDialog.showAllowingStateLoss(fragmentManager, mDialog.getName());
        }

        /**
         * Shows the helper dialog instead of this class, using the same Bundle. The anonymous
         * adapters read the builder's listener fields when a callback fires, so a listener set on
         * this builder after show still receives the result.
         */
        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                SuningLog.e(TAG, "show error : fragment manager is null.");
                return;
            }

            SNSelectAddressHelper mDialog = SNSelectAddressHelper.newInstance();
            mDialog.setArguments(mmBundle);
            mDialog.setOnAddressSelectedListener(new SNSelectAddressHelper.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(SNReceiver distributionResult) {
                    if (mmOnAddressSelectedListener != null) {
                        mmOnAddressSelectedListener.onAddressSelected(distributionResult);
                    }
                }
            });
            mDialog.setOnAreaSelectedListener(new SNSelectAddressHelper.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(SNAddress address) {
                    if (mmOnAreaSelectedListener != null) {
                        mmOnAreaSelectedListener.onAreaSelected(address);
                    }
                }
            });
            mDialog.setOnSelectOtherAddressListener(new SNSelectAddressHelper.OnSelectOtherAddressListener() {
                @Override
                public void onSelectOtherAddress() {
                    if (mmOnSelectOtherAddressListener != null) {
                        mmOnSelectOtherAddressListener.onSelectOtherAddress();
                    }
                }
            });
            mDialog.show(fragmentManager);
        }
    }
}
