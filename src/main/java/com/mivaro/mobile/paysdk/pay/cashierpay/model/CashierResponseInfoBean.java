/*
 * Holds one cashier response for the payment flow: order details, pay channels, promotion lists,
 * security and fingerprint data, card-signing data, one-click-pay results and several navigation
 * flags. It is a plain bean whose getters and setters only read and store fields, plus Android
 * Parcelable support so it can travel between components. writeToParcel writes every field in a
 * fixed order, and the private readFromParcel, called from the Parcel constructor, reads them back
 * in exactly that order. The two methods must stay in step: each field is read at the position
 * where it was written, and nothing marks where one field ends and the next begins.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.PreSingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.SingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.SingleClickPayLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.recommend.PayRecomChannelDocBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.RandomSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;

import java.util.ArrayList;

/**
 * Implements Parcelable through three parts that work together: the static CREATOR, the Parcel
 * constructor and writeToParcel. Android's unmarshalling looks up the field named CREATOR by
 * reflection, so that field must stay public, static and named exactly that.
 */
public class CashierResponseInfoBean implements Parcelable {
    /**
     * Used by Parcel.readParcelable and Intent extras to rebuild instances. It holds no state of
     * its own and only forwards to the constructors below.
     */
    public static final Creator<CashierResponseInfoBean> CREATOR = new Creator<CashierResponseInfoBean>() {
        @Override
        public CashierResponseInfoBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads every field in the order
            // writeToParcel wrote them. The parcel's read position must be at the start of this
            // bean's data when it is called.
            return new CashierResponseInfoBean(source);
        }

