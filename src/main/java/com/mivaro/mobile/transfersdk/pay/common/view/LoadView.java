/*
 * Builds a full-size RelativeLayout overlay that holds an inflated loading view and an inflated
 * error view, attaches it to a host ViewGroup, and switches between the two. Both constructors
 * inflate the two views and resolve the host. init then stacks the views inside the overlay, and
 * addLoadView adds the overlay to the host with both children hidden. The display methods reveal
 * the overlay plus one child. The hide methods hide a child together with the whole overlay, and
 * remove detaches the overlay from the host. The mHideRetry flag, set through setHideRetry,
 * affects only the next error display.
 */
package com.mivaro.mobile.transfersdk.pay.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.transfersdk.pay.common.utils.ResUtil;

public class LoadView {
    /**
     * Robust redirect field: each guarded method below first offers its call to PatchProxy.proxy
     * and returns early when the result is marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mLoadView;
    private View mErrorView;

    /**
     * Container for both child views; a child set VISIBLE still stays unseen until this container
     * is VISIBLE too.
     */
    private RelativeLayout mLayout;
    /**
     * Host the overlay is added to and removed from; when it is null, both adding and removing are
     * skipped and the overlay is never attached.
     */
    private ViewGroup mFragmentView;
    /**
     * One-shot flag: the next displayErrorView hides the retry link and clears the flag, so later
     * displays show retry again unless it is set anew.
     */
    private boolean mHideRetry;

    public LoadView(Activity act, int fragmentId) {
        mLoadView = act.getLayoutInflater().inflate(R.layout.transfer_loading, null);
        mErrorView = act.getLayoutInflater().inflate(R.layout.transfer_loaderror, null);
        // Looked up in the activity's window, so the view with fragmentId must already be in the
        // content hierarchy when this constructor runs; otherwise the host is null.
        mFragmentView = (ViewGroup) act.getWindow().findViewById(fragmentId);
        mLayout = new RelativeLayout(act);
        // init must run after all four fields are assigned, since it adds both inflated views to
        // mLayout and then attaches mLayout to mFragmentView.
        init();
    }
    public LoadView(Activity act, ViewGroup viewGroup) {
        mLoadView = act.getLayoutInflater().inflate(R.layout.transfer_loading,  null);
        mErrorView = act.getLayoutInflater().inflate(R.layout.transfer_loaderror,  null);
        mFragmentView = viewGroup;
        mLayout = new RelativeLayout(act);
        init();
    }

    public void displayErrorView(AsyncTask<Void, Void, ?> asyncTask) {
        if (PatchProxy.proxy(new Object[]{asyncTask}, this, changeQuickRedirect, false, 31872, new Class[]{AsyncTask.class}, Void.TYPE).isSupported)
            return;
        // The null cast selects the String overload; a null message leaves whatever text errorMsg
        // already shows.
        displayErrorView((String) null, asyncTask);
    }

