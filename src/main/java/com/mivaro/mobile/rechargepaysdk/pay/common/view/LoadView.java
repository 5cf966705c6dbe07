/*
 * Builds a full-size overlay, mLayout, that holds a loading view and an error view, and attaches
 * it to a host ViewGroup. A screen can then switch between its own content, a loading state, and
 * an error state with a retry link. Both constructors inflate the two views and take or look up
 * the host. init then stacks both children centered in mLayout, and addLoadView attaches mLayout
 * to the host with both children hidden. The display methods make mLayout and one child visible,
 * the hide methods turn them off again, and remove detaches mLayout. Most methods first ask
 * PatchProxy and return early when it reports the call as supported.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.view;

import android.app.Activity;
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
import com.mivaro.mobile.rechargepaysdk.pay.common.util.ResUtil;

/**
 * 加载、错误，重试UI
 */
public class LoadView {
    /**
     * Shared by every instance and by the anonymous listeners, and passed to each PatchProxy.proxy
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup mFragmentView;
    private View mLoadView;
    private View mErrorView;
    private RelativeLayout mLayout;
    /**
     * One-shot flag: when true, the next error display hides the retry link and clears the flag,
     * so later error displays show the link again unless setHideRetry is called again.
     */
    private boolean mHideRetry;

    /**
     * Inflates both views with a null parent so init can add them to mLayout; the caller supplies
     * the host group directly.
     */
    public LoadView(Activity mAct, ViewGroup fragmentViewGroup) {
        mLoadView = mAct.getLayoutInflater().inflate(R.layout.recharge_loading, null);
        mErrorView = mAct.getLayoutInflater().inflate(R.layout.recharge_loaderror, null);
        mFragmentView = fragmentViewGroup;
        mLayout = new RelativeLayout(mAct);
        init();
    }

    /**
     * Looks the host up by ID in the activity's window; if no view matches, the host is null, and
     * addLoadView and remove then skip attaching and detaching, so mLayout is never put on screen.
     */
    public LoadView(Activity mAct, int fragmentViewGroupID) {
        mLoadView = mAct.getLayoutInflater().inflate(R.layout.recharge_loading, null);
        mErrorView = mAct.getLayoutInflater().inflate(R.layout.recharge_loaderror, null);
        mFragmentView = (ViewGroup) mAct.getWindow().findViewById(fragmentViewGroupID);
        mLayout = new RelativeLayout(mAct);
        init();
    }

    /**
     * Callback run when the user taps the retry link in the error view.
     */
    public interface Retry {
        public void retry();
    }

