package com.mivaro.epa_plugin.account.updateidcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateIdCardActivityTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    @Test
    public void theEighteenDigitFormOfTheUsersIdIsAccepted() throws Exception {
        server = WalletStandIn.start();
        WalletStandIn.signedIn();
        // As UpdateIdcardGuildActivity opens it for a user whose ID on record has 15 digits
        Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
        guide.startActivityForResult(new Intent(guide, UpdateIdCardActivity.class), 1);
        UpdateIdCardActivity page = Robolectric.buildActivity(UpdateIdCardActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();

        EditText id = ((CommEditNew) page.findViewById(R.id.commShowIdCard)).getEditText();
        id.setText("320102198001011238");
        assertTrue(page.findViewById(R.id.tvConfirm).isEnabled());
        page.findViewById(R.id.tvConfirm).performClick();

        assertTrue(EpaStandIn.toast() + " " + UserInfoUtil2.getIdNo2() + " " + server.requests(), WalletStandIn.await(page::isFinishing));
        assertEquals("验证通过", EpaStandIn.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("320102198001011238", UserInfoUtil2.getIdNo2());
    }
}
