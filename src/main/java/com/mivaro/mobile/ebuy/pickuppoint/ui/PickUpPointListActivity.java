/*
 * Builds a pickup-point chooser that shows the current selection, the user's earlier pickup
 * points, points near the device location and points near a receiver or fallback address, and
 * hands the chosen point back to the caller through setResult before finishing. onCreate starts
 * three loads (history, location, receiver) that may finish asynchronously in any order; each one
 * sets its own finish string and calls onTaskFinish, which rewrites the top recommendation tip
 * only once all three are done. Each of the four sections sets its own empty flag, and the shared
 * empty layout appears only once all four are set. gpsReady and snReceiverReady let whichever
 * nearby list arrives second expand both lists when either side came back empty. The search page
 * and the map mode are opened for a result, and both results go through the same selection path as
 * a tap on a list row.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.pickuppoint.SelectPickUpPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.adapter.PickUpPointAdapter;
import com.mivaro.mobile.ebuy.pickuppoint.custom.PickUpCityLayout;
import com.mivaro.mobile.ebuy.pickuppoint.custom.PickUpListView;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpCityHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpPoiHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpReceiverHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupTaskHelper;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.ui.view.PickupSelectAddressDialog;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpLocationUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpMapUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpViewUtil;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 自提点选择列表页
 */
public class PickUpPointListActivity extends SuningBaseActivity {

    // 选择搜索自提点
    private static final int CODE_SELECT_SEARCH_POI = 1002;

    // 选择地图模式自提点
    private static final int CODE_SELECT_MAP_MODE = 1003;
    /**
     * Marks a load as done in the three finish strings. It is also compared with gpsReady and
     * snReceiverReady, where "1" means that section's list was filled.
     */
    private static final String STATUS_FINISH = "1";
    /**
     * Each method first hands its arguments to PatchProxy.proxy along with this field. When the
     * returned result reports isSupported, the method returns at once, or returns the proxied
     * result, and skips its own body. The field is public, static and non-final, so code outside
     * this class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /***************************** 变量定义 ***********************************/
    private ViewHolder mViewHolder;
    /**
     * Starts as the value from PickUpCityHelper and is replaced when the user picks a city in the
     * city panel. It is read at click time by the search and map-mode launches, and it may stay
     * null, in which case the city extra is simply left out.
     */
    private PickupCity mCurrentCity;
    /**
     * Each of these two strings is "" while its nearby query is pending, "1" once its list is
     * shown, and "2" when the section turned out empty or was never queried.
     * onGPSAndSnAddressReady waits until both hold a value.
     */
    private String gpsReady = "";
    private String snReceiverReady = "";
    /**
     * Assigned inside the receiver-list callbacks and read when the "other address" row is
     * clicked. It stays null for a user who is not logged in and for any click that comes before
     * the callback.
     */
    private List<SNReceiver> creditReceiverList;

    /**
     * The four empty flags are only ever set to true and never reset. isPickUpEmpty needs all
     * four, so the empty layout depends on every section having reported nothing.
     */
    private boolean mIsCurPickUpEmpty = false;
    private boolean mIsHisPickUpEmpty = false;
    private boolean mIsLocationPickUpEmpty = false;
    private boolean mIsReceiverPickUpEmpty = false;

    /**
     * Set to STATUS_FINISH when the history, location and receiver loads complete; isAllTaskFinish
     * checks all three.
     */
    private String mHistoryTaskFinish = "";
    private String mLocationTaskFinish = "";
    private String mReceiverTaskFinish = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: ViewHolder must exist before any helper touches a view, and the
        // listeners read mCurrentCity and creditReceiverList at click time, so registering them
        // before the data arrives is fine. A load that completes synchronously may call
        // onTaskFinish before the others have started; that call does nothing because
        // isAllTaskFinish is still false.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7696, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_point_list_select, true);
        setHeaderTitle(R.string.pickup_point_select_title);
        setSatelliteMenuVisible(false);

