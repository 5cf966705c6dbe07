/*
 * Shows a reusable two-button hint dialog whose texts, colors and icon come from a Bundle of
 * options. Callers fill a Bundle through the static setters, store click listeners in static
 * fields, then call show. show removes any dialog still attached under the same tag, creates a
 * fresh instance and commits it while allowing state loss. When the view is created,
 * setDialogStyle reads the Bundle, applies the options, attaches the stored listeners (or a
 * default dismiss action) and clears those listeners. The static mDialog tracks the latest
 * instance and is cleared in onDestroy only while it still refers to that instance.
 */
package com.mivaro.mobile.epa.ebuyredpacket.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;

public class MyHintDialog extends DialogFragment {
    /**
     * Latest instance created by show; the int-resource setters resolve their strings through its
     * activity, so they rely on a dialog having been shown earlier.
     */
    private static MyHintDialog mDialog;
    /**
     * One tag is used both to find the old dialog and to add the new one, so each show replaces
     * the dialog found under it.
     */
    private static final String NAME = "my_hint_dialog";
    private Button leftBtn;
    private Button rightBtn;
    private TextView title;
    private int imageRes;

    /**
     * 按钮点击监听，在下一次创建对话框时使用后清空
     */
    private static View.OnClickListener leftBtnListener, rightBtnListener;

    /**
     * Dismissing while allowing state loss avoids an exception when the host has already saved its
     * state.
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The resource id is turned into text now, through the activity of the previously shown
     * dialog, not the one this Bundle is for.
     */
    public static void setContent(Bundle bundle, int content) {
        bundle.putString("content", ResUtil.getString(mDialog.getActivity(), content));
    }

    public static void setTitle(Bundle bundle, String title) {
        bundle.putString("title", title);
    }

    public static void setTitleColor(Bundle bundle, int titleColor) {
        bundle.putInt("titleColor", titleColor);
    }

    public static void setTitleImage(Bundle bundle, int titleImgRes) {
        bundle.putInt("titleImage", titleImgRes);
    }

    public static void setContent(Bundle bundle, String content) {
        bundle.putString("content", content);
    }

    public static void setContentColor(Bundle bundle, int contentColor) {
        bundle.putInt("contentColor", contentColor);
    }

    public static void setLeftBtnTxt(Bundle bundle, int leftBtnTxt) {
        bundle.putString("leftBtnTxt", ResUtil.getString(mDialog.getActivity(), leftBtnTxt));
    }

    public static void setLeftBtnTxt(Bundle bundle, String leftBtnTxt) {
        bundle.putString("leftBtnTxt", leftBtnTxt);
    }

    public static void setRightBtnTxt(Bundle bundle, int rightBtnTxt) {
        bundle.putString("rightBtnTxt", ResUtil.getString(mDialog.getActivity(), rightBtnTxt));
    }

    public static void setRightBtnTxt(Bundle bundle, String rightBtnTxt) {
        bundle.putString("rightBtnTxt", rightBtnTxt);
    }

    public static void setLeftTextColor(Bundle bundle, int color) {
        bundle.putInt("leftTextColor", color);
    }

    public static void setLeftBtnListener(View.OnClickListener leftBtnListener) {
        MyHintDialog.leftBtnListener = leftBtnListener;
    }

    public static void setRightBtnListener(View.OnClickListener rightBtnListener) {
        MyHintDialog.rightBtnListener = rightBtnListener;
    }

    public static MyHintDialog show(FragmentManager manager, Bundle bundle) {
        return show(manager, bundle, true);
    }

