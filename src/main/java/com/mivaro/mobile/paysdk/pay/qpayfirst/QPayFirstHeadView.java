/*
 * Builds a header of recommended banks and attaches it to a bank ListView. The constructor
 * inflates the header once. headViewShow then clears the header's row container, refills it from a
 * BankInfo list and re-adds it as a list header. Each row loads a bank icon through ImageWorker
 * and shows the single and daily limits when both are present.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankInfo;

import java.util.ArrayList;

/**
 * function:银行列表头部的推荐银行
 */
public class QPayFirstHeadView {
    private BaseActivity activity;  //发起依附的Activity
    private View headView;  //头布局View
    private ListView mBankListView;  // 添加银行卡listView
    private LayoutInflater inflater;
    private LinearLayout recommondBankLayout;  //头布局
    /**
     * Format string loaded once in the constructor; it is filled with the single limit first and
     * the daily limit second.
     */
    private String formatLimitStamp;
    private ImageWorker imageWorker;

    public QPayFirstHeadView(BaseActivity activity, ListView bankListView) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        mBankListView = bankListView;
        imageWorker = new ImageWorker();
        formatLimitStamp = ResUtil.getString(R.string.paysdk2_str_limit_stamp);
        initHeadView();
    }

    public void initHeadView() {
        headView = inflater.inflate(R.layout.paysdk_fragment_bankrecommond_layout, null);
        recommondBankLayout = (LinearLayout) headView.findViewById(R.id.sdk_recommond_layout);
    }

    /**
     * A null or empty list leaves the current header as it is. Otherwise the old header is removed
     * and its rows cleared. Rows are added and the header attached only when the list then has no
     * header at all, so it becomes the list's sole header.
     */
    public void headViewShow(ArrayList<BankInfo> bankArray) {
        if (bankArray != null && bankArray.size() > 0) {
            if (mBankListView.getHeaderViewsCount() > 0) {
                mBankListView.removeHeaderView(headView);
                recommondBankLayout.removeAllViews();
            }
            if (mBankListView.getHeaderViewsCount() == 0) {
                addRecmoondBank(bankArray);
                mBankListView.addHeaderView(headView);
            }
        }
    }

    /**
     * 加载推荐银行
     *
     * @param bankArray 推荐银行数组
     */
    private void addRecmoondBank(ArrayList<BankInfo> bankArray) {
        // Creates a new ImageWorker on every refill, replacing the one made in the constructor.
        imageWorker = new ImageWorker();
        if (bankArray != null && bankArray.size() > 0) {
            for (int i = 0; i < bankArray.size(); i++) {
                addChildBank(i, bankArray.get(i), bankArray.size());
            }
        }
    }

    /**
     * 加载银行列表子项数据
     *
     * @param index     位置
     * @param bankInfo  银行列表数据集合
     * @param arraySize 银行列表长度
     */
    private void addChildBank(int index, BankInfo bankInfo, int arraySize) {
        View contentView = inflater.inflate(R.layout.paysdk_bank_list_item, null);
        ImageView bankIcon = (ImageView) contentView.findViewById(R.id.bank_icon);
        TextView bankName = (TextView) contentView.findViewById(R.id.bank_name);
        TextView bankRestrict = (TextView) contentView.findViewById(R.id.sdk2_banklist_restrict);
        View dividerLine = contentView.findViewById(R.id.divider_line);
        // The last row hides its divider; with three banks, only the row at index 2 does.
        if (index == arraySize - 1) {
            dividerLine.setVisibility(View.GONE);
        }
        // The icon request uses paysdk_bank_default as the listener's default image. Any exception
        // is logged and the row is still added.
        try {
            ImageLoader.ImageListener listener = ImageNetListener.getImageListener(bankIcon, R.drawable.paysdk_bank_default);
            imageWorker.get(bankInfo.getBankIconUrl(), listener);
        } catch (Exception e) {
            LogUtils.e("bankIconUrl is wrong");
        }
        bankName.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_gray));
        bankName.setText(bankInfo.getBankRescName());
        // INVISIBLE keeps the label's space, so rows with and without limits stay the same height.
        bankRestrict.setVisibility(View.INVISIBLE);
        // Limits are shown only when both are non-empty and neither is "0"; for example, a single
        // limit of "0" keeps the label hidden. Both values pass through
        // StringUtil.fenToYuanForChannel before formatting.
        if (!TextUtils.isEmpty(bankInfo.getDayLimit()) && !TextUtils.isEmpty(bankInfo.getSingleLimit())
                && !"0".equals(bankInfo.getDayLimit()) && !"0".equals(bankInfo.getSingleLimit())) {
            bankRestrict.setVisibility(View.VISIBLE);
            bankRestrict.setText(String.format(formatLimitStamp, StringUtil.fenToYuanForChannel(bankInfo.getSingleLimit())
                    , StringUtil.fenToYuanForChannel(bankInfo.getDayLimit())));
        }
        recommondBankLayout.addView(contentView);
    }


}
