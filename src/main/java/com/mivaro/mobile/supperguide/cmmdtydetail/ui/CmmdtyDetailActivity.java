/*
 * Shows one product's detail screen for D-pad navigation. It reads a GoodsDetailParam from the
 * launching Intent, builds a ProductSet from it plus the stored store and region codes, and asks
 * the presenter for the detail. The presenter answers through the CmmdtyDetailView callbacks; on
 * success the product tab is shown and review counts and logistics are requested, and their
 * results are pushed into the cached product fragment. A row of radio-button titles switches
 * between lazily created, cached fragments, and focus landing on a title checks it, so moving
 * D-pad focus alone changes tabs. onKeyDown routes keys between the titles, the setting button,
 * the first-visit guide image and the shown fragment, while one shared FocusBorder outlines the
 * focused view.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.focus.FocusBorderHelper;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.AbstractOnFocusChangeListener;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.CpsProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.presenter.CmmdtyDetailPresenter;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.MainRadioButton;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.EvaUtils;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.StsUtils;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.CmmdtyDetailView;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.FixMemLeak;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 商品详情
 */
public class CmmdtyDetailActivity extends SuningActivity<CmmdtyDetailPresenter, CmmdtyDetailView> implements CmmdtyDetailView, FocusBorderHelper {

    /**
     * Tab indexes used as fragmentCache keys, as currentIndex values and as createFragment's
     * argument; childRequestUpFocus and gotoNextPage map these same numbers back to title buttons.
     */
    public static final int INDEX_CMMDTY = 0;
    public static final int INDEX_DETAIL = 1;
    public static final int INDEX_EVA = 2;
    public static final int INDEX_PARAMS = 3;
    public static final int INDEX_PACKAGE = 4;
    public static final int INDEX_VEDIO = 5;

    private ImageView mBackBtn;
    private ImageButton mImgGuide;
    private ImageView ivGuideCover;
    private LinearLayout layoutGuideCover;

    private int[] guideImgs = {R.mipmap.use_guide1, R.mipmap.use_guide2, R.mipmap.use_guide3, R.mipmap.use_guide4};
    private int useGuideIndex = 0;
    /**
     * Help pages shown one after another by onHelpClick; useHelpIndex is the page on screen and
     * goes back to 0 when the overlay closes after the last page.
     */
    private int[] useHelpImgs = {R.mipmap.use_help_bg1, R.mipmap.use_help_bg2, R.mipmap.use_help_bg3, R.mipmap.use_help_bg4, R.mipmap.use_help_bg5};
    private int useHelpIndex = 0;
    /**
     * Read once when the activity object is built and sent with the unbind task when the user
     * confirms logout.
     */
    private final String deviceId = DeviceUtils.getDeviceId();

    private TextView mShopNameView;
    private ImageButton mSettingBtn;
    private HomeSettingPopupWindow mPopupWindow;

    private RadioButton mTitleCmmdty;
    private RadioButton mTitleDetail;
    private RadioButton mTitleEva;
    private RadioButton mTitleParams;
    private RadioButton mTitlePackage;
    private MainRadioButton mTitleVedio;
    /**
     * Title checked most recently through updateTitleColor; it is unchecked and restyled as normal
     * when another title is chosen.
     */
    private RadioButton mLastCheckRadio;


    /**
     * Copied from the param before super.onCreate; stays 0 when the Intent is null. A value of 1
     * selects the CPS path: CpsProductSet in initData, CPS statistics keys, the cps_sp_detail
     * guide flag and always requesting logistics.
     */
    private int mType;
    private GoodsDetailParam mParam;
    /**
     * Passed to the product fragment as its isShowCompare argument in createFragment.
     */
    private boolean isShowCompare;


    /**
     * Review title text, built in getEvaNumberSuccess as the title label followed by the formatted
     * count in parentheses.
     */
    private String totalEva;
    /**
     * Fragment currently shown; loadFragment hides it when another tab is shown, and key and focus
     * handling forward to it.
     */
    private Fragment mLastFragment = null;
    /**
     * Each tab's fragment is created once, added to fl_content and then reused, so switching tabs
     * only shows and hides and does not rebuild content.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
    /**
     * Request object sent to the presenter and read back by the fragments; for type 0 it is
     * replaced by the presenter's result in getCmmdtyDetailSuccess.
     */
    private ProductSet mProductSet;

    /**
     * Read from preferences in initData and reused in getCmmdtyDetailSuccess to refill a replaced
     * ProductSet with the same store and region codes.
     */
    private String storeCode;
    private String provId;
    private String cityId;
    private String districtId;
    private String townId;

