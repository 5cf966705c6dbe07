/*
 * Parses a popup response JSONObject into public fields plus a MarketingDialogBean that carries
 * the whole dialog. disposeData first checks for a non-null object, a "code" of "1" and a "data"
 * object. It then copies the shared fields and dispatches on "type" 0 to 3 to one of four dispose
 * methods, each of which builds a typed bean and attaches it through setMarketingDialogBaseBean.
 * isDataOk starts true and any failed check clears it, so callers read it after disposeData
 * returns. Activity and scene ids are copied onto the attached bean last, after the type branch
 * has run.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigureInfoBean {
    /**
     * Static and shared; passed to each PatchProxy.proxy call, and a supported result makes that
     * method return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when disposeData fails one of its first three checks; otherwise a new instance is
     * made on each successful pass of those checks.
     */
    public MarketingDialogBean mDialogBaseBean;
    public String h5Url;
    public String activityId;
    public String sceneId;
    /**
     * -1 matches no branch in disposeData, so a missing "type" key lands in the final else and
     * clears isDataOk.
     */
    public int activityType = -1;
    public int type = -1;//0代表任务， 1代表图片广告, 2 代表APS广告, 3 代表图片任务
    /**
     * Nothing in this class sets it back to true, so once a call fails, the flag stays false on
     * this instance even if disposeData is called again.
     */
    public boolean isDataOk = true;//默认数据是ok的
    public String queryActivityPackage;
    public String showType;


    //pop数据处理
    public void disposeData(JSONObject dataObj, String queryActivityPackage) {
        // A supported proxy result skips all parsing, and the fields keep their current values.
        if (PatchProxy.proxy(new Object[]{dataObj, queryActivityPackage}, this, changeQuickRedirect, false, 742, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataObj == null) {
            isDataOk = false;
            return;
        }
        // optString turns a numeric 1 into "1", so both {"code":1} and {"code":"1"} pass; a
        // missing key gives "" and fails.
        String code = dataObj.optString("code");
        //当返回码不是1的时候，弹窗信息是无用的
        if (!"1".equals(code)) {
            isDataOk = false;
            return;
        }
        //包裹的信息
        JSONObject opSAPopResVOObj = dataObj.optJSONObject("data");
        if (opSAPopResVOObj == null) {
            isDataOk = false;
            return;
        }
        //整个弹窗信息都存放在mDialogBaseBean中
        mDialogBaseBean = new MarketingDialogBean();
        h5Url = opSAPopResVOObj.optString("h5Url", "");
        activityId = opSAPopResVOObj.optString("activityId", "");//活动Id
        activityType = opSAPopResVOObj.optInt("activityType", -1);
        type = opSAPopResVOObj.optInt("type", -1); //0代表任务， 1代表图片广告, 2 代表APS广告, 3 代表图片任务
        showType = opSAPopResVOObj.optString("showType");
        // Without a fallback argument, optString still returns "" for a missing key, the same as
        // the explicit "" defaults above.
        sceneId = opSAPopResVOObj.optString("sceneId");
        // The raw queryActivityPackage string passed by the caller becomes the dialog's popup
        // info, and it is also kept on this object.
        mDialogBaseBean.setPopupInfo(queryActivityPackage);
        mDialogBaseBean.setShowType(showType);
        mDialogBaseBean.setWebUrl(h5Url);
        this.queryActivityPackage = queryActivityPackage;
        if (type == 0) {
            JSONObject mTaskBasicInfoObj = opSAPopResVOObj.optJSONObject("taskBasicInfo");
            disposeTaskBasicInfo(mTaskBasicInfoObj);
        } else if (type == 1) {
            JSONObject mImgBasicInfoObj = opSAPopResVOObj.optJSONObject("imgBasicInfo");
            disposeImgBasicInfo(mImgBasicInfoObj);
        } else if (type == 2) {
            JSONObject mApscoreDTOD = opSAPopResVOObj.optJSONObject("apscoreDTO");
            disposeApscoreDTOD(mApscoreDTOD);
        } else if (type == 3) {
            // 处理图片任务类型的数据
            JSONObject mImgTaskDTO = opSAPopResVOObj.optJSONObject("imgTaskDTO");
            disposeImgTaskDTO(mImgTaskDTO);

        } else {
            isDataOk = false;
        }
        // The ids are copied only onto whichever typed bean the branch attached; when none was
        // attached and the getter returns null, they are skipped.
        if(mDialogBaseBean!=null&&mDialogBaseBean.getMarketingDialogBaseBean()!=null) {
            mDialogBaseBean.getMarketingDialogBaseBean().setActivityId(activityId);
            mDialogBaseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
        }
    }

    /**
     * 开始处理“type”为0的情况，这时对应的是“任务”
     */
    private void disposeTaskBasicInfo(JSONObject mTaskBasicInfoObj) {
        // Type 0: only an empty or missing prize list, or a missing object, rejects the data; the
        // other string fields may all be empty.
        if (PatchProxy.proxy(new Object[]{mTaskBasicInfoObj}, this, changeQuickRedirect, false, 743, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTaskBasicInfoObj != null) {
            TaskBasicInfoBean mInfoBean = new TaskBasicInfoBean();
            // Missing keys come back as "" from optString, never null.
            mInfoBean.setBeforeBgImg(mTaskBasicInfoObj.optString("beforeBgImg"));//领取前的背景图
            mInfoBean.setBgImg(mTaskBasicInfoObj.optString("bgImg"));//领取后背景图
            mInfoBean.setButtonImg(mTaskBasicInfoObj.optString("buttonImg"));//任务按钮图
            mInfoBean.setChannel(mTaskBasicInfoObj.optString("channel"));//任务渠道
            mInfoBean.setDoneText(mTaskBasicInfoObj.optString("doneText"));//任务已完成文案
            mInfoBean.setDoneUrl(mTaskBasicInfoObj.optString("doneUrl"));//任务已完成跳转地址
            mInfoBean.setReceiveText(mTaskBasicInfoObj.optString("receiveText"));//任务未完成文案
            mInfoBean.setReceiveUrl(mTaskBasicInfoObj.optString("receiveUrl"));//领取跳转地址
            mInfoBean.setSimpleReceiveUrl(mTaskBasicInfoObj.optString("simpleReceiveUrl"));
            mInfoBean.setTaskId(mTaskBasicInfoObj.optString("taskId"));//任务ID
            JSONArray mPrizeListJsonArr = mTaskBasicInfoObj.optJSONArray("prizeList");
            // getCouponList returns null and clears isDataOk itself when "prizeList" is missing or
            // has no elements.
            List<TaskBasicInfoBean.ResDispalyDTO> mCouponList = getCouponList(mPrizeListJsonArr);
            mInfoBean.setCouponList(mCouponList);//领券列表
            // An empty list occurs when every element is not an object: prizeList [1,2] skips both
            // entries, returns [], clears isDataOk, and attaches nothing.
            if(mInfoBean.getCouponList() == null || mInfoBean.getCouponList().isEmpty()){
                isDataOk = false;
            }else{
                mDialogBaseBean.setMarketingDialogBaseBean(mInfoBean);
            }
        } else {
            isDataOk = false;
        }
    }

    /**
     * 开始解析prizeList
     */
    private List<TaskBasicInfoBean.ResDispalyDTO> getCouponList(JSONArray mPrizeListJsonArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mPrizeListJsonArr}, this, changeQuickRedirect, false, 744, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A missing array and a zero-length array are treated alike: the flag is cleared and null
        // is returned.
        if (mPrizeListJsonArr == null || mPrizeListJsonArr.length() == 0) {
            isDataOk = false;
            return null;
        }
        List<TaskBasicInfoBean.ResDispalyDTO> resDispalyDTOList = new ArrayList<>();
        int size = mPrizeListJsonArr.length();
        for (int i = 0; i < size; i++) {
            // Non-object entries are skipped, so the result can be shorter than the JSON array.
            JSONObject mCouponJsonObj = mPrizeListJsonArr.optJSONObject(i);
            if (mCouponJsonObj == null) {
                continue;
            }
            // optInt gives 0 for a missing or non-numeric value, so such a prize is stored with
            // type "0".
            int prizeType = mCouponJsonObj.optInt("prizeType");
            TaskBasicInfoBean.ResDispalyDTO mResDispalyDTO = new TaskBasicInfoBean.ResDispalyDTO();
            mResDispalyDTO.setPrizeType(String.valueOf(prizeType));//字符串
            mResDispalyDTO.setAmount(mCouponJsonObj.optString("amount"));//优惠券面额
            // optLong gives 0 when a time is missing, so effect and expire times default to 0 and
            // are not rejected.
            mResDispalyDTO.setEffectTime(mCouponJsonObj.optLong("effectTime"));//优惠券生效时间
            mResDispalyDTO.setExpireTime(mCouponJsonObj.optLong("expireTime"));//优惠失效时间
            mResDispalyDTO.setRemark(mCouponJsonObj.optString("remark"));//优惠券规则描述
            mResDispalyDTO.setViceName(mCouponJsonObj.optString("viceName"));//优惠券副名称
            mResDispalyDTO.setCouponactivityID(mCouponJsonObj.optString("couponActivityId"));
            mResDispalyDTO.setQty(mCouponJsonObj.optString("qty"));
            resDispalyDTOList.add(mResDispalyDTO);
        }
        return resDispalyDTOList;
    }

    /**
     * 开始处理图片的情况
     */
    private void disposeImgBasicInfo(JSONObject mImgBasicInfoObj) {
        // Type 1: imgUrl and wapShowLink must both be non-empty for the bean to be attached;
        // imgCode may be empty.
        if (PatchProxy.proxy(new Object[]{mImgBasicInfoObj}, this, changeQuickRedirect, false, 745, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgBasicInfoObj != null) {
            ImgBasicInfoBean mInfoBean = new ImgBasicInfoBean();
            mInfoBean.setImgCode(mImgBasicInfoObj.optString("imgCode"));//图片广告编码
            mInfoBean.setImgUrl(mImgBasicInfoObj.optString("imgUrl"));//图片广告URL地址
            mInfoBean.setWapShowLink(mImgBasicInfoObj.optString("wapShowLink"));//图片广告跳转链接
            if(TextUtils.isEmpty(mInfoBean.getImgUrl()) || TextUtils.isEmpty(mInfoBean.getWapShowLink())){
                isDataOk = false;
            }else{
                mDialogBaseBean.setMarketingDialogBaseBean(mInfoBean);
            }
        } else {
            isDataOk = false;
        }

    }

    /**
     * 开始处理Aps广告的情况
     */
    private void disposeApscoreDTOD(JSONObject mApscoreDTOD) {
        // Type 2: only adSrc is required; the two click URLs and pid may be empty.
        if (PatchProxy.proxy(new Object[]{mApscoreDTOD}, this, changeQuickRedirect, false, 746, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mApscoreDTOD != null) {
            ApscoreDTOBean mInfoBean = new ApscoreDTOBean();
            mInfoBean.setAdSrc(mApscoreDTOD.optString("adSrc"));//广告源
            mInfoBean.setApsClickUrl(mApscoreDTOD.optString("apsClickUrl"));//Aps监测点击地址
            mInfoBean.setClickUrl(mApscoreDTOD.optString("clickUrl"));//非Aps监测点击地址
            mInfoBean.setPid(mApscoreDTOD.optString("pid"));
            if(TextUtils.isEmpty(mInfoBean.getAdSrc())){
                isDataOk = false;
            }else{
                mDialogBaseBean.setMarketingDialogBaseBean(mInfoBean);
            }
        } else {
            isDataOk = false;
        }
    }

    /**
     * 开始处理图片类型任务
     */
    private void disposeImgTaskDTO(JSONObject mImgTaskDTOBean) {
        // Type 3 has no required field, so any non-null object is attached even when every string
        // in it is empty.
        if (PatchProxy.proxy(new Object[]{mImgTaskDTOBean}, this, changeQuickRedirect, false, 747, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgTaskDTOBean != null) {
            ImgTaskDTOBean mImgTaskDTOBeans = new ImgTaskDTOBean();
            mImgTaskDTOBeans.setBeforeImg(mImgTaskDTOBean.optString("beforeImg"));
            mImgTaskDTOBeans.setAfterImg(mImgTaskDTOBean.optString("afterImg"));
            mImgTaskDTOBeans.setButtonImg(mImgTaskDTOBean.optString("buttonImg"));
            mImgTaskDTOBeans.setChannel(mImgTaskDTOBean.optString("channel"));
            mImgTaskDTOBeans.setDoneUrl(mImgTaskDTOBean.optString("doneUrl"));
            mImgTaskDTOBeans.setReceiveUrl(mImgTaskDTOBean.optString("receiveUrl"));
            mImgTaskDTOBeans.setSimpleReceiveUrl(mImgTaskDTOBean.optString("simpleReceiveUrl"));
            mImgTaskDTOBeans.setTaskId(mImgTaskDTOBean.optString("taskId"));
            mDialogBaseBean.setMarketingDialogBaseBean(mImgTaskDTOBeans);
        } else {
            isDataOk = false;
        }
    }
}
