package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
// The keyboard on its own, without the guide app's start-up requests.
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
}
