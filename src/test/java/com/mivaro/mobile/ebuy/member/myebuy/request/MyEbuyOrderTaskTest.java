package com.mivaro.mobile.ebuy.member.myebuy.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MyEbuyOrderTaskTest {

    @Test
    public void reviewsSentAsTextAreCountedByGoods() throws Exception {
        JSONObject reviews = new JSONObject("{\"orderList\":[{\"orderId\":\"O1\",\"orderItemList\":["
                + "{\"catentryName\":\"Kettle\",\"reviewFlag\":\"0\",\"score\":4.5},{\"catentryName\":\"Cup\"}]},"
                + "{\"orderId\":\"O2\",\"orderItemList\":[{\"catentryName\":\"Fan\"}]}]}");
        JSONObject response = new JSONObject();
        response.put("myEbuyReviews", reviews.toString());

        SuningNetResult result = new MyEbuyOrderTask("dev", "025").onNetResponse(response);

        assertTrue(result.isSuccess());
        HashMap<?, ?> map = (HashMap<?, ?>) result.getData();
        WaitEvaListInfo info = (WaitEvaListInfo) map.get("myEbuyReviews");
        assertEquals(3, info.waitEvaNum);
        assertEquals("O1", info.orderList.get(0).OrderId);
        assertEquals("Kettle", info.orderList.get(0).orderItemList.get(0).catentryName);
        assertEquals(4.5, info.orderList.get(0).orderItemList.get(0).score, 0.001);
        assertNull(info.orderList.get(0).orderItemList.get(1).score);
    }

    @Test
    public void missingOrUnreadablePartsAreLeftOut() throws Exception {
        JSONObject response = new JSONObject("{\"myEbuyReviews\":\"not json\",\"orderBackSaleLists\":\"[\"}");

        HashMap<?, ?> map = (HashMap<?, ?>) new MyEbuyOrderTask("dev", "").onNetResponse(response).getData();

        assertFalse(map.containsKey("myEbuyReviews"));
        assertFalse(map.containsKey("orderBackSaleLists"));
        assertFalse(map.containsKey("queryOrderListV2"));
    }

    @Test
    public void aGivenCountOfWaitingGoodsWins() throws Exception {
        JSONObject response = new JSONObject("{\"myEbuyReviews\":{\"waitEvaNum\":12,\"orderList\":[]}}");

        HashMap<?, ?> map = (HashMap<?, ?>) new MyEbuyOrderTask("dev", "025").onNetResponse(response).getData();

        assertEquals(12, ((WaitEvaListInfo) map.get("myEbuyReviews")).waitEvaNum);
    }
}
