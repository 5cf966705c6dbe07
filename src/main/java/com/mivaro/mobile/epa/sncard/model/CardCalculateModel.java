/*
 * Parses the reverse-calculated allocation response: total amount, a limit flag, per-card-type
 * allocation ceilings and the card list, with each list built from its JSON array.
 * getSelectedCardNoList then pulls out the card numbers whose choose status is "01".
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：卡调拨 反计算调拨金额 model
 */

public class CardCalculateModel extends BaseSnCardModel implements Serializable{

    /**
     * These fields have no initializers, because setProperties fills them from inside the super
     * constructor and an initializer would run afterwards and overwrite the parsed value.
     */
    private String totalAllocateAmount; //调拨金额
    private String limit; //是否达到组合上限
    private List<ChooseCardListModel> cardList;  //卡列表
    private List<CardMaxMoneyModel> cardTypeMaxAllocateAmount;  //组合上限信息

    /**
     * Only this class's fields go through Java serialization; the base class is not Serializable,
     * so its response code and message come back null via its no-arg constructor.
     */
    public CardCalculateModel(JSONObject json) {
        super(json);
    }

    @Override
    public void setProperties(JSONObject json) throws JSONException {
        super.setProperties(json);
        setTotalAllocateAmount(JsonUtils.getString(json,"totalAllocateAmount"));
        setLimit(JsonUtils.getString(json,"limit"));

        // A list stays null, not empty, when getArray returns null, so getter callers must check;
        // a malformed element throws JSONException, which the base constructor logs, leaving later
        // fields unset.
        JSONArray array = JsonUtils.getArray(json,"cardTypeMaxAllocateAmount");
        if(array != null){
            cardTypeMaxAllocateAmount = new ArrayList<>();
            for(int i = 0; i < array.length(); i ++){
                cardTypeMaxAllocateAmount.add(new CardMaxMoneyModel(array.getJSONObject(i)));
            }
        }

        JSONArray cardArray = JsonUtils.getArray(json,"cardList");
        if(cardArray != null){
            cardList = new ArrayList<>();
            for(int i = 0; i < cardArray.length(); i ++){
                cardList.add(new ChooseCardListModel(cardArray.getJSONObject(i)));
            }
        }
    }


    public List<ChooseCardListModel> getCardList() {
        return cardList;
    }

    public void setCardList(List<ChooseCardListModel> cardList) {
        this.cardList = cardList;
    }

    public List<CardMaxMoneyModel> getCardTypeMaxAllocateAmount() {
        return cardTypeMaxAllocateAmount;
    }

    public void setCardTypeMaxAllocateAmount(List<CardMaxMoneyModel> cardTypeMaxAllocateAmount) {
        this.cardTypeMaxAllocateAmount = cardTypeMaxAllocateAmount;
    }

    public String getTotalAllocateAmount() {
        return totalAllocateAmount;
    }

    public void setTotalAllocateAmount(String totalAllocateAmount) {
        this.totalAllocateAmount = totalAllocateAmount;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * 获取卡列表中，选中状态的卡号
     */
    public ArrayList<String> getSelectedCardNoList(){
        // Returns an empty list, never null, when cardList is null or empty or holds no card with
        // status "01"; the status is compared with the constant first, so null statuses are
        // skipped.
        ArrayList<String> cardNoList = new ArrayList<>();
        if(cardList != null && cardList.size() > 0){
            //选中状态的卡号合集
            for(ChooseCardListModel model : cardList){
                if("01".equals(model.getChooseStatus())){
                    cardNoList.add(model.getCardNo());
                }
            }
        }
        return cardNoList;
    }
}
