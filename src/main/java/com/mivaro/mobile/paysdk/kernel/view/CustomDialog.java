/*
 * Builds and shows the payment SDK's general-purpose dialog. Callers fill a Bundle through the
 * static setters, which use keys such as "title", "content" and "leftBtnTxt". They also place
 * button listeners and an optional content view in static fields, then call the static show, which
 * replaces any fragment tagged "custom_dialog" with a new instance. onCreateView reads those keys
 * and static fields to fill, hide or restyle the title, text, list, H5 page, image and two
 * buttons. The latest dialog and its WebView live in static fields, so dismissDialog, getInstance,
 * reset and setleftBtnLoading act on whichever dialog was shown last. Most methods first call
 * PatchProxy and, when it reports the call as supported, skip the body and return the proxy's
 * result.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.view.loading.indicator.BallAlphaIndicator;
import com.mivaro.mobile.paysdk.kernel.view.loading.view.LoadingIndicatorView;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付SDK通用弹窗
 */
public class CustomDialog extends DialogFragment {
    /**
     * Passed to the PatchProxy calls in this class; each anonymous listener declares its own field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as the tag that show uses as a literal to find and add the fragment, so it can be
     * used to look the dialog up in a FragmentManager.
     */
    public static final String NAME = "custom_dialog";
    /**
     * Compared with the bundle's "listType" value in onCreateView to pick the promotion item
     * layout; any other value uses the ordinary item layout.
     */
    public static String DIALOG_LIST_PROMOTION = "DIALOG_LIST_PROMOTION";
    /**
     * Read and then set to null by the next onCreateView, so it applies to one view creation only.
     * A view created later falls back to a dismiss listener and a hidden left button.
     */
    private static View.OnClickListener leftBtnListener;
    /**
     * Consumed the same way as leftBtnListener; without it the right button gets a dismiss
     * listener but keeps its visibility.
     */
    private static View.OnClickListener rightBtnListener;
    /**
     * Added into dialog_content_layout by each onCreateView that runs while it is non-null.
     */
    private static View contentLayoutView = null;
    /**
     * The dialog most recently created by show; onDestroy clears it only when the destroyed
     * instance is still this one.
     */
    private static CustomDialog mDialog;
    /**
     * Overwritten by initH5View on every view creation, so it points at the WebView of the newest
     * view.
     */
    private static WebView webView;
    private ProgressBar progressBar;

    /**
     * Bound by initH5View, and shown only when "h5Content" is non-empty.
     */
    private LinearLayout h5ContentLay;

