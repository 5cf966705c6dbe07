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
            addedView = parent;
            siblingView = child;
            // Both views wait in fields until the background task runs. A second add before that
            // overwrites them, and each field is cleared only after its injection succeeds.
            new ClearTask().execute();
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
        @Override
        protected String doInBackground(String... strings) {
            long startTime = System.currentTimeMillis();
            clearViews();
            long endTime = System.currentTimeMillis();
            return String.valueOf(endTime-startTime);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
        }
    }

}
