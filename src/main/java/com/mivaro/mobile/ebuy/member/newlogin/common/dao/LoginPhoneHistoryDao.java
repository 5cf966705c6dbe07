package com.mivaro.mobile.ebuy.member.newlogin.common.dao;

import com.mivaro.mobile.ebuy.member.newlogin.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.DeleteBuilder;
import com.mivaro.ormlite.stmt.QueryBuilder;
import com.mivaro.ormlite.stmt.Where;
import com.mivaro.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录记录管理
 */
public class LoginPhoneHistoryDao {

    /**
     * This stays null when getDao throws in the constructor, because that exception is swallowed.
     * The same "username" and "date" columns are used as for LoginHistory.
     */
    private Dao<LoginPhoneHistory, String> mLoginPhoneHisDao;

    public LoginPhoneHistoryDao(SuningDBHelper helper) {
        try {
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), LoginPhoneHistory.class);
            mLoginPhoneHisDao = helper.getDao(LoginPhoneHistory.class);
        } catch (SQLException e) {
        }
    }

    private boolean ensureDao() {
        return mLoginPhoneHisDao != null;
    }

    /**
     * 保存登录记录
     */
    public void createOrUpdateLoginHistory(final LoginPhoneHistory item) {
        try {
            // createOrUpdate inserts a new row, or overwrites the row whose id matches this item.
            mLoginPhoneHisDao.createOrUpdate(item);
        } catch (SQLException e) {
        }
    }

    /*
     * 删除所有登录记录
     */
    public void deleteAllHistoryUser() {
        try {
            DeleteBuilder<LoginPhoneHistory, String> deleteBuilder = mLoginPhoneHisDao.deleteBuilder();
            Where<LoginPhoneHistory, String> where = deleteBuilder.where();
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
            DeleteBuilder<LoginPhoneHistory, String> deleteBuilder = mLoginPhoneHisDao.deleteBuilder();
            Where<LoginPhoneHistory, String> where = deleteBuilder.where();
            where.eq("username", userName);
            int count = deleteBuilder.delete();
            String content = "delete userName : " + count;
        } catch (SQLException e) {
        }
    }

    /**
     * 获取最后一个登录记录
     */
    public LoginPhoneHistory getLastLoginHistory() {
        try {
            QueryBuilder<LoginPhoneHistory, String> query = mLoginPhoneHisDao.queryBuilder();
            // Descending date order makes the first row the latest phone login. The result is null
            // on an empty table or a query error.
            query.orderBy("date", false);
            return query.queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * 获取5个登录记录
     */
    public List<LoginPhoneHistory> getTop5LoginHistory() {
        try {
            QueryBuilder<LoginPhoneHistory, String> query = mLoginPhoneHisDao.queryBuilder();
            query.orderBy("date", false);
            // This returns up to 5 records, newest first. Errors yield an empty list rather than
            // null.
            query.limit(5L);
            return query.query();
        } catch (SQLException e) {
        } catch (Exception e) {
        }
        return new ArrayList<LoginPhoneHistory>();
    }

    /**
     * 获取15个登录记录
     */
    public List<LoginPhoneHistory> getTop15LoginHistory() {
        try {
            QueryBuilder<LoginPhoneHistory, String> query = mLoginPhoneHisDao.queryBuilder();
            query.orderBy("date", false);
            // This returns up to 15 records, newest first. Errors yield an empty list.
            query.limit(15L);
            return query.query();
        } catch (SQLException e) {
        } catch (Exception e) {
        }
        return new ArrayList<LoginPhoneHistory>();
    }

    /**
     * 获取匹配输入的5个登录记录
     */
    public List<LoginPhoneHistory> getContainsInputLoginHistory(String input) {
        try {
            QueryBuilder<LoginPhoneHistory, String> query = mLoginPhoneHisDao.queryBuilder();
            query.orderBy("date", false);
            query.limit(5L);
            Where<LoginPhoneHistory, String> where = query.where();
            where.like("username", input + "%");
            return query.query();
        } catch (SQLException e) {
        }
        return new ArrayList<LoginPhoneHistory>();
    }

    /**
     * 插入一条记录
     */
    public void insertLoginHistory(LoginPhoneHistory his) {
        try {
            // Every exception is caught here, not only SQLException. The caller cannot tell
            // whether the row was written.
            mLoginPhoneHisDao.create(his);
        } catch (Exception e) {
        }
    }

    /**
     * 根据用户名获取登录记录
     */
    public LoginPhoneHistory queryByUserName(String userName) {
        try {
            QueryBuilder<LoginPhoneHistory, String> query = mLoginPhoneHisDao.queryBuilder();
            // When several rows have this user name, the one with the latest date comes back.
            query.orderBy("date", false);
            Where<LoginPhoneHistory, String> where = query.where();
            where.eq("username", userName);
            return query.queryForFirst();
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * 更新登录记录
     */
    public void updateLoginHistory(LoginPhoneHistory item) {
        try {
            mLoginPhoneHisDao.update(item);
            // After the update, refresh reloads the stored row into item, so callers see the saved
            // values.
            mLoginPhoneHisDao.refresh(item);
        } catch (SQLException e) {
        }
    }
}
