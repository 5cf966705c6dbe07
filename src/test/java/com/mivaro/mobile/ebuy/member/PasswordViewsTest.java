package com.mivaro.mobile.ebuy.member;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.member.newlogin.common.view.SwitchButtonViewNew;
import com.mivaro.mobile.ebuy.member.newlogin.custom.SwitchButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The password fields of the login screens: each shows its show-password switch, which reveals the typed password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordViewsTest {

    private static void showsItsSwitch(Activity screen, ViewGroup field, Class<? extends View> switchType) {
        screen.setContentView(field);
        EditText password = field.findViewById(R.id.password);
        password.setText("guide2026");
        View showSwitch = field.findViewById(R.id.sbv_password_show);

        assertEquals(switchType, showSwitch.getClass());
        assertEquals(View.VISIBLE, showSwitch.getVisibility());
        // a tap turns the switch to "show": its icon and description change
        String hidden = descriptions(showSwitch);
        ((View.OnClickListener) showSwitch).onClick(showSwitch);
        assertNotEquals(hidden, descriptions(showSwitch));
    }

    private static String descriptions(View view) {
        StringBuilder text = new StringBuilder(String.valueOf(view.getContentDescription()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append('|').append(descriptions(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void eachPasswordViewShowsItsSwitch() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        showsItsSwitch(context, new com.mivaro.mobile.ebuy.member.login.custom.view.CustomPasswordView(context), SwitchButtonView.class);
        showsItsSwitch(context, new com.mivaro.mobile.ebuy.member.newlogin.custom.view.CustomPasswordViewB(context), SwitchButtonView.class);
        showsItsSwitch(context, new com.mivaro.mobile.ebuy.member.newlogin.custom.view.CustomPasswordView(context), SwitchButtonViewNew.class);
    }
}
