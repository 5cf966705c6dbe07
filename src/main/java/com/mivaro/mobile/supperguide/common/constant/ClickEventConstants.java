/*
 * Holds fixed strings that name pages and clicks. Page labels are a Chinese page name, an
 * underscore and a three-digit number. Click constants come in pairs: a digit string ending in
 * _CODE or _CLICKNO, and a Chinese label ending in _NAME. The class has no methods or state. Every
 * member is a public static final String initialised from a literal, so Java treats it as a
 * compile-time constant and copies its value into each class that reads it; a changed value
 * reaches those classes only when they are recompiled. Several values repeat under different
 * names, so a value alone does not always tell which constant supplied it.
 */
package com.mivaro.mobile.supperguide.common.constant;

/**
 * 页面模块及点击模块常量定义
 */
public class ClickEventConstants {

    /**
     * Kept as the two-character string "01" rather than a number, so the leading zero survives
     * wherever the value is used.
     */
    public static final String FUNTION_ID = "01";
    /**
     * Follows the page-label form, name then underscore then number; here the number is 101, and
     * the login-side click codes further down (1010101, 1010201, 1010202, 1010301, 1010401) all
     * begin with the same three digits.
     */
    public static final String LOGIN_PAGE = "扫码授权页_101";
    public static final String MAIN_PAGE = "首页_102";
    //选择商品tab
    public static final String TAB_CODE = "102020";
    public static final String TAB_NAME = "点击tab";
    //主推商品
    public static final String GOODS_CODE = "102030";
    /**
     * The same label string is reused by CHOICENESS_HOME_RECOMMEND_CLICK_NAME, so only the codes
     * 102030 and 104040 separate the two clicks.
     */
    public static final String GOODS_NAME = "点击主推商品";
    //分类页
    public static final String CHOICENESS_HOME_CODE = "分类页_103";
    //第一级分类
    public static final String CHOICENESS_HOME_FIRST_CATEGORY_CLICK_NAME = "一级分类";
    /**
     * CODE1 is CODE2 with a trailing "0" (103020 versus 10302), and both sit under the one label
     * CHOICENESS_HOME_FIRST_CATEGORY_CLICK_NAME.
     */
    public static final String CHOICENESS_HOME_FIRST_CATEGORY_CLICK_CODE1 = "103020";
    public static final String CHOICENESS_HOME_FIRST_CATEGORY_CLICK_CODE2 = "10302";
    //返回
    public static final String CHOICENESS_HOME_BACK_CLICK_CODE = "1030401";
    public static final String CHOICENESS_HOME_BACK_CLICK_NAME = "返回";
    //第二级分类
    public static final String CHOICENESS_HOME_SECOND_CATEGORY_CLICK_CODE = "1040701";
    public static final String CHOICENESS_HOME_SECOND_CATEGORY_CLICK_NAME = "二级分类";
    //第三级分类
    public static final String CHOICENESS_HOME_THIRD_CATEGORY_CLICK_CODE = "1030301";
    public static final String CHOICENESS_HOME_THIRD_CATEGORY_CLICK_NAME = "三级分类";
    //推荐商品
    public static final String CHOICENESS_HOME_RECOMMEND_CLICK_CODE = "104040";
    public static final String CHOICENESS_HOME_RECOMMEND_CLICK_NAME = "点击主推商品";
    //购买攻略
    public static final String CHOICENESS_HOME_BUY_GUIDE_CLICK_CODE = "1040501";
    public static final String CHOICENESS_HOME_BUY_GUIDE_CLICK_NAME = "点击购买攻略";
    //分类页点击搜索框
    public static final String CHOICENESS_HOME_SEARCH_CLICK_CODE = "1020102";
    /**
     * The label 点击搜索框 is repeated by SEARCH_EDIT_CLICK_NAME, THIRD_PAGE_SEARCH_CLICK_NAME,
     * CHOICENESS_THIRD_PAGE_SEARCH_NAME and EBUY_HOME_SEARCH_CLICK_NAME; their codes (1020102,
     * 1040203, 1080103, 1070103, 1050301) are all distinct.
     */
    public static final String CHOICENESS_HOME_SEARCH_CLICK_NAME = "点击搜索框";
    //苏宁精选搜索页
    public static final String CHOICENESS_SEARCH_CODE = "苏宁精选搜索页_109";
    //返回
    public static final String CHOICENESS_SEARCH_BACK_CLICK_CODE = "1090101";
    //清空历史记录搜索词
    public static final String CLEAR_HISTORY_WORDS_CLICK_CODE = "1040601";
    public static final String CLEAR_HISTORY_WORDS_CLICK_NAME = "点击清空历史搜索";
    //点击联想词
    public static final String ASSO_WORDS_CLICK_CODE = "1040301";
    public static final String ASSO_WORDS_CLICK_NAME = "点击联想词";
    //点击历史搜索词
    public static final String HISTORY_WORDS_CLICK_CODE = "1040401";
    public static final String HISTORY_WORDS_CLICK_NAME = "点击历史搜索词";
    //点击搜索框
    public static final String SEARCH_EDIT_CLICK_CODE = "1040203";
    public static final String SEARCH_EDIT_CLICK_NAME = "点击搜索框";
    //搜索按钮
    public static final String SEARCH_BUTTON_CLICK_NAME = "点击搜索按钮";
    /**
     * Declared after its label, unlike most pairs here, where the code comes first.
     */
    public static final String SEARCH_BUTTON_CLICK_CODE = "1040204";
    //面板搜索文本框返回
    public static final String SEARCH_ACTIVITY_BACK_CLICK_NAME = "点击返回";
    //点击门店现货
    public static final String STORE_SPOT_CUT_CLICK_CODE = "1040205";
    public static final String STORE_SPOT_CUT_CLICK_NAME = "点击门店现货";
    //点击苏宁易购
    public static final String EBUY_CUT_CLICK_CODE = "1040202";
    public static final String EBUY_CUT_CLICK_NAME = "点击苏宁易购";
    //点击苏宁精选
    public static final String CHOICENESS_CUT_CLICK_CODE = "1040201";
    public static final String CHOICENESS_CUT_CLICK_NAME = "点击苏宁精选";
    //选购指南切换
    public static final String GUIDE_CODE = "1020501";
    public static final String GUIDE_NAME = "点击选购指南";
    //苏宁精选评论列表
    public static final String All_EVALUATE_CODE = "1111001";
    public static final String All_EVALUATE_NAME = "点击全部评价（上）";
    //评论
    public static final String EVEl_CODE = "1110203";
    public static final String EVEl_NAME = "点击评价";
    //点击商品
    public static final String CMMDTY_TAG_CODE = "1110201";
    /**
     * The label constant for this pair has no _NAME suffix; callers refer to it as CMMDTY_TAG.
     */
    public static final String CMMDTY_TAG = "点击商品";
    //标签切换
    public static final String EVE_TAG_CODE = "1110601";
    public static final String EVE_TAG_NAME = "点击标签";
    //有图标签点击
    public static final String EVEL_PIC_CODE = "1111006";
    public static final String EVEL_PIC_NAME = "点击有图标签";
    //好评
    public static final String EVEL_GOOD_CODE = "1111003";
    public static final String EVEL_GOOD_NAME = "点击好评率";
    //全部标签
    public static final String EVEL_ALL_CODE = "1111005";
    public static final String EVEL_ALL_NAME = "点击全部标签";
    //晒图列表
    public static final String EVEL_CONTENT_CODE = "1110602";
    public static final String EVEL_CONTENT_NAME = "点击评价图片";
    //包装信息点击
    public static final String PACKAGE__CODE = "1111103";
    public static final String PACKAGE_NAME = "点击包装售后";
    //好评标签
    public static final String EVEL_GOODS_CODE = "1111007";
    public static final String EVEL_GOODS_NAME = "点击好评标签";
    //图文详情
    public static final String MOREINFO_CODE = "1110202";
    public static final String MOREINFO_NAME = "点击图文详情";
    //规格参数
    public static final String MOREINFO_GUIGE__CODE = "1110204";
    public static final String MOREINFO_GUIGE_NAME = "点击规格参数";

