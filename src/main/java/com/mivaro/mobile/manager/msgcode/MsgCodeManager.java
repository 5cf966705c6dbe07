/*
 * Singleton registry that passes verification-code checks and dialogs to each registered IMsgCode.
 * isMsgCode returns true as soon as any handler accepts the message. showMsgCodeDialog asks every
 * handler to show its dialog and keeps the given listener, which setMsgCodeResult notifies once
 * and then clears. A second showMsgCodeDialog call replaces a listener that has not been notified
 * yet.
 */
package com.mivaro.mobile.manager.msgcode;

import android.app.Activity;

import java.util.ArrayList;

/**
 * @Desc 验证码管理器，统一管理各个业务的验证码
 */
public class MsgCodeManager {
    private ArrayList<IMsgCode> mIMsgCodeList = new ArrayList<>();
    private IMsgCodeListener mIMsgCodeListener;
    private static MsgCodeManager mInstance;

    private MsgCodeManager(){
    }

    public static MsgCodeManager getInstance() {
        if (mInstance == null) {
            synchronized (MsgCodeManager.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // building another instance after the first thread has set it.
                if (mInstance == null) {
                    mInstance = new MsgCodeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否是短信验证
     */
    public boolean isMsgCode(String msg){
        // With no handlers registered the result is false; the first handler that returns true
        // ends the loop.
        if(mIMsgCodeList.size()>0){
            for(IMsgCode msgCode : mIMsgCodeList){
                boolean checkReuslt = msgCode.isMsgCode(msg);
                if(checkReuslt){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 展示短信验证图片对话框
     */
    public void showMsgCodeDialog(Activity activity, String msg, IMsgCodeListener msgCodeListener){
        this.mIMsgCodeListener = msgCodeListener;
        if(mIMsgCodeList.size()>0){
            // Every registered handler is asked to show its dialog, not only one whose isMsgCode
            // accepted the message.
            for(IMsgCode msgCode : mIMsgCodeList){
                msgCode.showMsgCodeDialog(activity,msg);
            }
        }
    }

    /**
     * 注册短信监听
     */
    public void registerMsgCode(IMsgCode msgCode){
        // Null handlers and handlers already in the list, compared by equals, are ignored; this
        // class has no way to remove a handler, so the list only grows.
        if(msgCode!=null && !mIMsgCodeList.contains(msgCode)){
            mIMsgCodeList.add(msgCode);
        }
    }

    /**
     * 处理短信验证结果
     */
    public void setMsgCodeResult(boolean isSucc){
        if(mIMsgCodeListener!=null){
            mIMsgCodeListener.displyResult(isSucc);
        }
        // Cleared after notifying, so a second result call does nothing until showMsgCodeDialog
        // sets a new listener.
        mIMsgCodeListener = null;
    }
}
