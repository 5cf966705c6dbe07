/*
 * Shows a frameless alert dialog fragment with an optional title, small text, large text, body
 * text, checkbox and up to two buttons. Every public show method turns resource ids into strings
 * or colors and passes them to one of the showByMsg variants or to the core checkbox variant. That
 * core step removes any dialog already registered under the same tag, stores the click listeners
 * in static fields, packs the texts into the arguments bundle and adds the fragment. onCreateView
 * reads the bundle back, hides each view whose text is empty and picks button backgrounds by how
 * many buttons have a label. Because the listeners are static, all instances share them, and the
 * most recent show call decides what a button click runs.
 */
package com.mivaro.mobile.epa.kits.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;

import java.util.HashMap;

/**
 * 自定义弹窗
 */
public class CustomAlertDialog extends DialogFragment {

    /**
     * Click callback used by the checkbox variant. isCheckBoxChecked is true only when the
     * checkbox is visible and checked at click time. Every call in this class passes null for the
     * map argument.
     */
    public interface ButtonClickListener {
        public void onClick(View v, boolean isCheckBoxChecked, HashMap<String, Object> map);
    }

    /* 标题 */
    private static final String TXT_TITLE = "txtTitle";
    /* 摘要 */
    private static final String SMALL_CONTENT = "smallContent";
    /* 大号文字 */
    private static final String LARGE_CONTENT = "largeContent";
    /* 内容 */
    private static final String TXT_CONTENT = "txtContent";
    /* 内容位置 */
    private static final String TXT_CONTENT_PLACE = "txtContentPlace";
    /* 左键 */
    private static final String LEFT_BTN_CONTENT = "leftBtnContent";
    /* 右键 */
    private static final String RIGHT_BTN_CONTENT = "rightBtnContent";
    /* checkbox */
    private static final String CHECKBOX_CONTENT_KEY = "checkBoxContent";
    /* 左侧按钮颜色 */
    private static final String LEFT_BTN_TEXT_COLOR = "leftBtnTextColor";
    /* 右侧按钮颜色 */
    private static final String RIGHT_BTN_TEXT_COLOR = "rightBtnTextColor";

    /**
     * Plain listeners set by the showByMsg paths. Each show call that gets a fragment manager
     * writes all four static listener fields, so only the pair that belongs to the latest dialog
     * is non-null.
     */
    private static View.OnClickListener left_Btn_Listener;
    private static View.OnClickListener right_Btn_Listener;
    /**
     * Checkbox-aware listeners, set only by the showByMsgAndCheckBox path. The click handlers use
     * them only when the matching plain listener is null.
     */
    private static ButtonClickListener new_Left_Btn_Listener;
    private static ButtonClickListener new_Right_Btn_Listener;

    /**
     * Tag used both to add the dialog and to look up the previous one in checkOld, so a new dialog
     * replaces the one found under this tag.
     */
    private static final String NAME = "CustomAlertDialog";

    private TextView txtTitleView;
    private TextView txtsmallView;
    private TextView txt;
    private Button lBtn, rBtn;

    /**
     * Read again inside the click handlers to report whether it was ticked; a hidden checkbox
     * counts as unchecked.
     */
    private CheckBox mCheckBox;

    /**
     * Title-and-two-button dialog built from resource ids. An id of 0 or below leaves that text
     * empty; for example, smallContentId 0 gives "" and hides the small text view. Large and body
     * text are passed as null, and onCreateView reads null back as empty.
     */
    public static CustomAlertDialog showTitleTwoBtn(Context context, FragmentManager fragmentManager, int txtTitleId, int smallContentId, int leftBtnContentId, OnClickListener leftBtnListener, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        String smallContent = "";
        if (smallContentId > 0) {
            smallContent = ResUtil.getString(context, smallContentId);
        }
        return showById(context, fragmentManager, txtTitleId, smallContent, null, null, leftBtnContentId, leftBtnListener, rightBtnContentId, rightBtnListener, cancelable);
    }

    /**
     * Same as the overload above but also takes color resource ids. A color id of 0 or below
     * becomes -1 further down, which keeps the layout's button text color.
     */
    public static CustomAlertDialog showTitleTwoBtn(Context context, FragmentManager fragmentManager, int txtTitleId, int smallContentId, int leftBtnContentId, int lBtnTextColorId, OnClickListener leftBtnListener, int rightBtnContentId, int rBtnTextColorId, OnClickListener rightBtnListener, boolean cancelable) {
        String smallContent = "";
        if (smallContentId > 0) {
            smallContent = ResUtil.getString(context, smallContentId);
        }
        return showById(context, fragmentManager, txtTitleId, smallContent, null, null, leftBtnContentId, lBtnTextColorId, leftBtnListener, rightBtnContentId, rBtnTextColorId, rightBtnListener, cancelable);
    }

