/*
 * A Fragment that relays its own lifecycle callbacks to registered listeners, so other code can
 * follow a host screen's lifecycle without subclassing it. Each override first calls the
 * superclass, then invokes the same callback on every listener in the order they were added. The
 * listener list is created on the first add, so callbacks that arrive before any listener exists
 * do nothing.
 */
package com.mivaro.mobile.components.media.view;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleFragment extends Fragment {

    public static final String TAG = LifecycleFragment.class.getSimpleName();

    /**
     * Null until the first addLifecycleListener call, and holds no duplicates by equals. A
     * listener must not add or remove listeners during a callback: changing the list while the
     * for-each loop walks it throws ConcurrentModificationException.
     */
    private List<LifecycleListener> mLifecycleListenerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In every override the superclass call comes first, before any listener runs.
        super.onCreate(savedInstanceState);
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onCreate(savedInstanceState);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onStop();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Listeners get the same Bundle after the fragment has written its own state to it, so
        // they can add their own entries.
        super.onSaveInstanceState(outState);
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes pass through unchanged, so each listener must check requestCode
        // itself to pick out its own results.
        super.onActivityResult(requestCode, resultCode, data);
        if (mLifecycleListenerList != null) {
            for (LifecycleListener l : mLifecycleListenerList) {
                l.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Adding the same listener again is ignored through the contains check, so it is still called
     * only once per event.
     */
    public void addLifecycleListener(LifecycleListener l) {
        if (mLifecycleListenerList == null) {
            mLifecycleListenerList = new ArrayList<>();
        }
        if (!mLifecycleListenerList.contains(l)) {
            mLifecycleListenerList.add(l);
        }
    }

    public void removeLifecycleListener(LifecycleListener l) {
        // Does nothing when no listener was ever added or when l is not registered.
        if (mLifecycleListenerList == null) return;
        if (mLifecycleListenerList.contains(l)) {
            mLifecycleListenerList.remove(l);
        }
    }

    /**
     * Matches the relayed callbacks one-to-one. An implementer must provide all nine methods, even
     * if it needs only some of them.
     */
    public interface LifecycleListener {
        public void onCreate(Bundle savedInstanceState);
        public void onStart();
        public void onResume();
        public void onPause();
        public void onStop();
        public void onSaveInstanceState(Bundle outState);
        public void onConfigurationChanged(Configuration newConfig);
        public void onDestroy();
        public void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
