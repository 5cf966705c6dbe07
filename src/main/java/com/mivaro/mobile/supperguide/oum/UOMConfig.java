/*
 * Static lookup table that maps a task class's fully qualified name to the UOMBean holding the
 * page label, error code and failure message tied to that task. The map is filled once by the
 * static initializer when the class first loads. It is public and mutable, so other code can read
 * it or add entries. Keys come from Class.getName(), so moving or renaming a task class changes
 * its key.
 */
package com.mivaro.mobile.supperguide.oum;

import com.mivaro.mobile.supperguide.category.task.GetChoicenessCategoryTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.CmmdtyDetailTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.CmmdtyLogisticsTask;
import com.mivaro.mobile.supperguide.goods.choiceness.task.GetChoicenessFilterTask;
import com.mivaro.mobile.supperguide.goods.choiceness.task.GetChoicenessGoodsListTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetCategoryCmmdtyTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetHomepageCategoryTask;
import com.mivaro.mobile.supperguide.login.task.QueryTimeTask;
import com.mivaro.mobile.supperguide.search.task.GetChoicenessAssoWord;
import com.mivaro.mobile.supperguide.search.task.GetChoicenessHotWord;
import com.mivaro.mobile.supperguide.search.task.GetEBuyHotWord;
import com.mivaro.mobile.supperguide.search.task.GetEbuyAssoWord;

import java.util.HashMap;

public class UOMConfig {
    /**
     * A lookup must use the same getName() string form, package included; a task class with no
     * entry gets null from get.
     */
    public static HashMap<String, UOMBean> umoBeans = new HashMap<String, UOMBean>();

    static {
        umoBeans.put(QueryTimeTask.class.getName(), new UOMBean("登录页", "lsyhj-dly-ewm-10001", "请求失败"));
        umoBeans.put(GetHomepageCategoryTask.class.getName(), new UOMBean("首页", "lsyhj-sy-sy-10000", "首页Tab获取失败"));
        // This uses the same key as the line below, which replaces this entry, so only the
        // sy-sy-10001 entry remains for GetCategoryCmmdtyTask.
        umoBeans.put(GetCategoryCmmdtyTask.class.getName(), new UOMBean("首页", "lsyhj-fly-fly-10000", "目录获取失败"));
        umoBeans.put(GetCategoryCmmdtyTask.class.getName(), new UOMBean("首页", "lsyhj-sy-sy-10001", "未查询到商品"));
        // This task reuses lsyhj-fly-fly-10000; after the overwrite above, it is the only entry
        // that still carries that code.
        umoBeans.put(GetChoicenessCategoryTask.class.getName(), new UOMBean("目录页", "lsyhj-fly-fly-10000", "目录获取失败"));
        umoBeans.put(GetChoicenessGoodsListTask.class.getName(), new UOMBean("搜索结果页", "lsyhj-ssjgy-snjx-10000", "商品基本信息获取失败"));
        umoBeans.put(GetChoicenessFilterTask.class.getName(), new UOMBean("搜索结果页", "lsyhj-ssjgy-snjx-10003", "高筛接口请求异常"));
        // The choiceness and EBuy search tasks share codes in pairs: both association-word tasks
        // report ssy-10002 and both hot-word tasks report ssy-10001, so the code alone does not
        // show which source failed.
        umoBeans.put(GetChoicenessAssoWord.class.getName(), new UOMBean("搜索页", "lsyhj-ssy-ssy-10002", "联想词获取失败"));
        umoBeans.put(GetChoicenessHotWord.class.getName(), new UOMBean("搜索页", "lsyhj-ssy-ssy-10001", "热词获取失败"));
        umoBeans.put(GetEbuyAssoWord.class.getName(), new UOMBean("搜索页", "lsyhj-ssy-ssy-10002", "联想词获取失败"));
        umoBeans.put(GetEBuyHotWord.class.getName(), new UOMBean("搜索页", "lsyhj-ssy-ssy-10001", "热词获取失败"));
        umoBeans.put(CmmdtyDetailTask.class.getName(), new UOMBean("四级页", "lsyhj-sjy-sjy-10000", "商品详情获取失败"));
        umoBeans.put(CmmdtyLogisticsTask.class.getName(), new UOMBean("四级页", "lsyhj-sjy-sjy-10012", "获取物流时效失败"));
    }

}
