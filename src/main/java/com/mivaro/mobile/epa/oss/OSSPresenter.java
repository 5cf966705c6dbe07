/*
 * Requests upload authorisation for image files from a server, then uploads file bytes to the
 * granted address, reporting results only through callbacks. Each of the three authorisation
 * methods creates a random password, sends it under RSA next to form data encrypted with that
 * password, and on response code "0000" turns a JSON array into UploadUrlBean entries that must
 * match the requested count one for one. upLoadOSS is the second step: it posts one file and hands
 * the response's "Key" to the caller. All requests go through the shared Volley queue, so every
 * outcome arrives later in a listener.
 */
package com.mivaro.mobile.epa.oss;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.config.ConfigNetwork;
import com.mivaro.mobile.epa.oss.model.BasicBean;
import com.mivaro.mobile.epa.oss.model.OssBean;
import com.mivaro.mobile.epa.oss.model.UploadUrlBean;
import com.mivaro.mobile.epa.oss.net.BasicBeanRequest;
import com.mivaro.mobile.epa.oss.net.OSSUploadRequest;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传的请求类
 * 请求从文件数-》加密，并获得授权的url-》上传源文件，成功返回Key
 */
public class OSSPresenter extends NetDataHelper {
    /**
     * Tag put on every upload request so that failure paths can cancel all uploads still pending
     * under it in one call.
     */
    public final String UPLOAD_TAG = "upload";

    /**
     * Package-private, so only classes in this package can create a presenter.
     */
    OSSPresenter() {
    }

