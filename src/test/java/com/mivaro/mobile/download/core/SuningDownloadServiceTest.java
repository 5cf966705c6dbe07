package com.mivaro.mobile.download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.download.DownloadManager;
import com.mivaro.mobile.download.R;
import com.mivaro.mobile.download.bean.ComDownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SuningDownloadServiceTest {
    private static final byte[] BODY = "store guide catalogue 2026\n".repeat(200).getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private ServiceController<SuningDownloadService> service;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/files/catalogue.txt", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        // Streamed without a length, as a server does for content it builds on the fly.
        server.createContext("/files/stream.txt", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        server.stop(0);
    }

    /** Starts the download as DownloadManager hands it to the service; waits until it ends. */
    private FileDownloader download(String path, File dir, int id) throws Exception {
        // The device's storage has room (the downloader checks the external storage root).
        return download(path, dir, id, 1000);
    }

    private FileDownloader download(String path, File dir, int id, int freeBlocks) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, freeBlocks, freeBlocks);
        ComDownloadInfo info = new ComDownloadInfo();
        info.setDownloadURL("http://localhost:" + server.getAddress().getPort() + path);
        info.setFileName("catalogue.txt");
        info.setDownloadFileDir(dir.getAbsolutePath());
        info.setPrivateFileId(id);
        info.setNonWifiDownload(true);
        info.setNoticeDownloading(true);
        DownloadManager.startDownloadComFile(app, info, "com.mivaro.mobile.test.download");
        Intent start = Shadows.shadowOf(app).getNextStartedService();

        service = Robolectric.buildService(SuningDownloadService.class, start).create().startCommand(0, 1);
        FileDownloader downloader = SuningDownloadService.getDownloaders().get(id);
        for (int i = 0; i < 100 && downloader.getStatus() != DownloadInfo.STATUS_FINISH
                && downloader.getStatus() != DownloadInfo.STATUS_FAIL; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return downloader;
    }

    @Test
    public void startedDownloadSavesTheFileAndFinishes() throws Exception {
        File dir = tmp.newFolder("downloads");
        FileDownloader downloader = download("/files/catalogue.txt", dir, 31);

        assertEquals(DownloadInfo.STATUS_FINISH, downloader.getStatus());
        File saved = new File(dir, "catalogue.txt");
        assertTrue(Arrays.equals(BODY, Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void downloadLargerThanTheFreeStorageFailsAndSaysWhy() throws Exception {
        // One free block of 4096 bytes is less than the file.
        FileDownloader downloader = download("/files/catalogue.txt", tmp.newFolder("full"), 33, 1);

        assertEquals(DownloadInfo.STATUS_FAIL, downloader.getStatus());
        // The app's toast carries its own view; its message is the text the user reads.
        TextView message = null;
        for (int i = 0; i < 50 && message == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Toast toast = ShadowToast.getLatestToast();
            message = toast == null ? null : (TextView) toast.getView().findViewById(com.mivaro.mobile.components.R.id.tv_suning_toast);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_sdcard_volume),
                message == null ? null : message.getText().toString());
    }

    @Test
    public void downloadOfUnknownLengthIsNotReportedFinished() throws Exception {
        FileDownloader downloader = download("/files/stream.txt", tmp.newFolder("stream"), 34);

        assertEquals(DownloadInfo.STATUS_FAIL, downloader.getStatus());
    }

    @Test
    public void fileTheServerDoesNotHaveFails() throws Exception {
        File dir = tmp.newFolder("missing");
        FileDownloader downloader = download("/files/gone.txt", dir, 32);

        assertEquals(DownloadInfo.STATUS_FAIL, downloader.getStatus());
        assertFalse(new File(dir, "catalogue.txt").exists());
    }
}
