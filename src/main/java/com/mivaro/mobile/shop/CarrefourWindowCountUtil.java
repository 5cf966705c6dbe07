/*
 * Keeps per-day counts of a popup being shown, confirmed and cancelled. The counts live in the
 * private preferences file "shop_one_hour_window_cnt", keyed by today's date in yyyy-MM-dd form.
 * add reads today's entry into a CarrefourWindowsCntBean, raises counters and writes it back as
 * JSON; get rebuilds the bean from the same key; clear empties the file. Only today's key is ever
 * read, and add wipes older days on the first write of a new day.
 */
package com.mivaro.mobile.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.CarrefourWindowsCntBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 弹窗计数工具
 */
public class CarrefourWindowCountUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created single instance; it holds no state of its own, so all data lives in the
     * preferences file.
     */
    private static CarrefourWindowCountUtil instance;

    private CarrefourWindowCountUtil() {
    }

    public static CarrefourWindowCountUtil getInstance() {
        // When the patch proxy reports the call as supported, its result is returned instead of
        // running the body; every method below opens with the same guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23489,
                new Class[0], CarrefourWindowCountUtil.class);
        if (proxyResult.isSupported) {
            return (CarrefourWindowCountUtil) proxyResult.result;
        }
        // Checked again under the class lock so that concurrent first callers construct only one
        // instance.
        if (instance == null) {
            synchronized (CarrefourWindowCountUtil.class) {
                if (instance == null) {
                    instance = new CarrefourWindowCountUtil();
                }
            }
        }
        return instance;
    }

    /**
     * action: 记录一次弹窗信息
     *
     * @param windowFlag 是否弹出
     * @param okFlag     是否点击了确定
     * @param cacelFlag  是否点击了取消
     */
    public void add(Context context, String windowFlag, String okFlag, String cacelFlag) {
        if (PatchProxy.proxy(new Object[]{context, windowFlag, okFlag, cacelFlag}, this, changeQuickRedirect, false, 23490,
                new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context records nothing and throws nothing.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("shop_one_hour_window_cnt", Context.MODE_PRIVATE);
        Date date = new Date();
        // The formatter uses the device's default time zone, so the key changes at local midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(date);
        //当天json串
        String jsonString = sp.getString(dateStr, "");
        //当天记录实体
        CarrefourWindowsCntBean cntBean;

        // No entry for today means a new day or a first run. The whole file is cleared
        // synchronously with commit, dropping every earlier day's key, and counting starts from an
        // empty bean.
        if (TextUtils.isEmpty(jsonString)) {
            sp.edit().clear().commit(); // 清空其他天的数据
            cntBean = new CarrefourWindowsCntBean("");
        } else {
            cntBean = new CarrefourWindowsCntBean(jsonString);
        }

        // Only the exact string "1" counts; null, "0" or "true" leave a counter unchanged.
        // Example: ("1", null, "1") raises window and cancel by one each.
        if ("1".equals(windowFlag)) {
            cntBean.window++;
        }
        if ("1".equals(okFlag)) {
            cntBean.ok++;
        }
        if ("1".equals(cacelFlag)) {
            cntBean.cancel++;
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after sees the new counts.
        sp.edit().putString(dateStr, cntBean.toJsonString()).apply();
    }


    /**
     * action: 获取当天记录
     */
    public CarrefourWindowsCntBean get(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23491,
                new Class[]{Context.class}, CarrefourWindowsCntBean.class);
        if (proxyResult.isSupported) {
            return (CarrefourWindowsCntBean) proxyResult.result;
        }
        // Without a context an empty-string bean is returned rather than null.
        if (context == null) {
            return new CarrefourWindowsCntBean("");
        }
        SharedPreferences sp = context.getSharedPreferences("shop_one_hour_window_cnt", Context.MODE_PRIVATE);
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(date);
        // A missing key yields "", the same input add uses for a fresh day.
        String jsonString = sp.getString(dateStr, "");
        return new CarrefourWindowsCntBean(jsonString);
    }


    public void clear(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23492,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("shop_one_hour_window_cnt", Context.MODE_PRIVATE);
        // Removes every day's counts, not only today's.
        sp.edit().clear().apply();
    }
}
