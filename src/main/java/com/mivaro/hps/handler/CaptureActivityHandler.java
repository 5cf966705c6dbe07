/*
 * Main-thread side of the scan loop. The constructor starts a DecodeThread, starts the camera
 * preview with an autofocus callback, and asks for the first frame. The decode thread's handler
 * then posts decode_succeeded, decode_failed and decode_focus_rect back to this handler. The State
 * field decides whether results are passed on and whether another frame is requested: PREVIEW
 * keeps requesting frames, SUCCESS stops after a result, PAUSE suppresses callbacks and retries,
 * and DONE is set by quitSynchronously(), which stops the preview and waits up to 500 ms for the
 * decode thread to finish.
 */
package com.mivaro.hps.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.util.Log;

import com.mivaro.hps.R;
import com.mivaro.hps.interfaces.HPSDecodeInsideCallback;
import com.mivaro.hps.params.HPSBarcodeFormat;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hps.params.HPSResult;
import com.mivaro.hpscamera.CameraManager;
import com.mivaro.hpscamera.functions.AutoFocusManager;
import com.mivaro.hpscore.BarcodeFormat;
import com.mivaro.hpscore.DecodeHintType;
import com.mivaro.hpscore.Result;
import com.mivaro.hpscore.utils.SNLog;

import java.util.Collection;
import java.util.Map;

/**
 * 分为四个状态：预览，成功，暂停，结束
 */
