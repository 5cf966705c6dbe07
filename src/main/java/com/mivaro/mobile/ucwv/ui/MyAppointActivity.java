/*
 * Shows the user's appointment pages in the shared web view screen, switching among three pages by
 * tab index. onCreate puts the title and first URL into the Intent before the parent's onCreate
 * runs, then loads that URL and records a first-level statistics source. That source is cleared
 * again by both backRecycle and finishSelf. select swaps the URL and, when an indicator view
 * exists, moves it and recolours the three tab buttons. A synchronized list serves as a last-in,
 * first-out stack of tab indices.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.util.ArrayList;
import java.util.List;

public class MyAppointActivity extends WebViewActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SELECT_INDEX = "select_index";

    /**
     * Holds the URL of the current tab; onCreate sets it to the appointment page matching index 0.
     */
    private String mLoadUrl = "";

    /**
     * Current tab, starting at 0 because onCreate already loads the tab-0 page, so select(0) at
     * start does nothing.
     */
    private int index = 0;
    private View mTabView;

    /**
     * Horizontal step per tab for the indicator; select moves it to padding * i.
     */
    private int padding;
    private Button mBtnAppointStore;
    private Button mBtnAppointProduct;
    private Button mBtnAppointVBuy;
    private View mLineSelected;
    /**
     * Guarded by synchronizing on itself in push and pop.
     */
    private List<Integer> mTabSequence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32206, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        Intent intent = getIntent();
        mTabSequence = new ArrayList<Integer>();
        String mTitle = getString(R.string.ucwv_myebuy_myappoint_title);
        mLoadUrl = SuningUrl.M_SUNING_COM + "mts-web/appointment/private/my_appoint_1.do";
        // The extras go onto the Intent and are set back before super.onCreate, so they are in
        // place when the parent's setup runs.
        intent.putExtra("activityName", mTitle);
        intent.putExtra("background", mLoadUrl);
        setIntent(intent);
        super.onCreate(savedInstanceState);
        loadPage(mLoadUrl);
        //设置统计一级来源
        getSaleService().setOneLevelSource(getStatisticTitle());
    }

    public String getStatisticTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32207, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        return getString(R.string.ucwv_myebuy_myappoint_title_statistic);
    }

    public String getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32208, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        DeviceInfoService deviceInfoService = getDeviceInfoService();
        // Concatenating with an empty string turns versionCode into its text form.
        return deviceInfoService.versionCode + "";
    }


    private void select(int i) {
        if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 32209, new Class[]{int.class}, Void.TYPE).isSupported) return;

        int moveWith = padding * i;
        boolean isNeedChange = false;

        // Only indices 0, 1 and 2 that differ from the current tab change anything; e.g. with
        // index 0, select(1) sets the vgou URL and index 1, while select(3) or a repeated
        // select(1) does nothing.
        if (i == 0 && index != 0) {
            mLoadUrl = SuningUrl.M_SUNING_COM + "mts-web/appointment/private/my_appoint_1.do";
            index = 0;
            isNeedChange = true;
        } else if (i == 1 && index != 1) {
            mLoadUrl = SuningUrl.M_SUNING_COM + "mts-web/vgou/myVgou.do";
            index = 1;
            isNeedChange = true;
        } else if (i == 2 && index != 2) {
            mLoadUrl = SuningUrl.SALE_M_SUNING_COM + "mtss-web/ticket/myTicket.html";
            index = 2;
            isNeedChange = true;
        }
        if (isNeedChange) {
            // This screen builds no tab views, so only the page changes while they are absent.
            if (mLineSelected != null) {
                // With padding 120 and i 2 the indicator slides to x = 240 over 200 ms.
                mLineSelected.animate().translationX(moveWith).setDuration(200).start();


                // Index 0 highlights the product button, 1 the vbuy button and 2 the store button;
                // the other two get the plain colour.
                switch (index) {
                    case 0:
                        mBtnAppointProduct.setTextColor(getResources().getColor(R.color.search_tap_text_selected));
                        mBtnAppointVBuy.setTextColor(getResources().getColor(R.color.address_manager_address));
                        mBtnAppointStore.setTextColor(getResources().getColor(R.color.address_manager_address));
                        break;
                    case 1:
                        mBtnAppointProduct.setTextColor(getResources().getColor(R.color.address_manager_address));
                        mBtnAppointVBuy.setTextColor(getResources().getColor(R.color.search_tap_text_selected));
                        mBtnAppointStore.setTextColor(getResources().getColor(R.color.address_manager_address));
                        break;
                    case 2:
                        mBtnAppointProduct.setTextColor(getResources().getColor(R.color.address_manager_address));
                        mBtnAppointVBuy.setTextColor(getResources().getColor(R.color.address_manager_address));
                        mBtnAppointStore.setTextColor(getResources().getColor(R.color.search_tap_text_selected));
                        break;
                }
            }
            // The page loads whenever the tab changed, with or without tab views.
            loadPage(mLoadUrl);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public boolean backRecycle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32210, new Class[0], Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        //清空统计一级来源
        getSaleService().setOneLevelSource("");
        finish();
        // Returns false after calling finish().
        return false;
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32211, new Class[0], Void.TYPE).isSupported) return;
        //清空统计一级来源
        getSaleService().setOneLevelSource("");
        // Clears the statistics source before the parent finishes the screen, on the same path
        // that backRecycle takes.
        super.finishSelf();
    }

    public void selectTab(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 32212, new Class[]{int.class}, Void.TYPE).isSupported) return;
        // Public entry to select, so the same index rules apply.
        select(index);
    }

    private void pushTabIndex(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 32213, new Class[]{Integer.class}, Void.TYPE).isSupported) return;
        synchronized (mTabSequence) {
            mTabSequence.add(integer);
        }
    }

    public Integer popTabIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32214, new Class[0], Integer.class);
        if (result.isSupported) return (Integer) result.result;
        Integer id = null;
        synchronized (mTabSequence) {
            int i = mTabSequence.size();
            if (i > 0) {
                // Removes the last index pushed; on an empty stack the method returns null.
                id = mTabSequence.remove(i - 1);
            }
        }
        return id;
    }

}
