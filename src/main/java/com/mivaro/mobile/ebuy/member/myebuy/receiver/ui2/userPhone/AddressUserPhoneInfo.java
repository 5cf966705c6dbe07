/*
 * Maps one row of the phone history table: a timestamp string used as the id, a user name and a
 * phone number.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.userPhone;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_address_user_phone_history")
public class AddressUserPhoneInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field names double as column names: queryHistory sorts on "tims" and removeHistory
     * filters on "userPhoneNumb", so renaming either field breaks those queries.
     */
    @DatabaseField(id = true)
    private String tims = "";

    @DatabaseField
    private String username = "";
    @DatabaseField
    private String userPhoneNumb = "";

    public String getTims() {
        return tims;
    }

    public String getUserPhoneNumb() {
        return userPhoneNumb;
    }

    public String getUsername() {
        return username;
    }

    public void setTims(String tims) {
        this.tims = tims;
    }

    public void setUserPhoneNumb(String userPhoneNumb) {
        this.userPhoneNumb = userPhoneNumb;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
