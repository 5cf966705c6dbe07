/*
 * Uploads an avatar image file as a multipart request on a worker thread and reports the outcome
 * to the Handler given at construction: message 1701 on success, 1702 on any failure.
 * uploadInBackground starts the thread and uploadFile picks the endpoint and checks the HTTP
 * status. parseUploadResult then decides success from the JSON body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.MultipartUploader;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 将头像文件上传到服务器
 *
 */
public class AvatarUploader {


    /**
     * Receives the result messages sent from the worker thread, so they are handled on the thread
     * of this Handler's looper.
     */
    private Handler handler;

    public AvatarUploader(Handler handler) {
        this.handler = handler;
    }

    /**
     * 将文件上传到服务器
     */
    private void uploadFile(File file) {

        try {
            String uploadAvatarApi;
            // The path gains a msi-web/ prefix when the environment string equals sit, ignoring
            // case.
            if("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
                uploadAvatarApi= SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/uploadCustHead.do";
            }else{
                uploadAvatarApi= SuningUrl.MY_API_SUNING_COM + "api/member/uploadCustHead.do";
            }
            MultipartUploader uploader = new MultipartUploader(uploadAvatarApi);

            uploader.addFile("uploadImage", file);

            HashMap<String, Object> responseObj = uploader.execute();

            // Any exception here, including a missing or non-integer rspCode, falls to the catch
            // and sends 1702.
            int rspCode = (int) responseObj.get("rspCode");
            if (rspCode != HttpURLConnection.HTTP_OK) { // 上传失败
                handler.sendEmptyMessage(1702);
                return;
            }

            String jsonStr = (String) responseObj.get("jsonStr");
            parseUploadResult(jsonStr);

        } catch (Exception e) {
            handler.sendEmptyMessage(1702);
        }
    }

    public void uploadInBackground(File file) {

        // Each call starts a new thread; concurrent calls are not serialized.
        new Thread() {
            @Override
            public void run() {
                AvatarUploader.this.uploadFile(file);
            }

        }.start();
    }


    /**
     * 解析图片上传结果
     */
    private void parseUploadResult(String jsonStr) {

        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("status")) {

                String status = json.optString("status");
                String code = "";
                if (json.has("code")) {
                    code = json.optString("code");
                }

                // Both must match: status is success in any case and code is exactly
                // UPLOAD_CUSTHEAD_SUCCESS; anything else, including unparsable JSON, ends in 1702.
                if ("success".equalsIgnoreCase(status)
                        && "UPLOAD_CUSTHEAD_SUCCESS".equals(code)) {
                    // 上传成功

                    handler.sendEmptyMessage(1701);
                    return;
                }
            }

            // 上传失败
            String msg = "";
            if (json.has("msg")) {
                msg = json.getString("msg");
            }
            if (TextUtils.isEmpty(msg)) {
            }
            handler.sendEmptyMessage(1702);

        } catch (Exception e) {
            handler.sendEmptyMessage(1702);
        }
    }

}
