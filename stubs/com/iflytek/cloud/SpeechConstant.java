package com.iflytek.cloud;

/**
 * A stand-in for the iFlytek speech SDK's parameter names.
 */
public final class SpeechConstant {

    public static final String APPID = "appid";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
    public static final String VOLUME = "volume";

    private SpeechConstant() {
    }
}
