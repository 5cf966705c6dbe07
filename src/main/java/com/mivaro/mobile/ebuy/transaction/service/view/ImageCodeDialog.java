/*
 * Shows a centered picture-verification dialog in which the user types the characters from a
 * server-loaded image. On confirm, it hands the request flag, image uuid, typed code and scene id
 * to the OnVfyCodeViewListener given at construction. onCreate inflates the layout and builds an
 * ImageCodeView, which loads the image and checks the input. Each showDialog overload calls show()
 * first, which runs onCreate on the first display, and only then touches the views. sceneId and
 * recSetFlag are held here and read back on confirm, and a text watcher enables the confirm button
 * only while the trimmed input is non-empty.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.module.Module;

/**
 * 图形验证码弹框类
 */
public class ImageCodeDialog extends Dialog {
    /**
     * PatchProxy.proxy reads this to decide whether a Robust patch replaces a method body of this
     * class; each nested listener class has its own copy for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText mEtCheckCodeInput;
    private TextView mTvCodeTable;
    /**
     * Set only through setRecSetFlag and passed back unchanged as the listener's first argument on
     * confirm; null until set.
     */
    private String recSetFlag;
    private ImageCodeView mPicVfyCodeView;
    private Button mbtnRight;
    /**
     * Written by the sceneId-taking showDialog overloads and read on confirm; null until one of
     * them runs.
     */
    private String sceneId;
    /**
     * 点击图形验证码弹框的"取消"按钮
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onClick(View view) {
            // When a patch handles this call, isSupported is true and the original body is
            // skipped; the same guard opens every method below.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10330, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dialogDismiss();
        }
    };
    /**
     * 验证码输入框输入验证码的监听器
     */
    TextWatcher watcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            if (PatchProxy.proxy(new Object[]{edit}, this, changeQuickRedirect, false, 10331, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Trimming makes input of only spaces count as empty.
            String inputString = edit.toString().trim();
            // Blank input greys out the confirm button by color and makes it unclickable, so
            // okclickListener cannot run on an empty code; any other text restores it.
            if (TextUtils.isEmpty(inputString)) {
                //验证码不可点击
                mbtnRight.setTextColor(Color.parseColor("#cacaca"));
                mbtnRight.setSelected(false);
                mbtnRight.setClickable(false);
            } else {
                //恢复验证码可点击状态
                mbtnRight.setTextColor(Color.parseColor("#f29400"));
                mbtnRight.setSelected(true);
                mbtnRight.setClickable(true);
            }
        }
    };
    /**
     * 点击图形验证码弹框的"确认"按钮
     */
    View.OnClickListener okclickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onClick(final View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10332, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // checkImgCodeIsOk returns -1 when the input passes, otherwise a string resource id
            // for the hint; it also stores the trimmed text that getPicCode returns next.
            int codeIsOk = mPicVfyCodeView.checkImgCodeIsOk();
            if (codeIsOk == -1 && mOnVfyCodeViewListener != null) {

                // The listener runs before the dialog closes; sceneId is this dialog's field as
                // last set by a showDialog overload.
                mOnVfyCodeViewListener.OnCodeViewListener(recSetFlag, mPicVfyCodeView.getUuid(), mPicVfyCodeView.getPicCode(), sceneId);
                dialogDismiss();
            } else {
                // codeIsOk is a resource id here, so the setText(int) overload shows that string
                // as the hint.
                mTvCodeTable.setText(codeIsOk);
                mTvCodeTable.setVisibility(View.VISIBLE);
            }

        }
    };
    private ImageCodeDialog.OnVfyCodeViewListener mOnVfyCodeViewListener;

    /**
     * 构造器
     *
     * @param context
     * @param listener 确定验证码之后的监听器
     */
    public ImageCodeDialog(Context context, ImageCodeDialog.OnVfyCodeViewListener listener) {
        // The theme comes from the customdialog style; the window is configured below, before any
        // show.
        super(context, R.style.customdialog);
        mOnVfyCodeViewListener = listener;

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setCanceledOnTouchOutside(true);
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();

            // The shorter screen side is used, so landscape gives the same width as portrait; e.g.
            // 1080x1920 gives 1080 * 640 / 720 = 960 px.
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            // 常见的是设置成屏幕大小的90%
            lp.width = screenWidth * 640 / 720;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
            // Requesting no title must happen before setContentView, which runs later in onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10325, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_sdk_dialog_commodity_identifying_code);
        mEtCheckCodeInput = (EditText) findViewById(R.id.et_gd_check_code_input);
        ImageView mImgVerified = (ImageView) findViewById(R.id.img_gd_verified);
        mTvCodeTable = (TextView) findViewById(R.id.tv_gd_code_table);
        Button mbtnleft = (Button) findViewById(R.id.btn_gd_cdialog_left);
        mbtnRight = (Button) findViewById(R.id.btn_gd_cdialog_right);
        mbtnleft.setOnClickListener(clickListener);
        mbtnRight.setOnClickListener(okclickListener);
        // Created once per dialog because onCreate runs once; the view takes over image taps and
        // reads the same EditText for validation.
        mPicVfyCodeView = new ImageCodeView(getContext(), mImgVerified, mEtCheckCodeInput);
        // The sceneId overloads set the field before show(), so the first creation already passes
        // the right scene to the image view.
        mPicVfyCodeView.setSceneId(sceneId);
        mEtCheckCodeInput.addTextChangedListener(watcher);

        //处理软键盘自动弹出
        setOnShowListener(new OnShowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 10333, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Focus and the keyboard are requested only once the window is shown, so the
                // EditText is attached to a visible window at that point.
                mEtCheckCodeInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEtCheckCodeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEtCheckCodeInput, 0);
                }
            }
        });
    }

    /**
     * 弹出图形验证码框
     *
     * @param message 提示语的字符串资源id
     */
    public void showDialog(String sceneId, int message) {
        if (PatchProxy.proxy(new Object[]{sceneId, message}, this, changeQuickRedirect, false, 10326, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before show() so that onCreate, on a first display, hands it to the image view.
        this.sceneId = sceneId;
        if (!isShowing()) {
            show();
        }
        mPicVfyCodeView.setSceneId(sceneId);
        // message is a string resource id resolved with the application; an empty result leaves
        // the previous hint text in place.
        String msg = Module.getApplication().getString(message);
        if (!TextUtils.isEmpty(msg)) {
            mTvCodeTable.setText(msg);
            mTvCodeTable.setVisibility(View.VISIBLE);
        }
        // Each call loads a new image and clears the input, even when the dialog was already
        // showing.
        mPicVfyCodeView.refreshCheckImg();
        mEtCheckCodeInput.setText("");
    }

    /**
     * 弹出图形验证码框
     *
     * @param message 服务器返回给的提示语
     */
    public void showDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10327, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShowing()) {
            show();
        }
        if (!TextUtils.isEmpty(message)) {
            mTvCodeTable.setText(message);
            mTvCodeTable.setVisibility(View.VISIBLE);
        }
        mPicVfyCodeView.refreshCheckImg();
        mEtCheckCodeInput.setText("");
    }

    /**
     * 弹出图形验证码框
     *
     * @param message 服务器返回给的提示语
     */
    public void showDialog(String sceneId, String message) {
        if (PatchProxy.proxy(new Object[]{sceneId, message}, this, changeQuickRedirect, false, 10328, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sceneId = sceneId;
        // This path calls neither mPicVfyCodeView.setSceneId nor onCreate after the first show, so
        // the image URL keeps the scene id the view already holds.
        showDialog(message);
    }

    public void setRecSetFlag(String flag) {
        recSetFlag = flag;
    }

    @FunctionalInterface
    public interface OnVfyCodeViewListener {
        /**
         * 将返回的验证码信息传递出去
         *
         * @param flag
         * @param uuId
         * @param picCode
         * @param sceneId
         */
        void OnCodeViewListener(String flag, String uuId, String picCode, String sceneId);
    }

    /**
     * 关闭弹框并收起软键盘
     */
    public void dialogDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls made while the dialog is not showing do nothing; the keyboard is hidden through
        // the input's window token before dismiss().
        if (isShowing()) {
            InputMethodManager imm = (InputMethodManager) mEtCheckCodeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtCheckCodeInput.getWindowToken(), 0);
            }
            dismiss();
        }
    }
}
