/*
 * Moves observer updates off the calling thread. update wraps the observable and Msg in a BaseMsg
 * and posts it to a Handler on its own HandlerThread, where the callback given to init receives
 * them in posting order. init must run before update, because updateHandler is only created there.
 * destroy quits that looper.
 */
package com.ixraren.ottplayer.protocols.msgmodle;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseObserverManager implements IObserver<Msg> {

    private static final int MSG_UPDATE = 1000;
    private Handler updateHandler;
    private HandlerThread updateThread;
    private ActionCallback mCallback;

    static class UpdateHandler extends Handler {
        /**
         * Held weakly so the handler does not keep the manager reachable. Messages that arrive
         * after it is collected, or while no callback is set, are dropped.
         */
        private WeakReference<BaseObserverManager> self;
        public UpdateHandler(Looper looper,BaseObserverManager base){
            super(looper);
            self = new WeakReference<>(base);
        }

        @Override
        public void handleMessage(Message msg) {
            if(self == null){
                return;
            }
            if(self.get() == null){
                return;
            }
            if(self.get().mCallback == null){
                return;
            }
            BaseMsg baseMsg = (BaseMsg) msg.obj;
            self.get().mCallback.update(baseMsg.observable,baseMsg.msg);
        }
    }

    public BaseObserverManager() {

    }

    public void init(String threadName,ActionCallback callback){
        updateThread = new HandlerThread(threadName);
        updateThread.start();
        updateHandler = new UpdateHandler(updateThread.getLooper(),this);
        mCallback = callback;
    }

    @Override
    public void update(Observable o, Msg arg) {
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE;
        msg.obj = new BaseMsg(o,arg);
        updateHandler.sendMessage(msg);
    }

    public void destroy(){
        if(updateHandler != null){
            // Quitting the looper ends the thread and discards messages still pending.
            updateHandler.getLooper().quit();
        }
    }

    class BaseMsg{
        protected Observable observable;
        protected Msg msg;

        public BaseMsg(Observable observable,Msg msg){
            this.observable = observable;
            this.msg = msg;
        }
    }

    public interface ActionCallback{
        void update(Observable o, Msg arg);
    }
}
