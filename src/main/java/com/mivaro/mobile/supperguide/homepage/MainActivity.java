/*
 * Hosts the home screen. Two top tabs switch one container between a category fragment and a
 * shopping fragment, and a header shows the stored shop name and a clock. A settings popup takes
 * this activity as its listener, and the activity handles upgrade checks, help and logout.
 * onCreate builds the views, wires the listeners and shows the category fragment; onResume starts
 * a one-second clock loop, and onPause stops it. Logout sends a request tagged 1004, and
 * onTaskResult matches that id to clear the stored shop data and return to the login screen. Each
 * method first lets PatchProxy handle the call when it reports support.
 */
package com.mivaro.mobile.supperguide.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.base.home.utils.TimeUtils;
import com.mivaro.mobile.supperguide.base.upgrade.checker.UpgradeChecker;
import com.mivaro.mobile.supperguide.category.CategoryFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.ProductDetailHelper;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.ebuy.popup.SettingPopup;
import com.mivaro.mobile.supperguide.homepage.ebuy.fragment.EbuyFragment;
import com.mivaro.mobile.supperguide.login.request.LogoutRequest;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class MainActivity extends SuningActivity implements OnClickListener, SettingPopup.SettingPopupListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fetched on the first switchFragment call and reused afterwards.
     */
    private FragmentManager fragmentManager;
    private EbuyFragment ebuyFragment;
    private CategoryFragment categoryFragment;
    private FragmentTransaction fragmentTransaction;
    private TextView tabChoiceness, tabEbuy, tvShopName, tvHomeTime;
    private ImageButton btnSetting;
    private SettingPopup settingPopup;

    public RelativeLayout rlHomeTopTitle;
    private ImageView helpImage;
    private LinearLayout helpLayout;

    /**
     * Read once when the activity is constructed, and sent with the logout request.
     */
    private final String deviceId = DeviceUtils.getDeviceId();

    /**
     * Becomes true on the first tap of the shopping tab and is never reset. Until that first tap,
     * taps on the category tab do nothing.
     */
    private boolean ebuyTabSelected = false;
    private int[] helpImageIdsA = {
            R.mipmap.use_help_bg1,
            R.mipmap.use_help_bg2,
            R.mipmap.use_help_bg3,
            R.mipmap.use_help_bg4,
            R.mipmap.use_help_bg5};
    private int helpIndexA = 0;
    private int[] helpImageIds = {
            R.mipmap.use_help_bg1,
            R.mipmap.use_help_bg2,
            R.mipmap.use_help_bg3,
            R.mipmap.use_help_bg4,
            R.mipmap.use_help_bg5};
    /**
     * Index into helpImageIds of the help page on screen. It goes back to 0 when the help overlay
     * closes, so the next showHelp starts at the first page.
     */
    private int helpIndex = 0;
    /**
     * Created along with the activity, so timeTicker runs on the main thread and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11246, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fragments are always created fresh below, so saved fragment state is not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        // init
        initViews();
        initListeners();

        // add fragment

        categoryFragment = CategoryFragment.newInstance();
        ebuyFragment = new EbuyFragment();
        // categoryFragment is the fragment to show, so the screen opens on the category tab. At
        // this point neither fragment is added, so only the category fragment is added and
        // committed.
        switchFragment(ebuyFragment, categoryFragment);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabChoiceness = (TextView) findViewById(R.id.tv_tab_choiceness);
        tabEbuy = (TextView) findViewById(R.id.tv_tab_ebuy);
        btnSetting = (ImageButton) findViewById(R.id.iv_home_setting);
        rlHomeTopTitle = (RelativeLayout) findViewById(R.id.rl_home_top_title);
        tvShopName = (TextView) findViewById(R.id.tv_home_shop_name);
        tvHomeTime = (TextView)findViewById(R.id.tv_home_time);
        // Shop names longer than 20 characters are cut to their first 20 followed by "...". A
        // 25-character name shows 20 characters and the dots, and a 20-character name shows in
        // full. A missing value shows as empty text.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            tvShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        }else {
            tvShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }

        // Shows the time at once; the ticker started in onResume keeps it current after that.
        tvHomeTime.setText(TimeUtils.getCurrentTime());
    }

    private void initListeners() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabChoiceness.setOnClickListener(this);
        tabEbuy.setOnClickListener(this);
        btnSetting.setOnClickListener(this);

        findViewById(R.id.iv_classic_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11260, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back arrow closes the home screen, and its click event is recorded after
                // finish is requested.
                finish();
                StatisticsToolsUtil.setClickEvent("返回", "1030401");
            }
        });
    }

    private void showSettingPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new popup is built on every tap. It fills the screen height, takes its content's
        // width, is shown against the right edge, and reports back to this activity.
        settingPopup = new SettingPopup(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        settingPopup.setListener(this);

        settingPopup.showAtLocation(btnSetting, Gravity.RIGHT, 0, 0);
        settingPopup.setContext(this);
    }

    public void switchFragment(Fragment formerFragment, Fragment latterFragment) {
        if (PatchProxy.proxy(new Object[]{formerFragment, latterFragment}, this, changeQuickRedirect, false, 11250, new Class[]{Fragment.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows latterFragment in the shared container, adding it on first use.
        // executePendingTransactions runs earlier commits first, so isAdded reflects them.
        // Example: when both fragments are already added, former is hidden and latter is shown in
        // one commit.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentManager.executePendingTransactions();
        if (!latterFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_home_container, latterFragment).commit();
            if (formerFragment.isAdded()) {
                fragmentTransaction.hide(formerFragment).show(latterFragment);
            }

        } else {
            if (!formerFragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_home_container, formerFragment).commit();
            } else {
                fragmentTransaction.hide(formerFragment).show(latterFragment).commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_home_setting: {
                showSettingPopup();
                StatisticsToolsUtil.setClickEvent("点击设置按钮", "1020103");
            }
            break;
            case R.id.tv_tab_choiceness: {
                // Acts only after the shopping tab has been chosen. It then moves the bold text
                // and the tab background to this tab and switches back to the category fragment.
                if (ebuyTabSelected) {
                    tabChoiceness.getPaint().setFakeBoldText(true);
                    tabEbuy.getPaint().setFakeBoldText(false);
                    tabChoiceness.setBackgroundResource(R.mipmap.home_top_tab_bg);
                    tabEbuy.setBackgroundResource(0);
                    switchFragment(ebuyFragment, categoryFragment);
                    StatisticsToolsUtil.setClickEvent("点击苏宁精选tab", "1050101");
                }
            }
            break;
            case R.id.tv_tab_ebuy: {
                // Sets the flag that enables the category tab, moves the bold text and background
                // to this tab, and shows the shopping fragment. Tapping this tab again repeats the
                // switch, which then just hides the category fragment and shows this one.
                ebuyTabSelected = true;
                tabChoiceness.getPaint().setFakeBoldText(false);
                tabEbuy.getPaint().setFakeBoldText(true);
                tabEbuy.setBackgroundResource(R.mipmap.home_top_tab_bg);
                tabChoiceness.setBackgroundResource(0);
                switchFragment(categoryFragment, ebuyFragment);
                StatisticsToolsUtil.setClickEvent("点击苏宁易购tab", "1050102");
            }
            break;
            default: {

            }
            break;
        }
    }

    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posts the first tick at once. Each tick reposts itself 1000 ms later, so the clock
        // updates about once a second.
        handler.post(timeTicker);
    }

    Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11261, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            tvHomeTime.setText(TimeUtils.getCurrentTime());
            // Rescheduling here forms the loop. Only the removeCallbacks in onPause breaks it;
            // otherwise the loop keeps running while the screen is not shown.
            handler.postDelayed(timeTicker, 1000);
        }
    };

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Removes any pending tick so the clock stops while the activity is paused; onResume
        // restarts it.
        handler.removeCallbacks(timeTicker);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        startTimer();
    }

    @Override
    public void checkUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the no-update case is handled here: it hides the loading indicator and shows the
        // current-version message. When hasNew is true, the callback does nothing.
        UpgradeChecker.UpgradeCallback callback = new UpgradeChecker.UpgradeCallback() {
            @Override
            public void onResult(boolean hasNew) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11262, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (!hasNew) {
                    dismissLoading();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }
        };
        UpgradeChecker checker = new UpgradeChecker(this, false, callback);
        checker.check();
    }

    @Override
    public void showHelp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The overlay opens on the page at helpIndex, which is 0 unless an earlier viewing stopped
        // partway.
        helpImage.setImageResource(helpImageIds[helpIndex]);
        helpLayout.setVisibility(View.VISIBLE);
        helpLayout.requestFocus();
        helpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11263, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example with five pages: taps move the index from 0 through 4, and the fifth
                // tap, made while page 4 shows, resets the index to 0 and hides the overlay.
                if (helpIndex < helpImageIds.length - 1) {
                    ++helpIndex;
                    helpImage.setImageResource(helpImageIds[helpIndex]);

                } else {
                    helpIndex = 0;
                    helpLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showLogoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener passed with the confirm text builds a LogoutRequest from the device id and
        // tags it 1004, so that onTaskResult can pick out its reply.
        showConfirmDialog(null, getResources().getString(R.string.home_confirm_logout),
                getResources().getString(R.string.pub_cancel), null, getResources().getString(R.string.confirm),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11264, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LogoutRequest request = new LogoutRequest(deviceId);
                        request.setId(1004);
                        sendRequest(request);
                    }
                });
    }

    @Override
    public void onTaskResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11258, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is dismissed for every result before the id check, and a null result does
        // nothing more.
        super.onTaskResult(task, result);
        dismissLoading();
        if (result != null) {
            switch (task.getId()) {
                case 1004:
                    // Example: a successful reply with data and code 000000 does the following in
                    // order: clears the stored store code and name, calls the YunXinDepend logout,
                    // opens LoginActivity, clears ProductDetailHelper and the statistics user
                    // data, then finishes. Any other code shows the reply's message and keeps the
                    // screen open. A failed reply or one without data shows nothing.
                    if (result.isSuccess() && result.getData() != null) {
                        LoginRespBean bean = (LoginRespBean) result.getData();
                        if ("000000".equals(bean.getCode())) {
                            ToastUtil.showMessage("退出成功");
                            YunXinDepend.getInstance().logout();
                            SuningSP.getInstance().putPreferencesVal("store_code", "");
                            SuningSP.getInstance().putPreferencesVal("store_name", "");
                            startActivity(new Intent(this, LoginActivity.class));
                            ProductDetailHelper.clear();
                            //清空埋点用户信息
                            StatisticsTools.loginOut();
                            finish();
                        } else {
                            ToastUtil.showMessage(this, bean.getMsg());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 11259, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }
}
