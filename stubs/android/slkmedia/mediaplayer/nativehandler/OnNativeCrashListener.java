package android.slkmedia.mediaplayer.nativehandler;

/**
 * Stand-in for the slkmedia player SDK's native-crash listener (outside code).
 *
 * Told when the media engine's native side crashes. A video view hands it to its core at
 * initialize; the engine of this build has no native side, so it is never called back.
 */
public interface OnNativeCrashListener {
}
