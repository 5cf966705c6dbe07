/*
 * Builds a title bar from an inflated layout with a left back area (text or image), an exit icon,
 * a title, a right action (text or image) and a bottom line. Constructors fill the fields from XML
 * attributes or resource defaults; initView then inflates the layout, copies those fields into the
 * child views and calls the draw methods. Each draw method turns the show flags and type fields
 * into view visibilities. Each public setter changes those fields and calls the matching draw
 * method, so the fields are the state the views are rebuilt from. Every method first offers its
 * call to PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;

/**
 * Title Bar VIEW
 */
public class TitleBarView extends RelativeLayout {

    /**文字写的title*/
    public static final int TYPE_TEXT = 1;

    /**图片写的title*/
    public static final int TYPE_IMG = 2;

    /**
     * Static, so one redirect object is shared by all instances; each method passes it to
     * PatchProxy.proxy with its own numeric id and argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Which left control drawBack shows: TYPE_TEXT, TYPE_IMG, or 0 for neither; the XML
     * constructor turns any other value into 0.
     */
    private int backType;
    /**
     * Same value range as backType, read by drawRight for the right side.
     */
    private int rightType;

    /**
     * Inner layout view that takes bgColor in initView and the resource passed to
     * setTitleBarBgColorResource.
     */
    private View titleBar;
    /**
     * Container for the back text and icon; its visibility also decides in dramExit whether the
     * exit icon may show.
     */
    private View rlBack;
    private ImageView ivBack;
    private TextView tvBack;
    private ImageView ivExit;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private View line;

    /**
     * The show flags hold the intended visibility; views change only when the matching draw method
     * runs.
     */
    private boolean showBack;
    private boolean showExit;
    private boolean showRight;

    /**
     * A color value, not a resource id, applied once in initView.
     */
    private int bgColor;
    private String lContentText;
    private int lContentTextColor;
    /**
     * Text sizes are pixel values from getDimensionPixelSize, which is why every setTextSize call
     * passes COMPLEX_UNIT_PX; without the unit the value would be read as sp and scaled a second
     * time.
     */
    private int lContentTextSize;
    private String mContentText;
    private int mContentTextColor;
    private int mContentTextSize;
    private String rContentText;
    private int rContentTextColor;
    private int rContentTextSize;
    /**
     * Right icon from XML; stays null when the attribute is absent or loading it throws.
     */
    private Drawable rImgSrc;
    private boolean showLine;

