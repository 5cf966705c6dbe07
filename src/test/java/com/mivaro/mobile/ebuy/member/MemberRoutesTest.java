package com.mivaro.mobile.ebuy.member;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.ReceiveAddressListActivity;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member pages reached through the four-digit page codes: login (1052, from gotoLogin) and the address list (1043). */
@RunWith(RobolectricTestRunner.class)
public class MemberRoutesTest {

    private MemberServer server;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The Activity the app started last, built from the intent it was started with. */
    private static <T extends Activity> T started(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void gotoLoginOpensTheLoginScreen() {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        settings.gotoLogin();

        LoginActivity login = started(shadowOf(settings).getNextStartedActivity(), LoginActivity.class);
        server.settle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_logon_first).getVisibility());
        assertTrue(login.findViewById(R.id.custom_login_account_number).isShown()
                || login.findViewById(R.id.custom_login_account_dx_number).isShown());
    }

    @Test
    public void loginResolvesTheDefaultAddressToItsTownsCode() throws Exception {
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();

        // the default address's text, resolved by the address service to its town's code
        assertEquals("0250101", SuningApplication.getInstance().getUserService().getSelectedReceiver().getJurstCode());
        // the address service's city list (asked for at login) gives the city of a code and its province
        SNAddress[] found = new SNAddress[1];
        SuningApplication.getInstance().getLocationService().queryAddressByCityCode("025", address -> found[0] = address);
        assertTrue(HostSetup.await(() -> found[0] != null));
        assertEquals("江苏省南京市", found[0].getProvinceName() + found[0].getCityName());
    }

    @Test
    public void aReceiverSavedByAnOlderVersionStaysWithItsAccount() {
        // an older version kept the selected receiver in plain text under the customer number
        SuningSP.getInstance().putPreferencesVal("logonCustnum", "7010000001");
        SuningSP.getInstance().putPreferencesVal("7010000001selected_receiver", "{\"receiverName\":\"Lin Xiao\"}");
        new UserService();
        // moved, encrypted, to the key that is read once that account signs in
        assertTrue(!SuningSP.getInstance().getPreferencesVal("7010000001selected_new_receiver", "").isEmpty());
    }

    @Test
    public void addressListShowsTheServersAddressesDefaultFirst() {
        // the account's saved address (the default) and a second one that the server lists before it
        JsonObject data = MemberServer.data();
        JsonObject account = data.getAsJsonArray("accounts").get(0).getAsJsonObject();
        JsonArray addresses = account.getAsJsonArray("addresses");
        JsonObject office = addresses.get(0).getAsJsonObject().deepCopy();
        office.addProperty("addrNum", "A0002");
        office.addProperty("cntctPointName", "Zhou Yan");
        office.addProperty("address", "9 Hanzhong Road, Floor 12");
        office.addProperty("preferFlag", "100000000020");
        office.addProperty("addrTag", "Office");
        JsonArray listed = new JsonArray();
        listed.add(office);
        listed.addAll(addresses);
        account.add("addresses", listed);
        server.server.add(MemberServer.part(data));
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();

        BaseModule.pageRouter(RuntimeEnvironment.getApplication(), 0, 1043, null);
        ReceiveAddressListActivity list = started(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                ReceiveAddressListActivity.class);
        server.settle();

        // each row the list lays out on a page-high list
        RecyclerView rows = list.findViewById(R.id.recycler);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_ad_name);
            if (name != null) {
                boolean marked = row.findViewById(R.id.tv_default).getVisibility() == View.VISIBLE;
                shown.add(name.getText() + (marked ? " (default)" : ""));
            }
        }
        assertEquals(List.of("Lin Xiao (default)", "Zhou Yan"), shown);
    }

    @Test
    public void productLinkWithATrackingQueryOpensAsThePlainLinkDoes() {
        // a member page's product link, once plain and once with a query naming where it was tapped
        String link = "https://product.shop.example/detail_0000000000_000000000123.html";
        BaseModule.homeBtnForward(RuntimeEnvironment.getApplication(), link);
        Intent plain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaseModule.homeBtnForward(RuntimeEnvironment.getApplication(), link + "?src=my_ebuy");
        Intent tracked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.valueOf(plain), String.valueOf(tracked));
    }
}
