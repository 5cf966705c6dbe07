/*
 * Draws white text with a black outline. Each onDraw renders the text three times: once as
 * configured, once in black with a 5-pixel fake-bold stroke, and once in plain white fill laid
 * over it.
 */
package com.mivaro.oneplayer.control.control.own.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 节目编号浮层
 */
public class PNoView extends TextView {
    private Paint mPaint;

    public PNoView(Context context) {
        super(context);
        mPaint = this.getPaint();

    }

    public PNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = this.getPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPaint == null) {
            return;
        }

        // The thick black pass spreads each glyph outward, and the thin white pass covers its
        // centre, leaving only a black rim visible.
        setTextColor(Color.BLACK);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(5f);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setFakeBoldText(true);
        super.onDraw(canvas);

        setTextColor(Color.WHITE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(0f);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setFakeBoldText(false);
        super.onDraw(canvas);
    }
}
