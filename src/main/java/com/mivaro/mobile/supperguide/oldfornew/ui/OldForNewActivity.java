/*
 * Runs a TV-style trade-in price estimate screen. The presenter loads categories into a left menu,
 * and the right side shows a grid of goods types plus up to three parameter grids (specs,
 * function, age). Clicking a menu entry runs updateRight, clicking a type runs updateRv, and
 * clicking a parameter runs updateGujia. These share the selected ids and the isSpecs/isFun/isAge
 * flags, which decide whether the estimate button is clickable. The estimate button sends the four
 * ids to the presenter, and its success callback opens a full-screen dialog with the price and a
 * QR code. onKeyDown routes D-pad moves between the grids by hand, and one FocusBorder draws the
 * highlight on the focused view.
 */
package com.mivaro.mobile.supperguide.oldfornew.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.mivaro.mobile.common.secret.AddIdSecretKey;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.category.adapter.SpaceItemDecoration;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.NetErrorView;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.FixMemLeak;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.SecurityUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.oldfornew.adapter.AgeRvTextAdapter;
import com.mivaro.mobile.supperguide.oldfornew.adapter.FunRvTextAdapter;
import com.mivaro.mobile.supperguide.oldfornew.adapter.MenuAdapter;
import com.mivaro.mobile.supperguide.oldfornew.adapter.OldForNewTypeAdapter;
import com.mivaro.mobile.supperguide.oldfornew.adapter.SpecsRvTextAdapter;
import com.mivaro.mobile.supperguide.oldfornew.model.OldForNewBean;
import com.mivaro.mobile.supperguide.oldfornew.model.OldForNewData;
import com.mivaro.mobile.supperguide.oldfornew.model.ParamAge;
import com.mivaro.mobile.supperguide.oldfornew.model.ParamFunc;
import com.mivaro.mobile.supperguide.oldfornew.model.ParamSpecs;
import com.mivaro.mobile.supperguide.oldfornew.model.RcyAprsPriceBean;
import com.mivaro.mobile.supperguide.oldfornew.model.Type;
import com.mivaro.mobile.supperguide.oldfornew.presenter.OldForNewPresenter;
import com.mivaro.mobile.supperguide.oldfornew.view.IOldForNewView;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * Serves as the view the presenter calls back into, as the click listener for the back and
 * settings buttons, and as the item listener of the settings popup.
 */
public class OldForNewActivity extends SuningActivity<OldForNewPresenter, IOldForNewView> implements IOldForNewView, View.OnClickListener, HomeSettingPopupWindow.OnItemClickListener {
    /**
     * Intent extra key; its string value is read into cmsCode in initViewData.
     */
    public static final String CONSTANT_CMS_CODE = "constant_cms_code";
    private ImageButton ivHomeSetting;
    private ImageView ivGuideCover;
    private LinearLayout layoutGuideCover;
    private String cmsCode;
    /**
     * Read once when the activity object is built; passed to presenter.logout when logout is
     * confirmed.
     */
    private final String deviceId = DeviceUtils.getDeviceId();
    private Context mContext;
    /**
     * 遥控器焦点
     */
    protected FocusBorder mFocusBorder;
    /**
     * llRight turns visible only once data has loaded; llSuccess is hidden when errorView is shown
     * after a failed load.
     */
    private LinearLayout llRight, llSuccess;
    private TvRecyclerView mMenuView, mOldForNewTv, specsTv, funTv, ageTv;
    private TextView tvGujia, tvSpecs, tvFun, tvAge;
    private MenuAdapter mMenuAdapter;
    private OldForNewTypeAdapter oldForNewTypeAdapter;
    private SpecsRvTextAdapter mSpecsRvTextAdapter;
    private FunRvTextAdapter mFunRvTextAdapter;
    private AgeRvTextAdapter mAgeRvTextAdapter;
    private OldForNewBean oldForNewBean;
    private HomeSettingPopupWindow mPopupWindow;
    private NetErrorView errorView;
    /**
     * 使用帮助图片资源
     */
    private int[] useHelpImgs = {R.mipmap.use_help_bg1, R.mipmap.use_help_bg2, R.mipmap.use_help_bg3, R.mipmap.use_help_bg4,
            R.mipmap.use_help_bg5};
    /**
     * Index into useHelpImgs of the help page on screen; it goes back to 0 after the last page, so
     * the next help session starts at the first image.
     */
    private int useHelpIndex = 0;
    private ImageView ivBack;
    /**
     * Position last clicked in the left menu; D-pad LEFT from the right-hand grids moves the
     * selection back to this entry.
     */
    private int menuCurrentPosition = 0;
    /**
     * Position of the selected type; D-pad UP from a parameter grid moves the selection back here.
     * updateRight resets it to 0.
     */
    private int typeCurrentPosition = 0;
    /**
     * String form of the selected type id. It is set to the first type on load and on menu change,
     * sent with the price query and joined into the QR payload.
     */
    private String goodsTypeId;
    /**
     * The three parameter ids start as null; updateRv and updateRight reset them to empty strings,
     * and updateGujia treats an empty id as not chosen.
     */
    private String paramSpecsId;//规格
    private String paramFuncId;//功能
    private String paramAgeId;//成色（年代）


