// A stand-in for the Landi POS pinpad SDK's KapId (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** A key area (KAP): its region and number. */
public class KapId {
    public int mRegionId;
    public int mKapNum;

    public KapId(int regionId, int kapNum) {
        this.mRegionId = regionId;
        this.mKapNum = kapNum;
    }
}
