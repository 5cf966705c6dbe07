/*
 * Fills numbered "#n" placeholders in statistics strings with the given values, in order.
 * setClickEvent works on a copy of the argument array and sends the result to
 * StatisticsToolsUtil.setClickEvent. getStatisticsTitle does the same on the "_"-separated
 * segments of a title and joins them back together. Both first require the number of elements
 * containing "#" to equal the number of values; on a mismatch, no event is sent and the title
 * comes back unchanged.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.utils;

import android.text.TextUtils;

import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

import java.util.Arrays;

public class StsUtils {

    public static void setClickEvent(String[] args, String[] params ) {
        if (args == null || args.length == 0) {
            return ;
        }

        String[] newArgs = Arrays.copyOf(args, args.length);
        if (!checkParamsValid(newArgs, params)) {
            return ;
        }
        int index = 0;
        Exception e;
        try {
            for (int i = 0; i < newArgs.length; i++) {
                if (!newArgs[i].contains("#")) {
                    continue;
                }
                // Each element containing "#" uses the next value; for example, {"tab","#1","#2"}
                // with {"A","B"} becomes {"tab","A","B"}.
                newArgs[i] = newArgs[i].replace("#" + (index + 1), params[index++]);
            }
        } catch (Exception ex) {
            e = ex;
            e.printStackTrace();
        }
        StatisticsToolsUtil.setClickEvent(newArgs);
    }

    public static String getStatisticsTitle(String statisticsTitle, String[] titleDp) {
        if (TextUtils.isEmpty(statisticsTitle)) {
            return statisticsTitle;
        }
        String[] newArgs = statisticsTitle.split("_");
        if (!checkParamsValid(newArgs, titleDp)) {
            return statisticsTitle;
        }
        int index = 0;
        Exception e;
        try {
            for (int i = 0; i < newArgs.length; i++) {
                if (newArgs[i].contains("#")) {
                    // For example, "page_#1_#2" with {"x","y"} gives "page_x_y".
                    newArgs[i] = newArgs[i].replace("#" + (index + 1), titleDp[index++]);
                }
            }
        } catch (Exception ex) {
            e = ex;
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < newArgs.length; i++) {
            builder.append(newArgs[i]);
            if (i != newArgs.length - 1) {
                builder.append("_");
            }
        }
        return builder.toString();
    }

    /**
     * Counts elements, not occurrences, so "a#1#2" counts once and uses only one value.
     */
    private static boolean checkParamsValid(String[] args, String[] temp) {
        int index = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].contains("#")) {
                index++;
            }
        }
        if (index == temp.length) {
            return true;
        } else {
            return false;
        }
    }

}
