package com.mivaro.mmds.hook;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mmds.ListenerInjector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler for a hierarchy-change listener: hooks each newly added child view tree, then
 * forwards every call to the wrapped listener.
 */
public class ChildViewWatcher implements InvocationHandler {

    private View attachedView;

    private Object target;

    public ChildViewWatcher(Object target){
        this.target = target;
    }

    private void releaseView(){
        try{
            View view = attachedView;
            if(view!=null){
                ListenerInjector.hookViewTree(view);
                attachedView = null;
            }
        }catch (Exception e){

        }
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String name = method.getName();
        if ("onChildViewRemoved".equals(name)) {

        }else if ("onChildViewAdded".equals(name)) {
            View view = (View) args[0];
            // children added to a RecyclerView are not hooked
            if (RecyclerView.class.isInstance(view)) {

            } else {
                // args[0] is the parent and args[1] is the added child.
                // Hooking runs on an AsyncTask. The task receives the child and, under a lock,
                // stores it in attachedView until releaseView hooks it and clears the field.
                new ReleaseViewTask().execute((View) args[1]);
            }
        }
        if(target!=null){
            // Forwarding happens for every method, including onChildViewRemoved and RecyclerView
            // children.
            return method.invoke(target, args);
        }
        return null;
    }

    public class ReleaseViewTask extends AsyncTask<View, Void, String> {

        @Override
        protected String doInBackground(View... params) {
            long start = System.currentTimeMillis();
            synchronized (ChildViewWatcher.this) {
                attachedView = params[0];
                releaseView();
            }
            long costTime = System.currentTimeMillis() - start;
            String cost = String.valueOf(costTime);
            return cost;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

}
