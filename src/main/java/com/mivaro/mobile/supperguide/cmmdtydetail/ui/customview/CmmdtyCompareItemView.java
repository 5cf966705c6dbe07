/*
 * Builds one row of a product comparison table as a horizontal strip of child views, and rebuilds
 * it from a CmmdtyCompareRowData on each setData call. A row with no column data becomes a group
 * header that spans the title column and all data columns. Any other row gets a title cell
 * followed by one cell per column: a plain TextView, or a ColItemView when the column has an image
 * URL. The chained setters for titleWidth, colWidth and col must be called before setData, because
 * cell widths are read from them while the row is built. After setData, child 0 is the title cell,
 * and image clicks and focus changes from each ColItemView are forwarded to this row's own
 * listeners.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtyCompareRowData;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.List;

/**
 * 文件描述：商品对比表一行的View
 */
public class CmmdtyCompareItemView extends LinearLayout {
    /**
     * Hot-patch hook: methods that begin with a PatchProxy check return the patch's result instead
     * of running their own body when a patch takes over that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width in pixels of the leading title cell; a group header's text is also centered within
     * this width.
     */
    private int titleWidth;
    /**
     * Width given to each data cell in the row.
     */
    private int colWidth;
    /**
     * Number of data columns, read only when a group header is stretched across the whole table.
     */
    private int col;
    /**
     * Receives the contentList index of a clicked image; while it is null, clicks are dropped.
     */
    private OnClickImageListener mOnClickImageListener;
    /**
     * Receives each image's focus changes; while it is null, they are dropped.
     */
    private OnImageFocusChangedListener mOnImageFocusChangedListener;

    public CmmdtyCompareItemView(Context context) {
        this(context, null);
    }

    public CmmdtyCompareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmmdtyCompareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CmmdtyCompareItemView setTitleWidth(int titleWidth) {
        this.titleWidth = titleWidth;
        return this;
    }

    public CmmdtyCompareItemView setColWidth(int colWidth) {
        this.colWidth = colWidth;
        return this;
    }

    public CmmdtyCompareItemView setCol(int col) {
        this.col = col;
        return this;
    }

