/*
 * Keeps SaleSourceInfo rows in a local ORM table and looks them up, replaces or removes them by
 * the pair of cmmdtyCode and shopCode columns. The constructor fetches the Dao once from the
 * application's database helper. Every public method first gives PatchProxy the chance to answer
 * in its place, then calls ensureDao, then runs one ORM call. SQL errors are logged and never
 * thrown, so callers of query and get see null both when nothing is found and when the Dao or the
 * query failed.
 */
package com.mivaro.mobile.ebuy.transaction.service.database;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.model.SaleSourceInfo;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.DeleteBuilder;
import com.mivaro.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 平台信息DAO
 *
 */
public class SaleSourceDao {
    /**
     * Hook read by each PatchProxy.proxy call in this class; when a patch is installed here and
     * reports isSupported, the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null if getDao threw in the constructor, which is why every operation goes through
     * ensureDao before using it.
     */
    private Dao<SaleSourceInfo, String> saleSourceDao;

    /**
     * The SQLException is logged and swallowed, so construction always succeeds even when no Dao
     * could be obtained.
     */
    public SaleSourceDao() {
        SuningDBHelper dbHelper = TSService.getmSNApplication().getSuningDBHelper();
        try {
            saleSourceDao = dbHelper.getDao(SaleSourceInfo.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }

    }

    public void insert(SaleSourceInfo saleSourceInfo) {
        if (PatchProxy.proxy(new Object[]{saleSourceInfo}, this, changeQuickRedirect, false, 9629,
                new Class[]{SaleSourceInfo.class}, void.class).isSupported) {
            return;
        }
        // Without a Dao the insert is silently skipped apart from the log line in ensureDao.
        if (!ensureDao()) {
            return;
        }
        try {
            // createOrUpdate updates the row whose String id matches this object's id and inserts
            // a new row otherwise, so inserting the same record twice leaves one row.
            saleSourceDao.createOrUpdate(saleSourceInfo);
        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.insert() is fail");
        }
    }

    /**
     * Returns the first row whose cmmdtyCode and shopCode both equal the arguments, or null when
     * no row matches, the Dao is missing or the query throws.
     */
    public SaleSourceInfo query(String cmmdtyCode, String shopCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cmmdtyCode, shopCode}, this, changeQuickRedirect,
                false, 9630, new Class[]{String.class, String.class}, SaleSourceInfo.class);
        if (result.isSupported) {
            return (SaleSourceInfo) result.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            QueryBuilder<SaleSourceInfo, String> builder = saleSourceDao
                    .queryBuilder();
            builder.where().eq("cmmdtyCode", cmmdtyCode).and().eq("shopCode", shopCode);
            List<SaleSourceInfo> list = builder.query();
            // If several rows share the pair, only the first one in the result list is returned.
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }

        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.query() is fail");
        }
        return null;
    }

    public void delete(String cmmdtyCode, String shopCode) {
        if (PatchProxy.proxy(new Object[]{cmmdtyCode, shopCode}, this, changeQuickRedirect, false, 9631,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            DeleteBuilder<SaleSourceInfo, String> delete = saleSourceDao.deleteBuilder();
            // Removes every row matching both codes; no matching row means nothing is deleted and
            // no error is raised.
            delete.where().eq("cmmdtyCode", cmmdtyCode).and().eq("shopCode", shopCode);
            delete.delete();
        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.delete() is fail");
        }
    }

    /**
     * Returns all stored rows, or null rather than an empty list when the Dao is missing or the
     * read fails.
     */
    public List<SaleSourceInfo> get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9632,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<SaleSourceInfo>) result.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {

            return saleSourceDao.queryForAll();

        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.queryForAll() is fail");
        }
        return null;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9633, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            DeleteBuilder<SaleSourceInfo, String> delete = saleSourceDao.deleteBuilder();
            // No where clause is set, so this delete removes every row in the table.
            delete.delete();
        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.clear() is fail");
        }
    }

    /**
     * Gate shared by all operations: reports false and logs when the Dao is null, so callers can
     * return early instead of failing on a null reference.
     */
    private boolean ensureDao() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9634,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (saleSourceDao == null) {
            SuningLog.e(this, "saleSourceDao is null.");
            return false;
        }
        return true;
    }

}
