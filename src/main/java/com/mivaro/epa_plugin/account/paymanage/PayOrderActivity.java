/*
 * Lets the user turn a custom payment-method order on or off and drag the methods into a new
 * order, then saves the choice through PayTypeService. The starting switch state and list come
 * from the launching intent. checkLoginState binds the views, copies both values as baselines and
 * installs the adapter, so it must run before updateSwitch. On a back press, the current state is
 * compared with the baselines to pick a save call. PayStatusListener then handles the server
 * reply, closing the page on success or offering password-retry dialogs.
 */
package com.mivaro.epa_plugin.account.paymanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa.ui.dialog.NormalPwdNewStyleConfirmDialog;
import com.mivaro.epa.ui.dialog.SimplePwdConfirmDialog;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.paytype.BankCardInfo2;
import com.mivaro.epa_plugin.paytype.PayTypeService;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.view.DragListView;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：支付顺序自定义
 */

public class PayOrderActivity extends EPAPluginBaseActivity implements View.OnClickListener {

    /**
     * Built in checkLoginState and handed to the simple-password dialog by showSimplePwdDialog, so
     * that dialog relies on onCreate having run.
     */
    private SimplePasswordEditText.SecurityEditCompleListener securityListener;

    private LinearLayout rootLayout;
    private ImageView switchImage;
    private TextView hintText;
    private LinearLayout orderListParent;
    private DragListView orderList;
    private LinearLayout declareLayout;

    /**
     * Holds stateOn or stateOff. The switch image toggles it, and onBackPressed and the reply
     * handler read it to decide what to save and which message to show.
     */
    private String switchState;
    /**
     * The switch state at launch, compared with switchState in onBackPressed and hasOrderChanged.
     */
    private String initialSwitchState;
    private ArrayList<BankCardInfo2> payOrders;
    /**
     * A shallow clone taken at launch. Drags reorder payOrders in place, so this separate list
     * keeps the starting order while sharing the same card objects.
     */
    private ArrayList<BankCardInfo2> originalPayOrders;
    private PayTypeService payOrderManager;
    /**
     * Set on the first global-layout pass so the delayed list resize is scheduled only once, even
     * though the listener stays registered.
     */
    private boolean pageLaidOut;

    private PayMethodAdapter adapter;

