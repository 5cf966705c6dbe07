package com.mivaro.mobile.ebuy.quickevaluation;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickEvaluationViewTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EbuyServer.start();
    }

    /** Shows the view from the given visibility, so only the list's answer can change it. */
    private QuickEvaluationView show(int visibility) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickEvaluationView view = new QuickEvaluationView(activity);
        view.setVisibility(visibility);
        view.show(activity);
        // until the list's answer has been handled (it changes the visibility either way)
        for (int i = 0; i < 200 && view.getVisibility() == visibility; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(server.requests().toString().contains("fastReview"));
        return view;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goodsWaitingForAReviewOpenTheView() throws Exception {
        // the goods waiting are the data's first member's: signed in as that member
        JsonObject member = HostSetup.section("member").getAsJsonArray("accounts").get(0).getAsJsonObject();
        SuningApplication.getInstance().getUserService().login(member.get("logonId").getAsString(),
                member.get("password").getAsString(), "", "", "", null);
        assertTrue(HostSetup.await(() -> SuningApplication.getInstance().getUserService().isLogin()));
        assertEquals(View.VISIBLE, show(View.GONE).getVisibility());
    }

    @Test
    public void aFailedListKeepsTheViewClosed() throws Exception {
        server.fail("/mobile/fastReview.do", "500", "busy");
        assertEquals(View.GONE, show(View.VISIBLE).getVisibility());
    }
}
