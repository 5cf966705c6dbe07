/*
 * Draws an on-screen keyboard inside a FrameLayout and turns touches on its own key views into
 * character, delete and complete calls on one attached SafeEditTextBase. It holds three panels:
 * letters with a shift toggle, signs, and a number panel whose digit labels can be shuffled.
 * keyboardMode and the panels' visibility track which panel is shown. After inflation, initViews
 * binds each key to onTouch, loads labels from string arrays and prepares a preview popup; onTouch
 * passes presses to handleKeyAction and handles enter and delete repeat on release. Hiding,
 * preview dismissal and repeated deletion run later as integer message codes on handler, which
 * handleMessage processes.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.content.Context;
import android.os.Build;
import android.os.Message;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.mpaas.safekeyboard.R;
import com.mivaro.mobile.mpaas.safekeyboard.handler.WeakHandler;
import com.mivaro.mobile.mpaas.safekeyboard.util.DensityUtils2;
import com.mivaro.mobile.mpaas.safekeyboard.util.LogUtils2;
import com.mivaro.mobile.mpaas.safekeyboard.util.NumberShuffleUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 安全键盘类，软键盘展示
 */
public class NewSafeKeyboard extends FrameLayout implements View.OnTouchListener, WeakHandler.Listener {
    /**
     * Log tag passed to LogUtils2 from onTouch and dispatchKeyEvent.
     */
    private static String TAG = "NewSafeKeyboard";
    /**
     * Patch hook read by most methods. Each one first calls PatchProxy.proxy with its arguments
     * and an integer identifier. When the result reports isSupported, the method returns at once,
     * with patchResult.result where a value is due, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single field that receives keystrokes, set by setEditText. handleKeyAction,
     * adjustForKeyboard and the repeat-delete message read it without a null check, so it must be
     * attached before any key is touched or the keyboard is adjusted.
     */
    private SafeEditTextBase editText;

    /**
     * Called on ACTION_UP of either enter key, before the edit text is told input is complete.
     * initViews installs a KeyboardCloseListener by default and setEnterListener replaces it.
     */
    private EnterListener enterListener;
    /*联动返回键的监听*/
    private BackListener backListener;

    /**
     * Set by adjustForKeyboard when it has shifted the container up; hide clears it unless
     * keepVisible is also set.
     */
    private boolean adjusted = false;
    /**
     * Together with adjusted, makes hide keep both flags instead of clearing them.
     */
    public boolean keepVisible = false;
    /**
     * Reset to false only at the end of hide.
     */
    public boolean hiding = false;

    /**
     * Created lazily by the first showPreview and reused after that; its window manager is swapped
     * by reflection once, at creation.
     */
    private PopupWindow popupWindow;
    /**
     * Shown only on API level 28 and above, where clicks on it go to a ButtonClickListener.
     */
    private TextView hiddenText;

    /**
     * Content view of popupWindow; its size is copied from previewView when the popup is built.
     */
    private TextView previewText;

    /**
     * Invisible 65 by 66 placeholder added to this frame; its layout params give the preview size
     * that showPreview uses for its offsets.
     */
    private TextView previewView;

    /**
     * Screen Y coordinate that adjustForKeyboard treats as the keyboard's top; initViews sets it
     * to the screen height.
     */
    private int keyboardTop;
    private int screenWidth;
    private int screenHeight;
    private float density;

    /**
     * Delay in ms before the next auto-repeat delete while a delete key is held. Message 1 lowers
     * it by 50 per repeat down to 0, and release or cancel resets it to 200.
     */
    private int repeatDelay = 200;

    private TextView noteText;
    /**
     * Number-panel style chosen by setNumberStyle; handleKeyAction checks it for 0 and 3 when the
     * panel's letter and sign keys are pressed.
     */
    private int numberStyle = 0;
    /**
     * Gates the key preview popup in handleKeyAction.
     */
    private boolean previewEnabled = true;
    /**
     * 删除键长按标记
     */
    private boolean deleting = false;
    //random layout related
    private List<String> randomKeys = new ArrayList<>();
    /**
     * When true, initNumberLayout relabels the digit keys from randomKeys.
     */
    private boolean randomized = false;
    /**
     * Next position in randomKeys taken by bindRow; initNumberLayout sets it back to 0 before each
     * pass.
     */
    private int randomIndex = 0;

    private Context context;
    private ViewGroup container;
    /**
     * Carries the integer codes that handleMessage handles: 1 repeat delete, 2 hide, 3 and 4
     * preview dismissal, 5 show, 6 adjust position.
     */
    private WeakHandler<NewSafeKeyboard> handler = new WeakHandler<>(this);
    /**
     * Which key set is active. handleKeyAction and the default branch of setNumberStyle switch it,
     * and it is passed to refreshKeys.
     */
    private KeyboardMode keyboardMode = KeyboardMode.abc;
    /**
     * Last key looked up for a character press; its trimmed text is both previewed and sent.
     */
    private TextView keyText;
    /**
     * Reused buffer for the pressed key's screen position.
     */
    private int[] keyLocation = new int[2];

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Flipped by the key_ABC key; Shift_up shows the lowercase letter arrays and the upper number
     * rows.
     */
    private ShiftState shiftState = ShiftState.Shift_up;
    /**
     * View已经绘制的屏幕坐标
     */
    private int[] windowLocation = new int[2];

