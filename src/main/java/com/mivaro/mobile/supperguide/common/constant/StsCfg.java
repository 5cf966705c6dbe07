/*
 * Holds analytics identifiers as constants of an interface, so each field is implicitly public,
 * static and final and is read by name from other code. Page-view constants are single strings of
 * underscore-joined key:value pairs (pageid, pgcate, pgtitle) that end in a bare lsyshopid key.
 * Click constants are String arrays whose entries are separate key:value fields: usually pageid,
 * modid, eleid and an empty lsyshopid:, sometimes followed by supid, prdid, tabname, text or
 * roleid. Some entries hold positional specifiers such as %1$s for String.format, and others hold
 * #1/#2 tokens that String.format leaves untouched, so the two kinds must be filled in different
 * ways.
 */
package com.mivaro.mobile.supperguide.common.constant;

/**
 * @Description: 统计配置
 */
public interface StsCfg {
    //============================activity 首页=================================================================================
    //首页
    String MAIN_TITLE = "pageid:lsyhj102_pgcate:10001_pgtitle:首页_lsyshopid";
    /**
     * Uses pageid AUJIlPaaaa, the same pageid as the MAIN__HOME_FRAGMENT click array further down,
     * so views from this string and that click share a page key. It differs from MAIN_TITLE's
     * lsyhj102, so the two home titles count as separate pages. Its pgcate 10009 is also used by
     * several other page strings here, such as the init, compare, standby and store-manager list
     * pages, so pgcate alone does not identify a page. Likewise MAIN_HOMEACTIVITY_NEW,
     * MAIN_HOMEFRAGMENT_NEW and INITIAL_ACTIVITY share pageid a3dp3CAaaA and differ only in
     * pgtitle.
     */
    String MAIN_TITLE_NEW = "pageid:AUJIlPaaaa_pgcate:10009_pgtitle:店长主推页_lsyshopid";
    //改版首页
    String MAIN_HOMEACTIVITY_NEW = "pageid:a3dp3CAaaA_pgcate:10009_pgtitle:改版首页_lsyshopid";
    //改版首页
    String MAIN_HOMEFRAGMENT_NEW = "pageid:a3dp3CAaaA_pgcate:10009_pgtitle:6月改版首页_lsyshopid";
    //初始化页
    String INITIAL_ACTIVITY = "pageid:a3dp3CAaaA_pgcate:10009_pgtitle:初始化页面_lsyshopid";
    //分类页
    String MAIN_CATEGORY_TITLE = "pageid:lsyhj103_pgcate:10006_pgtitle:分类页_lsyshopid";
    //搜索页
    String MAIN_GO_SEARCH_TITLE = "pageid:lsyhj104_pgcate:10007_pgtitle:搜索页_lsyshopid";
    //套购专区页
    String ARBITRAGE_CLICK = "pageid:lsyhj112_pgcate:10010_pgtitle:套购专区页_lsyshopid";
    //商品对比页
    String CMMDTY_COMPARE_TITLE = "pageid:lsyhj110_pgcate:10009_pgtitle:商品对比页_lsyshopid";
    //苏宁精选商品搜索结果页统计结果页
    String MAIN_JINGXUAN_SEARCH_RESULT_TITLE = "pageid:lsyhj105_pgtitle:苏宁精选三级页_lsyshopid";
    //苏宁易购商品搜索结果页统计结果页
    String MAIN_YIGOU_SEARCH_RESULT_TITLE = MAIN_JINGXUAN_SEARCH_RESULT_TITLE + MAIN_JINGXUAN_SEARCH_RESULT_TITLE;
    //扫码授权页
    String CODE_TITLE = "pageid:lsyhj101_pgcate:10009_pgtitle:扫码授权页_lsyshopid";
    //待机页
    String SCREEN_TITLE = "pageid:lsyhj111_pgcate:10009_pgtitle:待机页_lsyshopid";
    //奖品详情页
    String PROMOTION_TITLE = "pageid:a3di5baAaA_pgcate:_pgtitle:云货架奖品详情_lsyshopid";
    //苏宁精选四级页
    String LSY_FOUR_TITLE = "pageid:lsyhj107_pgcate:10008_pgtitle:苏宁精选四级页_lsyshopid_lsysupid:#1_prdid:#2";
    //Cps
    String CPS_FOUR_TITLE = "pageid:lsyhj108_pgcate:10008_pgtitle:苏宁易购四级页_lsyshopid_supid:#1_prdid:#2";
    //店长推荐列表
    String MAIN_DZTJ_TITLE = "pageid:aUPDfoaaaa_pgcate:10009_pgtitle:店长推荐列表_lsyshopid";

