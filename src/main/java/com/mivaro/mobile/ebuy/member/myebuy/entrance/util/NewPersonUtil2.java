/*
 * Stores whether the new-person prompt should be shown, as the boolean preference
 * "sp_need_show_new_person". Each call overwrites the flag, so a later call with failing
 * conditions clears an earlier true.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class NewPersonUtil2 {
    /**
     * Hook read by PatchProxy.proxy; a supported patch skips the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveNewPersonFlag(UserInfo userInfo, boolean isEbuyased, String isNewPerson) {
        if (PatchProxy.proxy(new Object[]{userInfo, new Byte(isEbuyased ? (byte) 1 : (byte) 0), isNewPerson}, null, changeQuickRedirect, true, 4262, new Class[]{UserInfo.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag becomes true only if userInfo is non-null, its orgUserType is "0", isEbuyased
        // is true and isNewPerson is "1". Any other combination stores false.
        if (null != userInfo && "0".equals(userInfo.orgUserType) && isEbuyased && isNewPerson.equals("1")) {
            SuningSP.getInstance().putPreferencesVal("sp_need_show_new_person", true);
        } else {
            SuningSP.getInstance().putPreferencesVal("sp_need_show_new_person", false);
        }
    }
}
