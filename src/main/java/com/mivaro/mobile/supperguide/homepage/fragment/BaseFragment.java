/*
 * Base fragment that inflates the layout a subclass names in getLayoutId and moves a shared focus
 * border onto focused views. onAttach takes the FocusBorder from the host activity when that
 * activity implements FocusBorderHelper; until then, or if it never does, both onMoveFocusBorder
 * overloads do nothing. Every method first lets PatchProxy run a patch in its place and returns
 * early when one does.
 */
package com.mivaro.mobile.supperguide.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;

public abstract class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onAttach; stays null when the host activity does not implement
     * FocusBorderHelper.
     */
    protected FocusBorder mFocusBorder;

    /**
     * Package-private, so only subclasses in this package can implement it; onCreateView inflates
     * the id it returns.
     */
    abstract int getLayoutId();

    /**
     * Uses the same factor for both axes, so a scale of 1.1f gives options (1.1, 1.1).
     */
    public void onMoveFocusBorder(View focusView, float scale) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale)}, this, changeQuickRedirect, false, 30318, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    /**
     * Same as the two-argument form, but also passes roundRadius into the border options.
     */
    public void onMoveFocusBorder(View focusView, float scale, float roundRadius) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale), new Float(roundRadius)}, this, changeQuickRedirect, false, 30319, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 30320, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // instanceof is also false for a null activity, so the border is left unset rather than
        // throwing.
        if (getActivity() instanceof FocusBorderHelper) {
            mFocusBorder = ((FocusBorderHelper) getActivity()).getFocusBorder();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30321, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30322, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 30324, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        getActivity();
    }


    /**
     * Implemented by host activities that own one FocusBorder for their fragments; it is read once
     * each time a fragment attaches.
     */
    public interface FocusBorderHelper {
        public FocusBorder getFocusBorder();
    }

}