    //搜索
    public static final String THIRD_PAGE_SEARCH_CLICK_CODE = "1080103";
    public static final String THIRD_PAGE_SEARCH_CLICK_NAME = "点击搜索框";
    //搜索页点击商品
    public static final String THIRD_PAGE_PRODUCT_ITEM_CLICK_CODE = "1080501";
    public static final String THIRD_PAGE_PRODUCT_ITEM_CLICK_NAME = "点击商品";
    //搜索页切换导购
    public static final String THIRD_PAGE_SWITCH_GUIDE_CLICK_CODE = "1080502";
    public static final String THIRD_PAGE_SWITCH_GUIDE_CLICK_NAME = "点击切换导购";
    //主更多
    public static final String MAIN_MORE_CODE = "1020601";
    public static final String MAIN_MORE_NAME = "点击更多";
    //苏宁精选tab
    public static final String HOME_PAGE_CHOICE_TAB_CLICK_CODE = "1050101";
    public static final String HOME_PAGE_CHOICE_TAB_CLICK_NAME = "点击苏宁精选tab";
    //刷新二维码
    public static final String QRCODE_REFRESH_CLICK_CODE = "1010101";
    public static final String QRCODE_REFRESH_NAME = "点击刷新";
    //点击分类
    public static final String TO_MAIN_CODE = "1020101";
    public static final String TO_MAIN_NAME = "点击分类";
    //苏宁易购首页
    public static final String EBUY_HOME_PAGE_TITLE = "苏宁易购首页_105";
    //门店输入框
    public static final String SELECT_STORE_NAME = "店铺名称";
    public static final String SELECT_STORE_CLICK_CODE = "1010301";
    //输入企业代码输入框
    public static final String COMPANY_CODE_NAME = "输入公司代码";
    public static final String COMPANY_CODE_CLICK_CODE = "1010201";
    //输入企业代码确定按钮
    public static final String COMPANY_COMFIRM_NAME = "点击确定";
    public static final String COMPANY_COMFIRM_CLICK_CODE = "1010202";
    //第三级页面模块点击商品
    public static final String CHOICENESS_THIRD_PAGE_PRODUCT_CODE = "1070501";
    public static final String CHOICENESS_THIRD_PAGE_PRODUCT_NAME = "点击商品";
    //立即绑定
    public static final String BIND_NAME = "点击确定";
    public static final String BIND_CLICK_CODE = "1010401";
    //苏宁易购第三级页面
    public static final String THIRD_PAGE_EBUY_PAGE_TITLE = "苏宁易购三级页_108";

