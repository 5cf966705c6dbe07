/*
 * Builds the content provider authority and the two table URIs from the app's package name and
 * caches each one after first use. The URIs call getAuthority(null), so if no earlier call passed
 * a context, the authority is built from StatisticsService.getSinglePool().
 */
package com.mivaro.statistics.storage;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.mivaro.statistics.StatisticsService;

public final class ProviderContract {
    private static String authority = null;

    public static String getAuthority(Context context) {
        if (authority == null) {
            if (context == null) {
                context = StatisticsService.getSinglePool();
            }
            // Once set, the authority is never rebuilt and later contexts are ignored. For package
            // com.example.app, it is com.example.app.cloudytrace.StatisticContentProvider.
            authority = context.getPackageName() + ".cloudytrace.StatisticContentProvider";
        }
        return authority;
    }

    public static final class KeyValueColumns implements BaseColumns {
        private static Uri uri;

        public static Uri getUri() {
            if (uri == null) {
                // The path segment matches the key_value table that StatisticDatabaseHelper
                // creates, just as remain_data does below.
                uri = Uri.parse("content://" + getAuthority(null) + "/key_value");
            }
            return uri;
        }
    }

    public static final class RemainDataColumns implements BaseColumns {
        private static Uri uri;

        public static Uri getUri() {
            if (uri == null) {
                uri = Uri.parse("content://" + getAuthority(null) + "/remain_data");
            }
            return uri;
        }
    }
}
