/*
 * Abstract base giving subclasses a protected Activity field.
 */
package com.mivaro.mobile.epa.primaryrealname.base;

import android.app.Activity;

/**
 * 持有Activity。
 */

public abstract class ActivityHolder {
    protected Activity activity;
}
