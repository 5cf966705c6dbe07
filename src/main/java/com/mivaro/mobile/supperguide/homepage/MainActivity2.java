/*
 * Runs the home screen: a header with the stored shop name, a clock refreshed every second and a
 * settings button, above three tabs whose fragments are built on first use and then shown or
 * hidden inside one container. Page changes go through switchTab, which records currentTab, lets
 * showTab run the fragment transaction and then restyles the tab row. Because focusing a tab also
 * switches to it, key-driven focus moves alone are enough to change pages. currentTab (the page
 * shown) and focusedTab (the tab holding focus, 3 when none does) together decide what the back
 * key does, and the shown fragment gets the first chance at every key press. The settings popup
 * reports back through listener callbacks for upgrade checks, help and logout, and the logout
 * reply in onNetResult clears the stored store data, opens the login screen and finishes this
 * activity.
 */
package com.mivaro.mobile.supperguide.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.image.ImageLoader;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.focus.FocusBorderHelper;
import com.mivaro.mobile.supperguide.base.home.utils.TimeUtils;
import com.mivaro.mobile.supperguide.base.upgrade.checker.UpgradeChecker;
import com.mivaro.mobile.supperguide.category.CategoryFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.ProductDetailHelper;
import com.mivaro.mobile.supperguide.common.constants.StatisticsEvent;
import com.mivaro.mobile.supperguide.common.mvp.base.BasePresenter;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.BaseFragment;
import com.mivaro.mobile.supperguide.base.entrance.ui.EntranceFragment;
import com.mivaro.mobile.supperguide.homepage.ui.HomeFragment;
import com.mivaro.mobile.supperguide.homepage.ebuy.popup.SettingPopup;
import com.mivaro.mobile.supperguide.login.task.LogoutRequest;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.search.presenter.SearchPresenter;
import com.mivaro.mobile.supperguide.search.ui.SearchFragment;
import com.mivaro.mobile.supperguide.search.view.SearchCallback;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener, focus-border provider, settings popup listener and search
 * callback, so those collaborators call back into this activity.
 */
public class MainActivity2 extends SuningActivity implements View.OnClickListener, FocusBorderHelper, SettingPopup.SettingPopupListener, SearchCallback {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each anonymous inner class
     * below declares its own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the activity object is constructed and later sent with the logout request.
     */
    private final String deviceId = DeviceUtils.getDeviceId();
    public ImageButton mainTipButton;
    public ImageButton searchTipButton;
    private ImageButton settingButton;
    public RelativeLayout topTitleLayout;
    private TextView shopNameText;
    private TextView timeText;
    private ImageButton guideCover;
    private LinearLayout jingxuanLayout;
    private TextView jingxuanText;
    private ImageView jingxuanImage;
    private LinearLayout sortLayout;
    private TextView sortText;
    private ImageView sortImage;
    private LinearLayout searchLayout;
    private TextView searchTabText;
    private ImageView searchImage;
    private FocusBorder focusBorder;
    private SettingPopup settingPopup;
    /**
     * True during the two seconds after a first back press on the focused picks tab; a second
     * press inside that window finishes the activity (see handleBackExit).
     */
    private boolean backPressedOnce;
    private boolean refreshFlag = false;
    /**
     * Help pages shown in order on the guide cover; guideIndex picks the current one and stays
     * within 0 to length-1 (0 to 4 for these five).
     */
    private int[] guideImages = {R.mipmap.use_help_bg1, R.mipmap.use_help_bg2, R.mipmap.use_help_bg3, R.mipmap.use_help_bg4, R.mipmap
            .use_help_bg5};
    /**
     * Set back to 0 after the last help page and on every back press, so reopening help starts
     * from the first page.
     */
    private int guideIndex = 0;
    /**
     * Maps tab position (0 picks, 1 categories, 2 search) to its fragment; showTab fills it lazily
     * and never removes entries, so each tab's fragment is created at most once per activity
     * instance.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Tab holding focus: 0, 1 or 2 from the focus listener, 3 once any bound view loses focus;
     * onBackPressed compares it with currentTab.
     */
    private int focusedTab = 0;
    /**
     * Page being shown; written by switchTab and onNewIntent, read by onKeyDown, onResume and
     * onBackPressed.
     */
    private int currentTab;
    /**
     * Search text from the latest new intent; reset to empty on every onNewIntent and null when
     * the extra is absent.
     */
    public String searchText;
    /**
     * Fragment visible in the container; showTab hides it when a different one is shown and then
     * replaces it.
     */
    private Fragment currentFragment = null;
    public List<String> items;
    public String statusText;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; it drives
     * the clock runnable.
     */
    private Handler handler = new Handler();

