package com.mivaro.mmds.tracking;

import android.app.Activity;

/**
 * Base class for activity lifecycle observers, each tagged with an integer kind fixed at
 * construction.
 */
public abstract class ActivityObserver {
    private int kind = 0;

    public ActivityObserver(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public abstract void onActivityResumed(Activity activity);
    public abstract void onActivityDestroyed(Activity activity);
}
