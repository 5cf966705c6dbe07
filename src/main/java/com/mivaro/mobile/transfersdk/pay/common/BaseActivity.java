/*
 * Hosts one shared screen layout with a header bar and two fragment containers, and gives
 * subclasses helpers to swap fragments and change the header. onCreate inflates the layout, caches
 * the support FragmentManager in mFragmentManager and installs a default back action on the left
 * header button, so the other helpers here depend on onCreate having run first. Each fragment
 * helper opens one transaction, optionally pushes it on the back stack and commits with state loss
 * allowed. Header helpers look up header views by id and change their visibility, text, background
 * or click listener.
 */
package com.mivaro.mobile.transfersdk.pay.common;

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
import com.mivaro.mobile.transfersdk.pay.common.utils.FunctionUtils;

public abstract class BaseActivity extends RootActivity {
    /**
     * Fragment管理器
     */
    protected FragmentManager mFragmentManager;

    /**
     * 添加Fragment，采用默认的viewId
     *
     * @param fragment    the fragment instance
     * @param useBackStack 是否使用回退栈
     */
    public void addFragment(Fragment fragment, boolean useBackStack) {
        // A null tag means the fragment cannot later be found with findFragmentByTag, only by id
        // or by reference.
        addFragment(fragment, null, useBackStack);
    }



    /**
     * 添加Fragment，采用默认的viewId
     *
     * @param fragment     the fragment instance
     * @param fragmentTag 添加fargment的tag
     * @param useBackStack 是否使用回退栈
     */
    public void addFragment(Fragment fragment, String fragmentTag, boolean useBackStack) {
        FragmentTransaction fft = mFragmentManager.beginTransaction();
        // add stacks the fragment on top of whatever is already in the default container, so
        // earlier fragments stay attached beneath it.
        fft.add(R.id.layout_frament, fragment, fragmentTag);
        if (useBackStack) {
            // With the transaction on the back stack, a back press pops it, which removes the
            // fragment added here.
            fft.addToBackStack(null);
        }
        // Allowing state loss lets the commit go through even after the activity has saved its
        // state, but then the change can be lost if the activity is recreated from that saved
        // state; every helper here commits this way.
        fft.commitAllowingStateLoss();
    }

    /**
     * 显示全屏Fragment
     *
     * @param fragment     the fragment instance
     * @param fragmentTag 添加fragment的tag
     * @param useBackStack 是否使用回退栈
     */
    public void addFullScreenFragmentWithAnim(Fragment fragment, String fragmentTag,
                                              boolean useBackStack) {
        FragmentTransaction fft = mFragmentManager.beginTransaction();
        // Set before add so that the animations apply to it: the first two play on this
        // transaction, and the same pair plays again when the back stack pops it.
        fft.setCustomAnimations(R.anim.paysdk_push_bottom_in, R.anim.paysdk_push_bottom_out,
                R.anim.paysdk_push_bottom_in, R.anim.paysdk_push_bottom_out);
        // Targets the full-screen container instead of layout_frament, so fragments in the default
        // container are left in place.
        fft.add(R.id.layout_fullscreen_fragment, fragment, fragmentTag);
        if (useBackStack) {
            fft.addToBackStack(null);
        }
        fft.commitAllowingStateLoss();
    }

    /**
     * 显示全屏Fragment，但是没有动画
     *
     * @param fragment     the fragment instance
     * @param fragmentTag 添加fragment的tag
     * @param useBackStack 是否使用回退栈
     */
    public void addFullScreenFragmentWithoutAnim(Fragment fragment, String fragmentTag,
                                                 boolean useBackStack) {
        FragmentTransaction fft = mFragmentManager.beginTransaction();
        // Same as the animated variant except that no custom animations are set, so the default
        // transition applies.
        fft.add(R.id.layout_fullscreen_fragment, fragment, fragmentTag);
        if (useBackStack) {
            fft.addToBackStack(null);
        }
        fft.commitAllowingStateLoss();
    }

    /**
     * 隐藏头部标题栏
     */
    public void dismissHeadTitle() {
        // Works only after onCreate, because paysdk_title lives in the layout inflated there.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.paysdk_title);
        // GONE also frees the header's space in the layout, unlike INVISIBLE.
        rl.setVisibility(View.GONE);
    }

