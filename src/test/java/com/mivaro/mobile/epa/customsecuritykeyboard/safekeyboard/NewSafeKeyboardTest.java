package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.fingerprintsdk.view.ComplexPasswordDialog;
import com.mivaro.mobile.mpaas.safekeyboard.safeinput.SNSafeEditText;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The keyboard on its own, without the guide app's start-up requests; the mpaas keyboard's native
// anti-debug check played by its stand-in.
@Config(application = Application.class)
public class NewSafeKeyboardTest {
    private EditText edit;
    private NewSafeKeyboard keyboard;

    /** Binds the keyboard as UpdateIdCardActivity does. */
    private void open(int type) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        edit = new EditText(activity);
        NewSafeKeyboardPopWindow pop = new NewSafeKeyboardPopWindow(activity);
        pop.setBindedEditText(edit);
        pop.initNewSafeKeyboardType(type);
        Field f = NewSafeKeyboardPopWindow.class.getDeclaredField("mNewSafeKeyboard");
        f.setAccessible(true);
        keyboard = (NewSafeKeyboard) f.get(pop);
    }

    private static void press(View key) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        key.dispatchTouchEvent(down);
        down.recycle();
    }

    /** The digit key showing the digit (the number pad may be shuffled). */
    private View digit(char d) {
        int[] rows = {R.id.keyboard_number_row_one, R.id.keyboard_number_row_two,
                R.id.keyboard_number_row_three, R.id.keyboard_number_row_four};
        for (int row : rows) {
            ViewGroup g = keyboard.findViewById(row);
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView key = (TextView) g.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(d))) {
                    return key;
                }
            }
        }
        throw new AssertionError("no key " + d);
    }

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            press(digit(c));
        }
    }

    @Test
    public void idCardKeyboardTakesXOnlyAsTheEighteenthCharacter() throws Exception {
        open(NewSafeKeyboard.TYPE_IDENTIFIXCATION_CARD_ID);
        View x = keyboard.findViewById(R.id.keyboard_number_text_character);
        type("3201");
        press(x);
        assertEquals("3201", edit.getText().toString());
        type("0219900101123");
        press(x);
        assertEquals("32010219900101123X", edit.getText().toString().replace(" ", ""));
        // Nothing more once the X is there.
        type("4");
        assertEquals("32010219900101123X", edit.getText().toString().replace(" ", ""));
    }

    /** The mpaas safe keyboard's window once it shows and is laid out (null if none). */
    private static com.mivaro.mobile.mpaas.safekeyboard.safeinput.NewSafeKeyboard mpaasKeyboard() {
        List<View> windows = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window instanceof com.mivaro.mobile.mpaas.safekeyboard.safeinput.NewSafeKeyboard && window.isShown() && window.getWidth() > 0) {
                return (com.mivaro.mobile.mpaas.safekeyboard.safeinput.NewSafeKeyboard) window;
            }
        }
        return null;
    }

    /** The letter or digit key on show that carries the label. */
    private static View keyOnShow(ViewGroup keyboard, String label) {
        for (int row : new int[]{R.id.row1_frame, R.id.row2_frame, R.id.row3_frame, R.id.keyboard_number_row_one,
                R.id.keyboard_number_row_two, R.id.keyboard_number_row_three, R.id.keyboard_number_row_four}) {
            ViewGroup g = keyboard.findViewById(row);
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).isShown() && label.equals(((TextView) g.getChildAt(i)).getText().toString())) {
                    return g.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** The fingerprint opening's complex password, shown as FpMainActivity shows it; its letter keyboard opens. */
    private static ViewGroup openComplexPassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComplexPasswordDialog.getInstance().show(activity.getFragmentManager(), null, null, null);
        activity.getFragmentManager().executePendingTransactions();
        // The keyboard's window is added 100 ms after it is asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup keyboard = mpaasKeyboard();
        assertNotNull(keyboard);
        return keyboard;
    }

    /** Closes the shared dialog if a test left it open and lets its removal run, so that the next test can show it again. */
    @After
    public void closeComplexPassword() {
        if (ComplexPasswordDialog.getInstance().isAdded()) {
            ComplexPasswordDialog.getInstance().dismissDialog();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lettersTypedByTouchOnTheMpaasKeyboardArrive() throws Exception {
        ViewGroup keyboard = openComplexPassword();
        SNSafeEditText password = ComplexPasswordDialog.getInstance().getView().findViewById(R.id.snf_safe_keyboard_complex);
        assertNotNull(password);
        for (char c : "pwdkey".toCharArray()) {
            Touch.tap(keyOnShow(keyboard, String.valueOf(c)));
        }
        assertEquals(6, password.getText().length());
        assertTrue(password.isMatchExpr("pwdkey"));
    }

    @Test
    public void numberKeysTakeTheLetterRowsPlaceUntilAbc() throws Exception {
        ViewGroup keyboard = openComplexPassword();
        SNSafeEditText password = ComplexPasswordDialog.getInstance().getView().findViewById(R.id.snf_safe_keyboard_complex);
        int letterHeight = keyboard.findViewById(R.id.ll_key_area).getHeight();
        Touch.tap(keyboard.findViewById(R.id.key_123));
        assertFalse(keyboard.findViewById(R.id.row1_frame).isShown());
        Touch.assertInWindow(keyboard.findViewById(R.id.keyboard_number_style_layout));
        assertTrue(keyboard.findViewById(R.id.ll_key_area).getHeight() <= letterHeight);
        Touch.tap(keyOnShow(keyboard, "7"));
        assertTrue(password.isMatchExpr("7"));
        Touch.tap(keyboard.findViewById(R.id.keyboard_number_text_character));
        assertFalse(keyboard.findViewById(R.id.keyboard_number_style_layout).isShown());
        Touch.assertInWindow(keyOnShow(keyboard, "q"));
    }
}
