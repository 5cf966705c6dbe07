package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the slkmedia player SDK's widget-package video view (outside code).
 *
 * The player widget under its widget-package name: the same frame as
 * android.slkmedia.mediaplayer.SLKVideoView.
 */
public class SLKVideoView extends android.slkmedia.mediaplayer.SLKVideoView {

    public SLKVideoView(Context context) {
        super(context);
    }

    public SLKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
