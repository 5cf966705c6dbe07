package com.mivaro.service.ebuy.service.location.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.service.ebuy.service.location.model.Area;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The area picker as the address editor opens it: each level is fetched from the server and listed. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaDialogTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", HostSetup.port()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = "{\"data\":[]}";
            if (path.contains("getAllProvinceData_")) {
                body = "{\"data\":[{\"pCode\":\"100\",\"pName\":\"Zhejiang\",\"pinyin\":\"zhejiang\"},"
                        + "{\"pCode\":\"200\",\"pName\":\"Anhui\",\"pinyin\":\"anhui\"}]}";
            } else if (path.contains("getAllCityDataByCode_100_")) {
                body = "{\"data\":[{\"b2cCode\":\"1001\",\"pdCode\":\"1001\",\"cName\":\"Hangzhou\",\"pinyin\":\"hangzhou\"}]}";
            } else if (path.contains("getAllDistrict_1001_")) {
                body = "{\"data\":[{\"b2cCode\":\"10011\",\"pdCode\":\"10011\",\"dName\":\"Xihu\",\"pinyin\":\"xihu\"}]}";
            } else if (path.contains("getStreetByDistLesId_10011_") || path.contains("getAllStreetDataByCode_10011_")) {
                body = "{\"data\":[{\"townNo\":\"100111\",\"townCode\":\"100111\",\"townName\":\"Lingyin\"},"
                        + "{\"townNo\":\"100112\",\"townCode\":\"100112\",\"townName\":\"Longjing\"}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits until the list shows the given names. */
    private static void waitFor(AreaListView list, String... names) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.equals(Arrays.asList(names)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            for (int j = 0; list.getAdapter() != null && j < list.getAdapter().getCount(); j++) {
                shown.add(name(list, j));
            }
        }
        assertEquals(Arrays.asList(names), shown);
    }

    private static String name(AreaListView list, int position) {
        return ((Area) list.getAdapter().getItem(position)).getName();
    }

    private static void tap(AreaListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
    }

    @Test
    public void provincesThenCitiesDistrictsAndTownsLeadToTheChosenAddress() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<SNAddress> chosen = new ArrayList<>();
        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
        builder.setAddress(null);
        builder.setDisplayTitle("收货地址");
        builder.setAreaType(3);
        builder.setShowLocationAddress(false);
        builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(SNAddress address) {
                chosen.add(address);
            }
        });
        builder.show(host.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        SelectAreaDialog dialog = (SelectAreaDialog) host.getFragmentManager().findFragmentByTag("SelectAreaDialog");
        assertNotNull(dialog);
        AreaListView list = dialog.getView().findViewById(R.id.lv_dialog_select_area);
        // Sorted by pinyin.
        waitFor(list, "Anhui", "Zhejiang");

        // A province with a single city takes it at once and goes on to its districts.
        tap(list, 1);
        waitFor(list, "Xihu");
        tap(list, 0);
        waitFor(list, "Lingyin", "Longjing");
        tap(list, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chosen.size());
        SNAddress address = chosen.get(0);
        assertEquals("Zhejiang", address.getProvinceName());
        assertEquals("Hangzhou", address.getCityName());
        assertEquals("Xihu", address.getDistrictName());
        assertEquals("Longjing", address.getTownName());
    }

    @Test
    public void addressDialogWithNoSavedReceiversOpensTheAreaPicker() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SelectAddressDialog.Builder().setDisplayTitle("配送至").showOld(host.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        SelectAddressDialog dialog = (SelectAddressDialog) host.getFragmentManager().findFragmentByTag("SelectAddressDialog");
        AreaListView list = null;
        for (int i = 0; i < 100 && list == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list = dialog.getView().findViewById(R.id.lv_dialog_select_area);
        }
        waitFor(list, "Anhui", "Zhejiang");
    }
}
