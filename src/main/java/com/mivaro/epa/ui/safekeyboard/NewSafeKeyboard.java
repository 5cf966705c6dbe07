/*
 * Implements an on-screen keyboard, built on FrameLayout, that types into one bound EditText and
 * switches between letter, sign and number-pad layouts taken from its inflated children. After
 * inflation, init collects the key views, loads each row's characters from string arrays and makes
 * this view the touch listener of every key. onTouch sends each ACTION_DOWN to onTouchDown, which
 * inserts text through directShow or removes it through deleteKey at the EditText's selection
 * start. Showing, hiding, popup dismissal, repeated deletion and shifting a host view clear of the
 * keyboard run through the handler's numbered messages, so showKeyboard and hideKeyboard only
 * queue that work. setBindedEditText must be called before any key is pressed, and initType
 * chooses the number-pad variant along with its input limits.
 */
package com.mivaro.epa.ui.safekeyboard;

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

import com.example.ui.R;

/**
 * 自定义安全键盘
 *
 */
public class NewSafeKeyboard extends FrameLayout implements View.OnTouchListener {

    //1: 长按删除时连续删除
    //2: 隐藏Keyboard
    //3: 隐藏popupwindow
    //4: 隐藏popupwindow
    //5: 显示Keyboard
    //6:  重置位置
    private TextView showInput;//选中文本的显示
    private Animation mKeyBoardShowAnimation; // 键盘显示动画
    private Animation mKeyBoardHideAnimation; // 键盘隐藏动画
    private TextView mViewLayoutSafeNote; // 安全提示

    private Context mContext;

    private EditText mEditText;

    private TextView popshowInput;
    private PopupWindow mPopupWindow;//点击命令的显示

    private LinearLayout ibShift;
    private ImageButton ibDel;

    private TextView tvType;

    /**
     * Its FrameLayout.LayoutParams topMargin is set by resetEditTextLocation and put back to 0 by
     * comebackEditLocation, so this view must sit inside a FrameLayout.
     */
    private ViewGroup needMoveScreen;//需要移动的View

    /**
     * hideKeyboard keeps this flag and changeLocationFlag only when both are true; otherwise it
     * clears both.
     */
    public boolean changeFouceFlag = false;
    /**
     * Set true by showKeyboard and false by hideKeyboard; it records the last request, not whether
     * the queued visibility change has run yet.
     */
    public  boolean show = false;

    /**
     * Set by resetEditTextLocation once it has moved needMoveScreen, and cleared by each
     * showKeyboard call.
     */
    private boolean changeLocationFlag = false;

    /**
     * Filled by getDisplayMetrics; of these three, init reads only screen_density, to size the
     * preview TextView.
     */
    private int screen_width;
    private int screen_height;
    private float screen_density;

    private OnOkClickedListener mOnOkClickedListener;
    private OnConfirmClickedListener mOnConfirmClickedListener;
    private OnDeleteClickedListener mOnDeleteClickedListener;

    private static String TAG = "NewSafeKeyboard";

    /**
     * The gap before the next repeated deletion. Case 1 sends with the current value and then
     * lowers it by 50, so the gaps after the first 200 ms are 200, 150, 100, 50 and then 0 from
     * there on. Releasing or cancelling a delete key resets it to 200.
     */
    private int delayTime = 200;

    /**
     * One of the TYPE_* values, set by initType; it picks the number pad's extra keys, the length
     * limits in onTouchDown and the separator cursor steps in directShow and deleteKey.
     */
    private int type = 0;
    private static final boolean SHUFFELFLAG = false;

