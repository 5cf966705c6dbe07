/*
 * Hosts the single-click assist payment screens. On create it shows PayAssistScpMainFragment with
 * the launch parameters, and after a successful password reset it replaces the top fragment with
 * PayAssistScpSimpleFragment. The parameter bundle comes from the intent on first launch and from
 * saved state after recreation; of the launch extras, only "assistBean" is carried over.
 * findPwdSuccess, called from the error handler's find-password callback, only sets a flag, and
 * the fragment swap waits for onResume, when the activity is back in front.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment.PayAssistScpMainFragment;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment.PayAssistScpSimpleFragment;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

import java.util.HashMap;
import java.util.Map;

public class PayAssistScpEnterActivity extends BaseActivity {
    /**
     * Set by findPwdSuccess and cleared in onResume, so the swap runs once per successful reset.
     */
    private boolean needUpdateUi;
    /**
     * Arguments given to every fragment this activity creates.
     */
    private Bundle paramBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState==null){
            paramBundle = getIntent().getExtras();
        }else{
            paramBundle = savedInstanceState;
        }

        changeTitle();
        PayAssistScpMainFragment payAssistScpMainFragment = new PayAssistScpMainFragment();

        payAssistScpMainFragment.setArguments(paramBundle);
        initFragment(payAssistScpMainFragment,"PayAssistScpMainFragment");
    }

    private void changeTitle(){
        setHeadTitle(R.string.paysdk_app_title_new_fastpay);
        setHeadBackground(R.color.paysdk_colorWhite);
        ((TextView)findViewById(R.id.title)).setTextColor(Color.BLACK);
        // The header's left button logs the click and then exits the whole assist SDK with ABORT,
        // instead of going back one screen.
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnStatisticUtils.setClickEvent(getCloseClickMap());
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
            }
        });
        Button backBtn=(Button) findViewById(R.id.btn_back);
        // setCompoundDrawables draws nothing unless bounds are set, so they are taken from the
        // drawable's minimum size.
        Drawable drawableLeft =getResources().getDrawable(R.drawable.paysdk2_act_close_black);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        backBtn.setCompoundDrawables(drawableLeft, null, null, null);
    }

    public void findPwdSuccess(){
        needUpdateUi = true;

    }

    @Override
    public void onBackPressed() {
        // With an empty back stack, back is swallowed and the activity stays open. Otherwise
        // BackHandlerHelper gets the first chance, and the top entry is popped only if it does not
        // handle the press.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return;
        }
        if (!BackHandlerHelper.handleAssistScpBackPress(this)) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needUpdateUi){
            needUpdateUi =false;
            // Removes the current top entry before the simple fragment is added in its place on
            // the back stack.
            getSupportFragmentManager().popBackStack();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            PayAssistScpSimpleFragment payAssistScpSimpleFragment = new PayAssistScpSimpleFragment();
            payAssistScpSimpleFragment.setArguments(paramBundle);
            transaction.add(R.id.layout_fullscreen_fragment, payAssistScpSimpleFragment, null);
            transaction.addToBackStack(null);
            // Allowing state loss avoids an exception if state was already saved, but the
            // transaction may then be lost on recreation.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The class loader must be set so the custom Parcelable can be read back when this bundle
        // becomes paramBundle.
        outState.setClassLoader(this.getClass().getClassLoader());
        outState.putParcelable("assistBean", paramBundle.getParcelable("assistBean"));
    }

    /**
     * Fixed statistics identifiers sent with the close-button click.
     */
    private Map<String,String> getCloseClickMap(){
        Map<String,String> clickData = new HashMap<>();
        clickData.put("pageid", "JR010101003100090001");
        clickData.put("modid", "div20191025144219378");
        clickData.put("eleid", "pit20191025144337259");

        return clickData;
    }
}
