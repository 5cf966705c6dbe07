/*
 * Bundles the big and small image URL lists for an image viewer. Each constructor takes the lists
 * from a review object: its follow-up images when again is true, its original images otherwise.
 * The lists are assigned by reference, so changes to the source review's lists show through here.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageSwitcherInfo implements Serializable {
    /**
     * Set only by the three-argument constructor; the other two leave it null.
     */
    public ArrayList<EvaEachImageInfo> eachImageList;

    /**
     * Final, so every constructor must assign both URL lists on each branch.
     */
    public final ArrayList<String> urlSmall;//小图地址

    public final ArrayList<String> urlBig;

    public ImageSwitcherInfo(WaitHasDetailEvaInfo info, boolean again) {
        if (again) {
            urlBig = info.againUrlBig;
            urlSmall = info.againUrlSmall;
        } else {
            urlBig = info.imageUrlBig;
            urlSmall = info.imageUrlSmall;
        }
    }

    public ImageSwitcherInfo(EvaListItemInfo info, boolean again) {
        if (again) {
            urlBig = info.againUrlBig;
            urlSmall = info.againUrlSmall;
        } else {
            urlBig = info.imageUrlBig;
            urlSmall = info.imageUrlSmall;
        }
    }
    public ImageSwitcherInfo(EvaListItemInfo info, boolean again,ArrayList<EvaEachImageInfo> eachImageLs) {
        if (again) {
            urlBig = info.againUrlBig;
            urlSmall = info.againUrlSmall;
        } else {
            urlBig = info.imageUrlBig;
            urlSmall = info.imageUrlSmall;
        }
        eachImageList = eachImageLs;
    }
}