    //第三级页面搜索框
    public static final String CHOICENESS_THIRD_PAGE_SEARCH_CODE = "1070103";
    public static final String CHOICENESS_THIRD_PAGE_SEARCH_NAME = "点击搜索框";
    //第三级页面左侧列表返回
    public static final String CHOICENESS_THIRD_PAGE_LEFT_BACK_CODE = "1070202";
    public static final String CHOICENESS_THIRD_PAGE_LEFT_BACK_NAME = "点击返回";
    //第三级左侧列表
    public static final String CHOICENESS_THIRD_PAGE_LEFT_CATEGORY_CODE = "1070201";
    public static final String CHOICENESS_THIRD_PAGE_LEFT_CATEGORY_NAME = "点击目录";
    //第三级页面综合排序
    public static final String CHOICENESS_THIRD_PAGE_SORT_ALL_CODE = "1070301";
    public static final String CHOICENESS_THIRD_PAGE_SORT_ALL_NAME = "点击综合排序";
    //第三级页面销量排序
    public static final String CHOICENESS_THIRD_PAGE_SORT_SALE_COUNT_CODE = "1070302";
    public static final String CHOICENESS_THIRD_PAGE_SORT_SALE_COUNT_NAME = "点击销量排序";
    //第三级页面价格排序
    public static final String CHOICENESS_THIRD_PAGE_SORT_PRICE_CODE = "1070303";
    public static final String CHOICENESS_THIRD_PAGE_SORT_PRICE_NAME = "点击价格排序";
    //点击推荐度排序

