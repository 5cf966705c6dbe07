/*
 * Overlay that shows either a loading view or an error view over a host ViewGroup. Both inflated
 * layouts sit centered in one RelativeLayout. init adds that container to the host at full size
 * with both children hidden. The display methods show the container plus one child, the hide
 * methods hide them again, and remove detaches the container. The error view's retry text hides
 * the error view and then runs an AsyncTask or a Retry callback.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class LoadView {
    private View mLoadView;
    private View mErrorView;
    private RelativeLayout mLayout;
    /**
     * In the layoutId constructor this comes from the activity window's findViewById; when null,
     * the container is never attached and remove does nothing.
     */
    private ViewGroup mFragmentView;
    /**
     * One-shot flag: the next displayErrorView hides the retry text and sets it back to false, so
     * later calls show retry again.
     */
    private boolean mHideRetry;

    /**
     * Inflates with a null parent, so the layouts' own root layout params are not applied; init
     * supplies params when adding them.
     */
    public LoadView(Activity act, int layoutId) {
        mLoadView = act.getLayoutInflater().inflate(R.layout.paysdk_loading,
                null);
        mErrorView = act.getLayoutInflater().inflate(R.layout.paysdk_loaderror,
                null);
        mFragmentView = (ViewGroup) act.getWindow().findViewById(layoutId);
        mLayout = new RelativeLayout(act);
        init();
    }

    public LoadView(Activity act, ViewGroup view) {
        mLoadView = act.getLayoutInflater().inflate(R.layout.paysdk_loading,
                null);
        mErrorView = act.getLayoutInflater().inflate(R.layout.paysdk_loaderror,
                null);
        mFragmentView = view;
        mLayout = new RelativeLayout(act);
        init();
    }

    public void displayErrorView(final AsyncTask<Void, Void, ?> asyncTask) {
        displayErrorView(null, asyncTask);
    }

    public void displayErrorView(final Retry retry) {
        displayErrorView(null, retry);
    }

    /**
     * 失败的布局
     *
     * @param msg
     * @param asyncTask
     */
    public void displayErrorView(String msg,
                                 final AsyncTask<Void, Void, ?> asyncTask) {
        // The empty listener makes the error view clickable, so taps on it are consumed instead of
        // reaching views underneath.
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLayout.setVisibility(View.VISIBLE);
        // Opaque white hides the host content while the error shows; both hide methods set it back
        // to transparent.
        mLayout.setBackgroundColor(0xFFFFFFFF);
        if (msg != null) {
            ((TextView) mErrorView.findViewById(R.id.errorMsg)).setText(msg);
        }
        TextView textView = (TextView) mErrorView.findViewById(R.id.errorTx);
        if (mHideRetry) {
            textView.setVisibility(View.GONE);
            mHideRetry = false;
        } else {
            SpannableString ss = new SpannableString(
                    ResUtil.getString(R.string.paysdk_retry));
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
            textView.setVisibility(View.VISIBLE);
            textView.setText(ss);
            // With a null task the retry text is shown but no listener is set, so a listener from
            // an earlier call stays attached.
            if (asyncTask != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideErrorView();
                        // AsyncTask.execute throws if that instance has already run, so the task
                        // passed in must be one that has not been executed.
                        asyncTask.execute();
                    }
                });
            }
        }
    }

    /**
     * Same flow as the AsyncTask overload, but the retry text calls retry.retry() after hiding the
     * error view.
     */
    public void displayErrorView(String msg, final Retry retry) {
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mLayout.setVisibility(View.VISIBLE);
        mLayout.setBackgroundColor(0xFFFFFFFF);
        if (msg != null) {
            ((TextView) mErrorView.findViewById(R.id.errorMsg)).setText(msg);
        }
        TextView textView = (TextView) mErrorView.findViewById(R.id.errorTx);
        if (mHideRetry) {
            textView.setVisibility(View.GONE);
            mHideRetry = false;
        } else {
            SpannableString ss = new SpannableString(
                    ResUtil.getString(R.string.paysdk_retry));
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
            textView.setVisibility(View.VISIBLE);
            textView.setText(ss);
            if (retry != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideErrorView();
                        retry.retry();
                    }
                });
            }
        }
    }

    /**
     * Changes the loading text only; visibility is left as it is.
     */
    public void displayInfo(String msg) {
        if (msg != null) {
            ((TextView) mLoadView.findViewById(R.id.loading_txt)).setText(msg);
        }
    }

    public void displayLoadView() {
        displayLoadView(null);
    }

    public void displayLoadView(int resourceId) {
        displayLoadView(ResUtil.getString(resourceId));
    }

    /**
     * 进度条的布局
     *
     * @param msg
     */
    public void displayLoadView(String msg) {
        mLayout.setVisibility(View.VISIBLE);
        if (msg != null) {
            ((TextView) mLoadView.findViewById(R.id.loading_txt)).setText(msg);
        }
        // The clickable container swallows taps while loading, so the host underneath cannot be
        // used.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLayout.setBackgroundResource(R.drawable.paysdk_bg_whole_gray);
        mLoadView.setVisibility(View.VISIBLE);
    }

    /**
     * The container is hidden along with the child, so hiding either view also hides the other one
     * if both were visible.
     */
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
        mLayout.setBackgroundColor(0x00000000);
    }

    public void hideLoadView() {
        mLoadView.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
        mLayout.setBackgroundColor(0x00000000);
    }

    public void remove() {
        if (mFragmentView != null)
            mFragmentView.removeView(mLayout);
    }

    public void setHideRetry(boolean hideRetry) {
        mHideRetry = hideRetry;
    }

    private void addLoadView() {
        if (mFragmentView != null) {
            // Adds the container at full size; with a null host nothing is attached, but both
            // children are still hidden below.
            mFragmentView.addView(mLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLoadView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    private void init() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Both children fill and center in the same container and overlap; their visibility
        // decides which one appears.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.addView(mLoadView, layoutParams);
        mLayout.addView(mErrorView, layoutParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(params);
        // Runs after the children are added so both start hidden once the container is in the
        // host.
        addLoadView();
    }

    public interface Retry {
        void retry();
    }
}
