package com.mivaro.mobile.components.marketingdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBean;
import com.mivaro.mobile.components.marketingdialog.marketingview.H5PopWindowView;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyWithShowListener;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MarketingDialogTest {

    private static TaskBasicInfoBean.ResDispalyDTO coupon(String id, String amount) {
        TaskBasicInfoBean.ResDispalyDTO coupon = new TaskBasicInfoBean.ResDispalyDTO();
        coupon.setCouponactivityID(id);
        coupon.setAmount(amount);
        coupon.setViceName("满99可用");
        return coupon;
    }

    @Test
    public void couponListDialogReceivesThenOffersToUse() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TaskBasicInfoBean task = new TaskBasicInfoBean();
        List<TaskBasicInfoBean.ResDispalyDTO> coupons = new ArrayList<>();
        coupons.add(coupon("A1", "10元"));
        coupons.add(coupon("B2", "5元"));
        task.setCouponList(coupons);
        task.setReceiveText("一键领取");
        MarketingDialogBean bean = new MarketingDialogBean();
        bean.setShowType(MarketingDialogManager.MARKETING_APP);
        bean.setMarketingDialogBaseBean(task);
        final int[] receives = new int[1];
        IMarketDialog dialog = new MarketingDialogManager().getDialog(page, bean, new IMarketingCouponListener() {
            @Override
            public void onReceiveClick() {
                receives[0]++;
            }

            @Override
            public void onGoUseClick() {
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        NativeMarketingDialog shown = (NativeMarketingDialog) dialog;
        TextView button = shown.findViewById(R.id.marketing_coupon_list_gouse_img);
        RecyclerView list = shown.findViewById(R.id.marketing_coupon_list_content_rv);
        assertEquals("一键领取", button.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        Touch.tap(button);
        assertEquals(1, receives[0]);
        dialog.refreshCouponList(true);
        assertEquals(page.getString(R.string.marketing_dialog_coupon_list_bn_defualt), button.getText().toString());
        assertEquals(page.getString(R.string.marketing_dialog_coupon_list_receive_sucess_text),
                ((TextView) shown.findViewById(R.id.marketing_coupon_list_receive_info_tv)).getText().toString());
        // Once received, the button no longer asks for the coupons again.
        Touch.tap(button);
        assertEquals(1, receives[0]);
    }

    @Test
    public void witCouponDialogsReportTheSceneTheyCameFor() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NewLuckyWithShowListener listener = new NewLuckyWithShowListener() {
            @Override
            public void onImageReady(MarketingDialogBaseBean baseBean) {
            }

            @Override
            public void onClose(MarketingDialogBaseBean baseBean) {
            }

            @Override
            public void onReceiveClick(MarketingDialogBaseBean baseBean) {
            }

            @Override
            public void onGoUseClick(MarketingDialogBaseBean baseBean) {
            }
        };
        for (String style : new String[]{"tk1001", "tk1002", "tk1003", "tk1004", "tk1005", "tk1006", "tk1007", "tk1008", "tk1009", "tk1010",
                "tk1011", "tk1012", "tk1013", "tk1014", "tk1015", "tk1016", "tk1017", "tk1018", "tk1019", "6", "7", "8"}) {
            String popup = "{\"dataMapKey\": \"wit\", \"dataMap\": {\"wit\": {\"activityId\": \"77\", \"sceneId\": \"scene9\","
                    + " \"showType\": \"APP\", \"resources\": [{\"sugType\": \"" + style + "\","
                    + " \"materials\": {\"bgImg\": \"https://img.example.com/bg.png\"},"
                    + " \"resourceDetail\": [{\"bgImg\": \"https://img.example.com/bg.png\", \"materialStyle\": \"" + style + "\"}],"
                    + " \"acts\": [{\"actCode\": \"A1\", \"resourceDetail\": [{\"couponCode\": \"C1\", \"couponAmount\": \"10\"}]}]}]}}}";
            ShadowLog.clear();
            LuckyDialogHelper dialog = LuckyDialogHelper.getInstance().getNewLuckyDialog(page, popup, listener);
            dialog.show();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // the exposures of the shown dialog carry the scene the popup came for
            List<String> exposures = ShadowLog.getLogs().stream().map(log -> log.msg)
                    .filter(msg -> msg != null && msg.startsWith("exposure")).collect(Collectors.toList());
            assertFalse(style, exposures.isEmpty());
            for (String exposure : exposures) {
                assertTrue(style + ": " + exposure, exposure.contains("sntc_sceneid") && exposure.contains("scene9"));
            }
            dialog.close();
        }
    }

    @Test
    public void h5DialogWaitsHiddenOverThePageAndLoadsItsUrlWhenShown() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MarketingDialogBean bean = new MarketingDialogBean();
        bean.setShowType(MarketingDialogManager.MARKETING_H5);
        bean.setWebUrl("https://m.example.com/pop/lucky.html");
        bean.setSystemCode("home");
        bean.setPopupInfo("{\"activityId\":\"77\"}");
        IMarketDialog dialog = new MarketingDialogManager().getDialog(page, bean, null);
        H5PopWindowView view = (H5PopWindowView) dialog;
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(content, view.getParent());
        assertEquals(android.view.View.GONE, view.getVisibility());

        dialog.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        com.mivaro.mobile.ucwv.ui.BusyWebView web = ReflectionHelpers.getField(view, "mBusyWebView");
        android.webkit.WebView core = (android.webkit.WebView) web.getCoreView();
        assertEquals("https://m.example.com/pop/lucky.html", Shadows.shadowOf(core).getLastLoadedUrl());
    }
}
