package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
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
