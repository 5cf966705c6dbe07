/*
 * Binds one PrivilegeItem to a row view. It picks a remote or local icon, applies a text colour
 * taken from extras, sets the upper and lower text, and makes a tap open the item's URL in a web
 * view. Each bind sends an exposure event and each tap sends a click event, both with the item's
 * id and extras. It extends RecyclerView.ViewHolder, but PrivilegeLeftAdapter keeps it in a view's
 * tag for a list adapter.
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
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.HashMap;

public class PrivilegeLeftHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView icon;

    private TextView title;

    private TextView description;


    private Context context;

    public PrivilegeLeftHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        icon = (ImageView) itemView.findViewById(R.id.super_vip_privilege_icon);
        title = (TextView) itemView.findViewById(R.id.super_vip_privilege_title);
        description = (TextView) itemView.findViewById(R.id.super_vip_privilege_des);


    }

    /**
     * item is final so the anonymous click listener can capture it.
     */
    public void bind(final PrivilegeItem item, HashMap<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{item, extras}, this,
                PrivilegeLeftHolder.changeQuickRedirect, false, 4136,
                new Class[]{PrivilegeItem.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty icon URL means a local entry, so the drawable id is shown. Otherwise
        // Meteor loads the URL into the same ImageView.
        if (TextUtils.isEmpty(item.getIconUrl())) {
            icon.setImageResource(item.getIconRes());
        } else {
            Meteor.with(context).loadImage(item.getIconUrl(), icon);
        }
        // The colour defaults to this value. A non-empty "wordcolour" entry, read as a String,
        // replaces it.
        String wCol = "#f8d170";
        if (extras != null) {
            String v = (String) extras.get("wordcolour");
            if (!TextUtils.isEmpty(v)) {
                wCol = v;
            }
        }
        // Color.parseColor throws for a string it cannot parse. The exception is caught so binding
        // continues, and both views keep their earlier colour. Example: "#f8d170" parses, but
        // "f8d170" without the '#' does not.
        try {
            title.setTextColor(Color.parseColor(wCol));
            description.setTextColor(Color.parseColor(wCol));
        } catch (Exception e) {
            //Ignored.
        }
        title.setText(item.getUpperText());
        description.setText(item.getLowerText());
        // Each bind installs a new listener over the old one, so a recycled row opens the URL of
        // the item it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false,
                        4137, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The web view is opened first, and the click event is sent afterwards with the
                // same id and extras used for exposure.
                new SuningBaseIntent(context).toWebView(item.getUrl());
                EventTracker.trackClickWithMap("1",
                        item.getId(), item.getExtras());
            }
        });
        EventTracker.trackExposureWithMap("1",
                item.getId(), item.getExtras());
    }


}
