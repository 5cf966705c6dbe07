/*
 * Lets the user choose a pickup point by searching for addresses within a city. On start it sets
 * the city from the intent, then from the located city, then from the location service's address,
 * and shows that city's search history and the receiver addresses from the helper. Typing runs a
 * POI query for the displayed city; picking a POI, a history entry or a receiver address queries
 * pickup points and lists them in a result panel. Tapping a listed point asks for confirmation,
 * then returns it to the caller under "key_select_pickup_point" with RESULT_OK; the map mode
 * screen can return one the same way. The city text in mTvCurrentCity and the mCurrentCity field
 * are the shared state that the queries read.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.pickuppoint.adapter.PickUpAddressAdapter;
import com.mivaro.mobile.ebuy.pickuppoint.adapter.PickUpPoiHistoryAdapter;
import com.mivaro.mobile.ebuy.pickuppoint.adapter.PickUpPointAdapter;
import com.mivaro.mobile.ebuy.pickuppoint.adapter.PickUpSearchPoiAdapter;
import com.mivaro.mobile.ebuy.pickuppoint.custom.PickUpCityLayout;
import com.mivaro.mobile.ebuy.pickuppoint.custom.PickUpListView;
import com.mivaro.mobile.ebuy.pickuppoint.custom.TouchFrameLayout;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpPoiHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpReceiverHelper;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpLocationUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpMapUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.custom.ClearEditText;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.List;

/**
 * 修改自提点
 */

public class PickUpSearchPoiActivity extends SuningBaseActivity {
    /**
     * Request code for the map mode screen; onActivityResult matches it to accept a pickup point
     * chosen there.
     */
    private static final int CODE_SELECT_MAP_MODE = 1003;
    private ClearEditText mEditSearch;
    private TextView mTvCurrentCity;
    private TextView mTvSelectAddress;
    private TextView mTvCancel;
    private ImageView mImgDeleteHistory;
    private FrameLayout mLayoutSearchPoiList;
    private LinearLayout mLayoutCreditAddress;
    private LinearLayout mLayoutPoiHistory;
    private LinearLayout mLayoutPickUpSearchResult;
    private LinearLayout mLayoutSelectCity;
    private LinearLayout mLayoutMapMode;
    private RelativeLayout mLayoutSearchPoiEmpty;
    private RelativeLayout mLayoutPickUpEmpty;

    /**
     * Wrapper around the history and receiver address sections. An empty receiver list makes it
     * copy the history section's visibility, and a non-empty history or receiver list makes it
     * visible.
     */
    private LinearLayout mLayoutHistoryAndAddress;

