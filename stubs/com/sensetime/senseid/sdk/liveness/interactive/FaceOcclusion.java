// A stand-in for the SenseID interactive liveness SDK's FaceOcclusion (a native face engine not in the tree).
package com.sensetime.senseid.sdk.liveness.interactive;

/**
 * A stand-in for the SenseID interactive liveness SDK's occlusion report: a status per face part
 * (2 means covered).
 */
public class FaceOcclusion {
    public static final int STATUS_OCCLUDED = 2;

    private final int browOcclusionStatus;
    private final int eyeOcclusionStatus;
    private final int noseOcclusionStatus;
    private final int mouthOcclusionStatus;

    public FaceOcclusion(int browOcclusionStatus, int eyeOcclusionStatus, int noseOcclusionStatus, int mouthOcclusionStatus) {
        this.browOcclusionStatus = browOcclusionStatus;
        this.eyeOcclusionStatus = eyeOcclusionStatus;
        this.noseOcclusionStatus = noseOcclusionStatus;
        this.mouthOcclusionStatus = mouthOcclusionStatus;
    }

    /** True when any part is covered. */
    public boolean isOcclusion() {
        return browOcclusionStatus == STATUS_OCCLUDED || eyeOcclusionStatus == STATUS_OCCLUDED
                || noseOcclusionStatus == STATUS_OCCLUDED || mouthOcclusionStatus == STATUS_OCCLUDED;
    }

    public int getBrowOcclusionStatus() {
        return browOcclusionStatus;
    }

    public int getEyeOcclusionStatus() {
        return eyeOcclusionStatus;
    }

    public int getNoseOcclusionStatus() {
        return noseOcclusionStatus;
    }

    public int getMouthOcclusionStatus() {
        return mouthOcclusionStatus;
    }
}
