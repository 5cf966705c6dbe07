/*
 * List footer that switches between a blank hint, a ready hint, a loading hint with a progress
 * bar, a no-more-data message and a full no-data panel. initView inflates one layout and keeps
 * references to its content row, progress bar, hint text and no-data panel. setState decides which
 * of these are visible, while setBottomMargin, hide and show change the content row's layout
 * params so a caller can stretch or collapse it. The no-data and no-more-data texts are read on
 * each setState, so their setters take effect on the next state change.
 */
package com.mivaro.epa.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;

/**
 * 自定义Footer控件，加载时显示进度，无数据或无更多数据时显示提示
 */
public class PListViewFooter extends LinearLayout {
    /**
     * State codes accepted by setState; any other value leaves the content row visible with the
     * hint and progress bar hidden.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NO_DATA = 3;
    public final static int STATE_NO_MORE_DATA = 4;

    private String noData = "暂无数据";
    private String noMoreData = "无更多数据";

    private Context mContext;

    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;
    private LinearLayout noDataView;


    public PListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public PListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setNodataText(String str) {
        this.noData = str;
    }

    public void setNoMoreDataText(String str) {
        this.noMoreData = str;
    }

    /**
     * 设置状态
     *
     * @param state
     */
    public void setState(int state) {
        // Passing zero sizes means the no-data panel keeps its current layout params.
        setState(state, 0, 0);
    }

    /**
     * 设置状态 并重置noDataViewLayout
     *
     * @param state
     * @param width  视图宽度
     * @param height 视图高度
     */
    public void setState(int state, int width, int height) {
        // Every state starts from the same baseline (content row shown; hint, progress and no-data
        // panel hidden) so nothing from the previous state stays visible.
        mContentView.setVisibility(VISIBLE);
        mHintView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mHintView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        switch (state) {
            case STATE_NO_MORE_DATA:
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(noMoreData);
                break;
            case STATE_LOADING:
                mHintView.setVisibility(VISIBLE);
                mHintView.setText(R.string.xlistview_footer_hint_ready);
                mProgressBar.setVisibility(VISIBLE);
                break;
            case STATE_READY:
                mHintView.setVisibility(VISIBLE);
                mHintView.setText(R.string.xlistview_footer_hint_ready);
                break;
            case STATE_NORMAL:
                mHintView.setVisibility(VISIBLE);
                mHintView.setText("");
                break;
            case STATE_NO_DATA:
                mContentView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                TextView mNoDataView = (TextView) noDataView.findViewById(R.id.no_dataview);
                mNoDataView.setText(noData);
                // The panel is resized only when both sizes are non-zero, e.g.
                // setState(STATE_NO_DATA, 720, 400) gives a 720 by 400 panel while
                // setState(STATE_NO_DATA) leaves it as inflated; an exception while setting the
                // params is logged and the state still applies.
                if (width != 0 && height != 0) {
                    try {
                        LinearLayout.LayoutParams noDatalayoutParams = new LinearLayout.LayoutParams(width, height);
                        noDataView.setLayoutParams(noDatalayoutParams);
                    } catch (Exception e) {
                        Log.e("PullRefreshListView", "the PullRefreshListView parent must be LinearLayout");
                    }
                }
                break;
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, so the margin is never set below zero; the cast expects
        // LinearLayout params on the content row.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;

        mContentView.setLayoutParams(lp);

    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 显示刷新提示信息
     */
    public void normal() {
        // Only visibility changes here; the hint text set by the last setState stays.
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 显示刷新进度
     */
    public void loading() {
        mHintView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏底部栏
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height zero collapses the content row while the footer itself stays attached; the
        // no-data panel is not affected.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    /**
     * 显示底部栏
     */
    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    /**
     * 初始化视图
     *
     * @param context
     */
    private void initView(Context context) {
        mContext = context;

        // Inflating with a null root drops the XML root's layout params, so they are set again
        // after addView to fill the width.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.customui_pull_listview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentView = moreView.findViewById(R.id.plistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.plistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.plistview_footer_hint_textview);

        noDataView = (LinearLayout) moreView.findViewById(R.id.nodata_layout);
    }

}
