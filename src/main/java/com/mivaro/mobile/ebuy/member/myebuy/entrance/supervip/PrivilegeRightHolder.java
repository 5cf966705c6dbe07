/*
 * Binds one PrivilegeCard to a grid cell. It picks a remote or local icon, colours the title, sets
 * the title and description, hides the description when it is empty, and makes a tap forward to
 * the card's URL through BaseModule.homeBtnForward. Each bind sends an exposure event and each tap
 * a click event, both with the card's id and extras. Unlike PrivilegeLeftHolder, only the title
 * takes the configured colour.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

import java.util.HashMap;

public class PrivilegeRightHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView icon;

    private TextView title;

    private TextView description;


    private Context context;

    public PrivilegeRightHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        icon = (ImageView) itemView.findViewById(R.id.super_vip_privilege_item_icon);
        title = (TextView) itemView.findViewById(R.id.super_vip_privilege_item_name);
        description = (TextView) itemView.findViewById(R.id.super_vip_privilege_item_tips);


    }

    /**
     * card is final so the anonymous listener can read it when tapped.
     */
    public void bind(final PrivilegeCard card, HashMap<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{card, extras}, this,
                PrivilegeRightHolder.changeQuickRedirect, false,
                4148, new Class[]{PrivilegeCard.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty icon URL means a default card, so its drawable id is used. Otherwise Meteor
        // loads the image from the URL.
        if (TextUtils.isEmpty(card.getIconUrl())) {
            icon.setImageResource(card.getIconRes());
        } else {
            Meteor.with(context).loadImage(card.getIconUrl(), icon);
        }
        // The colour defaults to this value, and a non-empty "wordcolour" string in extras
        // overrides it.
        String wCol = "#f8d170";
        if (extras != null) {
            String v = (String) extras.get("wordcolour");
            if (!TextUtils.isEmpty(v)) {
                wCol = v;
            }
        }
        // If parsing fails, the title keeps its previous colour and binding carries on.
        try {
            title.setTextColor(Color.parseColor(wCol));
        } catch (Exception e) {
            //Ignored.
        }
        title.setText(card.getTitle());
        description.setText(card.getDescription());
        // GONE rather than INVISIBLE, so an empty description takes no space. Visibility is set on
        // every bind, so a recycled cell that showed a description hides it again for a card
        // without one.
        description.setVisibility(
                TextUtils.isEmpty(card.getDescription()) ? View.GONE : View.VISIBLE);
        // A new listener replaces the previous one on each bind, so a recycled cell forwards to
        // its current card.
        itemView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false,
                        4149, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Navigation happens first, and then the click is tracked with the card's id and
                // extras.
                BaseModule.homeBtnForward(context, card.getUrl());
                EventTracker.trackClickWithMap("1",
                        card.getId(), card.getExtras());
            }
        });
        EventTracker.trackExposureWithMap("1",
                card.getId(), card.getExtras());
    }


}
