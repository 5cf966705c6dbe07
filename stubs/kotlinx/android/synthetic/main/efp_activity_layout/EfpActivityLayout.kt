// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout efp_activity_layout: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.efp_activity_layout

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.agreementChecker: android.widget.CheckBox
    get() = find(R.id.agreementChecker)

val android.app.Fragment.agreementChecker: android.widget.CheckBox
    get() = find(R.id.agreementChecker)

val android.support.v4.app.Fragment.agreementChecker: android.widget.CheckBox
    get() = find(R.id.agreementChecker)

val android.app.Activity.agreementLayout: android.view.View
    get() = find(R.id.agreementLayout)

val android.app.Fragment.agreementLayout: android.view.View
    get() = find(R.id.agreementLayout)

val android.support.v4.app.Fragment.agreementLayout: android.view.View
    get() = find(R.id.agreementLayout)

val android.app.Activity.agreementText: android.widget.TextView
    get() = find(R.id.agreementText)

val android.app.Fragment.agreementText: android.widget.TextView
    get() = find(R.id.agreementText)

val android.support.v4.app.Fragment.agreementText: android.widget.TextView
    get() = find(R.id.agreementText)

val android.app.Activity.choicesGridView: android.widget.GridView
    get() = find(R.id.choicesGridView)

val android.app.Fragment.choicesGridView: android.widget.GridView
    get() = find(R.id.choicesGridView)

val android.support.v4.app.Fragment.choicesGridView: android.widget.GridView
    get() = find(R.id.choicesGridView)

val android.app.Activity.choicesMore: android.widget.TextView
    get() = find(R.id.choicesMore)

val android.app.Fragment.choicesMore: android.widget.TextView
    get() = find(R.id.choicesMore)

val android.support.v4.app.Fragment.choicesMore: android.widget.TextView
    get() = find(R.id.choicesMore)

val android.app.Activity.confirmAmount: android.widget.TextView
    get() = find(R.id.confirmAmount)

val android.app.Fragment.confirmAmount: android.widget.TextView
    get() = find(R.id.confirmAmount)

val android.support.v4.app.Fragment.confirmAmount: android.widget.TextView
    get() = find(R.id.confirmAmount)

val android.app.Activity.couponText: android.widget.TextView
    get() = find(R.id.couponText)

val android.app.Fragment.couponText: android.widget.TextView
    get() = find(R.id.couponText)

val android.support.v4.app.Fragment.couponText: android.widget.TextView
    get() = find(R.id.couponText)

val android.app.Activity.orderAccount: android.widget.TextView
    get() = find(R.id.orderAccount)

val android.app.Fragment.orderAccount: android.widget.TextView
    get() = find(R.id.orderAccount)

val android.support.v4.app.Fragment.orderAccount: android.widget.TextView
    get() = find(R.id.orderAccount)

val android.app.Activity.payConfirm: android.widget.Button
    get() = find(R.id.payConfirm)

val android.app.Fragment.payConfirm: android.widget.Button
    get() = find(R.id.payConfirm)

val android.support.v4.app.Fragment.payConfirm: android.widget.Button
    get() = find(R.id.payConfirm)

val android.app.Activity.promotionText: android.widget.TextView
    get() = find(R.id.promotionText)

val android.app.Fragment.promotionText: android.widget.TextView
    get() = find(R.id.promotionText)

val android.support.v4.app.Fragment.promotionText: android.widget.TextView
    get() = find(R.id.promotionText)

val android.app.Activity.repayPlanLayout: android.view.View
    get() = find(R.id.repayPlanLayout)

val android.app.Fragment.repayPlanLayout: android.view.View
    get() = find(R.id.repayPlanLayout)

val android.support.v4.app.Fragment.repayPlanLayout: android.view.View
    get() = find(R.id.repayPlanLayout)

val android.app.Activity.repayPlanText: android.widget.TextView
    get() = find(R.id.repayPlanText)

val android.app.Fragment.repayPlanText: android.widget.TextView
    get() = find(R.id.repayPlanText)

val android.support.v4.app.Fragment.repayPlanText: android.widget.TextView
    get() = find(R.id.repayPlanText)

val android.app.Activity.shouldAmount: android.widget.TextView
    get() = find(R.id.shouldAmount)

val android.app.Fragment.shouldAmount: android.widget.TextView
    get() = find(R.id.shouldAmount)

val android.support.v4.app.Fragment.shouldAmount: android.widget.TextView
    get() = find(R.id.shouldAmount)

val android.app.Activity.shouldAmountPrimary: android.widget.TextView
    get() = find(R.id.shouldAmountPrimary)

val android.app.Fragment.shouldAmountPrimary: android.widget.TextView
    get() = find(R.id.shouldAmountPrimary)

val android.support.v4.app.Fragment.shouldAmountPrimary: android.widget.TextView
    get() = find(R.id.shouldAmountPrimary)

val android.app.Activity.suningPay: android.view.View
    get() = find(R.id.suningPay)

val android.app.Fragment.suningPay: android.view.View
    get() = find(R.id.suningPay)

val android.support.v4.app.Fragment.suningPay: android.view.View
    get() = find(R.id.suningPay)

val android.app.Activity.titleBar: com.mivaro.mobile.epa.kits.view.TitleBarView
    get() = find(R.id.titleBar)

val android.app.Fragment.titleBar: com.mivaro.mobile.epa.kits.view.TitleBarView
    get() = find(R.id.titleBar)

val android.support.v4.app.Fragment.titleBar: com.mivaro.mobile.epa.kits.view.TitleBarView
    get() = find(R.id.titleBar)
