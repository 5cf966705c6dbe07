/*
 * Base activity that inflates a shared layout holding a title bar and a fragment container, and
 * gives subclasses helpers to fill that title bar and swap fragments. onCreate must run first,
 * since it sets the content view that every findViewById here relies on and assigns
 * mFragmentManager, which every fragment helper uses. Subclasses hook in through
 * statisticsProcessor, which onCreate calls before the layout exists. Each method first offers the
 * call to PatchProxy, which returns a patched result instead when changeQuickRedirect supplies
 * one.
 */
package com.mivaro.mobile.epa.ebuyredpacket.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public abstract class EbuyRedPacketBaseActivity extends EbuyRedPacketRootActivity {

    /**
     * Null until onCreate assigns the support fragment manager; calling a fragment helper earlier
     * throws a NullPointerException.
     */
    protected FragmentManager mFragmentManager;

    public static ChangeQuickRedirect changeQuickRedirect;

    public void addFragment(Fragment fragment, boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11353, new Class[]{Fragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        addFragment(fragment, null, addToBackStack);
    }

    /**
     * 显示左侧返回按钮；有文字时图片作背景，无文字时图片作左侧图标
     *
     * @param resId
     * @param listener
     * @param text
     */
    public void setHeadLeftBtn(int resId, View.OnClickListener listener, String text) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), listener, text}, this, changeQuickRedirect, false, 11376, new Class[]{Integer.TYPE, View.OnClickListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        // The text is set even when null or empty, which clears any earlier label.
        btn_back.setText(text);
        if (resId != 0) {
            if (!TextUtils.isEmpty(text)) {
                btn_back.setCompoundDrawables(null, null, null, null);
                btn_back.setBackgroundResource(resId);
            } else {
                Drawable dw = getResources().getDrawable(resId);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set to its minimum size first.
                dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                btn_back.setCompoundDrawables(dw, null, null, null);
            }
        } else {
            // With resId 0 any icon is removed, while a background set by an earlier call stays.
            btn_back.setCompoundDrawables(null, null, null, null);
        }
        btn_back.setOnClickListener(listener);
    }

    /**
     * The tag lets the fragment be found later by tag; null leaves it untagged.
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11354, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // add puts the fragment on top of any already in layout_frament; replaceFragment removes
        // those first.
        fragmentTransaction.add(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            // An unnamed back stack entry, so pressing back reverses this transaction.
            fragmentTransaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw after the activity has saved its state, but such
        // a commit can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void initFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 11355, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // initFragment is a replace with no back stack entry, so back does not return to the
        // previous fragment.
        replaceFragment(fragment, null, false);
    }

    public void initFragment(Fragment fragment, String tag) {
        if (PatchProxy.proxy(new Object[]{fragment, tag}, this, changeQuickRedirect, false, 11356, new Class[]{Fragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        replaceFragment(fragment, tag, false);
    }

    public void removeFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 11357, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // Removal is committed the same way as adds, so it too can be lost once state is saved.
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11358, new Class[]{Fragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        replaceFragment(fragment, null, addToBackStack);
    }

    public void replaceFragment(Fragment fragment, String tag,
                                boolean addToBackStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11359, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // replace removes every fragment currently in layout_frament before adding this one.
        fragmentTransaction.replace(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void dismissHeadTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.yifubao_title);
        // GONE also frees the title bar's space, unlike INVISIBLE.
        rl.setVisibility(View.GONE);
    }

    public void displayHeadTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.yifubao_title);
        rl.setVisibility(View.VISIBLE);
    }

    public void hideHeadRightBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.GONE);
    }

    public void hideHeadRightImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView img = (ImageView) findViewById(R.id.head_image_help);
        img.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 11364, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Normal key handling runs only when the progress dialog's onKeyDown returns true; when it
        // returns false the event is reported as unhandled and super is skipped.
        if (!ProgressViewDialog.getInstance().onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setHeadRightBtn(int resId, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 11365, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        // resId is a string resource for the label, not an image.
        btn.setText(resId);
        btn.setOnClickListener(listener);
    }

    public void setHeadRightBtn(String text, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 11366, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        btn.setText(text);
        // Text size 16 in scaled pixels; the background is removed so only the text shows.
        btn.setTextSize(16.0f);
        btn.setBackgroundDrawable(null);
        btn.setOnClickListener(listener);
    }

    public void setHeadRightImageBtn(int resId, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 11367, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Button btn = (Button) findViewById(R.id.btn_right);
        // The text button is hidden and emptied so only the image control is left showing.
        btn.setVisibility(View.GONE);
        btn.setText("");
        ImageView img = (ImageView) findViewById(R.id.head_image_help);
        img.setVisibility(View.VISIBLE);
        img.setImageResource(resId);
        img.setOnClickListener(listener);
    }

    public void setHeadTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 11368, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(resId);
    }

    public void setHeadTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 11369, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(title);
    }

    public void showHeadRightBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only changes visibility; the text and listener stay as an earlier setHeadRightBtn call
        // left them.
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook that onCreate calls before setContentView, so an override cannot look up views
     * yet.
     */
    public void statisticsProcessor() {
    }

    public void setTitleBackground(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11371, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout rll = (RelativeLayout) findViewById(R.id.yifubao_title);
        // Despite its name, color goes to setBackgroundResource, so it must be a drawable or color
        // resource id, not an ARGB value.
        rll.setBackgroundResource(color);
    }

    @Override
    public View getTopView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11372, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns the layout_base view from the shared layout.
        return findViewById(R.id.layout_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11373, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // The network kit needs an application context; it is filled in here only when no other
        // screen has set it yet.
        if (NetKitApplication.getContext() == null) {
            NetKitApplication.getInstance().setContext(getApplication());
        }

        statisticsProcessor();
        setContentView(R.layout.erp_base_activity);

        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }
}
