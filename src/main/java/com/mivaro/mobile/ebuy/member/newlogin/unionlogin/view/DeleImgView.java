/*
 * Makes an ImageView act as a clear button for an EditText. setOperEditText adds a text watcher
 * that hides the view when the text is empty and shows it otherwise. It also sets a click listener
 * that empties the text and then forwards the click to the listener given to
 * setCustomerOnClickListener.
 */
package com.mivaro.mobile.ebuy.member.newlogin.unionlogin.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/********************
 * desc:自定义ImageView，实现清除edittext内容
 *******************/

public class DeleImgView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional extra click handler, which may be null. It is read at click time, so it can be set
     * before or after setOperEditText.
     */
    private View.OnClickListener clickListener;
    public DeleImgView(Context context) {
        super(context);
    }

    public void setCustomerOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public DeleImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Visibility changes only after the first text edit, so the starting visibility comes from the
     * layout. Each call adds another watcher and replaces this view's own click listener.
     */
    public void setOperEditText(final EditText editText){
        if (PatchProxy.proxy(new Object[]{editText},this,changeQuickRedirect,false,7369,new Class[]{EditText.class},void.class).isSupported){
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,7370,new Class[]{Editable.class},void.class).isSupported){
                    return;
                }
                // TextUtils.isEmpty is true for null or zero length, so clearing the text hides
                // the button.
                if(TextUtils.isEmpty(s)){
                    setVisibility(GONE);
                }else{
                    setVisibility(VISIBLE);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,7371,new Class[]{android.view.View.class},void.class).isSupported){
                    return;
                }
                // Setting empty text fires afterTextChanged, which hides this view before the
                // extra listener runs.
                editText.setText("");
                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });
    }
}
