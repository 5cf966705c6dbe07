/*
 * Builds and controls a reusable app header: it inflates a common header layout, optionally shows
 * a status-bar spacer and a search box, and offers setters that find child views by id and change
 * their text, images, colors, visibility and click listeners. The constructor fixes the style and
 * the immersive settings, and the search input and its icons are looked up only for the two search
 * styles, so every setter that touches them checks for null first. Two size-change listeners cap
 * the title width and shrink crowded right-side actions after layout. changeSmall and changeBig
 * animate the lower search box into the toolbar slot and back, sharing cached bounds and two state
 * flags.
 */
package com.mivaro.mobile.components.view.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.util.IconFontUtils;

/**
 * 标题栏
 * 支持标题栏作为搜索的功能
 */
public final class HeaderBuilder implements View.OnClickListener {
    //框架默认样式
    public static final int HEADER_MODEL_COM = 1;
    //工具栏只有搜索
    public static final int HEADER_MODEL_TOOL_BAR_SEARCH = 2;
    //上面工具条下面导航栏搜索
    public static final int HEADER_MODEL_SEARCH = 3;
    /**
     * Spacer at the top of the header that takes the status bar height in immersive mode;
     * getTopToolBarHeight adds its height to the toolbar height.
     */
    private View mStatusBarSpace;
    private RelativeLayout mNormalLayout;
    /**
     * Root of the inflated header; every id lookup in this class searches inside it, and
     * getHeaderView hands it to the caller to place in a screen.
     */
    private ViewGroup mHeaderView;
    /**
     * Title container whose size-change listener keeps its width at or below half the header width
     * times mTitleMaxWidthFactor.
     */
    private HeaderTitleLayout mTitleLayout;
    private HeaderActionLayout mActionLayout;
    private LinearLayout mLeftActionLayout;
    private Context mContext;
    /**
     * Multiplier on half the header width for the title's maximum width; setTitleMaxWidthFactor
     * keeps it strictly between 0 and 2.
     */
    private float mTitleMaxWidthFactor = 1f;

    private int mFlagStyle;                                 //标题栏样式
    private boolean mIsTransparencyBar;                     //是否使用沉浸式体验模式
    /**
     * Read again after construction by the background setters and the search animations, not only
     * when the spacer is sized.
     */
    private int mStatusBarOffsetPx;                         //状态栏偏移量

    private EditText mEtInput;                              //搜索输入框
    private ImageView mImgCapture;                          //扫码按钮
    private ImageView mDeleteImg;                           //文本删除
    private ImageView mSearchIcon;                          //搜索按钮
    private RelativeLayout mToolBarSearchContainer;         //上面工具条搜索栏
    private RelativeLayout mSearchContainer;                //下面导航条搜索栏

    /**
     * Set by zoomImageFromThumb the first time it captures the two search rectangles; once true,
     * the rectangles are never measured again.
     */
    boolean isGetSearchBounds;  //是否已获取搜索框坐标
    boolean isSearchInToolbar;   //搜索框是否在上层
    /**
     * Both rectangles are in global screen coordinates from getGlobalVisibleRect, which is why the
     * animations subtract mStatusBarOffsetPx from their tops outside immersive mode.
     */
    private Rect mStartBounds;          //导航栏搜索框初始化矩形
    private Rect mFinalBounds;          //标题栏中搜索框初始化矩形
    /**
     * Set in the animator's start callback and cleared in its end callback, so a changeSmall or
     * changeBig call made while either animation runs does nothing.
     */
    boolean isAnimationPlaying;  //搜索框是否执行动画
    private long mAnimationDuration = 300; //动画执行的时间
    /**
     * Width difference between the lower search box and the toolbar slot, e.g. 600 px minus 400 px
     * gives 200; written once, together with the cached bounds.
     */
    int ANIM_MAX;

    public HeaderBuilder(Context context) {
        this(context, HEADER_MODEL_COM);
    }

    /**
     * Uses no immersive spacer and a zero status-bar offset.
     */
    public HeaderBuilder(Context context, int flagStyle) {
        this(context, flagStyle, false, 0);
    }

