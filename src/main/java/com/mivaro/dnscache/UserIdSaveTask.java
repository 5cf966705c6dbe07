/*
 * Saves the user id Base64-encoded under the "DIresU" preference that requestConfig reads and
 * decodes, writing an empty value when the id is null or empty. A non-empty id is written only
 * when its encoding differs from the saved one. SNDnsProcessor.tmpUserId is cleared first.
 */
package com.mivaro.dnscache;

import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.dnscache.executor.AbstractTask;
import com.mivaro.dnscache.util.PrefsHelper;

public final class UserIdSaveTask extends AbstractTask {
    final String userId;

    UserIdSaveTask(String userId) {
        this.userId = userId;
    }

    @Override
    protected final void doWork() {
        if (SNDnsProcessor.tmpUserId != null) {
            SNDnsProcessor.tmpUserId = null;
        }

        String prefKey = "DIresU";
        if (TextUtils.isEmpty(this.userId)) {
            PrefsHelper.putPref(SNDnsProcessor.context, prefKey, "");
        } else {
            byte[] encoded = Base64.encode(this.userId.getBytes(), Base64.NO_WRAP);
            String encodedUserId = new String(encoded);
            String savedUserId = (String) PrefsHelper.getPref(SNDnsProcessor.context, prefKey, "");
            if (!encodedUserId.equals(savedUserId)) {
                PrefsHelper.putPref(SNDnsProcessor.context, prefKey, encodedUserId);
            }
        }

    }
}
