/*
 * Hosts the plugin's home screen in one of two modes chosen from the "showTab" intent extra: a
 * single wallet HomeFragment, or a bottom tab bar whose tabs come from a config JSON. In tab mode,
 * onCreate shows a loading dialog and asks HomePresenter for app icons. The listener caches any
 * response in prefs, and both outcomes then rebuild tabItems from the cache, or from four built-in
 * defaults, before inflating the tab views. Tab fragments are created lazily on first selection,
 * tagged with their position, and later shown or hidden by that tag. EventBus HomeTabEvents return
 * the user to the first tab or close the screen.
 */
package com.mivaro.epa_plugin.home;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;
import com.mivaro.epa_plugin.home.bean.VerifyChannelInfo;
import com.mivaro.epa_plugin.home.event.HomeTabEvent;
import com.mivaro.epa_plugin.home.model.NavigateIconsModel;
import com.mivaro.epa_plugin.home.presenter.HomePresenter;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.NoticeBanner;
import com.mivaro.epa_plugin.utils.StatusBarUtils2;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.prefs.PrefsManager;
import com.mivaro.epa_plugin.webview.EfwFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 首页tab
 */

public class HomeActivity extends EPAPluginBaseActivity {
    /**
     * tabItems holds the tabs being shown, and buildTabViews sizes the parallel arrays below
     * (views, icons, fragments) to its length, so an index is valid in all of them at once.
     */
    ArrayList<HomeNoticeInfo> tabItems, cachedTabItems;
    TextView[] tabTextViews;
    ImageView[] tabImageViews;
    Fragment[] tabFragments;
    int currentTab;
    private LinearLayout tabContainer;
    private LinearLayout[] tabLayouts;
    /**
     * Set when the cached verify-channel status is "false" and its blocking dialog has been shown;
     * onPermissionDenied checks it so a second closing dialog is not stacked on top.
     */
    private volatile boolean channelClosed = false;
    /**
     * Local drawable ids for the four default tabs; checkLoginState nulls both arrays when tabs
     * come from config, and updateTabStyles treats that null pair as the signal to load remote
     * icon URLs instead.
     */
    int[] normalIconIds = new int[4], selectedIconIds = new int[4];
    int normalTextColor = Color.parseColor("#888888"); // ff888888
    int selectedTextColor = Color.parseColor("#1f86ed");
    private HomeFragment walletFragment;
    int currentIndex = 0;
    /**
     * One-based tab number parsed from showTab; buildTabViews clamps it and turns it into a
     * zero-based index.
     */
    int initialTabIndex = 0;
    /**
     * Stays "" unless the intent carries a non-empty showTab; isWalletEntry reads it throughout
     * the activity's life to pick the mode.
     */
    private String showTabParam = "";
    private HomePresenter tabLoader;

