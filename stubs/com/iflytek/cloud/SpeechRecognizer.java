package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the iFlytek speech recognizer (a speech engine that is not in the tree): it
 * starts with "engine not supported", and listening ends at once with that error.
 */
public class SpeechRecognizer {

    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listening = false;
        if (listener != null) {
            listener.onError(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED, "speech engine unavailable"));
        }
        return ErrorCode.ERROR_ENGINE_NOT_SUPPORTED;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        return true;
    }
}
