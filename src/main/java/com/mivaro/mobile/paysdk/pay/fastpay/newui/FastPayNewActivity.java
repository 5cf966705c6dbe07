/*
 * Hosts the fast-pay opening and updating flow. On first creation it takes its arguments from the
 * intent extras, and on recreation from the saved state. It sets the header title from leadType
 * and adds FastPayNewFragment under a fixed tag, which the header's left button later looks up to
 * cancel. When password recovery succeeds, findPwdSuccess raises a flag. On the next resume the
 * top back-stack entry is popped and FastPayNewSimpleFragment is added in its place, reusing the
 * same arguments.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.newui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

public class FastPayNewActivity extends BaseActivity {

    /**
     * Holds the arguments passed on to every fragment. After recreation it holds only the five
     * keys written in onSaveInstanceState.
     */
    private Bundle paramBundle;

    private boolean needUpdateUi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        // Must run after paramBundle is assigned, because changeTitle reads leadType from it.
        changeTitle();
        FastPayNewFragment fastPayFragnent = new FastPayNewFragment();
        fastPayFragnent.setArguments(paramBundle);
        // This tag must match the findFragmentByTag lookup in the header's left-button listener.
        initFragment(fastPayFragnent, "FastPayNewFragment");
    }

    private void changeTitle() {
        // A missing leadType defaults to "", which selects the new-fastpay title.
        String leadType = paramBundle.getString("leadType", "");
        if ("UPDATE_SCP".equals(leadType)) {
            setHeadTitle(R.string.paysdk_app_title_update_fastpay);
        } else {
            setHeadTitle(R.string.paysdk_app_title_new_fastpay);
        }
        setHeadBackground(R.color.paysdk_colorWhite);
        ((TextView) findViewById(R.id.title)).setTextColor(Color.BLACK);
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns null if the fragment is not attached; the click then does nothing.
                FastPayNewFragment fastPayNewFragment = (FastPayNewFragment) getSupportFragmentManager().findFragmentByTag("FastPayNewFragment");
                if (fastPayNewFragment != null) {
                    fastPayNewFragment.executeCancelBtn();
                }
            }
        });
        Button backBtn = (Button) findViewById(R.id.btn_back);
        Drawable drawable = getResources().getDrawable(R.drawable.paysdk2_act_close_black);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backBtn.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needUpdateUi) {
            // The flag is cleared first, so each findPwdSuccess call causes exactly one swap.
            needUpdateUi = false;
            getSupportFragmentManager().popBackStack();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FastPayNewSimpleFragment fragment = new FastPayNewSimpleFragment();
            fragment.setArguments(paramBundle);
            transaction.add(R.id.layout_fullscreen_fragment, fragment, null);
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the transaction commit even if the state has already
            // been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack the press is swallowed, so back never finishes the activity
        // from here.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return;
        }

        // BackHandlerHelper handles the press first; only if it returns false is the top entry
        // popped.
        if (!BackHandlerHelper.handleFastPayBackPress(this)) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Called by FastPayNewDenseFragment after a successful recovery; the UI change waits until
     * onResume.
     */
    public void findPwdSuccess() {
        this.needUpdateUi = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Sets the class loader so that the custom Parcelable values can be read back from the
        // saved bundle.
        outState.setClassLoader(getClass().getClassLoader());
        // Only these keys are carried into the recreated paramBundle; any other extras are not
        // kept.
        outState.putParcelable("singleClickPaySecurity",
                this.paramBundle.getParcelable("singleClickPaySecurity"));
        outState.putParcelable("singleClickPayLeadInfo",
                this.paramBundle.getParcelable("singleClickPayLeadInfo"));
        outState.putBoolean("isOnlyOpen",
                this.paramBundle.getBoolean("isOnlyOpen", false));
        outState.putString("leadType", paramBundle.getString("leadType", ""));
        outState.putBoolean("isPre", this.paramBundle.getBoolean("isPre", false));
    }

}
