/*
 * Defines what a web view host gives its plugins: the current activities, a thread pool, a message
 * channel, and ways to start activities and request permissions on a plugin's behalf.
 */
package com.mivaro.mobile.ucwv;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.mivaro.mobile.ucwv.plugin.Plugin;

import java.util.concurrent.ExecutorService;

public interface WebviewInterface {

    Activity getActivity();

    AppCompatActivity getAppCompatActivity();

    ExecutorService getThreadPool();

    Object onMessage(String id, Object data);

    void setActivityResultCallback(Plugin plugin);

    void startActivityForResult(Plugin plugin, Intent intent, int requestCode);

    void requestPermissions(Plugin plugin, Activity activity, String[] permissions, int requestCode);
}
