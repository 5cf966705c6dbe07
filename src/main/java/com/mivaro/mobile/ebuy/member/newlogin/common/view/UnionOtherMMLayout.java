/*
 * Builds a horizontal row of login-method icons and sends each tap to a lazily created
 * ThirdPartyLoginPresenter. The caller sets dialog mode and the privacy checkbox, then calls init.
 * init picks the tracking page code and adds items according to remote switches, installed apps
 * and dialogMode. Third-party taps first pass isPrivacyAccepted; in page mode an unticked box
 * opens a PrivacyDialog whose confirm ticks the box and resumes the same login. The remove methods
 * let the host drop single items after they are built.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginCallback2;
import com.mivaro.mobile.ebuy.member.newlogin.account.history.ThirdPartyLoginPresenter;
import com.mivaro.mobile.ebuy.member.newlogin.custom.view.CustomUnionOtherItemView;
import com.mivaro.mobile.ebuy.member.newlogin.quicklogin.QuickLogin4DialogActivity;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 其它方式登录入口布局
 */

public class UnionOtherMMLayout extends LinearLayout {

    /**
     * Hook for the Robust patch library; every method here first asks PatchProxy, and returns
     * early when a patch reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Page code sent with page-mode tracking events; setupForMode replaces it before any item is
     * built, so exposures and later clicks share one value.
     */
    private String pageCode = "3poi2ry";

    /**
     * Each item field stays null unless addLoginItems created that item, which is why every remove
     * method null-checks it.
     */
    private CustomUnionOtherItemView oneKeyItem;
    private CustomUnionOtherItemView passwordItem;
    private CustomUnionOtherItemView qqItem;
    private CustomUnionOtherItemView wechatItem;
    private CustomUnionOtherItemView smsItem;
    private CustomUnionOtherItemView alipayItem;
    private CustomUnionOtherItemView eppItem;

    /**
     * Set only by init; getDispose needs it non-null and not finishing to build a presenter.
     */
    private SNBaseActivity activity;
    /**
     * Created on first use by getDispose and then reused for the life of the view.
     */
    private ThirdPartyLoginPresenter presenter;
    /**
     * Optional; when null, isPrivacyAccepted always returns true and no privacy prompt appears.
     */
    private CheckBox privacyCheckBox;

    /**
     * Read while items are built and again on every tap, so it must be set through setDialog
     * before init.
     */
    private boolean dialogMode;

    public static int modeFlag;

    /**
     * Flag value that makes setupForMode switch pageCode, e.g. init(activity, 1).
     */
    public static int defaultStyle = 1;

