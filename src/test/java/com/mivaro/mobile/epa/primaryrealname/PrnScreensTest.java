package com.mivaro.mobile.epa.primaryrealname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.model.AccountInfo;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnDegradeH5Activity;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnIdInfoSubmitActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnPhotoUploadActivity;
import com.mivaro.mobile.epa.primaryrealname.config.UrlConfig;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnMainActivity;
import com.mivaro.mobile.epa.primaryrealname.authsuccess.IdInfoUnderReviewFragment;
import com.mivaro.mobile.epa.primaryrealname.authsuccess.BankCardInputFragment;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PrnScreensTest {

    /** Starts the main real-name screen as PrimaryRealNameProxy does once the user info is in. */
    private static PrnMainActivity start(AccountInfo user) {
        RealNameConfig.init("app", PrimaryRealNameProxy.SourceType.SN_ANDROID, null, null, "1", true, null);
        RealNameConfig.setUserInfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrnMainActivity.class);
        PrnMainActivity activity = Robolectric.buildActivity(PrnMainActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void activatedUserIsAskedForACardUnderTheirName() {
        AccountInfo user = new AccountInfo();
        user.setUserInfoFull(true);
        user.setUserName("*明");
        PrnMainActivity activity = start(user);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_prn_main_content) instanceof BankCardInputFragment);
        assertEquals("*明", ((TextView) activity.findViewById(R.id.tv_prn_short_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_prn_active_name).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.prn_rlv).getVisibility());
    }

    @Test
    public void userWithoutInfoIsAskedForTheCardHolderToo() {
        PrnMainActivity activity = start(new AccountInfo());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_prn_active_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prn_rlv).getVisibility());
    }

    @Test
    public void idInfoWithAPendingReviewShowsTheReviewPageWhichEndsTheFlow() {
        // As PrimaryRealNameProxy starts it for a user whose info is incomplete.
        AccountInfo user = new AccountInfo();
        user.setCompleteInfo(true);
        user.setExistRemainPIC(true);
        final String[] result = new String[1];
        RealNameConfig.init("app", PrimaryRealNameProxy.SourceType.SN_ANDROID, null, null, "1", true,
                (code, logon, message) -> result[0] = code.name() + ":" + message);
        RealNameConfig.setUserInfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrnIdInfoSubmitActivity.class);
        PrnIdInfoSubmitActivity activity = Robolectric.buildActivity(PrnIdInfoSubmitActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_prn_main_content) instanceof IdInfoUnderReviewFragment);
        activity.findViewById(R.id.id_info_confirm).performClick();
        assertEquals("FAIL:NoIdentityIdNo", result[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void degradePageLoadsTheDemotionPageAndEndsOkAtTheAppUrl() {
        // As SmsCodeVerifyFragment starts it when the SMS check is degraded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrnDegradeH5Activity.class);
        intent.putExtra("url", UrlConfig.getAccountDemotionUrl());
        PrnDegradeH5Activity activity = Robolectric.buildActivity(PrnDegradeH5Activity.class, intent).setup().get();
        android.webkit.WebView web = activity.findViewById(R.id.layout_prn_web);
        assertEquals(UrlConfig.getAccountDemotionUrl(), Shadows.shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        activity.urlIntercept(web, UrlConfig.fiappUrl);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoNamedInCapitalsIsOfferedForUpload() {
        // As PrnH5Activity starts it with the photo the user picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrnPhotoUploadActivity.class);
        intent.putExtra("image_path", new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.JPG").getPath());
        intent.putExtra("size_type", "0");
        intent.putExtra("business_type", "idCard");
        PrnPhotoUploadActivity activity = Robolectric.buildActivity(PrnPhotoUploadActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.prn_sdk_select).isEnabled());
    }
}