        @Override
        public CashierResponseInfoBean[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null. The framework
            // fills them in later when it unmarshals arrays of this type.
            return new CashierResponseInfoBean[size];
        }
    };
    /**
     * salesModeStamp, channelSalesModeStamp and channelSalesModeOutCardStamp all hold
     * SalesModeBean elements. In the parcel they sit at positions one, two and eight, so swapping
     * any two of them in one method but not the other would mix up their contents without raising
     * an error.
     */
    private ArrayList<SalesModeBean> salesModeStamp; // 营销活动氛围信息数组
    //渠道营销模式
    private ArrayList<SalesModeBean> channelSalesModeStamp;
    private OrderInfoBean orderInfo;// 订单信息
    private ArrayList<AccountInfoBean> eppAccountUserInfoList; // 账户信息数组
    private ArrayList<PayChannelInfoBean> payModeStamp;// 支付方式
    private SecurityInfoBean security;// 安全校验信息
    /**
     * 默认支付方式
     */
    private DefaultPayMode defaultPayMode;
    /**
     * Written and read between defaultPayMode and orderRandomSales. That is separate from the
     * other two SalesModeBean lists, even though it is declared next to them.
     */
    private ArrayList<SalesModeBean> channelSalesModeOutCardStamp; //非储蓄卡渠道营销模式

    private RandomSalse orderRandomSales; // 订单级随机立减优惠

    private String notice; // 支付结果通知
    private String noticeList; // 订单详情中的通知

    private String noSalseMoney;//无营销全金额

    /**
     * Like fingerprint, singleClickPayFail and needChooseChannel, this boolean is stored in the
     * parcel as an int, 1 for true and 0 for false. That is why both parcel methods convert it
     * rather than write a boolean directly.
     */
    private boolean showResetPayPwd;//显示重置支付密码入口

    private String helpLink; // 帮助指引

    //指纹支付验证所需
    private boolean fingerprint;
    private String ifaaServerResponse;
    private String fingerPrintToken; //指纹支付token
    private String simplePass; //快捷支付琐
    private String payModeKey;//支付渠道key

    private String bindCardDoc;//返回新增银行卡的营销字段
    private String securityTipsLink;//校验失败去解绑手机

    private SingleClickPayInfo singleClickPayInfo;//一键支付二维码
    private SingleClickPayLeadInfo singleClickPayBackLeadInfo;

    //签约（及注销银行卡）
    private String signTypeFlag;//：0：非三证校验+绑定手机号码校验（直接走签约接口），签约后支付；1：三证校验（姓名、身份证、卡号必填）+绑定手机号码校验，签约后支付；2：只需要三证校验，签约后支付；3：不校验三证+绑定手机号码校验，签约后支付。
    private String cardType;//卡类型 1：借记卡；2：贷记卡；
    // 签约需要用到，传过来后，签约时直接回传
    private String bankCardNum;    // 银行卡号

    private String propCheckResult;//是否进行属性校验（三证校验）

    private CardBinCheck signBankPropertyDto;//签约属性校验信息
    private CashierSendSms signSmsResultDto;//签约获取验证码发送信息

    //第三方分期支付渠道回填的分期数
    private int instalments;

    //当前支付方式
    private DirectPayModeBean currentPayMode;

    private ArrayList<VirtualTicketBean> selectedCoupons;//已使用的优惠券
    private ArrayList<EppCombPayInfo> eppCombPayInfo;//组合支付信息
    private PreSingleClickPayInfo preSingleClickPayResult;//预绑定一键支付
    private String singleClickPayScene;//预绑定支付场景

    private String useCopper;
    private String redPointFlag; // 红点标识
    private String signScene; // 取消卡签约场景
    /**
     * Described as a local-only flag, yet it is still written and read with the rest of the
     * fields. Its value therefore survives when the bean is passed through a parcel.
     */
    private boolean singleClickPayFail;    //一键支付本地打开支付结果页判断字段
    private CardShowCashierStamp addCardShowCashierStamp;  //插卡营销氛围
    private String addCardTipsLabel; //插卡营销氛围下的提示
    private String paySuccessUrl;//支付成功跳转页面
    private String payResultScene; // 支付结果页场景
    private SingleClickPayResult singleClickPayResult;    //一键支付v2.0结果

    /**
     * A plain string carried in the parcel right after singleClickPayResult. Nothing in this class
     * reads or checks its value.
     */
    private String operationTokenNo;

    //修改密码信息
    private ChangePwdInfo changePwdInfo;
    //添加储蓄卡渠道 选择选填字段剩余多少时候提示用户 选填字段
    private ArrayList<PayAddCardSaleInfos> bindCardDocList;
    //是否需要重出支付方式选择页
    private boolean needChooseChannel;

    //海外实名制，后端传入引导页文案数据
    private String overSeaRealGuideDoc;

    // 1解绑渠道、2修改密码、3：信用卡管理
    private PayRecomChannelDocBean alterPayModeDocInfo;

    // 无储蓄卡渠道支付 绑卡渠道信息
    private NoCardAddCardInfo noCardAddCardInfo;
    // 无储蓄卡渠道支付 绑卡渠道信息
    private ArrayList<NoCardBankInfo> noCardBankInfo;
    // 无储蓄卡渠道支付 绑卡渠道信息
    private NoCardIdInfo noCardIdInfo;
    // 无储蓄卡是否需要跳添加卡
    private String needJumpToAddCard;
    // 滑块验证相关
    private UnfreezeInfo unfreezeInfo;
    // 游客下单用户收款即时到账在线支付需要升级成账号的标识
    private VisitorUpgradeInfo visitorUpgradeInfo;
    // 无储蓄卡是否需要跳添加卡（本地用）
    private String jumpNoCardAddCard;
    // 安全验证 滑块
    private String sliderTicket;
    // 安全验证 校验标志
    private String verifyFlag;

    /**
     * Leaves every reference field null, every boolean false and instalments 0. Each getter
     * returns these defaults until the matching setter has been called.
     */
    public CashierResponseInfoBean() {
    }

    public String getSliderTicket() {
        return sliderTicket;
    }

    public void setSliderTicket(String sliderTicket) {
        this.sliderTicket = sliderTicket;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public UnfreezeInfo getUnfreezeInfo() {
        return unfreezeInfo;
    }

    public void setUnfreezeInfo(UnfreezeInfo unfreezeInfo) {
        this.unfreezeInfo = unfreezeInfo;
    }

    public VisitorUpgradeInfo getVisitorUpgradeInfo() {
        return visitorUpgradeInfo;
    }

    public void setVisitorUpgradeInfo(VisitorUpgradeInfo visitorUpgradeInfo) {
        this.visitorUpgradeInfo = visitorUpgradeInfo;
    }

    /**
     * needJumpToAddCard and jumpNoCardAddCard are separate string fields with separate getters and
     * setters. Setting one does not change the other, and each has its own slot in the parcel.
     */
    public String getNeedJumpToAddCard() {
        return needJumpToAddCard;
    }

    public String getJumpNoCardAddCard() {
        return jumpNoCardAddCard;
    }

    public void setJumpNoCardAddCard(String jumpNoCardAddCard) {
        this.jumpNoCardAddCard = jumpNoCardAddCard;
    }

    public void setNeedJumpToAddCard(String needJumpToAddCard) {
        this.needJumpToAddCard = needJumpToAddCard;
    }

    public NoCardAddCardInfo getNoCardAddCardInfo() {
        return noCardAddCardInfo;
    }

    public void setNoCardAddCardInfo(NoCardAddCardInfo noCardAddCardInfo) {
        this.noCardAddCardInfo = noCardAddCardInfo;
    }

    public ArrayList<NoCardBankInfo> getNoCardBankInfo() {
        return noCardBankInfo;
    }

    public void setNoCardBankInfo(ArrayList<NoCardBankInfo> noCardBankInfo) {
        this.noCardBankInfo = noCardBankInfo;
    }

    public NoCardIdInfo getNoCardIdInfo() {
        return noCardIdInfo;
    }

    public void setNoCardIdInfo(NoCardIdInfo noCardIdInfo) {
        this.noCardIdInfo = noCardIdInfo;
    }

    public PayRecomChannelDocBean getAlterPayModeDocInfo() {
        return alterPayModeDocInfo;
    }

    public void setAlterPayModeDocInfo(PayRecomChannelDocBean alterPayModeDocInfo) {
        this.alterPayModeDocInfo = alterPayModeDocInfo;
    }

    public String getOperationTokenNo() {
        return operationTokenNo;
    }

    public void setOperationTokenNo(String operationTokenNo) {
        this.operationTokenNo = operationTokenNo;
    }

    public ChangePwdInfo getChangePwdInfo() {
        return changePwdInfo;
    }

    public void setChangePwdInfo(ChangePwdInfo changePwdInfo) {
        this.changePwdInfo = changePwdInfo;
    }

    public CardShowCashierStamp getAddCardShowCashierStamp() {
        return addCardShowCashierStamp;
    }

    public void setAddCardShowCashierStamp(CardShowCashierStamp addCardShowCashierStamp) {
        this.addCardShowCashierStamp = addCardShowCashierStamp;
    }

    public String getAddCardTipsLabel() {
        return addCardTipsLabel;
    }

    public void setAddCardTipsLabel(String addCardTipsLabel) {
        this.addCardTipsLabel = addCardTipsLabel;
    }

    public RandomSalse getOrderRandomSales() {
        return orderRandomSales;
    }

    public void setOrderRandomSales(RandomSalse orderRandomSales) {
        this.orderRandomSales = orderRandomSales;
    }

    /**
     * Rebuilds an instance by filling fields straight from the parcel through readFromParcel. It
     * assumes the parcel was produced by this class's writeToParcel, with the same field order and
     * the same element types.
     */
    public CashierResponseInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public boolean isShowResetPayPwd() {
        return showResetPayPwd;
    }

    public void setShowResetPayPwd(boolean showResetPayPwd) {
        this.showResetPayPwd = showResetPayPwd;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setNoSalseMoney(String noSalseMoney) {
        this.noSalseMoney = noSalseMoney;
    }

    public String getNoSalseMoney() {
        return noSalseMoney;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's state. The same holds for every other list getter here.
     */
    public ArrayList<AccountInfoBean> getEppAccountUserInfoList() {
        return eppAccountUserInfoList;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * are seen through this bean. Passing null is allowed and round-trips through the parcel as
     * null.
     */
    public void setEppAccountUserInfoList(ArrayList<AccountInfoBean> eppAccountUserInfoList) {
        this.eppAccountUserInfoList = eppAccountUserInfoList;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(String noticeList) {
        this.noticeList = noticeList;
    }

    public ArrayList<PayChannelInfoBean> getPayModeStamp() {
        return payModeStamp;
    }

    public void setPayModeStamp(ArrayList<PayChannelInfoBean> payModeStamp) {
        this.payModeStamp = payModeStamp;
    }

    public SecurityInfoBean getSecurity() {
        return security;
    }

    public void setSecurity(SecurityInfoBean security) {
        this.security = security;
    }

    public ArrayList<SalesModeBean> getSalesModeStamp() {
        return salesModeStamp;
    }

    public void setSalesModeStamp(ArrayList<SalesModeBean> salesModeStamp) {
        this.salesModeStamp = salesModeStamp;
    }

    public ArrayList<SalesModeBean> getChannelSalesModeStamp() {
        return channelSalesModeStamp;
    }

    public void setChannelSalesModeStamp(ArrayList<SalesModeBean> channelSalesModeStamp) {
        this.channelSalesModeStamp = channelSalesModeStamp;
    }

    public DefaultPayMode getDefaultPayMode() {
        return defaultPayMode;
    }

    public void setDefaultPayMode(DefaultPayMode defaultPayMode) {
        this.defaultPayMode = defaultPayMode;
    }

    public ArrayList<SalesModeBean> getChannelSalesModeOutCardStamp() {
        return channelSalesModeOutCardStamp;
    }

    public void setChannelSalesModeOutCardStamp(ArrayList<SalesModeBean> channelSalesModeOutCardStamp) {
        this.channelSalesModeOutCardStamp = channelSalesModeOutCardStamp;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public boolean isFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(boolean fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getIfaaServerResponse() {
        return ifaaServerResponse;
    }

    public void setIfaaServerResponse(String ifaaServerResponse) {
        this.ifaaServerResponse = ifaaServerResponse;
    }

    public String getSimplePass() {
        return simplePass;
    }

    public void setSimplePass(String simplePass) {
        this.simplePass = simplePass;
    }

    public String getPayModeKey() {
        return payModeKey;
    }

    public void setPayModeKey(String payModeKey) {
        this.payModeKey = payModeKey;
    }

    public String getFingerPrintToken() {
        return fingerPrintToken;
    }

    public void setFingerPrintToken(String fingerPrintToken) {
        this.fingerPrintToken = fingerPrintToken;
    }

    public String getBindCardDoc() {
        return bindCardDoc;
    }

    public void setBindCardDoc(String bindCardDoc) {
        this.bindCardDoc = bindCardDoc;
    }

    public String getSecurityTipsLink() {
        return securityTipsLink;
    }

    public void setSecurityTipsLink(String securityTipsLink) {
        this.securityTipsLink = securityTipsLink;
    }

    public SingleClickPayInfo getSingleClickPayInfo() {
        return singleClickPayInfo;
    }

    public void setSingleClickPayInfo(SingleClickPayInfo singleClickPayInfo) {
        this.singleClickPayInfo = singleClickPayInfo;
    }

    public SingleClickPayLeadInfo getSingleClickPayBackLeadInfo() {
        return singleClickPayBackLeadInfo;
    }

    public void setSingleClickPayBackLeadInfo(SingleClickPayLeadInfo singleClickPayBackLeadInfo) {
        this.singleClickPayBackLeadInfo = singleClickPayBackLeadInfo;
    }

    public String getPropCheckResult() {
        return propCheckResult;
    }

    public void setPropCheckResult(String propCheckResult) {
        this.propCheckResult = propCheckResult;
    }

    public CardBinCheck getSignBankPropertyDto() {
        return signBankPropertyDto;
    }

    public void setSignBankPropertyDto(CardBinCheck signBankPropertyDto) {
        this.signBankPropertyDto = signBankPropertyDto;
    }

    public CashierSendSms getSignSmsResultDto() {
        return signSmsResultDto;
    }

    public void setSignSmsResultDto(CashierSendSms signSmsResultDto) {
        this.signSmsResultDto = signSmsResultDto;
    }

    public String getSignTypeFlag() {
        return signTypeFlag;
    }

    public void setSignTypeFlag(String signTypeFlag) {
        this.signTypeFlag = signTypeFlag;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    /**
     * The instalment count is a primitive int. It defaults to 0 when nothing was set, and it is
     * written and read as a raw int with no mapping.
     */
    public int getInstalments() {
        return instalments;
    }

    public void setInstalments(int instalments) {
        this.instalments = instalments;
    }

    public DirectPayModeBean getCurrentPayMode() {
        return currentPayMode;
    }

    public void setCurrentPayMode(DirectPayModeBean currentPayMode) {
        this.currentPayMode = currentPayMode;
    }

    public ArrayList<VirtualTicketBean> getSelectedCoupons() {
        return selectedCoupons;
    }

    public void setSelectedCoupons(ArrayList<VirtualTicketBean> selectedCoupons) {
        this.selectedCoupons = selectedCoupons;
    }

    public ArrayList<EppCombPayInfo> getEppCombPayInfo() {
        return eppCombPayInfo;
    }

    public void setEppCombPayInfo(ArrayList<EppCombPayInfo> eppCombPayInfo) {
        this.eppCombPayInfo = eppCombPayInfo;
    }

    public PreSingleClickPayInfo getPreSingleClickPayResult() {
        return preSingleClickPayResult;
    }

    public void setPreSingleClickPayResult(PreSingleClickPayInfo preSingleClickPayResult) {
        this.preSingleClickPayResult = preSingleClickPayResult;
    }

    public String getSingleClickPayScene() {
        return singleClickPayScene;
    }

    public void setSingleClickPayScene(String singleClickPayScene) {
        this.singleClickPayScene = singleClickPayScene;
    }

    public String getUseCopper() {
        return useCopper;
    }

    public void setUseCopper(String useCopper) {
        this.useCopper = useCopper;
    }

    public String getRedPointFlag() {
        return redPointFlag;
    }

    public void setRedPointFlag(String redPointFlag) {
        this.redPointFlag = redPointFlag;
    }

    public String getSignScene() {
        return signScene;
    }

    public void setSignScene(String signScene) {
        this.signScene = signScene;
    }

    public boolean isSingleClickPayFail() {
        return singleClickPayFail;
    }

    public void setSingleClickPayFail(boolean singleClickPayFail) {
        this.singleClickPayFail = singleClickPayFail;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public String getPayResultScene() {
        return payResultScene;
    }

    public void setPayResultScene(String payResultScene) {
        this.payResultScene = payResultScene;
    }

    public SingleClickPayResult getSingleClickPayResult() {
        return singleClickPayResult;
    }

    public void setSingleClickPayResult(SingleClickPayResult singleClickPayResult) {
        this.singleClickPayResult = singleClickPayResult;
    }

    public ArrayList<PayAddCardSaleInfos> getBindCardDocList() {
        return bindCardDocList;
    }

    public void setBindCardDocList(ArrayList<PayAddCardSaleInfos> bindCardDocList) {
        this.bindCardDocList = bindCardDocList;
    }

    public boolean isNeedChooseChannel() {
        return needChooseChannel;
    }

    public void setNeedChooseChannel(boolean needChooseChannel) {
        this.needChooseChannel = needChooseChannel;
    }

    public String getOverSeaRealGuideDoc() {
        return overSeaRealGuideDoc;
    }

    public void setOverSeaRealGuideDoc(String overSeaRealGuideDoc) {
        this.overSeaRealGuideDoc = overSeaRealGuideDoc;
    }

    /**
     * Returns 0, meaning the written data holds no file descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the element count followed by each element. A null list is written as a
        // count of -1, which readArrayList turns back into null.
        dest.writeList(this.salesModeStamp);
        dest.writeList(this.channelSalesModeStamp);
        // writeParcelable writes the object's class name before its content, and a null marker
        // when the field is null. The caller's flags are passed on to each nested object
        // unchanged.
        dest.writeParcelable(this.orderInfo, flags);
        dest.writeList(this.eppAccountUserInfoList);
        dest.writeList(this.payModeStamp);
        dest.writeParcelable(this.security, flags);
        dest.writeParcelable(this.defaultPayMode, flags);
        dest.writeList(this.channelSalesModeOutCardStamp);
        dest.writeParcelable(this.orderRandomSales, flags);
        dest.writeString(this.notice);
        dest.writeString(this.noticeList);
        dest.writeString(this.noSalseMoney);
        // Writes 1 for true and 0 for false, to be decoded by the != 0 test in readFromParcel. For
        // example, a false flag becomes 0, and 0 != 0 reads back as false.
        dest.writeInt(this.showResetPayPwd ? 1 : 0);
        dest.writeString(this.helpLink);

        dest.writeInt(this.fingerprint ? 1 : 0);
        dest.writeString(this.ifaaServerResponse);
        dest.writeString(this.fingerPrintToken);
        dest.writeString(this.simplePass);
        dest.writeString(this.payModeKey);
        dest.writeString(this.bindCardDoc);

        dest.writeString(this.securityTipsLink);
        dest.writeParcelable(this.singleClickPayInfo, flags);
        dest.writeParcelable(this.singleClickPayBackLeadInfo, flags);

        dest.writeString(this.signTypeFlag);
        dest.writeString(this.cardType);
        dest.writeString(this.bankCardNum);
        dest.writeString(this.propCheckResult);
        dest.writeParcelable(this.signBankPropertyDto, flags);
        dest.writeParcelable(this.signSmsResultDto, flags);
        // Written as a bare int between signSmsResultDto and currentPayMode, the only int field
        // that is not a boolean.
        dest.writeInt(this.instalments);
        dest.writeParcelable(this.currentPayMode, flags);
        dest.writeList(this.selectedCoupons);
        dest.writeList(this.eppCombPayInfo);
        dest.writeParcelable(this.preSingleClickPayResult, flags);
        dest.writeString(this.singleClickPayScene);
        dest.writeString(this.useCopper);
        dest.writeString(this.redPointFlag);
        dest.writeString(this.signScene);
        dest.writeInt(this.singleClickPayFail ? 1 : 0);
        dest.writeParcelable(this.addCardShowCashierStamp, flags);
        dest.writeString(this.addCardTipsLabel);
        dest.writeString(this.paySuccessUrl);
        dest.writeString(this.payResultScene);
        dest.writeParcelable(this.singleClickPayResult, flags);

        // The block from operationTokenNo to verifyFlag is the tail of the layout. Its order here
        // must match the tail of readFromParcel field for field, exactly as the earlier blocks do.
        dest.writeString(this.operationTokenNo);
        dest.writeParcelable(this.changePwdInfo, flags);
        dest.writeList(this.bindCardDocList);
        dest.writeInt(this.needChooseChannel ? 1 : 0);
        dest.writeString(this.overSeaRealGuideDoc);
        dest.writeParcelable(this.alterPayModeDocInfo, flags);
        dest.writeParcelable(this.noCardAddCardInfo, flags);
        dest.writeList(this.noCardBankInfo);
        dest.writeParcelable(this.noCardIdInfo, flags);
        dest.writeString(this.needJumpToAddCard);
        dest.writeParcelable(this.unfreezeInfo, flags);
        dest.writeParcelable(this.visitorUpgradeInfo, flags);
        dest.writeString(this.jumpNoCardAddCard);
        dest.writeString(this.sliderTicket);
        // Last value written. A new field is easiest to keep consistent by appending it after this
        // line and after the matching last read in readFromParcel.
        dest.writeString(this.verifyFlag);

    }

    /**
     * Reads the parcel sequentially, with no tags or lengths to find fields by name. A read of the
     * wrong kind, such as readString where an int was written, misaligns every read that follows.
     */
    private void readFromParcel(Parcel in) {
        // Passes the element class's loader so the framework can create the list's Parcelable
        // elements. The elements are placed into a raw ArrayList and assigned to the typed field.
        this.salesModeStamp = in.readArrayList(SalesModeBean.class.getClassLoader());
        this.channelSalesModeStamp = in.readArrayList(SalesModeBean.class.getClassLoader());
        this.orderInfo = in.readParcelable(OrderInfoBean.class.getClassLoader());
        this.eppAccountUserInfoList = in.readArrayList(AccountInfoBean.class.getClassLoader());
        this.payModeStamp = in.readArrayList(PayChannelInfoBean.class.getClassLoader());
        this.security = in.readParcelable(SecurityInfoBean.class.getClassLoader());
        this.defaultPayMode = in.readParcelable(DefaultPayMode.class.getClassLoader());
        this.channelSalesModeOutCardStamp = in.readArrayList(SalesModeBean.class.getClassLoader());
        this.orderRandomSales = in.readParcelable(RandomSalse.class.getClassLoader());

        this.notice = in.readString();
        this.noticeList = in.readString();
        this.noSalseMoney = in.readString();
        // Any non-zero int becomes true, and only 0 becomes false. For example, 1 written for true
        // gives 1 != 0, which is true.
        this.showResetPayPwd = in.readInt() != 0;
        this.helpLink = in.readString();

        this.fingerprint = in.readInt() != 0;
        this.ifaaServerResponse = in.readString();
        this.fingerPrintToken = in.readString();
        this.simplePass = in.readString();
        this.payModeKey = in.readString();
        this.bindCardDoc = in.readString();

        this.securityTipsLink = in.readString();
        this.singleClickPayInfo = in.readParcelable(SingleClickPayInfo.class.getClassLoader());
        this.singleClickPayBackLeadInfo = in.readParcelable(SingleClickPayLeadInfo.class.getClassLoader());
        this.signTypeFlag = in.readString();
        this.cardType = in.readString();
        this.bankCardNum = in.readString();
        this.propCheckResult = in.readString();
        this.signBankPropertyDto = in.readParcelable(CardBinCheck.class.getClassLoader());
        this.signSmsResultDto = in.readParcelable(CashierSendSms.class.getClassLoader());
        // Restores the instalment count exactly as written, so a value of 3 comes back as 3. A
        // bean that was never given a count carries 0.
        this.instalments = in.readInt();
        this.currentPayMode = in.readParcelable(DirectPayModeBean.class.getClassLoader());
        this.selectedCoupons = in.readArrayList(VirtualTicketBean.class.getClassLoader());
        this.eppCombPayInfo = in.readArrayList(EppCombPayInfo.class.getClassLoader());
        this.preSingleClickPayResult = in.readParcelable(PreSingleClickPayInfo.class.getClassLoader());
        this.singleClickPayScene = in.readString();
        this.useCopper = in.readString();
        this.redPointFlag = in.readString();
        this.signScene = in.readString();
        this.singleClickPayFail = in.readInt() != 0;
        this.addCardShowCashierStamp = in.readParcelable(CardShowCashierStamp.class.getClassLoader());
        this.addCardTipsLabel = in.readString();
        this.paySuccessUrl = in.readString();
        this.payResultScene = in.readString();
        this.singleClickPayResult = in.readParcelable(SingleClickPayResult.class.getClassLoader());

        this.operationTokenNo = in.readString();
        this.changePwdInfo = in.readParcelable(ChangePwdInfo.class.getClassLoader());
        this.bindCardDocList = in.readArrayList(PayAddCardSaleInfos.class.getClassLoader());
        this.needChooseChannel = in.readInt() != 0;
        this.overSeaRealGuideDoc = in.readString();
        this.alterPayModeDocInfo = in.readParcelable(PayRecomChannelDocBean.class.getClassLoader());
        this.noCardAddCardInfo = in.readParcelable(NoCardAddCardInfo.class.getClassLoader());
        // Read at the same position writeToParcel used for writeList(noCardBankInfo), between
        // noCardAddCardInfo and noCardIdInfo.
        this.noCardBankInfo = in.readArrayList(NoCardBankInfo.class.getClassLoader());
        this.noCardIdInfo = in.readParcelable(NoCardIdInfo.class.getClassLoader());
        this.needJumpToAddCard = in.readString();
        this.unfreezeInfo = in.readParcelable(UnfreezeInfo.class.getClassLoader());
        this.visitorUpgradeInfo = in.readParcelable(VisitorUpgradeInfo.class.getClassLoader());
        this.jumpNoCardAddCard = in.readString();

        this.sliderTicket = in.readString();
        // Final read, matching the final write of verifyFlag. After it, the parcel's position sits
        // just past this bean's data, which matters when the bean is nested inside another parcel.
        this.verifyFlag = in.readString();
    }
}
