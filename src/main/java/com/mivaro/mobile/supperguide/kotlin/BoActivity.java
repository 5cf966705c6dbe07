/*
 * Subclass of SuningActivity that lets each overridden method be taken over at run time. Every
 * method except the empty pointer-capture callback builds an argument array and hands it to
 * PatchProxy.proxy, together with the receiver, the shared static changeQuickRedirect, a
 * per-method integer constant, the parameter types and the return type. When the returned
 * PatchProxyResult reports isSupported, the method stops there: it returns result.result cast to
 * its own return type, or returns nothing for void methods. Otherwise it calls the same method on
 * super with the arguments unchanged. No instance state is kept, so the static changeQuickRedirect
 * is the only state every call reads. The overrides cover the SuningActivity helpers, the support
 * and framework Activity callbacks, Context file, database, broadcast and permission calls, and
 * Object's own methods.
 */
package com.mivaro.mobile.supperguide.kotlin;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.TaskStackBuilder;
import android.app.VoiceInteractor;
import android.app.assist.AssistContent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.SharedElementCallback;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Display;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.Toolbar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.custom.view.HeaderBuilder;
import com.mivaro.mobile.supperguide.common.custom.view.SuningDialogFragment;
import com.mivaro.mobile.supperguide.common.event.AuditStatusEvent;
import com.mivaro.mobile.supperguide.common.event.AuthStoreFTEvent;
import com.mivaro.mobile.supperguide.common.event.MainAccountMobileEvent;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.List;

/**
 * Declares no field apart from changeQuickRedirect. Any behaviour that differs from SuningActivity
 * can therefore only come from the supported branch of one of the methods below.
 */
public class BoActivity extends SuningActivity {
    /**
     * Static and public, so one value is shared by all instances and is read again on every call.
     * No code in this class assigns it, so it keeps whatever is set from outside, and holds null
     * until then.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty on purpose as shown: unlike every other override here, it neither consults PatchProxy
     * nor calls super. Pointer-capture changes are therefore ignored by this activity and cannot
     * be redirected.
     */
    public void onPointerCaptureChanged(boolean hasCapture){
    }

