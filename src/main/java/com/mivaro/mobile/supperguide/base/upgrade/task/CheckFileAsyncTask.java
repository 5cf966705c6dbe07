/*
 * Verifies a downloaded file in the background by comparing its SHA-1 signing fingerprint with an
 * expected value, and deletes the file when they differ. The caller passes the check type as the
 * first execute argument. doInBackground runs the check off the main thread. onPostExecute then
 * hands the boolean to the callback set through setCheckFileResult, so the callback must be set
 * before the task finishes or the result is dropped.
 */
package com.mivaro.mobile.supperguide.base.upgrade.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.supperguide.base.upgrade.interfaces.CheckFileResult;
import com.mivaro.mobile.supperguide.common.utils.SignUtility;

import java.io.File;

/**
 * 全局检查文件工具类
 */
public class CheckFileAsyncTask extends AsyncTask<Integer,Integer,Boolean> {

    public static final int CHECK_FILE_SIGN_TYPE_STORE_APP = 10000;//校验文件为应用商店下载应用类型常量定义

    private Context mContext;
    private String mHopeSign;
    private File mCheckFile;//需校验文件
    private CheckFileResult mCheckFileResult;//校验结果回调接口
    private int mCheckType;//校验类型

    public CheckFileAsyncTask(Context context, File checkFile, String hopeSign){
        this.mContext = context;
        this.mHopeSign = hopeSign;
        this.mCheckFile = checkFile;
    }

    @Override
    public Boolean doInBackground(Integer... integers) {
        // With no type argument or no file, the result is false and nothing is deleted.
        if(null == integers || integers.length <= 0 || null == mCheckFile){
            return false;
        }
        mCheckType = integers[0];

        switch (mCheckType){
            //校验文件签名
            case CHECK_FILE_SIGN_TYPE_STORE_APP:
                if(null != mCheckFile){
                    String realSign = SignUtility.getSHA1Fingerprint(mContext,mCheckFile);
                    // Both values are trimmed before comparing, so surrounding whitespace does not
                    // matter; an empty fingerprint or an empty expected value counts as a mismatch
                    // and leads to deletion.
                    if(!TextUtils.isEmpty(realSign) && !TextUtils.isEmpty(mHopeSign) && realSign.trim().equals(mHopeSign.trim())){
                        return  true;
                    }else{
                        clearIllegalFile();//校验失败需要删除非法文件
                        return false;
                    }
                }
                break;
        }
        // Any other check type falls through to false without touching the file.
        return false;
    }

    /**
     * 清理非法文件
     */
    private void clearIllegalFile(){
        if(null != mCheckFile && mCheckFile.exists()){
            mCheckFile.delete();
        }
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(null != mCheckFileResult){
            mCheckFileResult.checkResult(aBoolean);
        }
    }

    public void setCheckFileResult(CheckFileResult mCheckFileResult) {
        this.mCheckFileResult = mCheckFileResult;
    }
}
