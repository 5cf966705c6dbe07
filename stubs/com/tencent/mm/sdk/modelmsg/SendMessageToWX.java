/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; a sharing/sign-in SDK that no registry
 * serves under this name): a plain stand-in. WeChat is never reported installed and nothing is
 * sent.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Request to share a message.
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req {

        /**
         * Share to a chat.
         */
        public static final int WXSceneSession = 0;

        /**
         * Share to moments.
         */
        public static final int WXSceneTimeline = 1;

        public String transaction;

        public WXMediaMessage message;

        public int scene;
    }
}
