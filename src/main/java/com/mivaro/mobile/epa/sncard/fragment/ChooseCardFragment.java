/*
 * Shows the cards offered for an order and lets the user change which ones pay it. The calculation
 * passed in the arguments seeds the list. Each tick change reported by ChooseCardAdapter sends the
 * new selection to ChooseCardPresenter. A successful reply to onGetCardCalculate replaces
 * mCardCalculate and the amount shown, while a failed one puts the ticks back to the last
 * calculation. The system-tip view asks for a calculation that uses currency and sends no
 * selection. Confirm and back both finish the activity with RESULT_OK, and only the confirmClick
 * extra tells them apart.
 */
package com.mivaro.mobile.epa.sncard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.adapter.ChooseCardAdapter;
import com.mivaro.mobile.epa.sncard.common.SNCardConfig;
import com.mivaro.mobile.epa.sncard.contract.ChooseCardContract;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.model.ChooseCardListModel;
import com.mivaro.mobile.epa.sncard.presenter.ChooseCardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选卡Fragment
 */

public class ChooseCardFragment extends AbstractFragment implements ChooseCardContract.IView, ChooseCardAdapter.IChooseCardSelectionListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    //订单
    private String orderNo;
    /**
     * Latest calculation: first from the arguments, then from each successful reply. This is what
     * confirm hands back as cardCalculate.
     */
    private CardCalculateModel mCardCalculate;


    private ListView listView;
    private ChooseCardAdapter adapter;
    private TextView tvConfirm;
    private TextView tvDeductMoney;
    private TextView tvSystemTip;
    private List<ChooseCardListModel> chooseCardListModels = new ArrayList<>();
    /**
     * Card numbers currently ticked; confirm is refused while this list is empty.
     */
    private List<String> currentSelectionList = new ArrayList<>();
    // Cards chosen in mCardCalculate; the adapter ticks its models before the reply comes.
    private List<String> calculatedCards = new ArrayList<>();
    private ChooseCardPresenter iChooseCardPersenter;


    @Override
    public int layoutResId() {
        return R.layout.sncard_choose_card_fragment;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        iChooseCardPersenter = new ChooseCardPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            // Without a bundle, orderNo and mCardCalculate keep whatever they held before.
            mCardCalculate = (CardCalculateModel) bundle.getSerializable("cardCalculate");
        }
        // initData runs on every onCreateView, so both lists are emptied before being rebuilt;
        // otherwise recreating the view would add each card twice.
        chooseCardListModels.clear();
        currentSelectionList.clear();
        if (mCardCalculate != null && mCardCalculate.getCardList().size() > 0) {
            for (ChooseCardListModel chooseCardListModel : mCardCalculate.getCardList()) {
                // A card counts as ticked when its chooseStatus is "01", and every card goes into
                // the displayed list. Example: three cards where the first and third have "01"
                // give three rows and a selection of two card numbers.
                if (chooseCardListModel.getChooseStatus().equals("01")) {
                    currentSelectionList.add(chooseCardListModel.getCardNo());
                }
                chooseCardListModels.add(chooseCardListModel);
            }
        }
        // A copy rather than an alias, so later edits to currentSelectionList leave the calculated
        // set unchanged.
        calculatedCards = new ArrayList<>(currentSelectionList);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        initBar();
        findById();
    }

    private void findById() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = (ListView) mRootView.findViewById(R.id.listView);
        tvConfirm = (TextView) mRootView.findViewById(R.id.tv_confirm);
        tvDeductMoney = (TextView) mRootView.findViewById(R.id.tv_deduct_money);
        tvSystemTip = (TextView) mRootView.findViewById(R.id.tv_system_tip);
        tvConfirm.setOnClickListener(this);
        tvSystemTip.setOnClickListener(this);
        adapter = new ChooseCardAdapter(getActivity());
        adapter.setDetailList(chooseCardListModels);
        adapter.setChooseCardSelectionListener(this);
        listView.setAdapter(adapter);
        tvDeductMoney.setText(String.format(" ￥%s", mCardCalculate.getTotalAllocateAmount()));
    }

    private void initBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText(R.string.sncard_choose_card_title);
        // The title-bar back button runs onBackPressed, so it closes the screen with confirmClick
        // false.
        setLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17145, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });
    }

    @Override
    public void chooseCardList(List<String> currentSelectionList) {
        if (PatchProxy.proxy(new Object[]{currentSelectionList}, this, changeQuickRedirect, false, 17139, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter's list is kept as the current selection. A non-empty one starts a
        // recalculation without currency and shows the progress dialog until onGetCardCalculate.
        // An empty one sends nothing, shows 0.00 and leaves mCardCalculate as it was.
        this.currentSelectionList = currentSelectionList;
        if (currentSelectionList != null && currentSelectionList.size() > 0) {
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            iChooseCardPersenter.getCardCalculate(orderNo, false, this.currentSelectionList);
        } else {
            tvDeductMoney.setText(String.format(" ￥%s", "0.00"));
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17140, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.tv_confirm) {
            if (currentSelectionList.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("confirmClick", true);
                // Confirm returns mCardCalculate, the last calculation received, not a model
                // rebuilt from the current ticks.
                intent.putExtra("cardCalculate", mCardCalculate);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            } else {
                ToastUtil.showMessage(getActivity(), R.string.sncard_choose_pick_tip);
            }
        } else if (view.getId() == R.id.tv_system_tip) {
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            // A null selection with isUseCurrency true leaves the choice to the reply;
            // onGetCardCalculate then rebuilds currentSelectionList from the reply's ticks.
            iChooseCardPersenter.getCardCalculate(orderNo, true, null);
        }

    }


    /**
     * 选卡列表
     *
     * @param cardCalculateModel
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onGetCardCalculate(CardCalculateModel cardCalculateModel, String errorCode, String errorMsg, boolean isUseCurrency) {
        if (PatchProxy.proxy(new Object[]{cardCalculateModel, errorCode, errorMsg, new Byte(isUseCurrency ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17141, new Class[]{CardCalculateModel.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is dismissed for every reply, including errors. For a null model
        // errorMsg is shown and the screen returns to the last calculation received.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (cardCalculateModel != null) {
            mCardCalculate = cardCalculateModel;
            // Records what this reply selected, so a later failed request can put the ticks back
            // to it.
            calculatedCards = cardCalculateModel.getSelectedCardNoList();
            // Only a currency reply re-reads the ticks. For a normal recalculation,
            // currentSelectionList already holds the adapter's selection.
            if (isUseCurrency) {
                currentSelectionList();
            }
            tvDeductMoney.setText(String.format(" ￥%s", mCardCalculate.getTotalAllocateAmount()));
            adapter.setDetailList(cardCalculateModel.getCardList());
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showMessage(getActivity(), errorMsg);
            if (mCardCalculate != null) {
                // Example: the last reply selected A and B, then the user ticked C and unticked B,
                // and the request failed. A and B are set to CHOOSE_STATUS_ONE, C is set to
                // CHOOSE_STATUS_TWO, and the other cards keep their status.
                for (ChooseCardListModel card : mCardCalculate.getCardList()) {
                    if (calculatedCards.contains(card.getCardNo())) {
                        card.setChooseStatus(SNCardConfig.CHOOSE_STATUS_ONE);
                    } else if (card.isChooseStatusOne(card)) {
                        card.setChooseStatus(SNCardConfig.CHOOSE_STATUS_TWO);
                    }
                }
                // The selection is then rebuilt from the cards whose status is "01" after the
                // restore.
                currentSelectionList();
                tvDeductMoney.setText(String.format(" ￥%s", mCardCalculate.getTotalAllocateAmount()));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads mCardCalculate, so it must run after that field is assigned. It empties and refills
     * the same list object in place rather than replacing it.
     */
    private void currentSelectionList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentSelectionList.clear();
        for (ChooseCardListModel chooseCardListModel : mCardCalculate.getCardList()) {
            if (chooseCardListModel.getChooseStatus().equals("01")) {
                currentSelectionList.add(chooseCardListModel.getCardNo());
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // The presenter is stopped when the view is torn down; initData builds a new one if the
        // view is created again.
        if (iChooseCardPersenter != null) {
            iChooseCardPersenter.stop();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // Back also reports RESULT_OK, but with confirmClick false and no cardCalculate, so the
        // caller must read the extra to tell a cancel from a confirm.
        intent.putExtra("confirmClick", false);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
