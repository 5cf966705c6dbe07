/*
 * Presents a bottom-anchored dialog with three text actions: take photo, choose from album and
 * cancel. The dialog slides up and fades in when shown, then slides down and fades out before it
 * really closes. onCreate sizes and places the window and calls initView, which inflates the
 * layout and routes all three clicks to onClick. show starts animateUp once the window is up.
 * onClick first tells the optional PopWindowItemClickListener which item was picked, then calls
 * dismiss. That dismiss only starts animateDown; the platform dismiss runs later from the
 * animation's end callback, and mIsAnimating ignores repeat requests while the slide-down runs.
 */
package com.mivaro.mobile.paysdk.kernel.view.sheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.R;

/*
 * 底部对话框view
 */
public class BottomSheetDialog extends Dialog implements View.OnClickListener  {

    /**
     * Consulted by PatchProxy.proxy at the top of each method; when the returned result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG = "BottomSheetDialog";

    /**
     * Context
     */
    private Context mContext;

    /**
     * The three action rows; initView wires each of them to this dialog's onClick, which tells
     * them apart by view id.
     */
    private TextView tvTakePhoto;
    private TextView tvChooseFromAlbum;
    private TextView tvCancel;

    /**
     * Content View
     */
    private View mContentView;

    /**
     * 回调
     */
    private PopWindowItemClickListener mListener;

    /**
     * 动画时长
     */
    private static final int mAnimationDuration = 200;

    /**
     * 动画是否正在执行
     */
    private boolean mIsAnimating = false;

    /**
     * The context is kept because onCreate needs it for the screen size and initView needs it to
     * inflate the layout.
     */
    public BottomSheetDialog(Context context) {
        super(context, R.style.paysdk_bottom_sheet);
        mContext = context;
    }

    public void setListener(PopWindowItemClickListener listener){
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19205, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Clearing the decor view's padding lets the content reach the window edges, so the sheet
        // sits flush against the bottom of the screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 宽度取屏幕宽高中较小的一个
        int screenWidth = DeviceInfoUtil.getScreenWidth(mContext);
        int screenHigh = DeviceInfoUtil.getScreenHeight(mContext);
        // Taking the smaller side keeps the sheet as wide as the upright screen in either
        // orientation; for example 1080 by 1920 gives 1080, and so does 1920 by 1080 after
        // rotation.
        lp.width = screenWidth < screenHigh ? screenWidth : screenHigh;
        getWindow().setAttributes(lp);
        // An outside tap cancels the dialog, and Dialog.cancel goes through the overridden dismiss
        // and its slide-down, but mListener.onCancel is not called; only the cancel row calls it.
        setCanceledOnTouchOutside(true);

        // initView runs after super.onCreate so its setContentView fills the created window;
        // mContentView stays null until here, which is why both animations check it.
        initView();

    }

    /**
     * 初始化view
     */
    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19206, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Inflated without a parent, so explicit MATCH_PARENT by WRAP_CONTENT params are passed to
        // setContentView below in place of any layout-root params.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.pay_kernel_h5_popwindow, null, false);
        tvTakePhoto = (TextView) mContentView.findViewById(R.id.tv_h5_pop_take_photo);
        tvTakePhoto.setOnClickListener(this);

        tvChooseFromAlbum = (TextView)mContentView.findViewById(R.id.tv_h5_pop_choose_from_album);
        tvChooseFromAlbum.setOnClickListener(this);

        tvCancel = (TextView) mContentView.findViewById(R.id.tv_h5_pop_cancel);
        tvCancel.setOnClickListener(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mContentView,params);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19207, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // super.show must come first because it triggers onCreate on the first show, which creates
        // mContentView; animating earlier would hit the null check and skip the slide-up.
        super.show();
        animateUp();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19208, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The dialog is actually dismissed when the slide-down animation ends
        if (!mIsAnimating) {
            // mIsAnimating is true only between onAnimationStart and onAnimationEnd of the
            // slide-down, so a call in that window does nothing.
            animateDown();
        }
    }

    /**
     * Moves the content from one full height of itself below its resting place up into place while
     * fading from transparent to opaque, over 200 ms with deceleration.
     */
    private void animateUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19209, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        // Before the first onCreate there is no content view to animate.
        if(null == mContentView){
            return;
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

        // Passing true makes the set's interpolator apply to both child animations, so the slide
        // and the fade ease together.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        animationSet.setFillAfter(true);

        mContentView.startAnimation(animationSet);
    }

    /**
     * Mirror of animateUp: moves the content down by its own height and fades it out, and only
     * when that ends does it close the dialog.
     */
    private void animateDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19210, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(null == mContentView){
            return;
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        // fillAfter holds the sheet in its hidden end state so it does not jump back into view
        // before the window closes.
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19212, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Marks the slide-down as running so dismiss ignores further calls.
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19213, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                mIsAnimating = false;
                // The real close is posted instead of run inline, so it happens after this
                // animation callback has returned.
                mContentView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19214, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The qualified super call reaches the platform Dialog.dismiss and skips
                        // the animated override; any exception it throws is caught and ignored.
                        try {
                            BottomSheetDialog.super.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mContentView.startAnimation(animationSet);

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19211, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each branch notifies the listener, if one is set, before dismissing, so the callback
        // runs while the sheet is still visible and the close animation follows; clicks from any
        // other view id do nothing.
        int id = view.getId();
        if (id == R.id.tv_h5_pop_cancel) {
            if (null != mListener) {
                mListener.onCancel();
            }
            this.dismiss();

        } else if (id == R.id.tv_h5_pop_take_photo) {
            if (null != mListener) {
                mListener.onTakePhotoClick();
            }
            this.dismiss();

        } else if (id == R.id.tv_h5_pop_choose_from_album) {
            if (null != mListener) {
                mListener.onChooseFromAlbumClick();
            }
            this.dismiss();

        }
    }

    /**
     * Callbacks for the three rows; each fires once per click, just before the sheet starts to
     * close.
     */
    public interface PopWindowItemClickListener{

        /**
         * 拍照点击
         */
        void onTakePhotoClick();

        /**
         * 从相册选择点击
         */
        void onChooseFromAlbumClick();

        /**
         * 取消点击
         */
        void onCancel();
    }


}
