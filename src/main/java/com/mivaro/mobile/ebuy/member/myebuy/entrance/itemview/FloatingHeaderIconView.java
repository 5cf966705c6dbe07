/*
 * Builds a floating avatar overlay that shrinks and shifts between an expanded and a collapsed
 * geometry as the page scrolls, and opens an account page when tapped. initView converts all
 * geometry from dp to pixels once, adding the status bar height on Lollipop and later.
 * applyScrollOffset then interpolates between the two states for each scroll position.
 * updateUserInfo stores the user and loads the avatar. setmCtx must supply the activity before an
 * image loads or the overlay is tapped, since both paths use it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatusBarUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;

/**
 * 头像浮层
 */

public class FloatingHeaderIconView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CircleImageView iconView;
    /**
     * Set only through setmCtx. The image loader and both navigation paths depend on it.
     */
    private SNBaseActivity activity;
    private RelativeLayout floatLayout;
    private UserInfo userInfo;
    /**
     * The six geometry fields below hold pixel values, so applyScrollOffset does no unit
     * conversion.
     */
    private int expandedTop;
    private int expandedSize;
    private int expandedLeft;
    private int collapsedTop;
    private int collapsedSize;
    private int collapsedLeft;
    /**
     * Scroll distance over which the overlay moves from the expanded state to the collapsed one.
     */
    private int scrollRange;

    public FloatingHeaderIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3803, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View headerView = LayoutInflater.from(context).inflate(R.layout.myebuy_item_header_icon_float, null);
        floatLayout = (RelativeLayout) headerView.findViewById(R.id.rl_float_myebuy_header);
        iconView = (CircleImageView) headerView.findViewById(R.id.iv_float_myebuy_header);
        floatLayout.setOnClickListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Below Lollipop no status bar offset is added, so the tops and container height start at
        // the window's top edge.
        int statusBarAdjustHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? StatusBarUtil2.getStatusBarHeight(Module.getApplication()) : 0;
        int height = statusBarAdjustHeight + DimenUtils.dip2px(Module.getApplication(), 77);
        expandedTop = DimenUtils.dip2px(Module.getApplication(), 7) + statusBarAdjustHeight; // 初始向下偏移7dp
        collapsedTop = DimenUtils.dip2px(Module.getApplication(), 1.5f) + statusBarAdjustHeight; // 收起后向下偏移1.5dp

        expandedSize = DimenUtils.dip2px(Module.getApplication(), 70); // 70dp
        collapsedSize = DimenUtils.dip2px(Module.getApplication(), 41); // 41dp

        expandedLeft = DimenUtils.dip2px(Module.getApplication(), 6);
        // Equal to expandedLeft, so the left margin stays constant during interpolation.
        collapsedLeft = DimenUtils.dip2px(Module.getApplication(), 6);

        scrollRange = DimenUtils.dip2px(Module.getApplication(), 15); // 滚动 0~15dp 之间进行缩放和移动

        layoutParams.height = height;
        addView(headerView, layoutParams);
    }

    public CircleImageView getIconView() {
        return iconView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3807, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rapid repeat taps are dropped before any navigation starts.
        if (TimesUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.rl_float_myebuy_header) {
            openAccountPage();
        }
    }

    public void setmCtx(SNBaseActivity activity) {
        this.activity = activity;
    }

    public FloatingHeaderIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void updateUserInfo(MessageEvent event, UserInfo userInfo, HashMap<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{event, userInfo, data}, this, changeQuickRedirect, false, 3806, new Class[]{MessageEvent.class, UserInfo.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.userInfo = userInfo;
        // A null user returns early and keeps whatever avatar is already shown.
        loadHeadImage(this.userInfo);
    }

    private void loadHeadImage(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 3804, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        Meteor.with(activity).loadImage(userInfo.headImageUrl, iconView);
    }

    private void openAccountPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = null;
        // The switch defaults to "0", so the company branch is taken only when it is explicitly
        // "1" and the stored user's orgUserType is also "1".
        if ("1".equals(SwitchManager.getInstance(activity).getSwitchValue("CIFCompMeber", "0"))) {
            if (userInfo != null && "1".equals(userInfo.orgUserType)) {
                String compUrl = MyEbuyUrls.M_COMPANY_USER_INFO_URL;
                // In the "sit" environment the company page uses its alternate URL.
                if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                    compUrl = MyEbuyUrls.M_COMPANY_USER_INFO_URL_SIT;
                }
                new SuningBaseIntent(activity).toWebView(compUrl);
                // The return stops the account settings activity from also being started.
                return;
            }
        }
        intent = new Intent(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    public void applyScrollOffset(int totalDy) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalDy)}, this, changeQuickRedirect, false, 3808, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        int newTop, newSize, newLeft;
        // 滚动 0~scrollRange 之间从展开状态向收起状态变化
        if (totalDy <= 0) {
            newTop = expandedTop;
            newSize = expandedSize;
            newLeft = expandedLeft;
            floatLayout.setVisibility(View.INVISIBLE);
        } else if (totalDy < scrollRange && totalDy > 0) {
            // 按滚动比例线性插值
            newTop = expandedTop + (collapsedTop - expandedTop) * totalDy / scrollRange; // 线性插值
            newSize = expandedSize - (expandedSize - collapsedSize) * totalDy / scrollRange; // 线性缩放
            newLeft = expandedLeft - (expandedLeft - collapsedLeft) * totalDy / scrollRange; // 线性左移
            // The overlay is visible only strictly inside the transition band. At either end it is
            // hidden.
            floatLayout.setVisibility(View.VISIBLE);
        } else {
            // Once totalDy reaches scrollRange, the geometry is fixed at the collapsed values.
            newTop = collapsedTop; // 收起状态
            newSize = collapsedSize; // 收起大小
            newLeft = collapsedLeft;
            floatLayout.setVisibility(View.INVISIBLE);
        }
        // The cast requires floatLayout's parent in the inflated layout to be a RelativeLayout.
        // The margins and size are applied even while the overlay is invisible.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) floatLayout.getLayoutParams();
        lp.topMargin = newTop;
        lp.width = newSize;
        lp.height = newSize;
        lp.leftMargin = newLeft;
        floatLayout.setLayoutParams(lp);
    }
}
