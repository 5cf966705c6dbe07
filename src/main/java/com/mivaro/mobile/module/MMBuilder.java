/*
 * Collects a ModuleManager, a SuningDBHelper and an ActivityLifecycleObservable through chained
 * setters. build passes the manager to ModuleManager.build and sets the other two on the result.
 * Setters may be called in any order or skipped; a skipped value stays null and is passed on as
 * null.
 */
package com.mivaro.mobile.module;

import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;

public class MMBuilder {

    private ModuleManager moduleManagerImpl;
    private SuningDBHelper dbHelper;
    private ActivityLifecycleObservable alObservable;


    public MMBuilder setModuleManagerImpl(ModuleManager moduleManagerImpl) {
        this.moduleManagerImpl = moduleManagerImpl;
        return this;
    }

    public MMBuilder setSuningDBHelper(SuningDBHelper dbHelper) {
        this.dbHelper = dbHelper;
        return this;
    }

    public MMBuilder setActivityLifecycleObservable(ActivityLifecycleObservable alObservable) {
        this.alObservable = alObservable;
        return this;
    }

    public ModuleManager build() {
        ModuleManager mm = ModuleManager.build(moduleManagerImpl);
        mm.setSuningDBHelper(dbHelper);
        mm.setActivityLifecycleObservable(alObservable);
        return mm;
    }
}
