/*
 * Presenter for a stored-value card payment screen: each public method builds a small JSON
 * payload, encrypts it with EpaEncrypt.pbeLocalEncrypt, appends it as the data query parameter of
 * a service URL and sends a Volley NetworkBeanRequest through SNCardUtil.sendRequest. Each
 * response is parsed into a model and passed to one matching IView callback with a response code
 * and message. Results reach the view only through these asynchronous callbacks. The card-code
 * request and the pay-result request are kept in fields, so a newer call or stop() can cancel the
 * one still in flight. The payment flow uses one order number across calls.
 */
package com.mivaro.mobile.epa.sncard.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.contract.SNCardHomeContract;
import com.mivaro.mobile.epa.sncard.model.BaseSnCardModel;
import com.mivaro.mobile.epa.sncard.model.CardAmountModel;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.model.CodeMessageModel;
import com.mivaro.mobile.epa.sncard.model.PayResultModel;
import com.mivaro.mobile.epa.sncard.util.SNCardUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no result state of its own: every outcome goes straight to iView, so the view owns the
 * screen state.
 */
public class SNCardHomePresenter implements SNCardHomeContract.IPresenter {

    /**
     * Robust patch hook for this class; PatchProxy.proxy consults it at the top of every method,
     * and each anonymous listener below declares its own copy for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only to read the device id for the payment payloads; init receives its own Context
     * argument instead.
     */
    private Context mContext;
    /**
     * Receiver of every result callback; it is called from the Volley listeners, not from the
     * calling method.
     */
    private SNCardHomeContract.IView iView;
    /**
     * The latest card-code request, kept so that getCodeMessage and stop can cancel it while it is
     * still pending.
     */
    private NetworkBeanRequest mCodeRequest;
    /**
     * The latest pay-result request, kept so that repeated getPayResult calls and stop can cancel
     * the previous one.
     */
    private NetworkBeanRequest mPayResultRequest;

    /**
     * Only stores its arguments and starts no request; init and the request methods must be called
     * explicitly.
     */
    public SNCardHomePresenter(Context context, SNCardHomeContract.IView iView) {
        mContext = context;
        this.iView = iView;
    }

