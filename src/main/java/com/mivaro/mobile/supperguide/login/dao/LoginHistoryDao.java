/*
 * Reads and writes saved login records through an ORMLite Dao obtained from the app's database
 * helper. Each method except the constructor first hands its arguments to the Robust PatchProxy,
 * and when a patch reports isSupported it returns the patched result without touching the
 * database. Otherwise it runs the Dao call, and every query sorts by date, newest first. SQL
 * failures are logged and swallowed, so callers get an empty list or null instead of an exception.
 */
package com.mivaro.mobile.supperguide.login.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.login.model.LoginHistory;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.DeleteBuilder;
import com.mivaro.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LoginHistoryDao {
    /**
     * Robust hot-patch hook shared by all instances; each method passes its own numeric id, its
     * arguments and its return type so a loaded patch can replace it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SuningDBHelper mDBHelper;

    /**
     * Keyed by a String id and stays null if getDao failed in the constructor. Most methods then
     * throw NullPointerException; getTop5LoginHistory and insertLoginHistory catch Exception and
     * only log it.
     */
    private Dao<LoginHistory, String> mLoginHisDao;

    public LoginHistoryDao(SuningDBHelper helper) {
        this.mDBHelper = helper;
        try {
            this.mLoginHisDao = this.mDBHelper.getDao(LoginHistory.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    public void deleteAllHistoryUser() {
        // When a loaded patch handles this call, isSupported is true and the patched code has
        // already run, so the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            DeleteBuilder deleteBuilder = mLoginHisDao.deleteBuilder();
            // Only rows with a non-null username match, so rows whose username is null are kept.
            deleteBuilder.where().isNotNull("username");
            int size = deleteBuilder.delete();
            SuningLog.d(this, "delete all : " + size);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    public void createOrUpdateLoginHistory(LoginHistory history) {
        if (PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 31144, new Class[]{LoginHistory.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Inserts when no row has this object's id, otherwise overwrites that row.
            this.mLoginHisDao.createOrUpdate(history);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    public List<LoginHistory> getTop5LoginHistory() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31145, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<LoginHistory>) patchProxyResult.result;
        }
        // Returned unchanged if the query fails, so a failed query yields an empty list rather
        // than null.
        List list = new ArrayList();
        try {
            QueryBuilder queryBuilder = this.mLoginHisDao.queryBuilder();
            queryBuilder.orderBy("date", false);
            // Newest date first, capped at five rows; with three saved rows all three come back.
            queryBuilder.limit(Long.valueOf(5L));
            list = queryBuilder.query();
        } catch (SQLException e) {
            SuningLog.e(this, e);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return list;
    }

    public List<LoginHistory> getContainsInputLoginHistory(String userName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 31146, new Class[]{String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<LoginHistory>) patchProxyResult.result;
        }
        List list = new ArrayList();
        try {
            QueryBuilder queryBuilder = this.mLoginHisDao.queryBuilder();
            queryBuilder.orderBy("date", false);
            queryBuilder.limit(Long.valueOf(5L));
            // Prefix match: input "zh" becomes LIKE 'zh%' and finds "zhang" but not "azh". A % or
            // _ typed by the user acts as a wildcard, an empty input matches every row, and null
            // becomes the literal prefix "null". Results are still newest first, at most five.
            list = queryBuilder.where().like("username", userName + "%").query();
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return (List<LoginHistory>) list;
    }

    public void insertLoginHistory(LoginHistory history) {
        if (PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 31147, new Class[]{LoginHistory.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Plain insert; any failure, including a null Dao, is caught and only logged, so the
            // caller cannot tell whether the row was written.
            this.mLoginHisDao.create(history);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
    }

    public void deleteByUserName(String userName) {
        if (PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 31148, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            DeleteBuilder deleteBuilder = this.mLoginHisDao.deleteBuilder();
            // Exact match, so every row with this username is removed; the logged count may be
            // zero.
            deleteBuilder.where().eq("username", userName);
            int size = deleteBuilder.delete();
            SuningLog.d(this, "delete userName : " + size);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    public void updateLoginHistory(LoginHistory loginHistory) {
        if (PatchProxy.proxy(new Object[]{loginHistory}, this, changeQuickRedirect, false, 31149, new Class[]{LoginHistory.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mLoginHisDao.update(loginHistory);
            // Reloads the row into the same object after the update, so its fields reflect what
            // the database stored.
            this.mLoginHisDao.refresh(loginHistory);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    public LoginHistory queryByUserName(String userName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 31150, new Class[]{String.class}, LoginHistory.class);
        if (patchProxyResult.isSupported) {
            return (LoginHistory) patchProxyResult.result;
        }
        LoginHistory loginHistory = null;
        try {
            QueryBuilder queryBuilder = this.mLoginHisDao.queryBuilder();
            queryBuilder.orderBy("date", false);
            // If several rows share the username, the newest by date wins; null when none match or
            // the query fails.
            loginHistory = (LoginHistory) queryBuilder.where().eq("username", userName).queryForFirst();
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return loginHistory;
    }

    public LoginHistory getLastLoginHistory() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31151, new Class[0], LoginHistory.class);
        if (patchProxyResult.isSupported) {
            return (LoginHistory) patchProxyResult.result;
        }
        LoginHistory dest = null;
        try {
            QueryBuilder queryBuilder = this.mLoginHisDao.queryBuilder();
            queryBuilder.orderBy("date", false);
            // Newest row of the whole table, or null when it is empty or the query fails.
            dest = (LoginHistory) queryBuilder.queryForFirst();
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return dest;
    }

    private boolean ensureDao() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31152, new Class[0], boolean.class);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.mLoginHisDao == null) {
            SuningLog.e(this, "Login history dao is null.");
            return false;
        }
        return true;
    }
}
