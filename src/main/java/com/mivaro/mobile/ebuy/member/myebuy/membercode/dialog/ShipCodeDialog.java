/*
 * Shows a full-screen dialog holding an enlarged QR code with a logo placed on it. The constructor
 * inflates the layout and calls initView, which sizes the window, keeps the context and makes a
 * tap on the outer layout close the dialog. showQrCode then renders the given text as a 300 by 300
 * bitmap through QrCodeUtil, adds the logo decoded from resources, sets the result on the image
 * and records an exposure event.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.util.QrCodeUtil;

public class ShipCodeDialog extends Dialog {
    /**
     * Stored in initView and used by showQrCode to decode the logo resource.
     */
    private Context context;

    private ImageView bigImage;

    public ShipCodeDialog(Context context, int theme) {
        super(context ,theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.myebuy_activity_ship_code_dialog, null);
        this.setContentView(contentView);
        initView(context, contentView);

    }

    private void initView(Context context, View contentView) {
        if (this.getWindow() != null) {
            WindowManager.LayoutParams paszrsm = this.getWindow().getAttributes();
            if (paszrsm != null) {
                paszrsm.gravity = Gravity.CENTER;
                paszrsm.height = WindowManager.LayoutParams.MATCH_PARENT;
                paszrsm.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
        this.context = context;
        RelativeLayout rl = (RelativeLayout)contentView.findViewById(R.id.member_dialog_code_big_rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bigImage = (ImageView) contentView.findViewById(R.id.member_dialog_code_big_image);
    }

    private Bitmap createQrBitmap(String code) {
        // These are the requested width and height in pixels passed to QrCodeUtil.
        int qrCodeWidth = 300;
        int qrCodeHeight = 300;
        return QrCodeUtil.createQrCode(code, qrCodeWidth, qrCodeHeight);
    }

    /**
     * The views exist from the constructor, so this can be called before or after show. A null or
     * empty code goes through the second branch and is rendered as an empty string.
     */
    public void showQrCode(String code) {
        Bitmap logoBm = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.myebuy_membercode_logo);
        if (!TextUtils.isEmpty(code)) {
            Bitmap qrCodeBitmap = this.createQrBitmap(code);
            bigImage.setImageBitmap(QrCodeUtil.addLogo(qrCodeBitmap, logoBm));
        }else {
            Bitmap qrCodeBitmap = this.createQrBitmap("");
            bigImage.setImageBitmap(QrCodeUtil.addLogo(qrCodeBitmap, logoBm));
        }
        EventTracker.trackExposureTriple("139", "20", "");
    }


}
