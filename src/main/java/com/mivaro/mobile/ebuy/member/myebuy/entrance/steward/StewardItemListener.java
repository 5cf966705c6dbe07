/*
 * Callback receiving the link type of a chosen steward item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.steward;

public interface StewardItemListener {

    void onPositionSelected(int linkType);
}