    /**
     * These fixed sizes cap how many keys bindCharKeys can bind per row; a row layout with more
     * than 10, 9 or 7 children would overflow these arrays.
     */
    private TextView[] row1Keys = new TextView[10];
    private TextView[] row2Keys = new TextView[9];
    private TextView[] row3Keys = new TextView[7];

    //text layout related
    private ImageButton deleteKey;
    private TextView gotoSignKey;
    /**
     * Holds the shift image button as child 0 and a second view as child 1; refreshKeys shows only
     * one of them, depending on mode.
     */
    private LinearLayout abcKeyLayout;
    private LinearLayout charLayout;
    private LinearLayout signLayout;
    /**
     * The number panel. setNumberStyle makes it visible and hides keyAreaLayout, and showPreview
     * checks its visibility to choose which key width centers the preview.
     */
    private LinearLayout numberStyleLayout;
    private LinearLayout keyAreaLayout;
    private TextView key123;

    /**
     * Label arrays from string resources, one Character per key. The letter arrays hold shift-up
     * letters, and toUpperArray derives the capitals on demand.
     */
    private Character[] abcRow1;
    private Character[] abcRow2;
    private Character[] abcRow3;
    private Character[] numRow1;
    private Character[] numRow2Up;
    private Character[] numRow3Up;
    private Character[] numRow2Down;
    private Character[] numRow3Down;
    /**
     * Filled once by initSignLayout and written to the sign keys there.
     */
    private Character[] signRow1;
    private Character[] signRow2;
    private Character[] signRow3;


    /**
     * The two shorter constructors forward with a null attribute set and style 0. No views are
     * bound here because binding waits for onFinishInflate.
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
     * Stores the flag. When turning it on, it also rebuilds the number panel so the digit labels
     * come from a fresh randomKeys list; passing false only stores the flag.
     */
    public void setRandomized(boolean randomized) {
        if (PatchProxy.proxy(new Object[]{new Byte(randomized ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17980, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.randomized = randomized;
        if (this.randomized) {
            initNumberLayout();
        }
    }

    /**
     * 重置到默认位置
     */
    private void resetTopMargin() {
        // Undoes adjustForKeyboard by setting the container's top margin back to 0. The cast needs
        // the container's parent to hand out FrameLayout.LayoutParams.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (container == null) {
            return;
        }

        LayoutParams containerLayoutParams = (LayoutParams) container.getLayoutParams();
        containerLayoutParams.topMargin = 0;
        container.setLayoutParams(containerLayoutParams);
        container.invalidate();
    }

    /**
     * Forwards one delete to the edit text. onReceiveDeleteCharacter takes no position, so the
     * edit text decides which character is removed.
     */
    private void sendDelete(int curPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(curPos)}, this, changeQuickRedirect, false, 17958, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (editText != null) {
            editText.onReceiveDeleteCharacter();
        }
    }

    /**
     * Forwards the text to the edit text as typed input; does nothing while no edit text is
     * attached.
     */
    private void sendNormalChar(String text, int curPos) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(curPos)}, this, changeQuickRedirect, false, 17959, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (editText != null) {
            editText.onReceiveNormalCharacter(text);
        }
    }

