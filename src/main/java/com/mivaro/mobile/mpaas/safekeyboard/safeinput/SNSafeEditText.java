/*
 * A password-style input view that keeps each typed key out of its visible text. Keys from the
 * custom keyboard arrive through the onReceive… overrides. Each key is AES-encrypted with a
 * per-instance random key and pushed onto a stack. Its HMAC digest goes into a parallel list, and
 * one placeholder is appended to the text. getEncodeData decrypts the stack, transforms the
 * result, wraps it in JSON and seals that with a fresh AES pass, whose pass is RSA-encrypted with
 * the keyboard-wide public key. Right-side icons are drawn in onDraw and hit-tested in
 * onInterceptEvent. Instance state carries the ciphertexts and the local key so input survives
 * recreation.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.symencrypt.AESEncrypt;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import com.mivaro.mobile.mpaas.safekeyboard.R;
import com.mivaro.mobile.mpaas.safekeyboard.SNSafeKeyboard;
import com.mivaro.mobile.mpaas.safekeyboard.antidebug.CheckDebugTimeTask;
import com.mivaro.mobile.mpaas.safekeyboard.encrypt.Cipher2;
import com.mivaro.mobile.mpaas.safekeyboard.cipher.AesCipher;
import com.mivaro.mobile.mpaas.safekeyboard.digest.TransformFactory;
import com.mivaro.mobile.mpaas.safekeyboard.util.BitmapUtils2;
import com.mivaro.mobile.mpaas.safekeyboard.util.CaptchaDrawUtils;
import com.mivaro.mobile.mpaas.safekeyboard.util.DensityUtils2;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardErrorNotifier;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardTypeUtils;
import com.mivaro.mobile.mpaas.safekeyboard.util.LogUtils2;
import com.mivaro.mobile.mpaas.safekeyboard.util.RsaEncryptUtils;
import com.mivaro.mobile.mpaas.safekeyboard.util.ThirdEncryptModeUtils;
import com.mivaro.mobile.mpaas.safekeyboard.util.VersionUtils;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements CheckDebugResult so a debug-check task can report back through onReceiveDebugResult.
 */
public final class SNSafeEditText extends SafeEditTextBase implements CheckDebugTimeTask.CheckDebugResult {

    /**
     * Static hook read by every PatchProxy.proxy call below; when the result reports isSupported,
     * the method returns early, handing back the redirected result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Off-screen rendering of the plain input, drawn in place of the whole view while plain view
     * is on.
     */
    private Bitmap bitmap;
    /**
     * PNG bytes of the blank bitmap taken when it is first created; later renders decode these
     * back into the same bitmap to wipe old content.
     */
    private byte[] originalBitmapByte;

    private Drawable visibleDrawable;
    private Drawable invisibleDrawable;
    private Drawable delete;

    private Paint paint;
    private Canvas canvas;

    private static final int MAX_LENGTH = 20;
    private static final String INPUT_DIGEST_ALGORITHM = "HmacSHA256";
    /**
     * Generated once per class load, so digests only compare equal within one process; restored
     * digests are recomputed with the current key.
     */
    private static final byte[] INPUT_DIGEST_KEY = createInputDigestKey();
    /**
     * Ciphertext of each typed key, bottom to top in typing order; its size is the input length
     * checked against inputLengthLimit.
     */
    private Stack<String> inputDataList = new Stack<>();
    /**
     * HMAC digest of each typed key, kept in step with inputDataList by every add, delete and
     * reset.
     */
    private List<String> inputList = new ArrayList<>();
    /**
     * Cipher and key are created in init; the key is saved with instance state so restored
     * ciphertexts can still be decrypted.
     */
    private Cipher2 baseEncodeInterface;
    private String localEncodeKey;

    private boolean isDisOrder = false;//是否进行乱序，默认是不乱序的
    private int keyboardType = 0;//键盘类型
    CheckDebugTimeTask<SNSafeEditText> checkDebugTimeTask;
    private static final String DOT = "•";
    private String onConfirmClick;//完成按钮事件，关联完成按钮
    private OnDelClickedListener onDelClickedListener;//输入框删除事件监听器
    private OnConfirmClickedListener onConfirmClickedListener;//输入框关联完成事件监听器

