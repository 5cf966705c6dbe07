/*
 * Offers previously used phone numbers as suggestions on an address form's phone field, and
 * records new ones. bindAdapter loads the stored history, decrypts each number into phoneNumbers,
 * copies that list into a PhoneSuggestionAdapter and attaches it, but only when SwitchChecker
 * reports the feature on. saveHistory encrypts the number and user name, stamps the entry with the
 * current time and hands it to AddressPhoneHistoryDao, which handles duplicates and the size cap.
 * Every method except the constructor first offers the call to PatchProxy and returns at once if
 * the proxy reports it handled.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.userPhone;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.member.ModuleMember;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchChecker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.CipherAutoCompleteTextView;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AccountValidator;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddressPhoneAutoCompleter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SNBaseActivity activity;
    private PhoneSuggestionAdapter adapter;
    /**
     * Decrypted numbers in the order the DAO returns them, newest first; setPhones copies them, so
     * later changes here do not reach the adapter.
     */
    private ArrayList<String> phoneNumbers;

    public AddressPhoneAutoCompleter(SNBaseActivity activity) {
        this.activity = activity;
        this.phoneNumbers = new ArrayList();
    }

    /**
     * Closes the suggestion dropdown of the cipher input; a null view, or one with no dropdown
     * showing, is left alone.
     */
    public void dismissCipherPopup(CipherAutoCompleteTextView accountInput) {
        if (PatchProxy.proxy(new Object[]{accountInput}, this, changeQuickRedirect, false, 5991, new Class[]{CipherAutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountInput != null && accountInput.isPopupShowing()) {
            accountInput.dismissDropDown();
        }
    }

    public void bindAdapter(AutoCompleteTextView accountInput) {
        if (PatchProxy.proxy(new Object[]{accountInput}, this, changeQuickRedirect, false, 5990, new Class[]{AutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the switch is off, history is not read, no adapter is attached and the adapter
        // field stays null.
        if (SwitchChecker.isAssociateConEnabled()) {
            this.adapter = new PhoneSuggestionAdapter(this.activity);
            // Must run before setPhones, since setPhones copies the list as it is at that moment.
            loadHistory();
            this.adapter.setPhones(this.phoneNumbers);
            accountInput.setAdapter(this.adapter);
            accountInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), new Long(id)}, this, changeQuickRedirect, false, 5994, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tracking id is the row position plus a fixed offset, the same scheme
                    // getView uses for exposure: position 0 sends "13904181" and position 2 sends
                    // "13904183".
                    EventTracker.trackClickTriple("139", "4", String.valueOf(position + 13904181));
                }
            });
        }
    }

    public void dismissPopup(AutoCompleteTextView accountInput) {
        if (PatchProxy.proxy(new Object[]{accountInput}, this, changeQuickRedirect, false, 5992, new Class[]{AutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountInput != null && accountInput.isPopupShowing()) {
            accountInput.dismissDropDown();
        }
    }

    // Stores the phone number and user name AES-encrypted
    public void saveHistory(String phoneNumber, String userName) {
        if (PatchProxy.proxy(new Object[]{phoneNumber, userName}, this, changeQuickRedirect, false, 5993, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty numbers and ones AccountValidator rejects are dropped without any feedback.
        if (!TextUtils.isEmpty(phoneNumber) && AccountValidator.isValidPhone(phoneNumber)) {
            // A SecurityException thrown anywhere in this block abandons the save without notice;
            // other exceptions are not caught here.
            try {
                if (userName == null) {
                    userName = "";
                }
                SuningDBHelper dbHelper = ModuleMember.getInstance().getDatabaseHelper();
                AddressPhoneHistoryDao historyDao = new AddressPhoneHistoryDao(dbHelper);
                AddressUserPhoneInfo addressUserPhoneInfo = new AddressUserPhoneInfo();
                // This timestamp is the row id and the key queryHistory sorts on; the fixed-width
                // format sorts as text in time order.
                addressUserPhoneInfo.setTims(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                addressUserPhoneInfo.setUsername(AESUtils.encodeAESBase64UrlSafe(userName));
                // The number is stored encrypted, and addHistory's duplicate check compares this
                // encrypted string, not the plain number.
                addressUserPhoneInfo.setUserPhoneNumb(AESUtils.encodeAESBase64UrlSafe(phoneNumber));
                historyDao.addHistory(addressUserPhoneInfo);
            } catch (SecurityException e) {
            }
        }
    }

    /**
     * Rebuilds phoneNumbers from scratch. A null or empty history leaves it empty, and an entry
     * whose decryption throws SecurityException is skipped while the rest are kept.
     */
    private void loadHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<AddressUserPhoneInfo> history = new AddressPhoneHistoryDao(ModuleMember.getInstance().getDatabaseHelper()).queryHistory();
        this.phoneNumbers.clear();
        if (history != null && !history.isEmpty()) {
            for (AddressUserPhoneInfo accountInfo : history) {
                try {
                    this.phoneNumbers.add(AESUtils.urlSafeDecodeBase64AES(accountInfo.getUserPhoneNumb()));
                } catch (SecurityException e) {
                }
            }
        }
    }
}
