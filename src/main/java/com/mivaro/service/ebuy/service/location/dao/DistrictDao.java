/*
 * Stores and reads District rows through an ORMLite Dao from the shared SuningDBHelper. The
 * single-district query returns the stored row with no city attached, while the list query
 * rebuilds each district with the City passed in. A null helper or a failed getDao leaves the Dao
 * null, after which ensureDao makes every method return null or do nothing. SQLExceptions are
 * logged and swallowed.
 */
package com.mivaro.service.ebuy.service.location.dao;

import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.DeleteBuilder;
import com.mivaro.ormlite.stmt.QueryBuilder;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * District Dao for DB.
 * 
 */
public class DistrictDao {

    private Dao<District, String> dao;

    /**
     * An SQLException from getDao is logged by its message only and leaves dao null.
     */
    public DistrictDao(SuningDBHelper helper) {
        if (helper != null) {
            try {
                dao = helper.getDao(District.class);
            } catch (SQLException e) {
                // We don't need handle this error.
                SuningLog.e(this, e.getMessage());
            }
        }
    }

    public void insertDistrict(District district) {
        if (!ensureDao()) {
            return;
        }

        try {
            dao.create(district);
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
    }

    /**
     * The whole list goes to one create call; a failure is only logged.
     */
    public void insertDistrictList(List<District> districtList) {
        if (!ensureDao()) {
            return;
        }

        try {
            dao.create(districtList);
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
    }

    /**
     * Null means there is no row with this id, no Dao, or a database error.
     */
    public District queryDistrict(String b2cCode) {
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
     * Matches exactly on cityB2CCode. A null city throws NullPointerException before the query,
     * and a database error returns null.
     */
    public List<District> queryDistrictList(City city) {
        if (!ensureDao()) {
            return null;
        }

        try {
            List<District> districtList = null;
            QueryBuilder<District, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("cityB2CCode", city.getB2cCode());
            districtList = queryBuilder.query();
            if (districtList != null) {
                List<District> resultList = new ArrayList<District>();
                for (District district : districtList) {
                    // Callers get back the City object they passed in, not one read from the
                    // database.
                    District resultDistrict = new District(city, district);
                    resultList.add(resultDistrict);
                }
                districtList = resultList;
            }
            return districtList;
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
        return null;
    }

    public void deleteAll() {
        if (!ensureDao()) {
            return;
        }

        try {
            DeleteBuilder<District, String> deleteBuilder = dao.deleteBuilder();
            // Matches each row with a non-null b2cCode; rows whose b2cCode is null stay.
            deleteBuilder.where().isNotNull("b2cCode");
            int deletedCount = deleteBuilder.delete();
            SuningLog.d(this, "delete all : " + deletedCount);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Removes only the districts of one city, matched exactly on cityB2CCode.
     */
    public void deleteAll(String cityB2CCode) {
        if (!ensureDao()) {
            return;
        }

        try {
            DeleteBuilder<District, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("cityB2CCode", cityB2CCode);
            int deletedCount = deleteBuilder.delete();
            SuningLog.d(this, cityB2CCode + " delete all : " + deletedCount);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }
    
    /**
     * Logs and returns false while dao is null; every public method calls it first.
     */
    private boolean ensureDao() {
        if (dao == null) {
            SuningLog.e(this, "district dao is null.");
            return false;
        }
        return true;
    }
}
