/*
 * Camera scan result callback that reacts to exactly one event: when a possible result pattern's
 * rectangle is reported, it asks the CameraManager to zoom toward that rectangle, provided
 * CameraHelper reports auto-zoom support. The other pattern, point and rectangle notifications are
 * accepted and ignored.
 */
package com.mivaro.hps.handler;

import android.graphics.Rect;

import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscamera.CameraManager;
import com.mivaro.hpscore.ResultCallback;
import com.mivaro.hpscore.ResultPoint;
import com.mivaro.hpscore.scode.detector.FinderPattern;
import com.mivaro.hpscore.scode.detector.FinderPatternInfo;
import com.mivaro.hpscore.utils.SNLog;

import java.util.List;

public class ViewfinderResultCallback implements ResultCallback
{

    /**
     * May be null, in which case zoom requests are skipped.
     */
    private final CameraManager cameraManager;

    public ViewfinderResultCallback(CameraManager cameraManager)
    {
        this.cameraManager = cameraManager;
    }

    @Override
    public void foundPossibleResultPattern(Rect rect)
    {
        // A null rectangle gives nothing to zoom toward, so it is ignored.
        if (rect == null)
        {
            return;
        }
        // Any exception from the support check or the zoom call is logged and swallowed, so
        // detection callbacks never fail because of zoom.
        try
        {
            if (cameraManager != null && CameraHelper.getInstance().isSupportAutoZoom())
            {
                cameraManager.setCameraZoom(rect);
            }
        } catch (Exception e)
        {
            SNLog.e(e.getMessage());
        }
    }

    /**
     * The corner-coordinate form of a possible code rectangle triggers no zoom.
     */
    @Override
    public void foundPossibleQRCodeRect(int left, int right, int top, int bottom)
    {

    }

    @Override
    public void foundPossibleResultPattern(FinderPatternInfo finderPatternInfo)
    {

    }

    @Override
    public void foundPossibleResultPattern(List<FinderPattern> finderPatterns)
    {

    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point)
    {

    }

}
