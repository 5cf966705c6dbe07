/*
 * Implements the Room database. It creates the arbitrageGoods table, checks an existing file
 * against the expected columns, tracks writes to that table, clears it, and hands out one lazily
 * made DAO. createOpenHelper wraps a RoomOpenHelper.Delegate whose callbacks Room invokes on
 * create, open, migration and validation. The schema hash that createAllTables writes into
 * room_master_table is the same one passed to RoomOpenHelper for comparison on later opens. Every
 * method except the empty onPostMigrate first asks PatchProxy and returns the patched result when
 * it reports support.
 */
package com.mivaro.mobile.supperguide.arbitrage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached DAO; volatile so the unlocked null check in arbitrageGoodsDao sees a fully built
     * instance.
     */
    private volatile ArbitrageGoodsDao _arbitrageGoodsDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 24296, new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class);
        if (result.isSupported) {
            return (SupportSQLiteOpenHelper) result.result;
        }
        // Delegate version 2 must equal the version the database is opened at. The two strings
        // passed after the delegate are the identity hash also written by createAllTables and a
        // legacy hash; Room compares them with the stored hash on open, and a mismatch stops the
        // open with an exception.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 24300, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fresh installs get the full current schema, including warehouse_code; upgraded
                // files receive that column instead through the 1-to-2 migration, which appends it
                // last. IF NOT EXISTS keeps a rerun harmless.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `arbitrageGoods` (`item_no` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `merchant_code` TEXT, `store_code` TEXT, `cmmdty_code` TEXT, `display_name` TEXT, `goods_code` TEXT, `distributor_code` TEXT, `image_url` TEXT, `selling_price` TEXT, `sale_count` TEXT, `package_buy_price` TEXT, `combination_flag` TEXT, `package_buy_flag` TEXT, `goods_type` TEXT, `warehouse_code` TEXT, `store_status` TEXT, `is_pre_sale` TEXT, `praise_rate` TEXT, `selling_point` TEXT, `tag_codes` TEXT, `count` TEXT, `code` TEXT, `msg` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema hash in the single master row so later opens can confirm the
                // file matches this code; it must change whenever the table definition above
                // changes.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff2956ff212788c383d524c74fd3e444')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 24301, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Used when Room rebuilds the database destructively; after the drop, callbacks
                // are told through onDestructiveMigration and Room then recreates the tables.
                _db.execSQL("DROP TABLE IF EXISTS `arbitrageGoods`");
                // mCallbacks is null when no callback was registered on the builder, as in
                // AppDatabase.getInstance, so each loop is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 24302, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 24303, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The open database is stored and the invalidation tracker initialised before user
                // callbacks run, so a callback that queries already sees a working database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 24304, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Drops full-text sync triggers before migrations; this schema has no full-text
                // tables, so nothing matching is present here.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Empty: nothing needs doing after a migration, and it skips the patch check the other
            // callbacks make.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs after migrations and decides whether the on-disk table matches the entity; a
            // false result makes Room refuse to open the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 24305, new Class[]{SupportSQLiteDatabase.class}, RoomOpenHelper.ValidationResult.class);
                if (result.isSupported) {
                    return (RoomOpenHelper.ValidationResult) result.result;
                }
                // Capacity 23 equals the column count, one entry per column in the CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsArbitrageGoods = new HashMap<String, TableInfo.Column>(23);
                // item_no is the only non-null column and the only primary-key column, at position
                // 1; all others are nullable TEXT with position 0.
                _columnsArbitrageGoods.put("item_no", new TableInfo.Column("item_no", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("merchant_code", new TableInfo.Column("merchant_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("store_code", new TableInfo.Column("store_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("cmmdty_code", new TableInfo.Column("cmmdty_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("goods_code", new TableInfo.Column("goods_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("distributor_code", new TableInfo.Column("distributor_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("selling_price", new TableInfo.Column("selling_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("sale_count", new TableInfo.Column("sale_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("package_buy_price", new TableInfo.Column("package_buy_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("combination_flag", new TableInfo.Column("combination_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("package_buy_flag", new TableInfo.Column("package_buy_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("goods_type", new TableInfo.Column("goods_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Must stay TEXT and nullable to match the column that the 1-to-2 migration adds.
                _columnsArbitrageGoods.put("warehouse_code", new TableInfo.Column("warehouse_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("store_status", new TableInfo.Column("store_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("is_pre_sale", new TableInfo.Column("is_pre_sale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("praise_rate", new TableInfo.Column("praise_rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("selling_point", new TableInfo.Column("selling_point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("tag_codes", new TableInfo.Column("tag_codes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("count", new TableInfo.Column("count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArbitrageGoods.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets: the expected table has neither foreign keys nor indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysArbitrageGoods = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesArbitrageGoods = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoArbitrageGoods = new TableInfo("arbitrageGoods", _columnsArbitrageGoods, _foreignKeysArbitrageGoods, _indicesArbitrageGoods);
                // Reads the actual table back from the file. Columns are compared by name, so
                // warehouse_code passes whether it sits last, as in an upgraded file, or before
                // store_status, as in a fresh one.
                final TableInfo _existingArbitrageGoods = TableInfo.read(_db, "arbitrageGoods");
                // On mismatch, the message lists the expected and found table layouts to show
                // which column differs.
                if (!_infoArbitrageGoods.equals(_existingArbitrageGoods)) {
                    return new RoomOpenHelper.ValidationResult(false, "arbitrageGoods(com.mivaro.mobile.supperguide.arbitrage.db.ArbitrageGoods).\n"
                            + " Expected:\n" + _infoArbitrageGoods + "\n"
                            + " Found:\n" + _existingArbitrageGoods);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ff2956ff212788c383d524c74fd3e444", "e5ab42e4e5d59a4ea59e3f5a18ac1010");
        // Uses the file name and open-helper factory from the builder configuration, so the file
        // opened is the one named in getInstance.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24297, new Class[0], InvalidationTracker.class);
        if (result.isSupported) {
            return (InvalidationTracker) result.result;
        }
        // No shadow tables or views, so the tracker watches only arbitrageGoods, and observers of
        // that table are notified after writes to it.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "arbitrageGoods");
    }

    @Override
    public void clearAllTables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Throws on the main thread unless main-thread queries were allowed, which getInstance
        // enables.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction and is marked successful only if it completes;
            // endTransaction in finally then commits or rolls back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `arbitrageGoods`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpointing the write-ahead log and then vacuuming shrinks the file after the
            // delete; VACUUM is skipped inside an enclosing transaction because SQLite does not
            // allow it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ArbitrageGoodsDao arbitrageGoodsDao() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24299, new Class[0], ArbitrageGoodsDao.class);
        if (result.isSupported) {
            return (ArbitrageGoodsDao) result.result;
        }
        // Double-checked lazy creation: the first caller builds the DAO under the instance lock,
        // and every later caller gets that same object.
        if (_arbitrageGoodsDao != null) {
            return _arbitrageGoodsDao;
        } else {
            synchronized (this) {
                if (_arbitrageGoodsDao == null) {
                    _arbitrageGoodsDao = new ArbitrageGoodsDao_Impl(this);
                }
                return _arbitrageGoodsDao;
            }
        }
    }
}
