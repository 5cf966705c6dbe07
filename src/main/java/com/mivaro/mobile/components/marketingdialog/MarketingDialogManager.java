/*
 * Builds marketing popups for an activity from parsed backend beans. The new-person path picks the
 * new0 or new1 payload by the bean's data-map key, gates it through a NewPersonUtil check, asks
 * MarketingViewFactory for a container view and wraps that view in a NativeMarketingDialog.
 * getDialog branches on show type: "APP" builds a native dialog the same way, while "H5"
 * serialises system code, token and popup info to JSON and hands it, with the web URL, to one
 * H5PopWindowView. That view is attached to the activity's content frame on first use and reused
 * by later calls; release() destroys and hides it. Most failures return null, but the factory
 * throws when the listener does not match the bean type.
 */
package com.mivaro.mobile.components.marketingdialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.mobile.components.marketingdialog.bean.H5Bean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;
import com.mivaro.mobile.components.marketingdialog.marketingview.H5PopWindowView;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingBaseView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

public class MarketingDialogManager {
    private static String TAG =  MarketingDialogManager.class.getSimpleName();

    /**
     * Keys compared with getDataMapKey() to choose which new-person payload is shown.
     */
    public  static final String MARKETING_NEW_PERSON00 = "new0";
    public  static final String MARKETING_NEW_PERSON01 = "new1";
    /**
     * Values of getShowType() that select the native or the web popup in getDialog.
     */
    public static final String MARKETING_APP    = "APP";
    public static final String MARKETING_H5    = "H5";
    /**
     * One web popup view shared by every H5 call on this manager; it is created against the
     * activity passed on the first successful call, and release() destroys it without clearing
     * this field.
     */
    private H5PopWindowView mH5PopWindowView;

    public MarketingDialogManager() {
    }

    /**
     * 初始化  APP新客 导流弹框
     * @param context             上下文环境-----页面activity
     * @param marketingInfoJson 后台下发APP新人红包JSON
     * @param marketingListener       流程执行监听器
     * @return NativeMarketingDialog  原生弹框
     */
    public IMarketDialog getNewPersonDialog(Activity context, JSONObject marketingInfoJson, IMarketingNewPersonListener marketingListener) {
        // Wraps the raw JSON in a MarketingNewPersonBean and delegates; the NativeMarketingDialog
        // result is returned through its IMarketDialog interface.
        return getNewPersonDialog(context,new MarketingNewPersonBean(marketingInfoJson),marketingListener);
    }
    /**
     * 初始化  APP新客 导流弹框
     * @param context             上下文环境-----页面activity
     * @param marketingInfoBean 后台以下结构  解析的实体
     * Success	string
     * requestId	string
     * code	string
     * data        string
     * datamap      string
     * @param marketingListener       流程执行监听器
     * @return NativeMarketingDialog  原生弹框
     */

    public NativeMarketingDialog getNewPersonDialog(Activity context, MarketingNewPersonBean marketingInfoBean, IMarketingNewPersonListener marketingListener) {

        // Without a data map neither new0 nor new1 can be read, so no dialog is built.
        if (null ==context || null == marketingInfoBean ||null ==marketingInfoBean.getDataMap()){
            return null ;
        }
        // Because equals is called on the constants, a null or unknown key does not throw; it
        // reaches the log-only branch and returns null.
        String dataMapKey = marketingInfoBean.getDataMapKey();
        MarketingBaseView container;
        if(MARKETING_NEW_PERSON00.equals(dataMapKey)){// new0
            // Only the new0 payload is checked; if the check fails, or the factory gives no view
            // (for a new0 bean whose goods and skus counts fit neither layout), control falls
            // through to the final return null.
            boolean doNext = NewPersonUtil.checkNewPerson0(context, marketingInfoBean.getDataMap().getNew0());
            if (doNext) {
                container =MarketingViewFactory.createNewPersonContainerView(context, marketingInfoBean.getDataMap().getNew0(), marketingListener);
                if (null != container ){
                    return new NativeMarketingDialog(context, container);
                }
            }

        }else  if(MARKETING_NEW_PERSON01.equals(dataMapKey)){// new1
            // Same flow as new0, using the new1 payload and its own check.
            boolean doNext = NewPersonUtil.checkNewPerson1(context, marketingInfoBean.getDataMap().getNew1());
            if (doNext) {
                container =MarketingViewFactory.createNewPersonContainerView(context, marketingInfoBean.getDataMap().getNew1(), marketingListener);
                if (null != container ){
                    return new NativeMarketingDialog(context, container);
                }
            }


        }else{
            SuningLog.i("Danny", "getNewPersonDialog()   new0   or  new1   is  null   !!!!");
        }
        return null ;
    }


