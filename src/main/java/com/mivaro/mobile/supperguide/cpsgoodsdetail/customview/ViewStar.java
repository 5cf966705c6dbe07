/*
 * Draws a row of five stars for a rating from 0 to 5 from a full and an empty star bitmap,
 * cropping a full star to show the fractional part. The rating comes from a styled attribute or
 * from setRating, and either path ends in a redraw. onMeasure sizes the view from the bitmap size
 * plus fixed gaps, and onDraw lays the stars out with the same stride.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.supperguide.R;

public class ViewStar extends View {

    int starHeight, starSlotWidth, starSpacing;

    float rating;

    Paint paint;

    Bitmap fullStar, emptyStar;


    public ViewStar(Context context) {
        this(context, null);
    }


    public ViewStar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarView);

        // Index 0 of the StarView styleable is read as the rating, defaulting to 5 (all stars
        // full) when unset.
        rating = a.getFloat(0, 5f);
        a.recycle();

        init();
    }


    private void init() {

        paint = new Paint();
        fullStar = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star_full_small);
        emptyStar = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star_empty_samll);

        // The slot is the bitmap width plus 10 px and slots sit 5 px apart, so stars repeat every
        // starSlotWidth + starSpacing; a 30 px bitmap gives a 45 px stride.
        starSlotWidth = fullStar.getWidth() + 10;
        starHeight = fullStar.getHeight();
        starSpacing = 5;
        invalidate();
    }


    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With a 45 px stride the desired width without padding is 225 px; AT_MOST and UNSPECIFIED
        // both take the desired size, even beyond an AT_MOST limit.
        int desiredWidth = getPaddingLeft() + (starSlotWidth + starSpacing) * 5 + getPaddingRight();
        int desiredHeight = getPaddingTop() + starHeight + getPaddingBottom();

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY)
            width = widthSize;
        else
            width = desiredWidth;

        if (heightMode == MeasureSpec.EXACTLY)
            height = heightSize;
        else
            height = desiredHeight;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float rate;

        // Out-of-range ratings are clamped, so below 0 draws five empty stars and above 5 five
        // full ones.
        if (rating < 0)
            rate = 0f;
        else if (rating > 5)
            rate = 5f;
        else
            rate = rating;

        int x = 0;
        int i = 0;
        for (; i < (int) rate; i++) {
            canvas.drawBitmap(fullStar, x, 0, paint);
            x += starSlotWidth + starSpacing;
        }
        // Example: rating 3.4 with a 30 px bitmap draws full stars at x 0, 45 and 90, empty ones
        // at 135 and 180, then a 12 px wide slice of the full star at 135.
        if(rate != 5) {
            for (i = (int) rate; i < 5; i++) {
                canvas.drawBitmap(emptyStar, x, 0, paint);
                x += starSlotWidth + starSpacing;
            }
            // Draw the fractional part of the rating as a cropped full star over the next empty one
            float temp = rating - (int) rate;
            if(temp > 0){
                // starSlotWidth - 10 gives back the bitmap width, and temp stays below 1, so the
                // crop never exceeds the bitmap; a new cropped bitmap is made on each draw.
                int width = (int) (temp * (starSlotWidth - 10));
                if (width > 0) {
                    canvas.drawBitmap(Bitmap.createBitmap(fullStar, 0, 0, width, fullStar.getHeight()), (int) rate * (starSlotWidth + starSpacing), 0, paint);
                }
            }

        }

    }

}
