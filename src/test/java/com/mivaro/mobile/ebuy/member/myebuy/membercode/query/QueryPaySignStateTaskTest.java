package com.mivaro.mobile.ebuy.member.myebuy.membercode.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.BankCardInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QueryPaySignStateTaskTest {

    @Test
    public void theCardsToPayWithComeBackAsCardsInOrder() throws Exception {
        JSONObject response = new JSONObject("{\"retCode\":\"0\",\"eppContractRelation\":\"0\",\"defaultPay\":\"01\","
                + "\"branchPayFormInfo\":[{\"cardType\":\"1\",\"lastCardNo\":\"1234\",\"payChannelName\":\"Bank A\"},"
                + "{\"cardType\":\"2\",\"lastCardNo\":\"9876\",\"payChannelName\":\"Bank B\"}]}");

        SuningNetResult result = new QueryPaySignStateTask("700001", "1").onNetResponse(response);

        assertTrue(result.isSuccess());
        Map<?, ?> data = (Map<?, ?>) result.getData();
        assertEquals("0", data.get("eppContractRelation"));
        assertEquals("01", data.get("defaultPay"));
        List<?> cards = (List<?>) data.get("branchPayFormInfo");
        assertEquals(2, cards.size());
        assertEquals("Bank A", ((BankCardInfo) cards.get(0)).getPayChannelName());
        assertEquals("9876", ((BankCardInfo) cards.get(1)).getLastCardNo());
    }
}
