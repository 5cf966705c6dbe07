/*
 * Holds the outcome of a third-party ticket lookup: a ticket string plus flags for ownership and
 * for whether binding is needed, all set once in the constructor.
 */
package com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.result;

public class LoginTicketResult {
    private String ticket;
    private boolean bindRequired;
    private boolean own;

    public LoginTicketResult(boolean own, String ticket, boolean bindRequired) {
        this.own = own;
        this.ticket = ticket;
        this.bindRequired = bindRequired;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean isBindRequired() {
        return bindRequired;
    }

    public boolean isOwn() {
        return own;
    }
}
