/*
 * Routes messages posted to a Handler, on the main looper unless another looper is given, to a
 * Callback2 supplied at construction.
 */
package com.mivaro.mmds.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    private Callback2 callback = null;

    public MessageHandler(Callback2 callback2) {
        this(callback2, Looper.getMainLooper());
    }

    public MessageHandler(Callback2 callback2, Looper looper) {
        super(looper);
        callback = callback2;
    }


    @Override
    public void handleMessage(Message msg) {
        // Reading the field once into a local means a null callback simply drops the message.
        Callback2 current = callback;
        if(current != null) {
            current.handleMessage(msg);
        }
    }

    public interface Callback2 {
        void handleMessage(Message msg);
    }
}