    public static final String CHOICENESS_THIRD_PAGE_SORT_RECOMEND_CODE = "1070306";
    public static final String CHOICENESS_THIRD_PAGE_SORT_RECOMEND_NAME = "点击推荐度排序";
    //点击筛选
    public static final String CHOICENESS_THIRD_PAGE_SORT_FILTER_CODE = "1070401";
    public static final String CHOICENESS_THIRD_PAGE_SORT_FILTER_NAME = "点击筛选";
    //第三级页面品牌筛选
    public static final String CHOICENESS_THIRD_PAGE_BRAND_FILTER_CODE = "1070402";
    public static final String CHOICENESS_THIRD_PAGE_BRAND_FILTER_NAME = "点击品牌筛选";

    //苏宁精选第四级页面
    public static final String FOURTH_PAGE = "苏宁精选四级页_111";
    //第四级页面苏宁精选商品返回
    public static final String FOURTH_PAGE_BACK_CLICK_CODE = "1110101";
    public static final String FOURTH_PAGE_BACK_NAME = "点击返回";
    //第四级页面苏宁精选商品点击商品
    public static final String FOURTH_PAGE_PRODUCT_CLICK_CODE = "1110201";
    public static final String FOURTH_PAGE_PRODUCT_NAME = "点击商品";

    //第四级页面点击首页
    public static final String FOURTH_PAGE_TO_HOME_CLICK_CODE = "1110301";
    public static final String FOURTH_PAGE_TO_HOME_NAME = "点击首页";
    //苏宁精选商品详情页
    public static final String FOURTH_PAGE_DETAILE_CLICK_CODE = "1110202";
    public static final String FOURTH_PAGE_DETAILE_NAME = "点击详情";

    //第四级页面商品视频详情页点击更多同款
    public static final String FOURTH_PAGE_MORE_PARAM_CLICK_CODE = "1110501";
    public static final String FOURTH_PAGE_MORE_PARAM_NAME = "点击更多同款";
    //第四级页面视频点击
    public static final String FOURTH_PAGE_VIDEO_CODE = "1110401";
    public static final String FOURTH_PAGE_VIDEO_NAME = "点击视频";
    //苏宁精选第三级页面
    public static final String CHOICENESS_THIRD_CODE = "苏宁精选三级页_107";

    //苏宁易购搜索页
    public static final String EBUY_SEARCH_CODE = "苏宁易购搜索页_110";
    //返回
    public static final String EBUY_SEARCH_BACK_CLICK_CODE = "1100101";
    //清空历史搜索词
    public static final String EBUY_CLEAR_HISTORY_WORDS_CLICK_CODE = "1100601";
    public static final String EBUY_CLEAR_HISTORY_WORDS_CLICK_NAME = "点击清空历史搜索";
    //点击联想词
    public static final String EBUY_ASSO_WORDS_CLICK_CODE = "1100301";
    public static final String EBUY_ASSO_WORDS_CLICK_NAME = "联想词";
    //点击历史搜索词
    public static final String EBUY_HISTORY_WORDS_CLICK_CODE = "1100401";
    public static final String EBUY_HISTORY_WORDS_CLICK_NAME = "历史搜索词";
    //点击搜索框
    public static final String EBUY_HOME_SEARCH_CLICK_CODE = "1050301";
    public static final String EBUY_HOME_SEARCH_CLICK_NAME = "点击搜索框";
    //点击热搜词
    public static final String HOT_WORDS_CLICK_CODE = "1040501";
    public static final String HOT_WORDS_CLICK_NAME = "点击热搜词";
    //点击热搜词
    public static final String EBUY_HOT_WORDS_CLICK_CODE = "1100501";
    public static final String EBUY_HOT_WORDS_CLICK_NAME = "热搜词";
    //苏宁易购第三级页面返回
    public static final String EBUG_THIRD_PAGE_LEFT_BACK_CODE = "1080202";
    public static final String EBUG_THIRD_PAGE_LEFT_BACK_NAME = "点击返回";
    //苏宁易购排序
    public static final String THIRD_PAGE_SORT_ALL_CLICK_CODE = "1080301";
    public static final String THIRD_PAGE_SORT_ALL_CLICK_NAME = "点击综合排序";
    public static final String THIRD_PAGE_SORT_SALE_COUNT_CLICK_CODE = "1080302";
    public static final String THIRD_PAGE_SORT_SALE_COUNT_CLICK_NAME = "点击销量排序";
    public static final String THIRD_PAGE_SORT_PRICE_CLICK_CODE = "1080303";
    public static final String THIRD_PAGE_SORT_PRICE_CLICK_NAME = "点击价格排序";
    public static final String THIRD_PAGE_SORT_RECOMMEND_CLICK_CODE = "1080304";
    public static final String THIRD_PAGE_SORT_RECOMMEND_CLICK_NAME = "点击推荐度排序";
    //苏宁易购筛选
    public static final String THIRD_PAGE_SORT_FILTER_CLICK_CODE = "1080401";
    public static final String THIRD_PAGE_SORT_FILTER_CLICK_NAME = "点击筛选";
    //待机页
    public static final String PAGE_ID = "114";
    public static final String SCRRN_CODE = "114010";
    public static final String SCRRN_NAME = "待机页";
    //颜色簇切换
    public static final String COLOR_CODE = "1110901";
    public static final String COLOR_NAME = "点击颜色簇切换";
    //第四级页面地址切换
    public static final String DISTRICT_CODE = "1110801";
    public static final String DISTRICT_NAME = "点击切换地址（区）";
    //苏宁易购第四级页面
    public static final String EBUY_FOURTH_PAGE = "苏宁易购四级页_112";
    //第四级页面(蓝牙)点击返回
    public static final String CLICK_BACK = "点击返回";
    /**
     * Repeats FOURTH_PAGE_BACK_CLICK_CODE's value, 1110101, and CLICK_BACK repeats
     * FOURTH_PAGE_BACK_NAME's label.
     */
    public static final String CLICK_BACK_CODE = "1110101";