    //==============================click 首页 =================================================================================
    //首页（精选）
    String[] MAIN_JINGXUAN_CLICK = {"pageid:lsyhj102", "modid:lsyhj10201", "eleid:lsyhj1020101", "lsyshopid:"};
    //首页（分类）
    String[] MAIN_SORT_CLICK = {"pageid:lsyhj102", "modid:lsyhj10201", "eleid:lsyhj1020102", "lsyshopid:"};
    //首页（搜索）
    String[] MAIN_SEARCH_CLICK = {"pageid:lsyhj102", "modid:lsyhj10201", "eleid:lsyhj1020103", "lsyshopid:"};
    //首页（设置）
    String[] MAIN_SETTING_CLICK = {"pageid:lsyhj102", "modid:lsyhj10201", "eleid:lsyhj1020104", "lsyshopid:"};
    //首页（Tab）
    String[] MAIN_TAB_CLICK = {"pageid:lsyhj102", "modid:lsyhj10202", "eleid:lsyhj1020201", "lsyshopid:", "tabname:%1$s"};
    // 改版首页
    String[] MAIN_ONE_CLICK = {"pageid:lsyhj102", "modid:lsyhj10203", "eleid:%4$s", "lsyshopid:", "supid:%1$s", "prdid:%2$s", "tabname:%3$s"};
    //首页（导购）
    String[] MAIN_GUIDE_CLICK = {"pageid:lsyhj102", "modid:lsyhj10204", "eleid:lsyhj1020401", "lsyshopid:"};
    //首页（查看更多）
    String[] MAIN_MORE_CLICK = {"pageid:lsyhj102", "modid:lsyhj10205", "eleid:lsyhj1020501", "lsyshopid:"};
    //扫码授权页（刷新二维码）
    String[] CODE_REFRESH_CLICK = {"pageid:lsyhj101", "modid:lsyhj10101", "eleid:lsyhj1010101", "lsyshopid:"};
    //待机页（每日更新按钮）
    String[] SCREEN_ITEM_CLICK = {"pageid:lsyhj111", "modid:lsyhj11101", "lsyshopid:", "supid:%1$s", "prdid:%2$s", "eleid:%3$s"};
    //二级页（设置）（刷新）
    String[] SETTING_REFRESH_CLICK = {"pageid:lsyhj109", "modid:lsyhj10901", "lsyshopid:", "eleid:lsyhj1090101"};
    //二级页（设置）（帮助）
    String[] SETTING_HELP_CLICK = {"pageid:lsyhj109", "modid:lsyhj10901", "eleid:lsyhj1090102", "lsyshopid:"};
    //二级页（设置）（退出登录）
    String[] SETTING_LOGINOUT_CLICK = {"pageid:lsyhj109", "modid:lsyhj10901", "eleid:lsyhj1090103", "lsyshopid:"};
    //二级页（设置）（待机时间）
    String[] SETTING_STANDBY_CLICK = {"pageid:lsyhj109", "modid:lsyhj10901", "eleid:lsyhj1090104", "lsyshopid:"};


    //==============================click 分类页 =================================================================================
    //分类页（一级分类）
    String[] MAIN_CATEGORY_ONE_CLICK = {"pageid:lsyhj103", "modid:lsyhj10301", "eleid:lsyhj1030101", "lsyshopid:", "text:%1$s"};
    //分类页（三级分类）
    String[] MAIN_CATEGORY_THREE_CLICK = {"pageid:lsyhj103", "modid:lsyhj10302", "eleid:lsyhj1030201", "lsyshopid:", "text:%1$s"};

