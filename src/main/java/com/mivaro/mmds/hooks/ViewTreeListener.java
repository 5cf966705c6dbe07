package com.mivaro.mmds.hooks;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mmds.ListenerInjector;

/**
 * Re-injects listeners into the parent and child whenever a child is added to any parent that is
 * not a RecyclerView.
 */
public class ViewTreeListener implements ViewGroup.OnHierarchyChangeListener {
    private View addedView;
    private View siblingView;

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (!RecyclerView.class.isInstance(parent)) {
            // Each task carries its own views to the background thread, so a second add before it
            // runs cannot overwrite them.
            new ClearTask(parent, child).execute();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    /**
     * Any exception from injection is swallowed, which leaves the remaining field set.
     */
    private void clearViews() {
        try {
            if (addedView != null){
                ListenerInjector.injectLooper(addedView);
                addedView = null;
            }
            if (siblingView != null){
                ListenerInjector.injectLooper(siblingView);
                siblingView = null;
            }
        }catch (Exception e){
        }
    }

    public class ClearTask extends AsyncTask<String,Void,String>{
        private final View parentView;
        private final View childView;

        public ClearTask(View parentView, View childView) {
            this.parentView = parentView;
            this.childView = childView;
        }

        @Override
        protected String doInBackground(String... strings) {
            long startTime = System.currentTimeMillis();
            synchronized (ViewTreeListener.this) {
                addedView = parentView;
                siblingView = childView;
                clearViews();
            }
            long endTime = System.currentTimeMillis();
            return String.valueOf(endTime-startTime);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
        }
    }

}
