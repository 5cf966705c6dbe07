package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.ReceiveAddressListActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress.O2OAndTextAddressActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.Touch;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a receiving address: the region picker lists the server's provinces, cities, districts and towns; a new
 * address typed by touch on the form that the address list's "add" opens is kept with its detail.
 */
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

    /** Waits until the list shows the name, then touches its row where it lies on screen. */
    private static void touch(AreaListView list, String name) throws InterruptedException {
        for (int i = 0; i < 100 && !names(list).contains(name); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int position = names(list).indexOf(name);
        assertTrue(name + " in " + names(list), position >= 0);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(name + "'s row is laid out", row);
        Touch.tap(row);
        // a list takes a tap once its row has shown pressed for a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1));
    }

    /** Touches the field where it lies and types the text into it. */
    private static void type(Activity screen, int field, String text) {
        EditText edit = screen.findViewById(field);
        Touch.tap(edit);
        assertTrue(edit.hasFocus());
        edit.setText(text);
    }

    @Test
    public void anAddressAddedByTouchFromTheAddressListIsKeptWithItsDetail() throws Exception {
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();
        // the member's addresses (page 1043), whose "add" opens the new address form
        BaseModule.pageRouter(RuntimeEnvironment.getApplication(), 0, 1043, null);
        ReceiveAddressListActivity list = Robolectric.buildActivity(ReceiveAddressListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.settle();
        Touch.tap(list.findViewById(R.id.tv_address_add_new));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(O2OAndTextAddressActivity.class.getName(), add.getComponent().getClassName());
        O2OAndTextAddressActivity form = Robolectric.buildActivity(O2OAndTextAddressActivity.class, add).setup().get();
        server.settle();

        // the fields as wide as their rows, Save in the window
        View detailRow = form.findViewById(R.id.ll_address_edittext_id);
        assertEquals(detailRow.getWidth() - detailRow.getPaddingLeft() - detailRow.getPaddingRight(),
                form.findViewById(R.id.address_edittext_id).getWidth());
        assertTrue(form.findViewById(R.id.receiver_name).getWidth() > form.findViewById(R.id.rl_people_receiver).getWidth() / 2);
        Touch.assertInWindow(form.findViewById(R.id.address_manager_save));
        type(form, R.id.receiver_name, "Zhou Yan");
        type(form, R.id.receiver_phonenumber, "13900000002");

        // the region, picked from the server's lists
        Touch.tap(form.findViewById(R.id.tv_select_s_s_q));
        server.settle();
        DialogFragment dialog = (DialogFragment) form.getFragmentManager().findFragmentByTag("SelectAreaDialog");
        assertNotNull(dialog);
        AreaListView areas = dialog.getView().findViewById(R.id.lv_dialog_select_area);
        touch(areas, "江苏省");
        touch(areas, "南京市");
        touch(areas, "玄武区");
        touch(areas, "孝陵卫街道");
        server.settle();
        assertEquals("江苏省南京市玄武区孝陵卫街道", ((TextView) form.findViewById(R.id.tv_select_s_s_q)).getText().toString()
                .replace(" ", ""));

        // the detail, then Save
        type(form, R.id.address_edittext_id, "9 Hanzhong Road, Floor 12");
        Touch.tap(form.findViewById(R.id.address_manager_save));
        server.settle();

        JsonArray listed = server.ask("api/member/queryContactInfos.do").getAsJsonObject("result").getAsJsonArray("contactPointList");
        JsonObject added = listed.get(listed.size() - 1).getAsJsonObject();
        assertEquals("Zhou Yan", added.get("cntctPointName").getAsString());
        assertEquals("13900000002", added.get("mobileNumMain").getAsString());
        assertEquals("9 Hanzhong Road, Floor 12", added.get("address").getAsString());
        assertEquals("江苏省南京市玄武区孝陵卫街道", added.get("stateName").getAsString() + added.get("cityName").getAsString()
                + added.get("townName").getAsString() + added.get("streetName").getAsString());
    }
}
