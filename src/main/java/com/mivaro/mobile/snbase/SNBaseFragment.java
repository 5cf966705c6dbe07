/*
 * Base fragment that logs each lifecycle callback under the concrete subclass's simple name and
 * refreshes the latest message on every resume. It can also wrap a content view beneath an
 * inflated header. Before each method body runs, PatchProxy.proxy is consulted with the static
 * changeQuickRedirect, and when the result reports isSupported the body is skipped
 * (value-returning methods hand back the proxied result instead). Call createTitleContentView
 * before the setHeader* methods, because those methods silently do nothing while no header builder
 * exists. By default the header's back button forwards to onBackKeyPressed, which is empty here.
 */
package com.mivaro.mobile.snbase;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public abstract class SNBaseFragment extends SNNetworkFragment {
    /**
     * Shared by every instance; the PatchProxy.proxy calls below pass it so a registered
     * replacement can take over a method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the runtime class, so a subclass logs under its own name rather than
     * SNBaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Stays null until createTitleContentView runs; every header setter checks it first.
     */
    private HeaderBuilder mHeaderBuilder;

    @Override
    public void onAttach(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23751, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        SuningLog.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23752, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i(TAG, "onCreate");
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23753, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        SuningLog.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        SuningLog.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs after super.onResume on each resume, so the message state is pushed again whenever
        // the fragment returns to the foreground, not only on first display.
        onMessageUpdate(getUserService().getLatestMessage());
        SuningLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        SuningLog.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        SuningLog.i(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        SuningLog.i(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        SuningLog.i(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        SuningLog.i(TAG, "onDetach");
    }

    public View createTitleContentView(View contentView) {
        // When a replacement handles this method, its result is returned as the wrapped view and
        // no layout is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 23761, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Requires an attached fragment, since getActivity() supplies both the inflater and the
        // header builder's context; inflating with a null root means the explicit LayoutParams
        // below decide sizing.
        LinearLayout ll = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.base_activity_title_container_ll, null);
        mHeaderBuilder = new HeaderBuilder(getActivity());
        // Subclasses override onCreateHeader to configure the builder before its view is fetched,
        // so title and back settings are in place when the header is added.
        onCreateHeader(mHeaderBuilder);
        View titleView = mHeaderBuilder.getHeaderView();
        // The header is added first with a fixed height from a dimension resource, so it precedes
        // the content in the container.
        ll.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px)));
        // Content is added with MATCH_PARENT in both directions to take the space the container
        // gives it after the header.
        ll.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ll;
    }

    public void onCreateHeader(final HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 23762, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Default back action; setHeaderBackClickListener can replace it later once the builder
        // exists.
        builder.setBackActionListener(new View.OnClickListener() {
            // The anonymous listener has its own static redirect, checked independently of the
            // fragment's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23769, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackKeyPressed();
            }
        });
    }

    /**
     * Empty hook reached from the default header back listener; subclasses override it to react to
     * the back tap.
     */
    public void onBackKeyPressed() {

    }

    public void setHeaderBackClickListener(final View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 23763, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionListener(listener);
        }
    }

    public void setHeaderBackVisible(final boolean visible) {
        // The boolean is passed as a Byte of 1 or 0 in the argument array, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23764, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // false maps to GONE rather than INVISIBLE, so a hidden back button takes no space in
            // the header.
            mHeaderBuilder.setBackActionVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setHeaderTitle(final int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23765, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource, then delegates to the CharSequence overload, so both paths
        // share its null-builder check.
        setHeaderTitle(getText(resId));
    }

    public void setHeaderTitle(final CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23766, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(title);
        }
    }

    public void setHeaderTitleVisible(final boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23767, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public SNBaseActivity getSuningActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23768, new Class[0], SNBaseActivity.class);
        if (result.isSupported) {
            return (SNBaseActivity) result.result;
        }
        // Returns null both when the fragment is detached and when the host is some other Activity
        // type, so callers must handle null.
        final Activity activity = getActivity();
        if (activity instanceof SNBaseActivity) {
            return (SNBaseActivity) activity;
        } else {
            return null;
        }
    }
}
