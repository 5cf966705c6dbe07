/*
 * Holds the settings for drawing a one-dimensional barcode: content, pixel width and height,
 * format, and background and bar colors. Values are set on the Builder and copied into the params
 * object by its constructor. Builder.build rejects empty content or a zero dimension before
 * constructing.
 */
package com.mivaro.hps.params;

import android.text.TextUtils;

import java.security.InvalidParameterException;

/**
 * 编码参数，传统一维码的编码参数。
 */
public class HPSEncodeOneCodeParams extends HPSParameters
{

    private String content;

    /**
     * This default is overwritten by the constructor, which copies the builder's width; the
     * builder's width starts at 0.
     */
    private int width = 500;

    private int height = 200;

    private OneCodeFormat codeType;

    private int bgColor;// 背景颜色

    private int codeColor;// 条码颜色

    /**
     * Copies every builder field as-is, so unset colors end up 0 and an unset codeType ends up
     * null.
     */
    public HPSEncodeOneCodeParams(Builder builder)
    {
        content = builder.content;
        width = builder.width;
        height = builder.height;
        codeType = builder.codeType;
        bgColor = builder.bgColor;
        codeColor = builder.codeColor;
    }

    public int getBgColor()
    {
        return bgColor;
    }

    public int getCodeColor()
    {
        return codeColor;
    }

    public OneCodeFormat getCodeType()
    {
        return codeType;
    }

    public String getContent()
    {
        return content;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    public static class Builder
    {

        private String content;

        private int width;

        private int height;

        private int bgColor;// 背景颜色

        private int codeColor;// 条码颜色
        private OneCodeFormat codeType;

        public HPSEncodeOneCodeParams build()
        {
            // TextUtils.isEmpty treats both null and "" as missing content.
            if (TextUtils.isEmpty(content))
            {
                throw new InvalidParameterException("二维码内容不能为空");
            }
            // Only exact zero is rejected; because the builder's width and height start at 0, both
            // must be set before build succeeds.
            if (height == 0 || width == 0)
            {
                throw new InvalidParameterException("二维码尺寸不能为0");
            }
            return new HPSEncodeOneCodeParams(this);
        }

        public Builder setBgColor(int bgColor)
        {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setCodeColor(int codeColor)
        {
            this.codeColor = codeColor;
            return this;
        }

        public Builder setCodeType(OneCodeFormat codeType)
        {
            this.codeType = codeType;
            return this;
        }

        public Builder setContent(String content)
        {
            this.content = content;
            return this;
        }

        public Builder setHeight(int height)
        {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width)
        {
            this.width = width;
            return this;
        }
    }

}
