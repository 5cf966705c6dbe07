/*
 * Shows a selectable list of installment options with an optional disclaimer footer, and reports
 * the chosen position to a listener. onCreate reads the options, the selected index and the
 * disclaimer from the arguments and builds the adapter. onCreateView sets up the title bar and the
 * list. Choosing an option updates the adapter, pops this fragment off the back stack and then
 * calls InstallmentListener.onSelect.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkInstallmentAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

import java.util.ArrayList;

/**
 * 银行分期付首页
 */
public class QPayInstallmentFragment extends BaseFragment {

    public static final String TAG = "QPayInstallmentFragment";

    private ArrayList<InstallmentItem > mInstallmentList;
    /**
     * Selected position taken from the arguments and overwritten on each option click.
     */
    private int index;
    private String disclaimer;
    private ListView mListView;
    private SdkInstallmentAdapter mInstallmentAdapter;
    private SheetPayTitleBar mTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            mInstallmentList = arguments.getParcelableArrayList("installments");
            index = arguments.getInt("index");
            disclaimer = arguments.getString("disclaimer");
            // The adapter exists only when arguments were passed; without it showInstallment does
            // nothing.
            mInstallmentAdapter = new SdkInstallmentAdapter(getActivity(), false, mInstallmentList, index, null);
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
            mTitleBar.initTitleBar(R.string.paysdk2_installment_title, R.drawable.paysdk2_back, Strs.TITLERIGHTCODE);
            // Title-bar position 0 pops the back stack, which closes this fragment.
            mTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
                @Override
                public void onTitleBarClickListener(int position) {
                    if(position == 0){
                        getFragmentManager().popBackStack();
                    }
                }
            });
        }
        showInstallment();
    }

    private void showInstallment() {
        if(mListView != null && mInstallmentAdapter != null){
            // The footer is added before setAdapter, which older ListView versions require. With
            // no disclaimer there is no footer.
            if(!TextUtils.isEmpty(disclaimer)){
                mListView.setFooterDividersEnabled(false);
                addFooterView();
            }
            mListView.setAdapter(mInstallmentAdapter);
            // The footer takes the position after the last option and clicks on it are ignored;
            // with three options the footer is position 3. Otherwise the steps run in order:
            // update the adapter selection, pop the back stack, then notify the listener if one is
            // set.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击的是底部说明
                    if(position == mInstallmentList.size())
                        return;
                    index = position;
                    mInstallmentAdapter.updateSelectedItem(position);
                    getFragmentManager().popBackStack();
                    if(mListener != null){
                        mListener.onSelect(position);
                    }
                }
            });
        }
    }

    /**
     * Builds the footer as a vertical layout: a 0.5dp line in paysdk_color_line, then the
     * disclaimer text with margins of 14, 10, 20 and 14 dp for left, top, right and bottom.
     */
    private void addFooterView() {
        LinearLayout linearLayout=new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        View line = new View(getContext());
        line.setBackgroundColor(getActivity().getResources().getColor(R.color.paysdk_color_line));
        ViewGroup.LayoutParams  paramsView = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dip2px(getContext(), 0.5f));
        line.setLayoutParams(paramsView);

        linearLayout.addView(line);

        int left = ResUtil.dip2px(getContext(), 14);
        int top = ResUtil.dip2px(getContext(), 10);
        int  right = ResUtil.dip2px(getContext(), 20);
        int bottom = ResUtil.dip2px(getContext(), 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        TextView tv = new TextView(getContext());
        tv.setText(disclaimer);
        tv.setTextColor(ResUtil.getColor(R.color.paysdk2_color_little_gray));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text size is 12sp.
        tv.setTextSize(2,12);
        tv.setLayoutParams(params);
        linearLayout.addView(tv);
        mListView.addFooterView(linearLayout);
    }

    /**
     * Optional; it must be set before a click to receive the selection.
     */
    private InstallmentListener mListener;
    public void setListener(InstallmentListener listener){
        this.mListener = listener;
    }

    /**
     * onSelect receives the clicked list position, which equals the index into the installments
     * list because the list has no header.
     */
    public interface  InstallmentListener{
        void onSelect(int index);
    }
}
