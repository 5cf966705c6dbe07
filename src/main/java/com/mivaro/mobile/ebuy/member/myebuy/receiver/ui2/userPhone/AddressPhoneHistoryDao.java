/*
 * Persists the phone history through an ORM DAO, deleting the oldest row when 20 or more are
 * stored and keeping one row per stored number. addHistory first deletes rows with the same
 * number, then trims if the count has reached 20, then inserts. queryHistory returns rows newest
 * first, which trimHistory relies on to find the oldest. If the DAO could not be obtained, or a
 * query throws SQLException, methods fall back to 0, null or doing nothing instead of failing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.userPhone;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

public class AddressPhoneHistoryDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when getDao throws; isDaoReady checks this before every use.
     */
    private Dao<AddressUserPhoneInfo, String> dao;

    public AddressPhoneHistoryDao(SuningDBHelper dbHelper) {
        try {
            this.dao = dbHelper.getDao(AddressUserPhoneInfo.class);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Returns 0 both when the DAO is missing and when the count query fails, so addHistory then
     * skips trimming.
     */
    private long countHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5985, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (isDaoReady()) {
            try {
                return this.dao.queryBuilder().countOf();
            } catch (SQLException e) {
                String message = "mAddressHisDao.countOf() is fail:" + e.getMessage();
            }
        }
        return 0;
    }

    // Drops the oldest entry (the list is sorted newest first)
    private void trimHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Deletion is by phone number, so every row holding the oldest entry's number goes; each
        // call removes a single number.
        ArrayList<AddressUserPhoneInfo> addressUserPhoneInfoArrayList = queryHistory();
        if (addressUserPhoneInfoArrayList != null && !addressUserPhoneInfoArrayList.isEmpty()) {
            removeHistory(addressUserPhoneInfoArrayList.get(addressUserPhoneInfoArrayList.size() - 1).getUserPhoneNumb());
        }
    }

    private boolean isDaoReady() {
        return this.dao != null;
    }

    public ArrayList<AddressUserPhoneInfo> queryHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5986, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (!isDaoReady()) {
            return null;
        }
        try {
            // Passing false sorts descending on the timestamp id, giving newest first.
            return (ArrayList) this.dao.queryBuilder().orderBy("tims", false).query();
        } catch (SQLException e) {
            String message = "mHistoryDao.getBrowserList() is fail:" + e.getMessage();
            return null;
        }
    }

    // Keeps at most 20 entries and no duplicate numbers
    public void addHistory(AddressUserPhoneInfo addressUserPhoneInfo) {
        if (PatchProxy.proxy(new Object[]{addressUserPhoneInfo}, this, changeQuickRedirect, false, 5987, new Class[]{AddressUserPhoneInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (addressUserPhoneInfo != null && isDaoReady()) {
            try {
                // Deleting before counting means a repeated number never triggers a trim. With 20
                // rows and the number already present, the delete leaves 19 and the insert brings
                // it back to 20. With a new number, 20 rows are trimmed to 19 and the insert makes
                // 20.
                removeHistory(addressUserPhoneInfo.getUserPhoneNumb());
                if (countHistory() >= 20) {
                    trimHistory();
                }
                this.dao.create(addressUserPhoneInfo);
            } catch (SQLException e) {
                String message = "mAddressHisDao.insert() is fail:" + e.getMessage();
            }
        }
    }

    /**
     * Deletes every row whose stored userPhoneNumb equals the argument, so a match needs the value
     * as stored, which AddressPhoneAutoCompleter encrypts.
     */
    public void removeHistory(String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 5988, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDaoReady()) {
            try {
                DeleteBuilder<AddressUserPhoneInfo, String> deleteBuilder = this.dao.deleteBuilder();
                deleteBuilder.where().eq("userPhoneNumb", phoneNumber);
                deleteBuilder.delete();
            } catch (SQLException e) {
                String message = "mAddressHisDao.delete() is fail:" + e.getMessage();
            }
        }
    }
}
