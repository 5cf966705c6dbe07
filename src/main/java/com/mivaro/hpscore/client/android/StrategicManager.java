/*
 * Tracks one decode session for a camera scanner and turns its progress into tuning choices.
 * startParser stamps the session start, addParserCount counts attempts, and getParserLevel raises
 * the level to HARD or EXTREMITY from the attempt count and elapsed time; endParser clears this
 * state for the next session. The current level then picks the binarizer, the minimum dynamic
 * range, the module limit, the overlay colour and whether zoom or auxiliary pattern finding is
 * allowed. buildLuminanceSource separately asks the OCR engine for a code region, can rotate the
 * frame, and crops a luminance source from it. All of this state lives in the one instance handed
 * out by getInstance.
 */
package com.mivaro.hpscore.client.android;

import android.graphics.Color;
import android.graphics.Rect;

import com.mivaro.hpscore.Binarizer;
import com.mivaro.hpscore.LuminanceSource;
import com.mivaro.hpscore.PlanarYUVLuminanceSource;
import com.mivaro.hpscore.ResultErrorInfo;
import com.mivaro.hpscore.common.GlobalHistogramBinarizer;
import com.mivaro.hpscore.common.HybridBinarizer;
import com.mivaro.hpscore.observers.HPSObserverManager;
import com.mivaro.hpscore.utils.SNLog;
import com.mivaro.snscan.core.OcrSdkEngine;
import com.mivaro.snscan.entry.QBarEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class StrategicManager
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static StrategicManager mInstance;
    /**
     * Starts at EASY and returns there in endParser; getParserLevel only assigns HARD or
     * EXTREMITY, so NOMAL is reached only through setParserLevel.
     */
    private ResultErrorInfo.ParserLevel parserLevel = ResultErrorInfo.ParserLevel.EASY;
    private ResultErrorInfo.ParserError parserError;
    /**
     * Set by addError and cleared by endParser.
     */
    private ResultErrorInfo.ParserError lastParserError;
    private long endParserTime;
    /**
     * Session start in milliseconds; 0 means no session is open, and startParser keeps an existing
     * nonzero value.
     */
    private long startParserTime;
    /**
     * Duration of the last closed session, set by endParser or setParserTime; getParserLevel
     * measures elapsed time in its own local instead.
     */
    private long parserTime;
    private int parserCount;
    /**
     * Selects the lower attempt thresholds in getParserLevel and turns zoom off.
     */
    private boolean isNonRepeatParser;
    private HashMap<ResultErrorInfo.ParserError, Integer> parserErrorMap = new HashMap<>();
    /**
     * OCR failure counter with a start value of 1; buildLuminanceSource puts it back to 1 once it
     * passes 30.
     */
    private int ocrScanFailedTimes = 1;
    /**
     * Label of the last OCR entry seen; endParser does not reset it.
     */
    private int codeType = 0;

    private StrategicManager()
    {
    }

    /**
     * Every call after the first returns the same object, so all session counters are shared by
     * its callers.
     */
    public static StrategicManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new StrategicManager();
        }
        return mInstance;
    }

    // Raises the level with the number of attempts and the elapsed time
    private ResultErrorInfo.ParserLevel getParserLevel()
    {
        ResultErrorInfo.ParserLevel tempLevel = parserLevel;
        // Elapsed time stays 0 until startParser has stamped a start, so before that only the
        // attempt count matters. This local shadows the parserTime field, which is not updated
        // here.
        long parserTime = 0;
        if (startParserTime > 0)
        {
            parserTime = System.currentTimeMillis() - startParserTime;
        }
        // In non-repeat mode only the count matters: 2 attempts give HARD and 3 or more give
        // EXTREMITY, while fewer leave the level as it was.
        if (isNonRepeatParser)
        {
            if (parserCount > 2)
            {
                parserLevel = ResultErrorInfo.ParserLevel.EXTREMITY;
            } else if (parserCount > 1)
            {
                parserLevel = ResultErrorInfo.ParserLevel.HARD;
            }
        } else
        {
            // In repeat mode either limit escalates: 12 attempts after 1500 ms give HARD (count
            // above 10), while 5 attempts after 3600 ms give EXTREMITY (time above 3500).
            if (parserCount > 15 || parserTime > 3500)
            {
                parserLevel = ResultErrorInfo.ParserLevel.EXTREMITY;
            } else if (parserCount > 10 || parserTime > 2000)
            {
                parserLevel = ResultErrorInfo.ParserLevel.HARD;
            }
        }
        // Logs only when this call changed the level.
        if (parserLevel != tempLevel)
        {
            SNLog.d("parserLevel:" + parserLevel.name() + " parserCount:" + parserCount + " parserTime:" + parserTime + " startTime:" + startParserTime);
        }
        return parserLevel;
    }


    /**
     * Every non-null error becomes the last error; its tally in parserErrorMap rises only when the
     * error already has an entry. Null input is ignored.
     */
    public void addError(ResultErrorInfo.ParserError parserError)
    {
        if (parserError != null)
        {
            lastParserError = parserError;
            if (parserErrorMap.containsKey(parserError))
            {
                int count = parserErrorMap.get(parserError);
                parserErrorMap.put(parserError, count + 1);
            }
        }
    }

    /**
     * The count feeds the level thresholds and the modulo choices in getBinarizer and
     * getBinarizerMinDynamicRange; only endParser clears it.
     */
    public void addParserCount()
    {
        parserCount++;
    }

    /**
     * Returns a cropped luminance source for one frame, or null when OCR gave nothing usable or no
     * rect is available. With OCR on, the first detected entry sets codeType and, for type 0,
     * replaces rect; OCR failures are counted in ocrScanFailedTimes, and only failure counts 16 to
     * 30 fall through to the caller's rect. isInvert selects a rotated copy of the luma plane with
     * width and height swapped.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, Rect rect, boolean isInvert, boolean enableOcr)
    {
        Rect ocrRect = null;
        if (enableOcr)
        {
            // A zero result code means the engine processed the frame and its entries can be read.
            int resultCode = OcrSdkEngine.getInstance().processScanQR(data, width, height, 90);
            if (resultCode == 0)
            {
                ArrayList<QBarEntry> entryList = OcrSdkEngine.getInstance().obtainMultiQBar();
                if (entryList != null && entryList.size() > 0)
                {
                    // Only the first entry is used; any further entries are ignored.
                    QBarEntry entry = entryList.get(0);
                    codeType = entry.getLabel();
                    if (entry.getWidth() > 0 && entry.getHeight() > 0)
                    {
                        // Converts the entry's position and size into an edge-based Rect; it stays
                        // in ocrRect even when rect is not replaced, and is then still passed as
                        // the first Rect when the source is built below.
                        ocrRect = new Rect(entry.getX(), entry.getY(), entry.getX() + entry.getWidth(), entry.getY() + entry.getHeight());
                        // The detected region replaces the given one for code type 0, except on every 15th failed scan
                        if (codeType == 0 && ocrScanFailedTimes % 15 != 0)
                        {
                            rect = ocrRect;
                        }
                        SNLog.d("Ocr codeType:" + codeType + "   conf = " + entry.getConf() + "   rect:" + rect);
                    } else
                    {
                        // Between 16 and 30 failures the given rect is used instead
                        if (ocrScanFailedTimes > 15 && ocrScanFailedTimes <= 30)
                        {
                            SNLog.d("Ocr entries getWidth or getHeight < 0 ocrFailedTimes:" + ocrScanFailedTimes);
                        } else
                        {
                            // Outside that window the frame is dropped; past 30 the counter
                            // restarts at 1, and this zero-size branch does not increment it.
                            if (ocrScanFailedTimes > 30)
                            {
                                ocrScanFailedTimes = 1;
                            }
                            return null;
                        }
                    }
                } else
                {
                    // An empty entry list counts as a failure. Example: starting from 1, the 15th
                    // failing frame brings the counter to 16 and decoding falls back to rect; at
                    // 31 it resets to 1 and that frame is dropped.
                    ocrScanFailedTimes++;
                    if (ocrScanFailedTimes > 15 && ocrScanFailedTimes <= 30)
                    {
                        SNLog.d("Ocr entries is empty, img size:" + width + "*" + height + "  ocrFailedTimes:" + ocrScanFailedTimes);
                    } else
                    {
                        if (ocrScanFailedTimes > 30)
                        {
                            ocrScanFailedTimes = 1;
                        }
                        return null;
                    }
                }
            } else
            {
                // A nonzero result code counts as a failure with the same 16-to-30 fallback
                // window.
                ocrScanFailedTimes++;
                if (ocrScanFailedTimes > 15 && ocrScanFailedTimes <= 30)
                {
                    SNLog.d("Ocr failed , img size:" + width + "*" + height + "  ocrFailedTimes:" + ocrScanFailedTimes + "  resultCode:" + resultCode);
                } else
                {
                    if (ocrScanFailedTimes > 30)
                    {
                        ocrScanFailedTimes = 1;
                    }
                    return null;
                }
            }
        } else
        {
            // With OCR disabled the caller's rect is used as given.
            SNLog.d("Ocr is not support");
        }
        // Null here means the caller passed no rect and OCR did not supply one.
        if (rect == null)
            return null;
        SNLog.d("rect.left：" + rect.left + "  rect.top:" + rect.top + "  rect.width:" + rect.width() + "  rect.height:" + rect.height() + " image.width:" + width + " image.height:" + height);

        // Stamps the detection start time only when the observer manager reports that detection
        // has not started.
        if (!HPSObserverManager.getInstance().getIsStartDetect())
        {
            long startDetectTime = System.currentTimeMillis();
            HPSObserverManager.getInstance().setStartDetectTime(startDetectTime);
        }

        PlanarYUVLuminanceSource source;
        if (isInvert)
        {
            // Rotates the luma plane 90 degrees clockwise: pixel (x, y) moves to row x, column
            // height-1-y of an image that is height pixels wide. For a 4x2 frame, pixel (0,0)
            // lands at index 1. Only the first width*height bytes are written; the rest of the new
            // array stays zero.
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - 1 - y] = data[x + y
                            * width];
            }
            // In the rotated frame width and height are swapped, so rect is checked against height
            // horizontally and width vertically; a rect that does not fit falls back to the whole
            // frame.
            if (rect.left + rect.width() <= height
                    && rect.top + rect.height() <= width)
            {
                source = new PlanarYUVLuminanceSource(rotatedData, height, width,
                        ocrRect == null ? rect : ocrRect,
                        rect.left, rect.top, rect.width(), rect.height(), false);
            } else
            {
                source = new PlanarYUVLuminanceSource(rotatedData, height, width,
                        new Rect(0, 0, height, width), 0, 0, height,
                        width, false);
            }
        } else
        {
            // A rect that overflows the frame, for example left 100 and width 600 on a 640-wide
            // image, falls back to the whole frame.
            if (rect.left + rect.width() <= width
                    && rect.top + rect.height() <= height)
            {
                source = new PlanarYUVLuminanceSource(data, width, height,
                        ocrRect == null ? rect : ocrRect,
                        rect.left, rect.top, rect.width(), rect.height(), false);
            } else
            {
                source = new PlanarYUVLuminanceSource(data, width, height,
                        new Rect(0, 0, width, height), 0, 0, width,
                        height, false);
            }
        }
        SNLog.i("MultiFormatReader" + "  codeType:" + codeType + "  rect:" + rect);
        return source;
    }

    /**
     * Returns false at every level.
     */
    public boolean canAuxiliaryFindAlignmentPattern()
    {
        // Evaluated for its side effect of updating the level
        getParserLevel();
        return false;
    }

    /**
     * True only at HARD or EXTREMITY; EASY and NOMAL leave auxiliary pattern finding off.
     */
    public boolean canAuxiliaryFindPattern()
    {
        boolean result = false;
        switch (getParserLevel())
        {
            case HARD:
                result = true;
                break;
            case EXTREMITY:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Returns false at every level, like canAuxiliaryFindAlignmentPattern.
     */
    public boolean canCorrectByAlignmentPattern()
    {
        // Evaluated for its side effect of updating the level
        getParserLevel();
        return false;
    }

    /**
     * Non-repeat sessions never zoom, and the level is not re-evaluated for them; otherwise zoom
     * is allowed only at NOMAL, HARD or EXTREMITY, so an EASY session does not zoom.
     */
    public boolean canZoom()
    {
        if (isNonRepeatParser)
        {
            return false;
        }
        boolean result = false;
        switch (getParserLevel())
        {
            case NOMAL:
            case HARD:
            case EXTREMITY:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Closes the session: records its duration if one was started, then clears counts, errors,
     * timestamps and mode and drops back to EASY. ocrScanFailedTimes and codeType carry over into
     * the next session.
     */
    public void endParser()
    {
        if (startParserTime > 0)
        {
            endParserTime = System.currentTimeMillis();
            parserTime = endParserTime - startParserTime;
        }
        SNLog.d("结束解析:" + endParserTime + " 耗时:" + parserTime);
        parserErrorMap.clear();
        parserCount = 0;
        startParserTime = 0;
        endParserTime = 0;
        parserError = null;
        lastParserError = null;
        isNonRepeatParser = false;
        parserLevel = ResultErrorInfo.ParserLevel.EASY;
    }

    /**
     * Picks the binarizer from the level and the attempt count so that consecutive attempts
     * threshold differently. EASY uses the global histogram; NOMAL alternates hybrid on even
     * counts and global on odd; HARD and EXTREMITY cycle by count mod 3, so count 11 gives
     * remainder 2 and a HybridBinarizer built with 8.
     */
    public Binarizer getBinarizer(LuminanceSource source)
    {
        Binarizer binarizer;
        switch (getParserLevel())
        {
            case EASY:
                binarizer = new GlobalHistogramBinarizer(source);
                break;
            case NOMAL:
                if (getParserCount() % 2 == 0)
                {
                    binarizer = new HybridBinarizer(source);
                } else
                {
                    binarizer = new GlobalHistogramBinarizer(source);
                }
                break;
            case HARD:
                if (getParserCount() % 3 == 0)
                {
                    binarizer = new HybridBinarizer(source);
                } else
                {
                    if (getParserCount() % 3 == 1)
                    {
                        binarizer = new GlobalHistogramBinarizer(source);
                    } else
                    {
                        binarizer = new HybridBinarizer(source, 8);
                    }
                }
                break;
            case EXTREMITY:
                if (getParserCount() % 3 == 0)
                {
                    binarizer = new HybridBinarizer(source);
                } else
                {
                    if (getParserCount() % 3 == 1)
                    {
                        binarizer = new GlobalHistogramBinarizer(source);
                    } else
                    {
                        binarizer = new HybridBinarizer(source, 8);
                    }
                }
                break;
            default:
                binarizer = new HybridBinarizer(source);
                break;
        }
        return binarizer;
    }

    /**
     * 24 by default; at HARD or EXTREMITY even attempt counts drop it to 4, so attempts alternate.
     * Example: count 12 at HARD gives 4, count 13 gives 24.
     */
    public int getBinarizerMinDynamicRange()
    {
        int result = 24;
        switch (getParserLevel())
        {
            case HARD:
                if (parserCount % 2 == 0)
                {
                    result = 4;
                }
                break;
            case EXTREMITY:
                if (parserCount % 2 == 0)
                {
                    result = 4;
                }
                break;
        }
        return result;
    }

    /**
     * Label from the most recent OCR entry, 0 until one has been seen.
     */
    public int getCodeType()
    {
        return codeType;
    }

    /**
     * 57 until the level reaches HARD or EXTREMITY, then 177.
     */
    public int getMaxModule()
    {
        int result = 57;
        switch (getParserLevel())
        {
            case HARD:
                result = 177;
                break;
            case EXTREMITY:
                result = 177;
                break;
        }
        return result;
    }

    public int getParserCount()
    {
        return parserCount;
    }

    public ResultErrorInfo.ParserError getParserError()
    {
        return parserError;
    }

    /**
     * Not the elapsed time of a running session, only what endParser or setParserTime stored last.
     */
    public long getParserTime()
    {
        return parserTime;
    }

    /**
     * Green for EASY and any level not listed, blue for NOMAL, yellow for HARD, red for EXTREMITY.
     */
    public int getRectColor()
    {
        int result = Color.GREEN;
        switch (getParserLevel())
        {
            case NOMAL:
                result = Color.BLUE;
                break;
            case HARD:
                result = Color.YELLOW;
                break;
            case EXTREMITY:
                result = Color.RED;
                break;
        }
        return result;
    }


    /**
     * Compares the enum values, so it is true only for levels ranked below NOMAL; the level is
     * re-evaluated first.
     */
    public boolean isSCodeDecode()
    {
        return getParserLevel().getValue() < ResultErrorInfo.ParserLevel.NOMAL.getValue();
    }

    public void ocrScanFailedTimesAdd()
    {
        ocrScanFailedTimes++;
    }

    /**
     * Restores the start value of 1 so the 16-to-30 fallback window is counted afresh.
     */
    public void ocrScanFailedTimesReset()
    {
        ocrScanFailedTimes = 1;
    }

    /**
     * The next getParserLevel call can still raise the level from count and time, and endParser
     * sets it back to EASY.
     */
    public void setParserLevel(ResultErrorInfo.ParserLevel parserLevel)
    {
        this.parserLevel = parserLevel;
    }

    public void setParserTime(long parserTime)
    {
        this.parserTime = parserTime;
    }

    /**
     * Stamps the start only when no session is open, so repeated calls before endParser keep
     * measuring from the first call; the non-repeat flag is replaced on every call.
     */
    public void startParser(boolean isNonRepeatParser)
    {
        if (startParserTime == 0)
        {
            startParserTime = System.currentTimeMillis();
        }
        this.isNonRepeatParser = isNonRepeatParser;
        SNLog.d("开始解析:" + startParserTime);
    }
}
