/*
 * Dialog fragment that shows a QR code for a URL passed in its arguments under qrcode_url, with a
 * close button. onCreateDialog applies a no-title style before the dialog is built. onCreateView
 * then inflates the layout, reads the URL into the url field and fills the image through
 * createQrCode. onStart resizes the window to a fixed share of the display before the dialog is
 * shown.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.SuningDialogFragment;

/**
 * 在线二维码dialog
 */
public class OnlineCodeDialog extends SuningDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView ivQrcode;
    /**
     * Set from the qrcode_url argument; it stays null when the fragment has no arguments.
     */
    private String url;
    private ImageView feedbackClose;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 29090, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View containerView = inflater.inflate(R.layout.dialog_online_code, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("qrcode_url");
        }
        ivQrcode = (ImageView) containerView.findViewById(R.id.iv_qrcode);
        feedbackClose = (ImageView) containerView.findViewById(R.id.feedback_close);
        // Must come after the findViewById calls, since createQrCode writes into ivQrcode.
        createQrCode();
        feedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29094, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        return containerView;
    }

    @Override
    public String getName() {
        return "QrCodeDialog";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29091, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // The style has to be set before super.onCreateDialog builds the dialog, or the new dialog
        // would not use it.
        this.setStyle(STYLE_NO_TITLE, R.style.base_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        /** 功能描述 设置dialog的宽度点 */
        Point windowSize = new Point();
        wm.getDefaultDisplay().getSize(windowSize);
        //设置宽为屏幕的26%，高为64%，居中显示
        window.getAttributes().width = wm.getDefaultDisplay().getWidth() * 26 / 100;
        window.getAttributes().height = wm.getDefaultDisplay().getHeight() * 64 / 100;
        window.setGravity(Gravity.CENTER);
        // The attributes are changed in place before super.onStart shows the dialog, so the window
        // is shown at this size.
        super.onStart();
    }

    /**
     * 生成二维码
     */
    private void createQrCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = QRCodeUtil.createQRCode(url, 500);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ivQrcode.setImageBitmap(QRCodeUtil.compressBitmap(bitmap));
        }
    }
}
