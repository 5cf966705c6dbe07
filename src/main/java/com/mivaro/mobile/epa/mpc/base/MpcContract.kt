/*
 * Generic view contract through which a view receives its presenter P.
 */
package com.mivaro.mobile.epa.mpc.base

interface MpcContract {
    interface IView<P> {
        fun setPresenter(iPresenter: P)
    }

}
