package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Editing a saved receiving address, as the address list opens it through MemberPageRouter. */
@RunWith(RobolectricTestRunner.class)
public class AddressAddrEditActivityTest {

    private MemberServer server;
    private AddressAddrEditActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();
        // launchAddressEdit puts the route's bundle, the saved address's fields, on the intent
        Bundle address = new Bundle();
        String[][] fields = {{"addrNum", "A0001"}, {"cntctPointName", "Lin Xiao"}, {"mobileNumMain", "13800000001"},
                {"postCde", "210000"}, {"preferFlag", "100000000010"}, {"address", "1 Mivaro Avenue, Building 3"},
                {"state", "100"}, {"stateName", "Jiangsu"}, {"city", "025"}, {"cityName", "Nanjing"},
                {"town", "01"}, {"townName", "Xuanwu"}, {"street", "0101"}, {"streetName", "Xiaolingwei"},
                {"addrTag", "Home"}};
        for (String[] field : fields) {
            address.putString(field[0], field[1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddrEditActivity.class).putExtras(address);
        screen = Robolectric.buildActivity(AddressAddrEditActivity.class, intent).setup().get();
        server.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject savedAddress() throws Exception {
        return server.ask("api/member/queryContactInfos.do")
                .getAsJsonObject("result").getAsJsonArray("contactPointList").get(0).getAsJsonObject();
    }

    /** Types the detail in its field and touches Save where it lies on the screen. */
    private void save(String detail) {
        EditText field = screen.findViewById(R.id.address_edittext_id);
        Touch.tap(field);
        field.setText(detail);
        Touch.tap(screen.findViewById(R.id.address_manager_save));
        server.settle();
    }

    @Test
    public void editedAddressIsKeptByTheServer() throws Exception {
        save("8 Mivaro Avenue, Building 5");

        assertEquals(screen.getString(R.string.myebuy_modify_address_success), MemberServer.toastText());
        assertEquals("8 Mivaro Avenue, Building 5", savedAddress().get("address").getAsString());
        assertEquals("Lin Xiao", savedAddress().get("cntctPointName").getAsString());
    }

    @Test
    public void blankAddressIsRefusedBeforeAnyRequest() throws Exception {
        save("   ");

        assertEquals(screen.getString(R.string.myebuy_address_is_null_message), MemberServer.toastText());
        assertFalse(server.server.requests().contains("/api/member/addAndModifyAddress.do"));
        assertEquals("1 Mivaro Avenue, Building 3", savedAddress().get("address").getAsString());
    }
}
