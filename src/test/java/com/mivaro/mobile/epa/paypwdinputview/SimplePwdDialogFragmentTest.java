package com.mivaro.mobile.epa.paypwdinputview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.mobile.supperguide.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The pay password dialog on its own, without the guide app's start-up requests.
@Config(application = Application.class)
public class SimplePwdDialogFragmentTest {

    private ActivityController<Activity> hostController;

    /** The dialog is one instance for the whole app: closing its host tears it down again. */
    @After
    public void closeHost() {
        hostController.pause().stop().destroy();
    }

    /** Shows the dialog as PaymentCodeOpenActivity does and returns its password field. */
    private EditText show(List<String> submitted) {
        // a screen an earlier test left open may still hold the one instance: close it there first
        SimplePwdDialogFragment.getInstance().dismissDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        hostController = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostController.get();
        SimplePwdDialogFragment.getInstance().showDialog(host.getFragmentManager(),
                new SimplePwdDialogFragment.CloseListener() {
                    @Override
                    public void close() {
                        SimplePwdDialogFragment.getInstance().dismissDialog();
                    }
                },
                new SimplePwdDialogFragment.CompleteListener() {
                    @Override
                    public void submit(String input) {
                        submitted.add(input);
                    }
                },
                new SimplePwdDialogFragment.FindPwdListener() {
                    @Override
                    public void findPwd() {
                    }
                });
        host.getFragmentManager().executePendingTransactions();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SecurityPasswordEditText box = SimplePwdDialogFragment.getInstance().getView()
                .findViewById(R.id.ppwdiv_sdk_simple_edit);
        return box.getSecurityEdit();
    }

    @Test
    public void sixDigitsTypedAreSubmittedOnce() {
        List<String> submitted = new ArrayList<>();
        EditText edit = show(submitted);
        for (char c : "2468".toCharArray()) {
            edit.append(String.valueOf(c));
        }
        assertTrue(submitted.isEmpty());
        edit.append("13");
        assertEquals(1, submitted.size());
        assertEquals("246813", submitted.get(0));
        // The field takes no seventh digit.
        edit.append("5");
        assertEquals("246813", edit.getText().toString());
        assertEquals(1, submitted.size());
    }
}
