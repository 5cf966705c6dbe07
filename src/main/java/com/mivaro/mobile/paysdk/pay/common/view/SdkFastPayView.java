/*
 * Runs a vertical ticker of payment cards inside a FrameLayout, where four inflated card slots
 * rotate through bottom, middle, top and finished positions as items are taken from a queue.
 * changeStatus turns each new list of SingleClickPayCirclePayInfo entries into queue items and
 * posts a message. CustomHandler starts startUpdateUi for that message only if no chain is
 * running. startUpdateUi moves the filled slots up with translation and alpha animators and fills
 * empty slots. When the set ends, the middle card gets a spinner and then a result mark, and after
 * two 500 ms delays the next pass runs while that card is still in the middle. Slot items, the
 * shown item and the wait slot live in fields shared by all these methods. Each method first asks
 * PatchProxy whether another implementation handles the call, and returns at once if so.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.SingleClickPayCirclePayInfo;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.CircleProgressView.CircleProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Four card containers from paysdk_fastpay_layout serve as slots, and slot n is always paired with
 * container n. Each slot's five child views are held in the mAnimatorN fields, and the item it
 * shows is held in the matching currentFirst to currentFourthCircleInfo field.
 */
public class SdkFastPayView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mAnimator1ContainerView;
    private TextView mAnimator1ContentView;
    private TextView mAnimator1TipsView;
    private ImageView mAnimator1StatusView;
    private TextView mAnimator1StatusContentView;
    private View mAnimator2ContainerView;
    private TextView mAnimator2ContentView;
    private TextView mAnimator2TipsView;
    private ImageView mAnimator2StatusView;
    private TextView mAnimator2StatusContentView;
    private View mAnimator3ContainerView;
    private TextView mAnimator3ContentView;
    private ImageView mAnimator3StatusView;
    private TextView mAnimator3StatusContentView;
    private TextView mAnimator3TipsView;
    private View mAnimator4ContainerView;
    private TextView mAnimator4ContentView;
    private ImageView mAnimator4StatusView;
    private TextView mAnimator4StatusContentView;
    private TextView mAnimator4TipsView;
    private CircleProgressBar mAnimator1LoadingView;
    private CircleProgressBar mAnimator2LoadingView;
    private CircleProgressBar mAnimator3LoadingView;
    private CircleProgressBar mAnimator4LoadingView;
    /**
     * Pending items in display order. The queue is created by the first changeStatus call that
     * gets at least two entries, and that call also queues the loading item before any pass can
     * run.
     */
    private Queue<SingleClickPayCirclePayInfo> showQueue;
    /**
     * Item in each slot, null until the slot is first filled. Slots are refilled through
     * startUpdateUi and addWaitView, but nothing in this class sets them back to null.
     */
    private SingleClickPayCirclePayInfo currentFirstCircleInfo;
    private SingleClickPayCirclePayInfo currentSecondCircleInfo;
    private SingleClickPayCirclePayInfo currentThirdCircleInfo;
    private SingleClickPayCirclePayInfo currentFourthCircleInfo;
    /**
     * Item at the middle position, kept with its container in currentShowView. When an animation
     * set ends, mListener starts the loading cycle on this pair.
     */
    private SingleClickPayCirclePayInfo currentCircleInfo;
    /**
     * Slot that addWaitView fills next. It points at slot 4 while that slot is empty, and
     * otherwise at the last slot that updateNextViewAnimator found at FINISH.
     */
    private SingleClickPayCirclePayInfo waitCircleInfo;
    /**
     * Entries of the caller's list that are already queued. changeStatus compares the size of this
     * list with the incoming list to decide what to queue.
     */
    private ArrayList<SingleClickPayCirclePayInfo> oldList;
    private View currentShowView;
    private View waitShowView;
    private Context mContext;
    /**
     * Created in init, so its messages run on the looper of the thread that built the view.
     */
    private CustomHandler mHandler;
    // Vertical offsets of the in / middle / out positions, derived from the view height
    private float mInY;
    private float mInMidY;
    private float mOutY;
    private float mOutMidY;
    /**
     * True while no animation chain is running. CustomHandler starts a chain only in this state
     * and clears the flag. changeCurrentViewStatus sets it again when a chain ends or pauses.
     */
    private boolean isAnimatorStop = true;

    /**
     * Message code that changeStatus sends and CustomHandler handles.
     */
    private static final int SWITCH_HOT = 1001;
    private static final String TAG = "SdkFastPayView";

    /**
     * One listener is shared by every AnimatorSet that startUpdateUi starts, so the loading cycle
     * always follows the card that the finished pass left in the middle.
     */
    private final Animator.AnimatorListener mListener = new AnimatorListenerAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21440, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.e(TAG, "-------------onAnimationEnd--------");
            // currentCircleInfo and currentShowView are read when the set ends. They hold the
            // values written during the pass that built the set.
            startCurrentViewLoading(currentCircleInfo, currentShowView);
        }
    };

    /**
     * Scratch start and end values for translationY and alpha. startUpdateUi and
     * updateNextViewAnimator write them just before building each pair of ObjectAnimators, and
     * their values carry no meaning between calls.
     */
    float translationYStartFirst;
    float translationYEndFirst;
    float alphaStartFirst;
    float alphaEndFirst;

    /**
     * Each constructor ends in init, which inflates the layout into this view, computes the
     * offsets and creates the handler.
     */
    public SdkFastPayView(Context context) {
        super(context, null);
        this.init(context);
    }


    public SdkFastPayView(Context context, AttributeSet attr) {
        super(context, attr, -1);
        this.init(context);
    }

    public SdkFastPayView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    private SdkFastPayAnimatorListener sdkFastPayAnimatorListener;

    /**
     * Receives the end-of-chain events from changeCurrentViewStatus. It has to be set before an
     * item with status 0 or 4 reaches the middle, because the callbacks are invoked on it
     * directly.
     */
    public void setSdkFastPayAnimatorListener(SdkFastPayAnimatorListener sdkFastPayAnimatorListener) {
        this.sdkFastPayAnimatorListener = sdkFastPayAnimatorListener;
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21427, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        LayoutInflater.from(this.mContext);
        // Inflating with this as the root attaches the layout to this FrameLayout, so the four
        // containers are found below the returned view.
        View view = inflate(context, R.layout.paysdk_fastpay_layout, this);
        this.mAnimator1ContainerView = view.findViewById(R.id.singlepay_item_animator1_container);
        this.mAnimator1ContentView = (TextView) this.mAnimator1ContainerView.findViewById(R.id.singlepay_item_animator1_txt);//标题
        this.mAnimator1LoadingView = (CircleProgressBar) this.mAnimator1ContainerView.findViewById(R.id.singlepay_item_animator1_loading);//loading过程
        this.mAnimator1StatusView = (ImageView) this.mAnimator1ContainerView.findViewById(R.id.singlepay_item_animator1_pic);//对对号
        this.mAnimator1StatusContentView = (TextView) this.mAnimator1ContainerView.findViewById(R.id.singlepay_item_animator1_container_status);
        this.mAnimator1TipsView = (TextView) this.mAnimator1ContainerView.findViewById(R.id.singlepay_item_animator1_container_tips);
        this.mAnimator2ContainerView = view.findViewById(R.id.singlepay_item_animator2_container);
        this.mAnimator2ContentView = (TextView) this.mAnimator2ContainerView.findViewById(R.id.singlepay_item_animator2_txt);
        this.mAnimator2LoadingView = (CircleProgressBar) this.mAnimator2ContainerView.findViewById(R.id.singlepay_item_animator2_loading);
        this.mAnimator2StatusView = (ImageView) this.mAnimator2ContainerView.findViewById(R.id.singlepay_item_animator2_pic);
        this.mAnimator2StatusContentView = (TextView) this.mAnimator2ContainerView.findViewById(R.id.singlepay_item_animator2_container_status);
        this.mAnimator2TipsView = (TextView) this.mAnimator2ContainerView.findViewById(R.id.singlepay_item_animator2_container_tips);
        this.mAnimator3ContainerView = view.findViewById(R.id.singlepay_item_animator3_container);
        this.mAnimator3ContentView = (TextView) this.mAnimator3ContainerView.findViewById(R.id.singlepay_item_animator3_txt);
        this.mAnimator3LoadingView = (CircleProgressBar) this.mAnimator3ContainerView.findViewById(R.id.singlepay_item_animator3_loading);
        this.mAnimator3StatusView = (ImageView) this.mAnimator3ContainerView.findViewById(R.id.singlepay_item_animator3_pic);
        this.mAnimator3StatusContentView = (TextView) this.mAnimator3ContainerView.findViewById(R.id.singlepay_item_animator3_container_status);
        this.mAnimator3TipsView = (TextView) this.mAnimator3ContainerView.findViewById(R.id.singlepay_item_animator3_container_tips);
        this.mAnimator4ContainerView = view.findViewById(R.id.singlepay_item_animator4_container);
        this.mAnimator4ContentView = (TextView) this.mAnimator4ContainerView.findViewById(R.id.singlepay_item_animator4_txt);
        this.mAnimator4LoadingView = (CircleProgressBar) this.mAnimator4ContainerView.findViewById(R.id.singlepay_item_animator4_loading);
        this.mAnimator4StatusView = (ImageView) this.mAnimator4ContainerView.findViewById(R.id.singlepay_item_animator4_pic);
        this.mAnimator4StatusContentView = (TextView) this.mAnimator4ContainerView.findViewById(R.id.singlepay_item_animator4_container_status);
        this.mAnimator4TipsView = (TextView) this.mAnimator4ContainerView.findViewById(R.id.singlepay_item_animator4_container_tips);
        // The offsets come from a fixed 140 dp height, not the measured one. At a density of 2 the
        // height is 280 px, which gives mInY 140.5, mInMidY 70.5, mOutY -139.5 and mOutMidY -69.5.
        // Halves and quarters use integer division before the 0.5 is added. Cards enter from mInY,
        // wait at mInMidY, show at 0, rest at mOutMidY and leave at mOutY.
        int selfHeight = ResUtil.dip2px(this.getContext(), 140.0F);
        this.mInY = (float) (selfHeight / 2) + 0.5F;
        this.mInMidY = (float) (selfHeight / 4) + 0.5F;
        this.mOutY = (float) (-selfHeight / 2) + 0.5F;
        this.mOutMidY = (float) (-selfHeight / 4) + 0.5F;
        this.mHandler = new CustomHandler(this);
    }

    /**
     * Fills one slot's views according to the item's payStatus. Status 2 shows only the title: the
     * bank name, plus the last four characters of the card number in brackets when one exists, so
     * bank X with card 6222001234 gives X(1234). Status 1 shows only the getFailCopywriter text.
     * Status 0 shows the title, success icon, that text and a fixed tips text. In these three
     * cases the spinner is hidden, and startCurrentViewLoading shows it later. Any other status
     * leaves the views as they were.
     */
    private void updateStatusView(SingleClickPayCirclePayInfo currentCircleInfo, TextView mAnimatorContentView,
                                  CircleProgressBar mAnimatorLoadingView, ImageView mAnimatorStatusView,
                                  TextView mAnimatorStatusContentView, TextView mAnimatorTipsView) {

        if (PatchProxy.proxy(new Object[]{currentCircleInfo, mAnimatorContentView, mAnimatorLoadingView, mAnimatorStatusView,
                mAnimatorStatusContentView, mAnimatorTipsView}, this, changeQuickRedirect, false, 21428,
                new Class[]{SingleClickPayCirclePayInfo.class, TextView.class, CircleProgressBar.class,
                        ImageView.class, TextView.class, TextView.class},
                Void.TYPE).isSupported) {
            return;
        }
        LogUtils.e(TAG, "-------------updateStatusView--------");
        String cardNo;
        String bankName;

        switch (currentCircleInfo.getPayStatus()) {
            case "2":
                mAnimatorContentView.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(currentCircleInfo.getCardNo())) {
                    mAnimatorContentView.setText(currentCircleInfo.getBankName());
                } else {
                    cardNo = currentCircleInfo.getCardNo();
                    bankName = currentCircleInfo.getBankName() + "(" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
                    mAnimatorContentView.setText(bankName);
                }
                mAnimatorLoadingView.setVisibility(GONE);
                mAnimatorStatusView.setVisibility(GONE);
                mAnimatorStatusContentView.setVisibility(GONE);
                mAnimatorTipsView.setVisibility(GONE);
                break;
            case "1":
                mAnimatorContentView.setVisibility(GONE);
                mAnimatorLoadingView.setVisibility(GONE);
                mAnimatorStatusView.setVisibility(GONE);
                mAnimatorStatusContentView.setVisibility(VISIBLE);
                mAnimatorStatusContentView.setText(currentCircleInfo.getFailCopywriter());
                mAnimatorTipsView.setVisibility(GONE);
                break;
            case "0":
                mAnimatorContentView.setVisibility(VISIBLE);
                // Unlike status 2, this branch uses the card number without an emptiness check, so
                // the number needs at least four characters here.
                cardNo = currentCircleInfo.getCardNo();
                bankName = currentCircleInfo.getBankName() + "(" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
                mAnimatorContentView.setText(bankName);
                mAnimatorLoadingView.setVisibility(GONE);
                mAnimatorStatusView.setVisibility(VISIBLE);
                mAnimatorStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_fastpayview_success));
                mAnimatorStatusContentView.setVisibility(VISIBLE);
                mAnimatorStatusContentView.setText(currentCircleInfo.getFailCopywriter());
                mAnimatorTipsView.setVisibility(VISIBLE);
                mAnimatorTipsView.setText("sidshidi");
                break;
        }

    }

    /**
     * Calls updateStatusView with the five child views of whichever of the four containers view
     * is. Any other view changes nothing.
     */
    private void updateItemView(SingleClickPayCirclePayInfo info, View view) {

        if (PatchProxy.proxy(new Object[]{info, view}, this, changeQuickRedirect, false, 21429, new Class[]{SingleClickPayCirclePayInfo.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.e(TAG, "-------------updateItemView--------");
        if (view.getId() == R.id.singlepay_item_animator1_container) {
            this.updateStatusView(info, this.mAnimator1ContentView, this.mAnimator1LoadingView, this.mAnimator1StatusView,
                    this.mAnimator1StatusContentView, this.mAnimator1TipsView);
        } else if (view.getId() == R.id.singlepay_item_animator2_container) {
            this.updateStatusView(info, this.mAnimator2ContentView, this.mAnimator2LoadingView, this.mAnimator2StatusView,
                    this.mAnimator2StatusContentView, this.mAnimator2TipsView);
        } else if (view.getId() == R.id.singlepay_item_animator3_container) {
            this.updateStatusView(info, this.mAnimator3ContentView, this.mAnimator3LoadingView, this.mAnimator3StatusView,
                    this.mAnimator3StatusContentView, this.mAnimator3TipsView);
        } else if (view.getId() == R.id.singlepay_item_animator4_container) {
            this.updateStatusView(info, this.mAnimator4ContentView, this.mAnimator4LoadingView, this.mAnimator4StatusView,
                    this.mAnimator4StatusContentView, this.mAnimator4TipsView);
        }

    }

    /**
     * Second step of the loading cycle, run 500 ms after startCurrentViewLoading. Status 2
     * replaces the spinner with a mark chosen by payResult. Statuses 0 and 4 end the chain and
     * report success or failure. Any other status only waits. payMark and loadingView are set only
     * for status 2, which is the one branch that uses them.
     */
    private void changeCurrentViewStatus(SingleClickPayCirclePayInfo circleInfo, ImageView payMark, CircleProgressBar loadingView) {

        if (PatchProxy.proxy(new Object[]{circleInfo, payMark, loadingView}, this, changeQuickRedirect, false, 21430, new Class[]{SingleClickPayCirclePayInfo.class, ImageView.class, CircleProgressBar.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.e(TAG, "-------------changeCurrentViewStatus--------");
        if (circleInfo.getPayStatus().equals("2")) {
            loadingView.setVisibility(View.GONE);
            // payResult 0 and 3 both show the success icon. The loading item from changeStatus
            // carries 3, so it ends with a success mark. Any value other than 0, 1 and 3 hides the
            // mark.
            switch (circleInfo.getPayResult()) {
                case "0":
                case "3":
                    payMark.setVisibility(View.VISIBLE);
                    payMark.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_fastpayview_success));
                    break;
                case "1":
                    payMark.setVisibility(View.VISIBLE);
                    payMark.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_fastpayview_failed));
                    break;
                default:
                    payMark.setVisibility(View.GONE);
                    break;
            }
            // After 500 ms, the ticker advances only if this item is still at MIDDLE (animator
            // status 2). Otherwise isAnimatorStop is set, so the next changeStatus message can
            // restart the chain.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21437, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (circleInfo.getAnimatorStatus() == 2) {
                        startUpdateUi();
                    } else {
                        isAnimatorStop = true;
                    }

                }
            }, 500L);
        } else if (circleInfo.getPayStatus().equals("0")) {
            //支付成功
            isAnimatorStop = true;
            // With isAnimatorStop set, a later changeStatus message can still start a new pass.
            sdkFastPayAnimatorListener.onPaySuccessFinsh();

        } else if (circleInfo.getPayStatus().equals("4")) {
            //支付失败
            isAnimatorStop = true;
            // Status 4 reaches the queue only through the repeated-first-entry path in
            // changeStatus, since splitInfoBean queues only statuses 2, 1 and 0.
            sdkFastPayAnimatorListener.onPayFailed();
        } else {
            //先等待500ms
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21438, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (circleInfo.getAnimatorStatus() == 2) {
                        startUpdateUi();
                    } else {
                        isAnimatorStop = true;
                    }

                }
            }, 500L);
        }

    }

    /**
     * First step of the loading cycle, called from mListener when a pass's animations end. For a
     * status 2 item it shows the spinner of the container that view is, and keeps that container's
     * mark and spinner for the next step. For any other status it shows nothing. Either way,
     * changeCurrentViewStatus runs after 500 ms.
     */
    private void startCurrentViewLoading(SingleClickPayCirclePayInfo circleInfo, View view) {

        if (PatchProxy.proxy(new Object[]{circleInfo, view}, this, changeQuickRedirect, false, 21431, new Class[]{SingleClickPayCirclePayInfo.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        LogUtils.e(TAG, "-------------startCurrentViewLoading--------");
        ImageView payMark = null;
        CircleProgressBar loadingView = null;
        if (circleInfo.getPayStatus().equals("2")) {
            if (view.getId() == R.id.singlepay_item_animator1_container) {
                mAnimator1LoadingView.setVisibility(View.VISIBLE);
                payMark = mAnimator1StatusView;
                loadingView = mAnimator1LoadingView;
            } else if (view.getId() == R.id.singlepay_item_animator2_container) {
                mAnimator2LoadingView.setVisibility(View.VISIBLE);
                payMark = mAnimator2StatusView;
                loadingView = mAnimator2LoadingView;
            } else if (view.getId() == R.id.singlepay_item_animator3_container) {
                mAnimator3LoadingView.setVisibility(View.VISIBLE);
                payMark = mAnimator3StatusView;
                loadingView = mAnimator3LoadingView;
            } else if (view.getId() == R.id.singlepay_item_animator4_container) {
                mAnimator4LoadingView.setVisibility(View.VISIBLE);
                payMark = mAnimator4StatusView;
                loadingView = mAnimator4LoadingView;
            }
        }
        
        ImageView finalPayMark = payMark;
        CircleProgressBar finalLoadingView = loadingView;
        // payMark and loadingView are reassigned above, so they are copied into effectively final
        // locals that the delayed Runnable can capture.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21439, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                changeCurrentViewStatus(circleInfo, finalPayMark, finalLoadingView);
                
            }
        }, 500L);
    }

    /**
     * 0 finish
     * 1 top
     * 2 middle
     * 3 bottom
     */
    private static final int ANIMATOR_POSITION_FINISH = 0;
    private static final int ANIMATOR_POSITION_TOP = 1;
    private static final int ANIMATOR_POSITION_MIDDLE = 2;
    private static final int ANIMATOR_POSITION_BOTTOM = 3;
    /**
     * Duration in ms of every translation and alpha animator. With the two 500 ms delays of the
     * loading cycle, a status 2 card stays about 1.5 s from one pass to the next.
     */
    private static final int ANIMATOR_TIME = 500;

    /**
     * One step of the ticker. The first pass only brings a queued item into slot 1 at the middle.
     * Later passes advance each filled slot in order 1 to 4 through updateNextViewAnimator. They
     * also drop queued items into an empty slot 2, entering at the middle, and an empty slot 3,
     * entering at the bottom. All collected animators then run as one set.
     */
    private void startUpdateUi() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21432, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        LogUtils.e(TAG, "-------------startUpdateUi--------");
        ArrayList<Animator> aniList = new ArrayList<>();
        // Snapshot of slot 4 before this pass. If addWaitView fills slot 4 during the pass, that
        // item already has its entry animation and is not advanced again in the same pass.
        SingleClickPayCirclePayInfo fourthAtStart = currentFourthCircleInfo;
        if (currentFirstCircleInfo == null) {
            currentFirstCircleInfo = showQueue.poll();
            // The first item goes straight to the middle, sliding from mInY to 0 and fading from 0
            // to 1. It becomes the item whose loading runs when the set ends.
            currentFirstCircleInfo.setAnimatorStatus(ANIMATOR_POSITION_MIDDLE);
            translationYStartFirst = mInY;
            translationYEndFirst = 0;
            alphaStartFirst = 0.0f;
            alphaEndFirst = 1.0f;
            updateItemView(currentFirstCircleInfo, mAnimator1ContainerView);
            currentShowView = mAnimator1ContainerView;
            currentCircleInfo = currentFirstCircleInfo;
            ObjectAnimator inFistAnimator = ObjectAnimator.ofFloat(currentShowView, "translationY", translationYStartFirst, translationYEndFirst);
            ObjectAnimator inFistAlpha = ObjectAnimator.ofFloat(mAnimator1ContainerView, "alpha", alphaStartFirst, alphaEndFirst);
            inFistAnimator.setDuration(ANIMATOR_TIME);
            inFistAlpha.setDuration(ANIMATOR_TIME);
            aniList.add(inFistAnimator);
            aniList.add(inFistAlpha);
        } else {
            updateNextViewAnimator(currentFirstCircleInfo, mAnimator1ContainerView, aniList);
            // Slot 2 enters straight at the middle, so it replaces currentShowView and
            // currentCircleInfo for this pass.
            if (currentSecondCircleInfo == null && !showQueue.isEmpty()) {
                currentSecondCircleInfo = showQueue.poll();
                currentSecondCircleInfo.setAnimatorStatus(ANIMATOR_POSITION_MIDDLE);
                translationYStartFirst = mInY;
                translationYEndFirst = 0;
                alphaStartFirst = 0.0f;
                alphaEndFirst = 1.0f;
                updateItemView(currentSecondCircleInfo, mAnimator2ContainerView);
                currentShowView = mAnimator2ContainerView;
                currentCircleInfo = currentSecondCircleInfo;
                ObjectAnimator inFistAnimator = ObjectAnimator.ofFloat(currentShowView, "translationY", translationYStartFirst, translationYEndFirst);
                ObjectAnimator inFistAlpha = ObjectAnimator.ofFloat(mAnimator2ContainerView, "alpha", alphaStartFirst, alphaEndFirst);
                inFistAnimator.setDuration(ANIMATOR_TIME);
                inFistAlpha.setDuration(ANIMATOR_TIME);
                aniList.add(inFistAnimator);
                aniList.add(inFistAlpha);
            } else if (currentSecondCircleInfo != null) {
                updateNextViewAnimator(currentSecondCircleInfo, mAnimator2ContainerView, aniList);
            }
            // Slot 3 enters at the bottom, moving from mInY to mInMidY and fading from 0 to 0.5,
            // one step behind the middle.
            if (currentThirdCircleInfo == null && !showQueue.isEmpty()) {
                currentThirdCircleInfo = showQueue.poll();
                currentThirdCircleInfo.setAnimatorStatus(ANIMATOR_POSITION_BOTTOM);
                translationYStartFirst = mInY;
                translationYEndFirst = mInMidY;
                alphaStartFirst = 0.0f;
                alphaEndFirst = 0.5f;
                updateItemView(currentThirdCircleInfo, mAnimator3ContainerView);
                ObjectAnimator inFistAnimator = ObjectAnimator.ofFloat(mAnimator3ContainerView, "translationY", translationYStartFirst, translationYEndFirst);
                ObjectAnimator inFistAlpha = ObjectAnimator.ofFloat(mAnimator3ContainerView, "alpha", alphaStartFirst, alphaEndFirst);
                inFistAnimator.setDuration(ANIMATOR_TIME);
                inFistAlpha.setDuration(ANIMATOR_TIME);
                aniList.add(inFistAnimator);
                aniList.add(inFistAlpha);
            } else if (currentThirdCircleInfo != null) {
                updateNextViewAnimator(currentThirdCircleInfo, mAnimator3ContainerView, aniList);
            }
        }
        // An empty slot 4 becomes the wait slot, so the next addWaitView call fills it.
        // waitCircleInfo is null here because the slot holds no item.
        if (currentFourthCircleInfo == null) {
            waitCircleInfo = currentFourthCircleInfo;
            waitShowView = mAnimator4ContainerView;
        } else if (fourthAtStart != null) {
            updateNextViewAnimator(currentFourthCircleInfo, mAnimator4ContainerView, aniList);
        }

        // All collected animators share ANIMATOR_TIME and run in parallel, so they finish together
        // and mListener fires once for the set.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(aniList);
        set.start();
        set.addListener(mListener);
    }

    /**
     * Moves one slot's item up one position and appends its animators. BOTTOM goes to MIDDLE
     * (mInMidY to 0, alpha 0.5 to 1), MIDDLE goes to TOP (0 to mOutMidY, 1 to 0.5), and TOP goes
     * to FINISH (mOutMidY to mOutY, 0.5 to 0). A FINISH item gets no animator, and its slot
     * becomes the wait slot. The parameters shadow the fields of the same name, so only the
     * assignments written with this. change the shown item.
     */
    private void updateNextViewAnimator(SingleClickPayCirclePayInfo currentCircleInfo, View currentShowView, ArrayList<Animator> aniList) {

        if (PatchProxy.proxy(new Object[]{currentCircleInfo, currentShowView, aniList}, this, changeQuickRedirect, false, 21433, new Class[]{SingleClickPayCirclePayInfo.class, View.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.e(TAG, currentCircleInfo.getPayIndex() + "-------------updateNextViewAnimator--------" + currentCircleInfo.getAnimatorStatus());
        boolean isNeedAddAnimator = false;
        switch (currentCircleInfo.getAnimatorStatus()) {
            case ANIMATOR_POSITION_FINISH:
                isNeedAddAnimator = false;
                waitCircleInfo = currentCircleInfo;
                waitShowView = currentShowView;
                break;
            case ANIMATOR_POSITION_TOP:
                isNeedAddAnimator = true;
                currentCircleInfo.setAnimatorStatus(ANIMATOR_POSITION_FINISH);
                translationYStartFirst = mOutMidY;
                translationYEndFirst = mOutY;
                alphaStartFirst = 0.5f;
                alphaEndFirst = 0.0f;
                break;
            case ANIMATOR_POSITION_MIDDLE:
                isNeedAddAnimator = true;
                currentCircleInfo.setAnimatorStatus(ANIMATOR_POSITION_TOP);
                translationYStartFirst = 0;
                translationYEndFirst = mOutMidY;
                alphaStartFirst = 1.0f;
                alphaEndFirst = 0.5f;
                break;
            case ANIMATOR_POSITION_BOTTOM:
                isNeedAddAnimator = true;
                currentCircleInfo.setAnimatorStatus(ANIMATOR_POSITION_MIDDLE);
                translationYStartFirst = mInMidY;
                translationYEndFirst = 0;
                alphaStartFirst = 0.5f;
                alphaEndFirst = 1.0f;
                // Reaching the middle refreshes the slot's views and makes this item the one
                // mListener loads when the set ends.
                updateItemView(currentCircleInfo, currentShowView);
                this.currentShowView = currentShowView;
                this.currentCircleInfo = currentCircleInfo;
                break;
        }

        if (isNeedAddAnimator) {
            ObjectAnimator inFistAnimator = ObjectAnimator.ofFloat(currentShowView, "translationY", translationYStartFirst, translationYEndFirst);
            ObjectAnimator inFistAlpha = ObjectAnimator.ofFloat(currentShowView, "alpha", alphaStartFirst, alphaEndFirst);
            inFistAnimator.setDuration(ANIMATOR_TIME);
            inFistAlpha.setDuration(ANIMATOR_TIME);
            aniList.add(inFistAnimator);
            aniList.add(inFistAlpha);
        }
        // Each time an item moves from MIDDLE to TOP, addWaitView brings the next queued item into
        // the wait slot within the same animation set.
        if (currentCircleInfo.getAnimatorStatus() == ANIMATOR_POSITION_TOP) {
            addWaitView(aniList);
        }
    }

    /**
     * Pulls the next queued item into the wait slot at BOTTOM, sliding it from mInY to mInMidY and
     * fading it in to half opacity. With an empty queue nothing enters. The chain then stops once
     * no item is left in the middle, and the next changeStatus restarts it through the handler.
     */
    private void addWaitView(ArrayList<Animator> aniList) {

        if (PatchProxy.proxy(new Object[]{aniList}, this, changeQuickRedirect, false, 21434, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!showQueue.isEmpty()) {
            View tempView = null;
            SingleClickPayCirclePayInfo tempBean = null;
            // The polled item is stored in the slot field that matches waitShowView's container,
            // which keeps each slot paired with its container.
            if (waitShowView.getId() == R.id.singlepay_item_animator1_container) {
                currentFirstCircleInfo = showQueue.poll();
                tempBean = currentFirstCircleInfo;
                tempView = mAnimator1ContainerView;
            } else if (waitShowView.getId() == R.id.singlepay_item_animator2_container) {
                currentSecondCircleInfo = showQueue.poll();
                tempBean = currentSecondCircleInfo;
                tempView = mAnimator2ContainerView;
            } else if (waitShowView.getId() == R.id.singlepay_item_animator3_container) {
                currentThirdCircleInfo = showQueue.poll();
                tempBean = currentThirdCircleInfo;
                tempView = mAnimator3ContainerView;
            } else if (waitShowView.getId() == R.id.singlepay_item_animator4_container) {
                currentFourthCircleInfo = showQueue.poll();
                tempBean = currentFourthCircleInfo;
                tempView = mAnimator4ContainerView;
            }
            tempBean.setAnimatorStatus(ANIMATOR_POSITION_BOTTOM);
            float translationYStartWait = mInY;
            float translationYEndWait = mInMidY;
            float alphaStartWait = 0.0f;
            float alphaEndWait = 0.5f;
            // The card's views are filled before its entry animation starts.
            updateItemView(tempBean, tempView);
            ObjectAnimator inFistAnimator = ObjectAnimator.ofFloat(tempView, "translationY", translationYStartWait, translationYEndWait);
            ObjectAnimator inFistAlpha = ObjectAnimator.ofFloat(tempView, "alpha", alphaStartWait, alphaEndWait);
            inFistAnimator.setDuration(ANIMATOR_TIME);
            inFistAlpha.setDuration(ANIMATOR_TIME);
            aniList.add(inFistAnimator);
            aniList.add(inFistAlpha);
        }
    }

    /**
     * Entry point for each new list of payment entries. Lists with fewer than two entries are
     * ignored. After the first call, a list the same size as oldList is ignored as well. The first
     * accepted call queues a loading item and skips index 0. A later call also queues the list's
     * first entry when its bank name and card number equal those of the last recorded entry. For
     * example, a first list of three entries queues the loading item, then entries 1 and 2 through
     * splitInfoBean, and leaves oldList with two entries.
     */
    public void changeStatus(ArrayList<SingleClickPayCirclePayInfo> payCircleInfos) {

        if (PatchProxy.proxy(new Object[]{payCircleInfos}, this, changeQuickRedirect, false, 21435, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        if (payCircleInfos == null || payCircleInfos.size() <= 1) {
            return;
        }
        if (showQueue == null) {
            showQueue = new LinkedList<>();
            oldList = new ArrayList<>();
            SingleClickPayCirclePayInfo loadingItem = new SingleClickPayCirclePayInfo();
            loadingItem.setPayStatus("2");
            loadingItem.setPayResult("3");
            // payStatus 2 makes the loading item show its fixed label with a spinner, and
            // payResult 3 makes it end with a success mark.
            loadingItem.setBankName("智能风控检测中");
            showQueue.offer(loadingItem);
        } else {
            // A list the same size as the recorded entries brings nothing new, so the call returns
            // without posting a message.
            if (oldList.size() == payCircleInfos.size()) {
                return;
            }
            if (oldList.size() > 0) {
                SingleClickPayCirclePayInfo oldLastBean = oldList.get(oldList.size() - 1);
                SingleClickPayCirclePayInfo newItemBean = payCircleInfos.get(0);
                // A first entry that repeats the last recorded card is queued as it is, with
                // payResult copied from payStatus. It is also recorded, so the size check below
                // counts it.
                if (oldLastBean.getBankName().equals(newItemBean.getBankName()) && oldLastBean.getCardNo().equals(newItemBean.getCardNo())) {
                    newItemBean.setPayResult(newItemBean.getPayStatus());
                    showQueue.offer(newItemBean);
                    oldList.add(newItemBean);
                }
            }
        }

        // Every entry not yet recorded, from index oldList.size() + 1 on, is split into queue items
        // and recorded. oldList only grows, and its size is what the next call compares against.
        if (oldList.size() < payCircleInfos.size()) {
            for (int i = oldList.size() + 1; i < payCircleInfos.size(); i++) {
                splitInfoBean(payCircleInfos.get(i));
                oldList.add(payCircleInfos.get(i));
            }
        }
        // Posting the message, instead of calling startUpdateUi directly, lets CustomHandler check
        // isAnimatorStop. A call made while a chain is running therefore only adds to the queue.
        mHandler.sendEmptyMessage(SWITCH_HOT);

    }

    /**
     * Sets payResult from payStatus, then queues according to the status. Status 2 is queued as it
     * is. Statuses 1 and 0 are queued as a copyData copy switched to status 2, followed by the
     * original, so each result card comes after a loading card. Any other status queues nothing.
     */
    private void splitInfoBean(SingleClickPayCirclePayInfo newInfoBean) {
        if (PatchProxy.proxy(new Object[]{newInfoBean}, this, changeQuickRedirect, false, 21436, new Class[]{SingleClickPayCirclePayInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        newInfoBean.setPayResult(newInfoBean.getPayStatus());
        switch (newInfoBean.getPayStatus()) {
            case "2":
                showQueue.offer(newInfoBean);
                break;
            case "1":
            case "0":
                SingleClickPayCirclePayInfo loadingBean = new SingleClickPayCirclePayInfo();
                loadingBean.copyData(newInfoBean);
                loadingBean.setPayStatus("2");
                showQueue.offer(loadingBean);
                showQueue.offer(newInfoBean);
                break;
        }
    }

    /**
     * Handles SWITCH_HOT messages. As an inner class, it reads the enclosing view's isAnimatorStop
     * and calls its startUpdateUi directly.
     */
    class CustomHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<SdkFastPayView> weakReference;//持有SdkFastPayView的弱引用

        CustomHandler(SdkFastPayView activity) {
            weakReference = new WeakReference<SdkFastPayView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21441, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == SWITCH_HOT) {
                // The check, startUpdateUi and the clearing of the flag all run within one message
                // on one looper, so no other SWITCH_HOT message can start a second chain in
                // between.
                if (isAnimatorStop) {
                    startUpdateUi();
                    isAnimatorStop = false;
                }
            }
        }
    }

    /**
     * Callbacks for the end of the chain. onPaySuccessFinsh is called when the middle item has
     * status 0, and onPayFailed when it has status 4.
     */
    public interface SdkFastPayAnimatorListener {
        void onPaySuccessFinsh();
        void onPayFailed();
    }
}
