/*
 * Wraps one image to be decoded from local data: a Bitmap, a content Uri or encoded bytes, plus an
 * optional callback. The Context is used only to read a Uri. Builder.build checks that the data is
 * present and of one of those three runtime types. getDecodeData then turns it into a Bitmap
 * through BitmapLoader, or returns a Bitmap unchanged.
 */
package com.mivaro.hps.params;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mivaro.hps.utils.BitmapLoader;
import com.mivaro.hps.handler.HPSDecodeCallback;

import java.security.InvalidParameterException;

/**
 * 本地图片的解码参数
 */
public class HPSLocalDecodeParams<T> extends HPSParameters
{

    private Context context;

    private T data;

    private HPSDecodeCallback<String> callback;

    private HPSLocalDecodeParams(Builder<T> builder)
    {
        context = builder.context;
        data = builder.data;
        callback = builder.callback;
    }

    /**
     * 解码的异步回调函数
     */
    public HPSDecodeCallback getCallback()
    {
        return callback;
    }

    /**
     * 读取Uri数据时使用的上下文
     */
    public Context getContext()
    {
        return context;
    }

    /**
     * 需要解码的数据，数据类型支持{Bitmap,Uri,Byte[]}
     */
    public T getData()
    {
        return data;
    }

    /**
     * Dispatches on the runtime type of the data. A Uri is loaded as a sampled bitmap using the
     * stored context, a byte array is decoded by BitmapLoader, and a Bitmap is returned as the
     * same instance. Any other type throws, though build already rules that out.
     */
    public Bitmap getDecodeData()
    {
        Bitmap bitmap = null;
        T data = getData();
        if (data instanceof Uri)
        {
            bitmap = BitmapLoader.loadSampledBitmap(getContext(), (Uri) data);
        }
        else if (data instanceof Bitmap)
        {
            bitmap = (Bitmap) data;
        }
        else if (data instanceof byte[])
        {
            bitmap = BitmapLoader.decodeByteArray((byte[]) data);
        }
        else
        {
            throw new InvalidParameterException("参数类型错误！");
        }
        return bitmap;
    }

    public static class Builder<T>
    {

        private Context context;

        private T data;

        private HPSDecodeCallback<String> callback;

        /**
         * A callback is required only for asynchronous use; the context is not checked, even
         * though Uri data needs it.
         */
        public HPSLocalDecodeParams<T> build(boolean isAsync)
        {
            if (isAsync && callback == null)
            {
                throw new InvalidParameterException("异步执行时，异步回调不能为Null!");
            }
            // A zero-length byte array counts as empty, just like null data.
            if (data == null || (data instanceof byte[] && ((byte[]) data).length == 0))
            {
                throw new InvalidParameterException("解析数据不能为空！");
            }
            if (data instanceof Uri || data instanceof byte[] || data instanceof Bitmap)
            {
                return new HPSLocalDecodeParams<T>(this);
            }
            throw new InvalidParameterException("参数类型错误！");
        }

        /**
         * Returns the raw Builder type, so a chained build call after this yields a raw
         * HPSLocalDecodeParams.
         */
        public Builder setCallback(HPSDecodeCallback<String> callback)
        {
            this.callback = callback;
            return this;
        }

        public Builder<T> setContext(Context context)
        {
            this.context = context;
            return this;
        }

        public Builder setData(T data)
        {
            this.data = data;
            return this;
        }
    }
}
