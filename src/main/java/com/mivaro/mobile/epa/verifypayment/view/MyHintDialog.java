/*
 * Shows one hint dialog with an optional title, title image, content text and up to two buttons.
 * Callers fill a Bundle through the static setters or the showMyHintDialog and showFillDialog
 * helpers, then call show. show removes any dialog already under the shared tag, creates a new
 * instance and records it in the static mDialog. When the view is inflated, setDialogStyle reads
 * the Bundle, hides the parts that have no text and consumes the pending static listeners.
 * Listeners must therefore be set before the new dialog's view is built, and the int-resource
 * setters need mDialog to already exist.
 */
package com.mivaro.mobile.epa.verifypayment.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.verifypayment.R;

/**
 * 黑色标题框（仅有右键时才右下角半圆；也可不含标题栏）
 * 支持标题、内容、标题图片、左 右button
 */
public class MyHintDialog extends DialogFragment {

    /**
     * Each dialog holds its own views; the listeners are static and are read by the next dialog
     * whose view is built.
     */
    private Button rightBtn;
    private Button leftBtn;
    private TextView title;
    private static final String NAME = "my_hint_dialog";
    private int imageRes;

    /**
     * Most recently shown dialog: dismissDialog acts on it, the int-resource setters use its
     * activity, and onDestroy clears it only while it is still that instance.
     */
    private static MyHintDialog mDialog;

    /**
     * Pending listeners that setDialogStyle reads and then resets to null; when a listener is
     * null, that button only dismisses the dialog.
     */
    private static View.OnClickListener leftBtnListener;
    private static View.OnClickListener rightBtnListener;

