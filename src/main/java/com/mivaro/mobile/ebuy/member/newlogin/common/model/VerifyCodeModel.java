/*
 * Copies acessToken, publicKey, code and msg from a plain JSON result without decryption. With a
 * null result all four stay null, while missing keys become empty strings through optString.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class VerifyCodeModel
{
    private String acessToken;
    private String publicKey;
    private String code;
    private String msg;
    public static ChangeQuickRedirect changeQuickRedirect;

    public VerifyCodeModel( JSONObject verifyCodeResult )
    {
        if( verifyCodeResult != null )
        {
            // The JSON key is spelled acessToken, as the field is, so a key spelled accessToken is
            // not read and yields an empty string.
            acessToken = verifyCodeResult.optString( "acessToken" );
            publicKey = verifyCodeResult.optString( "publicKey");
            code = verifyCodeResult.optString("code");
            msg = verifyCodeResult.optString("msg");
        }
    }

    public String getAcessToken()
    {
        return acessToken;
    }

    public String getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getPublicKey()
    {
        return publicKey;
    }
}
