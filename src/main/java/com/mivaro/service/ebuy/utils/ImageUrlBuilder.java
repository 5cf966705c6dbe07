/*
 * Builds image URLs for product, shop-product and other images by appending path segments, a
 * padded product code, an index and a size to an image host. Every product-based builder first
 * passes its code through get18PrductCode, so codes shorter than 18 characters are left-padded
 * with zeros. Several builders pick the host from ENVIRONMENT: when it equals "prd" they use one
 * of five numbered image hosts chosen at random, otherwise the image base constant. The variants
 * differ only in path prefix, shop prefix and whether a query string with ver and from=mobile is
 * added.
 */
package com.mivaro.service.ebuy.utils;

import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Random;

/**
 * 商品图片路径生成器
 */
public class ImageUrlBuilder {

    /**
     * Target length of a product code; get18PrductCode pads shorter codes up to it.
     */
    private static final int size18ProductCode = 18;

    /**
     * @param prductCode 12位或者18位商品编号
     * @param type       图片尺寸
     */
    public static String buildImgURI(final String prductCode, final int index, final int type) {
        // A null or empty code yields an empty string rather than a URL, so callers must handle
        // "".
        if (TextUtils.isEmpty(prductCode)) {
            return "";
        }
        // Example: code "123456789012", index 1 and type 400 give the base plus
        // "b2c/catentries/000000123456789012_1_400x400.jpg?from=mobile".
        final StringBuffer sb = new StringBuffer(SuningUrl.IMAGE_SUNING_CN).append("b2c/catentries/");
        sb.append(get18PrductCode(prductCode));
        sb.append("_");
        sb.append(index);
        sb.append("_");
        // type is used for both width and height, so the requested image is always square.
        sb.append(type);
        sb.append("x");
        sb.append(type);
        sb.append(".jpg?from=mobile");
        return sb.toString();
    }

