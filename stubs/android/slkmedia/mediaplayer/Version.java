package android.slkmedia.mediaplayer;

/**
 * Stand-in for the slkmedia player SDK's version holder (outside code).
 *
 * Version of the media engine, written into the player's log lines.
 */
public class Version {
    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "1.0.0";

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
