/*
 * Shows the promotion details passed as the "promotions" argument in a list under a title bar.
 * onCreate builds the adapter from the arguments, and initView attaches it to the list. It uses
 * the same layout as the installment list, and title-bar position 0 pops this fragment off the
 * back stack.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkPromotionAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PromotionTipsDetail;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

import java.util.ArrayList;

/**
 * 优惠信息列表页
 */
public class QPayPromotionFragment extends BaseFragment {

    public static final String TAG = "QPayPromotionFragment";

    private ArrayList<PromotionTipsDetail > mPromotionList;
    private ListView mListView;
    private SdkPromotionAdapter mPromotionAdapter;
    private SheetPayTitleBar mTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            mPromotionList = arguments.getParcelableArrayList("promotions");
            // The adapter is built only when arguments exist, but initView attaches whatever the
            // field holds.
            mPromotionAdapter = new SdkPromotionAdapter(getActivity(), mPromotionList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk2_credit_card_install, null);
        interceptViewClickListener(view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if(view != null){
            mTitleBar = (SheetPayTitleBar) view.findViewById(R.id.credit_card_install_titlebar);
            mListView = (ListView) view.findViewById(R.id.credit_card_install_lv);
            // Uses a close icon instead of a back arrow and passes Strs.TITLERIGHTCODE, as the
            // installment screen does.
            mTitleBar.initTitleBar(R.string.sheet_pay_salse_tip2, R.drawable.paysdk2_close, Strs.TITLERIGHTCODE);
            mTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
                @Override
                public void onTitleBarClickListener(int position) {
                    if(position == 0){
                        getFragmentManager().popBackStack();
                    }
                }
            });
        }
        mListView.setAdapter(mPromotionAdapter);
    }

}
