/*
 * An AutoCompleteTextView whose drop-down show and dismiss calls swallow any
 * IllegalArgumentException thrown by the platform, so a failed drop-down change is ignored instead
 * of crashing; otherwise it behaves exactly like its superclass.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountEditText extends AutoCompleteTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AccountEditText(Context context) {
        super(context);
    }

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dismissDropDown() {
        // If the Robust patch proxy reports this call as handled, the method returns at once and
        // the platform call below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only IllegalArgumentException is caught and dropped, leaving the drop-down in whatever
        // state the platform left it; other exception types still propagate to the caller.
        try {
            super.dismissDropDown();
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void showDropDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.showDropDown();
        } catch (IllegalArgumentException e) {
        }
    }
}