    /**
     * Only the icon callbacks and onPermissionDenied do any work here; the other HomePresenter
     * callbacks are deliberately empty.
     */
    private HomePresenter.HomeView tabDataListener = new HomePresenter.HomeView() {

        @Override
        public void onAppIconsLoaded(JSONObject response) {
            // Responses can arrive after the activity is gone, so UI work is skipped when it is
            // destroyed.
            if (ActivityStateUtils.isActivityDestroyed(HomeActivity.this.activity)) {
                return;
            }
            LoadingDialog2.getInstance().dismiss();
            // A null response returns without building tabs, so the bar stays empty and the
            // loading dialog is already dismissed.
            if (null == response) {
                return;
            }

            // Caching the raw JSON lets checkLoginState read it back, and lets a later failed load
            // reuse the last good config.
            PrefsManager.getInstance().putValue("home_tabdata", response
                    .toString());

            checkLoginState();
            buildTabViews();
        }

        @Override
        public void onAppIconsFailed(String msg) {
            if (ActivityStateUtils.isActivityDestroyed(HomeActivity.this.activity)) {
                return;
            }
            LoadingDialog2.getInstance().dismiss();

            // On failure the tabs are still built, from the previously cached config if there is
            // one, otherwise from the defaults.
            checkLoginState();
            buildTabViews();
        }

        @Override
        public void onMyPageConfigLoaded(JSONObject response) {
        }

        @Override
        public void onMyPageConfigFailed(String msg) {

        }

        @Override
        public void onVerifyStatusLoaded(JSONObject response) {

        }

        @Override
        public void onPermissionsFailed() {

        }

        @Override
        public void onVerifyStatusFailed(String msg) {

        }

        @Override
        public void onCloseChannelLoaded(JSONObject response) {

        }

        @Override
        public void onCloseChannelFailed(String msg) {

        }

        @Override
        public void onPermissionDenied(String msg) {
            // The close button finishes the activity, so a denied permission ends the screen
            // unless the channel-closed dialog has already done so.
            if (!channelClosed && !ActivityStateUtils.isActivityDestroyed(HomeActivity.this.activity)) {
                HintDialog.showDialog("" + msg, "关闭", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeActivity.this.finish();
                    }
                }, null, getFragmentManager(), false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance finishes at once instead of rebuilding tabs and fragments from
        // saved state.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setPageName(getString(R.string.statisticsdata0001));
        recordStatisticsData(getString(R.string.statisticsdata0001));

        // Both a missing and an empty extra leave showTabParam as "", which isWalletEntry treats
        // as the wallet entry.
        if (getIntent() != null && getIntent().hasExtra("showTab") && !TextUtils.isEmpty(getIntent().getStringExtra
                ("showTab"))) {
            showTabParam = getIntent().getStringExtra("showTab");
        }

        loginPending = true;
        // initTabLoader must run first because checkVerifyChannel calls
        // tabLoader.checkPermissions.
        initTabLoader();
        checkVerifyChannel();

        if (isWalletEntry()) {

            DeviceInfoHelper.logClickEvent(activity, R.string.epaplugin_wallet_entrance);

            StatusBarUtils2.setLightStatusBar(this, true);
            setContentView(R.layout.activity_epaplugin_home);

            walletFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("newErrorFlag", true);
            bundle.putBoolean("isback", true);
            walletFragment.setArguments(bundle);

            // In wallet mode the single fragment is added under tag "3" and is also the only
            // target of onActivityResult.
            addFragment(walletFragment, "3", false, R.id.fragment);
        } else {
            try {
                // Non-numeric values such as "myebuy" throw, are logged, and leave the index at 0,
                // the first tab.
                initialTabIndex = Integer.parseInt(showTabParam);
            } catch (NumberFormatException e) {
                Logger.error(e.getMessage());
            }

            DeviceInfoHelper.logClickEvent(activity, R.string.epaplugin_tab_entrance);

            StatusBarUtils2.setLightStatusBar(this, false);
            setContentView(R.layout.activity_suning_finance);
            // EventBus is registered only in tab mode, which matches the isWalletEntry check in
            // onDestroy.
            EventBus.getDefault().register(this);
            tabContainer = (LinearLayout) findViewById(R.id.hometab_bottomlayout);

            loadHomepage();
            syncUserInfo();
        }
    }

    /**
     * Code 1 acts as back navigation: on the first tab it finishes, otherwise it jumps to the
     * first tab. Code 0 with "msg_login_fail" finishes when the first tab is the wallet page,
     * because that page needs a login; otherwise it falls back to the first tab. The size checks
     * skip both cases when no tabs exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvent(HomeTabEvent event) {
        if (null == event) {
            return;
        }
        switch (event.getCode()) {
            case 1:
                if (tabItems.size() > 0) {
                    if (currentTab == 0) {
                        finish();
                    } else {
                        selectTab(0);
                    }
                }
                break;
            case 0:
                if ("msg_login_fail".equals(event.getMessage()) && tabItems.size()
                        > 0) {
                    if ("myWalletPage".equals(tabItems.get(0).tabKey)) {
                        finish();
                    } else {
                        selectTab(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (!isWalletEntry()) {
            EventBus.getDefault().unregister(this);
        }
        NoticeBanner.dismissAll();
        super.onDestroy();
    }

    /**
     * Despite its name, this method only rebuilds tabItems, resetting both lists before reading
     * the cached "home_tabdata" JSON written by onAppIconsLoaded.
     */
    private void checkLoginState() {
        tabItems = new ArrayList<>();
        cachedTabItems = new ArrayList<>();
        NavigateIconsModel iconsModel = null;

        String tabData = (String) PrefsManager.getInstance().getValue("home_tabdata", "");
        if (!TextUtils.isEmpty(tabData)) {
            try {
                iconsModel = new NavigateIconsModel(new JSONObject(tabData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A parsed config with zero icons also falls back to the four defaults.
        if (iconsModel != null && iconsModel.getIconList().size() > 0) {
            tabItems = iconsModel.getIconList();
            // Nulling both arrays switches updateTabStyles to the per-tab remote icon URLs.
            normalIconIds = null;
            selectedIconIds = null;
        } else {
            HomeNoticeInfo tab = new HomeNoticeInfo();
            tab.url = EppUrlConfig.getInstance().getJrHomeUrl();
            tab.tabName = "示例平台";
            tab.tabKey = "myWalletJrsy";
            tab.openType = 1;
            HomeNoticeInfo tab1 = new HomeNoticeInfo();
            tab1.url = EppUrlConfig.getInstance().getLicaiIndexUrl();
            tab1.tabKey = "myWalletLicai";
            tab1.tabName = "理财";
            tab1.openType = 1;
            HomeNoticeInfo tab2 = new HomeNoticeInfo();
            tab2.url = EppUrlConfig.getInstance().getFipcesIndexUrl();
            tab2.tabKey = "myWalletInfo";
            tab2.tabName = "头条";
            tab2.openType = 1;
            HomeNoticeInfo tab3 = new HomeNoticeInfo();
            tab3.tabKey = "myWalletPage";
            tab3.tabName = "我的钱包";
            // openType 0 with key "myWalletPage" makes switchTab open a native HomeFragment; the
            // three openType 1 tabs load their url in an EfwFragment.
            tab3.openType = 0;

            tabItems.add(tab);
            tabItems.add(tab1);
            tabItems.add(tab2);
            tabItems.add(tab3);

            // Index i here must match tab i in tabItems; the arrays hold exactly four ids for the
            // four default tabs.
            normalIconIds[0] = R.drawable.epaplugin_tab1;
            normalIconIds[1] = R.drawable.epaplugin_tab2;
            normalIconIds[2] = R.drawable.epaplugin_tab3;
            normalIconIds[3] = R.drawable.epaplugin_tab4;

            selectedIconIds[0] = R.drawable.epaplugin_tab1_secleted;
            selectedIconIds[1] = R.drawable.epaplugin_tab2_secleted;
            selectedIconIds[2] = R.drawable.epaplugin_tab3_secleted;
            selectedIconIds[3] = R.drawable.epaplugin_tab4_secleted;
        }
    }

    private void initTabLoader() {
        if (tabLoader == null) {
            tabLoader = new HomePresenter();
            tabLoader.setView(tabDataListener);
        }
    }

    private void checkVerifyChannel() {
        String verifyData = (String) PrefsManager.getInstance().getValue("verify_channel_data", "");
        if (!TextUtils.isEmpty(verifyData)) {
            VerifyChannelInfo info = new VerifyChannelInfo(verifyData);
            if ("false".equals(info.status)) {
                channelClosed = true;
                HintDialog.showDialog("" + info.message, "关闭", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeActivity.this.finish();
                    }
                }, null, getFragmentManager(), false);
            }
        }
        // Called on every launch, even after the closing dialog; a denial then reaches
        // onPermissionDenied, which channelClosed silences.
        tabLoader.checkPermissions();
    }

    private void loadHomepage() {
        // Dismissed in both icon callbacks, so the dialog lasts until the presenter answers.
        LoadingDialog2.getInstance().show(this);
        tabLoader.loadAppIcons("homepage");
    }

    private void buildTabViews() {
        // Each call creates fresh arrays, so all cached tab fragments are dropped and recreated
        // lazily by switchTab.
        tabLayouts = new LinearLayout[tabItems.size()];
        tabTextViews = new TextView[tabItems.size()];
        tabImageViews = new ImageView[tabItems.size()];
        tabFragments = new Fragment[tabItems.size()];

        for (int idex = 0; idex < tabLayouts.length; idex++) {
            final int tabIndex = idex;
            tabLayouts[idex] = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tab, null);
            // A width of 0 with weight 1.0 splits the bar equally; four tabs each get a quarter.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup
                    .LayoutParams.WRAP_CONTENT, 1.0f);
            tabLayouts[idex].setLayoutParams(params);
            tabTextViews[idex] = (TextView) tabLayouts[idex].findViewById(R.id.text_tab);
            tabImageViews[idex] = (ImageView) tabLayouts[idex].findViewById(R.id.image_tab);

            tabLayouts[idex].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing, so its fragment is
                    // not re-shown and no click is logged.
                    if (currentTab != tabIndex) {
                        selectTab(tabIndex);
                    }
                }
            });

