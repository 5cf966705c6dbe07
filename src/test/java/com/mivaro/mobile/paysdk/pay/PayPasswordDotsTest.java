package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.CashierPart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The sheet cashier's pay password (the old keyboard switch: this app is no epa host) shows dots as it is typed. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordDotsTest {

    private SNPay.SDKResult result;
    private Map<String, Object> resultMap;

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        // The stand-in was given a cashier of this test's own: the next test gets it afresh
        HostSetup.stop(HostSetup.running());
    }

    /** The shown key that carries the character, in the view. */
    private static View key(View view, String character) {
        if (view instanceof TextView && view.isShown() && character.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), character);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void payPasswordTypedOnTheSheetCashierShowsDotsAndPays() throws Exception {
        Activity host = CashierStandIn.host();
        CashierStandIn.start().add(new CashierPart(HostSetup.section("cashier").deepCopy()));
        Intent main = CashierStandIn.cashierPage(host, "merchantNo=70000001&outOrderNo=2026121505", (code, map) -> {
            result = code;
            resultMap = map;
        });
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit_old) != null);
        // The sheet's keyboard window is added 100 ms later: the password typed on its keys
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<View> windows = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        View keyboard = windows.stream().filter(w -> w instanceof PayNewSafeKeyboard && w.isShown()).findFirst().orElse(null);
        assertNotNull(keyboard);
        for (char c : "pay123456".toCharArray()) {
            if (c == '1') {
                Touch.tap(keyboard.findViewById(R.id.key_123));
            }
            Touch.tap(key(keyboard, String.valueOf(c)));
        }
        // Once the last character's moment has passed, the field shows only dots
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView password = cashier.findViewById(R.id.sheet_pay_dense_edit_old);
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", password.getLayout().getText().toString());

        Touch.tap(keyboard.findViewById(R.id.keyboard_number_button_enter));
        Touch.tap(cashier.findViewById(R.id.sheet_pay_dense_btn));
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
        assertEquals("P2026121505", resultMap.get("payOrderId"));
    }
}
