/*
 * Generic host screen that shows one support Fragment in a shared layout under a simple title bar.
 * The static start launches it with a Fragment class name in the "fragment" extra; onCreate then
 * runs layoutResId, initData and initView, and initView instantiates that class by reflection and
 * places it in the container with all launch extras as its arguments. Subclasses can override
 * those three hooks, and public setters restyle the title bar. Back presses and some activity
 * results are passed on to the fragment in the container, and an exit broadcast closes the screen.
 */
package com.mivaro.mobile.epa.sncard.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.fragment.AbstractFragment;

/**
 * Fragment统一容器
 */
public class ContainerActivity extends FragmentActivity {
    /**
     * Patch hook read by every PatchProxy guard in this class, including the one in the exit
     * receiver; a guard that reports support forwards the call through accessDispatch and skips
     * the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Title bar views, looked up by initBar during initView; they stay null before that, so the
     * title setters below must not run earlier, and each lookup gives null if the layout from
     * layoutResId lacks its id.
     */
    private View mTitleView;
    private Button mLeftBtn;
    private TextView mTitleText;
    private ImageView mRightImg;
    private Button mRightBtn;

    private static final String TAG = "ContainerActivity";
    /**
     * Finishes this activity when the exit action is broadcast; it is registered in onCreate and
     * unregistered in onDestroy, so it listens for the activity's whole created lifetime.
     */
    private BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 17061, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 17061, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            finish();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, 17032, new Class[]{Menu.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, 17032, new Class[]{Menu.class}, Boolean.TYPE);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 17033, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 17033, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17034, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17034, new Class[0], Void.TYPE);
            return;
        }
        LogUtils.i(TAG, String.format("finalize %s", TAG));
        super.finalize();
    }

    /**
     * Returns the layout root by id, or null if the current layout has no such id, which is why
     * onDestroy checks before cleanup.
     */
    public View getTopView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17035, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17035, new Class[0], View.class);
        }
        return findViewById(R.id.activity_base_root);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17036, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17036, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", TAG));

        /* 注册接收退出的广播，用于监听应用程序退出 */
        registerReceiver(mExitReceiver, new IntentFilter("com.mivaro.mobile.epa.intent.action.EXIT"));

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 使用默认配置，禁止系统根据字体尺寸显示文字
        Resources res = getResources();
        // Applied before setContentView so the layout is inflated with the default font scale
        // rather than the user's setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        setContentView(layoutResId());
        // initData runs before initView, so a subclass can prepare state that its views or the
        // hosted fragment read.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17037, new Class[0], Void.TYPE);
            return;
        }
        // Cleanup follows super: the root loses its background and children, then the receiver
        // registered in onCreate is released; unregistering a receiver that is not registered
        // throws, so the two calls must stay paired.
        super.onDestroy();
        if (getTopView() != null) {
            unbindDrawables(getTopView());
        }
        LogUtils.i(TAG, String.format("onDestroy %s", TAG));
        unregisterReceiver(mExitReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 17038, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 17038, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Only logs; setIntent is not called, so getIntent() keeps returning the intent that first
        // created the activity and a new "fragment" extra is ignored.
        super.onNewIntent(intent);
        LogUtils.i(TAG, String.format("onNewIntent %s", TAG));
    }

    /**
     * This and the following lifecycle overrides through onStop only call super and log the
     * transition under TAG.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17039, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17039, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", TAG));
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17040, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17040, new Class[0], Void.TYPE);
            return;
        }
        super.onRestart();
        LogUtils.i(TAG, String.format("onRestart %s", TAG));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17041, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17041, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", TAG));
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17042, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", TAG));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17043, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", TAG));
    }

    /**
     * Clears the background of the given view only and detaches its children if it is a ViewGroup;
     * with no recursion, the children's own backgrounds are left untouched.
     */
    private void unbindDrawables(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17044, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 17044, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view != null) {
            view.setBackgroundDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
        System.gc();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 17045, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 17045, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Copies the launch extras, such as "fragment", into the saved state and adds the
        // UnRestoreFragmentsState flag before super saves the fragment state; a null outState is
        // replaced by a fresh Bundle first.
        if (outState == null) {
            outState = new Bundle();
        }
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                outState.putAll(getIntent().getExtras());
            }
        }
        outState.putBoolean("UnRestoreFragmentsState", true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Layout hook: an override must still contain the container id and the title and root ids that
     * initBar, getTopView and the fragment transactions look up.
     */
    public int layoutResId() {
        return R.layout.sncard_activity_base;
    }

    /**
     * Empty hook for subclasses, run after setContentView and before initView.
     */
    public void initData() {

    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17046, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17046, new Class[0], Void.TYPE);
            return;
        }
        initBar();
        // The "fragment" extra holds a fully qualified Fragment class name, as written by start;
        // when it is absent the name is null and no fragment is added, leaving the container
        // empty.
        String title = getIntent().getStringExtra("fragment");
        // All launch extras, including the "fragment" key itself, become the fragment's arguments;
        // no tag is used and nothing goes on the back stack.
        initFragment(title, getIntent().getExtras(), null, false);
    }

    private void initBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17047, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17047, new Class[0], Void.TYPE);
            return;
        }
        mTitleView = findViewById(R.id.activity_title_root);
        mTitleText = (TextView) findViewById(R.id.activity_title_text);
        mRightImg = (ImageView) findViewById(R.id.activity_title_right_img);
        mRightBtn = (Button) findViewById(R.id.activity_title_right_btn);
        mLeftBtn = (Button) findViewById(R.id.activity_title_left_btn);
    }

    public void hideTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17048, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17048, new Class[0], Void.TYPE);
            return;
        }
        mTitleView.setVisibility(View.GONE);
    }

    public void setTitleBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 17049, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 17049, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mTitleView.setBackgroundColor(color);
    }

    public void setTitleText(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 17050, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 17050, new Class[]{String.class}, Void.TYPE);
            return;
        }
        mTitleText.setText(value);
    }

    public void setTitleText(int recId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(recId)}, this, changeQuickRedirect, false, 17051, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(recId)}, this, changeQuickRedirect, false, 17051, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mTitleText.setText(recId);
    }

    public void setLeftBtnClick(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17052, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17052, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        mLeftBtn.setOnClickListener(listener);
    }

    /**
     * Shows an image action on the right and hides the right button, since the two share the slot;
     * setRightBtn does the reverse.
     */
    public void setRightImg(int res, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res), listener}, this, changeQuickRedirect, false, 17053, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res), listener}, this, changeQuickRedirect, false, 17053, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        mRightBtn.setVisibility(View.GONE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(res);
        mRightImg.setOnClickListener(listener);
    }

    public void setRightBtn(int res, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res), listener}, this, changeQuickRedirect, false, 17054, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res), listener}, this, changeQuickRedirect, false, 17054, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        mRightImg.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.VISIBLE);
        // res is a string resource id for the label; the button's own background is removed below
        // so only the text shows.
        mRightBtn.setText(res);
        mRightBtn.setBackgroundDrawable(null);
        mRightBtn.setOnClickListener(listener);
    }

    /**
     * Goes through the reflective path by class name, so cla must be a Fragment subclass with a
     * public no-argument constructor.
     */
    public void initFragment(Class cla, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{cla, bundle}, this, changeQuickRedirect, false, 17055, new Class[]{Class.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cla, bundle}, this, changeQuickRedirect, false, 17055, new Class[]{Class.class, Bundle.class}, Void.TYPE);
            return;
        }
        initFragment(cla.getName(), bundle, null, false);
    }

    /**
     * Uses the given instance as is: no arguments are set and nothing is added to the back stack.
     * commitAllowingStateLoss lets this run even after the state has been saved, at the cost of
     * the change being lost if the activity is later restored.
     */
    public void initFragment(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 17056, new Class[]{Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, 17056, new Class[]{Fragment.class}, Void.TYPE);
            return;
        }
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.replace(R.id.activity_base_container, fragment, null);
        ft1.commitAllowingStateLoss();
    }

    /**
     * Creates the fragment from its class name with this activity's class loader, attaches bundle
     * as arguments if present, and replaces whatever is in the container; tag becomes the
     * fragment's tag and isStack adds the change to the back stack.
     */
    private void initFragment(String className, Bundle bundle, String tag, boolean isStack) {
        if (PatchProxy.isSupport(new Object[]{className, bundle, tag, new Byte((byte) (isStack ? 1 : 0))}, this, changeQuickRedirect, false, 17057, new Class[]{String.class, Bundle.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{className, bundle, tag, new Byte((byte) (isStack ? 1 : 0))}, this, changeQuickRedirect, false, 17057, new Class[]{String.class, Bundle.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null name is a no-op, which is how a launch without the "fragment" extra ends up with
        // an empty container.
        if (className == null) {
            return;
        }
        try {
            // The class must be a Fragment with an accessible no-argument constructor; a class
            // that is not a Fragment fails the cast with ClassCastException, which propagates past
            // the catches below.
            Fragment fragment = (Fragment) getClassLoader().loadClass(className).newInstance();
            if (fragment == null) {
                finish();
            } else {
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                // 初始化 fragment
                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                ft1.replace(R.id.activity_base_container, fragment, tag);
                if (isStack) {
                    ft1.addToBackStack(null);
                }
                ft1.commitAllowingStateLoss();
            }
        } catch (InstantiationException e) {
            // Reflection failures are only printed; the activity stays open with an empty
            // container.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches a new ContainerActivity for a result. The class name is put after the bundle, so a
     * "fragment" key inside bundle is overwritten: a bundle holding id=3 yields extras id=3 and
     * fragment=cla.getName(), and the hosted fragment later receives both as arguments.
     */
    public static void start(Activity activity, Class cla, Bundle bundle, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, cla, bundle, new Integer(requestCode)}, null, changeQuickRedirect, true, 17058, new Class[]{Activity.class, Class.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, cla, bundle, new Integer(requestCode)}, null, changeQuickRedirect, true, 17058, new Class[]{Activity.class, Class.class, Bundle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, ContainerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fragment", cla.getName());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 17059, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 17059, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // super runs first; the support FragmentActivity itself delivers results of requests that
        // a fragment started, which carry a nonzero upper 16 bits.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment frament = fragmentManager.findFragmentById(R.id.activity_base_container);
        // Only requests started by the activity are forwarded to the container's fragment: 5 >> 16
        // is 0, so requestCode 5 is forwarded, while 65541, whose upper half is 1, is not, since
        // super has already routed it.
        if (frament != null && (requestCode >> 16) == 0) {
            frament.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17060, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17060, new Class[0], Void.TYPE);
            return;
        }
        // super is never called, so the back key neither pops the back stack nor finishes the
        // activity here; only a container fragment that extends AbstractFragment reacts, and with
        // any other fragment or none the press is ignored.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment frament = fragmentManager.findFragmentById(R.id.activity_base_container);
        if (frament != null && frament instanceof AbstractFragment) {
            AbstractFragment abstractFragment = (AbstractFragment) frament;
            abstractFragment.onBackPressed();
        }
    }
}