    private BlockView mBlockViewPoiHistory;
    private RecyclerView mRecyclerViewSearchPoiList;
    private PickUpListView mListViewCreditAddress;
    private PickUpListView mPickUpListViewResult;
    private TouchFrameLayout mLayoutTouch;
    /**
     * Created on the first non-empty POI result and reused for every later keystroke.
     */
    private PickUpSearchPoiAdapter mPoiSearchAdapter;
    private PickUpCityLayout mLayoutCity;
    /**
     * Chosen city, or null when the intent carried none and the user has not picked one. In that
     * case the displayed name comes from location data, and POI selection goes through the SnPoi
     * lookup instead of the ars code.
     */
    private PickupCity mCurrentCity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pickup_point_search_poi, true);
        setHeaderTitle(R.string.pickup_point_select_title);
        setSatelliteMenuVisible(false);

        // Must run first, because every later step reads the view fields it assigns.
        initView();

        // The city text must be set before the history is shown, because the history is filtered
        // by this text.
        showCurrentCity();

        showSearchPoiHistory();

        // Receiver addresses come back through a callback, which also sets the visibility of the
        // shared wrapper.
        showCreditAddress();

        // When the intent carries a receiver, its pickup points are queried at once.
        showSelectOtherReceiverPickUpPoint();

        mLayoutSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSelectCity();
            }
        });

        showMapMode();
    }

    /**
     * Does nothing unless the launching intent has a receiver under
     * "key_select_pickup_point_receiver". In that case it shows the receiver's full address and
     * lists the pickup points queried for it.
     */
    private void showSelectOtherReceiverPickUpPoint() {
        Intent intent = getIntent();
        if (intent != null) {
            SNReceiver receiver = intent.getParcelableExtra("key_select_pickup_point_receiver");
            if (receiver != null) {
                mTvSelectAddress.setText(SNAddressUtil.getTotalAddress(receiver));
                PickUpPoiHelper.queryReceiverPickUpList(receiver, new PickUpPoiHelper.OnQueryPickUpListCallBack() {
                    @Override
                    public void onQueryPickUpListResult(List<PickupModel> pickupModels) {
                        showPickUpSearchResult(pickupModels);
                    }
                });
            }
        }
    }

    /**
     * 显示当前城市
     */
    private void showCurrentCity() {
        Intent intent = getIntent();
        // Fallback order: the intent's city name, then the located city name if it is non-empty,
        // then the location service's address city. If all are absent, the text stays as the
        // layout left it.
        mCurrentCity = intent.getParcelableExtra("key_select_pickup_point_city");
        if (mCurrentCity != null) {
            mTvCurrentCity.setText(mCurrentCity.getArsName());
        } else {
            EBuyLocation ebuyLocation = PickUpLocationUtil.getPickUpLocation();
            if (ebuyLocation != null && !TextUtils.isEmpty(ebuyLocation.cityName)) {
                mTvCurrentCity.setText(ebuyLocation.cityName);
            } else {
                SNAddress address = getLocationService().getAddress();
                if (address != null) {
                    mTvCurrentCity.setText(address.getCityName());
                }
            }
        }
    }

    /**
     * 显示地址搜索历史
     */
    private void showSearchPoiHistory() {

        // History is filtered by the displayed city name, so calling this again after a city
        // switch shows that city's entries.
        List<OutPoiBean> outPoiHistoryList = PickUpPoiHelper.getSearchPoiHistoryByCityName(mTvCurrentCity.getText().toString());
        if (outPoiHistoryList == null || outPoiHistoryList.isEmpty()) {
            // Only the history section is hidden here; the wrapper's visibility is left to
            // onQueryCreditAddressResult.
            mLayoutPoiHistory.setVisibility(View.GONE);
        } else {
            mLayoutHistoryAndAddress.setVisibility(View.VISIBLE);
            mLayoutPoiHistory.setVisibility(View.VISIBLE);
            // A new adapter and new listeners are bound on each call, so a click maps to the list
            // just loaded.
            final PickUpPoiHistoryAdapter historyAdapter = new PickUpPoiHistoryAdapter(PickUpSearchPoiActivity.this, outPoiHistoryList);
            mBlockViewPoiHistory.setAdapter(historyAdapter);
            mBlockViewPoiHistory.setOnBlockItemClickListener(new BlockView.OnBlockItemClickListener() {
                @Override
                public void onBlockItemClick(View view, int position) {
                    if (historyAdapter != null) {
                        // A history tap follows the same path as a fresh POI result, so the entry
                        // is re-added to history and this section is rebuilt.
                        OutPoiBean outPoiHistoryBean = historyAdapter.getItem(position);
                        onSearchPoiSelected(outPoiHistoryBean);
                    }
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "search", "latelySearch", false);
                }
            });
            mImgDeleteHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSearchPoiHistory();
                }
            });
        }
    }

    /**
     * 显示授信用户常用地址
     */
    private void showCreditAddress() {
        PickUpReceiverHelper.getCreditReceiverList(new PickUpReceiverHelper.OnPickUpReceiverCallBack() {
            @Override
            public void onReceiverResult(List<SNReceiver> snReceiverList) {
                onQueryCreditAddressResult(snReceiverList);
            }
        });
    }

    private void onQueryCreditAddressResult(List<SNReceiver> snReceiverList) {

        if (snReceiverList == null || snReceiverList.isEmpty()) {
            // With no receivers, the wrapper follows the history section, so it stays visible only
            // while history rows are shown.
            mLayoutHistoryAndAddress.setVisibility(mLayoutPoiHistory.getVisibility());
            mLayoutCreditAddress.setVisibility(View.GONE);
        } else {
            // The listener captures this adapter, so a clicked position maps to the rows of this
            // result.
            final PickUpAddressAdapter addressAdapter = new PickUpAddressAdapter(this);
            mListViewCreditAddress.setAdapter(addressAdapter);
            mListViewCreditAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onAddressSelected(addressAdapter, position);
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "search", "commonUseAddr", false);
                }
            });
            // Rows are pushed after the adapter and listener are bound.
            addressAdapter.notifyData(snReceiverList);
            mLayoutHistoryAndAddress.setVisibility(View.VISIBLE);
            mLayoutCreditAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the chosen receiver's full address, then queries pickup points for that receiver and
     * passes them to showPickUpSearchResult.
     */
    private void onAddressSelected(PickUpAddressAdapter addressAdapter, int position) {

        if (addressAdapter != null) {
            SNReceiver snReceiver = addressAdapter.getItem(position);
            mTvSelectAddress.setText(SNAddressUtil.getTotalAddress(snReceiver));

            PickUpPoiHelper.queryReceiverPickUpList(snReceiver, new PickUpPoiHelper.OnQueryPickUpListCallBack() {
                @Override
                public void onQueryPickUpListResult(List<PickupModel> pickupModels) {
                    showPickUpSearchResult(pickupModels);
                }
            });
        }
    }

    /**
     * 显示自提点搜索结果
     *
     * @param pickupModels
     */
    private void showPickUpSearchResult(List<PickupModel> pickupModels) {

        // The result panel is shown in both branches; an empty or null list shows the empty
        // placeholder inside it instead of rows.
        if (pickupModels == null || pickupModels.isEmpty()) {
            mLayoutPickUpSearchResult.setVisibility(View.VISIBLE);
            mLayoutPickUpEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutPickUpSearchResult.setVisibility(View.VISIBLE);
            mLayoutPickUpEmpty.setVisibility(View.GONE);
            PickUpPointAdapter pickUpPointAdapter = new PickUpPointAdapter(this, true);
            mPickUpListViewResult.setAdapter(pickUpPointAdapter);
            pickUpPointAdapter.notifyData(pickupModels);
            pickUpPointAdapter.setOnPickUpItemClickListener(new PickUpPointAdapter.OnPickUpItemClickListener() {
                @Override
                public void onPickUpItemClick(PickupModel pickupModel) {

                    // needConfirm is true, so a tap opens the confirmation dialog instead of
                    // finishing at once.
                    onPickUpPointSelected(pickupModel, true);
                    if (pickupModel != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "searchTiHuo", "nearbyTiHuo", pickupModel.getStoreCode(), false);
                    }
                }
            });
            pickUpPointAdapter.setOnPickUpNavClickListener(new PickUpPointAdapter.OnPickUpNavClickListener() {
                @Override
                public void onPickUpNavClick(PickupModel pickupModel) {

                    // A navigation tap opens map navigation for the point and leaves this screen
                    // open.
                    PickUpMapUtil.skipToNavPickMap(PickUpSearchPoiActivity.this, pickupModel);
                    if (pickupModel != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "searchTiHuo", "navigation", pickupModel.getStoreCode(), false);
                    }
                }
            });

            // Setting the text fires the TextWatcher with an empty string. startSearchPoi then
            // hides the POI list and mLayoutPickUpSearchResult, so the result panel is shown again
            // afterwards; moving that call above this one would leave the results hidden.
            mEditSearch.setText("");
            mTvCancel.setVisibility(View.GONE);
            mLayoutPickUpSearchResult.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 清空历史记录
     */
    private void deleteSearchPoiHistory() {
        // The helper clears the stored history without a city argument. Only the history section
        // is hidden; the wrapper is not recomputed.
        PickUpPoiHelper.clearSearchPoiHistory();
        mLayoutPoiHistory.setVisibility(View.GONE);

        //埋点
        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "search", "clearSearch", false);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mLayoutSelectCity = (LinearLayout) findViewById(R.id.layout_pickup_select_city);
        mTvCurrentCity = (TextView) findViewById(R.id.tv_pickup_poisearch_cur_city_name);
        mLayoutMapMode = (LinearLayout) findViewById(R.id.layout_pickup_poi_map_mode);
        mTvCancel = (TextView) findViewById(R.id.tv_pickup_point_search_cancel);
        mLayoutTouch = (TouchFrameLayout) findViewById(R.id.fl_touch_content_layout);
        mLayoutPoiHistory = (LinearLayout) findViewById(R.id.layout_pickup_point_search_poi_history);
        mBlockViewPoiHistory = (BlockView) findViewById(R.id.block_view_pickup_poi_history);
        // Caps the history block at four lines.
        mBlockViewPoiHistory.setMaxLine(4);
        mEditSearch = (ClearEditText) findViewById(R.id.edit_text_pickup_point_poi_search);
        mImgDeleteHistory = (ImageView) findViewById(R.id.iv_del_pickup_poi_history);
        mLayoutSearchPoiList = (FrameLayout) findViewById(R.id.fl_pickup_poi_search_result);
        mLayoutSearchPoiEmpty = (RelativeLayout) findViewById(R.id.layout_pickup_poi_search_empty);
        mRecyclerViewSearchPoiList = (RecyclerView) findViewById(R.id.recycler_view_pickup_point_poi);
        // The RecyclerView needs a layout manager before it can lay out any rows.
        mRecyclerViewSearchPoiList.setLayoutManager(new LinearLayoutManager(this));
        mLayoutCreditAddress = (LinearLayout) findViewById(R.id.layout_pickup_point_poi_delivery_address);
        mListViewCreditAddress = (PickUpListView) findViewById(R.id.list_view_poi_delivery_address);
        mLayoutPickUpSearchResult = (LinearLayout) findViewById(R.id.layout_pickup_point_search_result);
        mPickUpListViewResult = (PickUpListView) findViewById(R.id.list_view_pickup_search_result);
        mTvSelectAddress = (TextView) findViewById(R.id.tv_pickup_point_cur_location);
        mLayoutCity = (PickUpCityLayout) findViewById(R.id.layout_pick_poi_select_city);
        mLayoutPickUpEmpty = (RelativeLayout) findViewById(R.id.layout_pickup_poi_point_empty);
        mLayoutHistoryAndAddress = (LinearLayout) findViewById(R.id.layout_pickup_point_history_and_address);


        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including setText calls made in code, sends the whole current text
                // to startSearchPoi.
                startSearchPoi(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Touching the search box closes the city picker and shows the cancel button.
        mEditSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mLayoutCity.getVisibility() == View.VISIBLE) {
                    mLayoutCity.setVisibility(View.GONE);
                }

                if (mTvCancel.getVisibility() == View.GONE) {
                    mTvCancel.setVisibility(View.VISIBLE);
                }
                PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "search", "input", false);
                // Returning false lets the edit text still handle the touch for focus and cursor.
                return false;
            }
        });

        PickUpUtils.showKeyboard(mEditSearch);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets Android's default canceled
                // result.
                finish();
            }
        });

        //点击空白页隐藏键盘
        mLayoutTouch.setOnTouchHideKeyBoardListener(new TouchFrameLayout.OnTouchHideKeyBoardListener() {
            @Override
            public void onHideKeyBoard() {
                PickUpUtils.hideKeyboard(mEditSearch);
            }
        });
        mLayoutMapMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mCurrentCity, which may be null, together with the request code that
                // onActivityResult checks.
                PickUpUtils.toMapSelectMode(PickUpSearchPoiActivity.this, mCurrentCity, CODE_SELECT_MAP_MODE);
                PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "TihuoPoint", "mapMode", false);
            }
        });
    }

    private void showMapMode() {
        if (PickUpUtils.isMapModeShow()) {
            mLayoutMapMode.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the entry's space in the layout.
            mLayoutMapMode.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 开始输入搜索地址
     *
     * @param searchKey
     */
    private void startSearchPoi(String searchKey) {
        // Null, empty or whitespace-only input hides the POI list, the pickup result panel and the
        // city picker, and skips the query.
        if (TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(searchKey.trim())) {
            mLayoutSearchPoiList.setVisibility(View.GONE);
            mLayoutPickUpSearchResult.setVisibility(View.GONE);
            mLayoutCity.setVisibility(View.GONE);
            return;
        }
        // The untrimmed key is queried together with the displayed city name, so " mall" and
        // "mall" are sent as they are.
        PickUpPoiHelper.queryPoiList(searchKey, mTvCurrentCity.getText().toString(), new PickUpPoiHelper.OnQueryPoiListCallBack() {
            @Override
            public void onPoiListResult(List<OutPoiBean> outPoiBeanList) {
                showSearchPoiList(outPoiBeanList);
            }
        });
    }

    /**
     * 显示地址搜索结果
     *
     * @param outPoiBeanList
     */
    private void showSearchPoiList(List<OutPoiBean> outPoiBeanList) {

        // Re-reads the field when the result arrives. If the field is empty by then, the result is
        // dropped and the list hidden.
        String keyWord = mEditSearch.getText() == null ? "" : mEditSearch.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            mLayoutSearchPoiList.setVisibility(View.GONE);
            return;
        }
        // An empty result shows the placeholder and leaves the pickup result panel as it was. A
        // non-empty result hides that panel so the POI list is on top.
        if (outPoiBeanList == null || outPoiBeanList.isEmpty()) {
            mLayoutSearchPoiList.setVisibility(View.VISIBLE);
            mRecyclerViewSearchPoiList.setVisibility(View.GONE);
            mLayoutSearchPoiEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutSearchPoiList.setVisibility(View.VISIBLE);
            mRecyclerViewSearchPoiList.setVisibility(View.VISIBLE);
            mLayoutSearchPoiEmpty.setVisibility(View.GONE);
            mLayoutPickUpSearchResult.setVisibility(View.GONE);
            //RecyclerView结果列表
            if (mPoiSearchAdapter == null) {
                mPoiSearchAdapter = new PickUpSearchPoiAdapter(PickUpSearchPoiActivity.this);
                mRecyclerViewSearchPoiList.setAdapter(mPoiSearchAdapter);
            }
            // The listener is set again on the shared adapter with each result.
            mPoiSearchAdapter.setOnPickUpPoiItemClickListener(new PickUpSearchPoiAdapter.OnPickUpPoiItemClickListener() {
                @Override
                public void onPoiItemClick(OutPoiBean outPoiBean) {

                    onSearchPoiSelected(outPoiBean);

                    if (outPoiBean != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "search", "interestAddr", outPoiBean.getOutPoiId(), false);
                    }
                }
            });
            // The adapter receives the current keyword along with the list.
            mPoiSearchAdapter.notifyDataSet(keyWord, outPoiBeanList);
        }
    }

    /**
     * Does nothing for null. Otherwise it shows the POI's address, or clears the text so an
     * earlier address does not stay. With a city ars code it queries pickup points by code plus
     * the POI's longitude and latitude. Without one, it first resolves the POI to an SnPoi and
     * queries by that. Both paths end in showPickUpSearchResult.
     */
    private void onSearchPoiSelected(OutPoiBean outPoiBean) {

        if (outPoiBean != null) {
            if (!TextUtils.isEmpty(PickUpPoiHelper.getSelectedAddress(outPoiBean))) {
                mTvSelectAddress.setText(PickUpPoiHelper.getSelectedAddress(outPoiBean));
            } else {
                mTvSelectAddress.setText("");
            }
            if (mCurrentCity != null && !TextUtils.isEmpty(mCurrentCity.getArsCode())) {
                PickUpPoiHelper.queryPickUpModelList(mCurrentCity.getArsCode(), outPoiBean.getLocLng(), outPoiBean.getLocLat(), new PickUpPoiHelper.OnQueryPickUpListCallBack() {
                    @Override
                    public void onQueryPickUpListResult(List<PickupModel> pickupModels) {
                        showPickUpSearchResult(pickupModels);
                    }
                });
            } else {
                PickUpPoiHelper.querySnPoiByOutPoi(outPoiBean, new PickUpPoiHelper.OnQuerySnPoiResultListener() {
                    @Override
                    public void onQuerySnPoiResult(SnPoi locationSnPoi) {

                        PickUpPoiHelper.queryPickUpModelListBySnPoi(locationSnPoi, new PickUpPoiHelper.OnQueryPickUpListCallBack() {
                            @Override
                            public void onQueryPickUpListResult(List<PickupModel> pickupModels) {
                                showPickUpSearchResult(pickupModels);
                            }
                        });

                    }
                });
            }

            // History is updated whatever the query returns, and the section is rebuilt so the new
            // entry appears.
            PickUpPoiHelper.addSearchPoiToHistory(outPoiBean);
            showSearchPoiHistory();
        }
    }

    /**
     * 选中自提点
     *
     * @param pickupModel
     */
    private void onPickUpPointSelected(final PickupModel pickupModel, boolean needConfirm) {

        if (needConfirm) {
            PickUpUtils.showConfirmSelPickUpDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickUpPointSelected(pickupModel);
                }
            }, pickupModel);
        } else {
            onPickUpPointSelected(pickupModel);
        }
    }

    /**
     * Returns the point to the caller under "key_select_pickup_point" with RESULT_OK and closes. A
     * null point is ignored and the screen stays open.
     */
    private void onPickUpPointSelected(PickupModel pickupModel) {
        if (pickupModel != null) {
            Intent intent = new Intent();
            intent.putExtra("key_select_pickup_point", pickupModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 选择城市
     */
    private void startSelectCity() {

        // Works as a toggle: a hidden picker is shown, its city list is loaded and its listener is
        // bound; a picker in any other state is hidden. The click is recorded in both cases.
        if (mLayoutCity.getVisibility() == View.GONE) {
            mLayoutCity.setVisibility(View.VISIBLE);
            mLayoutCity.queryAndShowCityList();
            mLayoutCity.setOnPickUpCitySelectedListener(new PickUpCityLayout.OnPickUpCitySelectedListener() {
                @Override
                public void onSelectedPickUpCity(PickupCity pickupCity) {

                    if (pickupCity != null) {
                        // A null pick keeps the earlier city, but the picker closes either way.
                        mCurrentCity = pickupCity;
                        if (mCurrentCity != null) {
                            mTvCurrentCity.setText(mCurrentCity.getArsName());
                        }
                        // Only the history is refreshed for the new city; the current POI list is
                        // not queried again.
                        showSearchPoiHistory();
                    }
                    mLayoutCity.setVisibility(View.GONE);
                }
            });
        } else {
            mLayoutCity.setVisibility(View.GONE);
        }
        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "search", "switchCity", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null intent are checked, not resultCode. A returned
        // point finishes this screen through onPickUpPointSelected, which ignores a null point.
        if (requestCode == CODE_SELECT_MAP_MODE) {
            if (data != null) {
                PickupModel pickupModel = data.getParcelableExtra("key_select_pickup_point");
                onPickUpPointSelected(pickupModel);
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        // This page supplies no statistics title.
        return null;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Keeps the base statistics data and sets only the layer page name.
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setLayerPageName(getString(R.string.pickup_point_select_page_name));
        return pageStatisticsData;
    }

}
