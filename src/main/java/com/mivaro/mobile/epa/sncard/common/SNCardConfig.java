/*
 * Holds the card module's request paths, response codes, status codes and image sizes as static
 * constants, and the H5 page links as fields of a single lazily created instance. getInstance
 * returns the instance held by InstHelper, which is built when InstHelper is first initialized.
 * Its private constructor runs init, which chooses the links by switching on
 * Environment_Config.mNetType. Because this happens once, the links follow the network type at the
 * first getInstance call and do not track later changes to mNetType.
 */
package com.mivaro.mobile.epa.sncard.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

public class SNCardConfig {

    /**
     * Robust patch hook shared by the static getInstance and the instance method init.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only InstHelper creates an instance, and init fills the H5 fields before getInstance can
     * return it.
     */
    private SNCardConfig() {
        init();
    }

    /**
     * Holder idiom: the JVM initializes InstHelper once, under its class-initialization lock, so
     * concurrent first calls all get the same instance.
     */
    public static SNCardConfig getInstance() {
        // Being static, the call passes null as the target and true as the static flag; a loaded
        // patch may return its own SNCardConfig without going through InstHelper.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17077, new Class[0], SNCardConfig.class);
        if (result.isSupported) {
            return (SNCardConfig) result.result;
        }
        return InstHelper.config;
    }

    /**
     * Not loaded until getInstance first reads config, which delays building the instance and
     * running init.
     */
    private static class InstHelper {
        private static SNCardConfig config = new SNCardConfig();
    }

    /**
     * 申请virtualNo和scanOrderNo接口
     */
    public static final String URL_ORDER_NO_REFRESH = "paymentOrder/suNingCard.do" + "?service=createScanOrderNo&data=";
    /**
     * 计算接口
     */
    public final static String URL_CARD_CALCULATE = "paymentOrder/suNingCard.do" + "?service=pollingCalculate&data=";
    /**
     * 查询卡与其他支付账户余额总额（包括国内卡与国际卡的总额）
     */
    public static final String URL_AMOUNT_TOTAL = "paymentOrder/suNingCard.do" + "?service=queryAccountTotal&data=";
    /**
     * 轮询接口
     */
    public final static String URL_POLLING_TO_PAY = "suningCard/scanPollingToPay.do?data=";
    /**
     * 查询交易状态获取支付结果
     */
    public static final String URL_PAY_RESULT = "paymentOrder/suNingCard.do" + "?service=pollingPayResult&data=";
    /**
     * 本地订单信息提交
     */
    public static final String URL_PAY_SUBMIT = "paymentOrder/suNingCard.do" + "?service=scanConfirmPay&data=";
    /**
     * 本地取验证码
     */
    public static final String URL_VERIFY_CODE_GET = "paymentOrder/suNingCard.do" + "?service=scanSendMsg&data=";
    /**
     * 本地验证码校验
     */
    public static final String URL_VERIFY_CODE_SUBMIT = "paymentOrder/suNingCard.do" + "?service=scanCheckMsg&data=";
    /**
     * 忘记密码安全校验后提交支付
     */
    public static final String URL_PAY_CONFIRM = "paymentOrder/suNingCard.do" + "?service=scanConfirmPayAgain&data=";


    // ====================================== H5 链接维护 ==========================================

    /**
     * 我的历史卡
     */
    public String H5_MY_CARD;
    /**
     * 帮助中心
     */
    public String H5_HOME_HELP;
    /**
     * 购买卡、权益
     */
    public String H5_BUY_CARD;
    /**
     * 支付成功
     */
    public String H5_PAY_SUCCESS;
    /**
     * 忘记密码流程
     */
    public String H5_RESET_PASSWORD;
    /**
     * 绑定商城账户
     */
    public String H5_BIND_EBUY;

    // ====================================== 返回码定义 ==========================================

