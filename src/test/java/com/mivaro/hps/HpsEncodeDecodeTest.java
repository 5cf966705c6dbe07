package com.mivaro.hps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mivaro.hps.factory.HPSServiceControl;
import com.mivaro.hps.interfaces.HPSEncodeService;
import com.mivaro.hps.interfaces.HPSErrorCorrectionLevel;
import com.mivaro.hps.interfaces.HPSLocalDecodeService;
import com.mivaro.hps.interfaces.HPSSpaceLevel;
import com.mivaro.hps.params.HPSBarcodeFormat;
import com.mivaro.hps.params.HPSEncodeParams;
import com.mivaro.hps.params.HPSLocalDecodeParams;
import com.mivaro.hps.params.HPSResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.InvalidParameterException;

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
}