    /**
     * 显示头部标题栏
     */
    public void displayHeadTitle() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.paysdk_title);
        rl.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏头部右部按钮
     */
    public void hideHeadRightBtn() {
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.GONE);
    }

    /**
     * 采用无回退栈的方式，显示第一个fragment
     */
    public void initFragment(Fragment fragment) {
        // Replacing without the back stack means a back press on the first fragment does not
        // reveal an empty container but falls through to the activity's own back handling.
        replaceFragment(fragment, null, false);
    }

    /**
     * 采用无回退栈的方式，显示第一个fragment
     *
     * @param fragment      the fragment instance
     * @param fragmentTag 该fragment在它父fragment中的tag
     */
    public void initFragment(Fragment fragment, String fragmentTag) {
        replaceFragment(fragment, fragmentTag, false);
    }

    /**
     * 替换Fragment, 自定义containerViewId
     *
     * @param fragment     the fragment instance
     * @param fragmentTag 该fragment在它父fragment中的tag
     * @param containerViewId 装fragment的容器的viewId
     * @param useBackStack 是否使用回退栈
     */
    public void replaceFragmentDIY(Fragment fragment, String fragmentTag, int containerViewId,
                                   boolean useBackStack) {
        FragmentTransaction fft = mFragmentManager.beginTransaction();
        // replace removes every fragment currently added to containerViewId before adding this
        // one.
        fft.replace(containerViewId, fragment, fragmentTag);
        if (useBackStack) {
            fft.addToBackStack(null);
        }
        fft.commitAllowingStateLoss();
    }

    /**
     * 添加Fragment,自定义containerViewId
     *
     * @param fragment      the fragment instance
     * @param fragmentTag 该fragment在它父fragment中的tag
     * @param containerViewId 装fragment的容器的viewId
     * @param useBackStack  是否使用回退栈
     */
    public void addFragmentDIY(Fragment fragment, String fragmentTag, int containerViewId,
                               boolean useBackStack) {
        FragmentTransaction fft = mFragmentManager.beginTransaction();
        fft.add(containerViewId, fragment, fragmentTag);
        if (useBackStack) {
            fft.addToBackStack(null);
        }
        fft.commitAllowingStateLoss();
    }

    /**
     * 移除恰好被显示的Fragment，并且不回退
     *
     * @param fragment you need to know is the foreground fragment
     */
    public void removeFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The removal is not put on the back stack, so a back press cannot bring the fragment
        // back.
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 采用默认方式，替换Fragment
     *
     * @param fragment     the fragment instance
     * @param useBackStack 是否使用回退栈
     */
    public void replaceFragment(Fragment fragment, boolean useBackStack) {
        replaceFragment(fragment, null, useBackStack);
    }

    /**
     * 采用默认方式，替换Fragment
     *
     * @param fragment      the fragment instance
     * @param fragmentTag 该fragment在它父fragment中的tag
     * @param useBackStack  是否使用回退栈
     */
    public void replaceFragment(Fragment fragment, String fragmentTag, boolean useBackStack) {

        FragmentTransaction fft = mFragmentManager.beginTransaction();
        // Clears whatever fragments are in the default container, unlike addFragment, which stacks
        // on top of them.
        fft.replace(R.id.layout_frament, fragment, fragmentTag);
        if (useBackStack) {
            fft.addToBackStack(null);
        }
        fft.commitAllowingStateLoss();
    }

    /**
     * 设置头部标题栏背景
     */
    public void setHeadBackground(int resId) {
        RelativeLayout rela = (RelativeLayout) findViewById(R.id.paysdk_title);
        rela.setBackgroundResource(resId);
    }

    /**
     * 设置头部右部的元素，使其可见。可写文字，如"输入银行卡"
     */
    public void setHeadRightBtn(int resId, OnClickListener l) {
        // btn_right is shared with setHeadRightImageView; this call sets the text but leaves any
        // background an earlier image call put there.
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        btn.setText(resId);
        btn.setOnClickListener(l);
    }

    /**
     * 根据资源id设置标题
     */
    public void setHeadTitle(int resId) {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(resId);
    }

    /**
     * 根据字符串设置标题
     */
    public void setHeadTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(title);
    }

    /**
     * 使头部右部按钮或其它元素可见
     */
    public void showHeadRightBtn() {
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
    }

    @Override
    public View getTopView() {
        // Returns the root container of the inflated base layout as the top view.
        return findViewById(R.id.layout_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since mFragmentManager users and setHeadLeftBtn below rely on views in
        // this layout.
        this.setContentView(R.layout.transfer_activity_sdk_base);
        // Cached once here; every fragment helper goes through it, so none can be called before
        // onCreate.
        mFragmentManager = getSupportFragmentManager();
        // 设置默认的返回键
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


    /**
     * 设置头部左部的元素，使其可见。可写文字，如"返回"
     */
    public void setHeadLeftBtn(OnClickListener l) {
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        // A null listener installs the default: hide the soft keyboard, then run normal back
        // handling, which pops the fragment back stack when it is not empty.
        if (l == null) {
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunctionUtils.hideSoftInputFromWindow(BaseActivity.this);
                    onBackPressed();
                }
            });
        } else {
            btn.setOnClickListener(l);
        }
    }

    /**
     * 设置头部左部的元素，使其可见。可写文字，如"返回"
     */
    public void setHeadLeftBtn(int resId, OnClickListener l) {
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        // Resource id 0 removes the background drawable, so only the text label shows.
        btn.setBackgroundResource(0);
        btn.setText(resId);
        // Delegating means a null listener here also gets the default back behaviour.
        setHeadLeftBtn(l);
    }

    /**
     * 隐藏头部左部的元素，使其不可见
     */
    public void dismissHeadLeftBtn() {
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.GONE);
    }

    /**
     * 设置头部右部的图片按钮，使其可见
     */
    public void setHeadRightImageView(int resId, OnClickListener l) {
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        // The image is applied as the background, and any text set earlier by setHeadRightBtn
        // stays on the button.
        btn.setBackgroundResource(resId);
        btn.setOnClickListener(l);
    }
}