    public void displayErrorView(Retry r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 31873, new Class[]{Retry.class}, Void.TYPE).isSupported)
            return;
        displayErrorView((String) null, r);
    }

    public void displayErrorView(String msg, AsyncTask<Void, Void, ?> asyncTask) {
        if (PatchProxy.proxy(new Object[]{msg, asyncTask}, this, changeQuickRedirect, false, 31874, new Class[]{String.class, AsyncTask.class}, Void.TYPE).isSupported)
            return;
        mErrorView.setVisibility(View.VISIBLE);
        // The empty listener makes the error view clickable, so taps on it are consumed instead of
        // reaching the host views under the overlay.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        mLayout.setVisibility(View.VISIBLE);
        // A white background covers the host content while the error shows; hideErrorView sets it
        // back to transparent.
        mLayout.setBackgroundColor(Color.WHITE);
        if (msg != null) {
            TextView error = (TextView) mErrorView.findViewById(R.id.errorMsg);
            error.setText(msg);
        }
        TextView retry = (TextView) mErrorView.findViewById(R.id.errorTx);
        // With mHideRetry set, the retry text is hidden for this display only and the flag is
        // cleared.
        if (mHideRetry) {
            retry.setVisibility(View.GONE);
            mHideRetry = false;
        } else {
            // The retry label comes from a string resource and is underlined over its full length.
            SpannableString ss = new SpannableString(ResUtil.getString(R.string.paysdk_retry));
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
            retry.setVisibility(View.VISIBLE);
            retry.setText(ss);
            // A listener is installed only for a non-null task; with null, the retry text is shown
            // but keeps any listener set by an earlier call.
            if (asyncTask != null) {
                retry.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31885, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;
                        // Hides the error view and the whole overlay before re-running the task.
                        hideErrorView();
                        asyncTask.execute();
                    }
                });
            }
        }
    }

    /**
     * Same flow as the AsyncTask overload, except that the retry link calls the caller's Retry
     * callback instead of executing a task.
     */
    public void displayErrorView(String msg, Retry r) {
        if (PatchProxy.proxy(new Object[]{msg, r}, this, changeQuickRedirect, false, 31875, new Class[]{String.class, Retry.class}, Void.TYPE).isSupported)
            return;
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        mLayout.setVisibility(View.VISIBLE);
        mLayout.setBackgroundColor(Color.WHITE);
        if (msg != null) {
            TextView error = (TextView) mErrorView.findViewById(R.id.errorMsg);
            error.setText(msg);
        }
        TextView retry = (TextView) mErrorView.findViewById(R.id.errorTx);
        if (mHideRetry) {
            retry.setVisibility(View.GONE);
            mHideRetry = false;
        } else {
            SpannableString ss = new SpannableString(ResUtil.getString(R.string.paysdk_retry));
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
            retry.setVisibility(View.VISIBLE);
            retry.setText(ss);

            if (r != null) {
                retry.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31886, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;
                        hideErrorView();
                        r.retry();
                    }
                });
            }
        }
    }

    public void displayInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 31876, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // A null message leaves the current loading text; unlike displayLoadView, this only
        // changes the text and makes nothing visible.
        if (msg != null) {
            TextView info = (TextView) mLoadView.findViewById(R.id.loading_txt);
            info.setText(msg);
        }
    }

    public void displayLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31877, new Class[0], Void.TYPE).isSupported)
            return;
        displayLoadView((String) null);
    }

    public void displayLoadView(int txresId) {
        if (PatchProxy.proxy(new Object[]{txresId}, this, changeQuickRedirect, false, 31878, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Resolves the resource id to text through ResUtil, then delegates to the String overload.
        displayLoadView(ResUtil.getString(txresId));
    }

    public void displayLoadView(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 31879, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        mLayout.setVisibility(View.VISIBLE);
        if (msg != null) {
            TextView info = (TextView) mLoadView.findViewById(R.id.loading_txt);
            info.setText(msg);
        }
        // The empty listener makes the whole overlay clickable, so taps during loading are
        // swallowed rather than passed to the host content.
        mLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        // Loading uses a drawable background instead of the plain white used for errors; both hide
        // methods reset it to transparent.
        mLayout.setBackgroundResource(R.drawable.paysdk_bg_whole_gray);
        // Only the loading child is made visible here; an error view that is already showing is
        // not hidden, so both can be visible at once.
        mLoadView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31880, new Class[0], Void.TYPE).isSupported)
            return;
        mErrorView.setVisibility(View.GONE);
        // Hiding the shared container also hides the loading view if it is showing.
        mLayout.setVisibility(View.GONE);
        mLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31881, new Class[0], Void.TYPE).isSupported)
            return;
        mLoadView.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
        mLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31882, new Class[0], Void.TYPE).isSupported)
            return;
        // Detaches the overlay; addLoadView is private and runs only from init, so a removed
        // instance has no way to attach again.
        if (mFragmentView != null)
            mFragmentView.removeView(mLayout);
    }

    public void setHideRetry(boolean hide) {
        this.mHideRetry = hide;
    }

    /**
     * Callback for the Retry-based displayErrorView overloads; it is invoked after the error
     * overlay has been hidden.
     */
    public interface Retry {
        void retry();
    }

    private void addLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31883, new Class[0], Void.TYPE).isSupported)
            return;
        // Match-parent on both axes makes the overlay cover the whole host; a null host skips
        // attaching, but the children are still hidden below.
        if (mFragmentView != null)
            mFragmentView.addView(mLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        // Both children start hidden, so the attached overlay shows nothing until a display method
        // runs.
        mLoadView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31884, new Class[0], Void.TYPE).isSupported)
            return;
        // One shared params object with CENTER_IN_PARENT is used for both children, so they fill
        // the overlay and overlap, with the error view on top because it is added later.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mLayout.addView(mLoadView, params);
        mLayout.addView(mErrorView, params);
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(pa);
        addLoadView();
    }
}
