/*
 * Lets the user search points of interest by keyword within a city, showing saved history chips, a
 * result list, or, when nothing matches, a manual-entry form built from an area picked in a dialog
 * plus a typed detail address. Each edit of the search box goes through mTWSearchPoi, which clears
 * any chosen address, stores the trimmed text in mKey and either shows history or starts a
 * PoiSearchTask. onResult drops replies whose key no longer equals mKey and hands the rest to
 * setSearchAdapterData. An empty result switches to the no-data panel and, if the SearchNoResult
 * switch allows it, to the add-address prompt. The form's confirm button returns a result only
 * when area text, detail text and a town code on mLastSelectAddress are all present. onCreate's
 * order matters: history chips must exist before showHistory counts them, and exposeSnpm reads the
 * visibility showHistory sets.
 */
package com.mivaro.mobile.ebuy.poiaddress.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.adapter.SearchPoiAdapter;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.poiaddress.task.PoiSearchTask;
import com.mivaro.mobile.ebuy.poiaddress.util.GDMapUtils;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressStatisticsUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiSearchUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.poiaddress.util.SysUtil;
import com.mivaro.mobile.ebuy.poiaddress.custom.ClearEditText;
import com.mivaro.mobile.ebuy.poiaddress.widget.ReactAttrFlowView;
import com.mivaro.mobile.ebuy.snaddress.helper.SNAddressLocationHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

/**
 * 搜索界面
 */
public class PoiSearchActivity extends SuningBaseActivity implements View.OnClickListener, SuningNetTask.OnResultListener {
    private TextView mTVCancel; // 取消
    private ClearEditText mETSearch; // 输入框
    /**
     * City used to scope every PoiSearchTask. It is filled from the intent, location services, a
     * history chip, the city picker or the manual area, and is shown truncated through
     * setTextCity.
     */
    private String mCityName = ""; //当前城市名称
    private String mCityCode = ""; //当前城市CODE
    private ReactAttrFlowView mReactAttrFlowView; //历史记录布局
    private View mHistoryView;
    private View delete;
    /**
     * Latest trimmed search text. onResult compares each reply's searchKey against it, and
     * setSearchAdapterData treats an empty value as "no data".
     */
    private String mKey = ""; //输入的key
    /**
     * Makes the history-delete exposure event fire at most once per activity instance, even if
     * exposeSnpm runs again.
     */
    private boolean isHistoryDelSnpmExposed = false;//历史删除按钮控件是否曝光过
    //搜索结果RecyclerView
    private RecyclerView rvSearchList;
    private SearchPoiAdapter searchPoiAdapter;

    private boolean mIsFromMember = false;
    private boolean isNeedPoiToSNAddress = false;
    private View searchBar;
    private TextView tvCityName;
    private View mRlNoSearchData;//搜索无结果控件
    private List<OutPoiBean> searchList;
    private boolean isClearEditTextFocuse = false; // 当前输入框是否获取到焦点
    /**
     * Address handed in through the intent. When present at startup, the manual form is prefilled
     * instead of raising the keyboard. Any edit of the search box resets it to null.
     */
    private OutPoiBean mIntentOutPoiBean;//指定地址
    private TextView mSearchPoiHint;//提示搜索文字
    private View mStatusBarSpace;//状态栏高度占位
    //新增地址相关控件/////////////////////////////////////////////////////////////////////////////
    private View ll_search_add_list_btn;// 新增地址提示按钮
    private View rl_search_add_list; //新增地址按钮
    private TextView tv_search_error_add_title;//新增地址标题
    private View tv_search_error_add_tip;//新增地址提示
    private TextView tv_search_error_add_address;//新增地址
    private View rl_search_error_add_area;//新增地址，所选地址
    private TextView tv_search_error_add_area;//新增地址，所选地址
    private EditText et_search_input_detail;//新增地址输入框
    /**
     * Area chosen in the dialog or matched from mIntentOutPoiBean. Submission requires it to be
     * non-null with a non-empty town code. Every search-box edit clears it.
     */
    private SNAddress mLastSelectAddress;//最后一次选择的地址
    private View rl_search_nodata_top;//新增地址找不到位置顶部布局
    private TextView tv_search_error_content;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.setTranslucentBar(this, true);
        setContentView(R.layout.activity_o2o_search);
        initView();   // 初始化控件