public class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();
    private final Context context;
    /**
     * Receives every decoded result. If it is also an HPSDecodeInsideCallback, it additionally
     * gets the thumbnail and the viewfinder redraw calls.
     */
    private HPSDecodeCallback<String> mCallback;
    private final DecodeThread decodeThread;
    private State state;
    private final CameraManager cameraManager;

    /**
     * 构造
     *
     * @param cameraManager 不能为空
     */
    public CaptureActivityHandler(Context context,
                                  Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints,
                                  String characterSet,
                                  CameraManager cameraManager,
                                  HPSDecodeCallback callback) {
        this.context = context;

        decodeThread = new DecodeThread(context.getApplicationContext(), decodeFormats, baseHints,
                characterSet, new ViewfinderResultCallback(cameraManager), this);

        decodeThread.start();
        // Starts in SUCCESS because restartPreviewAndDecode() below acts only from SUCCESS or
        // PAUSE, so that call moves the handler to PREVIEW and requests the first frame.
        state = State.SUCCESS;
        mCallback = callback;
        this.cameraManager = cameraManager;
        cameraManager.startPreview(new AutoFocusManager.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    // A successful focus triggers a new frame only while PREVIEW. Once a result
                    // has been delivered or scanning is paused, focus events are ignored.
                    if (state == State.PREVIEW) {
                        SNLog.i(TAG, "onAutoFocus: 聚焦成功");
                        // Drops any decode message still queued, so the decoder works on a frame
                        // taken after focusing instead of an older, possibly blurred one.
                        decodeThread.getHandler().removeMessages(R.id.decode);
                        cameraManager.requestOneShotPreviewFrame(decodeThread.getHandler(), R.id.decode);
                    }
                }
            }
        });
        restartPreviewAndDecode();
    }

    /**
     * Marks the handler paused and drops result messages already queued. A decode still running
     * can post later, but the PAUSE checks in handleMessage keep it from reaching the callback.
     */
    private void pauseDecode() {
        state = State.PAUSE;
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * 开启预览和解码
     */
    private void restartPreviewAndDecode() {
        // Does nothing while already in PREVIEW or after DONE, so repeated restart requests don't
        // stack frame requests.
        if (state == State.SUCCESS || state == State.PAUSE) {
            state = State.PREVIEW;
            // Sent before the frame request so the decode handler, which shares one queue, resets
            // takeNextFrame before the requested frame reaches it; otherwise the frame would be
            // ignored.
            decodeThread.getHandler().sendEmptyMessage(R.id.restart_preview);
            // Look for single ONE_SHOT_DECODE on next preview frame.
            cameraManager.requestOneShotPreviewFrame(decodeThread.getHandler(), R.id.decode);
            if (mCallback instanceof HPSDecodeInsideCallback) {
                ((HPSDecodeInsideCallback) mCallback).onDrawViewFinder();
            }
        }
    }

    public boolean isHPSDecodeInsideCallback() {
        if (mCallback == null) return false;
        if (mCallback instanceof HPSDecodeInsideCallback) {
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();

        } else if (message.what == R.id.pause_decode) {
            pauseDecode();

        } else if (message.what == R.id.decode_succeeded) {
            // The preview is stopped on every success, even while paused, in which case no
            // callback is made.
            cameraManager.stopPreview();
            Bitmap barCode = null;
            float scaleFactor = 1.0f;
            // 在内嵌扫码时才执行相关回调
            if (isHPSDecodeInsideCallback()) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                    if (compressedBitmap != null) {
                        barCode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                        // Mutable copy:
                        barCode = barCode.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    // Ratio of thumbnail width to source width written by DecodeHandler; it stays
                    // 1.0 when no bundle is attached.
                    scaleFactor = bundle.getFloat("barcode_scaled_factor");
                }
                // An inside callback is notified twice per success: once here with the HPSResult,
                // thumbnail and scale, and again below with the response bean.
                if (state != State.PAUSE) {
                    ((HPSDecodeInsideCallback) mCallback).onDecodeSuccess(new HPSResult((Result) message.obj), barCode, scaleFactor);
                }
            }
            Result result = (Result) message.obj;
            if (state != State.PAUSE) {
                // 解码成功是注册监听进行回调
                mCallback.onDecodeSuccess(new HPSResponseBean<>(result.getText(), HPSBarcodeFormat.valueOf(result.getBarcodeFormat().name()), result.getTimestamp(), result.getRect()));
                // SUCCESS ends the frame loop until a restart_preview message arrives.
                state = State.SUCCESS;
            }

        } else if (message.what == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            if (state != State.PAUSE) {
                state = State.PREVIEW;
                cameraManager.requestOneShotPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        } else if (message.what == R.id.decode_focus_rect) {
            Rect rect = (Rect) message.obj;
            SNLog.i(TAG, "接收返回的二维码外围框大小:" + rect);
            // Focuses once on the candidate code region that DecodeHandler reported after a failed
            // decode.
            cameraManager.focusOneTime(rect);

        } else if (message.what == R.id.return_scan_result) {
            // Only an Activity context can return the scan result; for any other context the
            // message is ignored.
            if (context instanceof Activity) {
                ((Activity) context).setResult(Activity.RESULT_OK, (Intent) message.obj);
                ((Activity) context).finish();
            }

        } else if (message.what == R.id.launch_product_query) {
            String url = (String) message.obj;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setData(Uri.parse(url));

            // Resolves the default handler for the URL so that, if it is one of the browsers
            // below, the intent can be pinned to it.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String browserPackageName = null;
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                browserPackageName = resolveInfo.activityInfo.packageName;
                Log.d(TAG, "Using browser in package " + browserPackageName);
            }

            // Needed for default Android browser / "Internet" / "Browser"
            if (browserPackageName != null) {
                switch (browserPackageName) {
                    // Fall through:
                    case "com.android.browser":
                    case "com.android.chrome":
                        // Targets that browser directly in a new task. EXTRA_APPLICATION_ID lets
                        // the browser reuse the window it opened for this same id.
                        intent.setPackage(browserPackageName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, browserPackageName);
                        break;
                    default:
                        break;
                }
            }
            try {
                // 内嵌使用需要在Activity中启动
                if (context instanceof Activity) {
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException ignored) {
                Log.w(TAG, "Can't find anything to handle VIEW of URI");
            }
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // The quit message is handled on the decode thread, which stops accepting messages and
        // quits its looper.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms; an interruption is ignored and shutdown carries on.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * PREVIEW means frames are being requested and decoded, SUCCESS means a result was delivered,
     * PAUSE means results are suppressed, and DONE means the handler has been shut down.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        PAUSE,
        DONE
    }
}
