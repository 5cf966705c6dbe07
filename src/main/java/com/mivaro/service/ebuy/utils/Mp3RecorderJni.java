/*
 * Exposes native MP3 encoding from the mp3lame library: pcmToMp3 configures the encoder with the
 * class constants and converts a whole file, while init, encode, flush and close are native entry
 * points for callers that pass buffers themselves.
 */
package com.mivaro.service.ebuy.utils;

public class Mp3RecorderJni {

    public static final int NUM_CHANNELS = 1;
    public static final int SAMPLE_RATE = 16000;
    public static final int BITRATE = 16;
    public static final int MODE = 1;
    public static final int QUALITY = 0;

    private static native void initLame(int numChannels, int sampleRate, int bitrate, int mode, int quality);

    public static native void init(int inSamplerate, int nOutChannel, int outSamplerate, int outBitrate, int quality);

    public static native void close();

    public static native int encode(short[] leftBuffer, short[] rightBuffer, int samplesPerChannel, byte[] mp3Buffer);

    public static native int flush(byte[] mp3Buffer);

    private static native int encodeFile(String src, String output);

    static {
        // Runs when the class is first used; if the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown and no method here can run.
        System.loadLibrary("mp3lame");
    }

    /**
     * pcm转mp3
     * 
     * @param src
     *            要转码的文件
     * @param target
     *            转码后mp3文件
     */
    public static void pcmToMp3(String src, String target) {
        // initLame must run before encodeFile; the int that encodeFile returns is not used, and
        // nothing is returned to the caller.
        initLame(NUM_CHANNELS, SAMPLE_RATE, BITRATE, MODE, QUALITY);
        encodeFile(src, target);
    }

    public static void init(int inSamplerate, int nOutChannel, int outSamplerate, int outBitrate) {
        // Fills in quality 7, not the QUALITY constant that pcmToMp3 uses.
        init(inSamplerate,nOutChannel,outSamplerate, outBitrate, 7);
    }
}
