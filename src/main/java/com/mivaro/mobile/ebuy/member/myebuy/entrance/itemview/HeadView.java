/*
 * Builds and drives the header panel of a member page: avatar, name, crown, verification badge, a
 * level or eco-value row and optional badges. setData takes string-keyed maps (user info under
 * "queryMemberBaseInfo", tag items) and binds the user info first, which also picks the light or
 * dark theme, then the level row and icon, then the crown; setSecondData can later add the
 * arrive-member badge. Clicks route through onClick and anonymous listeners to settings, web or
 * level pages, and need the activity from setmCtx. setLevelData stores levelDesc and levelLinkUrl
 * for openLevelPage to read. Most methods first ask PatchProxy.proxy and return if it reports the
 * call as supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.LocalSpPromotionInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.NewPersonGift;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatusBarUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.service.qmui.QMUIStatusBarHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.net.URLEncoder;
import java.util.HashMap;

public class HeadView extends FrameLayout implements View.OnClickListener {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setmCtx and null until then; while it is null, onClick ignores clicks and
     * setHeadTheme skips the status bar.
     */
    private SNBaseActivity activity;
    /**
     * Kept from the constructor for inflation, image loading and string resources.
     */
    private Context context;
    private View contentView;
    private TextView userNameView;
    private TextView arriveMemberView;
    private RelativeLayout headerLayout;//头部图片布局
    private ImageView headerImage;
    private ImageView crownImage;//顶部皇冠图片
    private RelativeLayout topLayout;
    private String levelLinkUrl;//等级链接
    /**
     * Starts at "0", so until a "leveljj" tag replaces it, openLevelPage uses levelLinkUrl for
     * both targets, and opens nothing while that is still null.
     */
    private String levelDesc = "0";//等级标签
    private ImageView zhongchaoIcon;
    private TextView waitAuthView;
    private LinearLayout shengtaiLayout;
    private TextView shengtaiText;
    private ImageView shengtaiArrow;

    /**
     * Stays 0 below Lollipop and feeds the top margin computed in initView.
     */
    private int statusBarHeight = 0;

    /**
     * initStatusBarHeight must run before initView, because initView reads statusBarHeight to
     * place the top row.
     */
    public HeadView(Context context) {
        super(context);
        this.context = context;
        initStatusBarHeight();
        initView();
    }

    private void initStatusBarHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3828, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Only API 21 and above read the real height; older devices keep 0, so the top margin is
        // just the 7 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = StatusBarUtil2.getStatusBarHeight(getContext());
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3829, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the layout root gets no params of its own; the MATCH_PARENT
        // by WRAP_CONTENT params built below are supplied when it is added.
        contentView = LayoutInflater.from(context).inflate(R.layout.myebuy_item_headerthree, null);
        headerImage = contentView.findViewById(R.id.iv_myebuy_header);
        topLayout = contentView.findViewById(R.id.rl_top);
        headerLayout = contentView.findViewById(R.id.rl_myebuy_header);
        // Starts visible; setHeaderVisibility hides and shows it later as the page scrolls.
        headerLayout.setVisibility(VISIBLE);
        crownImage = contentView.findViewById(R.id.iv_myebuy_vip_crown);
        userNameView = contentView.findViewById(R.id.txt_user_name);

        arriveMemberView = contentView.findViewById(R.id.iv_arrive_member);
        zhongchaoIcon = contentView.findViewById(R.id.iv_zchao);
        waitAuthView = contentView.findViewById(R.id.iv_wait_auth);
        LinearLayout allStateLayout = contentView.findViewById(R.id.all_state_layout);
        shengtaiLayout = contentView.findViewById(R.id.ll_shengtai);
        // The eco row, avatar and verification badge all route to onClick, which tells them apart
        // by view id.
        shengtaiLayout.setOnClickListener(this);
        shengtaiText = contentView.findViewById(R.id.tv_shengtai);
        shengtaiArrow = contentView.findViewById(R.id.iv_st_jt);
        headerImage.setOnClickListener(this);
        waitAuthView.setOnClickListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
        //动态设置顶部间距
        int topHeight = statusBarHeight + DimenUtils.dip2px(context, 7);
        // The cast requires rl_top's parent in the layout to be a LinearLayout; any other parent
        // type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout
                .getLayoutParams();
        layoutParams.topMargin = topHeight;
        topLayout.setLayoutParams(layoutParams);
    }

    /**
     * true marks the name, badge, auth view and eco row as selected, so their selector resources
     * switch; it also decides the final status bar mode.
     */
    private void setHeadTheme(final boolean selected) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 3833, new Class[]{boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        userNameView.setSelected(selected);
        arriveMemberView.setSelected(selected);
        waitAuthView.setSelected(selected);
        shengtaiLayout.setSelected(selected);
        // The status bar is touched only while a live activity is attached.
        if (activity != null && !activity.isFinishing()) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
            // Light mode is set at once, then after 200 ms the final mode is applied: light when
            // selected, dark otherwise. So false briefly shows light, then switches to dark. new
            // Handler() binds to the calling thread's looper, so this must run on a looper thread
            // such as the main thread.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3846,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (selected) {
                        QMUIStatusBarHelper.setStatusBarLightMode(activity);
                    } else {
                        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
                    }
                }
            }, 200);
        }
    }

    /**
     * Acts only when the guard does not handle the call, the tap is not a fast double click, and
     * an activity is attached. Each branch records a click event with fixed codes; avatar and auth
     * navigate before recording, the level targets record first.
     */
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3844,
                new Class[]{View.class}, Void.TYPE).isSupported && !TimesUtils.isFastDoubleClick()
                && activity != null) {
            int id = view.getId();
            if (id == R.id.iv_myebuy_header) {
                openAccountSettings(); //个人头像
                EventTracker.trackClickTriple("139", "1", "13901005");
            } else if (id == R.id.iv_wait_auth) {
                openAuthWeb(); //点击我的模块的待认证
                EventTracker.trackClickTriple("139", "1", "13901006");
            } else if (id == R.id.iv_cust_level) {
                EventTracker.trackClickTriple("139", "1", "13901008");
                openLevelPage(id);
            } else if (id == R.id.ll_shengtai) {
                //点击生态值或升级权益时的统计
                EventTracker.trackClickTriple("139", "1", "13901009");
                openLevelPage(id);
            }
        }
    }

    /**
     * Key absent leaves the badge as it was; "1" shows it, wires its click and records an
     * exposure; any other value hides it. Each call with "1" records another exposure and replaces
     * the listener. The value must be a String, or the cast throws.
     */
    public void setSecondData(HashMap<String, Object> results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 3843, new
                Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (results != null) {
            if (results.containsKey("arrive_member")) {
                if (TextUtils.equals("1", (String) results.get("arrive_member"))) {
                    arriveMemberView.setVisibility(View.VISIBLE);
                    arriveMemberView.setOnClickListener(new OnClickListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                                    false, 3849, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            BaseModule.homeBtnForward(activity, MyEbuyUrls.URL_ARRIVE_MEMBER);
                            EventTracker.trackClickTriple("139", "1", "13901022");
                        }
                    });
                    EventTracker.trackExposureTriple("139", "1", "13901022");
                } else {
                    arriveMemberView.setVisibility(View.GONE);
                }
            }


            if (results != null) {
                // A gift object under "newPersonGift" switches the header to the selected theme,
                // whatever theme was applied before.
                NewPersonGift newPersonGift = (NewPersonGift) results.get("newPersonGift");
                if (newPersonGift != null) {
                    setHeadTheme(true);
                }
            }
        }
    }

    /**
     * 设置SNBaseActivity方便跳转
     */
    public void setmCtx(SNBaseActivity activity) {
        // No PatchProxy guard here; call this before any click can arrive, since every navigation
        // path uses the activity.
        this.activity = activity;
    }

    //绑定用户信息头像
    private void bindUserInfo(HashMap<String, Object> results, HashMap<String, Object> isTenure) {
        if (PatchProxy.proxy(new Object[]{results, isTenure}, this, changeQuickRedirect, false,
                3830, new Class[]{HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (results == null) {
            return;
        }
        UserInfo userInfo = null;
        if (results.containsKey("queryMemberBaseInfo")) {
            userInfo = (UserInfo) results.get("queryMemberBaseInfo");
        }
        if (userInfo == null) {
            return;
        }
        applyPromotionTheme(userInfo.isPayMember(), isTenure);//在绑定头像之前设置

        //绑定头像
        Meteor.with(context).loadImage(userInfo.headImageUrl, headerImage,
                R.drawable.myebuy_header_default);
        EventTracker.trackExposureTriple("139", "1", "13901005");
        bindNickName(userInfo);

        // The badge shows when eppAuthStat is null, empty or "4" and hides for any other value.
        // Example: "2" hides it; "4" shows it and records an exposure.
        if (!TextUtils.isEmpty(userInfo.eppAuthStat) && !"4".equals(userInfo.eppAuthStat)) {
            waitAuthView.setVisibility(View.GONE);
        } else {
            waitAuthView.setVisibility(View.VISIBLE);
            EventTracker.trackExposureTriple("139", "1", "13901006");
        }
    }

    //绑定用户皇冠
    private void bindCrown(HashMap<String, Object> results, HashMap<String, Object> isTenure) {
        if (PatchProxy.proxy(new Object[]{results, isTenure}, this, changeQuickRedirect, false,
                3831, new Class[]{HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        //头像处理
        TagItem tagItem;
        String specialImage = "";
        if (isTenure != null) {
            tagItem = (TagItem) isTenure.get("headpic");
            if (tagItem != null) {
                specialImage = tagItem.getPicUrl();
            }
        }

        // Made visible first, so the branches below only need to hide it.
        crownImage.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(specialImage)) {
            UserInfo userInfo = null;
            if (results != null && results.containsKey("queryMemberBaseInfo")) {
                userInfo = (UserInfo) results.get("queryMemberBaseInfo");
            }
            if (userInfo != null) {
                if (userInfo.isPayMember()) {
                    crownImage.setImageResource(R.drawable.myebuy_new_head_super_bg);
                } else {
                    //没得可设置
                    crownImage.setVisibility(View.GONE);
                }
            } else {
                crownImage.setVisibility(View.GONE);
            }
        } else {
            //加载自定义特色资源图片
            String bgUrl = ImageUrlBuilder.getCMSImgPrefixURI() + specialImage;
            Meteor.with(getContext()).loadImage(bgUrl, crownImage);
        }
    }

    /**
     * Used for XML inflation; same init order as the one-argument constructor.
     */
    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStatusBarHeight();
        initView();
    }

    /**
     * Builds a trust-login address on the passport base whose targetUrl is the auth page, then
     * opens it in a web view.
     */
    private void openAuthWeb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3837, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(SuningUrl.PASSPORT_SUNING_COM);
        // targetUrl is URL-encoded so the auth page's own query characters do not split the outer
        // query string.
        stringBuilder.append("ids/trustLogin?sysCode=epp&agentType=android&targetUrl=")
                .append(URLEncoder.encode(MyEbuyUrls.AUTH_URL)).append
                ("&mode=restrict&cancelOptimize=true");
        SuningBaseIntent baseIntent = new SuningBaseIntent(activity);
        baseIntent.toWebView(stringBuilder.toString());
    }


    /**
     * Order matters: bindUserInfo sets the base theme, the level row and icon need both maps, the
     * crown always runs, and the gift check last can override the theme.
     */
    public void setData(HashMap<String, Object> isLogin, HashMap<String, Object> tags,
                        HashMap<String, Object> isTenure) {
        if (PatchProxy.proxy(new Object[]{isLogin, tags, isTenure}, this, changeQuickRedirect,
                false, 3840, new Class[]{HashMap.class, HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        bindUserInfo(isLogin, tags);

        // The instanceof test yields false instead of throwing when the map is null or holds no
        // UserInfo under that key.
        boolean isPayMember = isLogin != null && isLogin.get("queryMemberBaseInfo") instanceof UserInfo
                && ((UserInfo) isLogin.get("queryMemberBaseInfo")).isPayMember();
        if (isLogin != null && tags != null) {
            UserInfo userInfo = null;
            if (isLogin.containsKey("queryMemberBaseInfo")) {
                userInfo = (UserInfo) isLogin.get("queryMemberBaseInfo");
                if (userInfo != null) {
                    isPayMember = userInfo.isPayMember();
                }
            }

            String mBaseInfoDesc = "";
            if (isLogin.containsKey("buyerShowData")) {
                mBaseInfoDesc = (String) isLogin.get("buyerShowData");
            }

            // setLevelData stores levelDesc and levelLinkUrl, which later clicks read through
            // openLevelPage.
            setLevelData(userInfo, tags, isTenure);
            bindZhongchaoIcon(tags, userInfo);
        }
        // Runs even when either map is null; with no user info and no "headpic" tag the crown ends
        // up hidden.
        bindCrown(isLogin, tags);
        // Only non-pay members get the gift theme. Example: a stored promotion background makes
        // applyPromotionTheme choose false, but a non-pay user with a gift ends selected.
        if (isTenure != null && !isPayMember) {
            NewPersonGift newPersonGift = (NewPersonGift) isTenure.get("newPersonGift");
            if (newPersonGift != null) {
                setHeadTheme(true);
            }
        }
    }

    /**
     * When levelDesc is not "1", both targets open levelLinkUrl. When it is "1", the level icon
     * opens MEMBER_URL and the eco row opens a page chosen by environment ("pre" or any other). A
     * null or empty url opens nothing.
     */
    private void openLevelPage(int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 3838, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        //进入相应页面
        String url = null;
        if (!TextUtils.equals("1", levelDesc)) {
            url = levelLinkUrl;
        } else if (id == R.id.iv_cust_level) {
            url = MyEbuyUrls.MEMBER_URL;
        } else if (id == R.id.ll_shengtai) {
            if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                url = "https://thanospre.shop.example/thanos-web/home/memberInfo.htm?bizCode=140000000010";
            } else {
                url = "https://thanos.shop.example/thanos-web/home/memberInfo.htm?bizCode=140000000010";
            }
        }
        if (!TextUtils.isEmpty(url)) {
            openUrl(activity, url);
        }
    }


    /**
     * Returns on a null userInfo; hashMap must be non-null. levelFlag defaults to "1" and a
     * "switchvlevel" name overrides it; "leveljj" replaces levelDesc and levelLinkUrl only with
     * non-empty values, so earlier values survive otherwise.
     */
    public void setLevelData(UserInfo userInfo, HashMap<String, Object> hashMap, HashMap<String, Object> isTenure) {
        if (!PatchProxy.proxy(new Object[]{userInfo, hashMap, isTenure}, this, changeQuickRedirect, false, 3841, new Class[]{UserInfo.class, HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            if (userInfo == null) {
                return;
            }
            //等级资产开关
            String levelFlag = "1";
            //特优生态值 其实是个标签上面写着生态值文案
            TagItem tagItem = null;

            if (hashMap.containsKey("switchvlevel")) {
                // When "switchvlevel" is present it must map to a non-null TagItem, since its
                // getters are called without a null check.
                tagItem = (TagItem) hashMap.get("switchvlevel");
                if (!TextUtils.isEmpty(tagItem.getElementDesc())) {
                    String spLabel = tagItem.getElementDesc();
                }
                if (!TextUtils.isEmpty(tagItem.getElementName())) {
                    levelFlag = tagItem.getElementName();
                }
            }

            if (hashMap.containsKey("leveljj")) {
                TagItem levelItem = (TagItem) hashMap.get("leveljj");
                if (levelItem != null && !TextUtils.isEmpty(levelItem.getElementDesc())) {
                    levelDesc = levelItem.getElementDesc();
                }
                if (levelItem != null && !TextUtils.isEmpty(levelItem.getLinkUrl())) {
                    levelLinkUrl = levelItem.getLinkUrl();
                }
            }

            bindLevelText(userInfo, levelDesc, levelFlag, tagItem);
        }
    }

    //绑定等级用户的文案展示
    private void bindLevelText(UserInfo userInfo, String levelJump, String levelFlag, TagItem tagItem) {
        if (PatchProxy.proxy(new Object[]{userInfo, levelJump, levelFlag, tagItem}, this, changeQuickRedirect, false, 3832, new Class[]{UserInfo.class, String.class, String.class, TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding up front means any path that shows nothing, such as a non-"0" org type or
        // levelFlag "0", leaves the row gone.
        shengtaiLayout.setVisibility(GONE);
        if ("0".equals(userInfo.orgUserType)) {
            if (TextUtils.equals("1", levelJump)) {
                if (!TextUtils.equals("0", levelFlag)) {
                    //有特殊标签文案时优先展示
                    if (tagItem != null && !TextUtils.isEmpty(tagItem.getProductSpecialFlag())) {
                        shengtaiText.setText(tagItem.getProductSpecialFlag());
                        shengtaiArrow.setVisibility(VISIBLE);
                    } else {
                        // 当前生态值，不显示箭头
                        String curValue = userInfo.ecologicalValue;
                        if (!TextUtils.isEmpty(curValue) && !"0".equals(curValue)) {
                            //生态值大于0时候不显示
                            shengtaiArrow.setVisibility(GONE);
                            String text = String.format(context.getResources().getString(R.string.myebuy_ecologicalvalue_show), curValue);
                            SpannableString spannableString = new SpannableString(text);
                            // 从第5个字符起字体放大1.1倍
                            spannableString.setSpan(new RelativeSizeSpan(1.1f), 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            shengtaiText.setText(spannableString);
                        } else {
                            //默认升级权益文案
                            shengtaiText.setText(R.string.myebuy_shengji_quanyi);
                        }
                    }
                    shengtaiLayout.setVisibility(VISIBLE);
                }
            } else {
                String curUserRankValue;
                if (!TextUtils.equals(levelJump, "1")) {
                    curUserRankValue = userInfo.userRankValue;
                } else {
                    curUserRankValue = "";
                }

                // No rank value means an early return, and the row stays hidden from the earlier
                // step.
                if (TextUtils.isEmpty(curUserRankValue)) {
                    return;
                }
                // "0" shows the upgrade text with the arrow; any other value shows the formatted
                // rank value without the arrow.
                if ("0".equals(curUserRankValue)) {
                    //默认升级权益文案
                    shengtaiText.setText(R.string.myebuy_shengji_quanyi);
                    shengtaiArrow.setVisibility(VISIBLE);
                } else {
                    // 当前生态值，不显示箭头
                    shengtaiArrow.setVisibility(GONE);
                    String text = String.format(context.getResources().getString(R.string.myebuy_ecologicalvalue_show), curUserRankValue);
                    SpannableString spannableString = new SpannableString(text);
                    // 从第5个字符起字体放大1.1倍
                    spannableString.setSpan(new RelativeSizeSpan(1.1f), 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    shengtaiText.setText(spannableString);
                }
                shengtaiLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A locally stored promotion with a non-empty user-info background, or a pay member, gets the
     * unselected theme; everyone else gets the selected one.
     */
    public void applyPromotionTheme(boolean ispay, HashMap<String, Object> isTenure) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(ispay ? (byte) 1 : (byte) 0), isTenure}, this, changeQuickRedirect, false, 3842, new Class[]{boolean.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        LocalSpPromotionInfo localPromotion = ServiceLocator.getInstance().getPromotionInfo();
        if (localPromotion != null && !TextUtils.isEmpty(localPromotion.getUserInfoBg())) {
            setHeadTheme(false);
        } else if (ispay) {
            setHeadTheme(false);
        } else {
            setHeadTheme(true);
        }
    }

    /**
     * Name fallback order: nickName, then userName, then logonIdTM capped at 12 ems, then a single
     * space so the view keeps a line.
     */
    private void bindNickName(UserInfo mBaseInfo) {
        if (!PatchProxy.proxy(new Object[]{mBaseInfo}, this, changeQuickRedirect, false, 3834, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(mBaseInfo.nickName)) {
                userNameView.setText(mBaseInfo.nickName);
            } else if (!TextUtils.isEmpty(mBaseInfo.userName)) {
                userNameView.setText(mBaseInfo.userName);
            } else if (!TextUtils.isEmpty(mBaseInfo.logonIdTM)) {
                userNameView.setMaxEms(12);
                userNameView.setText(mBaseInfo.logonIdTM);
            } else {
                userNameView.setText(" ");
            }
            // This listener skips onClick, so tapping the name records no click event and gets no
            // double-click filter.
            userNameView.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3847, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openAccountSettings();
                }
            });
        }
    }

    /**
     * Hidden for orgUserType "1". Otherwise it is shown only when the "zhongchaoicon" tag has both
     * a picture and a link; a click records an event and forwards to that link. hashMap must be
     * non-null; setData calls this only when tags is non-null.
     */
    private void bindZhongchaoIcon(HashMap<String, Object> hashMap, UserInfo userInfo) {
        if (!PatchProxy.proxy(new Object[]{hashMap, userInfo}, this, changeQuickRedirect, false, 3835, new Class[]{HashMap.class, UserInfo.class}, Void.TYPE).isSupported) {
            // Final because the click listener below captures it.
            final TagItem tagItem = (TagItem) hashMap.get("zhongchaoicon");

            if (userInfo != null && "1".equals(userInfo.orgUserType)) {
                zhongchaoIcon.setVisibility(GONE);
                return;
            }
            if (tagItem == null || TextUtils.isEmpty(tagItem.getPicUrl()) || TextUtils.isEmpty(tagItem.getLinkUrl())) {
                zhongchaoIcon.setVisibility(GONE);
            } else {
                zhongchaoIcon.setVisibility(VISIBLE);
                Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + tagItem.getPicUrl(), zhongchaoIcon);
                zhongchaoIcon.setOnClickListener(new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3848, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        EventTracker.trackClickTriple("139", "1", "13901016");
                        BaseModule.homeBtnForward(activity, tagItem.getLinkUrl());
                    }
                });
                EventTracker.trackExposureTriple("139", "1", "13901016");
            }
        }
    }

    /**
     * The company page opens only when the "CIFCompMeber" switch (default "0") is "1" and the
     * current user's orgUserType is "1", with a separate address in the "sit" environment. All
     * other cases open AccountSettingActivity. Needs a non-null activity.
     */
    private void openAccountSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3836, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(SwitchManager.getInstance(activity).getSwitchValue("CIFCompMeber", "0"))
                && activity.getUserService().getUserInfo() != null && "1".equals(activity
                .getUserService()
                .getUserInfo().orgUserType)) {
            String url = MyEbuyUrls.M_COMPANY_USER_INFO_URL;
            if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                url = MyEbuyUrls.M_COMPANY_USER_INFO_URL_SIT;
            }
            SuningBaseIntent baseIntent = new SuningBaseIntent(activity);
            baseIntent.toWebView(url);
        } else {
            Intent intent = new Intent(activity, AccountSettingActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Forwards through BaseModule.homeBtnForward using the given context; an empty url does
     * nothing.
     */
    private void openUrl(Context context, String urlString) {
        if (PatchProxy.proxy(new Object[]{context, urlString}, this, changeQuickRedirect, false, 3839, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(urlString)) {
            BaseModule.homeBtnForward(context, urlString);
        }
    }

    /**
     * Example: dy 12 hides the header, dy 0 or -5 shows it. INVISIBLE keeps the header's space, so
     * the content below does not shift.
     */
    public void setHeaderVisibility(int dy) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(dy)}, this, changeQuickRedirect, false, 3845, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (dy > 0) {
                headerLayout.setVisibility(INVISIBLE);
            } else {
                headerLayout.setVisibility(VISIBLE);
            }
        }
    }
}