    /**
     * 获取文件存储URL报文发送
     *
     * @param businessType 业务类型
     * @param fileExts     文件后缀列表
     * @param success      成功回调
     * @param fail         失败回调
     */
    public void sendUploadUrlReq(String businessType, List<String> fileExts, final OSSUtils.ISuccess success, final OSSUtils.IFail fail) {
        // Posts to loginc/uploadFile.do on the configured host. The random password from
        // createRandomPass is the symmetric key for the data field, and the response listener
        // captures it.
        String url = ConfigNetwork.getConfigNetwork().ftisUrl + "loginc/uploadFile.do";
        final String rnd = EpaEncrypt.createRandomPass();
        try {
            List<NameValuePair> map = new ArrayList<NameValuePair>();

            // The "service" pair names the operation; the FTPGS and FVISS variants send no such
            // pair.
            map.add(new BasicNameValuePair("service", "uploadFile"));

            JSONObject contObject = new JSONObject();
            // Only the password is in the object when it is RSA-encrypted below, so the "key"
            // field carries {"key": rnd} alone; the extensions and business type are added
            // afterwards and travel only inside "data".
            contObject.put("key", rnd);

            boolean isPrd = false;
            // The flag passed to RSAEncrypt is true only when the network type is PRD.
            if (Environment_Config.mNetType.equals(Environment_Config.NetType.PRD)) isPrd = true;

            String rnd2 = RSAEncrypt.encryptByFTISPublicKey(contObject.toString(), isPrd);
            // Encrypted values are URL-encoded as UTF-8 before they become form pairs.
            map.add(new BasicNameValuePair("key", URLEncoder.encode(rnd2, "UTF-8")));

            contObject.put("fileExts", new JSONArray(fileExts));
            contObject.put("businessType", businessType);
            // This payload still includes "key" alongside fileExts and businessType, all encrypted
            // with rnd.
            String data = EpaEncrypt.encrypt(rnd, contObject.toString());
            map.add(new BasicNameValuePair("data", URLEncoder.encode(data, "UTF-8")));

            BasicBeanRequest request = new BasicBeanRequest(url, map, new Response.Listener<BasicBean>() {
                @Override
                public void onResponse(BasicBean tBean) {
                    // Here the code is read from the raw BasicBean before it is wrapped; the other
                    // two variants read it from the OssBean.
                    if ("0000".equals(tBean.getResponseCode())) {
                        // OssBean receives the same rnd that encrypted the request, and the
                        // "ossImages" array is then read from its data.
                        OssBean bean = new OssBean(rnd, tBean.getJSONObjectData());
                        JSONObject json = bean.getJSONObjectData();
                        if (json.has("ossImages")) {
                            JSONArray ja = null;
                            try {
                                ja = json.getJSONArray("ossImages");
                                List<UploadUrlBean> beanlist = new ArrayList<UploadUrlBean>();
                                for (int i = 0; i < ja.length(); i++) {
                                    beanlist.add(new UploadUrlBean(ja.getJSONObject(i)));
                                }
                                // Success needs exactly one entry per requested extension: asking
                                // for ["jpg","png"] and getting a single entry reports "图片个数 不符"
                                // instead of passing on a partial list.
                                if (beanlist.size() == fileExts.size()) {
                                    success.success(beanlist);
                                } else {
                                    fail.fail("图片个数 不符");
                                }
                            } catch (JSONException e) {
                                // One malformed element stops the loop and reports a generic data
                                // error, so no entries reach success.
                                e.printStackTrace();
                                fail.fail("sendUploadUrlReq data is wrong");
                            }
                        } else {
                            fail.fail("sendUploadUrlReq data is wrong");
                        }
                    } else {
                        fail.fail(tBean.getResponseMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors go to fail and also close the shared progress dialog; the
                    // success paths leave the dialog open.
                    fail.fail(VolleyErrorHelper.getMessage(error));
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                }
            });
            // Enqueuing returns at once; success or fail runs later on the listener.
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }
    }

    /**
     * 上传OSS
     *
     * @param url           上传路径
     * @param filebyte      文件数组
     * @param fileName      文件名
     * @param period        时间
     * @param authorization 授权码
     * @param authorDate    授权时间
     * @param success       成功回调
     * @param fail          失败回调
     */

    public void upLoadOSS(final String url, final byte[] filebyte, final String fileName, final String period,
                          final String authorization, final String authorDate, final OSSUtils.IUploadSuccess success, final OSSUtils.IFail fail) {
        // Null or empty bytes fail synchronously without touching the network.
        if (filebyte == null || filebyte.length == 0) {
            fail.fail("file data is null");
            return;
        }
        Map<String, byte[]> map = new HashMap<String, byte[]>();
        // The single file travels as a name-to-bytes map, with the period, authorization and
        // authorDate values from the grant passed alongside.
        map.put(fileName, filebyte);
        OSSUploadRequest request = new OSSUploadRequest(url, map, period, authorization, authorDate, new Response.Listener<BasicBean>() {
            @Override
            public void onResponse(BasicBean bean) {
                JSONObject json = bean.getJSONObjectData();
                try {
                    // Only a present, non-empty "Key" counts as success. A missing or empty key,
                    // or any exception while reading it, cancels every pending UPLOAD_TAG request
                    // before fail runs, so one failed file also stops the other uploads queued
                    // under that tag.
                    if (json.has("Key")) {
                        if (TextUtils.isEmpty(json.getString("Key"))) {
                            VolleyRequestController.getInstance().cancelPendingRequests(UPLOAD_TAG);
                            fail.fail("Key value is empty");
                            return;
                        } else {
                            success.success(json.getString("Key"));
                        }
                    } else {

                        VolleyRequestController.getInstance().cancelPendingRequests(UPLOAD_TAG);
                        fail.fail("Key is null");
                        return;
                    }
                } catch (Exception e) {
                    if (null != fail) {
                        VolleyRequestController.getInstance().cancelPendingRequests(UPLOAD_TAG);
                        fail.fail("上传失败");
                    }
                    return;
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors also cancel the tagged uploads first, then report and close the
                // progress dialog.
                VolleyRequestController.getInstance().cancelPendingRequests(UPLOAD_TAG);
                fail.fail(VolleyErrorHelper.getMessage(error));
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }

        });
        // Queued under UPLOAD_TAG and without cache, which lets the cancel calls above reach this
        // request and its siblings.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, UPLOAD_TAG);
    }

    /**
     * Default error handler inherited from NetDataHelper: shows the message as a toast and closes
     * the progress dialog. The requests built in this class pass their own error listeners, which
     * report to fail.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }

    /**
     * 获取文件存储URL报文发送（FTPGS）
     *
     * @param businessType 业务类型
     * @param fileExts     文件后缀列表
     * @param success      成功回调
     * @param fail         失败回调
     */
    public void sendUploadUrlReqFTPGS(String businessType, List<String> fileExts, final OSSUtils.ISuccess success, final OSSUtils.IFail fail) {
        // Same flow as sendUploadUrlReq, but posts to ossAuth/grantOssAuth.do on the FTIS2 basic
        // server URL from Environment_Config.
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "ossAuth/grantOssAuth.do";
        final String rnd = EpaEncrypt.createRandomPass();
        try {
            List<NameValuePair> map = new ArrayList<NameValuePair>();

            JSONObject contObject = new JSONObject();

            boolean isPrd = false;
            if (Environment_Config.mNetType.equals(Environment_Config.NetType.PRD)) isPrd = true;

            //加密rnd
            String rnd2 = RSAEncrypt.encryptByFTISPublicKey(rnd, isPrd);
            // Unlike sendUploadUrlReq, the bare rnd is RSA-encrypted and sent as "rpd" without URL
            // encoding, so the password does not appear inside the data payload.
            map.add(new BasicNameValuePair("rpd", rnd2));

            //设置上行报文域
            contObject.put("fileExts", new JSONArray(fileExts));
            contObject.put("businessType", businessType);

            // The payload holds only fileExts and businessType, encrypted with rnd and then
            // URL-encoded.
            String data = EpaEncrypt.encrypt(rnd, contObject.toString());
            data = URLEncoder.encode(data, "UTF-8");
            map.add(new BasicNameValuePair("data", data));

            BasicBeanRequest request = new BasicBeanRequest(url, map, new Response.Listener<BasicBean>() {
                @Override
                public void onResponse(BasicBean tBean) {
                    // The OssBean is built first, and both the response code and the failure
                    // message are read from it.
                    OssBean bean = new OssBean(rnd, tBean.getJSONObjectData());
                    //应答码为0000才进行解析
                    if ("0000".equals(bean.getResponseCode())) {
                        JSONObject json = bean.getJSONObjectData();
                        if (json.has("ossImages")) {
                            JSONArray ja = null;
                            try {
                                ja = json.getJSONArray("ossImages");
                                List<UploadUrlBean> beanlist = new ArrayList<UploadUrlBean>();
                                for (int i = 0; i < ja.length(); i++) {
                                    beanlist.add(new UploadUrlBean(ja.getJSONObject(i)));
                                }
                                // Same one-for-one rule: three extensions need three "ossImages"
                                // entries, or the count-mismatch message is reported.
                                if (beanlist.size() == fileExts.size()) {
                                    success.success(beanlist);
                                } else {
                                    fail.fail("图片个数 不符");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                fail.fail("sendUploadUrlReq data is wrong");
                            }
                        } else {
                            fail.fail("sendUploadUrlReq data is wrong");
                        }
                    } else {
                        fail.fail(bean.getResponseMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport failures report through fail and close the progress dialog, as in
                    // the other variants.
                    fail.fail(VolleyErrorHelper.getMessage(error));
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                }
            });
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }
    }

    /**
     * FVISS 获取文件上传授权
     *
     * @param imageList 文件列表
     * @param success   成功回调
     * @param fail      失败回调
     */
    public void sendUploadUrlReqFVISS(List<String> imageList, final OSSUtils.ISuccess success, final OSSUtils.IFail fail) {
        // FVISS variant: same rpd/data envelope as FTPGS, but the payload carries only imageList,
        // and the grants come back under "authList" rather than "ossImages".
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "fviss/grantOssUploadAuthority";
        final String rnd = EpaEncrypt.createRandomPass();
        try {
            List<NameValuePair> map = new ArrayList<NameValuePair>();
            JSONObject contObject = new JSONObject();

            boolean isPrd = false;
            if (Environment_Config.mNetType.equals(Environment_Config.NetType.PRD)) isPrd = true;
            //加密rnd
            String rnd2 = RSAEncrypt.encryptByFTISPublicKey(rnd, isPrd);
            map.add(new BasicNameValuePair("rpd", rnd2));

            //设置上行报文域
            contObject.put("imageList", new JSONArray(imageList));
            String data = EpaEncrypt.encrypt(rnd, contObject.toString());
            data = URLEncoder.encode(data, "UTF-8");
            map.add(new BasicNameValuePair("data", data));

            BasicBeanRequest request = new BasicBeanRequest(url, map, new Response.Listener<BasicBean>() {
                @Override
                public void onResponse(BasicBean tBean) {
                    OssBean bean = new OssBean(rnd, tBean.getJSONObjectData());
                    //应答码为0000才进行解析
                    if ("0000".equals(bean.getResponseCode())) {
                        JSONObject json = bean.getJSONObjectData();
                        if (json.has("authList")) {
                            try {
                                JSONArray ja = json.getJSONArray("authList");
                                List<UploadUrlBean> beanlist = new ArrayList<UploadUrlBean>();
                                for (int i = 0; i < ja.length(); i++) {
                                    beanlist.add(new UploadUrlBean(ja.getJSONObject(i)));
                                }
                                // The count is checked against imageList: three images need three
                                // authList entries before success runs.
                                if (beanlist.size() == imageList.size()) {
                                    success.success(beanlist);
                                } else {
                                    fail.fail("图片个数 不符");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                fail.fail("sendUploadUrlReq data is wrong");
                            }
                        } else {
                            fail.fail("sendUploadUrlReq data is wrong");
                        }
                    } else {
                        fail.fail(bean.getResponseMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors follow the same path as the other authorisation methods: fail, then
                    // close the progress dialog.
                    fail.fail(VolleyErrorHelper.getMessage(error));
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                }
            });
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }
    }

}
