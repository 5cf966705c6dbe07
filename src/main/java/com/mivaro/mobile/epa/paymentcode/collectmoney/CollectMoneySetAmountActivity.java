/*
 * Lets the user enter an amount to collect and an optional reason, then hands both back to the
 * calling screen as a result. initView wires the views to this class's click handler and to two
 * text watchers. amountTextWatcher shows or hides the clear icon, enables the confirm button only
 * when isRightMoney accepts the text, and cuts the input to at most five integer digits and two
 * decimals. onClick reveals the reason field, clears either field, or checks the 15000 limit and
 * returns "amount" and "reason" extras with RESULT_OK. Click events are reported under PAGE_ID.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

public class CollectMoneySetAmountActivity extends Activity implements View.OnClickListener {
    private EditText mAmount;
    private EditText mReason;
    private Button mSetAmountBtn;
    private ImageView mAmountDelImg;
    private ImageView mReasonDelImg;
    private LinearLayout mAddReason;
    private LinearLayout mReasonLayout;

    private static final String PAGE_ID = "YVw";
    private static final String SCENE_ID = "FTIS-M-019";

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_payment_collect_set_amount);
        initView();
        EditText editText = new EditText(this);
    }

    /**
     * Reports the page resume to the statistics proxy, labelled by a string resource.
     */
    public void onResume() {
        super.onResume();
        CustomStatisticsProxy.onResume(this, getString(R.string.payment_statistics_collect_set));
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置金额");
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gatheringmoney", "gatheringmoney0");
                finish();
            }
        });
        mAmount = (EditText) findViewById(R.id.collect_money_amount);
        mReason = (EditText) findViewById(R.id.collect_money_reanson);
        mAmountDelImg = (ImageView) findViewById(R.id.amount_del_input_img);
        mReasonDelImg = (ImageView) findViewById(R.id.reason_del_input_img);
        mReasonLayout = (LinearLayout) findViewById(R.id.collect_money_reason_layout);
        mAddReason = (LinearLayout) findViewById(R.id.add_reason_layout);
        mSetAmountBtn = (Button) findViewById(R.id.set_amount_btn);

        mAddReason.setOnClickListener(this);
        mAmount.addTextChangedListener(amountTextWatcher);
        mReason.addTextChangedListener(reasonTextWatcher);
        mAmountDelImg.setOnClickListener(this);
        mReasonDelImg.setOnClickListener(this);
        mSetAmountBtn.setOnClickListener(this);
        // The amount field starts empty, so the button starts disabled; only amountTextWatcher
        // turns it back on.
        mSetAmountBtn.setEnabled(false);
        mAmount.requestFocus();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_reason_layout) {
            // 扫码收款-添加收款理由
            PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gatheringmoney", "gatheringmoney");
            // Hides the add-reason entry and shows the reason input in its place, so this can
            // happen only once per screen.
            mAddReason.setVisibility(View.GONE);
            mReasonLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.amount_del_input_img) {
            mAmount.setText("");
        } else if (id == R.id.reason_del_input_img) {
            mReason.setText("");
        } else if (id == R.id.set_amount_btn) {
            // 扫码收款-设置金额
            PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gatheringmoney", "gatheringmoney1");
            // Spaces are removed before parsing. An empty string skips the limit check, but the
            // button is disabled while the field is empty.
            String money = mAmount.getText().toString().replace(" ", "");
            if (money.length() > 0) {
                // The watcher allows up to 99999.99, so this check is what enforces the 15000 cap.
                // For example, "15000.01" shows the toast and stays on the screen with no result
                // set, while "15000" passes.
                if (Double.valueOf(money) > 15000) {
                    ToastUtil.showMessage("单笔收款金额最多15000元");
                    return;
                }
            }
            Intent i = new Intent();
            i.putExtra("amount", mAmount.getText().toString().replace(" ", ""));
            i.putExtra("reason", mReason.getText().toString().replace(" ", ""));
            CollectMoneySetAmountActivity.this.setResult(RESULT_OK, i);
            // Closes the keyboard before finishing, while the focused view's window token is still
            // available.
            hideSoftInputFromWindow();
            finish();
        }
    }

    /**
     * 收起键盘
     */
    private void hideSoftInputFromWindow() {
        // Needs a focused view with a window token, because hiding the keyboard works through that
        // token; without one it does nothing.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                mAmountDelImg.setVisibility(View.VISIBLE);
                if (isRightMoney()) {
                    mSetAmountBtn.setEnabled(true);
                    mSetAmountBtn.setTextColor(ResUtil.getColor(CollectMoneySetAmountActivity.this, R.color.white));
                } else {
                    mSetAmountBtn.setEnabled(false);
                    mSetAmountBtn.setTextColor(ResUtil.getColor(CollectMoneySetAmountActivity.this, R.color.color_999999));
                }
            } else {
                mAmountDelImg.setVisibility(View.GONE);
                mSetAmountBtn.setEnabled(false);
                mSetAmountBtn.setTextColor(ResUtil.getColor(CollectMoneySetAmountActivity.this, R.color.color_999999));
            }
            String str = editable.toString();
            int posDot = str.indexOf(".");
            if (str.contains(".")) {
                String intStr = str.substring(0, str.indexOf("."));
                // If the part before the dot has more than five digits, its last digit is removed.
                // For example, "123456.7" becomes "12345.7". The dot position is then read again
                // because it has moved.
                if (intStr.length() > 5) {
                    editable.delete(intStr.length() - 1, intStr.length());
                    str = editable.toString();
                    posDot = str.indexOf(".");
                }
                // Counts the digits after the dot. With three or more, the third one is dropped,
                // so "1.234" (dot at 1, three decimals) becomes "1.23".
                if ((str.length() - posDot - 1) > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            } else {
                // With no dot, any sixth character is removed, so typing "123456" leaves "12345".
                if (posDot <= 0 && str.length() > 5) {
                    editable.delete(5, 6);
                }
            }
        }
    };

    /**
     * Only toggles the reason clear icon. The reason text itself is not limited or checked.
     */
    TextWatcher reasonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                mReasonDelImg.setVisibility(View.VISIBLE);
            } else {
                mReasonDelImg.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Decides whether the confirm button may be enabled. It rejects empty text, a leading or
     * trailing dot, and any value that is zero in cents.
     */
    private boolean isRightMoney() {
        String str = mAmount.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.contains(".")) {
            // ".5" and "5." are rejected here, so the user must finish typing a full decimal
            // before the button turns on.
            if (str.startsWith(".") || str.endsWith(".")) {
                return false;
            }
        }
        // Multiplying by 100 checks the value in cents. "0", "0.0" and "0.00" all give 0 and are
        // rejected, while "0.01" gives 1.0 and is accepted.
        if ((Float.parseFloat(str) * 100) == 0) {
            return false;
        }
        int frame = 60;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(frame, 0);
        valueAnimator.setDuration(frame * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.i("safas", "" + animation.getAnimatedValue());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();

        // Any text that gets past the checks above counts as a valid amount.
        return true;
    }
}
