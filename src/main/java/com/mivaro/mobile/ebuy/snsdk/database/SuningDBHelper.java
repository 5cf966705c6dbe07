/*
 * Keeps one process-wide ORMLite open helper for the SUNINGEBUY.DB database and passes its create
 * and upgrade callbacks on to registered SuningDBWatcher listeners. getInstance builds the helper
 * on the application context the first time and returns the same object after that. close drops
 * it, so the next getInstance builds a new one. Listeners are stored on the instance, so they are
 * lost with it and must be added again after close.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.mivaro.ormlite.support.ConnectionSource;

import java.util.ArrayList;

public class SuningDBHelper extends OrmLiteSqliteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SuningDBHelper instance;
    /**
     * Created lazily by addDatabaseListener and null until the first listener is added, which
     * onCreate and onUpgrade check for.
     */
    private ArrayList<SuningDBWatcher> mListeners;

    private SuningDBHelper(Context context, int databaseVersion) {
        super(context, "SUNINGEBUY.DB", null, databaseVersion);
    }

    /**
     * databaseVersion is used only when the instance is first built; later calls with another
     * version get the existing helper unchanged. The application context is kept so the singleton
     * does not hold an Activity.
     */
    public static SuningDBHelper getInstance(Context context, int databaseVersion) {
        synchronized (SuningDBHelper.class) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(databaseVersion)}, null, changeQuickRedirect, true, 8711, new Class[]{Context.class, Integer.TYPE}, SuningDBHelper.class);
            if (proxyResult.isSupported) {
                return (SuningDBHelper) proxyResult.result;
            }
            Context ctxApp = context.getApplicationContext();
            if (instance == null) {
                synchronized (SuningDBHelper.class) {
                    if (instance == null)
                        instance = new SuningDBHelper(ctxApp, databaseVersion);
                }
            }
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        if (PatchProxy.proxy(new Object[]{database, connectionSource}, this, changeQuickRedirect, false, 8712, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE).isSupported)
            return;
        // Watchers run in the order they were added; with none registered, creation does nothing
        // here.
        if (mListeners != null) {
            ArrayList<SuningDBWatcher> listeners = mListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                listeners.get(i).onCreate(database, connectionSource);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{database, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 8713, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Each watcher gets both versions and must apply its own migration steps; with none
        // registered, the upgrade does nothing.
        if (mListeners != null) {
            ArrayList<SuningDBWatcher> listeners = mListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                listeners.get(i).onUpgrade(database, connectionSource, oldVersion, newVersion);
            }
        }
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8714, new Class[0], Void.TYPE).isSupported)
            return;
        super.close();

        // Clearing the singleton means a later getInstance opens a fresh helper with no listeners.
        instance = null;
    }


    /**
     * There is no duplicate check, so a watcher added twice is called twice per callback. Add
     * watchers before the database is first opened, since SQLite open helpers run onCreate or
     * onUpgrade on that first open.
     */
    public void addDatabaseListener(SuningDBWatcher listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8715, new Class[]{SuningDBWatcher.class}, Void.TYPE).isSupported)
            return;
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    public void removeDatabaseListener(SuningDBWatcher listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8716, new Class[]{SuningDBWatcher.class}, Void.TYPE).isSupported)
            return;
        if (mListeners != null) {
            // Only the first matching entry is removed, so a watcher added twice needs two calls.
            int index = mListeners.indexOf(listener);
            if (index >= 0) {
                mListeners.remove(index);
            }
        }
    }
}
