package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.dao.DistrictDao;
import com.mivaro.service.ebuy.service.location.dao.ProvinceDao;
import com.mivaro.service.ebuy.service.location.model.Area;
import com.mivaro.service.ebuy.service.location.view.AreaListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a receiving address: the region picker lists the server's provinces, cities, districts and towns. */
@RunWith(RobolectricTestRunner.class)
public class AddressRegionPickerTest {

    private MemberServer server;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
        // A fresh install: no areas are cached yet (the database helper outlives a test in this process)
        SuningDBHelper db = SuningApplication.getInstance().getSuningDBHelper();
        new ProvinceDao(db).deleteAll();
        new CityDao(db).deleteAll();
        new DistrictDao(db).deleteAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> names(AreaListView list) {
        List<String> shown = new ArrayList<>();
        for (int j = 0; list.getAdapter() != null && j < list.getAdapter().getCount(); j++) {
            shown.add(((Area) list.getAdapter().getItem(j)).getName());
        }
        return shown;
    }

    /** Waits until the list shows the name, then taps its row. */
    private static void pick(AreaListView list, String name) throws InterruptedException {
        for (int i = 0; i < 100 && !names(list).contains(name); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int position = names(list).indexOf(name);
        assertTrue(name + " in " + names(list), position >= 0);
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void regionChosenFromTheServersListsFillsTheNewAddress() throws Exception {
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();
        // As the address list's "add" starts it through MemberPageRouter: no address given
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddrEditActivity.class);
        AddressAddrEditActivity screen = Robolectric.buildActivity(AddressAddrEditActivity.class, intent).setup().get();
        server.settle();
        TextView region = screen.findViewById(R.id.selectDetailAddressTextView);
        MemberServer.click(region);
        server.settle();

        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("SelectAreaDialog");
        assertNotNull(dialog);
        AreaListView list = dialog.getView().findViewById(R.id.lv_dialog_select_area);
        pick(list, "江苏省");
        pick(list, "南京市");
        pick(list, "玄武区");
        pick(list, "孝陵卫街道");
        server.settle();

        assertEquals("江苏省南京市玄武区孝陵卫街道", region.getText().toString());

        // saved (the page sends the region's codes), the new address is listed with the region's names
        ((EditText) screen.findViewById(R.id.receiver_name)).setText("Zhou Yan");
        ((EditText) screen.findViewById(R.id.receiver_phonenumber)).setText("13900000002");
        ((EditText) screen.findViewById(R.id.address_edittext_id)).setText("9 Hanzhong Road");
        MemberServer.click(screen.findViewById(R.id.address_manager_save));
        server.settle();
        JsonArray listed = server.ask("api/member/queryContactInfos.do").getAsJsonObject("result").getAsJsonArray("contactPointList");
        JsonObject added = listed.get(listed.size() - 1).getAsJsonObject();
        assertEquals("Zhou Yan", added.get("cntctPointName").getAsString());
        assertEquals("江苏省南京市玄武区孝陵卫街道", added.get("stateName").getAsString() + added.get("cityName").getAsString()
                + added.get("townName").getAsString() + added.get("streetName").getAsString());
    }
}
