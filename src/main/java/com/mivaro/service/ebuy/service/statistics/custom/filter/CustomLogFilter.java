/*
 * Narrows the base CustomLog filter. After the parent accepts a log, HTTP logs are kept only when
 * slower than a configured threshold, launch logs are always kept, and every other log type is
 * dropped.
 */
package com.mivaro.service.ebuy.service.statistics.custom.filter;

import com.mivaro.service.ebuy.service.statistics.custom.CustomHttpLog;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLaunchLog;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLog;

import org.json.JSONObject;

public class CustomLogFilter extends CustomLog.Filter {
    private final long requestTime;

    public CustomLogFilter(JSONObject filters, String currentAppVersion) {
        super(filters, currentAppVersion);
        // Defaults to 3000 when the filters JSON has no requestTime entry.
        requestTime = filters.optLong("requestTime", 3000);
    }

    @Override
    public boolean saveFilter(CustomLog requestLog) {
        if (!super.saveFilter(requestLog)) {
            return false;
        }

        if (requestLog instanceof CustomHttpLog) {
            // The test is strictly greater: a request time of exactly 3000 against a threshold of
            // 3000 is not saved.
            return ((CustomHttpLog) requestLog).getRequestTime() > requestTime;
        }

        if (requestLog instanceof CustomLaunchLog) {
            return true;
        }

        return false;
    }
}