    /**
     * Each flag is true only while the current type has a non-empty list for that parameter;
     * updateGujia requires a choice only for flagged parameters.
     */
    private boolean isSpecs = false;
    private boolean isFun = false;
    private boolean isAge = false;


    /**
     * The base class calls this to build the presenter; passing this lets the presenter call the
     * IOldForNewView callbacks below.
     */
    @Override
    public OldForNewPresenter createPresenter() {
        return new OldForNewPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldfornew);
        mContext = this;
        // Builds the shared FocusBorder before any view exists, so it is ready when focus
        // listeners fire; the return value is not needed here.
        getFocusBorder();
        // Must run before initListener, because initListener attaches to the adapters created in
        // initViewData.
        initViewData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home_setting:
                showSettingPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Finds all views, sets up the four grids and the menu list, then asks the presenter for the
     * category data.
     */
    private void initViewData() {
        // cmsCode stays null when the activity has no intent.
        if (getIntent() != null) {
            cmsCode = getIntent().getStringExtra(CONSTANT_CMS_CODE);
        }

        ivHomeSetting = (ImageButton) findViewById(R.id.iv_home_setting);
        ivGuideCover = (ImageView) findViewById(R.id.iv_guide_cover);
        layoutGuideCover = (LinearLayout) findViewById(R.id.layout_guide_cover);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mMenuView = (TvRecyclerView) findViewById(R.id.old_fornew_list_menu);

        mOldForNewTv = (TvRecyclerView) findViewById(R.id.old_fornew_list_type);

        tvGujia = (TextView) findViewById(R.id.tv_gujia);
        specsTv = (TvRecyclerView) findViewById(R.id.old_fornew_list_specs);
        funTv = (TvRecyclerView) findViewById(R.id.old_fornew_list_fun);
        ageTv = (TvRecyclerView) findViewById(R.id.old_fornew_list_age);
        tvSpecs = (TextView) findViewById(R.id.tv_specs);
        tvFun = (TextView) findViewById(R.id.tv_fun);
        tvAge = (TextView) findViewById(R.id.tv_age);

        llSuccess = (LinearLayout) findViewById(R.id.ll_success);
        llRight = (LinearLayout) findViewById(R.id.ll_right);

        errorView = (NetErrorView) findViewById(R.id.error_view);

        ivHomeSetting.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // The back button is highlighted at scale 1.0 with a zero-width border and a large corner
        // radius; losing focus hides the highlight.
        ivBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusNoBorder(v, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                } else {
                    onDeleteFocusBorder();
                }
            }
        });

        TextView tvHomeShopName = (TextView) findViewById(R.id.tv_home_shop_name);
        // The store name from preferences is cut to its first 20 characters plus "..." when
        // longer. For example, a 25-character name shows 20 characters and the ellipsis; the
        // default empty string keeps the lookup from returning null.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }

        // Focusable so the D-pad can reach the button even while updateGujia has made it
        // unclickable.
        tvGujia.setFocusable(true);
        mMenuAdapter = new MenuAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMenuView.setLayoutManager(linearLayoutManager);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.public_space_40px);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.public_space_60px);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
        // Spacing around each menu row: 40px left, 20px top and bottom, 60px right, taken from
        // dimension resources.
        mMenuView.addItemDecoration(new SpaceItemDecoration(paddingLeft, paddingTop, paddingRight, paddingBottom));

        mMenuView.setAdapter(mMenuAdapter);

        // The type grid has 6 columns; each parameter grid below uses 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
        oldForNewTypeAdapter = new OldForNewTypeAdapter(mContext);
        oldForNewTypeAdapter.setHasStableIds(true);

        int space = mContext.getResources().getDimensionPixelSize(R.dimen.public_space_20px);
        int spacingHorizontal = mContext.getResources().getDimensionPixelSize(R.dimen.public_space_30px);
        mOldForNewTv.setSpacingWithMargins(space, spacingHorizontal);
        mOldForNewTv.setLayoutManager(gridLayoutManager);
        mOldForNewTv.setAdapter(oldForNewTypeAdapter);
        // With no item animator, replaced data redraws without RecyclerView's default change
        // animations.
        mOldForNewTv.setItemAnimator(null);
        //规格
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 3);
        mSpecsRvTextAdapter = new SpecsRvTextAdapter(mContext);
        mSpecsRvTextAdapter.setHasStableIds(true);
        specsTv.setSpacingWithMargins(space, spacingHorizontal);
        specsTv.setLayoutManager(gridLayoutManager2);
        specsTv.setAdapter(mSpecsRvTextAdapter);
        specsTv.setItemAnimator(null);
        //功能

        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 3);

        mFunRvTextAdapter = new FunRvTextAdapter(mContext);
        mFunRvTextAdapter.setHasStableIds(true);
        funTv.setSpacingWithMargins(space, spacingHorizontal);
        funTv.setLayoutManager(gridLayoutManager3);
        funTv.setAdapter(mFunRvTextAdapter);
        funTv.setItemAnimator(null);

        //年代
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(mContext, 3);
        mAgeRvTextAdapter = new AgeRvTextAdapter(mContext);
        mAgeRvTextAdapter.setHasStableIds(true);
        ageTv.setSpacingWithMargins(space, spacingHorizontal);
        ageTv.setLayoutManager(gridLayoutManager4);
        ageTv.setAdapter(mAgeRvTextAdapter);
        ageTv.setItemAnimator(null);

        // The data request starts only after every adapter is attached, because getDataSuccess
        // writes straight into them.
        if (null != presenter) {
            presenter.queryRcyAprsList();
        }


    }

    /**
     * Wires menu, type and parameter clicks into the selection state, and attaches focus
     * highlighting and the estimate button action.
     */
    private void initListener() {
        // A menu click records the position, rebuilds the right side for that category, and marks
        // the entry as activated.
        mMenuAdapter.setOnOldForNewClickListener(new MenuAdapter.OnOldForNewClickListener() {
            @Override
            public void oneClick(OldForNewData bean, int position) {
                //右边根据左边数据先更新
                menuCurrentPosition = position;
                updateRight(bean);
                mMenuView.setItemActivated(position);
            }
        });

        //全局焦点监听：可以监听到所有View的焦点切换
        ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        // Only logs the old and new focused views; it does not change focus.
        viewTreeObserver.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                SuningLog.d("焦点监听", "新焦点：" + newFocus + "\n老焦点：" + oldFocus);
            }
        });

        // The estimate button gets a border-free highlight at scale 1.0.
        tvGujia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusNoBorder(v, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_24px));
                } else {
                    onDeleteFocusBorder();
                }
            }
        });

        // Type items are highlighted at scale 1.1 with a 1px border and rounded corners.
        oldForNewTypeAdapter.setOnOldForNewClickListener(new OldForNewTypeAdapter.OnOldFocuschangeListener() {
            @Override
            public void oldchange(View view, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusBorder(view, 1.1f, getResources().getDimension(R.dimen.public_space_8px));
                } else {
                    onDeleteFocusBorder();
                }
            }
        });

        // A type click stores its position and id as a string, then rebuilds the three parameter
        // grids from that type's lists.
        oldForNewTypeAdapter.setOnOldForNewTypeListener(new OldForNewTypeAdapter.OnOldForNewTypeListener() {
            @Override
            public void onClick(Type bean, int position) {
                typeCurrentPosition = position;
                goodsTypeId = bean.getId() + "";
                updateRv(bean.getParamSpecsList(),bean.getParamFuncList(),bean.getParamAgeList());

            }
        });
        // Each parameter click stores the chosen id and re-checks whether the estimate button can
        // be enabled.
        mSpecsRvTextAdapter.setOnOldForNewSpecsListener(new SpecsRvTextAdapter.OnOldForNewSpecsListener() {
            @Override
            public void onClick(ParamSpecs bean, int position) {
                paramSpecsId = bean.getId();
                updateGujia();
            }
        });
        mFunRvTextAdapter.setOnOldForNewFunListener(new FunRvTextAdapter.OnOldForNewFunListener() {
            @Override
            public void onClick(ParamFunc bean, int position) {
                paramFuncId = bean.getId();
                updateGujia();
            }
        });
        mAgeRvTextAdapter.setOnOldForNewAgeListener(new AgeRvTextAdapter.OnOldForNewAgeListener() {
            @Override
            public void onClick(ParamAge bean, int position) {
                paramAgeId = bean.getId();
                updateGujia();
            }
        });
        // Sends all four ids as they stand; a parameter with no group on screen goes as an empty
        // string after updateRv.
        tvGujia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.queryRcyAprsPrice(goodsTypeId, paramSpecsId, paramFuncId, paramAgeId);
            }
        });

    }

    /**
     * Disables the button when any shown group still has no choice. Example: isSpecs and isAge are
     * true, isFun is false, paramSpecsId is "12" and paramAgeId is empty; the age clause is true,
     * so the button stays grey until an age is picked.
     */
    public void updateGujia() {
        if ((isAge && TextUtils.isEmpty(paramAgeId)) || (isFun && TextUtils.isEmpty(paramFuncId)) || (isSpecs && TextUtils.isEmpty(paramSpecsId))) {
            tvGujia.setClickable(false);
            tvGujia.setBackgroundResource(R.drawable.btn_bg_radius_24px_50000000_all);
        } else {
            tvGujia.setClickable(true);
            tvGujia.setBackgroundResource(R.drawable.shape_ff8a00_r_24);
        }
    }

    /**
     * Fills the menu and, by default, shows the first category's types; the first type of that
     * category is preselected and its parameter grids are built.
     */
    @Override
    public void getDataSuccess(OldForNewBean oldForNewBean) {
        llRight.setVisibility(View.VISIBLE);
        this.oldForNewBean = oldForNewBean;

        mMenuAdapter.setData(this.oldForNewBean.getData());
        mMenuAdapter.notifyDataSetChanged();
        // Only a non-empty category list with a non-null first entry fills the type grid;
        // otherwise the right side keeps its empty adapters.
        if( this.oldForNewBean.getData().size()>0&&this.oldForNewBean.getData().get(0)!=null){
            oldForNewTypeAdapter.setData(this.oldForNewBean.getData().get(0).getTypeList());

            if(this.oldForNewBean.getData().get(0).getTypeList().size()>0){
                goodsTypeId = this.oldForNewBean.getData().get(0).getTypeList().get(0).getId()+"";
                updateRv(this.oldForNewBean.getData().get(0).getTypeList().get(0).getParamSpecsList(),this.oldForNewBean.getData().get(0).getTypeList().get(0).getParamFuncList(),this.oldForNewBean.getData().get(0).getTypeList().get(0).getParamAgeList());
            }
        }

    }

    /**
     * Opens a full-screen dialog with the estimated price and a QR code built from the selected
     * type and the returned price id.
     */
    @Override
    public void getRcyAprsPriceSuccess(RcyAprsPriceBean rcyAprsPriceBean) {
        // A null response is ignored and no dialog opens.
        if(rcyAprsPriceBean==null)return;
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View layoutsAd = LayoutInflater.from(this).inflate(R.layout.dialog_oldfornew_qrcode_view, null);
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // first shown and would replace a layout set earlier.
        dialog.show();
        dialog.setContentView(layoutsAd);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.alpha_70_black)));
            // The window's own translucent background replaces the default dimming, which is
            // turned off.
            window.setDimAmount(0.0f);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕分辨率 分辨率
            // Width and height are set to the full screen pixel size so the overlay covers the
            // whole display.
            lp.width = d.widthPixels;
            lp.height = d.heightPixels;
            window.setAttributes(lp);
        }
        ImageView qrview = (ImageView) layoutsAd.findViewById(R.id.qr_view);
        TextView tvPrice = (TextView) layoutsAd.findViewById(R.id.tv_price);
        ImageView ivCancel = (ImageView) layoutsAd.findViewById(R.id.iv_cancel);

        // Shows the price prefixed with the currency string resource.
        tvPrice.setText(getResources().getString(R.string.global_yuan) + rcyAprsPriceBean.getData().getPrice());
        // Outside touches do not close the dialog (see setCanceledOnTouchOutside above); the
        // cancel image dismisses it.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            // The plain text "goodsTypeId_priceId_3" is encoded by SecurityUtils with the key from
            // AddIdSecretKey and appended to a fixed prefix. Example: type id "5" and price id
            // "77" give "5_77_3" before encoding. The code is drawn at size 800 and compressed
            // before display.
            Bitmap qrCode = QRCodeUtil.createQRCode("snstoreTypeCode=6017&addId=" + SecurityUtils.encode2Str(goodsTypeId + "_" + rcyAprsPriceBean.getData().getPriceId() + "_3", AddIdSecretKey.getAddIdKey()), 800);
            if (null != qrCode) {
                qrview.setImageBitmap(QRCodeUtil.compressBitmap(qrCode));
            }
        } catch (WriterException e) {
            e.printStackTrace();
            ToastUtil.showMessage(OldForNewActivity.this, "生成二维码失败");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed price query only shows the server message; no dialog opens.
     */
    @Override
    public void getRcyAprsPriceFail(BaseRespBean baseRespBean) {
        if (baseRespBean != null) {
            ToastUtil.showMessage(baseRespBean.getMsg());
        }
    }

    /**
     * A failed load shows the message when present, then swaps the content area for the error
     * view.
     */
    @Override
    public void getDataFail(BaseRespBean baseRespBean) {
        if (baseRespBean != null) {
            ToastUtil.showMessage(baseRespBean.getMsg());
        }
        errorView.setVisibility(View.VISIBLE);
        llSuccess.setVisibility(View.GONE);
    }

    @Override
    public void loadError() {

    }

    @Override
    public void noData() {

    }

    /**
     * Resets all parameter choices and shows only the groups whose list is non-empty. Callers are
     * a type click, the first load, and updateRight.
     */
    public void updateRv(List<ParamSpecs> specsList, List<ParamFunc> funcList, List<ParamAge> ageList) {
        // The button starts disabled. updateGujia at the end enables it straight away when no
        // group is shown; for example, three empty lists leave every flag false and the button
        // clickable.
        tvGujia.setClickable(false);
        tvGujia.setBackgroundResource(R.drawable.btn_bg_radius_24px_50000000_all);
        paramAgeId="";
        paramSpecsId="";
        paramFuncId="";
        if (specsList == null||specsList.size()==0) {//没有规格
            tvSpecs.setVisibility(View.GONE);
            specsTv.setVisibility(View.GONE);
            isSpecs = false;
        } else {
            tvSpecs.setVisibility(View.VISIBLE);
            specsTv.setVisibility(View.VISIBLE);
            // Resets the adapter's current position before the new list goes in, so the previous
            // type's selected index does not carry over.
            mSpecsRvTextAdapter.initCurrentPosition();
            mSpecsRvTextAdapter.setData(specsList);
            isSpecs = true;
        }
        if (funcList == null||funcList.size()==0) {//没有功能
            tvFun.setVisibility(View.GONE);
            funTv.setVisibility(View.GONE);
            isFun = false;
        } else {
            tvFun.setVisibility(View.VISIBLE);
            funTv.setVisibility(View.VISIBLE);
            mFunRvTextAdapter.initCurrentPosition();
            mFunRvTextAdapter.setData(funcList);
            isFun = true;
        }
        if (ageList == null||ageList.size()==0) {//没有年代
            tvAge.setVisibility(View.GONE);
            ageTv.setVisibility(View.GONE);
            isAge = false;
        } else {
            tvAge.setVisibility(View.VISIBLE);
            ageTv.setVisibility(View.VISIBLE);
            mAgeRvTextAdapter.initCurrentPosition();
            mAgeRvTextAdapter.setData(ageList);
            isAge = true;
        }
        // Re-evaluates the button from the flags just set and the cleared ids.
        updateGujia();
    }

    /**
     * Switches the right side to a new menu category: it replaces the type list, clears the
     * parameter state, preselects the first type, and resets the type selection to 0.
     */
    public void updateRight(OldForNewData bean) {
        oldForNewTypeAdapter.setData(bean.getTypeList());
        tvGujia.setClickable(false);
        paramAgeId="";
        paramSpecsId="";
        paramFuncId="";
        // The flags are cleared here so that an empty type list leaves the button disabled;
        // updateRv sets them again when a first type exists.
        isSpecs = false;
        isFun = false;
        isAge = false;
        tvGujia.setBackgroundResource(R.drawable.btn_bg_radius_24px_50000000_all);

        // Only a non-null, non-empty type list preselects its first type and rebuilds the
        // parameter grids.
        if(bean.getTypeList()!=null&&bean.getTypeList().size()>0){
            goodsTypeId=bean.getTypeList().get(0).getId()+"";
            updateRv(bean.getTypeList().get(0).getParamSpecsList(),bean.getTypeList().get(0).getParamFuncList(),bean.getTypeList().get(0).getParamAgeList());
        }
         // The type selection returns to the first item whether or not the list had entries.
         oldForNewTypeAdapter.setCurrentPosition(0);
         typeCurrentPosition = 0;
    }

    /**
     * After the presenter confirms logout, this clears the stored store code and name, opens the
     * login screen, finishes this screen, then clears the compare list and ends the statistics
     * session.
     */
    @Override
    public void logoutSuccess() {
        YunXinDepend.getInstance().logout();
        ToastUtil.showMessage("退出成功");
        SuningSP.getInstance().putPreferencesVal("store_code", "");
        SuningSP.getInstance().putPreferencesVal("store_name", "");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        CmmdtyManager.clearCompareCmmdtyList();
        StatisticsTools.loginOut();
    }

    /**
     * Any touch hides the focus highlight, since the highlight only follows D-pad focus.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs the leak cleanup after the base class has finished its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FixMemLeak.fixLeak(this);
    }


    @Override
    public String getPagerStatistics() {
        return "pageid:a3di5baAaA_pgcate:_pgtitle:云货架奖品详情_lsyshopid";
    }

    /**
     * Routes D-pad keys between regions that default focus search would not link as wanted; it
     * returns true when it moves focus itself, and otherwise falls through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View curFocusView = getWindow().getDecorView().findFocus();
        // With no focused view there is nothing to route, so the default handling applies.
        if (curFocusView == null) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            // UP from back goes to settings and hides the highlight. UP from a parameter grid
            // returns to the selected type, but only from the top-most visible group.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_back)) {
                    ivHomeSetting.requestFocus();
                    mFocusBorder.setVisible(false);
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_specs)) {
                    mOldForNewTv.setSelection(typeCurrentPosition);
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_fun)) {//specs隐藏状态
                    // The function grid jumps UP to the types only when the specs grid is hidden;
                    // otherwise default focus search moves into specs.
                    if (specsTv.getVisibility() == View.GONE) {
                        mOldForNewTv.setSelection(typeCurrentPosition);
                        return true;
                    }
                } else if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_age)) {//specs和func隐藏状态
                    // The age grid jumps UP only when both grids above it are hidden.
                    if (specsTv.getVisibility() == View.GONE && funTv.getVisibility() == View.GONE) {
                        mOldForNewTv.setSelection(typeCurrentPosition);
                        return true;
                    }
                }
                break;
            // DOWN chains settings to back, then back to the first menu entry.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_home_setting)) {
                    ivBack.requestFocus();
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.iv_back)) {
                    //主页滚动到列表顶部
                    mMenuView.setSelection(0);
                    return true;
                }
                break;
            // LEFT returns to the menu entry at menuCurrentPosition only from adapter position 0
            // of each grid. In the 6-column type grid, position 6 (second row, first column)
            // therefore uses default focus search.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_type)) {
                    int currPos = mOldForNewTv.getChildAdapterPosition(curFocusView);
                    if (currPos == 0) {
                        mMenuView.setSelection(menuCurrentPosition);
                        return true;
                    }
                }
                if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_specs)) {
                    int currPos = specsTv.getChildAdapterPosition(curFocusView);
                    if (currPos == 0) {
                        mMenuView.setSelection(menuCurrentPosition);
                        return true;
                    }
                }
                if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_fun)) {
                    int currPos = funTv.getChildAdapterPosition(curFocusView);
                    if (currPos == 0) {
                        mMenuView.setSelection(menuCurrentPosition);
                        return true;
                    }
                }
                if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_age)) {
                    int currPos = ageTv.getChildAdapterPosition(curFocusView);
                    if (currPos == 0) {
                        mMenuView.setSelection(menuCurrentPosition);
                        return true;
                    }
                }
                // LEFT from the estimate button always returns to the menu.
                if (FocusUtils.isChildOf(curFocusView, R.id.tv_gujia)) {
                    mMenuView.setSelection(menuCurrentPosition);
                    return true;
                }
                break;
            // RIGHT from any menu entry moves focus into the type grid via requestFocus(0).
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_menu)) {
                    mOldForNewTv.requestFocus(0);
                    return true;
                }
                break;
            // Enter on back closes the screen; on a menu entry the key is consumed with no further
            // action here.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_back)) {
                    finish();
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.old_fornew_list_menu)) {

                    return true;
                }
                break;
            // Back always finishes this screen at once.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks for a new version; when none is needed, it hides the loading view and shows an
     * "already current" toast.
     */
    @Override
    public void onCheckUpdateClick() {
        UpdVerManager.UpdCallback updCallback = new UpdVerManager.UpdCallback() {
            @Override
            public void onUpdResult(boolean needUpd) {
                if (!needUpd) {
                    hideLoadingView();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }
        };
        UpdVerManager updVerManager = new UpdVerManager(this, false, updCallback);
        updVerManager.checkVersionUpdate();
    }

    /**
     * Shows the help overlay at the current image. Clicks step through the images and hide the
     * overlay after the last one. With 5 images, clicks 1 to 4 show images 2 to 5, and click 5
     * hides the overlay and resets the index.
     */
    @Override
    public void onHelpClick() {
        ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
        layoutGuideCover.setVisibility(View.VISIBLE);
        layoutGuideCover.requestFocus();
        // A new listener replaces the previous one on each call, so repeated help requests do not
        // stack clicks.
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

    /**
     * Opens the video screen only when a video link is stored in preferences; otherwise it falls
     * back to the help images.
     */
    @Override
    public void onVedioCourse() {
        String vedioUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL", "");
        if (vedioUrl != null && !"".equals(vedioUrl)) {
            Intent intentVedio = new Intent(OldForNewActivity.this,ScreenVedioActivity.class);
            startActivity(intentVedio);
        } else {
            onHelpClick();
        }
    }

    @Override
    public void onFeedBack() {
        QRCodeUtil.getQrCode(this);
    }

    @Override
    public void onHomeAwait() {
        startNowAD();
    }

    /**
     * Asks for confirmation first; only the confirm button sends the logout request, and the
     * result arrives through logoutSuccess.
     */
    @Override
    public void onLogOutClick() {
        displayDialog(null, getResources().getString(R.string.home_confirm_logout),
                getResources().getString(R.string.pub_cancel), null,
                getResources().getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.logout(deviceId);
                    }
                });
    }

    /**
     * Builds a new popup on each call, using this activity as both its item listener and its data
     * source.
     */
    public void showSettingPopupWindow() {
        mPopupWindow = new HomeSettingPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOnItemClickListener(this);
        mPopupWindow.showAtLocation(ivHomeSetting, Gravity.RIGHT, 0, 0);
        mPopupWindow.setPopViewData(this);
    }

    /**
     * Creates the border lazily and only once, so every highlight call reuses the same instance.
     */
    public FocusBorder getFocusBorder() {
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder().asColor().borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 2).shadowColor(getResources().getColor(R.color.public_color_FF9900)).shadowWidth(1, 10)
                    .build(this);
        }
        return mFocusBorder;
    }

    /**
     * 移动焦点到View上
     */
    public void onMoveFocusBorder(View view, float scale) {
        if (null != mFocusBorder) {
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    /**
     * 移动焦点到View上
     */
    public void onMoveFocusBorder(View view, float scale, float roundRadius) {
        // Sets the border width to 1 before focusing. onMoveFocusNoBorder sets it to 0, and the
        // shared border keeps whichever width was set last. The two-argument version changes no
        // width.
        if (null != mFocusBorder) {
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    public void onMoveFocusNoBorder(View view, float scale, float roundRadius) {
        if (null != mFocusBorder) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    /**
     * Hides the shared highlight without removing the border object.
     */
    public void onDeleteFocusBorder() {
        if (null != mFocusBorder) {
            mFocusBorder.setVisible(false);
        }
    }

}
