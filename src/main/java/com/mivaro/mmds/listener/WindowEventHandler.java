/*
 * Acts as a proxy handler for a wrapped window callback object. Each call is passed to the target
 * first, and then touch dispatches and focus changes are reported to the ActivityListener under
 * the given tag. With a null target nothing is forwarded or reported, and null is returned.
 */
package com.mivaro.mmds.listener;

import android.view.MotionEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WindowEventHandler implements InvocationHandler {

    private Object target = null;

    private ActivityListener callback = null;

    private String tag = null;

    public WindowEventHandler(Object target, ActivityListener callback, String tag){
        this.target = target;
        this.callback = callback;
        this.tag = tag;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException,
                                                                    InvocationTargetException {
        Object result = null;
        if(target!=null) {
            // The target runs before the listener, so an exception thrown by the target skips the
            // report. The target's result is returned unchanged.
            result = method.invoke(target, args);
            String name = method.getName();
            if ("dispatchTouchEvent".equals(name)){
                if(callback!=null) {
                    MotionEvent event = (MotionEvent) args[0];
                    callback.onTouchEvent(tag,event);
                }
            }else if("onWindowFocusChanged".equals(name)){
                if(callback!=null) {
                    // args[0] arrives boxed and is unboxed by this cast.
                    boolean focused = (boolean) args[0];
                    callback.onWindowFocusChanged(tag,focused);
                }
            }
        }
        return result;
    }


}
