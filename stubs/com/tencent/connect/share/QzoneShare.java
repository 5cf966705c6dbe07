/*
 * Stand-in for the QQ Connect (com.tencent.tauth / com.tencent.connect) share/sign-in SDK:
 * outside code no registry serves. This build does not talk to QQ; the stand-in answers every
 * share and sign-in with an error, as when QQ is not installed.
 * The constants are the keys and types of a share request bundle.
 */
package com.tencent.connect.share;

public class QzoneShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
}
