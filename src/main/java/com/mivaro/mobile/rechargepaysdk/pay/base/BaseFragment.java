/*
 * Logs each lifecycle callback with the concrete subclass's simple name and forwards title-bar
 * requests to the host activity. The title-bar helpers act only when getActivity() is a
 * BaseActivity. When the fragment has no activity, or sits in some other activity, they silently
 * do nothing. Each method opens with the same kind of PatchProxy guard as BaseActivity and returns
 * early when the proxy reports the call as handled.
 */
package com.mivaro.mobile.rechargepaysdk.pay.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public class BaseFragment extends Fragment {
    /**
     * Static hook for this class's PatchProxy guards, separate from BaseActivity's; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BaseFragment";
    /**
     * getClass() runs on the live instance, so the logs show the concrete subclass's simple name
     * rather than BaseFragment.
     */
    private String mClassName = getClass().getSimpleName();

    public void dismissHeadTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity act = getActivity();
        // instanceof is false for null, so before attach or after detach the call does nothing
        // instead of throwing.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).dismissHeadTitle();
        }
    }

    public void displayHeadTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).displayHeadTitle();
        }
    }

    /**
     * Replaces any listener already on the view with one that only logs. setOnClickListener also
     * makes the view clickable, so taps are consumed here instead of reaching views behind it.
     */
    public void interceptViewClickListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22860, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Swallow clicks on the view
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22878, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("onClick intercepted");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22861, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every lifecycle override here calls super first and logs afterwards, so each log line
        // marks a finished step.
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, String.format("onActivityCreated %s", this.mClassName));
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 22862, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // TAG stays BaseFragment for every lifecycle line, while the message carries the subclass
        // name, so one log filter catches all fragments.
        LogUtils.i(TAG, String.format("onAttach %s", this.mClassName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22863, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", this.mClassName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 22864, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        LogUtils.i(TAG, String.format("onCreateView %s", this.mClassName));
        // Support Fragment's default onCreateView returns null. Subclasses that show a view must
        // override this, and they can call super to keep the log line.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These overrides do nothing beyond logging. A subclass that overrides them must still
        // call super, or both the framework step and the log are lost.
        super.onDestroy();
        LogUtils.i(TAG, String.format("onDestroy %s", this.mClassName));
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        LogUtils.i(TAG, String.format("onDestroyView %s", this.mClassName));
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        LogUtils.i(TAG, String.format("onDetach %s", this.mClassName));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", this.mClassName));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", this.mClassName));
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", this.mClassName));
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", this.mClassName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 22872, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // view is the one returned from onCreateView; this method only logs and attaches nothing
        // to it.
        LogUtils.i(TAG, String.format("onViewCreated %s", this.mClassName));
    }

    public void setHeadTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 22873, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity act = getActivity();
        // Forwards to BaseActivity.setHeadTitle(int), which resolves resId as a string resource.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(resId);
        }
    }

    public void setHeadTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22874, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity act = getActivity();
        // Sets the text as given; the font-size adjustment of setHeadTitleByLeg is not applied on
        // this path.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(title);
        }
    }

    public void setHeadLeftBtn(int textId, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, 22875, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity act = getActivity();
        // Through BaseActivity, this also shows the left button and clears its background before
        // setting the text.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadLeftBtn(textId, listener);
        }
    }

    public void setHeadLeftBtn(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 22876, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity act = getActivity();
        // A null listener reaches BaseActivity, which then installs its default keyboard-hiding
        // back action.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadLeftBtn(listener);
        }
    }

    public void dismissHeadLeftBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity act = getActivity();
        // Hides the button only; either of BaseActivity's setHeadLeftBtn overloads makes it
        // visible again.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).dismissHeadLeftBtn();
        }
    }
}
