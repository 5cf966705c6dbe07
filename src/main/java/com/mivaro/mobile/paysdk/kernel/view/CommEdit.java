/*
 * Builds a compound input row from an inflated layout: an optional hint icon and label, a plain
 * EditText and a PaySafeEditText, of which one is shown, a delete icon and an extra image.
 * initView reads the CommEdit XML attributes in turn, then binds the delete icon to whichever edit
 * field ended up visible. The paysdk_digits and paysdk_inputType attributes restrict only the
 * plain EditText, through a key listener that reads the shared mInputType field, while the length
 * limit goes to both fields. Most methods first pass their arguments to PatchProxy and return its
 * result when it reports the call as supported.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PaySafeEditText;

public class CommEdit extends FrameLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	private LinearLayout mLayout;
	private TextView mNotiTxt;
	private EditText mEditText;
	private PaySafeEditText mSafeEditText;
	private ImageView mEditDelImg;
	private ImageView mShowImg;
	private ImageView mNotiImg;

	/**
	 * Character sets handed to the key listener by getAcceptedChars, keyed by the paysdk_digits
	 * value: 1 digits, 2 letters and digits, 3 amounts with a dot, 4 ID numbers with x, X and
	 * space.
	 */
	private final String MONEY_NUM_STR = "0123456789.";
	private final String NUM_AND_CHAR_STR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";
	private final String NUM_STR = "0123456789";
	private final String IDCARD_NO_STR = "0123456789xX ";
	/**
	 * Stays -1 until setEditTextInputType runs; the key listener's getInputType treats -1 as
	 * visible-password text and otherwise returns this value as it stands at call time.
	 */
	private int mInputType = -1;

	public CommEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context, attrs);
	}

	public CommEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context, attrs);
	}

	/**
     * 初始化 *
     */
	private void initView(Context context, AttributeSet attrs) {

		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18964, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
		View view = inflate(context, R.layout.pay_kernel_comm_input_edit_layout, this);
		mLayout = (LinearLayout) view.findViewById(R.id.paysdk_comm_input_edit_layout);
		mNotiImg = (ImageView) view.findViewById(R.id.paysdk_comm_noti_img);
		mNotiTxt = (TextView) view.findViewById(R.id.paysdk_comm_noti_input_txt);
		mEditText = (EditText) view.findViewById(R.id.paysdk_comm_input_txt);
		mSafeEditText = (PaySafeEditText) view.findViewById(R.id.paysdk_comm_safe_input_txt);
		mEditDelImg = (ImageView) view.findViewById(R.id.paysdk_comm_del_input_img);
		mShowImg = (ImageView) view.findViewById(R.id.paysdk_comm_show_img);

		// 默认
		mNotiImg.setVisibility(View.GONE);
		mNotiTxt.setVisibility(View.GONE);
		mEditText.setVisibility(View.VISIBLE);
		mSafeEditText.setVisibility(View.GONE);
		mEditDelImg.setVisibility(View.GONE);
		mShowImg.setVisibility(View.GONE);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommEdit);
		int count = typedArray.getIndexCount();
		// Attributes are applied in the order TypedArray reports them, so when two set the same
		// property, such as paysdk_sn_textColor and paysdk_text_color_type, the one handled later
		// wins.
		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			// The attribute's value is ignored; whenever it is present the same delete drawable is
			// set.
			if (attr == R.styleable.CommEdit_paysdk_del_img_type) {
				mEditDelImg.setBackgroundResource(R.drawable.paysdk_bg_del_edit_input);

			} else if (attr == R.styleable.CommEdit_paysdk_layout_bg) {
				mLayout.setBackgroundDrawable(typedArray.getDrawable(attr));
			} else if (attr == R.styleable.CommEdit_paysdk_noti_img) {
				mNotiImg.setBackgroundDrawable(typedArray.getDrawable(attr));
				mNotiImg.setVisibility(View.VISIBLE);
			} else if (attr == R.styleable.CommEdit_paysdk_noti_txt) {
				mNotiTxt.setText(typedArray.getString(attr));
				mNotiTxt.setVisibility(View.VISIBLE);
			} else if (attr == R.styleable.CommEdit_paysdk_hint_txt) {
				mEditText.setHint(typedArray.getString(attr));
				mSafeEditText.setHint(typedArray.getString(attr));
			} else if (attr == R.styleable.CommEdit_paysdk_sn_textColor) {
				// Any colour that is present, opaque white (-1) included, is applied.
				if (typedArray.hasValue(attr)) {
					mEditText.setTextColor(typedArray.getColor(attr, -1));
					mSafeEditText.setTextColor(typedArray.getColor(attr, -1));
				}

			} else if (attr == R.styleable.CommEdit_paysdk_textHintColor) {
				if (typedArray.hasValue(attr)) {
					mEditText.setHintTextColor(typedArray.getColor(attr, -1));
					mSafeEditText.setHintTextColor(typedArray.getColor(attr, -1));
				}
			} else if (attr == R.styleable.CommEdit_paysdk_text_color_type) {
				// Only the value 2 switches both fields to the paysdk2 palette; any other value
				// leaves the colours as they are.
				int typeColor = typedArray.getInt(attr, 1);
				if (typeColor == 2) {
					mEditText.setHintTextColor(getResources().getColor(R.color.paysdk2_color_edit_hint_text));
					mEditText.setTextColor(getResources().getColor(R.color.paysdk2_color_edit_text));
					mSafeEditText.setHintTextColor(getResources().getColor(R.color.paysdk2_color_edit_hint_text));
					mSafeEditText.setTextColor(getResources().getColor(R.color.paysdk2_color_edit_text));
				}
			} else if (attr == R.styleable.CommEdit_paysdk_maxLenth) {
				// Applied to both edit fields through setInputMaxlenth, replacing any filters set
				// on them before.
				int maxLength = typedArray.getInteger(attr, 32); // 默认最大长度为32
				setInputMaxlenth(maxLength);
			} else if (attr == R.styleable.CommEdit_paysdk_edit_type) {
				int editType = typedArray.getInt(attr, 1); // default ：普通edit
				// A value of 1 keeps the plain EditText; any other value hides it and shows the
				// PaySafeEditText instead.
				if (editType == 1) {
					mEditText.setVisibility(View.VISIBLE);
					mSafeEditText.setVisibility(View.GONE);
				} else {
					mEditText.setVisibility(View.GONE);
					mSafeEditText.setVisibility(View.VISIBLE);
				}
			} else if (attr == R.styleable.CommEdit_paysdk_inputType) {
				int inputType = typedArray.getInt(attr, 0);
				inputType = typedArray.getInt(attr, 0); // default ：普通文本
				// Only the plain EditText gets the input type; the PaySafeEditText is left as
				// configured by its own layout.
				if (inputType >= 0) {
					setEditTextInputType(mEditText, inputType);
				}
			} else if (attr == R.styleable.CommEdit_paysdk_digits) {
				int digits = typedArray.getInt(attr, 0);
				digits = typedArray.getInt(attr, -1);
				// setEditTextDigits ignores values outside 1 to 4, so this check only filters out
				// negative ones.
				if (digits >= 0) {
					setEditTextDigits(mEditText, digits);
				}
			} else if (attr == R.styleable.CommEdit_paysdk_show_img) {
				mShowImg.setImageDrawable(typedArray.getDrawable(attr));
				mShowImg.setVisibility(View.VISIBLE);
			} else if (attr == R.styleable.CommEdit_paysdk_text_Size) {
				// getInt truncates the value, and TextView.setTextSize with one argument treats it
				// as scaled pixels.
				mEditText.setTextSize(typedArray.getInt(attr, 16));
				mSafeEditText.setTextSize(typedArray.getInt(attr, 16));
			}
		}
		// The TypedArray is recycled only after every attribute has been read, since its values
		// cannot be used once it is recycled.
		typedArray.recycle();

		// The delete icon is bound once, to whichever field is visible after the attributes are
		// read; making the other field visible later does not rebind it.
		if (mEditText.getVisibility() == View.VISIBLE) {
			EditTextUtils.editTextAndDelBtn(mEditText, mEditDelImg);
		} else {
			EditTextUtils.editTextAndDelBtn(mSafeEditText, mEditDelImg);
		}
	}

	public void setNotiTxt(String noti) {

		if (PatchProxy.proxy(new Object[]{noti}, this, changeQuickRedirect, false, 18965, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
		mNotiTxt.setText(noti);
		mNotiTxt.setVisibility(View.VISIBLE);
	}

	public EditText getEditText() {
		return mEditText;
	}

	public PaySafeEditText getSafeEditText() {
		return mSafeEditText;
	}

	public ImageView getShowImg() {
		return mShowImg;
	}

	public ImageView getEditDelImg() {
		return mEditDelImg;
	}

	public ImageView getNotiImg() {
		return mNotiImg;
	}

	/**
	 * Counts non-overlapping occurrences of key by recursing on the text after each match. For
	 * example, "1.2.3" with "." gives 1 + countStr("2.3"), which gives 1 + countStr("3"), which is
	 * 0, so the total is 2.
	 */
	private int countStr(String str, String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str, key}, this, changeQuickRedirect, false, 18966, new Class[]{String.class, String.class}, Integer.TYPE);
		if (result.isSupported) {
            return (Integer) result.result;
        }
		int counter = 0;
		if (str.indexOf(key) != -1) {
			counter++;
			return counter + countStr(str.substring(str.indexOf(key) + key.length()), key);
		}
		return 0;
	}

	/********
	 * 限制输入类型 *
	 ********/

	private void setEditTextDigits(EditText editText, final int inputDigits) {
		if (PatchProxy.proxy(new Object[]{editText, inputDigits}, this, changeQuickRedirect, false, 18967, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		// Outside 1 to 4 neither the watcher nor the key listener is installed, and the field
		// keeps its default key handling.
		if (inputDigits < 1 || inputDigits > 4) {
			return;
		}
		// The money type also needs a watcher, because the key listener accepts "." any number of
		// times.
		if (inputDigits == 3) {
			// 限制小数点输入不能大于1
			editText.addTextChangedListener(new TextWatcher() {
				int loaction = 0;

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 18971, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
					String text = s.toString();
					if (text.length() == 0) {
						return;
					} else {
						// The cursor end locates the character just typed, so that character is
						// the one removed.
						loaction = mEditText.getSelectionEnd();
						// Example: typing "." at the end of "1.5" gives "1.5." with two dots and
						// the cursor at 4, so delete(3, 4) restores "1.5". The delete triggers
						// this callback again, but by then only one dot is left.
						if (countStr(text, ".") > 1 && loaction > 0) {
							s.delete(loaction - 1, loaction);
						}
						// A lone "." is replaced by "0." and the cursor is moved after it, so an
						// amount never starts with a bare dot.
						if (".".equals(text)) {
                            mEditText.setText("0.");
                            Editable ea = mEditText.getText();
                            Selection.setSelection(ea, "0.".length());
                        }

					}

				}
			});
		}
		// Limits which characters can be typed to the set picked by inputDigits. The listener
		// captures inputDigits but reads mInputType at call time.
		editText.setKeyListener(new NumberKeyListener() {
			@Override
			public char[] getAcceptedChars() {
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18973, new Class[0], char[].class);
				if (result.isSupported) {
                    return (char[]) result.result;
                }
				if (inputDigits == 1) {
					return NUM_STR.toCharArray();
				} else if (inputDigits == 2) {
					return NUM_AND_CHAR_STR.toCharArray();
				} else if (inputDigits == 3) {
					return MONEY_NUM_STR.toCharArray();
				} else if (inputDigits == 4) {
					return IDCARD_NO_STR.toCharArray();
				}

				// Not reachable for 1 to 4, since the range check above already returned for any
				// other value.
				return NUM_AND_CHAR_STR.toCharArray();
			}

			@Override
			public int getInputType() {
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18974, new Class[0], Integer.TYPE);
				if (result.isSupported) {
                    return (Integer) result.result;
                }
				// With no paysdk_inputType applied, visible-password text is reported, which makes
				// the soft keyboard show letters without word suggestions.
				if (mInputType == -1) {
					return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
				}
				return mInputType;
			}
		});

	}

	/*******
	 * 限制文字类型 *
	 ********/

	private void setEditTextInputType(EditText mEditText2, int inputTextType) {
		if (PatchProxy.proxy(new Object[]{mEditText2, inputTextType}, this, changeQuickRedirect, false, 18968, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		// Maps the attribute to an InputType: 0 text, 1 decimal number, 2 hidden password, 3
		// visible password, 4 phone. Any other value leaves mInputType unchanged, and that value
		// is applied again below.
		if (inputTextType == 0) {
			// 普通文本输入
			mInputType = InputType.TYPE_CLASS_TEXT;
		} else if (inputTextType == 1) {
			// 小数输入
			mInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_CLASS_NUMBER;
		} else if (inputTextType == 2) {
			// 密码
			mInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT;
		} else if (inputTextType == 3) {
			// 密码显示
			mInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
		} else if (inputTextType == 4) {
			// 电话号码
			mInputType = InputType.TYPE_CLASS_PHONE;
		}
		// setInputType on this field also updates the value the digits key listener reports,
		// because that listener reads the same field.
		mEditText2.setInputType(mInputType);
	}

	/*************
	 * 设置edit最大长度 *
	 *************/
	public void setInputMaxlenth(int lenth) {
		if (PatchProxy.proxy(new Object[]{lenth}, this, changeQuickRedirect, false, 18969, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		// 设置输入最大长度限制
		mEditText.setFilters(getEditTextFilter(lenth));
		mSafeEditText.setFilters(getEditTextFilter(lenth));
	}

	/** 设置输入最大长度过滤器 */
	private InputFilter[] getEditTextFilter(int maxlenth) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{maxlenth}, this, changeQuickRedirect, false, 18970, new Class[]{Integer.TYPE}, InputFilter[].class);
		if (result.isSupported) {
            return (InputFilter[]) result.result;
        }
        // The SizeFilter does the length limit. The second filter returns null, which keeps its
        // input unchanged.
        return new InputFilter[]{new SizeFilter(maxlenth), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }
        }};
	}

	/**
     * 最大长度输入过滤器 *
     */
	class SizeFilter implements InputFilter {

		public ChangeQuickRedirect changeQuickRedirect;
		private int mMax;

		public SizeFilter(int max) {
			mMax = max;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 18972, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
			if (result.isSupported) {
                return (CharSequence) result.result;
            }
			// Room left equals the maximum minus the text that stays after the replaced span
			// dest[dstart, dend) is removed. Example: max 6 and dest "1234", inserting "567" at
			// the end, gives keep = 6 - (4 - 0) = 2, which is fewer than the 3 characters typed,
			// so "56" is inserted.
			int keep = mMax - (dest.length() - (dend - dstart));
			if (keep <= 0) {
				// No room is left, so the insertion is dropped entirely.
				return "";
			} else if (keep >= end - start) {
				// Everything fits; null tells the framework to keep the source as given.
				return null; // keep original
			} else {
				return source.subSequence(start, start + keep);
			}
		}

	}

}
