/*
 * Static helpers for bitmaps and TextView content: they render a view into a bitmap or a PNG file,
 * scale and JPEG-compress bitmaps, put an inline drawable before text, and colour part of a text.
 * All scaling goes through zoomImage, which getThumb, getWxShareThumb and checkBitmap each reach
 * by their own path. The text helpers build an HTML string whose img source is a resource id, then
 * turn that id back into a drawable through an ImageGetter. Every method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect field and, when the result is supported,
 * returns that result instead of running its own body.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：图片处理工具类
 */
public class MSTBitmapUtils {
    /**
     * Shared redirect handed to each PatchProxy.proxy call in this class, including the ones in
     * the anonymous image getters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 截取出当前界面的位图
     */
    public static Bitmap loadBitmapFromView(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 29064, new Class[]{View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Both measure specs are UNSPECIFIED, so the view reports the size its content wants
        // rather than a size limited by a parent, and the bitmap is made at exactly that size.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        v.layout(0, 0, w, h);
        // Bitmap.createBitmap throws IllegalArgumentException when the measured width or height is
        // zero, so a view that measures to nothing fails here.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Filling with white first makes transparent areas of the view come out white in the
        // bitmap.
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;

    }

    /**
     * 获取缩放图
     */
    public static Bitmap getThumb(Bitmap bitmap, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, width, height}, null, changeQuickRedirect, true, 29065, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // width and height are exact targets, not upper limits, so the source is stretched to them
        // without keeping its aspect ratio.
        return zoomImage(bitmap, width, height);
    }

    /**
     * 获取分享页面图
     */
    public static Bitmap getWxShareThumb(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 29066, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The target is fixed at 83x120. A 400x300 source is scaled by 0.2075 horizontally and 0.4
        // vertically, so any source with a different shape is distorted.
        int width = 83;
        int height = 120;
        return getThumb(bitmap, width, height);
    }

