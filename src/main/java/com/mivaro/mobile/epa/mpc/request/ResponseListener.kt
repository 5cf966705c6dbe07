/*
 * Result callbacks for MpcRequest; error and end default to doing nothing.
 */
package com.mivaro.mobile.epa.mpc.request

interface ResponseListener {

    fun success(code: String, response: Any)

    fun failed(code: String, msg: String)

    fun error(error: Any, msg: String) {
    }

    fun end() {
    }
}
