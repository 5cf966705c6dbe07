/*
 * No-op implementation of ResultCallback: each callback from the core decoder about possible
 * patterns, points or QR rectangles is accepted and discarded. ImageDecodeService places one as
 * the point callback in its static hints, so image decoding runs without viewfinder feedback.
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
public final class EmptyResultCallback implements ResultCallback {

    /**
     * Package-private, so only classes in this package create it.
     */
    EmptyResultCallback() {
    }

    @Override
    public void foundPossibleResultPattern(List<FinderPattern> possibleResult) {
        // 忽略
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // 忽略
    }

    @Override
    public void foundPossibleQRCodeRect(int left, int right, int top, int bottom) {
        // 忽略
    }

    @Override
    public void foundPossibleResultPattern(Rect result) {
        // 忽略
    }

    @Override
    public void foundPossibleResultPattern(FinderPatternInfo result) {
        // 忽略
    }
}
