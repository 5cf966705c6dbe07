/*
 * Provides one shared Room database holding the arbitrageGoods table behind a single DAO, created
 * lazily on the first call to getInstance. The instance is built once under a class lock, with a
 * schema step from version 1 to 2 and main-thread queries enabled, and later calls return the
 * cached object.
 */
package com.mivaro.mobile.supperguide.arbitrage.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AppDatabase extends RoomDatabase {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built database to other
     * threads.
     */
    private static volatile AppDatabase mAppDatabase;

    public abstract ArbitrageGoodsDao arbitrageGoodsDao();

    public static AppDatabase getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24294, new Class[]{Context.class}, AppDatabase.class);
        if (result.isSupported) {
            return (AppDatabase) result.result;
        }
        if (mAppDatabase == null) {
            synchronized (AppDatabase.class) {
                if (mAppDatabase == null) {
                    // Uses the application context so the singleton does not hold on to an
                    // activity or service.
                    mAppDatabase = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "dbRoomTest.db")
                            .addMigrations(new Migration(1, 2) {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Runs when an existing version-1 file is opened. The added
                                // nullable TEXT column must match warehouse_code in
                                // AppDatabase_Impl's expected schema, or validation fails.
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {
                                    if (PatchProxy.proxy(new Object[]{database}, this, changeQuickRedirect, false, 24295, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    //在 arbitrageGoods 表中新增一列
                                    database.execSQL("ALTER TABLE arbitrageGoods ADD COLUMN warehouse_code TEXT");
                                }
                            })
                            // 允许在主线程查询数据
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return mAppDatabase;
    }
}
