package com.mivaro.mobile.epa.paymentcode.collectmoney;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.model.AccountInfo;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.paymentcode.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectMoneyQrCodeActivityTest {

    @Before
    public void setUp() {
        ExchangeRmdNumUtil.setApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ExchangeSession.setAccountInfo(null);
    }

    @Test
    public void startsAndMasksTheSignedInPayeeOnTheSavedCode() {
        AccountInfo account = new AccountInfo();
        account.setUserName("张三丰");
        account.setBindMobile("13812345678");
        account.setUserIconURL("");
        ExchangeSession.setAccountInfo(account);

        CollectMoneyQrCodeActivity activity = Robolectric.buildActivity(CollectMoneyQrCodeActivity.class).setup().get();

        assertEquals("收款", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("*三丰", ((TextView) activity.findViewById(R.id.collect_money_save_name_text)).getText().toString());
        assertEquals("138****5678", ((TextView) activity.findViewById(R.id.collect_money_save_phone_text)).getText().toString());
    }
}
