/*
 * Renders the wallet home page and keeps it in step with server data and login state. Cached icon
 * config and placeholder asset rows are shown at once. HomePresenter then requests the icon
 * config, the page config and the verify status, and each reply comes back through a HomeView
 * callback into an apply* method. Each page config is held twice, unmasked and masked, and
 * isEyeOpen picks which one applyEyeState binds. hasLoadedHome holds back the operation slots
 * until the first page config arrives, and every click goes through routeWithLogin, which waits
 * for a login check before handing the target to FusionRouter.
 */
package com.mivaro.epa_plugin.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.MyAccountActivity;
import com.mivaro.epa_plugin.account.updateidcard.UpdateIdcardGuildActivity;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.bankcardmanager.BankCardNavigator;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.home.adapter.HomeAssetAdapter;
import com.mivaro.epa_plugin.home.adapter.HomeToolAdapter;
import com.mivaro.epa_plugin.home.bean.AssertInfo;
import com.mivaro.epa_plugin.home.bean.HomeAssetItem;
import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;
import com.mivaro.epa_plugin.home.bean.SafeInfo;
import com.mivaro.epa_plugin.home.event.LoginStatusEvent;
import com.mivaro.epa_plugin.home.model.AppPageIconsModel;
import com.mivaro.epa_plugin.home.model.HomeAssetModel;
import com.mivaro.epa_plugin.home.model.HomeEyeModel;
import com.mivaro.epa_plugin.home.presenter.HomePresenter;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.router.FusionRouter;
import com.mivaro.epa_plugin.utils.StatusBarUtils2;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.NoticeBanner;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.RetryDialog;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.epa_plugin.view.HorIconLinearLayout;
import com.mivaro.epa_plugin.view.PullToRefreshScrollView;
import com.mivaro.epa_plugin.view.divider.DividerItemDecoration;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.PreferencesUtils;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends EPAPluginBaseFragment implements
        View.OnClickListener,
        HomeAssetAdapter.OnAssetClickListener,
        HomeToolAdapter.OnToolClickListener,
        HomePresenter.HomeView,
        HorIconLinearLayout.OnItemClickListener,
        PullToRefreshScrollView.OnRefreshListener,
        PullToRefreshScrollView.OnScrollChangedListener {
    /**
     * Log tag for the LogUtils calls in this class.
     */
    private final String FRAGMENT_TAG = HomeFragment.class.getSimpleName();
    private TextView titleText;
    private TextView rightText;
    private LinearLayout headLayout;
    private TextView helloText;
    private TextView usernameText;
    private RoundImageView userHeadImage;
    private HorIconLinearLayout toolsNavigationBar;
    private FrameLayout noticeLayout;
    private RelativeLayout newUserAdvertLayout;
    private View newUserAdvertDivide;
    private LinearLayout newUserAdvertContainer;
    private ImageView newUserAdImage1;
    private ImageView newUserAdImage2;
    private ImageView newUserAdImage3;
    private ImageView sloganImage;
    private LinearLayout myAssetsLayout;
    private View myAssetsDivide;
    private RelativeLayout securityInsuranceLayout;
    private LinearLayout totalAmountLayout;
    private TextView totalAmountText;
    private ImageView eyeButton;
    private ImageView eyeHintButton;
    private TextView yesterdayIncomeText;
    private ImageView securityInsuranceIcon;
    private TextView securityInsuranceDescription;
    private RecyclerView myAssetsRecycler;
    private LinearLayout toolsLayout;
    private TextView toolsTitleText;
    private RecyclerView toolsRecycler;
    private LinearLayout bottomAdvertLayout;
    private ImageView bottomAdvertImage;
    private HomePresenter homePresenter;
    private HomeAssetAdapter myAssetsAdapter;
    private HomeToolAdapter toolsAdapter;
    /**
     * true show, false hide
     */
    private boolean isEyeOpen;

    /**
     * Read from the "isback" argument in initData; shows the back image and makes onScrollChanged2
     * swap its drawable between the dark and white variants.
     */
    private boolean isBack;
    /**
     * Read from the "isFromTab" argument. The back button posts a LoginStatusEvent instead of
     * finishing the activity, and new-user adverts are only applied when this is true.
     */
    private boolean isFromTab;
    /**
     * Unmasked model built from the last successful page config; null until onMyPageConfigLoaded
     * has run once.
     */
    private HomeAssetModel openHomeData;
    /**
     * Masked model built from the same page config JSON; bound whenever isEyeOpen is false.
     */
    private HomeAssetModel closedHomeData;
    /**
     * Model of the last verify-status reply; only its verifyStatus is read, to derive isEyeOpen.
     */
    private HomeEyeModel walletData;
    private PullToRefreshScrollView scrollView;
    private LinearLayout scrollContent;
    private LinearLayout titleLayout;
    private ImageView backImage;
    /**
     * The verifyStatus value that makes onVerifyStatusLoaded set isEyeOpen to true; any other
     * value, or null, leaves the amounts masked.
     */
    private final String HOME_CODE = "01";
    /**
     * Compared with an asset's urlCode in onAssetClick and written into notice fields in
     * applyNotice.
     */
    private final String emptyValueF = "";
    private final String emptyValueG = "";
    private final String emptyValueH = "";
    private final String emptyValueI = "";
    /**
     * Set to true once by applyHomeData. While false, applyHomeIcons applies only the top bar and
     * navigation bar, and skips adverts, tools, slogan and notice.
     */
    private boolean hasLoadedHome = false;//默认没有数据,第一次加载错误,不显示icons
    /**
     * Set by noticeCallback when the user closes the banner; after that applyHomeIcons skips
     * applyNotice, so the notice stays closed for the rest of this fragment's life.
     */
    private boolean noticeClosed = false;
    /**
     * 登录失败标志
     */
    private boolean newErrorFlag = false;
    /**
     * Computed from scroll position in onScrollChanged2 and read by refreshViews, so a login
     * refresh shows the title only when the page is scrolled past the head.
     */
    private boolean titleVisible = false;

    /**
     * Re-requests the page config; on success onMyPageConfigLoaded goes on to query the verify
     * status.
     */
    @Override
    public void checkLoginState() {
        requestLoginStatus();
    }

    /**
     * Fades the title bar from transparent to white as the head scrolls away, and switches the
     * title, text colours and status bar mode at the halfway point.
     */
    @Override
    public void onScrollChanged2(int scrollY, int oldScrollY) {
        float height = titleLayout.getHeight();
        // The fade spans the head height minus the title bar height. For example, a 400px head and
        // a 100px title give a range of 300px.
        float scrollHeight = headLayout.getHeight() - height;
        // With a 300px range, scrollY 150 gives scale 0.5 (still hidden) and scrollY 240 gives 0.8
        // (visible). A clamped value below 0 or above 1 leaves titleVisible as the last in-range
        // value set it.
        float scale = scrollY / scrollHeight;
        if (scale < 0.0f) {
            scale = 0.0f;
        } else if (scale > 1.0F) {
            scale = 1.0F;
        } else if (scale <= 0.5F) {
            titleVisible = false;
        } else {
            titleVisible = true;
        }
        // The alpha is truncated to an int, so scale 0.5 gives 127 and scale 0.8 gives 204; the
        // RGB stays white.
        titleLayout.setBackgroundColor(Color.argb((int) (scale * 255.0f), 255, 255, 255));

        if (titleVisible) {
            // Returns early once the title already matches, so resources and the status bar mode
            // are only touched when the state flips, not on every scroll event.
            if (titleText.getVisibility() == View.VISIBLE) {
                return;
            }
            titleText.setVisibility(View.VISIBLE);
            rightText.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
            if (isBack) {
                backImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.epaplugin_title_back));
            }
            // Light mode gives dark status bar icons over the now white title bar; the else branch
            // turns it back off.
            StatusBarUtils2.setStatusBarLightMode(getActivity().getWindow(), true);
        } else {
            if (titleText.getVisibility() == View.GONE) {
                return;
            }
            titleText.setVisibility(View.GONE);
            rightText.setTextColor(Color.WHITE);
            if (isBack) {
                backImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.epaplugin_title_white));
            }
            StatusBarUtils2.setStatusBarLightMode(getActivity().getWindow(), false);
        }
    }

    /**
     * Applies a new icon config only when it differs from the cached one. The cached copy was
     * already applied by loadCachedData, so an identical reply changes nothing.
     */
    @Override
    public void onAppIconsLoaded(JSONObject result) {
        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), this)) {
            return;
        }
        // The same preference key is read by loadHomeIcons, so whatever is stored here is what the
        // next launch shows first.
        String jsonString = PreferencesUtils.getString(getActivity(), "home_icon_3.11.1", "");
        // Compares MD5 digests of the two JSON strings. A byte-for-byte equal reply is skipped,
        // while any change in key order or spacing counts as new.
        if (TextUtils.equals(FunctionUtil.getMD5Str(jsonString), FunctionUtil.getMD5Str(result.toString()))) {
            LogUtils.d(FRAGMENT_TAG, "HomeIcon md5相同");
            return;
        }
        // Cache is written before the apply step, so a reply that fails partway through applying
        // is still kept for the next start.
        PreferencesUtils.putString(getActivity(), "home_icon_3.11.1", result.toString());
        applyHomeIcons(result);
    }

    @Override
    public void onAppIconsFailed(String error) {
        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), this)) {
            return;
        }
        // Without an icon config the navigation bar stays hidden, including any placeholders
        // loadHomeIcons put there.
        toolsNavigationBar.setVisibility(View.GONE);
    }

    /**
     * Page config success: binds the assets, then requests the verify status. The eye state is
     * therefore applied twice, first with the current isEyeOpen and then with the server's value.
     */
    @Override
    public void onMyPageConfigLoaded(JSONObject result) {
        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), this)) {
            return;
        }
        // Collapses the pull-to-refresh header, with the 500 ms delay from stopRefresh.
        stopRefresh();
        applyHomeData(result);
        // Verify status is queried only after the config succeeds, so its callback binds into
        // models that applyHomeData has just built.
        homePresenter.queryVerifyStatus();
    }

    @Override
    public void onMyPageConfigFailed(String error) {
        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), this)) {
            return;
        }
        // On failure only the refresh header is reset; the previous asset data and placeholders
        // stay on screen.
        stopRefresh();
    }

    /**
     * Derives isEyeOpen from the server and rebinds the open or masked model to match.
     */
    @Override
    public void onVerifyStatusLoaded(JSONObject result) {
        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), this)) {
            return;
        }
        stopRefresh();
        walletData = new HomeEyeModel(result);
        // isEyeOpen is true only when verifyStatus equals HOME_CODE; a null verifyStatus gives
        // false, because equals is called on the constant.
        isEyeOpen = HOME_CODE.equals(walletData.verifyStatus);
        applyEyeState(isEyeOpen);
    }

    @Override
    public void onVerifyStatusFailed(String error) {
        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), this)) {
            return;
        }
        stopRefresh();
    }

    /**
     * After closeChannelVerify succeeds, the page switches to the masked model locally without
     * asking the server for the verify status again.
     */
    @Override
    public void onCloseChannelLoaded(JSONObject result) {
        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), this)) {
            return;
        }
        isEyeOpen = false;
        applyEyeState(isEyeOpen);
    }

    @Override
    public void onCloseChannelFailed(String error) {
        // A failed close leaves isEyeOpen and the shown amounts unchanged.
        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), this)) {
            return;
        }

    }

    @Override
    public void onPermissionsFailed() {
    }

    @Override
    public void onPermissionDenied(String deniedPermission) {

    }

    /**
     * Navigation bar icon tap; routed after a login check with the icon's own code, url and type.
     */
    @Override
    public void onItemClick(HomeNoticeInfo item) {
        routeWithLogin(item.urlCode, item.url, item.type);
    }

    /**
     * Asset row tap. When amounts are masked and the row's urlCode equals emptyValueF, it asks for
     * authorization first; otherwise it routes directly.
     */
    @Override
    public void onAssetClick(HomeAssetItem item) {
        try {
            if (!isEyeOpen && emptyValueF.equals(item.urlCode)) {// urlCode为空就弹框
                // The tap target is packed into a Bundle, so showAuthDialog can route to it once
                // authorization succeeds.
                final Activity context = getActivity();
                Bundle bundle1 = new Bundle();
                bundle1.putString("urlCode", item.urlCode);
                bundle1.putString("url", item.url);
                // type arrives as a String and is parsed here; a non-numeric value throws, the
                // catch below logs it, and nothing opens.
                bundle1.putInt("type", Integer.parseInt(item.type));
                showAuthDialog(context, bundle1);
            } else {
                routeWithLogin(item.urlCode, item.url, Integer.parseInt(item.type));
            }
        } catch (Exception e) {
            // Any exception from parsing or routing is only logged, so a bad row does nothing on
            // tap instead of crashing.
            LogUtils.e(FRAGMENT_TAG, e.toString());
        }
    }

    @Override
    public void onToolClick(HomeNoticeInfo item) {
        // Tool grid tap; same login-then-route path as the other entries.
        routeWithLogin(item.urlCode, item.url, item.type);
    }

    /**
     * 本地刷新
     */
    private void refreshViews() {
        // Without full user info, the title is cleared and hidden, and the header shows the masked
        // logon id, or "***" when there is none.
        if (!UserInfoUtil2.isUserInfoFull2()) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
            String username = UserInfoUtil2.getMaskedLogonId();
            username = TextUtils.isEmpty(username) ? "***" : username;
            usernameText.setText(username);
        } else {
            // With full info, the masked real name goes into both the title and the header, and
            // the title's visibility follows titleVisible so a refresh does not undo the scroll
            // state.
            titleText.setText(UserInfoUtil2.maskName(UserInfoUtil2.getUserName2()));
            if (titleVisible) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
            usernameText.setText(UserInfoUtil2.maskName(UserInfoUtil2.getUserName2()));
        }
        // No avatar URL falls back to the default head drawable.
        if (TextUtils.isEmpty(UserInfoUtil2.getUserIconUrl())) {//刷新头像
            userHeadImage.setImageResource(R.drawable.epaplugin_user_head);
        } else {
            // Avatar loads asynchronously through the shared Volley ImageLoader. Errors are
            // ignored, so the previous image stays.
            VolleyRequestController.getInstance().getImageLoader().get(UserInfoUtil2.getUserIconUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                    // Volley's ImageLoader can call onResponse at once with a null bitmap while
                    // the request is in flight, so only a real bitmap replaces the image.
                    if (null != imageContainer.getBitmap()) {
                        userHeadImage.setImageBitmap(imageContainer.getBitmap());
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initData, because initData fills the adapters and views that
        // initViews creates.
        View view = inflater.inflate(R.layout.epaplugin_fragment_home, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // NoticeBanner keeps its close listener in a static field; it is registered only while
        // this fragment is resumed and cleared in onPause.
        NoticeBanner.closeListener = noticeCallback;
        // Local refresh from the stored user info, with no network call.
        refreshViews();
        // When LoginController.trustLoginSuccess is set, the page config is fetched again on every
        // resume; request code 141 in onActivityResult clears it.
        if (LoginController.trustLoginSuccess) {//登录成功就刷新数据
            requestLoginStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the static listener keeps NoticeBanner from calling into a paused fragment.
        NoticeBanner.closeListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // In tab hosting, hiding and showing replace pause and resume, so the listener is managed
        // the same way here.
        if (hidden) {
            NoticeBanner.closeListener = null;
        } else {
            NoticeBanner.closeListener = noticeCallback;
            // Showing the fragment again re-runs the login check, and loginCallback then reloads
            // the config and refreshes the header.
            checkLoginThen(loginCallback);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act; every OK result first resets the header name to the masked
        // logon id.
        if (resultCode == Activity.RESULT_OK) {
            usernameText.setText(UserInfoUtil2.getMaskedLogonId());
            // 109 opens AccountBalanceActivity, 117 starts payment through FusionRouter, 141
            // clears trustLoginSuccess, and 151 (launched from the header click) opens
            // MyAccountActivity.
            if (requestCode == 109) {
                final Intent intent = new Intent(hostActivity, AccountBalanceActivity.class);
                launchActivity(intent);
            } else if (requestCode == 117) {
                FusionRouter.startBaiduLocation().startPayment(hostActivity);
            } else if (requestCode == 141) {
                LoginController.trustLoginSuccess = false;
            } else if (requestCode == 151) {
                openMyAccount();
            }
        }
    }

    private void initViews(View view) {
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.ptrsv_home);
        scrollContent = (LinearLayout) view.findViewById(R.id.ll_content);
        // The content layout is attached as the pull-to-refresh header target before the scroll
        // and refresh listeners are set.
        scrollView.attachHeader(scrollContent);
        scrollView.setOnScrollChangedListener(this);
        scrollView.setonRefreshListener(this);
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title_view_home);
        // Both the title bar and the head get status bar padding, so their content sits below the
        // status bar.
        StatusBarUtils2.addStatusBarPadding(getActivity(), titleLayout);
        backImage = (ImageView) view.findViewById(R.id.iv_left);
        backImage.setOnClickListener(this);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        rightText = (TextView) view.findViewById(R.id.tv_right);
        headLayout = (LinearLayout) view.findViewById(R.id.ll_home_head_view);
        StatusBarUtils2.addStatusBarPadding(getActivity(), headLayout);
        helloText = (TextView) view.findViewById(R.id.tv_home_head_helloworld);
        helloText.setOnClickListener(this);
        usernameText = (TextView) view.findViewById(R.id.tv_home_head_username);
        usernameText.setOnClickListener(this);
        userHeadImage = (RoundImageView) view.findViewById(R.id.riv_home_head_userhead);
        userHeadImage.setOnClickListener(this);
        toolsNavigationBar = (HorIconLinearLayout) view.findViewById(R.id.hill_home_head_tools);
        toolsNavigationBar.setListener(this);
        noticeLayout = (FrameLayout) view.findViewById(R.id.fl_notice);
        newUserAdvertLayout = (RelativeLayout) view.findViewById(R.id.rl_new_user_advert);
        newUserAdvertDivide = view.findViewById(R.id.view_new_user_advert_divide);
        newUserAdvertContainer = (LinearLayout) view.findViewById(R.id.ll_new_user_advert);
        newUserAdImage1 = (ImageView) view.findViewById(R.id.iv_new_user_ad_1);
        newUserAdImage2 = (ImageView) view.findViewById(R.id.iv_new_user_ad_2);
        newUserAdImage3 = (ImageView) view.findViewById(R.id.iv_new_user_ad_3);
        sloganImage = (ImageView) view.findViewById(R.id.home_slogo);

        myAssetsLayout = (LinearLayout) view.findViewById(R.id.ll_home_my_assets);
        myAssetsDivide = view.findViewById(R.id.view_home_my_assets_divide);
        securityInsuranceLayout = (RelativeLayout) view.findViewById(R.id.rl_security_insurance);
        totalAmountLayout = (LinearLayout) view.findViewById(R.id.ll_home_total_amount);
        totalAmountText = (TextView) view.findViewById(R.id.tv_total_amount_content);
        eyeButton = (ImageView) view.findViewById(R.id.iv_eye);
        eyeButton.setOnClickListener(this);
        eyeHintButton = (ImageView) view.findViewById(R.id.iv_eye_hint);
        eyeHintButton.setOnClickListener(this);
        yesterdayIncomeText = (TextView) view.findViewById(R.id.tv_yesterday_income_content);
        securityInsuranceIcon = (ImageView) view.findViewById(R.id.iv_security_insurance_icon);
        securityInsuranceDescription = (TextView) view.findViewById(R.id.tv_security_insurance_description);
        myAssetsRecycler = (RecyclerView) view.findViewById(R.id.rv_home_my_assets);
        // Nested scrolling is off so the list moves with the outer PullToRefreshScrollView instead
        // of scrolling on its own.
        myAssetsRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager myAssetsLayoutManager = new LinearLayoutManager(getActivity());
        myAssetsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myAssetsRecycler.setLayoutManager(myAssetsLayoutManager);
        myAssetsRecycler.addItemDecoration(new DividerItemDecoration(
                getActivity(),
                0,
                getActivity().getResources().getDimensionPixelSize(R.dimen.divide_height),
                getActivity().getResources().getColor(R.color.color_bg_divide_item)));
        // The adapter is created here, before initData, so loadAssetList can fill it with
        // placeholders.
        myAssetsAdapter = new HomeAssetAdapter(getActivity());
        myAssetsAdapter.setListener(this);
        myAssetsRecycler.setAdapter(myAssetsAdapter);
        toolsLayout = (LinearLayout) view.findViewById(R.id.ll_home_tools);
        toolsTitleText = (TextView) view.findViewById(R.id.tv_home_tools_title);
        toolsRecycler = (RecyclerView) view.findViewById(R.id.rv_home_tools);
        toolsRecycler.setNestedScrollingEnabled(false);
        // Tools are laid out in a grid four columns wide.
        GridLayoutManager myTooslLayoutManager = new GridLayoutManager(getActivity(), 4);
        toolsRecycler.setLayoutManager(myTooslLayoutManager);
        toolsAdapter = new HomeToolAdapter(getActivity());
        toolsAdapter.setListener(this);
        toolsRecycler.setAdapter(toolsAdapter);
        bottomAdvertLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_advert);
        bottomAdvertImage = (ImageView) view.findViewById(R.id.iv_bottom_advert);
    }

    private void initData() {
        // Cached icons and placeholder rows are shown before any request, so the page is never
        // blank while loading.
        loadCachedData();
        // Without arguments, newErrorFlag, isBack and isFromTab all stay false.
        if (getArguments() != null) {
            newErrorFlag = getArguments().getBoolean("newErrorFlag");
            isBack = getArguments().getBoolean("isback");
            isFromTab = getArguments().getBoolean("isFromTab");
        }
        if (isBack) {
            backImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.GONE);
        }
        // The presenter must exist before checkLoginThen, because loginCallback calls
        // requestLoginStatus, which uses homePresenter.
        homePresenter = new HomePresenter();
        homePresenter.setView(this);
        // Icon config is requested at once, in parallel with the login check; its reply goes to
        // onAppIconsLoaded or onAppIconsFailed.
        homePresenter.loadAppIcons("mypage");
        // The static login flags are reset before this fragment starts its own check.
        LoginController.trustLoginSuccess = false;
        LoginController.loginRunning = true;
        checkLoginThen(loginCallback);
    }

    private void loadCachedData() {
        loadHomeIcons();
        loadAssetList();
    }

    /**
     * Fills the navigation bar from the cached icon JSON. With no cache it shows four placeholder
     * items keyed "0" to "3".
     */
    private void loadHomeIcons() {
        String appinfo = PreferencesUtils.getString(getActivity(), "home_icon_3.11.1", "");
        if (TextUtils.isEmpty(appinfo)) {
            LinkedHashMap<String, HomeNoticeInfo> items = new LinkedHashMap<>();
            HomeNoticeInfo item;
            for (int i = 0; i < 4; i++) {
                item = new HomeNoticeInfo();
                item.placeholder = true;
                items.put(i + "", item);
            }
            toolsNavigationBar.setItems(items);
        } else {
            try {
                // The cached config goes through the same applyHomeIcons path as a network reply,
                // so hasLoadedHome limits it to the top bar until the first page config arrives.
                applyHomeIcons(new JSONObject(appinfo));
            } catch (JSONException e) {
                // Cached JSON that fails to parse is only printed, and the navigation bar keeps
                // whatever the layout gave it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Five placeholder rows hold the space until the first page config replaces them through
     * applyAssetList.
     */
    private void loadAssetList() {
        List<HomeAssetItem> items = new ArrayList<>();
        HomeAssetItem item;
        for (int i = 0; i < 5; i++) {
            item = new HomeAssetItem();
            item.placeholder = true;
            items.add(item);
        }
        myAssetsAdapter.setAssets(items);
    }

    /**
     * Confirms authorization before revealing amounts. Cancel does nothing; OK opens a web flow
     * and, on success, routes to the target stored in the bundle.
     */
    private void showAuthDialog(Context context, Bundle bundle) {
        CustomAlertDialog.showNoTitleTwoBtn(context,
                getFragmentManager(), R.string.epafusion_check_auth_when_open_eye,
                R.string.cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                R.string.ok,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View doneButton) {
                        // The URL is the asset display status endpoint, followed by a URL-encoded
                        // backUrl and the channel code from EPAFusionState.
                        String url = EppUrlConfig.getInstance().getAssetDisplayStatusUrl() + "backUrl=";
                        try {
                            url += URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        url += "&channelCode=" + EPAFusionState.getSourceType();
                        EfwProxy.Companion.start(context, url, new EfwProxy.EfwCallBack() {
                            @Override
                            public void onResult(boolean isSuccess, String result) {
                                // The page config is re-requested whatever the result, so the eye
                                // state reflects the flow's outcome.
                                requestLoginStatus();
                                if (isSuccess) {
                                    // The eye button passes a null bundle, so opening the eye only
                                    // refreshes, while asset and total taps also navigate
                                    // afterwards.
                                    if (bundle != null) {
                                        routeWithLogin(bundle.getString("urlCode"),
                                                bundle.getString("url"),
                                                bundle.getInt("type"));
                                    }
                                }
                            }
                        });
                    }
                }, false);

    }

    /**
     * Starts the page config request, whose success callback chains to queryVerifyStatus.
     */
    private void requestLoginStatus() {
        homePresenter.loadMyPageConfig();
    }

    /**
     * Applies an icon config. The top bar always applies; the other slots wait for hasLoadedHome,
     * new-user adverts also need isFromTab and a new-user area, and the notice is skipped once
     * closed.
     */
    private void applyHomeIcons(JSONObject result) {
        if (null == result) {
            return;
        }
        AppPageIconsModel data = new AppPageIconsModel(result);
        applyTopBar(data);
        if (hasLoadedHome) {
            if (isFromTab && UserInfoUtil2.isNewUserArea()) {
                applyNewUserAdverts(data);
            }
            applyTools(data);
            applyBottomAdvert(data);
            applySlogan(data);
            if (!noticeClosed) {
                applyNotice(data);
            }
        }
    }

    /**
     * @param data
     */
    private void applyTopBar(AppPageIconsModel data) {
        //标题右侧推荐信息
        if (data.iconsByType.containsKey("myWalletTop")) {
            // The "myWalletRecommend" entry sets the right-side title text and its click route. An
            // empty title leaves the earlier text and listener in place.
            LinkedHashMap<String, HomeNoticeInfo> datas = data.iconsByType.get("myWalletTop");
            if (datas.containsKey("myWalletRecommend")) {//推荐信息
                final HomeNoticeInfo info = datas.get("myWalletRecommend");
                String text = info.title;
                if (!TextUtils.isEmpty(text)) {
                    rightText.setText(text);
                    rightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            routeWithLogin(info.urlCode, info.url, info.type);
                        }
                    });
                }
            }
            //头部信息背景字段忽略
            datas.containsKey("backgroundTitle");
            //头部背景
            if (datas.containsKey("background")) {
                // A bgColor of exactly 7 characters such as "#FF6600" becomes the head colour,
                // while "#FFFF6600" (9 characters) is skipped. A skipped or unparseable colour
                // falls back to imageUrl when one is set.
                HomeNoticeInfo info = datas.get("background");
                String color = info.bgColor;
                if (!TextUtils.isEmpty(color) && color.length() == 7) {
                    try {
                        headLayout.setBackgroundColor(Color.parseColor(color));
                    } catch (Exception e) {
                        LogUtils.e(FRAGMENT_TAG, e.toString());
                        if (!TextUtils.isEmpty(info.imageUrl)) {
                            loadImageBackground(info.imageUrl, headLayout);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(info.imageUrl)) {
                        loadImageBackground(info.imageUrl, headLayout);
                    }
                }
            }
        }
        //底部上半部分工具条
        if (data.iconsByType.containsKey("myWalletNavigationBar")
                && data.iconsByType.get("myWalletNavigationBar").size() > 0) {
            // A non-empty "myWalletNavigationBar" group replaces the placeholders and shows the
            // bar; an absent or empty group hides it.
            toolsNavigationBar.setItems(data.iconsByType.get("myWalletNavigationBar"));
            toolsNavigationBar.setVisibility(View.VISIBLE);
        } else {
            toolsNavigationBar.setVisibility(View.GONE);
        }
        // 银行卡链接
        if (null != data && null != data.bankCardIcon) {
            // The bank card URL is kept in a static field on BankCardNavigator, so it outlives
            // this fragment.
            BankCardNavigator.bankCardUrl = data.bankCardIcon.url;
        }
    }

    /**
     * Builds the notice banner from the "myWalletNotice" group, where the url field of
     * "myWalletNoticeWord" carries the notice text. With no group at all, nothing changes.
     */
    private void applyNotice(AppPageIconsModel data) {
        //公告
        if (data.iconsByType.containsKey("myWalletNotice")) {
            LinkedHashMap<String, HomeNoticeInfo> datas = data.iconsByType.get("myWalletNotice");
            //处理公告jump
            HomeNoticeInfo tempInfo = null;
            if (datas.containsKey("myWalletNoticeUrl")) {
                // When a "myWalletNoticeUrl" entry exists, it supplies the tap target and its
                // title is replaced with the text below. The model objects are changed in place.
                tempInfo = datas.get("myWalletNoticeUrl");
                tempInfo.title = emptyValueF;
            }
            //没有公告内容就隐藏
            if (!datas.containsKey("myWalletNoticeWord")) {
                // With no text entry the notice is hidden, even if a jump entry exists.
                applyNoticeVisibility(false);
                return;
            }
            //处理公告内容
            if (null != tempInfo) {
                tempInfo.title = datas.get("myWalletNoticeWord").url;
            } else {
                // Text entry only: its url moves into title and url is set to emptyValueF, so a
                // tap routes with that entry's urlCode and type.
                tempInfo = datas.get("myWalletNoticeWord");
                tempInfo.title = tempInfo.url;
                tempInfo.url = emptyValueF;
            }
            if (tempInfo != null) {
                // Dividers are adjusted before the banner is shown; the banner's tap goes through
                // routeWithLogin like every other entry.
                applyNoticeVisibility(true);
                final HomeNoticeInfo noticeInfo = tempInfo;
                NoticeBanner.showHomeNotice(getActivity(),
                        noticeLayout,
                        tempInfo,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                routeWithLogin(noticeInfo.urlCode, noticeInfo.url, noticeInfo.type);
                            }
                        });
            }
        }
    }

    /**
     * Sets only the two dividers around the notice, not the notice view itself. Notice and advert
     * shown hides the advert divider; notice shown and advert hidden hides the assets divider;
     * notice hidden shows the assets divider, plus the advert divider when the advert is visible.
     */
    private void applyNoticeVisibility(boolean visible) {
        if (visible) {
            if (newUserAdvertLayout.getVisibility() == View.VISIBLE) {
                newUserAdvertDivide.setVisibility(View.GONE);
                myAssetsDivide.setVisibility(View.VISIBLE);
            } else {
                myAssetsDivide.setVisibility(View.GONE);
            }
        } else {
            if (newUserAdvertLayout.getVisibility() == View.VISIBLE) {
                newUserAdvertDivide.setVisibility(View.VISIBLE);
                myAssetsDivide.setVisibility(View.VISIBLE);
            } else {
                myAssetsDivide.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyNewUserAdverts(AppPageIconsModel data) {
        // Lays out new-user adverts by how many entries the group has. With no group the layout is
        // hidden.
        if (data.iconsByType.containsKey("myWalletAdvertNewUser")) {
            LinkedHashMap<String, HomeNoticeInfo> datas = data.iconsByType.get("myWalletAdvertNewUser");
            // An empty group hides the advert area.
            if (datas.size() < 1) {
                newUserAdvertLayout.setVisibility(View.GONE);
                return;
            }
            List<HomeNoticeInfo> finalDatas = new ArrayList<>();
            // LinkedHashMap keeps server order, so the first and second entries map to fixed image
            // slots below.
            for (Map.Entry<String, HomeNoticeInfo> entry : datas.entrySet()) {
                finalDatas.add(entry.getValue());
            }
            newUserAdvertLayout.setVisibility(View.VISIBLE);
            HomeNoticeInfo info;
            // One entry fills the single wide image newUserAdImage1 and hides the two-image
            // container.
            if (finalDatas.size() == 1) {
                newUserAdImage1.setVisibility(View.VISIBLE);
                newUserAdvertContainer.setVisibility(View.GONE);
                info = finalDatas.get(0);
                final HomeNoticeInfo item = info;
                loadImageBackground(info.imageUrl, newUserAdImage1);
                newUserAdImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        routeWithLogin(item.urlCode, item.url, item.type);
                    }
                });
            } else if (finalDatas.size() == 2) {
                // Two entries use the two-image container, in server order: the first goes to
                // image 2, the second to image 3.
                newUserAdImage1.setVisibility(View.GONE);
                newUserAdvertContainer.setVisibility(View.VISIBLE);
                info = finalDatas.get(0);
                final HomeNoticeInfo item1 = info;
                info = finalDatas.get(1);
                final HomeNoticeInfo item2 = info;
                loadImageBackground(item1.imageUrl, newUserAdImage2);
                loadImageBackground(item2.imageUrl, newUserAdImage3);
                newUserAdImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        routeWithLogin(item1.urlCode, item1.url, item1.type);
                    }
                });
                newUserAdImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        routeWithLogin(item2.urlCode, item2.url, item2.type);
                    }
                });
            } else if (datas.size() == 3) {
                newUserAdImage1.setVisibility(View.VISIBLE);
                newUserAdvertContainer.setVisibility(View.VISIBLE);
                if (datas.containsKey("myWalletNewCenter")) {
                    final HomeNoticeInfo item3 = datas.get("myWalletNewCenter");
                    loadImageBackground(item3.imageUrl, newUserAdImage1);
                    newUserAdImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            routeWithLogin(item3.urlCode, item3.url, item3.type);
                        }
                    });
                }
                if (datas.containsKey("myWalletNewEquity")) {
                    final HomeNoticeInfo item4 = datas.get("myWalletNewEquity");
                    loadImageBackground(item4.imageUrl, newUserAdImage2);
                    newUserAdImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            routeWithLogin(item4.urlCode, item4.url, item4.type);
                        }
                    });
                }
                if (datas.containsKey("myWalletNewEquityOne")) {
                    final HomeNoticeInfo item5 = datas.get("myWalletNewEquityOne");
                    loadImageBackground(item5.imageUrl, newUserAdImage3);
                    newUserAdImage3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            routeWithLogin(item5.urlCode, item5.url, item5.type);
                        }
                    });
                }
            }
        } else {
            newUserAdvertLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the four-column tool grid from "myWalletTools" in server order; an absent or empty
     * group hides the whole section.
     */
    private void applyTools(AppPageIconsModel data) {
        // 常用工具
        if (data.iconsByType.containsKey("myWalletTools")) {
            LinkedHashMap<String, HomeNoticeInfo> datas = data.iconsByType.get("myWalletTools");//工具条
            if (datas.size() <= 0) {
                toolsLayout.setVisibility(View.GONE);
                return;
            }
            toolsLayout.setVisibility(View.VISIBLE);
            List<HomeNoticeInfo> tools = new ArrayList<>();
            for (Map.Entry<String, HomeNoticeInfo> entry : datas.entrySet()) {
                tools.add(entry.getValue());
            }
            toolsAdapter.setTools(tools);
        } else {
            toolsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param data
     */
    private void applyBottomAdvert(AppPageIconsModel data) {
        //底部广告
        if (data.iconsByType.containsKey("myWalletAdvert")) {
            // Entries are copied in LinkedHashMap order, so "first" below means first as the
            // server sent it.
            LinkedHashMap<String, HomeNoticeInfo> datas = data.iconsByType.get("myWalletAdvert");
            List<HomeNoticeInfo> finalDatas = new ArrayList<>();
            for (Map.Entry<String, HomeNoticeInfo> entry : datas.entrySet()) {
                finalDatas.add(entry.getValue());
            }
            if (finalDatas.size() >= 1) {
                bottomAdvertLayout.setVisibility(View.VISIBLE);
                final HomeNoticeInfo info = finalDatas.get(0);//底部广告只显示服务端第一条
                loadImageBackground(info.imageUrl, bottomAdvertImage);
                bottomAdvertImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        routeWithLogin(info.urlCode, info.url, info.type);
                    }
                });
            } else {
                bottomAdvertLayout.setVisibility(View.GONE);
            }
        } else {
            bottomAdvertLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the slogan image from the first "myWalletSolgon" entry; an absent or empty group hides
     * it.
     */
    private void applySlogan(AppPageIconsModel data) {
        // 底部口号 home_slogo
        if (data.iconsByType.containsKey("myWalletSolgon")) {
            LinkedHashMap<String, HomeNoticeInfo> datas = data.iconsByType.get("myWalletSolgon");
            List<HomeNoticeInfo> finalDatas = new ArrayList<>();
            for (Map.Entry<String, HomeNoticeInfo> entry : datas.entrySet()) {
                finalDatas.add(entry.getValue());
            }
            if (finalDatas.size() >= 1) {
                sloganImage.setVisibility(View.VISIBLE);
                HomeNoticeInfo info = finalDatas.get(0);//口号只显示服务端第一条
                String url = info.imageUrl;
                // Unlike loadImageBackground, this sets the bitmap as image content. The callback
                // checks for a destroyed fragment because the reply can arrive after the view is
                // gone.
                VolleyRequestController.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                        if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), HomeFragment.this)) {
                            return;
                        }
                        if (null != imageContainer.getBitmap() && null != sloganImage) {
                            sloganImage.setImageBitmap(imageContainer.getBitmap());//口号
                        }
                    }
                });
            } else {
                sloganImage.setVisibility(View.GONE);
            }
        } else {
            sloganImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds both the unmasked and masked models from one page config reply, then rebinds them
     * with the current isEyeOpen.
     */
    private void applyHomeData(JSONObject result) {
        if (null == result) {
            return;
        }
        openHomeData = new HomeAssetModel(result);
        // The masked model is a second model parsed from the same JSON, so masking it leaves
        // openHomeData untouched.
        closedHomeData = buildClosedHomeData(result);
        applyEyeState(isEyeOpen);
        if (!hasLoadedHome) {
            // The first successful load flips the gate and reapplies the cached icons, so
            // operation slots appear only after real data exists.
            hasLoadedHome = true;
            // 数据返回后刷新运营位
            loadHomeIcons();
        }
    }

    /**
     * 计算关闭隐私数据后的首页内容
     *
     * @param result 参数
     * @return closedData
     */
    private HomeAssetModel buildClosedHomeData(JSONObject result) {
        // Masks amounts for the closed-eye view. Yesterday's income always becomes "****", the
        // total text becomes empty, and only non-empty card values are masked, so empty ones stay
        // empty.
        if (result == null) {
            return null;
        }
        HomeAssetModel closedData = new HomeAssetModel(result);
        closedData.yesterdayIncome = "****";
        if (null != closedData.assertInfo) {
            closedData.assertInfo.text = "";
        }
        if (null != closedData.assets) {
            for (HomeAssetItem item : closedData.assets) {
                if (!TextUtils.isEmpty(item.cardValue)) {
                    item.cardValue = "****";
                }
            }
        }
        return closedData;
    }

    /**
     * The parameter shadows the field; both callers pass the field, so the icon and the bound
     * model always agree with isEyeOpen.
     */
    private void applyEyeState(boolean isEyeOpen) {
        if (isEyeOpen) {
            eyeButton.setBackgroundResource(R.drawable.epaplugin_iv_eye_open);
        } else {
            eyeButton.setBackgroundResource(R.drawable.epaplugin_iv_eye_close);
        }
        if (isEyeOpen) {
            applyAssetSummary(openHomeData);
            applyAssetList(openHomeData);
        } else {
            applyAssetSummary(closedHomeData);
            applyAssetList(closedHomeData);
        }
    }

    /**
     * 初始化总资产
     *
     * @param data
     */
    private void applyAssetSummary(HomeAssetModel data) {
        // Without assertInfo it returns early, which also skips yesterday's income and the
        // insurance block for this bind.
        final AssertInfo assertInfo = data.assertInfo;
        if (assertInfo == null) {
            return;
        }
        totalAmountLayout.setVisibility(View.VISIBLE);
        totalAmountText.setText(assertInfo.text);
        totalAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEyeOpen is read at tap time, not bind time, so a later eye change alters the
                // tap without rebinding.
                if (!isEyeOpen) {
                    final Activity context = getActivity();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("urlCode", "totalAssert");
                    bundle1.putString("url", assertInfo.url);
                    bundle1.putInt("type", 1);
                    showAuthDialog(context, bundle1);
                } else {
                    routeWithLogin("totalAssert", assertInfo.url, 1);
                }
            }
        });
        //昨日收益
        yesterdayIncomeText.setText(data.yesterdayIncome);
        //保险
        final SafeInfo safe = data.safe;
        // The insurance colour follows the same exactly-7-characters rule as the head background;
        // a bad value is logged and the text keeps its colour.
        if (safe != null) {
            loadImageBackground(safe.iconUrl, securityInsuranceIcon);
            securityInsuranceDescription.setText(safe.text);
            String color = safe.color;
            if (!TextUtils.isEmpty(color) && color.length() == 7) {
                try {
                    securityInsuranceDescription.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                    LogUtils.e(FRAGMENT_TAG, e.toString());
                }
            }
            securityInsuranceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    routeWithLogin("accountSafe", safe.url, 1);
                }
            });
            // Only enabled "1" marks insurance as open in the process-wide EPAFusionState; any
            // other value, or no SafeInfo at all, marks it closed.
            if ("1".equals(safe.enabled)) {
                //开通了保险
                EPAFusionState.setSafeInsuranceOpen(true);
            } else {
                EPAFusionState.setSafeInsuranceOpen(false);
            }
        } else {
            EPAFusionState.setSafeInsuranceOpen(false);
            securityInsuranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化我的资产列表
     *
     * @param data
     */
    private void applyAssetList(HomeAssetModel data) {
        // Replaces the placeholder rows with the bound model's assets.
        myAssetsAdapter.setAssets(data.assets);
    }

    /**
     * Loads an image into a view's background; errors are ignored, and the immediate null-bitmap
     * callback is skipped.
     */
    private void loadImageBackground(String url, final View target) {
        VolleyRequestController.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                if (null != imageContainer.getBitmap()) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(imageContainer.getBitmap());
                    target.setBackgroundDrawable(bitmapDrawable);
                }
            }
        });
    }

    /**
     * Shared path for every tap target: waits for a login check, records the click event under
     * urlCode, then routes. A failed login does nothing.
     */
    private void routeWithLogin(final String urlCode, final String url, final int type) {
        checkLoginThen(new LoginController.LoginListener2() {
            @Override
            public void onLogin(boolean isSuccess) {
                if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), HomeFragment.this)) {
                    return;
                }
                if (isSuccess) {
                    // showToast only records a click event through DeviceInfoHelper; nothing is
                    // displayed.
                    showToast(urlCode);
                    FusionRouter.startBaiduLocation().route(getActivity(), urlCode, url, type);
                }
            }
        });
    }

    private void openMyAccount() {
        final Intent intent = new Intent(getActivity(), MyAccountActivity.class);
        launchActivity(intent);
    }

    private void stopRefresh() {
        // new Handler() binds to the calling thread's Looper. The 500 ms delay keeps the refresh
        // header visible briefly, and a config success followed by a verify success resets it
        // twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.reset();
            }
        }, 500);
    }

    private void showToast(String clickEvent) {
        DeviceInfoHelper.logClickEvent(clickEvent);
    }

    /**
     * Resource-id variant of showToast; it also only logs a click event.
     */
    private void showToastRes(int textId) {
        DeviceInfoHelper.logClickEvent(getActivity(), textId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back: in tab hosting it posts a LoginStatusEvent on the default EventBus instead of
        // finishing the activity.
        if (id == R.id.iv_left) {
            showToastRes(R.string.epaplugin_home_back);
            if (isFromTab) {// 当前展示为Tab时
                EventBus.getDefault().post(new LoginStatusEvent(1, "0"));
            } else {
                getActivity().finish();
            }

        } else if (id == R.id.iv_eye) {
            // Eye tap after login: a closed eye opens the auth dialog with no follow-up target,
            // and an open eye asks the server to close the channel, whose success masks the
            // amounts.
            checkLoginThen(new LoginController.LoginListener2() {
                @Override
                public void onLogin(boolean isSuccess) {
                    if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), HomeFragment.this)) {
                        return;
                    }
                    if (isSuccess) {
                        if (!isEyeOpen) {
                            final Activity context = getActivity();
                            showAuthDialog(context, null);
                        } else {
                            homePresenter.closeChannelVerify();
                        }
                    }
                }
            });
        } else if (id == R.id.iv_eye_hint) {
            // The hint icon only shows an information dialog; its OK listener does nothing.
            CustomAlertDialog.showTitleRightBtn(getActivity(),
                    getFragmentManager(), R.string.epafusion_check_auth_when_open_eye_hint_title,
                    R.string.epafusion_check_auth_when_open_eye_hint_content,
                    R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    true);
        } else if (id == R.id.riv_home_head_userhead || id == R.id.tv_home_head_helloworld || id == R.id.tv_home_head_username) {
            showToastRes(R.string.epaplugin_home_header);
            checkLoginThen(new LoginController.LoginListener2() {
                @Override
                public void onLogin(boolean isSuccess) {
                    if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), HomeFragment.this)) {
                        return;
                    }
                    if (isSuccess) {
                        //判断老版本升级新版本的证件信息展示

                        if ((UserInfoUtil2.getIdNo2() != null && UserInfoUtil2.getIdNo2().length() == 15) && ("".equals(UserInfoUtil2.getIdType2()))) {
                            final Intent intent = new Intent(hostActivity,
                                    UpdateIdcardGuildActivity.class);
                            launchActivityForResult(intent, 151);
                        } else {
                            openMyAccount();
                        }
                    }
                }
            });
        }
    }

    ////////////////// callback ///////////////////

    private LoginController.LoginListener2 loginCallback = new LoginController.LoginListener2() {
        // Login result for the initial check, the shown-again check and retries; a reply after the
        // fragment is destroyed is dropped.
        @Override
        public void onLogin(boolean isSuccess) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), HomeFragment.this)) {
                return;
            }
            // runOnUiThread posts the work when called off the UI thread and runs it at once on
            // it, so view updates below are done on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {//登录后刷新view
                        requestLoginStatus();
                        refreshViews();
                    } else {
                        // A failed login only prompts for a retry when the "newErrorFlag" argument
                        // was set; otherwise the failure is silent.
                        if (newErrorFlag) {
                            RetryDialog.showRetryWithListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RetryDialog.dismissRetry();
                                    // loginCallback is registered again before retryLoginCheck, so
                                    // the retry's result comes back here and can prompt again.
                                    addLoginListener(loginCallback);
                                    retryLoginCheck();
                                }
                            }, getActivity().getFragmentManager(), true);
                        }
                    }
                }
            });

        }
    };

    /**
     * Banner close: sets noticeClosed so later icon configs skip the notice, restores the dividers
     * for a hidden notice and logs the close event.
     */
    private NoticeBanner.NoticeCloseListener noticeCallback = new NoticeBanner.NoticeCloseListener() {
        @Override
        public void onClose() {
            noticeClosed = true;
            applyNoticeVisibility(false);
            showToastRes(R.string.epaplugin_home_close_notice);
        }
    };
}
