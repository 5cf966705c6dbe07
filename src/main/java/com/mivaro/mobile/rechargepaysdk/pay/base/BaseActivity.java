/*
 * Hosts the recharge pay screens in one shared layout made of a title bar, a main fragment
 * container and a full-screen fragment container, and gives subclasses and their fragments helpers
 * to swap fragments and change the title bar. onCreate must run before any helper: it sets the
 * content view that every findViewById here depends on, and it stores mFragmentManager, which each
 * fragment helper uses. The shorter add, replace and initFragment overloads all delegate to the
 * three-argument forms with a null tag or a false back-stack flag. Every method opens with a
 * PatchProxy guard. When the proxy reports the call as supported, the method returns at once or
 * returns the proxy's result, and its body is skipped.
 */
package com.mivaro.mobile.rechargepaysdk.pay.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.rechargepaysdk.pay.common.util.FunctionUtils;

public class BaseActivity extends RootActivity {
    /**
     * Static hook handed to every PatchProxy guard in this class; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreate. Until then it is null, and any add, replace or remove helper would
     * throw NullPointerException.
     */
    protected FragmentManager mFragmentManager;

    public void addFragment(Fragment fragment, boolean addToBackStack) {
        // The flag is boxed as a Byte, 1 for true and 0 for false, to fill the proxy's argument
        // array, while the type array still declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22830, new Class[]{Fragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes a null tag, so the added fragment cannot later be found with findFragmentByTag.
        addFragment(fragment, null, addToBackStack);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22831, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // add keeps any fragments already in layout_frament attached underneath the new one;
        // replaceFragment is the variant that clears them.
        transaction.add(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            // The back-stack entry has no name, so Back pops exactly this transaction, but
            // popBackStack with a name cannot target it.
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw IllegalStateException when called after
        // onSaveInstanceState, but the change can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void addFullScreenFragmentWithAnim(Fragment fragment, String tag, boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22832, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // This is set before add because custom animations apply only to operations added after
        // the call. paysdk_push_bottom_in plays on enter and pop-enter, and paysdk_push_bottom_out
        // on exit and pop-exit, so popping the back stack animates too.
        transaction.setCustomAnimations(R.anim.paysdk_push_bottom_in, R.anim.paysdk_push_bottom_out, R.anim.paysdk_push_bottom_in, R.anim.paysdk_push_bottom_out);
        // Uses the full-screen container, leaving the fragments in layout_frament untouched.
        transaction.add(R.id.layout_fullscreen_fragment, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void addFullScreenFragmentWithoutAnim(Fragment fragment, String tag, boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22833, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // This is the same transaction as addFullScreenFragmentWithAnim without
        // setCustomAnimations, so the fragment appears, and later pops, with no transition.
        transaction.add(R.id.layout_fullscreen_fragment, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void dismissHeadTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lookup is cast and used without a null check, so the layout set in onCreate must
        // contain paysdk_title. The other title-bar helpers rely on their own view ids in the same
        // way.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.paysdk_title);
        // GONE also frees the bar's space in the layout, unlike INVISIBLE.
        rl.setVisibility(View.GONE);
    }

    public void displayHeadTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.paysdk_title);
        rl.setVisibility(View.VISIBLE);
    }

    public void hideHeadRightBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only visibility changes; the text and listener stay, so showHeadRightBtn brings back the
        // same button.
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.GONE);
    }

    public void initFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22837, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces without a back-stack entry, so Back cannot pop this first screen and leave the
        // container empty.
        replaceFragment(fragment, null, false);
    }

    public void initFragment(Fragment fragment, String tag) {
        if (PatchProxy.proxy(new Object[]{fragment, tag}, this, changeQuickRedirect, false, 22838, new Class[]{Fragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        replaceFragment(fragment, tag, false);
    }

    public void removeFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22839, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // No back-stack entry is added, so Back does not restore the removed fragment.
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22840, new Class[]{Fragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        replaceFragment(fragment, null, addToBackStack);
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22841, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace removes every fragment currently added to layout_frament, including ones stacked
        // by addFragment, before adding this one.
        transaction.replace(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void setHeadBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 22842, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout rela = (RelativeLayout) findViewById(R.id.paysdk_title);
        // Only the title bar's background changes; the title text and both buttons keep their own
        // settings.
        rela.setBackgroundResource(resId);
    }

    public void setHeadRightBtn(int textId, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, 22843, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        // textId must be a string resource id. setText(int) resolves it and throws
        // Resources.NotFoundException for an unknown id.
        btn.setText(textId);
        btn.setOnClickListener(listener);
    }

    public void setHeadTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 22844, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(resId);
    }

    public void setHeadTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22845, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(title);
    }

    public void setHeadTitleByLeg(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22846, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = (TextView) findViewById(R.id.title);
        // Longer titles get a smaller font
        if (title.length() > 16) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP. A 20-character title gets 15sp, a 14-character
            // one gets 17sp, and one of 12 or fewer keeps the current size. Nothing resets the
            // size, so a short title set after a long one stays small. A null title throws at
            // length().
            tv.setTextSize(2, 15.0f);
        } else if (title.length() > 12) {
            tv.setTextSize(2, 17.0f);
        }
        tv.setText(title);
    }

    public void showHeadRightBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
    }

    @Override
    public View getTopView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22848, new Class[0], View.class);
        // Unless patched, the method returns the root view layout_base.
        return proxy.isSupported ? (View) proxy.result : findViewById(R.id.layout_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22849, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // This must come before setHeadLeftBtn below, which looks up btn_back in this layout.
        setContentView(R.layout.recharge_activity_sdk_base);
        mFragmentManager = getSupportFragmentManager();
        // Passing null installs the default back behaviour on the left button.
        setHeadLeftBtn(null);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onUserLeaveHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onUserLeaveHint();
    }

    public void setHeadLeftBtn(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 22852, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_back);
        // The button is always made visible, so this call also undoes dismissHeadLeftBtn.
        btn.setVisibility(View.VISIBLE);
        if (onClickListener == null) {
            // Default back action: hide the keyboard and go back
            btn.setOnClickListener(new View.OnClickListener() {
                // The anonymous listener carries its own static hook, so its onClick is guarded
                // separately from the activity's methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22857, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FunctionUtils.hideSoftInputFromWindow(BaseActivity.this);
                    // Goes through onBackPressed rather than finish(), so any override in this
                    // activity or its subclasses decides what Back does.
                    BaseActivity.this.onBackPressed();
                }
            });
        } else {
            btn.setOnClickListener(onClickListener);
        }
    }

    public void setHeadLeftBtn(int textId, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, 22853, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        // Clearing the background leaves the text as the button's only content.
        btn.setBackgroundResource(0);
        btn.setText(textId);
        // The listener goes through the one-argument overload, so passing null here still gets the
        // default back action.
        setHeadLeftBtn(listener);
    }

    public void dismissHeadLeftBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.GONE);
    }

    public void setHeadRightImageView(int resId, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 22855, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        // The text is not cleared, so a label set earlier by setHeadRightBtn still draws over this
        // image.
        btn.setBackgroundResource(resId);
        btn.setOnClickListener(listener);
    }

    public final <T extends View> T getView(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 22856, new Class[]{Integer.TYPE}, View.class);
        // The cast to T is unchecked. A wrong type surfaces as ClassCastException at the caller's
        // assignment, not here.
        return proxy.isSupported ? (T) ((View) proxy.result) : (T) findViewById(id);
    }
}
