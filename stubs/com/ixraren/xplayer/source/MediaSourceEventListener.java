/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.source;

import com.ixraren.xplayer.upstream.DataSpec;

import java.io.IOException;

/** What happens while a source's media loads. */
public interface MediaSourceEventListener {
    class LoadEventInfo {
        public final DataSpec dataSpec;

        public LoadEventInfo(DataSpec dataSpec) {
            this.dataSpec = dataSpec;
        }
    }

    class MediaLoadData {
        /** 1 media, 4 manifest. */
        public final int dataType;
        public final Object trackFormat;

        public MediaLoadData(int dataType, Object trackFormat) {
            this.dataType = dataType;
            this.trackFormat = trackFormat;
        }
    }

    default void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    default void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    default void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }
}