    //==============================click 搜索页 =================================================================================
    //搜索页（搜索框）
    String[] MAIN_GO_SEARCH_SEARCH_EDITTEXT_CLICK = {"pageid:lsyhj104", "modid:lsyhj10401", "eleid:lsyhj1040101", "lsyshopid:"};
    //搜索页（取消按钮）
    String[] MAIN_GO_SEARCH_SEARCH_BTN_CLICK = {"pageid:lsyhj104", "modid:lsyhj10401", "eleid:lsyhj1040102", "lsyshopid:"};
    //搜索页联想词
    String[] MAIN_GO_SEARCH_SEARCH_LIANXIANGCI_CLICK = {"pageid:lsyhj104", "modid:lsyhj10402", "eleid:lsyhj1040201", "lsyshopid:"};
    //搜索页（搜索历史）
    String[] MAIN_GO_SEARCH_SEARCH_HISTORY_CLICK = {"pageid:lsyhj104", "modid:lsyhj10402", "eleid:lsyhj1040202", "lsyshopid:"};
    //搜索页（热门搜索）
    String[] MAIN_GO_SEARCH_SEARCH_HOT_CLICK = {"pageid:lsyhj104", "modid:lsyhj10402", "eleid:lsyhj1040203", "lsyshopid:"};
    //搜索页（清除历史）
    String[] MAIN_GO_SEARCH_CLEAR_HISTORY_CLICK = {"pageid:lsyhj104", "modid:lsyhj10403", "eleid:lsyhj1040301", "lsyshopid:"};

    //==============================click 苏宁精选搜索结果展示页 ====================================================================
    //（关键词搜索）
    String[] MAIN_JINGXUAN_SEARCH_RESULT_KEYWORD_CLICK = {"pageid:lsyhj105", "modid:lsyhj10501", "eleid:lsyhj1050101", "lsyshopid:"};
    //（综合搜索）
    String[] MAIN_JINGXUAN_SEARCH_RESULT_SEARCH_ALL_CLICK = {"pageid:lsyhj105", "modid:lsyhj10501", "eleid:lsyhj1050102", "lsyshopid:"};
    //（销量搜索）
    String[] MAIN_JINGXUAN_SEARCH_RESULT_SEARCH_SALES_CLICK = {"pageid:lsyhj105", "modid:lsyhj10501", "eleid:lsyhj1050103", "lsyshopid:"};
    //（推荐度搜索）
    String[] MAIN_JINGXUAN_SEARCH_RESULT_SEARCH_RECOMMEND_CLICK = {"pageid:lsyhj105", "modid:lsyhj10501", "eleid:tuijiandu", "lsyshopid:"};
    //（价格搜索）
    String[] MAIN_JINGXUAN_SEARCH_RESULT_SEARCH_PRICE_CLICK = {"pageid:lsyhj105", "modid:lsyhj10501", "eleid:lsyhj1050104", "lsyshopid:"};
    //（切换易购）
    String[] MAIN_JINGXUAN_SEARCH_RESULT_SWITCH_YIGOU_CLICK = {"pageid:lsyhj105", "modid:lsyhj10501", "eleid:lsyhj1050105", "lsyshopid:"};
    //（筛选）
    String[] MAIN_JINGXUAN_SEARCH_RESULT_FILTER_CLICK = {"pageid:lsyhj105", "modid:lsyhj10501", "eleid:lsyhj1050106", "lsyshopid:"};
    //(商品展示区)
    String[] MAIN_JINGXUAN_SEARCH_RESULT_GOOD_CLICK = {"pageid:lsyhj105", "modid:lsyhj10502", "eleid:lsyhj1050201", "lsyshopid:", "", "", "", "", "", "", "", "", "", ""};

    //==============================click 苏宁易购搜索结果展示页======================================================================
    //（关键词搜索）
    String[] MAIN_YIGOU_SEARCH_RESULT_KEYWORD_CLICK = {"pageid:lsyhj106", "modid:lsyhj10601", "eleid:lsyhj1060101", "lsyshopid:"};
    //（综合搜索）
    String[] MAIN_YIGOU_SEARCH_RESULT_SEARCH_ALL_CLICK = {"pageid:lsyhj106", "modid:lsyhj10601", "eleid:lsyhj1060102", "lsyshopid:"};
    //（销量搜索）
    String[] MAIN_YIGOU_SEARCH_RESULT_SEARCH_SALES_CLICK = {"pageid:lsyhj106", "modid:lsyhj10601", "eleid:lsyhj1060103", "lsyshopid:"};
    //（价格搜索）
    String[] MAIN_YIGOU_SEARCH_RESULT_SEARCH_PRICE_CLICK = {"pageid:lsyhj106", "modid:lsyhj10601", "eleid:lsyhj1060104", "lsyshopid:"};
    //（切换精选）
    String[] MAIN_YIGOU_SEARCH_RESULT_SWITCH_JINGXUAN_CLICK = {"pageid:lsyhj106", "modid:lsyhj10601", "eleid:lsyhj1060105", "lsyshopid:"};
    //（筛选）
    String[] MAIN_YIGOU_SEARCH_RESULT_FILTER_CLICK = {"pageid:lsyhj106", "modid:lsyhj10601", "eleid:lsyhj1060106", "lsyshopid:"};
    //(商品展示区)
    String[] MAIN_YIGOU_SEARCH_RESULT_GOOD_CLICK = {"pageid:lsyhj106", "modid:lsyhj10602", "eleid:lsyhj1060201", "lsyshopid:"};