    /**
     * Shows the error view with its current message text and a retry link that runs task.
     */
    public void displayErrorView(final AsyncTask<Void, Void, ?> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 22975, new Class[]{AsyncTask.class}, Void.TYPE).isSupported) {
            return;
        }
        displayErrorView(null, task);
    }

    /**
     * Shows the error view with its current message text and a retry link that calls retry.
     */
    public void displayErrorView(final Retry retry) {
        if (PatchProxy.proxy(new Object[]{retry}, this, changeQuickRedirect, false, 22976, new Class[]{Retry.class}, Void.TYPE).isSupported) {
            return;
        }
        displayErrorView(null, retry);
    }

    /**
     * 显示网络错误视图
     *
     * @param task 重试任务
     */
    public void displayErrorView(String errorInfo, final AsyncTask<Void, Void, ?> task) {
        if (PatchProxy.proxy(new Object[]{errorInfo, task}, this, changeQuickRedirect, false, 22977, new Class[]{String.class, AsyncTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // The empty listener makes the error view clickable, so taps on it are consumed instead of
        // reaching the content under the overlay.
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mLayout.setVisibility(View.VISIBLE);
        // Opaque white background covers the host content behind the error view.
        mLayout.setBackgroundColor(0xffffffff);
        // With null errorInfo the message keeps the text from the layout or from the previous
        // call.
        if (errorInfo != null) {
            ((TextView) mErrorView.findViewById(R.id.errorMsg)).setText(errorInfo);
        }
        TextView txt = (TextView) mErrorView.findViewById(R.id.errorTx);
        // Example: after setHideRetry(true), the first call here hides the link and resets the
        // flag; a second call shows the link again.
        if (mHideRetry) {
            txt.setVisibility(View.GONE);
            mHideRetry = false;
        } else {

            SpannableString str = new SpannableString(ResUtil.getString(R.string.paysdk_retry));
            str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
            txt.setText(str);
            txt.setVisibility(View.VISIBLE);
            // With a null task the link is still shown but keeps whatever click listener it had
            // before.
            if (task != null) {
                txt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22988, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Hides the overlay before starting the task, so the task can show the
                        // load view again without the error view on top.
                        hideErrorView();
                        task.execute();
                    }
                });
            }
        }
    }

    /**
     * 显示网络错误视图
     *
     * @param retry 重试操作
     */
    public void displayErrorView(String errorInfo, final Retry retry) {
        if (PatchProxy.proxy(new Object[]{errorInfo, retry}, this, changeQuickRedirect, false, 22978, new Class[]{String.class, Retry.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the AsyncTask variant step for step; only the action run by the retry link
        // differs.
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mLayout.setVisibility(View.VISIBLE);
        mLayout.setBackgroundColor(0xffffffff);
        if (errorInfo != null) {
            ((TextView) mErrorView.findViewById(R.id.errorMsg)).setText(errorInfo);
        }
        TextView txt = (TextView) mErrorView.findViewById(R.id.errorTx);
        if (mHideRetry) {
            txt.setVisibility(View.GONE);
            mHideRetry = false;
        } else {

            SpannableString str = new SpannableString(ResUtil.getString(R.string.paysdk_retry));
            str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
            txt.setText(str);
            txt.setVisibility(View.VISIBLE);
            if (retry != null) {
                txt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22989, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideErrorView();
                        retry.retry();
                    }
                });
            }
        }
    }

    /**
     * 显示加载提示文字
     */
    public void displayInfo(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 22979, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only changes the loading text; it does not make the load view or the overlay visible.
        if (info != null) {
            ((TextView) mLoadView.findViewById(R.id.loading_txt)).setText(info);
        }
    }

    /**
     * 显示加载视图
     */
    public void displayLoadView(int resStrId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resStrId)}, this, changeQuickRedirect, false, 22981, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource through ResUtil, then takes the String path.
        displayLoadView(ResUtil.getString(resStrId));
    }

    /**
     * 显示加载视图
     */
    public void displayLoadView(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 22982, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mLayout.setVisibility(View.VISIBLE);
        if (info != null) {
            ((TextView) mLoadView.findViewById(R.id.loading_txt)).setText(info);
        }
        // The empty listener makes the whole overlay clickable, so touches are consumed while
        // loading.
        mLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Unlike the error state's white fill, the load state uses a drawable background over the
        // host.
        mLayout.setBackgroundResource(R.drawable.paysdk_bg_whole_gray);
        mLoadView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载视图
     */
    public void displayLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing null keeps the current loading text.
        displayLoadView(null);
    }

    /**
     * 隐藏网络错误视图
     */
    public void hideErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding mLayout hides the whole overlay; the load view's own visibility is left as it
        // was.
        mErrorView.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
        mLayout.setBackgroundColor(0x00000000);
    }

    /**
     * 隐藏加载视图
     */
    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves the error view's own visibility unchanged while hiding the overlay, and returns
        // the background to fully transparent.
        mLoadView.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
        mLayout.setBackgroundColor(0x00000000);
    }

    /**
     * remove视图
     */
    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No method in this class re-attaches mLayout after this runs.
        if (mFragmentView != null)
            mFragmentView.removeView(mLayout);
    }

    public void setHideRetry(boolean mHideRetry) {
        this.mHideRetry = mHideRetry;
    }

    private void addLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The host gets mLayout at full width and height; both children start hidden, so the
        // attached overlay shows nothing until a display call.
        if (mFragmentView != null)
            mFragmentView.addView(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both children share one centered, full-size params object, so they overlap in the same
        // area and only visibility decides which one is seen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.addView(mLoadView, params);
        mLayout.addView(mErrorView, params);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mLayout.setLayoutParams(lParams);
        // Must run after the children are added to mLayout, since it hides them and attaches the
        // finished overlay.
        addLoadView();
    }
}
