package com.mivaro.mobile.epa.pagerouter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.mobile.epa.pagerouter.connector.ICallBack;

/**
 * A stand-in for the EPA page router: the router's page table is not part of this app, so a url is
 * opened with whatever activity the system offers for it (ACTION_VIEW); the listener is told
 * SUCCESS when one started, else FAIL, always with an ICallBack holding code and message.
 */
public class PageRouterProxy {

    private static volatile PageRouterProxy instance;

    public enum PageRouterResult {
        SUCCESS("success"), FAIL("fail");

        private final String result;

        PageRouterResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }

    public interface PageRouterResultListener {
        void callBack(PageRouterResult result, ICallBack callBack);
    }

    private PageRouterProxy() {
    }

    public static PageRouterProxy getInstance() {
        if (instance == null) {
            synchronized (PageRouterProxy.class) {
                if (instance == null) {
                    instance = new PageRouterProxy();
                }
            }
        }
        return instance;
    }

    public void gotoPageRouter(Activity activity, String url, PageRouterResultListener listener) {
        gotoPageRouter(activity, url, true, listener);
    }

    public void gotoPageRouter(Activity activity, String url, boolean isVertical, PageRouterResultListener listener) {
        PageRouterResult result;
        String msg;
        if (activity == null || TextUtils.isEmpty(url)) {
            result = PageRouterResult.FAIL;
            msg = "no page";
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                result = PageRouterResult.FAIL;
                msg = "no page for " + url;
            } else {
                try {
                    activity.startActivity(intent);
                    result = PageRouterResult.SUCCESS;
                    msg = "";
                } catch (ActivityNotFoundException e) {
                    result = PageRouterResult.FAIL;
                    msg = e.getMessage();
                }
            }
        }
        if (listener != null) {
            final String code = result == PageRouterResult.SUCCESS ? "0" : "1";
            final String message = msg;
            listener.callBack(result, new ICallBack() {
                @Override
                public String getCode() {
                    return code;
                }

                @Override
                public String getMsg() {
                    return message;
                }
            });
        }
    }
}
