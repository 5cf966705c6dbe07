/*
 * Reads and writes City rows through an ORMLite Dao from the shared SuningDBHelper. Each
 * single-city query finds a stored row and takes its province code. It then loads that Province
 * through a ProvinceDao on the same helper and returns a new City built from both, or null when
 * the province is missing. If the Dao could not be created, ensureDao makes every method return
 * null or do nothing, and SQLExceptions are logged and swallowed rather than thrown.
 */
package com.mivaro.service.ebuy.service.location.dao;

import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.DeleteBuilder;
import com.mivaro.ormlite.stmt.QueryBuilder;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * City Dao for DB.
 *
 */
public class CityDao {

    private static final String TAG = "CityDao";

    private Dao<City, String> dao;

    /**
     * Kept so the single-city queries can open a ProvinceDao on the same database. It is set
     * before getDao runs, so it holds the helper even when getDao throws.
     */
    private SuningDBHelper mHelper;

    /**
     * A null helper or a failing getDao leaves dao null, so every later call stops at ensureDao.
     */
    public CityDao(SuningDBHelper helper) {
        if (helper != null) {
            try {
                mHelper = helper;
                dao = helper.getDao(City.class);
            } catch (SQLException e) {
                // We don't need handle this error.
                SuningLog.e(this, e.getMessage());
            }
        }
    }

    /**
     * Any SQLException from the insert is logged and not passed to the caller.
     */
    public void insertCity(City city) {
        if (!ensureDao()) {
            return;
        }

        try {
            dao.create(city);
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
    }

    /**
     * The whole list goes to one create call. A failure is only logged, so the caller gets no
     * count and no error.
     */
    public void insertCityList(List<City> cityList) {
        if (!ensureDao()) {
            return;
        }

        try {
            dao.create(cityList);
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
    }

    /**
     * Null means there is no row with this id, no Province row for its province code, or a
     * database error.
     */
    public City queryCityByCode(String b2cCode) {
        if (!ensureDao()) {
            return null;
        }

        City city = null;
        try {
            city = dao.queryForId(b2cCode);
            if (city != null) {
                String pB2CCode = city.getProvince().getB2cCode();
                Province province = null;
                ProvinceDao provinceDao = new ProvinceDao(mHelper);
                province = provinceDao.queryProvince(pB2CCode);
                if (province != null) {
                    city = new City(province, city);
                } else {
                    city = null;
                }
            }
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }

        return city;
    }

    /**
     * Uses the same province check as queryCityByCode, but the city is the first row whose pdCode
     * matches.
     */
    public City queryCityBypdCode(String pdCode) {
        if (!ensureDao()) {
            return null;
        }

        City resultCity = null;
        try {
            QueryBuilder<City, String> queryBuilder = dao.queryBuilder();
            // No wildcards are added, so LIKE matches the whole value unless the caller passes %
            // or _ itself.
            queryBuilder.where().like("pdCode", pdCode);

            City city = dao.queryForFirst(queryBuilder.prepare());
            // These messages are written at error level and only when SuningLog.logEnabled is set;
            // they do not affect the result.
            if (SuningLog.logEnabled) {
                if (city == null) {
                    SuningLog.e(TAG, "queryCityBypdCode pdCode=" + pdCode + " city is null");
                } else {
                    SuningLog.e(TAG, "queryCityBypdCode pdCode=" + pdCode);
                }
            }
            if (city != null) {
                String pB2CCode = city.getProvince().getB2cCode();
                Province province = null;
                ProvinceDao provinceDao = new ProvinceDao(mHelper);
                province = provinceDao.queryProvince(pB2CCode);
                if (SuningLog.logEnabled) {
                    if (province == null) {
                        SuningLog.e(TAG, "queryCityBypdCode pB2CCode=" + pB2CCode + " province is null");
                    } else {
                        SuningLog.e(TAG, "queryCityBypdCode pB2CCode=" + pB2CCode);
                    }
                }
                if (province != null) {
                    resultCity = new City(province, city);
                } else {
                    resultCity = null;
                }
            }
        } catch (SQLException e) {
            SuningLog.e(TAG, e.getMessage());
        }
        return resultCity;
    }

    /**
     * A null name throws NullPointerException, which the SQLException handler does not catch.
     */
    public City queryCityByName(String name) {
        if (!ensureDao()) {
            return null;
        }

        City resultCity = null;
        String cityName = name;
        try {
            // Drop the last character of longer names and match by prefix.
            if (name.length() > 2) {
                // For example, a four-character name keeps its first three characters and a
                // two-character name stays whole, before the trailing % is added.
                cityName = name.substring(0, name.length() - 1);
            }
            cityName = cityName + "%";
            QueryBuilder<City, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().like("name", cityName);

            City city = dao.queryForFirst(queryBuilder.prepare());
            if (city != null) {
                String pB2CCode = city.getProvince().getB2cCode();
                Province province = null;
                ProvinceDao provinceDao = new ProvinceDao(mHelper);
                province = provinceDao.queryProvince(pB2CCode);
                if (province != null) {
                    resultCity = new City(province, city);
                } else {
                    resultCity = null;
                }
            }
        } catch (SQLException e) {
            // We don't need handle this error.
            SuningLog.e(this, e);
        }
        return resultCity;
    }

    /**
     * Each match on provinceB2CCode is rebuilt with the passed-in province, not one loaded from
     * the database. A null province throws NullPointerException, and a database error returns
     * null.
     */
    public List<City> queryCityList(Province province) {
        if (!ensureDao()) {
            return null;
        }

        try {
            List<City> cityList = null;
            QueryBuilder<City, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("provinceB2CCode", province.getB2cCode());
            cityList = queryBuilder.query();
            if (cityList != null) {
                List<City> resultList = new ArrayList<City>();
                for (City city : cityList) {
                    City resultCity = new City(province, city);
                    resultList.add(resultCity);
                }
                cityList = resultList;
            }
            return cityList;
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
            DeleteBuilder<City, String> deleteBuilder = dao.deleteBuilder();
            // Matches each row with a non-null b2cCode; rows whose b2cCode is null stay.
            deleteBuilder.where().isNotNull("b2cCode");
            int deletedCount = deleteBuilder.delete();
            SuningLog.d(this, "delete all : " + deletedCount);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Removes only the cities of one province, matched exactly on provinceB2CCode.
     */
    public void deleteAll(String provinceB2CCode) {
        if (!ensureDao()) {
            return;
        }

        try {
            DeleteBuilder<City, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("provinceB2CCode", provinceB2CCode);
            int deletedCount = deleteBuilder.delete();
            SuningLog.d(this, provinceB2CCode + " delete all : " + deletedCount);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Logs and returns false while dao is null; every public method calls it first.
     */
    private boolean ensureDao() {
        if (dao == null) {
            SuningLog.e(this, "city dao is null.");
            return false;
        }
        return true;
    }
}