    /**
     * No attributes are read on this path, so initView runs with the Java field defaults: bgColor
     * 0 (transparent), null texts, and showBack, showRight and showLine all false. The left,
     * title and right text colors and sizes take the same resource defaults as the XML path.
     */
    public TitleBarView(Context context) {
        super(context);
        mContentTextColor = ResUtil.getColor(context,R.color.kits_title_bar_content_color);
        mContentTextSize = ResUtil.getDimensionPixelSize(context, R.dimen.kits_title_bar_content_size);
        lContentTextColor = ResUtil.getColor(context,R.color.kits_title_bar_left_content_color);
        lContentTextSize = ResUtil.getDimensionPixelSize(context, R.dimen.kits_title_bar_left_content_size);
        rContentTextColor = ResUtil.getColor(context,R.color.kits_title_bar_right_content_color);
        rContentTextSize = ResUtil.getDimensionPixelSize(context,R.dimen.kits_title_bar_right_content_size);
        // initView comes last because it copies the fields set above into the views.
        initView(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two-argument obtainStyledAttributes reads the XML attributes and theme only, without
        // defStyleAttr.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.KitTitleBar);
        // kit_bg is read as a color value; the resource color is the fallback when the attribute
        // is missing.
        bgColor = mTypedArray.getColor(R.styleable.KitTitleBar_kit_bg, ResUtil.getColor(context,R.color.kits_title_bar_bg_color));

        lContentText = mTypedArray.getString(R.styleable.KitTitleBar_kit_lContentText);
        // An absent or empty left text falls back to the library string resource, while the title
        // and right text fall back to an empty string, which drawTitle treats as hidden.
        if(TextUtils.isEmpty(lContentText)) {
            lContentText = ResUtil.getString(context,R.string.kits_title_bar_left_content);
        }
        lContentTextColor = mTypedArray.getColor(R.styleable.KitTitleBar_kit_lContentTextColor, ResUtil.getColor(context,R.color.kits_title_bar_left_content_color));
        lContentTextSize = mTypedArray.getDimensionPixelSize(R.styleable.KitTitleBar_kit_lContentTextSize, ResUtil.getDimensionPixelSize(context, R.dimen.kits_title_bar_left_content_size));

        mContentText = mTypedArray.getString(R.styleable.KitTitleBar_kit_mContentText);
        if(TextUtils.isEmpty(mContentText)) {
            mContentText = "";
        }
        mContentTextColor = mTypedArray.getColor(R.styleable.KitTitleBar_kit_mContentTextColor, ResUtil.getColor(context,R.color.kits_title_bar_content_color));
        mContentTextSize = mTypedArray.getDimensionPixelSize(R.styleable.KitTitleBar_kit_mContentTextSize, ResUtil.getDimensionPixelSize(context, R.dimen.kits_title_bar_content_size));

        rContentText = mTypedArray.getString(R.styleable.KitTitleBar_kit_rContentText);
        if(TextUtils.isEmpty(rContentText)) {
            rContentText = "";
        }
        rContentTextColor = mTypedArray.getColor(R.styleable.KitTitleBar_kit_rContentTextColor, ResUtil.getColor(context,R.color.kits_title_bar_right_content_color));
        rContentTextSize = mTypedArray.getDimensionPixelSize(R.styleable.KitTitleBar_kit_rContentTextSize, ResUtil.getDimensionPixelSize(context,R.dimen.kits_title_bar_right_content_size));
        // A failure while loading the drawable is logged and leaves rImgSrc null, so construction
        // still finishes; setImageDrawable(null) in initView then leaves the right icon empty.
        try{
            rImgSrc = mTypedArray.getDrawable(R.styleable.KitTitleBar_kit_rImg);
        }catch (Exception e){
            LogUtils.logException(e);
        }

        // kit_showBack is read but overwritten in both branches below: the back area shows exactly
        // when kit_backType is TYPE_TEXT or TYPE_IMG. For example kit_showBack=false with
        // kit_backType=2 gives showBack true, and kit_showBack=true with no kit_backType gives
        // type 0 and showBack false.
        showBack = mTypedArray.getBoolean(R.styleable.KitTitleBar_kit_showBack, false);
        backType = mTypedArray.getInt(R.styleable.KitTitleBar_kit_backType, 0);
        if(backType != TYPE_TEXT && backType != TYPE_IMG) {
            backType = 0;
            showBack = false;
        } else {
            showBack = true;
        }
        showExit = mTypedArray.getBoolean(R.styleable.KitTitleBar_kit_showExit, false);

        // Same rule for the right side: showRight ends up true only when kit_rightType is 1 or 2,
        // whatever kit_showRight says.
        showRight = mTypedArray.getBoolean(R.styleable.KitTitleBar_kit_showRight, false);
        rightType = mTypedArray.getInt(R.styleable.KitTitleBar_kit_rightType, 0);
        if(rightType != TYPE_TEXT && rightType != TYPE_IMG) {
            rightType = 0;
            showRight = false;
        } else {
            showRight = true;
        }

        // The bottom line shows unless the XML turns it off.
        showLine = mTypedArray.getBoolean(R.styleable.KitTitleBar_kit_showLine, true);
        // Views are built from the fields while the typed array is still open; recycle must stay
        // after the last attribute read.
        initView(context);
        mTypedArray.recycle();
    }

    /**
     * 初始化布局
     * @param context
     */
    private void initView(Context context) {
        // PatchProxy.proxy gets the call first here, as in every method, and an isSupported result
        // ends the method before any view work.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13005, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout root's own layout parameters, so addView
        // supplies MATCH_PARENT width and a fixed 50 dp height converted to pixels by
        // FunctionUtil.dip2px.
        View rootView = inflater.inflate(R.layout.kits_title_bar_view_layout, null);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, FunctionUtil.dip2px(getContext(),50f));
        titleBar = rootView.findViewById(R.id.rl_kit_title_bar);
        // Set once here; later background changes go through setTitleBarBgColorResource.
        titleBar.setBackgroundColor(bgColor);

        rlBack = rootView.findViewById(R.id.rl_kit_title_bar_back);
        tvBack = (TextView) rootView.findViewById(R.id.tv_kit_title_bar_back);
        // The text is set on tvBack even when backType is TYPE_IMG, so a later
        // setTextBack(listener) shows it without passing new text.
        tvBack.setText(lContentText);
        tvBack.setTextColor(lContentTextColor);
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, lContentTextSize);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_kit_title_bar_back);
        // drawBack must run before dramExit, since dramExit reads rlBack's visibility to decide
        // whether the exit icon may show.
        drawBack();

        ivExit = (ImageView) rootView.findViewById(R.id.iv_kit_title_bar_exit);
        dramExit();
        tvTitle = (TextView) rootView.findViewById(R.id.tv_kit_title_bar_content);
        // drawTitle hides the title when mContentText is empty, which is its default on the XML
        // path.
        drawTitle();

        tvRight = (TextView) rootView.findViewById(R.id.tv_kit_title_bar_right);
        tvRight.setText(rContentText);
        tvRight.setTextColor(rContentTextColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rContentTextSize);
        ivRight = (ImageView) rootView.findViewById(R.id.iv_kit_title_bar_right);
        ivRight.setImageDrawable(rImgSrc);
        drawRight();
        line = rootView.findViewById(R.id.kit_title_bar_line);
        drawLine();
    }

    /**
     * 设置背景颜色
     * @param resId
     */
    public void setTitleBarBgColorResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 13006, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // resId > 0 separates a real resource id from the 0 or -1 used for "not given"; this is a
        // resource id, unlike bgColor, and replaces the background set in initView.
        if(null != titleBar && resId > 0) {
            titleBar.setBackgroundResource(resId);
        }
    }

    /**
     * <b>方法名：</b><br>
     * setTextBack<br>
     * <b>功能：</b><br>
     * 设置左边文字返回键<br>
     *
     *@param listener
     *          点击监听
     */
    public void setTextBack(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13007, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null text means keep the current lContentText.
        setTextBack(null, listener);
    }

    /**
     * <b>方法名：</b><br>
     * setTextBack<br>
     * <b>功能：</b><br>
     * 设置左边字<br>
     *
     *@param listener
     *          点击监听
     */
    public void setTextBack(String text, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 13008, new Class[]{String.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener makes the call do nothing: no flags change and the back area stays as it
        // was.
        if(listener == null) {
            return;
        }
        showBack = true;
        backType = TYPE_TEXT;
        // The exit icon is not refreshed here, so an exit icon hidden while rlBack was gone stays
        // hidden until showExitWidget or hideExitWidget runs.
        drawBack();

        // Empty or null text keeps the previous left text, which on the XML path starts as the
        // library back string and on the one-argument path starts as null.
        if(!TextUtils.isEmpty(text)) {
            lContentText = text;
        }
        tvBack.setText(lContentText);

        tvBack.setClickable(true);
        tvBack.setOnClickListener(listener);
    }

    /**
     * <b>方法名：</b><br>
     * setTextBack<br>
     * <b>功能：</b><br>
     * 设置左边文字、颜色和字号<br>
     *
     */
    public void setTextBack(String text, int bgColor, int textSize, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, bgColor, textSize, listener}, this, changeQuickRedirect, false, 13009, new Class[]{String.class, int.class, int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 for imgSrc means no compound icon is added.
        setTextBack(text, bgColor, textSize, -1, listener);
    }

    /**
     * <b>方法名：</b><br>
     * setTextBack<br>
     * <b>功能：</b><br>
     * 设置左边文字、颜色、字号和图标<br>
     *
     */
    public void setTextBack(String text, int bgColor, int textSize, int imgSrc, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, bgColor, textSize, imgSrc, listener}, this, changeQuickRedirect, false, 13010, new Class[]{String.class, int.class, int.class, int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if(listener == null) {
            return;
        }
        showBack = true;
        backType = TYPE_TEXT;
        drawBack();

        if(!TextUtils.isEmpty(text)) {
            lContentText = text;
        }
        tvBack.setText(lContentText);

        // The bgColor argument is looked up as a color resource id and becomes the left text
        // color; 0 or less keeps the current color. For example passing -1 for bgColor, textSize
        // and imgSrc changes only the text and listener.
        if(bgColor > 0) {
            lContentTextColor = ResUtil.getColor(getContext(),bgColor);
        }
        if(textSize > 0) {
            lContentTextSize = ResUtil.getDimensionPixelSize(getContext(),textSize);
        }
        // The icon goes in tvBack's left compound slot with a padding from resources; a later call
        // with imgSrc -1 leaves an icon set earlier in place.
        if(imgSrc > 0) {
            tvBack.setCompoundDrawablePadding(ResUtil.getDimensionPixelSize(getContext(), R.dimen.kits_title_bar_left_padding));
            Drawable img;
            // API 21 and up use the theme-aware overload with a null theme; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                img = getContext().getResources().getDrawable(imgSrc, null);
            } else {
                img = getContext().getResources().getDrawable(imgSrc);
            }
            tvBack.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }
        // Color and size are pushed to the view after the fields update, so values kept from an
        // earlier call are reapplied unchanged.
        tvBack.setTextColor(lContentTextColor);
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, lContentTextSize);

        tvBack.setClickable(true);
        tvBack.setOnClickListener(listener);
    }

    /**
     * setImgBack
     * @param listener
     */
    public void setImgBack(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13011, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 keeps whatever image ivBack already has, such as the one from the layout.
        setImgBack(-1, listener);
    }

    /**
     * 设置返回键
     *@param imgSrc
     *          图片资源id
     *@param listener
     *          点击监听
     */
    public void setImgBack(int imgSrc, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{imgSrc, listener}, this, changeQuickRedirect, false, 13012, new Class[]{int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if(listener == null) {
            return;
        }
        showBack = true;
        // Switching to TYPE_IMG hides tvBack, but any listener set on it by an earlier setTextBack
        // stays attached.
        backType = TYPE_IMG;
        drawBack();

        if(imgSrc > 0) {
            ivBack.setImageResource(imgSrc);
        }
        ivBack.setClickable(true);
        ivBack.setOnClickListener(listener);
    }

    /**
     * <b>方法名：</b><br>
     * drawBack<br>
     * <b>功能：</b><br>
     * 根据不同类型显示不同的TitleBar返回键<br>
     *
     */
    private void drawBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With showBack true but backType 0, rlBack becomes visible while its two children keep
        // the visibility the layout gave them.
        if(showBack) {
            rlBack.setVisibility(VISIBLE);

            if(backType == TYPE_TEXT) {
                tvBack.setVisibility(VISIBLE);
                ivBack.setVisibility(GONE);
            } else if(backType == TYPE_IMG) {
                tvBack.setVisibility(GONE);
                ivBack.setVisibility(VISIBLE);
            }
        } else {
            rlBack.setVisibility(GONE);
        }
    }

    /**
     * 显示返回键<br>
     *
     */
    public void showBackWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showBack = true;
        // Only the back area is redrawn; the exit icon's visibility is not re-evaluated.
        drawBack();
    }

    /**
     * 隐藏返回键<br>
     *
     */
    public void hideBackWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showBack = false;
        drawBack();
    }

    /**
     * 设置exit
     * @param listener
     *          exit OnclickListener
     */
    public void setImgExit(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13016, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 keeps the exit image from the layout.
        this.setImgExit(-1, listener);
    }

    /**
     * 设置exit
     * @param listener
     *          exit OnclickListener
     */
    public void setImgExit(int imgSrc, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{imgSrc, listener}, this, changeQuickRedirect, false, 13017, new Class[]{int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the icon and listener change; showExit and the icon's visibility are left to
        // showExitWidget, which can be called before or after this.
        if(listener == null) {
            return;
        }

        if(imgSrc > 0) {
            ivExit.setImageResource(imgSrc);
        }
        ivExit.setClickable(true);
        ivExit.setOnClickListener(listener);
    }

    /**
     * 显示退出键<br>
     *
     */
    public void showExitWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showExit = true;
        dramExit();
    }

    /**
     * 隐藏退出键<br>
     *
     */
    public void hideExitWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showExit = false;
        dramExit();
    }

    /**
     * 返回键可见时才显示退出键
     */
    private void dramExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The exit icon shows only when showExit is set and the back area is visible at this
        // moment. For example showExitWidget while showBack is false leaves ivExit GONE, and a
        // later showBackWidget does not bring it back.
        if (showExit && rlBack.getVisibility() == View.VISIBLE) {
            ivExit.setVisibility(View.VISIBLE);
        } else {
            ivExit.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏左边键<br>
     *
     */
    public void hideLeftWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back is hidden first, so dramExit inside hideExitWidget sees rlBack GONE; hideExitWidget
        // also clears showExit so the exit icon stays off.
        hideBackWidget();
        hideExitWidget();
    }

    /**
     * <b>方法名：</b><br>
     * setTitle<br>
     * <b>功能：</b><br>
     * 设置标题内容<br>
     *
     *@param title
     *          标题
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 13022, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the view is updated, not mContentText, so a later drawTitle through setTitleSource
        // puts the stored title back. Empty or null titles are ignored and leave the current title
        // in place.
        if(tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * <b>方法名：</b><br>
     * setTitleSource<br>
     * <b>功能：</b><br>
     * 设置标题内容<br>
     *
     *@param sourceID
     *          标题字符串资源id
     */
    public void setTitleSource(int sourceID) {
        if (PatchProxy.proxy(new Object[]{sourceID}, this, changeQuickRedirect, false, 13023, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 for color and size keeps the current title color and size.
        setTitleSource(sourceID, -1, -1);
    }

    /**
     * <b>方法名：</b><br>
     * setTitleSource<br>
     * <b>功能：</b><br>
     * 设置标题内容<br>
     *
     *@param sourceID
     *          标题字符串资源id
     *@param color
     *          content text color
     */
    public void setTitleSource(int sourceID, int color, int size) {
        if (PatchProxy.proxy(new Object[]{sourceID, color, size}, this, changeQuickRedirect, false, 13024, new Class[]{int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitleSource(sourceID, color, size, null);
    }

    /**
     * <b>方法名：</b><br>
     * setTitleSource<br>
     * <b>功能：</b><br>
     * 设置标题内容<br>
     *
     *@param sourceID
     *          标题字符串资源id
     *@param color
     *          content text color
     */
    public void setTitleSource(int sourceID, int color, int size, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{sourceID, color, size, listener}, this, changeQuickRedirect, false, 13025, new Class[]{int.class, int.class, int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if(tvTitle != null) {
            // A sourceID of 0 or less keeps mContentText, so only color and size can change. The
            // listener is attached only when the resolved string is non-empty; a null listener
            // leaves any earlier listener in place.
            if(sourceID > 0) {
                mContentText = ResUtil.getString(getContext(), sourceID);

                if(!TextUtils.isEmpty(mContentText) && listener != null) {

                    tvTitle.setClickable(true);
                    tvTitle.setOnClickListener(listener);
                }
            }

            // color and size are resource ids resolved here; 0 or less keeps the stored value.
            if(color > 0) {
                mContentTextColor = ResUtil.getColor(getContext(),color);
            }

            if(size > 0) {
                mContentTextSize = ResUtil.getDimensionPixelSize(getContext(),size);
            }
            // drawTitle applies text, color and size together, or hides the title when
            // mContentText is empty.
            drawTitle();
        }
    }

    /**
     * <b>方法名：</b><br>
     * drawTitle<br>
     * <b>功能：</b><br>
     * 根据不同类型显示不同的TitleBar标题<br>
     *
     */
    private void drawTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(tvTitle != null) {
            // With an empty title the view is hidden and the stored color and size are not applied
            // until a non-empty title arrives.
            if(!TextUtils.isEmpty(mContentText)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(mContentText);
                tvTitle.setTextColor(mContentTextColor);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);

            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * <b>方法名：</b><br>
     * setRightTextView<br>
     * <b>功能：</b><br>
     * 设置右边文本<br>
     *
     *@param listener
     *          点击监听
     */
    public void setRightTextView(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13027, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null text keeps the current rContentText.
        setRightTextView(null, listener);
    }

    /**
     * <b>方法名：</b><br>
     * setRightTextView<br>
     * <b>功能：</b><br>
     * 设置右边文本<br>
     *
     *@param listener
     *          点击监听
     */
    public void setRightTextView(String text, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 13028, new Class[]{String.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener makes the call do nothing.
        if(listener == null) {
            return;
        }
        // Forces text mode, so tvRight shows and ivRight hides even if setRightImgView ran before.
        showRight = true;
        rightType = TYPE_TEXT;
        drawRight();

        if(!TextUtils.isEmpty(text)) {
            rContentText = text;
        }
        // This overload leaves the right text color and size as set in initView or by an earlier
        // call.
        tvRight.setText(rContentText);
        tvRight.setClickable(true);
        tvRight.setOnClickListener(listener);
    }

    /**
     * <b>方法名：</b><br>
     * setRightTextView<br>
     * <b>功能：</b><br>
     * 设置右边文本<br>
     *
     */
    public void setRightTextView(String text, int bgColor, int textSize, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, bgColor, textSize, listener}, this, changeQuickRedirect, false, 13029, new Class[]{String.class, int.class, int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 for imgSrc means no compound icon is added.
        setRightTextView(text, bgColor, textSize, -1, listener);
    }

    /**
     * <b>方法名：</b><br>
     * setRightTextView<br>
     * <b>功能：</b><br>
     * 设置右边文本<br>
     *
     */
    public void setRightTextView(String text, int bgColor, int textSize, int imgSrc, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, bgColor, textSize, imgSrc, listener}, this, changeQuickRedirect, false, 13030, new Class[]{String.class, int.class, int.class, int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if(listener == null) {
            return;
        }
        showRight = true;
        rightType = TYPE_TEXT;
        drawRight();

        if(!TextUtils.isEmpty(text)) {
            rContentText = text;
        }
        // bgColor is looked up as a color resource id for the right text color, as in the
        // left-side overload; 0 or less keeps the current value.
        if(bgColor > 0) {
            rContentTextColor = ResUtil.getColor(getContext(),bgColor);
        }
        if(textSize > 0) {
            rContentTextSize = ResUtil.getDimensionPixelSize(getContext(),textSize);
        }

        tvRight.setText(rContentText);

        // The icon goes in tvRight's right compound slot, after the text; a later call with imgSrc
        // -1 leaves it in place.
        if(imgSrc > 0) {
            tvRight.setCompoundDrawablePadding(ResUtil.getDimensionPixelSize(getContext(),R.dimen.kits_title_bar_right_padding));
            Drawable img;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                img = getContext().getResources().getDrawable(imgSrc,null);
            } else {
                img = getContext().getResources().getDrawable(imgSrc);
            }
            tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }
        tvRight.setTextColor(rContentTextColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rContentTextSize);
        tvRight.setClickable(true);
        tvRight.setOnClickListener(listener);
    }

    /**
     * <b>方法名：</b><br>
     * setRightImgView<br>
     * <b>功能：</b><br>
     * 设置右边图片<br>
     *
     */
    public void setRightImgView(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13031, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 keeps whatever image ivRight already has.
        setRightImgView(-1, listener);
    }

    /**
     * <b>方法名：</b><br>
     * setRightImgView<br>
     * <b>功能：</b><br>
     * 设置右边图片<br>
     *
     */
    public void setRightImgView(int imgSrc, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{imgSrc, listener}, this, changeQuickRedirect, false, 13032, new Class[]{int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if(listener == null) {
            return;
        }
        showRight = true;
        // Switching to TYPE_IMG hides tvRight, while a listener set on it earlier stays attached.
        rightType = TYPE_IMG;
        drawRight();

        if(imgSrc > 0) {
            ivRight.setImageResource(imgSrc);
        }
        ivRight.setClickable(true);
        ivRight.setOnClickListener(listener);
    }

    /**
     * <b>方法名：</b><br>
     * drawRight<br>
     * <b>功能：</b><br>
     * 根据不同类型显示不同的右边键<br>
     */
    private void drawRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With showRight true but rightType 0, both right views stay hidden; for example
        // showRightWidget on a bar built without kit_rightType shows nothing until a setRight
        // method picks a type.
        if(showRight) {
            if(rightType == TYPE_TEXT) {
                tvRight.setVisibility(VISIBLE);
                ivRight.setVisibility(GONE);
            } else if(rightType == TYPE_IMG) {
                tvRight.setVisibility(GONE);
                ivRight.setVisibility(VISIBLE);
            } else {
                tvRight.setVisibility(GONE);
                ivRight.setVisibility(GONE);
            }
        } else {
            tvRight.setVisibility(GONE);
            ivRight.setVisibility(GONE);
        }
    }

    /**
     * <b>方法名：</b><br>
     * showRightWidget<br>
     * <b>功能：</b><br>
     * 显示右边键<br>
     *
     */
    public void showRightWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The type is not changed here, so the view shown is the one chosen by the last setRight
        // call or the XML.
        showRight = true;
        drawRight();
    }

    /**
     * <b>方法名：</b><br>
     * hideRightWidget<br>
     * <b>功能：</b><br>
     * 隐藏右边键<br>
     *
     */
    public void hideRightWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showRight = false;
        drawRight();
    }

    /**
     * <b>方法名：</b><br>
     * drawLine<br>
     * <b>功能：</b><br>
     * 显示或隐藏底部线<br>
     *
     */
    private void drawLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On the one-argument constructor path showLine starts false, so the line is hidden until
        // showButtomLine runs.
        if(showLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
    }

    /**
     * <b>方法名：</b><br>
     * showButtomLine<br>
     * <b>功能：</b><br>
     * 显示底部线<br>
     *
     */
    public void showButtomLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the line's visibility changes; the other parts of the bar are not redrawn.
        showLine = true;
        drawLine();
    }

    /**
     * <b>方法名：</b><br>
     * hideButtomLine<br>
     * <b>功能：</b><br>
     * 隐藏底部线<br>
     *
     */
    public void hideButtomLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLine = false;
        drawLine();
    }
}
