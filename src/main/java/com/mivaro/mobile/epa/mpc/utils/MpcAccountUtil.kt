/*
 * Returns the last login id from OfflineCodeUtils. It uses the EPA store when MpcInfo.channel is
 * MpcChannelEpa and the Ronghe store for any other channel.
 */
package com.mivaro.mobile.epa.mpc.utils

import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil

object MpcAccountUtil {
        /**
         * 上次登陆的用户id
         */
        fun getLastLoginId() =
                if (MpcInfo.channel == MpcUtil.MpcChannelType.MpcChannelEpa) {
                        OfflineCodeUtils.getLastEpaLoginId()
                } else {
                        OfflineCodeUtils.getLastRongheLoginId()
                }
}
