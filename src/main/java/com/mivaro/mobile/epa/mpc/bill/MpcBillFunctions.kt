/*
 * Styles bill TextViews and builds a hint with a tappable protocol link. When highlighted, the two
 * highlight functions set bold R.color.color_FF8000. Otherwise they use default weight with
 * R.color.color_666666 for content or R.color.color_333333 for titles. buildSpanningHintTextView
 * formats the hint resource and finds the protocol name in it. It then covers that range with a
 * color span and a click span that opens protocol1Url. Each function, and the span's two
 * overrides, first lets PatchProxy take over through the object's changeQuickRedirect.
 */
package com.mivaro.mobile.epa.mpc.bill

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil

object MpcBillFunctions {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun highlightContentTextView(textView: TextView, beHighlighted: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(textView, (if (beHighlighted) 1 else 0).toByte()), this, changeQuickRedirect, false, 13387, arrayOf<Class<*>>(TextView::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (beHighlighted) {
            // Colors resolve through the EpaKitsApplication instance, so callers pass no Context.
            textView.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_FF8000))
            textView.typeface = Typeface.DEFAULT_BOLD
        } else {
            textView.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_666666))
            textView.typeface = Typeface.DEFAULT
        }
    }

    fun highlightTitleTextView(textView: TextView, beHighlighted: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(textView, (if (beHighlighted) 1 else 0).toByte()), this, changeQuickRedirect, false, 13388, arrayOf<Class<*>>(TextView::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (beHighlighted) {
            textView.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_FF8000))
            textView.typeface = Typeface.DEFAULT_BOLD
        } else {
            textView.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_333333))
            textView.typeface = Typeface.DEFAULT
        }
    }

    fun buildSpanningHintTextView(context: Context, textView: TextView, ticketRate: String) {
        if (PatchProxy.proxy(arrayOf<Any>(context, textView, ticketRate), this, changeQuickRedirect, false, 13389, arrayOf<Class<*>>(Context::class.java, TextView::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val protocolName: String = ResUtil.getString(context, R.string.mpc_request_bill_hint_single_deal_protocol_name)
        // protocolName and ticketRate are the format arguments, so the name text appears inside
        // hint.
        val hint: String = ResUtil.getString(context, R.string.mpc_request_bill_hint_single_deal, protocolName, ticketRate)
        // indexOf takes the first match, and an absent name would give -1 and make setSpan throw.
        // Example: a 4-character name found at index 10 gives the span 10 to 14, end exclusive.
        val protocolStart: Int = hint.indexOf(protocolName)
        val protocolEnd: Int = protocolStart + protocolName.length
        val content: SpannableStringBuilder = SpannableStringBuilder(hint)
        val foregroundSpan: ForegroundColorSpan = ForegroundColorSpan(ResUtil.getColor(context, R.color.color_1F86ED))
        // Here this is the span itself, while changeQuickRedirect resolves to the MpcBillFunctions
        // field. The captured context stays referenced as long as the text keeps the span.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 13390, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                MpcCommonUtil.openUrl(context, MpcNetworkConfig.instance.protocol1Url)
            }

            override fun updateDrawState(ds: TextPaint) {
                if (PatchProxy.proxy(arrayOf<Any>(ds), this, changeQuickRedirect, false, 13391, arrayOf<Class<*>>(TextPaint::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Not calling super skips ClickableSpan's default link color and underline, so
                // foregroundSpan supplies the color and the underline is cleared explicitly.
                ds.setUnderlineText(false)
            }
        }
        content.setSpan(foregroundSpan, protocolStart, protocolEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        content.setSpan(clickableSpan, protocolStart, protocolEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // LinkMovementMethod routes touches to the ClickableSpan; without it the link would not
        // respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        textView.setText(content)
    }
}