    //第四级页面(CPS签出)点击图片
    public static final String CLICK_CPS_MAIN_IMAGE_CODE = "1120301";
    public static final String CLICK_CPS_MAIN_IMAGE_NAME = "点击图片";
    //第四级页面(蓝牙签出)点击图片
    public static final String CLICK_MAIN_IMAGE_CODE = "1110301";
    public static final String CLICK_MAIN_IMAGE_NAME = "点击图片";

    //第四级页面(CPS签出)
    public static final String CPS_FOURTH_PAGE = "苏宁易购四级页_112";
    //第四级页面(CPS签出)点击视频
    public static final String CPS_FOURTH_PAGE_VIDEO_CODE = "1120401";
    public static final String CPS_FOURTH_PAGE_VIDEO_NAME = "点击视频";
    //第四级页面(CPS签出)点击返回
    public static final String CLICK_CPS_BACK = "点击返回";
    public static final String CLICK_CPS_BACK_CODE = "1120101";
    //第四级页面(CPS签出)点击商品
    public static final String CPS_CMMDTY_TAG_CODE = "1120201";
    public static final String CPS_CMMDTY_TAG = "点击商品";
    //第四级页面(CPS签出)点击图文详情
    public static final String CPS_MOREINFO_CODE = "1120202";
    public static final String CPS_MOREINFO_NAME = "点击图文详情";
    //第四级页面(CPS签出)点击规格参数
    public static final String CPS_MOREINFO_GUIGE__CODE = "1120204";
    public static final String CPS_MOREINFO_GUIGE_NAME = "点击规格参数";//第四级页面(CPS签出)点击评价
    /**
     * This pair is the one described by the comment at the end of the previous line, after
     * CPS_MOREINFO_GUIGE_NAME.
     */
    public static final String CPS_EVEl_CODE = "1120203";
    public static final String CPS_EVEl_NAME = "点击评价";
    //点击导购切换
    public static final String CLICK_GUIDE_SWITCH_CODE = "1120701";
    public static final String CLICK_GUIDE_SWITCH_NAME = "点击导购切换";
    /**
     * Same value, 1120702, as EBUY_FOURTH_PAGE_COMFIRM_CLICKNO, but that constant's label is 点击确定,
     * so the label chosen depends on which constant a caller picks.
     */
    public static final String CLICK_GUIDE_CODE = "1120702";
    public static final String CLICK_GUIDE_NAME = "点击导购";

