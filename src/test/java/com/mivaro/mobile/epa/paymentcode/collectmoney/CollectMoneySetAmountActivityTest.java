package com.mivaro.mobile.epa.paymentcode.collectmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectMoneySetAmountActivityTest {

    @Test
    public void zeroIsNotSettableAmountAboveLimitIsRefusedAndLimitIsReturned() {
        CollectMoneySetAmountActivity activity = Robolectric.buildActivity(CollectMoneySetAmountActivity.class).setup().get();
        EditText amount = activity.findViewById(R.id.collect_money_amount);
        Button setButton = activity.findViewById(R.id.set_amount_btn);

        amount.setText("0.00");
        assertFalse(setButton.isEnabled());

        amount.setText("15000.01");
        assertTrue(setButton.isEnabled());
        Touch.tap(setButton);
        assertFalse(activity.isFinishing());

        amount.setText("15000");
        Touch.tap(setButton);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("15000", shadowOf(activity).getResultIntent().getStringExtra("amount"));
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("reason"));
    }

    @Test
    public void aReasonAddedByItsRowGoesBackWithTheAmount() {
        CollectMoneySetAmountActivity activity = Robolectric.buildActivity(CollectMoneySetAmountActivity.class).setup().get();
        EditText amount = activity.findViewById(R.id.collect_money_amount);
        EditText reason = activity.findViewById(R.id.collect_money_reanson);
        View addReason = activity.findViewById(R.id.add_reason_layout);
        // the reason field shows once its row is pressed, in the row's place
        assertFalse(reason.isShown());
        Touch.tap(addReason);
        assertFalse(addReason.isShown());
        Touch.assertInWindow(reason);

        amount.setText("12.5");
        reason.setText("Lunch");
        Touch.tap(activity.findViewById(R.id.set_amount_btn));
        assertTrue(activity.isFinishing());
        assertEquals("12.5", shadowOf(activity).getResultIntent().getStringExtra("amount"));
        assertEquals("Lunch", shadowOf(activity).getResultIntent().getStringExtra("reason"));
    }

    @Test
    public void amountKeepsAtMostFiveIntegerDigitsAndTwoDecimals() {
        CollectMoneySetAmountActivity activity = Robolectric.buildActivity(CollectMoneySetAmountActivity.class).setup().get();
        EditText amount = activity.findViewById(R.id.collect_money_amount);

        amount.setText("123456");
        assertEquals("12345", amount.getText().toString());

        amount.setText("1.234");
        assertEquals("1.23", amount.getText().toString());
    }

    @Test
    public void aPastedAmountKeepsFiveIntegerDigitsAndTwoDecimals() {
        CollectMoneySetAmountActivity activity = Robolectric.buildActivity(CollectMoneySetAmountActivity.class).setup().get();
        EditText amount = activity.findViewById(R.id.collect_money_amount);

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("amount", "123456.789"));
        amount.onTextContextMenuItem(android.R.id.paste);
        assertEquals("12345.78", amount.getText().toString());
    }
}
