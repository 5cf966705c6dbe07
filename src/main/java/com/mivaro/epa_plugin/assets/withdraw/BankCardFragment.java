/*
 * Shows the user's bank cards for withdrawal and hands the chosen card back to the hosting
 * activity. onCreateView wires the header buttons and builds the list. It then creates a
 * WithdrawService whose callback is a BankCardCallback, shows a progress dialog and requests the
 * card list. The callback parses the reply and passes the cards to loadListener, which either
 * fills a BankCardAdapter or shows the empty-state text. A tapped or default card is packed into a
 * Bundle and set as the activity result with code 7, and a successful return from the add-card or
 * quick-pay activation screens reloads the list.
 */
package com.mivaro.epa_plugin.assets.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.adapter.ObjectListAdapter;
import com.mivaro.epa_plugin.assets.WithdrawActivity;
import com.mivaro.epa_plugin.assets.account.WithdrawService;
import com.mivaro.epa_plugin.assets.model.RecordItem;
import com.mivaro.epa_plugin.assets.model.RecordList;
import com.mivaro.epa_plugin.bankcardmanager.ActivateQuickCardActivity;
import com.mivaro.epa_plugin.bankcardmanager.BankCardNavigator;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardBean;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择银行卡列表
 */
public class BankCardFragment extends EPAPluginBaseFragment {
    public static final String TAG = BankCardFragment.class.getSimpleName();
    private String fromFlag;//用于定位是从哪个页面跳转过来的
    private ListView cardListView;

    private View rootView;
    /**
     * When true, tapping a row returns that card and closes the screen; when false the list is
     * display only. It is read from the "isItemOptional" argument and defaults to false if that is
     * missing.
     */
    private boolean isItemOptional;
    /**
     * Cards from the most recent successful load, or null until one arrives; showAddCardPage
     * checks its size against the 20-card limit.
     */
    private List<RecordItem> bankCards;
    private TextView noBindCardView;
    private TextView headRightView; //头部【+】按钮
    /**
     * Created in initPresenter once loadListener exists and cancelled in onDestroy; every list
     * load and reload goes through it.
     */
    private WithdrawService presenter;
    private BankCardCallback callback;

    /**
     * Called by BankCardCallback with the parsed card list, which may be null or empty.
     */
    public interface OnBankCardLoadedListener{
        void onLoaded(List<RecordItem> cards);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_card, container, false);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        Bundle bundle = getArguments();
        fromFlag = bundle.getString("fromFlag");
        isItemOptional = bundle.getBoolean("isItemOptional");
        interceptClicks(rootView);
        ImageView backIcon = (ImageView) rootView.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(getActivity().getResources().getString(R.string.my_balance_card_list));
        titleView.setVisibility(View.VISIBLE);

