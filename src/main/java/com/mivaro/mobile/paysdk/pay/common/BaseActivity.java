/*
 * Base activity for the SDK's screens. onCreate inflates one shared layout holding a title bar and
 * two fragment containers, then caches the support FragmentManager and gives the back button its
 * default behaviour. Subclasses and fragments then change the screen through fragment helpers,
 * which all commit with commitAllowingStateLoss, and through title-bar helpers that look the views
 * up by id on every call. The helpers need onCreate to have run first, because the manager and the
 * title-bar views only exist after setContentView.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;

/**
 * Activity基类
 */
public abstract class BaseActivity extends RootActivity {
    /**
     * Assigned in onCreate and null before it, so no fragment helper may be called earlier.
     */
    protected FragmentManager mFragmentManager;

    public void addFragment(Fragment fragment, boolean isAddToBackStack) {

        addFragment(fragment, null, isAddToBackStack);
    }

    public void addFragment(Fragment fragment, String tag, boolean isAddToBackStack) {

        // The new fragment goes on top of whatever already sits in the main container. With the
        // back stack on, Back pops it off again. commitAllowingStateLoss lets this run after
        // onSaveInstanceState, but the change can be lost if the activity is recreated.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout_frament, fragment, tag);

        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    public void addFullScreenFragmentWithAnim(Fragment fragment, String tag, boolean isAddToBackStack) {

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The arguments are enter, exit, popEnter and popExit. Reusing one pair for push and pop
        // makes the fragment slide in from the bottom when added and when it comes back into view
        // on a pop.
        fragmentTransaction.setCustomAnimations(R.anim.paysdk_push_bottom_in,
                R.anim.paysdk_push_bottom_out,
                R.anim.paysdk_push_bottom_in,
                R.anim.paysdk_push_bottom_out);
        // Uses the full-screen container, not layout_frament, so it stacks above the normal
        // content.
        fragmentTransaction.add(R.id.layout_fullscreen_fragment, fragment, tag);

        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    public void addFullScreenFragmentWithoutAnim(Fragment fragment, String tag, boolean isAddToBackStack) {

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout_fullscreen_fragment, fragment, tag);

        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    public void dismissHeadTitle() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.paysdk_title);
        rl.setVisibility(View.GONE);
    }

    public void displayHeadTitle() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.paysdk_title);
        rl.setVisibility(View.VISIBLE);
    }

    public void hideHeadRightBtn() {
        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.GONE);
    }

    /**
     * Replaces without a back-stack entry, so this first screen cannot be popped with Back.
     */
    public void initFragment(Fragment fragment) {

        replaceFragment(fragment, null, false);
    }

    public void initFragment(Fragment fragment, String tag) {

        replaceFragment(fragment, tag, false);
    }

    public void removeFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, boolean isAddToBackStack) {

        replaceFragment(fragment, null, isAddToBackStack);
    }

    public void replaceFragment(Fragment fragment, String tag, boolean isAddToBackStack) {

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // replace removes every fragment currently in layout_frament before adding the new one.
        fragmentTransaction.replace(R.id.layout_frament, fragment, tag);

        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    public void setHeadBackground(int resId) {
        RelativeLayout rela = (RelativeLayout) findViewById(R.id.paysdk_title);
        rela.setBackgroundResource(resId);
    }

    public void setHeadRightBtn(int resId, OnClickListener listener) {
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        btn.setText(resId);
        btn.setOnClickListener(listener);
    }

    public void setHeadTitle(int resId) {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(resId);
    }

    public void setHeadTitle(String text) {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(text);
    }

    public void showHeadRightBtn() {
        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
    }

    @Override
    public View getTopView() {
        return findViewById(R.id.layout_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_activity_sdk_base);

        mFragmentManager = getSupportFragmentManager();
        // Installs the default back behaviour. Subclasses can override it by calling
        // setHeadLeftBtn again with their own listener.
        setHeadLeftBtn(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public void setHeadLeftBtn(OnClickListener listener) {

        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);

        // A null listener means the default: hide the soft keyboard, then run the normal Back
        // handling.
        if (listener == null) {
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    FunctionUtils.hideSoftInputFromWindow(BaseActivity.this);
                    onBackPressed();
                }
            });
        } else {
            btn.setOnClickListener(listener);
        }
    }

    public void setHeadLeftBtn(int resId, OnClickListener listener) {

        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);

        // Passing 0 clears the background drawable, so the button shows only the text set next.
        btn.setBackgroundResource(0);
        btn.setText(resId);

        // Delegates to the one-argument overload, so a null listener here still gives the default
        // back behaviour.
        setHeadLeftBtn(listener);
    }

    public void dismissHeadLeftBtn() {
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.GONE);
    }

    public void setHeadRightImageView(int resId, OnClickListener listener) {
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        // The image is set as the background and the text is left as it is, so text from an
        // earlier setHeadRightBtn call stays visible.
        btn.setBackgroundResource(resId);
        btn.setOnClickListener(listener);
    }
    
    /**
     * The cast is unchecked. It returns null for an id that is not in the layout, and a wrong T
     * fails with ClassCastException where the caller assigns the result.
     */
    public final <T extends View> T getView(int id) {

        return (T) findViewById(id);
    }
}