    /**
     * 初始化 非APP新客 普通弹框
     * 包括native弹框  和H5
     * native弹框里面 包括  图片弹框
     *                 优惠券图片弹框
     *                 优惠券列表弹框
     * @param context             上下文环境-----页面activity
     * @param marketingInfoBean   SystemCode   Token  showType
     *                            <p>
     *                            其中 native使用showType对应的   MarketingDialogBaseBean
     *                            H5 必要参数
     * @param marketingListener   流程执行监听器   native弹框用到
     * @return IMarketDialog  封装的原生弹框  或   H5弹框
     */
    public IMarketDialog getDialog(Activity context, MarketingDialogBean marketingInfoBean, IMarketingListener marketingListener) {

        // The listener is not checked here; for the native branch the factory throws
        // IllegalArgumentException when it is null or of the wrong interface.
        if (null ==context || null == marketingInfoBean){
            return null ;
        }
        String showType = marketingInfoBean.getShowType();

        if(MARKETING_APP.equals(showType)){// native dialog
            // The runtime class of the base bean decides which native layout the factory builds.
            MarketingBaseView container =MarketingViewFactory.createContainerView(context, marketingInfoBean.getMarketingDialogBaseBean(), marketingListener);
            if (null != container ){
                return new NativeMarketingDialog(context, container);
            }else{
                return null ;
            }

        }else if(MARKETING_H5.equals(showType)){// H5
            // If building the JSON throws, no dialog is returned and the view is not touched.
            String data = "";
            try {
                H5Bean h5Bean = new H5Bean();
                h5Bean.setSystemCode(marketingInfoBean.getSystemCode());
                h5Bean.setToken(marketingInfoBean.getToken());
                // popupInfo is parsed into a fastjson object so that it is written as nested JSON,
                // not as an escaped string, when the bean is serialised.
                Object parse = com.alibaba.fastjson.JSONObject.parseObject(marketingInfoBean.getPopupInfo());
                h5Bean.setPopupInfo(parse);
                data = com.alibaba.fastjson.JSONObject.toJSONString(h5Bean);
            } catch (Exception e) {
                SuningLog.i("json 生成失败 ");
                return null;
            }
            // The web URL goes into initH5Dialog's width parameter; an empty URL or empty data
            // makes that method return before creating or updating the view.
            String weburl = marketingInfoBean.getWebUrl();
            initH5Dialog(context, data, weburl, null);
            // Returns the shared field, so the result is null when no view was created yet, or the
            // existing view, whose data was replaced only if both strings were non-empty.
            return mH5PopWindowView;
        }else{
            SuningLog.i("Danny", "MarketingDialogBean field is showtype value  no APP or H5");
            return null ; //防御性质返回
        }
    }



    /**
     * On its first run the view is added full-size, centred, transparent and GONE to the
     * activity's content frame; later calls with another activity still update the view attached
     * to the first one.
     */
    private void initH5Dialog(Activity activity , String data, String width,  IMarketingListener listener){

        if (null == activity){
            throw new RuntimeException( "activity  can not be null");
        }

        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(data)){
            return;
        }

        if (null == mH5PopWindowView){
            mH5PopWindowView  = new H5PopWindowView(activity);
            // android.R.id.content is the frame that holds the page layout, so the added view sits
            // above it.
            FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mH5PopWindowView.setBackgroundColor(Color.TRANSPARENT);
            // It is added hidden; nothing in this class makes it visible.
            mH5PopWindowView.setVisibility(View.GONE);
            contentView.addView(mH5PopWindowView , layoutParams);
        }

        // Runs for both a new and a reused view; getDialog always passes a null listener.
        mH5PopWindowView.setData(width, data, listener);
    }

    /**
     * The field keeps its reference, so a later H5 getDialog passes new data to this same instance
     * instead of creating another.
     */
    public void release(){
        if (null != mH5PopWindowView) {
            mH5PopWindowView.destroy();
            mH5PopWindowView.setVisibility(View.GONE);
        }
    }
}
