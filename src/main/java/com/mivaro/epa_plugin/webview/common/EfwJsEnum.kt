package com.mivaro.epa_plugin.webview.common

/**
 * @desc
 * 代码注释规范：
 * 1、枚举从上到下的代码注释字段分别为:
 *    1)功能描述（一个动词+宾语+宾语）
 *    2)JS调用入口参数（数据格式:{"参数名":"参数说明"}）
 *    3)javascript方法回调入口字段和字段说明(数据格式{"字段名"：“字段说明”})
 */
enum class EfwJsEnum(val value: String) {
    /**
     * 检查js接口是否可用
     * 参数: {"jsApiList": [
     *     "checkJsApi", "updateTitle"
     * ]}
     * } * 回调入口字段:{
     * "checkJsApi":"true/false",
     * "updateTitle":"true/false"
     * }
     */
    CHECK_JS_API("checkJsApi"),
    /**
     * 检查paysdk js接口是否可用
     * 参数: {}}
     * } * 回调入口字段:{
     * "checkPaySDKJsApi":"true/false",
     * }
     */
    CHECK_PAY_SDK_JS_API("checkPaySDKJsApi"),
    /**
     * 检查应用是否安装
     * 参数: {"id", "packageName"}
     * 回调入口字段:{"isInstalled":"true/false"}
     */
    CHECK_APP_IS_INSTALLED("checkAppIsInstalled"),
    /**
     * 1.打开有富宝小程序（在NATIVE中提供Context,AppKey,appType）
     * 2.打开有富宝小程序（在H5中提供Context,AppKey,appType）
     */
    OPEN_SDK("openSDK"),
    /**
     * 支付类（openSDK2.0）
     */
    OPEN_SDK2("openSDK2_0"),
    /***
     * 业务类
     */
    OPEN_SDK_BUSINESS("openSDK2_business"),
    /**
     * 读取客户端银行卡标识
     * 参数:无
     * 回调入口字段:{"isSuccess":"true/false","msg":"提示消息"}
     */
    GET_BANKCARD_ID("YFBGetBankCardIDFromBWC"),
    /**
     * 同步cookie到页面中（再页面加载时先执行缓存远程下载页面缓存）
     */
    SYNC_COOKIE("syncCookie"),
    /**
     * 获取移动设备IMEI号
     * 回调入口字段:{"imei":"IMEI号"}
     */
    GET_IMEI("getIMEI"),
    /**
     * 获取移动设备信息
     * 参数:无
     * 回调入口字段:{"device":"设备信息（IMEI=systemVersion=)"}
     */
    GET_DEVICE_INFO("getDeviceInfo"),
    /**
     * 获取移动设备imei号，加密形式
     * @link JsApi#getIMEI()
     */
    GET_IMEI_ENCRYPT("getIMEIByEncrypt"),
    /**
     * 获取移动设备信息
     * 回调入口字段:{"fullDeviceInfo":"device"}
     */
    GET_FULL_DEVICE_INFO("getFullDeviceInfo"),
    /**
     * 获取移动设备操作系统
     * 回调入口字段:{"operatingSystem":"操作系统"} 0-未知，1-android,2-ios
     */
    GET_OS("getOS"),
    /**
     * 更新WebView的Title标题
     * 参数:{"title":"用于显示的新标题"}
     * 回调入口字段:{"msg":"更新标题失败信息","isSuccess":"true/false"}
     */
    UPDATE_TITLE("updateTitle"),
    /**
     * 配置右上角菜单
     * 参数:{"type:”Report"”,”title”:”举报”,”url”:”"}
     * 回调入口字段:{"isSuccess":"true/false"}
     */
    SHOW_RIGHT_BUTTON_MENU("showRightButtonMenu"),
    /**
     * 在右上角配置功能按钮列表（支持显示一个或多个功能按钮，如分享、刷新、证书查看、第三方链接等）
     * 参数:{"buttons":[{"title":"更多","url":"http://www.taobao.com/tao.jsp","extParam":"http://www.taobao.com/tao.jsp?aa=bb","iconSrc":"CRM/more.png"}],
     * "callBackFun":"callbackFunctionName"}
     * 回调入口字段:{"返回异步操作"}
     */
    SHOW_RIGHT_BUTTONS("showRightButtons"),
    /**
     * 跳转到易账单登录页面
     * 参数:无
     */
    JUMP_LOGIN_OF_BILL("jumpLoginOfBill"),
    /**
     * 关闭当前WebView
     * 参数:无
     */
    CLOSE_WEB_VIEW("closeWebView"),
    /**
     * 打开首页
     * 参数：无
     */
    TO_HOME("toHomeActivity"),
    /**
     * 调用分享功能
     * 参数:info
     */
    CALL_NATIVE_SHARE("callNativeShare"),
    /**
     * 调用新分享功能，不仅含有分享功能还含有分享后的回调
     */
    CALL_NATIVE_SHARE3("callNativeShare3"),