    public static MyHintDialog show(FragmentManager manager, Bundle bundle, boolean isCancle) {
        MyHintDialog oldDialog = null;
        try {
            // Running queued transactions first lets findFragmentByTag see a dialog whose add is
            // still pending, for example after two show calls in a row.
            manager.executePendingTransactions();
            oldDialog = (MyHintDialog) manager.findFragmentByTag(NAME);
            FragmentTransaction transaction = null;
            if (oldDialog != null) {
                transaction = manager.beginTransaction();
            }
            if (transaction != null) {
                transaction.remove(oldDialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException exception) {
            LogUtils.w("Double remove of error dialog fragment: " + oldDialog);
        }
        // mDialog is replaced before the old dialog's onDestroy runs; the identity check there
        // stops the old one from clearing this new reference.
        mDialog = newInstance();
        mDialog.setArguments(bundle);
        mDialog.show(manager, NAME);
        // show only queues a transaction, so the flag is stored before the underlying Dialog is
        // built.
        mDialog.setCancelable(isCancle);
        return mDialog;
    }

    /**
     * Commits with state loss allowed, so showing after the host saved its state does not throw.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public static MyHintDialog show(Fragment parentFragment, Bundle bundle) {
        // Uses the manager that holds the parent fragment, not its child manager.
        return show(parentFragment.getFragmentManager(), bundle);
    }

    private static MyHintDialog newInstance() {
        MyHintDialog dialog = new MyHintDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached here; DialogFragment places the returned view in its dialog.
        View v = inflater.inflate(R.layout.erp_dialog_hot_line, container, false);
        setDialogStyle(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer dialog has replaced it; otherwise
        // dismissDialog would lose the newer one.
        if (mDialog == this) {
            mDialog = null;
        }
    }

    /**
     * Missing int keys read as 0, meaning "not set". For example, a color of 0 is treated as no
     * color, so the layout or default color stays.
     */
    private void setDialogStyle(View v) {
        Bundle bundle = getArguments();
        String content = bundle.getString("content");
        int contentColor = bundle.getInt("contentColor");
        String leftBtnTxt = bundle.getString("leftBtnTxt");
        String rightBtnTxt = bundle.getString("rightBtnTxt");
        String titleTxt = bundle.getString("title");
        int titleColor = bundle.getInt("titleColor");
        int titleImgRes = bundle.getInt("titleImage");
        // No setter here writes "titleBold" or "titleBlack"; callers put these booleans into the
        // Bundle directly, as one showMyHintDialog overload does for "leftGray".
        boolean titleBlod = bundle.getBoolean("titleBold", false);
        boolean titleBlack = bundle.getBoolean("titleBlack", false);
        boolean leftGray = bundle.getBoolean("leftGray", false);
        // With empty content the layout's own text is kept.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) v.findViewById(R.id.dialog_myhint_content)).setText(content);
            if (contentColor != 0) {
                ((TextView) v.findViewById(R.id.dialog_myhint_content)).setTextColor(contentColor);
            }
        }
        leftBtn = (Button) v.findViewById(R.id.dialog_leftbtn);
        rightBtn = (Button) v.findViewById(R.id.dialog_rightbtn);
        title = (TextView) v.findViewById(R.id.dialog_myhint_title);
        // 标题不为空 设置标题
        if (!TextUtils.isEmpty(titleTxt)) {
            title.setText(titleTxt);
            title.setVisibility(View.VISIBLE);
            // An explicit title color also makes the title bold; without one, the title gets the
            // default protocol color.
            if (titleColor != 0) {
                title.setTextColor(titleColor);
                title.getPaint().setFakeBoldText(true);
            } else {
                title.setTextColor(ResUtil.getColor(getActivity(), R.color.colorprotocal));
            }
        } else {
            title.setVisibility(View.GONE);
        }
        // 添加图标
        if (bundle.getInt("titleImage") != 0) {
            // The icon is placed above the title text. It is set even when the title is hidden, in
            // which case it is not seen.
            title.setCompoundDrawablesWithIntrinsicBounds(null, getActivity().getResources().getDrawable(titleImgRes), null, null);
        }

        // 不为空是，设置左边button的txt
        if (!TextUtils.isEmpty(leftBtnTxt)) {
            leftBtn.setText(leftBtnTxt);
            leftBtn.setVisibility(View.VISIBLE);
        } else {
            leftBtn.setVisibility(View.GONE);
        }
        // With no stored listener, the button just dismisses the dialog.
        if (leftBtnListener != null) {
            leftBtn.setOnClickListener(leftBtnListener);
        } else {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }
        // Cleared here so that the next dialog does not reuse it. A listener set after this point
        // waits for the next dialog.
        leftBtnListener = null;

        if (!TextUtils.isEmpty(rightBtnTxt)) {
            rightBtn.setText(rightBtnTxt);
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
        if (rightBtnListener != null) {
            rightBtn.setOnClickListener(rightBtnListener);
        } else {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }
        rightBtnListener = null;


        // When only one button is visible, it gets the single-button background. If both are
        // hidden, the first branch applies to the right button.
        if (leftBtn.getVisibility() == View.GONE) {
            rightBtn.setBackgroundResource(R.drawable.erp_dialog_btn);
        } else if (rightBtn.getVisibility() == View.GONE) {
            leftBtn.setBackgroundResource(R.drawable.erp_dialog_btn);
        }
        // The left text color is always set: gray when "leftGray" is true, blue otherwise.
        if (leftGray) {
            leftBtn.setTextColor(ResUtil.getColor(getActivity(), R.color.color_353D44));
        } else {
            leftBtn.setTextColor(ResUtil.getColor(getActivity(), R.color.selectpopwin_text_blue));
        }
        // Applied after the title color branch, so black overrides any "titleColor". Bold is
        // likewise added on top of that branch.
        if (titleBlack) {
            title.setTextColor(ResUtil.getColor(getActivity(), R.color.color_BLACK));
        }
        if (titleBlod) {
            title.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 不带标题 双按钮dialog
     * showMyHintDialog
     *
     * @param content        内容
     */
    public static void showMyHintDialog(String content, String leftBtnText, String rightBtnText,
                                        View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener, FragmentManager manager) {
        // Delegates with cancelable set to true.
        showMyHintDialog(content, leftBtnText, rightBtnText, leftBtnListener, rightBtnListener, manager, true);
    }

    /**
     * 带标题 双按钮dialog
     * showMyHintDialog
     *
     * @param title            标题
     * @param image            标题icon的图标
     * @param content          内容
     */
    public static void showMyHintDialog(String title, int image, String content, String leftBtnText, String rightBtnText,
                                        View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener, FragmentManager manager) {
        showMyHintDialog(title, image, content, leftBtnText, rightBtnText, leftBtnListener, rightBtnListener, manager, true);
    }


    /**
     * 带标题 双按钮dialog
     * showMyHintDialog
     *
     * @param title            标题
     * @param content          内容
     */
    public static void showMyHintDialog(String title, int image, String content, String leftBtnText, String rightBtnText,
                                        View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener, FragmentManager manager, boolean isCancle) {
        // Texts go into the Bundle and listeners into the static fields. An image of 0 means no
        // title icon.
        Bundle bundle = new Bundle();
        MyHintDialog.setRightBtnTxt(bundle, rightBtnText);
        MyHintDialog.setLeftBtnTxt(bundle, leftBtnText);
        MyHintDialog.setContent(bundle, content);
        MyHintDialog.setRightBtnListener(rightBtnListener);
        MyHintDialog.setLeftBtnListener(leftBtnListener);
        MyHintDialog.setTitle(bundle, title);
        MyHintDialog.setTitleImage(bundle, image);
        MyHintDialog.show(manager, bundle, isCancle);
    }

    /**
     * 不带标题 双按钮dialog
     * showMyHintDialog
     *
     * @param content        内容
     */
    public static void showMyHintDialog(String content, String leftBtnText, String rightBtnText,
                                        View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener, FragmentManager manager, boolean isCancle) {
        // Same as the titled version but without a title, so the title view is hidden.
        Bundle bundle = new Bundle();
        MyHintDialog.setRightBtnTxt(bundle, rightBtnText);
        MyHintDialog.setLeftBtnTxt(bundle, leftBtnText);
        MyHintDialog.setContent(bundle, content);
        MyHintDialog.setRightBtnListener(rightBtnListener);
        MyHintDialog.setLeftBtnListener(leftBtnListener);
        MyHintDialog.show(manager, bundle, isCancle);
    }

    /**
     * Shows the fixed real-name verification prompt. show sets cancelable to true, and that is
     * then overwritten by isCanel. The right listener is stored after show returns and is read
     * when the queued transaction creates the view; the left button keeps the default dismiss
     * action.
     */
    public static void showFillDialog(FragmentManager manager, boolean isCanel, View.OnClickListener listener) {
        Bundle bundle = new Bundle();
        MyHintDialog.setTitle(bundle, "实名认证");
        MyHintDialog.setTitleColor(bundle, Color.BLACK);
        MyHintDialog.setContent(bundle, "为了您更好的享受星河金融服务，请您先完成实名认证");
        MyHintDialog.setLeftBtnTxt(bundle, "稍后再说");
        MyHintDialog.setRightBtnTxt(bundle, "去实名认证");
        MyHintDialog.show(manager, bundle).setCancelable(isCanel);
        MyHintDialog.setRightBtnListener(listener);
    }

    /**
     * Like the overload above, but also stores a left-button listener after show.
     */
    public static void showFillDialog(FragmentManager manager, boolean isCanel, View.OnClickListener listener, View.OnClickListener leftListener) {
        Bundle bundle = new Bundle();
        MyHintDialog.setTitle(bundle, "实名认证");
        MyHintDialog.setTitleColor(bundle, Color.BLACK);
        MyHintDialog.setContent(bundle, "为了您更好的享受星河金融服务，请您先完成实名认证");
        MyHintDialog.setLeftBtnTxt(bundle, "稍后再说");
        MyHintDialog.setRightBtnTxt(bundle, "去实名认证");
        MyHintDialog.show(manager, bundle).setCancelable(isCanel);
        MyHintDialog.setRightBtnListener(listener);
        MyHintDialog.setLeftBtnListener(leftListener);
    }


    public static void showMyHintDialog(String content, String leftBtnText, boolean leftGray, String rightBtnText,
                                        View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener, FragmentManager manager) {
        Bundle bundle = new Bundle();
        // Written directly because there is no setter for this key; setDialogStyle uses it to pick
        // the left button's text color.
        bundle.putBoolean("leftGray",leftGray);
        MyHintDialog.setRightBtnTxt(bundle, rightBtnText);
        MyHintDialog.setLeftBtnTxt(bundle, leftBtnText);
        MyHintDialog.setContent(bundle, content);
        MyHintDialog.setRightBtnListener(rightBtnListener);
        MyHintDialog.setLeftBtnListener(leftBtnListener);
        // This overload is always cancelable.
        MyHintDialog.show(manager, bundle,true);
    }
}
