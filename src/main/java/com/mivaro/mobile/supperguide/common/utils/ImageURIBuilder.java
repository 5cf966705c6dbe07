/*
 * Builds product image URLs from a product code, a 1-based image index and one square size, and
 * rewrites ready-made image URLs for a requested size. The string-tag overload parses its tag and
 * delegates to the four-argument int-tag builder. The getImageUrl overload with a timestamp picks
 * the high or normal size from SuningFunctionUtils.isGetHighQuality() and calls the five-argument
 * builder for image 1. Every method is static and shares no state.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.text.TextUtils;

import com.mivaro.mobile.supperguide.common.config.SuningUrl;

/**
 *
 * @Description: 拼装商品图片
 *
 */
public class ImageURIBuilder {
    private static final String TAG = "ImageURIBuilder";

    /**
     *
     * @Description: 拼装图片uri，图片宽度、高度相同
     *
     * @param modelId
     *            商品编码
     * @param index
     *            第index张图，从1开始计
     * @param sizeBuilder
     *            图片尺寸
     * @param assortmentTag
     *            是否包库，数字字符串
     * @return 图片uri，商品编码为空时返回空串
     */
    public static String buildImgURI(String modelId, int index,  String sizeBuilder, String assortmentTag) {
        // Defaults to 0, so an empty or non-numeric tag takes the non-1 branch of the int
        // overload; "1" selects the cmws path, while "abc" prints the exception and keeps 0.
        int cmwsTag = 0;
        if (!TextUtils.isEmpty(assortmentTag)) {
            try {
                cmwsTag = Integer.valueOf(assortmentTag);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return buildImgURI(modelId, index, sizeBuilder, cmwsTag);
    }


    public static String buildImgURI(String modelId, int index, String sizeBuilder, int cmwsTag, String versionTimestamp) {
        if (TextUtils.isEmpty(modelId)) {
            return "";
        }
        // Unlike the four-argument builder, the non-1 branch adds ten zeros and a dash before the
        // code, and no from=mobile query is added.
        StringBuffer idUriBuffer = new StringBuffer();
        if (cmwsTag == 1) {
            idUriBuffer.append(SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/cmws/catentries/");
        } else {
            idUriBuffer.append(SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/b2c/newcatentries/");
            idUriBuffer.append("0000000000");
            idUriBuffer.append("-");
        }
        // Codes shorter than 14 characters get nine zeros in front, so "123456789" becomes
        // "000000000123456789"; the size fills both width and height, so index 1 with size "400"
        // ends in "_1_400x400.jpg".
        if (modelId.length() <14) {
            modelId = "000000000"+modelId;
            idUriBuffer.append(modelId.trim());
            idUriBuffer.append("_"+index+"_" + sizeBuilder + "x" + sizeBuilder + ".jpg");
        } else {
            idUriBuffer.append(modelId.trim());
            idUriBuffer.append("_"+index+"_" + sizeBuilder + "x" + sizeBuilder + ".jpg");
        }
        // Dashes, whitespace and colons are removed before the query is appended, so "a-b c:d" is
        // sent as "abcd".
        if (!TextUtils.isEmpty(versionTimestamp)){
            versionTimestamp = versionTimestamp.replaceAll("-", "").replaceAll("\\s", "").replaceAll(":", "");
            idUriBuffer.append("?versionTimestamp="+versionTimestamp);
        }
        return idUriBuffer.toString();
    }
    /**
     *
     * @Description: 获取商品图片uri
     *
     * @param modelId
     *            商品编码
     * @param index
     *            第index张图，从1开始计
     * @param sizeBuilder
     *            图片尺寸 例如：180*180　取180
     * @param cmwsTag
     *            是否包库：1：是 0：否
     * @return 图片uri，商品编码为空时返回空串
     */
    public static String buildImgURI(String modelId, int index, String sizeBuilder, int cmwsTag) {
        if (TextUtils.isEmpty(modelId)) {
            return "";
        }
        StringBuffer idUriBuffer = new StringBuffer(SuningUrl.IMAGE_SUNING_CN_EVA);
        //渠道
        if (cmwsTag == 1) {
            idUriBuffer.append("uimg/cmws/catentries/");
        } else {
            idUriBuffer.append("b2c/catentries/");
        }
        // Same padding rule as the five-argument builder; both branches end with
        // ".jpg?from=mobile", so index 2 with size "180" gives "_2_180x180.jpg?from=mobile".
        if (modelId.length() < 14) {
            modelId = "000000000"+modelId;
            idUriBuffer.append(modelId.trim());
            idUriBuffer.append("_"+index+"_" + sizeBuilder + "x" + sizeBuilder + ".jpg?from=mobile");
            return idUriBuffer.toString();
        }

        idUriBuffer.append(modelId.trim());
        idUriBuffer.append("_"+index+"_" + sizeBuilder + "x" + sizeBuilder + ".jpg?from=mobile");
        return idUriBuffer.toString();

    }
    public static String getImageUrl(String modelId, String highSize, String normalSize, int cmw, String versionTimestamp){
        String imgUrl;
        // Image index 1 is requested either way; only the size argument depends on the quality
        // setting.
        if(SuningFunctionUtils.isGetHighQuality()){
            imgUrl = ImageURIBuilder.buildImgURI(modelId, 1, highSize, cmw,versionTimestamp);
        }else {
            imgUrl = ImageURIBuilder.buildImgURI(modelId, 1, normalSize, cmw,versionTimestamp);
        }
        return imgUrl;
    }

    public static String getImageUrl(String imageUrl, String width, String height){
        String url = "";
        if (TextUtils.isEmpty(imageUrl)){
            return url;
        }

        if (!imageUrl.contains("http")){
            imageUrl = "https://" + imageUrl;
        }
        // URLs containing source=lsy are returned after the scheme step, with no size suffix.
        if (imageUrl.contains("source=lsy")){
            return imageUrl;
        }

        StringBuffer idUriBuffer = new StringBuffer(imageUrl);
        // Width 200 and height 300 append "_200w_300h_4e_100Q.webp" to the URL.
        idUriBuffer.append("_").append(width).append("w_").append(height).append("h_4e_100Q.webp");
        return idUriBuffer.toString();
    }

    public static String getImageUrlMain(String imageUrl, String width, String height){
        String url = "";
        // A "##" placeholder is replaced with "<width>x<height>.jpg", so 200 and 300 give
        // "200x300.jpg"; without it the URL is returned as is, and null or empty input yields "".
        if (GeneralUtils.isNotNullOrZeroLenght(imageUrl)){
            if (imageUrl.contains("##")){
                url = imageUrl.replace("##", width + "x" + height + ".jpg");
            } else {
                url = imageUrl;
            }
        }
        return url;
    }
}
