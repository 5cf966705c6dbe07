package com.mivaro.mobile.ebuy.member.newlogin.unionlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTaskTest {

    private final BindPhoneTask task = new BindPhoneTask("13800000000", "123456", "ticket", "bind", null);

    @Test
    public void failureDataTellsErrorCodeFromRiskReplyFromNetworkError() throws Exception {
        assertTrue(task.onNetResponse(new JSONObject("{\"code\":\"1\"}")).isSuccess());

        SuningNetResult coded = task.onNetResponse(new JSONObject("{\"code\":\"0\",\"errorCode\":\"SLR_ERR_0004\"}"));
        assertFalse(coded.isSuccess());
        assertEquals("SLR_ERR_0004", coded.getData());

        JSONObject risk = new JSONObject("{\"code\":\"0\",\"snapshotId\":\"s1\"}");
        SuningNetResult riskResult = task.onNetResponse(risk);
        assertFalse(riskResult.isSuccess());
        assertEquals("s1", ((JSONObject) riskResult.getData()).optString("snapshotId"));

        assertNull(task.onNetErrorResponse(null).getData());
    }
}
