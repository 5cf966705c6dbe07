package com.mivaro.mobile.epa.paymentcode.collectmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.history.CollectMoneyHistoryDayActivity;
import com.mivaro.mobile.epa.paymentcode.collectmoney.history.CollectMoneyHistoryMonthActivity;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The collect-money history as the payee browses it: the month list (opened with no extras from the
 * day page's "历史收入"), a month's days (a month row's date), a day's receipts (a day row's date),
 * each summed by the stand-in from its receipts (epa-data.json "collectReceipts").
 */
@RunWith(RobolectricTestRunner.class)
public class CollectMoneyHistoryTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
    }

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    @Test
    public void theHistoryListsPastMonthsAndAMonthItsDaysSummed() throws Exception {
        // as the day page's "历史收入" opens it: no extras
        Activity history = Robolectric.buildActivity(CollectMoneyHistoryMonthActivity.class).setup().get();
        View list = history.findViewById(R.id.collect_money_history_month_recyclerView);
        assertTrue(await(() -> texts(list).contains("2025年10月")));
        List<String> months = texts(list);
        int november = months.indexOf("2025年11月");
        assertTrue(november >= 0 && november < months.indexOf("2025年10月"));
        assertEquals("3笔", months.get(november - 1)); // a row: count, month, amount
        assertEquals("51.30元", months.get(november + 1));
        assertEquals("200.00元", months.get(months.indexOf("2025年10月") + 1));

        row(list, "2025年11月").performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals("202511", intent.getStringExtra("date"));
        Activity month = Robolectric.buildActivity(CollectMoneyHistoryMonthActivity.class, intent).setup().get();
        View days = month.findViewById(R.id.collect_money_history_month_recyclerView);
        assertTrue(await(() -> texts(days).contains("11月03日")));
        List<String> shown = texts(days);
        assertTrue(shown.contains("¥ 51.30"));
        assertTrue(shown.contains(month.getString(R.string.collect_money_history_count_total, 3L)));
        int third = shown.indexOf("11月03日");
        assertTrue(shown.indexOf("11月18日") < third);
        assertEquals("2笔", shown.get(third - 1));
        assertEquals("42.50元", shown.get(third + 1));

        row(days, "11月03日").performClick();
        assertEquals("20251103", shadowOf(month).getNextStartedActivity().getStringExtra("date"));
    }

    @Test
    public void aDayShowsItsReceiptsAndTheirTotal() throws Exception {
        Intent intent = new Intent().putExtra("date", "20251103"); // as the month page's day row opens it
        Activity day = Robolectric.buildActivity(CollectMoneyHistoryDayActivity.class, intent).setup().get();
        View list = day.findViewById(R.id.collect_money_history_day_recyclerView);
        assertTrue(await(() -> texts(list).contains("王五")));
        List<String> shown = texts(list);
        assertEquals("历史收入", ((TextView) day.findViewById(R.id.title)).getText().toString());
        assertTrue(shown.contains("¥ 42.50"));
        assertTrue(shown.contains("11月03日"));
        assertTrue(shown.contains(day.getString(R.string.collect_money_history_count_total, 2L)));
        assertTrue(shown.contains("+ 12.50"));
        assertTrue(shown.contains("+ 30.00"));
        assertTrue(shown.contains("11月03日 18:45:12"));
    }

    @Test
    public void aMonthWithoutReceiptsShowsNoRecords() throws Exception {
        Activity month = Robolectric.buildActivity(CollectMoneyHistoryMonthActivity.class,
                new Intent().putExtra("date", "202401")).setup().get();
        View empty = month.findViewById(R.id.collect_money_history_month_emptyView);
        assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("暂无记录", ((TextView) month.findViewById(R.id.collect_money_history_month_empty_text)).getText().toString());
        assertEquals(View.GONE, month.findViewById(R.id.collect_money_history_month_refreshView).getVisibility());
    }

    /** Runs the main looper, its clock too (the month page retries its rendering after 100 ms), until the condition holds. */
    private static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The list row (a direct child of the list) that shows the text. */
    private static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View child = ((ViewGroup) list).getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
