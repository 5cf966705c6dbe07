package com.mivaro.epa_plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.assets.model.RecordItem;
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
import static org.robolectric.Shadows.shadowOf;

/** The withdraw card list, opened as the withdraw page opens it to pick a card. */
@RunWith(RobolectricTestRunner.class)
public class BankCardListTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    private Activity open(JsonObject data) throws Exception {
        server = WalletStandIn.start(data);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isItemOptional", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheServerCardsAndATapReturnsTheCard() throws Exception {
        final Activity page = open(WalletStandIn.data());
        final ListView list = (ListView) page.findViewById(R.id.lv_my_bank_card);
        assertTrue(WalletStandIn.await(() -> list.getAdapter() != null && list.getChildCount() == 2));

        assertEquals("Harbour Bank", ((TextView) list.getChildAt(0).findViewById(R.id.bank_name)).getText().toString());
        assertEquals("尾号5678", ((TextView) list.getChildAt(1).findViewById(R.id.card_tail_no)).getText().toString());
        assertEquals(page.getString(R.string.credit_card),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_card_type)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertTrue(result.getBooleanExtra("isItemClick", false));
        assertEquals("C2", ((RecordItem) result.getParcelableExtra("bankCard")).getCardId());
    }

    @Test
    public void noCardsShowsTheNoCardNotice() throws Exception {
        JsonObject data = WalletStandIn.data();
        data.add("cards", new JsonArray());
        final Activity page = open(data);
        assertTrue(WalletStandIn.await(() -> page.findViewById(R.id.lv_my_bank_card).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_bind_bank_card).getVisibility());
        assertTrue(server.requests().contains("/ftpgs/trade/eppsswgs/queryWithdrawBankCardList"));
    }
}
