package com.mivaro.mobile.epa.advancedauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.epa_plugin.scan_code.ScanToAdvacedAuthActivity;
import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.advancedauth.fragment.AdvancedAuthIDByAlbumFragment;
import com.mivaro.mobile.epa.advancedauth.fragment.AdvancedAuthStatusFragment;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthActivity;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthTreatyActivity;
import com.mivaro.mobile.epa.advancedauth.ui.IAdvancedAuth;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.AuthPart;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AdvancedAuthActivityTest {

    private GuideServer server;
    private final IAdvancedAuth.AuthResult[] result = new IAdvancedAuth.AuthResult[1];

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        // The kits' environment picks the gateway; the setting moves it onto the stand-in.
        ExchangeRmdNumUtil.setNetEv(Environment_Config.NetType.PRD);
        ExchangeRmdNumUtil.clearUser();
    }

    @After
    public void tearDown() {
        EpaStandIn.stop(server);
    }

    /** As AdvancedAuthHelper.doAdvancedRealName starts it from an Activity. */
    private AdvancedAuthActivity start() {
        ModuleInfoUtil.setModuleInfo("app", "1.0", "SN", "AS001", SourceConfig.SourceType.SN_ANDROID, r -> result[0] = r);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedAuthActivity.class);
        intent.putExtra("authSourceNo", "AS001");
        return Robolectric.buildActivity(AdvancedAuthActivity.class, intent).setup().get();
    }

    private static String status(Fragment page, int row) {
        return ((TextView) page.getView().findViewById(row).findViewById(R.id.advan_item_status)).getText().toString();
    }

    @Test
    public void exchangeThenStatusShowsTheStepsLeftAndTheTreatyOpens() throws Exception {
        EpaStandIn.signIn(server);
        AdvancedAuthActivity activity = start();
        assertTrue(EpaStandIn.await(() -> activity.getFragmentManager().findFragmentById(R.id.layout_frament)
                instanceof AdvancedAuthStatusFragment));
        Fragment page = activity.getFragmentManager().findFragmentById(R.id.layout_frament);
        assertEquals("7000000001", ExchangeRmdNumUtil.getUser().getAccountNo());
        assertEquals("已上传", status(page, R.id.advan_id_auth));
        assertEquals("待认证", status(page, R.id.advan_face_auth));
        page.getView().findViewById(R.id.advan_protocal).performClick();
        assertEquals(AdvancedAuthTreatyActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWalletsScanEntryStartsItWithoutASourceAndShowsTheAuthState() throws Exception {
        EpaStandIn.signIn(server);
        ScanToAdvacedAuthActivity scan = Robolectric.buildActivity(ScanToAdvacedAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanToAdvacedAuthActivity.class)).setup().get();
        scan.findViewById(com.mivaro.mobile.supperguide.R.id.btn_advanced_auth_start).performClick();
        AdvancedAuthActivity activity = Robolectric.buildActivity(AdvancedAuthActivity.class,
                Shadows.shadowOf(scan).getNextStartedActivity()).setup().get();
        assertTrue(EpaStandIn.await(() -> activity.getFragmentManager().findFragmentById(R.id.layout_frament)
                instanceof AdvancedAuthStatusFragment));
        Fragment page = activity.getFragmentManager().findFragmentById(R.id.layout_frament);
        assertEquals("已上传", status(page, R.id.advan_id_auth));
        assertEquals("待认证", status(page, R.id.advan_face_auth));
    }

    @Test
    public void withoutTheIdUploadedTheAlbumPageShowsTheFrontAndBackBoxesAndTheBackOneAsksForTheAlbum() throws Exception {
        JsonObject auth = HostSetup.section("auth").deepCopy();
        auth.getAsJsonObject("advancedAuth").addProperty("ocrStatus", "0");
        server.add(new AuthPart(auth));
        EpaStandIn.signIn(server);
        AdvancedAuthActivity activity = start();
        assertTrue(EpaStandIn.await(() -> activity.getFragmentManager().findFragmentById(R.id.layout_frament)
                instanceof AdvancedAuthStatusFragment));
        Fragment page = activity.getFragmentManager().findFragmentById(R.id.layout_frament);
        assertEquals("待上传", status(page, R.id.advan_id_auth));

        // next step: the ID, uploaded from the album
        Touch.tap(page.getView().findViewById(R.id.advan_vertify));
        Fragment pick = activity.getFragmentManager().findFragmentByTag("AdvanedAuthIdOCRPickDialog");
        Touch.tap(pick.getView().findViewById(R.id.advan_toalbum));
        assertTrue(EpaStandIn.await(() -> activity.getFragmentManager().findFragmentById(R.id.layout_frament)
                instanceof AdvancedAuthIDByAlbumFragment));
        View album = activity.getFragmentManager().findFragmentById(R.id.layout_frament).getView();
        View front = album.findViewById(R.id.advan_album_front).findViewById(R.id.advan_album_ratiolayout);
        View back = album.findViewById(R.id.advan_album_back).findViewById(R.id.advan_album_ratiolayout);
        Touch.assertInWindow(front);
        Touch.assertInWindow(back);
        int[] frontAt = new int[2];
        int[] backAt = new int[2];
        front.getLocationInWindow(frontAt);
        back.getLocationInWindow(backAt);
        assertTrue(backAt[1] >= frontAt[1] + front.getHeight());

        // the back's box asks to read the album first
        Touch.tap(back);
        assertTrue(activity.getFragmentManager().findFragmentByTag("CustomAlertDialog") instanceof CustomAlertDialog);
    }

    @Test
    public void signedOutExchangeClosesAsNeedLogon() throws Exception {
        AdvancedAuthActivity activity = start();
        assertTrue(EpaStandIn.await(activity::isFinishing));
        assertEquals(IAdvancedAuth.AuthResult.NEEDLOGON, result[0]);
    }

    @Test
    public void statusErrorClosesAsFailure() throws Exception {
        EpaStandIn.signIn(server);
        server.fail("/ftpgs/basic/advancedAuth/queryUserIdentityVerifyStatus.do", "E1", "busy");
        AdvancedAuthActivity activity = start();
        assertTrue(EpaStandIn.await(activity::isFinishing));
        assertEquals(IAdvancedAuth.AuthResult.FAILURE, result[0]);
    }
}
