/*
 * Holds the common fields shared by the chat info types and read by CustomServiceUtility.
 */
package com.mivaro.mobile.base.chat.model;

public class SaleBaseInfo {
    public String gId;
    public String comeFrompage;
    public boolean isCShop;
    public boolean isSWL;
}
