/*
 * Stores and reads Province rows through an ORMLite Dao from the shared SuningDBHelper. CityDao
 * creates one of these for each single-city lookup to load the city's province by id. A null
 * helper or a failed getDao leaves the Dao null, and ensureDao then makes every method return null
 * or do nothing. SQLExceptions are logged and swallowed.
 */
package com.mivaro.service.ebuy.service.location.dao;

import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.DeleteBuilder;
import com.mivaro.ormlite.stmt.QueryBuilder;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.sql.SQLException;
import java.util.List;

/**
 * Province Dao for DB.
 *
 */
public class ProvinceDao {

    private Dao<Province, String> dao;

    public ProvinceDao(SuningDBHelper helper) {
        if (helper != null) {
            try {
                dao = helper.getDao(Province.class);
            } catch (SQLException e) {
                // We don't need handle this error.
                SuningLog.e(this, e.getMessage());
            }
        }
    }

    public void insertProvince(Province province) {
        if (!ensureDao()) {
            return;
        }

        try {
            dao.create(province);
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
    }

    public void insertProvinceList(List<Province> provinceList) {
        if (!ensureDao()) {
            return;
        }

        try {
            dao.create(provinceList);
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
    }

    /**
     * Finds the province by primary id. Null means there is no such row, no Dao, or a database
     * error.
     */
    public Province queryProvince(String b2cCode) {
        if (!ensureDao()) {
            return null;
        }

        try {
            return dao.queryForId(b2cCode);
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
        return null;
    }

    /**
     * Returns the provinces with a non-null b2cCode. It returns null if the Dao is missing or the
     * query fails, so callers must handle null as well as an empty list.
     */
    public List<Province> queryAll() {
        if (!ensureDao()) {
            return null;
        }

        try {
            QueryBuilder<Province, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().isNotNull("b2cCode");
            return queryBuilder.query();
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }

        return null;
    }

    /**
     * Removes each province with a non-null b2cCode; city and district rows are left as they are.
     */
    public void deleteAll() {
        if (!ensureDao()) {
            return;
        }

        try {
            DeleteBuilder<Province, String> deleteBuilder = dao
                    .deleteBuilder();
            deleteBuilder.where().isNotNull("b2cCode");
            int deletedCount = deleteBuilder.delete();
            SuningLog.d(this, "delete all : " + deletedCount);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Logs and returns false while dao is null, which happens when the helper was null or getDao
     * threw.
     */
    private boolean ensureDao() {
        if (dao == null) {
            SuningLog.e(this, "province dao is null.");
            return false;
        }
        return true;
    }
}
