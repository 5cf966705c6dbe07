package com.iflytek.cloud;

import android.content.Context;

/**
 * A stand-in for the iFlytek speech synthesizer (a speech engine that is not in the tree): it
 * starts with "engine not supported" and speaks nothing; each text ends at once with that error.
 */
public class SpeechSynthesizer {

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED);
        }
        return new SpeechSynthesizer();
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            listener.onCompleted(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED, "speech engine unavailable"));
        }
        return ErrorCode.ERROR_ENGINE_NOT_SUPPORTED;
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        return true;
    }
}
