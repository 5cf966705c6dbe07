/*
 * Stand-in for the UC WebView SDK's engine update task (outside code no registry serves): only
 * the folder where downloaded engines are kept.
 */
package com.uc.webview.export.utility.download;

import android.content.Context;

import java.io.File;

public class UpdateTask {

    public static File getUpdateRoot(Context context) {
        return new File(context.getDir("ucmsdk", Context.MODE_PRIVATE), "updates");
    }
}