    /**
     * Last index passed to loadFragment; childRequestUpFocus uses it to send focus back to the
     * title of the tab on screen.
     */
    private int currentIndex;
    /**
     * 焦点框
     */
    private FocusBorder mFocusBorder;
    @Override
    public CmmdtyDetailPresenter createPresenter() {
        // The presenter is given whatever mType holds at the moment this runs.
        return new CmmdtyDetailPresenter(this,mType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mParam = intent.getParcelableExtra("goods_params");
            isShowCompare = intent.getBooleanExtra("isShowCompare",false);
            // Without goods_params the base onCreate still runs so the alert can be displayed, but
            // no layout, data or request is set up; the alert's only button finishes the activity.
            if (mParam == null) {
                super.onCreate(savedInstanceState);
                displayAlertMessag("上级页面未传递参数", "退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return;
            }
            mType = mParam.getType();
        }
        // mParam and mType are already read at this point.
        super.onCreate(savedInstanceState);
        // The layout must exist before initView's findViewById calls, and initData must build
        // mProductSet before getGoodsInfo sends it to the presenter.
        setContentView(R.layout.activity_cmmdty_detail);
        initData();
        init();
        getGoodsInfo(mProductSet);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without goods_params no layout was set; only the alert shows.
        if (mParam == null) {
            return;
        }
        // Store names longer than 20 characters are cut to their first 20 plus "..."; a
        // 25-character name shows 20 characters and the ellipsis. The name is read again on each
        // resume.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            mShopNameView.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            mShopNameView.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }
    }

    /**
     * 新增加的商品详情第一次进入获取焦点。
     */
    private void showFirstEnterFocus() {
        // Each type has its own preference flag recording that the guide image was seen. With the
        // flag set, focus goes to the product title after 1000 ms; without it the guide image is
        // shown and focused after 1200 ms, and clicking it hides it and stores the flag.
        if (mType == 1){
            if (SuningSP.getInstance().getPreferencesVal("cps_sp_detail", false)) {
                mTitleCmmdty.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTitleCmmdty.requestFocus();
                    }
                }, 1000);
            } else {
                // The guide image takes focus so Enter, Center or Back reach onKeyDown's guide
                // branch, which also hides it and stores the same flag.
                ImageLoaderUtil.getInstance().displayImage(this, R.mipmap.four_tip, mImgGuide);
                mImgGuide.setVisibility(View.VISIBLE);
                mImgGuide.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImgGuide.requestFocus();
                    }
                }, 1200);
                mImgGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImgGuide.setVisibility(View.GONE);
                        SuningSP.getInstance().putPreferencesVal("cps_sp_detail", true);
                    }
                });
            }
        }else {
            if (SuningSP.getInstance().getPreferencesVal("sp_detail", false)) {
                mTitleCmmdty.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTitleCmmdty.requestFocus();
                    }
                }, 1000);
            } else {
                ImageLoaderUtil.getInstance().displayImage(this, R.mipmap.cps_four_tip, mImgGuide);
                mImgGuide.setVisibility(View.VISIBLE);
                // On this path focus is requested both at once and again after 1200 ms.
                mImgGuide.requestFocus();
                mImgGuide.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImgGuide.requestFocus();
                    }
                }, 1200);
                mImgGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImgGuide.setVisibility(View.GONE);
                        SuningSP.getInstance().putPreferencesVal("sp_detail", true);
                    }
                });
            }
        }
    }


    /**
     * 数据初始化
     */
    private void initData() {
        // A fresh set is built each time; for type 1 it carries a CPS sub-set filled from the
        // param's goods, supplier and goods type values.
        mProductSet = new ProductSet();
        // 如果存在CPS商品，此地需要将CPS商品信息传入
        if (mType == 1) {
            CpsProductSet cpsProductSet = new CpsProductSet();
            cpsProductSet.goodsCode = mParam.getGoodsCode();
            cpsProductSet.vendorCode = mParam.getSupplierCode();
            cpsProductSet.goodsType = mParam.getGoodsType();
            mProductSet.setCpsProductSet(cpsProductSet);
        }

        // Missing preferences come back as empty strings.
        storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        provId = SuningSP.getInstance().getPreferencesVal("provId", "");
        cityId = SuningSP.getInstance().getPreferencesVal("cityId", "");
        districtId = SuningSP.getInstance().getPreferencesVal("districtId", "");
        townId = SuningSP.getInstance().getPreferencesVal("townId", "");

        // The store code is applied only when non-empty, while the region codes are applied even
        // when empty.
        if(!TextUtils.isEmpty(storeCode)) {
            mProductSet.setStoreCode(storeCode);
        }
        mProductSet.setProvCode(provId);
        mProductSet.setCityCode(cityId);
        mProductSet.setDistrictCode(districtId);
        mProductSet.setTownCode(townId);
        // mParam can be null here only when the Intent itself was null; then the set carries no
        // goods or distributor code.
        if (mParam!= null){
            mProductSet.setSnCmmdtyCode(mParam.getGoodsCode());
            mProductSet.setDistributorCode(mParam.getSupplierCode());
        }
    }

    private void init() {
        initView();
    }

    private void showSettingPopupWindow() {
        // A new popup is built on each click, wrap-content wide and full height, and the listener
        // below handles every menu item.
        mPopupWindow = new HomeSettingPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOnItemClickListener(new HomeSettingPopupWindow.OnItemClickListener() {
            @Override
            public void onCheckUpdateClick() {
                UpdVerManager.UpdCallback callback = new UpdVerManager.UpdCallback() {
					
					@Override
					public void onUpdResult(boolean nowest) {
						if (!nowest) {
							hideLoadingView();
							ToastUtil.showMessage(R.string.home_iscurrent_version);
						}
							
					}
				};
                // Runs an update check through UpdVerManager; the callback acts only when nowest
                // is false, hiding the loading view and showing the home_iscurrent_version toast.
                UpdVerManager updVerManager = new UpdVerManager(CmmdtyDetailActivity.this, false,callback);
                updVerManager.checkVersionUpdate();
            }

            @Override
            public void onHelpClick() {
                // Views and click listener are looked up and set on each call. Each click on the
                // overlay moves to the next of the five pages; the click on the last page resets
                // the index to 0 and hides the overlay, so five clicks close it after showing
                // pages one to five.
                ivGuideCover = (ImageView) findViewById(R.id.iv_guide_cover);
                ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
                layoutGuideCover = (LinearLayout) findViewById(R.id.layout_guide_cover);
                layoutGuideCover.setVisibility(View.VISIBLE);
                layoutGuideCover.requestFocus();
                layoutGuideCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (useHelpIndex < useHelpImgs.length - 1) {
                            useHelpIndex++;
                            ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
                        } else {
                            useHelpIndex = 0;
                            layoutGuideCover.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void onLogOutClick() {
                // Only the confirm button acts: it sends an UnBindStoreTask with id 1004, whose
                // answer is handled in onNetResult.
                displayDialog(null, getResources().getString(R.string.home_confirm_logout),
                        getResources().getString(R.string.pub_cancel), null,
                        getResources().getString(R.string.confirm), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UnBindStoreTask unBindStoreTask = new UnBindStoreTask(deviceId);
                                unBindStoreTask.setId(1004);
                                executeNetTask(unBindStoreTask);
                            }
                        });
            }

            @Override
            public void onHomeAwait() {
                // If the video tab is on screen, its isAdVedio flag is set before startNowAD runs.
                if (mLastFragment instanceof CmmdtyVedioInfoFragment){
                    ((CmmdtyVedioInfoFragment)mLastFragment).isAdVedio = true;
                    SuningLog.i(TAG, "==onHomeAwait==");
                }
                startNowAD();
            }

            @Override
            public void onVedioCourse() {
                if (mLastFragment instanceof CmmdtyVedioInfoFragment){
                    ((CmmdtyVedioInfoFragment)mLastFragment).isAdVedio = true;
                }
                // A non-empty VEDIO_LINK_URL opens ScreenVedioActivity (the URL is not put in the
                // Intent); an empty one falls back to this listener's help pages.
                String vedioUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL","");
                if( vedioUrl != null && !"".equals(vedioUrl) ) {
                    Intent intent = new Intent(CmmdtyDetailActivity.this, ScreenVedioActivity.class);
                    startActivity(intent);
                } else {
                    this.onHelpClick();
                }
            }

            @Override
            public void onFeedBack() {
                QRCodeUtil.getQrCode(CmmdtyDetailActivity.this);
            }
        });
        // Anchored to the right edge through the setting button's window, then given its data.
        mPopupWindow.showAtLocation(mSettingBtn, Gravity.RIGHT, 0, 0);
        mPopupWindow.setPopViewData(this);
    }

    private void initView() {
        mBackBtn = (ImageView) findViewById(R.id.iv_cmmdty_detail_back);
        mImgGuide = (ImageButton) findViewById(R.id.img_guide);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The back button, setting button and titles all use the same border call: scale 1.01 and
        // a public_space_100px radius.
        mBackBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                } else {
                    onDeleteFocusBorder();
                }
            }
        });

        mSettingBtn = (ImageButton) findViewById(R.id.iv_home_setting);
        // Only ACTION_DOWN is handled. Up, left and right are consumed so focus cannot leave the
        // setting button that way; down sends focus back to the title of the current tab; other
        // keys return false for normal handling.
        mSettingBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                            keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        childRequestUpFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        mSettingBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                } else {
                    onDeleteFocusBorder();
                }
            }
        });

        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingPopupWindow();
            }
        });


        mShopNameView = (TextView) findViewById(R.id.tv_home_shop_name);

        RadioGroup titleGroup = (RadioGroup) findViewById(R.id.rg_cmmdty_detail_title);
        mTitleCmmdty = (RadioButton) findViewById(R.id.rb_cmmdty_detail_title_cmmdty);
        setFocusedListener(mTitleCmmdty);
        mTitleDetail = (RadioButton) findViewById(R.id.rb_cmmdty_detail_title_detail);
        setFocusedListener(mTitleDetail);
        mTitleVedio = (MainRadioButton) findViewById(R.id.rb_cmmdty_detail_title_vedio);
        // The NEW badge on the video title is shown only while is_first_enter_vedio is unset, and
        // the flag is stored at once, so later creations of this screen show no badge.
        boolean isFirstEnterVedio = SuningSP.getInstance().getPreferencesVal("is_first_enter_vedio", false);

        if(!isFirstEnterVedio){
            //显示小圆点
            mTitleVedio.setNumberDot(true, "NEW");
            SuningSP.getInstance().putPreferencesVal("is_first_enter_vedio", true);
        }else{
            //不显示小圆点
            mTitleVedio.setShowSmallDot(false);
        }
        mTitleVedio.setClickable(true);
        setFocusedListener(mTitleVedio);
        mTitleEva = (RadioButton) findViewById(R.id.rb_cmmdty_detail_title_eva);
        setFocusedListener(mTitleEva);
        mTitleParams = (RadioButton) findViewById(R.id.rb_cmmdty_detail_title_params);
        setFocusedListener(mTitleParams);
        // Each case sends a click statistic, chosen by type for the first four titles and always
        // the LSY key for video, then restyles the title and loads its fragment. Because
        // setFocusedListener checks a title when it gains focus, this runs whenever D-pad focus
        // moves along the title row.
        titleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_cmmdty_detail_title_cmmdty:
                        if (mType == 0) {
                            StsUtils.setClickEvent(StsCfg.LSY_CLICK_GOODS_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        } else if (mType == 1) {
                            StsUtils.setClickEvent(StsCfg.CPS_CLICK_GOODS_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        }
                        updateTitleColor(mTitleCmmdty);
                        loadFragment(INDEX_CMMDTY);
                        break;
                    case R.id.rb_cmmdty_detail_title_detail:
                        if (mType == 0) {
                            StsUtils.setClickEvent(StsCfg.LSY_CLICK_DETAIL_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        } else if (mType == 1) {
                            StsUtils.setClickEvent(StsCfg.CPS_CLICK_DETAIL_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        }
                        updateTitleColor(mTitleDetail);
                        loadFragment(INDEX_DETAIL);
                        break;
                    case R.id.rb_cmmdty_detail_title_eva:
                        if (mType == 0) {
                            StsUtils.setClickEvent(StsCfg.LSY_CLICK_EVA_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        } else if (mType == 1) {
                            StsUtils.setClickEvent(StsCfg.CPS_CLICK_EVA_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        }
                        updateTitleColor(mTitleEva);
                        loadFragment(INDEX_EVA);
                        break;
                    case R.id.rb_cmmdty_detail_title_package:
                        updateTitleColor(mTitlePackage);
                        loadFragment(INDEX_PACKAGE);
                        break;
                    case R.id.rb_cmmdty_detail_title_params:
                        if (mType == 0) {
                            StsUtils.setClickEvent(StsCfg.LSY_CLICK_PARAMS_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        } else if (mType == 1) {
                            StsUtils.setClickEvent(StsCfg.CPS_CLICK_PARAMS_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        }
                        updateTitleColor(mTitleParams);
                        loadFragment(INDEX_PARAMS);
                        break;
                    case R.id.rb_cmmdty_detail_title_vedio:
                        StsUtils.setClickEvent(StsCfg.LSY_CLICK_VEDIO_TITLE, new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
                        updateTitleColor(mTitleVedio);
                        loadFragment(INDEX_VEDIO);
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts with the product title checked and styled; the product fragment is loaded in
        // getCmmdtyDetailSuccess.
        updateTitleColor(mTitleCmmdty);
    }

    /**
     * True when any of the five title buttons holds focus; the back and setting buttons are not
     * counted.
     */
    private boolean titleHasFocus() {
        return mTitleCmmdty.hasFocus() || mTitleDetail.hasFocus() ||
                mTitleEva.hasFocus() || mTitleParams.hasFocus()||
                mTitleVedio.hasFocus();
    }

    /**
     * On gaining focus the title is checked, which through the group listener switches the tab,
     * turned orange and outlined. On losing it the text turns grey; the border is hidden only when
     * focus leaves the detail or params title and no other title takes it, for example moving down
     * into content.
     */
    private void setFocusedListener(final RadioButton rb) {
        rb.setOnFocusChangeListener(new AbstractOnFocusChangeListener(this) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                super.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    rb.setChecked(true);
                    rb.setTextColor(Color.parseColor("#FFFF9900"));
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                } else {
                    rb.setTextColor(Color.parseColor("#FF999999"));
                    if ((rb == mTitleDetail || rb == mTitleParams) && !titleHasFocus()) {
                        onDeleteFocusBorder();
                    }
                }
            }
        });
    }

    /**
     * Built on first use and kept: a colour border with width 2f and a shadow of width 18f; every
     * move, hide and shake uses this one object.
     */
    @Override
    public FocusBorder getFocusBorder() {
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 2f)
                    .shadowColor(getResources().getColor(R.color.public_color_ff9900))
                    .shadowWidth(1, 18f)
                    .build(this);
        }
        return mFocusBorder;
    }

    /**
     * Both overloads create the border if needed and apply the same scale on both axes; this one
     * passes no radius.
     */
    public void onMoveFocusBorder(View focusedView, float scale) {
        if (null == mFocusBorder) {
            mFocusBorder = getFocusBorder();
        }
        if (null != mFocusBorder) {
            mFocusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    /**
     * focus moved with border.
     *
     * @param focusedView
     * @param scale
     * @param radius
     */
    public void onMoveFocusBorder(View focusedView, float scale, float radius) {
        if (null == mFocusBorder) {
            mFocusBorder = getFocusBorder();
        }
        if (null != mFocusBorder) {
            mFocusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale, radius));
        }
    }

    /**
     * Same as the radius overload, but first sets the shared border's width to 0.
     */
    public void onMoveFocusNoBorder(View focusedView, float scale, float radius) {
        if (null == mFocusBorder) {
            mFocusBorder = getFocusBorder();
        }
        if (null != mFocusBorder) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale, radius));
        }
    }

    /**
     * Hides the border without discarding it; before the border exists this does nothing.
     */
    public void onDeleteFocusBorder() {
        if (null != mFocusBorder) {
            mFocusBorder.setVisible(false);
        }
    }

    /**
     * Shows the tab at index and hides the previous fragment. For example, from the product tab to
     * detail: the detail fragment is created, added and cached under 1, then shown while the
     * product fragment is hidden. Choosing the shown tab again only calls show.
     * commitAllowingStateLoss lets this run from presenter callbacks even after the activity state
     * was saved, with that commit allowed to be lost.
     */
    private void loadFragment(int index) {
        currentIndex = index;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentCache.get(index);
        if (fragment == null) {
            fragment = createFragment(index);
            ft.add(R.id.fl_content, fragment);
            fragmentCache.put(index, fragment);
        }
        ft.show(fragment);
        if (mLastFragment != null && mLastFragment != fragment) {
            ft.hide(mLastFragment);
        }
        ft.commitAllowingStateLoss();
        mLastFragment = fragment;
    }

    /**
     * Detail and package share CmmdtyDetailInfoFragment and differ only in their type argument;
     * params uses CmmdtySpecFragment with type_params. Any other index gets a plain
     * CmmdtyDetailBaseFragment.
     */
    private CmmdtyDetailBaseFragment createFragment(int index) {
        switch (index) {
            case INDEX_CMMDTY:
                CmmdtyBaseInfoFragment fragment = new CmmdtyBaseInfoFragment();
                Bundle data = new Bundle();
                data.putBoolean("isShowCompare",isShowCompare);
                fragment.setArguments(data);
                return fragment;
            case INDEX_DETAIL:
                CmmdtyDetailInfoFragment detailInfoFragment = new CmmdtyDetailInfoFragment();
                Bundle params = new Bundle();
                params.putString("type", "type_detail");
                detailInfoFragment.setArguments(params);
                return detailInfoFragment;
            case INDEX_PARAMS:
                CmmdtySpecFragment fragment1 = new CmmdtySpecFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_params");
                fragment1.setArguments(bundle);
                return fragment1;
            case INDEX_EVA:
                return new EvaluateFragment();
            case INDEX_PACKAGE:
                CmmdtyDetailInfoFragment cmmdtyPackageInfoFragment = new CmmdtyDetailInfoFragment();
                Bundle packageParams = new Bundle();
                packageParams.putString("type", "type_package");
                cmmdtyPackageInfoFragment.setArguments(packageParams);
                return cmmdtyPackageInfoFragment;
            case INDEX_VEDIO:
                CmmdtyVedioInfoFragment cmmdtyVedioInfoFragment = new CmmdtyVedioInfoFragment();
                return cmmdtyVedioInfoFragment;
            default:
                return new CmmdtyDetailBaseFragment();
        }
    }

    /**
     * A focused title gets bold 36px text, an unfocused one normal 30px; the previously checked
     * title is unchecked and set back to normal 30px.
     */
    private void updateTitleColor(RadioButton titleRadioButton) {
        titleRadioButton.setChecked(true);
        if (titleRadioButton.hasFocus()) {
            titleRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_text_size_36px));
            titleRadioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
        } else {
            titleRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_text_size_30px));
            titleRadioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (mLastCheckRadio != null) {
            mLastCheckRadio.setChecked(false);
            mLastCheckRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_text_size_30px));
            mLastCheckRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        mLastCheckRadio = titleRadioButton;
    }

    /**
     * The answer arrives through getCmmdtyDetailSuccess or getCmmdtyDetailFail.
     */
    public void getGoodsInfo(ProductSet productSet) {
        presenter.getCmmdtyDetail(productSet);

    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class has finished its own teardown.
        FixMemLeak.fixLeak(this);
    }

    @Override
    public String getPagerStatistics() {
        // Without a param the base page title is used; otherwise the template for this type has #1
        // and #2 filled with the supplier and goods codes.
        if (mParam == null) {
            return super.getPagerStatistics();
        }
        if (mType == 1) {
            return StsUtils.getStatisticsTitle("pageid:lsyhj108_pgcate:10008_pgtitle:\u82cf\u5b81\u6613\u8d2d\u56db\u7ea7\u9875_lsyshopid_supid:#1_prdid:#2", new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
        }else {
            return StsUtils.getStatisticsTitle("pageid:lsyhj107_pgcate:10008_pgtitle:\u82cf\u5b81\u7cbe\u9009\u56db\u7ea7\u9875_lsyshopid_lsysupid:#1_prdid:#2", new String[]{mParam.getSupplierCode(), mParam.getGoodsCode()});
        }
    }

    @Override
    public void loadError() {

    }

    @Override
    public void noData() {

    }

    public int getType() {
        return mType;
    }

    /**
     * For type 0 the returned set replaces mProductSet and then gets the distributor, store and
     * region codes again; for type 1 the argument is not used and the own set, which carries the
     * CPS data, is kept. mProductSet is set before loadFragment so the product fragment reads the
     * new one.
     */
    @Override
    public void getCmmdtyDetailSuccess(ProductSet productSet) {
        if (mType == 0) {
            mProductSet = productSet;
            mProductSet.setDistributorCode(mParam.getSupplierCode());
            if(!TextUtils.isEmpty(storeCode)) {
                mProductSet.setStoreCode(storeCode);
            }
            mProductSet.setProvCode(provId);
            mProductSet.setCityCode(cityId);
            mProductSet.setDistrictCode(districtId);
            mProductSet.setTownCode(townId);
        }
        loadFragment(0);
        // Review count is always requested; logistics for type 0 only when getIsStock is exactly
        // "0", for type 1 every time.
        presenter.getEvaNumber(mProductSet);
        if (mType == 0) {
            if(mProductSet.getIsStock() != null && "0".equals(mProductSet.getIsStock())) {
                presenter.getCmmdtyLogistcs(mProductSet);
            }
        } else {
            presenter.getCmmdtyLogistcs(mProductSet);
        }

        // The video title shows only for type 0 with VideoExplanationFlag "1"; otherwise it is
        // GONE, which changes the left and right rules in onKeyDown.
        if(mProductSet.getVideoExplanationFlag() != null && mProductSet.getVideoExplanationFlag().equals("1") && mType == 0){
            mTitleVedio.setVisibility(View.VISIBLE);
        }else {
            mTitleVedio.setVisibility(View.GONE);
        }
        showFirstEnterFocus();
    }

    @Override
    public void getCmmdtyDetailFail() {
        SuningLog.e(TAG, "getCmmdtyDetailFail: ");
        showErrorMessage();
    }

    /**
     * Forwarded only to the product fragment under index 0, and only if it has been created. If
     * the product title holds focus, after 500 ms the border is hidden and moved onto the title
     * again.
     */
    @Override
    public void getCmmdtyLogisticsSuccess() {
        Fragment fragment = fragmentCache.get(0);
        if (fragment != null && fragment instanceof CmmdtyBaseInfoFragment) {
            ((CmmdtyBaseInfoFragment) fragment).getCmmdtyLogisticsSuccess();
            if (mTitleCmmdty.hasFocus()) {
                mTitleCmmdty.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDeleteFocusBorder();
                        onMoveFocusBorder(mTitleCmmdty, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                    }
                }, 500);
            }
        }
    }

    @Override
    public void getCmmdtyLogisticsFail() {
        SuningLog.e(TAG, "getCmmdtyLogisticsFail: ");
    }

    /**
     * The count is formatted by EvaUtils and shown as label(count); if formatEvaNumber returns
     * "99", the title reads the label followed by "(99)". The info is also kept on mProductSet and
     * passed to the product fragment when it exists.
     */
    @Override
    public void getEvaNumberSuccess(EvaluateInfo info) {
        mProductSet.setEvaluateInfo(info);
        totalEva = EvaUtils.formatEvaNumber(info.getTotalCount());
        totalEva = getResources().getString(R.string.cmmdty_detail_title_eva) + "(" + totalEva + ")";
        mTitleEva.setText(totalEva);
        Fragment fragment = fragmentCache.get(0);

        if (fragment != null && fragment instanceof CmmdtyBaseInfoFragment) {
            ((CmmdtyBaseInfoFragment) fragment).updateEvaRate(info);
        }
    }

    @Override
    public void getEvaNumberFail() {
        SuningLog.e(TAG, "getEvaNumberFail: ");
    }

    public ProductSet getProductSet() {
        return mProductSet;
    }

    /**
     * Asks the shown fragment first and falls back to the window's focus only when it returns
     * null; onKeyDown's Back branch relies on this.
     */
    @Override
    public View getCurrentFocus() {
        View view = null;
        if (mLastFragment != null && mLastFragment instanceof CmmdtyDetailBaseFragment) {
            view = ((CmmdtyDetailBaseFragment) mLastFragment).getCurrentFocus();
        }
        if (view == null) {
            return super.getCurrentFocus();
        }
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are handled first and always consumed, so they work even while the guide
        // image is shown.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
//            吧声音变小一格，显示音量
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        // While the guide image is visible every other key is consumed; only Enter, Center or Back
        // close it, store the flag for this type and move focus to the product title.
        if (mImgGuide != null && mImgGuide.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                mImgGuide.setVisibility(View.GONE);
                if(mType == 1) {
                    SuningSP.getInstance().putPreferencesVal("cps_sp_detail", true);
                } else {
                    SuningSP.getInstance().putPreferencesVal("sp_detail", true);
                }
                mTitleCmmdty.requestFocus();
            }
            return true;
        }
        // Down from the title row or back button moves focus into the shown fragment through
        // requestDownFocus.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (mTitleEva.hasFocus() || mTitleCmmdty.hasFocus() || mTitleDetail.hasFocus()
                    || mTitleParams.hasFocus() || mBackBtn.hasFocus() || mTitleVedio.hasFocus()) {
                if (mLastFragment != null && mLastFragment instanceof CmmdtyDetailBaseFragment) {
                    ((CmmdtyDetailBaseFragment) mLastFragment).requestDownFocus();
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Up from the title row or back button moves focus to the setting button and hides the
            // border; up on the setting button shakes the border view instead.
            if (mTitleCmmdty.hasFocus() || mBackBtn.hasFocus() || mTitleEva.hasFocus() ||
                    mTitleParams.hasFocus() || mTitleDetail.hasFocus() || mTitleVedio.hasFocus()) {
                mSettingBtn.requestFocus();
                onDeleteFocusBorder();
                return true;
            } else if (mSettingBtn.hasFocus()) {
                TvAnimatorViewUtils.startShake((View) mFocusBorder);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with focus on a title and a tab other than product returns to the product
            // title; on the product tab it falls to super. Back with focus in content moves it to
            // the current title. With no focused view the activity finishes and the key still goes
            // on to the final block.
            if (getCurrentFocus() != null) {
                if (mLastFragment != null && mLastFragment instanceof CmmdtyDetailBaseFragment) {
                    if (mTitleCmmdty.hasFocus() || mTitleDetail.hasFocus() || mTitleEva.hasFocus() || mTitleParams.hasFocus() || mTitleVedio.hasFocus()) {
                        if (!(mLastFragment instanceof CmmdtyBaseInfoFragment)) {
                            mTitleCmmdty.requestFocus();
                            return true;
                        }
                    } else {
                        childRequestUpFocus();
                        return true;
                    }
                }
            } else {
                finish();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left from the product title goes to the back button; when the video title is GONE,
            // left from detail goes straight to the product title.
            if (mTitleCmmdty.hasFocus()) {
                mBackBtn.requestFocus();
                return true;
            } else if (mSettingBtn.hasFocus()) {
                TvAnimatorViewUtils.startShake((View) mFocusBorder);
                return true;
            } else if (mTitleVedio != null && mTitleVedio.getVisibility() == View.GONE && mTitleDetail.hasFocus()) {
                mTitleCmmdty.requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right on the params title is consumed, ending the row; when the video title is GONE,
            // right from product goes straight to detail.
            if (mTitleParams.hasFocus()) {
                return true;
            } else if (mSettingBtn.hasFocus()) {
                TvAnimatorViewUtils.startShake((View) mFocusBorder);
                return true;
            } else if (mTitleVedio != null && mTitleVedio.getVisibility() == View.GONE && mTitleCmmdty.hasFocus()) {
                mTitleDetail.requestFocus();
                return true;
            }
        }
        // Keys not consumed above and pressed with focus outside the titles and back button go to
        // the shown fragment first and reach super only if it does not handle them.
        if (!mTitleCmmdty.hasFocus() && !mTitleDetail.hasFocus() && !mTitleEva.hasFocus() &&
                        !mTitleParams.hasFocus() && !mBackBtn.hasFocus() && !mTitleVedio.hasFocus()){
            if(mLastFragment != null) {
                if(mLastFragment instanceof CmmdtyDetailBaseFragment) {
                    boolean handle = ((CmmdtyDetailBaseFragment) mLastFragment).onKeyDown(keyCode, event);
                    return handle ? true : super.onKeyDown(keyCode, event);
                }else {
                    return super.onKeyDown(keyCode,event);
                }
            }else {
                return super.onKeyDown(keyCode,event);
            }
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showErrorMessage() {
        // The dialog's only button finishes the activity.
        displayDialog("", getString(R.string.product_detail_get_failed), "", null, getString(R.string.pub_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void ivSettingReqFocus(){
        // Focus moves first, so the setting button's focus listener runs, and the border is hidden
        // afterwards.
        mSettingBtn.requestFocus();
        onDeleteFocusBorder();
    }

    public void childRequestUpFocus() {
        // No case for INDEX_PACKAGE, so with that tab current focus stays where it is.
        switch (currentIndex) {
            case INDEX_CMMDTY:
                mTitleCmmdty.requestFocus();
                break;
            case INDEX_DETAIL:
                mTitleDetail.requestFocus();
                break;
            case INDEX_EVA:
                mTitleEva.requestFocus();
                break;
            case INDEX_PARAMS:
                mTitleParams.requestFocus();
                break;
            case INDEX_VEDIO:
                mTitleVedio.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * pointIndex follows the tab index constants: left and right move to the neighbouring title,
     * whose focus listener then checks it and loads its tab. For example right with 1 focuses the
     * review title. Index 0 has only a right neighbour, 3 only a left one, and any other value
     * does nothing.
     */
    public void gotoNextPage(int keyCode,int pointIndex){
        switch (pointIndex){
            case 0:
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                    mTitleDetail.requestFocus();
                }
                break;
            case 1:
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                    mTitleCmmdty.requestFocus();
                }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                    mTitleEva.requestFocus();
                }
                break;
            case 2:
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                    mTitleDetail.requestFocus();
                }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                    mTitleParams.requestFocus();
                }
                break;
            case 3:
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                    mTitleEva.requestFocus();
                }
                break;
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // The loading view is hidden for every result, including a null one.
        hideLoadingView();
        if (result == null) {
            return;
        }
        // Id 1004 is the unbind task sent from the logout dialog. On code "000000" the messaging
        // dependency is logged out, the stored store code and name are cleared, the login screen
        // opens, the compare list is emptied and this activity finishes; any other code shows the
        // server message.
        if (task.getId() == 1004) {
            if (result.isSuccess() && result.getData() != null) {
                LoginRespBean respBean = (LoginRespBean) result.getData();

                if ("000000".equals(respBean.getCode())) {
                    ToastUtil.showMessage("退出成功");
                    YunXinDepend.getInstance().logout();
                    SuningSP.getInstance().putPreferencesVal("store_code","");
                    SuningSP.getInstance().putPreferencesVal("store_name","");
                    Intent intent = new Intent(CmmdtyDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    StatisticsTools.loginOut();
                    CmmdtyManager.clearCompareCmmdtyList();
                    finish();
                } else {
                    ToastUtil.showMessage(CmmdtyDetailActivity.this, respBean.getMsg());
                }
            }
        }
    }

    public void requestDefaultFocus(){
        // Guarded because the titles exist only after initView.
        if (mTitleCmmdty != null){
            mTitleCmmdty.requestFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch hides the border before normal dispatch, since touch input does not move the
        // D-pad highlight.
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        return super.dispatchKeyEvent(ev);
    }
}
