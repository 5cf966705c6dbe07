/*
 * Shows a QR code for receiving money and tracks payments against it while the screen is in front.
 * onCreate builds the views and a hidden "save" layout, adds CollectMoneyQrCodeFragment to draw
 * the code, and creates a speech synthesizer; the fragment then feeds the code bitmap, amount and
 * note into the save layout through a listener. Between onResume and onPause a Handler runnable
 * asks the presenter for payment status about once a second, refreshes the list of pending
 * payments, and for each finished transfer marks its row, speaks the amount if speech is ready and
 * enabled, and animates a success card onto that row. The save layout is rendered to a bitmap and
 * written to storage once write permission is held.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.AmountUtils;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.adapter.CollectMoneyListAdapter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.history.CollectMoneyHistoryDayActivity;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyPayStatus;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyPayStatusItem;
import com.mivaro.mobile.epa.paymentcode.collectmoney.presenter.CollectMoneyQrCodePresenter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.MSPUtil;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.MUtil;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.NetCallBack;
import com.mivaro.mobile.epa.paymentcode.collectmoney.widgets.ConfirmDialog;
import com.mivaro.mobile.epa.paymentcode.collectmoney.widgets.InformationDialog;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentGlideUtil;
import com.mivaro.mobile.epa.paymentcode.view.PaymentCodePopupWindow;
import com.mivaro.mobile.epa.paymentcode.view.ScreenShotListenManager;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the polling state (collectList, payStatusVersion) that both the list adapter and the
 * success handling read, so all of it is touched only on the main thread through mHandler and the
 * presenter callbacks.
 */
public class CollectMoneyQrCodeActivity extends Activity {
    private View backBtn;
    private TextView titleTextView;
    private TextView moreBtn;
    private LinearLayout mPaylistLayout;

    private ListView payList;
    private LinearLayout mSuccessLayout;
    private ImageView mHeadImage;
    private TextView mNameText;
    private TextView mAmountText;
    private TextView mReasonText;
    private CollectMoneyListAdapter mAdapter;
    private CollectMoneyQrCodeFragment collectfragment;

    /**
     * Delay in milliseconds before each poll, used both for the first post in onResume and for
     * every repost inside timerRunnable.
     */
    private final int DELAY_QUERY_PAY_STATUS_TASK = 1000;

    private TextView mCollectMoneyText;

    private View mContainerView;

    private View mSaveLayout;
    private TextView mSaveNameText;
    private ImageView mSaveCodeImg;
    private TextView mSavePhoneText;
    private TextView mSaveAmountText;
    private TextView mSaveReasonText;
    private ImageView mSaveHeadImg;

    private ConfirmDialog mConfirmDialog;
    private InformationDialog mInformationDialog;
    private ScreenShotListenManager mScreenShotListenManager;
    private CollectMoneyQrCodePresenter collectMoneyPayPresenter;

    /**
     * Created on the main thread, so posted polls and their UI updates run there too.
     */
    private Handler mHandler = new Handler();
    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place rather
     * than replaced; replacing it would leave the adapter showing stale rows.
     */
    private List<CollectMoneyPayStatusItem> collectList = new ArrayList<>();
    /**
     * Sent with each status query and replaced by the version in each successful reply; it starts
     * empty for the first query of this instance.
     */
    private String payStatusVersion = "";

    /**
     * Set only when the synthesizer's init callback reports success; speech is skipped until then,
     * even for payments that arrive earlier.
     */
    private boolean isInitSpeech = false;
    /**
     * Defaults to on, but initData overwrites it from the stored "collect_money_is_remind"
     * preference before any poll runs.
     */
    private boolean isSpeechOpened = true;

    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 缺省音量
    private int volume = 50;

    /**
     * Computed once per instance and passed to both the resume and pause statistics calls so the
     * two events share one page name.
     */
    private String newPageName = CustomStatisticsProxy.getSANewPageName("JR010505002100090003", "收款码主页", null);

