/*
 * Parses one error object from a JSON response into string fields. Through constant string
 * comparisons, it reports which follow-up the client needs: an image, slide or jigsaw check, an
 * SCode or mobile check, the prompt text to show, or the no-stock and no-activity cases.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import org.json.JSONObject;

public class ErrorInfo{
	public String itemNo;
	public String errorCode;
	public String errorMessage;
	public String needImageCode;
	public String isRightImageCode;
	public String sceneId;
	public String cmmdtyCode;
	public String cmmdtyName;
	public String shopCode;
	public String dareType;
	public String ticket;

	/**
	 * optString turns an absent key into an empty string rather than null, so a missing field
	 * simply makes the checks below false.
	 */
	public ErrorInfo(JSONObject jsonObject) {
		itemNo = jsonObject.optString("itemNo");
		errorCode = jsonObject.optString("errorCode");
		errorMessage = jsonObject.optString("errorMessage");
		needImageCode = jsonObject.optString("needImageCode");
		isRightImageCode = jsonObject.optString("isRightImageCode");
		sceneId = jsonObject.optString("sceneId");
		cmmdtyCode = jsonObject.optString("cmmdtyCode");
		cmmdtyName = jsonObject.optString("cmmdtyName");
		shopCode = jsonObject.optString("shopCode");
		dareType = jsonObject.optString("dareType");
		ticket = jsonObject.optString("ticket");
	}

	// dareType 校验类型（1：图片校验码 2：滑动校验 3：拼图校验）
	public boolean needImageCode() {
		// The needImageCode flag must be "1" and dareType picks the kind, so at most one of the
		// three checks is true; for example, flag "1" with dareType "2" makes only needSlideValid
		// true.
		return "1".equals(needImageCode) && "1".equals(dareType);
	}

	public boolean needSlideValid() {
		return "1".equals(needImageCode) && "2".equals(dareType);
	}

	public boolean needJigsawValid() {
		return "1".equals(needImageCode) && "3".equals(dareType);
	}

	public boolean needSCode() {
		return "CSC-32-0021".equals(errorCode)
				|| "CSC-32-0024".equals(errorCode);
	}

	public boolean needMobileCheck() {
		return "CSC-32-0027".equals(errorCode) || "CSC-32-0014".equals(errorCode);
	}

	public String getImageCodePrompt() {
		// Any value other than "0", including an empty one, gives the "too frequent, enter the
		// code" prompt.
		return "0".equals(isRightImageCode) ? "您输入的校验码有误，请重新输入" : "您的操作过于频繁，请输入图片校验码";
	}

	/**
	 *@Description 无货
	 */
	public boolean isNoStock() {
		return "CSC-22-0002".equals(errorCode) || "CSC-22-0010".equals(errorCode);
	}

	/**
	 *@Description 无活动
	 */
	public boolean isNoActivity() {
		return "CSC-01-0004".equals(errorCode)
				|| "CSC-32-0023".equals(errorCode)
				|| "CSC-32-0018".equals(errorCode)
				|| "CSC-32-0008".equals(errorCode);
	}
}
