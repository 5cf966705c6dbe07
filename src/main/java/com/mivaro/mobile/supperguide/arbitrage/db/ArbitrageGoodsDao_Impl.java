/*
 * Stores, changes and reads ArbitrageGoods rows in the arbitrageGoods table through Room. The
 * constructor builds reusable statement holders over one RoomDatabase. Each write method later
 * borrows one, binds the entity's fields or the given strings by position, and runs it inside its
 * own transaction, which commits only when no exception escapes. Each read method fills a pooled
 * query, walks the cursor by column name into new ArbitrageGoods objects, and closes the cursor
 * and releases the query in a finally block. Every public DAO method and every adapter bind method
 * first offers its call to PatchProxy.proxy and returns early when that result reports the call as
 * handled.
 */
package com.mivaro.mobile.supperguide.arbitrage.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed ArbitrageGoodsDao. The unchecked warning covers the cast of PatchProxyResult.result
 * to List<ArbitrageGoods> in loadAll.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArbitrageGoodsDao_Impl implements ArbitrageGoodsDao {

    // Static hook shared by all instances and passed to each PatchProxy.proxy call in the public
    // methods. Each anonymous adapter class below declares its own separate field with this name
    // for its bind call.
    public static ChangeQuickRedirect changeQuickRedirect;

    // The single database that every adapter and query here works against. beginTransaction,
    // endTransaction and the assert calls all go to it, so each write commits or rolls back as a
    // unit on this database.
    private final RoomDatabase __db;

    // Holds the INSERT statement used by insertGood. It is built once and reused, so the SQL is
    // not rebuilt on each call.
    private final EntityInsertionAdapter<ArbitrageGoods> __insertionAdapterOfArbitrageGoods;

    // Deletes by the entity's itemNo only. Used by deleteGood.
    private final EntityDeletionOrUpdateAdapter<ArbitrageGoods> __deletionAdapterOfArbitrageGoods;

    // Rewrites every column of the row whose item_no equals the entity's itemNo. Used by
    // updateGood(ArbitrageGoods).
    private final EntityDeletionOrUpdateAdapter<ArbitrageGoods> __updateAdapterOfArbitrageGoods;

    // Parameterless statement that empties the table. deleteAllGood borrows and releases it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGood;

    // Statement with two parameters, the new count first and the cmmdty_code second. Used by
    // updateGood(String, String).
    private final SharedSQLiteStatement __preparedStmtOfUpdateGood;

    // Only wires the adapters and shared statements to the database; no SQL runs here, because
    // each statement is prepared when it is first acquired.
    public ArbitrageGoodsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter. Its insert call binds one entity through bind and executes the statement
        // returned by createQuery.
        this.__insertionAdapterOfArbitrageGoods = new EntityInsertionAdapter<ArbitrageGoods>(__db) {
            // The adapter's own patch hook, separate from the outer static field, handed to
            // PatchProxy in bind.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // The column list order fixes the placeholder numbers used in bind: item_no is 1
                // and msg is 23. nullif(?, 0) turns an itemNo of 0 into NULL, so an entity whose
                // itemNo is 0 is not stored with a literal key of 0, while any other value, such
                // as 42, is written as given. OR ABORT makes a constraint clash throw out of
                // insert instead of skipping or replacing the row.
                return "INSERT OR ABORT INTO `arbitrageGoods` (`item_no`,`merchant_code`,`store_code`,`cmmdty_code`,`display_name`,`goods_code`,`distributor_code`,`image_url`,`selling_price`,`sale_count`,`package_buy_price`,`combination_flag`,`package_buy_flag`,`goods_type`,`warehouse_code`,`store_status`,`is_pre_sale`,`praise_rate`,`selling_point`,`tag_codes`,`count`,`code`,`msg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArbitrageGoods value) {
                // A handled PatchProxy result skips all of the binding below.
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 24314, new Class[]{SupportSQLiteStatement.class, ArbitrageGoods.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Placeholder numbers must track the column order in createQuery; shifting one
                // field shifts every later column. itemNo is a primitive and is bound directly.
                // Each String below gets bindNull when it is null, because the platform's
                // bindString rejects a null value.
                stmt.bindLong(1, value.itemNo);
                if (value.merchantCode == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.merchantCode);
                }
                if (value.storeCode == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.storeCode);
                }
                if (value.cmmdtyCode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.cmmdtyCode);
                }
                if (value.displayName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.displayName);
                }
                if (value.goodsCode == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.goodsCode);
                }
                if (value.distributorCode == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.distributorCode);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.imageUrl);
                }
                if (value.sellingPrice == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.sellingPrice);
                }
                if (value.saleCount == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.saleCount);
                }
                if (value.packageBuyPrice == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.packageBuyPrice);
                }
                if (value.combinationFlag == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.combinationFlag);
                }
                if (value.packageBuyFlag == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.packageBuyFlag);
                }
                if (value.goodsType == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.goodsType);
                }
                if (value.warehouseCode == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.warehouseCode);
                }
                if (value.storeStatus == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.storeStatus);
                }
                if (value.isPreSale == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.isPreSale);
                }
                if (value.praiseRate == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.praiseRate);
                }
                if (value.sellingPoint == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.sellingPoint);
                }
                if (value.tagCodes == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.tagCodes);
                }
                if (value.count == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.count);
                }
                // code and msg are reached through getCode and getMsg, not through fields like the
                // other columns. A null from either getter stores SQL NULL.
                if (value.getCode() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getCode());
                }
                if (value.getMsg() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getMsg());
                }
            }
        };
        // Delete adapter. handle binds only the key, so the other fields of the passed entity have
        // no effect on which row goes.
        this.__deletionAdapterOfArbitrageGoods = new EntityDeletionOrUpdateAdapter<ArbitrageGoods>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Removes every row whose item_no equals the bound key. No match deletes nothing
                // and raises no error.
                return "DELETE FROM `arbitrageGoods` WHERE `item_no` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArbitrageGoods value) {
                // A handled PatchProxy result skips binding the key.
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 24315, new Class[]{SupportSQLiteStatement.class, ArbitrageGoods.class}, Void.TYPE).isSupported) {
                    return;
                }
                stmt.bindLong(1, value.itemNo);
            }
        };
        // Update adapter. It binds 24 parameters: the 23 column values in the same order as the
        // insert adapter, then the key again for the WHERE clause.
        this.__updateAdapterOfArbitrageGoods = new EntityDeletionOrUpdateAdapter<ArbitrageGoods>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // SET includes item_no itself, bound from the same itemNo as the WHERE key, so the
                // key is written back unchanged. OR ABORT makes a constraint clash throw rather
                // than skip the row.
                return "UPDATE OR ABORT `arbitrageGoods` SET `item_no` = ?,`merchant_code` = ?,`store_code` = ?,`cmmdty_code` = ?,`display_name` = ?,`goods_code` = ?,`distributor_code` = ?,`image_url` = ?,`selling_price` = ?,`sale_count` = ?,`package_buy_price` = ?,`combination_flag` = ?,`package_buy_flag` = ?,`goods_type` = ?,`warehouse_code` = ?,`store_status` = ?,`is_pre_sale` = ?,`praise_rate` = ?,`selling_point` = ?,`tag_codes` = ?,`count` = ?,`code` = ?,`msg` = ? WHERE `item_no` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArbitrageGoods value) {
                // A handled PatchProxy result skips all binding.
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 24316, new Class[]{SupportSQLiteStatement.class, ArbitrageGoods.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Parameters 1 to 23 mirror the insert binding, except that item_no is bound raw
                // here without nullif, so an itemNo of 0 is set as 0.
                stmt.bindLong(1, value.itemNo);
                if (value.merchantCode == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.merchantCode);
                }
                if (value.storeCode == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.storeCode);
                }
                if (value.cmmdtyCode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.cmmdtyCode);
                }
                if (value.displayName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.displayName);
                }
                if (value.goodsCode == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.goodsCode);
                }
                if (value.distributorCode == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.distributorCode);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.imageUrl);
                }
                if (value.sellingPrice == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.sellingPrice);
                }
                if (value.saleCount == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.saleCount);
                }
                if (value.packageBuyPrice == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.packageBuyPrice);
                }
                if (value.combinationFlag == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.combinationFlag);
                }
                if (value.packageBuyFlag == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.packageBuyFlag);
                }
                if (value.goodsType == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.goodsType);
                }
                if (value.warehouseCode == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.warehouseCode);
                }
                if (value.storeStatus == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.storeStatus);
                }
                if (value.isPreSale == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.isPreSale);
                }
                if (value.praiseRate == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.praiseRate);
                }
                if (value.sellingPoint == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.sellingPoint);
                }
                if (value.tagCodes == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.tagCodes);
                }
                if (value.count == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.count);
                }
                if (value.getCode() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getCode());
                }
                if (value.getMsg() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getMsg());
                }
                // Parameter 24 is the WHERE key. It reuses itemNo, so the entity must carry the
                // key of an existing row for any row to change.
                stmt.bindLong(24, value.itemNo);
            }
        };
        this.__preparedStmtOfDeleteAllGood = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // There is no WHERE clause, so this removes every row in the table in one
                // statement.
                return "DELETE FROM arbitrageGoods";
            }
        };
        this.__preparedStmtOfUpdateGood = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // The new count comes first and the lookup code second, matching the bind order in
                // updateGood(String, String). Every row that shares the cmmdty_code gets the
                // count, not just one.
                return "UPDATE arbitrageGoods SET count=? WHERE cmmdty_code = ?";
            }
        };
    }

    // Adds one row and commits it. If insert throws, for example on an OR ABORT constraint clash,
    // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches
    // the caller.
    @Override
    public void insertGood(ArbitrageGoods good) {
        if (PatchProxy.proxy(new Object[]{good}, this, changeQuickRedirect, false, 24306, new Class[]{ArbitrageGoods.class}, Void.TYPE).isSupported) {
            return;
        }
        // Room's guard against being called from inside a suspending transaction runs before any
        // transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Binds good through the adapter's bind and executes the insert once.
            this.__insertionAdapterOfArbitrageGoods.insert(good);
            // Marking success must come after the write and before endTransaction; without it,
            // endTransaction discards the insert.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs on every path, so the transaction opened above is always closed, and it commits
            // only if it was marked successful.
            this.__db.endTransaction();
        }
    }

    // Removes the row matched by good.itemNo in its own transaction. A missing row is not an
    // error, and the transaction still commits.
    @Override
    public void deleteGood(ArbitrageGoods good) {
        if (PatchProxy.proxy(new Object[]{good}, this, changeQuickRedirect, false, 24307, new Class[]{ArbitrageGoods.class}, Void.TYPE).isSupported) {
            return;
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the key and executes. Its affected-row count is dropped, so the caller
            // cannot tell whether anything was deleted.
            this.__deletionAdapterOfArbitrageGoods.handle(good);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Rewrites the row whose item_no equals good.itemNo with every field of good, nulls included,
    // so a field left null in good clears that column. No matching row leaves the table unchanged.
    @Override
    public void updateGood(ArbitrageGoods good) {
        if (PatchProxy.proxy(new Object[]{good}, this, changeQuickRedirect, false, 24308, new Class[]{ArbitrageGoods.class}, Void.TYPE).isSupported) {
            return;
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // As with delete, the affected-row count from handle is not returned to the caller.
            this.__updateAdapterOfArbitrageGoods.handle(good);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Clears the table in one transaction. The shared statement is borrowed before the transaction
    // starts and handed back in finally after endTransaction, so it returns to the pool even when
    // the delete throws.
    @Override
    public void deleteAllGood() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllGood.acquire();
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows were removed; that count is discarded
            // here.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction; skipping it would leave the shared statement
            // held.
            this.__preparedStmtOfDeleteAllGood.release(_stmt);
        }
    }

    // Sets count on every row whose cmmdty_code matches. For example, updateGood("A100", "3")
    // binds "3" to parameter 1 and "A100" to parameter 2, running SET count='3' WHERE
    // cmmdty_code='A100'. The Java parameter order is the reverse of the SQL placeholder order, so
    // the bindings below must keep count first. A null count writes SQL NULL. A null cmmdtyCode
    // binds NULL, and because = NULL is never true in SQL, no row changes.
    @Override
    public void updateGood(String cmmdtyCode, String count) {
        if (PatchProxy.proxy(new Object[]{cmmdtyCode, count}, this, changeQuickRedirect, false, 24310, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateGood.acquire();
        int _argIndex = 1;
        if (count == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, count);
        }
        // The second placeholder is the WHERE value. Swapping the two indexes would write the code
        // into count and look rows up by the count.
        _argIndex = 2;
        if (cmmdtyCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cmmdtyCode);
        }
        // Binding happens before the transaction opens; only the execute runs inside it.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateGood.release(_stmt);
        }
    }

    // Returns every stored row as a new ArbitrageGoods, in whatever order SQLite yields, since the
    // query has no ORDER BY. An empty table gives an empty list rather than null, unless
    // PatchProxy supplies the result, in which case that value is cast and returned as is.
    @Override
    public List<ArbitrageGoods> loadAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24311, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<ArbitrageGoods>) proxyResult.result;
        }
        // Pooled query with 0 bound arguments. Each column is aliased to its own name, so the
        // lookups below find it by that name.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `arbitrageGoods`.`item_no` AS `item_no`, `arbitrageGoods`.`merchant_code` AS `merchant_code`, `arbitrageGoods`.`store_code` AS `store_code`, `arbitrageGoods`.`cmmdty_code` AS `cmmdty_code`, `arbitrageGoods`.`display_name` AS `display_name`, `arbitrageGoods`.`goods_code` AS `goods_code`, `arbitrageGoods`.`distributor_code` AS `distributor_code`, `arbitrageGoods`.`image_url` AS `image_url`, `arbitrageGoods`.`selling_price` AS `selling_price`, `arbitrageGoods`.`sale_count` AS `sale_count`, `arbitrageGoods`.`package_buy_price` AS `package_buy_price`, `arbitrageGoods`.`combination_flag` AS `combination_flag`, `arbitrageGoods`.`package_buy_flag` AS `package_buy_flag`, `arbitrageGoods`.`goods_type` AS `goods_type`, `arbitrageGoods`.`warehouse_code` AS `warehouse_code`, `arbitrageGoods`.`store_status` AS `store_status`, `arbitrageGoods`.`is_pre_sale` AS `is_pre_sale`, `arbitrageGoods`.`praise_rate` AS `praise_rate`, `arbitrageGoods`.`selling_point` AS `selling_point`, `arbitrageGoods`.`tag_codes` AS `tag_codes`, `arbitrageGoods`.`count` AS `count`, `arbitrageGoods`.`code` AS `code`, `arbitrageGoods`.`msg` AS `msg` FROM arbitrageGoods", 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks for the cursor as the query returns it rather than a copied one, and null
        // means there is no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up once by name, before the loop. A missing column
            // throws IllegalArgumentException here instead of letting the loop read the wrong
            // data.
            int _cursorIndexOfItemNo = CursorUtil.getColumnIndexOrThrow(_cursor, "item_no");
            int _cursorIndexOfMerchantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_code");
            int _cursorIndexOfStoreCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_code");
            int _cursorIndexOfCmmdtyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cmmdty_code");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfGoodsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_code");
            int _cursorIndexOfDistributorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_code");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
            int _cursorIndexOfSaleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_count");
            int _cursorIndexOfPackageBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "package_buy_price");
            int _cursorIndexOfCombinationFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "combination_flag");
            int _cursorIndexOfPackageBuyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "package_buy_flag");
            int _cursorIndexOfGoodsType = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_type");
            int _cursorIndexOfWarehouseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse_code");
            int _cursorIndexOfStoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "store_status");
            int _cursorIndexOfIsPreSale = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pre_sale");
            int _cursorIndexOfPraiseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_rate");
            int _cursorIndexOfSellingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_point");
            int _cursorIndexOfTagCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_codes");
            int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
            // Sized from the cursor's row count, so the list does not grow while rows are added.
            List<ArbitrageGoods> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each row becomes its own new object; no instance is shared between list entries.
                ArbitrageGoods _item = new ArbitrageGoods();
                _item.itemNo = _cursor.getInt(_cursorIndexOfItemNo);
                _item.merchantCode = _cursor.getString(_cursorIndexOfMerchantCode);
                _item.storeCode = _cursor.getString(_cursorIndexOfStoreCode);
                _item.cmmdtyCode = _cursor.getString(_cursorIndexOfCmmdtyCode);
                _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item.goodsCode = _cursor.getString(_cursorIndexOfGoodsCode);
                _item.distributorCode = _cursor.getString(_cursorIndexOfDistributorCode);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.sellingPrice = _cursor.getString(_cursorIndexOfSellingPrice);
                _item.saleCount = _cursor.getString(_cursorIndexOfSaleCount);
                _item.packageBuyPrice = _cursor.getString(_cursorIndexOfPackageBuyPrice);
                _item.combinationFlag = _cursor.getString(_cursorIndexOfCombinationFlag);
                _item.packageBuyFlag = _cursor.getString(_cursorIndexOfPackageBuyFlag);
                _item.goodsType = _cursor.getString(_cursorIndexOfGoodsType);
                _item.warehouseCode = _cursor.getString(_cursorIndexOfWarehouseCode);
                _item.storeStatus = _cursor.getString(_cursorIndexOfStoreStatus);
                _item.isPreSale = _cursor.getString(_cursorIndexOfIsPreSale);
                _item.praiseRate = _cursor.getString(_cursorIndexOfPraiseRate);
                _item.sellingPoint = _cursor.getString(_cursorIndexOfSellingPoint);
                _item.tagCodes = _cursor.getString(_cursorIndexOfTagCodes);
                _item.count = _cursor.getString(_cursorIndexOfCount);
                // code and msg go through setCode and setMsg instead of direct field writes,
                // matching how bind reads them through getters.
                String _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                String _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                _item.setMsg(_tmpMsg);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor closes and the query returns to Room's pool on every path, including
            // after a failed column lookup.
            _cursor.close();
            _statement.release();
        }
    }

    // Looks up a row by cmmdty_code alone and maps only the first row the cursor returns; further
    // matches are ignored. No match gives null. A null cmmdtyCode binds NULL, which = never
    // matches, so it also gives null.
    @Override
    public ArbitrageGoods loadGoodsById(String cmmdtyCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmmdtyCode}, this, changeQuickRedirect, false, 24312, new Class[]{String.class}, ArbitrageGoods.class);
        if (proxyResult.isSupported) {
            return (ArbitrageGoods) proxyResult.result;
        }
        // Same aliased column list as loadAll plus a single placeholder, hence the argument count
        // of 1 passed to acquire.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `arbitrageGoods`.`item_no` AS `item_no`, `arbitrageGoods`.`merchant_code` AS `merchant_code`, `arbitrageGoods`.`store_code` AS `store_code`, `arbitrageGoods`.`cmmdty_code` AS `cmmdty_code`, `arbitrageGoods`.`display_name` AS `display_name`, `arbitrageGoods`.`goods_code` AS `goods_code`, `arbitrageGoods`.`distributor_code` AS `distributor_code`, `arbitrageGoods`.`image_url` AS `image_url`, `arbitrageGoods`.`selling_price` AS `selling_price`, `arbitrageGoods`.`sale_count` AS `sale_count`, `arbitrageGoods`.`package_buy_price` AS `package_buy_price`, `arbitrageGoods`.`combination_flag` AS `combination_flag`, `arbitrageGoods`.`package_buy_flag` AS `package_buy_flag`, `arbitrageGoods`.`goods_type` AS `goods_type`, `arbitrageGoods`.`warehouse_code` AS `warehouse_code`, `arbitrageGoods`.`store_status` AS `store_status`, `arbitrageGoods`.`is_pre_sale` AS `is_pre_sale`, `arbitrageGoods`.`praise_rate` AS `praise_rate`, `arbitrageGoods`.`selling_point` AS `selling_point`, `arbitrageGoods`.`tag_codes` AS `tag_codes`, `arbitrageGoods`.`count` AS `count`, `arbitrageGoods`.`code` AS `code`, `arbitrageGoods`.`msg` AS `msg` FROM arbitrageGoods WHERE cmmdty_code=(?)", 1);
        int _argIndex = 1;
        if (cmmdtyCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cmmdtyCode);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfItemNo = CursorUtil.getColumnIndexOrThrow(_cursor, "item_no");
            int _cursorIndexOfMerchantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_code");
            int _cursorIndexOfStoreCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_code");
            int _cursorIndexOfCmmdtyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cmmdty_code");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfGoodsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_code");
            int _cursorIndexOfDistributorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_code");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
            int _cursorIndexOfSaleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_count");
            int _cursorIndexOfPackageBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "package_buy_price");
            int _cursorIndexOfCombinationFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "combination_flag");
            int _cursorIndexOfPackageBuyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "package_buy_flag");
            int _cursorIndexOfGoodsType = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_type");
            int _cursorIndexOfWarehouseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse_code");
            int _cursorIndexOfStoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "store_status");
            int _cursorIndexOfIsPreSale = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pre_sale");
            int _cursorIndexOfPraiseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_rate");
            int _cursorIndexOfSellingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_point");
            int _cursorIndexOfTagCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_codes");
            int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
            ArbitrageGoods _result;
            // moveToFirst is false on an empty result, which leads to the null return below. With
            // several matches, only the first is read.
            if (_cursor.moveToFirst()) {
                _result = new ArbitrageGoods();
                _result.itemNo = _cursor.getInt(_cursorIndexOfItemNo);
                _result.merchantCode = _cursor.getString(_cursorIndexOfMerchantCode);
                _result.storeCode = _cursor.getString(_cursorIndexOfStoreCode);
                _result.cmmdtyCode = _cursor.getString(_cursorIndexOfCmmdtyCode);
                _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.goodsCode = _cursor.getString(_cursorIndexOfGoodsCode);
                _result.distributorCode = _cursor.getString(_cursorIndexOfDistributorCode);
                _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _result.sellingPrice = _cursor.getString(_cursorIndexOfSellingPrice);
                _result.saleCount = _cursor.getString(_cursorIndexOfSaleCount);
                _result.packageBuyPrice = _cursor.getString(_cursorIndexOfPackageBuyPrice);
                _result.combinationFlag = _cursor.getString(_cursorIndexOfCombinationFlag);
                _result.packageBuyFlag = _cursor.getString(_cursorIndexOfPackageBuyFlag);
                _result.goodsType = _cursor.getString(_cursorIndexOfGoodsType);
                _result.warehouseCode = _cursor.getString(_cursorIndexOfWarehouseCode);
                _result.storeStatus = _cursor.getString(_cursorIndexOfStoreStatus);
                _result.isPreSale = _cursor.getString(_cursorIndexOfIsPreSale);
                _result.praiseRate = _cursor.getString(_cursorIndexOfPraiseRate);
                _result.sellingPoint = _cursor.getString(_cursorIndexOfSellingPoint);
                _result.tagCodes = _cursor.getString(_cursorIndexOfTagCodes);
                _result.count = _cursor.getString(_cursorIndexOfCount);
                String _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
                String _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                _result.setMsg(_tmpMsg);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Like the single-key lookup, but a row must match both cmmdty_code and goods_code. For
    // example, cmmdtyCode "A100" with goodsCode "G1" skips a row holding "A100" and "G2". Only the
    // first match is mapped. No match, or a null in either argument, gives null.
    @Override
    public ArbitrageGoods loadGoodsById(String cmmdtyCode, String goodsCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmmdtyCode, goodsCode}, this, changeQuickRedirect, false, 24313, new Class[]{String.class, String.class}, ArbitrageGoods.class);
        if (proxyResult.isSupported) {
            return (ArbitrageGoods) proxyResult.result;
        }
        // Two placeholders, cmmdty_code then goods_code, so acquire is told 2 and the bindings
        // below use indexes 1 and 2 in that order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `arbitrageGoods`.`item_no` AS `item_no`, `arbitrageGoods`.`merchant_code` AS `merchant_code`, `arbitrageGoods`.`store_code` AS `store_code`, `arbitrageGoods`.`cmmdty_code` AS `cmmdty_code`, `arbitrageGoods`.`display_name` AS `display_name`, `arbitrageGoods`.`goods_code` AS `goods_code`, `arbitrageGoods`.`distributor_code` AS `distributor_code`, `arbitrageGoods`.`image_url` AS `image_url`, `arbitrageGoods`.`selling_price` AS `selling_price`, `arbitrageGoods`.`sale_count` AS `sale_count`, `arbitrageGoods`.`package_buy_price` AS `package_buy_price`, `arbitrageGoods`.`combination_flag` AS `combination_flag`, `arbitrageGoods`.`package_buy_flag` AS `package_buy_flag`, `arbitrageGoods`.`goods_type` AS `goods_type`, `arbitrageGoods`.`warehouse_code` AS `warehouse_code`, `arbitrageGoods`.`store_status` AS `store_status`, `arbitrageGoods`.`is_pre_sale` AS `is_pre_sale`, `arbitrageGoods`.`praise_rate` AS `praise_rate`, `arbitrageGoods`.`selling_point` AS `selling_point`, `arbitrageGoods`.`tag_codes` AS `tag_codes`, `arbitrageGoods`.`count` AS `count`, `arbitrageGoods`.`code` AS `code`, `arbitrageGoods`.`msg` AS `msg` FROM arbitrageGoods WHERE cmmdty_code=(?) AND goods_code=(?)", 2);
        int _argIndex = 1;
        if (cmmdtyCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cmmdtyCode);
        }
        _argIndex = 2;
        if (goodsCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, goodsCode);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfItemNo = CursorUtil.getColumnIndexOrThrow(_cursor, "item_no");
            int _cursorIndexOfMerchantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_code");
            int _cursorIndexOfStoreCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_code");
            int _cursorIndexOfCmmdtyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cmmdty_code");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfGoodsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_code");
            int _cursorIndexOfDistributorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_code");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
            int _cursorIndexOfSaleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_count");
            int _cursorIndexOfPackageBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "package_buy_price");
            int _cursorIndexOfCombinationFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "combination_flag");
            int _cursorIndexOfPackageBuyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "package_buy_flag");
            int _cursorIndexOfGoodsType = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_type");
            int _cursorIndexOfWarehouseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse_code");
            int _cursorIndexOfStoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "store_status");
            int _cursorIndexOfIsPreSale = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pre_sale");
            int _cursorIndexOfPraiseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_rate");
            int _cursorIndexOfSellingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_point");
            int _cursorIndexOfTagCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_codes");
            int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
            ArbitrageGoods _result;
            // Same field mapping as loadAll, applied to one row only.
            if (_cursor.moveToFirst()) {
                _result = new ArbitrageGoods();
                _result.itemNo = _cursor.getInt(_cursorIndexOfItemNo);
                _result.merchantCode = _cursor.getString(_cursorIndexOfMerchantCode);
                _result.storeCode = _cursor.getString(_cursorIndexOfStoreCode);
                _result.cmmdtyCode = _cursor.getString(_cursorIndexOfCmmdtyCode);
                _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.goodsCode = _cursor.getString(_cursorIndexOfGoodsCode);
                _result.distributorCode = _cursor.getString(_cursorIndexOfDistributorCode);
                _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _result.sellingPrice = _cursor.getString(_cursorIndexOfSellingPrice);
                _result.saleCount = _cursor.getString(_cursorIndexOfSaleCount);
                _result.packageBuyPrice = _cursor.getString(_cursorIndexOfPackageBuyPrice);
                _result.combinationFlag = _cursor.getString(_cursorIndexOfCombinationFlag);
                _result.packageBuyFlag = _cursor.getString(_cursorIndexOfPackageBuyFlag);
                _result.goodsType = _cursor.getString(_cursorIndexOfGoodsType);
                _result.warehouseCode = _cursor.getString(_cursorIndexOfWarehouseCode);
                _result.storeStatus = _cursor.getString(_cursorIndexOfStoreStatus);
                _result.isPreSale = _cursor.getString(_cursorIndexOfIsPreSale);
                _result.praiseRate = _cursor.getString(_cursorIndexOfPraiseRate);
                _result.sellingPoint = _cursor.getString(_cursorIndexOfSellingPoint);
                _result.tagCodes = _cursor.getString(_cursorIndexOfTagCodes);
                _result.count = _cursor.getString(_cursorIndexOfCount);
                String _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
                String _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                _result.setMsg(_tmpMsg);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when the mapping throws, so the cursor never stays open and the query is
            // always handed back.
            _cursor.close();
            _statement.release();
        }
    }
}
