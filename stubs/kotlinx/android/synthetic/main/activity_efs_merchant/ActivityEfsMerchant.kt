// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout activity_efs_merchant: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.activity_efs_merchant

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.amountClear: android.view.View
    get() = find(R.id.amountClear)

val android.app.Fragment.amountClear: android.view.View
    get() = find(R.id.amountClear)

val android.support.v4.app.Fragment.amountClear: android.view.View
    get() = find(R.id.amountClear)

val android.app.Activity.amountEdit: android.widget.EditText
    get() = find(R.id.amountEdit)

val android.app.Fragment.amountEdit: android.widget.EditText
    get() = find(R.id.amountEdit)

val android.support.v4.app.Fragment.amountEdit: android.widget.EditText
    get() = find(R.id.amountEdit)

val android.app.Activity.conformButton: android.widget.Button
    get() = find(R.id.conformButton)

val android.app.Fragment.conformButton: android.widget.Button
    get() = find(R.id.conformButton)

val android.support.v4.app.Fragment.conformButton: android.widget.Button
    get() = find(R.id.conformButton)

val android.app.Activity.nameText: android.widget.TextView
    get() = find(R.id.nameText)

val android.app.Fragment.nameText: android.widget.TextView
    get() = find(R.id.nameText)

val android.support.v4.app.Fragment.nameText: android.widget.TextView
    get() = find(R.id.nameText)

val android.app.Activity.titleBar: com.mivaro.mobile.epa.kits.view.TitleBarView
    get() = find(R.id.titleBar)

val android.app.Fragment.titleBar: com.mivaro.mobile.epa.kits.view.TitleBarView
    get() = find(R.id.titleBar)

val android.support.v4.app.Fragment.titleBar: com.mivaro.mobile.epa.kits.view.TitleBarView
    get() = find(R.id.titleBar)
