/*
 * A six-character password input. Characters typed into an inner EditText are moved into a private
 * buffer, and one indicator view is revealed per character. When the sixth character arrives, the
 * registered CompleteListener receives the whole string. Callers remove characters one at a time
 * with delTextValue or reset everything with clearSecurityEdit.
 */
package com.mivaro.mobile.epa.mpc.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import com.mivaro.mobile.epa.mpc.R
import kotlinx.android.synthetic.main.mpc_view_spwd_edit_text.view.*

class MpcVerifySpwdEditText: RelativeLayout{

    constructor(context: Context) : super(context){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        initView(context)
    }

    // Stays null until setCompleteListener is called; until then, completion is silently skipped.
    private var listener: CompleteListener? = null

    // Holds the entered characters. The watcher never lets it grow past 6.
    private val builder by lazy { StringBuilder() }

    private val imageViews by lazy { ArrayList<View>() }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.mpc_view_spwd_edit_text, this)
        imageViews.clear()
        // List order maps positions to indicators: index 0 is firstView for the first character,
        // and index 5 is sixthView for the sixth.
        imageViews.addAll(arrayListOf(firstView, secondView, thirdView, forthView, fifthView, sixthView))
        // Typed characters are moved into the builder and the field is cleared again
        editText.addTextChangedListener(object : TextWatcher{
            // Pasted text is taken one character at a time, and anything beyond the sixth is
            // dropped. For example, with 4 held, pasting "789" appends 7 and 8, drops 9, and fires
            // the listener once.
            override fun afterTextChanged(s: Editable?) {
                s?. let {
                    if (s.isEmpty().not()){
                        for (c in s.toString()) {
                            if (builder.length < 6) {
                                builder.append(c)
                                setTextValue()
                            }
                        }
                        // Clearing re-enters this callback with an empty Editable, which the
                        // isEmpty check skips.
                        s.clear()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // This is only called right after an append, so len is at least 1 and len - 1 is the index of
    // the newest character's indicator.
    private fun setTextValue() {
        val str = builder.toString()
        val len = str.length
        if (len <= 6) {
            imageViews.get(len - 1)?.visibility = View.VISIBLE
        }
        if (len == 6) {
            listener?. let {
                listener?. onNumCompleted(str)
            }

        }
    }

    fun setCompleteListener(l: CompleteListener) {
        listener = l
    }

    // Removes the last character and hides its indicator. For example, with 3 held, index 2 is
    // deleted and thirdView is hidden. An empty buffer returns early.
    fun delTextValue() {
        val str = builder.toString()
        val len = str.length
        if (len <= 0) {
            return
        }
        if (len <= 6) {
            builder.delete(len-1, len)
        }
        imageViews.get(len - 1)?.visibility = View.INVISIBLE
    }

    // Resets the buffer and hides all six indicators without notifying the listener.
    fun clearSecurityEdit() {
        builder.delete(0, builder.length)
        imageViews.forEach {
            it?. visibility = View.INVISIBLE
        }
    }

    fun getEditText() : EditText {
        return editText
    }

    // Receives the full six-character string each time the buffer reaches length 6.
    interface CompleteListener {
        fun onNumCompleted(num: String)
    }
}