    /**
     * Only the XML-inflation constructors exist, so the row is declared in a layout and configured
     * afterwards.
     */
    public UnionOtherMMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public UnionOtherMMLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 按开关与安装情况添加登录入口
     */
    private void addLoginItems() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6424, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Only the exact string "1" turns an entry on; the wechat and QQ switches default to "1",
        // the alipay switch to "0".
        String weixinSwith = SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance())
                .getSwitchValue("weixinLogin", "1");
        String qqSwitch = SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance())
                .getSwitchValue("QQLogin", "1");
        String alipaySwitch = SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance())
                .getSwitchValue("NewAliPayLogin", "0");
        boolean isShowWeixin = "1".equals(weixinSwith) ? true : false;
        boolean isShowQQ = "1".equals(qqSwitch) ? true : false;
        boolean isShowAlipay = "1".equals(alipaySwitch) ? true : false;

        // Read here but only used in page mode, where it decides whether the SMS item is added.
        boolean canJumapPushLogin = LoginSwitches.canJumpPushLogin();
        boolean isInstallWeixin = false;
        boolean isInstallQQ = false;
        boolean isInstallAlipay = false;
        // The package lookup runs only for switched-on entries, so a switched-off entry is never
        // checked or shown.
        if (isShowWeixin) {
            isInstallWeixin = LoginUtil.isPackageInstalled(context, "com.tencent.mm");
        }
        if (isShowQQ) {
            isInstallQQ = LoginUtil.isPackageInstalled(context, "com.tencent.mobileqq");
        }
        if (isShowAlipay) {
            isInstallAlipay = LoginUtil.isPackageInstalled(context, "com.eg.android.AlipayGphone");
        }
        // Zero width with weight 1 makes all items share the row equally: three items in dialog
        // mode each get a third of the width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        // Dialog mode puts the one-key item first, with no title text; page mode never shows it.
        if (dialogMode) {
            oneKeyItem = new CustomUnionOtherItemView(context);
            oneKeyItem.setIconSrc(R.drawable.login_union_new_yjdl);
            oneKeyItem.setmIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false,6443, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    loginOneKey();
                    EventTracker.trackClickTagged(QuickLogin4DialogActivity.sourceTag, "7");
                }
            });
            // Exposure is reported when the item is built, not when it scrolls into view.
            EventTracker.trackExposureTagged(QuickLogin4DialogActivity.sourceTag, "7");
            addView(oneKeyItem, layoutParams);
        }
        if (isInstallWeixin) { // 判断设备是否安装微信
            wechatItem = new CustomUnionOtherItemView(context);
            wechatItem.setIconSrc(R.drawable.login_union_new_wx);
            // Dialog mode shows icons only; page mode adds a text title under each icon.
            if(!dialogMode){
                wechatItem.setTittle("微信");
            }
            wechatItem.setmIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false,6444, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    loginWechat();
                    // Click events use the dialog source tag in dialog mode and the pageCode-based
                    // event otherwise; the tracking code strings are passed as they stand.
                    if (dialogMode) {
                        EventTracker.trackClickTagged(QuickLogin4DialogActivity.sourceTag, "8");
                    } else {
                        EventTracker.trackClickWithParams("1MFZ8", pageCode, new String[]{"8"});
                    }
                }
            });
            if (dialogMode) {
                EventTracker.trackExposureTagged(QuickLogin4DialogActivity.sourceTag, "8");
            } else {
                EventTracker.trackExposureTriple("1MFZ8", pageCode, "8");
            }
            addView(wechatItem, layoutParams);
        }
        if (isInstallQQ) {// 判断设备是否安装QQ
            qqItem = new CustomUnionOtherItemView(context);
            qqItem.setIconSrc(R.drawable.login_union_new_qq);
            if(!dialogMode){
                qqItem.setTittle("QQ");
            }
            qqItem.setmIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false,6445, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    loginQq();
                    if (dialogMode) {
                        EventTracker.trackClickTagged(QuickLogin4DialogActivity.sourceTag, "10");
                    } else {
                        EventTracker.trackClickWithParams("1MFZ8", pageCode, new String[]{"9"});
                    }

                }
            });
            // Here the view is added before its exposure event, the reverse of the wechat item;
            // the order has no effect on the layout.
            addView(qqItem, layoutParams);

            if (dialogMode) {
                EventTracker.trackExposureTagged(QuickLogin4DialogActivity.sourceTag, "10");
            } else {
                EventTracker.trackExposureTriple("1MFZ8", pageCode, "9");
            }
        }
        if (isInstallAlipay) {
            alipayItem = new CustomUnionOtherItemView(context);
            alipayItem.setIconSrc(R.drawable.login_union_new_zfb);
            if(!dialogMode) {
                alipayItem.setTittle("支付宝");
            }
            alipayItem.setmIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false,6446, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    loginAlipay();
                    if (dialogMode) {
                        EventTracker.trackClickTagged(QuickLogin4DialogActivity.sourceTag, "9");
                    } else {
                        EventTracker.trackClickWithParams("1MFZ8", pageCode, new String[]{"10"});
                    }
                }
            });
            addView(alipayItem, layoutParams);
            if (dialogMode) {
                EventTracker.trackExposureTagged(QuickLogin4DialogActivity.sourceTag, "9");
            } else {
                EventTracker.trackExposureTriple("1MFZ8", pageCode, "10");
            }
        }
        // Page mode ends the row with the SMS and password items; dialog mode may instead end with
        // the epp item below.
        if (!dialogMode) {
            addBottomItems(canJumapPushLogin);
        }

        // Read after the other items are added, so the epp item, when shown, is always last in the
        // row.
        String eppSwitch = SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance())
                .getSwitchValue("eppLogin", "0");
        boolean showEppItem = "1".equals(eppSwitch) ? true : false;

        // Both the switch and dialog mode are required, so in page mode this item is never
        // created.
        if (showEppItem && dialogMode) {
            eppItem = new CustomUnionOtherItemView(context);
            eppItem.setIconSrc(R.drawable.login_union_new_yfb);
            eppItem.setmIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false,6447, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    loginEpp();
                    if (dialogMode) {
                        EventTracker.trackClickTagged(QuickLogin4DialogActivity.sourceTag, "11");
                    } else {
                        EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "16");
                    }
                }
            });
            addView(eppItem, layoutParams);
            if (dialogMode) {
                EventTracker.trackExposureTagged(QuickLogin4DialogActivity.sourceTag, "11");
            } else {
                EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "16");
            }
        }

    }

    /**
     * 易付宝登录
     */
    public void loginEpp() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6427, new Class[]{}, void.class).isSupported) {
            return;
        }
        // In dialog mode an unticked box has already produced a toast inside isPrivacyAccepted, so
        // the method just returns; in page mode a dialog asks for consent instead.
        if (!isPrivacyAccepted()) {
            if(!dialogMode) {
                LoginCallback2 loginCallback2 = new LoginCallback2() {
                    @Override
                    public void onConfirm() {
                        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6448, new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        // Checked before the box is ticked, so if the page has finished the
                        // consent is not recorded either.
                        if (getDispose() == null) {
                            return;
                        }
                        // privacyCheckBox cannot be null here, because isPrivacyAccepted returns
                        // false only when the box exists and is unticked.
                        privacyCheckBox.setChecked(true);
                        getDispose().showSuningFinanceAuthDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                PrivacyDialog privacyDialog = new PrivacyDialog(activity, loginCallback2,
                        activity.getResources().getString(R.string.logoin_privacy_union));
                privacyDialog.show();
            }
            // Returns in both modes; the login continues only through onConfirm.
            return;
        }
        // Presenter is null when no activity was given or it is finishing; the tap is then
        // ignored.
        if (getDispose() == null) {
            return;
        }
        getDispose().showSuningFinanceAuthDialog();
    }

    /**
     * 一键登录
     */
    public void loginOneKey() {
        // One-key, SMS and password logins skip the privacy check and go straight to the
        // presenter.
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6434, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (getDispose() == null) {
            return;
        }
        getDispose().gotoUnionLastLogin();
    }

    /**
     * 短信验证码登录
     */
    public void loginSms() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6432, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (getDispose() == null) {
            return;
        }
        getDispose().gotoZmLogin();
    }

    /**
     * 支付宝登录
     */
    public void loginAlipay() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6428, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Same consent flow as loginEpp, ending in the alipay auth dialog.
        if (!isPrivacyAccepted()) {
            if(!dialogMode) {
                LoginCallback2 loginCallback2 = new LoginCallback2() {
                    @Override
                    public void onConfirm() {
                        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6449, new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        if (getDispose() == null) {
                            return;
                        }
                        privacyCheckBox.setChecked(true);
                        getDispose().showAlipayAuthDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                PrivacyDialog privacyDialog = new PrivacyDialog(activity, loginCallback2,
                        activity.getResources().getString(R.string.logoin_privacy_union));
                privacyDialog.show();
            }
            return;
        }
        if (getDispose() == null) {
            return;
        }
        getDispose().showAlipayAuthDialog();
    }

    /**
     * 懒加载登录处理对象，页面已销毁时返回 null
     */
    public ThirdPartyLoginPresenter getDispose() {
        // A patch may supply the presenter outright, bypassing the lazy creation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6431, new Class[]{}, ThirdPartyLoginPresenter.class);
        if (result.isSupported) {
            return (ThirdPartyLoginPresenter) result.result;
        }
        // Creation is tried on each call until it succeeds, so a call made before init returns
        // null without caching anything.
        if (presenter == null) {
            // Once created the presenter is kept even if the activity later finishes, so this
            // check only guards the first creation.
            if (activity != null && !activity.isFinishing()) {
                presenter = new ThirdPartyLoginPresenter();
                presenter.setActivity(activity);
            }
        }
        return presenter;
    }

    /**
     * Same consent flow as loginEpp, ending in the QQ auth dialog.
     */
    public void loginQq() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6429, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (!isPrivacyAccepted()) {
            if(!dialogMode) {
                LoginCallback2 loginCallback2 = new LoginCallback2() {
                    @Override
                    public void onConfirm() {
                        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6450, new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        if (getDispose() == null) {
                            return;
                        }
                        privacyCheckBox.setChecked(true);
                        getDispose().showQqAuthDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                PrivacyDialog privacyDialog = new PrivacyDialog(activity, loginCallback2,
                        activity.getResources().getString(R.string.logoin_privacy_union));
                privacyDialog.show();
            }
            return;
        }
        if (getDispose() == null) {
            return;
        }
        getDispose().showQqAuthDialog();
    }

    /**
     * Same consent flow as loginEpp, ending in the wechat auth dialog.
     */
    public void loginWechat() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6430, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (!isPrivacyAccepted()) {
            if(!dialogMode) {
                LoginCallback2 loginCallback2 = new LoginCallback2() {
                    @Override
                    public void onConfirm() {
                        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6451, new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        if (getDispose() == null) {
                            return;
                        }
                        privacyCheckBox.setChecked(true);
                        getDispose().showWechatAuthDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                PrivacyDialog privacyDialog = new PrivacyDialog(activity, loginCallback2,
                        activity.getResources().getString(R.string.logoin_privacy_union));
                privacyDialog.show();
            }
            return;
        }
        if (getDispose() == null) {
            return;
        }
        getDispose().showWechatAuthDialog();
    }

    /**
     * Returns false only when a checkbox was supplied and is unticked; in dialog mode it also
     * shows a centered toast as a side effect.
     */
    public boolean isPrivacyAccepted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6440, new Class[]{}, boolean.class);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        if(privacyCheckBox != null) {
            if(!privacyCheckBox.isChecked()){
                if(dialogMode) {
                    SuningToaster.showMessage(getContext(), R.string.login_privacy_content, Gravity.CENTER, 0, 0, 0);
                }
                return false;
            }
        }
        // Reached with no checkbox or a ticked one.
        return true;
    }

    /**
     * 用户名+密码登录
     */
    public void loginPassword() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6433, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (getDispose() == null) {
            return;
        }
        getDispose().gotoDxLogin();
    }

    /**
     * Does nothing if the item was never built, e.g. when QQ is not installed or its switch is
     * off.
     */
    public void removeQqItem() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6435, new Class[]{}, void.class).isSupported) {
            return;
        }
        if(qqItem != null){
            removeView(qqItem);
        }
    }

    public void removeWechatItem() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6437, new Class[]{}, void.class).isSupported) {
            return;
        }
        if(wechatItem != null){
            removeView(wechatItem);
        }
    }

    public void removeEppItem() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6438, new Class[]{}, void.class).isSupported) {
            return;
        }
        if(eppItem != null){
            removeView(eppItem);
        }
    }

    public void removeOneKeyItem() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6439, new Class[]{}, void.class).isSupported) {
            return;
        }
        if(oneKeyItem != null){
            removeView(oneKeyItem);
        }
    }

    public void removeAlipayItem() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false,6436, new Class[]{}, void.class).isSupported) {
            return;
        }
        if(alipayItem != null){
            removeView(alipayItem);
        }
    }

    /**
     * Must be called before init; changing it afterwards changes tap behaviour and tracking but
     * not which items exist.
     */
    public void setDialog(boolean dialog) {
        dialogMode = dialog;
    }

    /**
     * Must be set before the first tap to take effect; it can also be set after init.
     */
    public void setPrivacyView(CheckBox checkBox) {
        privacyCheckBox = checkBox;
    }

    /**
     * Each call appends a full set of items, since nothing clears existing children first.
     */
    public void init(SNBaseActivity activity, int flag) {
        if(PatchProxy.proxy(new Object[]{activity, flag},this, changeQuickRedirect, false,6426, new Class[]{SNBaseActivity.class, int.class}, void.class).isSupported) {
            return;
        }
        this.activity = activity;
        // activity is stored before the items are built, so taps that happen right after init can
        // already create the presenter.
        setupForMode(flag);
    }

    private void setupForMode(int flag) {
        if(PatchProxy.proxy(new Object[]{flag},this, changeQuickRedirect, false,6423, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Any flag other than defaultStyle keeps the field's initial page code.
        if (flag == defaultStyle) {
            pageCode = "219jsz6";
        }
        addLoginItems();
    }

    /**
     * 底部短信验证码与账号密码入口
     */
    private void addBottomItems(boolean smsItemExposure) {
        // The boolean is boxed as a byte only to pass it to PatchProxy.
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(smsItemExposure ? (byte) 1 : (byte) 0)},this, changeQuickRedirect, false,6425, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Same equal-share weights as the upper items, so all children of the row end up the same
        // width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // When push-login jumping is off, only the password item is added, and it is always added
        // in page mode.
        if (smsItemExposure) {
            smsItem = new CustomUnionOtherItemView(context);
            smsItem.setIconSrc(R.drawable.login_union_new_yzm);
            smsItem.setTittle("短信验证码");
            smsItem.setmIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false,6441, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    loginSms();
                    EventTracker.trackClickWithParams("1MFZ8", pageCode, new String[]{"11"});
                }
            });
            addView(smsItem, lp);
            EventTracker.trackExposureTriple("1MFZ8", pageCode, "11");
        }
        // The password item has no remove method, so once built it stays in the row.
        passwordItem = new CustomUnionOtherItemView(context);
        passwordItem.setIconSrc(R.drawable.login_union_new_zm);
        passwordItem.setTittle("账号密码");
        passwordItem.setmIconOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false,6442, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                loginPassword();
                EventTracker.trackClickWithParams("1MFZ8", pageCode, new String[]{"12"});
            }
        });
        addView(passwordItem, lp);
        EventTracker.trackExposureTriple("1MFZ8", pageCode, "12");
    }
}
