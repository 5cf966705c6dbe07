package com.mivaro.mobile.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.download.bean.AppDownloadInfo;
import com.mivaro.mobile.download.bean.ComDownloadInfo;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.SuningDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final String ACTION = "com.mivaro.mobile.test.download";

    @Test
    public void appDownloadIsAnnouncedThenHandedToTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        AppDownloadInfo info = new AppDownloadInfo();
        info.setDownloadURL("http://localhost/app.apk");
        info.setAppName("App");
        info.setPackName("com.example.app");
        info.setPrivateFileId(7);
        info.setNoticeDownloading(true);

        DownloadManager.startDownloadApk(app, info, ACTION);

        List<Intent> broadcasts = shadowApp.getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals(ACTION, broadcasts.get(0).getAction());
        DownloadInfo announced = broadcasts.get(0).getParcelableExtra(DownloadManager.DOWNLOAD_DATA);
        assertEquals(DownloadInfo.STATUS_WARM_UP, announced.getStatus());
        assertEquals("com.example.app", announced.getPackageName());

        Intent service = shadowApp.getNextStartedService();
        assertEquals(SuningDownloadService.class.getName(), service.getComponent().getClassName());
        DownloadInfo sent = service.getParcelableExtra(DownloadManager.DOWNLOAD_DATA);
        assertEquals("http://localhost/app.apk", sent.getDownloadpath());
        assertEquals(7, sent.getPrivateFileId());
        assertTrue(sent.isAPKFile());
    }

    @Test
    public void requestWithoutUrlStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        ComDownloadInfo info = new ComDownloadInfo();
        info.setNoticeDownloading(true);

        DownloadManager.startDownloadComFile(app, info, ACTION);

        assertTrue(shadowApp.getBroadcastIntents().isEmpty());
        assertNull(shadowApp.getNextStartedService());
    }
}
