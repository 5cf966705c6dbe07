/*
 * Static converters from the app's play parameters and player states into the forms the PPTV side
 * uses. getPPtvPlayInfo copies fields one to one, except that it derives the trial flag.
 * getTransformState maps one state code to another and returns -1 for any code not listed.
 */
package com.zalnera.transform;

import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.videoplayer.bean.PlayParams;
import com.mivaro.oneplayer.commonutils.Constant;

public class OneplayerUtils {

    /**
     * playParams and its s_playType must be non-null, since both are dereferenced.
     */
    public static PPTVPlayInfo getPPtvPlayInfo(PlayParams playParams) {
        PPTVPlayInfo pptvPlayInfo = new PPTVPlayInfo();
        pptvPlayInfo.sid = playParams.sectionId;
        pptvPlayInfo.cid = playParams.s_cid;
        pptvPlayInfo.pt = playParams.pt;
        // 是否试看
        pptvPlayInfo.canTrail = (playParams.trialWatchDuration == 0)  ? 0 : 1;
        // trialWatchDuration 0 gives canTrail 0 and fd 0; any other value, such as 180, gives
        // canTrail 1 and fd 180.
        pptvPlayInfo.fd = playParams.trialWatchDuration;
        pptvPlayInfo.sectionStart = playParams.sectionStart;
        pptvPlayInfo.sectionEnd = playParams.sectionEnd;
        pptvPlayInfo.serverTime = playParams.svrTime;
        pptvPlayInfo.playType = playParams.s_playType.getValue();
        return pptvPlayInfo;
    }


    public static int getTransformState(int oneplayerState){
        int state = -1;
        // Raw codes 8 and 9 are checked before the Constant states, so if a Constant state shares
        // either value, the raw branch wins.
        if (oneplayerState == 8) {
            state = 701;
        } else if (oneplayerState == 9) {
            state = 702;
        } else if(oneplayerState == Constant.PlayState.STATE_PLAY_COMPLETED) {
            state = 5;
        } else if(oneplayerState == Constant.PlayState.STATE_PLAYING) {
            state = 7;
        } else if(oneplayerState == Constant.PlayState.STATE_PAUSED) {
            state = 8;
        } else if(oneplayerState == Constant.PlayState.STATE_STOPED) {
            state = 10;
        } else if(oneplayerState == Constant.PlayState.STATE_PREPARED) {
            state = 11;
        } else if(oneplayerState == Constant.PlayState.STATE_INITIALIZE) {
            state = 0;
        } else if(oneplayerState == Constant.PlayState.STATE_PREPARING) {
            state = 3;
        }
        return state;
    }

}