    /**
     * 关闭弹窗
     */
    public static void dismissDialog() {
        // Does nothing when no dialog is registered; the state-loss variant lets it be called
        // after the activity has saved its state.
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 内容（资源id）
     * @param bundle
     * @param resId
     */
    public static void setContent(Bundle bundle, int resId) {
        // Resolves the string through mDialog's activity, so a dialog must already have been shown
        // and not yet destroyed; the int overloads of the button-text setters have the same
        // requirement.
        bundle.putString("content", ResUtil.getString(mDialog.getActivity(), resId));
    }

    /**
     * 标题
     * @param bundle
     * @param title
     */
    public static void setTitle(Bundle bundle, String title) {
        bundle.putString("title", title);
    }

    /**
     * 标题字体颜色
     * @param bundle
     * @param resId
     */
    public static void setTitleColor(Bundle bundle, int resId) {
        // Despite the parameter name, setDialogStyle passes this value straight to setTextColor,
        // so it is a color int; 0 keeps the default title color.
        bundle.putInt("titleColor",resId);
    }

    /**
     * 标题图片
     * @param bundle
     * @param resId
     */
    public static void setTitleImage(Bundle bundle, int resId){
        bundle.putInt("titleImage", resId);
    }

    /**
     * 内容
     * @param content
     */
    public static void setContent(Bundle bundle, String content) {
        bundle.putString("content", content);
    }

    /**
     * 内容颜色
     * @param bundle
     * @param color
     */
    public static void setContentColor(Bundle bundle, int color) {
        // Read as a color int where 0 means keep the layout's color, so Color.TRANSPARENT, which
        // is 0, cannot be requested.
        bundle.putInt("contentColor", color);
    }


    /**
     * 左按钮文字
     * 为null 则不显示leftBtn
     * @param leftBtnTxt
     */
    public static void setLeftBtnTxt(Bundle bundle, int leftBtnTxt) {
        bundle.putString("leftBtnTxt", ResUtil.getString(mDialog.getActivity(),leftBtnTxt));
    }

    /**
     * 左按钮文字
     * 为null 则不显示leftBtn
     * @param leftBtnTxt
     */
    public static void setLeftBtnTxt(Bundle bundle, String leftBtnTxt) {
        // A null or empty string hides the left button.
        bundle.putString("leftBtnTxt", leftBtnTxt);
    }

    /**
     * 右按钮文字(默认蓝字)
     * 为null 则不显示 rightBtn
     * @param rightBtnTxt
     */
    public static void setRightBtnTxt(Bundle bundle,int rightBtnTxt) {
        bundle.putString("rightBtnTxt", ResUtil.getString(mDialog.getActivity(),rightBtnTxt));
    }

    /**
     * 右按钮文字(默认蓝字)
     * 为null 则不显示 rightBtn
     * @param rightBtnTxt
     */
    public static void setRightBtnTxt(Bundle bundle,String rightBtnTxt) {
        bundle.putString("rightBtnTxt", rightBtnTxt);
    }

    /**
     * 左 button 文字颜色
     * @param bundle
     * @param color
     */
    public static void setLeftTextColor(Bundle bundle, int color) {
        bundle.putInt("leftTextColor", color);
    }

    /**
     * 左 button 点击事件
     */
    public static void setLeftBtnListener(View.OnClickListener listener) {
        leftBtnListener = listener;
    }

    /**
     * 右 button 点击事件
     */
    public static void setRightBtnListener(View.OnClickListener listener) {
        rightBtnListener = listener;
    }

    /**
     * 显示dialog
     * @param fm
     * @param bundle
     * @return
     */
    public static MyHintDialog show(FragmentManager fm,
                                       Bundle bundle) {
        // Cancelable defaults to true.
        return show(fm, bundle, true);
    }


    @Override
    public void show(final FragmentManager manager, String tag) {
        // Commits with state loss allowed, unlike DialogFragment's own show, so showing after
        // onSaveInstanceState does not throw; the add runs later, when the manager executes its
        // pending transactions.
        final FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示dialog
     * @param fm
     * @param bundle
     * @param cancelable
     * @return
     */
    public static MyHintDialog show(final FragmentManager fm,
                                             Bundle bundle, boolean cancelable) {
        MyHintDialog df = null;
        try {
            // Flushes earlier scheduled commits first, so a dialog added by a previous show can be
            // found by its tag and removed instead of stacking.
            fm.executePendingTransactions();
            df = (MyHintDialog) fm.findFragmentByTag(NAME);
            FragmentTransaction ft = null;
            if (df != null) {
                ft = fm.beginTransaction();
            }
            if (ft != null) {
                ft.remove(df).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // A failed removal is only logged; the new dialog is still created and shown below.
            LogUtils.w("Double remove of error dialog fragment: " + df);
        }

        // mDialog is replaced before the old dialog's onDestroy runs, which is why onDestroy
        // checks identity before clearing it.
        mDialog = newInstance();

        mDialog.setArguments(bundle);
        mDialog.show(fm, NAME);
        // Set after show; because the add is only scheduled, the flag is in place before the
        // dialog is created.
        mDialog.setCancelable(cancelable);

        return mDialog;
    }

    public static MyHintDialog show(final Fragment fragment,
            Bundle bundle) {
        // Uses the manager that added the given fragment, not its child manager.
        return show(fragment.getFragmentManager(), bundle);
    }

    private static MyHintDialog newInstance() {
        MyHintDialog adf = new MyHintDialog();
        // STYLE_NO_FRAME drops the default dialog frame and title; the given theme styles the
        // window.
        adf.setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.vp_dialog_verify_pwd_dialog);

        return adf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.vp_dialog_hot_line, container, false);

        // Configuration happens at inflation, so the Bundle and the static listeners are read at
        // that moment, not when show was called.
        setDialogStyle(contentView);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer dialog registered when an older one finishes destroying
        // after it was replaced.
        if (mDialog == this) {
            mDialog = null;
        }
    }

    private void setDialogStyle(View v) {
        Bundle bundle = getArguments();
        String content = bundle.getString("content");
        // Absent int keys read as 0, which every check below treats as unset.
        int colorResourcesId = bundle.getInt("contentColor");
        String leftBtnTxt = bundle.getString("leftBtnTxt");
        String rightBtnTxt = bundle.getString("rightBtnTxt");
        String titleString =  bundle.getString("title");
        int titleColor = bundle.getInt("titleColor");
        int titleImage = bundle.getInt("titleImage");
        // These three flags default to false when the Bundle lacks them.
        final boolean isTitleBold = bundle.getBoolean("titleBold", false);
        final boolean isTitleBlack = bundle.getBoolean("titleBlack", false);
        final boolean isLeftGray = bundle.getBoolean("leftGray", false);

        // Null or empty content leaves the content view as the layout defines it.
        if (!TextUtils.isEmpty(content)) {
            TextView tv = (TextView) v.findViewById(R.id.dialog_myhint_content);
            tv.setText(content);
            if (colorResourcesId != 0) {
                tv.setTextColor(colorResourcesId);
            }
        }

        leftBtn = (Button) v.findViewById(R.id.dialog_leftbtn);
        rightBtn = (Button) v.findViewById(R.id.dialog_rightbtn);
        title = (TextView)v.findViewById(R.id.dialog_myhint_title);

        if(!TextUtils.isEmpty(titleString)){
            title.setText(titleString);
            title.setVisibility(View.VISIBLE);
            // A custom title color also forces fake bold text, so showFillDialog's Color.BLACK
            // title is drawn bold.
            if(titleColor != 0){
                title.setTextColor(titleColor);
                title.getPaint().setFakeBoldText(true);
            }else {
                title.setTextColor(ResUtil.getColor(getActivity(),R.color.vp_color_protocal));
            }
        }else {
            title.setVisibility(View.GONE);
        }

        // Places the image above the title text; it only appears when the title has text, since an
        // empty title hides the whole view above.
        if(bundle.getInt("titleImage") != 0){
            Drawable titleDrawable = getActivity().getResources().getDrawable(titleImage);
            // setCompoundDrawables 需要先设置 bounds 才能显示
            titleDrawable.setBounds(0, 0, titleDrawable.getIntrinsicWidth(), titleDrawable.getIntrinsicHeight());
            title.setCompoundDrawables(null, titleDrawable, null, null);
        }

        if(!TextUtils.isEmpty(leftBtnTxt)){
            leftBtn.setText(leftBtnTxt);
            leftBtn.setVisibility(View.VISIBLE);
        }else {
            leftBtn.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden, and a caller's listener
        // replaces the dismiss, so it must dismiss the dialog itself if that is wanted.
        if(leftBtnListener != null){
            leftBtn.setOnClickListener(leftBtnListener);
        }else {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
        }
        // Cleared right after use, so a later dialog without its own listener falls back to
        // dismissing.
        leftBtnListener = null;

        if(!TextUtils.isEmpty(rightBtnTxt)){
            rightBtn.setText(rightBtnTxt);
            rightBtn.setVisibility(View.VISIBLE);
        }else {
            rightBtn.setVisibility(View.GONE);
        }

        if(rightBtnListener != null){
            rightBtn.setOnClickListener(rightBtnListener);
        }else{
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
        }
        rightBtnListener = null;

        /**
         * 难点：处理圆角位置
         */
        if (leftBtn.getVisibility() == View.GONE) {
            rightBtn.setBackgroundResource(R.drawable.vp_dialog_btn);
        } else if (rightBtn.getVisibility() == View.GONE) {
            leftBtn.setBackgroundResource(R.drawable.vp_dialog_btn);
        }

        // The left text color is always set here, gray or blue; the right button keeps its layout
        // color.
        if(isLeftGray){
            leftBtn.setTextColor(ResUtil.getColor(getActivity(), R.color.vp_color_353D44));
        }else {
            leftBtn.setTextColor(ResUtil.getColor(getActivity(), R.color.selectpopwin_text_blue));
        }
        // Applied last, so titleBlack overrides the custom or default title color set above.
        if(isTitleBlack){
            title.setTextColor(ResUtil.getColor(getActivity(),R.color.vp_color_black));
        }
        if(isTitleBold){
            title.getPaint().setFakeBoldText(true);
        }
    }

    public static void showMyHintDialog(String content, String leftBtnTxt, String rightBtnTxt, View.OnClickListener leftOnclickListener, View.OnClickListener rightOnClickListener, final FragmentManager fm) {
        // Cancelable defaults to true.
        showMyHintDialog(content, leftBtnTxt, rightBtnTxt, leftOnclickListener, rightOnClickListener, fm, true);
    }

    public static void showMyHintDialog(String titleString, int titleImage, String content, String leftBtnTxt, String rightBtnTxt, View.OnClickListener leftOnclickListener, View.OnClickListener rightOnClickListener, final FragmentManager fm) {
        showMyHintDialog(titleString, titleImage, content, leftBtnTxt, rightBtnTxt, leftOnclickListener, rightOnClickListener, fm, true);
    }

    /**
     * Listeners are set before show so the new dialog consumes them at inflation; a titleImage of
     * 0 adds no image.
     */
    public static void showMyHintDialog(String titleString, int titleImage, String content, String leftBtnTxt, String rightBtnTxt, View.OnClickListener leftOnclickListener, View.OnClickListener rightOnClickListener, final FragmentManager fm, boolean cancelable) {

        Bundle bundle = new Bundle();

        MyHintDialog.setRightBtnTxt(bundle, rightBtnTxt);
        MyHintDialog.setLeftBtnTxt(bundle, leftBtnTxt);
        MyHintDialog.setContent(bundle, content);
        MyHintDialog.setRightBtnListener(rightOnClickListener);
        MyHintDialog.setLeftBtnListener(leftOnclickListener);
        MyHintDialog.setTitle(bundle, titleString);
        MyHintDialog.setTitleImage(bundle, titleImage);
        MyHintDialog.show(fm, bundle, cancelable);
    }

    public static void showMyHintDialog(String content, String leftBtnTxt, String rightBtnTxt, View.OnClickListener leftOnclickListener, View.OnClickListener rightOnClickListener, final FragmentManager fm, boolean cancelable) {

        Bundle bundle = new Bundle();

        MyHintDialog.setRightBtnTxt(bundle, rightBtnTxt);
        MyHintDialog.setLeftBtnTxt(bundle, leftBtnTxt);
        MyHintDialog.setContent(bundle, content);
        MyHintDialog.setRightBtnListener(rightOnClickListener);
        MyHintDialog.setLeftBtnListener(leftOnclickListener);
        MyHintDialog.show(fm, bundle, cancelable);
    }

    /**
     * Uses fixed title, content and button texts; show makes the dialog cancelable, then the
     * argument overrides that.
     */
    public static void showFillDialog(final FragmentManager  fm, boolean cancelable, View.OnClickListener rightOnClickListener){
        Bundle bundle = new Bundle();
        bundle.putString("title", "实名认证");
        bundle.putInt("titleColor", Color.BLACK);
        bundle.putString("content", "为了您更好的享受示例支付服务，请您先完成实名认证");
        bundle.putString("leftBtnTxt", "稍后再说");
        bundle.putString("rightBtnTxt", "去实名认证");
        MyHintDialog.show(fm, bundle).setCancelable(cancelable);
        // Set after show but still in time, because the add is only scheduled; the left button
        // uses any pending left listener, or else dismisses.
        MyHintDialog.setRightBtnListener(rightOnClickListener);
    }

    public static void showFillDialog(final FragmentManager  fm, boolean cancelable, View.OnClickListener rightOnClickListener, View.OnClickListener leftOnClickListener){
        Bundle bundle = new Bundle();
        bundle.putString("title", "实名认证");
        bundle.putInt("titleColor", Color.BLACK);
        bundle.putString("content", "为了您更好的享受示例支付服务，请您先完成实名认证");
        bundle.putString("leftBtnTxt", "稍后再说");
        bundle.putString("rightBtnTxt", "去实名认证");
        MyHintDialog.show(fm, bundle).setCancelable(cancelable);
        MyHintDialog.setRightBtnListener(rightOnClickListener);
        MyHintDialog.setLeftBtnListener(leftOnClickListener);
    }

    /**
     * leftBtnGray selects the gray left text color; this variant always makes the dialog
     * cancelable.
     */
    public static void showMyHintDialog(String content, String leftBtnTxt, boolean leftBtnGray,String rightBtnTxt, View.OnClickListener leftOnclickListener, View.OnClickListener rightOnClickListener, final FragmentManager fm) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("leftGray", leftBtnGray);
        MyHintDialog.setRightBtnTxt(bundle, rightBtnTxt);
        MyHintDialog.setLeftBtnTxt(bundle, leftBtnTxt);
        MyHintDialog.setContent(bundle, content);
        MyHintDialog.setRightBtnListener(rightOnClickListener);
        MyHintDialog.setLeftBtnListener(leftOnclickListener);
        MyHintDialog.show(fm, bundle, true);
    }


}
