/*
 * Reads and writes login-history rows through an ORM DAO keyed by String, which the constructor
 * opens once from the given database helper. Writes cover insert, create-or-update,
 * update-then-refresh, delete by username and delete of every row with a username. Reads sort by
 * the date column newest first and return the latest row, the top 5 or 15, a username-prefix match
 * or an exact username. Each method catches SQL exceptions itself, so a failure gives null, an
 * empty list or no effect, and the caller sees no SQLException.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.dao;

import com.mivaro.mobile.ebuy.member.login.common.dao.HistoryDao;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.DeleteBuilder;
import com.mivaro.ormlite.stmt.QueryBuilder;
import com.mivaro.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录记录管理
 */
public class LoginHistoryDao {

    /**
     * Stays null when opening fails in the constructor; ensureDao reports that state.
     */
    private Dao<LoginHistory, String> mLoginHisDao;

    public LoginHistoryDao(SuningDBHelper helper) {
        try {
            mLoginHisDao = HistoryDao.openDao(helper, LoginHistory.class);
        } catch (SQLException e) {
        }
    }

    /**
     * True only when the constructor managed to open the DAO.
     */
    private boolean ensureDao() {
        return mLoginHisDao != null;
    }

    /**
     * 更新登录记录
     */
    public void updateLoginHistory(LoginHistory item) {
        try {
            // update writes the item's fields to its existing row, then refresh reloads the item
            // from that row so the object matches what is stored.
            mLoginHisDao.update(item);
            mLoginHisDao.refresh(item);
        } catch (SQLException e) {
        }
    }

    /**
     * 保存登录记录
     */
    public void createOrUpdateLoginHistory(final LoginHistory item) {
        try {
            // Inserts the item when no row has its id, otherwise updates that row.
            mLoginHisDao.createOrUpdate(item);
        } catch (SQLException e) {
        }
    }

    /*
     * 删除所有登录记录
     */
    public void deleteAllHistoryUser() {
        try {
            DeleteBuilder<LoginHistory, String> deleteBuilder = mLoginHisDao.deleteBuilder();
            // Rows are matched on a non-null username, so a row whose username is null survives
            // this delete.
            Where<LoginHistory, String> where = deleteBuilder.where();
            where.isNotNull("username");
            int count = deleteBuilder.delete();

            String content = "delete all : " + count;
        } catch (SQLException e) {

        }
    }

    /**
     * 根据用户名删除登录记录
     */
    public void deleteByUserName(final String userName) {
        try {
            DeleteBuilder<LoginHistory, String> deleteBuilder = mLoginHisDao.deleteBuilder();
            // Exact match on username, so every row with that username is removed.
            Where<LoginHistory, String> where = deleteBuilder.where();
            where.eq("username", userName);
            int count = deleteBuilder.delete();
            String content = "delete userName : " + count;
        } catch (SQLException e) {
        }
    }

    /**
     * 获取最后一个登录记录
     */
    public LoginHistory getLastLoginHistory() {
        try {
            QueryBuilder<LoginHistory, String> query = mLoginHisDao.queryBuilder();
            // Sorting by date descending puts the most recent row first; on an empty table
            // queryForFirst gives null.
            query.orderBy("date", false);
            return query.queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * 获取5个登录记录
     */
    public List<LoginHistory> getTop5LoginHistory() {
        try {
            QueryBuilder<LoginHistory, String> query = mLoginHisDao.queryBuilder();
            query.orderBy("date", false);
            // The limit caps the list at five rows, and a table with fewer rows gives a shorter
            // list.
            query.limit(5L);
            return query.query();
        } catch (SQLException e) {
        } catch (Exception e) {
        }
        return new ArrayList<LoginHistory>();
    }

    /**
     * 获取15个登录记录
     */
    public List<LoginHistory> getTop15LoginHistory() {
        try {
            QueryBuilder<LoginHistory, String> query = mLoginHisDao.queryBuilder();
            query.orderBy("date", false);
            // Same query as the top-5 list, with a cap of fifteen rows.
            query.limit(15L);
            return query.query();
        } catch (SQLException e) {
        } catch (Exception e) {
        }
        return new ArrayList<LoginHistory>();
    }

    /**
     * 获取匹配输入的5个登录记录
     */
    public List<LoginHistory> getContainsInputLoginHistory(String input) {
        try {
            QueryBuilder<LoginHistory, String> query = mLoginHisDao.queryBuilder();
            query.orderBy("date", false);
            query.limit(5L);
            // The pattern appends % to the input, making a prefix match: input "ab" matches "abc"
            // and "ab" but not "cab", and only the five newest matches are kept.
            Where<LoginHistory, String> where = query.where();
            where.like("username", input + "%");
            return query.query();
        } catch (SQLException e) {
        }
        return new ArrayList<LoginHistory>();
    }

    /**
     * 插入一条记录
     */
    public void insertLoginHistory(LoginHistory his) {
        try {
            // create inserts a new row and, unlike createOrUpdate, never falls back to an update;
            // any exception is dropped.
            mLoginHisDao.create(his);
        } catch (Exception e) {
        }
    }

    /**
     * 根据用户名获取登录记录
     */
    public LoginHistory queryByUserName(String userName) {
        try {
            QueryBuilder<LoginHistory, String> query = mLoginHisDao.queryBuilder();
            query.orderBy("date", false);
            Where<LoginHistory, String> where = query.where();
            where.eq("username", userName);
            // Returns the newest row for that username, or null when none matches or the query
            // fails.
            return query.queryForFirst();
        } catch (SQLException e) {
        }
        return null;
    }
}