        initIntentPara();//解析Intent
        // Chips are added to mReactAttrFlowView here, so this must precede showHistory, which
        // decides visibility from the chip count.
        initHistoryData();
        showHistory();
        initData();
        // Runs after showHistory because it only reports when the history panel ended up VISIBLE.
        exposeSnpm();
        //展示指定的地址
        if (mIntentOutPoiBean != null) {
            initOutPoiData(mIntentOutPoiBean);
        } else {
            showKeyBoard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The translucent status bar colour is switched on while this screen is in the foreground
        // and switched off again in onPause.
        SysUtil.setTranslucentBarColor(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        SysUtil.setTranslucentBarColor(this, false);
    }

    private void exposeSnpm() {

        // The flag is set before reporting, so later calls skip the event even while history stays
        // visible.
        if (mHistoryView.getVisibility() == View.VISIBLE && !isHistoryDelSnpmExposed) {
            isHistoryDelSnpmExposed = true;
            PoiAddressStatisticsUtil.setSNPMNormal("aNlS4aAaAA", "1kqa5du", "1", true);
        }
    }


    private void initView() {
        searchBar = findViewById(R.id.search_bar);
        tvCityName = findViewById(R.id.tv_city_name);
        tvCityName.setOnClickListener(this);
        mETSearch = findViewById(R.id.et_search_poi);
        mSearchPoiHint = findViewById(R.id.et_search_poi_hint);
        mTVCancel = findViewById(R.id.tv_cancel);
        mStatusBarSpace = findViewById(R.id.status_bar_space);

        // The spacer takes the status bar height so content sits below the translucent bar. An
        // offset of 0 removes the spacer entirely.
        int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        if (statusBarHeight == 0) {
            //状态栏高度为0时隐藏占位
            mStatusBarSpace.setVisibility(View.GONE);
        } else {
            mStatusBarSpace.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mStatusBarSpace.getLayoutParams();
            layoutParams.height = statusBarHeight;
            mStatusBarSpace.setLayoutParams(layoutParams);
        }
        // The layout's default hint stays unless GDMapUtils supplies non-empty text.
        String poiSearchWords = GDMapUtils.getPoiSearchWords();
        if (!TextUtils.isEmpty(poiSearchWords)) {
            mSearchPoiHint.setText(poiSearchWords);
        }
        mTVCancel.setOnClickListener(this);
        mRlNoSearchData = findViewById(R.id.rl_no_search_data);

        rvSearchList = findViewById(R.id.rv_search_list);
        mHistoryView = findViewById(R.id.history_list);
        delete = findViewById(R.id.delete);
        delete.setOnClickListener(this);
        mReactAttrFlowView = findViewById(R.id.flow_view);

        //新增地址相关方法
        ll_search_add_list_btn = findViewById(R.id.ll_search_add_list_btn);//新增地址提示按钮
        ll_search_add_list_btn.setOnClickListener(this);
        rl_search_add_list = findViewById(R.id.rl_search_add_list);//新增地址按钮
        rl_search_error_add_area = findViewById(R.id.rl_search_error_add_area);//所在区域
        rl_search_error_add_area.setOnClickListener(this);
        tv_search_error_add_area = findViewById(R.id.tv_search_error_add_area);//所在区域
        et_search_input_detail = findViewById(R.id.et_search_input_detail);//详细地址
        et_search_input_detail.setOnClickListener(this);
        // The detail field has its own watcher and focus listener, separate from the main search
        // box. They drive the confirm button state and hide the no-data header.
        et_search_input_detail.addTextChangedListener(mAddAddressTW);
        et_search_input_detail.setOnFocusChangeListener(mAddAddressFCL);
        tv_search_error_add_title = findViewById(R.id.tv_search_error_add_title);//确定
        tv_search_error_add_tip = findViewById(R.id.tv_search_error_add_tip);//输入地址点击完成
        tv_search_error_add_address = findViewById(R.id.tv_search_error_add_address);//完成
        tv_search_error_add_address.setOnClickListener(this);
        tv_search_error_add_title.setText(R.string.poiaddress_search_wanshan);
        rl_search_nodata_top = findViewById(R.id.rl_search_nodata_top);//搜索无结果
        tv_search_error_content = (TextView) findViewById(R.id.tv_search_error_content);

        //用于对输入框进行逻辑监听并给出相应改变
        mETSearch.addTextChangedListener(mTWSearchPoi);
        mETSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isClearEditTextFocuse = hasFocus;
            }
        });
        //初始化结果列表
        if (searchPoiAdapter == null) {
            rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
            searchPoiAdapter = new SearchPoiAdapter(this, rvSearchList);
            rvSearchList.setAdapter(searchPoiAdapter);
        }
    }

    private void showKeyBoard() {
        // A runnable delayed by 500 ms focuses the search box and asks the input method to show
        // the soft keyboard. It does nothing if no InputMethodManager is returned.
        mETSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                mETSearch.requestFocus();
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (input != null) {
                    input.showSoftInput(mETSearch, 0);
                }
            }
        }, 500);
    }

    private void initData() {
        // Resolves and displays the city before any search can run, because sendSearchTask reads
        // mCityName.
        setCityName();
        // 根据开关设置无结果提示文案
        if (isCanToEditAddAddress()) {
            tv_search_error_content.setText(R.string.interest_point_no_search_poi_hint3);
        } else {
            tv_search_error_content.setText(R.string.interest_point_no_search_poi_hint_notadd);
        }
        // 默认获取焦点
        mETSearch.requestFocus();
        isClearEditTextFocuse = true;
        Intent intent = getIntent();
        if (null != intent) {
            // These flags decide the result format in manualAddPoiSetResult. Both default to false
            // when the extras are absent.
            mIsFromMember = intent.getBooleanExtra("key_map_source_from_member", false);
            isNeedPoiToSNAddress = getIntent().getBooleanExtra("poi_to_address", false);
        }
    }

    /**
     * 是否要将地点转换为苏宁标准地址
     *
     * @return
     */
    public boolean isNeedCoverToSnAddress() {
        return isNeedPoiToSNAddress;
    }

    public boolean isFromMember() {
        return mIsFromMember;
    }

    private void setSearchHint(String keyWord) {
        // mSearchPoiHint is a separate view laid over the box as a placeholder. It is visible only
        // while the key is empty.
        if (!TextUtils.isEmpty(keyWord)) {
            mSearchPoiHint.setVisibility(View.GONE);
        } else {
            mSearchPoiHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取历史数据并展示
     */
    private void initHistoryData() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("sp_poi_search_history", MODE_PRIVATE);
        String historyData = sharedPreferences.getString("historyDataJson", "");
        if (!TextUtils.isEmpty(historyData)) {
            String[] result = historyData.split(",");
            if (result != null && result.length > 0) {
                for (int i = 0; i < result.length; i++) {
                    final String historyItem = result[i];
                    if (!TextUtils.isEmpty(historyItem)) {
                        final String[] historyStrs = historyItem.split(";");
                        if (historyStrs != null && historyStrs.length > 1) {
                            final TextView historyTv = new TextView(this);
                            historyTv.setText(historyStrs[0]);
                            historyTv.setTextColor(getResources().getColor(R.color.poiaddress_color_222222));
                            historyTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            historyTv.setBackgroundResource(R.drawable.shape_o2oaddress_search_history_record_item_bg);
                            mReactAttrFlowView.addView(historyTv);
                            final int finalI = i;
                            historyTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Switching city first matters because the setText below fires
                                    // mTWSearchPoi, which immediately searches with mCityName.
                                    mCityName = historyStrs[1];
                                    setTextCity(historyStrs[1]);

                                    mETSearch.setText(historyTv.getText());
                                    mETSearch.setSelection();
                                    PoiAddressStatisticsUtil.setSNPMNormal("aNlS4aAaAA", "09ok1sk", "" + (finalI + 1), false);

                                }
                            });
                            // One exposure event is reported per chip built; the click handler
                            // above reports the same id as a click.
                            PoiAddressStatisticsUtil.setSNPMNormal("aNlS4aAaAA", "09ok1sk", "" + (finalI + 1), true);

                        }
                    }

                }
            }
        }
    }

    /**
     * An empty key returns to the history view instead of querying. Any other key starts a task
     * with id 1, which is the id onResult filters on.
     */
    private void sendSearchTask(String key) {
        if (TextUtils.isEmpty(key)) {
            showHistory();
        } else {
            PoiSearchTask task = new PoiSearchTask(key, mCityName);
            task.setLoadingType(1);
            task.setId(1);
            task.setPageName(PoiSearchActivity.class.getName());
            task.setOnResultListener(this);
            task.execute();
            // 隐藏新增地址提示
            tv_search_error_add_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 解析Intent
     */
    private void initIntentPara() {
        if (this.getIntent() != null) {
            Intent intent = this.getIntent();
            String intentCityName = intent.getStringExtra("searchCityName");
            // An empty or missing extra keeps mCityName as "", so setCityName later falls back to
            // location data.
            if (!TextUtils.isEmpty(intentCityName)) {
                mCityName = intentCityName;
            }
            Parcelable parcelable = intent.getParcelableExtra("searchOutPoi");
            // The extra is kept only if it really is an OutPoiBean; anything else leaves
            // mIntentOutPoiBean null.
            if (parcelable instanceof OutPoiBean) {
                mIntentOutPoiBean = (OutPoiBean) parcelable;
            }
        }
    }

    /**
     * 展示外部传入的地址
     *
     * @param outPoiBean
     */
    public void initOutPoiData(OutPoiBean outPoiBean) {
        this.mIntentOutPoiBean = outPoiBean;

        setSearchAdapterData(null);
        //弹出新增按钮
        showAddListView();
        //显示新增地址提示
        tv_search_error_add_tip.setVisibility(View.VISIBLE);
        //隐藏结果没有UI布局
        hideNodataTopIconView();
        //隐藏软键盘
        hideKeyboard();
    }


    /**
     * 展示二级新增地址列表
     */
    public void showAddListView() {
        if (ll_search_add_list_btn.getVisibility() != View.GONE) {
            ll_search_add_list_btn.setVisibility(View.GONE);
        }

        if (rl_search_add_list.getVisibility() != View.VISIBLE) {
            rl_search_add_list.setVisibility(View.VISIBLE);
        }
        //隐藏提示
        tv_search_error_add_tip.setVisibility(View.GONE);
        //根据已选取的地址信息填充UI
        if (mIntentOutPoiBean != null) {
            //详细地址
            et_search_input_detail.setText(mIntentOutPoiBean.getOutPoiName());
            //根据县市区名称匹配苏宁地址模型
            if (!TextUtils.isEmpty(mIntentOutPoiBean.getCityName()) && !TextUtils.isEmpty(mIntentOutPoiBean.getDistrictName())) {

                // The matched address becomes mLastSelectAddress and is shown as province + city +
                // district with no town. A failure statistic is logged when no match comes back or
                // the match lacks a district code.
                Module.getLocationService().queryAddressByCityDistrictName(mIntentOutPoiBean.getCityName(), mIntentOutPoiBean.getDistrictName(), new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress snAddress) {
                        if (snAddress != null) {
                            mLastSelectAddress = snAddress;
                            String province = mLastSelectAddress.getProvinceName();
                            String city = mLastSelectAddress.getCityName();
                            String area = mLastSelectAddress.getDistrictName();
                            String areaStr = province + city + area;
                            tv_search_error_add_area.setText(areaStr);

                            if (TextUtils.isEmpty(mLastSelectAddress.getDistrictPDCode())) {
                                //默认数据
                                PoiAddressStatisticsUtil.setBusyStatisticFail(PoiSearchUtil.getString(R.string.poiaddress_uom_search_amap_1), PoiSearchActivity.class, "", PoiSearchUtil.getString(R.string.poiaddress_uom_search_amap_2), PoiSearchUtil.getString(R.string.poiaddress_uom_search_amap_3)
                                        + mIntentOutPoiBean.getCityName()
                                        + "," + mIntentOutPoiBean.getDistrictName(), null);
                            }
                        } else {
                            //默认数据
                            PoiAddressStatisticsUtil.setBusyStatisticFail(PoiSearchUtil.getString(R.string.poiaddress_uom_search_amap_1), PoiSearchActivity.class, "", PoiSearchUtil.getString(R.string.poiaddress_uom_search_amap_2), PoiSearchUtil.getString(R.string.poiaddress_uom_search_amap_3)
                                    + mIntentOutPoiBean.getCityName()
                                    + "," + mIntentOutPoiBean.getDistrictName(), null);
                        }

                    }
                });
            }
        }
        //新增地址手动输入搜索结果成功展示
        PoiAddressStatisticsUtil.setSNPMNormal("AOHfNcaAAA", "0v0y0ha", "1", true);
    }


    /**
     * 显示新增地址列表
     */
    private void showAddAddressView() {
        //清空数据
        tv_search_error_add_area.setText("");
        et_search_input_detail.setText("");
        //展示新增地址UI
        if (ll_search_add_list_btn.getVisibility() != View.VISIBLE) {
            ll_search_add_list_btn.setVisibility(View.VISIBLE);
        }

        if (rl_search_add_list.getVisibility() != View.GONE) {
            rl_search_add_list.setVisibility(View.GONE);
        }


    }

    /**
     * 隐藏新增地址列表
     */
    private void hideAddAddressView() {
        // Used when the switch forbids manual adding, so neither the prompt nor the form appears.
        if (ll_search_add_list_btn.getVisibility() != View.GONE) {
            ll_search_add_list_btn.setVisibility(View.GONE);
        }
        if (rl_search_add_list.getVisibility() != View.GONE) {
            rl_search_add_list.setVisibility(View.GONE);
        }

    }

    /**
     * 显示结果无搜索数据头部UI
     */
    private void showNodataTopIconView() {
        if (rl_search_nodata_top.getVisibility() != View.VISIBLE) {
            rl_search_nodata_top.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏结果无搜索数据头部UI
     */
    public void hideNodataTopIconView() {
        if (rl_search_nodata_top.getVisibility() != View.GONE) {
            rl_search_nodata_top.setVisibility(View.GONE);
        }

        if (mLastSelectAddress == null || TextUtils.isEmpty(mLastSelectAddress.getTownPDCode())) {
            tv_search_error_add_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 新增地址按钮默认态
     */
    private void addAddressBtnNormal() {
        // Visual state only. onClick checks the submit conditions again on its own, so the colour
        // does not gate submission.
        tv_search_error_add_address.setTextColor(this.getResources().getColor(R.color.color_cccccc));
        tv_search_error_add_address.setBackgroundResource(R.drawable.shape_o2oaddress_search_nodata_add_address_normal_bg);
        tv_search_error_add_title.setText(getText(R.string.poiaddress_search_wanshan));
    }

    /**
     * 新增地址按钮可点击态
     */
    private void addAddressBtnHight() {
        // Highlighted state, set when area and detail are both filled. The title switches to the
        // confirm wording.
        tv_search_error_add_address.setTextColor(0xFFFF5500);
        tv_search_error_add_address.setBackgroundResource(R.drawable.shape_o2oaddress_search_nodata_add_address_hight_bg);
        tv_search_error_add_title.setText(getText(R.string.poiaddress_search_queren));
    }

    /**
     * 显示新增地址相关选项
     */
    private void showAddAdress() {
        // The header always shows. The add prompt depends on the SearchNoResult switch.
        showNodataTopIconView();
        if (isCanToEditAddAddress()) {
            showAddAddressView();
        } else {
            hideAddAddressView();
        }
    }

    /**
     * 展示历史查询结果
     */
    private void showHistory() {
        // INVISIBLE rather than GONE keeps the panels' layout space. History shows only when at
        // least one chip exists, so after deletion the area stays blank.
        rvSearchList.setVisibility(View.INVISIBLE);
        mRlNoSearchData.setVisibility(View.INVISIBLE);
        if (mReactAttrFlowView.getChildCount() > 0) {
            mHistoryView.setVisibility(View.VISIBLE);
        } else {
            mHistoryView.setVisibility(View.INVISIBLE);
        }
    }

    private void setCityName() {
        // Resolves the city only if the intent gave none. The fallback chain is the helper's
        // cached location, then the location service's location, then the service's stored address
        // city. If the location service is missing, the name stays empty.
        if (TextUtils.isEmpty(mCityName)) {
            LocationService locService = (LocationService) Module.getService("location");
            if (locService != null) {
                EBuyLocation locationInfo = SNAddressLocationHelper.getLocation();
                //没有定位信息时从定位服务获取
                if (locationInfo == null) {
                    locationInfo = locService.getLocation();
                }
                if (locationInfo != null && !TextUtils.isEmpty(locationInfo.cityName)) {
                    mCityName = locationInfo.cityName;
                } else {
                    SNAddress snAddress = locService.getAddress();
                    mCityName = snAddress.getCityName();
                }
            }
        }
        setTextCity(mCityName);
    }

    /**
     * 是否可手动新增地址，开关SearchNoResult为"0"时可新增
     *
     * @return
     */
    private boolean isCanToEditAddAddress() {
        // The default "0" means a missing switch value allows manual adding; any other value hides
        // the add options.
        boolean isEditAddAddress = "0".equals(SwitchManager.getInstance(this).getSwitchValue("SearchNoResult", "0"));
        return isEditAddAddress;
    }

    private void onCityChange(PoiCityModel poiModel) {
        if (poiModel != null) {
            mCityName = poiModel.arsName;
            setTextCity(mCityName);
            // 清空原来检索框内的内容
            mETSearch.setText("");
        }
    }


    // 设置列表数据
    public void setSearchAdapterData(List<OutPoiBean> outPoiList) {

        // An empty mKey counts as no data even when a list arrives, so results never show for a
        // cleared box. The failure statistic is sent only for a non-empty key, so the null call
        // from initOutPoiData with an empty box logs nothing.
        if (outPoiList == null || outPoiList.size() == 0 || TextUtils.isEmpty(mKey)) {
            rvSearchList.setVisibility(View.INVISIBLE);
            mHistoryView.setVisibility(View.INVISIBLE);
            mRlNoSearchData.setVisibility(View.VISIBLE);
            //无数据展示添加地址
            showAddAdress();
            // 新增地址提示按钮展示埋点
            if (ll_search_add_list_btn.getVisibility() == View.VISIBLE) {
                PoiAddressStatisticsUtil.setSNPMNormal("ANraWHaaaa", "0gpcygm", "1", true);
            }
            if (!TextUtils.isEmpty(mKey)) {
                //默认数据
                PoiAddressStatisticsUtil.setBusyStatisticFail(PoiSearchUtil.getString(R.string.poiaddress_uom_search_1), PoiSearchActivity.class, "", PoiSearchUtil.getString(R.string.poiaddress_uom_search_2), PoiSearchUtil.getString(R.string.poiaddress_uom_search_3) + mKey, null);
            }

        } else {
            rvSearchList.setVisibility(View.VISIBLE);
            mHistoryView.setVisibility(View.INVISIBLE);
            mRlNoSearchData.setVisibility(View.INVISIBLE);

            if (searchPoiAdapter == null) {
                rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
                searchPoiAdapter = new SearchPoiAdapter(this, rvSearchList);
                rvSearchList.setAdapter(searchPoiAdapter);
            }

            searchPoiAdapter.setData(outPoiList);

        }


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_city_name) {
            // Request code 10086 is the one onActivityResult checks to pick up the chosen city.
            PoiSearchUtil.startCitySelectedActivityForResult(this, new Intent(), 10086, null);
        } else if (v.getId() == R.id.tv_cancel) {//点击取消按钮
            finish();
        } else if (v.getId() == R.id.delete) {
            PoiAddressStatisticsUtil.setSNPMNormal("aNlS4aAaAA", "1kqa5du", "1", false);
            deleteHistory();
        } else if (v.getId() == R.id.ll_search_add_list_btn) {//新增地址提示按钮
            // Both the prompt-click and form-exposure events are reported before the form opens.
            PoiAddressStatisticsUtil.setSNPMNormal("ANraWHaaaa", "0gpcygm", "1", false);
            PoiAddressStatisticsUtil.setSNPMNormal("AOHfNcaAAA", "0v0y0ha", "1", false);
            showAddListView();
            hideKeyboard();
        } else if (v.getId() == R.id.rl_search_error_add_area) {//区域选择框
            selectCityWithDialog();
            hideNodataTopIconView();
        } else if (v.getId() == R.id.et_search_input_detail) {//选择完区域再进行详细地址编辑

        } else if (v.getId() == R.id.tv_search_error_add_address) {//新增地址按钮点击事件
            // Submission needs non-empty area text, non-empty detail text and a town code on
            // mLastSelectAddress. Otherwise the click does nothing.
            if (!TextUtils.isEmpty(tv_search_error_add_area.getText()) && !TextUtils.isEmpty(et_search_input_detail.getText())) {
                if (mLastSelectAddress != null && !TextUtils.isEmpty(mLastSelectAddress.getTownPDCode())) {
                    //选择地址回传
                    manualAddPoiSetResult();
                }
            }


        }
    }

    /**
     * 删除所有历史数据
     */
    private void deleteHistory() {
        // Only the confirm handler acts: it writes "" to the preference, which initHistoryData
        // treats as no history, removes the chips, and lets showHistory hide the now-empty panel.
        // commit writes synchronously.
        displayDialog("", getString(R.string.interest_point_poi_search_history_delete_title), true,
                getString(R.string.interest_point_poi_search_history_delete_cannel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, getString(R.string.interest_point_poi_search_history_delete_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences sharedPreferences = getSharedPreferences("sp_poi_search_history", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("historyDataJson", "");
                        editor.commit();
                        mReactAttrFlowView.removeAllViews();
                        showHistory();
                    }
                });
    }

    /**
     * 选择完城市信息后，对其进行处理，存储相应的城市名和详细的SNAddress，同时设置去掉提示信息
     */
    private void selectCityWithDialog() {
        SelectAreaDialog.OnAreaSelectedListener selectedListener = new SelectAreaDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(final SNAddress mSNAddress) {
                if (mSNAddress != null) {
                    //保存原生数据
                    mLastSelectAddress = mSNAddress;
                    //拼接地址展示给用户
                    String province = mLastSelectAddress.getProvinceName();
                    String city = mLastSelectAddress.getCityName();
                    String area = mLastSelectAddress.getDistrictName();
                    String town = mLastSelectAddress.getTownName();
                    String areaStr = province + city + area + town;
                    tv_search_error_add_area.setText(areaStr);
                    if (!TextUtils.isEmpty(tv_search_error_add_area.getText()) && et_search_input_detail != null && !TextUtils.isEmpty(et_search_input_detail.getText())) {
                        addAddressBtnHight();
                    } else {
                        addAddressBtnNormal();
                    }
                    tv_search_error_add_tip.setVisibility(View.GONE);
                }
            }
        };
        SelectAreaDialog.Builder mBuilder = new SelectAreaDialog.Builder();
        mBuilder.setAreaType(3);

        if (mLastSelectAddress != null) {
            mBuilder.setAddress(mLastSelectAddress);
        }

        String title = getResources().getString(R.string.interest_point_poi_search_select_city_title);
        mBuilder.setDisplayTitle(title);
        mBuilder.setShowLocationAddress(false);
        mBuilder.setOnAreaSelectedListener(selectedListener);
        mBuilder.show(getFragmentManager());
    }


    /**
     * 处理选择的地址，回传结果并关闭页面
     */
    private void manualAddPoiSetResult() {
        //重置城市信息
        if (mLastSelectAddress != null) {
            mCityName = mLastSelectAddress.getCityName();
            setTextCity(mCityName);

            SnPoi snPoi = getAddSnPoi();
            if (snPoi != null) {
                if (isNeedCoverToSnAddress()) {
                    PoiToSNAddressHelper.newInstance().poiToSNAddress(snPoi, new PoiToSNAddressHelper.QueryPoiAddressCallBack() {
                        @Override
                        public void onQueryPoiAddressResult(SNAddress snAddress) {
                            Intent intent = new Intent();
                            intent.putExtra("snaddres_poi", snAddress);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_POI_SNPOI", snPoi);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * 根据最后一个选择地址得出对应Poi
     *
     * @return
     */
    private SnPoi getAddSnPoi() {
        SnPoi snPoi = new SnPoi();
        if (mLastSelectAddress != null) {
            String detailAddr = "";
            if (!TextUtils.isEmpty(et_search_input_detail.getText()))
                detailAddr = et_search_input_detail.getText().toString();
            snPoi.setAddress(detailAddr);
            snPoi.setCityCode(mLastSelectAddress.getCityPDCode());
            snPoi.setCityName(mLastSelectAddress.getCityName());
            snPoi.setDistrictCode(mLastSelectAddress.getDistrictlesCode());
            snPoi.setDistrictName(mLastSelectAddress.getDistrictName());
            snPoi.setPoiId("9999999999999999");
            snPoi.setPoiName(detailAddr);
            snPoi.setProvCode(mLastSelectAddress.getProvincePDCode());
            snPoi.setProvName(mLastSelectAddress.getProvinceName());
            snPoi.setTownCode(mLastSelectAddress.getTownPDCode());
            snPoi.setTownName(mLastSelectAddress.getTownName());
        }
        return snPoi;
    }

    /**
     * 设置城市名称
     *
     * @param cityName 市名称
     */
    private void setTextCity(String cityName) {
        String realCityName = cityName;
        // Names longer than three characters are cut to three plus "...", so a four-character name
        // "ABCD" shows as "ABC..." while "ABC" stays unchanged.
        if (!TextUtils.isEmpty(cityName) && cityName.length() > 3) {
            realCityName = cityName.substring(0, 3) + "...";
        }
        tvCityName.setText(realCityName);
    }

    /**
     * Every change, including programmatic ones from history chips or onCityChange, clears both
     * selected addresses, recomputes mKey, and starts a search or shows history. Each keystroke
     * starts a new task, and replies for older keys are discarded in onResult.
     */
    private TextWatcher mTWSearchPoi = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //清空已选的地址
            mLastSelectAddress = null;
            mIntentOutPoiBean = null;
            if (!TextUtils.isEmpty(s)) {
                mKey = s.toString().trim();
            } else {
                mKey = "";
            }
            sendSearchTask(mKey);
            setSearchHint(mKey);
            // The adapter receives the current key alongside the search.
            if (searchPoiAdapter != null) {
                searchPoiAdapter.setSearchKeyword(mKey);
            }
        }
    };

    /**
     * 添加新增地址，输入详细地址监听
     */
    private TextWatcher mAddAddressTW = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // The button is highlighted only when the trimmed detail text is non-empty, the area text
        // is non-empty, and mLastSelectAddress has a town code, which matches the submit check in
        // onClick. Whitespace-only text counts as empty.
        @Override
        public void afterTextChanged(Editable editable) {
            String key = "";
            if (!TextUtils.isEmpty(editable)) {
                key = editable.toString().trim();
            }
            if (!TextUtils.isEmpty(key)) {
                if (tv_search_error_add_area != null && !TextUtils.isEmpty(tv_search_error_add_area.getText()) && mLastSelectAddress != null && !TextUtils.isEmpty(mLastSelectAddress.getTownPDCode())) {
                    addAddressBtnHight();
                } else {
                    addAddressBtnNormal();
                }
            } else {
                addAddressBtnNormal();
            }
        }
    };
    /**
     * 添加新增地址，输入详细地址焦点变化
     */
    private View.OnFocusChangeListener mAddAddressFCL = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            // Focusing the detail field hides the no-data header, which in turn may show the tip.
            if (hasFocus) {
                //获取焦点时隐藏无结果头部UI
                hideNodataTopIconView();
            }

        }
    };

    @Override
    public String getStatisticsTitle() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Page-level statistics are turned off for this screen; only the explicit events above are
        // reported.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the city picker are handled, and only when the returned parcel is a
        // PoiCityModel.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            if (data != null && data.getParcelableExtra("poiaddress_city") instanceof PoiCityModel) {
                PoiCityModel poiModel = data.getParcelableExtra("poiaddress_city");
                //重置城市信息
                onCityChange(poiModel);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // Does nothing while the activity is finishing. It needs a focused view to get a window
        // token, and any exception from the input method is ignored.
        if (isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        if (v != null && imm != null) {
            try {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {

            }
        }
    }


    /**
     * poi搜索监听
     *
     * @param task
     * @param result
     * @param <T>
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Replies that arrive after finish() are ignored so no views are touched.
        if (isFinishing()) {
            //被销毁，不处理回调
            return;
        }
        if (task.getId() == 1 && task instanceof PoiSearchTask) {
            // Drops stale replies. If "ab" is typed and then "abc", a reply for "ab" arriving
            // after mKey became "abc" fails this check, so only the latest key's results are
            // shown.
            if (mKey == null || !mKey.equals(((PoiSearchTask) task).searchKey)) {
                return;
            }
            List<OutPoiBean> datas = (List<OutPoiBean>) result.getData();
            setSearchAdapterData(datas);
        }

    }

}