    /**
     * Builds the same URL as the three-argument buildImgURI but ends at ".jpg" with no query
     * string.
     */
    public static String buildImgURIByHome(final String productCode, final int index, final int type) {
        if (TextUtils.isEmpty(productCode)) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(SuningUrl.IMAGE_SUNING_CN).append("b2c/catentries/");
        sb.append(get18PrductCode(productCode));    // 不足18位时前面补0
        sb.append("_");
        sb.append(index);
        sb.append("_");
        sb.append(type);
        sb.append("x");
        sb.append(type);
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * @param prductCode 12位或者18位商品编号
     * @param type       图片尺寸
     * @param version    图片版本参数，为空时不拼接
     */
    public static String buildImgURI(final String prductCode, final int index, final int type, final String version) {
        if (TextUtils.isEmpty(prductCode)) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(SuningUrl.IMAGE_SUNING_CN).append("b2c/catentries/");
        sb.append(get18PrductCode(prductCode));
        sb.append("_");
        sb.append(index);
        sb.append("_");
        sb.append(type);
        sb.append("x");
        sb.append(type);
        // The "?" is always appended: with version "2" the tail is ".jpg?ver=2&from=mobile", and
        // with a null or empty version it is ".jpg?from=mobile".
        sb.append(".jpg?");
        if (!TextUtils.isEmpty(version)) {
            sb.append("ver=");
            sb.append(version);
            sb.append("&");
        }
        sb.append("from=mobile");
        return sb.toString();
    }
    
    /**
     * 拼装镇生钱图地址
     * 
     * @param attractId
     *            ，镇生钱品牌
     * @param partnumber
     *            ，抢到的商品id
     */
    public static String buildZSQImgURI(String attractId, String partnumber) {
        StringBuffer sb = new StringBuffer();
        // Any ENVIRONMENT other than "prd" uses a fixed host written inline here, not the image
        // base constant used by the other builders.
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            sb.append("https://image");
            // nextInt(5) + 1 gives 1 to 5, so each call may pick a different numbered host; a new
            // Random is created on every call.
            sb.append((new Random().nextInt(5) + 1));
            sb.append(".suning.cn/uimg/nmps/ZJYDP/");
        } else {
            sb.append("https://uimgpre.cnsuning.com/uimg/nmps/ZJYDP/");
        }
        // attractId and partnumber are joined with no separator and are not checked; a null
        // argument appends the text "null".
        sb.append(attractId);
        sb.append(partnumber);
        sb.append("picA_1_280x210.jpg?from=mobile");
        return sb.toString();
    }
    public static String buildImgMoreURI(final String prductCode, final String shopId, final int index, final int type) {
        // Both the product code and the shop id must be non-empty, otherwise "" is returned.
        if (TextUtils.isEmpty(prductCode) || TextUtils.isEmpty(shopId)) {
            return "";
        }

        final StringBuffer sb = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            sb.append("https://image");
            sb.append((new Random().nextInt(5) + 1));
            sb.append(".suning.cn/");
        } else {
            sb.append(SuningUrl.IMAGE_SUNING_CN);
        }
        sb.append("uimg/b2c/newcatentries/");
        // An 8-character shop id gets "00" in front, making 10 characters; any other length is
        // used as is. Example: shop "12345678", code "123456789012", index 1 and type 400 give
        // ".../uimg/b2c/newcatentries/0012345678-000000123456789012_1_400x400.jpg?from=mobile".
        if (shopId.length() == 8) {
            sb.append("00");
        }
        sb.append(shopId);
        sb.append("-");
        sb.append(get18PrductCode(prductCode));
        sb.append("_");
        sb.append(index);
        sb.append("_");
        sb.append(type);
        sb.append("x");
        sb.append(type);
        sb.append(".jpg?from=mobile");
        return sb.toString();
    }

    /**
     * Same as the four-argument buildImgMoreURI but without the query string.
     */
    public static String buildImgMoreURIByHome(final String prductCode, final String shopId,final int index, final int type) {
        if (TextUtils.isEmpty(prductCode) || TextUtils.isEmpty(shopId)) {
            return "";
        }

        final StringBuffer sb = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            sb.append("https://image");
            sb.append((new Random().nextInt(5) + 1));
            sb.append(".suning.cn/");
        } else {
            sb.append(SuningUrl.IMAGE_SUNING_CN);
        }
        sb.append("uimg/b2c/newcatentries/");
        if (shopId.length() == 8) {
            sb.append("00");
        }
        sb.append(shopId);
        sb.append("-");
        sb.append(get18PrductCode(prductCode));
        sb.append("_");
        sb.append(index);
        sb.append("_");
        sb.append(type);
        sb.append("x");
        sb.append(type);
        sb.append(".jpg");
        return sb.toString();
    }
    /**
     * @param prductCode 12位或者18位商品编号
     * @param shopId     店铺编号，8位时前面补"00"
     * @param index      图片编号
     * @param type       图片尺寸
     */
    public static String buildImgMoreURI(final String prductCode, final String shopId, final int index, final int type, final String version) {
        if (TextUtils.isEmpty(prductCode) || TextUtils.isEmpty(shopId)) {
            return "";
        }
        final StringBuffer sb = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            sb.append("https://image");
            sb.append((new Random().nextInt(5) + 1));
            sb.append(".suning.cn/");
        } else {
            sb.append(SuningUrl.IMAGE_SUNING_CN);
        }
        sb.append("uimg/b2c/newcatentries/");
        if (shopId.length() == 8) {
            sb.append("00");
        }
        sb.append(shopId);
        sb.append("-");
        sb.append(get18PrductCode(prductCode));
        sb.append("_");
        sb.append(index);
        sb.append("_");
        sb.append(type);
        sb.append("x");
        sb.append(type);
        // As in buildImgURI with a version, "ver=" is inserted before from=mobile only when
        // version is non-empty.
        sb.append(".jpg?");
        if (!TextUtils.isEmpty(version)) {
            sb.append("ver=");
            sb.append(version);
            sb.append("&");
        }
        sb.append("from=mobile");
        return sb.toString();
    }

    /**
     * Unlike the square builders, width and height are separate: 800 and 600 give "_800x600.jpg".
     */
    public static String buildMpImgURI(final String prductCode, final int index, final int width, final int height) {
        if (TextUtils.isEmpty(prductCode)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            sb.append("https://image");
            sb.append((new Random().nextInt(5) + 1));
            sb.append(".suning.cn/");
        } else {
            sb.append(SuningUrl.IMAGE_SUNING_CN);
        }
        sb.append("uimg/uimg/sop/salecommodity/");
        sb.append(get18PrductCode(prductCode));
        sb.append("_");
        sb.append(index);
        sb.append("_");
        sb.append(width);
        sb.append("x");
        sb.append(height);
        sb.append(".jpg?from=mobile");
        return sb.toString();
    }

    /**
     * Returns only the host part; in the "prd" branch no trailing slash is added.
     */
    public static String getCMSImgPrefixURI() {
        StringBuffer sb = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            sb.append("https://image");
            sb.append((new Random().nextInt(5) + 1));
            sb.append(".suning.cn");
        } else {
            sb.append(SuningUrl.IMAGE_SUNING_CN);
        }
        return sb.toString();
    }

    /**
     * 不足18位的商品编号前面补0为18位
     * */
    public static String get18PrductCode(String productCode) {
        // null and "" are returned unchanged.
        if (TextUtils.isEmpty(productCode)) {
            return productCode;
        }
        // The code is trimmed before it is measured, so surrounding spaces are dropped and do not
        // count toward 18.
        final String s = productCode.trim();
        final int length = s.length();
        // devLen is the number of zeros to add, or -1 when the code already has 18 or more
        // characters; longer codes come back trimmed but not cut. Example: "123456789012" has 12
        // characters, giving devLen 6 and "000000123456789012".
        int devLen = length < size18ProductCode ? size18ProductCode - length : -1;
        if (devLen > 0) {
            StringBuffer sb = new StringBuffer(16);
            for (int i = 0; i < devLen; i++) {
                sb.append("0");
            }
            sb.append(s);
            return sb.toString();
        } else {
            return s;
        }
    }
}
