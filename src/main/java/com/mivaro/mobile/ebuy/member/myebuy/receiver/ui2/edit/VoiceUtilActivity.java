/*
 * Runs a press-and-hold voice input screen: pressing the microphone image starts a
 * SpeechRecognizer, dragging onto the bin image arms cancellation, and releasing either cancels or
 * stops listening. Recognizer callbacks come in through recognizerListener; each result is parsed
 * from JSON and added to resultBuilder, and the last one finishes the activity with the joined
 * text in the result Intent. While recording, a daemon Timer posts a message every 100 ms to a
 * main-looper Handler, which counts down the seconds and shifts the latest volume into the
 * mirrored bars. recognitionState drives what setState shows, and the asynchronous init must have
 * set recognizerReady before startRecording will listen. Each method first consults PatchProxy and
 * returns early when it reports a replacement as supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 收货地址语音输入Activity
 */
public class VoiceUtilActivity extends SNBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The recognizer saves audio here through the ASR_AUDIO_PATH parameter set in
     * configureRecognizer.
     */
    private static final String audioTempPath = Environment.getExternalStorageDirectory()
            .getPath() + "/suning/audio/voice_util_temp.pcm";
    /**
     * Remaining time in milliseconds; startTimer sets 60900 and each 100 ms tick of
     * updateCountdownText lowers it by 100, so the first display is 60 seconds.
     */
    private int countdownMillis;
    private TextView startNoticeText;
    private LinearLayout voiceBrandLayout;
    private TextView timeText;
    private ImageView voiceImage;
    private ImageView dotLineImage;
    private ImageView cancelImage;
    private TextView cancelNoticeText;
    /**
     * The 20 bar views in bandIds order, filled in onCreate; updateBandLayout addresses them by
     * index 0 to 19.
     */
    private List<ImageView> bandImages;
    private SpeechRecognizer speechRecognizer;
    private Timer timer;
    /**
     * Two analytics values from the launching Intent, sent on every finger release over the voice
     * layout.
     */
    private String[] spmClickArray;
    private final int[] bandIds = {R.id.voiceBand1, R.id.voiceBand2, R.id.voiceBand3, R.id.voiceBand4, R.id.voiceBand5
            , R.id.voiceBand6, R.id.voiceBand7, R.id.voiceBand8, R.id.voiceBand9, R.id.voiceBand10, R.id.voiceBand11
            , R.id.voiceBand12, R.id.voiceBand13, R.id.voiceBand14, R.id.voiceBand15, R.id.voiceBand16, R.id.voiceBand17
            , R.id.voiceBand18, R.id.voiceBand19, R.id.voiceBand20};
    /**
     * Heights for one half of the mirrored bars, newest at index 0; updateBandLayout applies each
     * value to two bars.
     */
    private final int[] bandHeights = new int[10];
    /**
     * Bounds of the microphone image as left, right, top, bottom; all zeros until cacheViewRects
     * fills them on first use.
     */
    private final int[] voiceRect = new int[4];
    /**
     * Same order as voiceRect, for the bin image.
     */
    private final int[] cancelRect = new int[4];
    private final View.OnClickListener quitClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5742, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The id is checked before tracking the click and closing the screen.
            if (v.getId() == R.id.quitIv) {
                EventTracker.trackClickTriple("139", "4", "13904095");
                finish();
            }
        }
    };
    private int recognitionState = 0; // 0为没在录制，1为正在录制，2为正在录制取消状态
    /**
     * Last volume reported by the recognizer; shiftBands reads it on each tick to size the newest
     * bar.
     */
    private int volumeLevel = 0;
    /**
     * Collects parsed text across results until the last one; cancelRecognition replaces it with a
     * new builder.
     */
    private StringBuilder resultBuilder = new StringBuilder();
    /**
     * Set from the recognizer's asynchronous init callback; while false, startRecording does not
     * listen.
     */
    private boolean recognizerReady = false;
    /**
     * Bound to the main looper so ticks from the Timer thread can update views; message 100 is the
     * only one handled.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5743, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 100:
                    updateCountdownText();
                    shiftBands();
                    break;
            }
        }
    };
    /**
     * Routes recognizer callbacks into activity methods; volume changes are only stored, and the
     * bars pick them up on the next timer tick.
     */
    private final RecognizerListener recognizerListener = new RecognizerListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onEvent(int eventType, int arg1, int arg2, Bundle msg) {
        }

        public void onBeginOfSpeech() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5745, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            onSpeechBegin();
        }

        public void onEndOfSpeech() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5747, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            onSpeechEnd();
        }

        public void onError(SpeechError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5746, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                return;
            }
            onRecognizerError(error);
        }

        public void onVolumeChanged(int volume, byte[] data) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume), data}, this, changeQuickRedirect, false, 5744, new Class[]{int.class, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            volumeLevel = volume;
        }

        public void onResult(RecognizerResult result, boolean isLast) {
            if (PatchProxy.proxy(new Object[]{result, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5748, new Class[]{RecognizerResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            onResultReceived(result, isLast);
        }
    };
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 5749, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            int viewId = v.getId();
            // Touches on the two images return false, so this listener does not consume them and
            // they are left to the enclosing layout; only the release on the microphone is
            // tracked.
            if (viewId == R.id.voiceIv) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EventTracker.trackClickTriple("139", "4", "13904094");
                }
                return false;
            }
            if (viewId == R.id.cancleIv) {
                return false;
            }
            // The voice layout carries the press-and-hold logic, comparing touch coordinates with
            // the cached image bounds.
            if (viewId == R.id.voiceLayout) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press counts only inside the microphone bounds; without network the user
                    // gets a toast instead of a recording.
                    if (isInVoiceArea(event)) {
                        if (!isNetworkAvailable()) {
                            displayToast(R.string.myebuy_address_network_error_tip);
                        } else {
                            startRecording();
                        }
                    } else {
                        isInCancelArea(event);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    sendSpmClick(spmClickArray);
                    // Releasing over the bin discards the session; releasing elsewhere calls
                    // stopListening instead of cancel and keeps resultBuilder, so text that still
                    // arrives is kept.
                    if (isInCancelArea(event)) {
                        cancelRecognition();
                    } else {
                        stopRecording();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Dragging across the bin edge flips between recording (1) and cancel-armed
                    // (2), which only changes the icons; the real choice is made on release.
                    // Example: in state 1 the finger moves onto the bin, so the state becomes 2.
                    if (recognitionState == 1 && isInCancelArea(event)) {
                        setState(2);
                    } else if (recognitionState == 2 && !isInCancelArea(event)) {
                        setState(1);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A gesture cancelled by the system is handled like a normal release, not a
                    // discard.
                    stopRecording();
                }
            } else if (viewId == R.id.wholeLayout) {
                finish();
            }
            return true;
        }
    };

    /**
     * 开始录音
     */
    private void startRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // recognizerReady is set later by the InitListener, so a press before init succeeds, or
        // after it fails, takes the else branch.
        if (recognizerReady) {
            if (speechRecognizer != null) {
                speechRecognizer.startListening(recognizerListener);
            }
            startTimer();
            setState(1);
        } else {
            // Without a ready recognizer it creates one again, tells the user, and closes the
            // screen.
            initRecognizer();
            ToastHelper.showToast(this, R.string.myebuy_address_content_voice_init_fail);
            finish();
        }
    }

    /**
     * 开始变量波段跳动计时器
     */
    private void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TimerTask timerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5751, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the Timer thread, so it only posts message 100 and leaves view work to
                // uiHandler.
                uiHandler.sendEmptyMessage(100);
            }
        };
        // A cancelled Timer cannot schedule again, which is why stopTimer nulls it and a fresh
        // Timer is made here; it is a daemon so it does not keep the process alive.
        if (timer == null) {
            timer = new Timer(true);
        }
        countdownMillis = 60900;

        // Bars start flat at height 6 for a new session.
        for (int i = 0; i < 9; i++) {
            bandHeights[i] = 6;
        }
        // First tick runs at once, then every 100 ms.
        timer.schedule(timerTask, 0, 100);
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stopListening is called only while the recognizer is listening; the UI and timer are
        // reset either way.
        if (speechRecognizer != null && speechRecognizer.isListening()) {
            speechRecognizer.stopListening();
        }
        setState(0);
        stopTimer();
    }

    /**
     * 停止波段跳动计时器
     */
    private void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Flattens the bars to 6 and pushes that into the layout, so they look flat the next time
        // they are shown.
        for (int i = 0; i < 9; i++) {
            bandHeights[i] = 6;
        }
        updateBandLayout();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5741, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : getString(R.string.myebuy_address_statistic_address_voice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5739, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_address_voice);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        voiceImage = (ImageView) findViewById(R.id.voiceIv);
        cancelImage = (ImageView) findViewById(R.id.cancleIv);
        cancelNoticeText = (TextView) findViewById(R.id.cancelNoticeTv);
        startNoticeText = (TextView) findViewById(R.id.startNoticeTv);
        voiceBrandLayout = (LinearLayout) findViewById(R.id.voiceBrandLl);
        timeText = (TextView) findViewById(R.id.timeTv);
        dotLineImage = (ImageView) findViewById(R.id.dotLineIv);
        // Keeps the bars in bandIds order so the index arithmetic in updateBandLayout maps to
        // fixed views.
        bandImages = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            ImageView bandImage = (ImageView) findViewById(bandIds[i]);
            bandImages.add(bandImage);
        }
        // The idle state is applied before listeners are attached, so the bin, bars and cancel
        // notice start hidden.
        setState(0);
        readIntentArgs();
        // This also starts recognizer initialisation, so readiness may arrive before the first
        // press.
        setListeners();
        EventTracker.trackExposureTriple("139", "4", "13904095");
        EventTracker.trackExposureTriple("139", "4", "13904094");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The recognizer is cancelled, then destroyed, when the screen goes away.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initRecognizer();
        findViewById(R.id.voiceLayout).setOnTouchListener(touchListener);
        findViewById(R.id.wholeLayout).setOnTouchListener(touchListener);
        findViewById(R.id.quitIv).setOnClickListener(quitClickListener);
        this.voiceImage.setOnTouchListener(touchListener);
        this.cancelImage.setOnTouchListener(touchListener);
    }

    /**
     * 缓存控件位置
     */
    private void cacheViewRects() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getLeft, getRight, getTop and getBottom are relative to each image's parent and are only
        // valid after layout, which is why the area checks call this lazily.
        this.voiceRect[0] = this.voiceImage.getLeft();
        this.voiceRect[1] = this.voiceImage.getRight();
        this.voiceRect[2] = this.voiceImage.getTop();
        this.voiceRect[3] = this.voiceImage.getBottom();
        this.cancelRect[0] = this.cancelImage.getLeft();
        this.cancelRect[1] = this.cancelImage.getRight();
        this.cancelRect[2] = this.cancelImage.getTop();
        this.cancelRect[3] = this.cancelImage.getBottom();
    }

    /**
     * 语音识别结束时
     */
    private void onSpeechEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // End of speech detected by the recognizer resets bars and UI like a manual stop, but
        // without calling stopListening.
        stopTimer();
        setState(0);
    }

    /**
     * 获取Intent参数
     */
    private void readIntentArgs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves spmClickArray null, which sendSpmClick ignores.
            this.spmClickArray = intent.getStringArrayExtra("start_record_spm_click");
            intent.getStringArrayExtra("close_dialog_spm_click");
        }
    }

    /**
     * 根据现在波段高度更新波段布局
     */
    private void updateBandLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Height i goes to bars 9-i and 10+i, so the newest height sits in the two centre bars and
        // older ones move outward; i = 9 reaches bars 0 and 19.
        for (int i = 0; i < 10; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, bandHeights[i]);
            lp.setMargins(0, 0, 6, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            this.bandImages.get(i + 10).setLayoutParams(lp);
            this.bandImages.get(9 - i).setLayoutParams(lp);
        }
    }

    /**
     * 更新计时器
     */
    private void updateCountdownText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String countdown;
        // Negative time shows 60 again; below 10 s a leading space is added, e.g. 9950 ms shows "
        // 9" plus the unit, while 60900 shows 60.
        if (this.countdownMillis < 0) {
            countdown = "60" + getResources().getString(R.string.myebuy_address_second_unit);
        } else if (this.countdownMillis < 10000) {
            countdown = " " + this.countdownMillis / 1000 + getResources().getString(R.string.myebuy_address_second_unit);
        } else {
            countdown = this.countdownMillis / 1000 + getResources().getString(R.string.myebuy_address_second_unit);
        }
        this.timeText.setText(countdown);
        this.countdownMillis -= 100;
    }

    /**
     * 改变波段高度
     */
    private void shiftBands() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Moves heights one place toward the end, dropping the oldest at index 9, then stores 6
        // plus the current volume at index 0; volume 12 gives height 18.
        System.arraycopy(this.bandHeights, 0, this.bandHeights, 1, 9);
        this.bandHeights[0] = (int) (6.0D + 1.0D * this.volumeLevel);
        updateBandLayout();
    }

    /**
     * 配置语音识别参数
     */
    private void configureRecognizer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing to configure when no recognizer exists.
        if (this.speechRecognizer == null) {
            return;
        }
        // 设置语言
        this.speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        this.speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        this.speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        this.speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        this.speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存路径
        this.speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, audioTempPath);
        this.speechRecognizer.setParameter(SpeechConstant.VOLUME, "20");
    }

    /**
     * 初始化语音识别器
     */
    private void initRecognizer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置应用appid
        if (SpeechUtility.getUtility() == null) {
            SpeechUtility.createUtility(this, SpeechConstant.APPID + "=" + "YOUR_APP_ID");
        }
        // A new recognizer replaces any earlier one and is configured right away, while readiness
        // is reported later through onInit.
        this.speechRecognizer = SpeechRecognizer.createRecognizer(this, new InitListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInit(int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 5750, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only code 0 marks it ready; any other code keeps startRecording from listening
                // and shows the init failure toast.
                if (code == 0) {
                    recognizerReady = true;
                } else {
                    recognizerReady = false;
                    ToastHelper.showToast(VoiceUtilActivity.this, R.string.myebuy_address_content_voice_init_fail);
                }
            }
        });
        configureRecognizer();
    }

    /**
     * 设置识别状态
     */
    private void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 5719, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // State 2 differs from 1 only in the unfocused microphone icon; state 0 hides the bars,
        // bin, dotted line and cancel notice and shows the start notice.
        this.recognitionState = state;
        switch (this.recognitionState) {
            case 0:
                this.startNoticeText.setVisibility(View.VISIBLE);
                this.voiceBrandLayout.setVisibility(View.INVISIBLE);
                this.voiceImage.setImageResource(R.drawable.myebuy_address_icon_voice_focused);
                this.cancelImage.setImageResource(R.drawable.myebuy_address_icon_rubbish_bin);
                this.cancelImage.setVisibility(View.INVISIBLE);
                this.dotLineImage.setVisibility(View.INVISIBLE);
                this.cancelNoticeText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                this.startNoticeText.setVisibility(View.GONE);
                this.voiceBrandLayout.setVisibility(View.VISIBLE);
                this.voiceImage.setImageResource(R.drawable.myebuy_address_icon_voice_focused);
                this.cancelImage.setImageResource(R.drawable.myebuy_address_icon_rubbish_bin);
                this.cancelImage.setVisibility(View.VISIBLE);
                this.dotLineImage.setVisibility(View.VISIBLE);
                this.cancelNoticeText.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.startNoticeText.setVisibility(View.GONE);
                this.voiceBrandLayout.setVisibility(View.VISIBLE);
                this.voiceImage.setImageResource(R.drawable.myebuy_address_icon_voice_unfocused);
                this.cancelImage.setImageResource(R.drawable.myebuy_address_icon_rubbish_bin);
                this.cancelImage.setVisibility(View.VISIBLE);
                this.dotLineImage.setVisibility(View.VISIBLE);
                this.cancelNoticeText.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onSpeechBegin() {

    }

    /**
     * 判断是否在语音按钮区域
     */
    private boolean isInVoiceArea(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5734, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A left edge of 0 is read as not yet cached, so the bounds are read on the first check
        // after layout.
        if (this.voiceRect[0] == 0) {
            cacheViewRects();
        }
        // Bounds are strict, so a touch exactly on an edge counts as outside.
        return event.getX() > this.voiceRect[0] && event.getX() < this.voiceRect[1]
                && event.getY() > this.voiceRect[2] && event.getY() < this.voiceRect[3];
    }

    /**
     * 解析语音返回值
     */
    private String parseResultJson(String resultString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultString}, this, changeQuickRedirect, false, 5736, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder ret = new StringBuilder();
        try {
            // Expects {"ws":[{"cw":[{"w":...}]},...]} and keeps only the first candidate of each
            // entry; for example, two entries whose first w values are "a" and "b" give "ab".
            JSONTokener e = new JSONTokener(resultString);
            JSONObject jsonObject = new JSONObject(e);
            JSONArray retArray = jsonObject.getJSONArray("ws");
            int arrayLen = retArray.length();

            for (int i = 0; i < arrayLen; i++) {
                JSONObject item = retArray.getJSONObject(i);
                JSONArray cwArray = item.getJSONArray("cw");
                JSONObject w = cwArray.getJSONObject(0);
                ret.append(w.getString("w"));
            }
        } catch (Exception ignored) {
        }
        return ret.toString();
    }

    /**
     * 取消语音识别
     */
    private void cancelRecognition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new builder throws away text from earlier results, so nothing from this session
        // reaches the caller.
        if (this.speechRecognizer != null) {
            this.resultBuilder = new StringBuilder();
            this.speechRecognizer.cancel();
        }
        setState(0);
        stopTimer();
    }

    /**
     * 带结果结束语音识别页面
     */
    private void finishWithResult(String resultStr) {
        if (PatchProxy.proxy(new Object[]{resultStr}, this, changeQuickRedirect, false, 5729, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The launching Intent is reused as result data, so its extras go back along with
        // voice_result_string.
        Intent data = getIntent();
        data.putExtra("voice_result_string", resultStr);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 语音结果返回
     */
    private void onResultReceived(final RecognizerResult results, final boolean isLast) {
        if (PatchProxy.proxy(new Object[]{results, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5730, new Class[]{RecognizerResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Results are handled on the UI thread, so resultBuilder is only touched there.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5752, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (results != null) {
                    String newText = parseResultJson(results.getResultString());
                    VoiceUtilActivity.this.resultBuilder.append(newText);
                    // Only the last result ends the screen, carrying the text joined from every
                    // result since the last cancel.
                    if (isLast) {
                        String logText = "ovVoiceResult:" + VoiceUtilActivity.this.resultBuilder.toString();
                        finishWithResult(resultBuilder.toString());
                    }
                }
            }
        });
    }

    /**
     * 语音识别发生错误
     */
    private void onRecognizerError(SpeechError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5731, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
            return;
        }
        String logText = "onSpeechError:" + error.getErrorCode();
        // Stops the bars and countdown, then shows the network toast when offline or the generic
        // voice error otherwise.
        stopTimer();
        if (!isNetworkAvailable()) {
            displayToast(R.string.myebuy_address_network_error_tip);
        } else {
            ToastHelper.showToast(this, R.string.myebuy_address_content_voice_error);
        }
    }

    /**
     * 判断是否在语音识别取消按钮区域内
     */
    private boolean isInCancelArea(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5735, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Same lazy caching as isInVoiceArea; cacheViewRects fills both rects together.
        if (this.cancelRect[0] == 0) {
            cacheViewRects();
        }
        return event.getX() > this.cancelRect[0] && event.getX() < this.cancelRect[1]
                && event.getY() > this.cancelRect[2] && event.getY() < this.cancelRect[3];
    }

    /**
     * 发送统计点击事件
     */
    private void sendSpmClick(String[] spm) {
        if (PatchProxy.proxy(new Object[]{spm}, this, changeQuickRedirect, false, 5738, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs exactly two non-empty values; anything else sends nothing.
        if (spm == null || spm.length != 2 || TextUtils.isEmpty(spm[0]) || TextUtils.isEmpty(spm[1])) {
            return;
        }
        sendSpm(spm[0], spm[1]);
    }

    public static void sendSpm(String mda, String mdb) {
    }
}
