/*
 * Shows either a loading state or a failure panel with a retry button inside one inflated layout,
 * and forwards retry clicks to a caller-supplied callback. The constructor inflates the layout and
 * initView looks up the child views, so every show overload can rely on those fields being set.
 * The show overloads only toggle the visibility and text of the loading block and the retry panel;
 * the four-argument overload also stores the LoadEvent that onClick later invokes. initView, the
 * show overloads and onClick first offer the call to the Robust PatchProxy and return early when a
 * patch handles it.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * 数据加载UI
 */
public class LoadingView extends RelativeLayout implements View.OnClickListener {
    /**
     * Static hook passed to every PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 数据加载网络请求失败UI */
    private RelativeLayout retryView;
    /** 数据加载失败显示文本 */
    private TextView textRetry;
    /** 数据加载失败显示图标 */
    private ImageView icon_retry;
    /** 点击重新加载的按钮 */
    private Button nextPageRetry;
    /** 数据加载重试时显示 */
    private ProgressBar loadingRetry;
    /** 重新定位 */
    private TextView locateView;
    /** 提示语 */
    private TextView mTextView;
    /** 数据加载中显示UI */
    private ProgressBar loadprogressbar;
    /** 加载布局 */
    private View layoutLoading;
    /** 加载布局 */
    private View mView;
    /** 加载事件 */
    private LoadEvent loadEvent;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //-布局设置
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root layout_ attributes are ignored and the
        // wrap-content params passed to addView decide its size inside this RelativeLayout.
        mView = inflater.inflate(R.layout.loadingview, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(mView, lp);
        // Must follow addView because initView looks the children up in mView, and every later
        // method uses the fields it sets.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textRetry = (TextView) mView.findViewById(R.id.text_retry);
        icon_retry = (ImageView) mView.findViewById(R.id.icon_retry);
        locateView = (TextView) mView.findViewById(R.id.locate_view);
        loadingRetry = (ProgressBar) mView.findViewById(R.id.loading_retry);
        layoutLoading = mView.findViewById(R.id.layout_loading_text);
        retryView = (RelativeLayout) mView.findViewById(R.id.view_retry);
        mTextView = (TextView) mView.findViewById(R.id.hite_text);
        loadprogressbar = (ProgressBar) mView.findViewById(R.id.load_progressbar);
        nextPageRetry = (Button) mView.findViewById(R.id.retry);
        // Registers this view as the button's click handler, so taps on the retry button reach
        // onClick below.
        nextPageRetry.setOnClickListener(this);
    }

    /**
     * 页面开始加载调用
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates with no text; the resulting state is the loading block visible and the retry
        // panel hidden.
        show(null);
    }

    /**
     * 页面开始加载调用
     *
     * @param text 加载文字
     */
    public void show(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27267, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility changes only when it differs from the target, so repeated calls leave the
        // views untouched.
        if (layoutLoading.getVisibility() == View.GONE) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
        if (retryView.getVisibility() == View.VISIBLE) {
            retryView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示失败界面
     */
    public void show(String failtext, String btnText, boolean showLocate, LoadEvent loadEvent) {
        if (PatchProxy.proxy(new Object[]{failtext, btnText, showLocate ? (byte) 1 : (byte) 0, loadEvent}, this, changeQuickRedirect, false, 27268, new Class[]{String.class, String.class, Boolean.TYPE, LoadEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the branch, so even when showLocate is false the callback replaces any
        // earlier one, including with null.
        this.loadEvent = loadEvent;
        // True switches to the failure state. For example, show("No network", "Retry", true, e)
        // hides the loading block, shows the retry panel with that text, enables the button,
        // labels both the button and locateView "Retry", and a later tap calls e.retryAgain.
        if (showLocate) {
            layoutLoading.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            nextPageRetry.setVisibility(View.VISIBLE);
            nextPageRetry.setEnabled(true);
            loadingRetry.setVisibility(View.GONE);
            // Null or empty strings keep whatever text the views already showed.
            if (!TextUtils.isEmpty(failtext))
                textRetry.setText(failtext);
            if (!TextUtils.isEmpty(btnText)) {
                nextPageRetry.setText(btnText);
                locateView.setText(btnText);
            }
            return;
        }
        // With showLocate false this falls back to the same loading state that show(String)
        // produces.
        if (layoutLoading.getVisibility() == View.GONE) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
        if (retryView.getVisibility() == View.VISIBLE) {
            retryView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示失败界面
     *
     * @param failtext 提示文字
     */
    public void show(String failtext, String buttonText, int resId) {
        if (PatchProxy.proxy(new Object[]{failtext, buttonText, new Integer(resId)}, this, changeQuickRedirect, false, 27269, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Leaves the loading block and the retry panel both visible and hides the button, so in
        // this state there is no retry button to tap.
        if (layoutLoading.getVisibility() == View.GONE) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
        if (retryView.getVisibility() != View.VISIBLE) {
            retryView.setVisibility(View.VISIBLE);
        }
        if (nextPageRetry.getVisibility() == View.VISIBLE) {
            nextPageRetry.setVisibility(View.GONE);
        }

        // Text and icon are set without the empty checks used in the four-argument overload.
        textRetry.setText(failtext);
        icon_retry.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27270, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.retry:
                //点击重新加载
                if (loadEvent != null && nextPageRetry.isEnabled()) {
                    loadEvent.retryAgain(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 无数据或者无网络情况下，当用户点击重新加载按钮时所触发的事件
     */
    public interface LoadEvent {
        /**
         * Receives the clicked retry button as v.
         */
        void retryAgain(View v);
    }

    public LoadEvent getLoadEvent() {
        return loadEvent;
    }

    /**
     * 用户自定义重新加载按钮触发的事件
     */
    public void setLoadEvent(LoadEvent loadEvent) {
        // Replaces the callback directly; a later four-argument show call overwrites it again.
        this.loadEvent = loadEvent;
    }
}
