/*
 * A vertical index bar that draws a column of letters, puts a filled circle behind the touched one
 * and reports it through OnTouchLetterListener. Rows fill a fixed 430 dp height from getBarHeight,
 * split into as many equal slots as the static letters array has entries. dispatchTouchEvent maps
 * y with the same split, so drawing and touch agree. drawLetter can replace the default list, and
 * choose carries the highlighted index from touch handling to onDraw.
 */
package com.mivaro.mobile.ebuy.poiaddress.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引栏：手指触摸字母时高亮该字母并回调选中的字母
 */
public class LetterIndexBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 声明触摸事件的字母索引表，一共27个，多了一个#号
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index into mLetterList of the highlighted row; -1 means none. Only touch handling changes
     * it.
     */
    private int choose = -1; // 选中
    private Paint paint = new Paint();// 画笔
    private Paint mBgPaint = new Paint();
    private static final int BAR_HEIGHT = 430;
    private int mBarHeight;
    public List<String> mLetterList;

    //接口回调
    private OnTouchLetterListener mTouchLetterListener;

    public LetterIndexBar(Context context) {
        super(context);
        init();
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super constructor has already run, so getContext works and the dp-to-pixel height is
        // cached here.
        mBarHeight = getBarHeight();
        mLetterList = new ArrayList<>();
        for (String aLetter : letters) {
            mLetterList.add(aLetter);
        }
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8047, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int height = getBarHeight();    // 获取对应高度
        int width = getWidth();    // 获取对应宽度
        if (null != mLetterList && mLetterList.size() > 0) {
            int LengthCount = mLetterList.size();
            // Slot height divides by the letters array length, not by the list size, so a shorter
            // list from drawLetter stays top-aligned; a 1290 px bar gives 1290 / 27 = 47 px rows.
            int singleHeight = height / letters.length;    // 获取每一个字母的高度
            for (int i = 0; i < LengthCount; i++) {
                paint.setColor(Color.parseColor("#999999"));
                paint.setAntiAlias(true);// 设置画笔的锯齿效果。 true是去除。
                paint.setTextSize(DimenUtils.sp2px(getContext(), 11f));
                String mletter = mLetterList.get(i);

                float widths = paint.measureText(mletter);
                float xPos = width / 2 - widths / 2;
                // The baseline sits at the bottom of row i: with 47 px rows, row 0 is at y 47 and
                // row 2 at 141.
                float yPos = singleHeight * i + singleHeight;

                mBgPaint.setAntiAlias(true);
                mBgPaint.setStyle(Paint.Style.FILL);
                // 选中的状态
                if (choose == i) {
                    paint.setColor(Color.WHITE);
                    mBgPaint.setColor(Color.parseColor("#ff5500"));
                } else {
                    mBgPaint.setColor(Color.TRANSPARENT);
                }
                // The circle is centred horizontally, a third of a row above the baseline, with a
                // radius of half a row; for 47 px rows, row 0 gives centre y 32 and radius 23.
                canvas.drawCircle(width / 2, yPos - singleHeight / 3, singleHeight / 2, mBgPaint);
                // Both paints are reset after each row, which is why colour, size and antialiasing
                // are set again at the top of the loop.
                mBgPaint.reset();
                canvas.drawText(mletter, xPos, yPos, paint);
                paint.reset();// 重置画笔
            }

        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8048, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        final int action = event.getAction();// 拿到当前的Action
        final float y = event.getY();// 拿到触摸事件对应的Y轴位置

        final int oldChoose = choose;// 保留之前的选中索引
        final int lettersLength = letters.length;
        int dataSize = 0;
        if (null != mLetterList && mLetterList.size() > 0)
            dataSize = mLetterList.size();
        // Same split as onDraw: with a 1290 px bar, y 500 gives (int)(500 / 1290 * 27) = 10, the
        // eleventh row.
        int c = (int) (y / getBarHeight() * lettersLength);// 根据当前的触碰事件获取字母索引
        // 状态改变的时候，调用接口的方法，以及重新刷新界面
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a move into a different row that exists in mLetterList fires the callback,
                // so dragging within one row reports once.
                if (oldChoose != c && c >= 0 && c < dataSize) {// 切换字母的时候，回调
                    if (mTouchLetterListener != null) {
                        mTouchLetterListener.onLetterChanged(mLetterList.get(c));
                    }
                    choose = c;// 把当前的位置，赋值给choose全局变量
                    invalidate();
                }
                break;

            default:
                // 其他动作（抬起、取消等）重置背景并刷新
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                invalidate();
                break;
        }
        // Returning true without calling super consumes every event, so View's own onTouchEvent
        // and any OnTouchListener never see them.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param listener
     */
    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.mTouchLetterListener = listener;


    }

    /**
     * 切换字母时的回调
     */
    public interface OnTouchLetterListener {
        void onLetterChanged(String letter);
    }

    public void drawLetter(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8049, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            mLetterList = list;
            invalidate();
        }
    }

    private int getBarHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8050, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Computed on first use; the height stays 430 dp whatever size the view is measured to.
        if (mBarHeight == 0)
            mBarHeight = DimenUtils.dip2px(getContext(), 430);
        return mBarHeight;
    }
}
