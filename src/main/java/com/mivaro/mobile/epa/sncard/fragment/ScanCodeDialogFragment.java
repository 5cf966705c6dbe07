/*
 * Shows a code image and its order number, spaced out by SNCardUtil.addSpace, in a full-screen
 * landscape dialog over the host activity. Callers set the bitmap and order number before show,
 * because onCreateView builds the view from those fields. onActivityCreated then switches the host
 * to landscape full screen, and onDestroyView reverses it. updateCodeScanDialog swaps the image
 * and text on the view already built.
 */
package com.mivaro.mobile.epa.sncard.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.util.SNCardUtil;

public class ScanCodeDialogFragment extends DialogFragment {

    /**
     * Null until onCreateView inflates the layout; initView and updateCodeScanDialog both read it.
     */
    private View parentView;
    private Bitmap bitmap;
    private String orderNo;

    public static ScanCodeDialogFragment newInstance() {
        return new ScanCodeDialogFragment();
    }

    public ScanCodeDialogFragment() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // inflating; the transparent background leaves only the layout visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        parentView = inflater.inflate(R.layout.sncard_dialog_code, container);
        initView();
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (window != null) {
            // Both host and dialog windows go full screen to hide the status bar, and the host is
            // forced to landscape above; onDestroyView clears only the host's flag.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
            // Max and min make the dialog landscape-shaped even if the metrics still report
            // portrait, so 1080 by 1920 gives a layout of 1920 by 1080.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            window.setLayout(Math.max(width, height), Math.min(width, height));
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    public void initData() {

    }

    /**
     * 初始化View
     */
    private void initView() {

        final TextView codeText = (TextView) parentView.findViewById(R.id.dialog_code_scan_text);
        ImageView codeImg = (ImageView) parentView.findViewById(R.id.dialog_code_scan_img);
        View codeLayout = parentView.findViewById(R.id.dialog_code_scan_layout);
        codeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        codeText.setVisibility(View.VISIBLE);
        codeText.setText(SNCardUtil.addSpace(orderNo));

        // Without a bitmap the image view keeps its layout size; with one it is sized to 1.4 times
        // the bitmap, truncated, so 201 by 101 becomes 281 by 141.
        if (bitmap != null) {
            // 按1.4倍放大显示识别码图片
            codeImg.setLayoutParams(new LinearLayout.LayoutParams((int) (bitmap.getWidth() * 1.4),
                    (int) (bitmap.getHeight() * 1.4)));
            codeImg.setImageBitmap(bitmap);
        }
    }

    /**
     * 更新识别码
     */
    public void updateCodeScanDialog(Bitmap bitmap, String orderNo) {
        setBitmap(bitmap);
        setOrderNo(orderNo);
        final TextView codeText = (TextView) parentView.findViewById(R.id.dialog_code_scan_text);
        ImageView codeImg = (ImageView) parentView.findViewById(R.id.dialog_code_scan_img);
        codeImg.setImageBitmap(bitmap);
        codeText.setText(SNCardUtil.addSpace(orderNo));
    }

    /**
     * Adds under the simple class name only when the fragment is not already attached; exceptions
     * from commitAllowingStateLoss are swallowed.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(this).commit();
        if (!isAdded()) {
            ft.add(this, this.getClass().getSimpleName());
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    /**
     * Skips dismissal when there is no activity or it is finishing; otherwise it dismisses
     * allowing state loss and swallows any exception.
     */
    @Override
    public void dismiss() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Sets portrait unconditionally rather than restoring the orientation the activity had before
     * the dialog opened.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(params);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
