package com.mivaro.mobile.epa.bankcard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.epa.kits.common.SourceConfig;

import org.apache.http.client.CookieStore;
import org.json.JSONObject;

/**
 * A stand-in for the bank-card binding SDK entry point. Its binding screens are not part of this
 * app, so gotoBankCard answers CANCEL: no card has been bound.
 */
public class GoBankcardProxy {

    public enum BankCardResult {
        SUCCESS("success"), FAIL("fail"), CANCEL("cancel");

        private final String result;

        BankCardResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }

    public enum JumpResult {
        TOH5
    }

    public interface BankCardListener {
        void callBack(BankCardResult result, String msg);

        void jumpFunction(JumpResult result, String url);
    }

    private GoBankcardProxy() {
    }

    public static void gotoBankCard(String appId, SourceConfig.SourceType sourceType, String version, Context context,
                                    CookieStore cookieStore, boolean showResultPage, String bizType,
                                    final BankCardListener listener, JSONObject extra) {
        if (context == null || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.callBack(BankCardResult.CANCEL, "");
            }
        });
    }
}