    /**
     * The views inflated here are children of this row until the first non-null setData, whose
     * removeAllViews clears them.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26833, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_cmmdty_compare_item, this, true);
    }

    /**
     * Null data leaves the current children as they are, so an old row stays visible.
     */
    public void setData(CmmdtyCompareRowData data) {
        if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,26834,new Class[]{CmmdtyCompareRowData.class},Void.TYPE).isSupported){
            return;
        }
        if (data == null) {
            return;
        }
        addChildren(data);
    }

    /**
     * Clears all children first, so a second call replaces the row instead of appending to it. A
     * null or empty content list marks the row as a group header, and only the title is added.
     * Example: three columns give four children, with the title at index 0 and the columns at 1 to
     * 3.
     */
    public void addChildren(CmmdtyCompareRowData data) {
        if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,26835,new Class[]{CmmdtyCompareRowData.class},Void.TYPE).isSupported){
            return;
        }
        this.removeAllViews();
        List<CmmdtyCompareRowData.ColData> contentList = data.getContentList();
        boolean isGroupTitle = false;
        if (GeneralUtils.isNullOrZeroSize(contentList)) {
            isGroupTitle = true;
        }
        addTitle(isGroupTitle, data.getTitle());
        if (isGroupTitle) {
            return;
        }
        // i is the index in contentList, one less than the child index because the title holds
        // index 0; this i is what the click listener reports.
        for (int i = 0; i < contentList.size(); i++) {
            CmmdtyCompareRowData.ColData colData = contentList.get(i);
            View tv = createTextView(colData, colWidth, i);
            addView(tv);
        }
    }

    /**
     * A group header gets larger dark text, the group background, full-row width and left-aligned
     * text. A normal title gets smaller grey text, centered in a titleWidth-wide cell with
     * vertical padding.
     */
    private void addTitle(boolean isGroupTitle, String title) {
        if(PatchProxy.proxy(new Object[]{new Byte(isGroupTitle?(byte)1:(byte)0),title},this,changeQuickRedirect,false,26836,new Class[]{boolean.class,String.class},Void.TYPE).isSupported){
            return;
        }
        TextView tv = new TextView(getContext());
        tv.setText(title);

        int txtColor;
        int txtSize;
        int bgRes;
        int titleWidth;
        if (isGroupTitle) {
            txtColor = Color.parseColor("#333333");
            txtSize = (int) getContext().getResources().getDimension(R.dimen.public_text_size_28px);
            bgRes = R.drawable.bg_compare_group;
            // Example: titleWidth 200, col 3 and colWidth 150 give a header 650 px wide, covering
            // the title column and every data column.
            titleWidth = this.titleWidth + this.col * colWidth;
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
            final TextPaint paint = tv.getPaint();
            int txtWidth = (int) paint.measureText(title);
            // Left padding is half the space left beside the text within the title column width,
            // not the full header width, so the text sits centered over the title column. Example:
            // titleWidth 200 and text width 120 give 40 px.
            int leftPadding = (this.titleWidth- txtWidth) / 2;
            int topPadding = (int) getResources().getDimension(R.dimen.public_space_4px);
            int bottomPadding = (int) getResources().getDimension(R.dimen.public_space_4px);
            tv.setPadding(leftPadding, topPadding, 0, bottomPadding);
        } else {
            txtColor = Color.parseColor("#666666");
            txtSize = (int) getContext().getResources().getDimension(R.dimen.public_text_size_24px);
            bgRes = R.drawable.bg_compare_title;
            titleWidth = this.titleWidth;
            tv.setGravity(Gravity.CENTER);
            int topPadding = (int) getResources().getDimension(R.dimen.public_space_15px);
            int bottomPadding = (int) getResources().getDimension(R.dimen.public_space_15px);
            tv.setPadding(0, topPadding, 0, bottomPadding);
        }
        tv.setTextColor(txtColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv.setBackgroundResource(bgRes);
        // The local titleWidth is used here, so a group header gets the stretched width and a
        // normal title gets the title column width.
        LayoutParams lp = new LayoutParams(titleWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        addView(tv);
    }

    /**
     * Builds a thin vertical divider, public_space_2px wide, that matches its parent's height.
     */
    private View createSplitLine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,26837,new Class[0],View.class);
        if(result.isSupported){
            return (View)result.result;
        }
        View splitLine = new View(getContext());
        splitLine.setBackgroundColor(Color.parseColor("#dddddd"));
        int width = (int) getResources().getDimension(R.dimen.public_space_2px);
        LayoutParams lp = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        splitLine.setLayoutParams(lp);
        return splitLine;
    }

    /**
     * position is a child index, so 1 is the first data column. The method returns null when the
     * index is past the last child or the child is a text cell without an image.
     */
    public View getImageView(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,26838,new Class[]{int.class},View.class);
        if(result.isSupported){
            return (View)result.result;
        }
        if (getChildCount() < position + 1 || !(getChildAt(position) instanceof ColItemView)) {
            return null;
        }
        ColItemView colItemView = (ColItemView) getChildAt(position);
        return colItemView.getImageView();
    }

    public void imageOnFocus() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,26839,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Child 1 is the first data cell because child 0 is the title, so this focuses the first
        // column's image.
        imageOnFocus(1);
    }

    public void imageOnFocus(int position) {
        if(PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,26840,new Class[]{int.class},Void.TYPE).isSupported){
            return;
        }
        // Indexes past the last child and text cells are ignored, since neither has an image to
        // focus.
        if (getChildCount() < position + 1 || !(getChildAt(position) instanceof ColItemView)) {
            return;
        }
        final ColItemView colItemView = (ColItemView) getChildAt(position);

        // The posted retry runs once, and its result is not checked, so a second failure leaves
        // focus unchanged with no further attempt.
        boolean requestFocus = colItemView.imageOnFocus();
        if (!requestFocus) {
            // 获取焦点失败时，等View就绪后再请求一次
            colItemView.post(new Runnable() {
                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,26843,new Class[0],Void.TYPE).isSupported){
                        return;
                    }
                    colItemView.imageOnFocus();
                }
            });
        }
    }

    /**
     * Applies only to ColItemView children; the title and plain text cells are skipped.
     */
    public void setImageFocusable(boolean focusable) {
        if(PatchProxy.proxy(new Object[]{new Byte(focusable?(byte)1:(byte)0)},this,changeQuickRedirect,false,26841,new Class[]{boolean.class},Void.TYPE).isSupported){
            return;
        }
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!(getChildAt(i) instanceof ColItemView)) {
                continue;
            }
            ColItemView colItemView = (ColItemView) getChildAt(i);
            colItemView.setImageFocusable(focusable);
        }
    }

    /**
     * Picks the cell type from the image URL: an empty one gives a styled TextView, any other
     * gives a ColItemView. position is captured by the click listener so the callback can report
     * which column was clicked.
     */
    private View createTextView(CmmdtyCompareRowData.ColData data, int width, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data,new Integer(width),new Integer(position)},this,changeQuickRedirect,false,26842,new Class[]{CmmdtyCompareRowData.ColData.class,int.class,int.class},View.class);
        if(result.isSupported){
            return (View)result.result;
        }
        if (TextUtils.isEmpty(data.getImageUrl())) {
            TextView tv = new TextView(getContext());
            // Empty colInfo leaves the cell blank, but it is still styled and sized like the other
            // cells.
            if (!TextUtils.isEmpty(data.getColInfo())) {
                // Text containing "font" is parsed as HTML so font tags take effect; any other
                // text is shown literally, including other markup.
                if (data.getColInfo().contains("font")) {
                    tv.setText(Html.fromHtml(data.getColInfo()));
                } else {
                    tv.setText(data.getColInfo());
                }
            }
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.public_text_size_24px));
            tv.setBackgroundResource(R.drawable.bg_compare_content);
            tv.setGravity(Gravity.CENTER);
            int topPadding = (int) getResources().getDimension(R.dimen.public_space_15px);
            int bottomPadding = (int) getResources().getDimension(R.dimen.public_space_15px);
            tv.setPadding(0, topPadding, 0, bottomPadding);
            LayoutParams lp = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(lp);
            return tv;
        }

        ColItemView colItemView = new ColItemView(getContext());
        colItemView.setData(data);
        LayoutParams lp = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        colItemView.setLayoutParams(lp);
        // The row's listener fields are read at event time, so listeners set after setData still
        // receive events from these cells.
        colItemView.setOnClickImageListener(new ColItemView.OnClickImageListener() {
            @Override
            public void onClickImage() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,26844,new Class[0],Void.TYPE).isSupported){
                    return;
                }
                if (mOnClickImageListener != null) {
                    mOnClickImageListener.onClickImage(position);
                }
            }
        });
        colItemView.setOnImageFocusChangedListener(new ColItemView.OnImageFocusChangedListener() {
            @Override
            public void onImageFocusChanged(View v, boolean hasFocus) {
                if(PatchProxy.proxy(new Object[]{v,new Byte(hasFocus?(byte)1:(byte)0)},this,changeQuickRedirect,false,26845,new Class[]{View.class,boolean.class},Void.TYPE).isSupported){
                    return;
                }
                if (mOnImageFocusChangedListener != null) {
                    mOnImageFocusChangedListener.onImageFocusChanged(v, hasFocus);
                }
            }
        });
        return colItemView;
    }

    public CmmdtyCompareItemView setOnClickImageListener(OnClickImageListener onClickImageListener) {
        this.mOnClickImageListener = onClickImageListener;
        return this;
    }

    /**
     * Unlike setOnClickImageListener, this returns nothing, so it cannot be chained.
     */
    public void setOnImageFocusChangedListener(OnImageFocusChangedListener listener) {
        this.mOnImageFocusChangedListener = listener;

    }

    /**
     * Receives the ColItemView's image view and its new focus state unchanged.
     */
    public interface OnImageFocusChangedListener {
        void onImageFocusChanged(View v, boolean hasFocus);
    }

    /**
     * position starts at 0 for the first data column, whereas getImageView and imageOnFocus count
     * the title as child 0.
     */
    public interface OnClickImageListener {
        void onClickImage(int position);
    }

}
