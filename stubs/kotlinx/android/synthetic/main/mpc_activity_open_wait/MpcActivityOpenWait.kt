// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_activity_open_wait: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_activity_open_wait

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.circle: android.widget.ImageView
    get() = find(R.id.circle)

val android.app.Fragment.circle: android.widget.ImageView
    get() = find(R.id.circle)

val android.support.v4.app.Fragment.circle: android.widget.ImageView
    get() = find(R.id.circle)

val android.app.Activity.titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.titleView)

val android.app.Fragment.titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.titleView)

val android.support.v4.app.Fragment.titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.titleView)