    /**
     * True while a delete key is held down; handler case 1 keeps deleting only while it is set.
     */
    private boolean deldown = false;
    private TextView keyOnclick;


    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so all
     * queued show, hide, delete and move work runs on that thread between touch events.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The repeat loop requeues itself only while deldown holds; release clears the
                    // flag and removes pending 1 messages, and either one ends the loop.
                    if(deldown) {
                        int  start = mEditText.getSelectionStart();
                        deleteKey(start);
                        handler.sendEmptyMessageDelayed(1, delayTime);
                    }
                    if (delayTime > 0) {
                        delayTime = delayTime - 50;
                    }
                    break;
                case 2:
                    setVisibility(NewSafeKeyboard.GONE);
                    break;
                case 3:
                    // Message 3 is queued 100 ms after a non-enter key is released and just
                    // forwards to 4; inputkeyShow removes pending 3 messages, which keeps the
                    // preview open during quick consecutive presses.
                    this.sendEmptyMessage(4);
                    break;
                case 4:
                    // The popup stays null until inputkeyShow first creates it.
                    if(mPopupWindow!=null){
                        mPopupWindow.dismiss();
                    }
                    break;
                case 5:
                    setVisibility(View.VISIBLE);
                    break;
                case 6:
                    // showKeyboard queues this right after message 5 with the same 400 ms delay,
                    // so the move runs just after the visibility change is requested.
                    resetEditTextLocation();
                	break;
                default:
                    break;
            }
        }


    };

    /**
     * Values for initType: 0 gives the number pad with abc and #+= switch keys, 1 adds an X key, 2
     * adds a decimal point key, and 3, 4 and 6 leave both extra keys blank; 5 falls to initType's
     * default branch and shows the letter layout.
     */
    public static final int TYPE_ALL_KEYBOARD = 0;
    public static final int TYPE_IDENTIFIXCATION_CARD_ID = 1;
    public static final int TYPE_POINT_NUMBER = 2;
    public static final int TYPE_ALL_NUMBER = 3;
    public static final int TYPE_PHONE_NUMBER_KEYBOARD = 4;
    public static final int TYPE_RESUME_CHARECTER_KEYBOARD = 5;
    public static final int TYPE_BLANK_ID_KEYBOARD = 6;

    /**
     * Tracks which key set onTouchDown treats as active; switchKeyboardType fills the three
     * character rows from the letter arrays for abc and from the number arrays for any other
     * value.
     */
    enum Keyboard_Type {
        abc,
        num,
        sign,
    }

    /**
     * Toggled by key_ABC. In abc it upper-cases the letters; otherwise Shift_down swaps rows two
     * and three for their shift-down arrays.
     */
    enum Keyboard_Shift_State {
        Shift_down,
        Shift_up,
    }

    /* 上次按键按下时的位置 */
    private int[] mActionDownLocation = new int[2];

    private Keyboard_Type mKeyBoardType = Keyboard_Type.abc;
    /**
     * Refreshed in onLayout whenever the layout changes.
     */
    private int[] mParentLocation = new int[2];
    private Keyboard_Shift_State mShiftState = Keyboard_Shift_State.Shift_up;

    /**
     * The sizes 10, 9 and 7 cap both the number of children each row frame may have and the length
     * of any character array switchKeyboardType writes into these rows.
     */
    private TextView tvRow1[] = new TextView[10];
    private TextView tvRow2[] = new TextView[9];
    private TextView tvRow3[] = new TextView[7];

    /**
     * Sign labels, one per string-array entry, holding the first character of each string.
     */
    private Character row1Sign[];
    private Character row2Sign[];
    private Character row3Sign[];

    /**
     * Letter labels in lower case; the upper-case set is derived on demand by acb2ABC.
     */
    private Character row1Abc[];
    private Character row2Abc[];
    private Character row3Abc[];

    /**
     * Only rows two and three have shift-down variants; the shift-down number layout reuses
     * row1NumUp for row one.
     */
    private Character row1NumUp[];
    private Character row2NumUp[];
    private Character row3NumUp[];
    private Character row2NumDown[];
    private Character row3NumDown[];


    private LinearLayout keyboard_charerter_sign_ll_key_area;
    private LinearLayout keyboard_charerter_layout;
    private LinearLayout keyboard_number_style_layout;

    private LinearLayout keyboard_sign_layout;

    private TextView keyboard_goto_sign;

    /**
     * Compared with the bottom of the key area in moveFlag and with the EditText's position in
     * resetEditTextLocation.
     */
    private int screenHeight;//屏幕高度

    /**
     * Every constructor delegates to the three-argument one, and key setup waits for
     * onFinishInflate, which only runs when this view is inflated together with its children.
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
     * Reads metrics through the application context; init calls it before screen_density is used
     * to size the preview.
     */
    public void getDisplayMetrics(Context cx) {
        DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        screen_density = dm.density;
    }

    /**
     * Pending show (5) and move (6) messages are removed first, so a showKeyboard less than 400 ms
     * earlier cannot bring the keyboard back after this hide.
     */
    public void hideKeyboard() {
    	handler.removeMessages(5);
    	handler.removeMessages(6);
    	// Both branches queue hide message 2; they differ only in whether the two flags survive.
    	if(changeLocationFlag && changeFouceFlag)
    	{
            handler.sendEmptyMessage(2);
    	}
    	else {
            changeLocationFlag = false;
            changeFouceFlag = false;
    		handler.sendEmptyMessage(2);
		}

        // The host view's margin is reset at once, while the keyboard itself goes away when
        // message 2 is handled.
        comebackEditLocation();
        show = false;


    }

    /**
     * Returns false on every path so each key view's own pressed and click handling still runs.
     * DOWN edits text at once and starts repeat deletion for delete keys; UP fires the enter
     * listeners or schedules popup dismissal; CANCEL only stops the repeat.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The three ids are the delete keys of the letter, number and sign layouts.
            if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) {
                deldown = false;
                delayTime = 200;
                handler.removeMessages(1);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown(v);
            if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) {
            	deldown = true;
                // The first repeat comes 200 ms after the immediate deletion that onTouchDown has
                // just done.
                handler.sendEmptyMessageDelayed(1, 200);
                return false;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
        	// The OK listener runs before the confirm listener; by default it is init's listener,
        	// which calls hideKeyboard.
        	if (v.getId() == R.id.key_enter || v.getId() == R.id.keyboard_number_button_enter) {
                if (mOnOkClickedListener != null) {
                    mOnOkClickedListener.OnOkClicked();
                }
                if (mOnConfirmClickedListener != null) {
                    mOnConfirmClickedListener.OnConfirmClicked();
                }
        	} else {
        		// Any other released key, a delete key included, schedules dismissal of the key
        		// preview popup.
        		handler.sendEmptyMessageDelayed(3, 100);
                if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) {
                	deldown = false;
                	delayTime = 200;
                    handler.removeMessages(1);
                }
			}
        }
        return false;
    }
    
	/**
	 * 设置安全键盘绑定的EditText
	 * 
	 * @param editText
	 */
    public void setBindedEditText(EditText editText) {
    	// The EditText's tag is replaced with this keyboard. Key handling reads mEditText without
    	// a null check, so binding must come before any key press.
    	mEditText = editText;
    	editText.setTag(this);
    }
    
    /**
     * removeBindedEditText:删除安全键盘绑定的EditText
     */
    public void removeBindedEditText() {
    	// Key handling and showKeyboard read mEditText directly, so another EditText should be
    	// bound before the keyboard is used again.
    	mEditText = null;
    }
    
    /**
     * vg's layout params are cast to FrameLayout.LayoutParams when it is moved, so it must be a
     * child of a FrameLayout.
     */
    public void setMoveView(ViewGroup vg)
    {
    	needMoveScreen = vg;
    }
    
    public void setTitleVisible()
    {
        // mViewLayoutSafeNote is found in init, so this works only after inflation; the same holds
        // for setTitleInVisible.
        mViewLayoutSafeNote.setVisibility(View.VISIBLE);
    }
    
    public void setTitleInVisible()
    {
        mViewLayoutSafeNote.setVisibility(View.GONE);
    }


    public void showKeyboard() {
    	// A show already queued in the last 400 ms makes further calls return early, which avoids
    	// duplicate 5 and 6 messages.
    	if (handler.hasMessages(5)) {
			return;
		}

        // Both moveFlag outcomes queue the same delayed show.
        if(!moveFlag())
        {
            handler.sendEmptyMessageDelayed(5, 400);
        }
        else
        {
            handler.sendEmptyMessageDelayed(5, 400);
        }


        changeLocationFlag = false;
        changeFouceFlag = false;
    	handler.sendEmptyMessageDelayed(6, 400);
    	show = true;
    	// -1 is below the range, so setSelection clamps it and puts the cursor at the end of the
    	// text.
    	setSelection(mEditText, -1);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Stores this view's on-screen position each time its bounds change.
            getLocationOnScreen(mParentLocation);
        }
    }

    /**
     * The order matters: metrics come before the density-scaled preview size,
     * initCharerterKeyboard and initKey must fill the views and character arrays that
     * switchKeyboardType reads, and the number layout is looked up last.
     */
    private void init() {
        mContext = getContext();
		screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        getDisplayMetrics(mContext);

        mKeyBoardShowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
        mKeyBoardHideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
        mViewLayoutSafeNote = (TextView) this.findViewById(R.id.safeNote);

        showInput = new TextView(mContext);
        popshowInput = new TextView(mContext);

        // 65 by 78 dp converted to pixels: at density 2.0 this is 130 by 156 px, placed at the
        // top-left of this FrameLayout.
        LayoutParams params = new LayoutParams((int)(65*screen_density),(int)(78 * screen_density));
        params.gravity = Gravity.TOP | Gravity.LEFT;

        
		showInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,50);


		showInput.setLayoutParams(params);
        popshowInput.setTextColor(getResources().getColor(R.color.keyboard_text_color));
        popshowInput.setBackgroundResource(R.drawable.keyboard_new_pop_show);
        popshowInput.setGravity(Gravity.CENTER);


        // INVISIBLE keeps showInput measured and laid out, so inputkeyShow can copy its width and
        // height to the popup's text view.
        showInput.setVisibility(View.INVISIBLE);

        addView(showInput);


        initCharerterKeyboard();
        initKey();
        switchKeyboardType(Keyboard_Type.abc, Keyboard_Shift_State.Shift_up);

        // This default makes enter hide the keyboard; setOnOkClickedListener replaces it, after
        // which enter hides the keyboard only if the new listener does so.
        mOnOkClickedListener = new OnOkClickedListener() {
            public void OnOkClicked() {
                hideKeyboard();
            }
        };


        initSignText();

        initNumberKeyBoard();


    }

    private void initCharerterKeyboard() {
        keyboard_charerter_sign_ll_key_area = (LinearLayout) findViewById(R.id.keyboard_charerter_sign_ll_key_area);
        keyboard_charerter_layout = (LinearLayout) findViewById(R.id.keyboard_charerter_layout);

        ibDel = (ImageButton) keyboard_charerter_layout.findViewById(R.id.key_del1);
        ibDel.setOnTouchListener(this);
        ibDel.setClickable(true);

        ibShift = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.key_ABC);
        ibShift.setOnTouchListener(this);
        ibShift.setClickable(true);

        // Every child of a row frame must be a TextView, and each row may have no more children
        // than its tvRow array has slots.
        LinearLayout charerterRowFrame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row1_frame);
        int charerterRowLength = charerterRowFrame.getChildCount();
        for (int i = 0; i < charerterRowLength; i++) {
            TextView tv = (TextView) charerterRowFrame.getChildAt(i);
            tvRow1[i] = tv;
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }

        charerterRowFrame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row2_frame);
        charerterRowLength = charerterRowFrame.getChildCount();
        for (int i = 0; i < charerterRowLength; i++) {
            TextView tv = (TextView) charerterRowFrame.getChildAt(i);
            tvRow2[i] = tv;
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }


        charerterRowFrame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row3_frame);
        charerterRowLength = charerterRowFrame.getChildCount();
        for (int i = 0; i < charerterRowLength; i++) {
            TextView tv = (TextView) charerterRowFrame.getChildAt(i);
            tvRow3[i] = tv;
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }

        // These bottom-row keys sit in the shared area, so they stay available in both the letter
        // and sign layouts.
        tvType = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_123);
        tvType.setOnTouchListener(this);
        tvType.setClickable(true);

        keyboard_goto_sign = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_goto_sign);
        keyboard_goto_sign.setOnTouchListener(this);
        keyboard_goto_sign.setClickable(true);

        TextView keyboard_douhao = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_douhao);
        keyboard_douhao.setOnTouchListener(this);
        keyboard_douhao.setClickable(true);

        TextView space = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_space);
        space.setOnTouchListener(this);
        space.setClickable(true);

        TextView keyboard_dianhao = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_dianhao);
        keyboard_dianhao.setOnTouchListener(this);
        keyboard_dianhao.setClickable(true);


        TextView enter = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_enter);
        enter.setOnTouchListener(this);
        enter.setClickable(true);

    }

    private void initSignText() {
        keyboard_sign_layout = (LinearLayout) findViewById(R.id.keyboard_sign_layout);
        // Each label is the first character of its string-array entry, taken by getKet.
        String[] array1 = getResources().getStringArray(R.array.customui_ronghe_sign_row1_array);
        row1Sign = getKet(array1);
        String[] array2 = getResources().getStringArray(R.array.customui_ronghe_sign_row2_array);
        row2Sign = getKet(array2);
        String[] array3 = getResources().getStringArray(R.array.customui_ronghe_sign_row3_array);
        row3Sign = getKet(array3);

        // Any exception while labeling is caught and ignored, so a failure in one row leaves the
        // rest of that row and all later rows without labels or listeners.
        try {
            LinearLayout signrowFrame = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row1);
            int signrowLength = signrowFrame.getChildCount();
            for (int i = 0; i < signrowLength; i++) {
                TextView tv = (TextView) signrowFrame.getChildAt(i);
                tv.setText("" + row1Sign[i]);
                tv.setOnTouchListener(this);
                tv.setClickable(true);
            }

            signrowFrame = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row2);
            signrowLength = signrowFrame.getChildCount();
            for (int i = 0; i < signrowLength; i++) {
                TextView tv = (TextView) signrowFrame.getChildAt(i);
                tv.setText("" + row2Sign[i]);
                tv.setOnTouchListener(this);
                tv.setClickable(true);
            }


            signrowFrame = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row3);
            signrowLength = signrowFrame.getChildCount();
            for (int i = 0; i < signrowLength; i++) {
                TextView tv = (TextView) signrowFrame.getChildAt(i);
                tv.setText("" + row3Sign[i]);
                tv.setOnTouchListener(this);
                tv.setClickable(true);
            }
        } catch (Exception e) {
        }

        ImageButton keyboard_sign_del_button = (ImageButton) keyboard_sign_layout.findViewById(R.id.keyboard_sign_del_button);
        keyboard_sign_del_button.setOnTouchListener(this);


    }

    /**
     * Wires the four number rows and the delete and enter keys; the two extra keys get their
     * labels and listeners later, from initType.
     */
    private void initNumberKeyBoard() {
        keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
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

    private void setNumListener(LinearLayout numbeirrowFrame) {
        // Every child of a number row must be a TextView; each becomes clickable and reports to
        // onTouch.
        int numberrowLength = numbeirrowFrame.getChildCount();
        for (int i = 0; i < numberrowLength; i++) {
            TextView tv = (TextView) numbeirrowFrame.getChildAt(i);
            tv.setOnTouchListener(this);
            tv.setClickable(true);
        }
    }

    /**
     * Switches to the number pad for types 0 to 4 and 6. The default branch, reached by 5 and by
     * any unknown value, shows the letter layout instead, leaving the shift state as it was.
     */
    public void initType(int type) {
        this.type = type;
        // The lookup covers a call made before initNumberKeyBoard has set the field.
        if (keyboard_number_style_layout == null) {
            keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        }
        TextView keyboard_number_text_character = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_character);
        TextView keyboard_number_text_sign = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_sign);

        switch (type) {
            case TYPE_ALL_KEYBOARD:

                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);

                // Type 0: the two extra keys act as switches, and onTouchDown turns them into
                // jumps to the letter or sign layout.
                keyboard_number_text_character.setText("abc"); keyboard_number_text_character.setClickable(true); keyboard_number_text_character.setOnTouchListener(this);keyboard_number_text_character.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                keyboard_number_text_sign.setText("#+=");keyboard_number_text_sign.setClickable(true);keyboard_number_text_sign.setOnTouchListener(this);keyboard_number_text_sign.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                break;
            case TYPE_IDENTIFIXCATION_CARD_ID:

                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);

                // Type 1: the left key types X under the ID rules in onTouchDown; the right key is
                // blank and has no touch listener, so pressing it does nothing.
                keyboard_number_text_character.setText("X");keyboard_number_text_character.setClickable(true);keyboard_number_text_character.setOnTouchListener(this);keyboard_number_text_character.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                keyboard_number_text_sign.setText("");keyboard_number_text_sign.setClickable(true);keyboard_number_text_sign.setBackgroundResource(R.drawable.keyboard_num_bg);keyboard_number_text_sign.setOnTouchListener(null);
                break;
            case TYPE_POINT_NUMBER:

                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                
                // Type 2: the left key types a decimal point, which onTouchDown allows only once
                // per text.
                keyboard_number_text_character.setText(".");keyboard_number_text_character.setClickable(true);keyboard_number_text_character.setOnTouchListener(this);keyboard_number_text_character.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                keyboard_number_text_sign.setText("");keyboard_number_text_sign.setClickable(true);keyboard_number_text_sign.setBackgroundResource(R.drawable.keyboard_num_bg);keyboard_number_text_sign.setOnTouchListener(null);
                break;
            case TYPE_ALL_NUMBER:
            case TYPE_PHONE_NUMBER_KEYBOARD:
            case TYPE_BLANK_ID_KEYBOARD:
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                
                // Types 3, 4 and 6: both extra keys are blank and have no listener.
                keyboard_number_text_character.setText("");keyboard_number_text_character.setClickable(true);keyboard_number_text_character.setBackgroundResource(R.drawable.keyboard_num_bg);{keyboard_number_text_character.setOnTouchListener(null);}
                keyboard_number_text_sign.setText("");keyboard_number_text_sign.setClickable(true);keyboard_number_text_sign.setBackgroundResource(R.drawable.keyboard_num_bg);{keyboard_number_text_sign.setOnTouchListener(null);}
                break;
            default:
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_sign_layout.setVisibility(View.GONE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                mKeyBoardType = Keyboard_Type.abc;
                
                keyboard_goto_sign.setText("#+=");
                
                keyboard_number_text_character.setText("abc"); keyboard_number_text_character.setClickable(true); keyboard_number_text_character.setOnTouchListener(this);keyboard_number_text_character.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                keyboard_number_text_sign.setText("#+=");keyboard_number_text_sign.setClickable(true);keyboard_number_text_sign.setOnTouchListener(this);keyboard_number_text_sign.setBackgroundResource(R.drawable.keyboard_num_bg_style);
               break;
        }
    }

    /**
     * Keeps only the first character of each string; an empty entry would make charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    private Character[] getKet(String[] data) {
        Character[] charArray = new Character[data.length];
        for (int i = 0; i < data.length; i++) {
            data[i].length();
            charArray[i] = data[i].charAt(0);
        }
        return charArray;
    }

    /**
     * Loads the letter and number row characters that switchKeyboardType picks from; it must run
     * before the first switchKeyboardType call in init.
     */
    private void initKey() {
        String[] array1 = getResources().getStringArray(R.array.keyboard_row1_abc_shift_up);
        row1Abc = getKet(array1);
        String[] array2 = getResources().getStringArray(R.array.keyboard_row2_abc_shift_up);
        row2Abc = getKet(array2);
        String[] array3 = getResources().getStringArray(R.array.keyboard_row3_abc_shift_up);
        row3Abc = getKet(array3);

        String[] array4 = getResources().getStringArray(R.array.keyboard_row1_num_shift_up);
        row1NumUp = getKet(array4);
        String[] array5 = getResources().getStringArray(R.array.keyboard_row2_num_shift_up);
        row2NumUp = getKet(array5);
        String[] array6 = getResources().getStringArray(R.array.keyboard_row3_num_shift_up);
        row3NumUp = getKet(array6);

        String[] array7 = getResources().getStringArray(R.array.keyboard_row2_num_shift_down);
        row2NumDown = getKet(array7);
        String[] array8 = getResources().getStringArray(R.array.keyboard_row3_num_shift_down);
        row3NumDown = getKet(array8);
    }


    /**
     * Shows the pressed key's text in a popup above v. xoff centres the popup on a key: with a key
     * 100 px wide and a popup 130 px wide it is (100-130)/2 = -15. showAsDropDown puts the popup
     * below v, and yoff = -keyHeight - popupHeight lifts it so its bottom lines up with v's top.
     */
    private void inputkeyShow(String key, View v, int[] location) {
        LayoutParams params = (LayoutParams) showInput.getLayoutParams();
        // The popup is created once and then reused, with its text view sized like showInput.
        if (mPopupWindow == null) {
            popshowInput.setWidth(showInput.getWidth());
            popshowInput.setHeight(showInput.getHeight());
            popshowInput.setVisibility(View.VISIBLE);
            mPopupWindow = new PopupWindow(popshowInput,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }
        int xoff = (tvRow1[0].getWidth() - params.width) / 2;
        // On the number pad the popup is centred against the width of the extra character key
        // instead of the first letter key.
        if (keyboard_number_style_layout.getVisibility() == View.VISIBLE) {
            TextView keyboard_number_text_character = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_character);
            xoff = (keyboard_number_text_character.getWidth() - params.width) / 2;
                }
        int yoff = -v.getHeight() - params.height;
        popshowInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,26);
        popshowInput.setText(key);
        // Cancels any pending dismissal so the popup stays up for this key.
        handler.removeMessages(3);
        mPopupWindow.showAsDropDown(v, xoff, yoff);
        mPopupWindow.update();
    }

    /**
     * Returns true unless the key area's bottom edge is exactly at screen height; for example,
     * with a 1920 px screen, an area at Y 1200 and 720 px tall ends at 1920, so the result is
     * false.
     */
    private boolean moveFlag()
    {
        boolean showFlag = true;
        LinearLayout areaLayout = (LinearLayout) findViewById(R.id.ll_key_area);

        int keyboardHeight = areaLayout.getHeight();
        int[] location = new int[2];
        areaLayout.getLocationOnScreen (location);
        int Y = location[1];


        if(Y + keyboardHeight != screenHeight)
        {
            showFlag = true;
        }
        else
        {
            showFlag = false;
        }
        return showFlag;
    }

    private void onTouchDown(View v) {
        // The selection start is read before any change; it is -1 when the EditText has no
        // selection, which directShow handles by replacing the text.
        int start = mEditText.getSelectionStart();
        int id = v.getId();
        // 多判断可以区分不同按键的处理
        switch (id) {
            case R.id.key_del1:
            case R.id.keyboard_number_button_delete:
            case R.id.keyboard_sign_del_button:

                if(mOnDeleteClickedListener != null){
                    // The delete listener fires once per press here, not for the repeats that
                    // handler case 1 performs.
                    mOnDeleteClickedListener.OnDeleteClicked();

                }
                deleteKey(start);
                break;
            case R.id.key_123:
                // Both abc and sign go to num, and initType(0) then shows the number pad with its
                // abc and #+= switch keys.
                if (mKeyBoardType == Keyboard_Type.abc) {
                    mKeyBoardType = Keyboard_Type.num;
                } else if (mKeyBoardType == Keyboard_Type.sign) {
                    mKeyBoardType = Keyboard_Type.num;
                }
                initType(TYPE_ALL_KEYBOARD);
                break;
            case R.id.keyboard_goto_sign:
                // Swaps between the letter and sign layouts; in num mode the key does nothing.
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
                break;
            case R.id.key_space:
                directShow(" ", start);
                break;
            case R.id.key_ABC:
                // Flips the shift state and relabels the rows for the current layout.
                if (mShiftState == Keyboard_Shift_State.Shift_up) {
                    mShiftState = Keyboard_Shift_State.Shift_down;
                } else {
                    mShiftState = Keyboard_Shift_State.Shift_up;
                }
                switchKeyboardType(mKeyBoardType, mShiftState);
                break;
            case R.id.key_enter:
            case R.id.keyboard_number_button_enter:
                // Enter keys do nothing on press; their listeners run on release in onTouch.
                return;

            case R.id.keyboard_number_text_sign:
                // This works only when type is 0 or the num layout is active; the return means the
                // #+= key never types text.
                if (type == 0 || mKeyBoardType == Keyboard_Type.num) {
                    keyboard_number_style_layout.setVisibility(View.GONE);
                    keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                    keyboard_charerter_layout.setVisibility(View.GONE);
                    keyboard_sign_layout.setVisibility(View.VISIBLE);
                    mKeyBoardType = Keyboard_Type.sign;
                    
                    keyboard_goto_sign.setText("abc");
                }
                return;
            case R.id.keyboard_number_text_character:
                // With type 3 the character key does nothing; the other cases below either switch
                // layouts or check the text before falling through to normal input.
                if(type==3)
                {
                	return;
                }
                if (type==0 || mKeyBoardType == Keyboard_Type.num) {
                    keyboard_number_style_layout.setVisibility(View.GONE);
                    keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                    keyboard_charerter_layout.setVisibility(View.VISIBLE);
                    keyboard_sign_layout.setVisibility(View.GONE);
                    mKeyBoardType = Keyboard_Type.abc;
                    
                    keyboard_goto_sign.setText("#+=");
                    return;
                } else {
                    // A decimal point is refused once the text already holds one.
                    if (type == TYPE_POINT_NUMBER) {
                        if (mEditText != null) {
                            if (!TextUtils.isEmpty(mEditText.getText().toString())
                                    && mEditText.getText().toString().contains(".")) {
                                return;
                            }
                        }
                    }
                    // X is allowed only if the text has no X yet and has exactly 17 non-space
                    // characters. For example, 17 digits plus two spaces counts as 17 and is
                    // accepted, while 16 digits is refused. On empty text the check is skipped, so
                    // X is inserted.
                    if(type == TYPE_IDENTIFIXCATION_CARD_ID) {
                    	//身份证输入X的逻辑
                        if (mEditText != null) {
                            if (!TextUtils.isEmpty(mEditText.getText().toString())
                                    && (mEditText.getText().toString().contains("X") || mEditText.getText().toString().replace(" ", "").length() != 17)) {
                                return;
                            }
                        }
                    }
                }
                // 校验通过后按普通按键输入
            default:
            	//超出长度限制时不再输入，否则直接显示按键字符
                if((type == TYPE_PHONE_NUMBER_KEYBOARD && mEditText.getText().length() >= 13) || (type == TYPE_BLANK_ID_KEYBOARD && mEditText.getText().length() >= 23) ||
                		(type == TYPE_IDENTIFIXCATION_CARD_ID && (mEditText.getText().toString().replace(" ", "").length() >= 18 || mEditText.getText().toString().contains("X"))))
                {
                	// Limits: for type 4, 13 characters in total; for type 6, 23; for type 1, 18
                	// non-space characters or any X already present. Reaching a limit drops the
                	// key.
                	break;
                }
                else
                {
                    // The label is read from the view found by the pressed key's id and trimmed
                    // before it is inserted at the selection start.
                    keyOnclick = (TextView) findViewById(v.getId());
                    v.getLocationOnScreen(mActionDownLocation);
                    directShow(keyOnclick.getText().toString().trim(), start);
                    break;
                }


        }
    }

    /**
     * Removes the character before pos. For type 4 with pos % 5 == 4, or type 6 with pos % 5 == 0,
     * it removes one more, so for "1234 5678" with type 6 and pos 5 it removes "4 " and gives
     * "1235678" with the cursor at 3.
     */
    private void deleteKey(int pos) {
        if(mEditText.getText() != null && mEditText.getTextSize() > 0) {
            String text = mEditText.getText().toString();

            if(text != null && text.length() > 0)
            {
                // pos 0 or -1 leaves the text unchanged.
                if (pos > 0) {
                    int newpos = pos - 1;


                    if ((type == TYPE_PHONE_NUMBER_KEYBOARD && (pos % 5) == 4) || (type == TYPE_BLANK_ID_KEYBOARD && (pos % 5) == 0) ) {
                        newpos --;
                    }
                    // The conditions above require pos of at least 4 or 5, so newpos stays at or
                    // above 0 after the extra step back.
                    String nText = text.substring(0, newpos) + text.substring(pos);
                    mEditText.setText(nText);
                    setSelection(mEditText, newpos);
                }
            }

        }
    }

    public EditText getmEditText() {
        return mEditText;
    }



    /**
     * Inserts key at pos and moves the cursor past it. For type 4 at pos 3 or 8, type 6 at pos 4,
     * 9 or 14, and type 1 at pos 6 or 15, the cursor goes one further; setSelection clamps it to
     * the text length if that passes the end.
     */
    private void directShow(String key, int pos) {

        if (mEditText.getText() != null) {
            String text = mEditText.getText().toString();

            if (text != null && pos >= 0) {


                String nText = text.substring(0, pos) + key
                        + text.substring(pos);
                mEditText.setText(nText);
                int newpos = pos + key.length();

//					分隔位置处光标后移一位
                if ( (type == TYPE_PHONE_NUMBER_KEYBOARD && ((pos % 5) == 3)) ||
                		(type == TYPE_BLANK_ID_KEYBOARD && (pos % 5) == 4) ||(type == TYPE_IDENTIFIXCATION_CARD_ID && (pos==6||pos==15))) {
                    newpos++;
                }
                setSelection(mEditText, newpos);
            } else {
                // A negative pos, meaning no selection, replaces the whole text with the key.
                mEditText.setText(key);
                setSelection(mEditText, -1);
            }
        }else{
            mEditText.setText(key);
            setSelection(mEditText, -1);
        }
    }

    /**
     * If the EditText's bottom falls below the keyboard's top, the host gets a negative top
     * margin. For example, with screen 1920, keyboard 700, EditText at Y 1400 and 100 tall, 1220 <
     * 1500, so topMargin = 1920-700-1400-100-15 = -295, leaving the field 15 px above the
     * keyboard.
     */
    private void resetEditTextLocation()
    {
    	{
            if(needMoveScreen == null)
            {
            	return;
            }
            LinearLayout areaLayout = (LinearLayout) findViewById(R.id.ll_key_area);

            int keyboardHeight = areaLayout.getHeight();
            int[] location = new int[2];
            mEditText.getLocationOnScreen (location);
            int editTextY = location[1];
            
            if(screenHeight - keyboardHeight < mEditText.getHeight() + editTextY)
            {
            	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) needMoveScreen.getLayoutParams();
            	lp.topMargin = screenHeight - keyboardHeight - editTextY - mEditText.getHeight() - 15;
                needMoveScreen.setLayoutParams(lp);
                needMoveScreen.invalidate();
                changeLocationFlag = true;
            }
            
    	}
    }

    /**
     * Sets the host's top margin back to 0 whether or not resetEditTextLocation moved it.
     */
    private void comebackEditLocation()
    {
    	{
    		if(needMoveScreen == null)
    		{
    			return;
    		}
    		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) needMoveScreen.getLayoutParams();
    	    	lp.topMargin = 0;
    	    	needMoveScreen.setLayoutParams(lp);
    	    	needMoveScreen.invalidate();
    	}
    }

    /**
     * Any position below 0 or past the text length is clamped to the end, so -1 is the way to ask
     * for the end.
     */
    private void setSelection(EditText editText, int newpos)
    {
        Editable etext = editText.getText();
        int pos = etext.length();
        if(newpos < 0 || newpos > pos)
        {
            newpos = pos;
        }
        Selection.setSelection(etext, newpos);
    }



    /**
     * ibShift must have at least two children, with an ImageButton at index 0; child 0 is shown
     * for letters and child 1 for the number rows.
     */
    private void switchKeyboardType(Keyboard_Type keyboardType, Keyboard_Shift_State shiftType) {
        Character[] row_1;
        Character[] row_2;
        Character[] row_3;
        if (keyboardType == Keyboard_Type.abc) {
            ibShift.getChildAt(0).setVisibility(View.VISIBLE);
            ibShift.getChildAt(1).setVisibility(View.GONE);
            tvType.setText("123");
            ImageButton iv = (ImageButton) ibShift.getChildAt(0);
            if (shiftType == Keyboard_Shift_State.Shift_up) {
                iv.setImageResource(R.drawable.keyboard_character_small_button);
                iv.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                row_1 = row1Abc;
                row_2 = row2Abc;
                row_3 = row3Abc;
            } else {
                iv.setImageResource(R.drawable.keyboard_character_larger_button);
                iv.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                // Upper-case copies are made on each call, so the lower-case arrays stay unchanged
                // for the next toggle.
                row_1 = acb2ABC(row1Abc);
                row_2 = acb2ABC(row2Abc);
                row_3 = acb2ABC(row3Abc);
            }
        } else {
            ibShift.getChildAt(0).setVisibility(View.GONE);
            ibShift.getChildAt(1).setVisibility(View.VISIBLE);
            tvType.setText("abc");

            if (shiftType == Keyboard_Shift_State.Shift_up) {
                row_1 = row1NumUp;
                row_2 = row2NumUp;
                row_3 = row3NumUp;
            } else {
                row_1 = row1NumUp;
                row_2 = row2NumDown;
                row_3 = row3NumDown;
            }
        }

        // Only as many keys as the chosen array has entries are relabelled; any further keys in a
        // row keep their old text.
        for (int i = 0; i < row_1.length; i++) {
            tvRow1[i].setText("" + row_1[i]);
        }

        for (int i = 0; i < row_2.length; i++) {
            tvRow2[i].setText("" + row_2[i]);
        }

        for (int i = 0; i < row_3.length; i++) {
            tvRow3[i].setText("" + row_3[i]);
        }
    }

    /**
     * Character.toUpperCase leaves digits and signs unchanged, so only letters differ in the copy.
     */
    private Character[] acb2ABC(Character[] cArray) {
        Character[] ABCArray = new Character[cArray.length];
        for (int i = 0; i < cArray.length; i++) {
            ABCArray[i] = Character.toUpperCase(cArray[i]);
        }
        return ABCArray;
    }

    /**
     * Fired on release of either enter key, before OnConfirmClicked.
     */
    public interface OnOkClickedListener {
        public void OnOkClicked();
    }
    
    public interface OnConfirmClickedListener {
        public void OnConfirmClicked();
    }

    
    

    public interface OnDeleteClickedListener {
        public void OnDeleteClicked();
    }

    /**
     * Replaces init's default listener that hides the keyboard.
     */
    public void setOnOkClickedListener(OnOkClickedListener l) {
        mOnOkClickedListener = l;
    }

    public void setOnConfirmClickedListener(OnConfirmClickedListener l) {
        mOnConfirmClickedListener = l;
    }



    public void setOnDeleteClickedListener(OnDeleteClickedListener l) {
        mOnDeleteClickedListener = l;
    }


	/**
	 * clearListener:(清理确认和删除监听器)
	 */
	public void clearListener() {
		// The OK and back listeners stay set.
		mOnConfirmClickedListener = null;
		mOnDeleteClickedListener = null;
	}
	
	
	/**
	 * The back key is consumed on both down and up, with its listener called only on down; all
	 * other keys go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 如果是点击的返回按钮统一处理
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mOnBackDownListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
				mOnBackDownListener.OnBackDowned();
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}
	
	private OnBackDownListener mOnBackDownListener;

	public interface OnBackDownListener {
		public void OnBackDowned();
	}
	
	public void setOnBackDownListener(OnBackDownListener l) {
		mOnBackDownListener = l;
	}
	
}
