/*
 * Holds one bank's Chinese name, icon address and transaction and daily limits, built either from
 * just an id or from a JSON object.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import org.json.JSONObject;

public class BankInfo2 {
    public String bankId;
    public String bankNameCn;
    public String iconUrl;
    public String transactionLimit;
    public String dayLimit;
    public boolean enabled;

    public BankInfo2(String bankId) {
        this.bankId = bankId;
    }

    /**
     * Each key is read only when it is present, and bankId is set to an empty string. Any
     * exception is caught, including the one a null json causes, and the fields read so far are
     * kept.
     */
    public BankInfo2(JSONObject json) {
        this.bankId = "";
        try {
            if (json.has("bankNameCn")) {
                this.bankNameCn = json.getString("bankNameCn");
            }
            if (json.has("iconUrl")) {
                this.iconUrl = json.getString("iconUrl");
            }
            if (json.has("transactionLimit")) {
                this.transactionLimit = json.getString("transactionLimit");
            }
            if (json.has("dayLimit")) {
                this.dayLimit = json.getString("dayLimit");
            }
        } catch (Exception e) {
        }
    }
}