    /*Cps商品详情*/
    //（商品标题区域）
    String[] CPS_CLICK_GOODS_TITLE = {"pageid:lsyhj108", "modid:lsyhj10801", "eleid:lsyhj1080101", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（商品描述区域）
    String[] CPS_CLICK_DETAIL_TITLE = {"pageid:lsyhj108", "modid:lsyhj10801", "eleid:lsyhj1080102", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（浏览全部评价）
    String[] CPS_CLICK_EVA_TITLE = {"pageid:lsyhj108", "modid:lsyhj10801", "eleid:lsyhj1080103", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击商品参数）
    String[] CPS_CLICK_PARAMS_TITLE = {"pageid:lsyhj108", "modid:lsyhj10801", "eleid:lsyhj1080104", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（大图浏览）图文区
    String[] CPS_VIEW_PICS = {"pageid:lsyhj108", "modid:lsyhj10802", "eleid:lsyhj1080201", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（大图浏览）视频区
    String[] CPS_VIEW_VIDEO = {"pageid:lsyhj108", "modid:lsyhj10802", "eleid:lsyhj1080202", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击切换导购）
    String[] CPS_CLICK_SWITCH_GUILDER = {"pageid:lsyhj108", "modid:lsyhj10802", "eleid:lsyhj1080203", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击切换评价）
    String[] CPS_CLICK_EVA_TAB = {"pageid:lsyhj108", "modid:lsyhj10803", "eleid:lsyhj1080301", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击查看大图）
    String[] CPS_CLICK_EVA_PICS = {"pageid:lsyhj108", "modid:lsyhj10803", "eleid:lsyhj1080302", "lsyshopid:", "supid:#1", "prdid:#2"};

    //==============================click 苏宁精选商品详情=====================================================================
    //（商品标题区域）
    String[] LSY_CLICK_GOODS_TITLE = {"pageid:lsyhj107", "modid:lsyhj10701", "eleid:lsyhj1070101", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（商品描述区域）
    String[] LSY_CLICK_DETAIL_TITLE = {"pageid:lsyhj107", "modid:lsyhj10701", "eleid:lsyhj1070102", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（浏览全部评价）
    String[] LSY_CLICK_EVA_TITLE = {"pageid:lsyhj107", "modid:lsyhj10701", "eleid:lsyhj1070103", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击商品参数）
    String[] LSY_CLICK_PARAMS_TITLE = {"pageid:lsyhj107", "modid:lsyhj10701", "eleid:lsyhj1070104", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击商品视频）
    String[] LSY_CLICK_VEDIO_TITLE = {"pageid:lsyhj107", "modid:lsyhj10701", "eleid:lsyhj1070105", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（大图浏览）图文区
    String[] LSY_VIEW_PICS = {"pageid:lsyhj107", "modid:lsyhj10702", "eleid:lsyhj1070201", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（大图浏览）视频区
    String[] LSY_VIEW_VIDEO = {"pageid:lsyhj107", "modid:lsyhj10702", "eleid:lsyhj1070202", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击更多精选）
    String[] LSY_CLICK_MORE_SPECIAL = {"pageid:lsyhj107", "modid:lsyhj10702", "eleid:lsyhj1070203", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击切换评价）
    String[] LSY_CLICK_EVA_TAB = {"pageid:lsyhj107", "modid:lsyhj10703", "eleid:lsyhj1070301", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击查看大图）
    String[] LSY_CLICK_EVA_PICS = {"pageid:lsyhj107", "modid:lsyhj10703", "eleid:lsyhj1070302", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击加入比较）
    String[] LSY_CLICK_ADD_TO_COMPARE = {"pageid:lsyhj107", "modid:lsyhj10704", "eleid:lsyhj1070401", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击删除商品）
    String[] LSY_CLICK_REMOVE_GOODS = {"pageid:lsyhj107", "modid:lsyhj10704", "eleid:lsyhj1070402", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击开始比较）
    String[] LSY_CLICK_TO_START = {"pageid:lsyhj107", "modid:lsyhj10704", "eleid:lsyhj1070403", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击添加商品）
    String[] LSY_CLICK_TO_ADD_GOODS = {"pageid:lsyhj107", "modid:lsyhj10704", "eleid:tianjiashangpin", "lsyshopid:", "supid:#1", "prdid:#2"};
    //（点击清空全部）
    String[] LSY_CLICK_CLEAR_ALL_GOODS = {"pageid:lsyhj107", "modid:lsyhj10704", "eleid:lsyhj1070404", "lsyshopid:", "supid:#1", "prdid:#2"};
    //视频播放相关统计：1暂停,2播放,3进度条,4 切换视频
    String[] VEDIO_CLICK_PAUSE = {"pageid:lsyhj107", "modid:4ym68uq", "eleid:1", "lsyshopid:"};
    /**
     * Uses the same pageid lsyhj107 and modid 4ym68uq as the pause entry above. Only the eleid
     * value separates the four video actions, so a new action under this module needs an unused
     * eleid such as 5. Unlike the other lsyhj107 arrays, these arrays carry no supid:#1 or
     * prdid:#2 fields, so the event has four fields and names no product.
     */
    String[] VEDIO_CLICK_PLAY = {"pageid:lsyhj107", "modid:4ym68uq", "eleid:2", "lsyshopid:"};
    /**
     * The progress-bar event uses eleid 3. It holds no format specifier or # token, so nothing in
     * the array itself changes with where the bar was dragged. Every drag reports the same four
     * fields, and any position value would have to be added as a new entry.
     */
    String[] VEDIO_CLICK_PROGRESSBAR = {"pageid:lsyhj107", "modid:4ym68uq", "eleid:3", "lsyshopid:"};
    /**
     * The switch-video event uses eleid 4, the highest eleid under this modid. Every video array
     * has length 4 and ends with lsyshopid:, while the product-detail arrays on the same page have
     * length 6. Code that reads entries by index, for example index 4 for supid, would run past
     * the end of these four arrays.
     */
    String[] VEDIO_CLICK_SWITCHVIDEO = {"pageid:lsyhj107", "modid:4ym68uq", "eleid:4", "lsyshopid:"};

    //===============================click 商品对比页==========================================
    //点击返回
    String[] COMPARE_BACK = {"pageid:lsyhj110", "modid:lsyhj11001", "eleid:lsyhj1100101", "lsyshopid:"};
    //点击清空
    String[] COMPARE_CLEAR_ALL = {"pageid:lsyhj110", "modid:lsyhj11002", "eleid:lsyhj1100201", "lsyshopid:"};
    //点击第一张图
    String[] COMPARE_CLICK_PIC1 = {"pageid:lsyhj110", "modid:lsyhj11003", "eleid:lsyhj1100301", "lsyshopid:", "supid:#1", "prdid:#2"};
    //点击第二张图
    String[] COMPARE_CLICK_PIC2 = {"pageid:lsyhj110", "modid:lsyhj11003", "eleid:lsyhj1100302", "lsyshopid:", "supid:#1", "prdid:#2"};
    //点击第三张图
    String[] COMPARE_CLICK_PIC3 = {"pageid:lsyhj110", "modid:lsyhj11003", "eleid:lsyhj1100303", "lsyshopid:", "supid:#1", "prdid:#2"};
    //点击第四张图
    String[] COMPARE_CLICK_PIC4 = {"pageid:lsyhj110", "modid:lsyhj11003", "eleid:lsyhj1100304", "lsyshopid:", "supid:#1", "prdid:#2"};


    //===============================click 抽奖=============================================
    //点击抽奖活动（弹框）
    String[] MAIN_HOME_LUCK_OPEN_CLICK = {"pageid:a3dp3CAaaA", "modid:zhuanpan", "eleid:zhuanpan", "lsyshopid:"};
    //关闭抽奖活动（点X按钮）
    String[] MAIN_HOME_LUCK_CLOSE_CLICK = {"pageid:a3dp3CAaaA", "modid:zhuanpan", "eleid:zhuanpan", "lsyshopid:"};
    //店长推荐页更多
    String[] MAIN_DZTJ_MORE = {"pageid:lsyhj102", "modid:7nvyed3", "eleid:5", "lsyshopid:"};
    //首页标签
    String[] MAIN__HOME_FRAGMENT = {"pageid:AUJIlPaaaa", "modid:05vsbk4", "eleid:1", "lsyshopid:"};
    //首页标签
    String[] MAIN__TOP_FRAGMENT = {"pageid:aujhlJAaaA", "modid:5fn6doz", "eleid:2", "lsyshopid:"};
    //第1个方格
    String[] MAIN_FIST_CARD = {"pageid:aujhlJAaaA", "modid:0f2rw2p", "eleid:", "lsyshopid:"};
    //第2个方格
    String[] MAIN_SECOND_CARD = {"pageid:aujhlJAaaA", "modid:1hw0qjr", "eleid:", "lsyshopid:"};
    //第3个方格
    String[] MAIN_THIRD_CARD = {"pageid:aujhlJAaaA", "modid:21s4iix", "eleid:", "lsyshopid:"};
    //第4个方格
    String[] MAIN_FOURTH_CARD = {"pageid:aujhlJAaaA", "modid:37jq5lt", "eleid:", "lsyshopid:"};
    //第5个方格
    String[] MAIN_FIVTH_CARD = {"pageid:aujhlJAaaA", "modid:4xmrwgu", "eleid:", "lsyshopid:"};
    //第6个方格
    String[] MAIN_SIXTH_CARD = {"pageid:aujhlJAaaA", "modid:5i03037", "eleid:", "lsyshopid:"};
    //第7个方格
    String[] MAIN_SEVEN_CARD = {"pageid:aujhlJAaaA", "modid:6zxspf3", "eleid:", "lsyshopid:"};
    //第8个方格
    String[] MAIN_EIGHT_CARD = {"pageid:aujhlJAaaA", "modid:7twq8oi", "eleid:", "lsyshopid:"};
    //第9个方格
    String[] MAIN_NINE_CARD = {"pageid:aujhlJAaaA", "modid:8otmfjn", "eleid:", "lsyshopid:"};
    //第10个方格
    String[] MAIN_TEN_CARD = {"pageid:aujhlJAaaA", "modid:961onn5", "eleid:", "lsyshopid:"};

    //点击换商品
    String[] PROMOTION_GOODS = {"pageid:a3da4QAAaa", "modid:shangpin", "eleid:shangpin", "lsyshopid:"};

    //===============================click 搜索页==========================================
    //苏宁精选
    String[] SEARCH_SUNING_SELECTION_CLICK = {"pageid:lsyhj104", "modid:shangpinfanwei", "eleid:suningjingxuan", "lsyshopid:", "roleid:"};
    //苏宁易购
    String[] SEARCH_SUNING_EBUY_CLICK = {"pageid:lsyhj104", "modid:shangpinfanwei", "eleid:suningyigou", "lsyshopid:", "roleid:"};
    //门店现货
    String[] SEARCH_STORE_STOCK_CLICK = {"pageid:lsyhj104", "modid:shangpinfanwei", "eleid:mendianxianhuo", "lsyshopid:", "roleid:"};

    //================================click 套购专区=======================================
    //tab导航
    String[] ARBITRAGE_TAB_CLICK = {"pageid:a8526DAaAa", "modid:44mrgxn", "eleid:1", "lsyshopid:", "roleid:", "tabname:%1$s"};
    //返回
    String[] ARBITRAGE_RETURN = {"pageid:a8526DAaAa", "modid:7hholch", "eleid:1", "lsyshopid:", "roleid:"};
    //加入购物车
    String[] ARBITRAGE_ADD_SHOP_CAR = {"pageid:a8526DAaAa", "modid:55z4xpu", "eleid:1", "lsyshopid:", "roleid:"};
    //查看详情
    String[] ARBITRAGE_LOOK_DETAIL = {"pageid:a8526DAaAa", "modid:55z4xpu", "eleid:2", "lsyshopid:", "roleid:"};
    //套购添加
    String[] ARBITRAGE_TV_ADD = {"pageid:a8526DAaAa", "modid:6t4f1hz", "eleid:1", "lsyshopid:", "roleid:"};
    //套购减少
    String[] ARBITRAGE_TV_REDUCE = {"pageid:a8526DAaAa", "modid:6t4f1hz", "eleid:2", "lsyshopid:", "roleid:"};
    //清空全部
    String[] ARBITRAGE_TV_CLEAR_GOODS = {"pageid:a8526DAaAa", "modid:6t4f1hz", "eleid:3", "lsyshopid:", "roleid:"};

}
