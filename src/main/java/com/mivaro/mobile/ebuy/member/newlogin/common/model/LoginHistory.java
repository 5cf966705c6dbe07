/*
 * ORM entity for one row of table_login_history_new, holding a login account name and a date kept
 * as a plain string. The username is the table id, so each account name identifies a single row.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_login_history_new")
public class LoginHistory implements Serializable {
    /**
     * 登录帐号
     */
    @DatabaseField(id = true)
    private String username = "";
    /**
     * 登录日期
     */
    @DatabaseField
    private String date = "";

    /**
     * @param username 用户名
     * @param date 日期
     */
    public LoginHistory(String username, String date) {
        // Values are stored unchanged, so a null argument replaces the empty-string default with
        // null.
        setUsername(username);
        setDate(date);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No-argument constructor; both fields keep their empty-string defaults.
     */
    public LoginHistory() {

    }

    public String getDate() {
        return date;
    }

    public String getUsername() {
        return username;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
