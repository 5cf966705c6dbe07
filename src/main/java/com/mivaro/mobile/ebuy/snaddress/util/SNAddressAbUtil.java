/*
 * Chooses between two address-selection flows from a locally stored preference, and reads a switch
 * that controls address statistics; both default to enabled.
 */
package com.mivaro.mobile.ebuy.snaddress.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * ab 切 地址控制工具类
 */
public class SNAddressAbUtil {

    private static final String TAG = "SNAddressAbUtil";
    private static final String SWITCH_OFF = "0";
     /**ab 切换, 1为新逻辑，0为老逻辑*/
    private static final String SP_ADDR_SWITCH_NAME = "chose_Addr_Switch";

    /**
     * 判断哪种方式选地址
     * 新逻辑：true
     * 老逻辑：false
     */
    public static boolean isNewSelectAddress() {
        String addrSwtich = SuningSP.getInstance().getPreferencesVal(SP_ADDR_SWITCH_NAME,"1");//默认打开
        // Only an explicit "0" selects the old flow; an empty value or any other string, such as
        // "2", selects the new one.
        return TextUtils.isEmpty(addrSwtich)  || !SWITCH_OFF.equals(addrSwtich);
    }

    /**
     * 地址埋点是否进行【true:进行】
     * @return 开关是否打开
     */
    public static boolean enableAbStatistics(){
        String isAbLog = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("addrAbStatistics", "1");
        return "1".equals(isAbLog);
    }
}
