/*
 * Collects the user's name and ID card number and submits them to complete the loan profile. A
 * shared TextWatcher re-runs checkInfoAvailable on each edit, enabling the confirm button only for
 * a name that passes isChineseNameStr and an 18-character ID. It also shows each field's clear
 * icon while that field has focus and text. The ID field uses a secure keyboard popup that closes
 * on its confirm key or when the field loses focus. Tapping confirm checks the ID with
 * IdCardValidator, sends the request through HSLoanPresenter, and routes on the response code to
 * the next page, a login exit, a dialog or a toast.
 */
package com.mivaro.mobile.epa.heshenloan.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.heshenloan.HSLoanResult;
import com.mivaro.mobile.epa.heshenloan.Utils.HSStaticsClick;
import com.mivaro.mobile.epa.heshenloan.presenter.HSLoanPresenter;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanActivity;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.IdCardValidator;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.heshenloan.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 补填资料
 */
public class HSLoanFillInfoFragment extends HSBaseFragment implements View.OnClickListener {

    private static final String TAG = "HSLoanFillInfoFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText editTextName;
    private EditText editTextId;
    private ImageView imageViewDelName;
    private ImageView imageViewDelID;
    private TextView textViewConfirm;
    private NewSafeKeyboardPopWindow mIDPopWindow;
    private HSLoanPresenter presenter;
    /**
     * Passed as the last argument of sendFillInfoRequest.
     */
    private UomBean mUomBean = new UomBean("xdhs", "JR010505002100090022", "HSLoanFillInfoFragment");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12206, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        initNewPageName(getString(R.string.hsloan_statistics_page_fillInfo), getString(R.string.hsloan_statistics_page_fillInfo_title));
        View v = inflater.inflate(R.layout.heloan_fragment_fill_info, null);
        textViewConfirm = (TextView) v.findViewById(R.id.hsloan_fillinfo);
        textViewConfirm.setOnClickListener(this);
        editTextName = (EditText) v.findViewById(R.id.hsloan_edit_name);
        editTextId = (EditText) v.findViewById(R.id.hsloan_edit_id);
        // watcher is declared further down, but as a field initializer it is set when the fragment
        // is constructed, so it is non-null here.
        editTextName.addTextChangedListener(watcher);
        editTextId.addTextChangedListener(watcher);
        imageViewDelName = (ImageView) v.findViewById(R.id.hsloan_edit_del1);
        imageViewDelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12211, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the text also fires the watcher, which disables the confirm button
                // because the name is now empty.
                editTextName.getEditableText().clear();
                imageViewDelName.setVisibility(View.INVISIBLE);
            }
        });

        imageViewDelID = (ImageView) v.findViewById(R.id.hsloan_edit_del2);
        imageViewDelID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12212, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // As with the name, clearing fires the watcher, and the confirm button turns off
                // because an empty ID fails the 18-character check.
                editTextId.getEditableText().clear();
                imageViewDelID.setVisibility(View.INVISIBLE);
            }
        });
        mIDPopWindow = new NewSafeKeyboardPopWindow(getActivity(), editTextId, 1);
        mIDPopWindow.setOnConfirmClickedListener(new NewSafeKeyboard.OnConfirmClickedListener() {
            @Override
            public void OnConfirmClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12213, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mIDPopWindow.dismiss();
            }
        });
        editTextId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12214, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Losing focus both closes the keyboard popup and hides the clear icon. Gaining
                // focus shows the icon only when the field already has text, matching what the
                // watcher does while typing.
                if (!hasFocus) {
                    mIDPopWindow.dismiss();
                    imageViewDelID.setVisibility(View.INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(editTextId.getText().toString())) {
                        imageViewDelID.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        editTextName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12215, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same rule as the ID field, but there is no keyboard popup to close.
                if (!hasFocus) {
                    imageViewDelName.setVisibility(View.INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(editTextName.getText().toString())) {
                        imageViewDelName.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Created here and used by onClick; that listener is registered in this method, so a tap
        // always comes after this line.
        presenter = new HSLoanPresenter();
        // Records the data-trace page code for this step; the ID-checked page sets its own codes
        // later.
        HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode01));
        return v;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12207, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HSStaticsClick.onClick(getString(R.string.hsloan_statistics_page_fillInfo), getString(R.string.hsloan_modid_fillInfo),
                getString(R.string.hsloan_click_page_fillInfo));
        // The ID is trimmed before validation, and the same trimmed value is sent, so spaces
        // around it never reach the request.
        String id = editTextId.getEditableText().toString().trim();
        // This full check runs only on tap. The watcher required only a name match and 18
        // characters, so an ID of the right length can still be rejected here with the validator's
        // error text, and then no request is sent.
        if (!IdCardValidator.getInstance().validateIdCardNo(id)) {
            CustomAlertDialog.showNoTitleRightBtn(getFragmentManager(), IdCardValidator.getInstance().getCodeError(), "确定", null, false);
            return;
        }

        presenter.sendFillInfoRequest(editTextName.getEditableText().toString().trim(), id, null, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12216, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response can arrive after the user has left. Every branch below needs the
                // activity or its fragment manager, so a destroyed activity ends the handling
                // here.
                if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                    return;
                }
                // Codes 0000 and 7521 are handled alike: move to HSLoanNoneCheckedFragment and
                // store the entered data with the full-info flag. 5015 sets NEED_LOGON status and
                // closes the activity. 7601 only shows the server message. 7603 shows the message
                // and stores the data with the complete-info flag. Any other code shows the
                // message as a toast.
                if ("0000".equals(response.getResponseCode()) || "7521".equals(response.getResponseCode())) {
                    HSLoanNoneCheckedFragment fragment = new HSLoanNoneCheckedFragment();
                    ((HSLoanActivity) getActivity()).replaceFragment(fragment, "", true);
                    // Reads the name and ID from this fragment's fields, which still reference the
                    // same views after the fragment replacement.
                    refreshUserInfo(true);
                } else if ("5015".equals(response.getResponseCode())) { //未登陆
                    ((HSLoanActivity) getActivity()).setStatus(HSLoanResult.NEED_LOGON);
                    getActivity().finish();
                } else if ("7601".equals(response.getResponseCode())) {
                    CustomAlertDialog.showNoTitleRightBtn(getFragmentManager(), response.getResponseMsg(), "确定", null, false);
                } else if ("7603".equals(response.getResponseCode())) {
                    CustomAlertDialog.showNoTitleRightBtn(getFragmentManager(), response.getResponseMsg(), "确定", null, false);
                    refreshUserInfo(false);
                } else {
                    ToastUtil.showMessage(response.getResponseMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12217, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Volley errors leave the form as it is and the user object unchanged; only a
                // toast is shown.
                ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
            }
        }, mUomBean);
    }

    /**
     * 更新用户信息
     *
     * @param isFullInfo true：资料完整false：补全资料
     */
    private void refreshUserInfo(boolean isFullInfo) {
        // Copies the trimmed name and ID into the shared user object. Each
        // call sets only one flag: true sets the full-info flag and false the complete-info flag,
        // and the other is left unchanged.
        if (PatchProxy.proxy(new Object[]{new Byte(isFullInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12208, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ExchangeRmdNumUtil.getUser().setUserName(editTextName.getEditableText().toString().trim());
        ExchangeRmdNumUtil.getUser().setIdNo(editTextId.getEditableText().toString().trim());
        if (isFullInfo) {
            ExchangeRmdNumUtil.getUser().setUserInfoFull(true);
        } else {
            ExchangeRmdNumUtil.getUser().setCompleteInfo(true);
        }
    }

    /**
     * Used only to enable the confirm button. It returns true when the trimmed name passes
     * isChineseNameStr and the trimmed ID has exactly 18 characters, for example 17 digits and a
     * trailing X. It does not check the ID's digits; onClick does that.
     */
    private boolean checkInfoAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12209, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String mIdCardName;
        mIdCardName = editTextName.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(mIdCardName) && isChineseNameStr(mIdCardName)) {
            String mIdCardNum = editTextId.getEditableText().toString().trim();
            return !TextUtils.isEmpty(mIdCardNum) && mIdCardNum.length() == 18;
        } else {
            return false;
        }
    }

    private boolean isChineseNameStr(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12210, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Pattern pMobile = Pattern.compile("[\\u4e00-\\u9fa5\\\u2022\\\u00b7\\(\\)\uff08\uff09]{2,32}");
        Matcher matcherMobile = pMobile.matcher(str);
        return matcherMobile.matches();
    }

    /**
     * One watcher serves both fields, so it cannot tell which one changed. It re-evaluates the
     * button from both fields and updates the clear icon of whichever field holds focus.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12218, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            textViewConfirm.setEnabled(checkInfoAvailable());
            // Only the focused field's icon is updated; text set while neither field has focus
            // changes no icon.
            if (editTextName.hasFocus()) {
                if (!TextUtils.isEmpty(editTextName.getText().toString())) {
                    imageViewDelName.setVisibility(View.VISIBLE);
                } else {
                    imageViewDelName.setVisibility(View.INVISIBLE);
                }
            } else if (editTextId.hasFocus()) {
                if (!TextUtils.isEmpty(editTextId.getText().toString())) {
                    imageViewDelID.setVisibility(View.VISIBLE);
                } else {
                    imageViewDelID.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
