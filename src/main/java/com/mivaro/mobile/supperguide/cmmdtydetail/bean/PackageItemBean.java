/*
 * Holds what one entry of a package list needs: an image URL, a goods info string, a type code and
 * a linked SubCmmdtyInfoVO.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

public class PackageItemBean {

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_PLUS = 2;
    private String imageUrl;
    private String cmmdtyInfo;
    /**
     * Meant to be TYPE_ITEM (1) or TYPE_PLUS (2). Until setType is called it is 0, which matches
     * neither constant.
     */
    private int type;
    /**
     * Held by reference; toString prints it through the SubCmmdtyInfoVO's own toString.
     */
    private SubCmmdtyInfoVO mSubCmmdtyInfoVO;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCmmdtyInfo() {
        return cmmdtyInfo;
    }

    public void setCmmdtyInfo(String cmmdtyInfo) {
        this.cmmdtyInfo = cmmdtyInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SubCmmdtyInfoVO getSubCmmdtyInfoVO() {
        return mSubCmmdtyInfoVO;
    }

    public void setSubCmmdtyInfoVO(SubCmmdtyInfoVO subCmmdtyInfoVO) {
        mSubCmmdtyInfoVO = subCmmdtyInfoVO;
    }

    @Override
    public String toString() {
        return "PackageItemBean{" +
                "imageUrl='" + imageUrl + '\'' +
                ", cmmdtyInfo='" + cmmdtyInfo + '\'' +
                ", type=" + type +
                ", mSubCmmdtyInfoVO=" + mSubCmmdtyInfoVO +
                '}';
    }
}
