/*
 * Adds a home-screen shortcut that reopens the app at a route read from the calling Intent.
 * createShortCut copies the name, picture URL and route code from the Intent's extras into static
 * fields. If the launcher already lists a shortcut with that title, it stops with a toast;
 * otherwise it downloads the picture on a new thread. getBitmap reports the outcome to mHandler as
 * a success message carrying the bitmap or as a failure message, and the handler calls
 * generateDesktopShortcut, which builds the install broadcast from those same static fields. A
 * second call made before the first download finishes therefore replaces the name, route and
 * context that the first shortcut will use.
 */
package com.mivaro.mobile.supperguide.base.webview.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 创建桌面快捷方式
 */
public class CreateShortcutUtil {
	/**
	 * PatchProxy.proxy reads this patch hook at the top of each method; when the call reports
	 * isSupported, the method returns at once (or returns the proxied result) and skips its own
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the Intent extra keys createShortCut reads: the shortcut title, the icon picture
     * URL, and the route code that becomes the launch Intent's data URI.
     */
    public static final String SHORTCUT_NAME = "shortcut_name";
    public static final String SHORTCUT_PIC_URL = "shortcut_url";
    public static final String SHORTCUT_ROUTECODE = "shortcut_routeCode";

    /**
     * createShortCut sets these, and generateDesktopShortcut reads them later on mHandler's
     * thread, so they carry the request across the background download.
     */
    private static String name;
    private static String routeCode;
    private static Context context;


