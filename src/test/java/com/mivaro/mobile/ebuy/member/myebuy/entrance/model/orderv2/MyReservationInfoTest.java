package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.StewardItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.PhoneChargeInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.RXFInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.TradeDisputeInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyReservationInfoTest {

    @Test
    public void stewardCardsShowTheFieldsTheServerSent() throws Exception {
        MyReservationInfo info = new MyReservationInfo(null);
        info.parserStewardData(new JSONArray("["
                + "{\"keepType\":\"3\",\"pictureUrl\":\"//img/p.jpg\",\"commodityName\":\"Kettle\",\"statusDesc\":\"refund\","
                + "\"statusCode\":\"7\",\"saleCount\":\"2\",\"unitPrice\":\"12.5\",\"region2Url\":\"//m/dispute\",\"region3Text\":\"View\"},"
                + "{\"keepType\":\"7\",\"commodityName\":\"skipped\"},"
                + "{\"keepType\":\"9\",\"showPicture\":\"//img/b.jpg\",\"promptMsg\":\"Pay 30 today\",\"promptMsgTitle\":\"Bill\","
                + "\"guideMsg\":\"Repay\",\"jumpUrl\":\"//m/bill\"},"
                + "{\"keepType\":\"8\",\"beforeImg\":\"//img/c.jpg\",\"taskName\":\"Top up\",\"receiveText\":\"Get 5\","
                + "\"doneText\":\"Go\",\"doneUrl\":\"//m/charge\"}]"));

        List<StewardItem> cards = info.getStewardData();
        assertEquals(3, cards.size());

        TradeDisputeInfo dispute = (TradeDisputeInfo) cards.get(0);
        assertEquals("Kettle", dispute.getTitle());
        assertEquals("//img/p.jpg", dispute.getImageUrl());
        assertEquals("//m/dispute", dispute.getTargetUrl());
        assertEquals("View", dispute.getSubtitle());
        assertEquals("¥ 12.5 x2 refund", dispute.getStyledSummary().toString());

        RXFInfo bill = (RXFInfo) cards.get(1);
        assertEquals("Bill", bill.getTitle());
        assertEquals("Pay 30 today", bill.getStyledSummary().toString());
        assertEquals("Repay", bill.getSubtitle());
        assertEquals("//m/bill", bill.getTargetUrl());
        assertEquals("139350004", bill.getTrackId());

        PhoneChargeInfo charge = (PhoneChargeInfo) cards.get(2);
        assertEquals("Top up", charge.getTitle());
        assertEquals("Go", charge.getSubtitle());
        assertEquals("//m/charge", charge.getTargetUrl());
        assertEquals("//img/c.jpg", charge.getImageUrl());
    }

    @Test
    public void aBillOfTypeFourIsTrackedApart() throws Exception {
        MyReservationInfo info = new MyReservationInfo(null);
        info.parserStewardData(new JSONArray("[{\"keepType\":\"4\",\"billTotalAmt\":\"30\",\"lastRepaymentDay\":\"05-01\"}]"));

        assertEquals("139350003", info.getStewardData().get(0).getTrackId());
        assertTrue(info.getStewardData().get(0) instanceof RXFInfo);
    }
}
