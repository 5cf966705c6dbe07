/*
 * Turns the status strings of an account info bean into booleans, treating only the value "1" as
 * set.
 */
package com.mivaro.mobile.epa.heshenloan.Utils;

import com.mivaro.mobile.epa.heshenloan.bean.HSAccountInfoBean;

public class HSLoanInfoBeanUtil {
    /**
     * 是否存在未完成实名申请，返回true表示存在未完成申请
     */
    public static boolean isUndoIdentifyApplyPending(HSAccountInfoBean accountInfoBean) {
        // Comparing from the literal means a flag missing from the response, left null by the bean
        // parser, yields false instead of throwing.
        if ("1".equals(accountInfoBean.existUndoIdentityVerifyApplyFlag)) {
            return true;
        }
        return false;
    }

    /**
     * 是否已存在未完成的变更申请
     */
    public static boolean isUndoChangeIdExist(HSAccountInfoBean accountInfoBean) {
        if ("1".equals(accountInfoBean.existUndoChangeIdInfoApplyFlag)) {
            return true;
        }
        return false;
    }

    /**
     * 查询身份证是否已录入成功
     */
    public static boolean isOCRAuthed(HSAccountInfoBean bean) {
        // A null ocrStatus gives false, so an account whose response lacked the field counts as
        // not entered.
        return "1".equalsIgnoreCase(bean.ocrStatus);
    }

    /**
     * 查询身份证是否核验成功
     */
    public static boolean isRealityAuthed(HSAccountInfoBean bean) {
        return "1".equalsIgnoreCase(bean.realityStatus);
    }
}
