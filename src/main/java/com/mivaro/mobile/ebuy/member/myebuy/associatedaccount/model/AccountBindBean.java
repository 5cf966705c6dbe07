/*
 * Describes how a failed bind request ended: a result code, a message for the user, and, in the
 * have_bind case, the key/value pairs taken from the response's resultForObject.
 * BindAccountTask.parseBindResult creates and fills it. The code starts as default_fail and
 * changes only for the server codes that the parser recognises.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.member.myebuy.associatedtype.AssociatedType;

import java.util.HashMap;

public class AccountBindBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACCOUNT_HAVE_BIND = "have_bind";//当前账号已绑定第三方
    public static final String ACCOUNT_OTHER_BIND_FAIL = "other_bind_fail";//第三方帐号已被其他苏宁账号绑定
    public static final String ACCOUNT_WEIXIN_REBIND = "weixin_rebind";//微信号重复绑定
    public static final String ACCOUNT_DEFAULT_FAIL = "default_fail"; //绑定失败
    private AssociatedType associatedType;
    /**
     * This stays default_fail unless the parser sets another constant. BindAccountTask writes
     * those constants as string literals with the same text, so renaming a value here silently
     * breaks the match.
     */
    private String code = ACCOUNT_DEFAULT_FAIL;
    private String message;
    private HashMap<String, String> resultForObject; // result


    public AssociatedType getAssociatedType() {
        return associatedType;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getResultForObject() {
        return resultForObject;
    }

    public void setAssociatedType(AssociatedType associatedType) {
        this.associatedType = associatedType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultForObject(HashMap<String, String> resultForObject) {
        this.resultForObject = resultForObject;
    }
}
