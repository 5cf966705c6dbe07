package android.slkmedia.mediaplayer;

/**
 * Stand-in for the slkmedia player SDK's Java-rendered texture-view core (outside code; the SDK's native engine is not in the tree).
 *
 * VideoTextureView core for the external render mode (options.externalRenderMode 1): the frames
 * are drawn on the Java side instead of by the engine. Playback and events are those of the
 * native core.
 */
public class JavaGLVideoTextureView extends NativeGLVideoTextureView {
}
