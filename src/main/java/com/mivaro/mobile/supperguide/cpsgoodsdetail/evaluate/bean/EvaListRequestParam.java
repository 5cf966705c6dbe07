/*
 * Keeps a review list's paging state and loaded items together with its product filter and a
 * status string.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 根据请求参数接口的请求结果返回的列表页所需要的返回值的保存类，用于data中
 *
 */

public class EvaListRequestParam implements Serializable {
	/**
	 * 上一次加载的页码
	 */
	public int loadedPageNum;
	/**
	 * 总共的页码
	 */
	private final int totalPageNum;

	/**
	 * 当前所拥有的UI数据的集合list
	 */
	public final List<EvaListItemInfo> mDataList;
	/**
	 * 评价供应商，属性等的相关记录
	 */
	public final EvaluateProduct mEvaluateProduct;
	public final String mStatus;

	public EvaListRequestParam(int loadedPageNum, int totalPageNum,
			EvaluateProduct mEvaluateProduct, String status,
			List<EvaListItemInfo> dataList) {
		this.loadedPageNum = loadedPageNum;
		this.totalPageNum = totalPageNum;
		this.mEvaluateProduct = mEvaluateProduct;
		this.mStatus = status;
		this.mDataList = dataList;
	}

	/**
	 * 
	 * @return true 可以加载下一页
	 */
	public boolean canRequestMore() {
		// More pages exist while the loaded page is below the total: 2 of 5 gives true, 5 of 5
		// gives false, and a total of 0 never allows more.
		return this.loadedPageNum < this.totalPageNum;
	}

}