    /**
     * One poll: issues the status request, then reschedules itself right away. The next poll is
     * therefore about one second after this request is sent, whether or not the reply has arrived.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("收钱码结果轮询中...");
            // Failures are ignored here; polling simply continues with the same payStatusVersion.
            collectMoneyPayPresenter.getPayStatusList(payStatusVersion, new NetCallBack<CollectMoneyPayStatus>() {
                @Override
                public void onFailure(String error, String errorDes) {
                }

                @Override
                public void onSuccess(CollectMoneyPayStatus data) {
                    payStatusVersion = data.getVersion();

                    // A reply with a null or empty pending list leaves the shown list as it was; a
                    // non-empty one replaces it wholesale.
                    if (data.getPayings() != null && data.getPayings().size() > 0) {
                        collectList.clear();
                        collectList.addAll(data.getPayings());
                        mAdapter.notifyDataSetChanged();

                        // The list container starts hidden and is shown the first time any pending
                        // payment arrives; it is never hidden again here.
                        if (mPaylistLayout.getVisibility() != View.VISIBLE && collectList.size() > 0) {
                            mPaylistLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Finished transfers are matched against the pending list by payingNo, so a
                    // transfer whose row is not currently in collectList is dropped by
                    // addPayStatusItem.
                    if (data.getTransferSuccs() != null && data.getTransferSuccs().size() > 0) {
                        for (CollectMoneyPayStatusItem collectItem : data.getTransferSuccs()) {
                            addPayStatusItem(collectItem, true);
                        }
                    }
                }
            });
            // Keeps the loop going; it stops only when onPause or onDestroy removes the pending
            // post.
            startQueryTask();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible, so the code stays scannable without
        // touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_payment_collect_money);
        // The order matters: initData creates the presenter and reads the speech preference before
        // any view or poll uses them, and the save-layout views must be found before
        // showFragment's listener writes into them.
        initData();
        initView();
        initQrCodeSaveLayout();
        setScreenLight();
        showFragment();
        // mTtsInitListener is a field initializer, so it already exists here; it flips
        // isInitSpeech when setup finishes.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
    }

    private void initData() {
        // Same preference key that the menu toggle writes, so the choice survives leaving and
        // reopening the screen.
        isSpeechOpened = MSPUtil.CollectMoney.Inst().getBoolean("collect_money_is_remind", true);
        collectMoneyPayPresenter = new CollectMoneyQrCodePresenter();
        // Called once per creation with the signed-in user's account number.
        collectMoneyPayPresenter.exitQrCodePayment(ExchangeRmdNumUtil.getUser().getAccountNo());
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        moreBtn = findViewById(R.id.more_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchorView) {

                PaymentCodeStatisticUtil.INSTANCE.commonClick("aC94X", "gathering", "gatheringmore");

                PaymentCodePopupWindow.Companion.showByMsg(
                        CollectMoneyQrCodeActivity.this,
                        anchorView,
                        getString(R.string.collect_money_pay_record),
                        getString(R.string.collect_money_pay_instruction),
                        MSPUtil.CollectMoney.Inst().getBoolean("collect_money_is_remind", true) ? getString(R.string.collect_money_pay_remind_close) : getString(R.string.collect_money_pay_remind_open),
                        "取消",
                        new View.OnClickListener() {// 收款记录
                            @Override
                            public void onClick(View view) {

                                PaymentCodeStatisticUtil.INSTANCE.commonClick("aC94X", "gatheringmore", "gatheringmorebill");

                                goCollectMoneyHistory();

                            }
                        },
                        new View.OnClickListener() {// 功能说明
                            @Override
                            public void onClick(View view) {

                                PaymentCodeStatisticUtil.INSTANCE.commonClick("aC94X", "gatheringmore", "gatheringmoreshuoming");


                                Intent intent = new Intent(CollectMoneyQrCodeActivity.this, CollectMoneyCodeIntroductionActivity.class);
                                startActivity(intent);
                            }
                        },
                        new View.OnClickListener() {// 语音提示
                            @Override
                            public void onClick(View view) {

                                // One InformationDialog is created lazily and reused for both the
                                // toggle notices and the save results.
                                if (mInformationDialog == null) {
                                    mInformationDialog = new InformationDialog();
                                }

                                // The notice text is picked from the value before the flip below,
                                // so an enabled reminder reports being switched off.
                                if (isSpeechOpened) {

                                    PaymentCodeStatisticUtil.INSTANCE.commonClick("aC94X", "gatheringmore", "gatheringmore1");

                                    mInformationDialog.set(R.drawable.payment_collect_money_pay_success, "关闭成功");
                                } else {

                                    PaymentCodeStatisticUtil.INSTANCE.commonClick("aC94X", "gatheringmore", "gatheringmore0");

                                    mInformationDialog.set(R.drawable.payment_collect_money_pay_success, "打开成功");
                                }
                                mInformationDialog.show(getFragmentManager(), "");
                                // The flag and the preference are updated together;
                                // addPayStatusItem reads only the in-memory flag.
                                isSpeechOpened = !isSpeechOpened;
                                MSPUtil.CollectMoney.Inst().setData("collect_money_is_remind", isSpeechOpened);
                            }
                        },
                        new View.OnClickListener() {// 取消
                            @Override
                            public void onClick(View v) {

                                PaymentCodeStatisticUtil.INSTANCE.commonClick("aC94X", "gatheringmore", "gatheringmoreclose");

                            }
                        },
                        false
                );
            }
        });

        titleTextView = findViewById(R.id.title);
        mPaylistLayout = findViewById(R.id.paylist_layout);
        payList = findViewById(R.id.collect_money_list);
        mSuccessLayout = findViewById(R.id.success);
        // INVISIBLE rather than GONE keeps the card measured and positioned, which startAnim needs
        // for its on-screen coordinates.
        mSuccessLayout.setVisibility(View.INVISIBLE);
        mNameText = findViewById(R.id.collect_money_name_text);
        mAmountText = findViewById(R.id.collect_money_amount_text);
        mReasonText = findViewById(R.id.collect_money_reason_text);
        mHeadImage = findViewById(R.id.collect_money_head_img);
        mSaveHeadImg = findViewById(R.id.collect_money_save_qrcode_head_img);
        String imagePath = ExchangeRmdNumUtil.getUser().getUserIconURL();
        // Falls back to the default portrait drawable; setSuccessInfo later reuses the same
        // ImageView for each payer's portrait.
        PaymentGlideUtil.INSTANCE.loadImage(this, imagePath, mHeadImage, R.drawable.payment_head_portrait);
        mAdapter = new CollectMoneyListAdapter(this);
        // Hands the adapter the shared collectList instance that timerRunnable refills.
        mAdapter.setList(collectList);
        payList.setAdapter(mAdapter);

        titleTextView.setText("收款");
        mContainerView = findViewById(R.id.payment_main_layout);

        mCollectMoneyText = findViewById(R.id.collect_money_history_text);
        mCollectMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentCodeStatisticUtil.INSTANCE.commonClick("aC94X", "gathering", "gatheringjilu");
                goCollectMoneyHistory();
            }
        });
    }

    private void initQrCodeSaveLayout() {
        mSaveLayout = findViewById(R.id.collect_money_save_layout);

        mSaveNameText = findViewById(R.id.collect_money_save_name_text);
        mSaveCodeImg = findViewById(R.id.collect_money_save_qrcode_img);
        mSavePhoneText = findViewById(R.id.collect_money_save_phone_text);
        mSaveAmountText = findViewById(R.id.collect_money_save_amount_text);
        mSaveReasonText = findViewById(R.id.collect_money_save_reason_text);

        // Sizes the saved QR image from the screen height by integer math; for example a height of
        // 1920 px gives 1920 * 364 / 750 = 931 px, used for both width and height.
        int mQRCodeDimension = getResources().getDisplayMetrics().heightPixels * 364 / 750;
        RelativeLayout.LayoutParams qrcodeLayoutParams = new RelativeLayout.LayoutParams(mQRCodeDimension, mQRCodeDimension);
        qrcodeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSaveCodeImg.setLayoutParams(qrcodeLayoutParams);

        // Name and phone are filled once from the current user; amount and note come later through
        // the fragment listener.
        mSaveNameText.setText(FunctionUtil.getFormatUserName(ExchangeRmdNumUtil.getUser().getUserName()));
        mSavePhoneText.setText(FunctionUtil.getFormatPhoneNumber(ExchangeRmdNumUtil.getUser().getBindMobile()));
    }

    private void showFragment() {
        FragmentManager fm = getFragmentManager();
        collectfragment = new CollectMoneyQrCodeFragment();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is placed inside the same container that startAnim hides and shows during
        // the success animation.
        ft.add(R.id.payment_main_layout, collectfragment, CollectMoneyQrCodeFragment.class.getSimpleName());
        // commitAllowingStateLoss only schedules the transaction, so the listener set on the next
        // line is already in place when the fragment's lifecycle starts on the main thread.
        ft.commitAllowingStateLoss();
        collectfragment.setQrCodeSaveListener(new CollectMoneyQrCodeFragment.QrCodeSaveListener() {
            @Override
            public void onQrCodeMade(Bitmap qrcode, Bitmap head) {
                mSaveCodeImg.setImageBitmap(qrcode);
                mSaveHeadImg.setImageBitmap(head);
            }

            @Override
            public void onSetAmount(String amount, String info) {
                // An empty amount hides the amount text but keeps its space, so the saved image
                // layout does not shift.
                if (!TextUtils.isEmpty(amount)) {
                    mSaveAmountText.setVisibility(View.VISIBLE);
                    mSaveAmountText.setText("¥ " + FunctionUtil.showMoneyWithTwoDecimal(amount));
                } else {
                    mSaveAmountText.setVisibility(View.INVISIBLE);
                }
                // An empty note leaves the previously shown note in place instead of clearing it.
                if (!TextUtils.isEmpty(info)) {
                    mSaveReasonText.setText(info);
                }
            }

            @Override
            public void onQrCodeSaveClick() {
                ProductPermissionUtil.showProductPermissionDialog(CollectMoneyQrCodeActivity.this, getFragmentManager(),
                        "collect", "paymentCode",
                        R.string.collect_money_permingssion_text,
                        new ProductPermissionUtil.ProductPermissionListener() {
                            @Override
                            public void onConfirm() {
                                // Saves at once if storage write access is already held; otherwise
                                // the result arrives in onRequestPermissionsResult under request
                                // code 200.
                                if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(CollectMoneyQrCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    saveQRCode();
                                } else {
                                    ActivityCompat.requestPermissions(CollectMoneyQrCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
    }

    private void setScreenLight() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // screenBrightness is a 0 to 1 fraction of full brightness, so 0.8f fixes the window at
        // 80% for as long as it is shown.
        lp.screenBrightness = 0.8f;
        getWindow().setAttributes(lp);
    }

    private void goCollectMoneyHistory() {
        Intent it = new Intent(CollectMoneyQrCodeActivity.this, CollectMoneyHistoryDayActivity.class);
        startActivity(it);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with stopQueryTask in onPause, so at most one poll stays pending while the screen
        // is in front.
        startQueryTask();
        CustomStatisticsProxy.onResumeForSA(this, getString(R.string.payment_statistics_collect), newPageName, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopQueryTask();
        CustomStatisticsProxy.onPauseForSA(this, getString(R.string.payment_statistics_collect), "", newPageName, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks before nulling the runnable cancels any poll still queued;
        // stopQueryTask then sees null and does nothing.
        mHandler.removeCallbacks(timerRunnable);
        timerRunnable = null;
        // Stops any announcement in progress and releases the synthesizer when the screen goes
        // away.
        if (null != mTts) {
            // 退出时释放连接
            mTts.stopSpeaking();
            mTts.destroy();
        }
        // The screenshot listener exists only if initScreenShotListen has run, hence the null
        // check.
        if (null != mScreenShotListenManager) {
            mScreenShotListenManager.stopListen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested; an empty
        // result array, as when the request is interrupted, falls through to the refusal dialog.
        if (0 < grantResults.length && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            saveQRCode();
        } else {
            CustomAlertDialog.showNoTitleLeftBtn(getFragmentManager(), "您已拒绝设备存储访问权限，无法保存收款码，请在应用设置中打开权限", "确定", null, true);
        }
    }

    private void startQueryTask() {
        // Recreates the presenter if it is missing, so the runnable always has one to call.
        if (collectMoneyPayPresenter == null) {
            collectMoneyPayPresenter = new CollectMoneyQrCodePresenter();
        }
        mHandler.postDelayed(timerRunnable, DELAY_QUERY_PAY_STATUS_TASK);
    }

    private void stopQueryTask() {
        if (null != timerRunnable) {
            mHandler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * With flag true the existing row is kept and updated, so amount, payer name and portrait come
     * from the pending entry and only status and payer number come from the transfer; with flag
     * false the row is replaced by the incoming item and nothing is announced.
     */
    private void addPayStatusItem(CollectMoneyPayStatusItem data, boolean flag) {
        int position = getPosition(data);
        // Items with no matching row are ignored entirely, with no list change, speech or
        // animation.
        if (position < 0) {
            return;
        }

        if (flag) {
            // Status "20" is written into the shared list before notifyDataSetChanged so the
            // adapter redraws that row with its new status.
            collectList.get(position).setStatus("20");
            collectList.get(position).setPayerUserNo(data.getPayerUserNo());
            data = collectList.get(position);
        } else {
            collectList.set(position, data);
        }

        mAdapter.notifyDataSetChanged();
        if (flag) {
            // Speaks only when the synthesizer reported a successful init and the user has
            // reminders on; the success card and animation run either way.
            if (isInitSpeech && isSpeechOpened) {
                mTts.startSpeaking("苏宁金融到账" + AmountUtils.convertF2Y(data.getAmount()) + "元", mTtsListener);
            }
            setSuccessInfo(data);
            startCollectSuccessAnim(position);
        }

    }

