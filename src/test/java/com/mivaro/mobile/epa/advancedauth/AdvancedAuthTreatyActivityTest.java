package com.mivaro.mobile.epa.advancedauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthTreatyActivity;
import com.mivaro.mobile.epa.kits.common.SourceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AdvancedAuthTreatyActivityTest {

    /** As AdvancedAuthStatusFragment opens it, inside a flow AdvancedAuthHelper has set up. */
    private static AdvancedAuthTreatyActivity start(AdvancedAuthHelper.INewAdvancedAuth listener) {
        ModuleInfoUtil.setModuleInfo("app", "1.0", "SN", "src", SourceConfig.SourceType.SN_ANDROID, listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedAuthTreatyActivity.class);
        AdvancedAuthTreatyActivity activity = Robolectric.buildActivity(AdvancedAuthTreatyActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void treatyShowsInTheFlowAndClosesWhenTheFlowIsCleared() {
        AdvancedAuthTreatyActivity activity = start(result -> { });
        assertFalse(activity.isFinishing());
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("text/html", Shadows.shadowOf(web).getLastLoadDataWithBaseURL().mimeType);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<title>人脸识别协议</title>"));
        AdvancedAuthHelper.instance.clear(activity);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsideAFlowTheTreatyCloses() {
        assertTrue(start(null).isFinishing());
    }
}
