/*
 * Rewrites routing parameters for a redirect when a switch allows it and the bundle carries a
 * minimum app version under adAV.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class PRUtils {

    /**
     * 处理重定向路由的逻辑
     * 开关CIFAdtypeSwitch开启且参数中带有adAV时，如果当前APP版本号低于adAV，并且adUrl包含suning，
     * 则把广告位编码和模块id改为重定向目标，并将adUrl作为adId传递；
     * @param param
     */
    public static Bundle handleRedirectRouter(Context cxt, Bundle param) {
        if (cxt == null) {
            return param;
        }
        // The default "1" turns the redirect check on when the switch has no value.
        String cifAdtypeSwitch = SwitchManager.getInstance(cxt).getSwitchValue("CIFAdtypeSwitch", "1");
        if ("1".equals(cifAdtypeSwitch) && param != null && param.containsKey("adAV")) {
            String adAv = param.getString("adAV");
            String adUrl = param.getString("adUrl");
            String cuVersion = ApkUtil.getVersionName(cxt);
            if (!TextUtils.isEmpty(adAv) && !TextUtils.isEmpty(adUrl) && !TextUtils.isEmpty(cuVersion)) {
                // Only an exact -1 from compareVersion triggers the rewrite. The bundle is changed
                // in place, so the caller's bundle also carries the new moduleId, adTypeCode and
                // adId.
                if (adUrl.toLowerCase().contains("suning") && ApkUtil.compareVersion(cuVersion, adAv) == -1) {
                    param.putInt("adTypeCode", 110001);
                    param.putString("adId", adUrl);
                    param.putInt("moduleId", 11);
                }
            }

        }
        return param;
    }
}
