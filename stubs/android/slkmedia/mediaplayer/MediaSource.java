package android.slkmedia.mediaplayer;

/**
 * Stand-in for the slkmedia player SDK's media-source type (outside code).
 *
 * One clip of a multi-source play list: its address, the part to play (in ms, 0 for the whole)
 * and how to play it.
 */
public class MediaSource {
    public String url;
    public long startPos;
    public long endPos;
    public float volume = 1.0f;
    public float speed = 1.0f;
    public long duration;
}
