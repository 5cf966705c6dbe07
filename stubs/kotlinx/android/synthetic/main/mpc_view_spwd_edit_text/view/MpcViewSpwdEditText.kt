// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_view_spwd_edit_text: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_view_spwd_edit_text.view

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> View.find(id: Int): T = findViewById<View>(id) as T

val View.editText: android.widget.EditText
    get() = find(R.id.editText)

val View.firstView: android.widget.ImageView
    get() = find(R.id.firstView)

val View.secondView: android.widget.ImageView
    get() = find(R.id.secondView)

val View.thirdView: android.widget.ImageView
    get() = find(R.id.thirdView)

val View.forthView: android.widget.ImageView
    get() = find(R.id.forthView)

val View.fifthView: android.widget.ImageView
    get() = find(R.id.fifthView)

val View.sixthView: android.widget.ImageView
    get() = find(R.id.sixthView)
