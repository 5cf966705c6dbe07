/*
 * Shows an empty or error placeholder made of an icon, a title, a description and an update
 * button, all inflated once into this scroll container. The constructors chain into the
 * three-argument one, which stores the context and then builds the child views, so the show
 * methods work as soon as the view exists. showEmpty, showEmptyWithIcon, showTitle and
 * showDescription choose which texts are visible and set the icon. Taps on the update text go to
 * whatever listener is set at tap time. Most methods first ask PatchProxy and return early when it
 * reports the call as handled.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class EmptyErrorView extends NestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;
    private TextView titleView;
    private TextView descView;
    private TextView updateView;
    private Context context;
    /**
     * Read inside the click handler only when a tap happens, so it may be set before or after the
     * views are built; while it is null, taps do nothing.
     */
    private UpdateAtOnceListener updateAtOnceListener;

    @FunctionalInterface
    public interface UpdateAtOnceListener {
        public void onUpdateAtOnce();
    }

    public EmptyErrorView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the placeholder layout as the scroll view's single child, filling it in both
     * directions, and caches the four views that the show methods later change. It reads the
     * context field, so it must run after the constructor assigns it.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(View.inflate(context, R.layout.myebuy_layout_common_empty_error, null), (LinearLayout.LayoutParams)layLayoutParams);
        imageView = (ImageView) findViewById(R.id.iv_empty_error);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        updateView = (TextView) findViewById(R.id.tv_update);
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3215, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (updateAtOnceListener != null) {
                    updateAtOnceListener.onUpdateAtOnce();
                }
            }
        });
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initViews because the inflation there reads this field; swapping the two
        // lines would hand a null context to the inflater.
        this.context = context;
        initViews();
    }

    /**
     * 显示标题和描述，使用默认图标
     *
     * @param titleRes
     * @param desRes
     */
    public void showEmpty(int titleRes, int desRes) {
        if (PatchProxy.proxy(new Object[]{titleRes, desRes}, this, changeQuickRedirect, false, 3211, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no icon given, the network empty drawable is used; the update button's visibility
        // is left as it was.
        showEmptyWithIcon(titleRes, desRes, R.drawable.com_res_empty_network);
    }

    /**
     * 使用标题的方式 带ICON
     *
     * @param titleRes
     * @param desRes
     * @param icon
     */
    public void showEmptyWithIcon(int titleRes, int desRes, int icon) {
        if (PatchProxy.proxy(new Object[]{titleRes, desRes, icon}, this, changeQuickRedirect, false, 3212, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleRes);
        descView.setVisibility(View.VISIBLE);
        descView.setText(desRes);
        imageView.setImageResource(icon);
    }

    /**
     * Shows only the title and icon. The description is set GONE so its space collapses, and the
     * show methods that use it set it visible again.
     */
    public void showTitle(int titleRes, int iconRes) {
        if (PatchProxy.proxy(new Object[]{titleRes, iconRes}, this, changeQuickRedirect, false, 3209, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        descView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleRes);
        imageView.setImageResource(iconRes);
    }

    /**
     * Mirror of showTitle: the title is set GONE and only the description and icon show.
     */
    public void showDescription(int descRes, int iconRes) {
        if (PatchProxy.proxy(new Object[]{descRes, iconRes}, this, changeQuickRedirect, false, 3210, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setVisibility(View.GONE);
        descView.setVisibility(View.VISIBLE);
        descView.setText(descRes);
        imageView.setImageResource(iconRes);
    }

    public void setUpdateAtOnceListener(UpdateAtOnceListener updateAtOnceListener) {
        this.updateAtOnceListener = updateAtOnceListener;
    }

    public void setUpdateVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3213, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the placeholder keeps its layout space while hidden.
     */
    public void setVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3214, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
