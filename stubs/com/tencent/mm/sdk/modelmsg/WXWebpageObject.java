/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; a sharing/sign-in SDK that no registry
 * serves under this name): a plain stand-in. WeChat is never reported installed and nothing is
 * sent.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Shared web page.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
