/*
 * No-op implementation of ResultCallback: each method ignores its argument, so decoder
 * notifications about candidate patterns, points and QR rectangles go nowhere. BaseDecodeService
 * installs one as the point callback in its shared QR-only hints.
 */
package com.mivaro.hps.decode;

import android.graphics.Rect;

import com.mivaro.hpscore.ResultCallback;
import com.mivaro.hpscore.ResultPoint;
import com.mivaro.hpscore.scode.detector.FinderPattern;
import com.mivaro.hpscore.scode.detector.FinderPatternInfo;

import java.util.List;

/**
 * 不做任何处理的结果回调
 */
public final class SilentResultCallback implements ResultCallback {

    /**
     * Package-private constructor, so instances come only from this package.
     */
    SilentResultCallback() {
    }

    @Override
    public void foundPossibleResultPattern(List<FinderPattern> possibleResult) {
        //ignore
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        //ignore
    }

    @Override
    public void foundPossibleQRCodeRect(int left, int right, int top, int bottom) {
        //ignore
    }

    @Override
    public void foundPossibleResultPattern(Rect result) {
        //ignore
    }

    @Override
    public void foundPossibleResultPattern(FinderPatternInfo result) {
        //ignore

    }
}