    @Override
    public void stop() {
        // Robust guard: when a patch is installed for this method, PatchProxy runs it and
        // isSupported is true, so the method returns without running its own body. Every method
        // and listener below opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the two tracked requests can be cancelled here; requests from the other methods are
        // local variables and still deliver their callbacks after stop.
        if (mCodeRequest != null && !mCodeRequest.isCanceled()) {
            mCodeRequest.cancel();
        }
        if (mPayResultRequest != null && !mPayResultRequest.isCanceled()) {
            mPayResultRequest.cancel();
        }
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17258, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the exchange with the shared Volley cookie store, so it runs under the same
        // session cookies as the other requests; the outcome arrives asynchronously in callBack.
        ExchangeRmdNumUtil.exchangeRmdNum("", ExchangeRmdNumUtil.SourceType.EPP_ANDROID,
                "1.0.0", "", context, VolleyRequestController.getInstance().getCookieStore(),
                new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface erni, String message) {
                        if (PatchProxy.proxy(new Object[]{result, erni, message}, this, changeQuickRedirect, false, 17267, new Class[]{ExchangeRmdNumUtil.ExchangeRmdNumResult.class, ExchangeRmdNumInterface.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a SUCCESS result with a non-null interface reaches the view; any
                        // other result or a null erni is dropped silently, and the view gets no
                        // failure callback.
                        if (ExchangeRmdNumUtil.ExchangeRmdNumResult.SUCCESS == result) {
                            if (erni != null) {
                                iView.onInit(erni);
                            }
                        }
                    }
                });
    }


    @Override
    public void getCardAmount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If building or encrypting the payload throws, the exception is only logged, enKey keeps
        // its initial value and the request is still built and sent.
        String enKey = "";
        try {
            JSONObject json = new JSONObject();
            // This query carries no order data, so it sends only this fixed entry.
            json.put("A", "A");
            enKey = EpaEncrypt.pbeLocalEncrypt(json.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // The service name is chosen by the service query parameter; the encrypted payload is
        // appended as-is after data=.
        String url = Environment_Config.getInstance().ftisUrl
                + "paymentOrder/suNingCard.do?service=queryAccountTotal&data=" + enKey;
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean networkBean) {
                if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17276, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A response with a null bean or a null result is reported as code -1 with no
                // message, apart from the server's own failure codes.
                if (networkBean != null && networkBean.result != null) {
                    CardAmountModel model = new CardAmountModel(networkBean.result);
                    if (model.isSuccess()) {
                        // On success the parsed model goes to the view together with the server's
                        // code and message.
                        iView.onGetCardAmount(model, model.getResponseCode(), model.getResponseMsg());
                    } else {
                        // On a server-side failure the model is withheld (null) but the server's
                        // code and message still reach the view.
                        iView.onGetCardAmount(null, model.getResponseCode(), model.getResponseMsg());
                    }
                } else {
                    // Code -1 marks a response that arrived without a result body.
                    iView.onGetCardAmount(null, "-1", null);
                }
            }

        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17277, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Code -2 marks a Volley transport error; its message, or an empty string when
                // error is null, goes to the view.
                iView.onGetCardAmount(null, "-2", error != null ? error.getMessage() : "");
            }
        });
        // The presenter is passed along with the request.
        SNCardUtil.sendRequest(request, this);
    }

    @Override
    public void getCodeMessage(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 17260, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling the previous card-code request first means that, once it is cancelled, only
        // the newest request should deliver onGetCodeMessage.
        if (mCodeRequest != null && !mCodeRequest.isCanceled()) {
            mCodeRequest.cancel();
        }
        String enKey = "";
        try {
            JSONObject json = new JSONObject();
            // With an order id the payload is {"scanOrderNo": orderId}; with null it falls back to
            // the same fixed entry used by getCardAmount.
            if (orderId != null) {
                json.put("scanOrderNo", orderId);
            } else {
                json.put("A", "A");
            }
            enKey = EpaEncrypt.pbeLocalEncrypt(json.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "paymentOrder/suNingCard.do?service=createScanOrderNo&data=" + enKey;
        // Stored in the field before sending, so stop() or the next call can find and cancel it.
        mCodeRequest = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean networkBean) {
                if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17278, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkBean != null && networkBean.result != null) {
                    CodeMessageModel model = new CodeMessageModel(networkBean.result);
                    if (model.isSuccess()) {
                        iView.onGetCodeMessage(model, model.getResponseCode(), model.getResponseMsg());
                    } else {
                        iView.onGetCodeMessage(null, model.getResponseCode(), model.getResponseMsg());
                    }
                } else {
                    iView.onGetCodeMessage(null, "-1", null);
                }
            }

        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17279, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                iView.onGetCodeMessage(null, "-2", error != null ? error.getMessage() : "");
            }
        });
        // The field is sent, not a local copy, so cancelling later targets the same object.
        SNCardUtil.sendRequest(mCodeRequest, this);
    }

    @Override
    public void paySubmit(String orderNo, List<String> cardList) {
        if (PatchProxy.proxy(new Object[]{orderNo, cardList}, this, changeQuickRedirect, false, 17261, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        String enKey = "";
        try {
            JSONObject json = new JSONObject();
            json.put("scanOrderNo", orderNo);
            // Device id comes from the constructor's context, not from any context passed to init.
            json.put("devId", DeviceInfoUtil.getDeviceId(mContext));
            // The card list is optional: for ["c1", "c2"] the payload gets a cardList array of two
            // strings, while a null or empty list leaves the key out.
            if (cardList != null && cardList.size() > 0) {
                JSONArray array = new JSONArray();
                for (String string : cardList) {
                    array.put(string);
                }
                json.put("cardList", array);
            }
            enKey = EpaEncrypt.pbeLocalEncrypt(json.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "paymentOrder/suNingCard.do?service=scanConfirmPay&data=" + enKey;
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean networkBean) {
                if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17280, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkBean != null && networkBean.result != null) {
                    // Success and failure take the same path here: the server's code and message
                    // go to the view, which has to tell them apart by the code.
                    BaseSnCardModel model = new BaseSnCardModel(networkBean.result);
                    if (model.isSuccess()) {
                        iView.onPaySubmit(model.getResponseCode(), model.getResponseMsg());
                    } else {
                        iView.onPaySubmit(model.getResponseCode(), model.getResponseMsg());
                    }
                } else {
                    // Same -1 and -2 conventions as the other requests apply to onPaySubmit.
                    iView.onPaySubmit("-1", null);
                }
            }

        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17281, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                iView.onPaySubmit("-2", error != null ? error.getMessage() : "");
            }
        });
        SNCardUtil.sendRequest(request, this);
    }

    /**
     * 获取卡计算结果并提交支付
     *
     * @param orderId
     */
    @Override
    public void getCardCalculateAndPayCommit(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 17262, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String enKey = "";
        try {
            JSONObject json = new JSONObject();
            json.put("scanOrderNo", orderId);
            json.put("devId", DeviceInfoUtil.getDeviceId(mContext));
            enKey = EpaEncrypt.pbeLocalEncrypt(json.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Unlike the other calls, this request uses the FTIS2 trade server base and a path-style
        // endpoint with no service parameter.
        String url = Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.trade)
                + "suningCard/scanPollingToPay.do?data=" + enKey;
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean networkBean) {
                if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17282, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkBean != null && networkBean.result != null) {
                    // The model is passed even when the server reports failure, so the view must
                    // check the code before using it.
                    CardCalculateModel model = new CardCalculateModel(networkBean.result);
                    iView.onGetCardCalculateAndPayCommit(model, model.getResponseCode(), model.getResponseMsg());
                } else {
                    // A null bean or result still reports code -1 with a null model.
                    iView.onGetCardCalculateAndPayCommit(null, "-1", null);
                }
            }

        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17283, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                iView.onGetCardCalculateAndPayCommit(null, "-2", error != null ? error.getMessage() : "");
            }
        });
        SNCardUtil.sendRequest(request, this);
    }

    /**
     * 确认支付（输入密码情况）
     *
     * @param orderId
     * @param payPwd
     */
    @Override
    public void payConfirm(String orderId, String payPwd, boolean isMd5) {
        // The boolean goes to the patch hook boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{orderId, payPwd, new Byte(isMd5 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17263, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String enKey = "";
        try {
            JSONObject json = new JSONObject();
            json.put("scanOrderNo", orderId);
            json.put("devId", DeviceInfoUtil.getDeviceId(mContext));
            // pwdType tells the server how to read password: with isMd5 true it is "1" and the
            // password is sent as EpaEncrypt.getMD5Str(payPwd), with false it is "0" and payPwd is
            // sent unchanged.
            json.put("pwdType", isMd5 ? "1" : "0");
            json.put("password", isMd5 ? EpaEncrypt.getMD5Str(payPwd) : payPwd);
            // The whole payload, password included, is then encrypted the same way as the other
            // requests.
            enKey = EpaEncrypt.pbeLocalEncrypt(json.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "paymentOrder/suNingCard.do?service=scanConfirmPayAgain&data=" + enKey;
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean networkBean) {
                if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17268, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkBean != null && networkBean.result != null) {
                    BaseSnCardModel model = new BaseSnCardModel(networkBean.result);
                    if (model.isSuccess()) {
                        // Both branches report the server's code and message, so onPayConfirm sees
                        // the same arguments whether or not isSuccess holds.
                        iView.onPayConfirm(model.getResponseCode(), model.getResponseMsg());
                    } else {
                        iView.onPayConfirm(model.getResponseCode(), model.getResponseMsg());
                    }
                } else {
                    iView.onPayConfirm("-1", null);
                }
            }

        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17269, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                iView.onPayConfirm("-2", error != null ? error.getMessage() : "");
            }
        });
        SNCardUtil.sendRequest(request, this);
    }

    /**
     * 获取验证码（验证码情况）
     *
     * @param orderId
     */
    @Override
    public void getVerifyCode(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 17264, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String enKey = "";
        try {
            JSONObject json = new JSONObject();
            // Only the order number is sent; the server side is asked to send the code, and the
            // reply carries just a code and message.
            json.put("scanOrderNo", orderId);
            enKey = EpaEncrypt.pbeLocalEncrypt(json.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Built on one line but follows the same base URL, service and data pattern as the other
        // calls.
        String url = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=scanSendMsg&data=" + enKey;
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean networkBean) {
                if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17270, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkBean != null && networkBean.result != null) {
                    BaseSnCardModel model = new BaseSnCardModel(networkBean.result);
                    if (model.isSuccess()) {
                        iView.onGetVerifyCode(model.getResponseCode(), model.getResponseMsg());
                    } else {
                        iView.onGetVerifyCode(model.getResponseCode(), model.getResponseMsg());
                    }
                } else {
                    iView.onGetVerifyCode("-1", null);
                }
            }

        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17271, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                iView.onGetVerifyCode("-2", error != null ? error.getMessage() : "");
            }
        });
        SNCardUtil.sendRequest(request, this);
    }

    /**
     * 校验验证码是否正确（验证码情况）
     *
     * @param orderId
     * @param smsCode
     */
    @Override
    public void confirmVerifyCode(String orderId, String smsCode) {
        if (PatchProxy.proxy(new Object[]{orderId, smsCode}, this, changeQuickRedirect, false, 17265, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String enKey = "";
        try {
            JSONObject json = new JSONObject();
            json.put("scanOrderNo", orderId);
            // The code the user typed goes in alongside the order number, so checking it needs the
            // same order as getVerifyCode.
            json.put("validateCode", smsCode);
            enKey = EpaEncrypt.pbeLocalEncrypt(json.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "paymentOrder/suNingCard.do?service=scanCheckMsg&data=" + enKey;
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean networkBean) {
                if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17272, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkBean != null && networkBean.result != null) {
                    BaseSnCardModel model = new BaseSnCardModel(networkBean.result);
                    if (model.isSuccess()) {
                        // As with the other code-and-message replies, the view must tell success
                        // from failure by the code.
                        iView.onConfirmVerifyCode(model.getResponseCode(), model.getResponseMsg());
                    } else {
                        iView.onConfirmVerifyCode(model.getResponseCode(), model.getResponseMsg());
                    }
                } else {
                    iView.onConfirmVerifyCode("-1", null);
                }
            }

        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17273, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                iView.onConfirmVerifyCode("-2", error != null ? error.getMessage() : "");
            }
        });
        SNCardUtil.sendRequest(request, this);
    }

    /**
     * 轮询支付结果
     *
     * @param orderId
     */
    @Override
    public void getPayResult(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 17266, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each poll cancels the previous one that is still pending, so only the newest poll should
        // report to the view.
        if (mPayResultRequest != null && !mPayResultRequest.isCanceled()) {
            mPayResultRequest.cancel();
        }
        String enKey = "";
        try {
            JSONObject json = new JSONObject();
            json.put("scanOrderNo", orderId);
            enKey = EpaEncrypt.pbeLocalEncrypt(json.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "paymentOrder/suNingCard.do?service=pollingPayResult&data=" + enKey;
        // Kept in the field so that stop() can end polling while a request is in flight.
        mPayResultRequest = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean networkBean) {
                if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17274, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkBean != null && networkBean.result != null) {
                    PayResultModel model = new PayResultModel(networkBean.result);
                    if (model.isSuccess()) {
                        // Unlike most other calls, the model is passed on both success and
                        // failure, so the view can read the payment state from a failed reply.
                        iView.onGetPayResult(model, model.getResponseCode(), model.getResponseMsg());
                    } else {
                        iView.onGetPayResult(model, model.getResponseCode(), model.getResponseMsg());
                    }
                } else {
                    // A missing body reports code -1 with a null model; the view decides whether
                    // to poll again.
                    iView.onGetPayResult(null, "-1", null);
                }
            }

        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17275, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                iView.onGetPayResult(null, "-2", error != null ? error.getMessage() : "");
            }
        });
        // The tracked field is sent, matching what stop() and the next getPayResult call cancel.
        SNCardUtil.sendRequest(mPayResultRequest, this);
    }

}
