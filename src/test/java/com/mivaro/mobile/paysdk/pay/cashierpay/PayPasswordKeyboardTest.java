package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.CashierPart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The pay keyboard of the cashier's password sheet: a password of letters and digits typed on its keys, shown as dots. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordKeyboardTest {

    private Activity host;
    private SNPay.SDKResult result;
    private Map<String, Object> resultMap;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        // The stand-in was given data of this test's own: the next test gets it afresh
        HostSetup.stop(HostSetup.running());
    }

    /** The pay keyboard's window, once it is shown and laid out (null if none). */
    private static PayNewSafeKeyboard keyboard() {
        List<View> windows = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i) instanceof PayNewSafeKeyboard && windows.get(i).isShown() && windows.get(i).getWidth() > 0) {
                return (PayNewSafeKeyboard) windows.get(i);
            }
        }
        return null;
    }

    /** The key on show that carries the character. */
    private static View key(View view, String character) {
        if (view instanceof TextView && view.isShown() && character.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), character);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(View keyboard, String characters) {
        for (char c : characters.toCharArray()) {
            View key = key(keyboard, String.valueOf(c));
            assertNotNull("no key " + c + " on show", key);
            Touch.tap(key);
        }
    }

    /** Puts a finger down on the key and keeps it there; Android then takes the touch away (ACTION_CANCEL), as when another window claims it. */
    private static void holdThenTakenAway(View key, long heldMillis) {
        int[] at = new int[2];
        key.getLocationInWindow(at);
        View window = key.getRootView();
        float x = at[0] + key.getWidth() / 2f;
        float y = at[1] + key.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        down.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        MotionEvent cancel = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0);
        window.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** The cashier on the stand-in's data, its Pay touched: the password sheet with its pay keyboard shown. */
    private Activity passwordSheet(JsonObject data, String outOrderNo) throws Exception {
        CashierStandIn.start().add(new CashierPart(data));
        Intent main = CashierStandIn.cashierPage(host, "merchantNo=70000001&outOrderNo=" + outOrderNo, (code, map) -> {
            result = code;
            resultMap = map;
        });
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        // The password sheet asks for its keyboard, whose window is added 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return cashier;
    }

    /** The password sheet of order 2026121505, with data of the user's own: the account's pay password holds letters and digits. */
    private Activity lettersPasswordSheet() throws Exception {
        JsonObject data = HostSetup.section("cashier").deepCopy();
        data.getAsJsonObject("account").addProperty("payPassword", "lilei2026");
        return passwordSheet(data, "2026121505");
    }

    @Test
    public void passwordOfLettersAndDigitsTypedOnThePayKeyboardPays() throws Exception {
        Activity cashier = lettersPasswordSheet();
        DenseSecurityPasswordEditText password = cashier.findViewById(R.id.sheet_pay_dense_edit);
        PayNewSafeKeyboard keyboard = keyboard();
        assertNotNull(keyboard);

        // The letters on the letter keys, then the digits after the 123 key, then OK closes the keyboard
        type(keyboard, "lilei");
        Touch.tap(keyboard.findViewById(R.id.key_123));
        type(keyboard, "2026");
        assertEquals("lilei2026", password.getSecurityEdit().getText().toString());
        // Once the last character's moment has passed, the field shows only dots
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("\u2022".repeat(9), password.getSecurityEdit().getLayout().getText().toString());
        Touch.tap(keyboard.findViewById(R.id.keyboard_number_button_enter));
        assertFalse(keyboard.isShown());

        Touch.tap(cashier.findViewById(R.id.sheet_pay_dense_btn));
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
        assertEquals("P2026121505", resultMap.get("payOrderId"));
    }

    @Test
    public void deleteHeldWhenTheTouchIsTakenAwayStopsDeleting() throws Exception {
        Activity cashier = lettersPasswordSheet();
        DenseSecurityPasswordEditText password = cashier.findViewById(R.id.sheet_pay_dense_edit);
        PayNewSafeKeyboard keyboard = keyboard();
        assertNotNull(keyboard);

        // One digit too many; the user puts a finger on delete, and the touch is taken away
        type(keyboard, "lilei");
        Touch.tap(keyboard.findViewById(R.id.key_123));
        type(keyboard, "20266");
        holdThenTakenAway(keyboard.findViewById(R.id.keyboard_number_button_delete), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only the one digit went; the rest of the password stays
        assertEquals("lilei2026", password.getSecurityEdit().getText().toString());
        Touch.tap(keyboard.findViewById(R.id.keyboard_number_button_enter));

        Touch.tap(cashier.findViewById(R.id.sheet_pay_dense_btn));
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
        assertEquals("P2026121505", resultMap.get("payOrderId"));
    }

    @Test
    public void signRowsGiveWayToTheNumberKeysUntilAbc() throws Exception {
        passwordSheet(HostSetup.section("cashier"), "2026121506");
        PayNewSafeKeyboard keyboard = keyboard();
        assertNotNull(keyboard);
        View keys = keyboard.findViewById(R.id.ll_key_area);
        Touch.tap(key(keyboard, "123"));
        int numberHeight = keys.getHeight();
        Touch.tap(key(keyboard, "abc"));
        // "#+=" of the letters shows the sign rows; "123" then shows only the number keys, and the keyboard does not grow
        Touch.tap(key(keyboard, "#+="));
        Touch.assertInWindow(keyboard.findViewById(R.id.keyboard_sign_row1));
        Touch.tap(key(keyboard, "123"));
        assertFalse(keyboard.findViewById(R.id.keyboard_sign_layout).isShown());
        Touch.assertInWindow(keyboard.findViewById(R.id.keyboard_number_style_layout));
        assertEquals(numberHeight, keys.getHeight());
        // "#+=" of the number keys shows the sign rows, and "abc" brings the letters back
        Touch.tap(key(keyboard, "#+="));
        Touch.assertInWindow(keyboard.findViewById(R.id.keyboard_sign_row1));
        assertFalse(keyboard.findViewById(R.id.keyboard_number_style_layout).isShown());
        Touch.tap(key(keyboard, "abc"));
        Touch.assertInWindow(keyboard.findViewById(R.id.row1_frame));
        assertFalse(keyboard.findViewById(R.id.keyboard_sign_layout).isShown());
    }
}
