/*
 * Wraps an ormlite Dao over NativeResource rows to query, add, update and delete native resource
 * entries. setDBHelper must be called before any NativeResDao is constructed, because the
 * constructor takes its Dao from that shared static helper only once. Without it, resDao stays
 * null. Every query and write catches exceptions, logs them when logging is enabled and falls back
 * to null, false or no effect instead of throwing. Each query and write method first asks
 * PatchProxy; when that reports isSupported, the patched result is returned instead.
 */
package com.mivaro.mobile.vfast.dao;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.ormlite.dao.Dao;

import java.net.URL;
import java.util.List;

public class NativeResDao {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static SuningDBHelper mDbHelper = null;
	/**
	 * Stays null when no helper was set or getDao threw; later calls then fail inside their try
	 * blocks and use their fallback values.
	 */
	private Dao<NativeResource, Integer> resDao = null;
	public static void setDBHelper(SuningDBHelper dbHelper) {
		mDbHelper = dbHelper;
	}
	public NativeResDao() {
		try {
			if (null != mDbHelper) {
				resDao = mDbHelper.getDao(NativeResource.class);
			}
		} catch (Exception e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(this, e);
			}
		}
	}
	public List<NativeResource> queryAllNativeRes(){
        // PatchProxy hook: if a patch handles this call, its result is returned and the query
        // below is skipped. The same pattern opens every method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33033,new Class[0],List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NativeResource> list = null;
        try {
            // Returns null rather than an empty list when the query throws.
            list = resDao.queryForAll();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        return list;
	}
	public NativeResource getNativeResource(int sourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sourceId)},this,changeQuickRedirect,false,33034,new Class[]{Integer.TYPE},NativeResource.class);
        if (result.isSupported) {
            return (NativeResource) result.result;
        }
        NativeResource nativeResource = null;
        try {
            // Only the first matching row is returned; with no match the result is null.
            nativeResource = resDao.queryBuilder().where().eq("sourceId", sourceId).queryForFirst();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        return nativeResource;
	}
	public NativeResource getNativeResByUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this,changeQuickRedirect,false,33035,new Class[]{String.class},NativeResource.class);
        if (result.isSupported) {
            return (NativeResource) result.result;
        }
        NativeResource nativeResource = null;
        try {
            // Substring match on the urls column: the url is wrapped in % wildcards, so any row
            // whose urls text contains it matches. Any % or _ inside the url also acts as a
            // wildcard.
            nativeResource = resDao.queryBuilder().where().like("urls", "%" + url + "%").queryForFirst();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        return nativeResource;
	}
	public boolean isContainUrl(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this,changeQuickRedirect,false,33036,new Class[]{String.class},Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean contain = false;
        // A null or empty url is reported as not contained without touching the database.
        if (TextUtils.isEmpty(url)) {
            return contain;
        }
        // the query part is not stored, match only host and path
        String urlNoQuery = url;
        if (url.contains("?")) {
            urlNoQuery = url.substring(0, url.indexOf("?"));
        }
        try {
            // A malformed URL throws here and is caught, leaving the result false.
            URL parsedUrl = new URL(urlNoQuery);
            String hostAndFile = parsedUrl.getHost() + parsedUrl.getFile();
            if (SuningLog.logEnabled) {
                SuningLog.e("NativeResDao:", hostAndFile);
            }
            NativeResource nativeResource = resDao.queryBuilder().where().like("urls", "%" + hostAndFile + "%").queryForFirst();
            if (nativeResource != null) {
                contain = true;
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        return contain;
	}

	public void deleteAllResourceList() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33037,new Class[0],Void.TYPE).isSupported){
        }else {
            try {
                // Removes every row of table_native_resource_list in one raw statement.
                resDao.executeRawNoArgs("delete from table_native_resource_list");
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            }
        }
	}
	public void addNativeResource(NativeResource resource) {
        if(PatchProxy.proxy(new Object[]{resource},this,changeQuickRedirect,false,33038,new Class[]{NativeResource.class},Void.TYPE).isSupported){
        }else {
            try {
                // createOrUpdate inserts the row, or updates it when its id already exists, so
                // adding the same resource twice does not duplicate it.
                resDao.createOrUpdate(resource);
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            }
        }
	}
	public void updateNativeResource(NativeResource resource) {
        if(PatchProxy.proxy(new Object[]{resource},this,changeQuickRedirect,false,33039,new Class[]{NativeResource.class},Void.TYPE).isSupported){
        }else {
            try {
                // update only changes an existing row matched by id; it does not insert a missing
                // one.
                resDao.update(resource);
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            }
        }
	}
	public void deleteByChannelName(String channelName) {
        if(PatchProxy.proxy(new Object[]{channelName},this,changeQuickRedirect,false,33040,new Class[]{String.class},Void.TYPE).isSupported){
        }else {
            try {
                // channelName is bound as a ? argument rather than joined into the SQL text.
                resDao.executeRaw("delete from table_native_resource_list where channelName = ?", channelName);
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            }
        }
	}
	public void deleteByResId(int sourceId) {
        if(PatchProxy.proxy(new Object[]{new Integer(sourceId)},this,changeQuickRedirect,false,33041,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
        }else {
            try {
                // Deletes every row with this sourceId, not only the first one that
                // getNativeResource returns.
                resDao.executeRawNoArgs("delete from table_native_resource_list where sourceId = " + sourceId);
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            }
        }
	}
}
