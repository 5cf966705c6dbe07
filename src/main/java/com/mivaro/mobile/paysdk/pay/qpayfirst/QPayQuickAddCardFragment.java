/*
 * Lists the banks a card can be added for and opens the sign fragment for the chosen one. The
 * arguments bundle supplies the bank list under "noCardResponseInfoBean". That same bundle, with
 * the picked entry added as "bankCardItem", becomes the sign fragment's arguments, and the
 * fragment is added through the host activity. After onCreateView inflates the layout, initView
 * wires the click handler and mountData sets the title and fills the adapter. onResume and onPause
 * report page statistics under one page-name string.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.qpayfirst.adapter.QPayQuickAddCardAdapter;

public class QPayQuickAddCardFragment extends BaseFragment {

    private NoCardResponseInfoBean noCardResponseInfoBean;
    private QPayQuickAddCardAdapter adapter;
    private TextView quickAddCardlistTips;
    private ListView quickAddCardlist;
    /**
     * This bundle object is handed to every sign fragment created on a click, so a later click
     * replaces the "bankCardItem" stored in it.
     */
    private Bundle mBundle;

    public static final String TAG = "QPayQuickAddCardFragment";
    private BaseActivity mBaseActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mFrag = inflater.inflate(R.layout.paysdk_fragment_qpayquick_addcard_layout, container, false);
        interceptViewClickListener(mFrag);
        mBundle = getArguments();
        noCardResponseInfoBean = mBundle.getParcelable("noCardResponseInfoBean");
        initView(mFrag);
        return mFrag;

    }

    private void initView(View mFrag) {
        // The host must be a BaseActivity, because addFragment and the fragment manager given to
        // the adapter both come from it.
        mBaseActivity = (BaseActivity) getActivity();// 上下文
        quickAddCardlistTips = (TextView) mFrag.findViewById(R.id.quickadd_cardlist_tips);
        quickAddCardlist = (ListView) mFrag.findViewById(R.id.quickadd_cardlist);
        quickAddCardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //用新fragment进行添加
                QPayQuickAddCardSignFragment qPayQuickAddCardSignFragment = new QPayQuickAddCardSignFragment();
                // The list position is used directly as an index into getNoCardBankInfo, because
                // mountData fills the adapter from that same list.
                mBundle.putParcelable("bankCardItem", (Parcelable) noCardResponseInfoBean.getNoCardBankInfo().get(position));
                qPayQuickAddCardSignFragment.setArguments(mBundle);
                mBaseActivity.addFragment(qPayQuickAddCardSignFragment,"QPayQuickAddCardSignFragment",true);
            }
        });
        mountData();
    }

    private void mountData() {
        setQpayQuickAddCardFragmentTitle();// 设置标题
        adapter = new QPayQuickAddCardAdapter(mBaseActivity,mBaseActivity.getSupportFragmentManager());
        adapter.addAll(noCardResponseInfoBean.getNoCardBankInfo());
        quickAddCardlist.setAdapter(adapter);
    }


    public void setQpayQuickAddCardFragmentTitle() {
        this.setHeadTitle(ResUtil.getString(R.string.paysdk_quickaddcard_choosebank_title));
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面统计
        StatisticUtil.onNewPause(this, ResUtil.getString(R.string.paysdk_static_quickadd_bank));
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面统计
        StatisticUtil.onNewResume(this, ResUtil.getString(R.string.paysdk_static_quickadd_bank));
    }
}