            tabContainer.addView(tabLayouts[idex]);
        }

        // This clamps and converts the one-based number. With 4 tabs, "7" becomes 4 and then index
        // 3; "2" becomes index 1; 0 from a failed parse stays 0.
        if (initialTabIndex > tabItems.size()) {
            initialTabIndex = tabItems.size();
        }
        if (initialTabIndex >= 1) {
            initialTabIndex = initialTabIndex - 1;
        }
        updateTabStyles(initialTabIndex);
        showTabContent(initialTabIndex);
    }

    /**
     * The parameter shadows the currentTab field; only the given index gets the selected colour
     * and icon.
     */
    private void updateTabStyles(int currentTab) {
        for (int i = 0; i < tabItems.size(); i++) {
            tabTextViews[i].setText(tabItems.get(i).tabName);

            if (i == currentTab) {
                tabTextViews[i].setTextColor(selectedTextColor);
            } else {
                tabTextViews[i].setTextColor(normalTextColor);
            }
        }

        // For config tabs, Volley loads the selected or normal icon URL into each ImageView; a tab
        // with an empty URL keeps whatever image it already has.
        if (normalIconIds == null && selectedIconIds == null) {
            for (int i = 0; i < tabItems.size(); i++) {
                if (i == currentTab) {
                    if (!TextUtils.isEmpty(tabItems.get(i).selectedIconUrl)) {
                        VolleyRequestController.getInstance().getImageLoader().get(tabItems.get(i)
                                .selectedIconUrl, ImageLoader.getImageListener(tabImageViews[i], 0,
                                0));
                    }
                } else {
                    if (!TextUtils.isEmpty(tabItems.get(i).normalIconUrl)) {
                        VolleyRequestController.getInstance().getImageLoader().get(tabItems.get(i)
                                .normalIconUrl, ImageLoader.getImageListener(tabImageViews[i], 0,
                                0));
                    }
                }
            }
        } else {
            for (int i = 0; i < tabItems.size(); i++) {
                if (i == currentTab) {
                    tabImageViews[i].setImageResource(selectedIconIds[i]);
                } else {
                    tabImageViews[i].setImageResource(normalIconIds[i]);
                }
            }
        }
    }

    private void showTabContent(int currentTab) {
        switchTab(currentTab, false);
    }

    /**
     * currentIndex and currentTab are set together, and callers index tabFragments with either
     * one.
     */
    private void switchTab(int position, boolean refreshData) {
        currentIndex = position;
        currentTab = position;
        // Passing true discards the cached fragment so a new one is built; showTabContent always
        // passes false.
        if (refreshData) {
            tabFragments[position] = null;
        }
        if (tabFragments[position] == null) {
            // Only the wallet key combined with openType 0 gets a native HomeFragment; a wallet
            // key with another openType falls through to a web fragment.
            if (tabItems.get(position).tabKey.equals("myWalletPage") && tabItems.get
                    (position).openType == 0) {
                if (tabFragments[position] == null) {
                    tabFragments[position] = new HomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("newErrorFlag", true);
                    bundle.putBoolean("isFromTab", true);
                    bundle.putBoolean("isback", true);
                    tabFragments[position].setArguments(bundle);
                }
                addFragment(tabFragments[position], position + "", false, R.id.fragment);
            } else {
                EfwFragment fragment = new EfwFragment();
                Bundle bundle = new Bundle();
                // Only openType 1 passes its url; any other type hands the EfwFragment an empty
                // url.
                bundle.putString("url", tabItems.get(position).openType == 1 ?
                        tabItems.get(position).url : "");
                bundle.putBoolean("isTab", true);
                // 为理财tab添加标示区分
                if ("myWalletLicai".equals(tabItems.get(position).tabKey)) {
                    bundle.putBoolean("isLiCai", true);
                }
                // Without a trusted login, the new web tab is marked for refresh so the reload
                // branch below runs on its next selection.
                if (!LoginController.trustLoginSuccess) {
                    fragment.setNeedRefresh(true);
                }
                fragment.setArguments(bundle);
                tabFragments[position] = fragment;
                addFragment(tabFragments[position], position + "", false, R.id.fragment);
            }
        } else {
            // An existing fragment is shown, and every other slot whose tag is found in the
            // FragmentManager is hidden; slots never added are skipped because their array entry
            // is still null.
            for (int i = 0; i < tabItems.size(); i++) {
                if (i == position) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.show(tabFragments[i]);
                    transaction.commitAllowingStateLoss();
                } else {
                    if (getFragmentManager().findFragmentByTag("" + i) != null) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.hide(tabFragments[i]);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }

            // 理财tab需要刷新时重新加载页面
            if ("myWalletLicai".equals(tabItems.get(position).tabKey)) {
                // The cast holds because "myWalletLicai" tabs are always built as EfwFragment in
                // the branch above.
                final EfwFragment current = (EfwFragment) this.tabFragments[currentIndex];
                // With a trusted login the page reloads at once; otherwise, if
                // DeviceInfoHelper.isAvailable, it logs in first and reloads on the UI thread
                // whether or not the login succeeded.
                if (LoginController.trustLoginSuccess && current.getNeedRefresh()) {
                    current.syncAndReload();
                } else if (DeviceInfoHelper.isAvailable() && current.getNeedRefresh()) {
                    checkLoginThen(new LoginController.LoginListener2() {
                        @Override
                        public void onLogin(boolean successful) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    current.syncAndReload();
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * A programmatic selection, such as from onGetEvent, updates the styles and content and also
     * logs the tab key as a click.
     */
    private void selectTab(int position) {
        updateTabStyles(position);
        showTabContent(position);
        HomeNoticeInfo menuData = tabItems.get(position);
        if (menuData != null) {
            DeviceInfoHelper.logClickEvent(menuData.tabKey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the wallet fragment or to the currently selected tab's fragment, depending
        // on the mode.
        if (isWalletEntry()) {
            walletFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            tabFragments[currentIndex].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isWalletEntry()) {
            // Permission results are forwarded only when the current tab is a web fragment; a
            // native wallet tab does not receive them.
            if (this.tabFragments[currentIndex] instanceof EfwFragment) {
                EfwFragment fragment = (EfwFragment) this.tabFragments[currentIndex];
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    // 钱包首页 入口
    private boolean isWalletEntry() {
        // Empty, "0" and "myebuy" select the single-wallet layout; any other value builds the tab
        // bar.
        return showTabParam.equals("0") || TextUtils.isEmpty(showTabParam) || showTabParam
                .equals("myebuy");
    }

}
