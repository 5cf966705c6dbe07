/*
 * Fetches the user's card subscriptions with a GET request carrying version=3 and turns the JSON
 * reply into a CardsInfoNewBean holding a selected list and an unselected list. onNetResponse
 * checks the status and the data object first, then builds each list from its own array and tags
 * every card with a card type. Selected cards also get a background type based on their position.
 * A bad status or a missing data object is reported through BusyStatisticHelper, and the result
 * carries the server's msg. Transport errors and a reply with no cards both return the shared
 * errorMessage.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.task;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardNewBean;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardsInfoNewBean;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的易购/会员线——获取我的订阅卡片信息
 */

public class CustomCardListTask extends SuningJsonTask {

    /**
     * Read from app resources once, when the task is constructed, and used by both the
     * network-error path and the no-cards path.
     */
    private String errorMessage = Module.getApplication().getString(R.string.myebuy_card_new_task_error);

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/getMySubscribe.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("version", "3"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // A missing status field gives "" from optString, so it fails the same way as any other
        // value that is not exactly "success".
        if (!"success".equals(json.optString("status"))) {
            reportError(json.toString());
            return new BasicNetResult(json.optString("msg"));
        }
        JSONObject data = json.optJSONObject("data");
        if (null == data) {
            reportError(json.toString());
            return new BasicNetResult(json.optString("msg"));
        }

        JSONArray jsonArray = data.optJSONArray("selectList");
        CardsInfoNewBean cardsInfo = new CardsInfoNewBean();
        // When selectList is absent or empty, the selected-list setter is never called, and the
        // check at the end looks only at the other list.
        if (null != jsonArray && jsonArray.length() > 0) {
            int length = jsonArray.length();
            JSONObject jsonObject;
            CardNewBean card;
            CopyOnWriteArrayList<CardNewBean> cardList = new CopyOnWriteArrayList<>();
            for (int index = 0; index < length; index++) {
                // optJSONObject returns null for an entry that is not an object, and that null is
                // passed straight to CardNewBean.
                jsonObject = jsonArray.optJSONObject(index);
                card = new CardNewBean(jsonObject);
                // Background type depends on position: first card 1, last card 3, any middle card
                // 2. Three cards get 1, 2, 3, and two cards get 1, 3. A single card gets 1 because
                // the first-index test runs before the last-index test.
                if (0 == index) {
                    card.setBackgroundType(1);
                } else if (index == length - 1) {
                    card.setBackgroundType(3);
                } else {
                    card.setBackgroundType(2);
                }
                // Selected cards are typed "3" and unselected cards "4", so the two lists stay
                // apart once they are merged for display.
                card.setCardType("3");
                cardList.add(card);
            }
            cardsInfo.setMySelectedCardsDto(cardList);
        }
        jsonArray = data.optJSONArray("unSelectList");
        if (null != jsonArray && jsonArray.length() > 0) {
            int length = jsonArray.length();
            JSONObject jsonObject;
            CardNewBean card;
            CopyOnWriteArrayList<CardNewBean> unSelectedCardList = new CopyOnWriteArrayList<>();
            for (int index = 0; index < length; index++) {
                jsonObject = jsonArray.optJSONObject(index);
                card = new CardNewBean(jsonObject);
                card.setCardType("4");
                unSelectedCardList.add(card);
            }
            cardsInfo.setMyUnSelectedCardsDto(unSelectedCardList);
        }
        // Success needs at least one non-empty list. If both lists are missing or empty, the
        // result is errorMessage and nothing is reported.
        if ((null != cardsInfo.getMySelectedCardsDto() && !cardsInfo.getMySelectedCardsDto().isEmpty()) || (null != cardsInfo.getMyUnSelectedCardsDto() && !cardsInfo.getMyUnSelectedCardsDto().isEmpty())) {
            return new BasicNetResult(true, cardsInfo);
        } else {
            return new BasicNetResult(errorMessage);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Every transport failure maps to code 500 with the same message, whatever the error
        // holds.
        return new BasicNetResult(false, 500, errorMessage);
    }

    private void reportError(String response) {
        // Sends the raw response with a fixed interface name and error code, tied to the card page
        // class below.
        BusyStatisticHelper.reportFailure("会员线-我的易购-二级页卡片信息查询接口",
                "msi-dzye-20001", response, this, getPageClassName());
    }

    private String getPageClassName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.customcard.ui.CustomCardActivity";
    }
}