    /**
     * 操作成功
     */
    public static final String RESPONSE_SUCCESS = "0000";
    /**
     * 请求返回为空
     */
    public static final String RESPONSE_NULL = "-1";
    /**
     * 网络异常
     */
    public static final String RESPONSE_ERROR = "-2";
    /**
     * 服务器被降级或者超时
     */
    public static final String RESPONSE_FAILURE = "9999";
    /**
     * 该条码已经使用成功
     */
    public static final String ERROR_CODE_7404 = "7404";
    /**
     * 已申请该条码，不需要重复申请
     */
    public static final String ERROR_CODE_7405 = "7405";

    /**
     * 请重新刷新二维码，扫描订单不存在
     */
    public static final String ERROR_CODE_4001 = "4001";
    /**
     * 请重新刷新二维码，扫描订单过期
     */
    public static final String ERROR_CODE_4002 = "4002";

    // ======================================= 规范定义 ======================================

    /**
     * 客户类型
     */
    public static final String CUSTOMER_TYPE = "1";
    /**
     * 请求码
     */
    public static final int CHOOSE_CARD_REQUEST_CODE = 0x2711;

    /**
     * 选择状态-01-可选
     */
    public static final String CHOOSE_STATUS_ONE = "01";
    /**
     * 选择状态-02-不选
     */
    public static final String CHOOSE_STATUS_TWO = "02";
    /**
     * 选择状态-03-不可选
     */
    public static final String CHOOSE_STATUS_THREE = "03";

    /**
     * 卡选择是否可用状态 - 不可用
     */
    public static final String CHOOSE_USABLE_FLAG_DISABLE = "0";
    /**
     * 卡选择是否可用状态 - 可用
     */
    public static final String CHOOSE_USABLE_FLAG_USE = "1";
    /**
     * 卡属性-（0:消费卡）
     */
    public static final String CARD_CATELOG_ZERO = "0";
    /**
     * 卡属性-（1:投资理财卡）
     */
    public static final String CARD_CATELOG_ONE = "1";

    /**
     * 图片宽
     */
    public static final int VIEW_WIDTH = 750;
    /**
     * 图片高
     */
    public static final int VIEW_HEIGHT = 1334;
    /**
     * 条形码宽
     */
    public static final int VIEW_BARCODE_WIDTH = 600;

    /**
     * 条形码高
     */
    public static final int VIEW_BARCODE_HEIGHT = 140;
    /**
     * 二维码尺寸
     */
    public static final int VIEW_QRCODE_DIMENSION = 364;
    /**
     * 扫一扫生成二维码分辨率较高（较为清晰）
     */
    public static final int VIEW_SCAN_WIDTH = 1334;
    /**
     * Scan-sized counterparts of the plain sizes. The scan barcode keeps the 600:140 ratio at 1.5
     * times the size (900 = 600 × 1.5, 210 = 140 × 1.5), and the scan QR code is 468 square
     * against 364.
     */
    public static final int VIEW_SCAN_HEIGHT = 762;
    public static final int VIEW_SCAN_BARCODE_WIDTH = 900;
    public static final int VIEW_SCAN_BARCODE_HEIGHT = 210;
    public static final int VIEW_SCAN_QRCODE_DIMENSION = 468;

