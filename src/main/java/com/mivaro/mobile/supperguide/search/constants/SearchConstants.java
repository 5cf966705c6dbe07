/*
 * Holds the shared constants of the search screens: a result code, sort-order codes "1" to "4",
 * search-parameter type codes "0" to "4", string key names, word-list type names with their
 * history keys, and numeric task ids. Being interface fields, all of them are implicitly public,
 * static and final.
 */
package com.mivaro.mobile.supperguide.search.constants;

/**
 * 常量类
 */
public interface SearchConstants {
    /**
     * 结果码
     */
    String NET_TASK_RESULT_CODE = "000000";

    //默认排序
    String SEARCH_SORT_OVER_ALL = "1";
    //销量排序
    String SEARCH_SORT_SALE = "2";
    //升序
    String SEARCH_SORT_PRICE_UP = "3";
    //降序
    String SEARCH_SORT_PRICE_DOWN = "4";

    /**
     * 搜索过程中参数类型
     */
    //搜索词(历史或热词)
    String TYPE_SEARCH_WORD = "0";
    //搜索目录
    String TYPE_SEARCH_CATALOGUE = "1";
    //网址链接词
    String TYPE_SEARCH_URL_KEYWORDS = "2";
    //更多搜索
    String TYPE_SEARCH_MORE = "3";
    //精彩推荐词
    String TYPE_RECOMMEND_WORD = "4";

    //默认排序
    String SEARCH_DEFAULT_SORT = "defSort";

    //当前栏目名称
    String CURR_CATE_NAME = "currCateName";

    //选中的界面index
    String THREE_CATE_SELECTED_POSITION = "three_cate_selected_position";
    //三级列表
    String THREE_CATE_LIST = "three_cate_list";

    /**
     * 搜索key值
     */
    String SEARCH_TEXT = "search_text";

    /**
     * Key names for a category's name and its code; they are meant to be used as a pair.
     */
    String PC_CATEGORY_NAME = "pc_category_name";
    String PC_CATEGORY_CODE = "pc_category_code";

    String KEY_FROM_EBUY = "FROM_EBUY";


    /** 联想词 */
    String ASSO_WORDS_TYPE = "asso_words";

    /** 精选联想词 */
    int CHOICENESS_ASSO_WORD_TASK_ID = 1;

    /** 门店现货联想词 */
    int STORE_SPOT_ASSO_WORD_TASK_ID = 6;

    /** EBUY联想词 */
    int EBUY_ASSO_WORD_TASK_ID = 3;

    /** 热词 */
    String HOT_WORDS_TYPE = "hot_words";

    /** 精选热词 */
    int CHOICENESS_HOT_WORD_TASK_ID = 2;

    /** ebuy热词 */
    int EBUY_HOT_WORD_TASK_ID = 4;

    /** 门店现货热词 */
    int STORE_SPOT_HOT_WORD_TASK_ID = 5;

    /** 历史记录 */
    String HISTORY_WORDS_TYPE = "history_words";

    /** 精选历史记录关键词 */
    String CHOICENESS_HISTORY_WORD = "choiceness_history_word";

    /** 门店现货历史记录 */
    String STORE_SPOT_HISTORY_WORD = "store_spot_history_word";

    /** ebuy历史记录 */
    String EBUY_HISTORY_WORD = "ebuy_history_word";

    /**
     * Every int task id in this interface is distinct (1 to 9 and 16 to 20), so a handler can tell
     * tasks apart by id alone.
     */
    int GET_EFFECTIVE_TASK_ID = 7;
    int GET_FIRST_EFFECTIVE_TASK_ID = 8;
    int GET_SECOND_EFFECTIVE_TASK_ID = 9;

    //获取图片地址
    int GET_FIRST_IMAGE_URL_TASK_ID = 16;
    /**
     * Two image-URL ids follow on, 16 then 17, matching the first and second ordering of the
     * effective-task ids above.
     */
    int GET_SECOND_IMAGE_URL_TASK_ID = 17;

    //获取配置地址
    int GET_CONFIGURE_URL_TASK_ID = 18;

    //获取CMS数据
    int GET_CMS_DATA_TASK = 20;

    //查询曝光规则
    int QUERY_EXHIBITION_RULE_TASK = 19;
}
