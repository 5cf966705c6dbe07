/*
 * Provides an in-app keyboard view that writes keystrokes straight into one bound EditText,
 * switching between letter, symbol and number layouts that come from XML and are wired up once in
 * onFinishInflate. Touches on the keys all reach onTouch. A press calls onTouchDown, which applies
 * the rules of the current input type, edits the text and moves the cursor. A release fires the OK
 * and confirm listeners, or schedules the key preview popup to close. Showing and hiding, repeated
 * deletion while a delete key is held, closing the preview and lifting a host layout above the
 * keyboard all run as messages on one Handler, so they happen later and can be cancelled by
 * removing pending messages. setBindedEditText has to be called before the keyboard is shown or
 * touched, and initType picks the layout and rule set.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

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
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * The key views are looked up by id from the inflated children and use this instance as their
 * touch listener, so the listener, the handler and the layout fields below all belong to one
 * keyboard.
 */
@Deprecated
public class NewSafeKeyboard extends FrameLayout implements View.OnTouchListener {
    /**
     * Passed to every PatchProxy.proxy call below; each method first asks PatchProxy and, when the
     * result reports isSupported, returns at once (with proxy.result for methods that return a
     * value) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static boolean SHUFFELFLAG = false;
    private static String TAG = "NewSafeKeyboard";
    /**
     * Message codes for the shared handler; each is posted or removed by the methods above it and
     * dispatched in handleMessage, so a new code needs a matching case there.
     */
    private static final int MSG_DEL_INPUT = 1;
    private static final int MSG_HIDE_KEYBOARD = 2;
    private static final int MSG_SHOW_INPUT = 3;
    private static final int MSG_SHOW_INPUT_DELAY = 4;
    private static final int MSG_SHOW_KEYBOARD = 5;
    private static final int MSG_RESET_LOCATION = 6;

    /**
     * Looked up in init and only made visible by setTitleVisible, so it is null until
     * onFinishInflate has run.
     */
    private TextView mViewLayoutSafeNote;

    /**
     * Filled by getDisplayMetrics from the application resources; the density scales the 65 by 78
     * dp size of the key preview in init.
     */
    private float screen_density;
    private int screen_width;
    private int screen_height;

    /**
     * Set in init to the application instance, so animations, preview views and metrics use the
     * application context rather than the context passed to the constructor.
     */
    private Context mContext;

    // 实际屏幕高度
    private int screenHeight;
    // 动画
    private Animation mKeyBoardShowAnimation;
    private Animation mKeyBoardHideAnimation;

    // 绑定的输入框
    private EditText mEditText;
    /**
     * Stays invisible; only its layout params and measured size are read, as the size and centring
     * basis for the key preview popup in inputkeyShow.
     */
    private TextView showInput;
    /**
     * Public flag: showKeyboard clears it, and hideKeyboard clears it together with
     * changeLocationFlag unless both are already true.
     */
    public boolean changeFouceFlag = false;
    // 软键盘展示状态
    public boolean show = false;
    // 软键盘的位置是否改变
    private boolean changeLocationFlag = false;

    // 点击按钮输入框变量显示
    private TextView popshowInput;
    /**
     * Created on the first regular key press and reused after that; handler messages dismiss it
     * after each key release.
     */
    private PopupWindow mPopupWindow;
    // 删除键循环定时初始值
    private int delayTime = 200;

    /**
     * Values for initType; they decide which side keys of the number layout work and which length
     * and format rules onTouchDown, directShow and deleteKey apply.
     */
    public static final int TYPE_ALL_KEYBOARD = 0;
    // 身份证
    public static final int TYPE_IDENTIFIXCATION_CARD_ID = 1;
    // 点数字，带小数点
    public static final int TYPE_POINT_NUMBER = 2;
    // 非点数字键盘，整数
    public static final int TYPE_ALL_NUMBER = 3;
    // 手机号注册样式键盘
    public static final int TYPE_PHONE_NUMBER_KEYBOARD = 4;
    // 个人信息认证键盘样式
    public static final int TYPE_RESUME_CHARECTER_KEYBOARD = 5;
    // 数字样式键盘(无abc按钮无法切换)
    public static final int TYPE_BLANK_ID_KEYBOARD = 6;


    /**
     * The active rule set, one of the TYPE_ constants; initType writes it, and pressing the 123
     * key resets it to TYPE_ALL_KEYBOARD.
     */
    private int type = 0;

    // 当前键盘类型
    private Keyboard_Type mKeyBoardType = Keyboard_Type.abc;
    // 当前Shift键状态
    private Keyboard_Shift_State mShiftState = Keyboard_Shift_State.Shift_up;
    // keyboard_charerter_layout
    // 3行TextView
    private TextView[] tvRow1 = new TextView[10];
    /**
     * Fixed slot counts of 10, 9 and 7: initCharerterKeyboard stores one row child per slot and
     * switchKeyboardType writes one character per slot, so row layouts and row arrays must not be
     * longer than these.
     */
    private TextView[] tvRow2 = new TextView[9];
    private TextView[] tvRow3 = new TextView[7];
    private TextView tvType;
    /**
     * Character sets built by initKey and initSignText from string resources; the abc rows are
     * shown as stored in the shift-up state and passed through acb2ABC in the shift-down state.
     */
    private Character[] row1Abc;
    private Character[] row2Abc;
    private Character[] row3Abc;
    private Character[] row1NumUp;
    private Character[] row2NumUp;
    private Character[] row3NumUp;
    private Character[] row2NumDown;
    private Character[] row3NumDown;
    private Character[] row1Sign;
    private Character[] row2Sign;
    private Character[] row3Sign;
    /**
     * Shift key container. Child 0 is the ImageButton shown in abc mode and child 1 is the view
     * shown in the other modes; switchKeyboardType depends on that order and on child 0 being an
     * ImageButton.
     */
    private LinearLayout ibShift;
    private ImageButton ibDel;

    // 布局文件，需要移动的地方
    private ViewGroup needMoveScreen;

