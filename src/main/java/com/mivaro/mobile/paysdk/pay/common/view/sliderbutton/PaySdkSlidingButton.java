/*
 * Implements a slide-to-confirm control in which a handle is dragged along a progress bar by a
 * ViewDragHelper attached to the inflated parent group. While the handle moves, onTouchEvent
 * records timed touch points and speeds into a shared track list. On release, the handle either
 * settles back to the position saved by onLayout, or, if clampViewPositionHorizontal has flagged
 * it as near the right end, stays locked. In the locked case the listener receives a string built
 * from an info string plus the padded, 3DES-encrypted track, and the finished look is applied.
 * Touches only drive the drag when dragFlag is true. Every method first asks PatchProxy for a
 * replacement result and returns it if one is supported.
 */
package com.mivaro.mobile.paysdk.pay.common.view.sliderbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;

import java.util.ArrayList;

/**
 * <p>Description: 滑动验证按钮</p>
 */
public class PaySdkSlidingButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable dragFinishDrawable;
    private String dragFinishText;
    private String initText;
    private int textViewTextColor;
    private int ivBackgroundColor;
    private int dragFinishIvBackgroundColor;
    private int dragFinishTextViewTextColor;
    private Drawable progressDrawable;
    private float textviewTextSize;
    private float imageWidth;
    private float marginLeft;
    /**
     * Bar width in pixels, read lazily. It serves both as the progress maximum and as the
     * full-progress value on finish.
     */
    private int pbWidth;
    /**
     * Laid-out position of the handle, refreshed by onLayout. It is the snap-back target on
     * release and the fixed vertical position while dragging.
     */
    private Point initPosition = new Point();
    private VelocityTracker mVelocityTracker;
    private ViewDragHelper mViewDragHelper;
    private ViewGroup parentGroup;
    private ImageView mImageView;
    private ImageView mSliderGuide;
    private TextView mTextView;
    private ProgressBar progressBar;
    private float nowXspeed;
    private float nowYspeed;
    /**
     * Start and end x offsets of the guide animation, computed once in refreshToInitStatus.
     */
    float fromX = 0.0f;
    float toX = 0.0f;
    private Context mContext;
    /**
     * Set by clampViewPositionHorizontal when the handle reaches the right end. While true it
     * blocks new captures and skips layout, so the handle stays where it was dropped.
     */
    private boolean isFinishDragFlag = false;
    /**
     * Overwritten in the constructor with the system maximum fling velocity, which caps the
     * velocities computed in onTouchEvent.
     */
    private float mMaxFlingVelocity = 0.01f;
    private Drawable initImageViewDrawable;
    /**
     * When false, onTouchEvent swallows every event without dragging. The value comes from the
     * drag_flag attribute or from setDragFlag.
     */
    private boolean dragFlag;
    private TranslateAnimation sliderAnimation;
    /**
     * Touch samples of the current gesture: cleared on ACTION_DOWN, appended on ACTION_MOVE, and
     * trimmed to 17 entries when the result string is built.
     */
    private ArrayList<PaySdkSlidingTrackItem> slidingTrackItems = new ArrayList<>();
    private String appCode;

    /**
     * Callback fired once the handle is released in the finished position, with the string
     * produced by getLastData.
     */
    public interface OnFinshDragListener {
        void onFinshDragDone(String lastData);
    }

    private static final String TAG = "PaySdkSlidingButton";

    public void setDragFlag(boolean dragFlag) {
        this.dragFlag = dragFlag;
    }

    private PaySdkSlidingButton.OnFinshDragListener mOnFinshDragListener;

    float x1;

    public void setOnFinshDragListener(PaySdkSlidingButton.OnFinshDragListener onFinshDragListener) {
        mOnFinshDragListener = onFinshDragListener;
    }

    public PaySdkSlidingButton(Context context) {
        this(context, null);

    }

    /**
     * Inflates the layout into this view, then looks up the child views. initStyles must run after
     * the lookups because it writes to mTextView, mImageView and progressBar.
     */
    public PaySdkSlidingButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mMaxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.paysdk_sliding_layout, this);
        parentGroup = (ViewGroup) findViewById(R.id.parent_group);
        mImageView = (ImageView) view.findViewById(R.id.drag_button);
        mTextView = (TextView) view.findViewById(R.id.content_textview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mSliderGuide = (ImageView) view.findViewById(R.id.slider_guide);
        initStyles(context, attrs);
        // The helper works on parentGroup with sensitivity 1.0. Its callbacks below decide which
        // view can move, how far it can move, and what happens on release.
        mViewDragHelper = ViewDragHelper.create(parentGroup, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 21502, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.e(TAG, "changedView" + changedView);
                LogUtils.e(TAG, "left" + left);
                // onFinishInflate runs before layout, so the width read there can be 0. It is
                // re-read here on the first move so the progress maximum matches the real bar
                // width.
                if(pbWidth==0){
                    pbWidth = progressBar.getWidth();
                    progressBar.setMax(pbWidth);
                }

                // Progress is the handle's left offset in pixels. With a 600 px bar, left 300
                // fills half the bar.
                progressBar.setProgress(left);
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Back at the start the guide animation is restarted. Any other offset hides and
                // stops the guide.
                if (left == 0) {
                    LogUtils.i(TAG, "mSliderGuide  onAnimationRestart");
                    if (sliderAnimation != null) {
                        mSliderGuide.startAnimation(sliderAnimation);
                    }
                } else {
                    mSliderGuide.setVisibility(View.GONE);
                    mSliderGuide.clearAnimation();
                }
            }

            public boolean tryCaptureView(View view, int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 21503, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Only the handle can be grabbed, and only until a drag has finished.
                return (isFinishDragFlag) ? false : view == mImageView;
            }

            public int clampViewPositionVertical(View child, int top, int dy) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{child, new Integer(top), new Integer(dy)}, this, changeQuickRedirect, false, 21504, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Pins the handle to its laid-out row, so vertical finger movement is ignored.
                return initPosition.y;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{child, new Integer(left), new Integer(dx)}, this, changeQuickRedirect, false, 21505, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                LogUtils.e(TAG, "clampViewPositionHorizontal " + progressBar.getWidth());
                // The right limit subtracts the left padding on both sides. With width 800,
                // padding 10 and a 100 px handle, rightBound is 690, so left -5 clamps to 10 and
                // left 500 stays 500.
                int leftBound = getPaddingLeft();
                int rightBound = getWidth() - child.getWidth() - leftBound;
                int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                // Within 10 px of the end the handle snaps fully right and is flagged finished.
                // For example, left 685 exceeds 680, so it becomes 690 with the flag set. Dragging
                // back left clears the flag.
                if (left > rightBound - 10) {
                    newLeft = rightBound;
                    isFinishDragFlag = true;
                } else {
                    isFinishDragFlag = false;
                }
                return newLeft;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (PatchProxy.proxy(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, changeQuickRedirect, false, 21506, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.e(TAG, "onViewReleased " + " x " + xvel + " y " + yvel);
                // Since tryCaptureView captures only mImageView, the else branch is reached only
                // for a finished drag. invalidate starts computeScroll, which drives the settle
                // animation back to initPosition.
                if (releasedChild == mImageView && !isFinishDragFlag) {
                    mViewDragHelper.settleCapturedViewAt(initPosition.x, initPosition.y);
                    invalidate();
                    mSliderGuide.setVisibility(VISIBLE);
                    progressBar.setProgress(0);
                } else {
                    // Fills the bar, hands the encoded track to the listener, then switches to the
                    // finished text, colour and background.
                    progressBar.setProgress(pbWidth);
                    if (mOnFinshDragListener != null) {
                        mOnFinshDragListener.onFinshDragDone(getLastData());
                    }
                    dragFinishUiChange();
                }

            }

        });
    }


    /**
     * defStyle is not used; construction is the same as with two arguments.
     */
    public PaySdkSlidingButton(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Replaces the finished-state text and drawable read from attributes. The new values apply the
     * next time dragFinishUiChange runs.
     */
    public void initUIconfig(String dragFinishText, Drawable dragFinishDrawable) {
        this.dragFinishText = dragFinishText;
        this.dragFinishDrawable = dragFinishDrawable;
    }

    /**
     * Clears the finished flag, restores the initial text, colour, background and empty progress,
     * and slides the handle to 0,0. The frame invalidation lets computeScroll step that slide.
     */
    public void refreshToInitStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isFinishDragFlag = false;
        if (!TextUtils.isEmpty(initText)) {
            mTextView.setText(initText);
        }
        mTextView.setTextColor(textViewTextColor);
        progressBar.setProgress(0);
        if (initImageViewDrawable != null) {
            mImageView.setBackgroundDrawable(initImageViewDrawable);
        } else {
            mImageView.setBackgroundDrawable(new ColorDrawable(ivBackgroundColor));
        }
        mViewDragHelper.smoothSlideViewTo(mImageView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
        // The guide animation is built once and reused by later resets and by
        // onViewPositionChanged.
        if (sliderAnimation == null) {
            TextPaint textPaint = mTextView.getPaint();
            float textWidth = textPaint.measureText(initText == null ? "" : initText);
            //根据屏幕宽和文字宽度,求动画起止x坐标
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            float preTwidth = getResources().getDisplayMetrics().density;
            // Uses screen width, not view width, to centre the text span. With screen 1080, text
            // 300, margin 40 and density 3: fromX = 390 - 40 = 350, and toX = 390 + 300 - 40 - 60
            // = 590.
            fromX = (screenWidth - textWidth) / 2 - marginLeft;
            toX = (screenWidth - textWidth) / 2 + textWidth - marginLeft - 20 * preTwidth;
            LogUtils.e(TAG, "sliderAnimation fromX " + fromX + " toX " + toX);
            sliderAnimation = new TranslateAnimation(fromX, toX, 0.0f, 0.0f);

            // The guide sweeps for 2 s and repeats from the start indefinitely.
            sliderAnimation.setDuration(2000);
            sliderAnimation.setRepeatCount(Animation.INFINITE);
            sliderAnimation.setRepeatMode(Animation.RESTART);
            sliderAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21499, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.i(TAG, "refreshToInitStatus onAnimationStart>>>>");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21500, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.i(TAG, "refreshToInitStatus onAnimationEnd>>>>");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21501, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.i(TAG, "refreshToInitStatus onAnimationRepeat>>>>");
                }
            });
        }
        // The guide is made visible again because onViewPositionChanged hides it during a drag.
        mSliderGuide.setVisibility(VISIBLE);
        mSliderGuide.startAnimation(sliderAnimation);
    }

    /**
     * The text is replaced only when a finished text exists, but the text colour always changes.
     * The attribute colour fallback is used when no finished drawable is set.
     */
    private void dragFinishUiChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(dragFinishText)) {
            mTextView.setText(dragFinishText);
        }
        mTextView.setTextColor(dragFinishTextViewTextColor);
        if (dragFinishDrawable != null) {
            mImageView.setBackgroundDrawable(dragFinishDrawable);
        } else {
            mImageView.setBackgroundDrawable(new ColorDrawable(dragFinishIvBackgroundColor));
        }
    }

    /**
     * Result is the info string, a fixed separator, and the encrypted track. The info string also
     * seeds the encryption key, so both parts derive from the same value.
     */
    private String getLastData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21487, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PaySdkInfosItem infosItem = new PaySdkInfosItem(appCode,mContext);
        String infoStr = infosItem.generateInfoMd5String();
        String keyFor3des = get3desKey(infoStr);
        String source = generateNeed3desStr();
        String source3des = null;
        try {
            source3des = PaySdkThreeDes.encrypt(keyFor3des, source, 1);
        } catch (Exception e) {
            LogUtils.e(TAG, "getLastData Exception e " + e);
        }
        return infoStr + "^IAR^" + source3des;
    }

    /**
     * Strips CR, tab and LF from the input, passes it to FunctionUtils.MD5, and keeps the first 24
     * characters upper-cased. The returned string must therefore have at least 24 characters.
     */
    private String get3desKey(String md5Key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{md5Key}, this, changeQuickRedirect, false, 21488, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // 去除回车符号
        String md5Formatted = md5Key.replaceAll("\r", "");
        // 去除horizontalTab
        md5Formatted = md5Formatted.replaceAll("\t", "");
        // 去除换行符号
        md5Formatted = md5Formatted.replaceAll("\n", "");
        String finalStr = FunctionUtils.MD5(md5Formatted);
        String result = "";
        result = result + finalStr.substring(0, 24);
        result = result.toUpperCase();
        return result;
    }

    private String generateNeed3desStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21489, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keeps at most 17 samples. Removing index 1 repeatedly keeps the first sample and the
        // newest ones. With 20 samples, 3 are removed (the original second through fourth),
        // leaving entries 0 and 4 to 19. Lists of 17 or fewer are untouched. This trims
        // slidingTrackItems itself.
        int infoItemsSize = slidingTrackItems.size();
        int needDeleted = infoItemsSize - 17;
        for (int i = 1; i <= needDeleted; i++) {
            slidingTrackItems.remove(1);
        }
        infoItemsSize = slidingTrackItems.size();
        // Joins the samples with ^ and no trailing separator. An empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < infoItemsSize; i++) {
            if (i == (infoItemsSize - 1)) {
                sb.append(slidingTrackItems.get(i).toString());
            } else {
                sb.append(slidingTrackItems.get(i).toString()).append("^");
            }
        }
        StringBuilder needDesStr = new StringBuilder();
        needDesStr.append(init3desSourceStr(sb));
        return needDesStr.toString();
    }

    /**
     * Appends the character 0 until the length is a multiple of 8, mutating and returning the same
     * builder. Length 13 gains three zeros to reach 16, and length 0 is returned as is. At most 7
     * recursive calls are made.
     */
    private StringBuilder init3desSourceStr(StringBuilder srcStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcStr}, this, changeQuickRedirect, false, 21490, new Class[]{StringBuilder.class}, StringBuilder.class);
        if (result.isSupported) {
            return (StringBuilder) result.result;
        }
        int srcStrLen = srcStr.length();
        if (srcStrLen % 8 == 0) {
            return srcStr;
        } else {
            srcStr.append(0);
            return init3desSourceStr(srcStr);
        }
    }

    private void initStyles(final Context context, final AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 21491, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attribute colours default to 0 when absent. The array is recycled only after every value
        // has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.slidingButtonLoginLayout);
        initText = a.getString(R.styleable.slidingButtonLoginLayout_login_textview_text);
        dragFinishText = a.getString(R.styleable.slidingButtonLoginLayout_login_textview_dragfinish_text);
        dragFinishTextViewTextColor = a.getColor(R.styleable.slidingButtonLoginLayout_login_textview_dragfinish_textcolor, 0);
        initImageViewDrawable = a.getDrawable(R.styleable.slidingButtonLoginLayout_login_imageview_background);
        dragFinishDrawable = a.getDrawable(R.styleable.slidingButtonLoginLayout_login_imageview_dragfinish_background);
        ivBackgroundColor = a.getColor(R.styleable.slidingButtonLoginLayout_login_imageview_backgroundColor, 0);
        dragFinishIvBackgroundColor = a.getColor(R.styleable.slidingButtonLoginLayout_login_imageview_dragfinish_backgroundColor, 0);
        appCode = a.getString(R.styleable.slidingButtonLoginLayout_login_appCode);
        mTextView.setText(initText);
        textViewTextColor = a.getColor(R.styleable.slidingButtonLoginLayout_login_textview_textcolor, 0xffffff);
        mTextView.setTextColor(textViewTextColor);
        textviewTextSize = a.getDimension(R.styleable.slidingButtonLoginLayout_login_textview_text_size, 0);
        float preTwidth = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // getDimension yields pixels, so the size is divided by density before setTextSize.
        mTextView.setTextSize(textviewTextSize / preTwidth);
        marginLeft = a.getDimension(R.styleable.slidingButtonLoginLayout_login_margin_left, 0f);
        dragFlag = a.getBoolean(R.styleable.slidingButtonLoginLayout_login_drag_flag, false);
        progressDrawable = a.getDrawable(R.styleable.slidingButtonLoginLayout_login_progessbar_drawable);
        imageWidth = a.getDimension(R.styleable.slidingButtonLoginLayout_login_imageview_width, 0);
        // Without a background drawable, the handle gets the attribute width and full height, plus
        // a plain colour background.
        if (initImageViewDrawable != null) {
            mImageView.setBackgroundDrawable(initImageViewDrawable);
        } else {
            LayoutParams lp = new LayoutParams((int) imageWidth, LayoutParams.MATCH_PARENT);
            mImageView.setLayoutParams(lp);
            mImageView.setBackgroundDrawable(new ColorDrawable(ivBackgroundColor));
        }
        mImageView.setTag("imageview");
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setIndeterminate(false);
        // Provisional maximum, replaced by the bar width on the first handle move.
        progressBar.setMax(600);
        a.recycle();
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called on each frame after invalidate. It advances the helper's settle or smooth slide
        // and requests another frame until the motion ends.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 21493, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The helper moves the handle by offsets, and a normal layout pass would put it back at
        // its laid-out position. Skipping layout while finished keeps it at the right end.
        // Otherwise the laid-out position is saved as the return point.
        if (isFinishDragFlag) return;
        super.onLayout(changed, left, top, right, bottom);
        initPosition.x = mImageView.getLeft();
        initPosition.y = mImageView.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 21494, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Lets the helper take the gesture from the children once it starts dragging the handle.
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    private void startGetInfo(PaySdkSlidingTrackItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 21495, new Class[]{PaySdkSlidingTrackItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds a sample to the same list that onTouchEvent fills and getLastData encodes.
        slidingTrackItems.add(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 21496, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Consuming the event here keeps the control inert but still owning the touch stream.
        if (!dragFlag) {
            return true;
        }
        // On ACTION_UP this call runs onViewReleased, so getLastData sees every move of the
        // gesture before the tracker is recycled below.
        mViewDragHelper.processTouchEvent(event);
        // 获取 VelocityTracker 类实例
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // VelocityTracker 添加当前事件
        mVelocityTracker.addMovement(event);

        // One sample per event, stamped with wall-clock milliseconds. It is stored only for
        // ACTION_MOVE.
        PaySdkSlidingTrackItem currentInfoItem = new PaySdkSlidingTrackItem(System.currentTimeMillis());
        int pointerId = -1;
        switch (event.getAction()) {
            //手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);
                // Each press starts a new track, so samples from an earlier gesture never reach
                // the encoded string.
                slidingTrackItems.clear();
                break;
            //手指离开屏幕
            case MotionEvent.ACTION_UP:
                // The tracker is released at finger-up. The next event obtains a fresh one because
                // the field is nulled.
                recycleVelocityTracker();
                break;
            //手指移动
            case MotionEvent.ACTION_MOVE:
                //计算当前的速度
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                // 获得当前触摸点的速度
                nowXspeed = mVelocityTracker.getXVelocity(pointerId);
                nowYspeed = mVelocityTracker.getYVelocity(pointerId);
                currentInfoItem.setX(event.getX());
                currentInfoItem.setY(event.getY());
                currentInfoItem.setSpeed(nowXspeed);
                slidingTrackItems.add(currentInfoItem);
                break;
        }
        return true;
    }

    /**
     * 设置回收mVelocityTracker资源的逻辑
     */
    private void recycleVelocityTracker() {
        // Clearing before recycle drops the recorded movements. Nulling the field is what makes
        // onTouchEvent obtain a new tracker next time.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Usually 0 here because the view has not been measured yet. That is why
        // onViewPositionChanged re-reads the width when it is 0.
        pbWidth = progressBar.getWidth();
        LogUtils.e(TAG, "onFinishInflate" + pbWidth);
        super.onFinishInflate();
    }
}
