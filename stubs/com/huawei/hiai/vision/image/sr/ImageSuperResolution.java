package com.huawei.hiai.vision.image.sr;

import android.content.Context;

import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.image.sr.SuperResolutionConfiguration;

/**
 * A stand-in for the HiAI super resolution engine (a device AI engine that is not in the tree): it
 * produces no image, so callers keep their own.
 */
public class ImageSuperResolution {

    private SuperResolutionConfiguration configuration;

    public ImageSuperResolution(Context context) {
    }

    public void setSuperResolutionConfiguration(SuperResolutionConfiguration configuration) {
        this.configuration = configuration;
    }

    public ImageResult doSuperResolution(Frame frame, Object callback) {
        return null;
    }
}
