/*
 * Builds a one-line login input row whose text field can be set up either for a general account
 * (type 1) or for a phone number (type 2), with a delete button and a choose-account area beside
 * it. The constructors inflate the layout and fill the AccountViewHolder, and a later call to
 * setAccountViewUi picks the mode and attaches the listeners. Those listeners pass layout, click,
 * text and focus events on to whichever of the two callback interfaces matches the mode. Each
 * method first asks PatchProxy whether a replacement handles the call, and returns that result
 * without running its own body when isSupported is true.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomAccountView extends LinearLayout {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each anonymous listener
     * class declares its own separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Filled only in initView; every accessor below reads through it, so it must be set before any
     * of them run.
     */
    private AccountViewHolder views;

    /**
     * Read when each event fires rather than when the listener is attached, so it may be set
     * before or after setAccountViewUi; while it is null, account-mode events are dropped.
     */
    private LoginAccountListener accountListener;

    /**
     * Same rule as accountListener, but only the phone-mode callbacks read it.
     */
    private LoginPhoneListener phoneListener;

    /**
     * Gets events only after setAccountViewUi(1); onTextChanged3 receives the Editable after each
     * edit, including programmatic setText calls.
     */
    public interface LoginAccountListener {
        public void onInputLayout();

        public void onIconLayout();

        public void onChooseClick();

        public void onTextChanged3(Editable editable);

        public void onFocusChanged(boolean hasFocus);

    }

    /**
     * Gets events only after setAccountViewUi(2), with the same shape as LoginAccountListener but
     * text changes reported through onTextChanged4.
     */
    public interface LoginPhoneListener {
        public void onInputLayout();

        public void onIconLayout();

        public void onChooseClick();

        public void onTextChanged4(Editable editable);

        public void onFocusChanged(boolean hasFocus);

    }

    /**
     * Holds the child views found after inflation so that the listeners and getters do not repeat
     * the findViewById lookups.
     */
    private class AccountViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 账号输入框
        private AutoCompleteTextView actvAccount;
        // 选择账号
        private LinearLayout chooseAccountLayout;

        private ImageView ivChooseAccount;

        private DelImgView btnDelete;

    }


    /**
     * Returns the field text with leading and trailing whitespace removed, so "  abc " gives "abc"
     * and a field of only spaces gives an empty string.
     */
    public String getAccountText() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6506, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return views.actvAccount.getText().toString().trim();
    }


    /**
     * Exposes the live input view itself, so callers can change its adapter, filters or listeners
     * beyond what this class sets.
     */
    public AutoCompleteTextView getActvAccount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6508, new Class[0], AutoCompleteTextView.class);
        if (result.isSupported) {
            return (AutoCompleteTextView) result.result;
        }
        return views.actvAccount;
    }

    public ImageView getIvChooseAccount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6509, new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        return views.ivChooseAccount;
    }

    /**
     * Setting the text fires any TextWatcher that a mode has already added, so the mode's listener
     * sees this change as an edit; the delete button is then hidden, whatever the focus state.
     */
    public void setAccountText(String account) {

        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 6505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        views.actvAccount.setText(account);
        views.btnDelete.setVisibility(View.INVISIBLE);
    }


    /**
     * Only 1 (account) and 2 (phone) do anything; any other value leaves the field with no hint,
     * filter or listeners from this class. Each call adds more TextWatchers and global-layout
     * listeners, while the click and focus listeners replace the earlier ones.
     */
    public void setAccountViewUi(int type) {

        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6504, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {

            case 1:
                setupAccountMode();
                break;
            case 2:
                setupPhoneMode();
                break;

            default:
                break;
        }
    }



    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * whole choose-account area.
     */
    public void setChooseAccountLayoutVisibility(int visibility) {

        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 6507, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        views.chooseAccountLayout.setVisibility(visibility);
    }


    /**
     * Sets the accessibility description of the delete button, and does nothing if the holder or
     * the button has not been set up.
     */
    public void setDelImgViewDes(String des) {

        if (PatchProxy.proxy(new Object[]{des}, this, changeQuickRedirect, false, 6510, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (views != null && views.btnDelete != null) {
            views.btnDelete.setContentDescription(des);
        }
    }

    /**
     * All three constructors store the context and call initView, so the child views exist as soon
     * as construction finishes.
     */
    public CustomAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomAccountView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomAccountView(Context context,
                             AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setLoginAccountListener(LoginAccountListener listener) {
        this.accountListener = listener;
    }

    public void setLoginPhoneListener(LoginPhoneListener listener) {
        this.phoneListener = listener;
    }

    /**
     * Inflates the row, adds it to this layout, looks up the children and wires the delete button;
     * the mode-specific setup is left to setAccountViewUi.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Width fills the parent; height is the value DimenUtils.dip2px returns for 44.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(context, 44));

        // Inflating with a null root ignores the layout's own root params, so the params built
        // above are the ones that take effect once addView runs.
        View view = View.inflate(context, R.layout.login_account_view, null);
        addView(view, params);

        views = new AccountViewHolder();
        // The lookups run on this view after addView, because the inflated children can be found
        // only once they are attached beneath it.
        views.actvAccount = (AutoCompleteTextView) findViewById(R.id.account);
        views.btnDelete = (DelImgView) findViewById(R.id.img_delete_account);


        views.chooseAccountLayout = (LinearLayout) findViewById(R.id.choose_account);
        views.ivChooseAccount = (ImageView) findViewById(R.id.iv_choose_account);

        // Gives the delete button the input field it acts on.
        views.btnDelete.setOperEditText(views.actvAccount);

        // Clearing the text also fires any TextWatcher the mode has added, so listeners receive an
        // empty Editable after a delete tap.
        views.btnDelete.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6513, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                views.actvAccount.setText("");
                EventTracker.trackClickTriple("1Jej", "zmdl", "zmdl4");
            }
        });
    }

    /**
     * Phone mode: an 11-character limit, numeric keyboard, and all events routed to phoneListener.
     */
    private void setupPhoneMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        views.actvAccount.setHint(context.getString(R.string.login_logon_account_hint_new_phone));
        // A single LengthFilter replaces any filters already on the field; typing past 11
        // characters is refused, and pasted text is cut to fill only the remaining room.
        InputFilter filters[] = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(11);
        views.actvAccount.setFilters(filters);
        // TYPE_CLASS_NUMBER brings up a digit keyboard, but the filter above only limits the
        // length, not which characters are allowed.
        views.actvAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
        views.actvAccount.setVisibility(View.VISIBLE);

        views.chooseAccountLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {

                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6519, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (phoneListener != null) {
                    phoneListener.onChooseClick();
                }
            }
        });

        // A global layout listener fires on every layout pass of the view tree, not once, and it
        // is never removed here, so onInputLayout can be called many times.
        views.actvAccount.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6520, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (phoneListener != null) {
                            phoneListener.onInputLayout();
                        }
                    }
                });

        // Only afterTextChanged forwards anything, handing the whole Editable on after each
        // change.
        views.actvAccount.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6521, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (phoneListener != null) {
                    phoneListener.onTextChanged4(s);
                }
            }
        });
        // The delete button is shown only when the field gains focus while holding text; losing
        // focus or gaining it on an empty field sets it to GONE. For example, focusing a field
        // that holds "138" shows it, and blurring hides it.
        views.actvAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6511, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (phoneListener != null) {
                    phoneListener.onFocusChanged(hasFocus);
                }
                if (hasFocus && !TextUtils.isEmpty(views.actvAccount.getText())) {
                    views.btnDelete.setVisibility(View.VISIBLE);
                } else {
                    views.btnDelete.setVisibility(View.GONE);
                }
            }
        });

        // Reports each layout pass of the choose-account icon to phoneListener, with the same
        // repeat behaviour as the input-field hook.
        views.ivChooseAccount.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6512, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (phoneListener != null) {
                            phoneListener.onIconLayout();
                        }
                    }
                });
    }

    /**
     * Account mode: a 64-character limit, the account hint, and all events routed to
     * accountListener; unlike phone mode, the input type is left as it is.
     */
    private void setupAccountMode() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        views.actvAccount.setHint(context.getString(R.string.login_logon_account_hint_new2));
        views.actvAccount.setVisibility(View.VISIBLE);
        // Replaces the phone mode's 11-character filter if that mode was set earlier, so switching
        // from type 2 to type 1 raises the limit to 64.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(64);
        views.actvAccount.setFilters(filters);

        // A tap on the choose-account area is forwarded only to accountListener; phoneListener is
        // not told even if it has been set.
        views.chooseAccountLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {

                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6514, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (accountListener != null) {
                    accountListener.onChooseClick();
                }
            }
        });
        // Fires on every layout pass of the tree containing the field, and stays registered for
        // the life of the view.
        views.actvAccount.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6515, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (accountListener != null) {
                            accountListener.onInputLayout();
                        }
                    }
                });

        views.actvAccount.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6516, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (accountListener != null) {
                    accountListener.onTextChanged3(s);
                }
            }
        });
        // Setting this listener replaces any focus listener that phone mode added; the
        // delete-button rule is the same as in phone mode.
        views.actvAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6517, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (accountListener != null) {
                    accountListener.onFocusChanged(hasFocus);
                }
                if (hasFocus && !TextUtils.isEmpty(views.actvAccount.getText())) {
                    views.btnDelete.setVisibility(View.VISIBLE);
                } else {
                    views.btnDelete.setVisibility(View.GONE);
                }
            }
        });


        // Reports each layout pass of the choose-account icon to accountListener, so onIconLayout
        // can run many times as the screen lays out again.
        views.ivChooseAccount.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6518, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (accountListener != null) {
                            accountListener.onIconLayout();
                        }
                    }
                });
    }

}
