/*
 * Implements an on-screen keyboard inside a FrameLayout that writes straight into a bound
 * EditText. It offers letter, symbol and numeric pads, and initType chooses which number-pad keys
 * are live. Key views send their touches to onTouch, which passes ACTION_DOWN to onTouchDown; that
 * switches pads, toggles case, deletes or inserts through directShow and deleteKey, while
 * ACTION_UP runs confirm and closes the preview popup. One Handler orders the delayed work: the
 * repeating delete, the popup dismissal, and the 400 ms delayed show and reposition that
 * showKeyboard queues and hideKeyboard cancels. setBindedEditText must come before showKeyboard or
 * any key press, because those paths read mEditText without a null check.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.customsecuritykeyboard.R;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类描述： 新安全键盘
 */

public class NewSafeKeyboard extends FrameLayout implements View.OnTouchListener {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class and its anonymous classes.
     * When the returned result reports isSupported, the calling method returns that result and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Input modes stored in type by initType. They set which spare keys the number pad shows and
     * which length, separator and character rules onTouchDown, directShow and deleteKey apply.
     * Value 5 and any unlisted value fall to initType's default branch, which shows the letter
     * pad.
     */
    public static final int TYPE_ALL_KEYBOARD = 0;
    public static final int TYPE_IDENTIFIXCATION_CARD_ID = 1;
    public static final int TYPE_POINT_NUMBER = 2;
    public static final int TYPE_ALL_NUMBER = 3;
    public static final int TYPE_PHONE_NUMBER_KEYBOARD = 4;
    public static final int TYPE_RESUME_CHARECTER_KEYBOARD = 5;
    public static final int TYPE_BLANK_ID_KEYBOARD = 6;

    private Context mContext;
    /**
     * Container lifted above the keyboard with a negative topMargin. Its layout params must be
     * FrameLayout.LayoutParams, and while it is null no moving happens.
     */
    private ViewGroup needMoveScreen;

    /**
     * Target of all typed text, set by setBindedEditText and cleared by removeBindedEditText.
     */
    private EditText mEditText;
    private PopupWindow mPopupWindow;//点击按键显示字符窗口
    /**
     * showKeyboard clears this together with changeLocationFlag; hideKeyboard keeps both only when
     * both are already true.
     */
    public boolean changeFouceFlag = false;

    /**
     * Handler message codes; they only need to differ from one another within this handler.
     */
    private static final int MSG_DEL_INPUT = 1;
    private static final int MSG_SHOW_INPUT = 3;
    private static final int MSG_HIDE_KEYBOARD = 2;
    private static final int MSG_SHOW_KEYBOARD = 5;
    private static final int MSG_RESET_LOCATION = 6;

    /**
     * Pixel height copied from screen_height in init; moveFlag and resetEditTextLocation compare
     * on-screen positions against it.
     */
    private int screenHeight;
    private int screen_width, screen_height;// 屏幕分辨率,长宽
    private float screen_density;// 与标准分辨率(px)的比率
    /**
     * Becomes true in showKeyboard and false in hideKeyboard, even though the visibility change
     * itself waits for the queued handler message.
     */
    public boolean show = false;
    private TextView mViewLayoutSafeNote;
    private OnOkClickedListener mOnOkClickedListener;
    private OnDeleteClickedListener mOnDeleteClickedListener;
    private OnConfirmClickedListener mOnConfirmClickedListener;
    private OnBackDownListener mOnBackDownListener;
    /**
     * showInput is an invisible child used only to get the 65 x 66 dp preview size through layout;
     * popshowInput is the view actually shown in the popup.
     */
    private TextView showInput;
    private TextView popshowInput;
    /**
     * Set once resetEditTextLocation has shifted needMoveScreen.
     */
    private boolean changeLocationFlag = false;
    private Animation mKeyBoardShowAnimation;
    private Animation mKeyBoardHideAnimation;
    /**
     * Current interval of the repeating delete. It starts at 200 ms, drops by 50 per repeat to a
     * floor of 0, and goes back to 200 on release or cancel.
     */
    private int delayTime = 200; // 首次200ms
    private int type = TYPE_ALL_KEYBOARD;
    /**
     * When false, key presses insert text without showing the preview popup.
     */
    private boolean isShowHint = true;
    /**
     * True while a delete key is held; the MSG_DEL_INPUT loop deletes only while this stays set.
     */
    private boolean deldown = false;
    /**
     * Shuffled labels for the digit keys, plus the read cursor into them; setNumListener uses them
     * only while mDisSwitch is on.
     */
    private List<String> mDisorder = new ArrayList<>();
    private boolean mDisSwitch = false;
    private int mDisIndex = 0;
    static private String TAG = "NewSafeKeyboard";

