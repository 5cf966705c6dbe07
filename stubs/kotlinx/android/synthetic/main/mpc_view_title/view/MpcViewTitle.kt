// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_view_title: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_view_title.view

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> View.find(id: Int): T = findViewById<View>(id) as T

val View.leftButton: android.widget.Button
    get() = find(R.id.leftButton)

val View.leftImageView: android.widget.ImageView
    get() = find(R.id.leftImageView)

val View.rightButton: android.widget.Button
    get() = find(R.id.rightButton)

val View.titleText: android.widget.TextView
    get() = find(R.id.titleText)