    /**
     * Keeps only the first character of each resource string; for example, "ab" becomes 'a' after
     * an error is logged. An empty string would throw at charAt(0), so every entry needs at least
     * one character.
     */
    private Character[] toCharArray(String[] strArray) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{strArray}, this, changeQuickRedirect, false, 17960, new Class[]{String[].class}, Character[].class);
        if (patchResult.isSupported) {
            return (Character[]) patchResult.result;
        }
        Character[] result = new Character[strArray.length];

        for (int i = 0; i < strArray.length; i++) {
            if (strArray[i].length() > 1) {
                LogUtils2.logError("ShuffelUtil", "Error " + strArray[i]);

            }
            result[i] = strArray[i].charAt(0);
        }
        return result;
    }

    /**
     * Builds a fresh array of uppercase versions, for example {'q','w'} to {'Q','W'}; characters
     * without case, such as digits, come back unchanged.
     */
    private Character[] toUpperArray(Character[] characters) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{characters}, this, changeQuickRedirect, false, 17956, new Class[]{Character[].class}, Character[].class);
        if (patchResult.isSupported) {
            return (Character[]) patchResult.result;
        }
        Character[] result = new Character[characters.length];

        for (int i = 0; i < characters.length; i++) {
            result[i] = Character.toUpperCase(characters[i]);
        }
        return result;
    }


    /**
     * Runs once after inflation, and the order matters. bindCharKeys must fill row1Keys, key123
     * and abcKeyLayout, and loadKeyArrays must fill the label arrays, before refreshKeys writes
     * the lowercase letters. initSignLayout sets signLayout, which the default branch of
     * setNumberStyle later hides.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        context = getContext();
        initScreenMetrics(context);
        // Treats the bottom of the screen as the keyboard top for adjustForKeyboard.
        this.keyboardTop = screenHeight;

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.snsecurity_keyboard_push_up_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.snsecurity_keyboard_push_down_out);

        noteText = findViewById(R.id.safeNote);

        hiddenText = findViewById(R.id.hidden);
        // Below API level 28 the hidden view is removed from layout; from 28 on it is shown and
        // given a click handler.
        if (Build.VERSION.SDK_INT < 28) {
            hiddenText.setVisibility(View.GONE);
        } else {
            hiddenText.setVisibility(View.VISIBLE);
            hiddenText.setOnClickListener(new ButtonClickListener(this));
        }

        previewView = new TextView(context);
        previewText = new TextView(context);

        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(DensityUtils2.dpToPx(context, 65), DensityUtils2.dpToPx(context, 66));
        previewView.setLayoutParams(textViewLayoutParams);

        previewText.setTextColor(getResources().getColor(R.color.snsecurity_keyboard_text_color));
        previewText.setBackgroundResource(R.drawable.snsecurity_keyboard_new_pop_show);
        previewText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // Kept invisible but still laid out, so its width and height are real when showPreview
        // copies them to previewText.
        previewView.setVisibility(View.INVISIBLE);
        addView(previewView);

        bindCharKeys();
        loadKeyArrays();
        refreshKeys(KeyboardMode.abc, ShiftState.Shift_up);

        // Default listeners; setEnterListener and setStateListener can replace them.
        this.enterListener = new KeyboardCloseListener(this);
        this.stateListener = new KeyboardDismissListener(this);
        initSignLayout();
        initNumberLayout();
    }

    /**
     * Binds every letter-panel key and the shared bottom-row keys to onTouch, and records the
     * letter keys in row1Keys to row3Keys so refreshKeys can relabel them. Every child of the
     * three row layouts must be a TextView, or the cast throws.
     */
    private void bindCharKeys() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyAreaLayout = (LinearLayout) findViewById(R.id.keyboard_charerter_sign_ll_key_area);
        //default layout
        charLayout = findViewById(R.id.keyboard_charerter_layout);
        deleteKey = charLayout.findViewById(R.id.key_del1);
        deleteKey.setOnTouchListener(this);
        deleteKey.setClickable(true);

        abcKeyLayout = charLayout.findViewById(R.id.key_ABC);
        abcKeyLayout.setOnTouchListener(this);
        abcKeyLayout.setClickable(true);

        LinearLayout row1Layout = charLayout.findViewById(R.id.row1_frame);
        int keyCount = row1Layout.getChildCount();
        for (int i = 0; i < keyCount; i++) {
            TextView child = (TextView) row1Layout.getChildAt(i);
            row1Keys[i] = child;
            child.setOnTouchListener(this);
            child.setClickable(true);
        }

        LinearLayout row2Layout = charLayout.findViewById(R.id.row2_frame);
        keyCount = row2Layout.getChildCount();
        for (int i = 0; i < keyCount; i++) {
            TextView child = (TextView) row2Layout.getChildAt(i);
            row2Keys[i] = child;
            child.setOnTouchListener(this);
            child.setClickable(true);
        }
        LinearLayout row3Layout = charLayout.findViewById(R.id.row3_frame);
        keyCount = row3Layout.getChildCount();
        for (int i = 0; i < keyCount; i++) {
            TextView child = (TextView) row3Layout.getChildAt(i);
            row3Keys[i] = child;
            child.setOnTouchListener(this);
            child.setClickable(true);
        }
        key123 = keyAreaLayout.findViewById(R.id.key_123);
        key123.setOnTouchListener(this);
        key123.setClickable(true);

        gotoSignKey = (TextView) keyAreaLayout.findViewById(R.id.keyboard_goto_sign);
        gotoSignKey.setOnTouchListener(this);
        gotoSignKey.setClickable(true);

        TextView commaKey = (TextView) keyAreaLayout.findViewById(R.id.keyboard_douhao);
        commaKey.setOnTouchListener(this);
        commaKey.setClickable(true);

        TextView keySpace = (TextView) keyAreaLayout.findViewById(R.id.key_space);
        keySpace.setOnTouchListener(this);
        keySpace.setClickable(true);

        TextView pointKey = (TextView) keyAreaLayout.findViewById(R.id.keyboard_dianhao);
        pointKey.setOnTouchListener(this);
        pointKey.setClickable(true);

        TextView enterKey = (TextView) keyAreaLayout.findViewById(R.id.key_enter);
        enterKey.setOnTouchListener(this);
        enterKey.setClickable(true);
    }

    /**
     * Loads the letter and number label rows. The number panel's second and third rows have
     * separate shift-up and shift-down sets, while its first row is shared.
     */
    private void loadKeyArrays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        abcRow1 = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_row1_abc_shift_up));
        abcRow2 = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_row2_abc_shift_up));
        abcRow3 = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_row3_abc_shift_up));

        numRow1 = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_row1_num_shift_up));
        numRow2Up = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_row2_num_shift_up));
        numRow3Up = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_row3_num_shift_up));
        numRow2Down = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_row2_num_shift_down));
        numRow3Down = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_row3_num_shift_down));
    }

    //number layout related. mode:0
    private void initNumberLayout() {
        // Rebuilds randomKeys, resets randomIndex, then binds four rows. When randomized, the
        // first three rows take successive entries, and the last row only relabels its second
        // child with the final entry. For example, with three keys in each upper row and ten
        // entries, indices 0 to 8 fill the upper rows and index 9 goes to the bottom row's second
        // key.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before shuffleDigits receives it; randomKeys is then replaced by whatever list
        // that call returns.
        randomKeys.clear();
        randomIndex = 0;
        randomKeys = NumberShuffleUtils.shuffleDigits(randomKeys);
        numberStyleLayout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        bindRow((LinearLayout) numberStyleLayout.findViewById(R.id.keyboard_number_row_one), false);
        bindRow((LinearLayout) numberStyleLayout.findViewById(R.id.keyboard_number_row_two), false);
        bindRow((LinearLayout) numberStyleLayout.findViewById(R.id.keyboard_number_row_three), false);
        bindRow((LinearLayout) numberStyleLayout.findViewById(R.id.keyboard_number_row_four), true);

        ImageButton deleteButton = (ImageButton) numberStyleLayout.findViewById(R.id.keyboard_number_button_delete);
        deleteButton.setOnTouchListener(this);
        TextView enterTextView = (TextView) numberStyleLayout.findViewById(R.id.keyboard_number_button_enter);
        enterTextView.setClickable(true);
        enterTextView.setOnTouchListener(this);
    }

    /**
     * Attaches onTouch to each child and, when randomized, writes labels. randomKeys is read by
     * index, so it needs an entry for every key labelled here, or get throws
     * IndexOutOfBoundsException.
     */
    private void bindRow(LinearLayout rowLayout, boolean isSectionRow) {
        if (PatchProxy.proxy(new Object[]{rowLayout, new Byte(isSectionRow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17965, new Class[]{LinearLayout.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int keyCount = rowLayout.getChildCount();
        for (int i = 0; i < keyCount; i++) {
            TextView child = (TextView) rowLayout.getChildAt(i);
            child.setOnTouchListener(this);
            child.setClickable(true);
            if (randomized && !isSectionRow) {
                child.setText(randomKeys.get(randomIndex++));
            } else if (randomized && i == 1 && isSectionRow) {
                child.setText(randomKeys.get(randomKeys.size() - 1));
            }
        }
    }

    //sign layout related mode:1
    private void initSignLayout() {
        // Loads the three sign rows and writes them to the sign keys in order. Index i is read for
        // every child, so each row layout must have no more children than its array has entries.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        signLayout = findViewById(R.id.keyboard_sign_layout);
        signRow1 = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_sign_row1_array));
        signRow2 = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_sign_row2_array));
        signRow3 = toCharArray(getResources().getStringArray(R.array.snsecurity_keyboard_sign_row3_array));
        LinearLayout row1Layout = signLayout.findViewById(R.id.keyboard_sign_row1);
        int keyCount = row1Layout.getChildCount();
        for (int i = 0; i < keyCount; i++) {
            TextView child = (TextView) row1Layout.getChildAt(i);
            child.setText(signRow1[i] + "");
            child.setOnTouchListener(this);
            child.setClickable(true);
        }

        LinearLayout row2Layout = signLayout.findViewById(R.id.keyboard_sign_row2);
        keyCount = row2Layout.getChildCount();
        for (int i = 0; i < keyCount; i++) {
            TextView child = (TextView) row2Layout.getChildAt(i);
            child.setText(signRow2[i] + "");
            child.setOnTouchListener(this);
            child.setClickable(true);
        }

        LinearLayout row3Layout = signLayout.findViewById(R.id.keyboard_sign_row3);
        keyCount = row3Layout.getChildCount();
        for (int i = 0; i < keyCount; i++) {
            TextView child = (TextView) row3Layout.getChildAt(i);
            child.setText(signRow3[i] + "");
            child.setOnTouchListener(this);
            child.setClickable(true);
        }
        ImageButton deleteButton = (ImageButton) signLayout.findViewById(R.id.keyboard_sign_del_button);
        deleteButton.setOnTouchListener(this);
    }

    /**
     * Runs on message 6 and shifts the container up when the keyboard would cover the edit text.
     * Example: keyboardTop 2000 and a key area of 700 put the line at 1300; an edit text at y 1250
     * that is 100 tall ends at 1350, so topMargin becomes 1300 - 1250 - 100 - 15 = -65. That moves
     * the container up 65 px and leaves 15 px of room. If the text ends above the line, nothing
     * changes.
     */
    private void adjustForKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (container == null) {
            return;
        }
        //将整个键盘-键盘键区的高度
        int keyAreaHeight = ((LinearLayout) this.findViewById(R.id.ll_key_area)).getHeight();

        int[] location = new int[2];
        editText.getLocationOnScreen(location);
        int y = location[1];

        // Compares screen coordinates: the edit text's bottom against the key area's top edge.
        if (keyboardTop - keyAreaHeight < y + editText.getHeight()) {
            LayoutParams containerLayoutParams = (LayoutParams) container.getLayoutParams();
            containerLayoutParams.topMargin = keyboardTop - keyAreaHeight - y - editText.getHeight() - 15;
            container.setLayoutParams(containerLayoutParams);
            container.invalidate();
            adjusted = true;
        }
    }

    /**
     * Shows the pressed key's label in a popup above the key. The popup is built once. Its private
     * mWindowManager field is read by reflection and replaced with a dynamic Proxy implementing
     * WindowManager that wraps the original in a WindowFlagProxy, so the popup's window calls pass
     * through that handler. Any exception, including a missing field, is logged and the rest of
     * this call is skipped.
     */
    private void showPreview(String keyText, View originView, int[] location) {
        if (PatchProxy.proxy(new Object[]{keyText, originView, location}, this, changeQuickRedirect, false, 17967, new Class[]{String.class, View.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            LayoutParams previewViewLayoutParams = (LayoutParams) previewView.getLayoutParams();
            // popupWindow is assigned before the reflection step, so if that step throws, later
            // calls skip this block and use the popup as built.
            if (popupWindow == null) {
                previewText.setWidth(previewView.getWidth());
                previewText.setHeight(previewView.getHeight());
                previewText.setVisibility(View.VISIBLE);
                popupWindow = new PopupWindow(previewText, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setClippingEnabled(false);

                Field mWindowManager = PopupWindow.class.getDeclaredField("mWindowManager");
                mWindowManager.setAccessible(true);
                Object windowManagerIns = mWindowManager.get(popupWindow);

                Object proxyWindowManager = Proxy.newProxyInstance(PopupWindow.class.getClassLoader(),
                        new Class[]{WindowManager.class},
                        new WindowFlagProxy(this, windowManagerIns));

                mWindowManager.set(popupWindow, proxyWindowManager);
            }
            // Centers the popup over the key with xoff set to half the width difference; for
            // example, a 100 px key and a 130 px preview give xoff -15. The number panel's letter
            // key stands in for digit key widths, and row1Keys[0] for letter and sign keys.
            int xoff = 0;
            if (numberStyleLayout.getVisibility() == View.VISIBLE) {
                TextView characterBtn = numberStyleLayout.findViewById(R.id.keyboard_number_text_character);
                int deltaWidth = characterBtn.getWidth() - previewViewLayoutParams.width;
                xoff = deltaWidth / 2;
            } else {
                int deltaWidth = row1Keys[0].getWidth() - previewViewLayoutParams.width;
                xoff = deltaWidth / 2;
            }
            // showAsDropDown places the popup below its anchor. Subtracting the key height and the
            // preview height lifts it above the key, and adding 5 dp makes it overlap the key by
            // that much.
            int yoff = -originView.getHeight() - previewViewLayoutParams.height + DensityUtils2.dpToPx(context, 5);
            previewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            previewText.setText(keyText);
            // Cancels a pending dismissal from the previous key's release so it does not close
            // this preview; a dismissal already passed on as message 4 still runs.
            handler.removeMessages(3);
            popupWindow.showAsDropDown(originView, xoff, yoff);
            popupWindow.update();
        } catch (Exception e) {
            LogUtils2.logThrowable(e);
        }
    }


    /**
     * Acts on a key press and is called on ACTION_DOWN. Delete keys remove one character; key_123
     * opens the number panel; keyboard_goto_sign toggles letters and signs and does nothing in num
     * mode; key_ABC flips shift and relabels the keys. Enter keys are left to ACTION_UP, the
     * number panel's letter and sign keys switch panels, and every other key sends its trimmed
     * label. The selection is read first, so an edit text must be attached.
     */
    private void handleKeyAction(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17968, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int curPos = editText.getSelectionStart();
        if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) {
            sendDelete(curPos);
        } else if (v.getId() == R.id.key_123) {
            // Both abc and sign go to num, and num stays num; setNumberStyle(0) then shows the
            // number panel with active abc and #+= keys.
            if (keyboardMode == KeyboardMode.abc) {
                keyboardMode = KeyboardMode.num;
            } else if (keyboardMode == KeyboardMode.sign) {
                keyboardMode = KeyboardMode.num;
            }
            setNumberStyle(0);
        } else if (v.getId() == R.id.keyboard_goto_sign) {
            if (keyboardMode == KeyboardMode.abc) {
                keyboardMode = KeyboardMode.sign;
                signLayout.setVisibility(View.VISIBLE);
                charLayout.setVisibility(View.GONE);
                gotoSignKey.setText("abc");
            } else if (keyboardMode == KeyboardMode.sign) {
                keyboardMode = KeyboardMode.abc;
                signLayout.setVisibility(View.GONE);
                charLayout.setVisibility(View.VISIBLE);
                gotoSignKey.setText("#+=");
            }
        } else if (v.getId() == R.id.key_space) {
            // Space is sent as a literal " " rather than read from a label, since the catch-all
            // branch below trims labels.
            sendNormalChar(" ", curPos);
        } else if (v.getId() == R.id.key_ABC) {
            if (shiftState == ShiftState.Shift_up) {
                shiftState = ShiftState.Shift_down;
            } else {
                shiftState = ShiftState.Shift_up;
            }
            // In abc mode this swaps lowercase and uppercase; in any other mode it swaps the
            // number rows' shift-up and shift-down sets.
            refreshKeys(keyboardMode, shiftState);
        } else if (v.getId() == R.id.key_enter || v.getId() == R.id.keyboard_number_button_enter) {
            //nothing
        } else if (v.getId() == R.id.keyboard_number_text_character
                && (numberStyle == 3 || numberStyle == 0 || this.keyboardMode == KeyboardMode.num)) {
            // Reached only when numberStyle is 0 or 3 or the mode is num. Otherwise the key falls
            // to the last branch and sends its own label; for example, style 1 in abc mode sends
            // "X". Style 3 stops here without switching.
            if (numberStyle == 3) {
                //simple static panel
                return;
            }
            // Leaves the number panel for the letter panel and resets the toggle's label, matching
            // the default branch of setNumberStyle.
            numberStyleLayout.setVisibility(View.GONE);
            keyAreaLayout.setVisibility(View.VISIBLE);
            charLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
            keyboardMode = KeyboardMode.abc;
            gotoSignKey.setText("#+=");
        } else if (v.getId() == R.id.keyboard_number_text_sign) {
            // Opens the sign panel only for style 0 or num mode; otherwise the press does nothing.
            if (numberStyle == 0 || this.keyboardMode == KeyboardMode.num) {
                numberStyleLayout.setVisibility(View.GONE);
                keyAreaLayout.setVisibility(View.VISIBLE);
                charLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.VISIBLE);
                keyboardMode = KeyboardMode.sign;
                gotoSignKey.setText("abc");
            }
        } else {
            // Looks the key up by id within this view instead of using v directly, so each
            // character key needs a unique id here. A key without an id would give null and throw
            // on getText.
            this.keyText = (TextView) findViewById(v.getId());
            v.getLocationOnScreen(keyLocation);
            if (previewEnabled) {
                showPreview(this.keyText.getText().toString().trim(), v, keyLocation);
            }
            //普通字符
            sendNormalChar(keyText.getText().toString().trim(), curPos);
        }
    }

    /**
     * Picks the label rows for the mode and shift state and writes them to row1Keys to row3Keys.
     * Any mode other than abc, including sign, uses the number rows. Each loop runs over the label
     * array's length, so a label array longer than its key array (10, 9, 7) or than the bound keys
     * would throw.
     */
    private void refreshKeys(KeyboardMode mode, ShiftState shiftState) {
        if (PatchProxy.proxy(new Object[]{mode, shiftState}, this, changeQuickRedirect, false, 17970, new Class[]{KeyboardMode.class, ShiftState.class}, Void.TYPE).isSupported) {
            return;
        }
        Character[] rowContent1;
        Character[] rowContent2;
        Character[] rowContent3;

        if (mode == KeyboardMode.abc) {
            // In abc mode child 0, the shift button, is shown; otherwise child 1 replaces it.
            abcKeyLayout.getChildAt(0).setVisibility(View.VISIBLE);
            abcKeyLayout.getChildAt(1).setVisibility(View.GONE);
            key123.setText("123");
            ImageButton shiftButton = (ImageButton) abcKeyLayout.getChildAt(0);
            if (shiftState == ShiftState.Shift_up) {
                shiftButton.setImageResource(R.drawable.snsecurity_keyboard_character_small_button);
                shiftButton.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg_style);
                rowContent1 = abcRow1;
                rowContent2 = abcRow2;
                rowContent3 = abcRow3;
            } else {
                shiftButton.setImageResource(R.drawable.snsecurity_keyboard_character_larger_button);
                shiftButton.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg_style);
                // toUpperArray builds new arrays each time, so the stored lowercase rows stay
                // untouched for the next switch back.
                rowContent1 = toUpperArray(abcRow1);
                rowContent2 = toUpperArray(abcRow2);
                rowContent3 = toUpperArray(abcRow3);
            }
        } else {
            abcKeyLayout.getChildAt(0).setVisibility(View.GONE);
            abcKeyLayout.getChildAt(1).setVisibility(View.VISIBLE);
            key123.setText("abc");
            if (shiftState == ShiftState.Shift_up) {
                rowContent1 = numRow1;
                rowContent2 = numRow2Up;
                rowContent3 = numRow3Up;
            } else {
                rowContent1 = numRow1;
                rowContent2 = numRow2Down;
                rowContent3 = numRow3Down;
            }
        }

        //更换键盘布局
        int length = rowContent1.length;
        for (int i = 0; i < length; i++) {
            row1Keys[i].setText(rowContent1[i] + "");
        }
        length = rowContent2.length;
        for (int i = 0; i < length; i++) {
            row2Keys[i].setText(rowContent2[i] + "");
        }
        length = rowContent3.length;
        for (int i = 0; i < length; i++) {
            row3Keys[i].setText(rowContent3[i] + "");
        }
    }

    /**
     * Hides through message 2, so visibility changes on a later handler pass while the top margin
     * resets right away. A queued show (message 5) is removed first so it cannot bring the
     * keyboard back afterwards. Both branches send 2; adjusted and keepVisible are kept only when
     * both are true.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeMessages(5);
        if (adjusted && keepVisible) {
            handler.sendEmptyMessage(2);
        } else {
            adjusted = false;
            keepVisible = false;
            handler.sendEmptyMessage(2);
        }
        resetTopMargin();
        hiding = false;
    }

    /**
     * Binding waits for inflation because initViews looks up child views by id, and those exist
     * only once the XML children are added.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Reads pixel size and density from the application context's display metrics; initViews calls
     * it before it uses screenHeight.
     */
    public void initScreenMetrics(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17971, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        DisplayMetrics displayMetrics = applicationContext.getResources().getDisplayMetrics();

        //获得屏幕宽度
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
    }

    /**
     * Caches this view's screen position only when the layout actually changed.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 17976, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            this.getLocationOnScreen(windowLocation);
        }
    }

    /**
     * Runs deferred work by code. Code 3 does not dismiss directly but posts 4, which adds one
     * more pass. Code 1 is the delete auto-repeat: while deleting, it deletes, reposts itself
     * after repeatDelay, and then lowers that delay by 50. Traced from a press, repeats fire at
     * 200 ms, then +200, +150, +100, +50, and then with 0 delay on each pass until release.
     */
    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17978, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (msg.what) {
            case 5:
                LogUtils2.logDebug("SafeEditText", "editTextPhoneNo MSG_SHOW_KEYBOARD");
                NewSafeKeyboard.this.setVisibility(View.VISIBLE);
                break;
            case 2:
                LogUtils2.logDebug("SafeEditText", "editTextPhoneNo MSG_HIDE_KEYBOARD");
                NewSafeKeyboard.this.setVisibility(View.GONE);
                break;
            case 3:
                handler.sendEmptyMessage(4);
                break;
            case 4:
                // Any exception from isShowing or dismiss is logged and not rethrown.
                if (popupWindow != null) {
                    try {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        LogUtils2.logThrowable(e);
                    }
                }
                break;
            case 6:
                adjustForKeyboard();
                break;
            case 1:
                // onTouch clears deleting on release or cancel; a message that runs after that
                // only lowers repeatDelay.
                if (deleting) {
                    int curPos = editText.getSelectionStart();
                    sendDelete(curPos);
                    handler.sendEmptyMessageDelayed(1, repeatDelay);
                }
                if (repeatDelay > 0) {
                    repeatDelay -= 50;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Touch listener for every key. ACTION_DOWN runs the key action at once and, for a delete key,
     * starts auto-repeat with a 200 ms delay. ACTION_UP either handles enter or schedules the
     * preview's dismissal 100 ms later and stops the delete repeat; ACTION_CANCEL also stops the
     * repeat. Returning false leaves the event to the view's own handling, such as its pressed
     * state.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 17973, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Cancel arrives when the gesture is taken away, for example by a parent; without this
        // branch the repeat would keep deleting.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if ((v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button)) {
                deleting = false;
                repeatDelay = 200;
                handler.removeMessages(1);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleKeyAction(v);
            if ((v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button)) {
                deleting = true;
                // Returns early and skips the log below, since the rest of this method handles
                // only ACTION_UP.
                handler.sendEmptyMessageDelayed(1, 200);
                return false;
            }
        }

        LogUtils2.logDebug(TAG, "onTouch");

        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtils2.logDebug(TAG, "onTouch +  MotionEvent.ACTION_UP");
            // Enter completes on release, not on press: the listener runs first, then the edit
            // text is told input is complete.
            if (v.getId() == R.id.key_enter || v.getId() == R.id.keyboard_number_button_enter) {
                if (enterListener != null) {
                    enterListener.onEnter();
                }
                if (editText != null) {
                    editText.onReceiveCompleteCharacter();
                }
                LogUtils2.logDebug(TAG, "onTouch + v.getId() == R.id.key_enter");
            } else {
                // Every other key release, mode keys included, schedules message 3, which leads to
                // the preview dismissal.
                handler.sendEmptyMessageDelayed(3, 100);
                if ((v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button)) {
                    deleting = false;
                    repeatDelay = 200;
                    handler.removeMessages(1);
                }
            }
        }
        return false;
    }

    /**
     * Attaches the target field and tags it with this keyboard, so code holding only the field can
     * reach the keyboard through getTag; any earlier tag on the field is replaced.
     */
    public void setEditText(SNSafeEditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 17974, new Class[]{SNSafeEditText.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editText = editText;
        editText.setTag(this);
    }

    public void setEnterListener(EnterListener enterListener) {
        this.enterListener = enterListener;
    }

    /**
     * Called when an enter key is released.
     */
    public interface EnterListener {
        void onEnter();
    }

    /**
     * Callback for keyboard state changes; initViews installs a KeyboardDismissListener as the
     * default.
     */
    public interface StateListener {
        void onStateChange();
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Invoked from dispatchKeyEvent once per back press, on its down event.
     */
    public interface BackListener {
        void onBack();
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Configures the number panel's two lower keys. Style 0 makes abc and #+= both active. Styles
     * 1 and 2 show "X" or "." on the letter key and keep it active, while the sign key is blank
     * and gets no touch listener. Styles 3, 4 and 6 leave both keys blank and without listeners,
     * so presses reach no key action. Any other value, such as 5 or -1, hides the number panel and
     * shows the letter panel in abc mode.
     */
    public void setNumberStyle(int numberStyle) {
        if (PatchProxy.proxy(new Object[]{new Integer(numberStyle)}, this, changeQuickRedirect, false, 17977, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.numberStyle = numberStyle;
        // Looked up here in case initNumberLayout has not set it yet.
        if (numberStyleLayout == null) {
            numberStyleLayout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        }
        TextView letterTextView = (TextView) numberStyleLayout.findViewById(R.id.keyboard_number_text_character);
        //符号键
        TextView signTextView = (TextView) numberStyleLayout.findViewById(R.id.keyboard_number_text_sign);
        switch (numberStyle) {
            case 0:
                numberStyleLayout.setVisibility(View.VISIBLE);
                keyAreaLayout.setVisibility(View.GONE);

                letterTextView.setText("abc");
                letterTextView.setClickable(true);
                letterTextView.setOnTouchListener(this);
                letterTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg_style);

                signTextView.setText("#+=");
                signTextView.setClickable(true);
                signTextView.setOnTouchListener(this);
                signTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg_style);
                break;
            case 1:
                numberStyleLayout.setVisibility(View.VISIBLE);
                keyAreaLayout.setVisibility(View.GONE);
                letterTextView.setText("X");
                letterTextView.setClickable(true);
                letterTextView.setOnTouchListener(this);
                letterTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg_style);

                signTextView.setText("");
                signTextView.setClickable(true);
                signTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg);
                // With the listener removed, touches on the blank key never reach onTouch, while
                // setClickable keeps the key consuming them.
                signTextView.setOnTouchListener(null);
                break;
            case 2:
                numberStyleLayout.setVisibility(View.VISIBLE);
                keyAreaLayout.setVisibility(View.GONE);
                letterTextView.setText(".");
                letterTextView.setClickable(true);
                letterTextView.setOnTouchListener(this);
                letterTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg_style);

                signTextView.setText("");
                signTextView.setClickable(true);
                signTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg);
                signTextView.setOnTouchListener(null);
                break;
            case 3:
            case 4:
            case 6:
                numberStyleLayout.setVisibility(View.VISIBLE);
                keyAreaLayout.setVisibility(View.GONE);
                letterTextView.setText("");
                letterTextView.setClickable(true);
                letterTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg);
                letterTextView.setOnTouchListener(null);

                signTextView.setText("");
                signTextView.setClickable(true);
                signTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg);
                signTextView.setOnTouchListener(null);
                break;
            default:
                numberStyleLayout.setVisibility(View.GONE);
                keyAreaLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
                charLayout.setVisibility(View.VISIBLE);
                keyboardMode = KeyboardMode.abc;
                gotoSignKey.setText("#+=");

                letterTextView.setText("abc");
                letterTextView.setClickable(true);
                letterTextView.setOnTouchListener(this);
                letterTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg_style);

                signTextView.setText("#+=");
                signTextView.setClickable(true);
                signTextView.setOnTouchListener(this);
                signTextView.setBackgroundResource(R.drawable.snsecurity_keyboard_num_bg_style);
                break;
        }
    }

    /**
     * Set to a KeyboardDismissListener by initViews and replaceable through setStateListener.
     */
    StateListener stateListener;


    /**
     * Consumes every back-key event, down and up, so none reaches other handlers through this
     * view; the listener runs only on the down event, once per press. Other keys take the normal
     * path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17979, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        LogUtils2.logDebug(TAG, " dispatchKeyEvent" + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (null != backListener && event.getAction() == KeyEvent.ACTION_DOWN) {
                backListener.onBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);


    }

    /**
     * Active key set; for labels, refreshKeys treats every value other than abc like num.
     */
    enum KeyboardMode {
        abc, num, sign;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Shift_up selects lowercase letters and the shift-up number rows, and Shift_down selects
     * capitals and the shift-down rows; the keyboard starts at Shift_up.
     */
    enum ShiftState {
        Shift_down, Shift_up;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
