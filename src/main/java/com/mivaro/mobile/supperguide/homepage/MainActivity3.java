/*
 * Runs the TV-style home screen: a row of fixed entries (home, category, search) plus
 * server-driven tabs above one content area whose fragments are swapped by type. Startup is a
 * chain of network calls whose results arrive in onNetResult by task id: 1011 yields the tab URL,
 * then 1023 yields the shelf URL, which triggers 1005 (tab list), the home fragment and 1012
 * (guide data). changeData and loadFragment keep the fragment cache, mLastFragment and selectNum
 * in step, and onKeyDown forwards keys to the fragment cached under selectNum. Focus listeners
 * drive both highlighting and content switching, so moving focus onto an entry also loads its
 * content.
 */
package com.mivaro.mobile.supperguide.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningStatisticsFragment;
import com.mivaro.mobile.supperguide.base.LogoView;
import com.mivaro.mobile.supperguide.base.entrance.ui.SuningTVTabFrament;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.focus.FocusBorderHelper;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.category.CategoryFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetCloudShelfTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetHomepageTitleTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetRecommendUrlTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.QueryExhibitionRuleByTypeTask;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;
import com.mivaro.mobile.supperguide.homepage.fragment.MainHomeFragment;
import com.mivaro.mobile.supperguide.homepage.fragment.TopRecommendedFragment;
import com.mivaro.mobile.supperguide.homepage.main.bean.CloudShelfVo;
import com.mivaro.mobile.supperguide.homepage.main.bean.ExhibitionRuleBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.HomePageSyVo;
import com.mivaro.mobile.supperguide.homepage.main.bean.HomeUrlVo;
import com.mivaro.mobile.supperguide.homepage.main.bean.TagBeanVo;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.search.presenter.SearchActivityPresenter;
import com.mivaro.mobile.supperguide.search.ui.SearchActivity;
import com.mivaro.mobile.supperguide.search.ui.SearchFragment;
import com.mivaro.mobile.supperguide.search.view.SearchChoicenessView;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class MainActivity3 extends SuningActivity<SearchActivityPresenter, SearchChoicenessView> implements
		View.OnClickListener, HomeSettingPopupWindow.OnItemClickListener,
		FocusBorderHelper, SearchChoicenessView {

	/**
	 * Key under which the support library stores fragment state in a saved bundle; removing it
	 * leaves nothing for the framework to restore, so fragments are always rebuilt through
	 * loadFragment.
	 */
	private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

	/**
	 * Read once when the activity object is built and later sent with the unbind request on
	 * logout.
	 */
	private final String deviceId = DeviceUtils.getDeviceId(); // 获取设备id

	private HomeSettingPopupWindow mPopupWindow;
	private TextView tvHomeShopName;
	private ImageButton ivHomeSetting;// 设置按钮
	public RelativeLayout rlTopTitleLayout;// 首页titlebar

	private LinearLayout layoutSort;
	private LinearLayout layoutSearch;
	private LinearLayout layoutHome;
	private ImageView imgSort;// 分类图标
	private TextView tvSort;
	private TextView tvHome;
	private EditText tvSearch;// 搜索
	private HorizontalScrollView controlScroll;
	private LinearLayout homeLinearLayout;
	public ImageButton imgBg1;// 第一个遮罩
	public ImageButton imgBg3;// 第三个遮罩

	private ImageButton ivGuideCover;// 使用帮助

	private LogoView logoView;// 自定义logo图标
	private boolean isExit;// 是否退出
	/**
	 * Fragment currently shown; loadFragment hides it when another one is shown, and
	 * toCategoryFragment inspects it.
	 */
	private Fragment mLastFragment = null;

	/**
	 * Static so other classes can reach the tab row; onDestroy clears it so it does not keep the
	 * destroyed view tree alive.
	 */
	public static LinearLayout titleFragment;
	/**
	 * Tabs from the latest successful 1005 result; the index of each entry matches the index and
	 * view id of its item in titleFragment.
	 */
	private List<TagBeanVo> tabList;

	private FocusBorder mFocusBorder;

	private boolean isAllFragmentAdded = false;
	/**
	 * Five help images shown in order on the guide cover, indexed by useHelpIndex.
	 */
	private int[] useHelpImgs = { R.mipmap.use_help_bg1, R.mipmap.use_help_bg2, R.mipmap.use_help_bg3, R.mipmap.use_help_bg4, R.mipmap.use_help_bg5 };

	private int useHelpIndex = 0; // 使用帮助数组下标

	/**
	 * One fragment per content type (0 home, 1 tab, 2 category, 3 search), so switching back
	 * reuses the existing instance instead of adding a new one.
	 */
	private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();

	private int fisrtSelected = 0;
	/**
	 * Current content type; onKeyDown uses it as the fragmentCache key and onResume refocuses the
	 * category entry when it is 2.
	 */
	private int selectNum;// 嵌套的fragment
	/**
	 * Index of the selected tab, also passed to the tab fragment as an argument and used to route
	 * focus down from the settings button.
	 */
	private int secondSelectedItem = 0;

	public List<String> hotWords;
	public String defWord;

	public String searchText;

	/**
	 * Defaults, replaced by the URLs returned from the 1011 and 1023 requests before they are
	 * used.
	 */
	private String topTabUrl = "http://lib-pre.example/api/app/dysyml.json";
	private String cloudShelfUrl = "http://lib.example/api/app/cjdgsy.json";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Also strips the fragment state from the incoming bundle; onSaveInstanceState already
		// leaves it out.
		if (savedInstanceState != null) {
			savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
		}
		setContentView(R.layout.activity_main3);
		// Views must exist before listeners are attached and before network results try to fill
		// them.
		initView();
		initListener();
		initData();
	}

	/**
	 * Starts the load chain: hot words and the custom logo go through the presenter, while the
	 * 1011 request begins the tab and shelf sequence continued in onNetResult.
	 */
	private void initData() {
		presenter.getChoicenessHotWrod();
		String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
		String store_name = SuningSP.getInstance().getPreferencesVal("store_name", "");
		StatisticsToolsUtil.init(storeCode);

		// Statistics login needs both store code and name; with either empty only the local
		// statistics init runs.
		if(!TextUtils.isEmpty(storeCode) && !TextUtils.isEmpty(store_name)) {

			Bundle customParamsBundle = new Bundle();
			customParamsBundle.putString("storeCode", storeCode);
			customParamsBundle.putString("storeName", store_name);
			StatisticsTools.login(customParamsBundle);
		}
		StatisticsToolsUtil.init(storeCode);

		GetRecommendUrlTask getRecommendUrlTask = new GetRecommendUrlTask();
		getRecommendUrlTask.setId(1011);
		executeNetTask(getRecommendUrlTask);

		presenter.getCustomLogo();
	}

	/**
	 * Second step of the startup chain, sent after the 1011 result whatever its outcome; its 1023
	 * result sets cloudShelfUrl.
	 */
	private void querycloudShelfUrl(){
		QueryExhibitionRuleByTypeTask queryExhibitionRuleByTypeTask = new QueryExhibitionRuleByTypeTask("03","1");
		queryExhibitionRuleByTypeTask.setId(1023);
		executeNetTask(queryExhibitionRuleByTypeTask);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Dropping the fragment state here means a recreated activity starts with an empty
		// fragment manager and an empty cache.
		if (outState!=null){
			outState.remove(BUNDLE_FRAGMENTS_KEY);
		}
	}

	@Override
	public FocusBorder getFocusBorder() {
		// Built lazily on first request, so the onMoveFocus and onDeleteFocusBorder methods do
		// nothing until some caller has asked for the border.
		if (mFocusBorder == null) {
			mFocusBorder = new FocusBorder.Builder()
					.asColor()
					.borderColor(getResources().getColor(R.color.pub_color_FF6600))
					.borderWidth(1, 1.0f)
					.shadowColor(getResources().getColor(R.color.public_color_FF9900))
					.shadowWidth(1, 9.0f)
					.build(this);
		}
		return mFocusBorder;
	}


	/**
	 * 初始化引导图
	 */
	public void initGuideView(CloudShelfVo cloudShelfVo) {
		//判断视频教程
		if(cloudShelfVo!=null && cloudShelfVo.getData()!=null && cloudShelfVo.getData().size()>=2){
			CloudShelfVo.Data cd = cloudShelfVo.getData().get(1);
			if(cd!=null){
				if(cd.getCjdgkw()!=null){
					if(cd.getCjdgkw().getTag()!=null){
						if(cd.getCjdgkw().getTag().size()!=0){
							List<CloudShelfVo.Tag> ctList = cd.getCjdgkw().getTag();
							//如果 视频链接 列表 大于 0个
							if(ctList.size()>0){

								// Stores the first tag's link so onVedioCourse can read it back; a
								// null or empty link is stored as an empty string.
								if(ctList.get(0).getLinkUrl()!=null && !"".equals(ctList.get(0).getLinkUrl())){
									//将地址存储
									SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL",ctList.get(0).getLinkUrl());
								}else{
									//将地址置为空
									SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL","");
								}
							}else{
								//将地址置为空
								SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL","");
							}

							// First-entry check: with a link onVedioCourse runs and finds the link
							// just stored, so it opens the video screen; without one the help
							// overlay is shown. The flag is then set so this happens once per
							// install.
							if(!SuningSP.getInstance().getPreferencesVal("is_first_enter_in_app2",false)){
								//如果存在 视频教程
								if(ctList.get(0).getLinkUrl()!=null && !"".equals(ctList.get(0).getLinkUrl())){
									onVedioCourse();
								}else{
									onHelpClick();
								}

								SuningSP.getInstance().putPreferencesVal("is_first_enter_in_app2",true);
							}

						}else{
							//将地址置为空
							SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL","");

							if(!SuningSP.getInstance().getPreferencesVal("is_first_enter_in_app2",false)){
								SuningSP.getInstance().putPreferencesVal("is_first_enter_in_app2",true);
								onHelpClick();
							}
						}
					}else{
						//将地址置为空
						SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL","");

						if(!SuningSP.getInstance().getPreferencesVal("is_first_enter_in_app2",false)){
							SuningSP.getInstance().putPreferencesVal("is_first_enter_in_app2",true);
							onHelpClick();
						}
					}
				}else{
					//将地址置为空
					SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL","");

					if(!SuningSP.getInstance().getPreferencesVal("is_first_enter_in_app2",false)){
						SuningSP.getInstance().putPreferencesVal("is_first_enter_in_app2",true);
						onHelpClick();
					}
				}
			}else{
				//将地址置为空
				SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL","");

				if(!SuningSP.getInstance().getPreferencesVal("is_first_enter_in_app2",false)){
					SuningSP.getInstance().putPreferencesVal("is_first_enter_in_app2",true);
					onHelpClick();
				}
			}
		}else{
			//将地址置为空
			SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL","");

			if(!SuningSP.getInstance().getPreferencesVal("is_first_enter_in_app2",false)){
				SuningSP.getInstance().putPreferencesVal("is_first_enter_in_app2",true);
				onHelpClick();
			}
		}
	}

	/**
	 * Third request of the chain, sent only after cloudShelfUrl has been replaced by the 1023
	 * result; its 1012 result feeds initGuideView.
	 */
	public void getCloudShelfData() {
		GetCloudShelfTask getCloudShelfTask = new GetCloudShelfTask(cloudShelfUrl);
		getCloudShelfTask.setId(1012);
		executeNetTask(getCloudShelfTask);
	}

	/**
	 * 创建presenter
	 */
	@Override
	public SearchActivityPresenter createPresenter() {
		return new SearchActivityPresenter(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reset first so a new intent without the extra does not reuse an older search text.
		searchText = "";
		if (intent != null) {
			searchText = intent.getStringExtra("tv_search_text");
			if (!TextUtils.isEmpty(searchText)) {
				// Marks search as the current type before opening the search screen, matching what
				// changeData(3) does.
				selectNum = 3;
				Intent searchIntent = new Intent(this, SearchActivity.class);
				searchIntent.putExtra("searchText", searchText);
				startActivityForResult(searchIntent, 1);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used for every SearchActivity launch here; a successful return
		// switches back to the home content.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			changeData(0);
		}
	}

	private void initView() {
		// Assigned first because setFocus and the tab-building code in onNetResult rely on this
		// static reference.
		titleFragment = (LinearLayout) findViewById(R.id.title_fragment);
		ivHomeSetting = (ImageButton) findViewById(R.id.iv_home_setting);
		logoView = (LogoView) findViewById(R.id.logo_view);
		// Attaches the shared focus listener; for the settings button its id matches no case, so
		// gaining focus does nothing and losing focus hides the border.
		setFocus(ivHomeSetting);
		rlTopTitleLayout = (RelativeLayout) findViewById(R.id.rl_home_top_title);
		tvHomeShopName = (TextView) findViewById(R.id.tv_home_shop_name);
		ivGuideCover = (ImageButton) findViewById(R.id.iv_guide_cover);
		controlScroll = (HorizontalScrollView) findViewById(R.id.control_scroll);
		homeLinearLayout = (LinearLayout) findViewById(R.id.layout_home);
		tvHome = (TextView) findViewById(R.id.tv_home);
		layoutSearch = (LinearLayout) findViewById(R.id.layout_search);
		layoutSort = (LinearLayout) findViewById(R.id.layout_sort);
		layoutHome = (LinearLayout) findViewById(R.id.layout_home);
		tvSearch = (EditText) findViewById(R.id.et_search);
		imgSort = (ImageView) findViewById(R.id.img_sort);
		tvSort = (TextView) findViewById(R.id.tv_sort);
		setFocus(layoutHome);
		setFocus(titleFragment);
		setFocus(layoutSort);
		setFocus(layoutSearch);
		tvSearch.setOnClickListener(this);
		layoutSearch.setOnClickListener(this);

		imgBg1 = (ImageButton) findViewById(R.id.img_bg1);
		imgBg3 = (ImageButton) findViewById(R.id.img_bg3);
		ImageLoaderUtil.getInstance().displayImage(this, R.mipmap.main_tip, imgBg1);
		ImageLoaderUtil.getInstance().displayImage(this, R.mipmap.search_tip, imgBg3);
		// Each tip overlay hides itself on click and records a flag in preferences that it has
		// been seen.
		imgBg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgBg1.setVisibility(View.GONE);
				SuningSP.getInstance().putPreferencesVal("sp_main", true);
			}
		});

		imgBg3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgBg3.setVisibility(View.GONE);
				SuningSP.getInstance().putPreferencesVal("sp_search", true);
			}
		});

	}

	private void initListener() {
		ivHomeSetting.setOnClickListener(this);
		layoutSort.setOnClickListener(this);
		ivGuideCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Steps through the help images; with five images, clicks move the index 0 to 4,
				// and a click at 4 resets it to 0 and hides the cover so the next showing starts
				// at the first image.
				if (useHelpIndex < useHelpImgs.length - 1) {
					useHelpIndex++;
					ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
				} else {
					useHelpIndex = 0;
					ivGuideCover.setVisibility(View.GONE);
				}
			}
		});
		homeLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeData(0);
			}
		});
		// 软件更新
		UpdVerManager verManager = new UpdVerManager(this);
		// An update check also runs on every creation of this screen, separate from the manual
		// check in onCheckUpdateClick.
		verManager.checkVersionUpdate();
	}

	/**
	 * 让选中的顶部标题获取焦点
	 */
	public void setTitleFocus() {
		// Relies on tab item views carrying their list index and on secondSelectedItem being
		// within the tab count.
		titleFragment.getChildAt(secondSelectedItem).requestFocus();
	}

	/**
	 * 显示设置弹窗
	 */
	private void showSettingPopupWindow() {
		// A new popup is created on each open; this activity is its item listener, so its choices
		// arrive in the on...Click callbacks below.
		mPopupWindow = new HomeSettingPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOnItemClickListener(this);
		mPopupWindow.showAtLocation(ivHomeSetting, Gravity.RIGHT, 0, 0);
		mPopupWindow.setPopViewData(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.iv_home_setting:// 设置按钮
			showSettingPopupWindow();
			StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_SETTING_CLICK);
			break;

		// Both the search box and its container open the search screen through changeData(3).
		case R.id.layout_search: // 点击搜索框
		case R.id.et_search: // 点击搜索
			changeData(3);
			StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_SEARCH_CLICK);
			break;
		case R.id.layout_sort://点击分类
			changeData(2);
			StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_SORT_CLICK);
			break;
		default:
		}
	}

	/**
	 * Shows the fragment for a content type, creating and caching it when absent; type 1 is always
	 * removed and recreated so each tab gets a fresh fragment with its own url, name and category
	 * code.
	 */
	public void loadFragment(int type, String tabName, String url,
			String categoryCode) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment targetFragment = fragmentCache.get(type);
		if (type == 1) {
			if (targetFragment != null) {
				fragmentCache.remove(type);
				ft.remove(targetFragment);
			}
			targetFragment = null;
		}
		if (targetFragment == null) {
			targetFragment = createFragment(type, tabName);
			ft.add(R.id.fl_content, targetFragment);
			fragmentCache.put(type, targetFragment);
		}
		// Arguments are rebuilt on every call, so reused fragments also receive the current
		// values.
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("tabName", tabName);
		bundle.putString("cateGoryCode", categoryCode);
		bundle.putInt("secondSelectedItem", secondSelectedItem);

		// Only the home fragment is given the shelf URL, which by this point has been replaced by
		// the 1023 result.
		if (type == 0) {
			bundle.putString("cloudShelfUrl", cloudShelfUrl);
		}
		try {
			targetFragment.setArguments(bundle);
			ft.show(targetFragment);
			((SuningStatisticsFragment) targetFragment).onShow();
			if (mLastFragment != null && mLastFragment != targetFragment) {
				ft.hide(mLastFragment);
				((SuningStatisticsFragment) mLastFragment).onHide();
			}
			// Allows committing after state saving, because this runs from network and focus
			// callbacks at any time.
			ft.commitAllowingStateLoss();
			// Updated only after a successful commit; if an exception is thrown, the previous
			// fragment stays recorded.
			mLastFragment = targetFragment;

			//首页
			if (type == 0){
				// Points focus down from the settings button at the entry that matches the shown
				// content.
				ivHomeSetting.setNextFocusDownId(R.id.layout_home);

			} else if (type == 2){
				ivHomeSetting.setNextFocusDownId(R.id.layout_sort);
			}  else if (type == 3){
				ivHomeSetting.setNextFocusDownId(R.id.layout_search);
			} else{
				// Tab items use their index as view id, so this targets the selected tab; while
				// the tab row is empty the focus route is left unchanged.
				if (titleFragment.getChildAt(secondSelectedItem) != null) {
					ivHomeSetting.setNextFocusDownId(titleFragment.getChildAt(secondSelectedItem).getId());
				}
				selectNum = 1;
			}
		} catch (Exception ex){
			ex.printStackTrace();
		}

	}

    /**
     * Maps a content type to a new fragment; any type other than 0 to 3 falls back to the home
     * fragment.
     */
    private SuningTVTabFrament createFragment(int type, String tabName) {
        if (type == 0) {// 首页
            StatisticsToolsUtil.setClickEvent(StsCfg.MAIN__HOME_FRAGMENT);
			return MainHomeFragment.newInstance();
        } else if (1 == type) {// 推荐
			// For a tab, a click event is logged with fixed page and module ids and the tab name
			// as element id.
			ArrayList<String> elementIds = new ArrayList<>();
			elementIds.add("pageid:aujhlJAaaA");
			elementIds.add("modid:5fn6doz");
			elementIds.add("eleid:" + tabName);
			elementIds.add("lsyshopid:");
			StatisticsToolsUtil.setClickEvent(elementIds.toArray(new String[elementIds.size()]));
            return TopRecommendedFragment.newInstance();
        } else if (2 == type) {// 分类
            return CategoryFragment.newInstance();
        } else if (3 == type) {// 搜索
            return new SearchFragment();
        }
		return MainHomeFragment.newInstance();
    }

	@Override
	public void onResume() {
		super.onResume();
    	// Store names over 20 characters are cut: a 25-character name shows its first 20
    	// characters followed by "...".
    	if(SuningSP.getInstance().getPreferencesVal("store_name","").length() > 20){
	        tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name","").substring(0,20)+"...");
    	}else{
	        tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name",""));
    	}
		// Restores focus to the category entry when category content was current before the pause.
		if (selectNum == 2) {
			layoutSort.requestFocus();
		}
	}

	@Override
	public void onCheckUpdateClick() {
		// The callback only acts when no update is found, hiding the loading view and telling the
		// user the version is current.
		UpdVerManager.UpdCallback callback = new UpdVerManager.UpdCallback() {
			@Override
			public void onUpdResult(boolean updResult) {
				if (!updResult) {
					hideLoadingView();
					ToastUtil.showMessage(R.string.home_iscurrent_version);
				}
			}
		};
		UpdVerManager verManager = new UpdVerManager(this, false, callback);
		verManager.checkVersionUpdate();
		StatisticsToolsUtil.setClickEvent(StsCfg.SETTING_REFRESH_CLICK);

	}

	@Override
	public void onHelpClick() {
		// Resumes at useHelpIndex, which the cover's click handler and onBackPressed reset to 0.
		ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
		ivGuideCover.setVisibility(View.VISIBLE);
		ivGuideCover.requestFocus();
	}

	@Override
	public void onLogOutClick() {
		// Only the confirm button has a handler; it sends the unbind request, whose 1004 result
		// completes the logout.
		displayDialog(null, getResources().getString(R.string.home_confirm_logout), getResources().getString(R.string.pub_cancel), null, getResources()
				.getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UnBindStoreTask task = new UnBindStoreTask(deviceId);
				task.setId(1004);
				executeNetTask(task);
			}
		});
	}

	@Override
	public void onHomeAwait() {
		startNowAD();

	}

	@Override
	public void onVedioCourse() {

		//获取视频播放地址
		String vedioUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL","");
		// The link comes from preferences as written by initGuideView; without one the help
		// overlay is shown instead.
		if(vedioUrl!=null && !"".equals(vedioUrl)){

			Intent intent = new Intent(this, ScreenVedioActivity.class);
			startActivity(intent);
		}else{
			onHelpClick();
		}
	}

	@Override
	public void onFeedBack() {
		QRCodeUtil.getQrCode(this);
	}

	@Override
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
		super.onNetResult(task, result);
		hideLoadingView();
		// Loading view is hidden first so it never stays up, even when the result is null.
		if (result == null)
			return;
		switch (task.getId()) {
		case 1004:
			if (result.isSuccess() && result.getData() != null) {
				LoginRespBean respBean = (LoginRespBean) result.getData();
				// A code of "000000" counts as success: store code and name are cleared, the
				// dependency and statistics log out, the compare list is emptied, and the login
				// screen replaces this one.
				if ("000000".equals(respBean.getCode())) {// 退出成功
					ToastUtil.showMessage("退出成功");
					YunXinDepend.getInstance().logout();
					SuningSP.getInstance().putPreferencesVal("store_code", "");
					SuningSP.getInstance().putPreferencesVal("store_name", "");
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					CmmdtyManager.clearCompareCmmdtyList();
					StatisticsTools.loginOut();
					finish();
				} else {
					ToastUtil.showMessage(this, respBean.getMsg());
				}
			}
			break;
		case 1005:
			if (result.isSuccess() && result.getData() != null) {
				HomePageSyVo bean = (HomePageSyVo) result.getData();
				if(bean!=null){
					// Code "1" counts as success; an empty tag list leaves the existing tab row
					// untouched.
					if("1".equals(bean.getCode())){
						List<TagBeanVo> data = bean.getData().getDysyml().getTag();
						if (data != null && data.size()>0) {
							tabList = data;
							// Rebuilt from scratch so repeated results do not duplicate tabs.
							titleFragment.removeAllViews();
							for (int i = 0; i < tabList.size(); i++) {
								View currentView = LayoutInflater.from(this).inflate(R.layout.main_fragment_item2, null);
								LinearLayout layoutItem = (LinearLayout) currentView.findViewById(R.id.layout_item);
								// The index becomes the view id, which setTitleFocus and
								// loadFragment rely on to find the selected tab.
								layoutItem.setId(i);
								TextView textView = (TextView) currentView.findViewById(R.id.rb_item);
								setFocus(layoutItem, i);
								// 设置字体宽度
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
								layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
								layoutParams.leftMargin = 30;
								layoutParams.rightMargin = 30;
								textView.setText(data.get(i).getElementName());
								final int finalI = i;
								textView.setLayoutParams(layoutParams);
								layoutItem.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// A click centres the tab in the scroll row, loads its
										// content, then logs the tab name.
										setScrollToPosition(layoutItem);
										setData(finalI);
										StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_TAB_CLICK, data.get(finalI).getElementName());
									}
								});
								layoutItem.setNextFocusDownId(R.id.branch_recycleview);
								titleFragment.addView(layoutItem);
							}
						}
					}else{
						ToastUtil.showMessage(this, bean.getMsg());
					}
				}
			}
			break;

		case 1011://获取顶部url
			if(result.isSuccess() && result.getData()!=null){
				HomeUrlVo homeUrlVo = (HomeUrlVo) result.getData();
				// On failure the default topTabUrl stays, and the chain continues either way.
				topTabUrl = homeUrlVo.getData().getTopTabUrl();
			}
			//请求云货架接口
			querycloudShelfUrl();
			break;
			// 云货架
			case 1023:
				if(result.isSuccess() && result.getData()!=null){
					ExhibitionRuleBean exhibitionRuleBean = (ExhibitionRuleBean) result.getData();
					// Without rules the chain stops here: no tab list, no home fragment and no
					// guide data are requested.
					if(exhibitionRuleBean == null || GeneralUtils.isNullOrZeroSize(exhibitionRuleBean.getData())){
						break;
					}
					cloudShelfUrl =exhibitionRuleBean.getData().get(0).getUrl();
					// A URL with no "http" anywhere gets the scheme prepended; one containing
					// "https" already matches and is left unchanged.
					if (!TextUtils.isEmpty(cloudShelfUrl) && !cloudShelfUrl.contains("http")){
						cloudShelfUrl = "http://"+ cloudShelfUrl;
					}
					// Order of the remaining chain: tabs load, home content is shown with the new
					// shelf URL, then guide data is fetched.
					getTopData();
					changeData(0);
					getCloudShelfData();
				}
				break;
			// 云货架导航栏
			case 1012:
				if(result.isSuccess() && result.getData()!=null){
					CloudShelfVo cloudShelfVo = (CloudShelfVo) result.getData();
					//判断是否显示视频教程
					initGuideView(cloudShelfVo);
				}
				break;
		default:
			break;
		}
	}

	/**
	 * Scrolls so the item sits in the middle: with a 1000 px row, a 200 px item and its left edge
	 * at 1200, mid is 400 and the row scrolls to 800, putting the item across the centre of the
	 * visible area.
	 */
	private void setScrollToPosition(LinearLayout layoutItem) {
		// 获取view的宽度
		int wid = controlScroll.getWidth();
		// 获取屏幕中间的位置
		int mid = (wid - layoutItem.getWidth()) / 2;
		int position = layoutItem.getLeft() - mid;
		controlScroll.smoothScrollTo(position, 0);

	}

	/**
	 * 获取首页顶部数据
	 */
	public void getTopData() {
		GetHomepageTitleTask task = new GetHomepageTitleTask(topTabUrl);
		task.setId(1005);
		executeNetTask(task);
	}

	/**
	 * 切换首页内容数据
	 */
	public void setData(int position) {
		// Does nothing until the tab list has arrived.
		if (tabList == null || tabList.get(position) == null) {
			return;
		}
		secondSelectedItem = position;
		// Tab fields fill the url, name and category code arguments of the type 1 fragment.
		loadFragment(1, tabList.get(position).getElementName(), tabList.get(position).getElementDesc(), tabList.get(position).getTrickPoint());
		showSecond(position);
	}

	/**
	 * 获取焦点变色
	 */
	public void showSecond(int position) {
		// Resets every entry through showFirst, then greys all tabs and marks the one at position
		// in orange; the negative values -1 and -2 match no tab, so every tab stays grey.
		int num = titleFragment.getChildCount();
		showFirst(position);
		for (int i = 0; i < num; i++) {
			LinearLayout layoutView = (LinearLayout) titleFragment.getChildAt(i);
			TextView textView = (TextView) layoutView.getChildAt(0);
			textView.setBackgroundColor(0);
			textView.setTextColor(getResources().getColor(R.color.pub_color_999999));
			if (i == position) {
				textView.setTextColor(getResources().getColor(R.color.public_color_ff9900));
			}
		}
	}

	/**
	 * 显示焦点（有边框）
	 */
	public void onMoveFocusBorder(View view, float scale) {
		if (mFocusBorder != null) {
			mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale));
		}
	}

	/**
	 * 显示焦点（有边框）
	 */
	public void onMoveFocusBorder(View view, float scale, float cornerRadius) {
		// Unlike the two-argument overload, this forces a 1 px border before moving it.
		if (mFocusBorder != null) {
			mFocusBorder.changeBorderWidth(1);
			mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, cornerRadius));
		}
	}

	/**
	 * 无边框
	 */
	public void onMoveFocusNoBorder(View view, float scale, float cornerRadius) {
		if (mFocusBorder != null) {
			// Width 0 keeps the moving highlight but hides its outline.
			mFocusBorder.changeBorderWidth(0);
			mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, cornerRadius));
		}
	}

	/**
	 * Focus on a fixed entry switches the content to it and restyles it, so moving focus alone
	 * changes the shown fragment.
	 */
	public void setFocus(View v) {
		if(v == null){
			return;
		}
		v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					switch (view.getId()) {
					case R.id.layout_home:
						onMoveFocusNoBorder(view, 1f, 30f);
						fisrtSelected = 0;
						changeData(0);
						getFirstFocus(0);
						break;
					case R.id.layout_search:
						onMoveFocusNoBorder(view, 1f, 30f);
						fisrtSelected = 3;
						changeData(3);
						getFirstFocus(3);
						StatisticsToolsUtil.setClickEvent("点击搜索框", "1020102");
						break;
					case R.id.layout_sort:
						onMoveFocusNoBorder(view, 1f, 30f);
						fisrtSelected = 2;
						changeData(2);
						getFirstFocus(2);
						StatisticsToolsUtil.setClickEvent("点击分类", "1020101");
						break;
					// Focus on the tab row itself loads type 1 with empty values; getFirstFocus(1)
					// then reloads it with the selected tab's data.
					case R.id.title_fragment:
						fisrtSelected = 1;
						changeData(1);
						getFirstFocus(1);
						StatisticsToolsUtil.setClickEvent("点击分类", "1020101");
						break;
					default:

						break;
					}
				} else {
					onDeleteFocusBorder();
					// Any focus loss resets fisrtSelected to 3, whichever entry lost it.
					fisrtSelected = 3;
				}
			}
		});
	}

	/**
	 * 显示焦点，进行控件高亮
	 */
	public void setFocus(final LinearLayout layoutItem, final int position) {
		// Focusing a tab item loads its content through setData, then styles the item; the styling
		// comes after because setData's recolouring would otherwise overwrite it. A position of -1
		// gets only the plain highlight.
		layoutItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					if (mFocusBorder != null) {
						mFocusBorder.setVisible(true);
					}
					if (position != -1) {
						onFocused(view, 1f, 30f);
						int num = titleFragment.getChildCount();
						for (int i = 0; i < num; i++) {
							LinearLayout layoutView = (LinearLayout) titleFragment.getChildAt(i);
							if (layoutView == layoutItem) {
								layoutItem.setFocusable(true);
								layoutItem.requestFocus();
								setData(i);
								TextView textView = (TextView) layoutView.getChildAt(0);
								layoutView.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
								textView.setTextColor(getResources().getColor(R.color.white));
							}
						}
					} else {
						onMoveFocusNoBorder(view, 1.01f, 12f);
					}
				} else {
					onDeleteFocusBorder();
				}
			}
		});
	}

	private void onFocused(View view, float scale, float cornerRadius) {
		onMoveFocusNoBorder(view, scale, cornerRadius);
	}

	/**
	 * 选中显示高亮
	 */
	public void showFirst(int position) {
		// Everything is reset first so at most one fixed entry keeps its highlight.
		initFirst();
		if (position == -1) {
			tvHome.setTextColor(getResources().getColor(R.color.public_color_FF9900));
		} else if (position == -2) {
			tvSort.setTextColor(getResources().getColor(R.color.public_color_FF9900));
			imgSort.setImageResource(R.mipmap.sort_yellow);
		}
	}

	/**
	 * Returns the fixed entries and all tab items to the unselected look.
	 */
	public void initFirst() {
		layoutSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
		imgSort.setImageResource(R.mipmap.sort);
		tvSort.setTextColor(getResources().getColor(R.color.pub_color_999999));
		layoutSort.setBackgroundColor(0);
		tvHome.setTextColor(getResources().getColor(R.color.pub_color_999999));
		layoutHome.setBackgroundColor(0);
		int num = titleFragment.getChildCount();
		for (int i = 0; i < num; i++) {
			LinearLayout layoutView = (LinearLayout) titleFragment.getChildAt(i);
			TextView textView = (TextView) layoutView.getChildAt(0);
			layoutView.setBackgroundColor(0);
			textView.setTextColor(getResources().getColor(R.color.pub_color_999999));
		}
	}

	/**
	 * 逻辑切换
	 */
	public void getFirstFocus(int type) {
		initFirst();
		if (type == 0) { // 首页
			tvHome.setTextColor(getResources().getColor(R.color.white));
			homeLinearLayout.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
		} else if (type == 1) {// 荐

			onDeleteFocusBorder();
			setData(secondSelectedItem);

			int num = titleFragment.getChildCount();
			titleFragment.requestFocus();
			for (int i = 0; i < num; i++) {
				LinearLayout layoutView = (LinearLayout) titleFragment.getChildAt(i);
				TextView textView = (TextView) layoutView.getChildAt(0);
				layoutView.setBackgroundColor(0);
				textView.setTextColor(getResources().getColor(R.color.pub_color_333333));
				if (i == secondSelectedItem) {
					textView.setTextColor(getResources().getColor(R.color.public_color_ff9900));
					layoutView.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
					textView.setTextColor(getResources().getColor(R.color.white));
				}
			}
		} else if (type == 2) {// 分类
			tvSort.setTextColor(getResources().getColor(R.color.white));
			imgSort.setImageResource(R.mipmap.sort_white);
			layoutSort.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);

		} else if (type == 3) {
			layoutSearch.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go first to the fragment cached for the current type; when it is absent or returns
		// false, default handling runs.
		boolean isConsumed = false;
		SuningLog.d("onKeyDown", "OnKey事件,keyCode：" + keyCode);
		Fragment fragment = fragmentCache.get(selectNum);

		if (fragment instanceof CategoryFragment) {
			isConsumed = ((CategoryFragment) fragment).onKeyDown(keyCode, event);
			if (isConsumed) {
				return true;
			}

		} else if (fragment instanceof SearchFragment) {
			isConsumed = ((SearchFragment) fragment).onKeyDown(keyCode, event);
			if (isConsumed) {
				return true;
			}
		} else if (fragment instanceof MainHomeFragment) {
			isConsumed = ((MainHomeFragment) fragment).onKeyDown(keyCode, event);
			if (isConsumed) {
				return true;
			}

		} else if (fragment instanceof TopRecommendedFragment) {
			isConsumed = ((TopRecommendedFragment) fragment).onKeyDown(keyCode, event);
			if (isConsumed) {
				return true;
			}
		}

		// Reached when no cached fragment consumed the key, including when none is cached for
		// selectNum.
		return super.onKeyDown(keyCode, event);
	}

	public void requestJingxuanFocus() {
	}

	public void requestSearchFocus() {
		layoutSearch.requestFocus();
	}

	public boolean layoutSearchHasFocus() {
		return layoutSearch.hasFocus();
	}


	@Override
	public void onBackPressed() {
		// Back never closes the screen at once: it resets and hides the help cover and arms the
		// double-press exit.
		useHelpIndex = 0;// 初始化引导图
		exitBy2Click(); // 调用双击退出函数
		ivGuideCover.setVisibility(View.GONE);// 隐藏使用帮助遮罩
	}

	/**
	 * 双击退出函数
	 */
	private void exitBy2Click() {
		// First press arms exit for 2000 ms; a second press within that window finishes the
		// activity, after which the timer flag is reset and the timer cancelled.
		if (!isExit) {
			isExit = true; // 准备退出
			displayToast("再次点击返回键退出零售云货架");
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 2秒后解除限制
		} else {
			// 退出
			finish();
		}

	}

	@Override
	public void getHotWordSuccess(List<String> hotWords, String defWord) {
		// Stored for other components to read; this activity does not use them itself.
		this.hotWords = hotWords;
		this.defWord = defWord;
	}

	@Override
	public void showCustomLogo(String url) {
		logoView.showCustomLogo(url);
	}

	@Override
	public void loadError() {

	}

	@Override
	public void noData() {

	}

	/**
	 * Stores the type before acting so onKeyDown and onResume see it. Type 3 opens the search
	 * screen with request code 1 instead of a fragment; every other type goes to loadFragment with
	 * empty arguments.
	 */
	public void changeData(int selectNum) {
		this.selectNum = selectNum;
		if (selectNum == 3) {// 搜索跳搜索页
			Intent intent = new Intent(this, SearchActivity.class);
			startActivityForResult(intent, 1);
		} else {
			loadFragment(selectNum, "", "", "");
		}
		// Only home (-1) and category (-2) get a fixed-entry highlight here; tabs are styled by
		// setData and getFirstFocus.
		if (selectNum == 0) {

			showSecond(-1);

		} else if (selectNum == 2) {

			showSecond(-2);
		}
	}

	public void onDeleteFocusBorder() {
		if (mFocusBorder != null) {
			mFocusBorder.setVisible(false);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Any touch hides the focus border, since touch input does not go through the focus
		// highlight.
		onDeleteFocusBorder();
		return super.dispatchTouchEvent(ev);
	}

	public void toCategoryFragment(String cateStr) {
		changeData(2);
		// After a successful switch the category fragment is the last shown one and can be
		// positioned on the named category; if the commit failed, nothing is positioned.
		if(mLastFragment instanceof CategoryFragment){
			((CategoryFragment)mLastFragment).initMenuPosByCategoryName(cateStr);
		}
	}

	public void setSettingRequest() {
		ivHomeSetting.requestFocus();
	}

	public void requestRbSorthFocus() {
		layoutSort.requestFocus();
	}

	public void requestHomeFocus() {
		layoutHome.requestFocus();
	}

	public boolean layoutSortHasFocus() {
		return layoutSort.hasFocus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not keep this activity's views after destruction.
		titleFragment = null;
	}


	@Override
	public String getPagerStatistics() {
		return "pageid:a3dp3CAaaA_pgcate:10009_pgtitle:改版首页_lsyshopid";
	}

}
