/*
 * Shows a non-cancelable dialog with a progress bar, a percentage and a megabyte count for a
 * running download. init builds the dialog and binds its views, so it must run before show,
 * isShowing, dismiss, setOnDismissListener or setProgress, which all use those fields. setProgress
 * pushes a total and current size into the bar and both labels through getPercent and getProgress.
 * Every method first passes its arguments to PatchProxy, and when the result reports isSupported
 * it returns at once, giving back the proxy's result where a value is due.
 */
package com.mivaro.mobile.supperguide.base.upgrade.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 *  下载进度条
 */
public class DownloadProgress {
    /**
     * Static hook handed to every PatchProxy.proxy call; the number passed beside it differs per
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dialog mProgressDialog;
    private ProgressBar mBar;
    private TextView mTvPercent;
    private TextView mTvProgress;
    /**
     * Bytes per megabyte, 1048576, used to turn byte counts into M values.
     */
    public final static double M_SIZE = 1024 * 1024;

    /**
     * 初始化下载进度条
     */
    public void init(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 25281,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        mProgressDialog = new Dialog(ctx, R.style.catedialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.dialog_progress, null);
        mTvPercent = (TextView) contentView.findViewById(R.id.percent);
        mTvProgress = (TextView) contentView.findViewById(R.id.progress);
        mBar = (ProgressBar) contentView.findViewById(R.id.progressBar1);
        TextView mTvTitle = (TextView) contentView.findViewById(R.id.title);
        mProgressDialog.setContentView(contentView);
        mTvTitle.setText(R.string.act_update_download_downloading);
        // Back presses cannot close the dialog, so it stays up until dismiss is called.
        mProgressDialog.setCancelable(false);
    }

    public void show(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25282,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Throws a NullPointerException if init has not run, because mProgressDialog is still
        // null.
        mProgressDialog.show();
    }

    public boolean isShowing(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25283,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return mProgressDialog.isShowing();
    }

    public void dismiss(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25284,
                new Class[0], void.class).isSupported) {
            return;
        }
        mProgressDialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 25285,
                new Class[]{DialogInterface.OnDismissListener.class}, void.class).isSupported) {
            return;
        }
        mProgressDialog.setOnDismissListener(listener);
    }

    /**
     * 设置进度条的新值。括号分别是总大小和当前大小
     * @param total 总大小
     * @param current 当前大小
     */
    public void setProgress(int total, int current) {
        if (PatchProxy.proxy(new Object[]{new Integer(total), new Integer(current)}, this, changeQuickRedirect, false,
                25286, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Out-of-range updates are dropped and the bar keeps its last values, e.g. current 600
        // with total 500 changes nothing.
        if (current < 0 || current > total) {
            return;
        }
        // The maximum is set before the progress so the new value is measured against the new
        // total rather than being clamped to the old maximum.
        mBar.setMax(total);
        mBar.setProgress(current);
        mTvPercent.setText(getPercent(total, current));
        mTvProgress.setText(getProgress(total, current));
    }

    /**
     * 	通过百分比算进度
     * @param i 总大小
     * @param j 当前大小
     * @return String 进度比如55%
     */
    private String getPercent(int i, int j) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(j)}, this,
                changeQuickRedirect, false, 25287, new Class[]{int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // The cast applies to j before dividing, so this is float division, not integer division.
        // For j=1 and i=3 it gives 33.333…, which is cut to two decimals as "33.33%". The
        // separators follow the default locale.
        return numberFormat.format((float) j / i * 100) + "%";
    }

    /**
     * 以M为单位显示当前大小和总大小
     * @param total 总大小
     * @param current 当前大小
     * @return String 进度比如200.44M/356.23M
     */
    private String getProgress(int total, int current) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(total), new Integer(current)}, this,
                changeQuickRedirect, false, 25288, new Class[]{int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer progress = new StringBuffer();
        // The double quotient is rounded half-up to two decimals. For current=1572864,
        // 1572864/1048576 = 1.5, which gives "1.50" and a final string such as "1.50M/2.00M".
        progress.append(new BigDecimal(current / M_SIZE).setScale(2, BigDecimal.ROUND_HALF_UP));
        progress.append("M/");
        progress.append(new BigDecimal(total / M_SIZE).setScale(2, BigDecimal.ROUND_HALF_UP));
        progress.append("M");
        return progress.toString();
    }
}
