/*
 * Playback start positions, each with a mutable int offset; all start at 0 except LIVE_SHIFT_SEEK
 * at -1.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public enum StartPos {
    NULL(0),
    //用户指定播放开始位置
    USER_SPECIFY(0),
    //从片头开始
    HEAD_START(0),
    //继续上次观看的记录
    WATCH_RECORD_START(0),
    //循环播放
    LOOP_START(0),
    //直播回看
    LIVE_SHIFT_SEEK(-1);

    private int pos = -1;

    StartPos(int value) {
        this.pos = value;
    }

    public int getValue(){
        return  pos;
    }

    /**
     * Changes the shared constant, so every user of it sees the new offset.
     */
    public StartPos setValue(int v){
        pos = v;
        return this;
    }
}
