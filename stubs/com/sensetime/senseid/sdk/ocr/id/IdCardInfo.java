package com.sensetime.senseid.sdk.ocr.id;

import android.graphics.Bitmap;

/**
 * A stand-in for the SenseID OCR SDK's ID card result: the side scanned (1 front, 2 back) and the
 * card images. The stand-in engine never produces one.
 */
public class IdCardInfo {

    private int side;
    private Bitmap frontImage;
    private Bitmap backImage;
    private Bitmap originalFrontImage;
    private Bitmap originalBackImage;

    public int getSide() {
        return side;
    }

    public Bitmap getFrontImage() {
        return frontImage;
    }

    public Bitmap getBackImage() {
        return backImage;
    }

    public Bitmap getOriginalFrontImage() {
        return originalFrontImage;
    }

    public Bitmap getOriginalBackImage() {
        return originalBackImage;
    }
}