    /**
     * 拨打指定电话号码
     * 参数:{"phoneNumber":"手机号码"}
     * 回调入口字段:{"isSuccess":"true/false"}
     */
    CALL_PHONE_NUMBER("callPhoneNumber"),
    /**
     * 获取当前网络类型状态
     * 参数:无:
     * 回调入口字段:{"type":"网络类型"} 取值：wifi,2g,3g,4g,none
     */
    GET_NETWORK_TYPE("getNetworkType"),
    /**
     * 单位换算功能
     * 参数:
     * {
     * "from":"KM",
     * "to":"M",
     * "number":"1"
     * }
     * 回调入口字段:{"isSuccess":"true/false","来自JavaScript的回调字段...判断正误","value":"转换结果"}
     */
    OPEN_UNIT("openUnit"),
    /**
     * 获取手机通讯录
     * 参数:无
     * {"callback":"回调JS方法的名字"}
     * 回调入口字段:{"来自JavaScript的回调字段...判断正误"}
     */
    GET_MOBILE_CONTACT("getMobileContact"),
    /**
     * 本地免密转账跳转
     * 1、当登录用户未自行设置过免密支付，调起页面提示免密支付
     * 参数:无
     */
    OPEN_TRANSFER_SDK("openTransferSDK"),
    /**
     * 本地话费充值
     * 1、当登录用户未自行设置过快速支付，调起页面提示免密支付
     * 参数:无
     */
    OPEN_RECHARGE_SDK("openRechargeSDK"),
    /**
     * 本地话费充值
     * 1、当登录用户未自行设置过快速支付，跳转到首页
     * 参数:无
     */
    OPEN_RECHARGE("openRecharge"),
    /**
     * 获取相机权限
     */
    GET_CAMERA_PERMISSION("getCameraPermission"),
    /**
     * 人脸识别
     */
    FACE_ID_CHECK("FaceIdcheck"),
    /**
     * 身份认证
     */
    ADVANCED_AUTH("advancedAuth"),
    /**
     * 实名认证
     */
    CALL_REAL_NAME("callRealName"),
    /**
     * 显示或隐藏navigation bar
     */
    SHOW_OR_HIDDEN_NAVIGATION_BAR("showOrHiddenNavigationBar"),
    /**
     * 获取设备风控token
     */
    GET_RISK_TOKEN("getRiskToken"),
    /**
     * 设置h5页面信息
     */
    SET_H5_PAGE_INFO("setH5PageInfo"),
    /**
     * 帮助反馈
     */
    CALL_USER_FEED_BACK("callUserFeedback"),
    /**
     * 新的面签接口
     */
    SNBANK_GET_RISK_INFO("snBankGetRiskInfo"),
    /**
     * 上传身份证接口
     */
    SNBANK_CALL_UPLOAD_ID_CARD("snBankCallUploadIDCard"),
    /**
     * 打开易购红包
     */
    OPEN_EBUY_RED_PACKET("openEBuyRedpacket"),
    /**
     * 设备是否支持指纹
     */
    DEVICE_IS_SUPPORT_BIO_AUTH_PAY("deviceIsSupportBioAuthPay"),
    /**
     * 用户是否开通指纹支付
     */
    IS_USER_OPEN_BIO_AUTH_PAY("isUserOpenBioAuthPay"),
    /**
     * 开启指纹支付
     */
    CALL_OPEN_BIO_AUTH_PAY("callOpenBioAuthPay"),
    /**
     * 生物认证密钥生成
     */
    CALL_BIO_AUTHENTICATE_INIT("callBioAuthenticateInit"),
    /**
     * 获取native通讯录权限
     */
    GET_CANTACTS_PERMISSION("getContactsPermission"),
    /**
     * 获取native的基本信息
     */
    GET_NATIVE_PRIVATE_DATA("getNativePrivateData"),
    /**
     * 免密支付设置
     */
    CALL_PAYMENT_SETTING("callPaymentSetting"),
    /**
     * 跳转通讯录
     */
    GET_ADDRESS_BOOK("getAddressBook"),
    /**
     * 获取战新渠道，红花钱包中
     */
    GET_RHWALLET_CHANNEL("getRHWalletChannel"),
    /**
     * 获取定位权限
     */
    GET_LOCATION_PERMISSION("getLocationPermission"),
    /**
     * 获取定位权限(单纯用来贷款中用的，跟另外的定位授权接口全部如流程)
     */
    GET_LOCATION_PERMISSION_FOR_LOAN("getLocationPermissionForLoan"),
    /**
     * 获取定位信息
     */
    GET_LOCATION_INFO("getLocationInfo"),
    /**
     * 获取通讯录信息
     */
    CALL_SYS_ADDRESS_BOOK("callSysAddressBook"),
    /**
     * 查询一键支付状态
     */
    QUERY_ONE_CLICK_PAY_STATUS("queryOneClickPayStatus"),
    /**
     * 调起新用户设备生成Id
     */
    CALL_ENCRYPT_DATA("callEncryptData"),
    /**
     * 解密data
     */
    CALL_DECRYPT_DATA("callDecryptData"),
    /**
     * 调用上传图片
     */
    CHOOSE_IMAGE_AND_UPLOAD("chooseImageAndUpload"),
    /**
     * 调用PPTV 签名
     */
    CALL_PPTV_SIGN("callPPTVSign"),
    /**
     * 页面路由
     * @link com.mivaro.epa_plugin.webview.view.H5PageRoute
     */
    CALL_PAGE_ROUTE("callPageRoute"),
    /***
     * 统一收银台3.0支付
     */
    OPEN_SDK2_PAYWITH_CASHIER3("openSDK2_paywithCashier3"),
    /***
     * 添加银行卡
     */
    OPEN_SDK2_ADD_BANK_CARD("openSDK2_addBankCard"),
    /***
     * 通过银行渠道id支付
     */
    OPEN_SDK2_PAYWITH_PENG_HUA_CHANNEL("openSDK2_paywithPengHuaChannel"),
    /**
     * 商品详情页/订单确认页
     */
    PAGE4_QUERY_RECOMMEND_PAY_MODE("page4QueryRecommendPayMode"),
    /***
     * 购物车
     */
    CART2_QUERY_AVAILABLE_PAY_MODE("cart2QueryAvailablePayMode"),
    /**
     * 将订单信息及Cookie等信息传入，校验成功后将锁定商家，再次调用发短信。
     */
    PAGE3_EBUY_PRE_QUERY_PAY_MODE("page3EbuyPreQueryPayMode"),
    /**
     * 实名认证 广银联身份认证
     */
    IDENTITY_VERIFICATION("identityVerification"),
    /***
     * 点击返回按钮自定义action
     */
    CALL_CUSTOM_BACK_ACTION("callCustomBackAction"),
    /**
     * 模拟返回按钮被点击
     */
    CALL_BACK_ACTION("callBackAction"),
    /***
     * 点击叉号自定义action
     */
    CALL_CUSTOM_CLOSE_ACTION("callCustomCloseAction"),
    /**
     * 消费券默认主题页
     */
    OPEN_SNCARD_PAYMENT("callSuningCard"),
    /**
     * 保存二维码到相册
     */
    saveImgToAlbum("saveImgToAlbum"),
    /**
     * h5调用native，返回数据回传native
     */
    H5_SEND_RESPONSEINFO_TONATIVE("H5SendResponseInfoToNative"),
    /**
     * 地铁认证
     */
    CALL_METRO_PAYMENT("callMetroPayment"),
    /***
     * 扫码
     */
    OPEN_SCAN_QRCODE("openScanQRCode"),
    /***
     * FaceIdcheckSNBank
     */
    FaceIdcheckSNBank("FaceIdcheckSNBank"),
    /***
     * 打开第三方APP
     */
    OPEN_THIRD_APP("openThirdApp"),
    /***
     * 一行宝H5调用一行宝实名认证
     */
    CALL_IDCHECK_FVISS("callIDCheckFviss")
}
