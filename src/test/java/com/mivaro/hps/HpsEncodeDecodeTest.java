package com.mivaro.hps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.mivaro.hps.configure.HPSScanParams;
import com.mivaro.hps.factory.HPSServiceControl;
import com.mivaro.hps.handler.HPSDecodeCallback;
import com.mivaro.hps.interfaces.HPSCameraScanService;
import com.mivaro.hps.interfaces.HPSEncodeService;
import com.mivaro.hps.interfaces.HPSErrorCorrectionLevel;
import com.mivaro.hps.interfaces.HPSLocalDecodeService;
import com.mivaro.hps.interfaces.HPSSpaceLevel;
import com.mivaro.hps.params.HPSBarcodeFormat;
import com.mivaro.hps.params.HPSEncodeParams;
import com.mivaro.hps.params.HPSLocalDecodeParams;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hpscamera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HpsEncodeDecodeTest {

    private static HPSResponseBean<String> decode(Bitmap bitmap) {
        HPSLocalDecodeService decoder = HPSServiceControl.getInstance().getService(HPSLocalDecodeService.class);
        HPSLocalDecodeParams params = new HPSLocalDecodeParams.Builder<Bitmap>()
                .setContext(RuntimeEnvironment.getApplication())
                .setData(bitmap)
                .build(false);
        return decoder.syncDecodeWithImage(params);
    }

    @Test
    public void qrCodeFromTheEncodeServiceDecodesBackToItsText() {
        HPSEncodeService encoder = HPSServiceControl.getInstance().getService(HPSEncodeService.class);
        HPSEncodeParams params = new HPSEncodeParams.Builder()
                .setContent("https://m.example/pay?order=20261214-42")
                .setSize(360)
                .setSpaceLevel(HPSSpaceLevel.H)
                .setErrorCorrectionLevel(HPSErrorCorrectionLevel.H)
                .build(false);
        HPSResponseBean<Bitmap> encoded = encoder.syncCreateQRCode(params);
        assertEquals("0000", encoded.getCode());
        assertNotNull(encoded.getData());

        HPSResponseBean<String> decoded = decode(encoded.getData());
        assertEquals("0000", decoded.getCode());
        assertEquals("https://m.example/pay?order=20261214-42", decoded.getData());
        assertEquals(HPSBarcodeFormat.QR_CODE, decoded.getFormat());
    }

    @Test
    public void pictureWithoutACodeAnswersDecodeFailure() {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("9999", decode(blank).getCode());
    }

    @Test(expected = InvalidParameterException.class)
    public void encodeParamsWithoutContentAreRefused() {
        new HPSEncodeParams.Builder().setSize(300).build(false);
    }

    @Test
    public void scanThatCouldNotOpenTheCameraOpensItWhenStartedAgain() {
        HPSConfigure.getInstance().setContext(RuntimeEnvironment.getApplication());
        HPSCameraScanService scanner = HPSServiceControl.getInstance().getService(HPSCameraScanService.class);
        // The preview fills the scan screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView preview = new SurfaceView(screen);
        screen.setContentView(preview);
        HPSScanParams params = new HPSScanParams.Builder()
                .setSurfaceView(preview)
                .setRect(new Rect(0, 0, 300, 300))
                .build();
        final List<String> failures = new ArrayList<>();
        HPSDecodeCallback<String> callback = new HPSDecodeCallback<String>() {
            @Override
            public void onDecodeSuccess(HPSResponseBean<String> response) {
            }

            @Override
            public void onDecodeFailed(HPSResponseBean<String> response) {
                failures.add(response.getCode());
            }
        };
        // No camera can be opened yet: the start reports it.
        assertNull(scanner.startScan(params, callback));
        assertEquals("[2001]", failures.toString());

        // Once a camera can be opened, starting again opens it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraManager manager = scanner.startScan(params, callback);
        try {
            assertNotNull(manager);
            assertTrue(manager.isOpen());
            assertEquals("[2001]", failures.toString());
        } finally {
            scanner.destroyScan();
        }
    }
}
