/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; a sharing/sign-in SDK that no registry
 * serves under this name): a plain stand-in. WeChat is never reported installed and nothing is
 * sent.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Shared text.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    public WXTextObject() {
    }

    public WXTextObject(String text) {
        this.text = text;
    }
}