    private void setSuccessInfo(CollectMoneyPayStatusItem info) {
        PaymentGlideUtil.INSTANCE.loadImage(this, info.getPayerHeadPortrait(), mHeadImage, R.drawable.payment_head_portrait);
        mNameText.setText(info.getPayerUserName());
        // Amount is converted by AmountUtils.convertF2Y before display, the same conversion used
        // for the spoken text.
        mAmountText.setText(AmountUtils.convertF2Y(info.getAmount()) + "元");
    }

    /**
     * Linear search by payingNo; returns the first matching index, or -1 when none match, which
     * makes the caller ignore the item.
     */
    private int getPosition(CollectMoneyPayStatusItem data) {
        for (int i = 0; i < collectList.size(); i++) {
            if (collectList.get(i).getPayingNo().equals(data.getPayingNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Retries every 50 ms until the list has laid out its rows. A row outside the shown rows is
     * not animated.
     */
    private void startCollectSuccessAnim(final int position) {
        payList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ListView children cover only the rows on screen, so the adapter position is
                // shifted by the first visible one; for example position 7 with first visible 5
                // gives child 2. A row off screen gives null while children exist, and nothing
                // happens.
                View itemView = payList.getChildAt(position - payList.getFirstVisiblePosition());
                if (itemView != null) {
                    startAnim(itemView.findViewById(R.id.paystatus));
                } else if (payList.getChildCount() == 0) {
                    startCollectSuccessAnim(position);
                }
            }
        }, 50);
    }

    private void startAnim(View view) {
        View targetView = view;
        // Raised above its siblings and made visible before its screen position is read, so it
        // draws over the list and the coordinates are valid.
        mSuccessLayout.bringToFront();
        mSuccessLayout.setVisibility(View.VISIBLE);
        int position1[] = new int[2];
        mSuccessLayout.getLocationOnScreen(position1);
        int position2[] = new int[2];
        targetView.getLocationOnScreen(position2);

        // The set runs in three stages: from 1000 to 1400 ms the card shrinks to 40% around its
        // centre, then from 1400 to 2000 ms it moves to the row, shrinks to nothing and fades to
        // 0.1 alpha together.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(1000);
        scaleAnimation.setDuration(400);
        animationSet.addAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The QR code container is hidden while the first shrink runs and shown again when
                // it ends, so the card is not drawn over the code.
                mContainerView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContainerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both centres are in screen coordinates, so their difference is the distance the card
        // must travel to sit over the row's status view.
        int x1 = position1[0] + mSuccessLayout.getWidth() / 2;
        int y1 = position1[1] + mSuccessLayout.getHeight() / 2;
        int x2 = position2[0] + targetView.getWidth() / 2;
        int y2 = position2[1] + targetView.getHeight() / 2;

        // For example a card centre at (540, 800) and a row centre at (900, 1500) give a move of
        // (360, 700).
        TranslateAnimation translateAnimation = new TranslateAnimation(0, x2 - x1, 0, y2 - y1);
        translateAnimation.setStartOffset(1400);
        translateAnimation.setDuration(600);
        animationSet.addAnimation(translateAnimation);

        // The pivot is the row centre measured from the card's own left and top edges, as a
        // fraction of its size, so the final shrink closes onto the row; with a width of 600 and a
        // move of 360, pivotX is (360 + 300) / 600 = 1.1.
        float pivotX = (x2 - x1 + mSuccessLayout.getWidth() / 2) * 1.0f / mSuccessLayout.getWidth();
        float pivotY = (y2 - y1 + mSuccessLayout.getHeight() / 2) * 1.0f / mSuccessLayout.getHeight();
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0f, 1.0f, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, pivotX, ScaleAnimation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation2.setStartOffset(1400);
        scaleAnimation2.setDuration(600);
        animationSet.addAnimation(scaleAnimation2);
        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the card once the last shrink ends so it leaves no trace over the list.
                mSuccessLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation2.setStartOffset(1400);
        alphaAnimation2.setDuration(600);
        animationSet.addAnimation(alphaAnimation2);

        mSuccessLayout.startAnimation(animationSet);
    }

    /**
     * 语音朗读初始化
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            // Any code other than success leaves isInitSpeech false, which silences all
            // announcements for this instance.
            if (i == ErrorCode.SUCCESS) {
                isInitSpeech = true;
            }
        }
    };

    /**
     * 语音朗读监听
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            LogUtils.d("开始播放");
        }

        @Override
        public void onSpeakPaused() {
            LogUtils.d("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            LogUtils.d("继续播放");
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A null error means the announcement finished normally; otherwise the error's
            // readable description is shown as a toast.
            if (error == null) {
                LogUtils.d("播放完成");
            } else if (error != null) {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private void showTip(String message) {
        ToastUtil.showMessage(message);
    }

    /**
     * 截屏监听服务
     */
    private void initScreenShotListen() {
        mScreenShotListenManager = ScreenShotListenManager.newInstance(EpaKitsApplication.getInstance());
        mScreenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                // The confirm dialog is built once on the first screenshot and reused, so the save
                // button keeps the same listener.
                if (null == mConfirmDialog) {
                    mConfirmDialog = new ConfirmDialog();
                    mConfirmDialog.setBtn(R.string.btn_cancel, R.string.btn_save);
                    mConfirmDialog.setContent(R.string.collect_money_qrcode_save_notice);
                    mConfirmDialog.setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveQRCode();
                        }
                    });
                }
                mConfirmDialog.show(getFragmentManager(), "");
            }
        });
        // Starts listening for screenshots; onDestroy stops it when the manager was created.
        mScreenShotListenManager.startListen();
    }

    private boolean saveQRCode() {
        // Renders the save layout, which holds the QR image, name, phone, amount and note filled
        // in earlier, into a single bitmap.
        Bitmap bitmap = MUtil.getBitmapFromView(mSaveLayout, 0, 0, false);
        if (null == mInformationDialog) {
            mInformationDialog = new InformationDialog();
        }
        // A null bitmap shows the failure notice and returns false without writing anything.
        if (null == bitmap) {
            mInformationDialog.set(R.drawable.payment_collect_money_pay_success, "保存失败");
            mInformationDialog.show(getFragmentManager(), "");
            return false;
        }

        // The millisecond timestamp gives each save its own file name, so earlier saves are not
        // overwritten.
        String fileName = "苏宁金融收款码_" + System.currentTimeMillis();
        BitmapUtil.saveBitmapToSdcard(this, fileName, bitmap);
        // Closes the screenshot prompt if it exists, since the save it offered has just happened.
        if (null != mConfirmDialog) {
            mConfirmDialog.dismissAllowingStateLoss();
        }
        mInformationDialog.set(R.drawable.payment_collect_money_pay_success, "保存成功");
        mInformationDialog.show(getFragmentManager(), "");

        return true;
    }
}