    /**
     * Letter pad, bottom key strip, pad toggle key, number pad and symbol pad; onTouchDown and
     * initType switch among them by visibility.
     */
    private LinearLayout keyboard_charerter_layout;
    private LinearLayout keyboard_charerter_sign_ll_key_area;
    private TextView keyboard_goto_sign;
    private LinearLayout keyboard_number_style_layout;
    private LinearLayout keyboard_sign_layout;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view. All delayed show, hide, delete-repeat and popup-dismiss work passes through it in
     * order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11067, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_DEL_INPUT:
                    // Each MSG_DEL_INPUT deletes one character before the cursor and posts the
                    // next message. A held key therefore keeps deleting until onTouch clears
                    // deldown and removes the pending message.
                    if (deldown) {
                        int index = mEditText.getSelectionStart();
                        deleteKey(index);
                        handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, delayTime);//间隔delayTime ms发送 Delete
                    }
                    // Each message is posted with the old interval before it is cut by 50, and the
                    // cut stops at 0. After the first 200 ms wait, repeats therefore come at 200,
                    // 150, 100, 50 and then 0 ms.
                    if (delayTime > 0) {
                        delayTime = delayTime - 50; // Delete按键事件，缩短发送间隔
                    }
                    break;
                case MSG_SHOW_INPUT:
                    dismissInputShowPop();
                    break;
                case MSG_HIDE_KEYBOARD:
                    LogUtils.d("SafeEditText", "editTextPhoneNo MSG_HIDE_KEYBOARD");
                    // hideKeyboard removes any pending MSG_SHOW_KEYBOARD before posting this one,
                    // so a late show cannot undo a hide.
                    setVisibility(View.GONE);
                    break;
                case MSG_RESET_LOCATION:
                    resetEditTextLocation();
                    break;
                case MSG_SHOW_KEYBOARD:
                    LogUtils.d("SafeEditText", "editTextPhoneNo MSG_SHOW_KEYBOARD");
                    setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Screen position of the last pressed key, filled in onTouchDown before the preview is placed.
     */
    private int[] mActionDownLocation = new int[2];
    /**
     * Key view whose label the current press inserts.
     */
    private TextView keyOnclick;
    private static final boolean SHUFFELFLAG = false;
    /**
     * Which pad the letter area stands for: abc letters, num or sign symbols. onTouchDown and
     * switchKeyboardType read it.
     */
    private Keyboard_Type mKeyBoardType = Keyboard_Type.abc;// 3种键盘
    private ImageButton ibDel;
    private TextView tvType;
    private LinearLayout ibShift;
    /**
     * Letter-row key views collected by initCharerterKeyboard. The row layouts must have at most
     * 10, 9 and 7 children, and the label arrays switchKeyboardType writes must not be longer.
     */
    private TextView[] tvRow1 = new TextView[10];
    private TextView[] tvRow2 = new TextView[9];
    private TextView[] tvRow3 = new TextView[7];
    /**
     * Screen position of this keyboard, refreshed by onLayout whenever its bounds change.
     */
    private int[] mParentLocation = new int[2];

    enum Keyboard_Shift_State {
        Shift_down, Shift_up
    }

    enum Keyboard_Type {
        abc, num, sign
    }

    /**
     * Each key_ABC press flips this. Shift_down means capitals on the letter pad and the alternate
     * rows 2 and 3 on the num pad.
     */
    private Keyboard_Shift_State mShiftState = Keyboard_Shift_State.Shift_up;// 默认不按下Shift
    /**
     * Key labels loaded from string-array resources, one character per key. Capital letter rows
     * are not stored; they are made from the abc rows on each shift.
     */
    private Character[] row1Abc, row2Abc, row3Abc, row1NumUp, row1Sign,
            row2NumUp, row3NumUp, row2Sign, row2NumDown, row3Sign,
            row3NumDown;

    /**
     * The two shorter constructors chain to the three-argument one. No key wiring happens here,
     * because the key views are inflated children that are only found in onFinishInflate.
     */
    public NewSafeKeyboard(Context context) {
        this(context, null);
    }

    public NewSafeKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSafeKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns a new array with each letter upper-cased and leaves the stored lower-case row
     * untouched, so shifting back reuses it. A null element would fail on unboxing.
     */
    private Character[] acb2ABC(Character[] acl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{acl}, this, changeQuickRedirect, false, 11038, new Class[]{Character[].class}, Character[].class);
        if (result.isSupported) {
            return (Character[]) result.result;
        }
        Character[] abc = new Character[acl.length];
        for (int i = 0; i < acl.length; i++) {
            abc[i] = Character.toUpperCase(acl[i]);
        }
        return abc;
    }

    /**
     * Undoes resetEditTextLocation by setting needMoveScreen's topMargin back to 0; it does
     * nothing when no move view was set.
     */
    private void comebackEditLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (needMoveScreen == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) needMoveScreen.getLayoutParams();
        layoutParams.topMargin = 0;
        needMoveScreen.setLayoutParams(layoutParams);
        needMoveScreen.invalidate();
    }

    /**
     * Removes the character just before cursor position index and puts the cursor where that
     * character was. For phone and bank-card types, a character at a separator position is removed
     * along with the one before it.
     */
    private void deleteKey(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11040, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mEditText.getText() != null && mEditText.getTextSize() > 0) {
            String oldText = mEditText.getText().toString();
            // At the start of the text (index 0) or on empty text, nothing is removed.
            if (oldText != null && oldText.length() > 0 && index > 0) {
                int end = index;
                index = index - 1;
                // 光标前是分隔空格时，连同空格一起删除
                if (type == TYPE_PHONE_NUMBER_KEYBOARD && index % 5 == 3) {
                    index = index - 1;
                } else if (type == TYPE_BLANK_ID_KEYBOARD && index % 5 == 4) {
                    index = index - 1;
                }
                // setText replaces the whole content; setSelection then restores the cursor,
                // clamped to the end if the new text is shorter.
                mEditText.setText(oldText.substring(0, index) + oldText.substring(end));
                setSelection(mEditText, index);
            }
        }
    }

    /**
     * Inserts key at cursor position position and moves the cursor after it. A null text or a
     * negative position replaces everything with key and puts the cursor at the end.
     */
    private void directShow(String key, int position) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(position)}, this, changeQuickRedirect, false, 11041, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mEditText.getText() == null) {
            mEditText.setText(key);
            LogUtils.d("directShow", "key = " + key);
            setSelection(mEditText, -1);
        } else {
            int end = position;
            String oldText = mEditText.getText().toString();
            if (oldText == null || end < 0) {
                mEditText.setText(key);
                setSelection(mEditText, -1);
            } else {
                String currSelectText = oldText.substring(0, end);
                // For the amount type, leading zeros before the cursor are dropped. With text "00"
                // and the cursor at 2, key "5" gives "5" and key "." gives "0.". An empty prefix
                // also matches, so inserting at position 0 just prepends the key.
                if (currSelectText.matches("^[0]*$") && type == TYPE_POINT_NUMBER) {
                    if (".".equals(key)) {
                        key = "0" + key;
                    }
                    mEditText.setText(key + oldText.substring(end));
                    setSelection(mEditText, key.length());
                } else {
                    mEditText.setText(currSelectText + key + oldText.substring(end));
                    int selectPos = currSelectText.length()
                            + key.length();
                    // Typing at a separator slot pushes the cursor one extra place: phone end
                    // positions 3, 8, 13 and so on, bank card 4, 9, 14 and so on, ID card 6 and
                    // 15. Example: an ID-card digit typed at end 6 gives selectPos 8 instead of 7,
                    // and setSelection clamps it to the end if the text is shorter.
                    if ((type == TYPE_PHONE_NUMBER_KEYBOARD && end % 5 == 3)
                            || (type == TYPE_BLANK_ID_KEYBOARD && end % 5 == 4) || (type == TYPE_IDENTIFIXCATION_CARD_ID && (end == 6 || end == 15))) {
                        selectPos = selectPos + 1;
                    }
                    setSelection(mEditText, selectPos);
                }
            }
        }
    }

    /**
     * Turns each resource string into its first character. A longer string is logged and cut to
     * its first character; an empty string makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    private Character[] getKet(String[] row) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{row}, this, changeQuickRedirect, false, 11042, new Class[]{String[].class}, Character[].class);
        if (result.isSupported) {
            return (Character[]) result.result;
        }
        Character[] keys = new Character[row.length];
        for (int i = 0; i < row.length; i++) {
            if (row[i].length() > 1) {
                LogUtils.v("ShuffelUtil", "Error " + row[i]);
            }
            keys[i] = row[i].charAt(0);
        }
        return keys;
    }

    /**
     * Runs once from onFinishInflate, after the child views exist. The letter keys must be
     * collected before initKey and switchKeyboardType write labels into them, and the number pad
     * is wired last.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContext = getContext();
        getDisplayMetrics(mContext);
        screenHeight = screen_height;
        mKeyBoardShowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.customsecurity_keyboard_push_up_in);
        mKeyBoardHideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.customsecurity_keyboard_push_down_out);
        mViewLayoutSafeNote = (TextView) findViewById(R.id.safeNote);
        showInput = new TextView(mContext);
        popshowInput = new TextView(mContext);
        // showInput gets the 65 x 66 dp preview size and is added as INVISIBLE, not GONE, so it is
        // still measured. That lets inputkeyShow copy its width, height and layout params to size
        // and place the popup.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FunctionUtil.dip2px(mContext, 65), FunctionUtil.dip2px(mContext, 66));
        showInput.setLayoutParams(params);
        popshowInput.setTextColor(getResources().getColor(R.color.customsecurity_keyboard_text_color));
        popshowInput.setBackgroundResource(R.drawable.customsecurity_keyboard_new_pop_show);
        popshowInput.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        showInput.setVisibility(View.INVISIBLE);
        addView(showInput);
        initCharerterKeyboard();
        initKey();
        switchKeyboardType(Keyboard_Type.abc,
                Keyboard_Shift_State.Shift_up);
        // Default confirm action hides the keyboard; setOnOkClickedListener replaces it.
        mOnOkClickedListener = new OnOkClickedListener() {

            @Override
            public void OnOkClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11068, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideKeyboard();
            }
        };

        initSignText();
        initNumberKeyBoard();
    }

    /**
     * Finds the letter-pad keys, keeps the three letter rows for relabelling, and sends each key's
     * touches to onTouch. Setting clickable matters because onTouch returns false: a clickable
     * view still consumes ACTION_DOWN in its own onTouchEvent, so it goes on to receive the
     * ACTION_UP that onTouch acts on.
     */
    private void initCharerterKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyboard_charerter_sign_ll_key_area = (LinearLayout) findViewById(R.id.keyboard_charerter_sign_ll_key_area);
        keyboard_charerter_layout = (LinearLayout) findViewById(R.id.keyboard_charerter_layout);
        ibDel = (ImageButton) keyboard_charerter_layout.findViewById(R.id.key_del1);
        ibDel.setOnTouchListener(this);
        ibDel.setClickable(true);
        ibShift = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.key_ABC);
        ibShift.setOnTouchListener(this);
        ibShift.setClickable(true);
        LinearLayout row1 = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row1_frame);
        int count1 = row1.getChildCount();
        for (int i = 0; i < count1; i++) {
            TextView tvKey = (TextView) row1.getChildAt(i);
            tvRow1[i] = tvKey;
            tvKey.setOnTouchListener(this);
            tvKey.setClickable(true);
        }
        LinearLayout row2 = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row2_frame);
        int count2 = row2.getChildCount();
        for (int i = 0; i < count2; i++) {
            TextView tvKey = (TextView) row2.getChildAt(i);
            tvRow2[i] = tvKey;
            tvKey.setOnTouchListener(this);
            tvKey.setClickable(true);
        }
        LinearLayout row3 = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row3_frame);
        int count3 = row3.getChildCount();
        for (int i = 0; i < count3; i++) {
            TextView tvKey = (TextView) row3.getChildAt(i);
            tvRow3[i] = tvKey;
            tvKey.setOnTouchListener(this);
            tvKey.setClickable(true);
        }
        tvType = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_123);
        tvType.setOnTouchListener(this);
        tvType.setClickable(true);
        keyboard_goto_sign = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_goto_sign);
        keyboard_goto_sign.setOnTouchListener(this);
        keyboard_goto_sign.setClickable(true);
        TextView tvKey = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_douhao);
        tvKey.setOnTouchListener(this);
        tvKey.setClickable(true);
        tvKey = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_space);
        tvKey.setOnTouchListener(this);
        tvKey.setClickable(true);
        tvKey = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_dianhao);
        tvKey.setOnTouchListener(this);
        tvKey.setClickable(true);
        tvKey = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_enter);
        tvKey.setOnTouchListener(this);
        tvKey.setClickable(true);
    }

    /**
     * Loads the letter and num-pad row labels. The num pad's shift-down state reuses row1NumUp for
     * row 1, so no separate array exists for it.
     */
    private void initKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        row1Abc = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row1_abc_shift_up));
        row2Abc = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row2_abc_shift_up));
        row3Abc = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row3_abc_shift_up));

        row1NumUp = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row1_num_shift_up));
        row2NumUp = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row2_num_shift_up));
        row3NumUp = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row3_num_shift_up));
        row2NumDown = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row2_num_shift_down));
        row3NumDown = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row3_num_shift_down));
    }

    /**
     * Gets a digit order from DigitShuffler, then wires the four number rows; only the last row's
     * call passes true.
     */
    private void initNumberKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11046, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // mDisIndex must restart at 0 because the three setNumListener calls below consume
        // mDisorder entries in one running sequence.
        mDisorder.clear();
        mDisIndex = 0;
        mDisorder = DigitShuffler.shuffleDigits(mDisorder);

        keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        LinearLayout row1 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_one);
        setNumListener(row1, false);
        LinearLayout row2 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_two);
        setNumListener(row2, false);
        LinearLayout row3 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_three);
        setNumListener(row3, false);
        LinearLayout row4 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_four);
        setNumListener(row4, true);
        ImageButton ibNumDel = (ImageButton) keyboard_number_style_layout.findViewById(R.id.keyboard_number_button_delete);
        ibNumDel.setOnTouchListener(this);
        TextView tvKey = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_button_enter);
        tvKey.setClickable(true);
        tvKey.setOnTouchListener(this);
    }

    /**
     * Labels and wires the symbol pad. Each row must have no more children than its resource array
     * has entries, or indexing row1Sign[i] throws.
     */
    private void initSignText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyboard_sign_layout = (LinearLayout) findViewById(R.id.keyboard_sign_layout);
        row1Sign = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_sign_row1_array));
        row2Sign = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_sign_row2_array));
        row3Sign = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_sign_row3_array));
        LinearLayout row1 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row1);
        int count1 = row1.getChildCount();
        for (int i = 0; i < count1; i++) {
            TextView tvKey = (TextView) row1.getChildAt(i);
            tvKey.setText("" + row1Sign[i]);
            tvKey.setOnTouchListener(this);
            tvKey.setClickable(true);
        }
        LinearLayout row2 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row2);
        int count2 = row2.getChildCount();
        for (int i = 0; i < count2; i++) {
            TextView tvKey = (TextView) row2.getChildAt(i);
            tvKey.setText("" + row2Sign[i]);
            tvKey.setOnTouchListener(this);
            tvKey.setClickable(true);
        }
        LinearLayout row3 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row3);
        int count3 = row3.getChildCount();
        for (int i = 0; i < count3; i++) {
            TextView tvKey = (TextView) row3.getChildAt(i);
            tvKey.setText("" + row3Sign[i]);
            tvKey.setOnTouchListener(this);
            tvKey.setClickable(true);
        }
        ImageButton tvKey = (ImageButton) keyboard_sign_layout.findViewById(R.id.keyboard_sign_del_button);
        tvKey.setOnTouchListener(this);
    }

    /**
     * Shows the pressed key's label in a popup above key view v. The popup and its window-manager
     * proxy are built on first use and then reused.
     */
    private void inputkeyShow(String key, View v, int[] locationOnScreen) {
        if (PatchProxy.proxy(new Object[]{key, v, locationOnScreen}, this, changeQuickRedirect, false, 11049, new Class[]{String.class, View.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) showInput.getLayoutParams();// 键值显示窗口的参数
            if (mPopupWindow == null) {
                popshowInput.setWidth(showInput.getWidth());// 宽
                popshowInput.setHeight(showInput.getHeight());// 高
                popshowInput.setVisibility(View.VISIBLE);
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Clipping is turned off so the popup
                // may extend past the screen edge, as it does above top-row keys.
                mPopupWindow = new PopupWindow(popshowInput, -2,-2);
                mPopupWindow.setClippingEnabled(false);
                // 代理 PopupWindow 的 WindowManager，为弹出窗口加上 FLAG_SECURE
                Field field = PopupWindow.class.getDeclaredField("mWindowManager");
                // The proxy adds FLAG_SECURE to the layout params of two-argument addView calls,
                // which keeps the preview window out of screenshots and screen recordings. Every
                // call, including that one, then goes on to the original WindowManager read from
                // the private field.
                field.setAccessible(true);
                final Object windowManager = field.get(mPopupWindow);
                Object windowManagerProxy = Proxy.newProxyInstance(PopupWindow.class.getClassLoader(), new Class[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 11069, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        // Only addView(view, params) is changed; null params pass through
                        // untouched.
                        if (method.getName().equals("addView") && args.length == 2) {
                            WindowManager.LayoutParams p = (WindowManager.LayoutParams) args[1];
                            if (p != null) {
                                p.flags |= WindowManager.LayoutParams.FLAG_SECURE;
                            }
                        }
                        return method.invoke(windowManager, args);
                    }
                });
                field.set(mPopupWindow, windowManagerProxy);
            }
            // Centres the preview over the key, using half the difference between the key width
            // and the preview width. Example: a 100 px key and a 130 px preview give xOffset -15.
            // While the number pad is visible, its keyboard_number_text_character key width is
            // used instead of a letter key.
            int xOffset = (tvRow1[0].getWidth() - l.width) / 2;
            if (keyboard_number_style_layout.getVisibility() == View.VISIBLE) {
                TextView tv = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_character);
                xOffset = (tv.getWidth() - l.width) / 2;
            }
            // showAsDropDown places the popup below its anchor, so subtracting the key height and
            // preview height lifts it above the key, and adding 5 dp lets it overlap slightly.
            // Example: a 120 px key, a 132 px preview and 10 px for 5 dp give -242.
            int yOffset = -v.getHeight() - l.height + FunctionUtil.dip2px(mContext, 5); // 垂直距离
            popshowInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            popshowInput.setText(key);
            // Cancelling the pending dismiss keeps the popup up when a new key is pressed within
            // 100 ms of the previous release.
            handler.removeMessages(MSG_SHOW_INPUT);
            mPopupWindow.showAsDropDown(v, xOffset, yOffset);
            mPopupWindow.update();
        } catch (Exception e) {
            // Any failure here, including the reflection on the private field, is logged.
            // inputkeyShow still returns normally, so onTouchDown goes on to insert the text.
            LogUtils.logException(e);
        }
    }

    /**
     * Returns false only when the bottom of ll_key_area sits exactly at screenHeight, and logs the
     * answer. It reads on-screen positions, so it means something only after layout.
     */
    private boolean moveFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11050, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LinearLayout keyArea = (LinearLayout) findViewById(R.id.ll_key_area);
        int areaHeight = keyArea.getHeight();
        int[] location = new int[2];
        keyArea.getLocationOnScreen(location);
        int endY = location[1] + areaHeight;
        if (endY == screenHeight) {
            LogUtils.d(TAG, "moveFlag() = false");
            return false;
        }
        LogUtils.d(TAG, "moveFlag() = true");
        return true;
    }

    /**
     * Handles a key press by view id. Delete, the pad switches, space and shift act and return
     * early. The '.' or 'X' number-pad key may instead fall through, like any plain character key,
     * to the length check and insertion at the end.
     */
    private void onTouchDown(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11051, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cursor position read once and shared by every branch; this needs a bound EditText.
        int index = mEditText.getSelectionStart();
        // The delete listener runs once per press, before the first deletion. Repeats from
        // MSG_DEL_INPUT call deleteKey directly and do not notify it.
        if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) {
            if (mOnDeleteClickedListener != null) {
                mOnDeleteClickedListener.OnDeleteClicked();
            }
            deleteKey(index);
            return;
        } else if (v.getId() == R.id.key_123) {
            if (mKeyBoardType == Keyboard_Type.abc || mKeyBoardType == Keyboard_Type.sign) {
                mKeyBoardType = Keyboard_Type.num;
            }
            initType(TYPE_ALL_KEYBOARD);
            return;
        } else if (v.getId() == R.id.keyboard_goto_sign) { //符号键盘
            if (mKeyBoardType == Keyboard_Type.abc) {
                mKeyBoardType = Keyboard_Type.sign;
                keyboard_sign_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.GONE);
                keyboard_goto_sign.setText("abc");
            } else if (mKeyBoardType == Keyboard_Type.sign) {
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_sign_layout.setVisibility(View.GONE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                keyboard_goto_sign.setText("#+=");
            }
            return;
        } else if (v.getId() == R.id.key_space) {
            directShow(" ", index);
            return;
        } else if (v.getId() == R.id.key_ABC) {
            // 改变键盘内容，大写小写转换
            if (mShiftState == Keyboard_Shift_State.Shift_up) {
                mShiftState = Keyboard_Shift_State.Shift_down;
            } else {
                mShiftState = Keyboard_Shift_State.Shift_up;
            }
            // Relabels all three letter rows for the current pad and the new shift state.
            switchKeyboardType(mKeyBoardType, mShiftState);
            return;
        } else if (v.getId() == R.id.key_enter || v.getId() == R.id.keyboard_number_button_enter) {
            // 确认键在抬起时处理
            return;
        } else if (v.getId() == R.id.keyboard_number_text_character) {
            // This bottom-left number-pad key changes role with type: 'abc' goes back to letters,
            // '.' serves amounts, 'X' serves ID cards. In pure-number mode it does nothing.
            if (type == TYPE_ALL_NUMBER) {
                return;
            }
            if (type == TYPE_ALL_KEYBOARD || mKeyBoardType == Keyboard_Type.num) {
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                keyboard_sign_layout.setVisibility(View.GONE);
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_goto_sign.setText("#+=");
                return;
            } else if (type == TYPE_POINT_NUMBER && mEditText != null) {
                String oldText = mEditText.getText().toString();
                if (TextUtils.isEmpty(oldText)) {
                    mEditText.setText("0.");
                    setSelection(mEditText, -1);
                    return;
                } else if (oldText.contains(".")) {
                    return;
                } else {
                    if (index == 0) {
                        mEditText.setText("0." + oldText);
                        setSelection(mEditText, 2);
                        return;
                    }
                }
            } else if (type == TYPE_IDENTIFIXCATION_CARD_ID && mEditText != null) {
                String oldText = mEditText.getText().toString();
                if (TextUtils.isEmpty(oldText)) {
                    return;
                } else if (oldText.contains("X")) {
                    return;
                } else {
                    if (oldText.replace(" ", "").length() != 17) {
                        return;
                    } else {
                        // X 只能输在末尾
                        if (!((oldText.contains(" ") && index == 19) || (!oldText.contains(" ") && index == 17))) {
                            return;
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.keyboard_number_text_sign) {
            // The #+= key on the number pad opens the symbol pad. In types where it is blank it
            // has no touch listener, and any other type is ignored here.
            if (type == TYPE_ALL_KEYBOARD || mKeyBoardType == Keyboard_Type.num) {
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.GONE);
                keyboard_sign_layout.setVisibility(View.VISIBLE);
                mKeyBoardType = Keyboard_Type.sign;
                keyboard_goto_sign.setText("abc");
                return;
            } else {
                return;
            }
        }
        // Length caps checked before inserting: 13 characters for phone, 23 for bank card, and for
        // ID card 18 non-space characters or an X already typed. Delete and pad keys returned
        // earlier, so the caps never block them.
        if ((type == TYPE_PHONE_NUMBER_KEYBOARD && mEditText.getText().length() >= 13) || (type == TYPE_BLANK_ID_KEYBOARD && mEditText.getText().length() >= 23) || (type == TYPE_IDENTIFIXCATION_CARD_ID && (mEditText.getText().toString().replace(" ", "").length() >= 18 || mEditText.getText().toString().contains("X")))) {
            return;
        }
        // The label comes from the view found by the touched view's id, so character keys must be
        // TextViews with ids unique within this keyboard.
        keyOnclick = (TextView) findViewById(v.getId());// 本次触摸事件的按键
        v.getLocationOnScreen(mActionDownLocation);
        if (isShowHint) {
            inputkeyShow(keyOnclick.getText().toString().trim(), v, mActionDownLocation);
        }
        directShow(keyOnclick.getText().toString().trim(), index);
    }

    /**
     * Runs 400 ms after showKeyboard, when the key area has its height. If the bottom of the
     * EditText is below the top of the key area, needMoveScreen is lifted by the overlap plus 15
     * px.
     */
    private void resetEditTextLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (needMoveScreen == null) {
            return;
        }
        LinearLayout keyArea = (LinearLayout) findViewById(R.id.ll_key_area);
        int areaHeight = keyArea.getHeight();
        int[] location = new int[2];
        mEditText.getLocationOnScreen(location);
        int top = location[1];
        //输入框被键盘遮挡时上移
        if (screenHeight - areaHeight < top + mEditText.getHeight()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) needMoveScreen.getLayoutParams();
            // Example: screen 1920, key area 700, EditText top 1300 and height 100 give 1220 <
            // 1400, so marginTopValue is -180 and topMargin is -195.
            int marginTopValue = screenHeight - areaHeight - top - mEditText.getHeight();
            layoutParams.topMargin = marginTopValue - 15; // 最小距离15px
            needMoveScreen.setLayoutParams(layoutParams);
            needMoveScreen.invalidate();
            changeLocationFlag = true;
        }
    }

    /**
     * Sends each key's touches in one number row to onTouch. With shuffling on, each key in the
     * three digit rows takes the next mDisorder entry, and in the last row only the key at
     * position 1 gets relabelled, with the final entry. The list therefore needs at least the
     * digit-row key count plus one entries.
     */
    private void setNumListener(LinearLayout parent, boolean last) {
        if (PatchProxy.proxy(new Object[]{parent, new Byte(last ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11047, new Class[]{LinearLayout.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tvKey = (TextView) parent.getChildAt(i);
            tvKey.setOnTouchListener(this);
            tvKey.setClickable(true);
            if (mDisSwitch && !last) {
                tvKey.setText(mDisorder.get(mDisIndex++));
            } else if (mDisSwitch && i == 1 && last) {
                tvKey.setText(mDisorder.get(mDisorder.size() - 1));
            }
        }
    }

    /**
     * Places the cursor at index and treats any negative or too-large value as the end of the
     * text; callers pass -1 to mean the end.
     */
    private void setSelection(EditText editText, int index) {
        if (PatchProxy.proxy(new Object[]{editText, new Integer(index)}, this, changeQuickRedirect, false, 11053, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Editable etable = editText.getText();
        int len = etable.length();
        if (index < 0 || index > len) {
            Selection.setSelection(etable, len);
        } else {
            Selection.setSelection(etable, index);
        }

    }

    /**
     * Fills the three letter-row key views for the given pad and shift state. Child 0 of the shift
     * key, an ImageButton showing the case icon, is visible only for letters; child 1 shows
     * otherwise. On the num pad, shift keeps row 1 and swaps rows 2 and 3 for their shift-down
     * variants.
     */
    private void switchKeyboardType(Keyboard_Type type, Keyboard_Shift_State state) {
        if (PatchProxy.proxy(new Object[]{type, state}, this, changeQuickRedirect, false, 11054, new Class[]{Keyboard_Type.class, Keyboard_Shift_State.class}, Void.TYPE).isSupported) {
            return;
        }
        Character[] row1 = null;
        Character[] row2 = null;
        Character[] row3 = null;
        if (type == Keyboard_Type.abc) {
            ibShift.getChildAt(0).setVisibility(View.VISIBLE);
            ibShift.getChildAt(1).setVisibility(View.GONE);
            tvType.setText("123");
            ImageButton ibTemp = (ImageButton) ibShift.getChildAt(0);
            if (state == Keyboard_Shift_State.Shift_up) {
                ibTemp.setImageResource(R.drawable.customsecurity_keyboard_character_small_button);
                ibTemp.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                row1 = row1Abc;
                row2 = row2Abc;
                row3 = row3Abc;
            } else {
                ibTemp.setImageResource(R.drawable.customsecurity_keyboard_character_larger_button);
                ibTemp.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                row1 = acb2ABC(row1Abc);
                row2 = acb2ABC(row2Abc);
                row3 = acb2ABC(row3Abc);
            }
        } else {
            ibShift.getChildAt(0).setVisibility(View.GONE);
            ibShift.getChildAt(1).setVisibility(View.VISIBLE);
            tvType.setText("abc");
            if (state == Keyboard_Shift_State.Shift_up) {
                row1 = row1NumUp;
                row2 = row2NumUp;
                row3 = row3NumUp;
            } else {
                row1 = row1NumUp;
                row2 = row2NumDown;
                row3 = row3NumDown;
            }
        }
        // Only the first row.length views get new text; if an array is shorter than its row, the
        // remaining keys keep their old labels.
        for (int i = 0; i < row1.length; i++) {
            tvRow1[i].setText("" + row1[i]);
        }
        for (int i = 0; i < row2.length; i++) {
            tvRow2[i].setText("" + row2[i]);
        }
        for (int i = 0; i < row3.length; i++) {
            tvRow3[i].setText("" + row3[i]);
        }
    }

    /**
     * Drops only the confirm and delete callbacks; the OK and back listeners are kept.
     */
    public void clearListener() {
        mOnConfirmClickedListener = null;
        mOnDeleteClickedListener = null;
    }

    /**
     * Cancels any queued dismiss and closes the preview popup if it is showing; errors from
     * dismiss are logged, not thrown.
     */
    public void dismissInputShowPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(MSG_SHOW_INPUT);
        }
        if (mPopupWindow != null) {
            try {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11064, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogUtils.d("NewSafeKeyboard", " dispatchKeyEvent" + event.getKeyCode());
        // Consumes every back-key event so it never reaches the parent. The listener is told once
        // per press, on ACTION_DOWN.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mOnBackDownListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                mOnBackDownListener.OnBackDowned();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获得屏幕分辨率
     */

    public void getDisplayMetrics(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11055, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores pixel width, height and density from the application context's metrics; init
        // copies the height right after this call.
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        this.screen_width = dm.widthPixels;
        this.screen_height = dm.heightPixels;
        this.screen_density = dm.density;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels a pending show and reposition so a hide soon after showKeyboard is not undone
        // 400 ms later. It then queues the GONE change and restores needMoveScreen at once.
        handler.removeMessages(MSG_SHOW_KEYBOARD);
        handler.removeMessages(MSG_RESET_LOCATION);
        // Both flags are cleared unless both are already true, in which case they stay set.
        if (!changeLocationFlag || !changeFouceFlag) {
            changeLocationFlag = false;
            changeFouceFlag = false;
        }
        handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
        comebackEditLocation();
        show = false;
    }

    /**
     * Stores the input type and sets up the two spare number-pad keys for it: abc and #+= for the
     * full keyboard, X for ID card, '.' for amount, blank for pure digits, phone and bank card.
     * Blank keys stay clickable but get no touch listener, so pressing them does nothing.
     */
    public void initType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 11063, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.type = type;
        // Falls back to a lookup when the field is not yet set.
        if (keyboard_number_style_layout == null) {
            keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        }
        TextView tvShow1 = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_character);
        TextView tvShow2 = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_sign);
        switch (type) {
            case TYPE_ALL_KEYBOARD:// 全键盘
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                tvShow1.setText("abc");
                tvShow1.setClickable(true);
                tvShow1.setOnTouchListener(this);
                tvShow1.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                tvShow2.setText("#+=");
                tvShow2.setClickable(true);
                tvShow2.setOnTouchListener(this);
                tvShow2.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                break;
            case TYPE_IDENTIFIXCATION_CARD_ID: //身份证号
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                tvShow1.setText("X");
                tvShow1.setClickable(true);
                tvShow1.setOnTouchListener(this);
                tvShow1.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                tvShow2.setText("");
                tvShow2.setClickable(true);
                tvShow2.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg);
                tvShow2.setOnTouchListener(null);
                break;
            case TYPE_POINT_NUMBER:// 金额
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                tvShow1.setText(".");
                tvShow1.setClickable(true);
                tvShow1.setOnTouchListener(this);
                tvShow1.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                tvShow2.setText("");
                tvShow2.setClickable(true);
                tvShow2.setOnTouchListener(null);
                tvShow2.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg);
                break;
            case TYPE_ALL_NUMBER:// 纯数字
            case TYPE_PHONE_NUMBER_KEYBOARD: // 手机号
            case TYPE_BLANK_ID_KEYBOARD:
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                tvShow1.setText("");
                tvShow1.setClickable(true);
                tvShow1.setOnTouchListener(null);
                tvShow1.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg);
                tvShow2.setText("");
                tvShow2.setClickable(true);
                tvShow2.setOnTouchListener(null);
                tvShow2.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg);
                break;
            // Any other value, including TYPE_RESUME_CHARECTER_KEYBOARD, shows the letter pad in
            // abc state with the spare keys labelled as for the full keyboard.
            default:
                keyboard_number_style_layout.setVisibility(GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_sign_layout.setVisibility(View.GONE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_goto_sign.setText("#+=");
                tvShow1.setText("abc");
                tvShow1.setClickable(true);
                tvShow1.setOnTouchListener(this);
                tvShow1.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                tvShow2.setText("#+=");
                tvShow2.setClickable(true);
                tvShow2.setOnTouchListener(this);
                tvShow2.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                break;
        }
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keys are wired here rather than in the constructors, because findViewById finds the
        // inflated children only once inflation is finished.
        init();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 11062, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Caches this view's screen position only when its bounds changed.
        if (changed) {
            getLocationOnScreen(mParentLocation);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 11057, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A cancelled gesture on a delete key ends the repeat the same way a release does.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) {
                deldown = false;
                delayTime = 200;
                handler.removeMessages(MSG_DEL_INPUT);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // onTouchDown deletes one character at once; the repeat starts only if the key is
            // still held 200 ms later.
            onTouchDown(v);
            if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) { //删除键
                deldown = true;
                handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, 200);  // 首次200ms发送 Delete， 快速连按
                return false;
            }
        }
        LogUtils.d(TAG, "onTouch");
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtils.d(TAG, "onTouch +  MotionEvent.ACTION_UP");
            // Enter keys act on release. The OK listener, which hides the keyboard by default,
            // runs before the confirm listener.
            if (v.getId() == R.id.key_enter || v.getId() == R.id.keyboard_number_button_enter) {
                if (mOnOkClickedListener != null) {
                    mOnOkClickedListener.OnOkClicked();
                }
                if (mOnConfirmClickedListener != null) {
                    mOnConfirmClickedListener.OnConfirmClicked();
                }
                LogUtils.d(TAG, "onTouch + v.getId() == R.id.key_enter");
            } else {
                // Other keys close the preview 100 ms after release; a new press inside that
                // window cancels the close in inputkeyShow.
                handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 100);
                if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) {
                    deldown = false;
                    delayTime = 200; // 恢复首次发送延时
                    // Removing MSG_DEL_INPUT ends the repeat loop the moment the finger
                    // lifts, and delayTime is reset so the next hold starts slow again.
                    handler.removeMessages(MSG_DEL_INPUT);
                }
            }
        }
        // Returning false lets each key's own press state and click handling still run.
        return false;
    }

    /**
     * Only forgets the EditText; its tag still points at this keyboard.
     */
    public void removeBindedEditText() {
        mEditText = null;
    }

    public void setBindedEditText(EditText mEditText) {
        if (PatchProxy.proxy(new Object[]{mEditText}, this, changeQuickRedirect, false, 11058, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // The EditText's tag is set to this keyboard, replacing any earlier tag, so code holding
        // only the EditText can reach the keyboard.
        this.mEditText = mEditText;
        mEditText.setTag(this);
    }

    public void setKeyboardDis(boolean mDisSwitch) {
        if (PatchProxy.proxy(new Object[]{new Byte(mDisSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11065, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only when KeyboardDisorderSwitch reports enabled and this setting is on are the number
        // keys rebuilt with a new order. Turning the setting off leaves any shuffled labels as
        // they are.
        this.mDisSwitch = mDisSwitch;
        if (new KeyboardDisorderSwitch().isDisorderEnabled() && this.mDisSwitch) {
            initNumberKeyBoard();
        }
    }

    public void setMoveView(ViewGroup view) {
        // Both repositioning methods cast this view's layout params to FrameLayout.LayoutParams.
        this.needMoveScreen = view;
    }

    public void setOnBackDownListener(OnBackDownListener listener) {
        this.mOnBackDownListener = listener;
    }

    public void setOnConfirmClickedListener(
            OnConfirmClickedListener listener) {
        this.mOnConfirmClickedListener = listener;
    }

    public void setOnDeleteClickedListener(
            OnDeleteClickedListener onDeleteClickedListener) {
        this.mOnDeleteClickedListener = onDeleteClickedListener;
    }

    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
        this.mOnOkClickedListener = onOkClickedListener;
    }

    public void setShowHint(boolean flag) {
        this.isShowHint = flag;
    }

    public void setTitleVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mViewLayoutSafeNote is found in init, so this needs onFinishInflate to have run.
        mViewLayoutSafeNote.setVisibility(View.VISIBLE);
    }

    public void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ignored while a show is already queued, so repeated calls within 400 ms schedule only
        // one show.
        if (handler.hasMessages(MSG_SHOW_KEYBOARD)) {
            return;
        }
        moveFlag();
        // The view becomes visible and the EditText is checked for overlap 400 ms later. The flags
        // and show change at once, and the cursor moves to the end of the bound text.
        handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);
        changeLocationFlag = false;
        changeFouceFlag = false;
        handler.sendEmptyMessageDelayed(MSG_RESET_LOCATION, 400);
        show = true;
        setSelection(mEditText, -1);
    }

    /**
     * Called from dispatchKeyEvent on each back-key press.
     */
    public interface OnBackDownListener {
        void OnBackDowned();
    }

    /**
     * Called on release of an enter key, after the OK listener.
     */
    public interface OnConfirmClickedListener {
        void OnConfirmClicked();
    }

    /**
     * Called on each press of any delete key, before the first deletion.
     */
    public interface OnDeleteClickedListener {
        void OnDeleteClicked();
    }

    /**
     * Called on release of an enter key; the default set in init hides the keyboard.
     */
    public interface OnOkClickedListener {
        void OnOkClicked();
    }

}
