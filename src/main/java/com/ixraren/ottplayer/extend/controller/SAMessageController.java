/*
 * Turns playback callbacks into Msg objects and broadcasts each one to the registered observer
 * modules. Each method sets a numeric msgCode and places its payload in obj, obj1 or arg1, then
 * calls setChanged before notifyObservers. Items whose program has source type 1 are handled
 * apart: their statuses map to 100 plus an index, and onReady, onChangeEngineStarted and onEvent
 * send nothing for them. Statuses and events outside the listed cases produce no message.
 */
package com.ixraren.ottplayer.extend.controller;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.error.Type;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.msgmodle.BaseObserverManager;
import com.ixraren.ottplayer.protocols.msgmodle.Msg;
import com.ixraren.ottplayer.protocols.msgmodle.Observable;

import java.util.HashMap;

public class SAMessageController extends Observable implements IFreshPlayStatusListener {
    /**
     * Calls the overridable initModule from the constructor, so an override runs before any
     * subclass field initialisers.
     */
    public SAMessageController() {
        initModule();
    }

    public void initModule() {
    }

    /**
     * Message 2001 carries the play info in obj and the program in obj1.
     */
    public void onInfoSuccess(Program program, MediaPlayInfo data) {
        Msg msg = new Msg();
        msg.msgCode = 2001;
        msg.obj = data;
        msg.obj1 = program;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * 3003 pairs the current info in obj with the new one in obj1; onLiveSeek uses the same layout
     * under 3012.
     */
    public void onChangeFtStart(MediaPlayInfo data, MediaPlayInfo dataNew) {
        Msg msg = new Msg();
        msg.msgCode = 3003;
        msg.obj = data;
        msg.obj1 = dataNew;
        setChanged();
        notifyObservers(msg);
    }

    public void onLiveSeek(MediaPlayInfo data, MediaPlayInfo dataNew) {
        Msg msg = new Msg();
        msg.msgCode = 3012;
        msg.obj = data;
        msg.obj1 = dataNew;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * data and data.program are dereferenced without a check, so both must be non-null; the
     * caller's engine type goes in arg1.
     */
    public void onReady(int eventType, MediaPlayInfo data, int type) {
        if (data.program.getSourceType() != 1) {
            Msg msg = new Msg();
            msg.msgCode = 3000;
            msg.obj = data;
            msg.arg1 = type;
            setChanged();
            notifyObservers(msg);
        }
    }

    /**
     * 3005 adds the new info in obj1 and the engine type in arg1, and like onReady needs a
     * non-null data.program and skips source type 1.
     */
    public void onChangeEngineStarted(MediaPlayInfo data, MediaPlayInfo dataNew, int type) {
        if (data.program.getSourceType() != 1) {
            Msg msg = new Msg();
            msg.msgCode = 3005;
            msg.obj = data;
            msg.obj1 = dataNew;
            msg.arg1 = type;
            setChanged();
            notifyObservers(msg);
        }
    }

    /**
     * 3011 carries video_size in arg1 and the info in obj.
     */
    public void onPeerInfoCallback(int video_size, MediaPlayInfo data) {
        Msg msg = new Msg();
        msg.msgCode = 3011;
        msg.arg1 = video_size;
        msg.obj = data;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Code -3 is also sent by notifyProgramRelease with a Program in obj instead of a
     * MediaPlayInfo, so observers must check the type of obj.
     */
    public void onRelease(MediaPlayInfo data) {
        Msg msg = new Msg();
        msg.msgCode = -3;
        msg.obj = data;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void onStatus(int status, MediaPlayInfo data) {
        if (data != null && data.program != null) {
            int type = data.program.getSourceType();
            if (type == 1) {
                // ad statuses are reported as 100 + status
                switch (status) {
                    case StatesEnu.STATUS_IDLE:
                        sendPlayInfoMsg(100, data);
                        break;
                    case StatesEnu.STATUS_INITIALIZED:
                        sendPlayInfoMsg(101, data);
                        break;
                    case StatesEnu.STATUS_ERROR:
                        sendPlayInfoMsg(102, data);
                        break;
                    case StatesEnu.STATUS_PREPARING:
                        sendPlayInfoMsg(103, data);
                        break;
                    case StatesEnu.STATUS_PREPARED:
                        sendPlayInfoMsg(104, data);
                        break;
                    case StatesEnu.STATUS_STARTED:
                        sendPlayInfoMsg(105, data);
                        break;
                    case StatesEnu.STATUS_STOPPED:
                        sendPlayInfoMsg(106, data);
                        break;
                    case StatesEnu.STATUS_PAUSED:
                        sendPlayInfoMsg(107, data);
                        break;
                    case StatesEnu.STATUS_COMPLETED:
                        sendPlayInfoMsg(108, data);
                        break;
                }
            } else {
                switch (status) {
                    case StatesEnu.STATUS_IDLE:
                        sendPlayInfoMsg(0, data);
                        break;
                    case StatesEnu.STATUS_INITIALIZED:
                        sendPlayInfoMsg(1, data);
                        break;
                    case StatesEnu.STATUS_ERROR:
                        // Only the non-ad error builds an SdkError, of engine type, with data.what
                        // as the real code and extra appended as "|5" for extra 5, or as an empty
                        // string when extra equals Integer.MIN_VALUE; it travels in obj1.
                        SdkError error = new SdkError();
                        error.code_type = Type.TYPE_ENG;
                        error.urlEnum = "E0";
                        error.code_real = data.what;
                        error.code_extra = (data.extra == Integer.MIN_VALUE) ? "" : "|" + data.extra;
                        sendPlayInfoMsgWithExtra(2, data, error);
                        break;
                    case StatesEnu.STATUS_PREPARING:
                        sendPlayInfoMsg(3, data);
                        break;
                    case StatesEnu.STATUS_PREPARED:
                        sendPlayInfoMsg(4, data);
                        break;
                    case StatesEnu.STATUS_STARTED:
                        sendPlayInfoMsg(5, data);
                        break;
                    case StatesEnu.STATUS_STOPPED:
                        sendPlayInfoMsg(6, data);
                        break;
                    case StatesEnu.STATUS_PAUSED:
                        sendPlayInfoMsg(7, data);
                        break;
                    case StatesEnu.STATUS_COMPLETED:
                        sendPlayInfoMsg(8, data);
                        break;
                }
            }
        }
    }

    /**
     * Same as sendPlayInfoMsg but with extra placed in obj1.
     */
    private void sendPlayInfoMsgWithExtra(int msgCode, MediaPlayInfo info, Object extra) {
        Msg msg = new Msg();
        msg.msgCode = msgCode;
        msg.obj1 = extra;
        msg.obj = info;
        setChanged();
        notifyObservers(msg);
    }

    private void sendPlayInfoMsg(int msgCode, MediaPlayInfo data) {
        Msg msg = new Msg();
        msg.msgCode = msgCode;
        msg.obj = data;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void adRequestError(AdStatisticsFields data) {
        Msg msg = new Msg();
        msg.msgCode = 4036;
        msg.obj = data;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void adCountDown(int totalSeconds) {
        Msg msg = new Msg();
        msg.msgCode = 4005;
        msg.arg1 = totalSeconds;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void onError(MediaPlayInfo info, SdkError error) {
        if (error.code_type == Type.TYPE_DATA) {
            Msg msg = new Msg();
            msg.msgCode = 3013;
            msg.obj = info;
            msg.obj1 = error;
            setChanged();
            notifyObservers(msg);
        }
    }

    @Override
    public void adCountDownFinish() {

    }

    @Override
    public void onDataPrepared(MediaPlayInfo info) {

    }

    @Override
    public void adRequestBegin() {
        Msg msg = new Msg();
        msg.msgCode = 4001;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void adRequestSuccess(String jsonErrorCode, HashMap<Program, FreshAdBean> data) {

    }

    @Override
    public void onEvent(int event, MediaPlayInfo data) {
        if (data == null || data.program == null || data.program.getSourceType() == 1) {
            return;
        }
        switch (event) {
            case EventEnu.EVENT_BUFFER_START:
                sendPlayInfoMsg(3001, data);
                break;
            case EventEnu.EVENT_BUFFER_END:
                sendPlayInfoMsg(3002, data);
                break;
            // Seek start is not sent for live media, while seek end (3008) is sent for every media
            // type.
            case EventEnu.EVENT_SEEK_START:
                if (data.mediaType != MediaType.LIVE) {
                    sendPlayInfoMsg(3007, data);
                }
                break;
            case EventEnu.EVENT_SEEK_END:
                sendPlayInfoMsg(3008, data);
                break;
            case EventEnu.EVENT_SURFACE_SIZE_CHANGE:
                sendPlayInfoMsg(3009, data);
                break;
            case EventEnu.EVENT_DATA_ERROR:
                sendPlayInfoMsg(3013, data);
                break;
        }
    }

    public void onSendTracking(AdStatisticsFields data) {
        Msg msg = new Msg();
        msg.msgCode = 4034;
        msg.obj = data;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void adNonExistent() {
        Msg msg = new Msg();
        msg.msgCode = 4044;
        setChanged();
        notifyObservers(msg);
    }

    protected void notifyProgramRelease(Program program) {
        Msg msg = new Msg();
        msg.msgCode = -3;
        msg.obj = program;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * 5001 carries the starting info in obj.
     */
    protected void notifyMediaStart(MediaPlayInfo data) {
        Msg msg = new Msg();
        msg.msgCode = 5001;
        msg.obj = data;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * A new program offered.
     *
     * @param mediaPlayInfo the media play info
     */
    public void onNewProgramOffered(MediaPlayInfo mediaPlayInfo) {
        Msg msg = new Msg();
        msg.msgCode = -1;
        msg.obj = mediaPlayInfo;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Adds module as an observer of every message built above.
     */
    public void register(BaseObserverManager module) {
        addObserver(module);
    }
}
