/*
 * Draws a text captcha onto a canvas the caller supplies. Each character gets its own random
 * colour and horizontal skew, and random noise points and lines are then drawn over a band centred
 * on the text. drawCaptcha sets up the Paint and the layout, then calls the two private noise
 * helpers, which share the static Random and the same Paint. As a result, the paint's colour,
 * stroke width, text size and skew stay changed after the call returns.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

/**
 * Desc: 验证码绘制工具类
 *
 */
public class CaptchaDrawUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single static source for colours, skews and noise positions, shared by all three methods.
     */
    private static Random random = new Random();

    /**
     * 绘制验证码
     *
     * @param canvas       画布
     * @param code         验证码
     * @param paint        画笔
     * @param canvasHeight 画布高度
     * @param textSize     字体大小
     */
    public static void drawCaptcha(Canvas canvas, String code, Paint paint, int canvasHeight, float textSize) {
        if (PatchProxy.proxy(new Object[]{canvas, code, paint, new Integer(canvasHeight), new Float(textSize)}, null, changeQuickRedirect, true, 18061, new Class[]{Canvas.class, String.class, Paint.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty code draws nothing, which also keeps the per-character average below from
        // dividing by zero.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        paint.setStrokeWidth(4);
        paint.setTextSize(textSize);
        // Example: if the text measures 80 px for 4 characters, codePosition = 80 + 4 * 10 = 120
        // and avg = 30, so characters start at x = 10, 40, 70 and 100.
        int codeSize = code.length();
        //文字所要占用的长度+间距长度
        float codePosition = paint.measureText(code) + codeSize * 10;
        //每个字符平均占用的长度
        float avg = codePosition / codeSize;
        //验证码字符高度
        Rect codeRect = new Rect();
        // The tight bounds of the whole string give its ink height, which sizes the vertical band
        // used for the noise.
        paint.getTextBounds(code, 0, code.length(), codeRect);
        int codeHeight = codeRect.height();
        //顶部到验证码基线的距离（验证码在画布垂直居中）
        float y = canvasHeight / 2 + (paint.getFontMetrics().bottom - paint.getFontMetrics().top) / 2 - paint.getFontMetrics().bottom;
        //绘制单个字符
        for (int i = 1; i <= codeSize; i++) {
            canvas.save();
            // Each channel falls in 20..219, so no character is pure black or pure white, and
            // alpha 255 keeps every character fully opaque.
            int r = random.nextInt(200) + 20;
            int g = random.nextInt(200) + 20;
            int b = random.nextInt(200) + 20;
            paint.setARGB(255, r, g, b);
            //当前字符倾斜角度（-0.5~0.5）
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            // Characters are drawn one at a time so each can take its own colour and skew, and the
            // shared baseline y centres the font's full top-to-bottom extent on canvasHeight / 2.
            canvas.drawText(String.valueOf(code.charAt(i - 1)), 10f + (i - 1) * avg, y, paint);
            canvas.restore();
        }
        //干扰点
        int r = random.nextInt(200) + 20;
        int g = random.nextInt(200) + 20;
        int b = random.nextInt(200) + 20;
        paint.setARGB(255, r, g, b);
        paint.setStrokeWidth(3);
        for (int i = 0; i < 20; i++) {
            // The band has height codeHeight + 20 and starts at (canvasHeight - codeHeight - 20) /
            // 2. For example, canvasHeight 100 and codeHeight 30 give y from 25 to 74. For
            // non-empty code the width is at least 10, so the helpers' nextInt bounds stay
            // positive.
            drawNoisePoints(canvas, paint, (int) codePosition, codeHeight + 20, (canvasHeight - codeHeight - 20) / 2);
        }
        //干扰线
        for (int i = 0; i < 6; i++) {
            drawNoiseLines(canvas, paint, (int) codePosition, codeHeight + 20, (canvasHeight - codeHeight - 20) / 2);
        }
    }


    /**
     * 绘制干扰点
     */
    private static void drawNoisePoints(Canvas canvas, Paint paint, int width, int height, int y) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Integer(width), new Integer(height), new Integer(y)}, null, changeQuickRedirect, true, 18062, new Class[]{Canvas.class, Paint.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //添加干扰点
        int r = random.nextInt(200) + 20;
        int g = random.nextInt(200) + 20;
        int b = random.nextInt(200) + 20;
        paint.setARGB(255, r, g, b);
        // x lies in [0, width) and y lies in [y, y + height), and both bounds must be positive or
        // nextInt throws.
        canvas.drawPoint(random.nextInt(width), random.nextInt(height) + y, paint);
    }

    /**
     * 绘制干扰线
     */
    private static void drawNoiseLines(Canvas canvas, Paint paint, int width, int height, int y) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Integer(width), new Integer(height), new Integer(y)}, null, changeQuickRedirect, true, 18063, new Class[]{Canvas.class, Paint.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //添加干扰线
        int r = random.nextInt(200) + 20;
        int g = random.nextInt(200) + 20;
        int b = random.nextInt(200) + 20;
        paint.setARGB(255, r, g, b);
        // Both endpoints are chosen independently within the same band, so a line can run in any
        // direction, including zero length.
        canvas.drawLine(random.nextInt(width), random.nextInt(height) + y, random.nextInt(width), random.nextInt(height) + y, paint);
    }
}
