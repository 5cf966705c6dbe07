package com.mivaro.mobile.activitylifecycle;

import java.util.Observer;

/**
 * Activity生命周期观察者
 */
public abstract class ActivityLifecycleObserver implements Observer {
}
