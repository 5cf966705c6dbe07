/*
 * Holds one card entry of a card list response, with balance, face value, catalog, type, use
 * range, allocatable amount, choose status and a usable flag, all as raw strings. The status
 * helpers classify a card by status code "01", "02" or "03", and the two combined helpers split
 * status "02" by usableFlag "1" or "0".
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCardListModel extends BaseSnCardModel implements Serializable{

    /**
     * Compared by the helpers below and by CardCalculateModel.getSelectedCardNoList, which counts
     * a card as selected for "01".
     */
    private String chooseStatus; //选取状态
    private String faceValue; //卡面值
    private String cardBalance; //卡余额
    private String cardNo; //卡号
    private String cardCatalogName; //卡类目名称
    private String cardCatelog; //卡类目ID
    private String useRange; //使用范围
    private String cardType; //卡种类
    private String llocateExpenses; //可调拨金额
    //是否可用 1：是；0：否
    private String usableFlag;

    public ChooseCardListModel(JSONObject json) {
        super(json);
    }

    /**
     * Skips the base parse, so responseCode and responseMsg stay null for list entries; each key
     * is read on its own, so the order of these calls does not matter.
     */
    @Override
    public void setProperties(JSONObject json) throws JSONException {
        setUseRange(JsonUtils.getString(json,"useRange"));
        setFaceValue(JsonUtils.getString(json,"faceValue"));
        setLlocateExpenses(JsonUtils.getString(json,"llocateExpenses"));
        setCardBalance(JsonUtils.getString(json,"cardBalance"));
        setCardCatalogName(JsonUtils.getString(json,"cardCatalogName"));
        setCardCatelog(JsonUtils.getString(json,"cardCatelog"));
        setCardType(JsonUtils.getString(json,"cardType"));
        setChooseStatus(JsonUtils.getString(json,"chooseStatus"));
        setCardNo(JsonUtils.getString(json,"cardNo"));
        setUsableFlag(JsonUtils.getString(json,"usableFlag"));
    }

    public String getUseRange() {
        return useRange;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getLlocateExpenses() {
        return llocateExpenses;
    }

    public void setLlocateExpenses(String llocateExpenses) {
        this.llocateExpenses = llocateExpenses;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getCardCatalogName() {
        return cardCatalogName;
    }

    public void setCardCatalogName(String cardCatalogName) {
        this.cardCatalogName = cardCatalogName;
    }

    public String getCardCatelog() {
        return cardCatelog;
    }

    public void setCardCatelog(String cardCatelog) {
        this.cardCatelog = cardCatelog;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getChooseStatus() {
        return chooseStatus;
    }

    public void setChooseStatus(String chooseStatus) {
        this.chooseStatus = chooseStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUsableFlag() {
        return usableFlag;
    }

    public void setUsableFlag(String usableFlag) {
        this.usableFlag = usableFlag;
    }

    /**
     * Each helper tests the model passed in, not this instance; it calls equals on the status
     * itself, so a null chooseStatus throws NullPointerException.
     */
    public boolean isChooseStatusOne(ChooseCardListModel chooseCardListModel){
        return chooseCardListModel.getChooseStatus().equals("01");
    }

    public boolean isChooseStatusTwo(ChooseCardListModel chooseCardListModel){
        return chooseCardListModel.getChooseStatus().equals("02");
    }

    public boolean isChooseStatusThree(ChooseCardListModel chooseCardListModel){
        return chooseCardListModel.getChooseStatus().equals("03");
    }

    /**
     * True only for status "02" with usableFlag exactly "1"; a null or other flag gives false, and
     * the Disable variant needs "0", so a card with another flag matches neither.
     */
    public boolean isChooseStatusTwoAndUse(ChooseCardListModel chooseCardListModel){
        if(chooseCardListModel.getChooseStatus().equals("02") && "1".equals(chooseCardListModel.getUsableFlag())){
            return true;
        }
        return false;
    }

    public boolean isChooseStatusTwoAndDisable(ChooseCardListModel chooseCardListModel){
        if(chooseCardListModel.getChooseStatus().equals("02") && "0".equals(chooseCardListModel.getUsableFlag())){
            return true;
        }
        return false;
    }
}
