/*
 * A callback that QuanListAdapter passes into each QuanGuideViewHolder bind, receiving a QuanInfo.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;

public interface QuanClickListener {
    void onQuanClick(QuanInfo quanInfo);
}
