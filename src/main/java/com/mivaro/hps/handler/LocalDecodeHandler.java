/*
 * Android Handler that decodes camera or image luminance frames delivered as messages and reports
 * the outcome through a LocalDecodeResultCallBack. On a message whose what is R.id.decode,
 * handleMessage starts a parse on the StrategicManager singleton and passes message.obj with the
 * shared MultiFormatReader to DecodeUtils.decode. A non-null Result goes to onDecodeSuccess, and
 * anything else goes to onDecodeFail. The reader is built by the Looper constructor, or lazily by
 * setHints when the one-argument constructor was used.
 */
package com.mivaro.hps.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.hps.R;
import com.mivaro.hps.utils.DecodeUtils;
import com.mivaro.hpscore.BinaryBitmap;
import com.mivaro.hpscore.DecodeHintType;
import com.mivaro.hpscore.MultiFormatReader;
import com.mivaro.hpscore.RGBLuminanceSource;
import com.mivaro.hpscore.Result;
import com.mivaro.hpscore.client.android.StrategicManager;
import com.mivaro.hpscore.utils.SNLog;

import java.util.Map;

/**
 * 处理解码消息，并通过回调返回识别结果
 */
public class LocalDecodeHandler extends Handler
{

    /**
     * Receives every decode outcome; when it is null, handleMessage logs an error and drops the
     * decode message before any parsing starts.
     */
    private LocalDecodeResultCallBack resultCallBack;

    /**
     * One reader is reused for every message, so hints set through setHints apply to all later
     * frames; it stays null after the one-argument constructor until setHints runs.
     */
    private MultiFormatReader multiFormatReader;

    public LocalDecodeHandler(LocalDecodeResultCallBack resultCallBack)
    {
        this.resultCallBack = resultCallBack;
    }

    /**
     * Binarizes the source with the binarizer chosen by StrategicManager and decodes it with
     * decodeWithState. Success ends the parse, while a failure or a null source bumps the parser
     * count instead.
     */
    private void decode(RGBLuminanceSource source)
    {
        long start = System.currentTimeMillis();
        Result rawResult = null;
        if (source != null)
        {
            BinaryBitmap bitmap = new BinaryBitmap(StrategicManager.getInstance().getBinarizer(source));
            try
            {
                rawResult = multiFormatReader.decodeWithState(bitmap);
                SNLog.d("LocalDecodeHandler 一帧数据识别成功耗时：" + (System.currentTimeMillis() - start));
            } catch (Exception e)
            {
                SNLog.d("LocalDecodeHandler 一帧数据识别失败(" + e.getClass().getSimpleName() + ")耗时：" + (System.currentTimeMillis() - start));
            } finally
            {
                // Resetting in finally clears reader state whether decoding succeeded or threw, so
                // one frame's leftovers cannot affect the next.
                multiFormatReader.reset();
            }
        }
        // A null source never enters the try block, so rawResult stays null and the failure branch
        // runs.
        if (rawResult != null)
        {
            resultCallBack.onDecodeSuccess(rawResult);
            StrategicManager.getInstance().endParser();
        }
        else
        {
            resultCallBack.onDecodeFail();
            StrategicManager.getInstance().addParserCount();
        }
        SNLog.d("*******************LocalDecodeHandler**decode**end*****************************");
    }

    @Override
    public void handleMessage(Message message)
    {

        if (message == null)
            return;
        // Messages with any other what value are ignored silently.
        if (message.what == R.id.decode)
        {
            if (resultCallBack == null)
            {
                SNLog.e("resultCallBack is not init!");
                return;
            }
            // The parse is started before decoding so that the StrategicManager bookkeeping
            // brackets this frame.
            StrategicManager.getInstance().startParser(true);
            // message.obj must be an RGBLuminanceSource or null; any other type throws
            // ClassCastException here.
            Result result = DecodeUtils.decode(multiFormatReader, (RGBLuminanceSource) message.obj);
            if (result != null)
            {
                resultCallBack.onDecodeSuccess(result);
            }
            else
            {
                resultCallBack.onDecodeFail();
            }
        }
    }

    public interface LocalDecodeResultCallBack
    {
        void onDecodeSuccess(Result rawResult);

        void onDecodeFail();
    }

    /**
     * Creates the reader on first use; later calls replace the hints on the same reader instead of
     * building a new one.
     */
    public void setHints(Map<DecodeHintType, Object> hints)
    {
        if (multiFormatReader == null)
        {
            multiFormatReader = new MultiFormatReader();
        }
        multiFormatReader.setHints(hints);
    }

    /**
     * Messages are handled on the given looper's thread, and the reader exists immediately, so
     * setHints is optional with this constructor.
     */
    public LocalDecodeHandler(Looper looper, LocalDecodeResultCallBack resultCallBack)
    {
        super(looper);
        this.resultCallBack = resultCallBack;
        multiFormatReader = new MultiFormatReader();
    }
}
