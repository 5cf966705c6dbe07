/*
 * Bottom-anchored dialog offering camera, gallery, video-record and cancel buttons. onCreate wires
 * all of them to the one click listener given to the constructor, which tells them apart by view
 * id. The buttons are looked up only in onCreate, so setMode must run after the dialog has been
 * created, for example after show. setMode switches between showing only the record button and
 * showing camera, gallery and the divider line.
 */
package com.mivaro.mobile.ucwv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;

/**
 * 选择图片的对话框
 */
public class SelectPictureDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    private Button mBtnCamera, mBtnGallery, mBtnRecord;
    private View mLine;
    /**
     * Shared by every button; the dialog never dismisses itself on a click, so closing is left to
     * this listener.
     */
    private View.OnClickListener mBtnClickListener;

    /**
     * @param context       上下文
     * @param clickListener 按钮点击监听
     */
    public SelectPictureDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.theme_ucwv_dialog_float_up);
        this.mContext = context;
        this.mBtnClickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32650,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("dialog oncreate=====");
        }
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the window attributes set below decide the dialog's placement
        // and height.
        View v = LayoutInflater.from(mContext).inflate(R.layout.ucwv_dialog_select_picture, null, false);
        mBtnCamera = (Button) v.findViewById(R.id.btn_picture_selectfrom_camera);
        mBtnCamera.setOnClickListener(mBtnClickListener);
        mBtnGallery = (Button) v.findViewById(R.id.btn_picture_selectfrom_storage);
        mBtnGallery.setOnClickListener(mBtnClickListener);
        mBtnRecord = (Button) v.findViewById(R.id.btn_picture_video_record);
        mBtnRecord.setOnClickListener(mBtnClickListener);
        mLine = v.findViewById(R.id.view_segment_line);
        View cancel = v.findViewById(R.id.btn_picture_select_cancel);
        cancel.setOnClickListener(mBtnClickListener);
        setContentView(v);
        Window dialogWindow = getWindow();
        if (dialogWindow != null && dialogWindow.getAttributes() != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Gravity BOTTOM pins the dialog to the screen's lower edge, with its height wrapping
            // the buttons.
            lp.gravity = Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // A touch outside cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public void setMode(boolean isVideoRecord) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVideoRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 32651, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Video mode hides the divider along with camera and gallery, leaving record and cancel.
        if (isVideoRecord) {
            mBtnRecord.setVisibility(View.VISIBLE);
            mBtnCamera.setVisibility(View.GONE);
            mBtnGallery.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);

        } else {
            mBtnRecord.setVisibility(View.GONE);
            mBtnCamera.setVisibility(View.VISIBLE);
            mBtnGallery.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }
    }
}
