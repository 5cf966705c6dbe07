package com.mivaro.epa_plugin.facepay;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.facepay.activity.OpenFacePayActivity;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenFacePayActivityTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    @Test
    public void anAccountThatHasFacePayIsToldSoInsteadOfOpeningItAgain() throws Exception {
        JsonObject data = WalletStandIn.data();
        data.getAsJsonObject("facePay").addProperty("status", "opened");
        server = WalletStandIn.start(data);
        WalletStandIn.signedIn();
        // As the pay-settings page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenFacePayActivity.class);
        intent.putExtra("tunnel_date", "");
        intent.putExtra("store_code", "");
        OpenFacePayActivity page = Robolectric.buildActivity(OpenFacePayActivity.class, intent).setup().get();

        page.findViewById(R.id.protocol_cb_unchecked).performClick();
        page.findViewById(R.id.confirm).performClick();
        assertTrue(WalletStandIn.await(() -> page.getFragmentManager().findFragmentByTag("my_hint_dialog") != null));
        DialogFragment hint = (DialogFragment) page.getFragmentManager().findFragmentByTag("my_hint_dialog");
        assertEquals(page.getString(R.string.current_account_opened_face_pay),
                ((TextView) hint.getDialog().findViewById(R.id.dialog_myhint_content)).getText().toString());
    }
}