    /**
     * These are the switch codes used with the launching intent and with PayTypeService. Any other
     * value makes both the toggle and updateSwitch do nothing.
     */
    private final String stateOn = "00";
    private final String stateOff = "01";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_setting);
        setPageName(getString(R.string.statisticsdata10079));
        recordStatisticsData(getString(R.string.statisticsdata10079));
        showTitle(getResources().getString(R.string.custom_sort_pay_method));
        checkLoginState();
        updateSwitch(switchState);
    }

    @Override
    public void finish() {
        // Every exit through finish, including the success, cancel and error paths, reports
        // RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Sets up the service and its reply listener, the views, the one-time layout fix-up, the
     * intent data, the adapter and the simple-password listener.
     */
    private void checkLoginState() {
        payOrderManager = new PayTypeService();
        payOrderManager.setFallbackCallback(new PayStatusListener());
        rootLayout = (LinearLayout) findViewById(R.id.ll_whole_parent);
        switchImage = (ImageView) findViewById(R.id.face_free_switch);
        hintText = (TextView) findViewById(R.id.tv_pay_order_hint);
        orderListParent = (LinearLayout) findViewById(R.id.ll_pay_order_parent);
        orderList = (DragListView) findViewById(R.id.pay_order_list);
        declareLayout = (LinearLayout) findViewById(R.id.ll_pay_order_declare);

        switchImage.setOnClickListener(this);
        orderList.setFocusableInTouchMode(true);
        orderList.setDropViewListener(dragListener);
        declareLayout.setOnClickListener(this);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pageLaidOut == false) {
                    // Measurement runs 300 ms after the first layout pass. It reads the screen
                    // height, the list's on-screen top and the declaration's measured height.
                    rootLayout.postDelayed(
                    		new Runnable() {
		                        public void run() {
		                            Point size = new Point();
		                            getWindowManager().getDefaultDisplay().getSize(size);
		                            int[] orderLocation = new int[2];
		                            int[] hintLocation = new int[2];
		                            orderList.getLocationOnScreen(orderLocation);
		                            declareLayout.getLocationOnScreen(hintLocation);
		                            int declareHeight = declareLayout.getMeasuredHeight();
		                            int declareHeightThreshold = DeviceInfoUtil.dip2px(PayOrderActivity.this, 45);
		                            int bottomMargin = DeviceInfoUtil.dip2px(PayOrderActivity.this, 55);
		                            if (declareHeight < declareHeightThreshold) { // stretch the list down to the bottom when the declaration is short
		                                // Example: with a screen height of 1920 px, a list top at
		                                // y=400 and dip2px returning 165 for 55, the list height
		                                // becomes 1920 - 400 - 165 = 1355 px.
		                                int expectedHeight = size.y - orderLocation[1] - bottomMargin;
		                                LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expectedHeight);
		                                orderList.setLayoutParams(listParams);
		                            }
                            	}
                       		}, 300);
                    pageLaidOut = true;
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            switchState = bundle.getString("isAvailable");
            // Kept as the baseline. switchState is later replaced by reassignment rather than
            // changed in place, so this value stays as it was at launch.
            initialSwitchState = new String(switchState);
            try {
                payOrders = (ArrayList<BankCardInfo2>) bundle.getSerializable("payOrderBeans");
                originalPayOrders = (ArrayList<BankCardInfo2>) payOrders.clone();
            } catch (Exception e) {
                Logger.error("ArrayList<PayOrderBean> cast error");
            }
        }
        adapter = new PayMethodAdapter(this, R.layout.item_paymethod, payOrders);
        orderList.setAdapter(adapter);
        securityListener = new SimplePasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String passWord) {
                if (!TextUtils.isEmpty(passWord)) {
                    // The simple-password path submits with stateOff, while the normal-password
                    // confirm and the back-press save submit with stateOn. An empty entry does
                    // nothing and leaves the dialog open.
                    payOrderManager.defineUserPayTypes(stateOff, passWord, payOrders, "0");
                    SimplePwdConfirmDialog.dismissDialog();
                }
            }
        };
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.face_free_switch) {
            // A switchState that is neither code is left as it is.
            if (stateOn.equals(switchState)) {
                switchState = stateOff;
            } else if (stateOff.equals(switchState)) {
                switchState = stateOn;
            }
            updateSwitch(switchState);
        } else if (view.getId() == R.id.ll_pay_order_declare) {
            Bundle declareBundle = new Bundle();
            declareBundle.putString("title", getString(R.string.dialog_title_pay_order_declare));
            declareBundle.putInt("titleColor", getResources().getColor(R.color.color_353d44));
            declareBundle.putString("content", getString(R.string.dialog_content_pay_order_declare));
            declareBundle.putInt("contentColor", getResources().getColor(R.color.color_353d44));
            declareBundle.putString("leftBtnTxt", getString(R.string.dialog_btn_pay_order_declare));

            // The declaration dialog has a single button, which only dismisses it.
            HintDialog.showHint(getFragmentManager(), declareBundle, false);
            HintDialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog.dismissHint();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Off at launch and still off means there is nothing to save, so the page closes without a
        // request.
        if (initialSwitchState.equals(stateOff) && switchState.equals(stateOff)) {
            finish();
        } else if (initialSwitchState.equals(stateOn) && switchState.equals(stateOff)) {
            // Turning the feature off asks the server for the default order; the page stays open
            // until PayStatusListener handles the reply.
            payOrderManager.defineDefaultPayTypes();
        } else if (hasOrderChanged()) {
            // Turned on or reordered, so the current list is saved with stateOn and an empty
            // password. A password-error reply leads to the retry dialogs.
            payOrderManager.defineUserPayTypes(stateOn, "", payOrders, "0");
        } else {
            // Reached when the switch stayed on and the order is unchanged, so no request is made.
            super.onBackPressed();
        }
    }

    private boolean hasOrderChanged() {
        // Switching from off to on counts as a change even if the list order is untouched.
        if (initialSwitchState.equals(stateOff) && switchState.equals(stateOn)) {
            return true;
        }
        if (payOrders != null && originalPayOrders != null) {
            // Compares element by element with equals, over payOrders' length; drags keep that
            // length equal to the original. Example: [A, B, C] against a dragged [B, A, C] differs
            // at index 0 and returns true.
            for (int i = 0; i < payOrders.size(); i++) {
                if (payOrders.get(i).equals(originalPayOrders.get(i)) == false) {
                    return true;
                }
            }
            return false;
        } else {
            // If either list is missing, only the switch check above can report a change.
            return false;
        }
    }

    private DragListView.OnDropListener dragListener = new DragListView.OnDropListener() {
        @Override
        public void onDrop(int fromIndex, int toIndex) {
            // moveOrder returns the same list it changed, and the adapter holds that list as well,
            // so notifying is enough to redraw the new order.
            payOrders = moveOrder(fromIndex, toIndex);
            adapter.notifyDataSetChanged();
        }
    };

    private ArrayList<BankCardInfo2> moveOrder(int fromIndex, int toIndex) {
        // No copy is made, so the move changes payOrders itself. Removing first shifts the later
        // items down. Example: [A, B, C] with fromIndex 0 and toIndex 2 becomes [B, C], then [B,
        // C, A].
        ArrayList<BankCardInfo2> newOrder = payOrders;
        BankCardInfo2 temp = newOrder.get(fromIndex);
        newOrder.remove(fromIndex);
        newOrder.add(toIndex, temp);
        return newOrder;
    }

    private class PayMethodAdapter extends ArrayAdapter<BankCardInfo2> {

        private Context context;
        private int layoutId;
        private ArrayList<BankCardInfo2> items;
        /**
         * A single holder field is reassigned on every getView call, so it refers only to the row
         * currently being filled.
         */
        private ViewHolder2 holder;

        public PayMethodAdapter(Context context, int textViewResourceId, ArrayList<BankCardInfo2> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            layoutId = textViewResourceId;
            items = objects;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(layoutId, null);
                holder = new ViewHolder2();
                holder.titleText = (TextView) row.findViewById(R.id.text1);
                holder.subtitleText = (TextView) row.findViewById(R.id.text2);
                row.setTag(holder);
            } else {
                holder = (ViewHolder2) row.getTag();
            }
            BankCardInfo2 order = items.get(pos);
            // Rows whose rfrcode is empty are returned with both text lines blanked.
            if (!TextUtils.isEmpty(order.getRcrCode())) {
                String title = "";
                String subtitle = "";
                String rfrcode = order.getRcrCode();
                if (!TextUtils.isEmpty(order.getBankName())) {
                    // Example: with bank name "BankName", code DEBIT_QUICKPAYMENT and
                    // getCardNoLater "1234", the row reads "BankName 储蓄卡（1234）". The credit code
                    // uses 信用卡 instead.
                    if ("DEBIT_QUICKPAYMENT".equals(rfrcode)) {
                        title = order.getBankName();
                        subtitle = "储蓄卡（" + order.getCardNoLater() + "）";
                    } else if ("CREDIT_QUICKPAYMENT".equals(rfrcode)) {
                        title = order.getBankName();
                        subtitle = "信用卡（" + order.getCardNoLater() + "）";
                    }
                } else {
                    // Without a bank name, the pay type name is shown with no card suffix.
                    title = order.getPayTypeName();
                }
                // Title and subtitle are joined into the first text line. A bank name with any
                // other code therefore shows only a single space, and a name-only row ends with a
                // trailing space.
                title = title + " " + subtitle;
                holder.titleText.setText(title);
                // The second text view is always cleared, since all text goes to the first.
                holder.subtitleText.setText("");
            } else {
                holder.titleText.setText("");
                holder.subtitleText.setText("");
            }
            return row;
        }

        private class ViewHolder2 {
            private TextView titleText;
            private TextView subtitleText;
        }
    }

    private void updateSwitch(String state) {
        if (stateOn.equals(state)) {
            hintText.setText(getString(R.string.text_when_order_list_on));
            orderListParent.setVisibility(View.VISIBLE);
            switchImage.setImageResource(R.drawable.on);
        } else if (stateOff.equals(state)) {
            hintText.setText(getString(R.string.text_when_order_list_off));
            // INVISIBLE rather than GONE keeps the list's space in the layout while the feature is
            // off.
            orderListParent.setVisibility(View.INVISIBLE);
            switchImage.setImageResource(R.drawable.off);
        }
    }

    private void showNormalPwdDialog() {
        // Confirm submits the entered normal password with stateOn. Cancel closes the page without
        // saving.
        NormalPwdNewStyleConfirmDialog.setConfirmBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passWord = NormalPwdNewStyleConfirmDialog.getInstance().getPassWord();
                payOrderManager.defineUserPayTypes(stateOn, passWord, payOrders, "0");
                NormalPwdNewStyleConfirmDialog.dismissDialog();
            }
        });
        NormalPwdNewStyleConfirmDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalPwdNewStyleConfirmDialog.dismissDialog();
                finish();
            }
        });
        NormalPwdNewStyleConfirmDialog.getInstance().showDialog(getFragmentManager());
    }

    private void showSimplePwdDialog() {
        // Reuses securityListener from checkLoginState. Cancel closes the page without saving.
        SimplePwdConfirmDialog.setSecurityEditCompleListener(securityListener);
        SimplePwdConfirmDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimplePwdConfirmDialog.dismissDialog();
                finish();
            }
        });
        SimplePwdConfirmDialog.getInstance().showDialog(getFragmentManager());
    }

    private View.OnClickListener manageClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HintDialog.dismissHint();
            // Opens PayManageActivity without finishing this page, which stays beneath it.
            openPayManage();
        }
    };

    private View.OnClickListener cancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HintDialog.dismissHint();
            finish();
        }
    };

    /**
     * The two retry listeners each reopen the matching password dialog: this one the
     * simple-password entry, retryNormalClick the normal-password dialog.
     */
    private View.OnClickListener retryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HintDialog.dismissHint();
            showSimplePwdDialog();
        }
    };

    private View.OnClickListener retryNormalClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HintDialog.dismissHint();
            showNormalPwdDialog();
        }
    };

    private void openPayManage() {
        Intent intent = new Intent(PayOrderActivity.this, PayManageActivity.class);
        startActivity(intent);
    }

    /**
     * Installed as payOrderManager's fallback callback in checkLoginState. Replies that arrive
     * after the activity is destroyed are dropped.
     */
    private class PayStatusListener implements ResultCallback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean result) {

            if (ActivityStateUtils.isActivityDestroyed(PayOrderActivity.this)) {
                return;
            }

            // The success message follows the current switchState. Only the on state posts a
            // PayOrderList event carrying the saved list, and both states close the page.
            if ("0000".equals(result.getResponseCode())) { // 成功
                if (stateOn.equals(switchState)) {
                    MessageUtil.showMessage("更新支付顺序成功");
                    EventBus.getDefault().post(new PayOrderList(payOrders));
                } else if (stateOff.equals(switchState)) {
                    MessageUtil.showMessage("自定义支付顺序已关闭");
                }
                finish();

            } else if ("7404".equals(result.getResponseCode())) {
                // Codes 7404 and 4001 offer a retry of the normal or the simple password dialog
                // respectively. Codes 7405 and 4002 offer cancel instead, which closes the page.
                // Each dialog also has a 找回密码 button that opens PayManageActivity.
                HintDialog.showDialog(result.getResponseMsg(), "重试", "找回密码",
                        retryNormalClick, manageClick, getFragmentManager());
            } else if ("7405".equals(result.getResponseCode())) {
                HintDialog.showDialog(result.getResponseMsg(), "取消", "找回密码",
                        cancelClick, manageClick, getFragmentManager());
            } else if ("4001".equals(result.getResponseCode())) {
                HintDialog.showDialog(result.getResponseMsg(), "重试", "找回密码",
                        retryClick, manageClick, getFragmentManager());
            } else if ("4002".equals(result.getResponseCode())) {
                HintDialog.showDialog(result.getResponseMsg(), "取消", "找回密码",
                        cancelClick, manageClick, getFragmentManager());
                // 刷新标志位
                ExchangeRmdNumUtil.getUser().setSimplepwdLock(true);
            } else { // other error
                // An unlisted code with an empty message shows nothing and leaves the page open.
                // Pressing back again then recomputes and resends the save.
                if (!TextUtils.isEmpty(result.getResponseMsg())) {
                    MessageUtil.showMessage(result.getResponseMsg());
                    finish();
                }
            }
        }
    }

}