        ImageView imgAdd = (ImageView) rootView.findViewById(R.id.img_right);
        imgAdd.setImageResource(R.drawable.icon_add);
        imgAdd.setVisibility(View.VISIBLE);
        // The top-right add icon goes through the pay-password check first; the add-card page
        // opens only when the check reports success or lets the user continue.
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayPasswordGuard.getInstance().checkPayPassword(getActivity(), new PayPasswordGuard.GuardCallback() {
                    @Override
                    public void onResponse(boolean isSuccess) {
                        if (isSuccess) {
                            showAddCardPage();
                        }
                    }

                    @Override
                    public void onContinue() {
                        showAddCardPage();
                    }
                });
            }
        });
        // The views must exist before the request starts because loadListener writes to
        // noBindCardView and cardListView. initPresenter must run before requestBankCardList so
        // that the callback is registered.
        initListView(rootView);
        initPresenter();
        // The dialog stays up until BankCardCallback.onResult dismisses it, which happens for
        // every reply, including a null one.
        LoadingDialog3.getInstance().showProgressDialog(getActivity());
        presenter.requestBankCardList();
        return rootView;
    }

    private void initListView(View rootView) {
        noBindCardView = (TextView) rootView.findViewById(R.id.tv_no_bind_bank_card);
        headRightView = (TextView) rootView.findViewById(R.id.head_right);
        headRightView.setBackgroundResource(R.drawable.add_bankcard);
        headRightView.setVisibility(View.VISIBLE);
        // Unlike the add icon, this header button opens the add-card page directly, without the
        // pay-password check.
        headRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddCardPage();
            }
        });
        cardListView = (ListView) rootView.findViewById(R.id.lv_my_bank_card);
        // The listener is attached only in selection mode. Rows whose status is "0" stay
        // unclickable either way, because BankCardAdapter.isEnabled returns false for them.
        if (isItemOptional) {
            cardListView.setOnItemClickListener(itemClickListener);
        }
    }

    private void initPresenter() {
        callback = new BankCardCallback(loadListener);
        presenter = new WithdrawService();
        presenter.setBankCardListCallback(callback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // presenter is null only if onCreateView never ran.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新更新银行卡
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            // Request code 256 comes back from the quick-pay activation screen started by a row's
            // button, and 255 below from the add-card flow opened by showAddCardPage. Either one
            // finishing with RESULT_OK reloads the list.
            LoadingDialog3.getInstance().showProgressDialog(getActivity());
            presenter.requestBankCardList();
        } else if(requestCode == 255 && resultCode == Activity.RESULT_OK) {
            Logger.error("H5 AddCard Successful ->BankCardFragment");
            LoadingDialog3.getInstance().showProgressDialog(getActivity());
            presenter.requestBankCardList();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's getItem returns the RecordItem at the tapped position. isItemClick is
            // true here and false in checkLoginState, and this path also finishes the activity.
            DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn540002);
            ListAdapter adapter = cardListView.getAdapter();
            RecordItem bankCardItem = (RecordItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isItemClick", true);
            bundle.putParcelable("bankCard", bankCardItem);
            returnResult(bundle);
            getActivity().finish();
        }
    };

    /**
     * Sets the first card as the activity result, with isItemClick false, without finishing the
     * activity. It does nothing while no adapter is set, which is the case before a non-empty list
     * has loaded.
     */
    public void checkLoginState() {
        ListAdapter adapter = getListView().getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count >= 1) {
                RecordItem bankCardItem = (RecordItem) adapter.getItem(0);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bankCard", bankCardItem);
                bundle.putBoolean("isItemClick", false);
                returnResult(bundle);
            }
        }
    }

    /**
     * 回退帐户结果
     *
     * @param bundle bankCard 银行卡
     */
    private void returnResult(Bundle bundle) {
        getActivity().getIntent().getExtras().getString("fromFlag");
        // Builds a result Intent aimed at WithdrawActivity that carries the card extras, and sets
        // it with result code 7. The activity is not finished here, so each caller decides whether
        // to close it.
        Intent intent = new Intent(getActivity(), WithdrawActivity.class);
        intent.putExtras(bundle);
        getActivity().setResult(7, intent);
    }

    public ListView getListView() {
        return this.cardListView;
    }

    private OnBankCardLoadedListener loadListener = new OnBankCardLoadedListener() {
        @Override
        public void onLoaded(List<RecordItem> cards) {
            bankCards = cards;
            // Null and empty lists are handled alike: the no-card text shows and the list is
            // hidden.
            if (bankCards == null || bankCards.size() == 0) {
                noBindCardView.setVisibility(View.VISIBLE);
                cardListView.setVisibility(View.GONE);
            } else {
                // A fresh adapter is built on each load, so a reload after adding a card replaces
                // the whole list.
                BankCardAdapter adapter = new BankCardAdapter(getActivity());
                adapter.addItems(bankCards);
                cardListView.setAdapter(adapter);
                cardListView.setVisibility(View.VISIBLE);
                noBindCardView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Turns the card-list reply into RecordItem objects. Only response code "0000" is parsed: its
     * "bankCardInfoList" array goes through RecordList.parseItems and on to the listener. A JSON
     * error shows a parse-failure message, and any other code shows the server's message; in both
     * cases the current list is left as it is.
     */
    private class BankCardCallback implements ResultCallback2<ResponseBean> {

        private OnBankCardLoadedListener listener;

        public BankCardCallback(OnBankCardLoadedListener loadedListener) {
            listener = loadedListener;
        }

        @Override
        public void onResult(ResponseBean responeseBean) {
            // Dismissed before the null check so the progress dialog never stays up after a reply.
            LoadingDialog3.getInstance().dismissProgressDialog();
            if (responeseBean == null) {
                return;
            }
            if ("0000".equals(responeseBean.getResponseCode())) {
                RecordList recordList = new RecordList();
                try {
                    JSONObject jsonObject = responeseBean.getResult2();
                    recordList.parseItems(jsonObject.getJSONArray("bankCardInfoList"));
                    listener.onLoaded(recordList.getItems());
                } catch (JSONException e) {
                    MessageUtil.showMessage("数据解析异常");
                }
            } else {
                MessageUtil.showMessage(responeseBean.getResponseMsg());
            }
        }
    }

    /**
     * Opens the add-card flow with request code 255 unless 20 or more cards are loaded: with 19
     * cards it opens, with 20 it shows the limit message. Before the first load bankCards is null
     * and the flow opens.
     */
    private void showAddCardPage() {
        if (bankCards != null && bankCards.size() >= 20) {
            MessageUtil.showMessage("您的提现银行卡已满20张，请在电脑端登录管理银行卡");
        } else {
            BankCardNavigator.openForResult(getActivity(), 255);
        }
    }

    /**
     * Binds RecordItem rows to list_item_bind_bank_card. Rows with status "0" are greyed out, show
     * the tip text and are disabled. A divider is drawn under any enabled row whose next row has
     * status "0".
     */
    private class BankCardAdapter extends ObjectListAdapter {

        private LayoutInflater inflater;
        /**
         * Holds the holder of the row bound last; getView copies it into rowHolder before the
         * image callback captures it.
         */
        private ViewHolder2 holder;

        /**
         * Overridden so ListView and the fragment's listeners get the RecordItem at that position.
         */
        @Override
        public Object getItem(int position) {
            return getBankCard(position);
        }

        public BankCardAdapter(Context context) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        public int getCount() {
            return items.size();
        }

        public RecordItem getBankCard(int position) {
            return (RecordItem) this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Status "0" rows report as disabled, so ListView ignores clicks on them.
            RecordItem item = (RecordItem) items.get(position);
            return !"0".equals(item.getStatus());
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            Logger.debug("position:" + position);
            // Returns null instead of a row view for a position outside the list or for a null
            // item.
            if ((this.items == null) || (this.items.size() == 0)||(position >= this.items.size())) {
                return null;
            }
            final RecordItem bankCard = (RecordItem) this.items.get(position);
            if (bankCard == null) {
                return null;
            }

            // The ViewHolder2 is kept in the row's tag so that recycled rows skip the findViewById
            // calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_bind_bank_card, null);
                holder = new ViewHolder2();
                holder.cardManagement = (RelativeLayout) convertView.findViewById(R.id.card_management);
                holder.cardIcon = (ImageView) convertView.findViewById(R.id.card_icon);
                holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
                holder.cardTailNo = (TextView) convertView.findViewById(R.id.card_tail_no);
                holder.cardTypeText = (TextView) convertView.findViewById(R.id.tv_card_type);
                holder.tipsText = (TextView) convertView.findViewById(R.id.tips);
                holder.openQuickpayButton = (Button) convertView.findViewById(R.id.button_open_quickpay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // Hidden for every row first, because a recycled view may still show the divider from
            // its previous position.
            convertView.findViewById(R.id.withdraw_bankcard_divide_line).setVisibility(View.GONE);
            // 图片异步返回时只更新本行的图标
            final ViewHolder2 rowHolder = holder;
            // A new token is made for each binding. When this view is recycled for another row the
            // tag changes, so a late bitmap or error for the old request no longer matches and is
            // dropped.
            final Object iconToken = new Object();
            rowHolder.cardIcon.setTag(iconToken);
            rowHolder.cardIcon.setImageResource(R.drawable.bank_default);
            VolleyRequestController.getInstance().getImageLoader().get(bankCard.getLogoUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                    if (imageContainer.getBitmap() != null && rowHolder.cardIcon.getTag() == iconToken) {
                        rowHolder.cardIcon.setImageBitmap(imageContainer.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (rowHolder.cardIcon.getTag() == iconToken) {
                        rowHolder.cardIcon.setImageResource(R.drawable.bank_default);
                    }
                }
            });
            holder.bankName.setText(bankCard.getBankName());
            String cardNo = bankCard.getCardNo();
            // Takes the last four characters, e.g. "12345678" gives "尾号5678"; cardNo must be
            // non-null and at least four characters long.
            String cardTail = cardNo.substring(cardNo.length() - 4, cardNo.length());
            holder.cardTailNo.setText("尾号" + cardTail);

            // Card type "1" shows the debit label and "2" the credit label; any other value leaves
            // the text as it was.
            if ("1".equals(bankCard.getCardType())) {
                holder.cardTypeText.setText(BankCardFragment.this.getString(R.string.debit_card));
            } else if ("2".equals(bankCard.getCardType())) {
                holder.cardTypeText.setText(BankCardFragment.this.getString(R.string.credit_card));
            }

            if ("0".equals(bankCard.getStatus())) {
                holder.bankName.setTextColor(getActivity().getResources().getColor(R.color.c_cacaca));
                holder.cardTailNo.setTextColor(getActivity().getResources().getColor(R.color.c_cacaca));
                holder.cardTypeText.setTextColor(getActivity().getResources().getColor(R.color.c_cacaca));

                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setTextColor(getActivity().getResources().getColor(R.color.c_cacaca));
                holder.cardManagement.setBackgroundColor(getActivity().getResources().getColor(R.color.withdraw_bankcard_list_backcolor));

                holder.cardManagement.setEnabled(false);
            } else {
                holder.bankName.setTextColor(getActivity().getResources().getColor(R.color.color353d44));
                holder.cardTailNo.setTextColor(getActivity().getResources().getColor(R.color.color353d44));
                holder.cardTypeText.setTextColor(getActivity().getResources().getColor(R.color.color353d44));

                holder.tipsText.setVisibility(View.GONE);
                holder.cardManagement.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                holder.cardManagement.setEnabled(true);
                // Example: statuses "1", "1", "0" give a divider only under position 1, the one
                // enabled row followed by a status "0" row.
                if ((position+1) < items.size()) {
                    RecordItem nextBankCard = (RecordItem) items.get(position+1);
                    if (nextBankCard != null && "0".equals(nextBankCard.getStatus())) {
                        convertView.findViewById(R.id.withdraw_bankcard_divide_line).setVisibility(View.VISIBLE);
                    }
                }
            }

            // Quick-pay status "0" hides the activation button and sets the add-quick-card tip;
            // any other value shows the button and the activation tip. The tip itself is visible
            // only on status "0" rows.
            if ("0".equals(bankCard.getQuickpayStatus())) {
                holder.tipsText.setText(getActivity().getResources().getString(R.string.withdraw_bankcard_tips_add_quickcard));
                holder.openQuickpayButton.setVisibility(View.GONE);
            } else {
                holder.openQuickpayButton.setVisibility(View.VISIBLE);

                holder.openQuickpayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(hostActivity, ActivateQuickCardActivity.class);
                        Bundle bundle = new Bundle();
                        // Copies the card's fields into a BankCardItem for
                        // ActivateQuickCardActivity. The activity is started with request code
                        // 256, so onActivityResult reloads the list when it returns RESULT_OK.
                        BankCardBean.BankCardItem bean = new BankCardBean().new BankCardItem();
                        bean.bankName = bankCard.getBankName();
                        bean.cardType = bankCard.getCardType();
                        bean.bankCode = bankCard.getBankCode();
                        bean.cardNo = bankCard.getCardNo();
                        bean.logoUrl = bankCard.getLogoUrl();
                        bundle.putSerializable("bankcard_bundle_key", bean);
                        intent.putExtras(bundle);
                        launchActivityForResult(intent, 256);
                    }
                });

                holder.tipsText.setText(getActivity().getResources().getString(R.string.withdraw_bankcard_tips_active_quickcard));
            }

            return convertView;
        }

        /**
         * Per-row view references, created once for each inflated row and kept in that row's tag.
         */
        private class ViewHolder2 {
            public RelativeLayout cardManagement;
            public ImageView cardIcon;
            public TextView bankName;
            public TextView cardTailNo;
            public TextView cardTypeText;
            public TextView tipsText;
            public Button openQuickpayButton;
        }
    }
}