    /**
     * String counterpart: the texts go straight into the bundle with no resource lookup. A null or
     * empty button label hides that button.
     */
    public static CustomAlertDialog showTitleTwoBtn(FragmentManager fragmentManager, String txtTitle, String smallContent, String leftBtnContent, OnClickListener leftBtnListener, String rightBtnContent, OnClickListener rightBtnListener, boolean cancelable) {
        return showByMsg(fragmentManager, txtTitle, smallContent, null, null, leftBtnContent, leftBtnListener, rightBtnContent, rightBtnListener, cancelable);
    }

    /**
     * String counterpart with already resolved color ints. Passing -1 for a color leaves that
     * button at its default color, because the bundle key is then not written.
     */
    public static CustomAlertDialog showTitleTwoBtn(FragmentManager fragmentManager, String txtTitle, String smallContent, String leftBtnContent, int lBtnTextColor, OnClickListener leftBtnListener, String rightBtnContent, int rBtnTextColor, OnClickListener rightBtnListener, boolean cancelable) {
        return showByMsg(fragmentManager, txtTitle, smallContent, null, null, leftBtnContent, lBtnTextColor, leftBtnListener, rightBtnContent, rBtnTextColor, rightBtnListener, cancelable);
    }

    /**
     * Left-button-only form. It passes right id 0 and a null listener, so the right label resolves
     * to empty and onCreateView shows the left button alone with the normal background.
     */
    public static CustomAlertDialog showTitleLeftBtn(Context context, FragmentManager fragmentManager, int txtTitleId, int smallContentId, int leftBtnContentId, OnClickListener leftBtnListener, boolean cancelable) {
        return showTitleTwoBtn(context, fragmentManager, txtTitleId, smallContentId, leftBtnContentId, leftBtnListener, 0, null, cancelable);
    }

    /**
     * Passing a null right label and a null listener makes onCreateView take the left-only branch.
     */
    public static CustomAlertDialog showTitleLeftBtn(FragmentManager fragmentManager, String txtTitle, String smallContent, String leftBtnContent, OnClickListener leftBtnListener, boolean cancelable) {
        return showTitleTwoBtn(fragmentManager, txtTitle, smallContent, leftBtnContent, leftBtnListener, null, null, cancelable);
    }

    /**
     * Mirror of the left-only form: left id 0 gives an empty left label, so only the right button
     * shows.
     */
    public static CustomAlertDialog showTitleRightBtn(Context context, FragmentManager fragmentManager, int txtTitleId, int smallContentId, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        return showTitleTwoBtn(context, fragmentManager, txtTitleId, smallContentId, 0, null, rightBtnContentId, rightBtnListener, cancelable);
    }

    /**
     * A null left label leaves only the right button visible, with the normal background.
     */
    public static CustomAlertDialog showTitleRightBtn(FragmentManager fragmentManager, String txtTitle, String smallContent, String rightBtnContent, OnClickListener rightBtnListener, boolean cancelable) {
        return showTitleTwoBtn(fragmentManager, txtTitle, smallContent, null, null, rightBtnContent, rightBtnListener, cancelable);
    }

    /**
     * Body text without a title. Title id 0 gives an empty title, and the body id goes into
     * txtContent rather than into the small text slot that the title forms use.
     */
    public static CustomAlertDialog showNoTitleTwoBtn(Context context, FragmentManager fragmentManager, int txtContentId, int leftBtnContentId, OnClickListener leftBtnListener, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        return showById(context, fragmentManager, 0, txtContentId, leftBtnContentId, leftBtnListener, rightBtnContentId, rightBtnListener, cancelable);
    }

    /**
     * Like showNoTitleTwoBtn, but flags the body text for left, vertically centered gravity
     * instead of the layout's default.
     */
    public static CustomAlertDialog showNoTitleContentToLeftTwoBtn(Context context, FragmentManager fragmentManager, int txtContentId, int leftBtnContentId, OnClickListener leftBtnListener, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        return showById(context, fragmentManager, 0, txtContentId, true, leftBtnContentId, leftBtnListener, rightBtnContentId, rightBtnListener, cancelable);
    }

