/*
 * Base screen for the SDK that puts a title bar (back button, title, right button) above one
 * fragment container. onCreate sets the shared layout, caches the support FragmentManager and
 * installs the default back behaviour. Every fragment helper and title-bar setter depends on that
 * layout or manager, so they must not be called before onCreate. All fragment changes target the
 * same container and commit with commitAllowingStateLoss, optionally adding a back-stack entry.
 * Title-bar helpers look their view up again on each call rather than caching it.
 */
package com.mivaro.mobile.paysdk.kernel.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;

public class BaseActivity extends RootActivity {

    /**
     * Assigned in onCreate and null until then, so the fragment helpers fail if called earlier.
     */
    protected FragmentManager mFragmentManager;

    public void addFragment(Fragment fragment, boolean backStack) {
        addFragment(fragment, null, backStack);
    }

    /**
     * add places the fragment on top of any already in the container; the back-stack entry has no
     * name, so one back press reverses just this addition.
     */
    public void addFragment(Fragment fragment, String tag, boolean backStack) {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.layout_frament, fragment, tag);
        if (backStack)
            fragmentTransaction.addToBackStack(null);
        // Allows the commit even after the activity's state is saved, but such a transaction can
        // be lost if the activity is later recreated from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void dismissHeadTitle() {
        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.paysdk_title);
        rl.setVisibility(View.GONE);
    }

    public void displayHeadTitle() {
        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.paysdk_title);
        rl.setVisibility(View.VISIBLE);
    }

    public void hideHeadRightBtn() {
        Button btn = findViewById(R.id.btn_right);
        btn.setVisibility(View.GONE);
    }

    /**
     * Replaces without a back-stack entry, so pressing back does not return to the previous
     * content.
     */
    public void initFragment(Fragment fragment) {
        replaceFragment(fragment, null, false);
    }

    public void initFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag, false);
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, boolean backStack) {
        replaceFragment(fragment, null, backStack);
    }


    public void replaceFragment(Fragment fragment, String tag, boolean backStack) {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // replace removes every fragment currently in the container before adding the new one.
        fragmentTransaction.replace(R.id.layout_frament, fragment, tag);
        if (backStack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void setHeadBackground(int res) {
        RelativeLayout rela = (RelativeLayout) findViewById(R.id.paysdk_title);
        rela.setBackgroundResource(res);
    }

    public void setHeadRightBtn(int res, View.OnClickListener listener) {
        Button btn = findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        btn.setText(res);
        btn.setOnClickListener(listener);
    }

    public void setHeadTitle(int res) {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(res);
    }

    public void setHeadTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(title);
    }


    /**
     * setHeadTitleByLeg
     *
     * @param title 标题文字
     */
    public void setHeadTitleByLeg(String title) {

        TextView tv = (TextView) findViewById(R.id.title);
        // For example, a 20-character title gets 15sp and a 14-character one 17sp; 12 characters
        // or fewer leave the size untouched, so a smaller size set by an earlier call stays.
        if (title.length() > 16) {// 标题过长时设置最小字体
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else if (title.length() > 12) {// 标题较长时设置较小字体
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        tv.setText(title);
    }

    public void showHeadRightBtn() {
        Button btn = findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
    }

    @Override
    public View getTopView() {
        return findViewById(R.id.layout_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_kernel_activity_sdk_base);
        mFragmentManager = getSupportFragmentManager();
        // A null listener installs the default back handling, which fragments can later swap
        // through setHeadLeftBtn.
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


    public void setHeadLeftBtn(View.OnClickListener listener) {
        Button btn = findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        // The default handler hides the soft keyboard before onBackPressed, which pops the
        // fragment back stack if it has entries and otherwise finishes the activity.
        if (listener == null) {
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 强制收起键盘
                    FunctionUtils.hideSoftInputFromWindow(BaseActivity.this);
                    onBackPressed();
                }
            });
        } else {
            btn.setOnClickListener(listener);
        }
    }

    public void setHeadLeftBtn(int res, View.OnClickListener listener) {
        Button btn = findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        // Clearing the background lets the text label show instead of an icon; the listener is
        // then set through the one-argument overload, so null again means default back.
        btn.setBackgroundResource(0);
        btn.setText(res);
        setHeadLeftBtn(listener);

    }

    public void dismissHeadLeftBtn() {
        Button btn = findViewById(R.id.btn_back);
        btn.setVisibility(View.GONE);
    }


    public void setHeadRightImageView(int res, View.OnClickListener listener) {
        Button btn = findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        // The image is set as the button background; any text already on the button is left as it
        // is.
        btn.setBackgroundResource(res);
        btn.setOnClickListener(listener);
    }


    public void setHeadLeftImageView(int res, View.OnClickListener listener) {
        Button btn = findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(res);
        btn.setOnClickListener(listener);
    }

    public final <T extends View> T getView(int id) {
        // Unchecked cast: the type the caller assigns to must match the actual view, or a
        // ClassCastException is thrown at the assignment.
        return (T) findViewById(id);
    }
}
