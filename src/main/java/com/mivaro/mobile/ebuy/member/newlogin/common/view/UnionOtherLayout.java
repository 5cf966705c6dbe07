/*
 * Builds a horizontal row of third-party login icons once setActivity is called. Remote switches
 * and checks that the matching apps are installed decide which of the WX, QQ and ZFB icons appear.
 * If none of them qualify, the yfb and md icons are added straight away; otherwise a trailing
 * "more" icon adds them when tapped. Every login icon checks the PrivacyProtocolView's checkbox
 * first. If it is unchecked, a PrivacyDialog asks the user to agree, and confirming ticks the box
 * before the login runs. Logins go through a lazily created ThirdPartyLoginPresenter, and exposure
 * and click events are reported through EventTracker.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginCallback2;
import com.mivaro.mobile.ebuy.member.newlogin.account.history.ThirdPartyLoginPresenter;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 第三方联合登录。
 */
public class UnionOtherLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SNBaseActivity activity;
    /**
     * Created on first use by getDispose and reused for every later login tap.
     */
    private ThirdPartyLoginPresenter dispose;

    /**
     * Must be set through setProtocolView before any login icon is tapped, because every click
     * handler calls it without a null check.
     */
    private PrivacyProtocolView protocolView;

    /**
     * Constructs a new instance with the specified configuration.
     *
     * @param context The Context the view is running in.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public UnionOtherLayout(Context context, AttributeSet attrs) {
        // Neither constructor builds any icons; the row stays empty until setActivity is called.
        super(context, attrs);
        this.context = context;
    }

    /**
     * Constructs a new instance with the specified configuration attributes.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public UnionOtherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns the cached presenter, creating it only when none exists yet, an activity has been
     * set and that activity is not finishing. In any other case the result may be null, and each
     * caller then skips its login action. Once created, the same instance is returned even if the
     * activity later starts finishing.
     */
    public ThirdPartyLoginPresenter getDispose() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6411, new Class[]{}, ThirdPartyLoginPresenter.class);
        if (proxyResult.isSupported) {
            return (ThirdPartyLoginPresenter) proxyResult.result;
        }
        if (dispose == null && activity != null && !activity.isFinishing()) {
            dispose = new ThirdPartyLoginPresenter();
            dispose.setActivity(activity);
        }
        return dispose;
    }

    public void setActivity(SNBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6410, new Class[]{SNBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity must be stored before initLayout runs, because the click handlers and
        // getDispose read it. Each call appends a new set of icons without removing any earlier
        // ones.
        this.activity = activity;
        initLayout();
    }

    public void setProtocolView(PrivacyProtocolView protocolView) {
        this.protocolView = protocolView;
    }

    private void initLayout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6406, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        addThirdPartyIcons();
    }

    private void addThirdPartyIcons() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6407, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A missing switch counts as enabled for WX and QQ (default "1") and as disabled for
        // eppLogin and NewAliPayLogin (default "0").
        String wxLogin = SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("weixinLogin", "1");
        String qqLogin = SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("QQLogin", "1");
        String yfbLogin = SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("eppLogin", "0");
        String zfbLogin = SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("NewAliPayLogin", "0");
        // Only the exact string "1" turns an option on. Any other value, such as "0", "true" or an
        // empty string, leaves it off.
        boolean isCanWX = "1".equals(wxLogin);
        boolean isCanQQ = "1".equals(qqLogin);
        boolean isCanZFB = "1".equals(zfbLogin);
        boolean isShowYfb = "1".equals(yfbLogin);

        // A switched-on option is shown only if its package is also installed. For example,
        // weixinLogin "1" with that package absent makes isCanWX false.
        if (isCanWX) {
            isCanWX = LoginUtil.isPackageInstalled(context, "com.tencent.mm");
        }

        if (isCanQQ) {
            isCanQQ = LoginUtil.isPackageInstalled(context, "com.tencent.mobileqq");
        }

        if (isCanZFB) {
            isCanZFB = LoginUtil.isPackageInstalled(context, "com.eg.android.AlipayGphone");
        }

        // With none of the three icons available, the extra icons are added directly and no "more"
        // icon is created. For example, QQ on but not installed, and WX and ZFB switched off,
        // lands here.
        if (!isCanWX && !isCanQQ && !isCanZFB) {
            addMoreIcon(isShowYfb);
        } else {
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "34");
            // One 44dp square params object with a 27dp right margin is shared by the WX, QQ and
            // ZFB icons, so changing it affects all three.
            LayoutParams layoutParams = new LayoutParams(
                    DimenUtils.dip2px(context, 44f), DimenUtils.dip2px(context, 44f));
            layoutParams.rightMargin = (DimenUtils.dip2px(context, 27f));
            if (isCanWX) {
                final ImageView wxImageView = new ImageView(context);
                wxImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6412, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The checkbox state is read when the icon is tapped, not when the icon is
                        // built, so ticking the box later lets later taps skip the dialog.
                        if (protocolView.isRuleChecked()) {
                            if (getDispose() != null) {
                                getDispose().showWechatAuthDialog();
                                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "3");
                            }
                        } else {
                            // On confirm, the checkbox is ticked and the login starts, but only if
                            // a presenter can be obtained; otherwise nothing changes. Cancelling
                            // does nothing, so the box stays unchecked and the next tap shows the
                            // dialog again.
                            LoginCallback2 callback2 = new LoginCallback2() {
                                @Override
                                public void onConfirm() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6413, new Class[]{}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (getDispose() != null) {
                                        protocolView.setCheckBoxChecked(true);
                                        getDispose().showWechatAuthDialog();
                                        EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "3");
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            };

                            // The dialog is built from the activity field, so setActivity must
                            // have run with a non-null activity before this tap.
                            PrivacyDialog dialog = new PrivacyDialog(activity, callback2, activity.getResources().getString(R.string.logoin_privacy_union));
                            dialog.show();
                        }

                    }
                });
                wxImageView.setImageResource(R.drawable.login_union_new_wx);
                // Icons are added in a fixed order of WX, QQ, then ZFB, followed by the "more"
                // icon, which sits last in the row.
                addView(wxImageView, layoutParams);
                EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "3");
            }

            if (isCanQQ) {
                // Same flow as the WX icon: check the box, or ask through the dialog, then call
                // the presenter's QQ auth dialog.
                final ImageView qqImageView = new ImageView(context);
                qqImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6414, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (protocolView.isRuleChecked()) {
                            if (getDispose() != null) {
                                getDispose().showQqAuthDialog();
                                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "12");
                            }
                        } else {
                            LoginCallback2 callback2 = new LoginCallback2() {
                                @Override
                                public void onConfirm() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6415, new Class[]{}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (getDispose() != null) {
                                        protocolView.setCheckBoxChecked(true);
                                        getDispose().showQqAuthDialog();
                                        EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "12");
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            };

                            PrivacyDialog dialog = new PrivacyDialog(activity, callback2, activity.getResources().getString(R.string.logoin_privacy_union));
                            dialog.show();
                        }

                    }
                });
                qqImageView.setImageResource(R.drawable.login_union_new_qq);
                addView(qqImageView, layoutParams);
                EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "12");
            }

            if (isCanZFB) {
                // Same flow as the WX icon, ending in the presenter's ZFB auth dialog.
                final ImageView alipayImageView = new ImageView(context);
                alipayImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6416, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (protocolView.isRuleChecked()) {
                            if (getDispose() != null) {
                                getDispose().showAlipayAuthDialog();
                                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "14");
                            }
                        } else {
                            LoginCallback2 callback2 = new LoginCallback2() {
                                @Override
                                public void onConfirm() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6417, new Class[]{}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (getDispose() != null) {
                                        protocolView.setCheckBoxChecked(true);
                                        getDispose().showAlipayAuthDialog();
                                        EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "14");
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            };

                            PrivacyDialog dialog = new PrivacyDialog(activity, callback2, activity.getResources().getString(R.string.logoin_privacy_union));
                            dialog.show();
                        }

                    }
                });
                alipayImageView.setImageResource(R.drawable.login_union_new_zfb);
                addView(alipayImageView, layoutParams);
                EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "14");
            }

            // Tapping "more" removes this icon and appends the extra icons in its place, so they
            // show up at the end of the row. Since the icon is removed, the extra icons can be
            // added only once through it.
            final ImageView moreIcon = new ImageView(context);
            moreIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6418, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "7");
                    removeView(moreIcon);
                    addMoreIcon(isShowYfb);
                }
            });
            moreIcon.setImageResource(R.drawable.login_union_new_more);
            // This params object has no right margin, unlike the shared one above, so no gap
            // follows the last icon.
            LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 44f), DimenUtils.dip2px(context, 44f));
            addView(moreIcon, layoutParams1);
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "7");
        }
    }

    /**
     * Shared entry point for the extra icons, used both when no main icon qualifies and when
     * "more" is tapped.
     */
    private void addMoreIcon(boolean isShowYfb) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowYfb ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6408, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        addUnionIcons(isShowYfb);
    }

    private void addUnionIcons(boolean isShowYfb) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowYfb ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6409, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The yfb icon is added only when its switch was exactly "1". The md icon below is always
        // added, so this method adds either one or two icons.
        if (isShowYfb) {
            ImageView yfbImageView = new ImageView(context);
            yfbImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6419, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same agree-or-ask flow as the main icons, ending in the presenter's finance
                    // auth dialog.
                    if (protocolView.isRuleChecked()) {
                        if (getDispose() != null) {
                            getDispose().showSuningFinanceAuthDialog();
                            EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "16");
                        }
                    } else {
                        LoginCallback2 callback2 = new LoginCallback2() {
                            @Override
                            public void onConfirm() {
                                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6420, new Class[]{}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (getDispose() != null) {
                                    protocolView.setCheckBoxChecked(true);
                                    getDispose().showSuningFinanceAuthDialog();
                                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "16");
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        };

                        PrivacyDialog dialog = new PrivacyDialog(activity, callback2, activity.getResources().getString(R.string.logoin_privacy_union));
                        dialog.show();
                    }

                }
            });
            yfbImageView.setImageResource(R.drawable.login_union_new_yfb);
            // This icon gets its own 44dp params with a 27dp right margin, which spaces it from
            // the md icon added next.
            LayoutParams layoutParams = new LayoutParams(
                    DimenUtils.dip2px(context, 44f), DimenUtils.dip2px(context, 44f));
            layoutParams.rightMargin = (DimenUtils.dip2px(context, 27f));
            addView(yfbImageView, layoutParams);
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "16");
        }

        // The md icon is added on every call, whatever the switches say.
        ImageView mdImageView = new ImageView(context);
        mdImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6421, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Follows the same agree-or-ask flow, but starts the offline-card login and sends
                // no click event.
                if (protocolView.isRuleChecked()) {
                    if (getDispose() != null) {
                        getDispose().loginByOfflineCard();
                    }
                } else {
                    LoginCallback2 callback2 = new LoginCallback2() {
                        @Override
                        public void onConfirm() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6422, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (getDispose() != null) {
                                protocolView.setCheckBoxChecked(true);
                                getDispose().loginByOfflineCard();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    };

                    PrivacyDialog dialog = new PrivacyDialog(activity, callback2, activity.getResources().getString(R.string.logoin_privacy_union));
                    dialog.show();
                }
            }
        });
        mdImageView.setImageResource(R.drawable.login_union_new_md);
        // Fresh 44dp params without a margin, since this icon is always the last one added.
        LayoutParams layoutParams = new LayoutParams(
                DimenUtils.dip2px(context, 44f), DimenUtils.dip2px(context, 44f));
        addView(mdImageView, layoutParams);
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "8");
    }
}
