/*
 * Models a paged goods-list response. Data carries the total count, the page count and one page of
 * Arbitrage items. Each item holds codes, price, sales, flags, images and a tag map, mostly as
 * strings. Both nested types implement Serializable.
 */
package com.mivaro.mobile.supperguide.arbitrage.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.SnCmmdtyBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ArbitrageBean extends BaseRespBean {

     /**
      * Static hook field read by the Robust patch proxy; no member of this class reads it.
      */
     public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one in code requires an ArbitrageBean instance, as in
     * bean.new Data().
     */
    public class Data implements Serializable {
        public int totalCount;//总条数
        public int totalPageCount;//总页数
        public List<Arbitrage> dataList;//商品列表
    }


    /**
     * Also a non-static inner class. ArbitrageAmountBean.Data reuses it for its item list, and
     * tagInfoListVO maps each key to a list of tag objects from SnCmmdtyBean.
     */
    public class Arbitrage implements Serializable {

        public String merchantCode;//商家编码
        public String storeCode;//门店编码
        public String cmmdtyCode;//商品编码
        public String itemNo;//款号
        public String displayName;//商品名称
        public String distributorCode;//供应商编码
        public String goodsCode;//货号
        public List<String> imageUrl;//商品图片
        public String sellingPrice;//售价
        public String saleCount;//销量
        public String packageBuyPrice;//包购金额
        public String combinationFlag;//组合套装标示
        public String packageBuyFlag;//包购标示
        public String goodsType;//商品类型
        public String warehouseCode;//仓库编码
        public String storeStatus;//门店负责人状态
        public List<String> sellingPoint;//卖点
        public List<String> tagCodes;//商品分类
        public String praiseRate;//好评率
        public Map<String, List<SnCmmdtyBean.GoodsTagResultVO>> tagInfoListVO;//商品标签
        public String isPreSale;
        public String failCode;
        public String failMsg;
        public List<String> brightPoints;
    }
}
