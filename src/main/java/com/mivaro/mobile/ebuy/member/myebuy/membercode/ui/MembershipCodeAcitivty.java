/*
 * Drives a member code screen that shows the logged-in customer's QR code, payment method,
 * balances and CMS-driven ads, and keeps them fresh while the screen is visible. Three requests
 * feed it: sign state (signMap), CMS content (cmsMap) and user data (userMap). setData renders
 * only when all three maps are non-null, so whichever response arrives last draws the page. The
 * sign-state response comes before the user request because MemberCodeInfoTask is built from the
 * defaultPay and paySequence that setSignInfo derives. A weakly referenced Handler runs three
 * timers: a 59 second QR refresh in the foreground, a payment-result poll bounded by a total-time
 * message, and a 3 second restore of the refresh button; payment results can also arrive as YX
 * channel events in onSuningEvent.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.marketingdialog.LuckyDialogHelper;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.base.throttle.Throttle;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.adapter.TagAdapter2;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog.BankPayTypeDialog;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog.EppOpenDialog;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog.PayTypeDialog;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog.ShipCodeDialog;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog.ShipCodeOpenDialog;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.MemberCodeCmsTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.MemberCodeInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.NewPersonTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.OfflinePaySignTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.PayOrderTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.PollingTimeTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.QueryPaySignStateTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.SavePayTypeTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.UpdatePayTypeTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.util.QrCodeUtil;
import com.mivaro.mobile.ebuy.member.myebuy.paycode.util.SignUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.BankCardInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.MemberCodeCmsInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.MemberInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.OrderInfoBean;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.PayManangerCopyInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.PollingInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.Tag;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.view.MemberCodeTypeView;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.view.OtherPayView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.mobile.yunxin.service.YXHelper;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MembershipCodeAcitivty extends SNBaseActivity implements View.OnClickListener, SuningNetTask.OnResultListener {

    /**
     * Message codes for MyHandler. UPDATE_BARCODE re-fetches user data and with it the QR code.
     * UPDATE_PAYSUCCESS runs one payment-result query. UPDATE_ZHUANGTAI restores the manual
     * refresh button. CLOSE_ZHUANGTAI ends the polling window, and getLunxun checks whether that
     * message is still queued to decide whether polling goes on.
     */
    private static final int UPDATE_BARCODE = 0;
    private static final int UPDATE_PAYSUCCESS = 1;
    private static final int UPDATE_ZHUANGTAI = 2;
    private static final int CLOSE_ZHUANGTAI = 3;
    /**
     * Delay before the next QR refresh, 59 * 1000 = 59000 ms. It is used after a render in
     * setErWeiMaInfo and after a failed user-data request.
     */
    private static final int UPDATE_GAP_TIME = 59 * 1000;
    /**
     * Fallback poll interval in ms. It is assigned to mIntervalTime when the server polling times
     * cannot be parsed.
     */
    private static final int UPDATE_PAYSUCCESS_TIME = 1000;
    /**
     * How long, 3000 ms, the pressed refresh view (mZDupdateTwo) stays before UPDATE_ZHUANGTAI
     * swaps the two views back.
     */
    private static final int UPDATE_ZHUANGTAI_TIME = 3 * 1000;
    /**
     * Fallback total polling window, 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. It is
     * used when the polling-time request fails or returns values that cannot be parsed.
     */
    private static final int UPDATE_POLLING_TIME = 30 * 60 * 1000;
    /**
     * Ids that onResult uses to tell responses apart, since this activity is the shared listener
     * for these tasks. The ...2 variants mark the chain started by tapping the payment row, which
     * ends in a pay-type dialog instead of a plain refresh.
     */
    private static final int CMS_TASK_ID = 10001;
    private static final int EDITPAY_TYPE_TASK_ID = 10002;
    private static final int USER_LUA_TASK_ID = 10003;
    private static final int USER_LUA_TASK_ID2 = 10007;

    private static final int QUERY_TYPE_TASK_ID = 10004;
    private static final int QUERY_TYPE_TASK_ID2 = 10005;
    private static final int PAYORDER_SUCCESS_TASK_ID = 10006;
    private static final int NEW_PERSON_COUPON_GET=10008;

    /**
     * True when yfbIsQIanYue or zfbIsQIanYue is set; wxIsQIanYue does not count. It switches
     * between the payment row and the mQuanYiLL block, and it gates the manager button, the
     * pay_suning_ll entry and the CMS hint text.
     */
    private boolean isQianYue;
    /**
     * Set by setSignInfo from signMap. Each flag is true only when its contract relation value
     * equals "0", and false when the key is missing.
     */
    private boolean yfbIsQIanYue = false;
    private boolean wxIsQIanYue = false;
    private boolean zfbIsQIanYue = false;
    private RelativeLayout mUserBg;
    private CircleImageView mUserHeader;
    private ImageView mUserVipCrown;
    private TextView mUserName;
    private TextView mManagerTv;
    private TextView mZhiFuToast;
    private ImageView mErWeiMa1;
    private TextView mZDupdate;
    private TextView mZDupdateTwo;
    private LinearLayout mZhiFuLL;
    private ImageView mZhiFuImg;
    private TextView mZhiFuText;
    private TextView mZhiFuJtTV;
    private LinearLayout mQuanYiLL;
    private RelativeLayout mPayCode;

    private TextView mCloud;
    private View mCloudLL;
    private TextView mCoupon;
    private View mCouponLL;
    private TextView mSuNingCard;
    private View mSuNingCardLL;
    private ShipCodeDialog mShipCodeDialog;
    private ShipCodeOpenDialog mShipCodeOpenDialog;
    /**
     * True from onResume, once logged in, until onPause. The UPDATE_BARCODE timer is queued only
     * while it is set, both after a render and after a failed refresh, so the 59 second cycle
     * stops in the background.
     */
    private boolean isFront = false;

    /**
     * Computed in setV3OpenInfo. When true, tapping the open_mianmi_zhifu row shows
     * ShipCodeOpenDialog instead of going straight to PayManageActivity.
     */
    private boolean isShowVipDia = false;
    /**
     * Latest response maps for CMS content, sign state and user data. Each successful response
     * replaces its map wholesale, and setData does nothing until all three are non-null.
     */
    private Map<String, Object> cmsMap;
    private Map<String, Object> signMap;
    private Map<String, Object> userMap;
    /**
     * Default pay type code from signMap after setSignInfo normalizes it. It is "00" when absent,
     * or when "04" and yfb is not signed. Every user-data request sends it, and showPayDialog
     * compares dialog choices against it.
     */
    private String defaultPay;
    /**
     * Pay sequence from signMap, or empty when missing. It is passed to MemberCodeInfoTask
     * together with defaultPay.
     */
    private String paySequence;
    /**
     * Bank cards from signMap's branchPayFormInfo, or null when absent. Null or non-null picks
     * PayTypeDialog or BankPayTypeDialog, and the first entry's channel name appears under the pay
     * row.
     */
    private List<BankCardInfo> bankCardInfos;

    /**
     * Text last encoded into the QR image; the fullscreen ShipCodeDialog shows this value. It is
     * set to empty when user data has no code number.
     */
    private String pubCodeUrl;
    private String newLevelJumpUrl;

    //默认1秒轮询一次
    private int mIntervalTime = 1000;

    /**
     * Remote switch values read once in initView. When payresult is "1", YX events may deliver
     * payment results, and initData skips polling while the YX channel is connected.
     */
    private String payresult;
    private String offtrans;

    /**
     * CMS tags kept between renders. mDialogTag feeds the VIP open dialog, PayTypeDialog and the
     * success page's promotion text. mKaiguanTag is the switch read by setV3OpenInfo. mYifubaoTag
     * holds the pay_suning_ll link and is null whenever setUserInfo hides that entry.
     */
    private Tag mDialogTag = null;
    private Tag mKaiguanTag = null;
    private Tag mYifubaoTag = null;
    private LuckyDialogHelper luckyDialogHelper;

    /**
     * Set when the payment row is tapped. It is cleared when the query chain fails or its dialog
     * is shown, so a second tap cannot start another chain while one is running.
     */
    private boolean isQueData = false;
    /**
     * Link for the card balance row, from CMS key suningkatz. When it is empty, the click falls
     * back to a fixed card-list web page.
     */
    private String linkUrl;
    /**
     * Sent with every user-data request. It starts as "1" and becomes "0" after the first
     * successful USER_LUA_TASK_ID response, which is also the branch that checks for a
     * newPersonPopup payload.
     */
    private String onceOnly="1";
    private TextView promotionTv;

    private MemberCodeTypeView memberCode;
    private MemberCodeTypeView carCode;
    private FrameLayout memberCodeLayout;

    private ImageView botAdIv;
    private CardView botAdCard;

    private TextView mZhiFuBankTv;
    private CardView cardView;
    private RecyclerView adRecycler;

    /**
     * Ad content for PaySuccessActivity, and copy texts for PayManageActivity and
     * ShipCodeOpenDialog. Both are refreshed from cmsMap in setData.
     */
    private MemberCodeCmsInfo payScuessmodel;
    private PayManangerCopyInfo payManangerCopyInfo;
    private OtherPayView mOtherPayView;

    /**
     * Static handler that holds the activity only through a WeakReference, so messages delayed by
     * up to 30 minutes do not keep a finished activity reachable. A message that arrives after the
     * activity has been collected is ignored.
     */
    private static class MyHandler extends Handler {
        WeakReference<MembershipCodeAcitivty> mActivity;

        public MyHandler(MembershipCodeAcitivty acitivty) {
            mActivity = new WeakReference<MembershipCodeAcitivty>(acitivty);
        }

        @Override
        public void handleMessage(Message msg) {
            MembershipCodeAcitivty act = mActivity.get();
            if (act != null) {
                switch (msg.what) {
                    case UPDATE_BARCODE:   // 更新用户相关信息
                        act.getUserInfo();
                        break;
                    case UPDATE_PAYSUCCESS: // 轮训当前扫码支付的结果
                        act.getPayOrderData();
                        break;
                    case UPDATE_ZHUANGTAI:  // 恢复显示自动更新按钮
                        act.mZDupdate.setVisibility(View.VISIBLE);
                        act.mZDupdateTwo.setVisibility(View.GONE);
                        break;
                    case CLOSE_ZHUANGTAI: // 轮询总时长到期，关闭轮训
                        // Drops the next queued poll. getLunxun also stops re-queuing, because the
                        // delivered CLOSE_ZHUANGTAI is no longer pending.
                        if (act.mHandler != null) {
                            act.mHandler.removeMessages(UPDATE_PAYSUCCESS);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    private MyHandler mHandler = new MyHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_member_ship_code);
        // FLAG_SECURE keeps this window, which shows the member QR code, out of screenshots and
        // off non-secure displays such as screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        initHeader();
        initView();
        // Sets this window's brightness to 216/255, about 0.85. The change applies only while this
        // window is shown.
        setLight(this);

        // The page name comes from getStatisticsTitle; toWebview reuses the same title as the web
        // view source tag.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_act_myebuy_new_mybarcode_layer4));
    }

    /**
     * Wires the back and rule buttons to onClick and reports the header exposure.
     */
    private void initHeader() {
        ((ImageView) findViewById(R.id.member_title_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.member_title_right)).setOnClickListener(this);
        EventTracker.trackExposureTriple("139", "20", "13920002");
    }

    /**
     * Binds views and wires the fixed click targets. The card row gets its listener later in
     * setAssest and the manager button in setUserInfo, and setPayInfo re-wires or clears the pay
     * row, because those depend on loaded data.
     */
    private void initView() {
        mUserBg = (RelativeLayout) findViewById(R.id.member_user_rl_touxiang);
        mUserHeader = (CircleImageView) findViewById(R.id.member_user_header);
        mUserVipCrown = (ImageView) findViewById(R.id.member_user_vip_crown);
        mUserName = (TextView) findViewById(R.id.member_code_user_name);
        mManagerTv = (TextView) findViewById(R.id.member_user_manager);
        mZhiFuToast = (TextView) findViewById(R.id.member_code_top_tishi);
        mErWeiMa1 = (ImageView) findViewById(R.id.member_code_erweima_image);
        EventTracker.trackExposureTriple("139", "20", "13920028");
        mZDupdate = (TextView) findViewById(R.id.member_code_zidong_update);
        mZDupdateTwo = (TextView) findViewById(R.id.member_code_zidong_update_two);
        mZhiFuLL = (LinearLayout) findViewById(R.id.zhifufangshi_ll);
        mZhiFuImg = (ImageView) findViewById(R.id.member_code_zhifufangshi_image);
        mZhiFuText = (TextView) findViewById(R.id.member_code_zhifu_text);
        mZhiFuJtTV = (TextView) findViewById(R.id.member_code_zhifu_jt);
        mZhiFuBankTv = (TextView) findViewById(R.id.member_code_bank_text);
        promotionTv = (TextView) findViewById(R.id.promotion_tv);
        mQuanYiLL = (LinearLayout) findViewById(R.id.member_code_quanyi_ll);

        LinearLayout mianmiLL = (LinearLayout) findViewById(R.id.open_mianmi_zhifu);
        mPayCode = (RelativeLayout) findViewById(R.id.pay_suning_ll);
        mCloud = (TextView) findViewById(R.id.member_code_cloud_num);
        mCloudLL = findViewById(R.id.cloud_ll);
        mCoupon = (TextView) findViewById(R.id.member_code_coupon_num);
        mCouponLL = findViewById(R.id.coupon_ll);
        mSuNingCard = (TextView) findViewById(R.id.member_code_suning_card_num);
        mSuNingCardLL = findViewById(R.id.suning_card_ll);

        cardView = (CardView) findViewById(R.id.member_code_ad);
        adRecycler = (RecyclerView) findViewById(R.id.member_code_ad_list);

        botAdCard = (CardView) findViewById(R.id.member_bot_ad_card);
        botAdIv = (ImageView) findViewById(R.id.member_bot_ad);

        mOtherPayView = (OtherPayView) findViewById(R.id.view_member_code_other_pay);

        mianmiLL.setOnClickListener(this);
        mPayCode.setOnClickListener(this);
        mZhiFuLL.setOnClickListener(this);
        mCloudLL.setOnClickListener(this);
        mCouponLL.setOnClickListener(this);
        mErWeiMa1.setOnClickListener(this);
        mZDupdate.setOnClickListener(this);
        // Read once per activity instance, not on each resume. payresult defaults to "1" when the
        // switch is absent, and initData and onSuningEvent both test it against "1".
        payresult = SwitchManager.getInstance(this).getSwitchValue("payresult", "1");
        offtrans = SwitchManager.getInstance(this).getSwitchValue("offTrans", "0");

        // memberCode is the fixed member tab. carCode gets only a name and color here;
        // setPassengerAd fills it from CMS or hides the whole memberCodeLayout.
        memberCode = (MemberCodeTypeView) findViewById(R.id.member_code_type_1);
        memberCodeLayout = (FrameLayout) findViewById(R.id.member_code_type_layout);
        carCode = (MemberCodeTypeView) findViewById(R.id.member_code_type_2);
        memberCode.setName(getResources().getString(R.string.myebuy_content54));
        memberCode.setNameColor(getResources().getColor(R.color.color_ff5500));
        memberCode.setIcon(R.drawable.myebuy_member_code_type_icon2);

        carCode.setName(getResources().getString(R.string.myebuy_content55));
        carCode.setNameColor(getResources().getColor(R.color.color_222222));

    }

    /**
     * Called from each onResume once the user is logged in. It starts the sign-state and CMS
     * requests one after the other without waiting, and the user-data request follows from the
     * sign-state response. Polling starts when payresult is not "1", or when it is "1" but the YX
     * channel is not connected.
     */
    private void initData() {
        getQuerySignState();
        getCmsData();
        if ("1".equals(payresult)) {
            boolean connected = YXHelper.getInstance().isConnected();
            if (!connected) {
                getTimePolling();
            }
        } else {
            getTimePolling();
        }

    }


    /**
     * CMS request; the response stores cmsMap and tries setData.
     */
    private void getCmsData() {
        MemberCodeCmsTask task = new MemberCodeCmsTask();
        task.setId(CMS_TASK_ID);
        task.setOnResultListener(this);
        task.execute();
    }

    private String getCustNum() {
        return getUserService().getCustNum();
    }

    /**
     * Fetches the server-set total polling time and interval. The EDITPAY_TYPE_TASK_ID response
     * arms CLOSE_ZHUANGTAI and then starts the first payment query.
     */
    private void getTimePolling() {
        PollingTimeTask task = new PollingTimeTask(getCustNum());
        task.setId(EDITPAY_TYPE_TASK_ID);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * Requests user data with the current defaultPay, paySequence and onceOnly. The
     * USER_LUA_TASK_ID response stores userMap and re-renders, which re-arms the 59 second refresh
     * through setErWeiMaInfo.
     */
    private void getUserInfo() {
        MemberCodeInfoTask task = new MemberCodeInfoTask(getCustNum(), defaultPay, paySequence,onceOnly);
        task.setId(USER_LUA_TASK_ID);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * One payment-result query. Its response handler calls getLunxun to queue the next one.
     */
    private void getPayOrderData() {
        PayOrderTask task = new PayOrderTask(getCustNum());
        task.setId(PAYORDER_SUCCESS_TASK_ID);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * Requests sign state. The response updates signMap and then requests user data.
     */
    private void getQuerySignState() {

        QueryPaySignStateTask task = new QueryPaySignStateTask(getCustNum(), "1");
        task.setId(QUERY_TYPE_TASK_ID);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * Queues the next poll after mIntervalTime only while CLOSE_ZHUANGTAI is still pending,
     * meaning the window is open. Removing UPDATE_PAYSUCCESS first keeps at most one poll queued.
     * Example: a 1000 ms interval and a 30 minute window give one poll per second plus response
     * time, until the window closes or onStop clears both messages.
     */
    private void getLunxun() {
        if (!mHandler.hasMessages(CLOSE_ZHUANGTAI)) {
            return;
        }
        mHandler.removeMessages(UPDATE_PAYSUCCESS);
        mHandler.sendEmptyMessageDelayed(UPDATE_PAYSUCCESS, mIntervalTime);
    }

    private void setLight(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = 216f / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Each success path calls this, and the last of the three responses to arrive does the
     * drawing. setUserInfo, setErWeiMaInfo and setPayInfo read isQianYue, defaultPay and
     * bankCardInfos, which setSignInfo derived when signMap arrived.
     */
    private void setData() {
        if (cmsMap != null && userMap != null && signMap != null) {
            setUserInfo();
            setErWeiMaInfo();
            setPayInfo();
            setV3OpenInfo();
            setAssest();
            setPassengerAd();
            setBottomAd();
            getPayScuessInfo();
            getPayManagerInfo();
            setBotAd();
        }
    }

    /**
     * Shows the bottom card from userMap's memberAd TagItem, loads its picture, and forwards
     * clicks to its link when the link is non-empty.
     */
    private void setBotAd() {
        if(userMap.containsKey("memberAd")){
            botAdCard.setVisibility(View.VISIBLE);
            final TagItem tagItem = (TagItem) userMap.get("memberAd");
            Meteor.with(this).loadImage(tagItem.getPicUrl(),botAdIv);
            botAdCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(tagItem.getLinkUrl())) {
                        BaseModule.homeBtnForward(MembershipCodeAcitivty.this, tagItem.getLinkUrl());
                        EventTracker.trackClickTriple("139", "20",
                                tagItem.getTrickPoint());
                    }
                }
            });
            // Clears the item's exposure flag after the first report, so re-rendering the same
            // item does not report exposure again.
            if(tagItem.isNoExposured()){
                tagItem.setNoExposured(false);
                EventTracker.trackExposureTriple("139", "20",
                        tagItem.getTrickPoint());
            }
        }
    }

    /**
     * Builds a new copy-text holder on each render from six CMS keys, taking the elementDesc of
     * the first tag under each key. Empty texts are skipped and leave that field unset.
     */
    private void getPayManagerInfo() {
        payManangerCopyInfo = new PayManangerCopyInfo();
        if (cmsMap.containsKey("zhifubaoedu")) {
            Tag tag = ((MemberCodeCmsInfo) cmsMap.get("zhifubaoedu")).getTags().get(0);
            if (tag != null && !TextUtils.isEmpty(tag.getElementDesc())) {
                payManangerCopyInfo.setZfbErDuCope(tag.getElementDesc());
            }
        }
        if (cmsMap.containsKey("zhifubaozhifuwa")) {
            Tag tag = ((MemberCodeCmsInfo) cmsMap.get("zhifubaozhifuwa")).getTags().get(0);
            if (tag != null && !TextUtils.isEmpty(tag.getElementDesc())) {
                payManangerCopyInfo.setZfbGuideCope(tag.getElementDesc());
            }
        }
        if (cmsMap.containsKey("yifubaoedu")) {
            Tag tag = ((MemberCodeCmsInfo) cmsMap.get("yifubaoedu")).getTags().get(0);
            if (tag != null && !TextUtils.isEmpty(tag.getElementDesc())) {
                payManangerCopyInfo.setYfbErDuCope(tag.getElementDesc());
            }
        }
        if (cmsMap.containsKey("suningzhifuwa")) {
            Tag tag = ((MemberCodeCmsInfo) cmsMap.get("suningzhifuwa")).getTags().get(0);
            if (tag != null && !TextUtils.isEmpty(tag.getElementDesc())) {
                payManangerCopyInfo.setYfbGuideCope(tag.getElementDesc());
            }
        }
        if (cmsMap.containsKey("weixinedu")) {
            Tag tag = ((MemberCodeCmsInfo) cmsMap.get("weixinedu")).getTags().get(0);
            if (tag != null && !TextUtils.isEmpty(tag.getElementDesc())) {
                payManangerCopyInfo.setWxErDuCope(tag.getElementDesc());
            }
        }
        if (cmsMap.containsKey("weixinzhifuwa")) {
            Tag tag = ((MemberCodeCmsInfo) cmsMap.get("weixinzhifuwa")).getTags().get(0);
            if (tag != null && !TextUtils.isEmpty(tag.getElementDesc())) {
                payManangerCopyInfo.setWxGuideCope(tag.getElementDesc());
            }
        }
    }

    /**
     * Keeps the previous value when ggneirong is absent. goPayScuessPage attaches it only when
     * non-null.
     */
    private void getPayScuessInfo() {
        if (cmsMap.containsKey("ggneirong")) {
            payScuessmodel = (MemberCodeCmsInfo) cmsMap.get("ggneirong");
        }
    }

    /**
     * Lays out the huiyuanmagg tags in a single grid row because the span count equals the tag
     * count: three tags give three columns side by side.
     */
    private void setBottomAd() {
        if (cmsMap.containsKey("huiyuanmagg")) {
            cardView.setVisibility(View.VISIBLE);
            final ArrayList<Tag> huiyuanmagg = (ArrayList<Tag>) cmsMap.get("huiyuanmagg");
            TagAdapter2 tagAdapter2 = new TagAdapter2(this, huiyuanmagg);
            tagAdapter2.setAdLabel("20");
            tagAdapter2.setDisplayMode("1");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, huiyuanmagg.size());
            adRecycler.setLayoutManager(gridLayoutManager);
            adRecycler.setAdapter(tagAdapter2);
        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the carCode tab shows. It requires carinfo not to disable it, newcodeSetD to
     * be present, and either respQueryUserStatus "1" or the city code inside newcitySet; the first
     * tag then needs a title and a link. Example: status "0", newcitySet "025,010", no located
     * city, carinfo desc not "1": the fallback city code matches, so the first newcodeSetD tag
     * fills carCode.
     */
    private void setPassengerAd() {
        String resqh = "0";
        if (userMap.containsKey("respQueryUserStatus")) {
            resqh = (String) userMap.get("respQueryUserStatus");
        }

        String provs = "";
        if (cmsMap.containsKey("newcitySet")) {
            provs = (String) cmsMap.get("newcitySet");
        }

        String citycode = BaseModule.getLocationService().getCityPDCode();
        // With no located city code, "025" is used for the newcitySet match.
        if (TextUtils.isEmpty(citycode)) {
            citycode = "025";
        }

        List<Tag> codeList = new ArrayList<Tag>();
        boolean isCarCode = true;
        if (cmsMap.containsKey("carinfo")) {
            ArrayList<Tag> tagArrayList = (ArrayList<Tag>) cmsMap.get("carinfo");
            if (tagArrayList != null && !tagArrayList.isEmpty()) {
                Tag carinfo = tagArrayList.get(0);
                // An elementDesc of "1" on the first carinfo tag turns the car code off. Any other
                // value, or no carinfo at all, keeps it eligible.
                if (TextUtils.equals("1", carinfo.getElementDesc())) {
                    isCarCode = false;
                } else {
                    isCarCode = true;
                }
            }
        }
        if (cmsMap.containsKey("newcodeSetD") && isCarCode) {
            // contains is a substring test on the raw newcitySet text; the text is not split into
            // a list first.
            if ("1".equals(resqh) || (!TextUtils.isEmpty(provs) && provs.contains(citycode))) {
                codeList.addAll((ArrayList<Tag>) cmsMap.get("newcodeSetD"));
            }
        }
        memberCodeLayout.setVisibility(View.VISIBLE);
        if (!codeList.isEmpty()) {
            Tag code = codeList.get(0);
            String title = code.getElementName();
            String subname = code.getElementDesc();
            String iconImg = code.getPicUrl();
            String linkUrl = code.getLinkUrl();
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(linkUrl)) {
                memberCodeLayout.setVisibility(View.GONE);
            } else {
                carCode.setName(title);
                carCode.setLabel(subname);
                // The icon URL is the CMS image prefix followed by the tag's picUrl.
                carCode.setIcon(ImageUrlBuilder.getCMSImgPrefixURI() + iconImg);
                carCode.setJumpUrl(linkUrl, code.getTrickPoint());
                if (!TextUtils.isEmpty(code.getTrickPoint())) {
                    EventTracker.trackExposureTriple("139", "20", code.getTrickPoint());
                }
            }
        } else {
            memberCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the three balance figures from userMap through SignUtil2 formatters. A missing key
     * falls back to "0", "0" or "--". Exposure for the three rows is reported on each render.
     */
    private void setAssest() {
        EventTracker.trackExposureTriple("139", "20", "13920015");
        EventTracker.trackExposureTriple("139", "20", "13920016");
        EventTracker.trackExposureTriple("139", "20", "13920017");
        String formatPoints;
        if (userMap.containsKey("resGetPoints")) {
            String mCloudNum = (String) userMap.get("resGetPoints");
            formatPoints = SignUtil2.formatPoints(mCloudNum);
            mCloud.setText(formatPoints);
        } else {
            mCloud.setText("0");
        }

        if (userMap.containsKey("resSearchCouponInfo")) {
            String mCouponNum = (String) userMap.get("resSearchCouponInfo");
            formatPoints = SignUtil2.formatCoupon(mCouponNum);
            mCoupon.setText(formatPoints);
        } else {
            mCoupon.setText("0");
        }

        if (userMap.containsKey("resquerySNCardInfo")) {
            String mSuNingCardNum = (String) userMap.get("resquerySNCardInfo");
            formatPoints = SignUtil2.formatSnCard(mSuNingCardNum);
            mSuNingCard.setText(formatPoints);
        } else {
            mSuNingCard.setText("--");
        }

        // The card row gets its click listener only when suningkatz supplies a non-null first tag.
        // That tag's link, possibly empty, is kept in linkUrl for onClick.
        if (cmsMap.containsKey("suningkatz")) {
            ArrayList<Tag> suningkatz = (ArrayList<Tag>) cmsMap.get("suningkatz");
            if (suningkatz.get(0) != null) {
                linkUrl = suningkatz.get(0).getLinkUrl();
                mSuNingCardLL.setOnClickListener(this);
            }
        }
    }

    /**
     * Sets the top hint and redraws the QR image, then re-arms the 59 second refresh if the screen
     * is in front. Each refresh ends here again, so the QR code regenerates about every 59 seconds
     * plus request time.
     */
    private void setErWeiMaInfo() {
        if (cmsMap.containsKey("huiyuanmawenan")) {
            ArrayList<Tag> huiyuanmawenan = (ArrayList<Tag>) cmsMap.get("huiyuanmawenan");
            if (huiyuanmawenan.get(0) != null) {
                String ellipsize = huiyuanmawenan.get(0).getElementDesc();
                // The CMS hint is used only for signed users and is passed through
                // SignUtil2.ellipsize with 80. Otherwise the default string resource is shown, and
                // a null first tag leaves the previous text unchanged.
                if (!TextUtils.isEmpty(ellipsize) && isQianYue) {
                    mZhiFuToast.setText(SignUtil2.ellipsize(ellipsize, 80));
                } else {
                    mZhiFuToast.setText(R.string.myebuy_member_code_top_tishi);
                }
            }
        }

        EventTracker.trackExposureTriple("139", "20", "13920005");
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.myebuy_membercode_logo);
        // With a code number, the QR encodes it and pubCodeUrl keeps it for the fullscreen dialog.
        // Without one, pubCodeUrl becomes empty and a fixed literal text is encoded, so the image
        // slot still gets a code.
        if (userMap.containsKey("resGetCodeNumber")) {
            String memberNum = (String) userMap.get("resGetCodeNumber");
            pubCodeUrl = memberNum;
            Bitmap bitmap = generateQRCode(pubCodeUrl);
            Bitmap qrcodeBitmap = QrCodeUtil.addLogo(bitmap, logo);
            mErWeiMa1.setImageBitmap(qrcodeBitmap);
        } else {
            pubCodeUrl = "";
            String noNetCode = "示例钱包";
            Bitmap bitmap = generateQRCode(noNetCode);
            Bitmap bmp = QrCodeUtil.addLogo(bitmap, logo);
            mErWeiMa1.setImageBitmap(bmp);
        }
        if (isFront) {
            // 首次发送后延时发，59秒展示一次
            mHandler.removeMessages(UPDATE_BARCODE);
            mHandler.sendEmptyMessageDelayed(UPDATE_BARCODE, UPDATE_GAP_TIME);
        }
    }

    /**
     * Sets isShowVipDia. It requires the user level to equal one of two specific level numbers,
     * the suningtckg switch to allow it, and a yindaowenan tag to exist. Example: a matching
     * level, no suningtckg key and yindaowenan present give true; the same with suningtckg desc
     * "0" gives false.
     */
    private void setV3OpenInfo() {
        boolean isVip = false;
        //默认不显示，只有指定会员等级且开关打开、有引导文案时才会显示
        if (getUserService().getUserInfo() != null) {
            if ("161000000130".equals(getUserService().getUserInfo().custLevelNum) || "161000000140".equals(getUserService().getUserInfo().custLevelNum)) {
                isVip = true;
            }
        }
        boolean isCusKg = false;
        if (cmsMap.containsKey("suningtckg")) {
            List<Tag> suningtckg = (ArrayList<Tag>) cmsMap.get("suningtckg");
            mKaiguanTag = suningtckg.get(0);
        } else {
            mKaiguanTag = null;
        }

        if (cmsMap.containsKey("yindaowenan")) {
            List<Tag> yindaowenan = (ArrayList<Tag>) cmsMap.get("yindaowenan");
            mDialogTag = yindaowenan.get(0);
        } else {
            mDialogTag = null;
        }
        // A missing switch tag counts as on; only an explicit "0" turns it off.
        if (mKaiguanTag == null) {
            isCusKg = true;
        } else if ("0".equals(mKaiguanTag.getElementDesc())) {
            isCusKg = false;
        } else {
            isCusKg = true;
        }

        if (isVip && isCusKg && mDialogTag != null) {
            isShowVipDia = true;
        } else {
            isShowVipDia = false;
        }
    }

    /**
     * Signed users see the pay row with defaultPay's icon and text. "01" adds the first bank
     * card's channel name and the resProAct promotion, "02" shows the zfb icon and text, and other
     * codes leave both unchanged. Unsigned users get the mQuanYiLL block instead.
     */
    private void setPayInfo() {
        if (isQianYue) {
            mZhiFuLL.setVisibility(View.VISIBLE);
            mQuanYiLL.setVisibility(View.GONE);
            mZhiFuBankTv.setVisibility(View.GONE);
            promotionTv.setVisibility(View.GONE);
            if("01".equals(defaultPay)){
                mZhiFuImg.setBackgroundResource(R.drawable.myebuy_member_code_yfb_pay_small);
                mZhiFuText.setText(R.string.myebuy_member_pay_recommend_epp);
                if(bankCardInfos != null && !bankCardInfos.isEmpty()){
                    BankCardInfo bankCardInfo = bankCardInfos.get(0);
                    if(bankCardInfo != null && !TextUtils.isEmpty(bankCardInfo.getPayChannelName())){
                        mZhiFuBankTv.setVisibility(View.VISIBLE);
                        mZhiFuBankTv.setText(bankCardInfo.getPayChannelName());
                    }
                }
                if(userMap.containsKey("resProAct") && userMap.get("resProAct") != null){
                    promotionTv.setVisibility(View.VISIBLE);
                    promotionTv.setText((String) userMap.get("resProAct"));
                }
            }else if("02".equals(defaultPay)){
                mZhiFuImg.setBackgroundResource(R.drawable.myebuy_member_code_zfb_pay_small);
                mZhiFuText.setText(R.string.myebuy_member_alipay_pay);
            }

            // The row is inactive only when yfb is signed, zfb is not, and there are no bank
            // cards. This mirrors USER_LUA_TASK_ID2, which opens the dialog only when zfb is
            // signed or cards exist, so every clickable row leads to a dialog. Example: adding a
            // bank card list to that state makes the row clickable.
            if (yfbIsQIanYue && !zfbIsQIanYue && bankCardInfos == null) {
                mZhiFuLL.setOnClickListener(null);
                mZhiFuJtTV.setVisibility(View.INVISIBLE);
            } else {
                mZhiFuLL.setOnClickListener(this);
                mZhiFuJtTV.setVisibility(View.VISIBLE);
            }
        } else {
            EventTracker.trackExposureTriple("139", "20", "13920008");
            mZhiFuLL.setVisibility(View.GONE);
            mQuanYiLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the name and avatar from resMemberInfo. It shows pay_suning_ll when eppCodeIsShow is
     * "1", the user is unsigned and CMS has yifubaolianjie, and it applies super-member styling
     * from resSupperInfo.
     */
    private void setUserInfo() {
        if (userMap.containsKey("resMemberInfo")) {
            MemberInfo memberInfo = (MemberInfo) userMap.get("resMemberInfo");
            if (memberInfo != null) {
                mUserName.setText(memberInfo.getAliasName());
                String headUrl = SignUtil2.buildHeadImageUrl(memberInfo.getSysHeadPicFlag(), memberInfo.getSysHeadPicNum(), getCustNum(), memberInfo.getCustType());
                Meteor.with(this).loadImage(headUrl, mUserHeader);
                if ("1".equals(memberInfo.getEppCodeIsShow()) && !isQianYue && cmsMap.containsKey("yifubaolianjie")) {
                    //可展示付款码且未签约的用户，显示付款码入口
                    mPayCode.setVisibility(View.VISIBLE);
                    ArrayList<Tag> yfbLinkCMS = (ArrayList<Tag>) cmsMap.get("yifubaolianjie");
                    mYifubaoTag = yfbLinkCMS.get(0);
                } else {
                    mYifubaoTag = null;
                    mPayCode.setVisibility(View.GONE);
                }
                newLevelJumpUrl = memberInfo.getNewLevelJumpUrl();
            }
        }

        if (userMap.containsKey("resSupperInfo")) {
            boolean isVip = (Boolean) userMap.get("resSupperInfo");
            setIsSuper(isVip);
        } else {
            setIsSuper(false);
        }

        // For unsigned users the manager button becomes INVISIBLE rather than GONE, so it keeps
        // its layout space, and its click handler is removed.
        if (isQianYue) {
            EventTracker.trackExposureTriple("139", "20", "13920034");
            mManagerTv.setVisibility(View.VISIBLE);
            mManagerTv.setOnClickListener(this);
        } else {
            mManagerTv.setVisibility(View.INVISIBLE);
            mManagerTv.setOnClickListener(null);
        }
    }

    /**
     * Switches the crown, header background and manager button colors between super-member and
     * regular styling. It runs on each render, so a status change in userMap shows on the next
     * refresh.
     */
    private void setIsSuper(boolean b) {
        if (b) {
            mUserVipCrown.setVisibility(View.VISIBLE);
            mUserBg.setBackgroundResource(R.drawable.myebuy_member_code_super_bg);
            mManagerTv.setTextColor(getResources().getColor(R.color.member_color_FFFFFF));
            mManagerTv.setBackgroundResource(R.drawable.myebuy_member_code_shiyongguize_fufei);
        } else {
            mUserVipCrown.setVisibility(View.GONE);
            mUserBg.setBackgroundResource(R.drawable.myebuy_member_code_user_message_yellow);
            mManagerTv.setTextColor(getResources().getColor(R.color.member_color_FF6600));
            mManagerTv.setBackgroundResource(R.drawable.myebuy_member_code_shiyongguize);
        }
    }

    /**
     * Derives payment state from signMap. Example: resPayType "04" with eppContractRelation "0"
     * becomes "01"; "04" without it becomes "00"; a missing resPayType becomes "00". wxIsQIanYue
     * is not part of isQianYue and is only passed to PayTypeDialog.
     */
    private void setSignInfo() {
        if (signMap.containsKey("eppContractRelation")) {
            String contractRelation = (String) signMap.get("eppContractRelation");
            yfbIsQIanYue = "0".equals(contractRelation);
        } else {
            yfbIsQIanYue = false;
        }

        if (signMap.containsKey("weChatContractRelation")) {
            String contractRelation = (String) signMap.get("weChatContractRelation");
            wxIsQIanYue = "0".equals(contractRelation);
        } else {
            wxIsQIanYue = false;
        }

        if (signMap.containsKey("aliPayContractRelation")) {
            String contractRelation = (String) signMap.get("aliPayContractRelation");
            zfbIsQIanYue = "0".equals(contractRelation);
        } else {
            zfbIsQIanYue = false;
        }

        if (signMap.containsKey("resPayType")) {
            defaultPay = (String) signMap.get("resPayType");
            if("04".equals(defaultPay)){
                if (yfbIsQIanYue) {
                    defaultPay = "01";
                } else {
                    defaultPay = "00";
                }
            }
        } else {
            defaultPay = "00";
        }

        isQianYue = yfbIsQIanYue || zfbIsQIanYue;

        if (signMap.containsKey("branchPayFormInfo")) {
            bankCardInfos = (List<BankCardInfo>) signMap.get("branchPayFormInfo");
        } else {
            bankCardInfos = null;
        }

        if (signMap.containsKey("resPaySequence")) {
            paySequence = (String) signMap.get("resPaySequence");
        } else {
            paySequence = "";
        }

        // Pushes the recomputed flag into the other-pay view each time sign state is refreshed.
        mOtherPayView.setIsQianYue(isQianYue);
    }

    /**
     * Renders the text as a 300 x 300 QR bitmap through QrCodeUtil; callers add the logo
     * afterwards.
     */
    public Bitmap generateQRCode(String uuid) {
        Bitmap bitmap = QrCodeUtil.createQrCode(uuid, 300, 300);
        return bitmap;
    }

    /**
     * An unauthenticated user is sent to login and the screen finishes if login is declined
     * (LOGIN_NOT). Either way nothing loads in this call. A logged-in user reloads everything on
     * each resume, which restarts the polling window that onStop closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == LoginListener.LOGIN_NOT) {
                        finish();
                    }
                }
            });
            return;
        }
        initData();
        isFront = true;
    }

    /**
     * Stops the QR refresh timer and marks the screen as not in front, so responses that arrive
     * later do not re-arm it. Payment polling keeps running until onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_BARCODE);
        }
        isFront = false;
    }

    /**
     * Closes the polling window by removing both the total-time marker and the next poll. Any poll
     * response still in flight then reaches getLunxun, which does not re-queue because
     * CLOSE_ZHUANGTAI is gone.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeMessages(CLOSE_ZHUANGTAI);
            mHandler.removeMessages(UPDATE_PAYSUCCESS);
        }
    }

    /**
     * Clears every queued message and callback, so no delayed message reaches the handler after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Single dispatcher, keyed by task id, for the tasks that use this activity as their listener.
     * Responses that arrive while the activity is finishing are ignored.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (isFinishing() || task == null || result == null) {
            return;
        }

        if (task.getId() == CMS_TASK_ID) {

            if (result.isSuccess() && result.getData() != null) {
                // The CMS success path stores the map and tries to render. The other-pay view gets
                // the CMS map even if the other two maps have not arrived yet.
                cmsMap = (Map) result.getData();
                setData();
                mOtherPayView.setCmsData(cmsMap);
            }
        } else if (task.getId() == QUERY_TYPE_TASK_ID) {
            if (result.isSuccess() && result.getData() != null) {
                signMap = (Map) result.getData();
                setSignInfo();
            }
            // Runs whether or not the sign-state request succeeded, so user data is still fetched
            // with the defaultPay and paySequence currently held.
            getUserInfo();
        } else if (task.getId() == QUERY_TYPE_TASK_ID2) {
            if (result.isSuccess() && result.getData() != null) {
                signMap = (Map) result.getData();
                setSignInfo();
                MemberCodeInfoTask task2 = new MemberCodeInfoTask(getCustNum(), defaultPay, paySequence,onceOnly);
                task2.setId(USER_LUA_TASK_ID2);
                task2.setOnResultListener(this);
                task2.execute();
            } else {
                SuningToaster.showMessage(this, R.string.myebuy_member_code_network_error);
                isQueData = false;
            }
        } else if (task.getId() == USER_LUA_TASK_ID) {

            if (result.isSuccess() && result.getData() != null) {
                userMap = (Map) result.getData();
                // Marks the first successful user-data load; later requests send onceOnly "0".
                onceOnly = "0";
                // A newPersonPopup string is handed to the marketing dialog before the page
                // renders.
                if (userMap.containsKey("newPersonPopup")) {
                    String d = (String) userMap.get("newPersonPopup");
                    showNewPersonDialog(d);
                }
                setData();

            } else if (isFront) {
                mHandler.removeMessages(UPDATE_BARCODE);
                mHandler.sendEmptyMessageDelayed(UPDATE_BARCODE, UPDATE_GAP_TIME);
            }
        } else if (task.getId() == USER_LUA_TASK_ID2) {
            if (result.isSuccess() && result.getData() != null) {
                userMap = (Map) result.getData();
                setData();
                if (zfbIsQIanYue || bankCardInfos != null) {
                    //两个选项才能弹出
                    showPayDialog();
                } else {
                    isQueData = false;
                }
            } else {
                SuningToaster.showMessage(this, R.string.myebuy_member_code_network_error);
                isQueData = false;
            }
        } else if (task.getId() == PAYORDER_SUCCESS_TASK_ID) {
            // A "success" status opens the success page, and a "failure" with isDelRedis shows
            // EppOpenDialog. In every case, including a failed request, getLunxun runs afterwards,
            // so polling continues until the window closes.
            if (result.isSuccess() && result.getData() != null) {
                OrderInfoBean orderInfoBean = (OrderInfoBean) result.getData();
                if ("success".equals(orderInfoBean.getStatus())) {
                    goPayScuessPage(orderInfoBean);
                } else if (orderInfoBean.isDelRedis() && "failure".equals(orderInfoBean.getStatus())) {
                    new EppOpenDialog().show(this);
                }
            }
            getLunxun();
        } else if (task.getId() == EDITPAY_TYPE_TASK_ID) {
            // Sets the window and interval from the server, parsing both inside one try. If either
            // value fails, both fall back: totalTime "600000" with intervalTime "x" gives 30
            // minutes and 1000 ms. "120000" and "2000" close the window after 2 minutes, with a
            // query about every 2 seconds plus response time. A failed request keeps the current
            // interval with a 30 minute window.
            if (result.isSuccess() && result.getData() != null) {
                PollingInfo pollingInfo = (PollingInfo) result.getData();
                int mTotalTime;
                try {
                    mTotalTime = Integer.parseInt(pollingInfo.getTotalTime());
                    mIntervalTime = Integer.parseInt(pollingInfo.getIntervalTime());
                } catch (Exception ex) {
                    mTotalTime = UPDATE_POLLING_TIME;
                    mIntervalTime = UPDATE_PAYSUCCESS_TIME;
                }
                // Replacing any earlier marker restarts the window from now; the old deadline is
                // dropped.
                if (mHandler.hasMessages(CLOSE_ZHUANGTAI)) {
                    mHandler.removeMessages(CLOSE_ZHUANGTAI);
                }
                mHandler.sendEmptyMessageDelayed(CLOSE_ZHUANGTAI, mTotalTime);
            } else {
                if (mHandler.hasMessages(CLOSE_ZHUANGTAI)) {
                    mHandler.removeMessages(CLOSE_ZHUANGTAI);
                }
                mHandler.sendEmptyMessageDelayed(CLOSE_ZHUANGTAI, UPDATE_POLLING_TIME);
            }
            getPayOrderData();
        } else if (task.getId() == NEW_PERSON_COUPON_GET) {
            if (result.isSuccess()) {
                SuningToaster.showMessage(this, R.string.myebuy_member_code_get_success);
            } else {
                SuningToaster.showMessage(this, R.string.myebuy_member_code_get_fail);
            }
            luckyDialogHelper.close();
            luckyDialogHelper.release();

        }
    }

    /**
     * Opens PaySuccessActivity with the order, the yfb sign flag, and, when present, the CMS ad
     * content and the promotion text from mDialogTag.
     */
    private void goPayScuessPage(OrderInfoBean orderInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("paysuccess", orderInfoBean);
        if (payScuessmodel != null) {
            intent.putExtra("adsguanggao", payScuessmodel);
        }
        if (mDialogTag != null && !TextUtils.isEmpty(mDialogTag.getElementDesc())) {
            intent.putExtra("proment", mDialogTag.getElementDesc());
        }
        intent.putExtra("yfbIsQIanYue",yfbIsQIanYue);
        intent.setClass(this, PaySuccessActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.open_mianmi_zhifu) {
            // Any dialog still showing is dismissed before a new one is built, so at most one
            // ShipCodeOpenDialog is visible. Without the VIP conditions, the tap goes straight to
            // the manager page.
            if (isShowVipDia) {
                if (mShipCodeOpenDialog != null && mShipCodeOpenDialog.isShowing()) {
                    mShipCodeOpenDialog.dismiss();
                    mShipCodeOpenDialog = null;
                }
                mShipCodeOpenDialog = new ShipCodeOpenDialog(this, R.style.dialog_scale_in);
                mShipCodeOpenDialog.setData(mDialogTag, payManangerCopyInfo);
                mShipCodeOpenDialog.show();
            } else {
                //进入设置页
                toPayManager();
            }
            EventTracker.trackClickTriple("139", "20", "13920008");
        } else if (id == R.id.member_user_manager) {
            //进入设置页
            toPayManager();
            EventTracker.trackClickTriple("139", "20", "13920034");
        } else if (id == R.id.pay_suning_ll) {   //付款码入口
            if (mYifubaoTag != null && !TextUtils.isEmpty(mYifubaoTag.getLinkUrl())) {
                BaseModule.homeBtnForward(this, mYifubaoTag.getLinkUrl());
                EventTracker.trackClickTriple("139", "20", "13920028");
            }
        } else if (id == R.id.cloud_ll) {
            // Cloud points and coupons open fixed destinations. The card row prefers the CMS link
            // that setAssest stored.
            toWebview(SuningUrl.VIP_SUNING_COM + "m/toIndex.htm");
            EventTracker.trackClickTriple("139", "20", "13920015");
        } else if (id == R.id.coupon_ll) {
            BaseModule.homeBtnForward(this, "https://m.mall.example?adTypeCode=1028");
            EventTracker.trackClickTriple("139", "20", "13920016");
        } else if (id == R.id.suning_card_ll) {
            if (!TextUtils.isEmpty(linkUrl)) {
                BaseModule.homeBtnForward(this, linkUrl);
            } else {
                toWebview(SuningUrl.KA_M_SUNING_COM + "mycard/myCardList.htm");
            }
            EventTracker.trackClickTriple("139", "20", "13920017");
        } else if (id == R.id.member_code_erweima_image) {
            // Shows the current pubCodeUrl full screen, replacing any code dialog still showing.
            if (mShipCodeDialog != null && mShipCodeDialog.isShowing()) {
                mShipCodeDialog.dismiss();
                mShipCodeDialog = null;
            }
            mShipCodeDialog = new ShipCodeDialog(this, R.style.fullscreen);
            mShipCodeDialog.showQrCode(pubCodeUrl);
            mShipCodeDialog.show();
            EventTracker.trackClickTriple("139", "20", "13920004");
        } else if (id == R.id.member_code_zidong_update) {
            // Manual refresh: request user data, swap to the pressed view, and restore the button
            // after 3 seconds through UPDATE_ZHUANGTAI. While mZDupdate is GONE it cannot be
            // tapped again.
            getUserInfo();
            mZDupdate.setVisibility(View.GONE);
            mZDupdateTwo.setVisibility(View.VISIBLE);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(UPDATE_ZHUANGTAI, UPDATE_ZHUANGTAI_TIME);
            }
            EventTracker.trackClickTriple("139", "20", "13920005");
        } else if (id == R.id.member_title_back) {
            finish();
        } else if (id == R.id.member_title_right) {
            //支付服务
            String ruleUrl = SuningUrl.SALE_SUNING_COM + "page/ruleWithPassword/index.html";
            toWebview(ruleUrl);
            EventTracker.trackClickTriple("139", "20", "13920002");
        } else if (id == R.id.zhifufangshi_ll) {
            // isQueData blocks taps while a chain runs, and Throttle.isDoubleClick filters rapid
            // repeats. The chain continues in onResult under QUERY_TYPE_TASK_ID2.
            if (!isQueData && !Throttle.isDoubleClick()) {
                isQueData = true;
                QueryPaySignStateTask task2 = new QueryPaySignStateTask(getCustNum(), "1");
                task2.setId(QUERY_TYPE_TASK_ID2);
                task2.setOnResultListener(this);
                task2.execute();
            }
        }
    }

    /**
     * Shows the marketing dialog built from the JSON string d. Go-use with key "new0" claims the
     * coupon through NewPersonTask and leaves the dialog open until that result arrives; "new1" or
     * any other key closes it directly. Exposure is reported only if the dialog actually shows,
     * and text that fails to parse as JSON skips it silently.
     */
    private void showNewPersonDialog(String d) {
        luckyDialogHelper = LuckyDialogHelper.getInstance();
        luckyDialogHelper.getNewLuckyDialog(this, d, new NewLuckyListener() {
            @Override
            public void onReceiveClick(MarketingDialogBaseBean bean) {
            }

            @Override
            public void onGoUseClick(MarketingDialogBaseBean bean) {
                if (bean instanceof NewPersonBean) {
                    if ("new0".equals(bean.getDataMapKey())) {
                        getNewPersonTask((NewPersonBean) bean);
                        EventTracker.trackClickTriple("139", "20", "13920054");
                    } else if ("new1".equals(bean.getDataMapKey())) {
                        luckyDialogHelper.close();
                        luckyDialogHelper.release();
                        EventTracker.trackClickTriple("139", "20", "13920055");
                    } else {
                        luckyDialogHelper.close();
                        luckyDialogHelper.release();
                    }
                }
            }

            @Override
            public void onClose(MarketingDialogBaseBean bean) {
                luckyDialogHelper.close();
                luckyDialogHelper.release();
                EventTracker.trackClickTriple("139", "20", "13920056");
            }
        });
        luckyDialogHelper.show();
        if (luckyDialogHelper.isDialogShowing()) {
            JSONObject nData = null;
            try {
                nData = new JSONObject(d);
            } catch (Exception e) {
                return;
            }
            // This key matches the one the listener branches on, so exposure and click events pair
            // up. The close exposure is reported for any key.
            String key = nData.optString("dataMapKey");
            if (TextUtils.equals(key, "new0")) {
                EventTracker.trackExposureTriple("139", "20", "13920054");
            } else if (TextUtils.equals(key, "new1")) {
                EventTracker.trackExposureTriple("139", "20", "13920055");
            }
            EventTracker.trackExposureTriple("139", "20", "13920056");
        }
    }

    private void getNewPersonTask(NewPersonBean bean) {
        SuningJsonTask task = new NewPersonTask(bean);
        task.setId(NEW_PERSON_COUPON_GET);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * With no bank cards, PayTypeDialog shows the sign states; with cards, BankPayTypeDialog
     * handles both the type and the card. isQueData is cleared as soon as the dialog is shown, not
     * when it closes.
     */
    private void showPayDialog() {
        final PayTypeDialog payDialog;
        final BankPayTypeDialog payTypeDialog;
        if (bankCardInfos == null) {
            payDialog = new PayTypeDialog(this);
            payDialog.setPayState(defaultPay, yfbIsQIanYue, wxIsQIanYue, zfbIsQIanYue);
            payDialog.setTagInfo(mDialogTag);
            payDialog.setPayTypeListener(new PayTypeDialog.PayTypeChangeListener() {
                @Override
                public void changePayType(String payType) {
                    if (!TextUtils.isEmpty(payType)) {
                        updatePayType(payType);
                    }
                }
            });
            payDialog.show();
        } else {
            payTypeDialog = new BankPayTypeDialog(this);
            payTypeDialog.setBankPayTypeListener(new BankPayTypeDialog.BankPayTypeListener() {
                @Override
                public void changeZiPayType(String payType, BankCardInfo bankCardInfo) {
                    // Choosing the current type with another card only saves the card and
                    // re-queries sign state (updateBank type 1). Switching to "01" saves the card
                    // and then sets the type. Example: defaultPay "02" and a card picked under
                    // "01" run updateBank(card, 0), then updatePayType("01"). Switching to "02"
                    // only sets the type.
                    payTypeDialog.dismiss();
                    if(payType.equals(defaultPay)){
                        updateBank(bankCardInfo,1);
                    }else {
                        if("01".equals(payType)){
                            updateBank(bankCardInfo,0);
                        }else if("02".equals(payType)){
                            updatePayType("02");
                        }
                    }
                }
            });
            payTypeDialog.setBankData(bankCardInfos,zfbIsQIanYue,defaultPay);
            payTypeDialog.show();
        }
        isQueData = false;
    }

    /**
     * Saves the chosen card. On success, type 0 continues with updatePayType("01") and type 1
     * re-queries sign state directly; a failure stops the chain.
     */
    private void updateBank(final BankCardInfo bankCardInfo, final int type) {
        SavePayTypeTask task = new SavePayTypeTask(bankCardInfo);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (!isFinishing() && result.isSuccess()) {
                    if(type == 0){
                        updatePayType("01");
                    }else if(1 == type){
                        getQuerySignState();
                    }
                }
            }
        });
        task.execute();
    }


    /**
     * Sets the default pay type behind a loading view that the task marks non-cancelable. Success
     * re-queries sign state, whose response requests user data, so the page re-renders with the
     * new type.
     */
    private void updatePayType(String payType) {
        showLoadingView();
        UpdatePayTypeTask task = new UpdatePayTypeTask(getCustNum(), payType);
        task.setLoadingCancelable(false);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                hideLoadingView();
                if (!isFinishing() && result.isSuccess()) {
                    getQuerySignState();
                }
            }
        });
        task.execute();
    }

    /**
     * Opens the pay manager page with the CMS copy texts that getPayManagerInfo built.
     */
    private void toPayManager() {
        Intent intent = new Intent();
        intent.setClass(this, PayManageActivity.class);
        intent.putExtra("payManangerCopyInfo", payManangerCopyInfo);
        startActivity(intent);
    }

    /**
     * Opens the in-app web view. The URL goes in the "background" extra, and the statistics title
     * tags the source.
     */
    private void toWebview(String url) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("background", url);
        intent.putExtra("webview_source", WebviewUtils.genWapStatisticTitle(getStatisticsTitle()));
        startActivity(intent);
    }

    /**
     * Title used for page statistics and as the web view source tag.
     */
    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.myebuy_act_myebuy_new_mybarcode_layer4);
    }

    //接收YX系统回调的event
    public void onSuningEvent(YXChannelEvent event) {
        // Parses event.data as JSON three separate times, one per concern, and each parse swallows
        // its own exceptions, so a malformed payload does nothing. Payment results are handled
        // only when payresult is "1" and the YX channel is connected, which is the same condition
        // under which initData skips polling.
        String payResultFlag = "";
        if ("1".equals(payresult) && event != null && YXHelper.getInstance().isConnected()) {
            try {
                JSONObject responseObject = new JSONObject(
                        (String) event.data);
                payResultFlag = responseObject.optString("payResultFlag");
                // "MSI" marks a payment-result event. A sourceFrom of "1" with a non-empty
                // getPosPaySuccessLink forwards to that link; otherwise the status is handled as
                // in the polling branch of onResult.
                if ("MSI".equals(payResultFlag)) {
                    OrderInfoBean orderInfoBean = new OrderInfoBean(responseObject);
                    if ("1".equals(orderInfoBean.getSourceFrom()) && !TextUtils.isEmpty(orderInfoBean.getPosPaySuccessLink())) {
                        BaseModule.homeBtnForward(this, orderInfoBean.getPosPaySuccessLink());
                    } else if ("success".equals(orderInfoBean.getStatus())) {
                        goPayScuessPage(orderInfoBean);
                    } else if (orderInfoBean.isDelRedis() && "failure".equals(orderInfoBean.getStatus())) {
                        new EppOpenDialog().show(this);
                    }
                }
            } catch (Exception e) {
            }

        }

        if (event != null && YXHelper.getInstance().isConnected()) {
            try {
                JSONObject responseObject = new JSONObject(
                        (String) event.data);
                // A "true" huiyuanmaupdate triggers an immediate user-data refresh, which also
                // redraws the QR code.
                String hasOpen = responseObject.optString("huiyuanmaupdate");
                if ("true".equals(hasOpen)) {
                    getUserInfo();
                }
            } catch (Exception e) {
            }

        }

        if (event != null && YXHelper.getInstance().isConnected()) {
            try {
                JSONObject responseObject = new JSONObject(
                        (String) event.data);
                // msihyygge "1" carries an errorCode that picks the dialog. E001 offers
                // openEppPayType, and E002 and E003 open errorURL when it is non-empty. E004 and
                // unknown codes show one acknowledge button and return early. The first three fall
                // through to a two-button dialog whose cancel button reports a code-specific
                // click.
                String newLevelFlag = responseObject.optString("msihyygge");
                if ("1".equals(newLevelFlag)) {
                    final String errorCode = responseObject.optString("errorCode");
                    final String errorURL = responseObject.optString("errorURL");
                    String message = "";
                    String openString = "";

                    View.OnClickListener listener = null;
                    if ("E001".equals(errorCode)) {
                        message = getResources().getString(R.string.myebuy_km_error_e001);
                        openString = getResources().getString(R.string.myebuy_km_righe_go_open);
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEppPayType();
                                EventTracker.trackClickTriple("139", "20", "13920043");
                            }
                        };
                        EventTracker.trackExposureTriple("139", "20", "13920044");
                    } else if ("E002".equals(errorCode)) {
                        message = getResources().getString(R.string.myebuy_km_error_e002);
                        openString = getResources().getString(R.string.myebuy_km_righe_go_pay);
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(errorURL)) {
                                    BaseModule.homeBtnForward(MembershipCodeAcitivty.this, errorURL);
                                    EventTracker.trackClickTriple("139", "20", "13920045");
                                }
                            }
                        };
                        EventTracker.trackExposureTriple("139", "20", "13920046");
                    } else if ("E003".equals(errorCode)) {
                        message = getResources().getString(R.string.myebuy_km_error_e003);
                        openString = getResources().getString(R.string.myebuy_km_righe_go_chul);
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(errorURL)) {
                                    BaseModule.homeBtnForward(MembershipCodeAcitivty.this, errorURL);
                                    EventTracker.trackClickTriple("139", "20", "13920047");
                                }
                            }
                        };
                        EventTracker.trackExposureTriple("139", "20", "13920048");
                    } else if ("E004".equals(errorCode)) {
                        message = getResources().getString(R.string.myebuy_km_error_e004);
                        openString = getResources().getString(R.string.myebuy_km_righe_go_know);
                        CustomDialog.Builder configuration = new CustomDialog.Builder()
                                .setMessage(message)
                                .setRightButton(openString, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventTracker.trackClickTriple("139", "20", "13920049");
                                    }
                                });
                        configuration.setCancelable(false);
                        showDialog(configuration.create());
                        EventTracker.trackExposureTriple("139", "20", "13920049");
                        return;
                    } else {
                        message = getResources().getString(R.string.myebuy_km_error_default);
                        openString = getResources().getString(R.string.myebuy_km_righe_go_know);
                        CustomDialog.Builder configuration = new CustomDialog.Builder()
                                .setMessage(message)
                                .setRightButton(openString, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventTracker.trackClickTriple("139", "20", "13920049");
                                    }
                                });
                        configuration.setCancelable(false);
                        showDialog(configuration.create());
                        EventTracker.trackExposureTriple("139", "20", "13920049");
                        return;
                    }
                    // Shared two-button dialog for E001 to E003. Its right button uses the
                    // listener set in the matching branch above.
                    String cancel = getResources().getString(R.string.myebuy_app_dialog_cancel);
                    CustomDialog.Builder configuration = new CustomDialog.Builder()
                            .setMessage(message)
                            .setLeftButton(cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("E001".equals(errorCode)) {
                                        EventTracker.trackClickTriple("139", "20", "13920044");
                                    } else if ("E002".equals(errorCode)) {
                                        EventTracker.trackClickTriple("139", "20", "13920046");
                                    } else if ("E003".equals(errorCode)) {
                                        EventTracker.trackClickTriple("139", "20", "13920048");
                                    }
                                }
                            }).setRightButton(openString, listener);

                    configuration.setCancelable(false);
                    showDialog(configuration.create());
                }
            } catch (Exception e) {

            }

        }


    }

    /**
     * Requests a sign page URL and opens it in the web view. An empty result shows a network error
     * toast, and a failed request shows nothing.
     */
    public void openEppPayType() {
        OfflinePaySignTask task = new OfflinePaySignTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (!isFinishing() && task != null && result.isSuccess()) {
                    String data = (String) result.getData();
                    if (!TextUtils.isEmpty(data)) {
                        toWebview(data);
                    } else {
                        displayToast(R.string.myebuy_member_network_error);
                    }
                }
            }
        });
        task.execute();
    }
}
