package com.mivaro.mobile.ebuy.member.login.register.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterNetTaskTest {

    private final RegisterNetTask task = new RegisterNetTask("13800000000", "abc123", "123456", "REG_NORMAL", "1");

    @Test
    public void registeredReplyCarriesTheEppAndCouponValues() throws Exception {
        SuningNetResult result = task.onNetResponse(new JSONObject(
                "{\"code\":\"1\",\"data\":{\"couponTicket\":\"ct\",\"eppUrl\":\"u\",\"eppNewUrl\":\"nu\",\"eppToken\":\"t\"}}"));

        assertTrue(result.isSuccess());
        Map<?, ?> data = (Map<?, ?>) result.getData();
        assertEquals("ct", data.get("couponTicket"));
        assertEquals("nu", data.get("eppNewUrl"));
        assertEquals("t", data.get("eppToken"));
    }

    @Test
    public void refusalCarriesTheServerMessageAndNetworkErrorIsCodeTwo() throws Exception {
        SuningNetResult refused = task.onNetResponse(new JSONObject("{\"code\":\"0\",\"msg\":\"该手机号已注册\"}"));
        assertFalse(refused.isSuccess());
        assertEquals("该手机号已注册", refused.getData());

        SuningNetResult network = task.onNetErrorResponse(null);
        assertFalse(network.isSuccess());
        assertEquals(2, network.getErrorCode());
    }
}
