/*
 * Fetches home-page data from the FTIS2 mgmt and basic servers and hands each result to a
 * HomeView. Each request method builds a small JSON body naming the host channel and encodes it
 * into a single "data=" value. It then queues an EppJsonRequest on the shared
 * VolleyRequestController and returns at once, so the answer arrives later in a listener. A
 * response code of "0000" sends result2 to the matching success callback, and any other code or a
 * Volley error goes to the failure callback. The view must be set with setView before results can
 * be delivered, and while it is null responses are dropped.
 */
package com.mivaro.epa_plugin.home.presenter;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.home.bean.VerifyChannelInfo;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.NetErrorMessages;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.RsaHelper;
import com.mivaro.epa_plugin.utils.prefs.PrefsManager;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 主页的presenter，负责跟view和modle交互
 */
public class HomePresenter {

    private final String tag = HomePresenter.class.getSimpleName();

    public static String enabledFlag = "true";
    /**
     * Receiver of all results. The callbacks read it when the response arrives, not when the
     * request is sent, so setting it to null while a request is in flight stops that result from
     * being delivered.
     */
    private HomeView view;

    public HomePresenter() {
    }

    // 设置与Home交互的视图
    public void setView(HomeView _view) {
        this.view = _view;
    }

    /**
     * 加载icon
     *
     * @param type
     */
    public void loadAppIcons(String type) {
        // Icon lookups and the permission check go to the mgmt server, while the page config,
        // verify-status and close calls use the basic server.
        String requestUrl = Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.mgmt)
                + "icon/getAppIconByType.do";

