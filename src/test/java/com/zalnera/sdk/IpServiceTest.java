package com.zalnera.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The declared IP service binds and takes a client's request: it keeps the client to answer and loads its page. */
@RunWith(RobolectricTestRunner.class)
public class IpServiceTest {

    @Test
    public void boundServiceTakesARequestAndKeepsTheClientToAnswer() throws Exception {
        IpService service = Robolectric.buildService(IpService.class).create().get();
        Messenger server = new Messenger(service.onBind(new Intent()));
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()));

        Message request = Message.obtain(null, IpService.MESSAGE_REQUEST_IPSERVICE);
        Bundle data = new Bundle();
        data.putString(IpServiceHandler.KEY_DID, "guide-tv-0001");
        request.setData(data);
        request.replyTo = client;
        server.send(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(client, service.clientMessenger);
        assertNotNull(service.userAgent);
    }
}
