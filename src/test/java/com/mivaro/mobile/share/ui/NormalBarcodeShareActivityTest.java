package com.mivaro.mobile.share.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.hps.factory.HPSServiceControl;
import com.mivaro.hps.interfaces.HPSLocalDecodeService;
import com.mivaro.hps.params.HPSLocalDecodeParams;
import com.mivaro.mobile.supperguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NormalBarcodeShareActivityTest {

    @Test
    public void qrCodeShownCarriesTheSharedPageTaggedAsAQrShare() {
        // As ShareBaseIntent.toBarcodeShare starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalBarcodeShareActivity.class);
        intent.putExtra("url", "https://m.example.com/product/1001.html");
        intent.putExtra("title", "Kettle");
        intent.putExtra("desc", "Steel kettle 1.7 l");
        intent.putExtra("productUrl", "https://m.example.com/img/1001.png");
        intent.putExtra("shareFrom", 101);
        NormalBarcodeShareActivity activity = Robolectric.buildActivity(NormalBarcodeShareActivity.class, intent)
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // A product share shows the product name.
        assertEquals("Kettle", ((TextView) activity.findViewById(R.id.product_share_name)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_barcode)).getDrawable()).getBitmap();
        HPSLocalDecodeService decoder = HPSServiceControl.getInstance().getService(HPSLocalDecodeService.class);
        String text = decoder.syncDecodeWithImage(new HPSLocalDecodeParams.Builder<Bitmap>()
                .setContext(activity).setData(shown).build(false)).getData();
        assertEquals("https://m.example.com/product/1001.html?utm_source=share-qrcode&utm_medium=2cd5ed46-qrcode", text);
    }
}
