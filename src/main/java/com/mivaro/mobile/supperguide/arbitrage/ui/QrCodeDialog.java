/*
 * Shows a dialog holding a QR code built from a URL passed in the fragment arguments under
 * "qrcode_url". When the view is created, it reads that URL, finds the image view and renders the
 * code into it straight away. The window is shown without a title, sized to wrap its content and
 * centred on screen.
 */
package com.mivaro.mobile.supperguide.arbitrage.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.SuningDialogFragment;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;

/**
 * 二维码的DialogFragment
 */
public class QrCodeDialog extends SuningDialogFragment {
    private String url;
    private ImageView ivQrcode;

    @Override
    public String getName() {
        return "QrCodeDialog";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The URL and the image view must both be set before createQrCode runs, because it reads
        // both fields.
        View view = inflater.inflate(R.layout.dialog_qrcode, container, false);
        Bundle arguments = getArguments();
        // With no arguments the URL stays null and is passed to the QR generator unchanged.
        if (arguments != null) {
            url = arguments.getString("qrcode_url");
        }
        ivQrcode = view.findViewById(R.id.iv_qrcode);
        createQrCode();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style has to be set before the parent builds the dialog, or it does not apply to
        // this dialog.
        setStyle(STYLE_NO_TITLE, R.style.base_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // The size and gravity are changed before super.onStart so they are in place when the
        // dialog is shown.
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        super.onStart();
    }

    /**
     * 生成二维码
     */
    private void createQrCode() {
        Bitmap bitmap = null;
        try {
            // The code is generated at 500 pixels and then compressed before display.
            bitmap = QRCodeUtil.createQRCode(url, 500);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding throws, the bitmap stays null and the image view is left empty instead of
        // crashing.
        if (bitmap != null) {
            ivQrcode.setImageBitmap(QRCodeUtil.compressBitmap(bitmap));
        }
    }
}
