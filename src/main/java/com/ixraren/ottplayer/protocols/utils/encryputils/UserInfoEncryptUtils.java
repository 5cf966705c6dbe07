/*
 * Folds the username and token entries into one encrypted userInfo value, which is appended to the
 * text of the remaining map.
 */
package com.ixraren.ottplayer.protocols.utils.encryputils;

import java.util.HashMap;

public class UserInfoEncryptUtils {
    public static String encryptUserInfo(HashMap<String, String> param) {
        String userStr = "username";
        String tokenStr = "token";
        // If only one key is present, the other appears as null in the pair string.
        if (!param.containsKey(userStr) && !param.containsKey(tokenStr)) {
            return param.toString();
        } else {
            HashMap<String, String> stringParam = (HashMap) param.clone();
            String userPair = userStr + "=" + stringParam.get(userStr);
            String tokenPair = "&" + tokenStr + "=" + stringParam.get(tokenStr);
            stringParam.remove(userStr);
            stringParam.remove(tokenStr);
            String userInfo = RequestEncryptUtil.encryptRequest(userPair + tokenPair);
            // For example, {username=a, token=b, x=1} gives "{x=1},userInfo=" followed by the
            // encryption of "username=a&token=b".
            return stringParam + "," + "userInfo" + "=" + userInfo;
        }
    }
}
