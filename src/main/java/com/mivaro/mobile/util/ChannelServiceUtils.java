/*
 * Converts a comma-separated string of channel codes into a list and back. It also stores the
 * closed-channel string under the CLOSED_CHANNEL_SERVICE key through SuningSP, with
 * saveClosedChannels and getClosedChannels forming the write/read pair on that key. Every method
 * passes its arguments to PatchProxy first and returns early if the result is marked supported.
 */
package com.mivaro.mobile.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * channel service
 *
 */
public class ChannelServiceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EVENT_TYPE_SETTING = "0";
    public static final String EVENT_TYPE_AUTO_LOGIN = "1";
    public static final String EVENT_TYPE_LOGIN = "2";
    public static final String EVENT_TYPE_LOGIN_OUT = "3";
    public static final String ITEM_TYPE_NOADD = "1";
    public static final String ITEM_TYPE_ADDED = "2";
    public static final String CLOSED_CHANNEL_SERVICE = "closed_channel_service";

    /**
     * @param channelsCode channel
     * @return List<String>
     */
    public static List<String> getChannelsCodeList(String channelsCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelsCode}, null, changeQuickRedirect, true, 32752, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> channels = new ArrayList<String>();
        // Null or empty input keeps the growable empty ArrayList. Otherwise Arrays.asList returns
        // a fixed-size list, so callers cannot add to or remove from it. split drops trailing
        // empty pieces, so "a,b," gives [a, b].
        if (null != channelsCode && !channelsCode.equals("")) {
            channels = Arrays.asList(channelsCode.split(","));
        }
        return channels;
    }

    /**
     * @param channels channels
     * @return String
     */
    public static String getChannelsString(List<String> channels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channels}, null, changeQuickRedirect, true, 32753, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // channels must not be null. Each code is followed by a comma and the final comma is cut,
        // so [a, b] gives "a,b"; an empty list gives "".
        if (channels.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String channel : channels) {
                sb.append(channel);
                sb.append(",");
            }
            String strChannel = sb.toString();
            String channelString = strChannel.substring(0, strChannel.length() - 1);
            return channelString;
        } else {
            return "";
        }
    }

    /**
     * @param channels channels
     */
    public static void saveClosedChannels(String channels) {
        if (PatchProxy.proxy(new Object[]{channels}, null, changeQuickRedirect, true, 32754, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(CLOSED_CHANNEL_SERVICE, channels);
    }

    /**
     * @return String
     */
    public static String getClosedChannels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32755, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" until something has been saved, and getChannelsCodeList turns that into an
        // empty list.
        return SuningSP.getInstance().getPreferencesVal(CLOSED_CHANNEL_SERVICE, "");
    }
}
