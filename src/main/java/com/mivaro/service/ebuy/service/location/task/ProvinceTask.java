/*
 * Loads the province list, preferring the local database over the network. execute(helper,
 * handler) creates the ProvinceDao and starts a new thread that runs run(), which reads every
 * stored province. If any are found, they are posted to the handler as a message whose what is
 * this task's id. Otherwise run() falls back to the inherited no-arg execute(), whose JSON reply
 * is handled by onNetResponse. That method parses the "data" array into Province objects, replaces
 * the stored table with them and returns them.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.dao.ProvinceDao;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省份列表请求任务.
 * 
 */
public class ProvinceTask extends SuningJsonTask implements Runnable{


    /**
     * Created in execute(helper, handler) and used both by the worker thread in run() and by
     * onNetResponse.
     */
    private ProvinceDao provinceDao;

    private Handler mHandler;
    
    /**
     * Version suffix placed in the URL; when it is empty the file name ends in "_.htm".
     */
    private String mVersion;
    
    public void setVersion(String version) {
        this.mVersion = version;
    }

    public void execute(SuningDBHelper helper, Handler handler) {
        provinceDao = new ProvinceDao(helper);
        mHandler = handler;
        Thread mThread = new Thread(this);
        mThread.start();
    }
    
    @Override
    public void run() {
        List<Province> list = provinceDao.queryAll();
        if (list != null && !list.isEmpty()) {
            Message msg = mHandler.obtainMessage();
            msg.what = getId();
            msg.obj = list;
            mHandler.sendMessage(msg);
        } else {
            // Reached when the stored list is null or empty; the network request replaces the
            // handler message on this path.
            execute();
        }
    }

    @Override
    public int getMethod() {
        // Method code 0, the same value TownTask returns.
        return 0;
    }

    @Override
    public String getUrl() {
        // The "sit" environment adds the "ip-web/" prefix before the path. With version "3" the
        // other branch gives the base plus "app/py/getAllProvinceData_3.htm".
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM).append("ip-web/app/py/getAllProvinceData_")
                    .append(TextUtils.isEmpty(mVersion) ? "" : mVersion).append(".htm")
                    .toString();
        } else {
            return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM).append("app/py/getAllProvinceData_")
                    .append(TextUtils.isEmpty(mVersion) ? "" : mVersion).append(".htm")
                    .toString();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<NameValuePair>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response != null) {
            JSONArray jsonArray = response.optJSONArray("data");
            if (jsonArray != null) {
                List<Province> list = new ArrayList<Province>();
                // A single timestamp is shared by every province of this batch, so all rows of one
                // download carry the same version.
                final long version = System.currentTimeMillis();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Province province = new Province(jsonArray.optJSONObject(i), version);
                    list.add(province);
                }
                // remove all data
                provinceDao.deleteAll();
                // The delete runs first, so the table holds only this batch afterwards. An empty
                // "data" array still clears the table and returns success with an empty list.
                provinceDao.insertProvinceList(list);
                return new BasicNetResult(true, list);
            }
        }
        // A null response or a missing "data" array fails without touching the stored provinces.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