    /**
     * 软键盘状态
     */
    enum Keyboard_Type {
        /**
         * abc and sign select the letter or symbol layout of the character area; num is set by the
         * 123 key and makes the number layout's side keys switch back to the character area.
         */
        abc, num, sign
    }

    // 当前Shift键状态
    enum Keyboard_Shift_State {
        /**
         * Toggled by the key_ABC key. In abc mode Shift_down upper-cases the letters; in num mode
         * it swaps rows two and three to their shift-down sets.
         */
        Shift_down, Shift_up
    }

    /**
     * The shorter constructors delegate to the three-argument one; nothing is looked up or wired
     * until onFinishInflate calls init.
     */
    public NewSafeKeyboard(Context context) {
        this(context, null, 0);
    }

    public NewSafeKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSafeKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies pixel width, height and density of the display into the screen_ fields; init calls it
     * before the density is used for the preview size.
     */
    public void getDisplayMetrics(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12345, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        screen_density = dm.density;
    }

    /**
     * Pending show and relayout messages are removed first, so a hide issued within 400 ms of
     * showKeyboard is not undone by the delayed MSG_SHOW_KEYBOARD.
     */
    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeMessages(MSG_SHOW_KEYBOARD);
        handler.removeMessages(MSG_RESET_LOCATION);
        // Both branches post MSG_HIDE_KEYBOARD; the two flags are cleared only when they are not
        // both set, so a moved layout with changed focus keeps its flags for the caller.
        if (changeLocationFlag && changeFouceFlag) {
            handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
        } else {
            changeLocationFlag = false;
            changeFouceFlag = false;
            handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
        }
        // The host layout's top margin is restored at once, while the keyboard itself only goes
        // GONE when the posted message is handled.
        comebackEditLocation();
        show = false;
    }

    /**
     * True while a delete key is held; the MSG_DEL_INPUT loop keeps deleting only while it is set,
     * and up or cancel on a delete key clears it.
     */
    private boolean deldown = false;

    /**
     * Shared touch listener for every key. It returns false unless proxied, so each clickable view
     * still runs its own touch and click handling after this.
     */
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 12347, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // A cancelled gesture on any of the three delete keys stops the repeat loop and
            // restores the 200 ms starting interval.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (view.getId() == R.id.key_del1 || view.getId() == R.id.keyboard_number_button_delete || view.getId() == R.id.keyboard_sign_del_button) {
                    deldown = false;
                    delayTime = 200;
                    handler.removeMessages(MSG_DEL_INPUT);
                }
            }
            // Key work happens on press, not on release: onTouchDown edits the text at once, and
            // for delete keys the repeat loop starts after a 200 ms hold.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onTouchDown(view);
                if (view.getId() == R.id.key_del1 || view.getId() == R.id.keyboard_number_button_delete || view.getId() == R.id.keyboard_sign_del_button) {
                    deldown = true;
                    handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, 200);
                    return false;
                }
            }
            LogUtils.d(TAG, "onTouch");

            if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.d(TAG, "onTouch +  MotionEvent.ACTION_UP");
                // Release of either OK key calls the OK listener, which init sets to hideKeyboard
                // unless replaced, then the confirm listener; the preview dismissal and delete
                // reset below do not run for these keys.
                if (view.getId() == R.id.key_enter || view.getId() == R.id.keyboard_number_button_enter) {
                    // 点击ok按钮隐藏键盘
                    if (mOnOkClickedListener != null) {
                        mOnOkClickedListener.OnOkClicked();

                    }

                    if (mOnConfirmClickedListener != null) {
                        mOnConfirmClickedListener.OnConfirmClicked();
                    }

                    LogUtils.d(TAG, "onTouch + v.getId() == R.id.key_enter");

                } else {
                    // Closing the preview is scheduled 100 ms after release; a new press inside
                    // that window removes this message in inputkeyShow, so the popup stays up
                    // during fast typing.
                    handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 100);

                    // 删除状态恢复
                    if (view.getId() == R.id.key_del1 || view.getId() == R.id.keyboard_number_button_delete || view.getId() == R.id.keyboard_sign_del_button) {
                        deldown = false;
                        delayTime = 200;
                        handler.removeMessages(MSG_DEL_INPUT);
                    }
                }
            }

            return false;
        }
    }

    /**
     * Must run before the keyboard is shown or touched, since showKeyboard, onTouchDown, deleteKey
     * and directShow all read mEditText.
     */
    public void setBindedEditText(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 12348, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText = editText;
        // Stores this keyboard as the field's tag, replacing any earlier tag, so code that holds
        // only the EditText can reach its keyboard through getTag.
        editText.setTag(this);
    }

    /**
     * Leaves no field bound; setBindedEditText has to run again before the next show or key press.
     */
    public void removeBindedEditText() {
        mEditText = null;
    }

    /**
     * The given layout is shifted through its top margin so the bound field stays above the
     * keyboard; its layout params must be FrameLayout.LayoutParams because resetEditTextLocation
     * and comebackEditLocation cast to that type.
     */
    public void setMoveView(ViewGroup hsv) {
        needMoveScreen = hsv;
    }

    /**
     * Works only after onFinishInflate, since the note view is looked up in init.
     */
    public void setTitleVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mViewLayoutSafeNote.setVisibility(View.VISIBLE);
    }

    public void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A show that is already pending makes a repeated call return here, leaving the flags, the
        // cursor and show untouched.
        if (handler.hasMessages(MSG_SHOW_KEYBOARD)) {
            return;
        } else if (moveFlag()) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);
        } else {
            handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);
        }
        changeLocationFlag = false;
        changeFouceFlag = false;
        // The relayout check is posted with the same 400 ms delay just after the show message, so
        // it is handled after the keyboard has been made visible.
        handler.sendEmptyMessageDelayed(MSG_RESET_LOCATION, 400);
        show = true;
        // -1 is out of range, so setSelection puts the cursor at the end of the current text.
        setSelection(mEditText, -1);
    }

    /**
     * All child lookups and listener wiring happen here, once the XML children exist; no method
     * that touches the key views works before this call.
     */
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        init();
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 12352, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The screen position is refreshed only when the bounds changed, so mParentLocation
            // holds the last known top-left corner of this view.
            this.getLocationOnScreen(mParentLocation);
        }
    }

    private Character[] acb2ABC(Character[] row) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{row}, this, changeQuickRedirect, false, 12353, new Class[]{Character[].class}, Character[].class);
        if (proxy.isSupported) {
            return (Character[]) proxy.result;
        } else {
            // Builds a new array element by element through Character.toUpperCase, so the shift-up
            // arrays are never modified and shift can be toggled back.
            Character[] ABCArray = new Character[row.length];
            for (int i = 0; i < row.length; i++) {
                ABCArray[i] = Character.toUpperCase(row[i]);
            }
            return ABCArray;
        }
    }

    private void comebackEditLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (needMoveScreen == null) {
            return;
        }
        // Undoes resetEditTextLocation by setting the top margin back to 0; with no move view set
        // there is nothing to restore.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) needMoveScreen.getLayoutParams();
        lp.topMargin = 0;
        needMoveScreen.setLayoutParams(lp);
        needMoveScreen.invalidate();
    }

    /**
     * Removes the character before cursor position start and puts the cursor where the removal
     * began; start 0 or an empty field changes nothing.
     */
    private void deleteKey(int start) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(start)}, this, changeQuickRedirect, false, 12355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mEditText.getText() == null || mEditText.getTextSize() <= 0) {
            return;
        }
        String text = mEditText.getText().toString();
        if (text != null && text.length() > 0) {
            if (start > 0) {
                int newpos = start - 1;
                // 分隔位置连同前一个字符一起删除
                if (type == TYPE_PHONE_NUMBER_KEYBOARD && start % 5 == 4 || type == TYPE_BLANK_ID_KEYBOARD && start % 5 == 0) {
                    // Example: TYPE_PHONE_NUMBER_KEYBOARD with start 9 gives 9 % 5 == 4, so newpos
                    // drops from 8 to 7 and the characters at 7 and 8 go together;
                    // TYPE_BLANK_ID_KEYBOARD does the same at start 5, 10, 15 and 20.
                    newpos--;
                }
                // The whole text is replaced with the parts around the removed range, so watchers
                // on the field see a full setText rather than a single deletion.
                mEditText.setText(text.substring(0, newpos) + text.substring(start));
                setSelection(mEditText, newpos);
            }
        }
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * Inserts mKey at cursor position start and moves the cursor past it; a negative start
     * replaces the whole text with the key.
     */
    private void directShow(String mKey, int start) {
        if (PatchProxy.proxy(new Object[]{mKey, Integer.valueOf(start)}, this, changeQuickRedirect, false, 12356, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mEditText.getText() != null) {
            String text = mEditText.getText().toString();
            if (text != null && start >= 0) {
                String substr = text.substring(0, start);
                // Matches when everything before the cursor is zeros or nothing; for
                // TYPE_POINT_NUMBER those leading characters are then dropped.
                boolean is_match_zero = substr.matches("^[0]*$");
                if (is_match_zero && type == TYPE_POINT_NUMBER) {
                    if (".".equals(mKey)) {
                        mKey = "0.";
                    }
                    // Example: with text "00" and start 2, key "7" gives "7" with the cursor at 1
                    // and key "." gives "0." with the cursor at 2; with text "05" and start 1, key
                    // "7" gives "75".
                    mEditText.setText(mKey + text.substring(start));
                    setSelection(mEditText, mKey.length());
                    return;
                }
                mEditText.setText(substr + mKey + text.substring(start));
                int newpos = mKey.length() + start;
                // Example: TYPE_PHONE_NUMBER_KEYBOARD, start 3 and a one-character key give newpos
                // 4, raised to 5 (for the blank-id type at start 4, 9, 14 or 19); setSelection
                // moves any index past the text length to the end.
                if (type == TYPE_PHONE_NUMBER_KEYBOARD && start % 5 == 3 || type == TYPE_BLANK_ID_KEYBOARD && start % 5 == 4) {
                    newpos++;
                }
                setSelection(mEditText, newpos);

            } else {
                // Reached only with a negative start; the key replaces the text and the cursor
                // goes to the end.
                mEditText.setText(mKey);
                setSelection(mEditText, -1);
            }
        } else {
            mEditText.setText(mKey);
            LogUtils.d("directShow", "key = " + mKey);
            setSelection(mEditText, -1);
        }
    }

    /**
     * 将长度为1的字符串转换为char ... 长度大于1的只取第1个字符
     *
     * @param src
     * @return
     */
    private Character[] getKet(String[] src) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 12357, new Class[]{String[].class}, Character[].class);
        if (proxy.isSupported) {
            return (Character[]) proxy.result;
        } else {
            // Each entry contributes its first char; an empty entry would throw at charAt(0), and
            // a longer one is logged and then cut to its first character.
            Character[] charArray = new Character[src.length];
            for (int i = 0; i < src.length; i++) {
                if (src[i].length() > 1) {
                    LogUtils.v("ShuffelUtil", "Error " + src[i]);
                }
                charArray[i] = src[i].charAt(0);
            }
            return charArray;
        }
    }

    /**
     * Order matters: the character views and row arrays must exist before switchKeyboardType fills
     * the rows, and initType later relies on the layouts found by initCharerterKeyboard and
     * initSignText.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContext = EpaKitsApplication.getInstance();
        // screenHeight comes from App_Config, not from the metrics read next; moveFlag and
        // resetEditTextLocation compare on-screen positions against it.
        screenHeight = App_Config.APP_MOBILE_HEIGHT;
        getDisplayMetrics(mContext);

        mKeyBoardShowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.kits_push_up_in);
        mKeyBoardHideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.kits_push_down_out);

        mViewLayoutSafeNote = (TextView) findViewById(R.id.safeNote);
        showInput = new TextView(mContext);
        popshowInput = new TextView(mContext);

        // 软键盘点击键盘按钮显示内容样式
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (65.0F * this.screen_density), (int) (78.0F * this.screen_density));
        // Example: at density 2.0 the preview basis is 130 by 156 pixels; the int casts drop any
        // fraction.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        showInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50.0F);
        showInput.setLayoutParams(params);
        popshowInput.setTextColor(getResources().getColor(R.color.kits_keyboard_text_color));
        popshowInput.setBackgroundResource(R.drawable.kits_keyboard_new_pop_show);
        popshowInput.setGravity(Gravity.CENTER);
        // Kept invisible but added as a child, so it is still measured and gives inputkeyShow a
        // width and height for the popup.
        showInput.setVisibility(INVISIBLE);
        addView(showInput);

        initCharerterKeyboard();
        initKey();
        // Starts on the shift-up letter rows; mShiftState also starts as Shift_up, so the first
        // shift press moves to Shift_down.
        switchKeyboardType(Keyboard_Type.abc, Keyboard_Shift_State.Shift_up);

        // ok点击隐藏软键盘
        mOnOkClickedListener = new OnOkClickedListener() {
            public void OnOkClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12373, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Default OK action; setOnOkClickedListener replaces it, and after that OK hides
                // the keyboard only if the new listener does.
                hideKeyboard();
            }
        };

        // 设置符号
        initSignText();

        //数字样式键盘
        initNumberKeyBoard();
    }

    /**
     * 字符键盘布局初始化
     */
    private void initCharerterKeyboard() {
        // Finds the character area and the letter layout, then makes this class the touch listener
        // of every key in them, filling tvRow1 to tvRow3 in child order.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyboard_charerter_sign_ll_key_area = (LinearLayout) findViewById(R.id.keyboard_charerter_sign_ll_key_area);
        keyboard_charerter_layout = (LinearLayout) findViewById(R.id.keyboard_charerter_layout);

        // 删除键
        ibDel = (ImageButton) keyboard_charerter_layout.findViewById(R.id.key_del1);
        ibDel.setOnTouchListener(this);
        ibDel.setClickable(true);

        // Shift键
        ibShift = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.key_ABC);
        ibShift.setOnTouchListener(this);
        ibShift.setClickable(true);

        // 3 rows
        LinearLayout charerterRowFrame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row1_frame);
        int charerterRowLength = charerterRowFrame.getChildCount();
        TextView tv = null;
        for (int i = 0; i < charerterRowLength; i++) {
            tv = (TextView) charerterRowFrame.getChildAt(i);
            // Child i of each row frame becomes slot i, so the order of views in the layout
            // decides which character switchKeyboardType puts on which key.
            tvRow1[i] = tv;
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }

        charerterRowFrame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row2_frame);
        charerterRowLength = charerterRowFrame.getChildCount();
        for (int i = 0; i < charerterRowLength; i++) {
            tv = (TextView) charerterRowFrame.getChildAt(i);
            tvRow2[i] = tv;
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }

        charerterRowFrame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row3_frame);
        charerterRowLength = charerterRowFrame.getChildCount();
        for (int i = 0; i < charerterRowLength; i++) {
            tv = (TextView) charerterRowFrame.getChildAt(i);
            tvRow3[i] = tv;
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }

        // 字符键盘下功能行，abc符号切换
        tvType = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_123);
        // tvType is the 123 key; switchKeyboardType changes its label between 123 and abc.
        tvType.setOnTouchListener(this);
        tvType.setClickable(true);

        //字符键盘下切换符号键盘
        keyboard_goto_sign = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_goto_sign);
        // This key toggles letters and symbols in onTouchDown, which also changes its label.
        keyboard_goto_sign.setOnTouchListener(this);
        keyboard_goto_sign.setClickable(true);

        // 逗号
        TextView keyboard_douhao = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_douhao);
        // Comma and dot are inserted through the regular path in onTouchDown using their own label
        // text, while space has its own branch that inserts a blank.
        keyboard_douhao.setOnTouchListener(this);
        keyboard_douhao.setClickable(true);

        // 空格
        TextView space = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_space);
        space.setOnTouchListener(this);
        space.setClickable(true);

        // 点号
        TextView keyboard_dianhao = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_dianhao);
        keyboard_dianhao.setOnTouchListener(this);
        keyboard_dianhao.setClickable(true);

        // enter
        TextView enter = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_enter);
        enter.setOnTouchListener(this);
        enter.setClickable(true);
    }

    /**
     * 设置符号
     */
    private void initSignText() {
        // Reads the three symbol arrays, writes one symbol per key in child order and routes each
        // key's touches to onTouch.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyboard_sign_layout = (LinearLayout) findViewById(R.id.keyboard_sign_layout);
        row1Sign = getKet(getResources().getStringArray(R.array.kits_sign_row1_array));
        row2Sign = getKet(getResources().getStringArray(R.array.kits_sign_row2_array));
        row3Sign = getKet(getResources().getStringArray(R.array.kits_sign_row3_array));

        LinearLayout signrowFrame = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row1);
        int signrowLength = signrowFrame.getChildCount();
        TextView tv = null;
        for (int i = 0; i < signrowLength; i++) {
            tv = (TextView) signrowFrame.getChildAt(i);
            // Each symbol array needs at least as many entries as its row has children, since
            // index i is read for every child.
            tv.setText("" + row1Sign[i]);
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }

        signrowFrame = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row2);
        signrowLength = signrowFrame.getChildCount();
        for (int i = 0; i < signrowLength; i++) {
            tv = (TextView) signrowFrame.getChildAt(i);
            tv.setText("" + row2Sign[i]);
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }

        signrowFrame = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row3);
        signrowLength = signrowFrame.getChildCount();
        for (int i = 0; i < signrowLength; i++) {
            tv = (TextView) signrowFrame.getChildAt(i);
            tv.setText("" + row3Sign[i]);
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }

        ImageButton keyboard_sign_del_button = (ImageButton) keyboard_sign_layout.findViewById(R.id.keyboard_sign_del_button);
        keyboard_sign_del_button.setOnTouchListener(this);
    }

    /**
     * 数字样式键盘初始化
     */
    private void initNumberKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        // The four rows of the number layout are wired through setNumListener; their labels come
        // from the layout itself, and the regular path in onTouchDown inserts that label.
        LinearLayout numbeirrowFrame = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_one);
        setNumListener(numbeirrowFrame);
        numbeirrowFrame = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_two);
        setNumListener(numbeirrowFrame);
        numbeirrowFrame = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_three);
        setNumListener(numbeirrowFrame);
        numbeirrowFrame = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_four);
        setNumListener(numbeirrowFrame);
        ImageButton keyboard_number_button_delete = (ImageButton) keyboard_number_style_layout.findViewById(R.id.keyboard_number_button_delete);
        keyboard_number_button_delete.setOnTouchListener(this);
        TextView keyboard_number_button_enter = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_button_enter);
        keyboard_number_button_enter.setClickable(true);
        keyboard_number_button_enter.setOnTouchListener(this);
    }

    /**
     * Makes each child of one row clickable and routes its touches to onTouch; every child must be
     * a TextView for the cast.
     */
    private void setNumListener(LinearLayout numbeirrowFrame) {
        if (PatchProxy.proxy(new Object[]{numbeirrowFrame}, this, changeQuickRedirect, false, 12362, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        int numberrowLength = numbeirrowFrame.getChildCount();
        TextView tv = null;
        for (int i = 0; i < numberrowLength; i++) {
            tv = (TextView) numbeirrowFrame.getChildAt(i);
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }
    }

    /**
     * 初始化type
     */
    public void initType(int type) {
        // Chooses the visible area and the role of the number layout's two side keys. Types 0, 1
        // and 2 keep the character key active (abc, X or a dot), while types 3, 4 and 6 blank both
        // side keys and drop their listeners.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 12363, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before any view work, so onTouchDown uses the new rules on the next press.
        this.type = type;
        // The number layout is looked up here when still null, but the character area and symbol
        // layout used below are only assigned in init, so init must have run.
        if (keyboard_number_style_layout == null) {
            keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        }
        TextView keyboard_number_text_character = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_character);
        TextView keyboard_number_text_sign = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_sign);
        switch (type) {
            case TYPE_ALL_KEYBOARD://all key style
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                keyboard_number_text_character.setText("abc");
                keyboard_number_text_character.setClickable(true);
                keyboard_number_text_character.setOnTouchListener(this);
                keyboard_number_text_character.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
                keyboard_number_text_sign.setText("#+=");
                keyboard_number_text_sign.setClickable(true);
                keyboard_number_text_sign.setOnTouchListener(this);
                keyboard_number_text_sign.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
                break;
            case TYPE_IDENTIFIXCATION_CARD_ID: //id style keyboard
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                keyboard_number_text_character.setText("X");
                keyboard_number_text_character.setClickable(true);
                keyboard_number_text_character.setOnTouchListener(this);
                keyboard_number_text_character.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
                keyboard_number_text_sign.setText("");
                keyboard_number_text_sign.setClickable(true);
                keyboard_number_text_sign.setBackgroundResource(R.drawable.kits_keyboard_num_bg);
                keyboard_number_text_sign.setOnTouchListener(null);
                break;
            case TYPE_POINT_NUMBER:// point keyboard
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                keyboard_number_text_character.setText(".");
                keyboard_number_text_character.setClickable(true);
                keyboard_number_text_character.setOnTouchListener(this);
                keyboard_number_text_character.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
                keyboard_number_text_sign.setText("");
                keyboard_number_text_sign.setClickable(true);
                keyboard_number_text_sign.setBackgroundResource(R.drawable.kits_keyboard_num_bg);
                keyboard_number_text_sign.setOnTouchListener(null);
                break;
            case TYPE_ALL_NUMBER://integer only number style keyboard
            case TYPE_PHONE_NUMBER_KEYBOARD:// phone number keyboard
            case TYPE_BLANK_ID_KEYBOARD:
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                keyboard_number_text_character.setText("");
                keyboard_number_text_character.setClickable(true);
                keyboard_number_text_character.setBackgroundResource(R.drawable.kits_keyboard_num_bg);
                keyboard_number_text_character.setOnTouchListener(null);
                keyboard_number_text_sign.setText("");
                keyboard_number_text_sign.setClickable(true);
                keyboard_number_text_sign.setBackgroundResource(R.drawable.kits_keyboard_num_bg);
                keyboard_number_text_sign.setOnTouchListener(null);
                break;

            // Type 5 and any other value show the letter layout with the symbol toggle labelled
            // #+=, and reset mKeyBoardType to abc so the toggle starts from letters.
            case TYPE_RESUME_CHARECTER_KEYBOARD:
            default:
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_sign_layout.setVisibility(View.GONE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_goto_sign.setText("#+=");

                keyboard_number_text_character.setText("abc");
                keyboard_number_text_character.setClickable(true);
                keyboard_number_text_character.setOnTouchListener(this);
                keyboard_number_text_character.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
                keyboard_number_text_sign.setText("#+=");
                keyboard_number_text_sign.setClickable(true);
                keyboard_number_text_sign.setOnTouchListener(this);
                keyboard_number_text_sign.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);

                break;
        }
    }

    private void initKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shift-up rows for letters and numbers plus shift-down rows two and three; with no
        // shift-down row one, switchKeyboardType reuses row1NumUp.
        row1Abc = getKet(getResources().getStringArray(R.array.kits_keyboard_row1_abc_shift_up));
        row2Abc = getKet(getResources().getStringArray(R.array.kits_keyboard_row2_abc_shift_up));
        row3Abc = getKet(getResources().getStringArray(R.array.kits_keyboard_row3_abc_shift_up));
        row1NumUp = getKet(getResources().getStringArray(R.array.kits_keyboard_row1_num_shift_up));
        row2NumUp = getKet(getResources().getStringArray(R.array.kits_keyboard_row2_num_shift_up));
        row3NumUp = getKet(getResources().getStringArray(R.array.kits_keyboard_row3_num_shift_up));
        row2NumDown = getKet(getResources().getStringArray(R.array.kits_keyboard_row2_num_shift_down));
        row3NumDown = getKet(getResources().getStringArray(R.array.kits_keyboard_row3_num_shift_down));
    }

    /**
     * Screen position of this view, refreshed in onLayout whenever the bounds change.
     */
    private int[] mParentLocation = new int[2];

    private void inputkeyShow(String mKey, View view, int[] mParentLocation) {
        if (PatchProxy.proxy(new Object[]{mKey, view, mParentLocation}, this, changeQuickRedirect, false, 12365, new Class[]{String.class, View.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) showInput.getLayoutParams();
        // The popup copies the preview's measured size on first use only; later changes to
        // showInput's size do not reach it.
        if (mPopupWindow == null) {
            popshowInput.setWidth(showInput.getWidth());
            popshowInput.setHeight(showInput.getHeight());
            popshowInput.setVisibility(View.VISIBLE);
            mPopupWindow = new PopupWindow(popshowInput, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int xoff = 0;
        // Example: a key 100 px wide with params.width 130 gives xoff (100 - 130) / 2 = -15,
        // centring the wider popup over a key as wide as the first letter key.
        xoff = (tvRow1[0].getWidth() - params.width) / 2;
        // While the number layout is shown, its character key's width replaces the letter key
        // width as the centring basis.
        if (keyboard_number_style_layout.getVisibility() == VISIBLE) {
            TextView keyboard_number_text_character = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_character);
            xoff = (keyboard_number_text_character.getWidth() - params.width) / 2;
        }
        // showAsDropDown places the popup below the anchor, so subtracting the key height and the
        // preview height lifts it above the key; a 120 px key with 156 px params gives -276.
        int yoff = -view.getHeight() - params.height;
        popshowInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0f);
        popshowInput.setText(mKey);
        // A dismissal left by the previous key release is cancelled here if it has not been
        // handled yet, so it cannot close this new preview.
        handler.removeMessages(MSG_SHOW_INPUT);
        mPopupWindow.showAsDropDown(view, xoff, yoff);
        mPopupWindow.update();
    }


    private boolean moveFlag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12366, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // Compares the bottom edge of the key area with screenHeight; example: an area at y
            // 1320 with height 600 and screenHeight 1920 ends exactly at 1920, so the result is
            // false.
            LinearLayout areaLayout = (LinearLayout) findViewById(R.id.ll_key_area);
            int keyboardHeight = areaLayout.getHeight();
            int[] location = new int[2];
            areaLayout.getLocationOnScreen(location);
            int y = location[1];
            if (y + keyboardHeight == screenHeight) {
                LogUtils.d(TAG, "moveFlag() = false");
                return false;
            }

            LogUtils.d(TAG, "moveFlag() = true");
            return true;
        }
    }

    /**
     * Handles one key press in a fixed order: delete, layout switches, space, shift and OK return
     * early. Next come the number layout's side keys with their type rules, then the length
     * limits, and only then is the key's own text previewed and inserted.
     */
    private void onTouchDown(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12367, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cursor position is read once and used by every edit below; a field must be bound.
        int start = this.mEditText.getSelectionStart();

        // The delete listener is told before deleteKey runs, so it sees the text as it was before
        // the deletion.
        if (view.getId() == R.id.key_del1 || view.getId() == R.id.keyboard_number_button_delete || view.getId() == R.id.keyboard_sign_del_button) {
            if (mOnDeleteClickedListener != null) {
                mOnDeleteClickedListener.OnDeleteClicked();
            }
            deleteKey(start);
            return;
        }

        if (view.getId() == R.id.key_123) {
            if (mKeyBoardType == Keyboard_Type.abc) {
                mKeyBoardType = Keyboard_Type.num;
            } else if (mKeyBoardType == Keyboard_Type.sign) {
                mKeyBoardType = Keyboard_Type.num;
            }
            // initType(TYPE_ALL_KEYBOARD) both shows the number layout and overwrites type, so
            // earlier type rules no longer apply after the 123 key.
            initType(TYPE_ALL_KEYBOARD);
            return;
        } else if (view.getId() == R.id.keyboard_goto_sign) {  //第一次按abc符号按钮隐藏切换为符号键盘，第二次按abc显示字母键盘
            // Toggles between the letter and symbol layouts and relabels the toggle; in num mode
            // the key changes nothing here.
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
        }

        //键盘空格键
        if (view.getId() == R.id.key_space) {
            directShow(" ", start);
            return;
        }

        //字符键盘ABC键
        if (view.getId() == R.id.key_ABC) {
            // Shift flips its state and redraws the rows for the current mode: in abc this changes
            // case, in num it swaps rows two and three.
            if (mShiftState == Keyboard_Shift_State.Shift_up) {
                mShiftState = Keyboard_Shift_State.Shift_down;
            } else {
                mShiftState = Keyboard_Shift_State.Shift_up;
            }
            switchKeyboardType(mKeyBoardType, mShiftState);
            return;
        }

        //ok 直接隐藏
        if (view.getId() == R.id.key_enter || view.getId() == R.id.keyboard_number_button_enter) {
            // OK keys do nothing on press; onTouch handles them on release.
            return;
        }

        /*判断不同类型键盘的限制条件*/
        //数字类型点字键盘点第一个点就随意陪上0.
        if (view.getId() == R.id.keyboard_number_text_character) {
            // In integer mode the character side key is blank and is ignored.
            if (type == TYPE_ALL_NUMBER) {
                return;
            }
            // With the full keyboard or in num mode this side key is labelled abc and switches to
            // the letter layout instead of typing.
            if ((type == TYPE_ALL_KEYBOARD || mKeyBoardType == Keyboard_Type.num)) {
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                keyboard_sign_layout.setVisibility(View.GONE);
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_goto_sign.setText("#+=");
                return;
            } else {
                // Dot rules: empty text becomes "0." with the cursor at the end, a second dot is
                // refused, and a dot at cursor 0 turns "12" into "0.12" with the cursor at 2. At
                // other positions the dot falls through to normal insertion, where directShow
                // writes a dot after only zeros as "0.".
                if (type == TYPE_POINT_NUMBER && mEditText != null) {
                    String editStr = mEditText.getText().toString();
                    if (TextUtils.isEmpty(editStr)) {
                        mEditText.setText("0.");
                        setSelection(mEditText, -1);
                        return;
                    }
                    if (editStr.contains(".")) {
                        return;
                    }
                    if (start == 0) {
                        mEditText.setText("0." + editStr);
                        setSelection(mEditText, 2);
                        return;
                    }
                } else if (type == TYPE_IDENTIFIXCATION_CARD_ID && mEditText != null) {
                    //只能输一个X
                    if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                        // X is accepted only when the field is empty, or when it holds no X yet
                        // and the cursor is at 15 or 17; every other case returns without input.
                        if (!(!mEditText.getText().toString().contains("X") && (start == 15 || start == 17))) {
                            return;
                        }
                    }
                }
            }
        } else if (view.getId() == R.id.keyboard_number_text_sign) {
            // The sign side key opens the symbol layout only for the full keyboard or in num mode;
            // in every case it returns without typing.
            if ((type == TYPE_ALL_KEYBOARD || mKeyBoardType == Keyboard_Type.num)) {
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.GONE);
                keyboard_sign_layout.setVisibility(View.VISIBLE);
                mKeyBoardType = Keyboard_Type.sign;
                keyboard_goto_sign.setText("abc");
            }

            return;
        }

        // 长度限制
        if ((type == TYPE_PHONE_NUMBER_KEYBOARD && mEditText.getText().length() >= 13) || (type == TYPE_BLANK_ID_KEYBOARD && mEditText.getText().length() >= 23)) {
            // The caps count the whole text, separators included: 13 characters for phone numbers,
            // 23 for the blank-id type.
            return;
        } else if (type == TYPE_IDENTIFIXCATION_CARD_ID && (mEditText.getText().length() >= 18 || mEditText.getText().toString().contains("X"))) {
            // ID input stops at 18 characters, and once an X is present no key is accepted,
            // wherever the cursor is.
            return;
        }

        //其它符号正常输入
        keyOnclick = (TextView) findViewById(view.getId());
        // keyOnclick comes from findViewById on this keyboard, which returns the first view with
        // the pressed view's id, and its trimmed label is what gets previewed and inserted.
        view.getLocationOnScreen(mActionDownLocation);
        inputkeyShow(keyOnclick.getText().toString().trim(), view, mActionDownLocation);
        // The preview is shown first and the text inserted second, both from the same trimmed
        // label.
        directShow(keyOnclick.getText().toString().trim(), start);
    }

    private void resetEditTextLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a move view nothing is shifted and changeLocationFlag stays as it was.
        if (needMoveScreen == null) {
            return;
        }

        LinearLayout areaLayout = (LinearLayout) findViewById(R.id.ll_key_area);
        int keyboardHeight = areaLayout.getHeight();
        int[] location = new int[2];
        mEditText.getLocationOnScreen(location);
        int editTextY = location[1];
        // The layout moves only when the field's bottom edge lies below the top of the key area,
        // which is screenHeight minus the area's height.
        if (screenHeight - keyboardHeight < editTextY + mEditText.getHeight()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) needMoveScreen.getLayoutParams();
            // Example: screenHeight 1920, key area 600, field at y 1500 with height 100 gives 1320
            // < 1600, so topMargin becomes 1920 - 600 - 1500 - 100 - 15 = -295, lifting the layout
            // until the field ends 15 px above the keyboard.
            lp.topMargin = screenHeight - keyboardHeight - editTextY - mEditText.getHeight() - 15 ;
            needMoveScreen.setLayoutParams(lp);
            needMoveScreen.invalidate();
            // Marks the layout as moved, which hideKeyboard checks before clearing its flags.
            changeLocationFlag = true;
        }
    }

    /**
     * 光标跳转到目标位置
     *
     * @param indexPositon
     */
    private void setSelection(EditText editText, int indexPositon) {
        if (PatchProxy.proxy(new Object[]{editText, Integer.valueOf(indexPositon)}, this, changeQuickRedirect, false, 12369, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Editable etext = editText.getText();
        int pos = etext.length();
        // Any index below 0 or past the text length puts the cursor at the end, which is why
        // callers pass -1 to mean end of text.
        if (indexPositon < 0 || indexPositon > pos) {
            Selection.setSelection(etext, pos);
        } else {
            Selection.setSelection(etext, indexPositon);
        }
    }

    /**
     * 字符键盘切换符号和数字类型
     */
    private void switchKeyboardType(Keyboard_Type type, Keyboard_Shift_State state) {
        // Redraws the three character rows for the given mode and shift state and updates the
        // shift and 123 keys to match; it leaves mKeyBoardType and mShiftState unchanged.
        if (PatchProxy.proxy(new Object[]{type, state}, this, changeQuickRedirect, false, 12370, new Class[]{Keyboard_Type.class, Keyboard_Shift_State.class}, Void.TYPE).isSupported) {
            return;
        }

        Character[] row_1, row_2, row_3;
        if (type == Keyboard_Type.abc) {
            // abc mode shows the shift image button and labels the mode key 123.
            ibShift.getChildAt(0).setVisibility(View.VISIBLE);
            ibShift.getChildAt(1).setVisibility(View.GONE);
            tvType.setText("123");

            ImageButton iv = (ImageButton) ibShift.getChildAt(0);
            if (state == Keyboard_Shift_State.Shift_up) {
                iv.setImageResource(R.drawable.kits_keyboard_character_small_button);
                iv.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
                row_1 = row1Abc;
                row_2 = row2Abc;
                row_3 = row3Abc;
            } else {
                iv.setImageResource(R.drawable.kits_keyboard_character_larger_button);
                iv.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);

                // Shift_down in abc mode uses upper-cased copies that are built anew on each call.
                row_1 = acb2ABC(row1Abc);
                row_2 = acb2ABC(row2Abc);
                row_3 = acb2ABC(row3Abc);
            }
        } else {
            ibShift.getChildAt(0).setVisibility(View.GONE);
            ibShift.getChildAt(1).setVisibility(View.VISIBLE);
            tvType.setText("abc");

            // Every mode other than abc uses the number rows and labels the mode key abc.
            if (state == Keyboard_Shift_State.Shift_up) {
                row_1 = row1NumUp;
                row_2 = row2NumUp;
                row_3 = row3NumUp;
            } else {
                // Row one is the same in both shift states because only rows two and three have
                // shift-down arrays.
                row_1 = row1NumUp;
                row_2 = row2NumDown;
                row_3 = row3NumDown;
            }
        }
        // ui display
        for (int x = 0; x < row_1.length; x++) {
            // Only as many slots as the array holds are written; slots beyond its length keep
            // their previous text.
            tvRow1[x].setText("" + row_1[x]);
        }
        for (int x = 0; x < row_2.length; x++) {
            tvRow2[x].setText("" + row_2[x]);
        }
        for (int x = 0; x < row_3.length; x++) {
            tvRow3[x].setText("" + row_3[x]);
        }
    }

    /**
     * Called on release of either OK key, before OnConfirmClicked; init installs a default that
     * hides the keyboard.
     */
    public static interface OnOkClickedListener {
        public abstract void OnOkClicked();
    }

    /**
     * Called after the OK listener on every OK release; clearListener removes it.
     */
    public static interface OnConfirmClickedListener {
        public abstract void OnConfirmClicked();
    }

    /**
     * Called on the first press of a delete key, before the character is removed, but not on the
     * repeats of a held key.
     */
    public static interface OnDeleteClickedListener {
        public abstract void OnDeleteClicked();
    }

    /**
     * Called from dispatchKeyEvent on the down event of the back key.
     */
    public static interface OnBackDownListener {
        public abstract void OnBackDowned();
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates
     * this view, and every message below runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12372, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_DEL_INPUT:
                    // 删除键循环监听
                    if (deldown) {
                        // Each repeat reads the current cursor, so edits made between repeats are
                        // respected.
                        int start = mEditText.getSelectionStart();
                        deleteKey(start);
                        handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, delayTime);
                    }
                    // The interval shrinks by 50 ms per repeat and stops at 0: after the first 200
                    // ms hold the delays are 200, 150, 100, 50, then 0 for as long as the key is
                    // held, until up or cancel restores 200.
                    if (delayTime > 0) {
                        delayTime -= 50;
                    }
                    break;
                case MSG_SHOW_INPUT:
                    // Dismissal goes through a second message, so the popup closes one queue pass
                    // after the 100 ms delay expires.
                    sendEmptyMessage(MSG_SHOW_INPUT_DELAY);
                    break;
                case MSG_SHOW_INPUT_DELAY:
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    break;

                case MSG_HIDE_KEYBOARD:
                    LogUtils.d("SafeEditText", "editTextPhoneNo MSG_HIDE_KEYBOARD");
                    // Visibility changes happen here rather than in hideKeyboard and showKeyboard,
                    // so they can still be cancelled while queued.
                    setVisibility(GONE);
                    break;
                case MSG_SHOW_KEYBOARD:
                    LogUtils.d("SafeEditText", "editTextPhoneNo MSG_SHOW_KEYBOARD");
                    setVisibility(VISIBLE);
                    break;
                case MSG_RESET_LOCATION:
                    // Runs the relayout check that showKeyboard posted, after the show message
                    // with the same delay.
                    resetEditTextLocation();
                    break;
                default:
                    break;
            }
        }
    };


    //ok Button Listener
    private OnOkClickedListener mOnOkClickedListener;
    /**
     * Set through the setters below; each is checked for null before it is called.
     */
    private OnConfirmClickedListener mOnConfirmClickedListener;
    private OnDeleteClickedListener mOnDeleteClickedListener;
    private OnBackDownListener mOnBackDownListener;

    //keyDown
    private int[] mActionDownLocation = new int[2];
    /**
     * Key view resolved by the last regular key press in onTouchDown.
     */
    private TextView keyOnclick;

    //数字样式键盘和abc类型键盘布局
    private LinearLayout keyboard_number_style_layout;
    /**
     * initType and onTouchDown switch between the number layout and the character area, each
     * switch showing one and hiding the other.
     */
    private LinearLayout keyboard_charerter_sign_ll_key_area;
    //Layout for Caharerter Keyboard
    private LinearLayout keyboard_charerter_layout;
    /**
     * Inside the character area the letter and symbol layouts are toggled the same way, one
     * visible and one gone after each switch.
     */
    private LinearLayout keyboard_sign_layout;
    private TextView keyboard_goto_sign;    //字符键盘下切换到符号键盘按钮


    /**
     * Replaces the default OK action installed by init.
     */
    public void setOnOkClickedListener(OnOkClickedListener mOnOkClickedListener) {
        this.mOnOkClickedListener = mOnOkClickedListener;
    }

    public void setOnConfirmClickedListener(OnConfirmClickedListener listener) {
        this.mOnConfirmClickedListener = listener;
    }

    public void setOnDeleteClickedListener(OnDeleteClickedListener mOnDeleteClickedListener) {
        this.mOnDeleteClickedListener = mOnDeleteClickedListener;
    }

    /**
     * Clears only the confirm and delete listeners; the OK and back listeners stay in place.
     */
    public void clearListener() {
        mOnConfirmClickedListener = null;
        mOnDeleteClickedListener = null;
    }


    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12371, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LogUtils.d("NewSafeKeyboard", " dispatchKeyEvent" + event.getKeyCode());
        // Every back key event is consumed, down and up alike, and never passed to
        // super.dispatchKeyEvent; the listener runs only on the down event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mOnBackDownListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                mOnBackDownListener.OnBackDowned();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnBackDownListener(OnBackDownListener listener) {
        this.mOnBackDownListener = listener;
    }
}