    /**
     * @param context              context
     * @param flagStyle            标题栏样式标识
     * @param isTransparencyBar    是否使用沉浸式体验模式
     * @param statusBarOffsetPx    状态栏偏移量
     */
    public HeaderBuilder(Context context, int flagStyle, boolean isTransparencyBar, int statusBarOffsetPx) {
        // These three fields must be set before initComLayout, because it reads the immersive flag
        // and offset to decide whether the status-bar spacer is shown.
        mFlagStyle = flagStyle;
        mIsTransparencyBar = isTransparencyBar;
        mStatusBarOffsetPx = statusBarOffsetPx;
        initComLayout(context);

        // Both search containers come from the common header layout and exist in every style; only
        // their visibility and content depend on flagStyle.
        mToolBarSearchContainer = (RelativeLayout) mHeaderView.findViewById(R.id.toolbar_search_layout);
        mSearchContainer = (RelativeLayout) mHeaderView.findViewById(R.id.search_layout);
        if (flagStyle == HeaderBuilder.HEADER_MODEL_TOOL_BAR_SEARCH || flagStyle == HeaderBuilder.HEADER_MODEL_SEARCH) {
            // The search box is inflated once and attached to a single container: the toolbar row
            // for the toolbar-only style, the lower row for the two-row style.
            RelativeLayout searchLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cpt_layout_header_search_box, null);
            if (flagStyle == HeaderBuilder.HEADER_MODEL_TOOL_BAR_SEARCH) {
                mToolBarSearchContainer.setVisibility(View.VISIBLE);
                mSearchContainer.setVisibility(View.GONE);
                mToolBarSearchContainer.addView(searchLayout);
            } else if (flagStyle == HeaderBuilder.HEADER_MODEL_SEARCH) {
                // In the two-row style the toolbar container is also made visible but left empty;
                // it only marks the slot whose bounds changeSmall animates the lower box into.
                mToolBarSearchContainer.setVisibility(View.VISIBLE);
                mSearchContainer.setVisibility(View.VISIBLE);
                mSearchContainer.addView(searchLayout);
            }
            // Runs after addView because the search fields are found through mHeaderView, which
            // holds the inflated box only once it has been added.
            initSearchComp();
        } else {
            //普通标题
            mSearchContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化搜索控件
     */
    private void initSearchComp() {
        //文本输入框
        mEtInput = (EditText) mHeaderView.findViewById(R.id.et_search_input);
        //文本删除
        mDeleteImg = (ImageView) mHeaderView.findViewById(R.id.img_search_input_delete);
        // The builder itself handles the clear icon; onClick empties the input when this view is
        // tapped.
        mDeleteImg.setOnClickListener(this);
        //扫码按钮
        mImgCapture = (ImageView) mHeaderView.findViewById(R.id.img_search_capture);
        //搜索按钮
        mSearchIcon = (ImageView) mHeaderView.findViewById(R.id.img_search_input_icon);
    }

    /**
     * Stores the context used later for inflating action views and reading resources, inflates the
     * header without a parent, sizes the status-bar spacer, and installs the two layout listeners.
     */
    private void initComLayout(Context context) {
        mContext = context;
        mHeaderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.cpt_layout_common_header, null);
        mStatusBarSpace = mHeaderView.findViewById(R.id.status_bar_space);
        mNormalLayout = (RelativeLayout) mHeaderView.findViewById(R.id.normal_layout);
        // The spacer is shown only when immersive mode is on and the offset is positive; an offset
        // of 0 hides it even with immersive mode on.
        if (mIsTransparencyBar && mStatusBarOffsetPx > 0) {
            mStatusBarSpace.setVisibility(View.VISIBLE);
            // Changes the existing layout params in place; the new height is applied on the next
            // layout pass.
            mStatusBarSpace.getLayoutParams().height = mStatusBarOffsetPx;
        } else {
            mStatusBarSpace.setVisibility(View.GONE);
        }

        mTitleLayout = (HeaderTitleLayout) mHeaderView.findViewById(R.id.cpt_fl_title_container);
        mTitleLayout.setOnSizeChangedListener(new HeaderTitleLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // Half the header width is the base limit, e.g. a 1080 px header gives 540.
                int maxWidth = mHeaderView.getWidth() >> 1;
                // The compound assignment multiplies as float and truncates back to int, e.g. 540
                // times 1.5 gives 810, and 540 times 0.75 gives 405.
                maxWidth *= mTitleMaxWidthFactor;
                // Only an over-wide title is clamped; once the width is set to the limit it is not
                // widened again by this listener.
                if (w > maxWidth
                        && mTitleLayout.getLayoutParams() != null) {
                    mTitleLayout.getLayoutParams().width = maxWidth;
                    // requestLayout is posted instead of called directly because this callback
                    // runs during a layout pass.
                    mTitleLayout.post(new Runnable() {

                        @Override
                        public void run() {
                            mTitleLayout.requestLayout();
                        }
                    });
                }
            }
        });
        // Right-side action buttons; the add and remove action methods all work on this layout.
        mActionLayout = (HeaderActionLayout) mHeaderView.findViewById(R.id.cpt_ll_actions);
        mLeftActionLayout = (LinearLayout) mHeaderView.findViewById(R.id.cpt_ll_left_actions);
        mActionLayout.setOnSizeChangedListener(new HeaderActionLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // A positive gap means the title's right edge runs past the left edge of the
                // actions, so they overlap; zero or negative means there is room and nothing is
                // changed.
                int gapWidth = mTitleLayout.getRight() - mActionLayout.getLeft();
                if (gapWidth <= 0 || mActionLayout.getChildCount() <= 0) {
                    return;
                }
                int childCount = mActionLayout.getChildCount();
                int actionViewMaxWidth = Integer.MAX_VALUE;

                // Start at Integer.MAX_VALUE so the loop keeps the smallest left and right margin
                // found among the children.
                int leftMargin = Integer.MAX_VALUE;
                int rightMargin = Integer.MAX_VALUE;

                // Children that are null or have no layout params are skipped, which is why the
                // MAX_VALUE check below is needed when every child is skipped.
                for (int i = 0; i < childCount; i++) {
                    View child = mActionLayout.getChildAt(i);
                    if (child == null || child.getLayoutParams() == null) {
                        continue;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    if (layoutParams.leftMargin < leftMargin) {
                        leftMargin = layoutParams.leftMargin;
                    }
                    if (layoutParams.rightMargin < rightMargin) {
                        rightMargin = layoutParams.rightMargin;
                    }
                }
                // Still MAX_VALUE means no child had usable layout params, so there is nothing to
                // resize.
                if (leftMargin == Integer.MAX_VALUE || rightMargin == Integer.MAX_VALUE) {
                    return;
                }
                // Each action gets an equal share of a quarter of the header width, e.g. a 1080 px
                // header with 3 actions gives 270 / 3 = 90 px per action.
                actionViewMaxWidth = (mHeaderView.getWidth() >> 2) / childCount;
                // Negative minimum margins are raised to 0 so the shared margins never pull
                // actions into each other.
                leftMargin = leftMargin >= 0 ? leftMargin : 0;
                rightMargin = rightMargin >= 0 ? rightMargin : 0;
                for (int i = 0; i < childCount; i++) {
                    View child = mActionLayout.getChildAt(i);
                    if (child == null || child.getLayoutParams() == null) {
                        continue;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // Only actions whose measured width is above the share are narrowed; smaller
                    // ones keep their width.
                    if (child.getMeasuredWidth() > actionViewMaxWidth) {
                        layoutParams.width = actionViewMaxWidth;
                    }
                    // Every action gets the same smallest margins, so margins passed to
                    // addIconAction can be replaced here once the actions overlap the title.
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.rightMargin = rightMargin;
                }
                // Applies the changed widths and margins in one new layout pass.
                mActionLayout.requestLayout();
            }

        });
    }

    /*****************************************************************************************************/
    //搜索栏控件相关操作
    //搜索按钮点击事件
    public void setOnSearchIconClickListener(View.OnClickListener listener) {
        // A null listener, or a header without a search box, leaves the icon unchanged.
        if (listener != null && mSearchIcon != null) {
            mSearchIcon.setOnClickListener(listener);
        }
    }

    //对输入框输入文本动作进行监听
    public void setOnEditorActionListener(EditText.OnEditorActionListener listener) {
        // The listener is dropped silently if the search input does not exist, as in
        // HEADER_MODEL_COM.
        if (listener != null && mEtInput != null) {
            mEtInput.setOnEditorActionListener(listener);
        }
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        // Same rule as above: the watcher is added only if the search input exists.
        if (textWatcher != null && mEtInput != null) {
            mEtInput.addTextChangedListener(textWatcher);
        }
    }

    //对输入框进行点击事件的监听
    public void setOnSearchInputClickListener(View.OnClickListener listener) {
        // Same rule: the click listener is set only when a listener is given and the search input
        // exists.
        if (listener != null && mEtInput != null) {
            mEtInput.setOnClickListener(listener);
        }
    }

    /**
     * 禁止输入框的键盘输入，参数不影响结果
     *
     * @param isEdit
     */
    public void setSearchFocusableInTouchMode(boolean isEdit) {
        if (null != mEtInput) {
            // TYPE_NULL is applied on every call, whatever isEdit is.
            mEtInput.setInputType(EditorInfo.TYPE_NULL);
        }
    }

    /**
     * 搜索文本输入框友好选项删除功能
     */
    public void showSearchBoxClearIcon() {
        // Shows the clear icon in place of the scan icon; the two share one slot, and
        // hideSearchBoxClearIcon switches them back.
        if (null != mImgCapture && null != mDeleteImg) {
            mImgCapture.setVisibility(View.GONE);
            mDeleteImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索框文本删除和扫码功能切换
     */
    public void hideSearchBoxClearIcon() {
        if (null != mImgCapture && null != mDeleteImg) {
            mImgCapture.setVisibility(View.VISIBLE);
            mDeleteImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置二维码扫描监听器
     *
     * @param listener
     */
    public void setCaptureOnClick(View.OnClickListener listener) {
        // Unlike the other search setters, a null listener is passed through here, which clears
        // any earlier capture listener.
        if (null != mImgCapture) {
            mImgCapture.setOnClickListener(listener);
        }
    }
    /*****************************************************************************************************/


    /**
     * 设置标题左固定位置
     *
     * @param isFollow
     */
    public void setFollowTitleStyle(boolean isFollow) {
        // Switches between two title layouts: a left title with a follow icon, or the centered
        // title container with its image and text.
        View titleLeftView = mHeaderView.findViewById(R.id.cpt_fl_title_left_container);
        View titleContainerLeftView = mHeaderView.findViewById(R.id.cpt_fl_title_container);

        TextView titleLeftTv = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title_left);
        ImageView followIv = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_follow);

        ImageView titleIv = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_title);
        TextView titleTv = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title);
        // Each branch sets all six views, so calling it again with the other value fully reverses
        // the previous call.
        if (isFollow) {
            titleLeftView.setVisibility(View.VISIBLE);
            titleLeftTv.setVisibility(View.VISIBLE);
            followIv.setVisibility(View.VISIBLE);

            titleContainerLeftView.setVisibility(View.GONE);
            titleIv.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
        } else {
            titleLeftView.setVisibility(View.GONE);
            titleLeftTv.setVisibility(View.GONE);
            followIv.setVisibility(View.GONE);

            titleContainerLeftView.setVisibility(View.VISIBLE);
            titleIv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    public void setFollowListener(View.OnClickListener listener) {
        // Looks the follow icon up on each call; a null result skips the listener.
        ImageView followIv = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_follow);
        if (followIv != null) {
            followIv.setOnClickListener(listener);
        }
    }

    public void setFollowImg(Drawable drawable) {
        ImageView followIv = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_follow);
        if (followIv != null) {
            followIv.setImageDrawable(drawable);
        }
    }

    public void setLeftTitle(CharSequence title) {
        TextView leftTitleTextView = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title_left);
        if (leftTitleTextView != null) {
            leftTitleTextView.setText(title);
        }
    }

    public void setHeaderBackgroundColor(int color) {
        // The background drawable is cleared first so the plain color replaces any image or shape
        // set before.
        mHeaderView.setBackgroundDrawable(null);
        mHeaderView.setBackgroundColor(color);
    }

    public void setTopHeaderBackgroundColor(int color) {
        // Colors the status-bar spacer and the toolbar row, so the whole top bar matches even in
        // immersive mode; the lower search row is not changed.
        mStatusBarSpace.setBackgroundDrawable(null);
        mNormalLayout.setBackgroundDrawable(null);
        mStatusBarSpace.setBackgroundColor(color);
        mNormalLayout.setBackgroundColor(color);
    }

    public void setSearchBarBackgroundColor(int color) {
        // Uses the lower search container, which exists in every style even when it is hidden.
        mSearchContainer.setBackgroundDrawable(null);
        mSearchContainer.setBackgroundColor(color);
    }

    /**
     * Before the header has been laid out these views report a height of 0, so the result is only
     * meaningful after layout.
     */
    public int getTopToolBarHeight() {
        if (mNormalLayout != null
                && mStatusBarSpace != null) {
            int headHeight = mNormalLayout.getHeight() + mStatusBarSpace.getHeight();
            View underLineView = mHeaderView.findViewById(R.id.top_bar_underline);
            // The underline counts only when it is shown, e.g. a 48 px row, a 24 px spacer and a
            // shown 1 px underline give 73.
            if (underLineView.isShown()) {
                headHeight += underLineView.getHeight();
            }
            return headHeight;
        } else {
            return 0;
        }
    }

    public void setTopBarUnderLineVisibility(int visibility) {
        View underLineView = mHeaderView.findViewById(R.id.top_bar_underline);
        underLineView.setVisibility(visibility);
    }

    public void setSearchBarUnderLineVisibility(int visibility) {
        View underLineView = mHeaderView.findViewById(R.id.underline);
        underLineView.setVisibility(visibility);
    }

    /**
     * 设置标题栏背景
     *
     * @param headerBgResId
     */
    public void setHeaderBackgroundResource(int headerBgResId) {
        // Sets the background of the whole header, while setBackgroundBitmap and
        // setBackgroundDrawable set an image view inside it.
        mHeaderView.setBackgroundResource(headerBgResId);
    }

    /**
     * 设置返回按钮图片
     *
     * @param bitmap
     */
    public void setBackActionBitmap(Bitmap bitmap) {
        // Switches the back button to image mode: the image view is shown and the font-icon text
        // view is made INVISIBLE.
        ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_back);
        TextView cpt_tv_back = (TextView) mHeaderView.findViewById(R.id.cpt_tv_back);
        backView.setVisibility(View.VISIBLE);
        cpt_tv_back.setVisibility(View.INVISIBLE);
        backView.setImageBitmap(bitmap);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {

        // Same condition as the status-bar spacer: in immersive mode with a positive offset the
        // image goes to the content background view, otherwise to the toolbar background view.
        if (mIsTransparencyBar && mStatusBarOffsetPx > 0) {
            ImageView backView = (ImageView) mHeaderView.findViewById(R.id.iv_content_background);
            backView.setImageBitmap(bitmap);
        } else {
            ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_background);
            backView.setImageBitmap(bitmap);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {

        // The drawable follows the same choice of target view as setBackgroundBitmap.
        if (mIsTransparencyBar && mStatusBarOffsetPx > 0) {
            ImageView backView = (ImageView) mHeaderView.findViewById(R.id.iv_content_background);
            backView.setImageDrawable(drawable);
        } else {
            ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_background);
            backView.setImageDrawable(drawable);
        }
    }

    public void setBackgroundScaleType(ImageView.ScaleType scaleType) {

        // The scale type goes to the same view chosen by the two background setters above, so all
        // three must agree for the image to look right.
        if (mIsTransparencyBar && mStatusBarOffsetPx > 0) {
            ImageView backView = (ImageView) mHeaderView.findViewById(R.id.iv_content_background);
            backView.setScaleType(scaleType);
        } else {
            ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_background);
            backView.setScaleType(scaleType);
        }
    }

    /**
     * 设置返回按钮图标
     *
     * @param drawable
     */
    public void setBackActionDrawable(Drawable drawable) {
        ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_back);
        TextView cpt_tv_back = (TextView) mHeaderView.findViewById(R.id.cpt_tv_back);
        backView.setVisibility(View.VISIBLE);
        cpt_tv_back.setVisibility(View.INVISIBLE);
        backView.setImageDrawable(drawable);
    }

    /**
     * 设置返回按钮图标
     *
     * @param iconStr
     */
    public void setBackActionFontStr(String iconStr) {
        // Font-icon mode, the reverse of the image setters: the text view shows the icon string
        // through IconFontUtils and the image view becomes INVISIBLE.
        ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_back);
        TextView cpt_tv_back = (TextView) mHeaderView.findViewById(R.id.cpt_tv_back);
        backView.setVisibility(View.INVISIBLE);
        cpt_tv_back.setVisibility(View.VISIBLE);
        IconFontUtils.setIconFont(cpt_tv_back,iconStr);
    }

    /**
     * 设置返回按钮图片
     *
     * @param resId
     */
    public void setBackActionImageResource(int resId) {
        ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_back);
        TextView cpt_tv_back = (TextView) mHeaderView.findViewById(R.id.cpt_tv_back);
        backView.setVisibility(View.VISIBLE);
        cpt_tv_back.setVisibility(View.INVISIBLE);
        backView.setImageResource(resId);
    }

    /**
     * 设置返回按钮图片
     *
     * @param resId
     */
    public void setBackActionBackgroundResource(int resId) {
        ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_back);
        TextView cpt_tv_back = (TextView) mHeaderView.findViewById(R.id.cpt_tv_back);
        // Makes the image view visible and sets only its background, leaving its image unchanged.
        backView.setVisibility(View.VISIBLE);
        cpt_tv_back.setVisibility(View.INVISIBLE);
        backView.setBackgroundResource(resId);
    }

    /**
     * 设置返回按钮点击事件
     *
     * @param listener
     */
    public void setBackActionListener(View.OnClickListener listener) {
        View backView = mHeaderView.findViewById(R.id.cpt_iv_back);
        View backTvView = mHeaderView.findViewById(R.id.cpt_tv_back);
        // Both the image and the font-icon views get the listener, so the back action works in
        // either mode.
        backView.setOnClickListener(listener);
        backTvView.setOnClickListener(listener);
    }

    public void setBackActionBackgroundAlpha(int alpha) {
        ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_back);

        // Changes the background of the back image, not its foreground; setBackActionAlpha changes
        // the foreground image instead.
        Drawable backActionDrawable = backView.getBackground();
        if (backActionDrawable != null) {
            // mutate gives this view its own drawable state, so the alpha does not spread to other
            // views sharing the same drawable resource; alpha runs from 0 to 255.
            backActionDrawable.mutate().setAlpha(alpha);
        }
    }

    public void setBackActionAlpha(int alpha) {
        ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_back);

        Drawable backActionDrawable = backView.getDrawable();
        if (backActionDrawable != null) {
            backActionDrawable.mutate().setAlpha(alpha);
        }
    }

    /**
     * 设置返回按钮是否显示
     *
     * @param visibility for example,{@link View#GONE} {@link View#INVISIBLE} {@link View#VISIBLE}
     */
    public void setBackActionVisibility(int visibility) {
        View backView = mHeaderView.findViewById(R.id.cpt_iv_back);
        TextView backTvView = (TextView) mHeaderView.findViewById(R.id.cpt_tv_back);
        // Hiding applies the same value to both back views.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            backView.setVisibility(visibility);
            backTvView.setVisibility(visibility);
        } else {
            // Showing restores whichever mode was active, judged by whether the text view is
            // visible; after a GONE call neither view is visible, so showing again picks image
            // mode.
            if (backTvView.getVisibility() == View.VISIBLE) {
                backView.setVisibility(View.INVISIBLE);
                backTvView.setVisibility(View.VISIBLE);
            } else {
                backView.setVisibility(View.VISIBLE);
                backTvView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setBackActionContentDescription(CharSequence description) {
        ImageView backView = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_back);
        backView.setContentDescription(description);
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    public void setTitle(int resId) {
        // Resolves the string resource through the stored context, then goes through the
        // CharSequence overload.
        setTitle(mContext.getText(resId));
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        TextView titleView = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title);
        titleView.setText(title);
    }

    public void setTitleImg(Drawable drawable) {
        ImageView titleIV = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_title);
        // A null drawable keeps the current title image rather than clearing it.
        if (drawable != null) {
            titleIV.setImageDrawable(drawable);
        }
    }

    /**
     * 设置标题文字颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        TextView titleView = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title);
        titleView.setTextColor(color);
    }

    public void setTitleTextStyle(int style) {
        TextView titleView = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title);
        // Replaces the typeface with the default family in the given style, such as Typeface.BOLD,
        // dropping any custom font.
        titleView.setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setTitleTextSize(int size) {
        TextView titleView = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title);
        // TextView.setTextSize with one argument treats the value as scaled pixels (sp).
        titleView.setTextSize(size);
    }

    public void setTitleBackground(int resid) {
        TextView titleView = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title);
        titleView.setBackgroundResource(resid);
    }

    public void setTitleBackgroundAlpha(int alpha) {
        // Changes the alpha of the whole header background, not the title's own background, and
        // does nothing if the header has no background.
        Drawable headerDrawable = mHeaderView.getBackground();
        if (headerDrawable != null) {
            headerDrawable.mutate().setAlpha(alpha);
        }
    }

    public void setTitleBackground(Drawable drawable) {
        TextView titleView = (TextView) mHeaderView.findViewById(R.id.cpt_tv_title);
        titleView.setBackgroundDrawable(drawable);
    }

    public void setTitleMaxWidthFactor(float factor) {
        mTitleMaxWidthFactor = factor;
        // Values outside the open range 0 to 2 fall back to 1, e.g. 2.5 becomes 1 so the title
        // limit is half the header width; the new value takes effect on the next title size
        // change.
        if (mTitleMaxWidthFactor <= 0 || mTitleMaxWidthFactor >= 2) {
            mTitleMaxWidthFactor = 1f;
        }
    }

    /**
     * 设置标题View
     *
     * @param view
     */
    public void setTitleView(View view) {
        if (view == null) {
            return;
        }
        // Hides the default text title but keeps it in the container.
        mHeaderView.findViewById(R.id.cpt_tv_title).setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        FrameLayout titleContainer = (FrameLayout) (mHeaderView.findViewById(R.id.cpt_fl_title_container));
        // Each call adds another centered view to the title container; earlier custom views are
        // not removed here.
        titleContainer.addView(view, lp);
    }

    /**
     * 设置标题是否显示
     *
     * @param visibility for example,{@link View#GONE} {@link View#INVISIBLE} {@link View#VISIBLE}
     */
    public void setTitleVisibility(int visibility) {
        View titleContainer = mHeaderView.findViewById(R.id.cpt_fl_title_container);
        titleContainer.setVisibility(visibility);
    }

    /**
     * 添加文本按钮
     *
     * @param textResId
     * @param listener
     */
    public TextView addTextAction(int textResId, View.OnClickListener listener) {
        return addTextAction(mContext.getText(textResId), listener);
    }

    /**
     * 添加文本按钮
     *
     * @param text
     * @param listener
     */
    public TextView addTextAction(CharSequence text, View.OnClickListener listener) {
        // Inflates the text action layout, adds it with zero margins, then sets text and listener.
        TextView actionView = (TextView) addActionView(R.layout.cpt_view_header_action_text);
        actionView.setText(text);
        actionView.setOnClickListener(listener);
        return actionView;
    }

    /**
     * 添加图标按钮
     *
     * @param resId
     * @param listener
     */
    public ImageView addIconAction(int resId, View.OnClickListener listener) {
        // getDrawable(int) resolves with the context's resources; the Drawable overload does the
        // actual adding.
        return addIconAction(mContext.getResources().getDrawable(resId), listener);
    }

    /**
     * 添加图标按钮
     *
     * @param resId
     * @param leftMargin
     * @param rightMargin
     * @param listener
     */
    public ImageView addIconAction(int resId, int leftMargin, int rightMargin, View.OnClickListener listener) {
        return addIconAction(mContext.getResources().getDrawable(resId), leftMargin, rightMargin, listener);
    }

    /**
     * 添加图标按钮
     *
     * @param resId
     * @param leftMargin
     * @param rightMargin
     * @param index
     * @param listener
     */
    public ImageView addIconAction(int resId, int leftMargin, int rightMargin, int index, View.OnClickListener listener) {
        return addIconAction(mContext.getResources().getDrawable(resId), leftMargin, rightMargin, index, listener);
    }

    /**
     * 添加图标按钮
     *
     * @param drawable
     * @param listener
     */
    public ImageView addIconAction(Drawable drawable, View.OnClickListener listener) {
        // Inflates a new icon view for each call, so two calls with the same drawable add two
        // buttons.
        ImageView actionView = (ImageView) addActionView(R.layout.cpt_view_header_action_icon);
        actionView.setImageDrawable(drawable);
        actionView.setOnClickListener(listener);
        return actionView;
    }

    /**
     * 添加图标按钮
     *
     * @param drawable
     * @param leftMargin
     * @param rightMargin
     * @param listener
     */
    public ImageView addIconAction(Drawable drawable, int leftMargin, int rightMargin, View.OnClickListener listener) {
        ImageView actionView = (ImageView) addActionView(R.layout.cpt_view_header_action_icon, leftMargin, rightMargin);
        actionView.setImageDrawable(drawable);
        actionView.setOnClickListener(listener);
        return actionView;
    }

    /**
     * 添加图标按钮
     *
     * @param drawable
     * @param leftMargin
     * @param rightMargin
     * @param index
     * @param listener
     */
    public ImageView addIconAction(Drawable drawable, int leftMargin, int rightMargin, int index, View.OnClickListener listener) {
        // index is the position among the current actions as used by ViewGroup.addView; -1 appends
        // at the end.
        ImageView actionView = (ImageView) addActionView(R.layout.cpt_view_header_action_icon, leftMargin, rightMargin, index);
        actionView.setImageDrawable(drawable);
        actionView.setOnClickListener(listener);
        return actionView;
    }

    /**
     * 移除actionview
     *
     * @param view
     */
    public void removeActionView(View view) {
        // Removing a view that is not in the action layout leaves the layout unchanged.
        mActionLayout.removeView(view);
    }

    /**
     * 添加actionview
     *
     * @param view
     */
    public void addActionView(View view) {
        // The minimum width comes from a dimension resource and keeps small actions tappable.
        view.setMinimumWidth(mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_25dp));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The view is added with the action layout's default params, not with lp.
        mActionLayout.addView(view);
    }

    private View addActionView(int resId) {
        return addActionView(resId, 0, 0);
    }

    private View addActionView(int resId, int leftMargin, int rightMargin) {
        // Inflated without a parent, so the LinearLayout params built below define its size:
        // content width and the full height of the action row.
        View actionView = LayoutInflater.from(mContext).inflate(resId, null);
        actionView.setMinimumWidth(mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_25dp));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        mActionLayout.addView(actionView, lp);
        return actionView;
    }

    private View addActionView(int resId, int leftMargin, int rightMargin, int index) {
        View actionView = LayoutInflater.from(mContext).inflate(resId, null);
        actionView.setMinimumWidth(mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_25dp));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Only this indexed variant sets right gravity on the new action.
        lp.gravity = Gravity.RIGHT;
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        // The index places the new action among the current children; a value beyond the child
        // count makes addView throw.
        mActionLayout.addView(actionView, index, lp);
        return actionView;
    }

    public void addLeftActionView(View view) {
        view.setMinimumWidth(mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_25dp));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Every left action gets the same fixed right margin from a dimension resource, spacing it
        // from the next one.
        layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(
                R.dimen.cpt_space_13px);
        mLeftActionLayout.addView(view, layoutParams);
    }

    /**
     * 设置水平线是否显示
     *
     * @param visibility for example,{@link View#GONE} {@link View#INVISIBLE} {@link View#VISIBLE}
     */
    public void setUnderlineViewVisibility(int visibility) {
        View underline = mHeaderView.findViewById(R.id.underline);
        underline.setVisibility(visibility);
    }

    /**
     * The same instance is returned on every call; the caller attaches it, since it was inflated
     * without a parent.
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the clear icon is routed here; any other view id is ignored.
        if (id == R.id.img_search_input_delete) {
            //清空搜索框
            mEtInput.setText("");
        }
    }

    /*********************************************************************************************/
    private void zoomImageFromThumb() {
        // Runs its body only on the first call, so the rectangles reflect the layout at that
        // moment and the first changeSmall or changeBig call should come once both containers are
        // laid out on screen.
        if (!isGetSearchBounds) {
            mStartBounds = new Rect();
            mFinalBounds = new Rect();

            // The start rectangle is the lower search row and the final one is the toolbar slot,
            // both in screen coordinates.
            mSearchContainer.getGlobalVisibleRect(mStartBounds);
            mToolBarSearchContainer.getGlobalVisibleRect(mFinalBounds);
            isGetSearchBounds = true;
            ANIM_MAX = mStartBounds.width() - mFinalBounds.width();
        }
    }

    /**
     * Shrinks the lower search box into the toolbar slot by animating its width and its X and Y
     * together over mAnimationDuration.
     */
    public void changeSmall() {
        zoomImageFromThumb();
        // Runs only when no animation is playing, the bounds were captured and the box is still in
        // its lower place, so repeated calls while scrolling do nothing.
        if (!isAnimationPlaying && isGetSearchBounds && !isSearchInToolbar) {
            AnimatorSet set = new AnimatorSet();
            //设置动画
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mStartBounds.width(), mFinalBounds.width());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    final ViewGroup.LayoutParams layoutParams = mSearchContainer.getLayoutParams();
                    layoutParams.width = value;
                    mSearchContainer.setLayoutParams(layoutParams);
                }
            });
            // Outside immersive mode the status-bar offset is taken off the screen top before it
            // is used as View.Y, e.g. a top of 100 with an offset of 60 gives Y = 40.
            int top;
            if (mIsTransparencyBar) {
                top = mFinalBounds.top;
            } else {
                top = mFinalBounds.top - mStatusBarOffsetPx;
            }
            // play and with make the width, X and Y animations start together and share the
            // duration and decelerate interpolator set below.
            set.play(valueAnimator).with(ObjectAnimator.ofFloat(mSearchContainer, View.X, mFinalBounds.left))
                    .with(ObjectAnimator.ofFloat(mSearchContainer, View.Y, top));
            set.setDuration(mAnimationDuration);
            set.setInterpolator(new DecelerateInterpolator());
            // The flags are updated only from these callbacks, so isSearchInToolbar turns true
            // once the move has finished.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimationPlaying = false;
                    isSearchInToolbar = true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimationPlaying = true;
                }
            });
            set.start();
        }
    }

    public void changeBig() {
        // Made visible before the bounds are read so its rectangle can be measured if this is the
        // first call.
        mSearchContainer.setVisibility(View.VISIBLE);
        zoomImageFromThumb();

        // The mirror of changeSmall: runs only when the box is in the toolbar slot and no
        // animation is playing.
        if (!isAnimationPlaying && isGetSearchBounds && isSearchInToolbar) {
            AnimatorSet set = new AnimatorSet();
            //设置动画
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mFinalBounds.width(), mStartBounds.width());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    final ViewGroup.LayoutParams layoutParams = mSearchContainer.getLayoutParams();
                    layoutParams.width = value;
                    mSearchContainer.setLayoutParams(layoutParams);
                }
            });
            // The start top gets the same status-bar adjustment as in changeSmall, so the box
            // returns to where it was measured.
            int top;
            if (mIsTransparencyBar) {
                top = mStartBounds.top;
            } else {
                top = mStartBounds.top - mStatusBarOffsetPx;
            }
            set.play(valueAnimator).with(ObjectAnimator.ofFloat(mSearchContainer, View.X, mStartBounds.left))
                    .with(ObjectAnimator.ofFloat(mSearchContainer, View.Y, top));
            set.setDuration(mAnimationDuration);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimationPlaying = false;
                    // Clearing the flag at the end lets the next changeSmall call run again.
                    isSearchInToolbar = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimationPlaying = true;
                }
            });
            set.start();
        }
    }
    /*********************************************************************************************/

}
