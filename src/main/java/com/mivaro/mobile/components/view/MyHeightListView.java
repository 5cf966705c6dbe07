/*
 * Makes a ListView measure to the full height of its rows instead of the height its parent offers.
 * This suits a list placed inside another scrolling container.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyHeightListView extends ListView {

    public MyHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHeightListView(Context context) {
        super(context);
    }

    public MyHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so the size is shifted right by 2 to
        // fit the remaining bits. AT_MOST with this huge limit lets the list grow to its content
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}
