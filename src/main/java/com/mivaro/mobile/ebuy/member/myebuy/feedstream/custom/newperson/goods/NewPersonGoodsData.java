/*
 * Turns one feed response into the new-member goods card. The title, second text and three picture
 * URLs come from the first element of taskStatusInfoDTO, and the link comes from the top-level
 * appUrl. A countdown length is worked out from the first resList entry of that element.
 * parseResponse returns false to drop the card when a required string is empty or the expiry is
 * missing, cannot be parsed or has passed. NewPersonGoodsViewHolder then reads the fields through
 * the getters.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.goods;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPersonGoodsData extends FeedStreamBaseData {
    private String pictureTwo;
    private String pictureThree;
    private String pictureFour;
    private String textTwo;
    private String appUrl;
    private String textOne;
    private long remainingTime;//0代表不显示倒计时

    /**
     * Package-private, so instances are made by NewPersonGoodsDataFactory in this package.
     */
    NewPersonGoodsData() {
    }

    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        JSONArray taskStatusInfoDTO = response.optJSONArray("taskStatusInfoDTO");
        textOne = taskStatusInfoDTO.optJSONObject(0).optString("textOne");

        JSONArray resList = taskStatusInfoDTO.optJSONObject(0).optJSONArray("resList");
        // Only the exact string "true" turns the timer on. A missing flag reads as an empty string
        // and takes the else branch. When the flag is true but resList has no entries,
        // remainingTime keeps its current value, which is 0 on a fresh object.
        if(TextUtils.equals("true",taskStatusInfoDTO.optJSONObject(0).optString("flag"))){//展示时间处理
            if(resList != null && resList.length() >0){
                String expireTime = resList.optJSONObject(0).optString("expireTime");
                if(TextUtils.isEmpty(expireTime)){
                    return false;
                }
                try {
                    // Both strings are parsed as long; for example, an expireTime of "5000" and a
                    // getQuantity() of "2000" give 3000.
                    remainingTime = Long.parseLong(expireTime)-Long.parseLong(getQuantity());
                    // The cap is 86,400,000 (1000*3600*24). For example, 90,000,000 - 0 is over
                    // the cap, so it becomes 0: the card is shown without its timer. Only an
                    // expired time rejects the card.
                    if(remainingTime > 1000L *3600*24){//最多展示一天的倒计时
                        remainingTime = 0;
                    }else if(remainingTime <= 0){
                        return false;
                    }
                }catch (Exception e){
                    // A value that cannot be parsed ends up here and drops the card.
                    e.getMessage();
                    return false;
                }
            }
        }else{
            remainingTime = 0;
        }
        pictureTwo = taskStatusInfoDTO.optJSONObject(0).optString("pictureTwo");
        pictureThree = taskStatusInfoDTO.optJSONObject(0).optString("pictureThree");
        pictureFour = taskStatusInfoDTO.optJSONObject(0).optString("pictureFour");
        textTwo = taskStatusInfoDTO.optJSONObject(0).optString("textTwo");
        appUrl = response.optString("appUrl");
        // Fields assigned above stay set even when this check returns false.
        if(
                TextUtils.isEmpty(textOne)||TextUtils.isEmpty(pictureTwo)||
                TextUtils.isEmpty(pictureThree)||TextUtils.isEmpty(pictureFour)||
                TextUtils.isEmpty(textTwo)||TextUtils.isEmpty(appUrl) ){
            return false;
        }
        return true;

    }

    public String getPictureTwo() {
        return pictureTwo;
    }

    public String getPictureThree() {
        return pictureThree;
    }

    public String getPictureFour() {
        return pictureFour;
    }

    public String getTextTwo() {
        return textTwo;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getTextOne() {
        return textOne;
    }
}
