/*
 * Names two source identifiers, YFB and RONGHE, as plain strings.
 */
package com.mivaro.mobile.epa.mpc.constant

object MpcSource {

    val SOURCE_YFB = "YFB"

    val SOURCE_RONGHE = "RONGHE"

}
