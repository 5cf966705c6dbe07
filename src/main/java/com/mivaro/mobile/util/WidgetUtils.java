/*
 * Layout and view helpers: sizing a view relative to screen width, checking numeric and integer
 * strings, setting a bitmap on an ImageView and reading the status bar height. Sizing runs from
 * the public entry points into the private initWidgetDimens. There, a value in (-1.1, 0) means
 * MATCH_PARENT, a value below -1.1 means WRAP_CONTENT, and anything else is a fraction of the
 * activity's screen width. init720pDimens first maps sizes drawn for a 720-wide layout into that
 * scale through initXDimens. Width and height are both scaled by screen width, so a sized view
 * keeps its aspect ratio across screens.
 */
package com.mivaro.mobile.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WidgetUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; a supported call returns its result in
     * place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initWidgetDimens(SuningBaseActivity baseActivity,
                                        View w, float whProportion) {
        if (PatchProxy.proxy(new Object[]{baseActivity, w, new Float(whProportion)}, null, changeQuickRedirect, true, 33001, new Class[]{SuningBaseActivity.class, View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets full screen width, with height as a proportion of that width. On a screen 1080
        // wide, a whProportion of 0.5 gives 1080 x 540.
        initWidgetDimens(baseActivity, w, 1, whProportion);
    }

    public static void init720pDimens(SuningBaseActivity baseActivity,
                                      View view, float width, float height) {
        if (PatchProxy.proxy(new Object[]{baseActivity, view, new Float(width), new Float(height)}, null, changeQuickRedirect, true, 33002, new Class[]{SuningBaseActivity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null view is ignored here, unlike in the other entry point.
        if (view != null) {
            initXDimens(baseActivity, view, width, height);
        }
    }

    private static void initXDimens(SuningBaseActivity baseActicity, View view, float width,
                                    float height) {
        if (PatchProxy.proxy(new Object[]{baseActicity, view, new Float(width), new Float(height)}, null, changeQuickRedirect, true, 33003, new Class[]{SuningBaseActivity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int devicewidth = 720;//able to change
        // Inputs near -1 (MATCH_PARENT) or -2 (WRAP_CONTENT) become -0.5 and -1.5, which fall in
        // the matching ranges of initWidgetDimens. Other values are divided by 720, so 360 on a
        // screen 1080 wide becomes 0.5 and then 540.
        if (width < -0.9f && width > -1.1f) {
            width = -0.5f;
        } else if (width < -1.9f && width > -2.1f) {
            width = -1.5f;
        } else {
            width = width / devicewidth;
        }
        if (height < -0.9f && height > -1.1f) {
            height = -0.5f;
        } else if (height < -1.9f && height > -2.1f) {
            height = -1.5f;
        } else {
            height = height * 1 / devicewidth;
        }
        initWidgetDimens(baseActicity, view, width, height);
    }

    private static void initWidgetDimens(SuningBaseActivity baseActicity, View w,
                                         float width, float height) {
        if (PatchProxy.proxy(new Object[]{baseActicity, w, new Float(width), new Float(height)}, null, changeQuickRedirect, true, 33004, new Class[]{SuningBaseActivity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The view must already have layout params. They are changed in place and then set again
        // so that the view requests a new layout.
        if (width < 0 && width > -1.1f) {
            w.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width < -1.1f) {
            w.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Adding 0.5f before the int cast rounds positive sizes to the nearest pixel: 1080 *
            // 0.3333 = 359.96 becomes 360.
            w.getLayoutParams().width = (int) (baseActicity.getScreenWidth() * width
                    + 0.5f);
        }
        if (height < 0 && height > -1.1f) {
            w.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (height < -1.1f) {
            w.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            w.getLayoutParams().height = (int) (baseActicity.getScreenWidth() * height
                    + 0.5f);
        }
        w.setLayoutParams(w.getLayoutParams());
    }

    @SuppressWarnings("unused")
    private static int getScrollYH(AbsListView absListView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{absListView}, null, changeQuickRedirect, true, 33005, new Class[]{AbsListView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        View c = absListView.getChildAt(0); // this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + (firstVisiblePosition) * c.getHeight();
    }

    public static boolean isNumeric(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 33006, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // All dots are removed before the digit match, so "12.5" passes while signs, spaces or
        // exponents fail. Null or empty input returns false.
        if (!TextUtils.isEmpty(str)) {
            str = str.replace(".", "");
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            if (isNum.matches()) {
                return true;
            }
        }
        return false;
    }

    public static void setImageViewBitmap(Bitmap mCurrentBitmap, ImageView mImgView) {
        if (PatchProxy.proxy(new Object[]{mCurrentBitmap, mImgView}, null, changeQuickRedirect, true, 33007, new Class[]{Bitmap.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either argument is null, nothing happens. Otherwise the bitmap is wrapped in a
        // drawable built with the view's resources.
        if (mCurrentBitmap != null && mImgView != null) {
            mImgView.setImageDrawable(new SuningDrawable(mImgView.getResources(), mCurrentBitmap));
        }
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarH(Activity ac) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ac}, null, changeQuickRedirect, true, 33008, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // If the activity, window or decor view is missing, the frame stays empty and 0 is
        // returned. Otherwise the top edge of the window's visible display frame is returned as
        // the height.
        Rect frame = new Rect();
        if (ac != null && ac.getWindow() != null && ac.getWindow().getDecorView() != null) {
            ac.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }

        SuningLog.e("frame.top----------------------->" + frame.top);
        return frame.top;
    }

    //判断一个字符串是否是整数的正则表达式
    public static boolean isInteger(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 33009, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(str)) {
            // Allows an optional leading '+' or '-' followed by ASCII digits only, so "12" and
            // "-7" pass while "1.0" and " 3" fail. Length is not limited, so a passing string may
            // still overflow Integer.parseInt.
            Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
            return pattern.matcher(str).matches();
        } else {
            return false;
        }
    }

}