    /**
     * Entry of the creation path, with constant 30692 and the single Bundle type.
     */
    public void onCreate(Bundle savedInstanceState) {
        // The supported branch skips super.onCreate entirely. Android throws
        // SuperNotCalledException when an activity's onCreate never reaches Activity.onCreate, so
        // any replacement taking this branch has to call through to it itself.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30692, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        } else {
            // savedInstanceState is null on a first launch and holds the saved state after the
            // activity is recreated; it is passed on untouched.
            super.onCreate(savedInstanceState);
        }
    }

    public PSCBaseActivityPresenter createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30693, new Class[0], PSCBaseActivityPresenter.class);
        if (result.isSupported) {
            return (PSCBaseActivityPresenter)result.result;
        } else {
            // Without a replacement, the presenter comes from SuningActivity's own
            // createPresenter.
            return super.createPresenter();
        }
    }
    /**
     * Constant 30694 with return type Boolean.TYPE. The returned boolean tells the framework
     * whether the touch was consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30694, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            // The cast unboxes result.result into a boolean, so a supported replacement must
            // supply a non-null Boolean; null here throws NullPointerException.
            return (Boolean)result.result;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * layoutId is autoboxed to Integer, while flag travels as new Byte(1) or new Byte(0) even
     * though the type array names Boolean.TYPE. For example, setContentView(id, true) sends
     * {Integer id, Byte 1}, and a replacement must read args[1] as a Byte.
     */
    public void setContentView(int layoutId, boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutId, new Byte(flag ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30695, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setContentView(layoutId, flag);
        }
    }

    /**
     * The HeaderBuilder is handed over by reference, so a replacement can configure the same
     * builder that super would otherwise receive.
     */
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 30696, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
        } else {
            super.onCreateHeader(builder);
        }
    }

    /**
     * keyCode is autoboxed into the argument array. A true result from either branch marks the key
     * as handled, and the framework then stops dispatching it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 30697, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns a Boolean from constant 30698. The same non-null rule for result.result applies,
     * since it is unboxed on return.
     */
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30698, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onBackKeyPressed();
        }
    }

    /**
     * When a replacement is supported, super.finish is skipped and the activity stays open unless
     * the replacement finishes it itself.
     */
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30699, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.finish();
        }
    }

    /**
     * Expects Integer.TYPE. A supported result is unboxed from Integer, so it must be a non-null
     * Integer, not a Long or another Number.
     */
    public int getSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30700, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getSource();
        }
    }

    /**
     * color is autoboxed, so an ARGB value such as 0xFFFF0000 reaches the replacement as the
     * Integer -65536.
     */
    public void setHeaderBackgroundColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 30701, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderBackgroundColor(color);
        }
    }

    /**
     * Takes a resource id under constant 30702; the colour variant uses 30701, so the two setters
     * can be replaced independently.
     */
    public void setHeaderBackgroundResource(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 30702, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderBackgroundResource(resId);
        }
    }

    /**
     * Bitmap variant of the back-action setters; its type array names Bitmap.class, which keeps it
     * apart from the Drawable and resource-id variants below.
     */
    public void setHeaderBackActionBitmap(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 30703, new Class[]{Bitmap.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderBackActionBitmap(bitmap);
        }
    }

    /**
     * Drawable variant, constant 30704. A replacement receives the same Drawable instance the
     * caller passed.
     */
    public void setHeaderBackActionDrawable(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 30704, new Class[]{Drawable.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderBackActionDrawable(drawable);
        }
    }

    /**
     * Resource-id variant, constant 30705. The id is autoboxed like the other int arguments in
     * this class.
     */
    public void setHeaderBackActionImageResource(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 30705, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderBackActionImageResource(resId);
        }
    }

    /**
     * The listener is passed through by reference. If a replacement is supported and ignores it,
     * the back action keeps whatever listener it had before.
     */
    public void setHeaderBackClickListener(View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 30706, new Class[]{View.OnClickListener.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderBackClickListener(listener);
        }
    }

    /**
     * visible is encoded as Byte 1 for true and Byte 0 for false before it reaches the proxy.
     */
    public void setHeaderBackVisible(boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30707, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderBackVisible(visible);
        }
    }

    /**
     * int overload of setHeaderTitle. Its constant 30708 and its Integer.TYPE entry keep it apart
     * from the CharSequence overload below.
     */
    public void setHeaderTitle(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 30708, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderTitle(resId);
        }
    }

    /**
     * CharSequence overload, constant 30709. Java picks between the two overloads by the static
     * argument type, so setHeaderTitle(R.string.x) always lands in the int version.
     */
    public void setHeaderTitle(CharSequence title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 30709, new Class[]{CharSequence.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderTitle(title);
        }
    }

    /**
     * Title text colour setter under constant 30710; the colour is autoboxed like the background
     * colour above.
     */
    public void setHeaderTitleTextColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 30710, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderTitleTextColor(color);
        }
    }

    /**
     * The boolean is again sent as a Byte 1 or 0, under constant 30711.
     */
    public void setHeaderTitleVisible(boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30711, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setHeaderTitleVisible(visible);
        }
    }

    /**
     * Same Byte encoding of the flag as the header setters, under constant 30712.
     */
    public void setSatelliteMenuVisible(boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30712, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setSatelliteMenuVisible(visible);
        }
    }

    /**
     * Companion to setSatelliteMenuVisible under its own constant 30713, so the mark and the menu
     * can be redirected separately.
     */
    public void setSatelliteMenuMarkVisible(boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30713, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setSatelliteMenuMarkVisible(visible);
        }
    }

    /**
     * First of six onSuningEvent overloads here, for ExitAppEvent, UserEvent, MessageEvent,
     * AuditStatusEvent, MainAccountMobileEvent and AuthStoreFTEvent. Java selects the overload by
     * the event's static type, and each overload passes its own constant and event class.
     */
    public void onSuningEvent(ExitAppEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30714, new Class[]{ExitAppEvent.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onSuningEvent(event);
        }
    }

    /**
     * Takes no arguments, so an empty Object[0] and Class[0] are sent along with constant 30715.
     */
    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30715, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.showNetworkErrorToast();
        }
    }

    /**
     * The task and its result are sent in call order, with types SuningJsonTask.class then
     * SuningNetResult.class, so a replacement reads args[0] as the task and args[1] as the result.
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult netResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, netResult}, this, changeQuickRedirect, false, 30716, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onNetResult(task, netResult);
        }
    }

    /**
     * No-argument overload of showLoadingView (30717). The boolean overload below uses 30718.
     */
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30717, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.showLoadingView();
        }
    }

    /**
     * Here flag is packed as a Byte; showLoadingView(false) sends Byte 0 with Boolean.TYPE in the
     * type array.
     */
    public void showLoadingView(boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30718, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.showLoadingView(flag);
        }
    }

    /**
     * Counterpart of showLoadingView; it is redirected independently, so replacing only one side
     * can leave a loading view shown.
     */
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30719, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.hideLoadingView();
        }
    }

    /**
     * synchronized on this activity, so the proxy check and the super call both run under the
     * monitor. All four gotoLogin overloads share that lock, so concurrent calls on one instance
     * run one after another.
     */
    public synchronized void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30720, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.gotoLogin();
        }
    }

    /**
     * The listener and the Byte-encoded flag are sent together. A replacement that calls another
     * synchronized method on this activity re-enters the lock it already holds, which Java allows.
     */
    public synchronized void gotoLogin(LoginListener listener, boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener, new Byte(flag ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30721, new Class[]{LoginListener.class, Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.gotoLogin(listener, flag);
        }
    }

    /**
     * Single-listener overload, constant 30722, also synchronized on the instance.
     */
    public synchronized void gotoLogin(LoginListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 30722, new Class[]{LoginListener.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.gotoLogin(listener);
        }
    }

    /**
     * Listener plus String overload. Its String.class entry, rather than Boolean.TYPE, keeps it
     * apart from the overload at 336.
     */
    public synchronized void gotoLogin(LoginListener listener, String extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener, extra}, this, changeQuickRedirect, false, 30723, new Class[]{LoginListener.class, String.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.gotoLogin(listener, extra);
        }
    }

    /**
     * UserEvent overload under constant 30724; see the note at 284 on overload choice.
     */
    public void onSuningEvent(UserEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30724, new Class[]{UserEvent.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onSuningEvent(event);
        }
    }

    /**
     * Boolean query. A supported replacement must return a non-null Boolean, or the unboxing at
     * 371 throws NullPointerException.
     */
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30725, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isLogin();
        }
    }

    /**
     * Same pattern as isLogin under 30726; the two checks can be answered independently.
     */
    public boolean isMainUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30726, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isMainUser();
        }
    }

    /**
     * Boolean flag query under constant 30727, unboxed on return.
     */
    public boolean isShowPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30727, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isShowPrice();
        }
    }

    /**
     * Boolean flag query under constant 30728.
     */
    public boolean isShowTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30728, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isShowTask();
        }
    }

    /**
     * Boolean flag query under constant 30729.
     */
    public boolean isShowReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30729, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isShowReport();
        }
    }

    /**
     * name is forwarded as the only argument. A supported result must be a SuningService or null;
     * null passes the cast at 416 without error.
     */
    public SuningService getService(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 30730, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService)result.result;
        } else {
            return super.getService(name);
        }
    }

    /**
     * Typed lookup that expects UserService.class. A replacement returning another SuningService
     * subtype fails the cast.
     */
    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30731, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService)result.result;
        } else {
            return super.getUserService();
        }
    }

    /**
     * Expects DeviceInfoService.class under constant 30732.
     */
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30732, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService)result.result;
        } else {
            return super.getDeviceInfoService();
        }
    }

    /**
     * Expects LocationService.class under constant 30733.
     */
    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30733, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService)result.result;
        } else {
            return super.getLocationService();
        }
    }

    /**
     * Expects SaleService.class under constant 30734.
     */
    public SaleService getSaleService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30734, new Class[0], SaleService.class);
        if (result.isSupported) {
            return (SaleService)result.result;
        } else {
            return super.getSaleService();
        }
    }

    /**
     * Integer result that must be non-null to unbox; width and height use separate constants,
     * 30735 and 30736.
     */
    public int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30735, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getScreenWidth();
        }
    }

    /**
     * Height counterpart; a replacement for width alone leaves the height on super's value.
     */
    public int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30736, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getScreenHeight();
        }
    }

    /**
     * String result. Unlike the boolean and int getters, a null from a replacement passes through
     * without error.
     */
    public String getCityId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30737, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getCityId();
        }
    }

    /**
     * Boolean result unboxed at 488, so result.result must be a non-null Boolean.
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30738, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isNetworkAvailable();
        }
    }

    /**
     * The method name keeps its spelling, displayAlertMessag. This int overload sends the resource
     * id autoboxed, under constant 30739.
     */
    public void displayAlertMessag(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 30739, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayAlertMessag(resId);
        }
    }

    /**
     * One-argument CharSequence overload, constant 30740.
     */
    public void displayAlertMessag(CharSequence message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 30740, new Class[]{CharSequence.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayAlertMessag(message);
        }
    }

    /**
     * Message and button text overload; both values are typed CharSequence.class in order, so
     * args[0] is the message.
     */
    public void displayAlertMessag(CharSequence message, CharSequence buttonText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, buttonText}, this, changeQuickRedirect, false, 30741, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayAlertMessag(message, buttonText);
        }
    }

    /**
     * Three-argument overload that also carries the click listener as args[2].
     */
    public void displayAlertMessag(CharSequence message, CharSequence buttonText, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, buttonText, listener}, this, changeQuickRedirect, false, 30742, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayAlertMessag(message, buttonText, listener);
        }
    }

    /**
     * Six arguments go through in declaration order: title, message, left text, left listener,
     * right text, right listener. A replacement must read them by those positions.
     */
    public void displayDialog(CharSequence title, CharSequence msg, CharSequence leftBtnText, View.OnClickListener leftClickListener, CharSequence rightBtnText, View.OnClickListener rightClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, msg, leftBtnText, leftClickListener, rightBtnText, rightClickListener}, this, changeQuickRedirect, false, 30743, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayDialog(title, msg, leftBtnText, leftClickListener, rightBtnText, rightClickListener);
        }
    }

    /**
     * Seven-argument form in which cancelable is a Byte at args[2], so every later argument shifts
     * by one compared with the six-argument displayDialog.
     */
    public void displayCancelableDialog(CharSequence title, CharSequence msg, boolean cancelable, CharSequence leftBtnText, View.OnClickListener leftClickListener, CharSequence rightBtnText, View.OnClickListener rightClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, msg, new Byte(cancelable ? (byte)1 : 0), leftBtnText, leftClickListener, rightBtnText, rightClickListener}, this, changeQuickRedirect, false, 30744, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayCancelableDialog(title, msg, cancelable, leftBtnText, leftClickListener, rightBtnText, rightClickListener);
        }
    }

    /**
     * Same parameter list as displayCancelableDialog but a separate method with constant 30745, so
     * the two can be replaced independently.
     */
    public void displayDialog(CharSequence title, CharSequence msg, boolean cancelable, CharSequence leftBtnText, View.OnClickListener leftClickListener, CharSequence rightBtnText, View.OnClickListener rightClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, msg, new Byte(cancelable ? (byte)1 : 0), leftBtnText, leftClickListener, rightBtnText, rightClickListener}, this, changeQuickRedirect, false, 30745, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayDialog(title, msg, cancelable, leftBtnText, leftClickListener, rightBtnText, rightClickListener);
        }
    }

    /**
     * Twelve-element argument array. customMargin, titleSize and contentSize arrive as Integer at
     * args[7], args[8] and args[10], and titleColor and contentColor as String at args[9] and
     * args[11].
     */
    public void displayDialog(CharSequence title, CharSequence msg, boolean cancelable, CharSequence leftBtnText, View.OnClickListener leftClickListener, CharSequence rightBtnText, View.OnClickListener rightClickListener, int customMargin, int titleSize, String titleColor, int contentSize, String contentColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, msg, new Byte(cancelable ? (byte)1 : 0), leftBtnText, leftClickListener, rightBtnText, rightClickListener, customMargin, titleSize, titleColor, contentSize, contentColor}, this, changeQuickRedirect, false, 30746, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayDialog(title, msg, cancelable, leftBtnText, leftClickListener, rightBtnText, rightClickListener, customMargin, titleSize, titleColor, contentSize, contentColor);
        }
    }

    /**
     * Lifecycle callback. Android requires super.onResume to run, throwing SuperNotCalledException
     * otherwise, so the supported branch must call it itself.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30747, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onResume();
        }
    }

    /**
     * After this returns, getIntent still gives the original intent unless setIntent is called
     * with the new one, whichever branch ran.
     */
    public void onNewIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 30748, new Class[]{Intent.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onNewIntent(intent);
        }
    }

    /**
     * Lifecycle callback whose framework part must reach Activity.onPause, or
     * SuperNotCalledException is thrown.
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30749, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onPause();
        }
    }

    /**
     * Lifecycle callback with the same super requirement as onPause.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30750, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onDestroy();
        }
    }

    /**
     * Boolean switch under 30751, unboxed on return.
     */
    public boolean isPagerStatisticsEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30751, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isPagerStatisticsEnable();
        }
    }

    /**
     * String result under 30752; null passes through.
     */
    public String getPagerStatistics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30752, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getPagerStatistics();
        }
    }

    /**
     * Resume-side statistics hook. The pause side, 30754, is redirected independently, so the two
     * can get out of step if only one is replaced.
     */
    public void pagerStatisticsOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30753, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.pagerStatisticsOnResume();
        }
    }

    /**
     * Pause-side statistics hook, no arguments.
     */
    public void pagerStatisticsOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30754, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.pagerStatisticsOnPause();
        }
    }

    /**
     * No-argument check under constant 30755.
     */
    public void checkIsAutoLoginFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30755, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.checkIsAutoLoginFail();
        }
    }

    /**
     * Writes to outState are only kept if they happen before this call returns, so a replacement
     * must fill the bundle synchronously.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 30756, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * The dialog fragment is passed by reference under type SuningDialogFragment.class.
     */
    public void showDialog(SuningDialogFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 30757, new Class[]{SuningDialogFragment.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.showDialog(fragment);
        }
    }

    /**
     * Resource-id overload of displayToast, constant 30758.
     */
    public void displayToast(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 30758, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayToast(resId);
        }
    }

    /**
     * Text overload, constant 30759; a call with a String literal resolves here, since String is a
     * CharSequence.
     */
    public void displayToast(CharSequence text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 30759, new Class[]{CharSequence.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.displayToast(text);
        }
    }

    /**
     * Returns a String from the plugin name; a null from a replacement reaches the caller
     * unchanged.
     */
    public String getPluginApk(String pluginName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 30760, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getPluginApk(pluginName);
        }
    }

    /**
     * One String argument under 30761; no value is returned.
     */
    public void loadPlugin(String pluginName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 30761, new Class[]{String.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.loadPlugin(pluginName);
        }
    }

    /**
     * The DLIntent and plugin name are sent in that order as args[0] and args[1].
     */
    public void launchPlugin(DLIntent intent, String pluginName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, pluginName}, this, changeQuickRedirect, false, 30762, new Class[]{DLIntent.class, String.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.launchPlugin(intent, pluginName);
        }
    }

    /**
     * MessageEvent overload, constant 30763.
     */
    public void onSuningEvent(MessageEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30763, new Class[]{MessageEvent.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onSuningEvent(event);
        }
    }

    /**
     * AuditStatusEvent overload, constant 30764.
     */
    public void onSuningEvent(AuditStatusEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30764, new Class[]{AuditStatusEvent.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onSuningEvent(event);
        }
    }

    /**
     * MainAccountMobileEvent overload, constant 30765.
     */
    public void onSuningEvent(MainAccountMobileEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30765, new Class[]{MainAccountMobileEvent.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onSuningEvent(event);
        }
    }

    /**
     * No-argument keyboard hook under 30766.
     */
    public void toggleKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30766, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.toggleKeyboard();
        }
    }

    /**
     * No-argument variant under 30767, kept apart from hideKeyboard(View) by both name and
     * constant.
     */
    public void hideKeyboard2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30767, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.hideKeyboard2();
        }
    }

    /**
     * The target View is passed as the only argument, typed View.class.
     */
    public void hideKeyboard(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30768, new Class[]{View.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.hideKeyboard(view);
        }
    }

    /**
     * The method name keeps its spelling, delayShowKeyboad. It takes an EditText, typed
     * EditText.class.
     */
    public void delayShowKeyboad(EditText editText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 30769, new Class[]{EditText.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.delayShowKeyboad(editText);
        }
    }

    /**
     * View-based show counterpart of hideKeyboard(View), constant 30770.
     */
    public void showKeyboard(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30770, new Class[]{View.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.showKeyboard(view);
        }
    }

    /**
     * Registration half of a pair. Registration and unregistration are redirected under separate
     * constants, 30771 and 30774, so replacing only one leaves the other on super's path.
     */
    public void regNetConnectionReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30771, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.regNetConnectionReceiver();
        }
    }

    /**
     * No-argument view hook, constant 30772.
     */
    public void addNetWorkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30772, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.addNetWorkView();
        }
    }

    /**
     * Counterpart of addNetWorkView, constant 30773.
     */
    public void hideNetWorkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30773, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.hideNetWorkView();
        }
    }

    /**
     * Unregistration half of the pair started at 744.
     */
    public void unRegNetConnectionReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30774, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.unRegNetConnectionReceiver();
        }
    }

    /**
     * Takes the View to animate in, constant 30775.
     */
    public void showViewByAnimation(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30775, new Class[]{View.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.showViewByAnimation(view);
        }
    }

    /**
     * Hide counterpart, constant 30776, redirected independently of the show method.
     */
    public void hideViewByAnimation(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30776, new Class[]{View.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.hideViewByAnimation(view);
        }
    }

    /**
     * Boolean query under 30777, unboxed on return.
     */
    public boolean isShouldDealKITKAT() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30777, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isShouldDealKITKAT();
        }
    }

    /**
     * Three arguments: the DLIntent, the plugin name, and requestCode autoboxed as Integer at
     * args[2].
     */
    public void jumpPluginPageforResult(DLIntent intent, String pluginName, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, pluginName, requestCode}, this, changeQuickRedirect, false, 30778, new Class[]{DLIntent.class, String.class, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.jumpPluginPageforResult(intent, pluginName, requestCode);
        }
    }

    /**
     * Expects StatisticsData.class; a null replacement result passes through to the caller.
     */
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30779, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData)result.result;
        } else {
            return super.getPageStatisticsData();
        }
    }

    /**
     * AuthStoreFTEvent overload, constant 30780, the last of the six.
     */
    public void onSuningEvent(AuthStoreFTEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30780, new Class[]{AuthStoreFTEvent.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onSuningEvent(event);
        }
    }

    /**
     * Both ints are boxed explicitly with new Integer, which gives the same Integer values as
     * autoboxing. requestCode matches the code given to startActivityForResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 30781, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * If a replacement is supported, super.onBackPressed is skipped, so the activity is not
     * finished unless the replacement does so.
     */
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30782, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Support-library transition finish under 30783.
     */
    public void supportFinishAfterTransition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30783, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.supportFinishAfterTransition();
        }
    }

    /**
     * Support-library SharedElementCallback overload. The framework callback overload at 2506 uses
     * a different class, so the two never collide.
     */
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30784, new Class[]{SharedElementCallback.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setEnterSharedElementCallback(callback);
        }
    }

    /**
     * Exit-side counterpart, constant 30785.
     */
    public void setExitSharedElementCallback(SharedElementCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30785, new Class[]{SharedElementCallback.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setExitSharedElementCallback(callback);
        }
    }

    /**
     * Postpone and start are separate constants, 30786 and 30787. A postponed enter transition
     * only runs once the start method executes on one branch or the other.
     */
    public void supportPostponeEnterTransition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30786, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.supportPostponeEnterTransition();
        }
    }

    /**
     * Resumes the transition postponed above.
     */
    public void supportStartPostponedEnterTransition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30787, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.supportStartPostponedEnterTransition();
        }
    }

    /**
     * One-argument multi-window callback; the flag is Byte-encoded. The two-argument overload is
     * at 1326.
     */
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isInMultiWindowMode ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30788, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    /**
     * One-argument picture-in-picture callback with a Byte-encoded flag.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isInPictureInPictureMode ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30789, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        }
    }

    /**
     * The Configuration object is passed by reference under constant 30790.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 30790, new Class[]{Configuration.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * featureId is boxed explicitly. A true result lets the panel be shown, false keeps it hidden.
     */
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false, 30791, new Class[]{Integer.TYPE, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onCreatePanelMenu(featureId, menu);
        }
    }

    /**
     * No-argument memory callback, constant 30792.
     */
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30792, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onLowMemory();
        }
    }

    /**
     * Boolean result under 30793; true means the item selection was handled.
     */
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), item}, this, changeQuickRedirect, false, 30793, new Class[]{Integer.TYPE, MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onMenuItemSelected(featureId, item);
        }
    }

    /**
     * featureId and the Menu are passed as args[0] and args[1].
     */
    public void onPanelClosed(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false, 30794, new Class[]{Integer.TYPE, Menu.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onPanelClosed(featureId, menu);
        }
    }

    /**
     * No-argument callback, constant 30795.
     */
    public void onStateNotSaved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30795, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onStateNotSaved();
        }
    }

    /**
     * Lifecycle callback that must reach Activity.onPostResume, or SuperNotCalledException is
     * thrown.
     */
    public void onPostResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30796, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onPostResume();
        }
    }

    /**
     * Support-library fragment resume hook, constant 30797.
     */
    public void onResumeFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30797, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onResumeFragments();
        }
    }

    /**
     * Three arguments: featureId as Integer, the View, and the Menu. A false result from either
     * branch keeps the panel from being shown.
     */
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), view, menu}, this, changeQuickRedirect, false, 30798, new Class[]{Integer.TYPE, View.class, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onPreparePanel(featureId, view, menu);
        }
    }

    /**
     * Lifecycle callback that must reach Activity.onStart.
     */
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30799, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onStart();
        }
    }

    /**
     * Lifecycle callback that must reach Activity.onStop.
     */
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30800, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onStop();
        }
    }

    /**
     * Object.class is the return type, so result.result is returned uncast and any object, null
     * included, passes.
     */
    public Object onRetainCustomNonConfigurationInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30801, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            return super.onRetainCustomNonConfigurationInstance();
        }
    }

    /**
     * Returns whatever the previous instance kept at 974; it is likewise uncast.
     */
    public Object getLastCustomNonConfigurationInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30802, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            return super.getLastCustomNonConfigurationInstance();
        }
    }

    /**
     * No-argument menu refresh under 30803.
     */
    public void supportInvalidateOptionsMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30803, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.supportInvalidateOptionsMenu();
        }
    }

    /**
     * args is a String[] carried as one element of the Object array, typed String[].class, so a
     * replacement sees the whole array at args[3].
     */
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix, fd, writer, args}, this, changeQuickRedirect, false, 30804, new Class[]{String.class, FileDescriptor.class, PrintWriter.class, String[].class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.dump(prefix, fd, writer, args);
        }
    }

    /**
     * Support Fragment overload. The framework Fragment overload at 1427 passes
     * android.app.Fragment.class, which is how the two are told apart.
     */
    public void onAttachFragment(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 30805, new Class[]{Fragment.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onAttachFragment(fragment);
        }
    }

    /**
     * Expects the support FragmentManager. The framework manager at 1418 has its own constant and
     * type.
     */
    public FragmentManager getSupportFragmentManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30806, new Class[0], FragmentManager.class);
        if (result.isSupported) {
            return (FragmentManager)result.result;
        } else {
            return super.getSupportFragmentManager();
        }
    }

    /**
     * Expects the support LoaderManager imported at the top; the framework one is at 1133.
     */
    public LoaderManager getSupportLoaderManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30807, new Class[0], LoaderManager.class);
        if (result.isSupported) {
            return (LoaderManager)result.result;
        } else {
            return super.getSupportLoaderManager();
        }
    }

    /**
     * requestCode is autoboxed at args[1] and comes back to onActivityResult on whichever branch
     * starts the activity.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, requestCode}, this, changeQuickRedirect, false, 30808, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * permissions and grantResults travel as two array elements typed String[].class and
     * int[].class. grantResults[i] is the outcome for permissions[i].
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 30809, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Support-fragment overload without options; the four-argument form follows.
     */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, intent, requestCode}, this, changeQuickRedirect, false, 30810, new Class[]{Fragment.class, Intent.class, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startActivityFromFragment(fragment, intent, requestCode);
        }
    }

    /**
     * Adds the options Bundle at args[3] under constant 30811.
     */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, intent, requestCode, options}, this, changeQuickRedirect, false, 30811, new Class[]{Fragment.class, Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startActivityFromFragment(fragment, intent, requestCode, options);
        }
    }

    /**
     * Eight arguments; requestCode, flagsMask, flagsValues and extraFlags are autoboxed.
     * SendIntentException from super propagates unchanged to the caller.
     */
    public void startIntentSenderFromFragment(Fragment fragment, IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options}, this, changeQuickRedirect, false, 30812, new Class[]{Fragment.class, IntentSender.class, Integer.TYPE, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startIntentSenderFromFragment(fragment, sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    /**
     * Four-argument factory hook. A null from either branch lets the inflater fall back to its
     * default view creation for that tag.
     */
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, name, context, attrs}, this, changeQuickRedirect, false, 30813, new Class[]{View.class, String.class, Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        } else {
            return super.onCreateView(parent, name, context, attrs);
        }
    }

    /**
     * Three-argument factory hook without the parent view, constant 30814, with the same null
     * fallback.
     */
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 30814, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        } else {
            return super.onCreateView(name, context, attrs);
        }
    }

    /**
     * Six arguments with the int flags autoboxed; SendIntentException from super propagates.
     */
    public void startIntentSenderForResult(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags}, this, changeQuickRedirect, false, 30815, new Class[]{IntentSender.class, Integer.TYPE, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startIntentSenderForResult(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    /**
     * Returns the current Intent; a replacement can substitute another, and null passes the cast.
     */
    public Intent getIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30816, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent)result.result;
        } else {
            return super.getIntent();
        }
    }

    /**
     * The setter paired with getIntent. Both are redirected, so a replacement of one alone can
     * make them disagree.
     */
    public void setIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 30817, new Class[]{Intent.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setIntent(intent);
        }
    }

    /**
     * Expects WindowManager.class under constant 30818.
     */
    public WindowManager getWindowManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30818, new Class[0], WindowManager.class);
        if (result.isSupported) {
            return (WindowManager)result.result;
        } else {
            return super.getWindowManager();
        }
    }

    /**
     * Expects Window.class under constant 30819.
     */
    public Window getWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30819, new Class[0], Window.class);
        if (result.isSupported) {
            return (Window)result.result;
        } else {
            return super.getWindow();
        }
    }

    /**
     * Fully qualified to keep it apart from the support LoaderManager import.
     */
    public android.app.LoaderManager getLoaderManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30820, new Class[0], android.app.LoaderManager.class);
        if (result.isSupported) {
            return (android.app.LoaderManager)result.result;
        } else {
            return super.getLoaderManager();
        }
    }

    /**
     * Returns null when no view has focus, and that null passes through either branch.
     */
    public View getCurrentFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30821, new Class[0], View.class);
        if (result.isSupported) {
            return (View)result.result;
        } else {
            return super.getCurrentFocus();
        }
    }

    /**
     * Persistable overload of onCreate. Android calls it only for activities declared to persist
     * across reboots; otherwise only the one-argument form runs.
     */
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 30822, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onCreate(savedInstanceState, persistentState);
        }
    }

    /**
     * Runs after onStart when there is saved state to restore.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30823, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Persistable overload under constant 30824.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 30824, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        }
    }

    /**
     * Lifecycle callback that must reach Activity.onPostCreate.
     */
    public void onPostCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30825, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onPostCreate(savedInstanceState);
        }
    }

    /**
     * Persistable overload of onPostCreate under 30826.
     */
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 30826, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onPostCreate(savedInstanceState, persistentState);
        }
    }

    /**
     * Lifecycle callback that must reach Activity.onRestart.
     */
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30827, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onRestart();
        }
    }

    /**
     * Boolean query under 30828, unboxed on return.
     */
    public boolean isVoiceInteraction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30828, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isVoiceInteraction();
        }
    }

    /**
     * Boolean query under 30829, kept apart from isVoiceInteraction.
     */
    public boolean isVoiceInteractionRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30829, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isVoiceInteractionRoot();
        }
    }

    /**
     * Returns a VoiceInteractor or null, passed through uncast beyond the VoiceInteractor cast.
     */
    public VoiceInteractor getVoiceInteractor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30830, new Class[0], VoiceInteractor.class);
        if (result.isSupported) {
            return (VoiceInteractor)result.result;
        } else {
            return super.getVoiceInteractor();
        }
    }

    /**
     * Boolean query under 30831.
     */
    public boolean isLocalVoiceInteractionSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30831, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isLocalVoiceInteractionSupported();
        }
    }

    /**
     * The private options Bundle is passed as the only argument.
     */
    public void startLocalVoiceInteraction(Bundle privateOptions) {
        if (PatchProxy.proxy(new Object[]{privateOptions}, this, changeQuickRedirect, false, 30832, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        } else {
            super.startLocalVoiceInteraction(privateOptions);
        }
    }

    /**
     * Callback under 30833, paired with the stopped callback at 1243.
     */
    public void onLocalVoiceInteractionStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30833, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onLocalVoiceInteractionStarted();
        }
    }

    /**
     * Callback under 30834.
     */
    public void onLocalVoiceInteractionStopped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30834, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onLocalVoiceInteractionStopped();
        }
    }

    /**
     * No-argument stop call under 30835.
     */
    public void stopLocalVoiceInteraction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30835, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.stopLocalVoiceInteraction();
        }
    }

    /**
     * Persistable save overload; both bundles are passed as args[0] and args[1].
     */
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (PatchProxy.proxy(new Object[]{outState, outPersistentState}, this, changeQuickRedirect, false, 30836, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onSaveInstanceState(outState, outPersistentState);
        }
    }

    /**
     * No-argument callback under 30837.
     */
    public void onUserLeaveHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30837, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onUserLeaveHint();
        }
    }

    /**
     * Bitmap and Canvas are passed in that order; the Boolean result is unboxed.
     */
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outBitmap, canvas}, this, changeQuickRedirect, false, 30838, new Class[]{Bitmap.class, Canvas.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onCreateThumbnail(outBitmap, canvas);
        }
    }

    /**
     * CharSequence result; null passes through.
     */
    public CharSequence onCreateDescription() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30839, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence)result.result;
        } else {
            return super.onCreateDescription();
        }
    }

    /**
     * The Bundle is filled in place, so changes made by either branch are what the caller sees.
     */
    public void onProvideAssistData(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30840, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onProvideAssistData(data);
        }
    }

    /**
     * AssistContent is filled in place under constant 30841.
     */
    public void onProvideAssistContent(AssistContent outContent) {
        if (PatchProxy.proxy(new Object[]{outContent}, this, changeQuickRedirect, false, 30841, new Class[]{AssistContent.class}, Void.TYPE).isSupported) {
        } else {
            super.onProvideAssistContent(outContent);
        }
    }

    /**
     * The generic list is typed as raw List.class, since the type parameter is erased. deviceId is
     * boxed explicitly at args[2].
     */
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        if (PatchProxy.proxy(new Object[]{data, menu, new Integer(deviceId)}, this, changeQuickRedirect, false, 30842, new Class[]{List.class, Menu.class, Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.onProvideKeyboardShortcuts(data, menu, deviceId);
        }
    }

    /**
     * Boolean result under 30843.
     */
    public boolean showAssist(Bundle args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 30843, new Class[]{Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.showAssist(args);
        }
    }

    /**
     * No-argument call under 30844.
     */
    public void reportFullyDrawn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30844, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.reportFullyDrawn();
        }
    }

    /**
     * Two-argument multi-window overload: a Byte-encoded flag, then the Configuration.
     */
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isInMultiWindowMode ? (byte)1 : 0), newConfig}, this, changeQuickRedirect, false, 30845, new Class[]{Boolean.TYPE, Configuration.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        }
    }

    /**
     * Boolean query under 30846.
     */
    public boolean isInMultiWindowMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30846, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isInMultiWindowMode();
        }
    }

    /**
     * Two-argument picture-in-picture overload with a Byte flag and a Configuration.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isInPictureInPictureMode ? (byte)1 : 0), newConfig}, this, changeQuickRedirect, false, 30847, new Class[]{Boolean.TYPE, Configuration.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
    }

    /**
     * Boolean query under 30848.
     */
    public boolean isInPictureInPictureMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30848, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isInPictureInPictureMode();
        }
    }

    /**
     * No-argument enter call; the overload taking parameters returns a boolean and has its own
     * constant.
     */
    public void enterPictureInPictureMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30849, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.enterPictureInPictureMode();
        }
    }

    /**
     * PictureInPictureParams overload whose Boolean result is unboxed on return.
     */
    public boolean enterPictureInPictureMode(PictureInPictureParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 30850, new Class[]{PictureInPictureParams.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.enterPictureInPictureMode(params);
        }
    }

    /**
     * Parameter setter under 30851.
     */
    public void setPictureInPictureParams(PictureInPictureParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 30851, new Class[]{PictureInPictureParams.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setPictureInPictureParams(params);
        }
    }

    /**
     * Integer result that must be non-null to unbox.
     */
    public int getMaxNumPictureInPictureActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30852, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getMaxNumPictureInPictureActions();
        }
    }

    /**
     * Integer result under 30853.
     */
    public int getChangingConfigurations() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30853, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getChangingConfigurations();
        }
    }

    /**
     * Object return, passed through uncast like the custom variant at 983.
     */
    public Object getLastNonConfigurationInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30854, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            return super.getLastNonConfigurationInstance();
        }
    }

    /**
     * level is boxed explicitly with new Integer.
     */
    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 30855, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.onTrimMemory(level);
        }
    }

    /**
     * Framework FragmentManager, fully qualified to keep it apart from the support import.
     */
    public android.app.FragmentManager getFragmentManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30856, new Class[0], android.app.FragmentManager.class);
        if (result.isSupported) {
            return (android.app.FragmentManager)result.result;
        } else {
            return super.getFragmentManager();
        }
    }

    /**
     * Framework Fragment overload; compare with the support overload at 1007.
     */
    public void onAttachFragment(android.app.Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 30857, new Class[]{android.app.Fragment.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onAttachFragment(fragment);
        }
    }

    /**
     * The Cursor is passed by reference; managing and unmanaging are separate constants, 30858 and
     * 30859.
     */
    public void startManagingCursor(Cursor cursor) {
        if (PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 30858, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
        } else {
            super.startManagingCursor(cursor);
        }
    }

    /**
     * Counterpart of startManagingCursor.
     */
    public void stopManagingCursor(Cursor cursor) {
        if (PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 30859, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
        } else {
            super.stopManagingCursor(cursor);
        }
    }

    /**
     * Framework ActionBar getter under 30860.
     */
    public ActionBar getActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30860, new Class[0], ActionBar.class);
        if (result.isSupported) {
            return (ActionBar)result.result;
        } else {
            return super.getActionBar();
        }
    }

    /**
     * Takes the android.widget.Toolbar imported at the top, not a support toolbar.
     */
    public void setActionBar(Toolbar toolbar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{toolbar}, this, changeQuickRedirect, false, 30861, new Class[]{Toolbar.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setActionBar(toolbar);
        }
    }

    /**
     * Single-int overload, constant 30862, distinct from the two-argument setContentView(int,
     * boolean) at 131.
     */
    public void setContentView(int layoutResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResId)}, this, changeQuickRedirect, false, 30862, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.setContentView(layoutResId);
        }
    }

    /**
     * View overload under 30863.
     */
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30863, new Class[]{View.class}, Void.TYPE).isSupported) {
        } else {
            super.setContentView(view);
        }
    }

    /**
     * View plus LayoutParams overload under 30864.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 30864, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
        } else {
            super.setContentView(view, params);
        }
    }

    /**
     * Adds a view rather than replacing the content; constant 30865.
     */
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 30865, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
        } else {
            super.addContentView(view, params);
        }
    }

    /**
     * Expects TransitionManager.class.
     */
    public TransitionManager getContentTransitionManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30866, new Class[0], TransitionManager.class);
        if (result.isSupported) {
            return (TransitionManager)result.result;
        } else {
            return super.getContentTransitionManager();
        }
    }

    /**
     * Setter paired with the getter above, under 30867.
     */
    public void setContentTransitionManager(TransitionManager manager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 30867, new Class[]{TransitionManager.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setContentTransitionManager(manager);
        }
    }

    /**
     * Expects Scene.class; null passes through.
     */
    public Scene getContentScene() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30868, new Class[0], Scene.class);
        if (result.isSupported) {
            return (Scene)result.result;
        } else {
            return super.getContentScene();
        }
    }

    /**
     * finish is Byte-encoded; for example true becomes Byte 1.
     */
    public void setFinishOnTouchOutside(boolean finish) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(finish ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30869, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setFinishOnTouchOutside(finish);
        }
    }

    /**
     * keyCode is boxed explicitly with new Integer; the Boolean result is unboxed.
     */
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 30870, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onKeyLongPress(keyCode, event);
        }
    }

    /**
     * Same shape as onKeyLongPress under 30871.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 30871, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Three arguments, keyCode and repeatCount boxed, followed by the KeyEvent.
     */
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), new Integer(repeatCount), event}, this, changeQuickRedirect, false, 30872, new Class[]{Integer.TYPE, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        }
    }

    /**
     * Boolean result under 30873.
     */
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 30873, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onKeyShortcut(keyCode, event);
        }
    }

    /**
     * Receives touch events that no view consumed; the Boolean result is unboxed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30874, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Boolean result under 30875.
     */
    public boolean onTrackballEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30875, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onTrackballEvent(event);
        }
    }

    /**
     * Boolean result under 30876.
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30876, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onGenericMotionEvent(event);
        }
    }

    /**
     * No-argument callback under 30877.
     */
    public void onUserInteraction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30877, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onUserInteraction();
        }
    }

    /**
     * The window's LayoutParams are passed as the only argument.
     */
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 30878, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onWindowAttributesChanged(params);
        }
    }

    /**
     * No-argument callback under 30879.
     */
    public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30879, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onContentChanged();
        }
    }

    /**
     * hasFocus is Byte-encoded before the proxy call.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30880, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * No-argument callback under 30881.
     */
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30881, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onAttachedToWindow();
        }
    }

    /**
     * Detach counterpart under 30882.
     */
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30882, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onDetachedFromWindow();
        }
    }

    /**
     * Boolean query under 30883.
     */
    public boolean hasWindowFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30883, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.hasWindowFocus();
        }
    }

    /**
     * Every key event for the window passes through here first. If a replacement consumes it,
     * onKeyDown at 146 is never reached for that event.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30884, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Boolean result under 30885.
     */
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30885, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.dispatchKeyShortcutEvent(event);
        }
    }

    /**
     * Boolean result under 30886.
     */
    public boolean dispatchTrackballEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30886, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.dispatchTrackballEvent(event);
        }
    }

    /**
     * Boolean result under 30887.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30887, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.dispatchGenericMotionEvent(event);
        }
    }

    /**
     * Boolean result under 30888.
     */
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30888, new Class[]{AccessibilityEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.dispatchPopulateAccessibilityEvent(event);
        }
    }

    /**
     * featureId is boxed explicitly. A null View from either branch leaves the default panel view
     * in place.
     */
    public View onCreatePanelView(int featureId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId)}, this, changeQuickRedirect, false, 30889, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        } else {
            return super.onCreatePanelView(featureId);
        }
    }

    /**
     * Boolean result under 30890.
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false, 30890, new Class[]{Integer.TYPE, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onMenuOpened(featureId, menu);
        }
    }

    /**
     * No-argument call under 30891; the support counterpart is at 992.
     */
    public void invalidateOptionsMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30891, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.invalidateOptionsMenu();
        }
    }

    /**
     * A true result makes the options menu show, false keeps it hidden.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 30892, new Class[]{Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * Runs before each display of the menu; the Boolean result has the same meaning as above.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 30893, new Class[]{Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    /**
     * true stops further handling of the item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 30894, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Boolean result under 30895.
     */
    public boolean onNavigateUp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30895, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onNavigateUp();
        }
    }

    /**
     * The child Activity is passed as the only argument.
     */
    public boolean onNavigateUpFromChild(Activity child) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 30896, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onNavigateUpFromChild(child);
        }
    }

    /**
     * The TaskStackBuilder is filled in place.
     */
    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 30897, new Class[]{TaskStackBuilder.class}, Void.TYPE).isSupported) {
        } else {
            super.onCreateNavigateUpTaskStack(builder);
        }
    }

    /**
     * Prepare-side counterpart under 30898.
     */
    public void onPrepareNavigateUpTaskStack(TaskStackBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 30898, new Class[]{TaskStackBuilder.class}, Void.TYPE).isSupported) {
        } else {
            super.onPrepareNavigateUpTaskStack(builder);
        }
    }

    /**
     * Menu passed by reference under 30899.
     */
    public void onOptionsMenuClosed(Menu menu) {
        if (PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 30899, new Class[]{Menu.class}, Void.TYPE).isSupported) {
        } else {
            super.onOptionsMenuClosed(menu);
        }
    }

    /**
     * No-argument call under 30900.
     */
    public void openOptionsMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30900, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.openOptionsMenu();
        }
    }

    /**
     * No-argument call under 30901.
     */
    public void closeOptionsMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30901, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.closeOptionsMenu();
        }
    }

    /**
     * Three arguments; menuInfo is typed ContextMenu.ContextMenuInfo.class at args[2].
     */
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (PatchProxy.proxy(new Object[]{menu, view, menuInfo}, this, changeQuickRedirect, false, 30902, new Class[]{ContextMenu.class, View.class, ContextMenu.ContextMenuInfo.class}, Void.TYPE).isSupported) {
        } else {
            super.onCreateContextMenu(menu, view, menuInfo);
        }
    }

    /**
     * Registration and unregistration use separate constants, 30903 and 30904.
     */
    public void registerForContextMenu(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30903, new Class[]{View.class}, Void.TYPE).isSupported) {
        } else {
            super.registerForContextMenu(view);
        }
    }

    /**
     * Counterpart of registerForContextMenu.
     */
    public void unregisterForContextMenu(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30904, new Class[]{View.class}, Void.TYPE).isSupported) {
        } else {
            super.unregisterForContextMenu(view);
        }
    }

    /**
     * View argument under 30905.
     */
    public void openContextMenu(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30905, new Class[]{View.class}, Void.TYPE).isSupported) {
        } else {
            super.openContextMenu(view);
        }
    }

    /**
     * No-argument call under 30906.
     */
    public void closeContextMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30906, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.closeContextMenu();
        }
    }

    /**
     * Boolean result under 30907.
     */
    public boolean onContextItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 30907, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Menu argument under 30908.
     */
    public void onContextMenuClosed(Menu menu) {
        if (PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 30908, new Class[]{Menu.class}, Void.TYPE).isSupported) {
        } else {
            super.onContextMenuClosed(menu);
        }
    }

    /**
     * One-argument overload whose id is boxed explicitly; it expects Dialog.class.
     */
    public Dialog onCreateDialog(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 30909, new Class[]{Integer.TYPE}, Dialog.class);
        if (result.isSupported) {
            return (Dialog)result.result;
        } else {
            return super.onCreateDialog(id);
        }
    }

    /**
     * Two-argument overload with args, under 30910.
     */
    public Dialog onCreateDialog(int id, Bundle args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 30910, new Class[]{Integer.TYPE, Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog)result.result;
        } else {
            return super.onCreateDialog(id, args);
        }
    }

    /**
     * id boxed, followed by the Dialog.
     */
    public void onPrepareDialog(int id, Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), dialog}, this, changeQuickRedirect, false, 30911, new Class[]{Integer.TYPE, Dialog.class}, Void.TYPE).isSupported) {
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    /**
     * Adds the Bundle at args[2] under 30912.
     */
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), dialog, args}, this, changeQuickRedirect, false, 30912, new Class[]{Integer.TYPE, Dialog.class, Bundle.class}, Void.TYPE).isSupported) {
        } else {
            super.onPrepareDialog(id, dialog, args);
        }
    }

    /**
     * SearchEvent overload under 30913.
     */
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchEvent}, this, changeQuickRedirect, false, 30913, new Class[]{SearchEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onSearchRequested(searchEvent);
        }
    }

    /**
     * No-argument overload under 30914.
     */
    public boolean onSearchRequested() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30914, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.onSearchRequested();
        }
    }

    /**
     * Two booleans become two Bytes at args[1] and args[3]; for example startSearch(q, true, b,
     * false) sends {q, Byte 1, b, Byte 0}.
     */
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{initialQuery, new Byte(selectInitialQuery ? (byte)1 : 0), appSearchData, new Byte(globalSearch ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30915, new Class[]{String.class, Boolean.TYPE, Bundle.class, Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
        }
    }

    /**
     * The query and the Bundle are passed in that order.
     */
    public void triggerSearch(String query, Bundle appSearchData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query, appSearchData}, this, changeQuickRedirect, false, 30916, new Class[]{String.class, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.triggerSearch(query, appSearchData);
        }
    }

    /**
     * get is Byte-encoded under 30917.
     */
    public void takeKeyEvents(boolean get) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(get ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30917, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.takeKeyEvents(get);
        }
    }

    /**
     * Expects LayoutInflater.class.
     */
    public LayoutInflater getLayoutInflater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30918, new Class[0], LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater)result.result;
        } else {
            return super.getLayoutInflater();
        }
    }

    /**
     * Expects MenuInflater.class.
     */
    public MenuInflater getMenuInflater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30919, new Class[0], MenuInflater.class);
        if (result.isSupported) {
            return (MenuInflater)result.result;
        } else {
            return super.getMenuInflater();
        }
    }

    /**
     * resId is boxed explicitly; constant 30920.
     */
    public void setTheme(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 30920, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setTheme(resId);
        }
    }

    /**
     * Three arguments: the Theme, resId boxed, and first Byte-encoded.
     */
    public void onApplyThemeResource(Resources.Theme theme, int resId, boolean first) {
        if (PatchProxy.proxy(new Object[]{theme, new Integer(resId), new Byte(first ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30921, new Class[]{Resources.Theme.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.onApplyThemeResource(theme, resId, first);
        }
    }

    /**
     * Boolean result under 30922.
     */
    public boolean shouldShowRequestPermissionRationale(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 30922, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.shouldShowRequestPermissionRationale(permission);
        }
    }

    /**
     * Boolean result under 30923.
     */
    public boolean isActivityTransitionRunning() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30923, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isActivityTransitionRunning();
        }
    }

    /**
     * One-argument start under 30924. The options overload that follows uses 30925, so each can be
     * redirected on its own.
     */
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 30924, new Class[]{Intent.class}, Void.TYPE).isSupported) {
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * Intent plus options Bundle.
     */
    public void startActivity(Intent intent, Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, 30925, new Class[]{Intent.class, Bundle.class}, Void.TYPE).isSupported) {
        } else {
            super.startActivity(intent, options);
        }
    }

    /**
     * The Intent[] is one argument typed Intent[].class.
     */
    public void startActivities(Intent[] intents) {
        if (PatchProxy.proxy(new Object[]{intents}, this, changeQuickRedirect, false, 30926, new Class[]{Intent[].class}, Void.TYPE).isSupported) {
        } else {
            super.startActivities(intents);
        }
    }

    /**
     * Intent[] plus options under 30927.
     */
    public void startActivities(Intent[] intents, Bundle options) {
        if (PatchProxy.proxy(new Object[]{intents, options}, this, changeQuickRedirect, false, 30927, new Class[]{Intent[].class, Bundle.class}, Void.TYPE).isSupported) {
        } else {
            super.startActivities(intents, options);
        }
    }

    /**
     * Five arguments with the int flags autoboxed; SendIntentException from super propagates.
     */
    public void startIntentSender(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sender, fillInIntent, flagsMask, flagsValues, extraFlags}, this, changeQuickRedirect, false, 30928, new Class[]{IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startIntentSender(sender, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    /**
     * Adds options at args[5] under 30929.
     */
    public void startIntentSender(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sender, fillInIntent, flagsMask, flagsValues, extraFlags, options}, this, changeQuickRedirect, false, 30929, new Class[]{IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startIntentSender(sender, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    /**
     * requestCode is boxed explicitly; the Boolean result is unboxed.
     */
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 30930, new Class[]{Intent.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.startActivityIfNeeded(intent, requestCode);
        }
    }

    /**
     * Adds options at args[2] under 30931.
     */
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 30931, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.startActivityIfNeeded(intent, requestCode, options);
        }
    }

    /**
     * Boolean result under 30932.
     */
    public boolean startNextMatchingActivity(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 30932, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.startNextMatchingActivity(intent);
        }
    }

    /**
     * Options overload under 30933.
     */
    public boolean startNextMatchingActivity(Intent intent, Bundle options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, 30933, new Class[]{Intent.class, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.startNextMatchingActivity(intent, options);
        }
    }

    /**
     * The child Activity, the Intent and the autoboxed requestCode, in that order.
     */
    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, intent, requestCode}, this, changeQuickRedirect, false, 30934, new Class[]{Activity.class, Intent.class, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startActivityFromChild(child, intent, requestCode);
        }
    }

    /**
     * Adds options at args[3] under 30935.
     */
    public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, intent, requestCode, options}, this, changeQuickRedirect, false, 30935, new Class[]{Activity.class, Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startActivityFromChild(child, intent, requestCode, options);
        }
    }

    /**
     * Framework Fragment overload, kept apart from the support one at 1048 by its Class array.
     */
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, intent, requestCode}, this, changeQuickRedirect, false, 30936, new Class[]{android.app.Fragment.class, Intent.class, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startActivityFromFragment(fragment, intent, requestCode);
        }
    }

    /**
     * Framework Fragment overload with options under 30937.
     */
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, intent, requestCode, options}, this, changeQuickRedirect, false, 30937, new Class[]{android.app.Fragment.class, Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startActivityFromFragment(fragment, intent, requestCode, options);
        }
    }

    /**
     * Seven arguments; SendIntentException from super propagates.
     */
    public void startIntentSenderFromChild(Activity child, IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags}, this, changeQuickRedirect, false, 30938, new Class[]{Activity.class, IntentSender.class, Integer.TYPE, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startIntentSenderFromChild(child, sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    /**
     * Eight arguments, the options at args[7].
     */
    public void startIntentSenderFromChild(Activity child, IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options}, this, changeQuickRedirect, false, 30939, new Class[]{Activity.class, IntentSender.class, Integer.TYPE, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.startIntentSenderFromChild(child, sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    /**
     * Both ids are boxed explicitly. The platform applies them only when this is called right
     * after startActivity or finish.
     */
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (PatchProxy.proxy(new Object[]{new Integer(enterAnim), new Integer(exitAnim)}, this, changeQuickRedirect, false, 30940, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Uri result under 30941; null passes through.
     */
    public Uri getReferrer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30941, new Class[0], Uri.class);
        if (result.isSupported) {
            return (Uri)result.result;
        } else {
            return super.getReferrer();
        }
    }

    /**
     * Uri result under 30942.
     */
    public Uri onProvideReferrer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30942, new Class[0], Uri.class);
        if (result.isSupported) {
            return (Uri)result.result;
        } else {
            return super.onProvideReferrer();
        }
    }

    /**
     * The platform returns null unless the activity was started for a result; that null passes
     * through.
     */
    public String getCallingPackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30943, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getCallingPackage();
        }
    }

    /**
     * Like getCallingPackage, null when not started for a result.
     */
    public ComponentName getCallingActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30944, new Class[0], ComponentName.class);
        if (result.isSupported) {
            return (ComponentName)result.result;
        } else {
            return super.getCallingActivity();
        }
    }

    /**
     * visible is Byte-encoded under 30945.
     */
    public void setVisible(boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30945, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setVisible(visible);
        }
    }

    /**
     * Boolean result under 30946.
     */
    public boolean isFinishing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30946, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isFinishing();
        }
    }

    /**
     * Boolean result under 30947.
     */
    public boolean isDestroyed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30947, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isDestroyed();
        }
    }

    /**
     * Boolean result under 30948.
     */
    public boolean isChangingConfigurations() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30948, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isChangingConfigurations();
        }
    }

    /**
     * No-argument call under 30949.
     */
    public void recreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30949, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.recreate();
        }
    }

    /**
     * No-argument call under 30950.
     */
    public void finishAffinity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30950, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.finishAffinity();
        }
    }

    /**
     * The child Activity is the only argument.
     */
    public void finishFromChild(Activity child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 30951, new Class[]{Activity.class}, Void.TYPE).isSupported) {
        } else {
            super.finishFromChild(child);
        }
    }

    /**
     * No-argument call under 30952.
     */
    public void finishAfterTransition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30952, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.finishAfterTransition();
        }
    }

    /**
     * requestCode is boxed explicitly; it names the activity started earlier with that code.
     */
    public void finishActivity(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 30953, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.finishActivity(requestCode);
        }
    }

    /**
     * The child and the boxed requestCode, in that order.
     */
    public void finishActivityFromChild(Activity child, int requestCode) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(requestCode)}, this, changeQuickRedirect, false, 30954, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.finishActivityFromChild(child, requestCode);
        }
    }

    /**
     * No-argument call under 30955.
     */
    public void finishAndRemoveTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30955, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.finishAndRemoveTask();
        }
    }

    /**
     * Boolean result under 30956.
     */
    public boolean releaseInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30956, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.releaseInstance();
        }
    }

    /**
     * resultCode is boxed explicitly, followed by the Intent.
     */
    public void onActivityReenter(int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, 30957, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
        } else {
            super.onActivityReenter(resultCode, data);
        }
    }

    /**
     * Three arguments, two ints boxed; it expects PendingIntent.class.
     */
    public PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestCode), data, new Integer(flags)}, this, changeQuickRedirect, false, 30958, new Class[]{Integer.TYPE, Intent.class, Integer.TYPE}, PendingIntent.class);
        if (result.isSupported) {
            return (PendingIntent)result.result;
        } else {
            return super.createPendingResult(requestCode, data, flags);
        }
    }

    /**
     * Orientation constant boxed explicitly, under 30959.
     */
    public void setRequestedOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestedOrientation)}, this, changeQuickRedirect, false, 30959, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Integer result that must be non-null to unbox.
     */
    public int getRequestedOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30960, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getRequestedOrientation();
        }
    }

    /**
     * Integer result under 30961.
     */
    public int getTaskId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30961, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getTaskId();
        }
    }

    /**
     * Boolean result under 30962.
     */
    public boolean isTaskRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30962, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isTaskRoot();
        }
    }

    /**
     * nonRoot is Byte-encoded; the Boolean result is unboxed.
     */
    public boolean moveTaskToBack(boolean nonRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(nonRoot ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30963, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.moveTaskToBack(nonRoot);
        }
    }

    /**
     * String result under 30964.
     */
    public String getLocalClassName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30964, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getLocalClassName();
        }
    }

    /**
     * Expects ComponentName.class.
     */
    public ComponentName getComponentName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30965, new Class[0], ComponentName.class);
        if (result.isSupported) {
            return (ComponentName)result.result;
        } else {
            return super.getComponentName();
        }
    }

    /**
     * mode is boxed explicitly; it expects SharedPreferences.class.
     */
    public SharedPreferences getPreferences(int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 30966, new Class[]{Integer.TYPE}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences)result.result;
        } else {
            return super.getPreferences(mode);
        }
    }

    /**
     * Object.class return, so result.result is returned uncast, and callers cast it themselves to
     * the service type they asked for.
     */
    public Object getSystemService(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 30967, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            return super.getSystemService(name);
        }
    }

    /**
     * CharSequence overload of setTitle under 30968.
     */
    public void setTitle(CharSequence title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 30968, new Class[]{CharSequence.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Resource-id overload under 30969, kept apart by its Integer.TYPE entry.
     */
    public void setTitle(int titleId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, false, 30969, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setTitle(titleId);
        }
    }

    /**
     * textColor is boxed explicitly.
     */
    public void setTitleColor(int textColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 30970, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.setTitleColor(textColor);
        }
    }

    /**
     * The title and the boxed colour, in that order.
     */
    public void onTitleChanged(CharSequence title, int color) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(color)}, this, changeQuickRedirect, false, 30971, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.onTitleChanged(title, color);
        }
    }

    /**
     * The child Activity and the title, in that order.
     */
    public void onChildTitleChanged(Activity childActivity, CharSequence title) {
        if (PatchProxy.proxy(new Object[]{childActivity, title}, this, changeQuickRedirect, false, 30972, new Class[]{Activity.class, CharSequence.class}, Void.TYPE).isSupported) {
        } else {
            super.onChildTitleChanged(childActivity, title);
        }
    }

    /**
     * TaskDescription argument under 30973.
     */
    public void setTaskDescription(ActivityManager.TaskDescription taskDescription) {
        if (PatchProxy.proxy(new Object[]{taskDescription}, this, changeQuickRedirect, false, 30973, new Class[]{ActivityManager.TaskDescription.class}, Void.TYPE).isSupported) {
        } else {
            super.setTaskDescription(taskDescription);
        }
    }

    /**
     * Boolean result under 30974.
     */
    public boolean isImmersive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30974, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isImmersive();
        }
    }

    /**
     * visible is Byte-encoded and the Boolean result unboxed.
     */
    public boolean requestVisibleBehind(boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30975, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.requestVisibleBehind(visible);
        }
    }

    /**
     * No-argument callback under 30976.
     */
    public void onVisibleBehindCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30976, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onVisibleBehindCanceled();
        }
    }

    /**
     * No-argument callback under 30977.
     */
    public void onEnterAnimationComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30977, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onEnterAnimationComplete();
        }
    }

    /**
     * immersive is Byte-encoded under 30978.
     */
    public void setImmersive(boolean immersive) {
        if (PatchProxy.proxy(new Object[]{new Byte(immersive ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30978, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.setImmersive(immersive);
        }
    }

    /**
     * Byte flag plus ComponentName; NameNotFoundException from super propagates to the caller.
     */
    public void setVrModeEnabled(boolean enabled, ComponentName requestedComponent) throws PackageManager.NameNotFoundException {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte)1 : 0), requestedComponent}, this, changeQuickRedirect, false, 30979, new Class[]{Boolean.TYPE, ComponentName.class}, Void.TYPE).isSupported) {
        } else {
            super.setVrModeEnabled(enabled, requestedComponent);
        }
    }

    /**
     * One-argument overload; it expects ActionMode.class, and null passes.
     */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30980, new Class[]{ActionMode.Callback.class}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode)result.result;
        } else {
            return super.startActionMode(callback);
        }
    }

    /**
     * Adds the type at args[1], boxed explicitly.
     */
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, new Integer(type)}, this, changeQuickRedirect, false, 30981, new Class[]{ActionMode.Callback.class, Integer.TYPE}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode)result.result;
        } else {
            return super.startActionMode(callback, type);
        }
    }

    /**
     * One-argument window hook under 30982.
     */
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30982, new Class[]{ActionMode.Callback.class}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode)result.result;
        } else {
            return super.onWindowStartingActionMode(callback);
        }
    }

    /**
     * Two-argument window hook under 30983.
     */
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, new Integer(type)}, this, changeQuickRedirect, false, 30983, new Class[]{ActionMode.Callback.class, Integer.TYPE}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode)result.result;
        } else {
            return super.onWindowStartingActionMode(callback, type);
        }
    }

    /**
     * Started and finished callbacks have separate constants, 30984 and 30985.
     */
    public void onActionModeStarted(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 30984, new Class[]{ActionMode.class}, Void.TYPE).isSupported) {
        } else {
            super.onActionModeStarted(mode);
        }
    }

    /**
     * Finish counterpart of onActionModeStarted.
     */
    public void onActionModeFinished(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 30985, new Class[]{ActionMode.class}, Void.TYPE).isSupported) {
        } else {
            super.onActionModeFinished(mode);
        }
    }

    /**
     * Boolean result under 30986.
     */
    public boolean shouldUpRecreateTask(Intent targetIntent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetIntent}, this, changeQuickRedirect, false, 30986, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.shouldUpRecreateTask(targetIntent);
        }
    }

    /**
     * Boolean result under 30987.
     */
    public boolean navigateUpTo(Intent upIntent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{upIntent}, this, changeQuickRedirect, false, 30987, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.navigateUpTo(upIntent);
        }
    }

    /**
     * The child and the up Intent, in that order.
     */
    public boolean navigateUpToFromChild(Activity child, Intent upIntent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, upIntent}, this, changeQuickRedirect, false, 30988, new Class[]{Activity.class, Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.navigateUpToFromChild(child, upIntent);
        }
    }

    /**
     * Intent result; null passes through.
     */
    public Intent getParentActivityIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30989, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent)result.result;
        } else {
            return super.getParentActivityIntent();
        }
    }

    /**
     * Framework SharedElementCallback overload under 30990.
     */
    public void setEnterSharedElementCallback(android.app.SharedElementCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30990, new Class[]{android.app.SharedElementCallback.class}, Void.TYPE).isSupported) {
        } else {
            super.setEnterSharedElementCallback(callback);
        }
    }

    /**
     * Framework exit-side overload under 30991.
     */
    public void setExitSharedElementCallback(android.app.SharedElementCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30991, new Class[]{android.app.SharedElementCallback.class}, Void.TYPE).isSupported) {
        } else {
            super.setExitSharedElementCallback(callback);
        }
    }

    /**
     * Framework postpone under 30992; the support variant is at 859.
     */
    public void postponeEnterTransition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30992, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.postponeEnterTransition();
        }
    }

    /**
     * Framework start under 30993.
     */
    public void startPostponedEnterTransition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30993, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.startPostponedEnterTransition();
        }
    }

    /**
     * Expects DragAndDropPermissions.class.
     */
    public DragAndDropPermissions requestDragAndDropPermissions(DragEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30994, new Class[]{DragEvent.class}, DragAndDropPermissions.class);
        if (result.isSupported) {
            return (DragAndDropPermissions)result.result;
        } else {
            return super.requestDragAndDropPermissions(event);
        }
    }

    /**
     * No-argument call under 30995.
     */
    public void startLockTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30995, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.startLockTask();
        }
    }

    /**
     * Counterpart of startLockTask under 30996.
     */
    public void stopLockTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30996, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.stopLockTask();
        }
    }

    /**
     * No-argument call under 30997.
     */
    public void showLockTaskEscapeMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30997, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.showLockTaskEscapeMessage();
        }
    }

    /**
     * Runs before onCreate, so the proxy check already reads changeQuickRedirect at that point.
     * Skipping super leaves the activity with no base context.
     */
    public void attachBaseContext(Context newBase) {
        if (PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 30998, new Class[]{Context.class}, Void.TYPE).isSupported) {
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * ContextThemeWrapper throws IllegalStateException if this runs after getResources or
     * getAssets, so it has to be called early, on either branch.
     */
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (PatchProxy.proxy(new Object[]{overrideConfiguration}, this, changeQuickRedirect, false, 30999, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
        } else {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    /**
     * Expects AssetManager.class.
     */
    public AssetManager getAssets() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31000, new Class[0], AssetManager.class);
        if (result.isSupported) {
            return (AssetManager)result.result;
        } else {
            return super.getAssets();
        }
    }

    /**
     * Expects Resources.class; most resource lookups in the activity go through this override.
     */
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31001, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources)result.result;
        } else {
            return super.getResources();
        }
    }

    /**
     * Expects Resources.Theme.class.
     */
    public Resources.Theme getTheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31002, new Class[0], Resources.Theme.class);
        if (result.isSupported) {
            return (Resources.Theme)result.result;
        } else {
            return super.getTheme();
        }
    }

    /**
     * Context result under 31003.
     */
    public Context getBaseContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31003, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            return super.getBaseContext();
        }
    }

    /**
     * Expects PackageManager.class.
     */
    public PackageManager getPackageManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31004, new Class[0], PackageManager.class);
        if (result.isSupported) {
            return (PackageManager)result.result;
        } else {
            return super.getPackageManager();
        }
    }

    /**
     * Expects ContentResolver.class.
     */
    public ContentResolver getContentResolver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31005, new Class[0], ContentResolver.class);
        if (result.isSupported) {
            return (ContentResolver)result.result;
        } else {
            return super.getContentResolver();
        }
    }

    /**
     * Expects Looper.class.
     */
    public Looper getMainLooper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31006, new Class[0], Looper.class);
        if (result.isSupported) {
            return (Looper)result.result;
        } else {
            return super.getMainLooper();
        }
    }

    /**
     * Context result under 31007.
     */
    public Context getApplicationContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31007, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            return super.getApplicationContext();
        }
    }

    /**
     * Expects ClassLoader.class.
     */
    public ClassLoader getClassLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31008, new Class[0], ClassLoader.class);
        if (result.isSupported) {
            return (ClassLoader)result.result;
        } else {
            return super.getClassLoader();
        }
    }

    /**
     * String result under 31009.
     */
    public String getPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31009, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getPackageName();
        }
    }

    /**
     * Expects ApplicationInfo.class.
     */
    public ApplicationInfo getApplicationInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31010, new Class[0], ApplicationInfo.class);
        if (result.isSupported) {
            return (ApplicationInfo)result.result;
        } else {
            return super.getApplicationInfo();
        }
    }

    /**
     * String result under 31011.
     */
    public String getPackageResourcePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31011, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getPackageResourcePath();
        }
    }

    /**
     * String result under 31012.
     */
    public String getPackageCodePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31012, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getPackageCodePath();
        }
    }

    /**
     * The name and the boxed mode, in that order; it expects SharedPreferences.class.
     */
    public SharedPreferences getSharedPreferences(String name, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(mode)}, this, changeQuickRedirect, false, 31013, new Class[]{String.class, Integer.TYPE}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences)result.result;
        } else {
            return super.getSharedPreferences(name, mode);
        }
    }

    /**
     * The source Context and the name; the Boolean result is unboxed.
     */
    public boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceContext, name}, this, changeQuickRedirect, false, 31014, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.moveSharedPreferencesFrom(sourceContext, name);
        }
    }

    /**
     * Boolean result under 31015.
     */
    public boolean deleteSharedPreferences(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 31015, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.deleteSharedPreferences(name);
        }
    }

    /**
     * The file name is the only argument; FileNotFoundException from super propagates.
     */
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 31016, new Class[]{String.class}, FileInputStream.class);
        if (result.isSupported) {
            return (FileInputStream)result.result;
        } else {
            return super.openFileInput(name);
        }
    }

    /**
     * The name and the boxed mode; FileNotFoundException from super propagates.
     */
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(mode)}, this, changeQuickRedirect, false, 31017, new Class[]{String.class, Integer.TYPE}, FileOutputStream.class);
        if (result.isSupported) {
            return (FileOutputStream)result.result;
        } else {
            return super.openFileOutput(name, mode);
        }
    }

    /**
     * Boolean result under 31018.
     */
    public boolean deleteFile(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 31018, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.deleteFile(name);
        }
    }

    /**
     * File result under 31019.
     */
    public File getFileStreamPath(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 31019, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getFileStreamPath(name);
        }
    }

    /**
     * String[] result typed String[].class.
     */
    public String[] fileList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31020, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[])result.result;
        } else {
            return super.fileList();
        }
    }

    /**
     * File result under 31021.
     */
    public File getDataDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31021, new Class[0], File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getDataDir();
        }
    }

    /**
     * File result under 31022.
     */
    public File getFilesDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31022, new Class[0], File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getFilesDir();
        }
    }

    /**
     * File result under 31023.
     */
    public File getNoBackupFilesDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31023, new Class[0], File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getNoBackupFilesDir();
        }
    }

    /**
     * The type String may be null; it is passed through as is.
     */
    public File getExternalFilesDir(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 31024, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getExternalFilesDir(type);
        }
    }

    /**
     * File[] result typed File[].class.
     */
    public File[] getExternalFilesDirs(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 31025, new Class[]{String.class}, File[].class);
        if (result.isSupported) {
            return (File[])result.result;
        } else {
            return super.getExternalFilesDirs(type);
        }
    }

    /**
     * File result under 31026.
     */
    public File getObbDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31026, new Class[0], File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getObbDir();
        }
    }

    /**
     * File[] result under 31027.
     */
    public File[] getObbDirs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31027, new Class[0], File[].class);
        if (result.isSupported) {
            return (File[])result.result;
        } else {
            return super.getObbDirs();
        }
    }

    /**
     * File result under 31028.
     */
    public File getCacheDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31028, new Class[0], File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getCacheDir();
        }
    }

    /**
     * File result under 31029.
     */
    public File getCodeCacheDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31029, new Class[0], File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getCodeCacheDir();
        }
    }

    /**
     * File result under 31030.
     */
    public File getExternalCacheDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31030, new Class[0], File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getExternalCacheDir();
        }
    }

    /**
     * File[] result under 31031.
     */
    public File[] getExternalCacheDirs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31031, new Class[0], File[].class);
        if (result.isSupported) {
            return (File[])result.result;
        } else {
            return super.getExternalCacheDirs();
        }
    }

    /**
     * File[] result under 31032.
     */
    public File[] getExternalMediaDirs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31032, new Class[0], File[].class);
        if (result.isSupported) {
            return (File[])result.result;
        } else {
            return super.getExternalMediaDirs();
        }
    }

    /**
     * The name and the boxed mode; it expects File.class.
     */
    public File getDir(String name, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(mode)}, this, changeQuickRedirect, false, 31033, new Class[]{String.class, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getDir(name, mode);
        }
    }

    /**
     * Three-argument overload with the name, the boxed mode and the factory; it expects
     * SQLiteDatabase.class.
     */
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(mode), factory}, this, changeQuickRedirect, false, 31034, new Class[]{String.class, Integer.TYPE, SQLiteDatabase.CursorFactory.class}, SQLiteDatabase.class);
        if (result.isSupported) {
            return (SQLiteDatabase)result.result;
        } else {
            return super.openOrCreateDatabase(name, mode, factory);
        }
    }

    /**
     * Adds the DatabaseErrorHandler at args[3] under 31035.
     */
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(mode), factory, errorHandler}, this, changeQuickRedirect, false, 31035, new Class[]{String.class, Integer.TYPE, SQLiteDatabase.CursorFactory.class, DatabaseErrorHandler.class}, SQLiteDatabase.class);
        if (result.isSupported) {
            return (SQLiteDatabase)result.result;
        } else {
            return super.openOrCreateDatabase(name, mode, factory, errorHandler);
        }
    }

    /**
     * The source Context and the name; the Boolean result is unboxed.
     */
    public boolean moveDatabaseFrom(Context sourceContext, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceContext, name}, this, changeQuickRedirect, false, 31036, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.moveDatabaseFrom(sourceContext, name);
        }
    }

    /**
     * Boolean result under 31037.
     */
    public boolean deleteDatabase(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 31037, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.deleteDatabase(name);
        }
    }

    /**
     * File result under 31038.
     */
    public File getDatabasePath(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 31038, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File)result.result;
        } else {
            return super.getDatabasePath(name);
        }
    }

    /**
     * String[] result under 31039.
     */
    public String[] databaseList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31039, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[])result.result;
        } else {
            return super.databaseList();
        }
    }

    /**
     * Expects Drawable.class.
     */
    public Drawable getWallpaper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31040, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable)result.result;
        } else {
            return super.getWallpaper();
        }
    }

    /**
     * Drawable result under 31041.
     */
    public Drawable peekWallpaper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31041, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable)result.result;
        } else {
            return super.peekWallpaper();
        }
    }

    /**
     * Integer result that must be non-null to unbox.
     */
    public int getWallpaperDesiredMinimumWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31042, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getWallpaperDesiredMinimumWidth();
        }
    }

    /**
     * Integer result under 31043.
     */
    public int getWallpaperDesiredMinimumHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31043, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.getWallpaperDesiredMinimumHeight();
        }
    }

    /**
     * Bitmap overload; IOException from super propagates.
     */
    public void setWallpaper(Bitmap bitmap) throws IOException {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 31044, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
        } else {
            super.setWallpaper(bitmap);
        }
    }

    /**
     * InputStream overload under 31045; IOException from super propagates.
     */
    public void setWallpaper(InputStream data) throws IOException {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31045, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
        } else {
            super.setWallpaper(data);
        }
    }

    /**
     * No-argument call; IOException from super propagates.
     */
    public void clearWallpaper() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31046, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.clearWallpaper();
        }
    }

    /**
     * One-argument overload under 31047.
     */
    public void sendBroadcast(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 31047, new Class[]{Intent.class}, Void.TYPE).isSupported) {
        } else {
            super.sendBroadcast(intent);
        }
    }

    /**
     * The Intent and the permission String, in that order.
     */
    public void sendBroadcast(Intent intent, String receiverPermission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 31048, new Class[]{Intent.class, String.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.sendBroadcast(intent, receiverPermission);
        }
    }

    /**
     * Ordered variant under 31049.
     */
    public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 31049, new Class[]{Intent.class, String.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.sendOrderedBroadcast(intent, receiverPermission);
        }
    }

    /**
     * Seven arguments; initialCode is boxed explicitly at args[4].
     */
    public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, receiverPermission, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 31050, new Class[]{Intent.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        }
    }

    /**
     * Intent argument under 31051.
     */
    public void sendStickyBroadcast(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 31051, new Class[]{Intent.class}, Void.TYPE).isSupported) {
        } else {
            super.sendStickyBroadcast(intent);
        }
    }

    /**
     * Six arguments with initialCode boxed at args[3].
     */
    public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 31052, new Class[]{Intent.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        }
    }

    /**
     * Intent argument under 31053.
     */
    public void removeStickyBroadcast(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 31053, new Class[]{Intent.class}, Void.TYPE).isSupported) {
        } else {
            super.removeStickyBroadcast(intent);
        }
    }

    /**
     * Two-argument overload; it expects Intent.class, and null passes through.
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, filter}, this, changeQuickRedirect, false, 31054, new Class[]{BroadcastReceiver.class, IntentFilter.class}, Intent.class);
        if (result.isSupported) {
            return (Intent)result.result;
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * Adds the flags, boxed explicitly, at args[2].
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, filter, new Integer(flags)}, this, changeQuickRedirect, false, 31055, new Class[]{BroadcastReceiver.class, IntentFilter.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent)result.result;
        } else {
            return super.registerReceiver(receiver, filter, flags);
        }
    }

    /**
     * The permission and the Handler at args[2] and args[3].
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, filter, broadcastPermission, scheduler}, this, changeQuickRedirect, false, 31056, new Class[]{BroadcastReceiver.class, IntentFilter.class, String.class, Handler.class}, Intent.class);
        if (result.isSupported) {
            return (Intent)result.result;
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    /**
     * Five arguments, with the flags boxed at args[4].
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, filter, broadcastPermission, scheduler, new Integer(flags)}, this, changeQuickRedirect, false, 31057, new Class[]{BroadcastReceiver.class, IntentFilter.class, String.class, Handler.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent)result.result;
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        }
    }

    /**
     * Unregistration under 31058, kept apart from the four registerReceiver constants.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 31058, new Class[]{BroadcastReceiver.class}, Void.TYPE).isSupported) {
        } else {
            super.unregisterReceiver(receiver);
        }
    }

    /**
     * Expects ComponentName.class.
     */
    public ComponentName startService(Intent service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 31059, new Class[]{Intent.class}, ComponentName.class);
        if (result.isSupported) {
            return (ComponentName)result.result;
        } else {
            return super.startService(service);
        }
    }

    /**
     * ComponentName result under 31060.
     */
    public ComponentName startForegroundService(Intent service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 31060, new Class[]{Intent.class}, ComponentName.class);
        if (result.isSupported) {
            return (ComponentName)result.result;
        } else {
            return super.startForegroundService(service);
        }
    }

    /**
     * Boolean result under 31061.
     */
    public boolean stopService(Intent service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 31061, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.stopService(service);
        }
    }

    /**
     * The Intent, the connection and the boxed flags; the Boolean result is unboxed.
     */
    public boolean bindService(Intent service, ServiceConnection connection, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service, connection, new Integer(flags)}, this, changeQuickRedirect, false, 31062, new Class[]{Intent.class, ServiceConnection.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.bindService(service, connection, flags);
        }
    }

    /**
     * Connection argument under 31063.
     */
    public void unbindService(ServiceConnection connection) {
        if (PatchProxy.proxy(new Object[]{connection}, this, changeQuickRedirect, false, 31063, new Class[]{ServiceConnection.class}, Void.TYPE).isSupported) {
        } else {
            super.unbindService(connection);
        }
    }

    /**
     * Three arguments; the Boolean result is unboxed.
     */
    public boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{className, profileFile, arguments}, this, changeQuickRedirect, false, 31064, new Class[]{ComponentName.class, String.class, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.startInstrumentation(className, profileFile, arguments);
        }
    }

    /**
     * The Class is passed typed as Class.class; it expects a String result.
     */
    public String getSystemServiceName(Class<?> serviceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceClass}, this, changeQuickRedirect, false, 31065, new Class[]{Class.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.getSystemServiceName(serviceClass);
        }
    }

    /**
     * The permission plus pid and uid, each boxed explicitly.
     */
    public int checkPermission(String permission, int pid, int uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission, new Integer(pid), new Integer(uid)}, this, changeQuickRedirect, false, 31066, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.checkPermission(permission, pid, uid);
        }
    }

    /**
     * Integer result under 31067.
     */
    public int checkCallingPermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 31067, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.checkCallingPermission(permission);
        }
    }

    /**
     * Integer result under 31068.
     */
    public int checkCallingOrSelfPermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 31068, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.checkCallingOrSelfPermission(permission);
        }
    }

    /**
     * Integer result under 31069.
     */
    public int checkSelfPermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 31069, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.checkSelfPermission(permission);
        }
    }

    /**
     * Four arguments, with pid and uid boxed.
     */
    public void enforcePermission(String permission, int pid, int uid, String message) {
        if (PatchProxy.proxy(new Object[]{permission, new Integer(pid), new Integer(uid), message}, this, changeQuickRedirect, false, 31070, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        } else {
            super.enforcePermission(permission, pid, uid, message);
        }
    }

    /**
     * The permission and the message under 31071.
     */
    public void enforceCallingPermission(String permission, String message) {
        if (PatchProxy.proxy(new Object[]{permission, message}, this, changeQuickRedirect, false, 31071, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        } else {
            super.enforceCallingPermission(permission, message);
        }
    }

    /**
     * The permission and the message under 31072.
     */
    public void enforceCallingOrSelfPermission(String permission, String message) {
        if (PatchProxy.proxy(new Object[]{permission, message}, this, changeQuickRedirect, false, 31072, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        } else {
            super.enforceCallingOrSelfPermission(permission, message);
        }
    }

    /**
     * The package, the Uri and the boxed mode flags.
     */
    public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
        if (PatchProxy.proxy(new Object[]{toPackage, uri, new Integer(modeFlags)}, this, changeQuickRedirect, false, 31073, new Class[]{String.class, Uri.class, Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.grantUriPermission(toPackage, uri, modeFlags);
        }
    }

    /**
     * Two-argument overload of revokeUriPermission under 31074.
     */
    public void revokeUriPermission(Uri uri, int modeFlags) {
        if (PatchProxy.proxy(new Object[]{uri, new Integer(modeFlags)}, this, changeQuickRedirect, false, 31074, new Class[]{Uri.class, Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.revokeUriPermission(uri, modeFlags);
        }
    }

    /**
     * Three-argument overload under 31075.
     */
    public void revokeUriPermission(String targetPackage, Uri uri, int modeFlags) {
        if (PatchProxy.proxy(new Object[]{targetPackage, uri, new Integer(modeFlags)}, this, changeQuickRedirect, false, 31075, new Class[]{String.class, Uri.class, Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            super.revokeUriPermission(targetPackage, uri, modeFlags);
        }
    }

    /**
     * Four arguments, three ints boxed; the Integer result is unboxed.
     */
    public int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, new Integer(pid), new Integer(uid), new Integer(modeFlags)}, this, changeQuickRedirect, false, 31076, new Class[]{Uri.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.checkUriPermission(uri, pid, uid, modeFlags);
        }
    }

    /**
     * Two arguments; Integer result.
     */
    public int checkCallingUriPermission(Uri uri, int modeFlags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, new Integer(modeFlags)}, this, changeQuickRedirect, false, 31077, new Class[]{Uri.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.checkCallingUriPermission(uri, modeFlags);
        }
    }

    /**
     * Two arguments; Integer result under 31078.
     */
    public int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, new Integer(modeFlags)}, this, changeQuickRedirect, false, 31078, new Class[]{Uri.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.checkCallingOrSelfUriPermission(uri, modeFlags);
        }
    }

    /**
     * Six arguments, with the read and write permissions at args[1] and args[2].
     */
    public int checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, readPermission, writePermission, new Integer(pid), new Integer(uid), new Integer(modeFlags)}, this, changeQuickRedirect, false, 31079, new Class[]{Uri.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
        }
    }

    /**
     * Five arguments, with the message last.
     */
    public void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        if (PatchProxy.proxy(new Object[]{uri, new Integer(pid), new Integer(uid), new Integer(modeFlags), message}, this, changeQuickRedirect, false, 31080, new Class[]{Uri.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        } else {
            super.enforceUriPermission(uri, pid, uid, modeFlags, message);
        }
    }

    /**
     * Three arguments under 31081.
     */
    public void enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        if (PatchProxy.proxy(new Object[]{uri, new Integer(modeFlags), message}, this, changeQuickRedirect, false, 31081, new Class[]{Uri.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        } else {
            super.enforceCallingUriPermission(uri, modeFlags, message);
        }
    }

    /**
     * Three arguments under 31082.
     */
    public void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        if (PatchProxy.proxy(new Object[]{uri, new Integer(modeFlags), message}, this, changeQuickRedirect, false, 31082, new Class[]{Uri.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        } else {
            super.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
        }
    }

    /**
     * Seven arguments, the widest enforce overload.
     */
    public void enforceUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, String message) {
        if (PatchProxy.proxy(new Object[]{uri, readPermission, writePermission, new Integer(pid), new Integer(uid), new Integer(modeFlags), message}, this, changeQuickRedirect, false, 31083, new Class[]{Uri.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        } else {
            super.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
        }
    }

    /**
     * The package name and the boxed flags; NameNotFoundException from super propagates.
     */
    public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName, new Integer(flags)}, this, changeQuickRedirect, false, 31084, new Class[]{String.class, Integer.TYPE}, Context.class);
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            return super.createPackageContext(packageName, flags);
        }
    }

    /**
     * Expects Context.class under 31085.
     */
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{overrideConfiguration}, this, changeQuickRedirect, false, 31085, new Class[]{Configuration.class}, Context.class);
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            return super.createConfigurationContext(overrideConfiguration);
        }
    }

    /**
     * Display argument under 31086.
     */
    public Context createDisplayContext(Display display) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{display}, this, changeQuickRedirect, false, 31086, new Class[]{Display.class}, Context.class);
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            return super.createDisplayContext(display);
        }
    }

    /**
     * Boolean result under 31087.
     */
    public boolean isRestricted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31087, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isRestricted();
        }
    }

    /**
     * Context result under 31088.
     */
    public Context createDeviceProtectedStorageContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31088, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            return super.createDeviceProtectedStorageContext();
        }
    }

    /**
     * Boolean result under 31089.
     */
    public boolean isDeviceProtectedStorage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31089, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.isDeviceProtectedStorage();
        }
    }

    /**
     * The split name; NameNotFoundException from super propagates.
     */
    public Context createContextForSplit(String splitName) throws PackageManager.NameNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{splitName}, this, changeQuickRedirect, false, 31090, new Class[]{String.class}, Context.class);
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            return super.createContextForSplit(splitName);
        }
    }

    /**
     * Registration under 31091, separate from unregistration.
     */
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31091, new Class[]{ComponentCallbacks.class}, Void.TYPE).isSupported) {
        } else {
            super.registerComponentCallbacks(callback);
        }
    }

    /**
     * Unregistration under 31092.
     */
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31092, new Class[]{ComponentCallbacks.class}, Void.TYPE).isSupported) {
        } else {
            super.unregisterComponentCallbacks(callback);
        }
    }

    /**
     * Redirected separately from equals at 3380, so a replacement of one without the other can
     * break the rule that equal objects share a hash code.
     */
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31093, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            return super.hashCode();
        }
    }

    /**
     * The other object is passed typed Object.class; the Boolean result is unboxed.
     */
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31094, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return super.equals(other);
        }
    }

    /**
     * Object result returned uncast; CloneNotSupportedException from super propagates.
     */
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31095, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            return super.clone();
        }
    }

    /**
     * String result under 31096.
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31096, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return super.toString();
        }
    }

    /**
     * Runs on the finalizer thread, so the proxy check reads changeQuickRedirect from that thread.
     * Throwable from super propagates.
     */
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31097, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.finalize();
        }
    }
}
