/*
 * A custom horizontal title bar that inflates its own layout and lets callers change the back
 * button, title, close text and a right-hand slot holding a text button and an image. No child
 * references are cached: every setter looks its view up by id on each call. The right image can
 * come from a local drawable or be loaded asynchronously through Volley's shared ImageLoader.
 */
package com.mivaro.epa_plugin.webview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController

class EfwTitleBar : LinearLayout {

    /**
     * Only the two-argument constructor exists, so this view can be created from XML but not with
     * a context alone. Passing `this` as root attaches the inflated children directly to this
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        LayoutInflater.from(context).inflate(R.layout.efw_title_bar_layout, this)
    }


    fun setBackOnClickListener(listener: View.OnClickListener) = findViewById<ImageView>(R.id.imageBack).setOnClickListener(listener)

    fun setCloseOnClickListener(listener: View.OnClickListener) = findViewById<TextView>(R.id.textClose).setOnClickListener(listener)

    fun setCloseVisibility(visibility: Int) {
        val textClose: TextView = findViewById(R.id.textClose)
        textClose.visibility = visibility
    }

    /**
     * A null or empty title returns early, so the previous title stays rather than being cleared.
     */
    fun setTitleText(title: String?) {
        if (TextUtils.isEmpty(title)) {
            return
        }
        val textTitle: TextView = findViewById(R.id.textTitle)
        textTitle.text = title
    }

    fun setRightButtonVisibility(visibility: Int) {
        val textRight: TextView = findViewById(R.id.textRight)
        textRight.visibility = visibility
    }

    fun setRightImageViewVisibility(visibility: Int) {
        val rightImage: ImageView = findViewById(R.id.imageRight)
        rightImage.visibility = visibility
    }

    fun setRightButtonText(text: String) {
        val textRight: TextView = findViewById(R.id.textRight)
        textRight.text = text
    }

    fun setRightButtonLocalImage() {
        findViewById<ImageView>(R.id.imageRight).setImageResource(R.drawable.efw_icon_more)
    }

    /**
     * Volley's ImageLoader may call onResponse at once with a null bitmap when the image is not
     * cached, then again once it loads; the null check skips the empty call. Errors are ignored,
     * leaving the current image unchanged.
     */
    fun setRightButtonUrl(drawableUrl: String) {
        val listener = object : ImageLoader.ImageListener {

            override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) {
                if (response.bitmap != null && findViewById<ImageView>(R.id.imageRight) != null) {
                    findViewById<ImageView>(R.id.imageRight).setImageBitmap(response.bitmap)
                }
            }

            override fun onErrorResponse(error: VolleyError) {
            }
        }
        VolleyRequestController.getInstance().imageLoader.get(drawableUrl, listener)
    }

    fun setRightButtonOnClickListener(listener: View.OnClickListener) {
        val textRight: TextView = findViewById(R.id.textRight)
        textRight.setOnClickListener(listener)
    }

    fun setRightImageViewOnClickListener(listener: View.OnClickListener) {
        val rightImage: ImageView = findViewById(R.id.imageRight)
        rightImage.setOnClickListener(listener)
    }

    fun setBackVisibility(backVisibility: Int) {
        val back: ImageView = findViewById(R.id.imageBack)
        back.visibility=backVisibility
    }

}
