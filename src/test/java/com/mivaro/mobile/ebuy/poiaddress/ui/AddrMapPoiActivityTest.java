package com.mivaro.mobile.ebuy.poiaddress.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress.O2OAndTextAddressActivity;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The address page's map: the places around the saved address, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class AddrMapPoiActivityTest {

    private MemberServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMapOfASavedAddressListsThePlacesAroundItNearestFirst() throws Exception {
        server = new MemberServer();
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();
        // the address list's edit button opens the address page so
        SNReceiver saved = SuningApplication.getInstance().getUserService().getSelectedReceiver();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), O2OAndTextAddressActivity.class)
                .putExtra("edit_state", 1).putExtra("editing_receiver", saved).putExtra("tagName", saved.getAddrTag())
                .putExtra("isSelf", "1");
        O2OAndTextAddressActivity page = Robolectric.buildActivity(O2OAndTextAddressActivity.class, edit).setup().get();
        server.settle();
        MemberServer.click(page.findViewById(com.mivaro.mobile.ebuy.member.R.id.ll_address_to_modify));

        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(AddrMapPoiActivity.class.getName(), open.getComponent().getClassName());
        AddrMapPoiActivity map = Robolectric.buildActivity(AddrMapPoiActivity.class, open).setup().get();
        server.settle();
        ListView list = map.findViewById(R.id.address_poi_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 540, 960);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_member_poi_name);
            if (name != null && list.getChildAt(i).getHeight() > 0) {
                shown.add(name.getText().toString());
            }
        }
        assertEquals(List.of("商城总部", "徐庄软件园", "孝陵卫地铁站"), shown);
    }
}
