/*
 * Shows a non-cancelable, timed toast-style dialog with a money amount and a channel label, and
 * then notifies an optional listener when the time is up. show() removes any fragment under NAME,
 * clears the static text, cancels the old timer, copies the "money" and "channel" Bundle values
 * into static fields, schedules the dismissal and adds a fresh instance; onCreateView builds its
 * text from those fields. When the delay ends, the handler dismisses the dialog and calls the
 * listener stored by the latest show().
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * 一键支付toast提示
 */
public class SingleClickPayToastDialog extends DialogFragment {
    private static final String NAME = "SingleClickPayToastDialog";
    /**
     * Latest instance; dismissDialog acts on it, and onCreateView reassigns it to the fragment
     * that built its view.
     */
    private static SingleClickPayToastDialog mDialog;
    private static TimeEndListener endListener;
    /**
     * Read by onCreateView instead of fragment arguments; both text fields are cleared by reset()
     * and dismissDialog.
     */
    private static String moneyContent;
    private static String channelContent;
    /**
     * Keys that callers use in the Bundle passed to show().
     */
    public static final String MONEY = "money",CHANNEL = "channel";

    public interface TimeEndListener{
        void timeEnd();
    }

    /**
     * Fires once per show, displayTime ms later; it dismisses first and then calls the listener
     * the latest show() stored.
     */
    private static Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SingleClickPayToastDialog.dismissDialog();
            if(endListener != null){
                endListener.timeEnd();
            }
        }
    };

    /**
     * Leaves any pending timer message in place, so the listener still runs when the delay ends.
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                moneyContent = null;
                channelContent = null;
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    private static SingleClickPayToastDialog newInstance() {
        SingleClickPayToastDialog frag = new SingleClickPayToastDialog();
        frag.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);
        return frag;
    }

    public static void show(FragmentManager fragmentManager, Bundle content, long displayTime, TimeEndListener listener) {
        try {
            fragmentManager.executePendingTransactions();
            SingleClickPayToastDialog oldFragment = (SingleClickPayToastDialog) fragmentManager.findFragmentByTag(NAME);
            FragmentTransaction fragmentTransaction = null;
            if (oldFragment != null) {
                fragmentTransaction = fragmentManager.beginTransaction();
            }
            if (fragmentTransaction != null) {
                fragmentTransaction.remove(oldFragment).commitAllowingStateLoss();
            }
            // Clears old values first so a key missing from the new Bundle does not keep the old
            // text: an earlier channel followed by a Bundle with only "money" gives a null
            // channel.
            reset();
            delayHandler.removeMessages(0);
            mDialog = newInstance();
            initData(content);
            endListener = listener;
            delayHandler.sendEmptyMessageDelayed(0,displayTime);
            mDialog.setCancelable(false);
            mDialog.show(fragmentManager, NAME);
        } catch (IllegalStateException e){
            LogUtils.w("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * A null Bundle leaves both fields null; a key present with a null value stores null.
     */
    private static void initData(Bundle content) {
        if(content != null){
            if(content.containsKey(MONEY)){
                moneyContent = content.getString(MONEY);
            }
            if(content.containsKey(CHANNEL)){
                channelContent = content.getString(CHANNEL);
            }
        }
    }

    private static void reset(){
        moneyContent = null;
        channelContent = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialog = this;
        View rootView = inflater.inflate(R.layout.paysdk_dialog_singleclickpay_toast, container, false);

        // Digits before the first '.' are drawn at 40dip and the rest at 20dip. For "12.50", index
        // is 2, so "12" is 40dip and ".50" is 20dip; with no '.', the whole string is 40dip.
        if(!TextUtils.isEmpty(moneyContent)) {
            //将字符串设置给Span
            int index = moneyContent.indexOf(".");
            int len = moneyContent.length();

            SpannableString sStr = new SpannableString(moneyContent);
            if(index == -1){
                sStr.setSpan(new AbsoluteSizeSpan(40, true), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                //改变指定位置的字体大小
                sStr.setSpan(new AbsoluteSizeSpan(40, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sStr.setSpan(new AbsoluteSizeSpan(20, true), index, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView moneyLab = (TextView)rootView.findViewById(R.id.promotionMoney);
            moneyLab.setText(sStr);
        }else {
            // A missing or empty amount is shown as "0.00" (index 1: "0" at 40dip, ".00" at
            // 20dip), and that value is also written back into the static field.
            moneyContent = "0.00";
            SpannableString sStr = new SpannableString(moneyContent);

            int index = moneyContent.indexOf(".");
            int len = moneyContent.length();

            sStr.setSpan(new AbsoluteSizeSpan(40, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sStr.setSpan(new AbsoluteSizeSpan(20, true), index, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView moneyLab = (TextView)rootView.findViewById(R.id.promotionMoney);
            moneyLab.setText(sStr);
        }
        // Without a channel, the label keeps its text from the layout.
        if(!TextUtils.isEmpty(channelContent)){
            TextView channelLab = (TextView)rootView.findViewById(R.id.channelLab);
            channelLab.setText(channelContent);
        }
        return rootView;
    }

}
