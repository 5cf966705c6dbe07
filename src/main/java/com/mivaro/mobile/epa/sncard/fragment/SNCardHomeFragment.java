/*
 * Drives the payment-code home screen: it shows a bar code and a QR code built from an order
 * number fetched through the presenter, then runs a chain of polls on one handler. A refresh
 * message fetches a new code, rescheduled 60 seconds after each good response. A card-calculation
 * message snapshots that order number and asks the presenter to calculate and commit payment,
 * every second while the answer is 0005. A pay-result message polls each second until the outcome
 * is final. Presenter callbacks branch on response codes to open the pay, password, SMS
 * verification or result dialogs, and failures show a message whose dismissal restarts code
 * polling; pausing stops all polls, and the dialogs open at that moment decide whether the next
 * resume starts over.
 */
package com.mivaro.mobile.epa.sncard.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialogFragment;
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialogFragment;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.SNCardHelper;
import com.mivaro.mobile.epa.sncard.activity.ContainerActivity;
import com.mivaro.mobile.epa.sncard.common.CreateBitmapCode;
import com.mivaro.mobile.epa.sncard.common.SNCardConfig;
import com.mivaro.mobile.epa.sncard.common.SNCardDialogManager;
import com.mivaro.mobile.epa.sncard.contract.ChooseCardContract;
import com.mivaro.mobile.epa.sncard.contract.SNCardHomeContract;
import com.mivaro.mobile.epa.sncard.model.CardAmountModel;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.model.CodeMessageModel;
import com.mivaro.mobile.epa.sncard.model.PayResultModel;
import com.mivaro.mobile.epa.sncard.presenter.ChooseCardPresenter;
import com.mivaro.mobile.epa.sncard.presenter.SNCardHomePresenter;
import com.mivaro.mobile.epa.sncard.util.PayPwdManagerUtils;
import com.mivaro.mobile.epa.sncard.util.SNCardUtil;
import com.mivaro.mobile.epa.sncard.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 苏宁卡首页 Fragment
 */
