/*
 * Watches the SMS content provider and, while enabled, copies a six-digit code from the newest
 * unread inbox message into the given EditText. The caller registers it with onActivityCreate and
 * unregisters it with onActivityDestroy. mmLoadEnabled starts false; onVFTCodeRequestReuslt sets
 * it and onToLogin clears it, and both clear the field. Each onChange queries unread inbox rows
 * newest first, checks only the first one for a marker string resource, extracts an isolated
 * six-digit run, and marks that message read.
 */
package com.mivaro.mobile.supperguide.common.custom.view.validation;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信
 */

public class SMSContent extends ContentObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity mmActivity;

    /**
     * This gates onChange: no query runs while it is false.
     */
    private boolean mmLoadEnabled;

    private EditText mmEditText;

    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

    private static final Uri SMS_URI = Uri.parse("content://sms/");

    public SMSContent(Handler handler, final Activity activity,
                      final EditText editText) {
        super(handler);
        this.mmActivity = activity;
        this.mmLoadEnabled = false;
        mmEditText = editText;
    }

    public void onActivityCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28333, new Class[0], void.class).isSupported) {
            return;
        }
        mmActivity.getContentResolver().registerContentObserver(SMS_URI, true,
                this);
    }

    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28334, new Class[0], void.class).isSupported) {
            return;
        }
        mmActivity.getContentResolver().unregisterContentObserver(this);
    }

    public void onVFTCodeRequestReuslt(boolean result) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 28335, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The field is cleared whether reading is being enabled or disabled.
        mmLoadEnabled = result;
        if (mmEditText != null)
            mmEditText.setText("");
    }

    public void onToLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28336, new Class[0], void.class).isSupported) {
            return;
        }
        this.onVFTCodeRequestReuslt(false);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 28337, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onChange(selfChange);

        if (mmEditText == null || !mmLoadEnabled) {
            return;
        }

        String[] projection = new String[]{"_id", "address", "body", "read"};
        //获取未读的短信内容
        String selection = "read=?";
        // "0" selects unread rows; with "_id desc" the highest _id comes first.
        String[] selectionArgs = new String[]{"0"};
        String sortOrder = "_id desc";

        Cursor cursor = null;
        try {
            // An IllegalStateException from the query is ignored, which leaves cursor null so the
            // method returns below.
            cursor = mmActivity.getContentResolver().query(SMS_INBOX_URI, projection,
                    selection, selectionArgs, sortOrder);
        } catch (IllegalStateException e) {

        }

        if (cursor == null) {
            return;
        }

        // Only the first row is examined, so older unread messages are never read even when the
        // newest one does not match.
        if (cursor.moveToFirst()) {

            String patternSendStr = mmActivity
                    .getString(R.string.act_cart2_vtf_sms_pattern);
            String smsbody = cursor
                    .getString(cursor.getColumnIndex("body"));

            // If the newest unread body lacks the marker text, the method stops without filling
            // the field.
            if (!smsbody.contains(patternSendStr)) {
                cursor.close();
                return;
            }

            // This matches exactly six digits with no digit on either side. For example, "code
            // 123456, 5 min" yields 123456, while "1234567" yields nothing.
            Pattern continuousNumberPattern = Pattern
                    .compile("(?<![0-9])([0-9]{6})(?![0-9])");
            Matcher m = continuousNumberPattern.matcher(smsbody);
            if (m.find()) {
                mmEditText.setText(m.group());

                ContentValues values = new ContentValues();
                values.put("read", "1");

                // The message is marked read by its _id, which is column 0 in the projection, so
                // later passes that select only unread rows skip it.
                mmActivity.getContentResolver().update(SMS_INBOX_URI,
                        values, "_id=?",
                        new String[]{String.valueOf(cursor.getInt(0))});
            }
        }
        cursor.close();
    }
}
