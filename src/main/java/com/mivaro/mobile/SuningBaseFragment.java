/*
 * Adds lifecycle logging and a header bar on top of the network base fragment. Each lifecycle
 * override first gives an installed Robust patch the chance to replace it, then calls super and
 * logs the callback name under the subclass's simple name. createTitleContentView wraps a
 * subclass's content view in an inflated LinearLayout with a header in front of it. The header is
 * configured through onCreateHeader, which subclasses extend. The setHeader* methods only take
 * effect after that call has stored mHeaderBuilder. onResume also feeds the user service's latest
 * message into onMessageUpdate.
 */
package com.mivaro.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * The base fragment for Suning applications.
 */
public abstract class SuningBaseFragment extends SuningNetworkFragment {
    /**
     * Patch slot read by every PatchProxy.proxy call in this class; when it holds a patch whose
     * result reports isSupported, the method returns at once and the patch's work replaces the
     * body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolved at runtime from the concrete subclass, so a subclass named HomeFragment logs its
     * lifecycle under "HomeFragment" rather than under this base class.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Header builder
     */
    private HeaderBuilder mHeaderBuilder;

    @Override
    public void onAttach(Activity activity) {
        // Same guard pattern as every method here: a supported patch result returns before super
        // is called, so the patch takes over the whole callback, including the super call.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 140, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        SuningLog.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 141, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i(TAG, "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 142, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        SuningLog.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        SuningLog.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs after super.onResume, which in the network base checks for auto-login failure. It
        // replays the latest stored message on every resume, so onMessageUpdate receives both this
        // value and the MessageEvent deliveries from the event bus.
        onMessageUpdate(getUserService().getLatestMessage());
        SuningLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        SuningLog.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        SuningLog.i(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        SuningLog.i(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        SuningLog.i(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        SuningLog.i(TAG, "onDetach");
    }

    /**
     * Create an container view
     *
     * @param content original content view
     * @return processed content view
     */
    public View createTitleContentView(View content) {
        // For a non-void method the patch also supplies the return value, which is cast back to
        // View here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 150, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Needs an attached fragment, since getActivity supplies the inflater. Inflating with a
        // null root leaves layout params unset, so each child gets explicit params in the addView
        // calls below.
        LinearLayout parent = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.base_activity_title_container_ll, null);
        // A new builder replaces any earlier one on every call, so the setHeader* methods act on
        // the header of the most recent container.
        mHeaderBuilder = new HeaderBuilder(getActivity());
        // Subclass configuration runs before getHeaderView, so titles and listeners set in
        // onCreateHeader are already in place when the header is added.
        onCreateHeader(mHeaderBuilder);
        View titleBar = mHeaderBuilder.getHeaderView();
        // The header is added first with a fixed height from a dimension resource. The content is
        // added second, with MATCH_PARENT in both directions.
        parent.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px)));
        parent.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return parent;
    }

    /**
     * Override this method to add more configurations for the HeaderBuilder
     *
     * @param header header builder
     */
    public void onCreateHeader(HeaderBuilder header) {
        // The default wires the header's back action to onBackKeyPressed; an override that does
        // not call super leaves the back action without this listener.
        if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 151, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        header.setBackActionListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 158, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Delegates to the overridable hook, which does nothing by default, so a plain
                // subclass's back button has no effect until onBackKeyPressed is overridden.
                onBackKeyPressed();
            }
        });
    }

    /**
     * This is executed when the back key is pressed on the header
     */
    public void onBackKeyPressed() {
    }

    /**
     * Set an action listener on the back button
     *
     * @param listener action listener
     */
    public void setHeaderBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 152, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // mHeaderBuilder stays null until createTitleContentView runs, so calls made earlier are
        // silently ignored rather than queued.
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionListener(listener);
        }
    }

    /**
     * Set visibility of the back button
     *
     * @param visible is visible or not
     */
    public void setHeaderBackVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 153, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // false maps to GONE rather than INVISIBLE, so the hidden back button keeps no space
            // in the header.
            mHeaderBuilder.setBackActionVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set title of the header
     *
     * @param resId string resource id of title
     */
    public void setHeaderTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 154, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getText keeps any styling in the string resource; the CharSequence overload then does
        // the null check, so a call before the header exists is ignored here too.
        setHeaderTitle(this.getText(resId));
    }

    /**
     * Set title of the header
     *
     * @param title title
     */
    public void setHeaderTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 155, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(title);
        }
    }

    /**
     * Set visibility of the header title
     *
     * @param visible is visible
     */
    public void setHeaderTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 156, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Like the back button, a hidden title uses GONE and gives up its space.
            mHeaderBuilder.setTitleVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Get current suning activity
     *
     * @return suning base activity
     */
    public SuningBaseActivity getSuningActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 157, new Class[0], SuningBaseActivity.class);
        if (result.isSupported) {
            return (SuningBaseActivity) result.result;
        }
        // Returns null when the fragment is detached or when its host is some other Activity type,
        // so callers must check the result.
        Activity activity = getActivity();
        if (activity instanceof SuningBaseActivity) {
            return (SuningBaseActivity) activity;
        } else {
            return null;
        }
    }
}
