/*
 * Shows a custom keyboard view as a separate window added through WindowManager at the bottom of
 * the screen, and scrolls the activity content up when the field would be hidden. The private
 * constructor measures the keyboard once and derives keyboardY, the screen y where the keyboard's
 * top will sit. showPop compares the field's bottom with keyboardY, posts a delayed scroll and a
 * delayed window add to mHandler, and focuses the field. removeShow cancels those messages,
 * scrolls back, removes the window and notifies the dismiss listener. isShow, isChangeLayout,
 * mContext and mEditText are shared across these calls, and mContext must be an Activity before
 * showPop runs.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

@Deprecated
public class NewSafeKeyboardPopWindow {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set true by showPop before the window is actually added. It is cleared by removeShow or by a
	 * failed add, and it blocks a second add.
	 */
	private boolean isShow = false;
	private int screenHeight;
	/**
	 * Screen y of the keyboard's top edge, equal to screenHeight - keyboardHeight.
	 */
	private int keyboardY;
	private EditText mEditText;
	private final static int MSG_SCROLL_UP = 1;
	private final static int MSG_POP_SHOW = 2;
	private Context mContext;
	private WindowManager mWindowManager;
	private LayoutParams mLayoutParams;
	/**
	 * Taken from mContext at add time, and removeShow removes the view through this same instance.
	 */
	private WindowManager showWindowManager;
	private LayoutInflater mInflater;
	/**
	 * Records that a scroll was scheduled, so removeShow scrolls the content back to 0.
	 */
	private boolean isChangeLayout;
	private boolean openAnimation = false;
	private int keyboardHeight;
	/**
	 * Read only by the touch listener from setBindedEditText.
	 */
	private boolean needSupportLongPress;

	private NewSafeKeyboard mNewSafeKeyboard;

	private OnPopWindowsDismissListener mOnPopWindowsDismissListener;
	private static NewSafeKeyboardPopWindow mInstance;

	/**
	 * Double-checked creation: the outer check avoids locking once the instance exists, and the
	 * inner check stops two threads from both creating one.
	 */
	public static NewSafeKeyboardPopWindow getNewSafeKeyboardPopWindow() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12378, new Class[0], NewSafeKeyboardPopWindow.class);
		if (result.isSupported) {
			return (NewSafeKeyboardPopWindow) result.result;
		}
		if (mInstance == null) {
			synchronized (NewSafeKeyboardPopWindow.class) {
				if (mInstance == null) {
					mInstance = new NewSafeKeyboardPopWindow();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Uses the application context, so the inflater and window manager exist before any Activity
	 * is bound.
	 */
	private NewSafeKeyboardPopWindow() {
		Context context = EpaKitsApplication.getInstance();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getRealMetrics(metrics);

		LogUtils.d("NewSafeKeyboardPopWindow", "checkDeviceHasNavigationBar(context) = " + DeviceInfoUtil.checkDeviceHasNavigationBar(context));
		LogUtils.d("NewSafeKeyboardPopWindow", "getNavigationBarHeight(context) = " + DeviceInfoUtil.getNavigationBarHeight(context));
		LogUtils.d("NewSafeKeyboardPopWindow", "metrics.heightPixels = " + metrics.heightPixels);

		screenHeight = metrics.heightPixels;
		if (DeviceInfoUtil.checkDeviceHasNavigationBar(context)) {
			// Example: a real height of 2400 with a 120 px navigation bar gives a screenHeight of
			// 2280.
			screenHeight = metrics.heightPixels - DeviceInfoUtil.getNavigationBarHeight(context);
		}
		// The layout root must be a NewSafeKeyboard, or this cast fails.
		mNewSafeKeyboard = (NewSafeKeyboard) mInflater.inflate(R.layout.kits_keyboard_new_layout, null);
		// Both OK and back call dismiss, which is removeShow(true), so the dismiss listener is
		// notified.
		mNewSafeKeyboard.setOnOkClickedListener(new NewSafeKeyboard.OnOkClickedListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void OnOkClicked() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12393, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				dismiss();
			}
		});

		mNewSafeKeyboard.setOnBackDownListener(new NewSafeKeyboard.OnBackDownListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void OnBackDowned() {

				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12394, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				dismiss();
			}
		});
		mNewSafeKeyboard.setVisibility(View.VISIBLE);
		mNewSafeKeyboard.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		keyboardHeight = mNewSafeKeyboard.getMeasuredHeight();
		LogUtils.d("NewSafeKeyboardPopWindow", "metrics.density " + metrics.density);
		// A measured height of 0 or less falls back to 300 dp. At density 3.0 that is 900 px, so
		// with a screenHeight of 2280 the keyboardY becomes 1380.
		if (keyboardHeight <= 0) {
			keyboardHeight = (int) (300.0f * metrics.density);
		}
		LogUtils.d("NewSafeKeyboardPopWindow", "screenHeight " + screenHeight);
		keyboardY = screenHeight - keyboardHeight;
		LogUtils.d("NewSafeKeyboardPopWindow", "keyboardY " + keyboardY);
	}

	/**
	 * Each public constructor builds its own instance through this(), separate from the singleton,
	 * and then applies context, field, type and confirm listener in turn.
	 */
	public NewSafeKeyboardPopWindow(Context context) {
		this();
		setConText(context);
	}

	public NewSafeKeyboardPopWindow(Context context, EditText editText) {
		this(context);
		setBindedEditText(editText);
	}

	public NewSafeKeyboardPopWindow(Context context, EditText editText, int type) {
		this(context, editText);

		initNewSafeKeyboardType(type);
	}

	public NewSafeKeyboardPopWindow(Context context, EditText editText, int type, NewSafeKeyboard.OnConfirmClickedListener listener) {
		this(context, editText, type);
		setOnConfirmClickedListener(listener);
	}

	public void setConText(Context context) {
		this.mContext = context;
	}

	public void initNewSafeKeyboardType(int type) {
		if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 12379, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (mNewSafeKeyboard != null) {
			mNewSafeKeyboard.initType(type);
		}
	}

	/**
	 * Unlike setNewSafeEditText, this also installs touch and focus listeners on the field.
	 */
	public void setBindedEditText(final EditText editText) {
		if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 12380, new Class[]{EditText.class}, Void.TYPE).isSupported) {
			return;
		}
		this.mEditText = editText;
		if (mNewSafeKeyboard != null && editText != null) {
			mNewSafeKeyboard.setBindedEditText(mEditText);
			editText.setOnTouchListener(new View.OnTouchListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
				long startTime;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 12395, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
					if (result.isSupported) {
						return (Boolean) result.result;
					}

					// If the keyboard is showing and long press is supported, DOWN is not
					// consumed, so the EditText's own handling runs.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						startTime = SystemClock.elapsedRealtime();
						if (isShow && needSupportLongPress) {
							return false;
						}
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// A long press on the shown keyboard is left to the system
						if (isShow && needSupportLongPress && (startTime != 0) && (SystemClock.elapsedRealtime() - startTime) > ViewConfiguration.getLongPressTimeout()) {
							return false;
						}
						// Any other UP calls showPop, including a short tap while the keyboard is
						// shown. showPop returns early when isShow is set.
						showPop((EditText) v, event);
					}
					// Consumes events except in auto-test mode, where showPop is a no-op and the
					// field behaves normally.
					return !App_Config.IS_AUTO_TEST;
				}
			});

			editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12396, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					// Checks v.hasFocus() rather than the hasFocus argument, and dismisses when
					// the field loses focus.
					if (!v.hasFocus()) {
						dismiss();
					}
				}
			});
			if (!App_Config.IS_AUTO_TEST) {
				systemKeyBoardHide(editText);
			}
		}
	}

	/**
	 * Binds the field and hides the system keyboard without installing listeners, because
	 * NewSafeEditText handles its own touches.
	 */
	public void setNewSafeEditText(EditText editText) {
		if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 12381, new Class[]{EditText.class}, Void.TYPE).isSupported) {
			return;
		}
		this.mEditText = editText;
		if (mNewSafeKeyboard != null && editText != null) {
			mNewSafeKeyboard.setBindedEditText(mEditText);
			systemKeyBoardHide(editText);
		}
	}

	public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12382, new Class[]{NewSafeKeyboard.OnConfirmClickedListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if (mNewSafeKeyboard != null) {
			mNewSafeKeyboard.setOnConfirmClickedListener(listener);
		}
	}

	public void systemKeyBoardHide(EditText editText) {
		if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 12383, new Class[]{EditText.class}, Void.TYPE).isSupported) {
			return;
		}
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setNeedSupportLongPress(boolean need) {
		this.needSupportLongPress = need;
	}

	/**
	 * The window manager is taken from mContext on every add, and the layout params are kept
	 * afterwards. FLAG_NOT_TOUCH_MODAL lets touches outside the keyboard reach the window
	 * behind it.
	 */
	private void addView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12384, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		mNewSafeKeyboard.setVisibility(View.VISIBLE);
		// mContext is read when MSG_POP_SHOW runs, not when showPop was called, so a setConText in
		// between changes which window receives the keyboard.
		showWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		if (mLayoutParams == null) {
			mLayoutParams = new LayoutParams();
			mLayoutParams.format = PixelFormat.RGBA_8888;
			mLayoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
			mLayoutParams.gravity = Gravity.BOTTOM;
			mLayoutParams.width = LayoutParams.MATCH_PARENT;
			mLayoutParams.height = LayoutParams.WRAP_CONTENT;
		}
		mLayoutParams.token = null;
		// A failed add is logged, and isShow is cleared.
		try {
			showWindowManager.addView(mNewSafeKeyboard, mLayoutParams);
		} catch (Exception e) {
			isShow = false;
			LogUtils.logException(e);
		}
	}

	/**
	 * Uses the bound mEditText, so one must have been set beforehand.
	 */
	public void showPop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12385, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showPop(null, null);
	}

	public void showPop(EditText editText, MotionEvent event) {
		if (PatchProxy.proxy(new Object[]{editText, event}, this, changeQuickRedirect, false, 12386, new Class[]{EditText.class, MotionEvent.class}, Void.TYPE).isSupported) {
			return;
		}
		// Returns before setting isShow, so nothing is shown or scrolled in auto-test mode.
		if (App_Config.IS_AUTO_TEST) {
			return;
		}
		EditText newEditText = mEditText;
		if (editText != null) {
			newEditText = editText;
		}
		// isShow is set at once, 100 ms before the window is added, so repeat calls in that gap
		// are ignored.
		if (!isShow) {
			isShow = true;
			int[] location = new int[2];
			newEditText.getLocationOnScreen(location);
			int tempY = location[1];
			View rootView = getRootView();
			if (rootView != null) {
				// getLocationOnScreen reflects any current scroll, so the scroll is added back to
				// get the unscrolled position. The scrollTo that follows sets an absolute offset.
				tempY += rootView.getScrollY();
				LogUtils.d("NewSafeKeyboardPopWindow", "showPop ==getScrollY" + rootView.getScrollY());
			}
			// How far the bottom of the field reaches below the top of the keyboard
			int scrollHeight = (tempY + newEditText.getHeight()) - keyboardY;

			// Overlaps of 5 px or less are ignored. Example: with tempY 1300, field height 120 and
			// keyboardY 1380, the overlap is 40, so the content scrolls by 40. An overlap above
			// keyboardHeight is clamped to keyboardHeight.
			if (scrollHeight > 5) {
				if (scrollHeight > keyboardHeight) {
					scrollHeight = keyboardHeight;
				}
				isChangeLayout = true;
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_SCROLL_UP;
				msg.arg1 = scrollHeight;
				// The scroll waits 100 ms, or 2000 ms when openAnimation is set.
				int delay = 100;
				if (openAnimation) {
					delay = 2000;
				}
				mHandler.sendMessageDelayed(msg, delay);
			}
			// With equal 100 ms delays, the scroll message was queued first and so runs before the
			// add.
			Message msg1 = mHandler.obtainMessage();
			msg1.what = MSG_POP_SHOW;
			mHandler.sendMessageDelayed(msg1, 100L);
			onTouchEvent(newEditText, event);
		}
	}

	/**
	 * Requests focus, puts the cursor at the end and hides the system keyboard. The event is
	 * ignored, and editText must be non-null.
	 */
	public boolean onTouchEvent(EditText editText, MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{editText, event}, this, changeQuickRedirect, false, 12387, new Class[]{EditText.class, MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		editText.requestFocus();
		editText.setSelection(editText.length());
		systemKeyBoardHide(editText);
		return true;
	}


	/**
	 * This Handler has no Looper argument, so it binds to the Looper of the thread that created
	 * the singleton, and its messages run there.
	 */
	private Handler mHandler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12397, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
				case MSG_SCROLL_UP:
					View rootView = getRootView();
					if (rootView != null) {
						// An absolute offset, so repeated shows do not add up.
						rootView.scrollTo(0, msg.arg1);
					}
					break;
				case MSG_POP_SHOW:
					addView();
			}
		}
	};

	public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12388, new Class[]{NewSafeKeyboard.OnDeleteClickedListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if (mNewSafeKeyboard != null) {
			mNewSafeKeyboard.setOnDeleteClickedListener(listener);
		}
	}


	public void dismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12389, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		removeShow(true);
	}

	/**
	 * Pending messages are removed first, so a dismiss during the 100 ms delay stops the add. In
	 * that case the view was never added, so removeView throws; the exception is caught and
	 * logged, and the listener is skipped.
	 */
	public void removeShow(boolean isCancel) {
		if (PatchProxy.proxy(new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12390, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		mHandler.removeMessages(MSG_POP_SHOW);
		mHandler.removeMessages(MSG_SCROLL_UP);
		if (isChangeLayout) {
			isChangeLayout = false;

			View rootView = getRootView();
			if (rootView != null) {
				rootView.scrollTo(0, 0);
			}
		}
		if (isShow) {
			isShow = false;
			try {
				showWindowManager.removeView(mNewSafeKeyboard);
				// The listener fires only when isCancel is true and the removal succeeded.
				if (mOnPopWindowsDismissListener != null && isCancel) {
					mOnPopWindowsDismissListener.OnPopWindowsDismissed();
				}
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}
	}

	public void setOnPopWindowsDismissListener(OnPopWindowsDismissListener onPopWindowsDismissListener) {
		this.mOnPopWindowsDismissListener = onPopWindowsDismissListener;
	}

	public interface OnPopWindowsDismissListener {
		void OnPopWindowsDismissed();
	}

	/**
	 * Clears the dismiss listener and the keyboard's own listeners. NewSafeEditText calls this
	 * before attaching its own.
	 */
	public void clearListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12391, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mOnPopWindowsDismissListener = null;
		if (mNewSafeKeyboard != null) {
			mNewSafeKeyboard.clearListener();
		}
	}

	private View getRootView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12392, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		if (mContext != null) {
			// Returns the first child of the activity's content frame. The cast fails unless
			// mContext is an Activity.
			return ((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
		} else {
			return null;
		}
	}
}