    private String placeholder = DOT;//输入框填充的占位符
    private int inputLengthLimit = MAX_LENGTH;//输入框输入长度限制

    private boolean showDeleteBtn;//是否显示删除按钮
    private boolean showOriginalData;//是否显示原始数据（明文）
    boolean isOriginalDataShow;//是否打开明文

    // 右侧图标之间的间距
    private final float rightIconGapDP = 10;
    /**
     * Replaced in init by rightIconGapDP converted to pixels; the default is used only if init
     * returns early.
     */
    private int rightIconGap = 20;
    SafeKeyboardPopWindow newSafeKeyboardPopWindow;

    private String prefix;//密文前缀
    private String suffix;//密文后缀
    private String publicKey;//公钥
    /**
     * Passed to TransformFactory; the value 4 makes getEncodeData send the plain data instead of
     * the transformed data.
     */
    private int mode;//密文加密模式

    public SNSafeEditText(Context context) {
        super(context);
        init(context, null);
    }

    public SNSafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SNSafeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SNSafeEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Order matters: the cipher and key come first, attributes are read before the confirm
     * listener is resolved from onConfirmClick, and the popup is built last because it needs
     * keyboardType and isDisOrder.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 17985, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        /**
         * clear inputList
         */
        inputList.clear();
        baseEncodeInterface = new AesCipher();
        localEncodeKey = baseEncodeInterface.generateRandomPass();
        rightIconGap = DensityUtils2.dpToPx(context, rightIconGapDP);
        //获取配置
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SNSafeEditText);
            isDisOrder = typedArray.getBoolean(R.styleable.SNSafeEditText_isDisOrder, false);
            keyboardType = typedArray.getInt(R.styleable.SNSafeEditText_keyboardType, 0);
            onConfirmClick = typedArray.getString(R.styleable.SNSafeEditText_onConfirmClick);

            showOriginalData = typedArray.getBoolean(R.styleable.SNSafeEditText_showOriginalData, false);

            // A missing attribute falls back to the bullet; any string, even several characters,
            // is appended once per key.
            placeholder = (typedArray.getString(R.styleable.SNSafeEditText_placeholder) == null) ?
                    DOT : typedArray.getString(R.styleable.SNSafeEditText_placeholder);

            // The limit is clamped to MAX_LENGTH. For example, 30 becomes 20 and 6 stays 6. With
            // no attrs, init leaves it at its default of MAX_LENGTH.
            inputLengthLimit = typedArray.getInt(R.styleable.SNSafeEditText_inputLengthLimit, MAX_LENGTH) <= MAX_LENGTH ?
                    typedArray.getInt(R.styleable.SNSafeEditText_inputLengthLimit, MAX_LENGTH) : MAX_LENGTH;
            showDeleteBtn = typedArray.getBoolean(R.styleable.SNSafeEditText_showDeleteBtn, false);

            delete = typedArray.getDrawable(R.styleable.SNSafeEditText_clearIcon);
            invisibleDrawable = typedArray.getDrawable(R.styleable.SNSafeEditText_invisibleDrawable);
            visibleDrawable = typedArray.getDrawable(R.styleable.SNSafeEditText_visibleDrawable);
            mode = typedArray.getInt(R.styleable.SNSafeEditText_thirdEncryptMode, 0);

            // A failed method lookup is only logged, so inflation continues with no confirm
            // listener.
            try {
                initOnConfirmClickedListener();
            } catch (Exception e) {
                LogUtils2.logThrowable(e);
            }

            typedArray.recycle();

            // Default icons are loaded only when attributes exist; views built in code need
            // showDeleteBtn or setShowOriginalData to get them.
            if (showDeleteBtn) {
                initDeleteBtn();
            }
            if (showOriginalData) {
                initShowOriginalDataBtn();
            }
        }
        // One anti-aliased paint is shared by the plain-text bitmap and the icon drawing.
        paint = new Paint();
        paint.setAntiAlias(true);
        newSafeKeyboardPopWindow = new SafeKeyboardPopWindow.Builder<>(context)
                .setEditText(this)
                .setHeight(keyboardType)
                .setListener(new DebugCheckListener(this))
                .setSecure(isDisOrder)
                .build();
    }

    /**
     * 32 random bytes used as the HMAC-SHA256 key for every instance in the process.
     */
    private static byte[] createInputDigestKey() {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /**
     * HMAC-SHA256 over the UTF-8 bytes, Base64 without line breaks; the 32-byte MAC always gives a
     * 44-character string. Any failure surfaces as IllegalStateException.
     */
    private static String digestInput(String str) {
        try {
            Mac mac = Mac.getInstance(INPUT_DIGEST_ALGORITHM);
            mac.init(new SecretKeySpec(INPUT_DIGEST_KEY, INPUT_DIGEST_ALGORITHM));
            byte[] digest = mac.doFinal(str.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Resolves onConfirmClick as a public method taking a View on the Context's own class. This
     * only finds it when the view's context is that activity; otherwise it throws with the view's
     * id name.
     */
    private void initOnConfirmClickedListener() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17988, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(onConfirmClick)) {
            try {
                Method mMethod = getContext().getClass().getMethod(onConfirmClick, View.class);
                this.onConfirmClickedListener = new ConfirmMethodInvoker(this, mMethod);
            } catch (NoSuchMethodException e) {
                int id = getId();
                // Views without an id get an empty suffix in the message.
                String idText = id == NO_ID ? "" : " with id '" + getContext().getResources().getResourceEntryName(id) + "'";
                throw new IllegalStateException("Could not find a method " + onConfirmClick + "(View) in the activity " + getContext().getClass() + " for onConfirmClick handler" + " on view " + SNSafeEditText.class + (idText), e);
            }
        }
    }

    /**
     * 将输入框和存储的数据清空
     */
    private void resetText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both lists are cleared together so digests and ciphertexts stay in step, and plain view
        // is switched off.
        inputList.clear();
        inputDataList.clear();
        this.setText("");
        this.setSelection(0);
        isOriginalDataShow = false;
    }

    private void setDeleteBtnInVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bounds are zeroed, but drawRightIcon and the hit test go by the flag and intrinsic
        // sizes, not by bounds.
        this.showDeleteBtn = false;
        if (delete != null)
            delete.setBounds(0, 0, 0, 0);
        postInvalidate();
    }

    private void setDeleteBtnVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.showDeleteBtn = true;
        // 代码中打开删除按钮时也需要加载默认图标
        initDeleteBtn();
        if (delete != null)
            delete.setBounds(0, 0, delete.getMinimumWidth(), delete.getMinimumHeight());
        postInvalidate();
    }

    /**
     * 查看原始输入的字符串
     */
    private void showValidateImage() {
        // The first call needs a laid-out view, since it creates a bitmap the size of the view;
        // later calls reuse that bitmap by decoding the blank PNG into it, which clears the last
        // rendering.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            this.originalBitmapByte = BitmapUtils2.toPngBytes(bitmap);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inBitmap = bitmap;
            bitmap = BitmapFactory.decodeByteArray(originalBitmapByte, 0, originalBitmapByte.length, options);
        }
        // The canvas is created once and stays bound to the bitmap until detach drops both.
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        }
        String originalData = getOriginalData();
        // With no input, or when decryption fails, the flag is turned off, so the pending
        // invalidate falls back to normal drawing.
        if (TextUtils.isEmpty(originalData)) {
            isOriginalDataShow = false;
            return;
        }
        // For example, height 120 with compound paddings of 20 top and 20 bottom gives 80, so a 40
        // px icon sits (80−40)/2 = 20 px below the top padding, plus scrollY.
        int contentHeight = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        Drawable leftDrawable = getCompoundDrawables()[0];
        if (leftDrawable != null) {
            // The left compound drawable must be a BitmapDrawable for this cast.
            canvas.drawBitmap(((BitmapDrawable) leftDrawable).getBitmap(),
                    getPaddingLeft(),
                    getScrollY() + getCompoundPaddingTop() + (contentHeight - leftDrawable.getIntrinsicHeight()) / 2,
                    paint);
        }
        drawRightIcon(canvas);
        // save/translate/restore starts the captcha text after the left compound padding without
        // moving later drawing.
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), 0);
        CaptchaDrawUtils.drawCaptcha(canvas, originalData, paint, getHeight(), getTextSize());
        canvas.restore();
    }

    /**
     * 绘制右边的图标，包括删除和查看
     */
    private void drawRightIcon(Canvas canvas) {
        // Icons are placed from the right edge leftwards: the visibility icon is rightmost and the
        // delete icon sits left of it after the gap. With width 600, right compound padding 16, a
        // 48 px eye and a 40 px delete icon with gap 30: eye x = 600−48−16 = 536, delete x =
        // 600−118−16 = 466. The gap is added even when no eye icon is shown.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17991, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int drawableWidth = 0;
        int contentHeight = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        // Each enabled icon must be a non-null BitmapDrawable, since its bitmap is drawn directly.
        if (showOriginalData) {
            Drawable originalDataDrawable = visibleDrawable;
            if (isOriginalDataShow) {
                originalDataDrawable = invisibleDrawable;
            }
            drawableWidth += originalDataDrawable.getIntrinsicWidth();
            canvas.drawBitmap(((BitmapDrawable) originalDataDrawable).getBitmap(),
                    getWidth() - drawableWidth - getCompoundPaddingRight(),
                    getScrollY() + getCompoundPaddingTop() + (contentHeight - originalDataDrawable.getIntrinsicHeight()) / 2,
                    paint);
        }
        if (showDeleteBtn) {
            drawableWidth += (delete.getIntrinsicWidth() + rightIconGap);
            canvas.drawBitmap(((BitmapDrawable) delete).getBitmap(),
                    getWidth() - drawableWidth - getCompoundPaddingRight(),
                    getScrollY() + getCompoundPaddingTop() + (contentHeight - delete.getIntrinsicHeight()) / 2,
                    paint);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // 唤起软键盘
        if (hasFocus()) {
            // When the view is already focused on attach, the keyboard popup is shown 100 ms later
            // on the main thread, not at once.
            new Handler(Looper.getMainLooper()).postDelayed(new KeyboardPopRunnable(this), 100);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 页面消失时，隐藏软键盘
        newSafeKeyboardPopWindow.removeWindow(true);
        super.onDetachedFromWindow();
        // Stops and drops the debug-check task if one was set.
        if (checkDebugTimeTask != null) {
            checkDebugTimeTask.stop();
            checkDebugTimeTask = null;
        }
        // Recycles the plain-text bitmap and drops the canvas with it; the next showValidateImage
        // rebuilds both from scratch.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 18010, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("SNSafeEditText", "onDraw");
        // While plain view is on, the bitmap replaces the whole normal drawing, icons included;
        // otherwise text is drawn first and icons on top.
        if (showOriginalData && isOriginalDataShow) {
            // The bitmap is missing before the first render or after detach, so it is rebuilt
            // lazily here.
            if (bitmap == null) {
                showValidateImage();
            }
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            super.onDraw(canvas);
            drawRightIcon(canvas);
        }
    }

    @Override
    public boolean onInterceptEvent(MotionEvent ev) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 18009, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only ACTION_UP taps on an icon are consumed; every other event returns false so normal
        // handling goes on.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Hit zones are measured from getPaddingRight. With width 600, padding 16 and a 48 px
            // eye, the eye zone is x in (536, 584). Otherwise the offset grows to 16+48+30 = 94,
            // and a 40 px delete icon gets (466, 506).
            int rightOffset = getPaddingRight();
            if (showOriginalData) {
                Drawable originalDataDrawable = visibleDrawable;
                if (isOriginalDataShow) {
                    originalDataDrawable = invisibleDrawable;
                }
                if (getWidth() - (rightOffset + originalDataDrawable.getIntrinsicWidth()) < ev.getX()
                        && getWidth() - rightOffset > ev.getX()) {
                    // Toggling plain view hides the keyboard first, then renders the bitmap only
                    // when turning it on.
                    newSafeKeyboardPopWindow.dismiss();
                    isOriginalDataShow = !isOriginalDataShow;
                    if (isOriginalDataShow) {
                        showValidateImage();
                    }
                    postInvalidate();
                    return true;
                } else {
                    rightOffset += (originalDataDrawable.getIntrinsicWidth() + rightIconGap);
                }
            }
            if (showDeleteBtn && delete != null && getWidth() - (rightOffset + delete.getIntrinsicWidth()) < ev.getX()
                    && getWidth() - rightOffset > ev.getX()) {
                // A tap on the delete icon clears all input and the text.
                resetText();
                return true;
            }
        }
        return false;
    }

    @Override
    void onReceiveCompleteCharacter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fired by the keyboard's completion key; the listener is either the reflected method from
        // attributes or one set later, which replaces it.
        if (this.onConfirmClickedListener != null) {
            this.onConfirmClickedListener.onConfirmClicked(this);
        }
    }

    @Override
    public void onReceiveDebugResult(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18012, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every result is reported as an error, but only these three values also dismiss the
        // keyboard.
        KeyboardErrorNotifier.notifyKeyboardError("0009", "调试状态");
        switch (str) {
            case "applicationDebugable":
            case "traceIdDebug":
            case "idaDebug":
                dismissKeyboard();
                break;
        }

    }

    @Override
    void onReceiveDeleteCharacter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is notified even when there is nothing to delete.
        if (onDelClickedListener != null) {
            onDelClickedListener.onDelClicked(this);
        }
        if (inputDataList.isEmpty()) {
            return;
        }
        // Removes the last digest, the last text character and the top ciphertext, in that order,
        // keeping the three in step.
        if (this.inputList.size() > 0) this.inputList.remove(this.inputList.size() - 1);
        int length = this.getText().toString().length();
        if (length > 0) {
            this.setText(this.getText().delete(length - 1, length));
            this.setSelection(this.getText().toString().length());
        }
        inputDataList.pop();
    }

    @Override
    void onReceiveNormalCharacter(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18000, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stack size is the input length; with a limit of 6, the seventh key is reported and
        // dropped.
        if (inputDataList.size() >= inputLengthLimit) {
            LogUtils2.logInfo("SNSafeKeyboard", "beyond the limit of length");
            KeyboardErrorNotifier.notifyKeyboardError("0004", "输入框输入超长");
            return;
        }
        // Each key is encrypted on its own with this instance's local key.
        String encrypt = baseEncodeInterface.encrypt(localEncodeKey, str);
        // An empty ciphertext is reported and the key is dropped, so nothing is stored for it.
        if (TextUtils.isEmpty(encrypt)) {
            KeyboardErrorNotifier.notifyKeyboardError("0005", "输入框本地加密失败");
            return;
        }
        /**
         * 对输入数据进行HMAC摘要编码
         */
        inputList.add(digestInput(str));
        inputDataList.push(encrypt);
        this.setText(this.getText().append(placeholder));
        this.setSelection(this.getText().toString().length());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 18013, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only Bundles built by onSaveInstanceState get special handling; any other state goes
        // straight to super.
        if (state instanceof Bundle) {
            super.onRestoreInstanceState(((Bundle) state).getParcelable("superParcelable"));
            /**
             * handle onRestoreInstanceState exception
             */
            try {
                // Rebuilds the stack in saved order, bottom element first.
                ArrayList<String> dataList = ((Bundle) state).getStringArrayList("inputDataList");
                Stack<String> stackList = new Stack<>();
                for (int i = 0; i < dataList.size(); ++i) {
                    stackList.push(dataList.get(i));
                }
                inputDataList = stackList;
                // The key must be restored before the ciphertexts are decrypted below.
                localEncodeKey = ((Bundle) state).getString("localEncodeKey");
                List<String> digestList = new ArrayList<>();
                // Digests are not saved, so they are recomputed from the decrypted keys under this
                // process's HMAC key.
                for (String data : inputDataList) {
                    digestList.add(digestInput(baseEncodeInterface.decrypt(localEncodeKey, data)));
                }
                inputList = digestList;
                isOriginalDataShow = ((Bundle) state).getBoolean("isOriginalDataShow");
            } catch (Exception e) {
            }
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18014, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        // Saves the ciphertexts, the local key and the plain-view flag, but neither digests nor
        // plain text.
        Parcelable superParcelable = super.onSaveInstanceState();
        Bundle extraBundle = new Bundle();
        /**
         * handle onSaveInstanceState exception
         */
        try {
            extraBundle.putParcelable("superParcelable", superParcelable);
            ArrayList<String> dataList = new ArrayList<>();
            // Stack indices run from bottom to top, so the list keeps typing order.
            for (int i = 0; i < inputDataList.size(); ++i) {
                dataList.add(inputDataList.get(i));
            }
            extraBundle.putStringArrayList("inputDataList", dataList);
            extraBundle.putSerializable("localEncodeKey", localEncodeKey);
            extraBundle.putSerializable("isOriginalDataShow", isOriginalDataShow);
        } catch (Exception e) {
        }
        return extraBundle;
    }

    /**
     * 清除密文数据
     */
    public void clearCodeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the ciphertexts, digests and text through resetText.
        resetText();
    }

    /**
     * 键盘展示方法，对外提供的
     */
    public void showKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        newSafeKeyboardPopWindow.showPopWindow(this, null);
    }

    /**
     * 键盘隐藏方法，对外提供的
     */
    public void dismissKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the main looper, so the runnable runs on the main thread whatever thread calls
        // this, such as the debug callback.
        new Handler(Looper.getMainLooper()).post(new PopWindowShowRunnable(this));
    }

    /**
     * 设置是否乱序
     */
    public void setDisSwitchFlag(boolean disOrder) {

        if (PatchProxy.proxy(new Object[]{new Byte(disOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17995, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarded to the popup only; isDisOrder keeps its value from init.
        newSafeKeyboardPopWindow.setSecureMode(disOrder);
    }

    /**
     * 设置是否显示原始数据
     */
    public void setShowOriginalData(boolean isShow) {

        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17994, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Turning it off leaves isOriginalDataShow untouched, but onDraw checks both flags, so the
        // bitmap is no longer drawn.
        showOriginalData = isShow;
        if (showOriginalData) {
            initShowOriginalDataBtn();
        }
        postInvalidate();
    }

    /**
     * 获取是否显示原始数据
     */
    public boolean getShowOriginalData() {

        return this.showOriginalData;
    }

    /**
     * 初始化删除按钮
     */
    public void initDeleteBtn() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps an icon set through attributes and only loads the default when none exists.
        if (delete == null) {
            delete = getContext().getResources().getDrawable(R.drawable.snsecurity_keyboard_delete_icon);
        }
    }

    /**
     * 初始化显示原数据按钮
     */
    public void initShowOriginalDataBtn() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each icon is loaded separately, so a custom one from attributes is kept.
        if (visibleDrawable == null) {
            visibleDrawable = getContext().getResources().getDrawable(R.drawable.snsecurity_keyboard_input_visible);
        }
        if (invisibleDrawable == null) {
            invisibleDrawable = getContext().getResources().getDrawable(R.drawable.snsecurity_keyboard_input_invisible);
        }
    }

    /**
     * get the original char sequence
     */
    private String getOriginalData() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17990, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Decrypts each ciphertext from bottom to top and joins them; for example, two entries
        // that decrypt to "1" and "2" give "12".
        StringBuilder contextBuilder = new StringBuilder();
        int size = inputDataList.size();
        if (size == 0) {
            return "";
        }
        for (int i = 0; i < size; ++i) {
            String decryptData = baseEncodeInterface.decrypt(localEncodeKey, inputDataList.elementAt(i));
            // One failed decryption reports an error and returns "" for the whole input, never a
            // partial result.
            if (TextUtils.isEmpty(decryptData)) {
                KeyboardErrorNotifier.notifyKeyboardError("0006", "输入框本地解密失败");
                return "";
            }
            contextBuilder.append(decryptData);
        }
        return contextBuilder.toString();
    }

    /**
     * 对外提供的清空按钮的显示隐藏设置
     */
    public void showDeleteBtn(boolean visible) {

        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17999, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visible loads the default icon if needed; hidden zeroes the bounds; both trigger a
        // redraw.
        if (visible) {
            setDeleteBtnVisible();
        } else {
            setDeleteBtnInVisible();
        }
    }

    /**
     * 设置删除事件监听器
     */
    public void setDelClickedListener(OnDelClickedListener onDelClickedListener) {

        this.onDelClickedListener = onDelClickedListener;
    }

    /**
     * 设置完成按钮监听器
     */
    public void setOnConfirmClickedListener(OnConfirmClickedListener onConfirmClickedListener) {

        // Replaces any listener resolved from the onConfirmClick attribute.
        this.onConfirmClickedListener = onConfirmClickedListener;
    }

    /**
     * 获取转换后的密文数据
     */
    @Override
    public String getEncodeData() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18005, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without the keyboard-wide public key this returns "" before anything is decrypted. That
        // key seals the AES pass, while the field publicKey only feeds the transform.
        if (TextUtils.isEmpty(SNSafeKeyboard.getPublicKey())) {
            return "";
        }
        String plainData = getOriginalData();
        // The transform is always computed, even in mode 4, where it is then left unused.
        String transformedData = TransformFactory.build(mode, plainData, prefix, suffix, publicKey);
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("v", VersionUtils.getVersion(getContext()));
            if (mode == 4) {
                contentObj.put("d", plainData);
            } else {
                contentObj.put("d", transformedData);
            }
            // "t" holds the server-synced time in milliseconds as a string.
            contentObj.put("t", String.valueOf(SyncServerTimeUtil.getSyncServerTime().getTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh AES pass per call means two calls on the same input give different output.
        String aesPass = EPAEncryptProxy.createRandomPass();
        String aesEncryptData = AESEncrypt.encryptHex(aesPass, contentObj.toString());
        String encryptEntrance = RsaEncryptUtils.encryptWithPublicKey(SNSafeKeyboard.getPublicKey(), aesPass);

        // The result has the form "aesHex|rsaOfPass"; if either half is empty, an error is
        // reported and "" is returned. Empty input still yields a payload with an empty "d".
        String encodeData = String.format("%s|%s", aesEncryptData, encryptEntrance);
        if (TextUtils.isEmpty(aesEncryptData) || TextUtils.isEmpty(encryptEntrance)) {
            KeyboardErrorNotifier.notifyKeyboardError("0008", "公钥加密失败");
            return "";
        }
        return encodeData;
    }

    /**
     * 设置公钥
     */
    public void setPublicKey(String publicKey) {

        this.publicKey = publicKey;
    }

    /**
     * 设置第三方加密模式
     */
    public void setMode(ThirdEncryptModeUtils mode) {

        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 17993, new Class[]{ThirdEncryptModeUtils.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores only the integer type, later passed to TransformFactory and checked against 4.
        this.mode = mode.getType();
    }

    /**
     * 设置密文前缀
     */
    public void setPrefix(String prefix) {

        this.prefix = prefix;
    }

    /**
     * 设置密文后缀
     */
    public void setSuffix(String suffix) {

        this.suffix = suffix;
    }

    /**
     * 获取转换后的密文数据,并清空本地输入信息
     */
    public String getEncodeDataAndClear() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18004, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Encoding must come first, since clearing first would encode empty input.
        String encodeData = getEncodeData();
        clearCodeData();
        return encodeData;
    }

    /**
     * 切换键盘类型
     */
    public void switchKeyboardType(KeyboardTypeUtils keyboardType) {

        if (PatchProxy.proxy(new Object[]{keyboardType}, this, changeQuickRedirect, false, 18003, new Class[]{KeyboardTypeUtils.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarded to the popup; this view keeps its own keyboardType from init.
        newSafeKeyboardPopWindow.setKeyboardMode(keyboardType.getType());
    }

    /**
     * 比较两个输入框输入的信息是否相同
     */
    public boolean compareCharacters(SNSafeEditText safeEditText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{safeEditText}, this, changeQuickRedirect, false, 18001, new Class[]{SNSafeEditText.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compares joined digests, not plain text; this works because both views share the static
        // HMAC key. Each digest is 44 characters, so equal joins mean equal lists, in the same
        // order.
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        for (String i : safeEditText.inputList) {
            sb1.append(i);
        }
        for (String j : this.inputList) {
            sb2.append(j);
        }
        return TextUtils.equals(sb1.toString(), sb2.toString());
    }

    /**
     * 给定的字符串是否包含输入的数据
     */
    public final boolean isContainInfo(String src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 18017, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no input, getOriginalData returns "" and every string contains "", so the result is
        // true.
        if (src.contains(getOriginalData())) {
            return true;
        }
        return false;
    }

    /**
     * 正则表达式匹配
     */
    public final boolean isMatchExpr(String src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 18016, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // src is compiled as a regex on each call, and matches() needs the whole input to match;
        // for example "\\d{6}" accepts "123456" but not "1234567".
        Pattern pattern = Pattern.compile(src);
        return pattern.matcher(getOriginalData()).matches();
    }
}
