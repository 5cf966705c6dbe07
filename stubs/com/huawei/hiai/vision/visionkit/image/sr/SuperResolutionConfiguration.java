package com.huawei.hiai.vision.visionkit.image.sr;

/**
 * A stand-in for the HiAI super resolution settings: the scale and the quality.
 */
public class SuperResolutionConfiguration {

    private final float scale;
    private final int quality;

    public SuperResolutionConfiguration(float scale, int quality) {
        this.scale = scale;
        this.quality = quality;
    }

    public float getScale() {
        return scale;
    }

    public int getQuality() {
        return quality;
    }
}
