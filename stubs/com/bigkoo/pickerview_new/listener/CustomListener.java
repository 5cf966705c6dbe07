/*
 * Stand-in for the PickerView fork's com.bigkoo.pickerview_new.listener.CustomListener (no registry
 * serves this fork): written from the project's callers.
 */
package com.bigkoo.pickerview_new.listener;

import android.view.View;

/**
 * Called with the inflated custom layout so the caller can bind its own title and buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
