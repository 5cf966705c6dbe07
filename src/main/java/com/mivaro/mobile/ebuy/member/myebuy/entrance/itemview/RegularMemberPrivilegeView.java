/*
 * Shows a benefits floor to users who are not paying members: a header with an icon, a text, a
 * button label and a click target, then a row of child item views of equal width with thin
 * vertical dividers between them. The constructors inflate the layout and cache its child views.
 * bindData then decides from three maps whether the floor is shown, and rebuilds the item row on
 * every call. Each method first asks PatchProxy; when it reports the call as supported, the method
 * returns without running its own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.NewPersonGift;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip.ActivityItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip.SuperVipFloorData;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip.UnopenedFloorInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * @title：普通用户权益
 */
public class RegularMemberPrivilegeView extends FrameLayout {

    /**
     * Static redirect field that every method in the class passes to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LinearLayout superLayout;
    private RelativeLayout titleLayout;
    private ImageView icon;
    private TextView content;
    private TextView getButton;

    public RegularMemberPrivilegeView(Context context) {
        super(context);
        initView(context);
    }

    public RegularMemberPrivilegeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegularMemberPrivilegeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the cached child views exist before bindData can run.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3927, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Because a non-null root is given, the layout is attached to this view and the returned
        // view is this view itself. The lookups below therefore search this view's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.myebuy_regular_member_layout_xml, this);
        superLayout = (LinearLayout) inflate.findViewById(R.id.total_super_layout);
        titleLayout = (RelativeLayout) inflate.findViewById(R.id.regular_member_title_layout);
        icon = (ImageView) inflate.findViewById(R.id.regular_member_icon);
        content = (TextView) inflate.findViewById(R.id.regular_member_content);
        getButton = (TextView) inflate.findViewById(R.id.regular_member_get);
    }

    /**
     * Appends one child view per item to superLayout, with a divider between neighbours. For a
     * list of 3 items the order is item, divider, item, divider, item. The list must not be null,
     * because size() is called on it directly.
     */
    private void addSuperItems(List<ActivityItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3928, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SuperItemChildView superItemChildView = new SuperItemChildView(context);
            // Width 0 with weight 1 makes the items share the row's width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            superItemChildView.setLayoutParams(layoutParams);

            // Exposure code is the base number plus the index, so the third item (i = 2) gets
            // "13901046". The same code is passed to the child, which uses it for click events.
            String exposureCode = String.valueOf(13901044 + i);
            superItemChildView.bindData(list.get(i), exposureCode);
            superLayout.addView(superItemChildView);
            // Sent every time the row is rebuilt, so each bindData call reports the items again.
            EventTracker.trackExposureWithMap("1", exposureCode, list.get(i).getParams());
            // Skips the divider after the last item, so dividers only sit between items.
            if (i >= size -1) {
                continue;
            }
            addDivider();
        }
    }

    /**
     * Checks run in a fixed order. A paying member hides the floor. If a new-person gift is
     * present, the floor is hidden unless showTypeMap holds a true "xrlcjj" flag. Otherwise the
     * floor is shown from "mySuperFloorData", or from an empty default when that entry is missing.
     */
    public void bindData(HashMap<String, Object> memberModelMap,
                         HashMap<String, Object> modelMap, HashMap<String, Object> showTypeMap) {
        if (PatchProxy.proxy(new Object[]{memberModelMap, modelMap, showTypeMap}, this,
                changeQuickRedirect, false, 3930, new Class[]{HashMap.class, HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfo userInfo;
        boolean vipUser = false;
        // A missing map, a missing key or a null value all leave vipUser false, so the floor can
        // still show.
        if (memberModelMap != null && memberModelMap.containsKey("queryMemberBaseInfo")) {
            userInfo = (UserInfo) memberModelMap.get("queryMemberBaseInfo");
            if (userInfo != null) {
                vipUser = userInfo.isPayMember();
            }
        }
        // 付费会员不展示
        if (vipUser) {
            setVisibility(GONE);
            return;
        }
        // The gift check only applies when a "newPersonGift" entry exists. Without one,
        // showTypeMap is not consulted at all.
        if (modelMap != null) {
            NewPersonGift personGift = (NewPersonGift)modelMap.get("newPersonGift");
            if (personGift != null) {
                if (showTypeMap == null) {
                    setVisibility(GONE);
                    return;
                }

                Boolean newPerson = (Boolean) showTypeMap.get("xrlcjj");
                // A missing flag (null) and Boolean.FALSE both hide the view.
                if (newPerson == null || newPerson == false) {
                    setVisibility(GONE);
                    return;
                }
            }
        }

        // Falls back to a new SuperVipFloorData when modelMap is null or has no entry. The code
        // below reads getUnopened() without a null check.
        SuperVipFloorData data = modelMap != null ? (SuperVipFloorData) modelMap.get("mySuperFloorData") : null;
        if(data == null){
            data = new SuperVipFloorData();
        }

        setVisibility(VISIBLE);

        // Clears the previous items and dividers, so repeated binds do not stack extra rows.
        superLayout.removeAllViews();

        // Final so that the click listener below can capture this floor.
        final UnopenedFloorInfo floor = data.getUnopened();

        // 设置头部信息
        if (TextUtils.isEmpty(floor.getIcon())) {
            // 加载本地iconRes
            icon.setImageResource(floor.getIconRes());
        } else {
            // 加载远程icon
            Meteor.with(getContext()).loadImage(floor.getIcon(), icon, R.drawable.myebuy_default_background_small);
        }
        content.setText(floor.getText());
        getButton.setText(floor.getButton());
        // The header click opens the floor URL and sends a click event under 13901043, the same
        // code used for the floor exposure below.
        titleLayout.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3931, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseModule.homeBtnForward(getContext(), floor.getUrl());
                EventTracker.trackClickWithMap("1", "13901043", floor.getParams());
            }
        });

        // 添加item
        addSuperItems(floor.getItems());
        // The floor exposure is sent after the items are added, on every bind that shows the
        // floor.
        EventTracker.trackExposureWithMap("1", "13901043", floor.getParams());
    }

    private void addDivider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View divider = new View(context);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 0.5f), DimenUtils.dip2px(context, 21));
        params.gravity = Gravity.CENTER_VERTICAL;
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_edc67b));
        superLayout.addView(divider);
    }
}
