/*
 * Runs an AMap location request. start creates a client with a high-accuracy, address-returning
 * option, attaches the caller's listener, and schedules a LOCATION_INTERRUPTED message on the
 * caller's handler after timeInterrupt milliseconds. stop halts and drops the client. mIsLocating
 * makes start refuse a second run until stop clears it. start also refuses when neither permission
 * dialog id 58 nor 10001 has been shown, and in that case sends the interrupt message at once.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.SNPermissionHelper;

/**
 * 定位执行者
 *
 */
public class LocationExecutor {
    /**
     * Message code sent to the caller's handler when location is refused or its timeout passes.
     */
    protected static final int LOCATION_INTERRUPTED = 0x002;
    private AMapLocationClient mLocClient;
    private AMapLocationClientOption mOption;
    private Context mContext;
    /**
     * Set only after startLocation succeeds and cleared only in stop.
     */
    private boolean mIsLocating = false;

    protected LocationExecutor(Context context){
        mContext = context;
        initLocationOption();
    }

    /**
     * 初始定位信息
     */
    private void initLocationOption(){
	    mOption = new AMapLocationClientOption();
	    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
	    mOption.setNeedAddress(true);
    }

    /**
     * 是否显示定位弹框
     * @return
     */
    private boolean hasShowLocationDialog(){
        try{
            // Any exception from the helper makes this return false, so start treats it as no
            // dialog having been shown.
            SNPermissionHelper snPermissionHelper = new SNPermissionHelper(null);
            boolean addrMapPoiShow = snPermissionHelper.hasShowDialog(58);
            boolean snAddrShow = snPermissionHelper.hasShowDialog(10001);
            return addrMapPoiShow || snAddrShow;
        }catch (Exception e){
            SuningLog.e("LocationExecutor",e.getMessage());
            return false;
        }
    }

    protected boolean start(AMapLocationListener listener,final Handler handler,int timeInterrupt){
	    if(mIsLocating){
	    	// A repeated start returns false without sending any message.
	    	return false;
	    }

        boolean hasShowLocationDialog = hasShowLocationDialog();
        if(!hasShowLocationDialog){
            // Sending the same message a timeout sends lets the handler treat "no permission
            // dialog shown" like an interrupted location.
            handler.sendEmptyMessage(LOCATION_INTERRUPTED);
            return false;
        }
	    try{
	        mLocClient = new AMapLocationClient(mContext);
	        mLocClient.setLocationOption(mOption);
	        mLocClient.setLocationListener(listener);
	        mLocClient.startLocation();
	    }catch(Exception e){
	    	SuningLog.e(e.getMessage());
	    	// On failure mIsLocating stays false and no message is sent, so the caller only sees
	    	// the false result.
	    	return false;
	    }
	    mIsLocating = true;
	    SuningLog.w(this, "开始定位。。。");

	    // The interrupt message is sent after timeInterrupt milliseconds whether or not a location
	    // arrived, and nothing in this class removes the runnable.
	    handler.postDelayed(new Runnable() {

	        @Override
	        public void run() {
	        	SuningLog.w(this, "定位中断。。。");
	            handler.sendEmptyMessage(LOCATION_INTERRUPTED);
	        }
	    }, timeInterrupt);
	    return true;
    }


    /**
     * 停止定位
     */
    protected void stop(){
        // mIsLocating is reset only when a client exists and reports started. Otherwise start
        // stays blocked.
        if(null != mLocClient && mLocClient.isStarted()){
        	mIsLocating = false;
            mLocClient.stopLocation();
            mLocClient = null;
            SuningLog.w(this, "定位停止。。。");
        }
    }
}
