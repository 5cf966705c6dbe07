/*
 * Collects settings for generating a QR code bitmap: content, output size, optional centre logo
 * and its size, character set, error-correction level, quiet-zone level and an asynchronous result
 * callback. Values go into the Builder, and build validates them and clamps them before copying
 * them into an immutable-size params object. The size is capped at the screen's shorter side,
 * taken from CameraHelper or else the display metrics. The logo size is then capped at a quarter
 * of the final size. Only the logo can be replaced after building, via setLogo.
 */
package com.mivaro.hps.params;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.hps.HPSConfigure;
import com.mivaro.hps.handler.HPSEncodeCallback;
import com.mivaro.hps.interfaces.HPSErrorCorrectionLevel;
import com.mivaro.hps.interfaces.HPSSpaceLevel;
import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscore.utils.SNLog;

import java.security.InvalidParameterException;

/**
 * 默认的二维码编码参数.
 */
public class HPSEncodeParams extends HPSParameters
{

    /**
     * Fallback screen size, returned only when neither CameraHelper nor an application context can
     * supply one.
     */
    private static final int MAX_SIZE = 1080;

    private String content;

    private int size; // 二维码尺寸

    private int logoSize; // 中心区域的Logo大小

    private String characterSet; // 编码

    private HPSErrorCorrectionLevel level; // 二维码的可以修正等级

    private HPSSpaceLevel spaceLevel; // 二维码内部空白区域的大小

    private Bitmap logo; // 中心的Logo图片

    /**
     * Required by build only when building for asynchronous use.
     */
    private HPSEncodeCallback<Bitmap> callback; // 生成二维码的回调

    private HPSEncodeParams(Builder builder)
    {
        content = builder.content;
        size = builder.size;
        logoSize = builder.logoSize;
        spaceLevel = builder.spaceLevel;
        characterSet = builder.characterSet;
        level = builder.level;
        logo = builder.logo;
        callback = builder.callback;
    }

    /**
     * 生成二维码的异步回调函数
     */
    public HPSEncodeCallback<Bitmap> getCallback()
    {
        return callback;
    }

    /**
     * 二维码的编码
     */
    public String getCharacterSet()
    {
        return characterSet;
    }

    /**
     * 二维码中包含的字符内容
     */
    public String getContent()
    {
        return content;
    }

    /**
     * 二维码的可以修正等级
     */
    public HPSErrorCorrectionLevel getErrorCorrectionLevel()
    {
        return level;
    }

    /**
     * 中心区域Logo的图片指定
     */
    public Bitmap getLogo()
    {
        return logo;
    }

    /**
     * 二维码中心区域Logo的尺寸设置
     */
    public int getLogoSize()
    {
        return logoSize;
    }

    /**
     * 获取二维码生成后的尺寸
     */
    public int getSize()
    {
        return size;
    }

    /**
     * 二维码内部空白区域的大小
     */
    public HPSSpaceLevel getSpaceLevel()
    {
        return spaceLevel;
    }

    /**
     * The only mutator, so a logo can be swapped after validation; logoSize is not rechecked when
     * this runs.
     */
    public void setLogo(Bitmap logo)
    {
        this.logo = logo;
    }

    /**
     * Uses the smaller of the camera helper's screen width and height, so orientation does not
     * matter. For example, a point of 1080x2340 gives 1080. If that point is null or yields 0, the
     * display metrics' widthPixels is used, and 1080 is returned when no context is configured.
     */
    private static int getScreenSize()
    {
        Point point = CameraHelper.getInstance().getScreenResolution();
        int screenWidth = 0;
        if (point != null)
        {
            screenWidth = Math.min(point.x, point.y);
        }
        if (screenWidth == 0)
        {
            Context context = HPSConfigure.getInstance().getContext();
            if (context == null)
                return MAX_SIZE;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    public static class Builder
    {

        private String content;

        private int size; // 二维码的尺寸

        private Bitmap logo; // 中心的Logo图片

        private int logoSize; // 中心区域的Logo大小

        private String characterSet; // 字符集

        private HPSErrorCorrectionLevel level; // 二维码的可以修正等级

        /**
         * Defaults to HPSSpaceLevel.L when setSpaceLevel is never called.
         */
        private HPSSpaceLevel spaceLevel = HPSSpaceLevel.L; // 二维码内部空白区域的大小

        private HPSEncodeCallback<Bitmap> callback; // 生成二维码的回调

        /**
         * Checks run in order: callback when async, non-empty content, non-zero size, logo size
         * when a logo is present. Clamping happens only after all checks pass, and then the
         * Builder is copied.
         */
        public HPSEncodeParams build(boolean isAsync)
        {
            if (isAsync && callback == null)
            {
                throw new InvalidParameterException("异步执行时，异步回调不能为Null!");
            }
            if (TextUtils.isEmpty(content))
            {
                throw new InvalidParameterException("二维码内容不能为空");
            }
            if (size == 0)
            {
                throw new InvalidParameterException("二维码尺寸不能为0");
            }

            if (logo != null && logoSize == 0)
            {
                throw new InvalidParameterException("中心Logo尺寸不能为0");
            }
            // The screen size is looked up again for the assignment. For example, size 1200 on a
            // 1080x1920 screen becomes 1080.
            if (size > getScreenSize())
            {
                size = getScreenSize();
                SNLog.e("二维码尺寸过大，已超出手机屏幕");
            }
            // The cap uses the already clamped size. With size 1080, integer division gives a
            // limit of 270, so a logoSize of 300 becomes 270.
            if (logo != null && logoSize > size / 4)
            {
                logoSize = size / 4;
                SNLog.e("二维码尺寸过大，已超出手机屏幕");
            }
            return new HPSEncodeParams(this);
        }

        public Builder setBitmap(Bitmap logo)
        {
            this.logo = logo;
            return this;
        }

        public Builder setCharacterSet(String types)
        {
            this.characterSet = types;
            return this;
        }

        public Builder setContent(String content)
        {
            this.content = content;
            return this;
        }

        public Builder setEncodeCallback(HPSEncodeCallback<Bitmap> callback)
        {
            this.callback = callback;
            return this;
        }

        public Builder setErrorCorrectionLevel(HPSErrorCorrectionLevel level)
        {
            this.level = level;
            return this;
        }

        public Builder setLogoSize(int logoSize)
        {
            this.logoSize = logoSize;
            return this;
        }

        public Builder setSize(int size)
        {
            this.size = size;
            return this;
        }

        public Builder setSpaceLevel(HPSSpaceLevel level)
        {
            this.spaceLevel = level;
            return this;
        }
    }
}