    /**
     * 根据指定的宽高缩放图片
     */
    private static Bitmap zoomImage(Bitmap bm, double newWidth, double newHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bm, newWidth, newHeight}, null, changeQuickRedirect, true, 29067, new Class[]{Bitmap.class, Double.TYPE, Double.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // 获得图片的宽高
        float width = bm.getWidth();
        float height = bm.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        //图片缩放
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix, true);
        return newbm;
    }

    /**
     * view快照保存为本地图片
     */
    public static void viewSaveToImage(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 29068, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        //转到android文件目录
        File file = Environment.getExternalStorageDirectory();
        File fname = new File(file, "/shift.png");

        // Measure and layout give the view a size before the drawing cache is built; a view that
        // has not been laid out would otherwise have zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //启用DrawingCache并创建位图
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        // getDrawingCache can return null, for example for a zero-size view. The
        // NullPointerException that compress then throws is caught below and only printed.
        Bitmap bitmap = view.getDrawingCache();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fname);
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // out stays null if the file could not be opened, so close is only called on a stream
            // that was opened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *
     * @param context
     * @param tv
     * @param text
     * @param resId 占位图片id，-1为不加文字图片组合
     * @param textSize
     */
    public static void showTextWithImageHeader(final Context context, TextView tv, String text, int resId, int textSize) {
        if (PatchProxy.proxy(new Object[]{context, tv, text, resId, textSize}, null, changeQuickRedirect, true, 29069, new Class[]{Context.class, TextView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A resId of -1 skips HTML entirely: text is shown as plain text and textSize is not
        // applied.
        if (-1 != resId){
            Html.ImageGetter imageGetter = new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 29074, new Class[]{String.class}, Drawable.class);
                    if (result.isSupported) {
                        return (Drawable) result.result;
                    }

                    // source is the img src built below, which is the decimal resource id, so
                    // parsing it gives back resId.
                    int id = Integer.parseInt(source);

                    Drawable dr = context.getResources().getDrawable(id);
                    if (dr != null) {
                        // Html draws the drawable only within its bounds, and using the intrinsic
                        // size keeps the icon at its natural dimensions.
                        dr.setBounds(0, 0,
                                dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                    }
                    return dr;
                }
            };
            if (textSize > 0) {
                // The one-argument setTextSize takes the value in scaled pixels.
                tv.setTextSize(textSize);
            }
            // text is joined into the HTML without escaping, so any tags or entities in it are
            // parsed as markup. The space keeps the icon apart from the text.
            tv.setText(Html.fromHtml("<img src=\"" + resId + "\"> " + text,
                    imageGetter, null));
        } else {
            tv.setText(text);
        }
    }

    /**
     * 字符串之前加入图片，并设置文字大小
     * @param context
     * @param text
     * @param tv
     * @param textSize
     */
    public static void showTextWithImageHeader(final Context context, TextView tv, String text, int resId, int textSize, final int fontHeight) {
        if (PatchProxy.proxy(new Object[]{context, tv, text, resId, textSize, fontHeight}, null, changeQuickRedirect, true, 29070, new Class[]{Context.class, TextView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (-1 != resId) {
            Html.ImageGetter imageGetter = new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 29075, new Class[]{String.class}, Drawable.class);
                    if (result.isSupported) {
                        return (Drawable) result.result;
                    }

                    int id = Integer.parseInt(source);

                    Drawable dr = context.getResources().getDrawable(id);
                    int height = fontHeight;
                    // The icon height is forced to fontHeight and the width follows the intrinsic
                    // aspect ratio. For example, a 60x30 drawable with fontHeight 20 gets bounds
                    // of 40x20.
                    int width = (int) (((float) dr.getIntrinsicWidth() / (float) dr.getIntrinsicHeight()) * fontHeight);
                    // When the scaled width truncates to 0, the intrinsic width is used instead.
                    if (width == 0) {
                        width = dr.getIntrinsicWidth();
                    }
                    dr.setBounds(0, 0, width, height);
                    return dr;
                }
            };
            if (textSize > 0) {
                tv.setTextSize(textSize);
            }

            tv.setText(Html.fromHtml("<img src=\"" + resId + "\"> " + text,
                    imageGetter, null));

        } else {
            tv.setText(text);
        }
    }

    /**
     * 头部加载自营图片 使用方式与showTextWithImageHeader一致
     */
    public static void showZiyinIconBeforeTxt(Context context, String text, TextView txt , int fontHeight){
        if (PatchProxy.proxy(new Object[]{context, text, txt, fontHeight}, null, changeQuickRedirect, true, 29071, new Class[]{Context.class, String.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the five-argument overload, passing fontHeight as the text size; that
        // overload draws the icon at its intrinsic bounds.
        MSTBitmapUtils.showTextWithImageHeader(context, txt, text, R.mipmap.icon_zi_ying, fontHeight);

    }
    /**
     * 压缩图片质量<200KB
     *
     */

    public static Bitmap checkBitmap(Bitmap bitmap, int maxSizeK, int maxSide) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, maxSizeK, maxSide}, null, changeQuickRedirect, true, 29072, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // options is the JPEG quality for the first pass of the loop, and sca is the downscale
        // factor used in the final side check.
        int options = 100;
        double sca = 1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // A quality-100 JPEG encode measures the input in whole KB, using integer division, to
        // choose the starting quality.
        int sizeof_jpeg = baos.toByteArray().length / 1024;
        //根据图片大小确定压缩尺度
        boolean isContinue = false;
        // Larger encodes start at a lower quality, so the loop needs fewer passes; 2000 KB, for
        // example, falls in the over-1880 band and starts at 40. At 200 KB or less, the
        // quality-100 bytes are kept whatever maxSizeK is.
        if (sizeof_jpeg > 4100) {
            options = 6;
        } else if (sizeof_jpeg > 3000) {
            options = 10;
        } else if (sizeof_jpeg > 2850) {
            options = 20;
        } else if (sizeof_jpeg > 2500) {
            options = 30;
        } else if (sizeof_jpeg > 1880) {
            options = 40;
        } else if (sizeof_jpeg > 1400) {
            options = 50;
        } else if (sizeof_jpeg > 1000) {
            options = 60;
        } else if (sizeof_jpeg > 850) {
            options = 70;
        } else if (sizeof_jpeg > 600) {
            options = 80;
        } else if (sizeof_jpeg > 400) {
            options = 90;
        } else if (sizeof_jpeg > 200) {
            options = 100;
        } else {
            isContinue = true;
        }
        if (!isContinue) {
            // Each pass re-encodes the original bitmap at the current quality, then lowers the
            // quality by 10 while it is above 10 and by 2 after that. The loop stops once the
            // encode fits in maxSizeK or the quality drops below 0. Starting from 40, the passes
            // use 40, 30, 20, 10, 8, 6, 4, 2 and 0.
            do {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                sizeof_jpeg = baos.toByteArray().length / 1024;
                if (options > 10) {
                    options -= 10;
                } else {
                    options -= 2;
                }
            } while (sizeof_jpeg > maxSizeK && options >= 0);
        }

        // The result is decoded from the last encode, so it carries the JPEG loss even when no
        // resizing follows.
        Bitmap zoomBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        // If either side exceeds maxSide, the longer side is set to maxSide and the other is
        // scaled by the same factor. With 3000x2000 and maxSide 1000, sca is 1/3 and the result is
        // about 1000x667. Square images take the else branch.
        if (zoomBitmap.getWidth() > maxSide || zoomBitmap.getHeight() > maxSide) {
            if (zoomBitmap.getWidth() > zoomBitmap.getHeight()) {
                sca = maxSide / (double) zoomBitmap.getWidth();
                zoomBitmap = zoomImage(zoomBitmap, maxSide, zoomBitmap.getHeight() * sca);
            } else {
                sca = maxSide / (double) zoomBitmap.getHeight();
                zoomBitmap = zoomImage(zoomBitmap, zoomBitmap.getWidth() * sca, maxSide);
            }
        }
        return zoomBitmap;
    }

    /**
     * 改变字符串的自定段颜色
     */
    public static void changeTextColor(int start, int end, TextView textView, int color){
        if (PatchProxy.proxy(new Object[]{start, end, textView, color}, null, changeQuickRedirect, true, 29073, new Class[]{Integer.TYPE, Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilding from getText().toString() drops any spans already on the text, so only the
        // new colour span remains. end is exclusive: start 2 and end 5 colour characters 2 to 4.
        // Indices outside the text make setSpan throw.
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