public class SNCardHomeFragment extends AbstractFragment implements
        SNCardHomeContract.IView, ChooseCardContract.IView {

    /**
     * Message code that triggers a code request; it is rescheduled 60000 ms after each successful
     * code response, so a shown code is replaced about once a minute.
     */
    private final int MSG_REFRESH_CODE = 1;          // 刷新码消息
    private final long DURATION_CODE_REFRESH = 60000;    // 刷新码时间间隔

    /**
     * Message code for card-calculation polling; re-sent every 1000 ms while the combined request
     * answers 0005 or the calculation-only request answers 0001.
     */
    private final int MSG_CARD_CALCULATE = 2;        // 卡切算消息
    private final long DURATION_CARD_CALCULATE = 1000;    // 卡切算轮询时间间隔

    /**
     * Message code for payment-result polling; re-sent every 1000 ms while the result query
     * answers 0002.
     */
    private final int MSG_PAY_RESULT = 3;            // 支付结果消息
    private final long DURATION_PAY_RESULT = 1000;    // 支付结果请求时间间隔

    private SNCardDialogManager mDialogManager;       // 弹窗管理类
    /**
     * Order number from the latest code response; cleared right after each code request is sent
     * and by the refresh button, so a stale number is not reused.
     */
    private String mOrderNo;                         // 扫码单号
    /**
     * Snapshot of mOrderNo taken when a card-calculation poll fires; every later payment, password
     * and SMS call uses this value, not mOrderNo.
     */
    private String mScanOrderNo;                     // 经过卡切算返回的单号
    private CardCalculateModel mCardCalculate;       // 卡切算返回数据
    /**
     * Card numbers sent with paySubmit; replaced by the selection inside each calculation result
     * passed to cardCalculate.
     */
    private List<String> mCardSelectedList;          // 默认选中卡列表
    private String mPhoneSuffix;                     // 验证码发送的尾号
    /**
     * Pixel sizes computed in initView and passed to the bitmap generators; they stay 0 if the
     * fragment was not added at that point.
     */
    private int mBarCodeWidth, mBarCodeHeight;       // 条形码宽高
    private int mQrCodeDimension;                    // 二维码尺寸
    private Bitmap mBarCodeBitmap, mQRCodeBitmap;    // 条形码、二维码图片

    /**
     * When true, onResume clears both order numbers and starts a fresh code fetch. pause() sets it
     * false while any payment dialog is open, and returning from card choice or password reset
     * also sets it false, so the flow in progress is kept.
     */
    private boolean mStartRefresh = true;            // 重新开始轮询

    private SNCardHomeContract.IPresenter iPresenter;  // 首页业务类
    private ChooseCardContract.IPresenter iChoosePresenter;  // 选卡界面业务类

    private CommonDialog mBuyCardDialog;              // 购买苏宁卡弹窗
    private DialogFragment mPwdDialog;                // 密码弹窗
    /**
     * Kept here because the password dialog is held by this fragment, not by the dialog manager
     * whose own flags pause() reads for the other dialogs.
     */
    private boolean isPwdDialogShowing = false;       // 密码弹窗是否展示

    private View mCodeView, mEmptyView;               // 支持扫码界面、空界面
    private View mBindEbuyView, mBindEbuyBtn;         // 开通支付 View、按钮
    private View mBarCodeLayout;                      // 条形码布局，增大点击区域
    private ImageView mBarCodeImg, mQrCodeImg;        // 条形码、二维码 View
    private TextView mBarCodeText;                    // 条形码对应文案
    private View mCodeRefreshLayout;                  // 条形码、二维码刷新按钮布局
    private ImageView mCodeRefreshImg;                // 条形码、二维码刷新按钮状态
    private TextView mCodeRefreshText;                // 条形码、二维码刷新按钮文案
    private TextView mCardAmountText;                 // 余额文案

    /**
     * True between onPause and onResume; the start methods and the async callbacks check it and
     * call pause() instead of scheduling new work.
     */
    private boolean isPause = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application in the static utility each time the fragment is created.
        SNCardUtil.setApplication(getActivity().getApplication());
    }

    @Override
    public int layoutResId() {
        return R.layout.sncard_fragment_home;
    }

    @Override
    public void initData() {
        super.initData();
        mCardSelectedList = new ArrayList<>();
        // Both presenters take this fragment as their view, so their results come back through the
        // on... callbacks below.
        iPresenter = new SNCardHomePresenter(getActivity(), this);
        iChoosePresenter = new ChooseCardPresenter(this);
        mDialogManager = new SNCardDialogManager(this);

        // Empties the argument bundle once the fragment is set up.
        if (getArguments() != null) {
            getArguments().clear();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Sets window brightness to 0.8 and keeps the screen awake through the shared utility.
        SNCardUtil.setScreenLight(getActivity(), 0.8F);
        SNCardUtil.keepScreenOn(getActivity());
        initBar();
        mCodeView = view(R.id.sncard_home_code_layout);
        mEmptyView = view(R.id.sncard_home_error_view);
        mBindEbuyView = view(R.id.sncard_home_bind_ebuy_view);
        mBindEbuyBtn = view(R.id.sncard_home_bind_ebuy_btn);
        mBarCodeLayout = view(R.id.sncard_home_bar_code_layout);
        mBarCodeImg = view(R.id.sncard_home_bar_code);
        mBarCodeText = view(R.id.sncard_home_bar_code_content);
        mQrCodeImg = view(R.id.sncard_home_qr_code);
        mCodeRefreshLayout = view(R.id.sncard_home_code_refresh_layout);
        mCodeRefreshImg = view(R.id.sncard_home_code_refresh_img);
        mCodeRefreshText = view(R.id.sncard_home_code_refresh_text);
        mCardAmountText = view(R.id.sncard_home_amount);

        // Sizes scale from a 750 by 1334 reference layout with integer math, multiplying before
        // dividing. On a 1080 by 1920 screen the bar code is 864 by 201 px (1920 * 140 / 1334 =
        // 201.5, truncated) and the QR code 524 by 524 px (1080 * 364 / 750 = 524.16).
        if (isAdded()) {
            mBarCodeWidth = getResources().getDisplayMetrics().widthPixels * 600 / 750;
            mBarCodeHeight = getResources().getDisplayMetrics().heightPixels * 140 / 1334;
            mBarCodeImg.setLayoutParams(new LinearLayout.LayoutParams(mBarCodeWidth, mBarCodeHeight));

            mQrCodeDimension = getResources().getDisplayMetrics().widthPixels * 364 / 750;
            mQrCodeImg.setLayoutParams(new LinearLayout.LayoutParams(mQrCodeDimension, mQrCodeDimension));
        }

        mCodeRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both numbers so the next code request is sent without the previous order
                // number; the layout only accepts taps after the refreshed state times out, see
                // setRefreshStatus.
                mOrderNo = null;
                mScanOrderNo = null;
                startPollCodeMessage();
            }
        });

        mBarCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the getString calls below against a detached fragment.
                if (getActivity() == null || getResources() == null) {
                    return;
                }
                mDialogManager.showMessageDialog(null,
                        getString(R.string.sncard_home_code_scan_tip),
                        getString(R.string.sncard_btn_known),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // false opens the enlarged dialog in bar-code mode; refreshCode
                                // later reads that mode to push new bitmaps into it.
                                mDialogManager.showCodeScanDialog(false, mBarCodeBitmap, mOrderNo);
                            }
                        }, null);
            }
        });

        mQrCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true opens the enlarged dialog in QR mode with the current QR bitmap and order
                // number.
                mDialogManager.showCodeScanDialog(true, mQRCodeBitmap, mOrderNo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // With no logged-in user or customer number, the bind screen is shown instead and no
        // polling starts.
        if (ExchangeRmdNumUtil.getUser() != null
                && !TextUtils.isEmpty(ExchangeRmdNumUtil.getUser().getCustNo())) {
            // Restarts only when pause() found no payment dialog open; otherwise the dialog that
            // was open continues the flow and polling is not restarted.
            if (mStartRefresh) {
                mOrderNo = null;
                mScanOrderNo = null;
                // This progress dialog is closed in onGetCodeMessage or by pause().
                ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                startPollCodeMessage();
            }
        } else {
            // 未开通直接展示开通界面
            showBindEbuyView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        pause();
    }

    /**
     * Called from onPause and from any start method or callback that runs while paused, so it is
     * written to be repeated. All three polls are removed from the handler, and stopPollPayResult
     * also closes the pay-result dialog.
     */
    private void pause() {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        stopPollPayResult();
        stopPollCardCalculate();
        stopPollCodeMessage();

        if (mDialogManager != null) {
            // Decides what the next resume does: true only when none of the password, pay, verify
            // or pay-result dialogs is open.
            mStartRefresh = !isPwdDialogShowing && !mDialogManager.isPayDialogShowing()
                    && !mDialogManager.isVerifyDialogShowing()
                    && !mDialogManager.isPayResultDialogShowing();
            if (mStartRefresh) {
                // References are dropped, not recycled, and fresh bitmaps are generated on the
                // next code response.
                mBarCodeBitmap = null;
                mQRCodeBitmap = null;
            }
        }
        // The buy-card dialog is closed on every pause; it comes back only when a later response
        // leads to addShamBitmap.
        if (mBuyCardDialog != null) {
            mBuyCardDialog.dismiss();
            mBuyCardDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so no poll or refresh-status message runs
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        // Frees the pixel memory of both code bitmaps; recycledBitmap skips null or already
        // recycled ones.
        recycledBitmap(mBarCodeBitmap);
        recycledBitmap(mQRCodeBitmap);
    }

    private void initBar() {
        setTitleText(R.string.sncard_home_title);
        setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The menu's first option opens the card list, the second the help page.
        setRightImg(R.drawable.sncard_title_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogManager.showMenuDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SNCardUtil.goMyCard(getActivity());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SNCardUtil.goHomeHelp(getActivity());
                    }
                });
            }
        });
    }

    // 展示空错误界面
    private void showEmptyView() {
        // Stops every poll first so no late message replaces the empty view; tapping the empty
        // view restarts code polling, and showCodeView hides it again on the next successful
        // response.
        stopPollPayResult();
        stopPollCardCalculate();
        stopPollCodeMessage();

        mCodeView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);

        // Replaces any listener set earlier, such as the card-amount retry set in onGetCardAmount.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPollCodeMessage();
            }
        });
    }

    // 展示绑定苏宁易购界面
    private void showBindEbuyView() {
        // Stops all polling before switching to the bind view; its button opens the binding web
        // page configured in SNCardConfig.
        stopPollPayResult();
        stopPollCardCalculate();
        stopPollCodeMessage();

        mCodeView.setVisibility(View.GONE);
        mBindEbuyView.setVisibility(View.VISIBLE);

        mBindEbuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SNCardUtil.goH5(getActivity(), SNCardConfig.getInstance().H5_BIND_EBUY);
            }
        });
    }

    // 展示扫码界面
    private void showCodeView() {
        // Every path that shows a code calls this, so the empty and bind views are hidden
        // whichever one was showing.
        mCodeView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mBindEbuyView.setVisibility(View.GONE);
    }

    // 刷新码
    private void refreshCode(String code) {
        // Builds both bitmaps from the same code, marks the refresh button as done, and, if an
        // enlarged code dialog is open, pushes the bitmap matching its mode.
        setBarcode(code);
        setQrCode(code);
        setRefreshStatus(true);
        // isScanQrCode picks the bitmap of the mode last opened, so an open QR dialog gets the new
        // QR code and a bar dialog the new bar code; a null bitmap from failed generation leaves
        // the dialog as it is.
        Bitmap bitmap = mDialogManager.isScanQrCode() ? mQRCodeBitmap : mBarCodeBitmap;
        if (bitmap != null) {
            mDialogManager.updateCodeScanDialog(bitmap, mOrderNo);
        }
    }

    /**
     * Success shows the refreshed text and icon and disables the button; a message whose code is
     * the layout's view id calls this with false 5000 ms later to re-enable it.
     */
    private void setRefreshStatus(boolean isSuccess) {
        if (isSuccess) {
            mCodeRefreshLayout.setClickable(false);
        } else {
            mCodeRefreshLayout.setClickable(true);
        }
        mCodeRefreshText.setText(isSuccess ? R.string.sncard_home_code_refreshed : R.string.sncard_home_code_refresh);
        mCodeRefreshImg.setImageResource(isSuccess ? R.drawable.sncard_code_refreshed : R.drawable.sncard_code_refresh);
        if (isSuccess) {
            // The view id serves as the message code and is handled in handleMessage next to the
            // three poll codes.
            mHandler.sendEmptyMessageDelayed(R.id.sncard_home_code_refresh_layout, 5000);
        }
    }

    // 条形码
    private void setBarcode(String code) {
        // The old bitmap is kept until the new one is on screen, then recycled; if generation
        // fails or the fragment is detached it returns early and the old bitmap is not recycled
        // here.
        Bitmap oldBitmap = mBarCodeBitmap;
        mBarCodeBitmap = CreateBitmapCode.createBarCodeBitmap(code, mBarCodeWidth, mBarCodeHeight);
        if (mBarCodeBitmap == null || !isAdded()) {
            return;
        }
        mBarCodeImg.setImageBitmap(mBarCodeBitmap);
        // Shows only the first four characters, so code must be at least four long; for 12345678
        // the text is 1234 ******.
        String formatData = code.substring(0, 4) + " " + "******";
        mBarCodeText.setText(formatData);
        // Skipped when the generator returned the same instance, which would otherwise recycle the
        // bitmap just shown.
        if (oldBitmap != mBarCodeBitmap) {
            recycledBitmap(oldBitmap);
        }
    }

    // 二维码
    private void setQrCode(String code) {
        // Same replace-then-recycle order as setBarcode, with a square bitmap of mQrCodeDimension
        // pixels.
        Bitmap oldBitmap = mQRCodeBitmap;
        mQRCodeBitmap = CreateBitmapCode.createQRCodeBitmap(code, mQrCodeDimension, mQrCodeDimension);
        if (mQRCodeBitmap == null || !isAdded()) {
            return;
        }
        mQrCodeImg.setImageBitmap(mQRCodeBitmap);
        if (oldBitmap != mQRCodeBitmap) {
            recycledBitmap(oldBitmap);
        }
    }

    /**
     * Checks for null and for a bitmap already recycled, so it can be called on fields that were
     * already freed or cleared.
     */
    private void recycledBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Passes the order snapshot and the last calculation to the card chooser; its answer comes
     * back in onActivityResult under request code 10001.
     */
    private void goCardChoose() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", mScanOrderNo);
        bundle.putSerializable("cardCalculate", mCardCalculate);
        ContainerActivity.start(getActivity(), ChooseCardFragment.class, bundle, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() == null) {
            return;
        }
        // Only the card chooser's OK result is handled. mStartRefresh is set false first because
        // onActivityResult runs before onResume, which would otherwise restart code polling and
        // drop this order.
        if (Activity.RESULT_OK == resultCode && 10001 == requestCode) {
            mStartRefresh = false;
            // With confirmClick the chooser's returned calculation replaces the current one;
            // otherwise the pay dialog reopens with mCardCalculate unchanged. Both pass isCustom
            // true.
            boolean confirmClick = data.getBooleanExtra("confirmClick", false);
            if (confirmClick) {
                cardCalculate((CardCalculateModel) data.getSerializableExtra("cardCalculate"), true);
            } else {
                cardCalculate(mCardCalculate, true);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (getActivity() == null) {
            return;
        }
        // Sends the current mOrderNo with the request, then clears it, so a card-calculation poll
        // firing before the response finds no order and skips its request; onGetCodeMessage sets
        // the new number and restarts that poll.
        if (msg.what == MSG_REFRESH_CODE) {
            iPresenter.getCodeMessage(mOrderNo);
            mOrderNo = null;
        } else if (msg.what == MSG_CARD_CALCULATE) {
            // Takes the snapshot used by all later payment calls; with no order the poll stops
            // until started again.
            mScanOrderNo = mOrderNo;
            if (mScanOrderNo != null) {
                iPresenter.getCardCalculateAndPayCommit(mScanOrderNo);
            }
        } else if (msg.what == MSG_PAY_RESULT) {
            // Queries with the snapshot; the next query is scheduled only by onGetPayResult on
            // 0002.
            if (mScanOrderNo != null) {
                iPresenter.getPayResult(mScanOrderNo);
            }
        } else if (msg.what == R.id.sncard_home_code_refresh_layout) {
            // Ends the five-second refreshed state set by setRefreshStatus.
            setRefreshStatus(false);
        }
    }

    // 开始轮询获取码信息
    private void startPollCodeMessage() {
        // While paused nothing is scheduled and pause() runs again to stop every poll. Otherwise
        // all three polls are cleared before one immediate code request, so only one chain runs at
        // a time.
        if (isPause) {
            pause();
            return;
        }
        stopPollPayResult();
        stopPollCardCalculate();
        stopPollCodeMessage();
        mHandler.sendEmptyMessage(MSG_REFRESH_CODE);
    }

    private void stopPollCodeMessage() {
        mHandler.removeMessages(MSG_REFRESH_CODE);
    }

    // 切算
    private void startPollCardCalculate() {
        if (isPause) {
            pause();
            return;
        }
        // Removes a pending poll before sending one immediately, so two card-calculation messages
        // are not queued at once.
        stopPollCardCalculate();
        mHandler.sendEmptyMessage(MSG_CARD_CALCULATE);
    }

    private void stopPollCardCalculate() {
        mHandler.removeMessages(MSG_CARD_CALCULATE);
    }

    // 支付
    private void startPollPayResult() {
        if (isPause) {
            pause();
            return;
        }
        // Queues an immediate result query, then shows the waiting dialog with the total of the
        // last calculation; its button abandons the wait and returns to code polling.
        mHandler.removeMessages(MSG_PAY_RESULT);
        mHandler.sendEmptyMessage(MSG_PAY_RESULT);
        if (mCardCalculate != null) {
            mDialogManager.showPayResultDialog(mCardCalculate.getTotalAllocateAmount(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPollPayResult();
                    startPollCodeMessage();
                }
            });
        }
    }

    private void stopPollPayResult() {
        // Closing the pay-result dialog here means every path that stops polling, including
        // showEmptyView and startPollCodeMessage, closes it too.
        mHandler.removeMessages(MSG_PAY_RESULT);
        mDialogManager.dismissPayResultDialog();
    }

    @Override
    public void onInit(ExchangeRmdNumInterface exchangeInterface) {
    }

    // 获取苏宁卡余额、数量会话消息
    @Override
    public void onGetCardAmount(CardAmountModel user, String responseCode,
                                String responseMsg) {
        // Starts code polling only when the usable count and usable balance both parse to at least
        // 1; for count 2 and balance 0 it falls through to addShamBitmap.
        if (getActivity() == null) {
            return;
        }
        if (user != null) {
            if (user.getUseableCount() != null && Long.valueOf(user.getUseableCount()) >= 1
                    && user.getUseableBalance() != null && Long.valueOf(user.getUseableBalance()) >= 1) {
                startPollCodeMessage();
                return;
            }
        } else {
            // With no data, -2 shows a network message and turns the empty view into a retry of
            // this amount request; 5015 asks the host to log in and restarts code polling
            // regardless of isSuccess; any other code reaches addShamBitmap.
            if ("-2".equals(responseCode)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                mDialogManager.showMessageDialog(null, "无法连接到服务器(-1009),请检查你的网络或者稍后再试",
                        null, null, null);
                mCodeView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iPresenter.getCardAmount();
                    }
                });
                return;
            } else if ("5015".equals(responseCode) && SNCardUtil.snCardInterface != null) {
                SNCardUtil.snCardInterface.needLogin(new SNCardHelper.LoginCallBack() {
                    @Override
                    public void onTrustLogin(boolean isSuccess) {
                        startPollCodeMessage();
                    }
                });
                return;
            }
        }
        addShamBitmap();
    }

    // 增加假的条形码、二维码，卡余额限制为 0
    private void addShamBitmap() {
        // Shows a code screen built from a fixed code string with a zero balance and opens the
        // buy-card dialog; it starts no polling and sets no order number.
        showCodeView();
        String code = "8621103414363685663";
        refreshCode(code);
        mCardAmountText.setText(String.format("¥%s", "0.00"));
        buyCard(R.string.sncard_dialog_buy_card_amount_none);
    }

    @Override
    public void onGetCodeMessage(CodeMessageModel codeMessage, String responseCode,
                                 String responseMsg) {
        // The progress dialog from onResume is closed before the pause check, so it never stays up
        // after a late response.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (isPause) {
            pause();
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (codeMessage != null) {
            // A balance that parses to 0 or less, or fails to parse (stringToDouble gives 0),
            // shows the zero-balance screen; a positive or empty balance shows the live code. For
            // 12.50 the live path runs.
            if (!TextUtils.isEmpty(codeMessage.getCardBalance())) {
                double cardBalance = stringToDouble(codeMessage.getCardBalance());
                if (cardBalance <= 0) {
                    addShamBitmap();
                } else {
                    showCodeView();
                    // Stores the new order number, redraws both codes, schedules the next refresh
                    // in 60000 ms and starts card-calculation polling for this order.
                    mOrderNo = codeMessage.getScanOrderNo();
                    refreshCode(mOrderNo);
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CODE, DURATION_CODE_REFRESH);
                    startPollCardCalculate();
                }
            } else {
                showCodeView();
                mOrderNo = codeMessage.getScanOrderNo();
                refreshCode(mOrderNo);
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CODE, DURATION_CODE_REFRESH);
                startPollCardCalculate();
            }

            // Runs after either branch, so on the zero-balance path the returned balance text
            // replaces the ¥0.00 set by addShamBitmap; for 0 it shows ¥0.
            if (codeMessage.getCardBalance() != null) {
                mCardAmountText.setText(String.format("¥%s", codeMessage.getCardBalance()));
            }

        } else {
            // No data: polling stops and the empty view is shown; 5015 also requests a login and
            // restarts code polling when the host reports back.
            showEmptyView();
            if ("5015".equals(responseCode) && SNCardUtil.snCardInterface != null) {
                SNCardUtil.snCardInterface.needLogin(new SNCardHelper.LoginCallBack() {
                    @Override
                    public void onTrustLogin(boolean isSuccess) {
                        startPollCodeMessage();
                    }
                });
            }
        }
    }

    /**
     * Returns 0 for text that is not a number, such as abc, which the caller treats as no balance;
     * the caller here checks for empty text first.
     */
    public double stringToDouble(String value){
        double doubleValue = 0;
        try {
            doubleValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return doubleValue;
    }

    // 卡切算会话请求
    @Override
    public void onGetCardCalculate(CardCalculateModel cardCalculate, String responseCode,
                                   String responseMsg, boolean isCustom) {
        if (getActivity() == null) {
            return;
        }
        // 0000 ends both the code refresh and calculation polls and closes the enlarged code
        // before showing the pay dialog with isCustom false; 0001 polls again in 1000 ms; other
        // codes show the message and restart code polling.
        if ("0000".equals(responseCode)) {
            stopPollCodeMessage();
            stopPollCardCalculate();
            mDialogManager.dismissCodeScanDialog();
            if (cardCalculate != null) {
                cardCalculate(cardCalculate, false);
            }
        } else if ("0001".equals(responseCode)) {
            mHandler.sendEmptyMessageDelayed(MSG_CARD_CALCULATE, DURATION_CARD_CALCULATE);
        } else {
            showMessageAndStartRefresh(responseCode, SNCardUtil.isBlank(responseMsg)
                    ? getStringValue(R.string.sncard_fail_poll_result) : responseMsg);
        }
    }

    // 中收银支付会话请求
    @Override
    public void onPaySubmit(String responseCode, String responseMsg) {
        // Closes the progress shown when the pay button was tapped. 0000 moves to result polling,
        // 0002 opens the password dialog over the still open pay dialog, and 0003 takes
        // responseMsg as the phone suffix for SMS verification.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (getActivity() == null) {
            return;
        }
        if ("0000".equals(responseCode)) {
            mDialogManager.dismissPayDialog();
            startPollPayResult();
        } else if ("0002".equals(responseCode)) {
            verifyPassword();
        } else if ("0003".equals(responseCode)) {
            mDialogManager.dismissPayDialog();
            mPhoneSuffix = responseMsg;
            verifyPhone(mPhoneSuffix);
        } else {
            mDialogManager.dismissPayDialog();
            showMessageAndStartRefresh(responseCode, SNCardUtil.isBlank(responseMsg)
                    ? getStringValue(R.string.sncard_fail_pay_submit) : responseMsg);
        }
    }

    // 卡切算和中收银支付会话一起请求
    @Override
    public void onGetCardCalculateAndPayCommit(CardCalculateModel cardCalculate,
                                               String responseCode, String responseMsg) {
        // The poll is removed first because this response decides whether to poll again; only 0005
        // keeps the code refresh and the enlarged code dialog alive and reschedules in 1000 ms.
        stopPollCardCalculate();
        if (isPause) {
            pause();
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!"0005".equals(responseCode)) {
            stopPollCodeMessage();
            mDialogManager.dismissCodeScanDialog();
        }
        // Stored on every code, even when null, so the pay-result dialog and the card chooser use
        // the latest answer.
        mCardCalculate = cardCalculate;
        if ("0000".equals(responseCode)) {
            startPollPayResult();
        } else if ("0002".equals(responseCode)) {
            verifyPassword();
        } else if ("0003".equals(responseCode)) {
            mPhoneSuffix = responseMsg;
            verifyPhone(mPhoneSuffix);
        } else if ("0005".equals(responseCode)) {
            mHandler.sendEmptyMessageDelayed(MSG_CARD_CALCULATE, DURATION_CARD_CALCULATE);
        } else {
            showMessageAndStartRefresh(responseCode, SNCardUtil.isBlank(responseMsg)
                    ? getStringValue(R.string.sncard_fail_pay_submit) : responseMsg);
        }
    }

    // 支付（输入密码）会话请求
    @Override
    public void onPayConfirm(String responseCode, String responseMsg) {
        if (getActivity() == null) {
            return;
        }
        // 0000 and 0003 close both the pay and password dialogs before moving on; 4001, 4002, 7404
        // and 7405 keep the password dialog open, clear its input and show responseMsg as a toast;
        // anything else closes both and shows the error.
        if ("0000".equals(responseCode)) {
            mDialogManager.dismissPayDialog();
            dismissPwdDialog();
            startPollPayResult();
        } else if ("0003".equals(responseCode)) {
            mDialogManager.dismissPayDialog();
            dismissPwdDialog();
            mPhoneSuffix = responseMsg;
            verifyPhone(mPhoneSuffix);
        } else if ("4001".equals(responseCode)
                || "4002".equals(responseCode)
                || "7404".equals(responseCode)
                || "7405".equals(responseCode)) {
            resetPwdDialog();
            ToastUtil.showMessage(getActivity(), responseMsg);
        } else {
            mDialogManager.dismissPayDialog();
            dismissPwdDialog();
            showMessageAndStartRefresh(responseCode, SNCardUtil.isBlank(responseMsg)
                    ? getStringValue(R.string.sncard_fail_pay_confirm) : responseMsg);
        }
    }

    // 获取验证码会话请求
    @Override
    public void onGetVerifyCode(String responseCode, String responseMsg) {
        if (getActivity() == null) {
            return;
        }
        // A successful send shows nothing; on failure the message dialog's button reopens the
        // verify dialog for the stored phone suffix.
        if (!"0000".equals(responseCode)) {
            responseMsg = SNCardUtil.isBlank(responseMsg)
                    ? getStringValue(R.string.sncard_fail_verify_code_get) : responseMsg;
            mDialogManager.showMessageDialog(null, responseMsg, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verifyPhone(mPhoneSuffix);
                        }
                    }, null);
        }
    }

    // 确认短验会话请求
    @Override
    public void onConfirmVerifyCode(String responseCode, String responseMsg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (getActivity() == null) {
            return;
        }
        // 0000 goes to result polling. 0001 offers cancel, which closes verification and restarts
        // code polling, or retry, which reopens verification. 0002 closes verification and
        // restarts code polling once its message is dismissed.
        if ("0000".equals(responseCode)) {
            mDialogManager.dismissVerifyDialog();
            startPollPayResult();
        } else if ("0001".equals(responseCode)) {
            if (getActivity() == null || getResources() == null) {
                return;
            }
            mDialogManager.showConfirmDialog(null,
                    getString(R.string.sncard_dialog_verify_code_error_msg),
                    getString(R.string.sncard_btn_cancel),
                    getString(R.string.sncard_btn_try),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogManager.dismissVerifyDialog();
                            startPollCodeMessage();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verifyPhone(mPhoneSuffix);
                        }
                    });
        } else if ("0002".equals(responseCode)) {
            mDialogManager.dismissVerifyDialog();
            if (getActivity() == null || getResources() == null) {
                return;
            }
            mDialogManager.showMessageDialog(
                    getString(R.string.sncard_dialog_verify_code_error_title),
                    getString(R.string.sncard_dialog_verify_code_error_limit),
                    getString(R.string.sncard_pub_confirm), null, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            startPollCodeMessage();
                        }
                    });
        } else {
            mDialogManager.dismissVerifyDialog();
            showMessageAndStartRefresh(responseCode, SNCardUtil.isBlank(responseMsg)
                    ? getStringValue(R.string.sncard_fail_verify_code_confirm) : responseMsg);
        }
    }

    // 查询支付结果会话请求
    @Override
    public void onGetPayResult(PayResultModel payResult, String responseCode,
                               String responseMsg) {
        if (isPause) {
            pause();
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Only 0002 keeps polling; 0000 opens the success page with the result and channel code,
        // and any other code ends polling and shows the error, whose dismissal restarts code
        // polling.
        if ("0000".equals(responseCode)) {
            stopPollPayResult();
            mDialogManager.dismissPayResultDialog();
            SNCardUtil.goPaySuccess(getActivity(), payResult, SNCardUtil.channelCode);
        } else if ("0002".equals(responseCode)) {
            mHandler.sendEmptyMessageDelayed(MSG_PAY_RESULT, DURATION_PAY_RESULT);
        } else {
            stopPollPayResult();
            mDialogManager.dismissPayResultDialog();
            showMessageAndStartRefresh(responseCode,
                    SNCardUtil.isBlank(responseMsg)
                            ? getStringValue(R.string.sncard_fail_pay_result)
                            : responseMsg);
        }
    }

    // 会话异常弹窗
    private void showMessageAndStartRefresh(final String responseCode, String responseMsg) {
        // -2 always gets the fixed network message. Dismissing the dialog restarts code polling;
        // for 5015 that waits for the host's login callback, and without a login interface nothing
        // restarts.
        if ("-2".equals(responseCode)) {
            responseMsg = "无法连接到服务器(-1009),请检查你的网络或者稍后再试";
        }
        if (getActivity() == null || getResources() == null) {
            return;
        }
        mDialogManager.showMessageDialog(null, responseMsg, null, null,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if ("5015".equals(responseCode)) {
                            if (SNCardUtil.snCardInterface != null) {
                                SNCardUtil.snCardInterface.needLogin(new SNCardHelper.LoginCallBack() {
                                    @Override
                                    public void onTrustLogin(boolean isSuccess) {
                                        startPollCodeMessage();
                                    }
                                });
                            }
                        } else {
                            startPollCodeMessage();
                        }
                    }
                });
    }

    /**
     * The first button closes the activity, the second opens the card purchase page; the dialog is
     * kept in mBuyCardDialog so pause() can close it.
     */
    private void buyCard(int resId) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (getActivity() == null || getResources() == null) {
            return;
        }
        mBuyCardDialog = mDialogManager.showConfirmDialog(null,
                getString(resId),
                getString(R.string.sncard_dialog_buy_card_cancel),
                getString(R.string.sncard_dialog_buy_card_go),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SNCardUtil.goBuyCard(getActivity());
                    }
                });
    }

    /**
     * The first button starts a password reset and clears the input, the second only clears it.
     */
    private void reInputDialog(String title) {
        if (getActivity() == null || getResources() == null) {
            return;
        }
        mDialogManager.showConfirmDialog(null, title,
                getString(R.string.sncard_dialog_back_pwd),
                getString(R.string.sncard_dialog_re_input),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPassword();
                        resetPwdDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPwdDialog();
                    }
                });
    }

    private void resetPwdDialog() {
        // Clears typed digits in whichever password dialog type is held; with none held it does
        // nothing.
        if (mPwdDialog instanceof SimplePwdDialogFragment) {
            ((SimplePwdDialogFragment) mPwdDialog).resetView();
        } else if (mPwdDialog instanceof NormalPwdDialogFragment) {
            ((NormalPwdDialogFragment) mPwdDialog).resetView();
        }
    }

    // 卡切算会话请求成功展示弹窗
    private void cardCalculate(CardCalculateModel cardCalculate, boolean isCustom) {
        // A null calculation is ignored, leaving any current dialog as it is; otherwise it becomes
        // the current calculation and its card list the one submitted.
        if (cardCalculate == null) {
            return;
        }
        mCardCalculate = cardCalculate;
        mCardSelectedList = cardCalculate.getSelectedCardNoList();
        // The first button returns to code polling, the second opens the card chooser, and the
        // third submits payment with the snapshot order and selected cards, answered in
        // onPaySubmit.
        mDialogManager.showPayDialog(cardCalculate.getTotalAllocateAmount(), isCustom,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPollCodeMessage();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCardChoose();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                        iPresenter.paySubmit(mScanOrderNo, mCardSelectedList);
                    }
                });
    }

    private void verifyPhone(String phoneSuffix) {
        // The first listener requests an SMS code, answered in onGetVerifyCode; the second submits
        // the typed code, answered in onConfirmVerifyCode; both use mScanOrderNo.
        mDialogManager.showVerifyDialog(phoneSuffix, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPresenter.getVerifyCode(mScanOrderNo);
            }
        }, new SNCardDialogManager.OnConfirmVerifyCodeListener() {
            @Override
            public void onConfirmVerifyCode(String code) {
                iPresenter.confirmVerifyCode(mScanOrderNo, code);
            }
        });
    }

    private void verifyPassword() {
        // The dialog type is chosen once per instance: simple when the user's simple-password
        // status is 1, normal otherwise; dismissPwdDialog drops it so the next call chooses again.
        if (mPwdDialog == null) {
            if ("1".equals(ExchangeRmdNumUtil.getUser().getSimplepwdStatus())) {
                mPwdDialog = SimplePwdDialogFragment.getInstance();
            } else {
                mPwdDialog = NormalPwdDialogFragment.getInstance();
            }
        }
        if (mPwdDialog instanceof SimplePwdDialogFragment) {
            ((SimplePwdDialogFragment) mPwdDialog).showDialog(getActivity().getFragmentManager(),
                    new SimplePwdDialogFragment.CloseListener() {
                        @Override
                        public void close() {
                            dismissPwdDialog();
                        }
                    }, new SimplePwdDialogFragment.CompleteListener() {
                        @Override
                        public void submit(String pwd) {
                            // The flag passed to payConfirm is true from the simple dialog and
                            // false from the normal one.
                            iPresenter.payConfirm(mScanOrderNo, pwd, true);
                        }
                    }, new SimplePwdDialogFragment.FindPwdListener() {
                        @Override
                        public void findPwd() {
                            resetPassword();
                        }
                    });
        } else if (mPwdDialog instanceof NormalPwdDialogFragment) {
            ((NormalPwdDialogFragment) mPwdDialog).showDialog(getActivity().getFragmentManager(),
                    new NormalPwdDialogFragment.CloseListener() {
                        @Override
                        public void close() {
                            dismissPwdDialog();
                        }
                    }, new NormalPwdDialogFragment.CompleteListener() {
                        @Override
                        public void submit(String pwd) {
                            iPresenter.payConfirm(mScanOrderNo, pwd, false);
                        }
                    }, new NormalPwdDialogFragment.FindPwdListener() {
                        @Override
                        public void findPwd() {
                            resetPassword();
                        }
                    });
        }
        // Read by pause() so that a resume keeps the password step instead of restarting code
        // polling.
        isPwdDialogShowing = true;
    }

    private void dismissPwdDialog() {
        if (mPwdDialog != null) {
            // dismissAllowingStateLoss lets this run from callbacks that arrive after the activity
            // saved its state.
            mPwdDialog.dismissAllowingStateLoss();
            mPwdDialog = null;
        }
        isPwdDialogShowing = false;
    }

    private void resetPassword() {
        // Channel 01 resets in the app; other channels open the reset web page. The in-app
        // callback sets mStartRefresh false so returning does not restart code polling, and
        // NEED_LOGON closes the activity through onBackPressed.
        if ("01".equals(SNCardUtil.channelCode)) {
            PayPwdManagerUtils.reSetPayPwd(getActivity(), "", "",
                    new PayPwdManager.SetPayPwdListener() {
                        @Override
                        public void callBack(PayPwdManager.SetPayPwdResult setPayPwdResult,
                                             String s) {
                            mStartRefresh = false;
                            if (setPayPwdResult == null) {
                                return;
                            }
                            if (PayPwdManager.SetPayPwdResult.NEED_LOGON.getResult().equals(
                                    setPayPwdResult.getResult())) {
                                onBackPressed();
                            }
                        }
                    });
        } else {
            SNCardUtil.goH5(getContext(), SNCardConfig.getInstance().H5_RESET_PASSWORD);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private String getStringValue(int id) {
        // Returns a fixed busy message when detached, since getString needs an attached fragment.
        return getActivity() == null || getResources() == null ? "系统繁忙，请稍后重试" : getString(id);
    }
}