    @Override
    public BasePresenter initPresenter() {
        // The base class obtains its presenter here; it must be a SearchPresenter because
        // initStatistics casts presenter to that type.
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each PatchProxy.proxy call passes the arguments, this, the hook, a method id and the
        // parameter and return types; when the result reports isSupported, the method body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11265, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Tab fragments are always created fresh by showTab, so saved fragment state is not restored.
        super.onCreate(null);
        // Order matters: views are looked up first because initListeners, initStatistics and
        // switchTab all touch them.
        setContentView(R.layout.activity_main2);
        initViews();
        initListeners();
        initStatistics();
        // Opens on the picks tab, which also creates and adds its fragment through showTab.
        switchTab(0);
    }

    private void initStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((SearchPresenter) presenter).loadData();
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        String storeName = SuningSP.getInstance().getPreferencesVal("store_name", "");
        // The statistics login happens only when both store code and name are stored;
        // StatisticsToolsUtil.init runs either way, with an empty code when none is saved.
        if (!TextUtils.isEmpty(storeCode) && !TextUtils.isEmpty(storeName)) {
            Bundle bundle = new Bundle();
            bundle.putString("storeCode", storeCode);
            bundle.putString("storeName", storeName);
            StatisticsTools.login(bundle);
        }
        StatisticsToolsUtil.init(storeCode);
    }

    @Override
    public FocusBorder getFocusBorder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11267, new Class[0],
                FocusBorder.class);
        if (result.isSupported) {
            return (FocusBorder) result.result;
        }
        // Built on first request and reused afterwards; moveFocus and hideFocusBorder read the
        // field directly, so they do nothing until this getter has run once.
        if (this.focusBorder == null) {
            // Border colour from pub_color_FF6600, glow colour from public_color_FF9900, with
            // widths of 1 and 9 given in dip units.
            this.focusBorder = new FocusBorder.Builder().asColor().borderColor(getResources().getColor(R.color.pub_color_FF6600)).borderWidth(
                    TypedValue.COMPLEX_UNIT_DIP, 1.0F).shadowColor(getResources().getColor(R.color.public_color_FF9900)).shadowWidth
                    (TypedValue.COMPLEX_UNIT_DIP, 9.0F).build(this);
        }

        return this.focusBorder;
    }

    public SearchPresenter createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11269, new Class[0],
                SearchPresenter.class);
        if (result.isSupported) {
            return (SearchPresenter) result.result;
        }
        // A new presenter is built on each call; initPresenter just relays it.
        return new SearchPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11270, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Putting focus on the picks tab fires its focus listener, which switches to tab 0 if
        // focus actually moves; a search text below then overrides that with the search tab.
        this.jingxuanLayout.requestFocus();
        this.searchText = "";
        // With a non-empty tv_search_text extra, currentTab, showTab and highlightTab are set and
        // called directly, the same steps switchTab performs.
        if (intent != null) {
            this.searchText = intent.getStringExtra("tv_search_text");
            if (!TextUtils.isEmpty(this.searchText)) {
                this.currentTab = 2;
                showTab(this.currentTab);
                highlightTab(this.currentTab);
                // showTab has just made the search fragment current, so it is reset and then given
                // the new text.
                if (this.currentFragment != null && (this.currentFragment instanceof SearchFragment)) {
                    ((SearchFragment) this.currentFragment).reset();
                    ((SearchFragment) this.currentFragment).setSearchText(this.searchText);
                }
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.settingButton = ((ImageButton) findViewById(R.id.iv_home_setting));
        // The settings button shares the tab focus listener, but its id matches no tab case, so it
        // only reacts when it loses focus, by hiding the border and clearing focusedTab.
        bindFocusListener(this.settingButton);
        this.topTitleLayout = ((RelativeLayout) findViewById(R.id.rl_home_top_title));
        this.shopNameText = ((TextView) findViewById(R.id.tv_home_shop_name));
        this.timeText = ((TextView) findViewById(R.id.tv_home_time));
        this.jingxuanLayout = ((LinearLayout) findViewById(R.id.layout_jingxuan));
        this.jingxuanText = ((TextView) findViewById(R.id.tv_jingxuan));
        this.jingxuanImage = ((ImageView) findViewById(R.id.img_jingxuan));
        this.guideCover = ((ImageButton) findViewById(R.id.iv_guide_cover));
        this.sortLayout = ((LinearLayout) findViewById(R.id.layout_sort));
        this.sortText = ((TextView) findViewById(R.id.tv_sort));
        this.sortImage = ((ImageView) findViewById(R.id.img_sort));
        this.searchLayout = ((LinearLayout) findViewById(R.id.layout_search));
        this.searchTabText = ((TextView) findViewById(R.id.tv_search));
        this.searchImage = ((ImageView) findViewById(R.id.img_search));
        bindFocusListener(this.jingxuanLayout);
        bindFocusListener(this.sortLayout);
        bindFocusListener(this.searchLayout);
        this.jingxuanLayout.setOnClickListener(this);
        this.sortLayout.setOnClickListener(this);
        this.searchLayout.setOnClickListener(this);
        // Shows the time at once; startTimeUpdates in onResume keeps it current afterwards.
        this.timeText.setText(TimeUtils.getCurrentTime());
        // Tip overlays for the main and search pages; clicking one hides it and stores a true flag
        // under sp_main or sp_search.
        mainTipButton = ((ImageButton) findViewById(R.id.img_bg1));
        searchTipButton = ((ImageButton) findViewById(R.id.img_bg3));
        ImageLoader.getInstance().loadImage(this, Integer.valueOf(R.mipmap.main_tip), mainTipButton);
        ImageLoader.getInstance().loadImage(this, Integer.valueOf(R.mipmap.search_tip), searchTipButton);
        mainTipButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11304, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    // 8 is View.GONE.
                    MainActivity2.this.mainTipButton.setVisibility(8);
                    SuningSP.getInstance().putPreferencesVal("sp_main", true);
                }
            }
        });
        searchTipButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11305, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    MainActivity2.this.searchTipButton.setVisibility(8);
                    SuningSP.getInstance().putPreferencesVal("sp_search", true);
                }
            }
        });
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The settings button is routed through the activity's shared onClick switch.
        this.settingButton.setOnClickListener(this);
        // Steps through the help images, then hides the cover after the last one
        this.guideCover.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11306, new Class[]{View.class}, Void
                        .TYPE).isSupported) {
                    // With five images, successive clicks move the index from 1 up to 4; the click
                    // on the last image resets it to 0, hides the cover and returns focus to the
                    // picks tab.
                    if (MainActivity2.this.guideIndex < MainActivity2.this.guideImages.length - 1) {
                        MainActivity2.this.guideIndex++;
                        MainActivity2.this.guideCover.setImageResource(MainActivity2.this.guideImages[MainActivity2.this.guideIndex]);
                    } else {
                        MainActivity2.this.guideIndex = 0;
                        MainActivity2.this.guideCover.setVisibility(View.GONE);
                        // If focus moves, this request fires the picks tab focus listener and so
                        // switches to tab 0.
                        MainActivity2.this.jingxuanLayout.requestFocus();
                    }

                }
            }
        });

        // Automatic upgrade check once per creation, unlike the manual check in onCheckUpgrade,
        // which passes false and a callback.
        new UpgradeChecker(this).check();
    }

    private void showSettingPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new popup is built on each settings click, replacing the previous reference; its
        // choices come back through the SettingPopupListener methods on this activity.
        this.settingPopup = new SettingPopup(this, -2, -1);
        this.settingPopup.setListener(this);
        this.settingPopup.showAtLocation(this.settingButton, Gravity.RIGHT, 0, 0);
        this.settingPopup.init(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11274, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tab clicks switch the page and record a statistics event, and the settings click opens
        // the popup; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_home_setting:
                showSettingPopup();
                StatisticsToolsUtil.setClickEvent(StatisticsEvent.CLICK_SETTING);
                return;

            case R.id.layout_jingxuan:
                switchTab(0);
                StatisticsToolsUtil.setClickEvent(StatisticsEvent.CLICK_JINGXUAN);
                return;

            case R.id.layout_sort:
                switchTab(1);
                StatisticsToolsUtil.setClickEvent(StatisticsEvent.CLICK_SORT);
                return;

            case R.id.layout_search:
                switchTab(2);
                StatisticsToolsUtil.setClickEvent(StatisticsEvent.CLICK_SEARCH);
                return;
            default:
                break;
        }
    }

    public void showTab(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11275, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // One transaction adds the fragment on first use, shows it and hides the previous one;
        // commitAllowingStateLoss lets it commit even after the activity state was saved, at the
        // risk of that change being lost.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = this.fragments.get(position);
        // First visit to this position: the fragment is created, added to fl_content and cached so
        // later visits only show and hide.
        if (fragment == null) {
            fragment = createFragment(position);
            transaction.add(R.id.fl_content, fragment);
            this.fragments.put(position, fragment);
        }

        transaction.show(fragment);
        ((BaseFragment) fragment).onTabShown();
        // Only when a different fragment was showing is it hidden and onTabSwitched called on the
        // new one; reselecting the same tab just repeats show and onTabShown.
        if (this.currentFragment != null && this.currentFragment != fragment) {
            transaction.hide(this.currentFragment);
            ((BaseFragment) fragment).onTabSwitched();
        }

        transaction.commitAllowingStateLoss();
        // Recorded after the commit so the next call knows which fragment to hide.
        this.currentFragment = fragment;
        // Pressing down from the settings button lands on whichever tab is shown.
        if (position == 0) {
            this.settingButton.setNextFocusDownId(R.id.layout_jingxuan);
        } else if (position == 1) {
            this.settingButton.setNextFocusDownId(R.id.layout_sort);
        } else if (position == 2) {
            this.settingButton.setNextFocusDownId(R.id.layout_search);
        }

    }

    private EntranceFragment createFragment(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 11276,
                new Class[]{Integer.TYPE}, EntranceFragment.class);
        if (result.isSupported) {
            return (EntranceFragment) result.result;
        }
        // Position 0 gives a HomeFragment, 1 a CategoryFragment, 2 a SearchFragment, and anything
        // else falls back to a HomeFragment; showTab casts each to BaseFragment, so all of them
        // must extend it.
        return type == 0 ? HomeFragment.newInstance() : (1 == type ? CategoryFragment.newInstance() : (2 == type ? new SearchFragment() : HomeFragment
                .newInstance()));
    }

    public void startTimeUpdates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the clock at once; the runnable then reposts itself until onPause removes it.
        this.handler.post(this.timeUpdater);
    }

    // Refreshes the clock text once per second
    Runnable timeUpdater = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // Each run schedules the next one 1000 ms later, so the chain continues until
            // removeCallbacks in onPause breaks it.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11307, new Class[0], Void.TYPE).isSupported) {
                MainActivity2.this.timeText.setText(TimeUtils.getCurrentTime());
                MainActivity2.this.handler.postDelayed(MainActivity2.this.timeUpdater, 1000L);
            }

        }
    };

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Stops the self-reposting clock while the screen is paused; onResume restarts it.
        this.handler.removeCallbacks(this.timeUpdater);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Names longer than 20 characters are cut to the first 20 plus "...", so a 25-character
        // name shows as 23 characters; shorter names show as stored, and a missing name shows as
        // empty.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            this.shopNameText.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            this.shopNameText.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }

        startTimeUpdates();
        if (this.currentTab == 1) {
        } else if (this.currentTab == 2) {
            // When the search page is shown, focus goes back to its tab, and the focus listener
            // then runs switchTab(2) again if focus moved.
            this.searchLayout.requestFocus();
        }

    }

    @Override
    public void onCheckUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Manual check from the settings popup; the callback hides the loading indicator and shows
        // the home_iscurrent_version message only when it receives false.
        UpgradeChecker.UpgradeCallback tmpUpgradeCallback = new UpgradeChecker.UpgradeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean isLatest) {
                // The boolean is boxed as a byte of 1 or 0 for the proxy call.
                if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isLatest ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11308, new
                        Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (!isLatest) {
                        MainActivity2.this.hideLoading();
                        ToastUtil.showMessage(R.string.home_iscurrent_version);
                    }

                }
            }
        };

        new UpgradeChecker(this, false, tmpUpgradeCallback).check();
        // The click event is recorded after the check has started.
        StatisticsToolsUtil.setClickEvent(StatisticsEvent.CLICK_CHECK_UPGRADE);
    }

    @Override
    public void onShowHelp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the page at guideIndex, which the back key and the final page reset to 0, and
        // takes focus so that clicks step through the pages.
        this.guideCover.setImageResource(this.guideImages[this.guideIndex]);
        this.guideCover.setVisibility(View.VISIBLE);
        this.guideCover.requestFocus();
    }

    @Override
    public void onLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks for confirmation first; only the confirm button sends the logout request.
        displayDialog(null, getResources().getString(R.string.home_confirm_logout), getResources().getString(R.string.pub_cancel), null, getResources()
                .getString(R.string.confirm), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11309, new Class[]{View.class}, Void.TYPE)
                        .isSupported) {
                    // Sent with the device id read at construction and tagged with id 1004, so
                    // onNetResult can recognise the reply.
                    LogoutRequest request = new LogoutRequest(MainActivity2.this.deviceId);
                    request.setId(1004);
                    MainActivity2.this.executeNetTask(request);
                }
            }
        });
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11283, new Class[]{SuningJsonTask.class,
                SuningNetResult.class}, Void.TYPE).isSupported) {
            super.onNetResult(task, result);
            // The loading indicator is hidden for every reply before it is checked; null results
            // are ignored.
            hideLoading();
            if (result != null) {
                // Only task id 1004, the logout request, is handled here.
                switch (task.getId()) {
                    case 1004:
                        if (result.isSuccess() && result.getData() != null) {
                            LoginRespBean data = (LoginRespBean) result.getData();
                            // Only code "000000" counts as success; any other code shows the
                            // server message, and nothing is cleared.
                            if ("000000".equals(data.getCode())) {
                                ToastUtil.showMessage("退出成功");
                                // On success the dependency singleton is logged out, the stored
                                // store code and name are blanked, the login screen opens, the
                                // product detail and statistics logins are reset, and finish
                                // removes this screen from the back stack.
                                YunXinDepend.getInstance().logout();
                                // Blank values make onResume show an empty shop name and make the
                                // next initStatistics skip the statistics login.
                                SuningSP.getInstance().putPreferencesVal("store_code", "");
                                SuningSP.getInstance().putPreferencesVal("store_name", "");
                                Intent loginIntent = new Intent(this, LoginActivity.class);
                                this.startActivity(loginIntent);
                                ProductDetailHelper.reset();
                                StatisticsTools.loginOut();
                                this.finish();
                            } else {
                                ToastUtil.showMessage(this, data.getMsg());
                            }
                        }
                        break;
                }
            }

        }
    }

    public void moveFocus(View view, float focusScale, float borderWidth) {
        if (!PatchProxy.proxy(new Object[]{view, Float.valueOf(focusScale), Float.valueOf(borderWidth)}, this, changeQuickRedirect, false,
                11286, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            // The width is set to 0 and the border is then moved to the view, using scale and
            // width taken from OptionsFactory; with no border built yet, nothing happens.
            if (this.focusBorder != null) {
                this.focusBorder.changeBorderWidth(0);
                this.focusBorder.onFocus(view, FocusBorder.OptionsFactory.get(focusScale, focusScale, borderWidth));
            }

        }
    }

    public void bindFocusListener(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11287, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            // Gaining focus on a tab moves the border, records focusedTab, switches to that page
            // and styles the tab as focused; losing focus hides the border, sets focusedTab to 3
            // and restores the plain highlight for currentTab.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{view, Byte.valueOf(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false,
                            11310, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (hasFocus) {
                            // Views whose ids are not listed here, such as the settings button, do
                            // nothing on gaining focus.
                            switch (view.getId()) {
                                case R.id.layout_jingxuan:
                                    MainActivity2.this.moveFocus(view, 1.0F, 30.0F);
                                    MainActivity2.this.focusedTab = 0;
                                    // switchTab already applies highlightTab, and setTabSelected
                                    // then replaces that with the white-on-yellow focused look.
                                    MainActivity2.this.switchTab(0);
                                    MainActivity2.this.setTabSelected(0);
                                    StatisticsToolsUtil.setClickEvent("点击精选", "1020107");
                                    break;
                                case R.id.layout_sort:
                                    MainActivity2.this.moveFocus(view, 1.0F, 30.0F);
                                    MainActivity2.this.focusedTab = 1;
                                    MainActivity2.this.switchTab(1);
                                    MainActivity2.this.setTabSelected(1);
                                    StatisticsToolsUtil.setClickEvent("点击分类", "1020101");
                                    break;
                                case R.id.layout_search:
                                    MainActivity2.this.moveFocus(view, 1.0F, 30.0F);
                                    MainActivity2.this.focusedTab = 2;
                                    MainActivity2.this.switchTab(2);
                                    MainActivity2.this.setTabSelected(2);
                                    StatisticsToolsUtil.setClickEvent("点击搜索框", "1020102");
                            }
                        } else {
                            MainActivity2.this.hideFocusBorder();
                            // 3 matches no tab, so onBackPressed treats focus as being inside the
                            // page rather than on the tab row.
                            MainActivity2.this.focusedTab = 3;
                            // Focus has left the tab row, so the shown tab goes back to yellow
                            // text and icon without the filled background.
                            MainActivity2.this.highlightTab(MainActivity2.this.currentTab);
                        }

                    }
                }
            });
        }
    }

    public void highlightTab(int tabIndex) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 11288, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            // All three tabs are cleared first, then only tabIndex gets yellow text and icon;
            // indexes outside 0 to 2 leave every tab plain.
            resetTabs();
            if (tabIndex == 0) {
                this.jingxuanText.setTextColor(getResources().getColor(R.color.public_color_FF9900));
                this.jingxuanImage.setImageResource(R.mipmap.jingxuan_yellow);
            } else if (tabIndex == 1) {
                this.sortText.setTextColor(getResources().getColor(R.color.public_color_FF9900));
                this.sortImage.setImageResource(R.mipmap.sort_yellow);
            } else if (tabIndex == 2) {
                this.searchTabText.setTextColor(getResources().getColor(R.color.public_color_FF9900));
                this.searchImage.setImageResource(R.mipmap.search_yellow);
            }

        }
    }

    public void resetTabs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11289, new Class[0], Void.TYPE).isSupported) {
            // Grey text, default icons and a background colour of 0 (fully transparent) for all
            // three tabs; highlightTab and setTabSelected both start from this state.
            this.jingxuanText.setTextColor(getResources().getColor(R.color.pub_color_999999));
            this.searchTabText.setTextColor(getResources().getColor(R.color.pub_color_999999));
            this.sortText.setTextColor(getResources().getColor(R.color.pub_color_999999));
            this.jingxuanImage.setImageResource(R.mipmap.jingxuan);
            this.searchImage.setImageResource(R.mipmap.search);
            this.sortImage.setImageResource(R.mipmap.sort);
            this.jingxuanLayout.setBackgroundColor(0);
            this.searchLayout.setBackgroundColor(0);
            this.sortLayout.setBackgroundColor(0);
        }
    }

    public void setTabSelected(int tabIndex) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 11290, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            // Focused look: white text and icon on a rounded yellow background for tabIndex only;
            // other indexes leave every tab reset.
            resetTabs();
            if (tabIndex == 0) {
                this.jingxuanText.setTextColor(getResources().getColor(R.color.white));
                this.jingxuanImage.setImageResource(R.mipmap.jingxuan_white);
                this.jingxuanLayout.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
            } else if (tabIndex == 1) {
                this.sortText.setTextColor(getResources().getColor(R.color.white));
                this.sortImage.setImageResource(R.mipmap.sort_white);
                this.sortLayout.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
            } else if (tabIndex == 2) {
                this.searchTabText.setTextColor(getResources().getColor(R.color.white));
                this.searchImage.setImageResource(R.mipmap.search_white);
                this.searchLayout.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 11291,
                new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SuningLog.d("onKeyDown", "OnKey事件,keyCode：" + keyCode);
        // Let the visible tab's fragment consume the key first
        Fragment fragment = (Fragment) this.fragments.get(this.currentTab);
        if (fragment instanceof CategoryFragment) {
            if (((CategoryFragment) fragment).handleKeyDown(keyCode, event)) {
                return true;
            }
        } else if (fragment instanceof SearchFragment) {
            if (((SearchFragment) fragment).handleKeyDown(keyCode, event)) {
                return true;
            }
        } else if (fragment instanceof HomeFragment &&
                ((HomeFragment) fragment).handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each of these focus requests fires the tab's focus listener, so moving focus onto a tab also
     * switches to its page.
     */
    public void focusJingxuan() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11292, new Class[0], Void.TYPE).isSupported) {
            this.jingxuanLayout.requestFocus();
        }
    }

    public void focusSearch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11293, new Class[0], Void.TYPE).isSupported) {
            this.searchLayout.requestFocus();
        }
    }

    public boolean isSearchFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11294, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // hasFocus is true when the tab view or any of its descendants holds focus.
        return this.searchLayout.hasFocus();
    }

    public boolean isSortFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11295, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.sortLayout.hasFocus();
    }

    public void focusSort() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11296, new Class[0], Void.TYPE).isSupported) {
            this.sortLayout.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11297, new Class[0], Void.TYPE).isSupported) {
            // Every back press resets help to its first page; super.onBackPressed is never called,
            // so the screen closes only through handleBackExit.
            this.guideIndex = 0;
            // Categories shown with its tab focused: back moves focus to picks, and the focus
            // listener then switches to tab 0.
            if (this.currentTab == 1 && this.focusedTab == 1) {
                this.jingxuanLayout.requestFocus();
            } else if (this.currentTab == 2) {
                if (!this.searchLayout.hasFocus()) {
                    this.searchLayout.requestFocus();
                } else {
                    this.sortLayout.requestFocus();
                }
            } else if (this.currentTab == 0) {
                // Picks shown: from the focused tab, back starts the double-press exit; from
                // inside the page, HomeFragment's handleBack deals with it.
                if (this.focusedTab == 0) {
                    this.handleBackExit();
                } else {
                    Fragment fragment = (Fragment) this.fragments.get(0);
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).handleBack();
                    }
                }
            } else if (this.focusedTab == 2) {
                if (!this.searchLayout.hasFocus()) {
                    this.searchLayout.requestFocus();
                }
            } else {
                this.jingxuanLayout.requestFocus();
            }

            // The help cover is hidden on every back press, whichever branch ran.
            this.guideCover.setVisibility(View.GONE);
        }
    }

    // Requires a second back press within two seconds to exit
    private void handleBackExit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11298, new Class[0], Void.TYPE).isSupported) {
            if (!this.backPressedOnce) {
                // The first press shows the exit toast and starts a one-off Timer that clears the
                // flag after 2000 ms on the timer's own thread; a press before then finishes the
                // activity.
                this.backPressedOnce = true;
                this.displayToast("再次点击返回键退出零售云货架");
                (new Timer()).schedule(new TimerTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11311, new Class[0], Void.TYPE).isSupported) {
                            MainActivity2.this.backPressedOnce = false;
                        }
                    }
                }, 2000L);
            } else {
                this.finish();
            }

        }
    }


    @Override
    public void onSearchDataLoaded(List<String> items, String statusText) {
        // Keeps the presenter's list and status text in public fields; nothing on screen is
        // updated here.
        this.items = items;
        this.statusText = statusText;
    }


    /**
     * Both request callbacks come from SearchCallback and do nothing in this activity.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish() {
    }

    public void switchTab(int position) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11299, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            // The single path for page changes: it records currentTab, shows the fragment, then
            // gives the tab the yellow unfocused look.
            this.currentTab = position;
            showTab(position);
            highlightTab(this.currentTab);
        }
    }

    public void hideFocusBorder() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11300, new Class[0], Void.TYPE).isSupported) {
            // Does nothing when getFocusBorder has never built the border.
            if (this.focusBorder != null) {
                this.focusBorder.setVisible(false);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11301, new Class[]{MotionEvent.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any touch hides the focus border before the event is dispatched as usual.
        this.hideFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    public void searchCategory(String keyword) {
        if (!PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 11302, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            // Switches to categories, creating that fragment if needed; showTab has already set
            // currentFragment, so the keyword reaches it when tab 1 holds a CategoryFragment.
            switchTab(1);
            if (this.currentFragment instanceof CategoryFragment) {
                ((CategoryFragment) this.currentFragment).showCategory(keyword);
            }

        }
    }
}
