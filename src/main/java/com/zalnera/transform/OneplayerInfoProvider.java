/*
 * Answers the player library's questions about which ads may play and who the user is. On each
 * call it reads the current play parameters from the PlayParamManager. The pause-ad container, an
 * ad platform override and the can-play flag are set from the app side, kept in fields and
 * returned when asked. Mid-roll ads, title skipping, the pre-roll invalid reason and the carrier
 * check have fixed answers.
 */
package com.zalnera.transform;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.bean.PlayParams;
import com.zalnera.videoplayer.utils.PkgUtils;
import com.zalnera.videoplayer.utils.PlayParamManager;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.model.UserModel;

import java.util.Map;

public class OneplayerInfoProvider extends AbsAppInfoProvider {
    private final PlayParamManager manager;
    private ViewGroup pauseAdParent;
    private String ppi;
    private String adPlatform;
    private boolean canPlay = true;

    public OneplayerInfoProvider(PlayParamManager manager, String ppi) {
        this.manager = manager;
        this.ppi = ppi;
    }

    /**
     * Falls back to a fresh PlayParams when the manager has none, so callers never dereference
     * null; that object's field defaults then decide the answers.
     */
    private PlayParams getPlayParams() {
        PlayParams playParams = manager.getPlayParams();
        return playParams == null ? new PlayParams() : playParams;
    }

    @Override
    public boolean preAdEnable() {
        // Pre-roll and pause ads share the s_isneedplayad flag, while end ads use s_playEndAd.
        return getPlayParams().s_isneedplayad ? true : false;
    }

    @Override
    public boolean midAdEnable() {
        return false;
    }

    @Override
    public boolean pauseAdEnable() {
        return getPlayParams().s_isneedplayad ? true : false;
    }

    @Override
    public boolean endAdEnable() {
        return getPlayParams().s_playEndAd ? true : false;
    }

    @Override
    public int getPreInvalidateReason() {
        return 0;
    }

    @Override
    public boolean videoCanPlay() {
        return canPlay;
    }

    @Override
    public boolean skipTitlesAndTrailers() {
        return false;
    }

    @Override
    public Map<String, String> getSnsStatisticsMap() {
        return null;
    }

    @Override
    public UserModel getUserModel() {
        UserModel userModel = new UserModel();
        // Only the exact string "1" marks a VIP; null or any other value gives false.
        userModel.vip = (TextUtils.equals(getPlayParams().s_userType, "1") ? true : false);
        // A non-empty value from setAdPlatform overrides the play parameters' adPlatform.
        userModel.adPlatform = TextUtils.isEmpty(adPlatform) ? getPlayParams().adPlatform : adPlatform;
        String ppType = PkgUtils.isYigouPkg() ? "shop.phone.android" : "phone.android.sports";

        // Jump type priority is cdnJumpType, then ppType, then the package-based default. For
        // example, with both empty in a package where isYigouPkg is true, the result is
        // shop.phone.android.
        if (!TextUtils.isEmpty(getPlayParams().cdnJumpType)) {
            userModel.jumpType = getPlayParams().cdnJumpType;
        } else if (!TextUtils.isEmpty(getPlayParams().ppType)) {
            userModel.jumpType = getPlayParams().ppType;
        } else {
            userModel.jumpType = ppType;
        }
        userModel.port = getPlayParams().port;
        userModel.ppi = ppi;
        // Token and user name come from the shared SDK manager, not from the play parameters.
        PPTVSdkMgr sdkMgr = PPTVSdkMgr.getInstance();
        userModel.token = sdkMgr.getToken();
        userModel.userName = sdkMgr.getUsername();
        return userModel;
    }

    @Override
    public ViewGroup getPauseAdParent() {
        return pauseAdParent;
    }

    @Override
    public boolean disableCarrierCheck() {
        return true;
    }

    public void setPauseAdParent(ViewGroup pauseAdParent) {
        this.pauseAdParent = pauseAdParent;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }
}