    ///////////////////////////////////////////////////////////////////////////
    // 苏宁易购-第四级页面
    ///////////////////////////////////////////////////////////////////////////
    public static final String EBUY_FOURTH_PAGE_TOHOME_CLICKNO = "1120301";
    public static final String EBUY_FOURTH_PAGE_TOHOME_NAME = "点击首页";
    /**
     * Spelled PRODUCK in the code name and PRODUCT in the label name; each must be referenced
     * exactly as declared.
     */
    public static final String EBUY_FOURTH_PAGE_PRODUCK_CLICKNO = "1120201";
    public static final String EBUY_FOURTH_PAGE_PRODUCT_NAME = "点击商品";
    public static final String EBUY_FOURTH_PAGE_DETAILE_CLICKNO = "1120202";
    public static final String EBUY_FOURTH_PAGE_DETAILE_NAME = "点击详情";
    public static final String EBUY_FOURTH_PAGE_MORE_PARAM_CLICKNO = "1120501";
    public static final String EBUY_FOURTH_PAGE_MORE_PARAM_NAME = "点击更多参数";
    public static final String EBUY_FOURTH_PAGE_EVALUATE_LIST_CLICKNO = "1120601";
    public static final String EBUY_FOURTH_PAGE_EVALUATE_LIST_NAME = "点击全部评价";
    public static final String EBUY_FOURTH_PAGE_TOSEARCH_CLICKNO = "1120401";
    public static final String EBUY_FOURTH_PAGE_TOSEARCH_NAME = "点击搜索";
    public static final String EBUY_FOURTH_PAGE_COMFIRM_CLICKNO = "1120702";
    public static final String EBUY_FOURTH_PAGE_COMFIRM_NAME = "点击确定";
    public static final String EBUY_FOURTH_PAGE_SWITCH_GUIDER_CLICKNO = "1120701";
    public static final String EBUY_FOURTH_PAGE_SWITCH_GUIDER_NAME = "点击导购切换";
    /**
     * The first, second and third category codes on this page differ only in the fifth digit:
     * 1050401, 1050501, 1050601.
     */
    public static final String EBUY_HOME_FIRST_CATEGORY_CLICK_CODE = "1050401";
    public static final String EBUY_HOME_FIRST_CATEGORY_CLICK_NAME = "一级分类";
    public static final String EBUY_HOME_SECOND_CATEGORY_CLICK_CODE = "1050501";
    public static final String EBUY_HOME_SECOND_CATEGORY_CLICK_NAME = "二级分类";
    public static final String EBUY_HOME_THIRD_CATEGORY_CLICK_CODE = "1050601";
    public static final String EBUY_HOME_THIRD_CATEGORY_CLICK_NAME = "三级分类";
    /**
     * Sits next to HOME_PAGE_CHOICE_TAB_CLICK_CODE, 1050101, and differs from it only in the last
     * digit.
     */
    public static final String HOME_PAGE_EBUY_TAB_CLICK_CODE = "1050102";
    public static final String HOME_PAGE_EBUY_TAB_CLICK_NAME = "点击苏宁易购tab";
    //首页设置
    public static final String HOME_PAGE_SETTING_CLICK_CODE = "1020103";
    public static final String HOME_PAGE_SETTING_CLICK_NAME = "点击设置按钮";
    public static final String HOME_PAGE_UPDATE_CLICK_CODE = "1020104";
    public static final String HOME_PAGE_UPDATE_CLICK_NAME = "点击更新";
    public static final String HOME_PAGE_USE_HELP_CLICK_CODE = "1020105";
    public static final String HOME_PAGE_USE_HELP_CLICK_NAME = "点击使用帮助";
    public static final String HOME_PAGE_LOGOUT_CLICK_CODE = "1020106";
    public static final String HOME_PAGE_LOGOUT_CLICK_NAME = "点击注销";
    public static final String TO_JINGXUAN_CODE = "1020107";
    public static final String TO_JINGXUAN_NAME = "点击精选";
}
