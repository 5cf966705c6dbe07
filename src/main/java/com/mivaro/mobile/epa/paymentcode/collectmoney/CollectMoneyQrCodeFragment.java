/*
 * Displays the user's collect-money QR code, optionally carrying an amount and a reason, and
 * reports changes to a host through QrCodeSaveListener. onCreateView inflates the layout, sizes
 * the code from the screen width, draws any cached URL from MSPUtil at once, then registers
 * QRCoderObser with a QRCodeNetDataHelper and requests a fresh code without an amount. Each
 * successful response goes to setQRCodeBitmap, which shows the code and calls onQrCodeMade only
 * after the user's head image responds. The set-amount button toggles: with no amount it opens
 * CollectMoneySetAmountActivity for a result and routes that result through a Handler to redisplay
 * and requery; with an amount it clears the amount and requests the plain code again.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataListener;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.AmountUtils;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.QRCodeStringBean;
import com.mivaro.mobile.epa.paymentcode.collectmoney.presenter.QRCodeNetDataHelper;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.MSPUtil;
import com.mivaro.mobile.epa.paymentcode.collectmoney.widgets.InformationDialog;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentBitmapUtil;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil;

public class CollectMoneyQrCodeFragment extends Fragment implements View.OnClickListener {
    /**
     * Host callback; it may be null, and every use below checks it first.
     */
    private QrCodeSaveListener qrCodeSaveListener;
    private ImageView mQRCode, img_head;
    private TextView mAmount, mReason, mSaveQrCode, mSetAmount;
    private Bitmap mQRCodeBitmap;
    /**
     * Request code used both to start the set-amount page and to recognise its result in
     * onActivityResult.
     */
    public static int GETAMOUNT = 9999;
    /**
     * Side length in pixels of the square code. It is set in initQRCode before any bitmap is
     * generated, and setQRCodeBitmap uses it for both width and height.
     */
    private int mQRCodeDimension;
    /**
     * Text returned by the set-amount page; both fields stay empty until a result arrives and are
     * not reset by clearing.
     */
    private String amount = "", reason = "";
    /**
     * True once an amount result has been shown. It selects clear or open in onClick and stops
     * QRCoderObser from caching the URL.
     */
    private boolean hasAmount = false;
    /**
     * Static, so shared by every instance: qrCodeUrl is the last successful code URL and headImage
     * the last requested icon URL.
     */
    private static String qrCodeUrl , headImage;
    public static final String PAGE_ID = "aC94X";
    private QRCodeNetDataHelper mDataHelper;
    private QRCoderObser mObser;
    private InformationDialog mInformationDialog;
    /**
     * The latest icon scaled to 90x90, shown beside the code and passed to the host with it.
     */
    private Bitmap headBitmap;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15199, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15200, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // attachToRoot is false because the Fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_payment_collect_money_qrcode, container, false);
        // initView must come first: initQRCode sets mQRCode's size and may draw into it, and
        // initObserver's response also touches these views.
        initView(view);
        initQRCode();
        initObserver();
        return view;
    }

    private void initObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mObser = new QRCoderObser();
        mDataHelper = new QRCodeNetDataHelper();
        mDataHelper.setQRCoderqueryListener(mObser);
        // Empty amount and reason request the plain code; the reply arrives at
        // QRCoderObser.onUpdate.
        mDataHelper.queryQRCodeStringNew(ExchangeRmdNumUtil.getUser().getAccountNo(), "", "");

    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15202, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mQRCode = (ImageView) view.findViewById(R.id.payment_qrcode);
        mSaveQrCode = (TextView) view.findViewById(R.id.collect_money_save_qrcode_textview);
        mSetAmount = (TextView) view.findViewById(R.id.collect_money_set_amount_textview);
        mAmount = (TextView) view.findViewById(R.id.collect_money_amount_textview);
        mReason = (TextView) view.findViewById(R.id.collect_money_reason_textview);
        img_head = (ImageView) view.findViewById(R.id.collect_money_code_head_img);

        mSetAmount.setOnClickListener(this);
        mSaveQrCode.setOnClickListener(this);
    }

    private void initQRCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //以750像素的宽度为标准按照比例和相对位置计算
        float ratio = EpaKitsApplication.getInstance().getResources().getDisplayMetrics().widthPixels / 750f;
        // Scales the 364 px code from a 750 px design width, e.g. a 1080 px wide screen gives
        // ratio 1.44 and (int)(364 * 1.44) = 524 px, while a 750 px screen gives exactly 364.
        mQRCodeDimension = (int) (364 * ratio);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mQRCodeDimension, mQRCodeDimension);
        // Centering relies on the code's parent being a RelativeLayout, since these layout params
        // are RelativeLayout ones.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mQRCode.setLayoutParams(lp);

        String collectMoneyQrCodeUrl = MSPUtil.CollectMoney.Inst().getCollectMoneyQrCodeUrl();
        // Draws the cached URL at once, so a code can appear before the network reply; with an
        // empty cache the image stays blank until the response.
        if (!TextUtils.isEmpty(collectMoneyQrCodeUrl)) {
            setQRCodeBitmap(collectMoneyQrCodeUrl);
        }
    }

    /**
     * 设置二维码
     */
    private void setQRCodeBitmap(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 15204, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The previous bitmap is kept so it can be recycled once a new one replaces it.
        Bitmap oldBitmap = mQRCodeBitmap;
        // Generated as a square of mQRCodeDimension; a null result skips everything below, and the
        // old bitmap is neither replaced nor recycled.
        mQRCodeBitmap = PaymentBitmapUtil.INSTANCE.createQRCodeBitmap(str, mQRCodeDimension,mQRCodeDimension);
        // The icon URL is read from the current user on every call, not only once.
        headImage = ExchangeRmdNumUtil.getUser().getUserIconURL();
        if (mQRCodeBitmap != null) {
            VolleyRequestController.getInstance().getImageLoader().get(headImage, new ImageLoader.ImageListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(ImageLoader.ImageContainer container, boolean b) {
                    if (PatchProxy.proxy(new Object[]{container, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15211, new Class[]{ImageLoader.ImageContainer.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Volley's ImageLoader can call onResponse first with a null bitmap when the
                    // image is not cached, then again once it loads. The null case shows the
                    // bundled icon so the code appears at once, and the later call replaces it.
                    Bitmap headBitmap1 = container.getBitmap();
                    if (headBitmap1 != null) {
                        // Scaled to 90x90 whatever the source size is.
                        headBitmap = PaymentBitmapUtil.INSTANCE.zoomBitmap(headBitmap1, 90, 90);
                    } else {
                        headBitmap = PaymentBitmapUtil.INSTANCE.zoomBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.payment_suning_icon), 90, 90);
                    }
                    img_head.setImageBitmap(headBitmap);
                    // The code bitmap is only put on screen here, so it shows only once the icon
                    // request responds.
                    mQRCode.setImageBitmap(mQRCodeBitmap);
                    if (qrCodeSaveListener != null) {
                        // The host gets the same bitmap objects that are on screen, possibly twice
                        // for one code because of the two-step image response.
                        qrCodeSaveListener.onQrCodeMade(mQRCodeBitmap, headBitmap);

                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });

            // The identity check keeps the just-created bitmap from being recycled when the
            // generator returns the same instance.
            if (oldBitmap != mQRCodeBitmap) {
                recycledBitmap(oldBitmap);
            }
        }
    }

    private void recycledBitmap(Bitmap oldBitmap) {
        if (PatchProxy.proxy(new Object[]{oldBitmap}, this, changeQuickRedirect, false, 15205, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips null and already recycled bitmaps, so recycle is never called twice on the same
        // one.
        if (oldBitmap != null && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
    }

    private void setTextFlag(TextView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15206, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // setFlags replaces all paint flags with underline alone, which clears anti-aliasing; that
        // is why it is set again on the next line.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15207, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this fragment's set-amount request is handled; a cancel leaves
        // the amount, reason and code unchanged.
        if (requestCode == GETAMOUNT && resultCode == Activity.RESULT_OK) {
            amount = data.getStringExtra("amount");
            reason = data.getStringExtra("reason");
            // Posting to the handler defers the UI update to a later pass of the looper that the
            // handler was created on.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * The Handler has no explicit Looper, so it binds to the looper of the thread constructing the
     * fragment. It handles only what == 1 and ignores other messages.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 15209, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showAmountAndReason();
                    break;
            }
        }

        /**
         * 显示金额和付款理由
         */
        private void showAmountAndReason() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15210, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Set even when both the amount and the reason are empty, so the next tap clears
            // instead of opening the set-amount page.
            hasAmount = true;
            mSetAmount.setText("清除金额");
            if (!TextUtils.isEmpty(amount)) {
                mAmount.setVisibility(View.VISIBLE);
                // The amount is shown with a ¥ prefix through the two-decimal formatter, and only
                // when it is non-empty.
                mAmount.setText("¥ " + FunctionUtil.showMoneyWithTwoDecimal(amount));
            }
            if (!TextUtils.isEmpty(reason)) {
                mReason.setVisibility(View.VISIBLE);
                mReason.setText(reason);
            }
            // The amount goes through AmountUtils.convertY2F for the request while the display
            // keeps the entered text. Since hasAmount is now true, the resulting URL is not
            // cached.
            mDataHelper.queryQRCodeStringNew(ExchangeRmdNumUtil.getUser().getAccountNo(), AmountUtils.convertY2F(amount), reason);

            if(qrCodeSaveListener != null){
                // Tells the host the new amount and reason after the requery has been started.
                qrCodeSaveListener.onSetAmount(amount, reason);
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15208, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both buttons share this listener and are told apart by view id.
        int i = view.getId();
        if (i == R.id.collect_money_save_qrcode_textview) {
            PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gathering", "gatheringsave");

            if (qrCodeSaveListener != null) {
                qrCodeSaveListener.onQrCodeSaveClick();
            }
        } else if (i == R.id.collect_money_set_amount_textview) {
            PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gathering", "gatheringset");
            // The button toggles: with an amount set, it resets the labels, hides both fields and
            // requests the plain code.
            if (hasAmount) {
                hasAmount = false;
                mSetAmount.setText("设置金额");
                mAmount.setText("");
                mReason.setText("");
                mAmount.setVisibility(View.GONE);
                mReason.setVisibility(View.GONE);
                // Because hasAmount is now false, this response's URL will be written to the
                // cache.
                mDataHelper.queryQRCodeStringNew(ExchangeRmdNumUtil.getUser().getAccountNo(), "", "");


                if(qrCodeSaveListener != null){
                    // Null arguments tell the host that the amount was cleared.
                    qrCodeSaveListener.onSetAmount(null, null);
                }

            } else {
                Intent intent = new Intent(getActivity(), CollectMoneySetAmountActivity.class);
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with GETAMOUNT.
                startActivityForResult(intent, GETAMOUNT);
            }
        }
    }

    /**
     * Only events after this call reach the listener; earlier onQrCodeMade or onSetAmount events
     * are not replayed.
     */
    public void setQrCodeSaveListener(QrCodeSaveListener qrCodeSaveListener){
        this.qrCodeSaveListener =  qrCodeSaveListener;
    }

    /**
     * Receives the code-string replies for the first, the set and the cleared requests, and turns
     * success into a new bitmap.
     */
    private class QRCoderObser implements NetDataListener<QRCodeStringBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUpdate(QRCodeStringBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 15212, new Class[]{QRCodeStringBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A reply that arrives after the fragment has left or is leaving its activity is
            // dropped, since its views and resources may no longer be usable.
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }
            // "0000" is handled as success; any other code shows the server message as a toast and
            // keeps the current code.
            if ("0000".equals(bean.getResponseCode())) {
                qrCodeUrl = bean.getUrl();
                setQRCodeBitmap(qrCodeUrl);
                if (!hasAmount) {
                    // Only the plain code is cached, so the next initQRCode shows the code without
                    // an amount.
                    MSPUtil.CollectMoney.Inst().setCollectMoneyQrCodeUrl(qrCodeUrl);
                }

            } else {
                ToastUtil.showMessage(bean.getResponseMsg());
            }
        }

    }


    /**
     * Implemented by the host to save or reuse the generated code and to follow amount changes
     * made on this screen.
     */
    public interface QrCodeSaveListener{

        /**
         * 二维码生成回调
         * @param qrCodeBitmap
         * @param headBitmap
         */
        void onQrCodeMade(Bitmap qrCodeBitmap, Bitmap headBitmap);

        /**
         * 保存按钮点击回调
         */
        void onQrCodeSaveClick();

        /**
         * 设置金额事件回调
         * @param amount isNull 表示清除金额
         * @param reason
         */
        void onSetAmount(String amount, String reason);
    }
}
