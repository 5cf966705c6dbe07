/*
 * Implements an on-screen keyboard view that types into one bound EditText without the system
 * input method. After inflation, init connects the key views to this class as their touch listener
 * and loads key labels from string-array resources. The digit and sign labels go through
 * PayShuffelUtil.shuffel when SHUFFELFLAG is set. init then shows the lowercase letter pane, and
 * initType picks the pane and side keys for each input kind. A touch-down on a key goes to
 * onTouchDown, which either switches panes or edits the text through directShow and deleteKey and
 * keeps the cursor in step; a touch-up fires the confirm listeners. Showing, hiding, shifting the
 * host layout, dismissing the key preview and repeated delete all run as delayed messages on one
 * Handler, so the public show and hide calls must clear pending messages.
 */
package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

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
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public class PayNewSafeKeyboard extends FrameLayout implements View.OnTouchListener {
	
	/**
	 * Checked by every PatchProxy.proxy call below. When the proxy reports a call as supported,
	 * the method returns at once, with the proxy's result where it has one, and its own body is
	 * skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Current pane of the letter/sign area: abc is the letter rows, sign is the symbol rows, and
	 * num marks that the 123 key was used. switchKeyboardType uses the number labels for every
	 * value except abc.
	 */
	enum Keyboard_Type {
		abc, num, sign;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	/**
	 * Shift_up is lowercase letters. Shift_down upper-cases the letter rows through acb2ABC; on
	 * the number labels it only swaps rows two and three for their shift-down arrays.
	 */
	enum Keyboard_Shift_State {
		Shift_down, Shift_up;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	/**
	 * Static, so all keyboard instances share it. getKet reads it while init loads the labels, so
	 * it has to be set before the view is inflated to affect the digit and sign keys; the letter
	 * rows never use it.
	 */
	public static boolean SHUFFELFLAG = false;
	private static String TAG = "NewSafeKeyboard";

	/**
	 * 字符键盘布局
	 */
	private LinearLayout keyboard_charerter_layout;
	/**
	 * 字符键盘点击系列字符
	 */
	private TextView tvType; // key_123
	private TextView keyboard_goto_sign; // 到符号键盘的按钮
	private ImageButton ibDel;// 删除键
	private LinearLayout ibShift; // 大小写切换
	/**
	 * Key view last used for text input; its trimmed label is what gets inserted.
	 */
	private TextView keyOnclick;
	/**
	 * Content view of the key preview popup, created in init and sized from showInput.
	 */
	private TextView popshowInput;
	/**
	 * Kept invisible; its 65x78 dp layout params and measured size give the popup its size and its
	 * offsets in inputkeyShow.
	 */
	private TextView showInput;// 点按键系统键盘输入显示
	/**
	 * Created on the first key preview and reused afterwards; the handler dismisses it after a key
	 * is released.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * 数字键盘布局
	 */
	private LinearLayout keyboard_number_style_layout;
	// 符号键盘布局
	private LinearLayout keyboard_sign_layout;

	/**
	 * 字符符号键盘区域
	 */
	private LinearLayout keyboard_charerter_sign_ll_key_area;

	private TextView mViewLayoutSafeNote; // 安全键盘的第一行提示

	/**
	 * Set in init to the application instance, not the view's own context. It is used for metrics,
	 * animations and the TextViews created here.
	 */
	private Context mContext;
	private float screen_density;
	private int screen_width;
	private int screen_height;

	/**
	 * 监听接口
	 */
	private OnOkClickedListener mOnOkClickedListener;// 确认监听接口
	private OnConfirmClickedListener mOnConfirmClickedListener;// 第二确认监听接口
	private OnDeleteClickedListener mOnDeleteClickedListener;// 删除监听接口


	/**
	 * 软键盘弹出显示位置计算
	 */
	private ViewGroup needMoveScreen;// 需要移动的界面相对于在XML里的界面
	/**
	 * Full display height in pixels; moveFlag and resetEditTextLocation compare on-screen
	 * positions against it.
	 */
	private int screenHeight;

	/**
	 * Public so callers can set it. hideKeyboard keeps both location flags only when this and
	 * changeLocationFlag are both true; otherwise it clears both.
	 */
	public boolean changeFouceFlag = false;

	/**
	 * 长按删除的重复间隔
	 */
	private int delayTime = 200;
	/**
	 * Filled with the screen position of the key touched in onTouchDown and passed to
	 * inputkeyShow.
	 */
	private int[] mActionDownLocation = new int[2];

	/**
	 * All timed UI work runs through this handler on the thread that created the view. Each
	 * message id picks one step, and callers cancel pending steps with removeMessages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19186, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
			case MSG_HIDE_KEYBOARD:
				LogUtils.d("SafeEditText",
						"editTextPhoneNo MSG_HIDE_KEYBOARD");
				PayNewSafeKeyboard.this.setVisibility(View.GONE);
				break;
			case MSG_SHOW_KEYBOARD:
				LogUtils.d("SafeEditText",
						"editTextPhoneNo MSG_SHOW_KEYBOARD");
				PayNewSafeKeyboard.this.setVisibility(View.VISIBLE);
				break;
			case MSG_SHOW_INPUT:
				// A key release posts MSG_SHOW_INPUT 100 ms later and it is forwarded here as a
				// second message. inputkeyShow can cancel the first stage when another key goes
				// down in that window, so the popup is moved instead of closed.
				sendEmptyMessage(MSG_SHOW_INPUT_DELAY);
				break;
			case MSG_SHOW_INPUT_DELAY:
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
				break;
			case MSG_RESET_LOCATION:
				resetEditTextLocation();
				break;
			// Repeat-delete loop: while a delete key is held, remove one character at the cursor
			// and post again. The first repeat comes 200 ms after touch-down, and the following
			// ones come after 200, 150, 100 and 50 ms, then 0 ms.
			case MSG_DEL_INPUT:
				if (deldown) {
					int start = mEditText.getSelectionStart();
					deleteKey(start);
					handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, delayTime);
				}
				// The gap stops shrinking at 0; the touch handlers put it back to 200 on release
				// or cancel.
				if (delayTime > 0) {
					delayTime = delayTime - 50;
				}
				break;
			default:
				break;
			}

		};
	};
	/**
	 * Set by resetEditTextLocation when it shifted the host layout. It is cleared by showKeyboard,
	 * and by hideKeyboard unless changeFouceFlag is also set.
	 */
	private boolean changeLocationFlag = false;
	/**
	 * 键盘是否显示
	 */
	public boolean show = false;

	/**
	 * 限制输入类型 type=0 全键盘 type=1 身份证号 type=2 浮点数 type=3 全数字
	 * type=4 电话号码 type=5 证件字符 type=6 卡号 type=7 支付数字键盘 type=8 支付全键盘
	 */
	private int type = 0;
	public static final int TYPE_ALL_KEYBOARD = 0;
	public static final int TYPE_IDENTIFIXCATION_CARD_ID = 1;
	public static final int TYPE_POINT_NUMBER = 2;
	public static final int TYPE_ALL_NUMBER = 3;
	public static final int TYPE_PHONE_NUMBER_KEYBOARD = 4;
	public static final int TYPE_RESUME_CHARECTER_KEYBOARD = 5;
	public static final int TYPE_BLANK_ID_KEYBOARD = 6;
	public static final boolean NO_OEDER_KEYBOARD_STATE = true;
	public static final boolean HAVE_OEDER_KEYBOARD_STATE = false;

	/**
	 * 数字键盘内 刷新标记
	 */
	public static final int TYPE_PAY_NUMBER = 7;
	public static final int TYPE_PAY_KEYBOARD = 8;
	/**
	 * onTouchDown updates this as the 123, #+=, abc and sign switches are pressed.
	 */
	private Keyboard_Type mKeyBoardType = Keyboard_Type.abc;
	private int[] mParentLocation = new int[2];
	private Keyboard_Shift_State mShiftState = Keyboard_Shift_State.Shift_up; // 小写状态

	/**
	 * 显示Edit控件
	 */
	private EditText mEditText;
	private Animation mKeyBoardShowAnimation;
	private Animation mKeyBoardHideAnimation;

	/**
	 * Label arrays filled by initKey and initSignText. The letter rows keep resource order; the
	 * number and sign rows go through getKet.
	 */
	private Character[] row1Sign;
	private Character[] row2Sign;
	private Character[] row3Sign;
	private Character[] row1NumUp;
	private Character[] row1Abc;
	private Character[] row2Abc;
	private Character[] row3Abc;
	private Character[] row2NumUp;
	private Character[] row3NumUp;
	private Character[] row2NumDown;
	private Character[] row3NumDown;

	/**
	 * Key views of the three letter rows, filled by index in initCharerterKeyboard. A layout row
	 * with more children than these sizes would overflow the array, and switchKeyboardType writes
	 * one label per row-array entry.
	 */
	private TextView[] tvRow1 = new TextView[10];
	private TextView[] tvRow2 = new TextView[9];
	private TextView[] tvRow3 = new TextView[7];

	/**
	 * Message ids for the handler; only their distinctness matters.
	 */
	private static final int MSG_DEL_INPUT = 1;
	private static final int MSG_HIDE_KEYBOARD = 2;
	private static final int MSG_SHOW_INPUT = 3;
	private static final int MSG_SHOW_INPUT_DELAY = 4;
	private static final int MSG_SHOW_KEYBOARD = 5;
	private static final int MSG_RESET_LOCATION = 6;

	/**
	 * True from the touch-down of a delete key until its release or cancel; once it is false the
	 * repeat loop stops posting again.
	 */
	private boolean deldown = false;
	
	/**
	 * Caches the display width, height and density from the application resources. init calls it
	 * before sizing the 65x78 dp preview, which scales with screen_density.
	 */
	public void getDisplayMetrics(Context ct) { // 屏幕分辨率
		if (PatchProxy.proxy(new Object[]{ct}, this, changeQuickRedirect, false, 19158, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		
		DisplayMetrics dm = ct.getApplicationContext().getResources()
				.getDisplayMetrics();
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		screenHeight = dm.heightPixels;
		screen_density = dm.density;
	}

	/**
	 * Cancels a pending show and relocation first, so a showKeyboard call made less than 400 ms
	 * earlier cannot make the keyboard reappear afterwards. The hide itself is posted and takes
	 * effect on a later handler turn, while the host margin reset and the show flag change happen
	 * at once.
	 */
	public void hideKeyboard() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19159, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		handler.removeMessages(MSG_SHOW_KEYBOARD);
		handler.removeMessages(MSG_RESET_LOCATION);

		// Both branches post the hide; they differ only in whether the two location flags survive.
		if (changeLocationFlag && changeFouceFlag) {
			handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
		} else {
			changeLocationFlag = false;
			changeFouceFlag = false;
			handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
		}

		comebackEditLocation();

		 show = false;
	}

	/**
	 * Touch entry for all key views. Text changes happen on ACTION_DOWN through onTouchDown.
	 * ACTION_UP fires the confirm listeners or schedules the preview dismissal, and a delete key
	 * also starts or stops the repeat loop. The body always returns false, so each key's own
	 * pressed and click handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 19160, new Class[]{View.class, MotionEvent.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (boolean)proxyResult.result;
		}

		// A cancelled gesture on a delete key has to stop the loop like a release does; otherwise
		// deldown stays true and MSG_DEL_INPUT keeps posting itself.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) {
				deldown = false;
				delayTime = 200;
				handler.removeMessages(MSG_DEL_INPUT);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onTouchDown(v);
			if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) { // 删除键长按快速删除
				deldown = true;
				// onTouchDown has already deleted once; this only arms repeating after a 200 ms
				// hold.
				handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, 200);
				return false;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Both the OK listener and the confirm listener run. The OK listener set in init hides
			// the keyboard unless setOnOkClickedListener has replaced it.
			if (v.getId() == R.id.key_enter || v.getId() == R.id.keyboard_number_button_enter) { // 确定键
				if (mOnOkClickedListener != null)
					mOnOkClickedListener.OnOkClicked();
				if (mOnConfirmClickedListener != null)
					mOnConfirmClickedListener.OnConfirmClicked();
			} else {
				// Schedules the preview dismissal 100 ms after release; inputkeyShow cancels it if
				// another key goes down first.
				handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 100);
				if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) { // 删除键长按快速删除
					deldown = false;
					delayTime = 200;
					handler.removeMessages(MSG_DEL_INPUT);
				}
			}
		}
		return false;
	}

	/**
	 * Must be called before any key is touched or showKeyboard runs, because both dereference
	 * mEditText. The keyboard stores itself as the EditText's tag, replacing any earlier tag, so
	 * code holding the field can reach its keyboard.
	 */
	public void setBindedEditText(EditText mEditText) {
		if (PatchProxy.proxy(new Object[]{mEditText}, this, changeQuickRedirect, false, 19161, new Class[]{EditText.class}, Void.TYPE).isSupported) {
			return;
		}
		
		this.mEditText = mEditText;
		this.mEditText.setTag(this);
	}

	/**
	 * Host layout whose top margin is shifted to keep the EditText above the keys. Its layout
	 * params must be FrameLayout.LayoutParams, as the casts in comebackEditLocation and
	 * resetEditTextLocation require; null turns shifting off.
	 */
	public void setMoveView(ViewGroup needMoveScreen) {
		this.needMoveScreen = needMoveScreen;
	}

	/**
	 * mViewLayoutSafeNote is looked up in init, so this only works after inflation.
	 */
	public void setTitleVisible() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19162, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		mViewLayoutSafeNote.setVisibility(View.VISIBLE);
	}

	/**
	 * Both visibility and relocation wait 400 ms on the handler. A call while a show is still
	 * pending returns at once and leaves show and the cursor untouched. Otherwise it clears both
	 * location flags, marks the keyboard as shown and puts the cursor at the end of the text.
	 */
	public void showKeyboard() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19163, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		if (handler.hasMessages(MSG_SHOW_KEYBOARD)) {
			return;
		} else {
			if (!moveFlag()) {
				handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);
			} else {
				handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);
			}
			changeLocationFlag = false;
			changeFouceFlag = false;
			handler.sendEmptyMessageDelayed(MSG_RESET_LOCATION, 400);

		}

		show = true;

		setSelection(mEditText, -1);
	}

	/**
	 * The key lookups need the inflated children, so all setup starts here; the constructors only
	 * pass their arguments on.
	 */
	@Override
	public void onFinishInflate() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19164, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		init();
	}

	public PayNewSafeKeyboard(Context context) {
		this(context, null, 0);
	}

	public PayNewSafeKeyboard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PayNewSafeKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Records this view's screen position whenever its bounds change.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		
		if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 19165, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			getLocationOnScreen(mParentLocation);
		}
	}

	/**
	 * Returns a new array with each label upper-cased and leaves the lowercase source as it is;
	 * for example {q, w, e} becomes {Q, W, E}. It runs on every toggle to Shift_down on the letter
	 * pane.
	 */
	private Character[] acb2ABC(Character[] rowArray) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rowArray}, this, changeQuickRedirect, false, 19166, new Class[]{Character[].class}, Character[].class);
		if (proxyResult.isSupported) {
			return (Character[])proxyResult.result;
		}
		
		Character[] ABCArray = new Character[rowArray.length];
		for (int x = 0; x < rowArray.length; x++) {
			ABCArray[x] = Character.toUpperCase(rowArray[x].charValue());
		}
		return ABCArray;
	}

	/**
	 * Undoes resetEditTextLocation by setting the host's top margin back to 0; does nothing when
	 * no host layout is set.
	 */
	private void comebackEditLocation() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19167, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		if (needMoveScreen == null)
			return;
		FrameLayout.LayoutParams lp = (LayoutParams) needMoveScreen
				.getLayoutParams();
		lp.topMargin = 0;
		needMoveScreen.setLayoutParams(lp);
		needMoveScreen.invalidate();

	}

	/**
	 * Removes the character before pos and leaves the cursor where that character was. The phone
	 * type at pos % 5 == 4 and the bank-card type at pos % 5 == 0 remove two characters instead.
	 * For example, bank-card text with pos 5 gives newpos 3, so characters 3 and 4 go and the
	 * cursor lands on 3. A pos of 0 or an empty text changes nothing.
	 */
	private void deleteKey(int pos) {
		
		if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 19168, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		
		if (mEditText.getText() == null || mEditText.getTextSize() <= 0)
			return;
		String t = mEditText.getText().toString();
		if (t != null && t.length() > 0 && pos > 0) {
			int newpos = pos - 1;
			if ((type == TYPE_PHONE_NUMBER_KEYBOARD && pos % 5 == 4)
					|| (type == TYPE_BLANK_ID_KEYBOARD && pos % 5 == 0))
				newpos--;

			// setText replaces the whole content, so the cursor is placed again right after.
			mEditText.setText(t.substring(0, newpos) + t.substring(pos));
			setSelection(mEditText, newpos);
		}
	}
	
	public EditText getmEditText() {
		return mEditText;
	}

	/**
	 * Inserts key at pos and puts the cursor just after it. With a valid cursor, some positions
	 * push it one place further: phone type at pos % 5 == 3, bank-card type at pos % 5 == 4, and
	 * ID-card type at pos 6 or 15. For example, phone type with pos 3 and key "5" puts the cursor
	 * at 5 rather than 4, and setSelection clamps it to the text length. A negative pos or a null
	 * text replaces the whole text with key and puts the cursor at the end.
	 */
	private void directShow(String key, int pos) {
		
		if (PatchProxy.proxy(new Object[]{key, new Integer(pos)}, this, changeQuickRedirect, false, 19169, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		
		if (mEditText.getText() != null) { // 当前输入框还有字符
			String t = mEditText.getText().toString();
			if (t != null && pos >= 0) { // 光标在某个位置
				mEditText.setText(t.substring(0, pos) + key + t.substring(pos)); 
				int newPos = pos + key.length(); // 需要调整光标的位置
				if ((type == TYPE_PHONE_NUMBER_KEYBOARD && pos % 5 == 3)
						|| (type == TYPE_BLANK_ID_KEYBOARD && pos % 5 == 4)
						|| (type == TYPE_IDENTIFIXCATION_CARD_ID && ((pos == 6) || (pos == 15))))
					newPos++;

				setSelection(mEditText, newPos);
			} else { // 光标无效时直接替换为输入字符
				mEditText.setText(key);
				setSelection(mEditText, -1);
			}
		} else { // 输入框无内容
			mEditText.setText(key);
			LogUtils.d("directShow", "key input");
			setSelection(mEditText, -1);
		}

	}

	/**
	 * Turns resource strings into key labels in their given order, one Character per entry. An
	 * entry longer than one character is logged and only its first character is kept.
	 */
	private Character[] getKetHaveOrder(String keyStrings[]) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyStrings}, this, changeQuickRedirect, false, 19170, new Class[]{String[].class}, Character[].class);
		if (proxyResult.isSupported) {
			return (Character[])proxyResult.result;
		}
		
		Character temp[] = new Character[keyStrings.length];
		for (int x = 0; x < keyStrings.length; x++) {
			if (keyStrings[x].length() > 1) {
				LogUtils.d("ShuffelUtil", "Error " + keyStrings[x]); 
			}
			temp[x] = keyStrings[x].charAt(0);
		}
		return temp;
	}

	/**
	 * Same conversion as getKetHaveOrder, except that when SHUFFELFLAG is set the labels come from
	 * PayShuffelUtil.shuffel instead.
	 */
	private Character[] getKet(String keyStrings[]) {
		
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyStrings}, this, changeQuickRedirect, false, 19171, new Class[]{String[].class}, Character[].class);
		if (proxyResult.isSupported) {
			return (Character[])proxyResult.result;
		}
		
		if (SHUFFELFLAG) {
			return PayShuffelUtil.shuffel(keyStrings);
		} else {
			Character temp[] = new Character[keyStrings.length];
			for (int x = 0; x < keyStrings.length; x++) {
				if (keyStrings[x].length() > 1) {
					LogUtils.d("ShuffelUtil", "Error " + keyStrings[x]); 
				}
				temp[x] = keyStrings[x].charAt(0);
			}
			return temp;
		}
	}

	/**
	 * Order matters here. initCharerterKeyboard fills tvRow1-3, ibShift and tvType, and initKey
	 * loads the letter and number labels, before switchKeyboardType writes lowercase letters into
	 * those views. The sign and number panes are set up last, after a default OK listener that
	 * hides the keyboard is installed.
	 */
	private void init() {

		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19172, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		mContext = PayKernelApplication.getInstance();
		getDisplayMetrics(mContext);

		mKeyBoardShowAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.paysdk_push_up_in);
		mKeyBoardHideAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.paysdk_push_down_out);


		mViewLayoutSafeNote = (TextView) this.findViewById(R.id.safeNote);
		showInput = new TextView(mContext);
		popshowInput = new TextView(mContext);
		// The preview is 65x78 dp scaled by the cached density, for example 195x234 px at density
		// 3; inputkeyShow reads these params for its offsets.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (65 * screen_density), (int) (78 * screen_density));
		params.gravity = Gravity.LEFT | Gravity.TOP;
		showInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
		showInput.setLayoutParams(params);
		popshowInput.setTextColor(getResources().getColor(
				R.color.paysdk_keyboard_text_color));
		popshowInput
				.setBackgroundResource(R.drawable.paysdk_keyboard_new_pop_show);
		popshowInput.setGravity(Gravity.CENTER);
		showInput.setVisibility(View.INVISIBLE);
		// Added as a child so that it gets layout params and a measured size for the popup content
		// to copy.
		addView(showInput);
		initCharerterKeyboard();
		initKey();
		switchKeyboardType(Keyboard_Type.abc, Keyboard_Shift_State.Shift_up);
		mOnOkClickedListener = new OnOkClickedListener() {
			@Override
			public void OnOkClicked() {
				
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19187, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				
				hideKeyboard();
			}
		};

		initSignText();
		initNumberKeyBoard();
	}

	/**
	 * 字符键盘初始化
	 */
	private void initCharerterKeyboard() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19173, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		keyboard_charerter_sign_ll_key_area = (LinearLayout) findViewById(R.id.keyboard_charerter_sign_ll_key_area);
		keyboard_charerter_layout = (LinearLayout) findViewById(R.id.keyboard_charerter_layout);
		ibDel = (ImageButton) keyboard_charerter_layout
				.findViewById(R.id.key_del1);
		ibDel.setOnTouchListener(this);
		ibDel.setClickable(true);
		ibShift = (LinearLayout) keyboard_charerter_layout
				.findViewById(R.id.key_ABC);
		ibShift.setOnTouchListener(this);
		ibShift.setClickable(true);
		LinearLayout rowFrame = (LinearLayout) keyboard_charerter_layout
				.findViewById(R.id.row1_frame);
		TextView tv = null;
		int rowLength = rowFrame.getChildCount();
		for (int x = 0; x < rowLength; x++) {
			tv = ((TextView) rowFrame.getChildAt(x));
			tvRow1[x] = tv;
			tv.setOnTouchListener(this);
			tv.setClickable(true);

		}
		rowFrame = (LinearLayout) keyboard_charerter_layout
				.findViewById(R.id.row2_frame);
		rowLength = rowFrame.getChildCount();
		for (int x = 0; x < rowLength; x++) {
			tv = ((TextView) rowFrame.getChildAt(x));
			tvRow2[x] = tv;
			tv.setOnTouchListener(this);
			tv.setClickable(true);
		}

		rowFrame = (LinearLayout) keyboard_charerter_layout
				.findViewById(R.id.row3_frame);
		rowLength = rowFrame.getChildCount();
		for (int x = 0; x < rowLength; x++) {
			tv = ((TextView) rowFrame.getChildAt(x));
			tvRow3[x] = tv;
			tv.setOnTouchListener(this);
			tv.setClickable(true);
		}

		// 123
		tvType = (TextView) keyboard_charerter_sign_ll_key_area
				.findViewById(R.id.key_123);
		tvType.setOnTouchListener(this);
		tvType.setClickable(true);
		// #+=
		keyboard_goto_sign = (TextView) keyboard_charerter_sign_ll_key_area
				.findViewById(R.id.keyboard_goto_sign);
		keyboard_goto_sign.setOnTouchListener(this);
		keyboard_goto_sign.setClickable(true);
		// ,
		tv = (TextView) keyboard_charerter_sign_ll_key_area
				.findViewById(R.id.keyboard_douhao);
		tv.setOnTouchListener(this);
		tv.setClickable(true);
		// space
		tv = (TextView) keyboard_charerter_sign_ll_key_area
				.findViewById(R.id.key_space);
		tv.setOnTouchListener(this);
		tv.setClickable(true);
		// .
		tv = (TextView) keyboard_charerter_sign_ll_key_area
				.findViewById(R.id.keyboard_dianhao);
		tv.setOnTouchListener(this);
		tv.setClickable(true);
		// enter
		tv = (TextView) keyboard_charerter_sign_ll_key_area
				.findViewById(R.id.key_enter);
		tv.setOnTouchListener(this);
		tv.setClickable(true);
	}

	/**
	 * Loads the three sign rows through getKet and labels the sign pane's keys once; unlike the
	 * letter rows, they are not relabeled later. Each row's resource array needs at least as many
	 * entries as its layout row has children.
	 */
	private void initSignText() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19174, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		keyboard_sign_layout = (LinearLayout) findViewById(R.id.keyboard_sign_layout);
		row1Sign = getKet(getResources().getStringArray(
				R.array.paysdk_sign_row1_array));
		row2Sign = getKet(getResources().getStringArray(
				R.array.paysdk_sign_row2_array));
		row3Sign = getKet(getResources().getStringArray(
				R.array.paysdk_sign_row3_array));
		TextView tv = null;
		LinearLayout rowFrame = (LinearLayout) keyboard_sign_layout
				.findViewById(R.id.keyboard_sign_row1);
		int rowLength = rowFrame.getChildCount();
		for (int x = 0; x < rowLength; x++) {
			tv = ((TextView) rowFrame.getChildAt(x));
			tv.setText("" + row1Sign[x]); // 设置UI 显示
			tv.setOnTouchListener(this);
			tv.setClickable(true);

		}
		rowFrame = (LinearLayout) keyboard_sign_layout
				.findViewById(R.id.keyboard_sign_row2);
		rowLength = rowFrame.getChildCount();
		for (int x = 0; x < rowLength; x++) {
			tv = ((TextView) rowFrame.getChildAt(x));
			tv.setText("" + row2Sign[x]);
			tv.setOnTouchListener(this);
			tv.setClickable(true);
		}
		rowFrame = (LinearLayout) keyboard_sign_layout
				.findViewById(R.id.keyboard_sign_row3);
		rowLength = rowFrame.getChildCount();
		for (int x = 0; x < rowLength; x++) {
			tv = ((TextView) rowFrame.getChildAt(x));
			tv.setText("" + row3Sign[x]);
			tv.setOnTouchListener(this);
			tv.setClickable(true);
		}

		ImageButton ibDel2 = (ImageButton) keyboard_sign_layout
				.findViewById(R.id.keyboard_sign_del_button); // 符号键盘中的删除按钮
		ibDel2.setOnTouchListener(this);

	}

	/**
	 * 数字键盘初始化
	 */
	private void initNumberKeyBoard() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19175, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
		LinearLayout rowFrame = (LinearLayout) keyboard_number_style_layout
				.findViewById(R.id.keyboard_number_row_one);
		setNumListener(rowFrame);
		rowFrame = (LinearLayout) keyboard_number_style_layout
				.findViewById(R.id.keyboard_number_row_two);
		setNumListener(rowFrame);
		rowFrame = (LinearLayout) keyboard_number_style_layout
				.findViewById(R.id.keyboard_number_row_three);
		setNumListener(rowFrame);
		rowFrame = (LinearLayout) keyboard_number_style_layout
				.findViewById(R.id.keyboard_number_row_four);
		setNumListener(rowFrame);
		
		ImageButton ibDel = (ImageButton) keyboard_number_style_layout
				.findViewById(R.id.keyboard_number_button_delete);// 数字键盘中的删除按钮
		ibDel.setOnTouchListener(this);
		TextView key_enter = (TextView) keyboard_number_style_layout
				.findViewById(R.id.keyboard_number_button_enter);
		key_enter.setClickable(true);
		key_enter.setOnTouchListener(this);
	}

	/**
	 * 设置数字逻辑
	 * 
	 * @param rowFrame
	 */
	private void setNumListener(LinearLayout rowFrame) {
		
		if (PatchProxy.proxy(new Object[]{rowFrame}, this, changeQuickRedirect, false, 19176, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
			return;
		}
		
		TextView tv;
		int rowLength;
		rowLength = rowFrame.getChildCount();
		for (int x = 0; x < rowLength; x++) {
			tv = ((TextView) rowFrame.getChildAt(x));
			tv.setOnTouchListener(this);
			tv.setClickable(true);
		}
	}

	/**
	 * 数字键盘 界面适配
	 * 
	 * @param type
	 */
	public void initType(int type) {
		
		if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 19177, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		
		LogUtils.i("KeyBoardSwitchStatus", "initType-----------type:" + type);
		this.type = type;
		// Looked up again in case initType is called before initNumberKeyBoard has set it.
		if (keyboard_number_style_layout == null) {
			keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
		}
		
		TextView  keyboard_number_text_character=(TextView) keyboard_number_style_layout
				.findViewById(R.id.keyboard_number_text_character);
		TextView  keyboard_number_text_sign=(TextView) keyboard_number_style_layout
				.findViewById(R.id.keyboard_number_text_sign);
		
		switch (type) {
		case TYPE_ALL_KEYBOARD:
			keyboard_number_style_layout.setVisibility(View.VISIBLE);
			keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
			keyboard_number_text_character.setText("abc");
			keyboard_number_text_character.setClickable(true);
			keyboard_number_text_character.setOnTouchListener(this);
			keyboard_number_text_character.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
			keyboard_number_text_sign.setText("#+=");
			keyboard_number_text_sign.setClickable(true);
			keyboard_number_text_sign.setOnTouchListener(this);
			keyboard_number_text_sign.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
			break;

		case TYPE_IDENTIFIXCATION_CARD_ID:
			keyboard_number_style_layout.setVisibility(View.VISIBLE);
			keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
			keyboard_number_text_character.setText("X");
			keyboard_number_text_character.setClickable(true);
			keyboard_number_text_character.setOnTouchListener(this);
			keyboard_number_text_character.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
			keyboard_number_text_sign.setText("");
			keyboard_number_text_sign.setClickable(true);
			keyboard_number_text_sign.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg);
			keyboard_number_text_sign.setOnTouchListener(null);
			break;

		case TYPE_POINT_NUMBER:
			keyboard_number_style_layout.setVisibility(View.VISIBLE);
			keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
			keyboard_number_text_character.setText(".");
			keyboard_number_text_character.setClickable(true);
			keyboard_number_text_character.setOnTouchListener(this);
			keyboard_number_text_character.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
			keyboard_number_text_sign.setText("");
			keyboard_number_text_sign.setClickable(true);
			keyboard_number_text_sign.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg);
			keyboard_number_text_sign.setOnTouchListener(null);
			break;

		case TYPE_ALL_NUMBER:
		case TYPE_PHONE_NUMBER_KEYBOARD:
		case TYPE_BLANK_ID_KEYBOARD:
			keyboard_number_style_layout.setVisibility(View.VISIBLE);
			keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
			keyboard_number_text_character.setText("");
			keyboard_number_text_character.setClickable(true);
			keyboard_number_text_character.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg);
			keyboard_number_text_character.setOnTouchListener(null);
			keyboard_number_text_sign.setText("");
			keyboard_number_text_sign.setClickable(true);
			keyboard_number_text_sign.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg);
			keyboard_number_text_sign.setOnTouchListener(null);
			break;
		case TYPE_PAY_NUMBER:
			keyboard_number_style_layout.setVisibility(View.VISIBLE);
			keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
			keyboard_number_text_character.setText("");
			keyboard_number_text_character.setClickable(true);
			keyboard_number_text_character.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg);
			keyboard_number_text_character.setOnTouchListener(null);
			keyboard_number_text_sign.setText("");
			keyboard_number_text_sign.setClickable(true);
			keyboard_number_text_sign.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg);
			keyboard_number_text_sign.setOnTouchListener(null);
			// row1NumUp needs at least ten entries; the order of the digits on the pad follows
			// that array.
			TextView one=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_one);
			TextView two=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_two);
			TextView three=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_three);
			TextView four=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_four);
			TextView five=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_fine);
			TextView six=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_six);
			TextView seven=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_seven);
			TextView eight=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_eight);
			TextView nine=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_nine);
			TextView zero=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_zero);
			one.setText(row1NumUp[0].toString());
			two.setText(row1NumUp[1].toString());
			three.setText(row1NumUp[2].toString());
			four.setText(row1NumUp[3].toString());
			five.setText(row1NumUp[4].toString());
			six.setText(row1NumUp[5].toString());
			seven.setText(row1NumUp[6].toString());
			eight.setText(row1NumUp[7].toString());
			nine.setText(row1NumUp[8].toString());
			zero.setText(row1NumUp[9].toString());
			break;
			
		case TYPE_PAY_KEYBOARD:
			keyboard_number_style_layout.setVisibility(View.VISIBLE);
			keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
			keyboard_number_text_character.setText("abc");
			keyboard_number_text_character.setClickable(true);
			keyboard_number_text_character.setOnTouchListener(this);
			keyboard_number_text_character.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
			keyboard_number_text_sign.setText("#+=");
			keyboard_number_text_sign.setClickable(true);
			keyboard_number_text_sign.setOnTouchListener(this);
			keyboard_number_text_sign.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
			TextView ones=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_one);
			TextView twos=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_two);
			TextView threes=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_three);
			TextView fours=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_four);
			TextView fives=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_fine);
			TextView sixs=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_six);
			TextView sevens=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_seven);
			TextView eights=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_eight);
			TextView nines=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_nine);
			TextView zeros=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_zero);
			ones.setText(row1NumUp[0].toString());
			twos.setText(row1NumUp[1].toString());
			threes.setText(row1NumUp[2].toString());
			fours.setText(row1NumUp[3].toString());
			fives.setText(row1NumUp[4].toString());
			sixs.setText(row1NumUp[5].toString());
			sevens.setText(row1NumUp[6].toString());
			eights.setText(row1NumUp[7].toString());
			nines.setText(row1NumUp[8].toString());
			zeros.setText(row1NumUp[9].toString());
			break;
		// Any unlisted type, such as 5, shows the letter pane with the abc state and #+= on its
		// switch key; type keeps the value that was passed in.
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
			keyboard_number_text_character.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
			keyboard_number_text_sign.setText("#+=");
			keyboard_number_text_sign.setClickable(true);
			keyboard_number_text_sign.setOnTouchListener(this);
			keyboard_number_text_sign.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
			break;
		}
	}

	/**
	 * Letter rows are loaded in resource order and the number-label rows through getKet. row1NumUp
	 * serves both the number labels of the letter area and the pay digit pad.
	 */
	private void initKey() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19178, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		row1Abc = getKetHaveOrder(getResources().getStringArray(
				R.array.paysdk_keyboard_row1_abc_shift_up));
		row2Abc = getKetHaveOrder(getResources().getStringArray(
				R.array.paysdk_keyboard_row2_abc_shift_up));
		row3Abc = getKetHaveOrder(getResources().getStringArray(
				R.array.paysdk_keyboard_row3_abc_shift_up));
		row1NumUp = getKet(getResources().getStringArray(
				R.array.paysdk_keyboard_row1_num_shift_up));
		row2NumUp = getKet(getResources().getStringArray(
				R.array.paysdk_keyboard_row2_num_shift_up));
		row3NumUp = getKet(getResources().getStringArray(
				R.array.paysdk_keyboard_row3_num_shift_up));
		row2NumDown = getKet(getResources().getStringArray(
				R.array.paysdk_keyboard_row2_num_shift_down));
		row3NumDown = getKet(getResources().getStringArray(
				R.array.paysdk_keyboard_row3_num_shift_down));
	}

	/**
	 * Shows the pressed key's label in a popup above the key. Horizontal centres the popup over a
	 * key as wide as tvRow1[0], or as wide as the number pane's character key when that pane is
	 * visible; a 100 px key and a 195 px preview give (100 - 195) / 2 = -47. Landscape lifts the
	 * popup by the key height plus the preview height, for example -120 - 234 = -354 px, because
	 * showAsDropDown measures from the anchor's bottom edge.
	 */
	private void inputkeyShow(String key, View key_text, int[] mActionDownLocation) {
		
		if (PatchProxy.proxy(new Object[]{key, key_text, mActionDownLocation}, this, changeQuickRedirect, false, 19179, new Class[]{String.class, View.class, int[].class}, Void.TYPE).isSupported) {
			return;
		}
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) showInput
				.getLayoutParams();
		if (mPopupWindow == null) {
			popshowInput.setWidth(showInput.getWidth());
			popshowInput.setHeight(showInput.getHeight());
			popshowInput.setVisibility(View.VISIBLE);
			mPopupWindow = new PopupWindow(popshowInput,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 计算弹出框的水平、垂直偏移
		int Horizontal = (tvRow1[0].getWidth() - params.width) / 2;
		if (keyboard_number_style_layout.getVisibility() == View.VISIBLE) {
			TextView keyboard_number_text_character=(TextView) keyboard_number_style_layout
					.findViewById(R.id.keyboard_number_text_character);
			Horizontal = (keyboard_number_text_character.getWidth() - params.width) / 2;
		}

		int Landscape = -key_text.getHeight() - params.height;
		popshowInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		popshowInput.setText(key);
		// Cancels a dismissal scheduled by the previous key's release, so the reused popup is
		// repositioned instead of closed.
		handler.removeMessages(MSG_SHOW_INPUT);
		mPopupWindow.showAsDropDown(key_text, Horizontal, Landscape); // 第三个参数负值，可以使showAsDropDown设置偏移Y坐标
		mPopupWindow.update();

	}

	/**
	 * Returns false only when the key area's screen top plus its height exactly equals the cached
	 * display height, meaning its bottom edge sits on the bottom of the display.
	 */
	private boolean moveFlag() {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19180, new Class[]{}, boolean.class);
		if (proxyResult.isSupported) {
			return (boolean)proxyResult.result;
		}
		
		LinearLayout ll_key_area = (LinearLayout) findViewById(R.id.ll_key_area);
		int keyboardHeight = ll_key_area.getHeight();
		int Y[] = new int[2];
		ll_key_area.getLocationOnScreen(Y);
		if (Y[1] + keyboardHeight == screenHeight) {
			LogUtils.d(TAG, "moveFlag() = false" );
			return false;
		} else {
			LogUtils.d(TAG, "moveFlag() = true" );
			return true;
		}

	}

	/**
	 * Handles a key press. Delete, the pane switches and shift act and return. The number pane's
	 * side keys switch panes, or for ID-card and decimal input fall through to type their X or .
	 * label. Other keys are ignored once the text reaches the type's limit; otherwise the key's
	 * trimmed label is inserted at the cursor, with a preview for some types.
	 */
	private void onTouchDown(View v) {
		
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19181, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		
		// Cursor position read before any edit; each branch below works from it.
		int pos = mEditText.getSelectionStart();

		if (v.getId() == R.id.key_del1 || v.getId() == R.id.keyboard_number_button_delete || v.getId() == R.id.keyboard_sign_del_button) { //  删除
			if (mOnDeleteClickedListener != null)
				mOnDeleteClickedListener.OnDeleteClicked();
			deleteKey(pos);
			return;
		} else if (v.getId() == R.id.key_123) { //  到数字键盘
			if (mKeyBoardType == Keyboard_Type.sign) {
				mKeyBoardType = Keyboard_Type.num;
			} else if (mKeyBoardType == Keyboard_Type.abc) {
				mKeyBoardType = Keyboard_Type.num;
			}
			// This also sets type to TYPE_PAY_KEYBOARD, so the number pane gets abc and #+=
			// switches and its digits are relabeled from row1NumUp.
			initType(TYPE_PAY_KEYBOARD);	// 切换为支付数字键盘
			return;
		} else if (v.getId() == R.id.keyboard_goto_sign) { //  到符号键盘
			if (mKeyBoardType == Keyboard_Type.abc) {
				mKeyBoardType = Keyboard_Type.sign;
				keyboard_sign_layout.setVisibility(View.VISIBLE); // 显示 符号键盘
				keyboard_charerter_layout.setVisibility(View.GONE);  // 隐藏 字母键盘
				keyboard_goto_sign.setText("abc");
			} else if (mKeyBoardType == Keyboard_Type.sign) {
				mKeyBoardType = Keyboard_Type.abc;
				keyboard_sign_layout.setVisibility(View.GONE);
				keyboard_charerter_layout.setVisibility(View.VISIBLE);  // 回到字母键盘
				keyboard_goto_sign.setText("#+=");  // 按钮恢复为符号键盘入口
			}
			return;
		} else if (v.getId() == R.id.key_space) { // 空格
			// Inserted literally, since the generic path below inserts the key's trimmed label.
			directShow(" ", pos); 
			return;
		} else if (v.getId() == R.id.key_ABC) { // 大小写字符切换
			if (mShiftState == Keyboard_Shift_State.Shift_up) {
				mShiftState = Keyboard_Shift_State.Shift_down;
			} else {
				mShiftState = Keyboard_Shift_State.Shift_up;
			}
			switchKeyboardType(mKeyBoardType, mShiftState);
			return;
		} else if (v.getId() == R.id.key_enter || v.getId() == R.id.keyboard_number_button_enter) { // 回车
			return;
		} else if (v.getId() == R.id.keyboard_number_text_character) { //   小写ABC字符切换
				if (type == TYPE_ALL_NUMBER || type == TYPE_PAY_NUMBER) {
					return;
				}
				
				// For the full-keyboard types, or after arriving through the 123 key, this key
				// goes back to the letters and type reverts to TYPE_ALL_KEYBOARD.
				if (type == TYPE_ALL_KEYBOARD || type == TYPE_PAY_KEYBOARD || mKeyBoardType == Keyboard_Type.num) {
					keyboard_number_style_layout.setVisibility(View.GONE); // 隐藏整个 数字键盘
					keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
					keyboard_charerter_layout.setVisibility(View.VISIBLE); // 显示 ABCD 
					keyboard_sign_layout.setVisibility(View.GONE); // 隐藏符号
					mKeyBoardType = Keyboard_Type.abc;
					keyboard_goto_sign.setText("#+=");
					this.type = TYPE_ALL_KEYBOARD;
					return;
				} else if ((type == TYPE_POINT_NUMBER) && (mEditText != null && !TextUtils.isEmpty(mEditText.getText().toString()) && mEditText.getText().toString().contains("."))) {
					return;
				} else if ((type == TYPE_IDENTIFIXCATION_CARD_ID) && (mEditText != null && !TextUtils.isEmpty(mEditText.getText().toString()) && (mEditText.getText().toString().contains("X")||pos!=19))) {
						return;
				}
		} else if (v.getId() == R.id.keyboard_number_text_sign) { // 数字键盘切换到符号键盘
			// Opens the sign pane from the number pane under the same conditions as the abc
			// switch; in other cases the key does nothing.
			if (type == TYPE_ALL_KEYBOARD || type == TYPE_PAY_KEYBOARD || mKeyBoardType == Keyboard_Type.num) {
				keyboard_number_style_layout.setVisibility(View.GONE);
				keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
				keyboard_charerter_layout.setVisibility(View.GONE);
				keyboard_sign_layout.setVisibility(View.VISIBLE);
				mKeyBoardType = Keyboard_Type.sign;
				keyboard_goto_sign.setText("abc");
			}
			return;
		}

		// Length caps per type: phone text of 13 or more characters, bank-card text of 23 or more,
		// and ID-card text with 18 non-space characters or an X already in it accept no further
		// input.
		if (((type == TYPE_PHONE_NUMBER_KEYBOARD && mEditText.getText().length() >= 13) || (type == TYPE_BLANK_ID_KEYBOARD && mEditText.getText().length() >= 23))
						|| (type == TYPE_IDENTIFIXCATION_CARD_ID && (mEditText.getText().toString().replace(" ", "")
								.length() >= 18||mEditText.getText().toString().contains("X")))
				) {
			return;
		}

		// Looks the key up again by its id within this keyboard, so key ids must be unique here
		// for the right label to be used.
		keyOnclick = ((TextView) findViewById(v.getId()));
		v.getLocationOnScreen(mActionDownLocation);

		// The preview popup appears only for the types not excluded here, that is 0, 1, 2, 5 and
		// any unlisted value.
		if (type != TYPE_PHONE_NUMBER_KEYBOARD && type != TYPE_ALL_NUMBER && type != TYPE_PAY_NUMBER && type != TYPE_PAY_KEYBOARD && type != TYPE_BLANK_ID_KEYBOARD) {
			inputkeyShow(keyOnclick.getText().toString().trim(), v,
					mActionDownLocation);
		}

		directShow(keyOnclick.getText().toString().trim(), pos);

	}

	/**
	 * Moves the host layout up when the EditText's bottom would sit below the top of the key area.
	 * For example, with a 1920 px display, an 800 px key area and the EditText at y 1300 with
	 * height 100, 1120 < 1400, so topMargin = 1920 - 800 - 1300 - 100 - 15 = -295. That leaves the
	 * field's bottom 15 px above the keys. The margin is overwritten rather than added to.
	 */
	private void resetEditTextLocation() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19182, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		
		if (needMoveScreen == null)
			return;
		LinearLayout ll_key_area = (LinearLayout) findViewById(R.id.ll_key_area);
		int keyboardHeight = ll_key_area.getHeight();
		int S[] = new int[2];
		mEditText.getLocationOnScreen(S);
		int editTextY = S[1];

		if ((screenHeight - keyboardHeight) < editTextY + mEditText.getHeight()) {
			FrameLayout.LayoutParams lp = (LayoutParams) needMoveScreen
					.getLayoutParams();
			lp.topMargin = screenHeight
					- keyboardHeight
					- editTextY
					- mEditText.getHeight()
					- 15;
			needMoveScreen.setLayoutParams(lp);
			needMoveScreen.invalidate();
			changeLocationFlag = true;
		}
	}

	/**
	 * Moves the cursor to pos, or to the end when pos is negative or past the end; for example,
	 * pos -1 on a 6-character text gives 6.
	 */
	private void setSelection(EditText mEditText, int pos) {
		
		if (PatchProxy.proxy(new Object[]{mEditText, new Integer(pos)}, this, changeQuickRedirect, false, 19183, new Class[]{EditText.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		
		Editable etext = mEditText.getText();
		int apos = etext.length();
		if (pos < 0 || pos > apos) {
			Selection.setSelection(etext, apos);
		} else {
			Selection.setSelection(etext, pos);
		}
	}

	/**
	 * Relabels the three letter-area rows for a pane and shift state. For abc, child 0 of ibShift
	 * is cast to ImageButton and shows the lowercase or uppercase icon, and the rows come from the
	 * letter arrays, upper-cased for Shift_down. Any other pane shows child 1 instead and uses the
	 * number arrays. Each row array must be no longer than tvRow1-3 (10, 9 and 7 entries).
	 */
	private void switchKeyboardType(Keyboard_Type type, Keyboard_Shift_State shiftState) {
		
		if (PatchProxy.proxy(new Object[]{type, shiftState}, this, changeQuickRedirect, false, 19184, new Class[]{Keyboard_Type.class, Keyboard_Shift_State.class}, Void.TYPE).isSupported) {
			return;
		}
		
		Character[] row_1;
		Character[] row_2;
		Character[] row_3;
		if (type == Keyboard_Type.abc) {
			ibShift.getChildAt(0).setVisibility(View.VISIBLE);
			ibShift.getChildAt(1).setVisibility(View.GONE);
			tvType.setText("123");
			ImageButton iv = (ImageButton) ibShift.getChildAt(0);
			if (shiftState == Keyboard_Shift_State.Shift_up) {
				iv.setImageResource(R.drawable.paysdk_keyboard_character_small_button);
				iv.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
				row_1 = row1Abc;
				row_2 = row2Abc;
				row_3 = row3Abc;
			} else {
				iv.setImageResource(R.drawable.paysdk_keyboard_character_larger_button);
				iv.setBackgroundResource(R.drawable.paysdk_keyboard_num_bg_style);
				row_1 = acb2ABC(row1Abc);
				row_2 = acb2ABC(row2Abc);
				row_3 = acb2ABC(row3Abc);
			}
		} else {
			ibShift.getChildAt(0).setVisibility(View.GONE);
			ibShift.getChildAt(1).setVisibility(View.VISIBLE);
			tvType.setText("abc");
			if (shiftState == Keyboard_Shift_State.Shift_up) {
				row_1 = row1NumUp;
				row_2 = row2NumUp;
				row_3 = row3NumUp;
			} else {
				row_1 = row1NumUp;
				row_2 = row2NumDown;
				row_3 = row3NumDown;
			}
		}
		for (int x = 0; x < row_1.length; x++) {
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
	 * 监听接口
	 */
	public interface OnOkClickedListener {
		public void OnOkClicked(); // 确认
	}

	/**
	 * Replaces the default listener from init that hid the keyboard; with null, the OK key no
	 * longer hides it.
	 */
	public void setOnOkClickedListener(OnOkClickedListener l) {
		mOnOkClickedListener = l;
	}

	public interface OnConfirmClickedListener {
		public void OnConfirmClicked();
	}

	/**
	 * The confirm listener runs right after the OK listener on release of either enter key.
	 */
	public void setOnConfirmClickedListener(OnConfirmClickedListener l) {
		mOnConfirmClickedListener = l;
	}

	public interface OnDeleteClickedListener {
		public void OnDeleteClicked(); // 删除
	}

	/**
	 * Called on each delete touch-down before the character is removed, but not for the repeated
	 * deletes of a held key, which the handler performs directly.
	 */
	public void setOnDeleteClickedListener(OnDeleteClickedListener l) {
		mOnDeleteClickedListener = l;
	}

	/**
	 * Drops only the confirm and delete listeners; the OK and back listeners stay.
	 */
	public void clearListener() {
		mOnConfirmClickedListener = null;
		mOnDeleteClickedListener = null;
	}

	// 返回按钮拦截
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19185, new Class[]{KeyEvent.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (boolean)proxyResult.result;
		}
		
		LogUtils.d("NewSafeKeyboard", " dispatchKeyEvent" + event.getKeyCode()); 
		// Every Back event reaching this view, down or up, is consumed and not passed to super.
		// The listener runs only on the down event, so it fires once per press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mOnBackDownListener != null && event.getAction() == KeyEvent.ACTION_DOWN)
				mOnBackDownListener.OnBackDowned();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public interface OnBackDownListener {
		public void OnBackDowned();

	}

	public void setOnBackDownListener(OnBackDownListener l) {
		mOnBackDownListener = l;
	}

	/**
	 * Set only through setOnBackDownListener; when it is null, Back is still swallowed.
	 */
	private OnBackDownListener mOnBackDownListener;

}
