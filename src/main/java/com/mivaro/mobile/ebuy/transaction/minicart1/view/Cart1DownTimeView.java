/*
 * A LinearLayout that inflates a countdown layout and shows it in one of two modes: a tag label
 * with its time beside it, or a single plain time line. Each constructor calls init, so the three
 * child TextViews are found however the view is created. updateTimeView chooses the mode from
 * whether a tag is given.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;

public class Cart1DownTimeView extends LinearLayout{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * tvTag and tvTagTime are shown and hidden together; tvNormalTime is the alternative, shown
     * only when they are hidden.
     */
    private TextView tvTag;
    private TextView tvTagTime;
    private TextView tvNormalTime;


    public Cart1DownTimeView(Context context) {
        super(context);
        init(context);
    }

    public Cart1DownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Cart1DownTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9356, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's children here, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ts_sdk_down_time_layout,this);
        tvTag = (TextView) findViewById(R.id.tv_time_tag);
        tvTagTime = (TextView) findViewById(R.id.tv_time1);
        tvNormalTime = (TextView) findViewById(R.id.tv_time2);
    }




    /**
     * Both branches set all three visibilities, so repeated calls can switch between modes without
     * any view being left visible.
     */
    public void updateTimeView(String tag, String time) {
        if(PatchProxy.proxy(new Object[]{tag, time}, this, changeQuickRedirect, false, 9357, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty tag selects plain mode, and time goes to tvNormalTime.
        if(!TextUtils.isEmpty(tag)) {
            tvTag.setText(tag);
            tvTag.setVisibility(View.VISIBLE);
            tvTagTime.setText(time);
            tvTagTime.setVisibility(View.VISIBLE);
            tvNormalTime.setVisibility(View.GONE);
        } else {
            tvNormalTime.setText(time);
            tvNormalTime.setVisibility(View.VISIBLE);
            tvTag.setVisibility(View.GONE);
            tvTagTime.setVisibility(View.GONE);
        }
    }
}
