/*
 * Picks one pair of big and small image URL lists from a review record, either the follow-up
 * review images or the first review images, chosen by a boolean, for an image switcher.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评价晒单图片
 *
 */
public class ImageSwitcherInfo implements Serializable {

    public final ArrayList<String> urlBig;
    public final ArrayList<String> urlSmall;
    /**
     * Only the three-argument constructor sets this; the other two constructors leave it null.
     */
    public ArrayList<EvaEachImageInfo> eachImageList;

    public ImageSwitcherInfo(WaitHasDetailEvaInfo waitHasDetailEvaInfo, boolean flag) {
        // True takes the again lists and false takes the image lists. The lists are assigned by
        // reference, so changes made through this object also show in the source record.
        if (flag) {
            //追评
            this.urlBig = waitHasDetailEvaInfo.againUrlBig;
            this.urlSmall = waitHasDetailEvaInfo.againUrlSmall;
        } else {
            //评价
            this.urlBig = waitHasDetailEvaInfo.imageUrlBig;
            this.urlSmall = waitHasDetailEvaInfo.imageUrlSmall;
        }
    }

    public ImageSwitcherInfo(EvaListItemInfo evaListItemInfo, boolean flag) {
        if (flag) {
            this.urlBig = evaListItemInfo.againUrlBig;
            this.urlSmall = evaListItemInfo.againUrlSmall;
        } else {
            this.urlBig = evaListItemInfo.imageUrlBig;
            this.urlSmall = evaListItemInfo.imageUrlSmall;
        }
    }

    public ImageSwitcherInfo(EvaListItemInfo evaListItemInfo, boolean isAgain, ArrayList<EvaEachImageInfo> eachImageList) {
        if (isAgain) {
            this.urlBig = evaListItemInfo.againUrlBig;
            this.urlSmall = evaListItemInfo.againUrlSmall;
        } else {
            this.urlBig = evaListItemInfo.imageUrlBig;
            this.urlSmall = evaListItemInfo.imageUrlSmall;
        }
        this.eachImageList = eachImageList;
    }
}
