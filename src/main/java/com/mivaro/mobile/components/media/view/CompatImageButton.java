/*
 * An ImageButton that swaps the platform's standard play and pause drawables for this module's own
 * when they are set by resource id. Every other id passes through unchanged.
 */
package com.mivaro.mobile.components.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.mivaro.mobile.components.media.R;

public class CompatImageButton extends ImageButton {

    public CompatImageButton(Context context) { super(context); }

    public CompatImageButton(Context context, AttributeSet attrs) { super(context, attrs); }

    public CompatImageButton(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    public void setImageResource(int resId) {
        // Only setImageResource is intercepted; a drawable set through another setter is not
        // swapped.
        if(resId == android.R.drawable.ic_media_pause){
            super.setImageResource(R.drawable.pp_ic_media_pause);
        }else if(resId == android.R.drawable.ic_media_play){
            super.setImageResource(R.drawable.pp_ic_media_play);
        }else {
            super.setImageResource(resId);
        }
    }

}
