/*
 * Turns a JSON mid-roll policy string into a VastMidRollAdPolicy that holds an ad count and a list
 * of play points. It returns null for empty input or for any parse failure.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析中插广告策略
 */
public class VastMidRollPolicyParser {

    /**
     * Although the parameter is named xmlContent, the text is parsed as JSON.
     */
    public static VastMidRollAdPolicy parsePolicy(String xmlContent) {
        VastMidRollAdPolicy vastMidRollAdPolicy = null;
        LogUtils.info("adlog vastMidrollPolicy : " + xmlContent);
        if(!TextUtils.isEmpty(xmlContent)){
           try{
               JSONObject root = new JSONObject(xmlContent);
               vastMidRollAdPolicy = new VastMidRollAdPolicy();
               // A missing count becomes 0.
               vastMidRollAdPolicy.setCount(root.optInt("count"));
               ArrayList<VastMidRollAdPolicy.PlayTime>  playTimes = new ArrayList<>();
               JSONArray array = root.optJSONArray("playtime");

               // With no playtime array, setPlayTimes is never called, and the policy keeps
               // whatever default VastMidRollAdPolicy has.
               if(array != null){
                    for (int i = 0; i < array.length(); i++) {
                        VastMidRollAdPolicy.PlayTime _playTime = new VastMidRollAdPolicy.PlayTime();
                        JSONObject node = array.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if(node != null){
                            _playTime.setTime(node.optInt("time"));
                            _playTime.setIndex(node.optInt("index"));
                            // Only the value 1 sets a flag. Any other number, or a missing key,
                            // leaves it false.
                            _playTime.setReplay(node.optInt("replay") == 1);
                            _playTime.setCountDownFlag(node.optInt("countDownFlag") == 1);
                            playTimes.add(_playTime);
                        }
                    }
                   vastMidRollAdPolicy.setPlayTimes(playTimes);
               }

           }catch (Exception e){
               // A half-built policy is thrown away, so callers get either a full result or null.
               vastMidRollAdPolicy = null;

               LogUtils.error("adlog parse middle roll policy error: " + e.getMessage());
           }

        }
        return vastMidRollAdPolicy;
    }


}
