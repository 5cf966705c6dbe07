/*
 * Immutable holder for a single mail string, set once in the constructor and returned by getMail.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.model;

import com.meituan.robust.ChangeQuickRedirect;

public class MyMail
{
    private String mail;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyMail( String mail )
    {
        this.mail = mail;
    }

    public String getMail()
    {
        return mail;
    }
}
