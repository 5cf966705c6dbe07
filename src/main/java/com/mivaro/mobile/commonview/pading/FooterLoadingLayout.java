/*
 * Footer indicator that shows one large centred hint label and changes its text for each loading
 * state the superclass reports. The label is built in createLoadingView. Each state callback sets
 * the label text and, except on reset, makes it visible. The full view height is reported as the
 * content height.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class FooterLoadingLayout extends LoadingLayout {

    /**
     * Assigned in createLoadingView and dereferenced by every state callback, so those callbacks
     * depend on it already existing.
     */
    private TextView mHintView;
    
    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context){
        // Puts the footer in RESET once the superclass constructor has returned.
        setState(State.RESET);
    }
    
    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        mHintView = new TextView(context);
        // setTextSize(float) uses scaled pixels, while the padding of 30 below is in raw pixels.
        mHintView.setTextSize(20);
        mHintView.setTextColor(Color.BLUE);
        mHintView.setPadding(0, 30, 0, 30);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setBackgroundColor(Color.GRAY);
        return mHintView;
    }
    
    @Override
    public int getContentHeight(){
        // The whole view height counts as content, padding included.
        return getHeight();
    }

    @Override
    public void onStateChanged(State curState, State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onPrepareReset() {
        
    }
    
    @Override
    public void onReset() {
        // Unlike the other state callbacks, reset does not force the hint visible.
        mHintView.setText("pull to load");
    }

    @Override
    public void onPullToRefresh() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("pull to load");
    }

    @Override
    public void onReleaseToRefresh() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("release to load");
    }
    
    @Override
    public void onRefreshing() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("on loading...");
    }

    @Override
    public void onNoMoreData() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("no more data");
    }
}
