// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_close_submit_failed: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_close_submit_failed

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.btnCloseSubmitFailedCancel: android.widget.Button
    get() = find(R.id.btnCloseSubmitFailedCancel)

val android.app.Fragment.btnCloseSubmitFailedCancel: android.widget.Button
    get() = find(R.id.btnCloseSubmitFailedCancel)

val android.support.v4.app.Fragment.btnCloseSubmitFailedCancel: android.widget.Button
    get() = find(R.id.btnCloseSubmitFailedCancel)

val android.app.Activity.btnCloseSubmitFailedGotoPay: android.widget.Button
    get() = find(R.id.btnCloseSubmitFailedGotoPay)

val android.app.Fragment.btnCloseSubmitFailedGotoPay: android.widget.Button
    get() = find(R.id.btnCloseSubmitFailedGotoPay)

val android.support.v4.app.Fragment.btnCloseSubmitFailedGotoPay: android.widget.Button
    get() = find(R.id.btnCloseSubmitFailedGotoPay)