        // ViewHolder looks views up by id, so it has to come after setContentView; created
        // earlier, every lookup would come back null.
        mViewHolder = new ViewHolder(this);
        initListener();
        showCurrentCity();
        showLocationPickUpPoint();
        showCurrentAndCommonUserPickUpPoint();
        showReceiverPickUpPoint();
        showMapMode();
    }

    /**
     * 显示地图选择入口
     */
    private void showMapMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When disabled, the entry is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (PickUpUtils.isMapModeShow()) {
            mViewHolder.mLayoutMapMode.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mLayoutMapMode.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示当前城市
     */
    private void showCurrentCity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getCurrentCity may return null; the city label then keeps its layout text and the search
        // and map intents go out without a city.
        mCurrentCity = PickUpCityHelper.getCurrentCity();
        if (mCurrentCity != null) {
            mViewHolder.mTvCurCity.setText(mCurrentCity.getArsName());
        }
    }

    /**
     * 显示当前和历史自提点
     */
    private void showCurrentAndCommonUserPickUpPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /** 登录，显示当前和历史自提点；未登录，显示当前选中自自提点 */
        if (isLogin()) {
            EBuyLocation location = PickUpLocationUtil.getPickUpLocation();
            String ars = "";
            String longitude = "";
            String latitude = "";
            if (location != null) {
                ars = location.cityCodePd;
                longitude = location.longitude + "";
                latitude = location.latitude + "";
            }

            PickupTaskHelper.queryPickUpHistoryList(ars, longitude, latitude, new PickupListener<ArrayList<PickupModel>>() {
                @Override
                public void onSuccess(boolean isSuccess, ArrayList<PickupModel> dataList) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), dataList}, this, changeQuickRedirect, false, 7723, new Class[]{boolean.class, ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The filtered list is split into two parts: entry 0 becomes the current point
                    // and the rest become history. For example, three entries show entry 0 as
                    // current and subList(1, 3), that is entries 1 and 2, as history. subList is a
                    // view on the same list, not a copy.
                    List<PickupModel> listData = PickUpUtils.getFilterPickUpList(dataList);
                    // 取第一个展示在当前页
                    if (listData != null && !listData.isEmpty()) {
                        showCurrentPickUpPoint(listData.get(0));
                        // 剩余为历史自提点
                        if (listData.size() == 1) {
                            showEmptyHistoryPickUp();
                        } else {
                            List<PickupModel> modelList = listData;
                            onQueryHistoryPickUpPointResult(modelList.subList(1, listData.size()));
                        }
                    } else {
                        // With no history, the screen falls back to the locally stored selection.
                        // If that is null too, showCurrentPickUpPoint marks the current section
                        // empty, and the showEmptyHistoryPickUp call that follows runs the
                        // all-empty check.
                        showCurrentPickUpPoint(SelectPickUpPointHelper.getSelectedPickupPoint(PickUpPointListActivity.this));
                        showEmptyHistoryPickUp();
                    }
                    // The finish flag is set only after both the current and history sections are
                    // drawn, so onTaskFinish reads their final visibility.
                    mHistoryTaskFinish = STATUS_FINISH;
                    onTaskFinish();
                }
            });
        } else {
            // A user who is not logged in takes the same path as the empty-history fallback, but
            // synchronously, so the history task counts as finished before the other loads begin.
            showCurrentPickUpPoint(SelectPickUpPointHelper.getSelectedPickupPoint(PickUpPointListActivity.this));
            showEmptyHistoryPickUp();
            mHistoryTaskFinish = STATUS_FINISH;
            onTaskFinish();
        }
    }

    /**
     * Marks history empty, hides its section, and lets showPickUpPointEmpty check whether every
     * section is now empty.
     */
    private void showEmptyHistoryPickUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIsHisPickUpEmpty = true;
        mViewHolder.mLayoutHistoryPickUpPoint.setVisibility(View.GONE);
        showPickUpPointEmpty();
    }

    /**
     * 显示当前自提点
     *
     * @param curPickUpModel
     */
    private void showCurrentPickUpPoint(final PickupModel curPickUpModel) {
        // A non-null model fills the current-point card; null marks the section empty and hides
        // it. Tapping the card calls finish without setResult, so the caller gets the platform's
        // default canceled result and the existing selection stays. Tapping the distance area
        // opens map navigation instead.
        if (PatchProxy.proxy(new Object[]{curPickUpModel}, this, changeQuickRedirect, false, 7701, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curPickUpModel != null) {
            mViewHolder.mLayoutCurPickUpPoint.setVisibility(View.VISIBLE);
            mViewHolder.mTvCurPickUpPointName.setText(curPickUpModel.getStoreName());
            mViewHolder.mTvCurPickUpPointAddress.setText(curPickUpModel.getAddress());
            String bizHours = curPickUpModel.getBizHours();
            // Business hours are hidden when empty. The label text is still set, but it only shows
            // when the hours have content.
            mViewHolder.mTvCurPickUpPointBizHours.setVisibility(TextUtils.isEmpty(bizHours) ? View.GONE : View.VISIBLE);
            mViewHolder.mTvCurPickUpPointBizHours.setText(PickUpUtils.getString(R.string.pickup_point_biz_hours) + bizHours);

            // The raw distance is formatted by PickUpUtils with this activity as context, before
            // the attribute flags set the visibility of the three flag views.
            mViewHolder.mTvCurPickUpPointDistance.setText(PickUpUtils.getPickUpDistance(curPickUpModel.getDistance(), this));
            PickUpViewUtil.setupWithFlag(curPickUpModel.getAttributes(), mViewHolder.flag, mViewHolder.iv_flag_0, mViewHolder.iv_flag_1);

            mViewHolder.mLayoutCurPickUpPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7735, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });

            mViewHolder.mLayoutCurPickUpPointDistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7744, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The click handler captures the final parameter, so navigation always targets
                    // the model this card was built with, even if the card is redrawn later.
                    toMapNavPage(curPickUpModel);
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "nowTiHuo", "navigation", false);
                }
            });
        } else {
            // This branch does not run the all-empty check itself. Both fallback callers in this
            // class follow a null model with showEmptyHistoryPickUp, which does.
            mIsCurPickUpEmpty = true;
            mViewHolder.mLayoutCurPickUpPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 显示历史自提点
     *
     * @param pickUpPoints
     */
    private void onQueryHistoryPickUpPointResult(final List<PickupModel> pickUpPoints) {
        // Receives the history entries after the first one. null or an empty list hides the
        // section. Otherwise a new adapter is built on each call with listeners for selecting,
        // navigating and expand/collapse tracking, attached to the list, and then filled.
        if (PatchProxy.proxy(new Object[]{pickUpPoints}, this, changeQuickRedirect, false, 7702, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pickUpPoints == null || pickUpPoints.isEmpty()) {
            showEmptyHistoryPickUp();
        } else {
            mViewHolder.mLayoutHistoryPickUpPoint.setVisibility(View.VISIBLE);
            // The nearest option is turned off only for history; the location and receiver
            // adapters leave it at the adapter's default.
            PickUpPointAdapter listViewAdapter = new PickUpPointAdapter(PickUpPointListActivity.this, 2);
            listViewAdapter.setShowNearest(false);
            listViewAdapter.setOnPickUpItemClickListener(new PickUpPointAdapter.OnPickUpItemClickListener() {
                @Override
                public void onPickUpItemClick(PickupModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7745, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Passing true for isRemind means a confirmation dialog comes before the
                    // selection is applied.
                    onPickUpPointSelected(model, true);
                    if (model != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "commonUseTiHuo", "TihuoPoint", model.getStoreCode(), false);
                    }
                }
            });
            listViewAdapter.setOnPickUpNavClickListener(new PickUpPointAdapter.OnPickUpNavClickListener() {
                @Override
                public void onPickUpNavClick(PickupModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7746, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    toMapNavPage(model);
                    if (model != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "commonUseTiHuo", "navigation", model.getStoreCode(), false);
                    }
                }
            });
            listViewAdapter.setOnPickUpExpandListener(new PickUpPointAdapter.OnPickUpExpandListener() {
                @Override
                public void onExpand() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7747, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "commonUseTiHuo", "moreTiHuo", false);
                }

                @Override
                public void onCollapsed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7748, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "commonUseTiHuo", "retract", false);
                }
            });

            // The adapter is attached before notifyData so the list view is already bound when the
            // data arrives.
            mViewHolder.mHistoryListView.setAdapter(listViewAdapter);
            listViewAdapter.notifyData(pickUpPoints);
        }
    }

    private void toMapNavPage(final PickupModel curPickUpModel) {
        // A null model is ignored; otherwise PickUpMapUtil opens the navigation map for that
        // point.
        if (PatchProxy.proxy(new Object[]{curPickUpModel}, this, changeQuickRedirect, false, 7703, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curPickUpModel != null) {
           PickUpMapUtil.skipToNavPickMap(this, curPickUpModel);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Registers four click handlers: the city row, search, map mode, and choosing another
        // receiver address. Each reads the current field values when clicked, not when registered.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mViewHolder.mLayoutCurCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7749, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showSelectCityLayout();
            }
        });

        mViewHolder.mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7750, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startPickUpSearchActivity();
            }
        });

        mViewHolder.mLayoutMapMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7751, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Map mode is started for a result with CODE_SELECT_MAP_MODE, and onActivityResult
                // turns the returned point into a selection.
                PickUpUtils.toMapSelectMode(PickUpPointListActivity.this, mCurrentCity, CODE_SELECT_MAP_MODE);
                PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa","TihuoPoint","mapMode",false);
            }
        });

        mViewHolder.mLayoutSelectOtherAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7724, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // In this class the row is made visible only inside the receiver callbacks, after
                // creditReceiverList has been assigned. The chosen receiver then opens the search
                // page with the city (when known) and the receiver as extras. Its result returns
                // under CODE_SELECT_SEARCH_POI, like a normal search.
                showDialogSelectAddress((ArrayList<SNReceiver>) creditReceiverList, new PickupListener<SNReceiver>() {
                    @Override
                    public void onSuccess(boolean isSuccess, SNReceiver snReceiver) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), snReceiver}, this, changeQuickRedirect, false, 7725, new Class[]{boolean.class, SNReceiver.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (snReceiver != null) {
                            Intent intent = new Intent(PickUpPointListActivity.this, PickUpSearchPoiActivity.class);
                            if (mCurrentCity != null) {
                                intent.putExtra("key_select_pickup_point_city", mCurrentCity);
                            }
                            intent.putExtra("key_select_pickup_point_receiver", snReceiver);
                            startActivityForResult(intent, CODE_SELECT_SEARCH_POI);
                        }
                    }
                });
              PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa","recvTiHuo","otherAddr",false);
            }
        });
    }

    /**
     * 显示选择城市面板
     */
    private void showSelectCityLayout() {
        // Toggles the city panel. Each time it opens, it queries the city list again and registers
        // a new selection listener, which replaces the previous one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mViewHolder.mLayoutSelCity.getVisibility() == View.GONE) {
            mViewHolder.mLayoutSelCity.setVisibility(View.VISIBLE);
            mViewHolder.mLayoutSelCity.queryAndShowCityList();
            // 选择城市
            mViewHolder.mLayoutSelCity.setOnPickUpCitySelectedListener(new PickUpCityLayout.OnPickUpCitySelectedListener() {
                @Override
                public void onSelectedPickUpCity(PickupCity city) {
                    if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 7726, new Class[]{PickupCity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null city keeps the previous city, but the search page is opened either
                    // way.
                    if (city != null) {
                        mCurrentCity = city;
                        if (mCurrentCity != null) {
                            mViewHolder.mTvCurCity.setText(mCurrentCity.getArsName());
                        }
                    }
                    startPickUpSearchActivity();
                }
            });
        } else {
            mViewHolder.mLayoutSelCity.setVisibility(View.GONE);
        }
    }

    private void startPickUpSearchActivity() {
        // Hides the city panel before opening the search page, whether the launch came from the
        // search button or from picking a city. The city extra is added only when a city is known,
        // and the result comes back under CODE_SELECT_SEARCH_POI.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 关闭城市选择列表面板
        mViewHolder.mLayoutSelCity.setVisibility(View.GONE);
        // 跳转至自提点搜索列表
        Intent intent = new Intent(this, PickUpSearchPoiActivity.class);
        if (mCurrentCity != null) {
            intent.putExtra("key_select_pickup_point_city", mCurrentCity);
        }
        startActivityForResult(intent, CODE_SELECT_SEARCH_POI);
    }

    private void showDialogSelectAddress(ArrayList<SNReceiver> receivers, final PickupListener<SNReceiver> listener) {
        // Passes the receivers to the dialog as a parcelable list in its arguments, under the same
        // string used as the fragment tag. On selection the listener is always called with true,
        // whatever flag the dialog reported, and then the dialog is dismissed. The platform
        // fragment manager hosts the dialog.
        if (PatchProxy.proxy(new Object[]{receivers, listener}, this, changeQuickRedirect, false, 7707, new Class[]{ArrayList.class, PickupListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final PickupSelectAddressDialog dialog = new PickupSelectAddressDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PickupSelectAddressDialog", receivers);
        dialog.setArguments(bundle);
        dialog.setOnSelectedListener(new PickupSelectAddressDialog.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSuccess, SNReceiver receiver) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), receiver}, this, changeQuickRedirect, false, 7727, new Class[]{boolean.class, SNReceiver.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(true, receiver);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "PickupSelectAddressDialog");
    }

    /**
     * 定位和收货地址自提点都已返回且并非都有数据时，展开全部数据
     */
    private void onGPSAndSnAddressReady() {
        // Waits until both nearby statuses are set. If both lists loaded ("1" and "1"), nothing
        // changes. Otherwise every adapter that exists is told to show all its rows: for example,
        // gps "1" with receiver "2" expands the location list while the receiver section stays
        // hidden.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(gpsReady) || TextUtils.isEmpty(snReceiverReady)) {
            return;
        }
        if (STATUS_FINISH.equals(gpsReady) && STATUS_FINISH.equals(snReceiverReady)) {
            return;
        }
        ListAdapter gpsAdapter = mViewHolder.mLocationListView.getAdapter();
        ListAdapter snAdapter = mViewHolder.mAddressListView.getAdapter();
        // A section that came back empty never got an adapter, so getAdapter returns null and the
        // instanceof check skips it.
        if (gpsAdapter instanceof PickUpPointAdapter) {
            ((PickUpPointAdapter) gpsAdapter).showAllData();
        }
        if (snAdapter instanceof PickUpPointAdapter) {
            ((PickUpPointAdapter) snAdapter).showAllData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way: the point stored under
        // "key_select_pickup_point" becomes the selection. resultCode is not checked, and a null
        // Intent, as when the user backs out, leaves the page as it is.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 7709, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == CODE_SELECT_SEARCH_POI) {
            if (data != null) {
                PickupModel model = data.getParcelableExtra("key_select_pickup_point");
                onPickUpPointSelected(model);
            }
        } else if (requestCode == CODE_SELECT_MAP_MODE) {
            if (data != null) {
                PickupModel model = data.getParcelableExtra("key_select_pickup_point");
                onPickUpPointSelected(model);
            }
        }
    }

    /**
     * 点击选择自提点
     *
     * @param model
     * @param isRemind
     */
    private void onPickUpPointSelected(final PickupModel model, boolean isRemind) {
        // With isRemind set, a confirmation dialog is shown for the model. Its first click
        // listener does nothing and its second applies the selection; without isRemind the
        // selection is applied at once. The model parameter is final so the inner listener can
        // capture it.
        if (PatchProxy.proxy(new Object[]{model, new Byte(isRemind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7710, new Class[]{PickupModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 提示重新选择
        if (isRemind) {
            PickUpUtils.showConfirmSelPickUpDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7728, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onPickUpPointSelected(model);
                }
            }, model);
        } else {
            onPickUpPointSelected(model);
        }
    }

    private void onPickUpPointSelected(PickupModel model) {
        // Stores the choice through PickupPointHelper, returns it to the caller as RESULT_OK under
        // "key_select_pickup_point", and closes the page. A null model does nothing, so the page
        // stays open.
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7711, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            PickupPointHelper.onPickUpPointSelected(model);
            Intent intent = new Intent();
            intent.putExtra("key_select_pickup_point", model);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 显示收货地址自提点信息
     */
    private void showReceiverPickUpPoint() {
        // There are three paths. A logged-in user with a selected receiver gets that receiver's
        // nearby points if it is in the credit list. A logged-in user without one has the list
        // fetched only to enable the other-address row, and the section falls back to the
        // location-service address. A user who is not logged in gets only that fallback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLogin()) {
            final SNReceiver receiver = com.mivaro.mobile.module.Module.getUserService().getSelectedReceiver();
            if (receiver != null) {
                PickUpReceiverHelper.getCreditReceiverList(new PickUpReceiverHelper.OnPickUpReceiverCallBack() {
                    @Override
                    public void onReceiverResult(final List<SNReceiver> receivers) {
                        if (PatchProxy.proxy(new Object[]{receivers}, this, changeQuickRedirect, false, 7729, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Kept before the empty check, so the dialog sees whatever list came back,
                        // even an empty one.
                        creditReceiverList =receivers;
                        // No receivers: the section is hidden, marked empty, its status set to "2"
                        // so the other nearby list may expand, and the receiver task marked
                        // finished. The return skips the query below.
                        if (receivers == null || receivers.isEmpty()) {
                            mIsReceiverPickUpEmpty = true;
                            mViewHolder.mLayoutReceiverAddress.setVisibility(View.GONE);
                            snReceiverReady = "2";
                            onGPSAndSnAddressReady();
                            showPickUpPointEmpty();
                            mReceiverTaskFinish = STATUS_FINISH;
                            onTaskFinish();
                            return;
                        }

                        // Points are queried only when the selected receiver is in the returned
                        // list. The query uses the receiver's city code, fusion flag and
                        // coordinates with the "ADDRESS" source, and passes the receiver on so the
                        // section header shows its address.
                        if (PickUpReceiverHelper.isReceiverCredit(receiver, receivers)) {
                            SNAddress address = receiver.getAddress();
                            PickupTaskHelper.queryPickUpPointsNearbyTask(address.getCityPDCode()
                                    , receiver.getAddressFusionFlag(), receiver.getLongitude()
                                    , receiver.getLatitude(), "ADDRESS"
                                    , new PickupListener<ArrayList<PickupModel>>() {
                                        @Override
                                        public void onSuccess(boolean isSuccess, ArrayList<PickupModel> pickupModels) {
                                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), pickupModels}, this, changeQuickRedirect, false, 7730, new Class[]{boolean.class, ArrayList.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            onQueryReceiverPickUpPointResult(pickupModels, receiver, null);
                                        }
                                    });
                            // 多于一个收货地址时，有选择其他收货地址入口
                            if (receivers.size() > 1) {
                                mViewHolder.mLayoutSelectOtherAddress.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The selected receiver is not in the list, so the section is handled
                            // like an empty result and the receiver task is finished here.
                            mIsReceiverPickUpEmpty = true;
                            mViewHolder.mLayoutReceiverAddress.setVisibility(View.GONE);
                            snReceiverReady = "2";
                            onGPSAndSnAddressReady();
                            showPickUpPointEmpty();
                            mReceiverTaskFinish = STATUS_FINISH;
                            onTaskFinish();
                        }
                    }
                });
            } else {
                // 有收货地址时，有选择其他收货地址入口
                PickUpReceiverHelper.getCreditReceiverList(new PickUpReceiverHelper.OnPickUpReceiverCallBack() {
                    // In this branch the receiver task is completed by
                    // showNotLoginAddressPickUpPoint, not by this callback, which only records the
                    // list and reveals the other-address row.
                    @Override
                    public void onReceiverResult(List<SNReceiver> receivers) {
                        if (PatchProxy.proxy(new Object[]{receivers}, this, changeQuickRedirect, false, 7731, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        creditReceiverList=receivers;
                        if (receivers != null && !receivers.isEmpty()) {
                            mViewHolder.mLayoutSelectOtherAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // 登录但未选择收货地址，显示当前地址附近的自提点
                showNotLoginAddressPickUpPoint();
            }
        } else {
            showNotLoginAddressPickUpPoint();
        }
    }

    private void showNotLoginAddressPickUpPoint() {
        // Uses the location service's address. A missing longitude or latitude marks the section
        // empty and finishes the task at once. Otherwise the query runs with an empty fusion flag,
        // and the address is passed on so the header shows it instead of a receiver.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final SNAddress address = com.mivaro.mobile.module.Module.getLocationService().getAddress();
        if (TextUtils.isEmpty(address.getLongitude()) || TextUtils.isEmpty(address.getLatitude())) {
            mIsReceiverPickUpEmpty = true;
            mViewHolder.mLayoutReceiverAddress.setVisibility(View.GONE);
            snReceiverReady = "2";
            onGPSAndSnAddressReady();
            showPickUpPointEmpty();
            mReceiverTaskFinish = STATUS_FINISH;
            onTaskFinish();
        } else {
            PickupTaskHelper.queryPickUpPointsNearbyTask(address.getCityPDCode(), ""
                    , address.getLongitude(), address.getLatitude(), "ADDRESS"
                    , new PickupListener<ArrayList<PickupModel>>() {
                        @Override
                        public void onSuccess(boolean isSuccess, ArrayList<PickupModel> pickupModels) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), pickupModels}, this, changeQuickRedirect, false, 7732, new Class[]{boolean.class, ArrayList.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onQueryReceiverPickUpPointResult(pickupModels, null, address);
                        }
                    });
        }
    }

    private void onQueryReceiverPickUpPointResult(ArrayList<PickupModel> dataList
            , SNReceiver receiver, SNAddress snAddress) {
        // Each caller passes either a receiver or an address, and the header text is built from
        // the receiver when it is non-null. For an empty result, snReceiverReady is set to "2"
        // before the emptiness check. The receiver task is marked finished on both branches, after
        // the section is drawn.
        if (PatchProxy.proxy(new Object[]{dataList, receiver, snAddress}, this, changeQuickRedirect, false, 7714, new Class[]{ArrayList.class, SNReceiver.class, SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            mIsReceiverPickUpEmpty = true;
            mViewHolder.mLayoutReceiverAddress.setVisibility(View.GONE);
            snReceiverReady = "2";
            onGPSAndSnAddressReady();
            showPickUpPointEmpty();
        } else {
            mViewHolder.mLayoutReceiverAddress.setVisibility(View.VISIBLE);
            mViewHolder.mTvCurReceiverAddress.setText(receiver == null
                    ? SNAddressUtil.getTotalAddress(snAddress)
                    : SNAddressUtil.getTotalAddress(receiver));

            // The location and receiver lists both use the argument 5 here, while the history list
            // uses 2.
            PickUpPointAdapter listViewAdapter = new PickUpPointAdapter(PickUpPointListActivity.this
                    , 5);
            listViewAdapter.setOnPickUpItemClickListener(new PickUpPointAdapter.OnPickUpItemClickListener() {
                @Override
                public void onPickUpItemClick(PickupModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7733, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onPickUpPointSelected(model, true);
                    if (model != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "recvTiHuo", "TihuoPoint", model.getStoreCode(), false);
                    }
                }
            });
            listViewAdapter.setOnPickUpNavClickListener(new PickUpPointAdapter.OnPickUpNavClickListener() {
                @Override
                public void onPickUpNavClick(PickupModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7734, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    toMapNavPage(model);
                    if (model != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "recvTiHuo", "navigation", model.getStoreCode(), false);
                    }
                }
            });
            listViewAdapter.setOnPickUpExpandListener(new PickUpPointAdapter.OnPickUpExpandListener() {
                @Override
                public void onExpand() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7736, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "recvTiHuo", "moreTiHuo", false);
                }

                @Override
                public void onCollapsed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7737, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "recvTiHuo", "retract", false);
                }
            });
            mViewHolder.mAddressListView.setAdapter(listViewAdapter);
            listViewAdapter.notifyData(dataList);
            // The status becomes "1" only after notifyData, so a showAllData call made from
            // onGPSAndSnAddressReady works on an adapter that already holds the rows.
            snReceiverReady = "1";
            onGPSAndSnAddressReady();
        }
        mReceiverTaskFinish = STATUS_FINISH;
        onTaskFinish();
    }

    /**
     * 显示定位附近的自提点
     */
    private void showLocationPickUpPoint() {
        // A valid location starts two independent requests: a place lookup that fills the location
        // header, and the "GPS" nearby-points query. Only the second one completes the location
        // task. An invalid location marks the section empty with status "2" and finishes the task
        // at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final EBuyLocation location = PickUpLocationUtil.getPickUpLocation();
        if (PickUpLocationUtil.isPickUpLocationValid(location)) {
            PickUpPoiHelper.queryLocationOutPoi(location, new PickUpPoiHelper.OnQueryLocationOutPoiCallBack() {
                @Override
                public void onLocationOutPoiResult(OutPoiBean outPoiBean) {
                    if (PatchProxy.proxy(new Object[]{outPoiBean}, this, changeQuickRedirect, false, 7738, new Class[]{OutPoiBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showCurrentLocationAddress(location, outPoiBean);
                }
            });

            PickupTaskHelper.queryPickUpPointsNearbyTask(location.cityCodePd, ""
                    , location.longitude + "", location.latitude + ""
                    , "GPS", new PickupListener<ArrayList<PickupModel>>() {
                        @Override
                        public void onSuccess(boolean isSuccess, ArrayList<PickupModel> pickupModels) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), pickupModels}, this, changeQuickRedirect, false, 7739, new Class[]{boolean.class, ArrayList.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onQueryLocationPickUpPointResult(pickupModels);
                        }
                    });
        } else {
            mIsLocationPickUpEmpty = true;
            gpsReady = "2";
            onGPSAndSnAddressReady();
            mViewHolder.mLayoutLocation.setVisibility(View.GONE);
            showPickUpPointEmpty();
            mLocationTaskFinish = STATUS_FINISH;
            onTaskFinish();
        }
    }

    private void showCurrentLocationAddress(EBuyLocation location, OutPoiBean locationOutPoi) {
        // Prefers the address taken from the place lookup and falls back to the one built from the
        // raw location. If both are empty, the header is cleared rather than left with stale text.
        if (PatchProxy.proxy(new Object[]{location, locationOutPoi}, this, changeQuickRedirect, false, 7716, new Class[]{EBuyLocation.class, OutPoiBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String address = PickUpUtils.getLocationAddress(locationOutPoi);
        if (TextUtils.isEmpty(address)) {
            address = PickUpUtils.getLocationAddress(location);
        }
        mViewHolder.mTvCurLocation.setText(TextUtils.isEmpty(address) ? "" : address);
    }

    private void onQueryLocationPickUpPointResult(ArrayList<PickupModel> dataList) {
        // Mirrors the receiver handling: an empty result hides the section with status "2", and
        // data gets a fresh adapter with item, navigation and expand listeners. The location task
        // is marked finished in both cases.
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 7717, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            mIsLocationPickUpEmpty = true;
            gpsReady = "2";
            onGPSAndSnAddressReady();
            mViewHolder.mLayoutLocation.setVisibility(View.GONE);
            showPickUpPointEmpty();
        } else {
            mViewHolder.mLayoutLocation.setVisibility(View.VISIBLE);

            PickUpPointAdapter listViewAdapter = new PickUpPointAdapter(PickUpPointListActivity.this
                    , 5);
            listViewAdapter.setOnPickUpItemClickListener(new PickUpPointAdapter.OnPickUpItemClickListener() {
                @Override
                public void onPickUpItemClick(PickupModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7740, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onPickUpPointSelected(model, true);
                    if (model != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "locationTiHuo", "TihuoPoint", model.getStoreCode(), false);
                    }
                }
            });
            listViewAdapter.setOnPickUpNavClickListener(new PickUpPointAdapter.OnPickUpNavClickListener() {
                @Override
                public void onPickUpNavClick(PickupModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7741, new Class[]{PickupModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    toMapNavPage(model);
                    if (model != null) {
                        PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "locationTiHuo", "navigation", model.getStoreCode(), false);
                    }
                }
            });
            listViewAdapter.setOnPickUpExpandListener(new PickUpPointAdapter.OnPickUpExpandListener() {
                @Override
                public void onExpand() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7742, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "locationTiHuo", "moreTiHuo", false);
                }

                @Override
                public void onCollapsed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7743, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PickUpSNPMUtil.setSNPMClick("AwGQoNaAaa", "locationTiHuo", "retract", false);
                }
            });

            mViewHolder.mLocationListView.setAdapter(listViewAdapter);
            listViewAdapter.notifyData(dataList);
            // Set after the adapter is filled, for the same reason as in the receiver section.
            gpsReady = "1";
            onGPSAndSnAddressReady();
        }

        mLocationTaskFinish = STATUS_FINISH;
        onTaskFinish();
    }

    private void showPickUpPointEmpty() {
        // Only ever shows the empty layout, never hides it, and makes the recommendation tip
        // INVISIBLE. Each section calls it when it turns empty, but only the last of the four to
        // be marked changes anything. For example, with current, history and location empty but
        // receiver points loaded, nothing changes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPickUpEmpty()) {
            mViewHolder.mLayoutPickUpEmpty.setVisibility(View.VISIBLE);
            mViewHolder.mTvRecommendTip.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isPickUpEmpty() {
        // True only when all four sections have reported empty; flags that are never set keep this
        // false.
        return mIsCurPickUpEmpty && mIsHisPickUpEmpty && mIsLocationPickUpEmpty && mIsReceiverPickUpEmpty;
    }

    private boolean isAllTaskFinish() {
        // True once all three finish strings equal STATUS_FINISH; an unset "" string counts as not
        // finished.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7719, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return STATUS_FINISH.equals(mHistoryTaskFinish) &&
                STATUS_FINISH.equals(mLocationTaskFinish) &&
                STATUS_FINISH.equals(mReceiverTaskFinish);
    }

    private void onTaskFinish() {
        // Runs after each task, but acts only when all three are done and both the current and
        // history cards are hidden. The top tip then names the first visible nearby section,
        // location before receiver, and that section's own recommendation label is hidden. For
        // example, with both nearby sections visible the location text is used. With neither
        // visible nothing is changed here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isAllTaskFinish() && mViewHolder.mLayoutCurPickUpPoint.getVisibility() == View.GONE &&
                mViewHolder.mLayoutHistoryPickUpPoint.getVisibility() == View.GONE) {
            if (mViewHolder.mLayoutLocation.getVisibility() == View.VISIBLE) {
                mViewHolder.mTvRecommendTip.setText("根据您的定位推荐");
                mViewHolder.mTvLocationRecommend.setVisibility(View.GONE);
            } else if (mViewHolder.mLayoutReceiverAddress.getVisibility() == View.VISIBLE) {
                mViewHolder.mTvRecommendTip.setText("根据您常用的收货地址推荐");
                mViewHolder.mTvReceiverRecommendTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Does nothing beyond the proxy check and the superclass call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and adds this page's name from resources.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7722, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        StatisticsData data = super.getPageStatisticsData();
        data.setLayerPageName(getString(R.string.pickup_point_select_page_name));
        return data;
    }

    /**
     * Holds direct references to every view this page changes. Each lookup returns null if the
     * layout lacks that id.
     */
    static class ViewHolder {
        TextView mTvRecommendTip;
        RelativeLayout mLayoutCurCity;
        TextView mTvCurCity;
        TextView mTvSearch;
        LinearLayout mLayoutMapMode;
        LinearLayout mLayoutCurPickUpPoint;
        LinearLayout mLayoutCurPickUpPointContent;
        TextView mTvCurPickUpPointName;
        TextView mTvCurPickUpPointAddress;
        TextView mTvCurPickUpPointBizHours;
        LinearLayout mLayoutCurPickUpPointDistance;
        TextView mTvCurPickUpPointDistance;
        View flag;
        View iv_flag_0;
        View iv_flag_1;
        LinearLayout mLayoutHistoryPickUpPoint;
        PickUpListView mHistoryListView;
        LinearLayout mLayoutLocation;
        TextView mTvCurLocation;
        PickUpListView mLocationListView;
        TextView mTvLocationRecommend;
        LinearLayout mLayoutReceiverAddress;
        TextView mTvReceiverRecommendTip;
        LinearLayout mLayoutSelectOtherAddress;
        TextView mTvCurReceiverAddress;
        PickUpListView mAddressListView;
        RelativeLayout mLayoutPickUpEmpty;
        /**
         * The city panel that showSelectCityLayout toggles and fills with the city list.
         */
        PickUpCityLayout mLayoutSelCity;

        public ViewHolder(Activity activity) {
            mTvRecommendTip = (TextView) activity.findViewById(R.id.tv_pickup_point_recommend_for_you);
            mLayoutCurCity = (RelativeLayout) activity.findViewById(R.id.layout_pickup_point_current_city);
            mTvCurCity = (TextView) activity.findViewById(R.id.tv_pickup_point_current_city);
            mTvSearch = (TextView) activity.findViewById(R.id.tv_pickup_point_search);
            mLayoutMapMode = (LinearLayout) activity.findViewById(R.id.layout_pickup_point_map_mode);
            mLayoutCurPickUpPoint = (LinearLayout) activity.findViewById(R.id.layout_current_select_pickup_point);
            mLayoutCurPickUpPointContent = (LinearLayout) activity.findViewById(R.id.layout_current_select_pickup_point_content);
            mTvCurPickUpPointName = (TextView) activity.findViewById(R.id.tv_current_pickup_point_name);
            mTvCurPickUpPointAddress = (TextView) activity.findViewById(R.id.tv_current_pickup_point_address);
            mTvCurPickUpPointBizHours = (TextView) activity.findViewById(R.id.tv_current_pickup_point_biz_hours);
            mLayoutCurPickUpPointDistance = (LinearLayout) activity.findViewById(R.id.layout_current_pickup_point_distance);
            mTvCurPickUpPointDistance = (TextView) activity.findViewById(R.id.tv_current_pickup_point_distance);
            flag = activity.findViewById(R.id.flag);
            iv_flag_0 = activity.findViewById(R.id.iv_flag_0);
            iv_flag_1 = activity.findViewById(R.id.iv_flag_1);
            mLayoutHistoryPickUpPoint = (LinearLayout) activity.findViewById(R.id.layout_pickup_point_history);
            mHistoryListView = (PickUpListView) activity.findViewById(R.id.list_view_history_pickup_point);
            mLayoutLocation = (LinearLayout) activity.findViewById(R.id.layout_pickup_point_location);
            mTvCurLocation = (TextView) activity.findViewById(R.id.tv_pickup_point_cur_location);
            mLocationListView = (PickUpListView) activity.findViewById(R.id.list_view_location_pickup_point);
            mTvLocationRecommend = (TextView) activity.findViewById(R.id.tv_pickup_point_location_recommend);
            mLayoutReceiverAddress = (LinearLayout) activity.findViewById(R.id.layout_pickup_point_receiver_address);
            mTvReceiverRecommendTip = (TextView) activity.findViewById(R.id.tv_pickup_point_often_use_recommend);
            mLayoutSelectOtherAddress = (LinearLayout) activity.findViewById(R.id.layout_pickup_point_select_other_address);
            mTvCurReceiverAddress = (TextView) activity.findViewById(R.id.tv_pickup_point_cur_receiver_address);
            mAddressListView = (PickUpListView) activity.findViewById(R.id.list_view_address_pickup_point);
            mLayoutPickUpEmpty = (RelativeLayout) activity.findViewById(R.id.layout_pickup_point_empty);
            mLayoutSelCity = (PickUpCityLayout) activity.findViewById(R.id.layout_pick_up_select_city);
        }
    }

}
