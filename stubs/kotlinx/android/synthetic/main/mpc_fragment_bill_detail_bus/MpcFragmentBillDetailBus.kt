// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_bill_detail_bus: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_bill_detail_bus

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.mBillDetailBusItemLayout: android.widget.LinearLayout
    get() = find(R.id.mBillDetailBusItemLayout)

val android.app.Fragment.mBillDetailBusItemLayout: android.widget.LinearLayout
    get() = find(R.id.mBillDetailBusItemLayout)

val android.support.v4.app.Fragment.mBillDetailBusItemLayout: android.widget.LinearLayout
    get() = find(R.id.mBillDetailBusItemLayout)
