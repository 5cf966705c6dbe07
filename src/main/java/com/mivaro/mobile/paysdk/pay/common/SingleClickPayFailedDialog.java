/*
 * Shows a dialog that lists payment failures, one row per entry with a reason and a channel, plus
 * an optional title, tip text, a bottom button and a top-right cancel area. Callers fill a Bundle
 * through the static setters, register click listeners in static fields and then call show().
 * show() removes any old instance, applies the "isCancelable" flag (default false) and attaches
 * the Bundle as arguments. onCreateView reads the same keys back to configure the layout. The
 * listeners are static, so they stay set for later dialogs until they are replaced.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayFailInfoList;

import java.util.ArrayList;
import java.util.List;

public class SingleClickPayFailedDialog extends DialogFragment {

    public static final String NAME = "SingleClickPayFailedDialog";
    /**
     * Latest instance, returned by show() and getInstance() and reassigned in onCreateView to the
     * fragment that actually built its view.
     */
    private static SingleClickPayFailedDialog mDialog;
    // 右上方取消
    private static View.OnClickListener rightTopCancelBtnListener;
    /**
     * When this is null, the bottom button gets no click listener from this class; together with
     * the non-cancelable default, the dialog then closes only through dismissDialog or the top
     * cancel listener.
     */
    private static View.OnClickListener bottomBtnListener;

    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    // 右上方取消点击监听事件
    public static void setRightTopCancelBtnListener(View.OnClickListener onClickListener) {
        rightTopCancelBtnListener = onClickListener;
    }

    // 底部按钮字体颜色
    public static void setBottomBtnColor(Bundle bundle, int color) {
        // Stores the resolved color value, not the resource id. onCreateView treats -1 as "not
        // set", so opaque white (0xFFFFFFFF, which is -1 as an int) resolves to a value that is
        // never applied.
        bundle.putInt("bottomBtnColor", ResUtil.getColor(color));
    }

    // title颜色
    public static void setTitleColor(Bundle bundle, int color) {
        bundle.putInt("titleColor", ResUtil.getColor(color));
    }

    // 底部按钮文本
    public static void setBottomBtnTxt(Bundle bundle, String txt) {
        bundle.putString("bottomBtnTxt", txt);
    }

    // 底部按钮文本
    public static void setBottomBtnTxt(Bundle bundle, int stringId) {
        // The string resource is resolved when this is called, so the Bundle holds plain text.
        bundle.putString("bottomBtnTxt", ResUtil.getString(stringId));
    }

    // 底部按钮监听事件
    public static void setBottomBtnListener(View.OnClickListener onClickListener) {
        bottomBtnListener = onClickListener;
    }

    // 背景资源图片Drawable id
    public static void setDialogBackground(Bundle bundle, int resId) {
        bundle.putInt("backgroundResouse", resId);
    }

    // Title
    public static void setTitle(Bundle bundle, int stringId) {
        bundle.putString("title", ResUtil.getString(stringId));
    }

    // Title
    public static void setTitle(Bundle bundle, String title) {
        bundle.putString("title", title);
    }

    // 文字说明
    public static void setContentTips(Bundle bundle, String content) {
        bundle.putString("contentTips", content);
    }

    // 失败信息列表
    public static void setListConent(Bundle bundle, ArrayList<SingleClickPayFailInfoList> failInfoList) {
        // Stored as a parcelable list; onCreateView adds one row per entry in list order.
        bundle.putParcelableArrayList("listContent", failInfoList);
    }

    /**
     * Returns mDialog even when an exception was caught; if the failure happened before
     * reassignment, the previous instance or null is returned.
     */
    public static SingleClickPayFailedDialog show(FragmentManager fragmentManager, Bundle arguments) {
        try {
            fragmentManager.executePendingTransactions();
            SingleClickPayFailedDialog oldFragment = (SingleClickPayFailedDialog) fragmentManager.findFragmentByTag(NAME);
            FragmentTransaction fragmentTransaction = null;
            if (oldFragment != null) {
                fragmentTransaction = fragmentManager.beginTransaction();
            }
            if (fragmentTransaction != null) {
                fragmentTransaction.remove(oldFragment).commitAllowingStateLoss();
            }
            mDialog = newInstance();
            // A Bundle without this key produces a non-cancelable dialog.
            boolean isCancelable = arguments.getBoolean("isCancelable", false);
            mDialog.setCancelable(isCancelable);
            // Must be set before show, because onCreateView takes all of its configuration from
            // getArguments().
            mDialog.setArguments(arguments);
            mDialog.show(fragmentManager, NAME);
        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return mDialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public static SingleClickPayFailedDialog getInstance() {
        return mDialog;
    }

    private static SingleClickPayFailedDialog newInstance() {
        SingleClickPayFailedDialog frag = new SingleClickPayFailedDialog();
        frag.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);
        return frag;
    }

    /**
     * Returns the pixel width of the text as drawn with the view's current paint, or 0 for a null
     * view or empty text.
     */
    private float getTextViewWidth(TextView textView, String textStr) {
        if (null != textView && !TextUtils.isEmpty(textStr)) {
            TextPaint tp = textView.getPaint();
            return tp.measureText(textStr);
        }
        return 0;
    }

    /**
     * True when the reason fits in the screen width minus the card width minus 55dp. For example,
     * a 1080px screen, a 300px card and 165px margin (55dp at density 3) leave 615px, so a 600px
     * reason fits and a 620px one does not.
     */
    private boolean isNameWidthEnough(float reasonWith, float cardWith) {
        int width = DeviceInfoUtil.getScreenWidth();
        float resultFloat = width - cardWith - ResUtil.dip2px(mDialog.getContext(), 55);
        if (resultFloat - reasonWith > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialog = this;
        View rootView = inflater.inflate(R.layout.paysdk_single_click_pay_failed_dialog, container, false);
        Bundle arguments = getArguments();
        String title = null;
        String bottomBtnTxt = null;
        // -1 marks a color that was not supplied; any supplied value other than -1 overrides the
        // layout's color.
        int bottomBtnColor = -1;
        int titleColor = -1;
        List<SingleClickPayFailInfoList> listContent = null;
        String contentTips = null;
        if (arguments != null) {
            if (arguments.containsKey("title")) {
                title = arguments.getString("title");
            }
            if (arguments.containsKey("listContent")) {
                listContent = arguments.getParcelableArrayList("listContent");
            }
            if (arguments.containsKey("bottomBtnTxt")) {
                bottomBtnTxt = arguments.getString("bottomBtnTxt");
            }
            if (arguments.containsKey("bottomBtnColor")) {
                bottomBtnColor = arguments.getInt("bottomBtnColor");
            }
            if (arguments.containsKey("titleColor")) {
                titleColor = arguments.getInt("titleColor");
            }

            if (arguments.containsKey("contentTips")) {
                contentTips = arguments.getString("contentTips");
            }
        }

        // The list area appears only when the key is present; an empty list shows the scroll area
        // with no rows.
        if(listContent != null){
            ScrollView dialogContentSV = rootView.findViewById(R.id.dialog_content_sv);
            dialogContentSV.setVisibility(View.VISIBLE);
            LinearLayout onContentLayout = rootView.findViewById(R.id.dialog_content);
            onContentLayout.setVisibility(View.VISIBLE);
            // Rows are 64dp tall, so a height of 192dp shows exactly three rows and the fourth and
            // later rows scroll. Up to three rows, the scroll view keeps its layout height.
            if(listContent.size() > 3){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResUtil.dip2px(getActivity(),192));
                dialogContentSV.setLayoutParams(layoutParams);
            }
            for (int i = 0; i < listContent.size(); i++) {
                // The row is inflated without a parent, so its size comes from the params given to
                // addView below.
                View  singleClickErrItemView = inflater.inflate(R.layout.paysdk_single_click_pay_failed_item, null);
                SingleClickPayFailInfoList itemData = listContent.get(i);
                String itemBankReason = itemData.getCyclePayFaiDesc();
                TextView textViewBankReason = singleClickErrItemView.findViewById(R.id.dialog_item_bank_reason);
                textViewBankReason.setText(itemBankReason);
                String itemBankName =itemData.getCyclePayFailChannel();
                TextView textViewBankName = singleClickErrItemView.findViewById(R.id.dialog_item_bank_name);
                textViewBankName.setText(itemBankName);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResUtil.dip2px(getActivity(),64));
                onContentLayout.addView(singleClickErrItemView,layoutParams);
            }

        }

        // Empty or missing tips hide the view, so it takes no space.
        if (!TextUtils.isEmpty(contentTips)) {
            TextView contentTipsTV = rootView.findViewById(R.id.dialog_single_content_tips);
            contentTipsTV.setVisibility(View.VISIBLE);
            contentTipsTV.setText(contentTips);
        } else {
            rootView.findViewById(R.id.dialog_single_content_tips).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            TextView dialogTitle = rootView.findViewById(R.id.dialog_title);
            dialogTitle.setVisibility(View.VISIBLE);
            // The color is applied only when it was supplied and only when a title is shown.
            if (titleColor != -1) {
                dialogTitle.setTextColor(titleColor);
            }
            dialogTitle.setText(title);
        } else {
            rootView.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        Button bottomBtn = rootView.findViewById(R.id.dialog_confirm);
        LinearLayout topCancel = rootView.findViewById(R.id.dialog_top_cancel);

        if (bottomBtnColor != -1) {
            bottomBtn.setTextColor(bottomBtnColor);
        }
        // Without supplied text, the button keeps the label from the layout.
        if (!TextUtils.isEmpty(bottomBtnTxt)) {
            bottomBtn.setText(bottomBtnTxt);
        }
        if (rightTopCancelBtnListener != null) {
            topCancel.setOnClickListener(rightTopCancelBtnListener);
        }
        if (bottomBtnListener != null) {
            bottomBtn.setOnClickListener(bottomBtnListener);
        }

        return rootView;
    }

}