        // The body carries the icon type and the channel name from EPAFusionState. A JSONException
        // here is only printed, and the body is sent with whatever keys were already put.
        JSONObject inertJSonBody = new JSONObject();
        try {
            inertJSonBody.put("iconType", type);
            inertJSonBody.put("channelName", EPAFusionState.getSourceType().toString());// 接入方渠道
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonRequest = "data=";
        try {
            // The JSON is encrypted by RsaHelper and then URL-encoded so it can travel as one form
            // field. If either step throws, jsonRequest stays "data=" and the request still goes
            // out with an empty value.
            jsonRequest = "data=" + URLEncoder.encode(RsaHelper.encrypt(inertJSonBody.toString()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        EppJsonRequest mRequest = new EppJsonRequest(Request.Method.POST, requestUrl,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        // Checked in each callback because the view may be detached while the
                        // request is in flight.
                        if (view == null || response == null) {
                            return;
                        }
                        // The literal is compared first, so a null response code falls safely to
                        // the failure branch.
                        if ("0000".equals(response.getResponseCode())) {
                            view.onAppIconsLoaded(response.getResult2());
                        } else {
                            // Concatenating with "" turns a null server message into the text
                            // "null" rather than passing null to the view.
                            view.onAppIconsFailed("" + response.getResponseMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (view == null) {
                            return;
                        }
                        // Network and HTTP failures are turned into display text by
                        // NetErrorMessages and reported through the same failure callback as
                        // server-side errors.
                        view.onAppIconsFailed(NetErrorMessages.getErrorMessage(error));
                    }
                }, jsonRequest);
        // The method returns before any response. Calling it twice sends two requests and produces
        // two callbacks.
        VolleyRequestController.getInstance().addToRequestQueue(mRequest);

    }


    /**
     * 获取个性化配置开关
     */
    public void loadMyPageConfig() {
        String requestUrl = Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.basic) + "myPage/getChannelMyPageConfNew.do";
        JSONObject inertJSonBody = new JSONObject();
        try {
            inertJSonBody.put("channelName", EPAFusionState.getSourceType().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonRequest = "data=";
        try {
            // Unlike the icon and permission calls, this body is only URL-encoded, not encrypted.
            jsonRequest = "data=" + URLEncoder.encode(inertJSonBody.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        EppJsonRequest mRequest = new EppJsonRequest(Request.Method.POST, requestUrl,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (view == null || response == null) {
                            return;
                        }
                        // result2 is logged before the code check, so this runs for failing codes
                        // as well.
                        LogUtils.json(response.getResult2().toString());
                        if ("0000".equals(response.getResponseCode())) {
                            view.onMyPageConfigLoaded(response.getResult2());
                        } else {
                            view.onMyPageConfigFailed(response.getResponseMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (view == null) {
                            return;
                        }
                        view.onMyPageConfigFailed(NetErrorMessages.getErrorMessage(error));
                    }
                }, jsonRequest);
        VolleyRequestController.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 查询当前用户状态信息
     */
    public void queryVerifyStatus() {
        String requestUrl = Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.basic) + "fmcap/queryVerifyStatusFacadeImpl.do";
        JSONObject inertJSonBody = new JSONObject();
        try {
            // The channel goes under the key channelCode here, while the icon and page-config
            // calls use channelName.
            inertJSonBody.put("channelCode", EPAFusionState.getSourceType());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonRequest = "data=";
        try {
            // DataEncoder.encode transforms the JSON before it is URL-encoded; closeChannelVerify
            // uses the same encoding.
            jsonRequest = "data=" + URLEncoder.encode(DataEncoder.encode(inertJSonBody.toString()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        EppJsonRequest mRequest = new EppJsonRequest(Request.Method.POST, requestUrl,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (view == null || response == null) {
                            return;
                        }
                        LogUtils.json(response.getResult2().toString());
                        if ("0000".equals(response.getResponseCode())) {
                            view.onVerifyStatusLoaded(response.getResult2());
                        } else {
                            view.onVerifyStatusFailed(response.getResponseMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (view == null) {
                            return;
                        }
                        view.onVerifyStatusFailed(NetErrorMessages.getErrorMessage(error));
                    }
                }, jsonRequest);
        VolleyRequestController.getInstance().addToRequestQueue(mRequest);

    }

    /**
     * 注销
     */
    public void closeChannelVerify() {
        // Same request shape as queryVerifyStatus, differing only in the endpoint and in the
        // callbacks it reports to.
        String requestUrl = Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.basic) + "fmcap/closeChannelVerifyFacadeImpl.do";
        JSONObject inertJSonBody = new JSONObject();
        try {
            inertJSonBody.put("channelCode", EPAFusionState.getSourceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonRequest = "data=";
        try {
            jsonRequest = "data=" + URLEncoder.encode(DataEncoder.encode(inertJSonBody.toString()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        EppJsonRequest mRequest = new EppJsonRequest(Request.Method.POST, requestUrl,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (view == null || response == null) {
                            return;
                        }
                        LogUtils.json(response.getResult2().toString());
                        if ("0000".equals(response.getResponseCode())) {
                            view.onCloseChannelLoaded(response.getResult2());
                        } else {
                            view.onCloseChannelFailed(response.getResponseMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (view == null) {
                            return;
                        }
                        view.onCloseChannelFailed(NetErrorMessages.getErrorMessage(error));
                    }
                }, jsonRequest);
        VolleyRequestController.getInstance().addToRequestQueue(mRequest);
    }

    public void checkPermissions() {
        // The URL ends with "?" because the encoded data is appended to it as a query string
        // instead of being sent as a separate body.
        String requestUrl = Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.mgmt)
                + "applicationPermissions/applicationPermissions?";

        JSONObject inertJSonBody = new JSONObject();
        try {
            // Each key is added only when its value is present. With no source type and no
            // context, the encrypted body is an empty JSON object.
            if (!TextUtils.isEmpty(EPAFusionState.getSourceType())) {
                inertJSonBody.put("channelName", EPAFusionState.getSourceType());// 接入方渠道
            }
            if (EPAFusionState.getContext() != null) {
                inertJSonBody.put("packageName", EPAFusionState.getContext().getPackageName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonRequest = "data=";
        try {
            jsonRequest = "data=" + URLEncoder.encode(RsaHelper.encrypt(inertJSonBody.toString()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This constructor takes only the URL with the data already appended, and no separate body
        // argument.
        EppJsonRequest mRequest = new EppJsonRequest(requestUrl + jsonRequest,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (view == null || response == null) {
                            return;
                        }
                        // result2 is saved as text under verify_channel_data before the response
                        // code is checked, so it is stored for failing codes too.
                        PrefsManager.getInstance().putValue("verify_channel_data", response.getResult2().toString());
                        if ("0000".equals(response.getResponseCode())) {

                            VerifyChannelInfo channelInfo = new VerifyChannelInfo(response.getResult2());
                            // Only an enabled value of exactly "false" counts as a denial, and it
                            // passes the server message to onPermissionDenied. Every other outcome
                            // calls onPermissionsFailed with no message: success with any other
                            // enabled value, a non-0000 code, or a network error.
                            if ("false".equals(channelInfo.enabled)) {
                                view.onPermissionDenied(channelInfo.message);
                            } else {
                                view.onPermissionsFailed();
                            }
                        } else {
                            view.onPermissionsFailed();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (view == null) {
                            return;
                        }
                        view.onPermissionsFailed();
                    }
                });
        VolleyRequestController.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 视图交互接口，负责跟View交互
     */
    public interface HomeView {
        /**
         * 加载icon成功
         */
        void onAppIconsLoaded(JSONObject object);

        /**
         * 获取个性化配置成功
         *
         * @param object
         */
        void onMyPageConfigLoaded(JSONObject object);

        /**
         * 获取用户状态信息成功
         *
         * @param object
         */
        void onVerifyStatusLoaded(JSONObject object);

        /**
         * 退出
         */
        void onCloseChannelLoaded(JSONObject object);

        /**
         * 加载icon失败
         *
         * @param errorMessage
         */
        void onAppIconsFailed(String errorMessage);

        /**
         * 获取个性化配置失败
         *
         * @param errorMessage
         */
        void onMyPageConfigFailed(String errorMessage);

        /**
         * 获取用户状态信息失败
         *
         * @param errorMessage
         */
        void onVerifyStatusFailed(String errorMessage);

        /**
         * 注销失败
         *
         * @param errorMessage
         */
        void onCloseChannelFailed(String errorMessage);

        /**
         * 权限校验
         */
        void onPermissionsFailed();

        /**
         * 权限校验不通过
         *
         * @param msg
         */
        void onPermissionDenied(String msg);
    }

}
