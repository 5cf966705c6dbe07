/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.source;

import android.net.Uri;
import android.os.Handler;

import com.ixraren.xplayer.upstream.DataSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Sources played one after another, one window each. A source added while event listeners are
 * registered is "loaded" at once: each listener hears load started and completed for its window,
 * on the listener's handler.
 */
public class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<MediaSourceEventListener> listeners = new ArrayList<>();

    public ConcatenatingMediaSource(MediaSource... sources) {
        this(false, sources);
    }

    public ConcatenatingMediaSource(boolean isAtomic, MediaSource... sources) {
        for (MediaSource source : sources) {
            if (source != null) {
                this.sources.add(source);
            }
        }
    }

    @Override
    public Uri getUri() {
        synchronized (sources) {
            return sources.isEmpty() ? null : sources.get(0).getUri();
        }
    }

    public int getSize() {
        synchronized (sources) {
            return sources.size();
        }
    }

    public MediaSource getMediaSource(int index) {
        synchronized (sources) {
            return index >= 0 && index < sources.size() ? sources.get(index) : null;
        }
    }

    public int indexOf(MediaSource source) {
        synchronized (sources) {
            return sources.indexOf(source);
        }
    }

    public void addMediaSource(final MediaSource source) {
        final int index;
        synchronized (sources) {
            sources.add(source);
            index = sources.size() - 1;
        }
        List<Handler> hs;
        List<MediaSourceEventListener> ls;
        synchronized (listeners) {
            hs = new ArrayList<>(handlers);
            ls = new ArrayList<>(listeners);
        }
        for (int i = 0; i < ls.size(); i++) {
            final MediaSourceEventListener listener = ls.get(i);
            hs.get(i).post(new Runnable() {
                @Override
                public void run() {
                    MediaPeriodId id = new MediaPeriodId(index);
                    MediaSourceEventListener.LoadEventInfo info = new MediaSourceEventListener.LoadEventInfo(new DataSpec(source.getUri()));
                    MediaSourceEventListener.MediaLoadData data = new MediaSourceEventListener.MediaLoadData(1, null);
                    listener.onLoadStarted(index, id, info, data);
                    listener.onLoadCompleted(index, id, info, data);
                }
            });
        }
    }

    /** Throws IllegalArgumentException for an index outside the list. */
    public void removeMediaSource(int index) {
        synchronized (sources) {
            if (index < 0 || index >= sources.size()) {
                throw new IllegalArgumentException("no source at " + index);
            }
            sources.remove(index);
        }
    }

    public void clear() {
        synchronized (sources) {
            sources.clear();
        }
    }

    public void addEventListener(Handler handler, MediaSourceEventListener listener) {
        synchronized (listeners) {
            handlers.add(handler);
            listeners.add(listener);
        }
    }

    public void removeEventListener(MediaSourceEventListener listener) {
        synchronized (listeners) {
            int i = listeners.indexOf(listener);
            if (i >= 0) {
                listeners.remove(i);
                handlers.remove(i);
            }
        }
    }
}