    public static void createShortCut(Context context, Intent intent) {
    	if(PatchProxy.proxy(new Object[]{context,intent},null,changeQuickRedirect,true,25490,new Class[]{Context.class,Intent.class},Void.TYPE).isSupported){
    		return;
    	}
        // getStringExtra returns null for an absent key; an empty or null picture URL makes
        // getBitmap post the failure message, which gives the default icon.
        name = intent.getStringExtra(SHORTCUT_NAME);
        final String urlpath = intent.getStringExtra(SHORTCUT_PIC_URL);
        routeCode = intent.getStringExtra(SHORTCUT_ROUTECODE);
        CreateShortcutUtil.context = context;
        // hasShortCut answers false when the launcher provider cannot be queried, so in that case
        // creation goes ahead.
        if (hasShortCut(CreateShortcutUtil.context, name)) {//如果已经创建了快捷方式，则不执行
            SuningToaster.showMessage(CreateShortcutUtil.context,
                    R.string.shortcut_already_exist);
            return;
        }
        // The download runs off the calling thread and its result comes back only through mHandler
        // messages, so createShortCut returns before the shortcut exists.
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this,
						changeQuickRedirect, false, 25495, new Class[0],
						Void.TYPE).isSupported) {
					return;
				}
				try {
					// An IOException here posts GET_NETWORK_BITMAP_FAIL, so the shortcut is still
					// created with the default icon.
					getBitmap(urlpath);
				} catch (IOException e) {
					SuningLog.e(this, e);
					mHandler.sendEmptyMessage(GET_NETWORK_BITMAP_FAIL);
				}
			}
		}).start();

    }

    /**
     * Builds the INSTALL_SHORTCUT broadcast from the static name, routeCode and context, and uses
     * the bundled icon_wv drawable when no downloaded bitmap arrived.
     */
    private static void generateDesktopShortcut(Bitmap bitmap) {
    	 if(PatchProxy.proxy(new Object[]{bitmap},null,changeQuickRedirect,true,25491,new Class[]{Bitmap.class},Void.TYPE).isSupported){
     		return;
     	 }
        final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
        // A null bitmap comes from the handler's default branch, or from decodeStream when the
        // response body cannot be decoded as an image.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_wv);
        }

        Intent addShortcutIntent = new Intent(ACTION_ADD_SHORTCUT);
        // 是否允许重复创建
        addShortcutIntent.putExtra("duplicate", false);
        // 快捷方式的标题
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // 快捷方式的图标
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        // 快捷方式的动作
        ComponentName component = new ComponentName(context.getPackageName(),
                "com.mivaro.mobile.ebuy.base.host.InitialActivityAlias");
        // The launch Intent targets the alias component named above inside this package and
        // carries routeCode as its data URI, so tapping the shortcut starts that activity with the
        // route.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(component);
        intent.setData(Uri.parse(routeCode));
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(addShortcutIntent);
        // The success toast is shown straight after sending, because the broadcast gives no result
        // back here.
        SuningToaster.showMessage(context, R.string.shortcut_create_success);

    }

    /**
     * These are the what codes for mHandler; any code other than SUCCESS falls to the default
     * branch and yields a shortcut with the default icon.
     */
    private static final int GET_NETWORK_BITMAP_SUCCESS = 101;

    private static final int GET_NETWORK_BITMAP_FAIL = 102;

    /**
     * The no-argument constructor binds this handler to the Looper of the thread that initializes
     * this class, so generateDesktopShortcut runs on that thread rather than on the download
     * thread.
     */
    private static Handler mHandler = new Handler() {

    	@Override
    	public void handleMessage(Message msg) {
    		if (PatchProxy.proxy(new Object[] { msg }, this,
    				changeQuickRedirect, false, 25494, new Class[] { Message.class }, Void.TYPE).isSupported) {
    			return;
    		}
    		switch (msg.what) {
    			case GET_NETWORK_BITMAP_SUCCESS:
				Bitmap bitmap = (Bitmap) msg.obj;
				generateDesktopShortcut(bitmap);
				break;

			default:
				generateDesktopShortcut(null);
				break;
			}

		}

	};

    /**
     * Fetches the image with a GET and a 5000 ms connect timeout. Outside the patch path, each
     * normal return posts one message to mHandler. An IOException, including one for a malformed
     * URL, propagates to the caller, which posts the failure message instead.
     */
    public static void getBitmap(String urlString) throws IOException {
    	 if(PatchProxy.proxy(new Object[]{urlString},null,changeQuickRedirect,true,25492,new Class[]{String.class},Void.TYPE).isSupported){
     		return;
     	 }
        if (TextUtils.isEmpty(urlString)) {
            mHandler.sendEmptyMessage(GET_NETWORK_BITMAP_FAIL);
        } else {
            URL url = new URL(urlString);
            HttpURLConnection conn = HttpUrlConnectionUtils.openConnection(url);
            try {
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Only status 200 counts as success; any other status, such as 404 or 500, posts the
            // failure message and ends with the default icon.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap;
                // The stream is closed before the message is posted, and the outer finally
                // disconnects the connection even when reading throws.
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                // obtainMessage returns a pooled Message already targeted at mHandler; the bitmap
                // travels in obj and handleMessage casts it back.
                Message msg = mHandler.obtainMessage();
                msg.what = GET_NETWORK_BITMAP_SUCCESS;
                msg.obj = bitmap;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(GET_NETWORK_BITMAP_FAIL);
            }
            } finally {
                conn.disconnect();
            }
        }
    }

    /**
     * Looks for a launcher favorites row whose title equals the given title, and returns true only
     * when the query yields at least one row.
     */
    public static boolean hasShortCut(Context context, String title) {
    	 PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,title},null,changeQuickRedirect,true,25493,new Class[]{Context.class,String.class},boolean.class);
    	 if(proxyResult.isSupported){
      		return (Boolean) proxyResult.result;
      	 }
        boolean result = false;
        // 按标题在桌面（Launcher）的快捷方式中查找
        int sdkInt = Build.VERSION.SDK_INT;
        String AUTHORITY = null;
        // For example, SDK_INT 19 or higher queries the launcher3 settings provider and 18 or
        // lower queries launcher2; a null cursor or a thrown query both end as false.
        if (sdkInt > 18) {//AUTHORITY不同，返回的uri也不同
            AUTHORITY = "content://com.android.launcher3.settings/favorites?notify=true";
        } else {
            AUTHORITY = "content://com.android.launcher2.settings/favorites?notify=true";
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(Uri.parse(AUTHORITY), null,
                    "title=?", new String[]{title}, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }
}
