/*
 * Declares the playback-core contract a controller drives: queueing media (offer, insert, remove,
 * popAll), starting a chosen item, transport control (pause, resume, seek, speed, volume) and
 * position queries. The setup calls start, setSurface and setMediaStatusListener return the
 * manager itself so they can be chained.
 */
package com.ixraren.ottplayer.extend.contract;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.videoview.BaseVideoView;

import java.util.List;

public interface IProgramManager {
    IProgramManager start();

    void stop();

    void releaseController();

    void pause();

    void resume();

    IProgramManager setSurface(BaseVideoView s);

    IProgramManager setMediaStatusListener(BaseStatusListener adEventListener);

    void setVolume(float f);

    void offer(MediaPlayInfo mediaPlayInfo);

    void offer(List<MediaPlayInfo> list);

    void popAll(MediaPlayInfo mediaPlayInfo, IPlayer.StopType stopType);

    void remove(MediaPlayInfo mediaPlayInfo);

    void insert(MediaPlayInfo index, MediaPlayInfo data);

    void doStart(MediaPlayInfo data);

    void command(int cmd);

    int getDuration();

    int getPosition();

    void setPlaybackSpeed(float speed);

    int getSpeed();

    void seek(int i);
}
