/*
 * Reads the last login account from app preferences, where it is stored encrypted, and decrypts it
 * with a fixed key before returning it.
 */
package com.mivaro.mobile.ebuy.member.login.provider;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.util.concurrent.CopyOnWriteArrayList;

public class SavedAccountProvider extends AbstractAccountProvider {

    public SavedAccountProvider() {
        new CopyOnWriteArrayList<>();
    }

    @Override
    public String getSavedAccount() {
        // Starts as the empty string, so a missing preference or a decryption failure caught below
        // yields "".
        String account = "";
        try {
            String sfAccount = SuningSP.getInstance().getPreferencesVal("loginEntryAccount", "");
            // An empty or absent stored value skips decryption entirely.
            if (!TextUtils.isEmpty(sfAccount)) {
                String key = "PBE_PASSWORD_PLACEHOLDER";
                account = PBECoder.decrypty(key, sfAccount);
                // LogonTask.saveAccount stores the key followed by the account: the key's length is
                // dropped, and the remainder is returned.
                account = account.substring(key.length());
            }
        } catch (Exception e) {
        }
        return account;
    }

}
