/*
 * A footer loading layout that inflates the search load-more footer layout and reports its own
 * current height as its content height, so the height is zero before it is laid out.
 */
package com.mivaro.mobile.supperguide.common.custom.view.loadaddfreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.supperguide.R;

public class LoadMoreView extends LoadingLayout {

    public LoadMoreView(Context context) {
        super(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_search_load_more_footer, null);
        return footer;
    }

    @Override
    public int getContentHeight() {
        return getHeight();
    }
}