    /**
     * Takes the body as a ready string. Small and large text are empty, so only the body and the
     * buttons show.
     */
    public static CustomAlertDialog showNoTitleContentToLeftTwoBtn(Context context, FragmentManager fragmentManager, String txtContent, int leftBtnContentId, OnClickListener leftBtnListener, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {

        return showById(context, fragmentManager, 0, "", "", txtContent, true, leftBtnContentId, leftBtnListener, rightBtnContentId, rightBtnListener, cancelable);
    }

    /**
     * No-title form with color resource ids; ids of 0 or below keep the layout colors.
     */
    public static CustomAlertDialog showNoTitleTwoBtn(Context context, FragmentManager fragmentManager, int txtContentId, int leftBtnContentId, int lBtnTextColorId, OnClickListener leftBtnListener, int rightBtnContentId, int rBtnTextColorId, OnClickListener rightBtnListener, boolean cancelable) {
        return showById(context, fragmentManager, 0, txtContentId, leftBtnContentId, lBtnTextColorId, leftBtnListener, rightBtnContentId, rBtnTextColorId, rightBtnListener, cancelable);
    }

    /**
     * String form with no colors. It goes through the color-aware showByMsg with -1 for both
     * colors, which writes no color keys, so both buttons keep the layout colors.
     */
    public static CustomAlertDialog showNoTitleTwoBtn(FragmentManager fragmentManager, String txtContent, String leftBtnContent, OnClickListener leftBtnListener, String rightBtnContent, OnClickListener rightBtnListener, boolean cancelable) {
        return showByMsg(fragmentManager, null, null, null, txtContent, leftBtnContent, -1, leftBtnListener, rightBtnContent, -1, rightBtnListener, cancelable);
    }

    /**
     * String form with color ints; -1 means keep the layout color for that button.
     */
    public static CustomAlertDialog showNoTitleTwoBtn(FragmentManager fragmentManager, String txtContent, String leftBtnContent, int lBtnTextColor, OnClickListener leftBtnListener, String rightBtnContent, int rBtnTextColor, OnClickListener rightBtnListener, boolean cancelable) {
        return showByMsg(fragmentManager, null, null, null, txtContent, leftBtnContent, lBtnTextColor, leftBtnListener, rightBtnContent, rBtnTextColor, rightBtnListener, cancelable);
    }

    /**
     * Right id 0 and a null listener make this a single left button dialog.
     */
    public static CustomAlertDialog showNoTitleLeftBtn(Context context, FragmentManager fragmentManager, int txtContentId, int leftBtnContentId, OnClickListener leftBtnListener, boolean cancelable) {
        return showNoTitleTwoBtn(context, fragmentManager, txtContentId, leftBtnContentId, leftBtnListener, 0, null, cancelable);
    }

    public static CustomAlertDialog showNoTitleLeftBtn(FragmentManager fragmentManager, String txtContent, String leftBtnContent, OnClickListener leftBtnListener, boolean cancelable) {
        return showNoTitleTwoBtn(fragmentManager, txtContent, leftBtnContent, leftBtnListener, null, null, cancelable);
    }

    /**
     * Left id 0 and a null listener make this a single right button dialog.
     */
    public static CustomAlertDialog showNoTitleRightBtn(Context context, FragmentManager fragmentManager, int txtContentId, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        return showNoTitleTwoBtn(context, fragmentManager, txtContentId, 0, null, rightBtnContentId, rightBtnListener, cancelable);
    }

    public static CustomAlertDialog showNoTitleRightBtn(FragmentManager fragmentManager, String txtContent, String rightBtnContent, OnClickListener rightBtnListener, boolean cancelable) {
        return showNoTitleTwoBtn(fragmentManager, txtContent, null, null, rightBtnContent, rightBtnListener, cancelable);
    }

    /**
     * Resolves the body id, then delegates with empty small and large texts to the id-based
     * overload that resolves the title and the button labels.
     */
    public static CustomAlertDialog showById(Context context, FragmentManager fragmentManager, int txtTitleId, int txtContentId, int leftBtnContentId, OnClickListener leftBtnListener, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        String txtContent = "";
        if (txtContentId > 0) {
            txtContent = ResUtil.getString(context, txtContentId);
        }
        return showById(context, fragmentManager, txtTitleId, "", "", txtContent, leftBtnContentId, leftBtnListener, rightBtnContentId, rightBtnListener, cancelable);
    }

    /**
     * Same as above, but carries isContentToLeft through to the bundle flag that switches the body
     * gravity.
     */
    public static CustomAlertDialog showById(Context context, FragmentManager fragmentManager, int txtTitleId, int txtContentId, boolean isContentToLeft, int leftBtnContentId, OnClickListener leftBtnListener, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        String txtContent = "";
        if (txtContentId > 0) {
            txtContent = ResUtil.getString(context, txtContentId);
        }
        return showById(context, fragmentManager, txtTitleId, "", "", txtContent, isContentToLeft, leftBtnContentId, leftBtnListener, rightBtnContentId, rightBtnListener, cancelable);
    }

    /**
     * Resolves the body id and delegates to the overload that also resolves the color ids.
     */
    public static CustomAlertDialog showById(Context context, FragmentManager fragmentManager, int txtTitleId, int txtContentId, int leftBtnContentId, int lBtnTextColorId, OnClickListener leftBtnListener, int rightBtnContentId, int rBtnTextColorId, OnClickListener rightBtnListener, boolean cancelable) {
        String txtContent = "";
        if (txtContentId > 0) {
            txtContent = ResUtil.getString(context, txtContentId);
        }
        return showById(context, fragmentManager, txtTitleId, "", "", txtContent, leftBtnContentId, lBtnTextColorId, leftBtnListener, rightBtnContentId, rBtnTextColorId, rightBtnListener, cancelable);
    }

    /**
     * Resolves the title and both button labels from ids. An id of 0 or below gives "", which
     * hides that view or button. The results go, with the given texts, to the matching showByMsg.
     */
    public static CustomAlertDialog showById(Context context, FragmentManager fragmentManager, int txtTitleId, String smallContent, String largeContent, String txtContent, int leftBtnContentId, OnClickListener leftBtnListener, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        String txtTitle = "";
        if (txtTitleId > 0) {
            txtTitle = ResUtil.getString(context, txtTitleId);
        }
        String leftBtnContent = "";
        if (leftBtnContentId > 0) {
            leftBtnContent = ResUtil.getString(context, leftBtnContentId);
        }
        String rightBtnContent = "";
        if (rightBtnContentId > 0) {
            rightBtnContent = ResUtil.getString(context, rightBtnContentId);
        }
        return showByMsg(fragmentManager, txtTitle, smallContent, largeContent, txtContent, leftBtnContent, leftBtnListener, rightBtnContent, rightBtnListener, cancelable);
    }

    /**
     * Same resolution as the overload above, but keeps the body alignment flag.
     */
    public static CustomAlertDialog showById(Context context, FragmentManager fragmentManager, int txtTitleId, String smallContent, String largeContent, String txtContent, boolean isContentToLeft, int leftBtnContentId, OnClickListener leftBtnListener, int rightBtnContentId, OnClickListener rightBtnListener, boolean cancelable) {
        String txtTitle = "";
        if (txtTitleId > 0) {
            txtTitle = ResUtil.getString(context, txtTitleId);
        }
        String leftBtnContent = "";
        if (leftBtnContentId > 0) {
            leftBtnContent = ResUtil.getString(context, leftBtnContentId);
        }
        String rightBtnContent = "";
        if (rightBtnContentId > 0) {
            rightBtnContent = ResUtil.getString(context, rightBtnContentId);
        }
        return showByMsg(fragmentManager, txtTitle, smallContent, largeContent, txtContent, isContentToLeft, leftBtnContent, leftBtnListener, rightBtnContent, rightBtnListener, cancelable);
    }

    /**
     * Also resolves the color ids, with -1 as the marker for "no color". For example,
     * lBtnTextColorId 0 gives -1, so no left color key is stored and the left button keeps its
     * layout color.
     */
    public static CustomAlertDialog showById(Context context, FragmentManager fragmentManager, int txtTitleId, String smallContent, String largeContent, String txtContent, int leftBtnContentId, int lBtnTextColorId, OnClickListener leftBtnListener, int rightBtnContentId, int rBtnTextColorId, OnClickListener rightBtnListener, boolean cancelable) {
        String txtTitle = "";
        if (txtTitleId > 0) {
            txtTitle = ResUtil.getString(context, txtTitleId);
        }
        String leftBtnContent = "";
        if (leftBtnContentId > 0) {
            leftBtnContent = ResUtil.getString(context, leftBtnContentId);
        }
        String rightBtnContent = "";
        if (rightBtnContentId > 0) {
            rightBtnContent = ResUtil.getString(context, rightBtnContentId);
        }
        int lBtnTextColor = -1;
        if (lBtnTextColorId > 0) {
            lBtnTextColor = ResUtil.getColor(context, lBtnTextColorId);
        }
        int rBtnTextColor = -1;
        if (rBtnTextColorId > 0) {
            rBtnTextColor = ResUtil.getColor(context, rBtnTextColorId);
        }
        return showByMsg(fragmentManager, txtTitle, smallContent, largeContent, txtContent, leftBtnContent, lBtnTextColor, leftBtnListener, rightBtnContent, rBtnTextColor, rightBtnListener, cancelable);
    }

    /**
     * Core show path for plain listeners. It returns null without showing anything when
     * fragmentManager is null, so callers must allow a null result.
     */
    public static CustomAlertDialog showByMsg(FragmentManager fragmentManager, String txtTitle, String smallContent, String largeContent, String txtContent, String leftBtnContent, OnClickListener leftBtnListener, String rightBtnContent, OnClickListener rightBtnListener, boolean cancelable) {
        if (fragmentManager == null) {
            LogUtils.i("dialog", "paramFragmentManager == null");
            return null;
        }
        // Removes any dialog registered under NAME before the static listeners are overwritten, so
        // the new dialog replaces the old one instead of stacking on it.
        checkOld(fragmentManager);
        // These static writes replace the listeners of any earlier dialog. The checkbox listeners
        // are cleared so the click handlers use these plain ones.
        left_Btn_Listener = leftBtnListener;
        right_Btn_Listener = rightBtnListener;
        new_Left_Btn_Listener = null;
        new_Right_Btn_Listener = null;
        CustomAlertDialog dialog = newInstance();
        // cancelable decides whether a back press or an outside touch dismisses the dialog.
        dialog.setCancelable(cancelable);
        // The texts travel in the arguments bundle rather than in fields. The arguments are set
        // before show so that onCreateView, which runs once the add executes, finds them.
        Bundle b = new Bundle();
        b.putString(TXT_TITLE, txtTitle);
        b.putString(SMALL_CONTENT, smallContent);
        b.putString(LARGE_CONTENT, largeContent);
        b.putString(TXT_CONTENT, txtContent);
        b.putString(LEFT_BTN_CONTENT, leftBtnContent);
        b.putString(RIGHT_BTN_CONTENT, rightBtnContent);
        dialog.setArguments(b);
        // Calls the override below, which commits while allowing state loss.
        dialog.show(fragmentManager, NAME);
        return dialog;
    }

    /**
     * Same steps as the first showByMsg, plus the flag that left-aligns the body text.
     */
    public static CustomAlertDialog showByMsg(FragmentManager fragmentManager, String txtTitle, String smallContent, String largeContent, String txtContent, boolean isContentToLeft, String leftBtnContent, OnClickListener leftBtnListener, String rightBtnContent, OnClickListener rightBtnListener, boolean cancelable) {
        if (fragmentManager == null) {
            LogUtils.i("dialog", "paramFragmentManager == null");
            return null;
        }
        checkOld(fragmentManager);
        left_Btn_Listener = leftBtnListener;
        right_Btn_Listener = rightBtnListener;
        new_Left_Btn_Listener = null;
        new_Right_Btn_Listener = null;
        CustomAlertDialog dialog = newInstance();
        dialog.setCancelable(cancelable);
        Bundle b = new Bundle();
        b.putString(TXT_TITLE, txtTitle);
        b.putString(SMALL_CONTENT, smallContent);
        b.putString(LARGE_CONTENT, largeContent);
        b.putString(TXT_CONTENT, txtContent);
        b.putBoolean(TXT_CONTENT_PLACE, isContentToLeft);
        b.putString(LEFT_BTN_CONTENT, leftBtnContent);
        b.putString(RIGHT_BTN_CONTENT, rightBtnContent);
        dialog.setArguments(b);
        dialog.show(fragmentManager, NAME);
        return dialog;
    }

    /**
     * Color-aware variant. A color of -1 is not stored, so onCreateView's containsKey check fails
     * and the button keeps its layout color; any other int, including 0, is applied as given.
     */
    public static CustomAlertDialog showByMsg(FragmentManager fragmentManager, String txtTitle, String smallContent, String largeContent, String txtContent, String leftBtnContent, int lBtnTextColor, OnClickListener leftBtnListener, String rightBtnContent, int rBtnTextColor, OnClickListener rightBtnListener, boolean cancelable) {
        if (fragmentManager == null) {
            LogUtils.i("dialog", "paramFragmentManager == null");
            return null;
        }
        checkOld(fragmentManager);
        left_Btn_Listener = leftBtnListener;
        right_Btn_Listener = rightBtnListener;
        new_Left_Btn_Listener = null;
        new_Right_Btn_Listener = null;
        CustomAlertDialog dialog = newInstance();
        dialog.setCancelable(cancelable);
        Bundle b = new Bundle();
        b.putString(TXT_TITLE, txtTitle);
        b.putString(SMALL_CONTENT, smallContent);
        b.putString(LARGE_CONTENT, largeContent);
        b.putString(TXT_CONTENT, txtContent);
        b.putString(LEFT_BTN_CONTENT, leftBtnContent);
        b.putString(RIGHT_BTN_CONTENT, rightBtnContent);
        if (lBtnTextColor != -1) {
            b.putInt(LEFT_BTN_TEXT_COLOR, lBtnTextColor);
        }
        if (rBtnTextColor != -1) {
            b.putInt(RIGHT_BTN_TEXT_COLOR, rBtnTextColor);
        }
        dialog.setArguments(b);
        dialog.show(fragmentManager, NAME);
        return dialog;
    }

    /**
     * Checkbox dialog with a title and small text. Large and body text are empty, the body is not
     * left-aligned and both colors are -1.
     */
    public static CustomAlertDialog showByMsgAndCheckBox(FragmentManager fragmentManager, String txtTitle, String smallContent, String checkboxContent, String leftBtnContent, ButtonClickListener leftBtnListener, String rightBtnContent, ButtonClickListener rightBtnListener, boolean cancelable) {

        return showByMsgAndCheckBox(fragmentManager, txtTitle, smallContent, "", "", false, checkboxContent, leftBtnContent, -1, leftBtnListener, rightBtnContent, -1, rightBtnListener, cancelable);
    }

    /**
     * Body-only checkbox dialog. The button label ids are resolved through the application
     * instance, so no Context parameter is needed.
     */
    public static CustomAlertDialog showByMsgAndCheckBox(FragmentManager fragmentManager, String txtContent, boolean isContentToLeft, String checkboxContent, int leftBtnContentId, ButtonClickListener leftBtnListener, int rightBtnContentId, ButtonClickListener rightBtnListener, boolean cancelable) {
        String leftBtnContent = ResUtil.getString(EpaKitsApplication.getInstance(), leftBtnContentId);
        String rightBtnContent = ResUtil.getString(EpaKitsApplication.getInstance(), rightBtnContentId);
        return showByMsgAndCheckBox(fragmentManager, "", "", "", txtContent, isContentToLeft, checkboxContent, leftBtnContent, -1, leftBtnListener, rightBtnContent, -1, rightBtnListener, cancelable);
    }

    /**
     * Core checkbox path. It follows the same steps as showByMsg, but stores the
     * ButtonClickListener pair and writes the checkbox label; a null or empty label hides the
     * checkbox.
     */
    public static CustomAlertDialog showByMsgAndCheckBox(FragmentManager fragmentManager, String txtTitle, String smallContent, String largeContent, String txtContent, boolean isContentToLeft, String checkboxContent, String leftBtnContent, int lBtnTextColor, ButtonClickListener leftBtnListener, String rightBtnContent, int rBtnTextColor, ButtonClickListener rightBtnListener, boolean cancelable) {
        if (fragmentManager == null) {
            LogUtils.i("dialog", "paramFragmentManager == null");
            return null;
        }
        checkOld(fragmentManager);
        // The plain listeners are cleared because the click handlers check them first and would
        // otherwise skip these checkbox listeners.
        left_Btn_Listener = null;
        right_Btn_Listener = null;
        new_Left_Btn_Listener = leftBtnListener;
        new_Right_Btn_Listener = rightBtnListener;
        CustomAlertDialog dialog = newInstance();
        dialog.setCancelable(cancelable);
        Bundle b = new Bundle();
        b.putString(TXT_TITLE, txtTitle);
        b.putString(SMALL_CONTENT, smallContent);
        b.putString(LARGE_CONTENT, largeContent);
        b.putString(TXT_CONTENT, txtContent);
        b.putBoolean(TXT_CONTENT_PLACE, isContentToLeft);
        b.putString(CHECKBOX_CONTENT_KEY, checkboxContent);
        b.putString(LEFT_BTN_CONTENT, leftBtnContent);
        b.putString(RIGHT_BTN_CONTENT, rightBtnContent);
        if (lBtnTextColor != -1) {
            b.putInt(LEFT_BTN_TEXT_COLOR, lBtnTextColor);
        }
        if (rBtnTextColor != -1) {
            b.putInt(RIGHT_BTN_TEXT_COLOR, rBtnTextColor);
        }
        dialog.setArguments(b);
        dialog.show(fragmentManager, NAME);
        return dialog;
    }

    /**
     * Builds the dialog from the arguments bundle. getString with a default returns "" for a
     * missing or null entry, so null and empty texts both hide their views. With no bundle, no
     * text is set and no click listeners are attached.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kits_dialog_custom_alert, container, false);
        txt = (TextView) v.findViewById(R.id.kits_dialog_content);
        txtTitleView = (TextView) v.findViewById(R.id.kits_dialog_title);
        txtsmallView = (TextView) v.findViewById(R.id.kits_dialog_small_content);

        TextView txtlargeView = (TextView) v.findViewById(R.id.kits_dialog_large_content);
        lBtn = (Button) v.findViewById(R.id.kits_dialog_left_btn);
        rBtn = (Button) v.findViewById(R.id.kits_dialog_right_btn);
        mCheckBox = (CheckBox) v.findViewById(R.id.kits_dialog_checkbox);

        Bundle bundle = getArguments();
        if (bundle != null) {

            String txtTitle = bundle.getString(TXT_TITLE, "");
            // Each text view is hidden first and shown only when its text is non-empty, so the
            // layout's own visibility setting has no effect.
            txtTitleView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(txtTitle)) {
                txtTitleView.setText(txtTitle);
                txtTitleView.setVisibility(View.VISIBLE);
            }

            String smallContent = bundle.getString(SMALL_CONTENT, "");
            txtsmallView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(smallContent)) {
                txtsmallView.setText(smallContent);
                txtsmallView.setVisibility(View.VISIBLE);
            }

            String largeContent = bundle.getString(LARGE_CONTENT, "");
            txtlargeView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(largeContent)) {
                txtlargeView.setText(largeContent);
                txtlargeView.setVisibility(View.VISIBLE);
            }

            String txtContent = bundle.getString(TXT_CONTENT, "");
            txt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(txtContent)) {
                // The left, vertically centered gravity is applied only when the flag is true;
                // otherwise the layout's gravity stays.
                boolean txtContentPlace = bundle.getBoolean(TXT_CONTENT_PLACE, false);
                if (txtContentPlace) {
                    txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                txt.setText(txtContent);
                txt.setVisibility(View.VISIBLE);
            }

            String checkContent = bundle.getString(CHECKBOX_CONTENT_KEY, "");
            if (TextUtils.isEmpty(checkContent)) {
                mCheckBox.setVisibility(View.GONE);
            } else {
                mCheckBox.setVisibility(View.VISIBLE);
                mCheckBox.setText(checkContent);
            }

            // There are four cases, decided by which labels are non-empty. With no labels, both
            // buttons are hidden. With both labels, a left-styled and a right-styled pair shows.
            // With only one label, that single button shows with the normal background; for
            // example, a left label with an empty right label takes the final branch.
            String lBtnContent = bundle.getString(LEFT_BTN_CONTENT, "");
            String rBtnContent = bundle.getString(RIGHT_BTN_CONTENT, "");
            if (TextUtils.isEmpty(lBtnContent) && TextUtils.isEmpty(rBtnContent)) {
                lBtn.setVisibility(View.GONE);
                rBtn.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(lBtnContent) && !TextUtils.isEmpty(rBtnContent)) {
                lBtn.setVisibility(View.VISIBLE);
                lBtn.setText(lBtnContent);
                lBtn.setBackgroundResource(R.drawable.kits_dialog_btn_left);

                rBtn.setVisibility(View.VISIBLE);
                rBtn.setText(rBtnContent);
                rBtn.setBackgroundResource(R.drawable.kits_dialog_btn_right);

                // Color keys exist only when a show method received a color other than -1.
                if (bundle.containsKey(LEFT_BTN_TEXT_COLOR)) {
                    int lBtnTextColor = bundle.getInt(LEFT_BTN_TEXT_COLOR);
                    lBtn.setTextColor(lBtnTextColor);
                }
                if (bundle.containsKey(RIGHT_BTN_TEXT_COLOR)) {
                    int rBtnTextColor = bundle.getInt(RIGHT_BTN_TEXT_COLOR);
                    rBtn.setTextColor(rBtnTextColor);
                }
            } else if (!TextUtils.isEmpty(rBtnContent)) {
                lBtn.setVisibility(View.GONE);
                rBtn.setVisibility(View.VISIBLE);
                rBtn.setText(rBtnContent);
                rBtn.setBackgroundResource(R.drawable.kits_dialog_btn_normal);
                if (bundle.containsKey(RIGHT_BTN_TEXT_COLOR)) {
                    int rBtnTextColor = bundle.getInt(RIGHT_BTN_TEXT_COLOR);
                    rBtn.setTextColor(rBtnTextColor);
                }
            } else {
                lBtn.setVisibility(View.VISIBLE);
                lBtn.setText(lBtnContent);
                lBtn.setBackgroundResource(R.drawable.kits_dialog_btn_normal);
                rBtn.setVisibility(View.GONE);
                if (bundle.containsKey(LEFT_BTN_TEXT_COLOR)) {
                    int lBtnTextColor = bundle.getInt(LEFT_BTN_TEXT_COLOR);
                    lBtn.setTextColor(lBtnTextColor);
                }
            }

            // Dismissal is requested before the listener runs. The static plain listener takes
            // priority over the checkbox listener.
            lBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (left_Btn_Listener != null) {
                        left_Btn_Listener.onClick(v);
                    } else if (new_Left_Btn_Listener != null) {
                        // The checkbox is reported only when it is both visible and checked, so a
                        // hidden checkbox always reads as false.
                        boolean isCheck = false;
                        if (mCheckBox != null && mCheckBox.getVisibility() == View.VISIBLE && mCheckBox.isChecked()) {
                            isCheck = true;
                        }
                        new_Left_Btn_Listener.onClick(v, isCheck, null);
                    }
                }
            });

            // Same order as the left button: dismiss first, then the plain listener, or else the
            // checkbox-aware one.
            rBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (right_Btn_Listener != null) {
                        right_Btn_Listener.onClick(v);
                    } else if (new_Right_Btn_Listener != null) {
                        boolean isCheck = false;
                        if (mCheckBox != null && mCheckBox.getVisibility() == View.VISIBLE && mCheckBox.isChecked()) {
                            isCheck = true;
                        }
                        new_Right_Btn_Listener.onClick(v, isCheck, null);
                    }
                }
            });

        }

        return v;
    }

    /**
     * Finds the fragment registered under NAME, flushes pending transactions, then removes that
     * fragment with a commit that tolerates state loss. An IllegalStateException is logged at
     * debug level and any other exception is logged as an error; neither stops the caller from
     * showing the new dialog.
     */
    private static void checkOld(FragmentManager fragmentManager) {
        CustomAlertDialog dialog = (CustomAlertDialog) fragmentManager.findFragmentByTag(NAME);
        try {
            fragmentManager.executePendingTransactions();
            FragmentTransaction transaction = null;
            if (dialog != null)
                transaction = fragmentManager.beginTransaction();
            if (transaction != null)
                transaction.remove(dialog).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtils.d("Double remove of error dialog fragment: " + dialog);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Every show path creates its instance here, using the frameless style with the kits_dialog
     * theme.
     */
    private static CustomAlertDialog newInstance() {
        CustomAlertDialog dialog = new CustomAlertDialog();
        dialog.setStyle(STYLE_NO_FRAME, R.style.kits_dialog);
        return dialog;
    }

    /**
     * Overrides DialogFragment.show to commit with commitAllowingStateLoss. Showing after the host
     * has saved its state therefore does not throw, but the added dialog may not be restored with
     * that state.
     */
    public void show(FragmentManager fragmentManager, String name) {
        android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, name);
        ft.commitAllowingStateLoss();
    }

    /**
     * Sends dismissal to dismissAllowingStateLoss for the same reason; both button handlers call
     * this method.
     */
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
