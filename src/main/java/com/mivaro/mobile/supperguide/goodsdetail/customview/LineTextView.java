/*
 * Draws a string one character at a time across the whole width of the view: the first character
 * sits near the left edge, the last near the right edge, and the rest are centred in equal slots.
 * setCharText splits the string and measures it with the view's paint. Every onDraw refreshes the
 * cached size and then places the characters.
 */
package com.mivaro.mobile.supperguide.goodsdetail.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class LineTextView extends TextView {

    /**
     * Taken from getPaint() in setCharText and null until then, so getCharBounds needs setCharText
     * to have run first.
     */
    private Paint paint;
    private String text;
    private String[] chars;
    private int charCount;

    private int viewWidth;
    private int viewHeight;
    private int textHeight;
    /**
     * Width of one sample character, used as the width of every character when placing them.
     */
    private int spaceWidth;
    private Context context;

    public LineTextView(Context context) {
        this(context, null);

    }

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initSize();
        drawChars(canvas);

    }

    private void drawChars(Canvas canvas) {
        // Also covers a view that never got setCharText, so a null paint or chars array is never
        // touched.
        if (charCount == 0) return;

        int charWidth;
        int charHeight = textHeight;

        int offsetX;
        // Baseline that centres the text box vertically: with viewHeight 60 and textHeight 20,
        // offset is 20 and the baseline is at 40.
        int offset = (viewHeight - charHeight) / 2;
        int initY = offset + charHeight;


        // One equal slot per character: with viewWidth 300 and four characters, each slot is 75
        // px.
        charWidth = viewWidth / charCount;

        for (int count = 0; count < charCount; count++) {
            // With a single character this branch wins, so a lone character is drawn against the
            // right edge.
            if (count == charCount - 1) {
                canvas.drawText(chars[count], viewWidth - spaceWidth - LineTextView.dpToPx(context, 2), initY, paint);
            }else if (count == 0 || count == charCount - 1){
                canvas.drawText(chars[count], count * charWidth + LineTextView.dpToPx(context, 2), initY, paint);
            } else {
                // Centres the glyph in its slot: with slot 75 and spaceWidth 20, offsetX is 27, so
                // index 1 lands at x 102 and index 2 at x 177.
                offsetX = charWidth / 2 - spaceWidth / 2;
                canvas.drawText(chars[count], charWidth * count + offsetX, initY, paint);

            }

        }
    }

    /**
     * Runs on every draw so the width and height match the current layout; in the constructor both
     * are still 0.
     */
    private void initSize(){
        setPadding(0, 0, 0, 0);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setCharText(String str) {
        if (str != null) {
            paint = getPaint();
            text = str;//保存字符串
            charCount = str.length();//计算字符个数
            spaceWidth = getCharBounds("汉").width();
            // Height of the first character's bounds only; it is left at 0 for an empty string,
            // which drawChars never draws.
            textHeight = charCount > 0 ? getCharBounds(str).height() : 0;
            String[] strings = new String[charCount];
            int i = 0;
            while (i < charCount) {
                // One UTF-16 code unit per entry, so a character outside the Basic Multilingual
                // Plane becomes two entries and two slots.
                strings[i] = str.substring(i, i + 1);//截取单个字符
                i++;
            }
            chars = strings;//保存字符数组
            invalidate();
        }
    }


    /**
     * 获取字符串首个字符的边界
     */
    public Rect getCharBounds(String string) {
        Rect rect = new Rect();
        // Only the first character (index 0 to 1) is measured, whatever the string's length.
        paint.getTextBounds(string, 0, 1, rect);
        return rect;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to nearest: 2 dp at density 1.5 gives 3.5,
        // which becomes 3.
        return (int) (dp * scale + 0.5f);
    }


}
