/*
 * Shows and hides two Crouton banners, one for the home screen and one for the bank-card screen.
 * Each banner is held in a static field, so a new one replaces the old, and dismissAll clears
 * both. Each show inflates a layout and puts the notice text in a marquee view. It then attaches
 * an optional click listener to the whole view and a close button that hides the banner and
 * notifies the shared static closeListener.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.epa.ui.crouton.Configuration;
import com.mivaro.epa.ui.crouton.Crouton;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.bankcardmanager.bean.MarqueeTextView;
import com.mivaro.epa_plugin.bankcardmanager.bean.NoticeInfo;
import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;

public class NoticeBanner {

    /**
     * Each show method resets this to empty; the local text view declared there has the same name
     * and shadows it.
     */
    private static String noticeText;
    /**
     * Read by restoreBankcardNotice: when it is false, the bank-card banner is shown again and the
     * flag goes back to true.
     */
    public static boolean visible = true;
    private static Crouton homeNotice;
    private static Crouton bankcardNotice;
    /**
     * A duration of -1 is Crouton's infinite duration, so both banners stay until a hide call
     * removes them.
     */
    private static final Configuration noticeConfig = new Configuration.Builder().setDuration(-1).build();

    public static void restoreBankcardNotice() {
        // The banner is always hidden first and shown again only when visible is false, so with
        // visible true this call leaves it hidden.
        if(bankcardNotice != null) {
            bankcardNotice.hide();
            if(!visible) {
                bankcardNotice.show();
                visible = true;
            }
        }
    }

    /**
     * Hiding and nulling both fields lets the next show start fresh and makes
     * restoreBankcardNotice do nothing.
     */
    public static void dismissAll() {
        if(homeNotice != null) {
            homeNotice.hide();
            homeNotice = null;
        }
        if(bankcardNotice != null) {
            bankcardNotice.hide();
            bankcardNotice = null;
        }
    }

    public static void showHomeNotice(final Activity activity, final ViewGroup parent,
                                      HomeNoticeInfo noticeInfo, View.OnClickListener onClickListener) {
        // The earlier home banner is hidden and released before the new one is built, so only one
        // is ever referenced.
        if(homeNotice != null) {
            homeNotice.hide();
            homeNotice = null;
        }
        noticeText="";
        View v = LayoutInflater.from(activity).inflate(R.layout.epaplugin_view_home_notice,null);
        MarqueeTextView noticeText = (MarqueeTextView) v.findViewById(R.id.mqtv_notice_content);
        ImageView close = (ImageView) v.findViewById(R.id.iv_notice_close);
        // An empty title returns before any Crouton is made, and the earlier banner is already
        // hidden, so no home banner remains.
        if(!TextUtils.isEmpty(noticeInfo.title)) {
            noticeText.setText(noticeInfo.title);
        } else {
            return;
        }

        if(onClickListener != null) {
            v.setOnClickListener(onClickListener);
        }
        homeNotice = Crouton.make(activity,v,parent);
        homeNotice.setConfiguration(noticeConfig);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceInfoHelper.logClickEvent(
                        activity,R.string.sn420001);
                // homeNotice is read at click time rather than captured when the listener is
                // created.
                homeNotice.hide();
                if(closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        homeNotice.show();
    }

    public static void showBankcardNotice(final Activity activity, NoticeInfo info, View.OnClickListener onClickListener, int viewGroupId) {
        if(bankcardNotice != null) {
            bankcardNotice.hide();
            bankcardNotice = null;
        }
        noticeText="";
        View v = LayoutInflater.from(activity).inflate(R.layout.view_notice,null);
        v.setBackgroundColor(Color.parseColor("#fff2d0"));
        MarqueeTextView noticeText = (MarqueeTextView) v.findViewById(R.id.textview_notice);
        noticeText.setGravity(Gravity.LEFT);
        noticeText.setTextColor(Color.parseColor("#fb743e"));
        Drawable drawable = activity.getResources().getDrawable(R.drawable.epaplugin_notice);
        // Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with the bounds already on the drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noticeText.setCompoundDrawables(drawable, null, null, null);
        ImageView close = (ImageView) v.findViewById(R.id.delete);
        close.setImageResource(R.drawable.epaplugin_notice_close);
        // As with the home banner, empty notice text returns after the earlier banner was hidden,
        // leaving none on screen.
        if(!TextUtils.isEmpty(info.getNoticeInfo())) {
            noticeText.setText(info.getNoticeInfo());
        } else {
            return;
        }

        if(onClickListener != null) {
            v.setOnClickListener(onClickListener);
        }
        // This banner is attached by container view id, and its configuration is passed at
        // creation rather than set afterwards.
        bankcardNotice = Crouton.make(activity,v,viewGroupId,noticeConfig);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankcardNotice.hide();
                if(closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        bankcardNotice.show();
    }

    /**
     * One listener serves both banners' close buttons; when it is null, closes are not reported.
     */
    public static NoticeCloseListener closeListener;

    public interface NoticeCloseListener {
        void onClose();
    }


}
