package com.mivaro.mobile.ebuy.member.myebuy.entrance.ui;

import android.os.Bundle;

import com.mivaro.mobile.snbase.SNBaseActivity;

/**
 * The host app's main screen as far as its "my ebuy" tab needs it (the host's SNMainActivity is not
 * in this tree): an SNBaseActivity that adds MyEbuyFragment as its tab.
 */
public class MyEbuyHost extends SNBaseActivity {

    public MyEbuyFragment tab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tab = new MyEbuyFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    @Override
    public String getStatisticsTitle() {
        return "host";
    }
}