    /**
     * Works only on the dialog last created by show. dismissAllowingStateLoss lets it run after
     * the activity has saved its state, and any exception from the teardown is only printed.
     */
    public static void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDialog != null) {
            try {
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                    // The WebView is hidden, detached from its parent if it still has one, and
                    // destroyed before the dialog is dismissed. Only the latest WebView is handled,
                    // since each onCreateView overwrites the static field.
                    webView.clearHistory();
                    if (webView.getParent() != null) {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    }
                    webView.destroy();
                }
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like every setter here, it only writes into the caller's Bundle, which has effect only if it
     * is passed to show afterwards. The resource id is turned into text now and stored under
     * "content".
     */
    public static void setContent(Bundle bundle, int content) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(content)}, null, changeQuickRedirect, true, 18983, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("content", ResUtil.getString(content));
    }

    public static void setContent(Bundle bundle, String string) {
        if (PatchProxy.proxy(new Object[]{bundle, string}, null, changeQuickRedirect, true, 18984, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("content", string);
    }

    /**
     * Stores a URL; when it is non-empty, onCreateView shows the H5 area and loads the URL into
     * this view's WebView.
     */
    public static void setH5Content(Bundle bundle, String string) {
        if (PatchProxy.proxy(new Object[]{bundle, string}, null, changeQuickRedirect, true, 18985, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("h5Content", string);
    }

    /**
     * Stores a drawable resource id; onCreateView treats 0 as "no image" and hides the image view.
     */
    public static void setImgContent(Bundle bundle, int imgResource) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(imgResource)}, null, changeQuickRedirect, true, 18986, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putInt("imgContent", imgResource);
    }

    /**
     * toString keeps only the characters, so any spans are dropped and the content is shown as
     * plain text.
     */
    public static void setContent(Bundle bundle, Spanned sp) {
        if (PatchProxy.proxy(new Object[]{bundle, sp}, null, changeQuickRedirect, true, 18987, new Class[]{Bundle.class, Spanned.class}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("content", sp.toString());
    }

    /**
     * Takes effect only when a non-empty title is set, where it puts a warning icon above the
     * title text.
     */
    public static void setWarning(Bundle bundle, boolean isWarning) {
        if (PatchProxy.proxy(new Object[]{bundle, new Byte(isWarning ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18988, new Class[]{Bundle.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putBoolean("isWarning", isWarning);
    }

    public static void setLeftBtnListener(View.OnClickListener l) {
        leftBtnListener = l;
    }

    public static void setLeftBtnTxt(Bundle bundle, int left) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(left)}, null, changeQuickRedirect, true, 18989, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("leftBtnTxt", ResUtil.getString(left));
    }

    public static void setLeftBtnColor(Bundle bundle, int color) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(color)}, null, changeQuickRedirect, true, 18990, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the resolved color value, not the resource id. onCreateView applies it as-is
        // whenever it is present.
        bundle.putInt("leftBtnColor", ResUtil.getColor(color));
    }

    /**
     * Like the left button color, it stores the resolved color, which is applied only when a
     * non-empty title is shown.
     */
    public static void setTitleColor(Bundle bundle, int color) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(color)}, null, changeQuickRedirect, true, 18991, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putInt("titleColor", ResUtil.getColor(color));
    }

    /**
     * Applied only when a non-empty title is shown.
     */
    public static void setTitleBold(Bundle bundle, boolean isBold) {
        if (PatchProxy.proxy(new Object[]{bundle, new Byte(isBold ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18992, new Class[]{Bundle.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putBoolean("isTitleBold", isBold);
    }

    /**
     * Affects only the plain text content, not the list, H5 or custom content.
     */
    public static void setContentGravity(Bundle bundle, int gravity) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(gravity)}, null, changeQuickRedirect, true, 18993, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putInt("contentGravity", gravity);
    }

    public static void setLeftBtnTxt(Bundle bundle, String string) {
        if (PatchProxy.proxy(new Object[]{bundle, string}, null, changeQuickRedirect, true, 18994, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("leftBtnTxt", string);
    }

    /**
     * Resolves four string resources through the single setters. Keys are shared with those
     * setters, so whichever call runs last wins.
     */
    public static void setParams(Bundle bundle, int title, int left, int right, int content) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(title), new Integer(left), new Integer(right), new Integer(content)}, null, changeQuickRedirect, true, 18995, new Class[]{Bundle.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTitle(bundle, title);
        setLeftBtnTxt(bundle, left);
        setRightBtnTxt(bundle, right);
        setContent(bundle, content);
    }

    /**
     * Null or empty values hide the matching part, since onCreateView tests each one with
     * TextUtils.isEmpty.
     */
    public static void setParams(Bundle bundle, String title, String left, String right, String content) {
        if (PatchProxy.proxy(new Object[]{bundle, title, left, right, content}, null, changeQuickRedirect, true, 18996, new Class[]{Bundle.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitle(bundle, title);
        setLeftBtnTxt(bundle, left);
        setRightBtnTxt(bundle, right);
        setContent(bundle, content);
    }

    public static void setRightBtnListener(View.OnClickListener hideListener) {
        rightBtnListener = hideListener;
    }

    /**
     * An empty right text hides the right button, and the left button then takes the single-button
     * background.
     */
    public static void setRightBtnTxt(Bundle bundle, int right) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(right)}, null, changeQuickRedirect, true, 18997, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("rightBtnTxt", ResUtil.getString(right));
    }

    public static void setRightBtnTxt(Bundle bundle, String string) {
        if (PatchProxy.proxy(new Object[]{bundle, string}, null, changeQuickRedirect, true, 18998, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("rightBtnTxt", string);
    }

    /**
     * The id is applied after the list's gray background, so it replaces that background for list
     * dialogs too.
     */
    public static void setDialogBackground(Bundle bundle, int drawable) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(drawable)}, null, changeQuickRedirect, true, 18999, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putInt("backgroundResouse", drawable);
    }

    /**
     * An empty resolved title hides both the title and the dialog_line divider.
     */
    public static void setTitle(Bundle bundle, int res) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(res)}, null, changeQuickRedirect, true, 19000, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("title", ResUtil.getString(res));
    }

    /**
     * Kept statically until the latest dialog is destroyed, unlike the button listeners, which are
     * cleared once read. Pass null so later dialogs shown before then don't try to embed it again.
     */
    public static void setContentLayoutView(View v) {
        contentLayoutView = v;
    }

    public static void setTitle(Bundle bundle, String string) {
        if (PatchProxy.proxy(new Object[]{bundle, string}, null, changeQuickRedirect, true, 19001, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        bundle.putString("title", string);
    }

    /**
     * Reads "isCancelable" straight from the bundle, defaulting to false; no setter here writes
     * that key. On an exception it returns whatever mDialog holds at that point: the previous
     * dialog if the failure came before newInstance, otherwise the new instance.
     */
    public static CustomDialog show(FragmentManager manager, Bundle config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, config}, null, changeQuickRedirect, true, 19002, new Class[]{FragmentManager.class, Bundle.class}, CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }
        try {
            // Runs queued transactions first, so a dialog whose add was committed but not yet
            // executed can be found by its tag and removed.
            manager.executePendingTransactions();
            boolean isCancelable = false;
            CustomDialog old = (CustomDialog) manager.findFragmentByTag("custom_dialog");
            FragmentTransaction ft = null;
            if (old != null) {
                ft = manager.beginTransaction();
            }
            if (ft != null) {
                // The old fragment is removed in its own transaction, before the new one is added
                // under the same tag.
                ft.remove(old).commitAllowingStateLoss();
            }
            // Assigned before the add is committed, so getInstance and dismissDialog already
            // return the new dialog while its view is not yet created.
            mDialog = newInstance();
            isCancelable = config.getBoolean("isCancelable", false);
            mDialog.setCancelable(isCancelable);
            mDialog.setArguments(config);
            mDialog.show(manager, "custom_dialog");
        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: ");
            SnStatisticUtils.log("CustomDialog", "CustomDialog初始化失败IllegalStateException：" + e.toString());
        } catch (Exception e) {
            LogUtils.e(e);
            SnStatisticUtils.log("CustomDialog", "CustomDialog初始化失败Exception：" + e.toString());
        }
        return mDialog;
    }

    /**
     * Adds the fragment with commitAllowingStateLoss instead of the base implementation, so
     * showing after the activity has saved its state does not throw.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 19003, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns null before the first show and after the latest dialog is destroyed.
     */
    public static CustomDialog getInstance() {
        return mDialog;
    }

    /**
     * Looks up the custon_dialog root in the static latest dialog's view rather than this
     * instance's, so that dialog must exist and have its view created.
     */
    public ViewGroup getWindowsView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19004, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        return (ViewGroup) mDialog.getView().findViewById(R.id.custon_dialog);
    }

    /**
     * Returns true only while the latest dialog exists, is not hidden, has a view, and its right
     * button is disabled. That state holds between setleftBtnLoading and reset.
     */
    public boolean isRightBtnDisabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19005, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return mDialog != null && !mDialog.isHidden() && mDialog.getView() != null && mDialog.getView().findViewById(R.id.dd_right) != null && !mDialog.getView().findViewById(R.id.dd_right).isEnabled();
    }

    /**
     * Undoes setleftBtnLoading on the latest dialog. It makes the left button visible whether or
     * not onCreateView had hidden it.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup root = (ViewGroup) mDialog.getView();
        root.findViewById(R.id.dd_left).setVisibility(View.VISIBLE);
        root.findViewById(R.id.ll_paying).setVisibility(View.GONE);
        Button btnRight = (Button) root.findViewById(R.id.dd_right);
        btnRight.setEnabled(true);
        btnRight.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
    }

    /**
     * Swaps the left button for the ll_paying loading row, and disables and greys the right button
     * until reset is called. The latest dialog must already have a view.
     */
    public void setleftBtnLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup root = (ViewGroup) mDialog.getView();
        LoadingIndicatorView indicatorView = (LoadingIndicatorView) root.findViewById(R.id.sheet_transpay_init_pb);
        BallAlphaIndicator indicator = new BallAlphaIndicator();
        // 8.5 dp becomes 17 px at density 2.0.
        float circleSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.5f, getResources().getDisplayMetrics());
        indicator.setCircleSpace(circleSpace);
        // Passes 1500 to the indicator as the length of one animation cycle.
        indicator.setDurationTime(1500);
        ArrayList<ValueAnimator> animatorList = new ArrayList<>();
        // One alpha animator per ball, with keyframes at the start, middle and end of each run.
        // The first ball stays at 255, the second fades in from 0 to 255 by the middle, and the
        // third reaches 255 only at the end, so the balls light up one after another.
        ValueAnimator fir_alphaAnim = ValueAnimator.ofInt(255, 255, 255);
        animatorList.add(fir_alphaAnim);
        ValueAnimator sec_alphaAnim = ValueAnimator.ofInt(0, 255, 255);
        animatorList.add(sec_alphaAnim);
        ValueAnimator thi_alphaAnim = ValueAnimator.ofInt(0, 0, 255);
        animatorList.add(thi_alphaAnim);
        indicator.setDefaultAnimators(animatorList);
        indicator.setColor(ResUtil.getColor(R.color.paysdk_color_little_black));
        indicatorView.setIndicator(indicator);
        root.findViewById(R.id.dd_left).setVisibility(View.GONE);
        root.findViewById(R.id.ll_paying).setVisibility(View.VISIBLE);
        Button btnRight = (Button) root.findViewById(R.id.dd_right);
        btnRight.setEnabled(false);
        btnRight.setTextColor(ResUtil.getColor(R.color.paysdk_color_hint));
    }

    /**
     * Style 2 is DialogFragment.STYLE_NO_FRAME, so the paysdk_dialog theme and the inflated layout
     * supply the whole look.
     */
    private static CustomDialog newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19008, new Class[0], CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }
        CustomDialog f = new CustomDialog();
        f.setStyle(2, R.style.paysdk_dialog);
        return f;
    }

    /**
     * Fills the view in a fixed order: list, title, text, H5, image, custom content view,
     * background, then the buttons. A step later in that order can override an earlier one, as the
     * background id does for the list background. It consumes both static listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19009, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View v = inflater.inflate(R.layout.pay_kernel_dialog_coustom, container, false);
        // Must run before the H5 branch below, because it binds h5ContentLay and points the static
        // webView at this view's WebView.
        initH5View(v);
        // -1 means no background override, so a stored -1 also counts as unset.
        int resouse = -1;
        String title = null;
        String content = null;
        String h5Content = null;
        int imgContent = 0;
        List<String> listContent = null;
        String listType = null;
        String leftTxt = null;
        String rightTxt = null;
        // -1 means the list keeps its default height.
        int listViewHigth = -1;
        boolean isWarning = false;
        boolean isBold = false;
        // null means "not set" for both colors, so any stored color, opaque white included, is
        // applied; otherwise the layout's own color stays.
        Integer leftColor = null;
        Integer titleColor = null;
        // Only a gravity other than Gravity.CENTER is applied, so by default the layout's own
        // content gravity is kept.
        int contentGravity = Gravity.CENTER;
        // The Bundle given to show. Each key is read only when present, so absent keys keep the
        // defaults above.
        Bundle config = getArguments();
        if (config != null) {
            if (config.containsKey("title")) {
                title = config.getString("title");
            }
            if (config.containsKey("content")) {
                content = config.getString("content");
            }
            if (config.containsKey("h5Content")) {
                h5Content = config.getString("h5Content");
            }
            if (config.containsKey("imgContent")) {
                imgContent = config.getInt("imgContent");
            }
            if (config.containsKey("listContent")) {
                listContent = config.getStringArrayList("listContent");
            }
            if (config.containsKey("listType")) {
                listType = config.getString("listType");
            }
            if (config.containsKey("leftBtnTxt")) {
                leftTxt = config.getString("leftBtnTxt");
            }
            if (config.containsKey("rightBtnTxt")) {
                rightTxt = config.getString("rightBtnTxt");
            }
            if (config.containsKey("listViewHight")) {
                listViewHigth = config.getInt("listViewHight");
            }
            if (config.containsKey("isWarning")) {
                isWarning = config.getBoolean("isWarning", false);
            }
            if (config.containsKey("isTitleBold")) {
                isBold = config.getBoolean("isTitleBold", false);
            }
            if (config.containsKey("leftBtnColor")) {
                leftColor = config.getInt("leftBtnColor");
            }
            if (config.containsKey("titleColor")) {
                titleColor = config.getInt("titleColor");
            }
            if (config.containsKey("backgroundResouse")) {
                resouse = config.getInt("backgroundResouse");
            }
            if (config.containsKey("contentGravity")) {
                contentGravity = config.getInt("contentGravity");
            }
        }
        // "listContent" is a string ArrayList that callers put into the bundle themselves,
        // together with "listType"; no setter here writes either key.
        if (listContent != null) {
            ArrayAdapter<String> arrayAdapter;
            v.findViewById(R.id.custon_dialog_content_layout).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.paysdk_bg_buttongray_normal));
            // The list is added to dialog_content_layout, and list dialogs center their title
            // horizontally.
            LinearLayout dialog_content_layout = (LinearLayout) v.findViewById(R.id.dialog_content_layout);
            dialog_content_layout.setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.dialog_title)).setGravity(Gravity.CENTER_HORIZONTAL);
            if (listType.equals(DIALOG_LIST_PROMOTION)) {
                arrayAdapter = new ArrayAdapter<>(dialog_content_layout.getContext(), R.layout.pay_kernel_dialog_coustom_promotion_item, R.id.dialog_content_list_item, listContent);
            } else {
                arrayAdapter = new ArrayAdapter<>(dialog_content_layout.getContext(), R.layout.pay_kernel_dialog_coustom_item, R.id.dialog_content_list_item, listContent);
            }
            ListView listView = new ListView(dialog_content_layout.getContext());
            // A transparent selector and zero divider height make the rows show no tap highlight
            // and no separators.
            listView.setSelector(R.color.paysdk_transparent);
            if (listViewHigth != -1) {
                // "listViewHight" is a height in pixels. Without it
                // the list keeps its default height.
                listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, listViewHigth));
            }
            listView.setAdapter(arrayAdapter);
            listView.setDividerHeight(0);
            // Appended after the layout's existing children. A custom content view set later in
            // this method removes it again.
            dialog_content_layout.addView(listView);
        }
        // The title's color, bold and warning options take effect only in this branch.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) v.findViewById(R.id.dialog_title);
            if (titleColor != null) {
                textView.setTextColor(titleColor);
            }
            if (isBold) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (isWarning) {
                Drawable drawable = getResources().getDrawable(R.drawable.pay_kernel_warning_icon);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            textView.setText(title);
        } else {
            v.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            v.findViewById(R.id.dialog_line).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = (TextView) v.findViewById(R.id.dialog_content);
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
            if (contentGravity != Gravity.CENTER) {
                contentView.setGravity(contentGravity);
            }
        } else {
            v.findViewById(R.id.dialog_content).setVisibility(View.GONE);
        }
        // Loads the URL into this view's WebView; progress is shown through the WebChromeClient
        // set in initH5View.
        if (!TextUtils.isEmpty(h5Content)) {
            h5ContentLay.setVisibility(View.VISIBLE);
            SNInstrumentation.loadUrl(webView, h5Content);
        } else {
            h5ContentLay.setVisibility(View.GONE);
        }
        // 0 is the "no image" value, matching the default when "imgContent" is absent.
        if (0 != imgContent) {
            v.findViewById(R.id.sdk2_img_content).setVisibility(View.VISIBLE);
            ImageView imgView = (ImageView) v.findViewById(R.id.sdk2_img_content);
            imgView.setImageResource(imgContent);
        } else {
            v.findViewById(R.id.sdk2_img_content).setVisibility(View.GONE);
        }
        // Keeps only the first child. With two children, where index 1 is the list added above,
        // the loop removes index 1 and leaves index 0. Counting down keeps the remaining indices
        // valid while views are removed.
        if (contentLayoutView != null) {
            LinearLayout dialog_content_layout2 = (LinearLayout) v.findViewById(R.id.dialog_content_layout);
            dialog_content_layout2.setVisibility(View.VISIBLE);
            for (int i = dialog_content_layout2.getChildCount() - 1; i >= 1; i--) {
                dialog_content_layout2.removeView(dialog_content_layout2.getChildAt(i));
            }
            // addView throws when the view already has a parent, for example while it is still
            // inside an earlier dialog. The error is only logged, and the area stays without the
            // custom view.
            try {
                dialog_content_layout2.addView(contentLayoutView);
            } catch (Exception e) {
                LogUtils.e("--------addView崩溃--------");
            }
        }
        Button leftBtn = (Button) v.findViewById(R.id.dd_left);
        Button rightBtn = (Button) v.findViewById(R.id.dd_right);
        if (leftColor != null) {
            leftBtn.setTextColor(leftColor);
        }
        // Runs after the list branch, so a configured background replaces the gray list
        // background.
        if (resouse != -1) {
            v.findViewById(R.id.custon_dialog_content_layout).setBackgroundDrawable(getActivity().getResources().getDrawable(resouse));
        }
        // With no left text, the right button takes the single-button background
        // paysdk_dialog_btn.
        if (!TextUtils.isEmpty(leftTxt)) {
            leftBtn.setText(leftTxt);
        } else {
            leftBtn.setVisibility(View.GONE);
            rightBtn.setBackgroundResource(R.drawable.paysdk_dialog_btn);
        }
        // Without a listener, the left button is hidden even when it has text, so a left button
        // shows only if a listener was set before the view was created.
        if (leftBtnListener != null) {
            leftBtn.setOnClickListener(leftBtnListener);
        } else {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v2) {
                    if (PatchProxy.proxy(new Object[]{v2}, this, changeQuickRedirect, false, 19011, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CustomDialog.this.dismiss();
                }
            });
            leftBtn.setVisibility(View.GONE);
        }
        // Cleared so that the next dialog, or a re-creation of this view, does not reuse the
        // listener; set it again before every show.
        leftBtnListener = null;
        if (!TextUtils.isEmpty(rightTxt)) {
            rightBtn.setText(rightTxt);
        } else {
            rightBtn.setVisibility(View.GONE);
            leftBtn.setBackgroundResource(R.drawable.paysdk_dialog_btn);
        }
        // Unlike the left button, the fallback dismiss listener leaves the right button visible
        // whenever it has text.
        if (rightBtnListener != null) {
            rightBtn.setOnClickListener(rightBtnListener);
        } else {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19012, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CustomDialog.this.dismiss();
                }
            });
        }
        // Cleared for the same reason as leftBtnListener.
        rightBtnListener = null;
        return v;
    }

    @Override
    public void onDestroyView() {
        // Releases this dialog's WebView if dismissDialog has not already done so.
        if (webView != null && getView() != null && webView == getView().findViewById(R.id.sdk_wv_pop_sdk)) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            // Reached only while the WebView is still inside this view, so it has a parent. After
            // dismissDialog has detached it, findViewById no longer finds it and this block is
            // skipped, which avoids a second destroy.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Clears the static references only when this is still the latest dialog. An older, replaced
     * dialog destroyed after a newer one was shown leaves the newer reference in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog == this) {
            mDialog = null;
            // A content view not yet added belongs to a dialog about to be shown, so it stays.
            if (contentLayoutView != null && contentLayoutView.getParent() != null) {
                contentLayoutView = null;
            }
        }
    }

    /**
     * Binds this view's H5 container, WebView and progress bar, overwriting the static webView. It
     * sets full width with wrap-content height and installs clients that drive the progress bar
     * and log page events.
     */
    void initH5View(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19010, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        h5ContentLay = (LinearLayout) v.findViewById(R.id.sdk2_h5_content_lay);
        webView = (WebView) v.findViewById(R.id.sdk_wv_pop_sdk);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);
        // removeJavascriptInterface exists from API level 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        progressBar = (ProgressBar) v.findViewById(R.id.sdk_pb_pop_loading);
        // Turns off the WebView's password saving.
        webView.getSettings().setSavePassword(false);
        webView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 19013, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 8 is View.GONE. At progress 30 the bar is made visible and set to 30; at 100 it
                // is hidden.
                if (newProgress != 100) {
                    if (progressBar.getVisibility() == 8) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 19014, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedTitle(view, title);
                LogUtils.d("---onReceivedTitle---", title);
            }
        });
        // Each override only logs and then defers to the base class, so page loading behaves as in
        // a plain WebViewClient.
        webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 19015, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                LogUtils.d("WebViewClient", "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 19016, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                LogUtils.d("WebViewClient", "onPageFinished");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 19017, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                LogUtils.d("WebViewClient", "onReceivedError");
            }
        });
    }

    /**
     * 设置三按钮样式标记
     */
    public static void isThreeButton(boolean isThree) {
        isThreeBtn = isThree;
    }
    /**
     * Static, so the flag is shared by all instances and keeps its value until isThreeButton is
     * called again.
     */
    private static boolean isThreeBtn = false;
}