    /**
     * 按当前网络环境初始化 H5 链接，未知环境使用预发布链接
     */
    private void init() {
        // If a patch handles init, the H5 fields hold whatever the patch sets.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // PREJB shares the PRE branch. Any value not listed takes the default branch, whose links
        // match PRE except that H5_RESET_PASSWORD is not assigned and stays null. A null mNetType
        // throws NullPointerException from this switch. H5_BIND_EBUY gets the same value in every
        // branch.
        switch (Environment_Config.mNetType) {
            // The only branch besides PRE/PREJB and PREXG that assigns all six links.
            case PRD:
                // 我的卡
                H5_MY_CARD = "https://cards.example/mycard/myCardList.htm";
                // 帮助中心
                H5_HOME_HELP = "https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
                // 购买
                H5_BUY_CARD = "https://cards.example/index.htm";
                // 支付成功
                H5_PAY_SUCCESS = "https://result.example/sffs/card/success.htm?scanOrderNo=";
                // 忘记密码流程
                H5_RESET_PASSWORD = "https://pay.example/epwm/retrievePayPwd/init.htm?source=34&backUrl=https://bridge.h5tonative.example/type=doneThenClose";
                // 绑定商城账户
                H5_BIND_EBUY = "https://account.example/m/relation.do";
                // Each branch ends in break; without it, the next environment's links would
                // overwrite these.
                break;
            // PREJB falls through to PRE, so both get the same six links.
            case PREJB:
            case PRE:
                // 我的卡
                H5_MY_CARD = "https://cards-pre.example/mycard/myCardList.htm";
                // 帮助中心
                H5_HOME_HELP = "https://help-pre.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
                // 购买
                H5_BUY_CARD = "https://cards-pre.example";
                // 支付成功
                H5_PAY_SUCCESS = "https://result-pre.example/sffs/card/success.htm?scanOrderNo=";
                // 忘记密码流程
                H5_RESET_PASSWORD = "https://pay-pre.example/epwm/retrievePayPwd/init.htm?source=34&backUrl=https://bridge.h5tonative.example/type=doneThenClose";
                // 绑定商城账户
                H5_BIND_EBUY = "https://account.example/m/relation.do";
                break;
            // Own set of six links, apart from the shared H5_BIND_EBUY.
            case PREXG:
                // 我的卡
                H5_MY_CARD = "https://cards-prexg.example/mycard/myCardList.htm";
                // 帮助中心
                H5_HOME_HELP = "https://help-prexg.example/fipces/help/route.htm?chnCd=snk&sndCatCd=snkgm";
                // 购买
                H5_BUY_CARD = "https://cards-prexg.example";
                // 支付成功
                H5_PAY_SUCCESS = "https://result-xgpre.example/sffs/card/success.htm?scanOrderNo=";
                // 忘记密码流程
                H5_RESET_PASSWORD = "https://pay-prexg.example/epwm/retrievePayPwd/init.htm?source=34&backUrl=https://bridge.h5tonative.example/type=doneThenClose";
                // 绑定商城账户
                H5_BIND_EBUY = "https://account.example/m/relation.do";
                break;
            // Assigns five links; H5_RESET_PASSWORD is left unassigned and stays null.
            case SIT:
                // 我的卡
                H5_MY_CARD = "https://cards-sit.example/mycard/myCardList.htm";
                // 帮助中心
                H5_HOME_HELP = "https://help-sit.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
                // 购买
                H5_BUY_CARD = "https://cards-sit.example";
                // 支付成功
                H5_PAY_SUCCESS = "https://result-sit.example/sffs/card/success.htm?scanOrderNo=";
                // 绑定商城账户
                H5_BIND_EBUY = "https://account.example/m/relation.do";
                break;
            // Assigns four links; H5_BUY_CARD and H5_RESET_PASSWORD are left unassigned and stay
            // null.
            case SDB:
                // 我的卡
                H5_MY_CARD = "https://cards-sdb.example";
                // 帮助中心
                H5_HOME_HELP = "https://help-sdb.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
                // 支付成功
                H5_PAY_SUCCESS = "https://result-sdb.example/sffs/card/success.htm?scanOrderNo=";
                // 绑定商城账户
                H5_BIND_EBUY = "https://account.example/m/relation.do";
                break;
            // Reached by any network type without its own case.
            default:
                // 我的卡
                H5_MY_CARD = "https://cards-pre.example/mycard/myCardList.htm";
                // 帮助中心
                H5_HOME_HELP = "https://help-pre.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
                // 购买
                H5_BUY_CARD = "https://cards-pre.example";
                // 支付成功
                H5_PAY_SUCCESS = "https://result-pre.example/sffs/card/success.htm?scanOrderNo=";
                // 绑定商城账户
                H5_BIND_EBUY = "https://account.example/m/relation.do";
                break;
        }
    }


}
