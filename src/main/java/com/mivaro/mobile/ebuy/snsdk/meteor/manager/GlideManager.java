/*
 * Hands out Booster objects tied to the lifecycle of an Activity or fragment, and falls back to
 * one shared application-wide Booster or to an error Booster. The public getBooster overloads
 * check the caller first: null input, a finishing or destroyed activity, or a fragment with no
 * activity yields the error booster, and background-thread calls are rerouted to the Application.
 * The rest go into two private helpers, one for framework fragments and one for support-library
 * fragments. Each helper attaches a headless fragment, tagged FRAGMENT_TAG, that carries a
 * GlideBooster built on the matching Glide RequestManager. Fragments committed but not yet
 * findable by tag are tracked in pending maps, which a main-thread Handler clears. Every method
 * except the constructor and setter first lets PatchProxy answer the call in place of its body.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.BoosterFragment;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ErrorBooster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.GlideBooster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.SupportBoosterFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

public class GlideManager implements BoosterManager,Handler.Callback {
    /**
     * Passed to PatchProxy.proxy at the top of the methods below; when the returned result reports
     * isSupported, that result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GlideManager";

    /**
     * The booster fragment is added and looked up under this tag, so repeated calls for the same
     * FragmentManager find the existing fragment instead of adding another.
     */
    private static final String FRAGMENT_TAG = "meteor.manager.GlideManager";
    /**
     * Message codes sent to handler; handleMessage uses them to choose which pending map to clear.
     */
    private static final int ID_REMOVE_FRAGMENT_MANAGER = 1;
    private static final int ID_REMOVE_SUPPORT_FRAGMENT_MANAGER = 2;
    /**
     * Bound to the main looper with this object as its callback, so the removal messages run in
     * handleMessage on the UI thread.
     */
    private final Handler handler;

    /**
     * Glide manager for the application context, created lazily by
     * ensureApplicationRequestManager; volatile so the double-checked locking there publishes it
     * safely.
     */
    private volatile RequestManager applicationRequestManager;
    /**
     * The single booster shared by all callers that get no lifecycle-scoped one; created once
     * under the lock in getApplicationBooster.
     */
    private volatile Booster applicationBooster;
    /**
     * Created on first need by getErrorBooster and then reused for every unusable context.
     */
    private Booster errorBooster;
    /**
     * Booster fragments whose add transaction was committed but may not be findable by tag yet,
     * keyed by FragmentManager; each entry is removed by an ID_REMOVE_FRAGMENT_MANAGER message.
     */
    final Map<FragmentManager,BoosterFragment> pendingBoosterFragments = new HashMap<>();
    /**
     * Same role as pendingBoosterFragments, for support-library FragmentManagers and
     * ID_REMOVE_SUPPORT_FRAGMENT_MANAGER messages.
     */
    final Map<android.support.v4.app.FragmentManager,SupportBoosterFragment> supportPendingBoosterFragments = new HashMap<>();

    //默认的占位符
    private int defaultPlaceHolderResId = -1;


    /**
     * Only boosters created after this call see the new id; each GlideBooster receives the value
     * as an int when it is constructed.
     */
    public void setDefaultPlaceHolderResId(int defaultPlaceHolderResId) {
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
    }

    public GlideManager(int defaultPlaceHolderResId) {
        handler = new Handler(Looper.getMainLooper(),this);
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
    }

    @Override
    public Booster getBooster(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,8777,new Class[]{Context.class},Booster.class);
        if(proxyResult.isSupported){
            return (Booster) proxyResult.result;
        }

        // A null context gives the error booster. On the main thread, a non-Application context is
        // unwrapped: an Activity goes to the activity overload, and a ContextWrapper recurses on
        // its base context. For example, a theme wrapper around an Activity ends at that Activity,
        // while a Service unwraps to a base context that is neither an Activity nor a wrapper, so
        // it reaches the application booster below.
        if(context == null){
            return getErrorBooster();
        }else if(Util.isOnMainThread() && !(context instanceof Application)){
            if(context instanceof Activity){
                return getBooster((Activity) context);
            }else if(context instanceof ContextWrapper){
                return getBooster(((ContextWrapper) context).getBaseContext());
            }
        }

        return getApplicationBooster(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Booster getBooster(Activity activity) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,8778,new Class[]{Activity.class},Booster.class);
        if(proxyResult.isSupported){
            return (Booster) proxyResult.result;
        }

        // A finishing or destroyed activity gets no booster fragment; isDestroyed exists only from
        // API 17, so older versions rely on the finishing check alone.
        if(activity == null || activity.isFinishing()){
            return getErrorBooster();
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(activity.isDestroyed()){
                return getErrorBooster();
            }
        }else if(activity.isFinishing()){
            return getErrorBooster();
        }

        //后台线程
        if(Util.isOnBackgroundThread()){
            return getBooster(activity.getApplication());
        }

        // Glide.with(activity) gives the activity's own request manager, which is paired with the
        // activity's framework FragmentManager.
        return getBooster(activity,activity.getFragmentManager(),Glide.with(activity));
    }

    @Override
    public Booster getBooster(android.app.Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment},this,changeQuickRedirect,false,8779,new Class[]{android.app.Fragment.class},Booster.class);
        if(proxyResult.isSupported){
            return (Booster) proxyResult.result;
        }

        // A fragment that is detached or whose host is finishing cannot host a child booster
        // fragment, so the error booster is returned.
        if(fragment == null || fragment.getActivity() ==null || fragment.getActivity().isFinishing()){
            return getErrorBooster();
        }else if(Util.isOnBackgroundThread()){
            return getBooster(fragment.getActivity().getApplication());
        }

        // From API 17 the booster lives in the fragment's child FragmentManager and follows the
        // fragment's lifecycle; below that it falls back to the host activity's scope.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return getBooster(fragment.getActivity(),fragment.getChildFragmentManager(),Glide.with(fragment));
        }else{
            return getBooster(fragment.getActivity());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Booster getBooster(Context context, FragmentManager fragmentManager, RequestManager requestManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,fragmentManager,requestManager},this,changeQuickRedirect,false,8780,new Class[]{Context.class,FragmentManager.class,RequestManager.class},Booster.class);
        if(proxyResult.isSupported){
            return (Booster) proxyResult.result;
        }

        // applicationRequestManager must exist before the equals comparison on the next line.
        ensureApplicationRequestManager(context);
        // When Glide returns the application-level manager, or none, no fragment is attached and
        // the shared application booster is used.
        if(requestManager == null || applicationRequestManager.equals(requestManager)){
            return getApplicationBooster(context);
        }else{
            // Lookup order: the committed fragment found by tag, then the pending map, and only
            // then a new fragment.
            BoosterFragment current = (BoosterFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            Booster booster = null;
            if(current == null){
                current = pendingBoosterFragments.get(fragmentManager);
                if(current == null){
                    current = new BoosterFragment();
                    booster = new GlideBooster(context,requestManager,handler,defaultPlaceHolderResId);
                    current.setBooster(booster);
                    // The fragment is registered before the commit, so a second call made before
                    // the transaction executes reuses it instead of adding a duplicate.
                    pendingBoosterFragments.put(fragmentManager,current);
                    try {
                        fragmentManager.beginTransaction().add(current,FRAGMENT_TAG).commitAllowingStateLoss();
                    }catch (IllegalStateException e){
                        // If the commit throws, the pending entry is undone so later calls retry,
                        // and the caller gets the error booster.
                        pendingBoosterFragments.remove(fragmentManager);
                        return getErrorBooster();
                    }
                    // Queued on the main looper after the commit, so the pending entry is dropped
                    // once the fragment can be found by tag.
                    handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER,fragmentManager).sendToTarget();

                    if(SuningLog.logEnabled){
                        SuningLog.d(TAG,"create booster " + context.toString());
                    }
                }else{
                    booster = current.getBooster();
                }
            }else{
                booster = current.getBooster();
            }

            // A fragment that is found but whose getBooster returns null falls back to the
            // application booster.
            if(booster == null){
                if(SuningLog.logEnabled){
                    SuningLog.w(TAG,"No Booster found in "+context+", use application's.");
                }
                booster = getApplicationBooster(context);
            }
            return booster;
        }

    }

    @Override
    public Booster getBooster(android.support.v4.app.Fragment fragment) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment},this,changeQuickRedirect,false,8781,new Class[]{android.support.v4.app.Fragment.class},Booster.class);
        if(proxyResult.isSupported){
            return (Booster) proxyResult.result;
        }

        if(fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()){
            return getErrorBooster();
        }else if(Util.isOnBackgroundThread()){
            return getBooster(fragment.getActivity().getApplication());
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return getBooster(fragment.getActivity(),fragment.getChildFragmentManager(),Glide.with(fragment));
        }else{
            return getBooster(fragment.getActivity());
        }
    }

    /**
     * Support-library twin of the framework helper, with the same lookup order, pending-map
     * bookkeeping and commit-failure handling, but using supportPendingBoosterFragments and
     * ID_REMOVE_SUPPORT_FRAGMENT_MANAGER.
     */
    private Booster getBooster(Context context, android.support.v4.app.FragmentManager fm,
                               RequestManager requestManager){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,fm,requestManager},this,changeQuickRedirect,false,8782,new Class[]{Context.class,android.support.v4.app.FragmentManager.class,RequestManager.class},Booster.class);
        if(proxyResult.isSupported){
            return (Booster) proxyResult.result;
        }

        ensureApplicationRequestManager(context);
        if(requestManager == null || applicationRequestManager.equals(requestManager)){
            return getApplicationBooster(context);
        }else{
            SupportBoosterFragment supportFragment = (SupportBoosterFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            Booster booster = null;
            if(supportFragment == null){
                supportFragment = supportPendingBoosterFragments.get(fm);
                if(supportFragment == null){
                    supportFragment = new SupportBoosterFragment();
                    booster = new GlideBooster(context,requestManager,handler,defaultPlaceHolderResId);
                    supportFragment.setBooster(booster);
                    supportPendingBoosterFragments.put(fm,supportFragment);
                    try {
                        fm.beginTransaction().add(supportFragment,FRAGMENT_TAG).commitAllowingStateLoss();
                    }catch (IllegalStateException e){
                        supportPendingBoosterFragments.remove(fm);
                        return getErrorBooster();
                    }
                    // Clears the support pending entry after the queued commit, as the framework
                    // helper does.
                    handler.obtainMessage(ID_REMOVE_SUPPORT_FRAGMENT_MANAGER,fm).sendToTarget();
                    if(SuningLog.logEnabled){
                        SuningLog.d(TAG,"create booster " + context.toString());
                    }
                }else{
                    booster = supportFragment.getBooster();
                }
            }else{
                booster = supportFragment.getBooster();
            }

            if(booster == null){
                if(SuningLog.logEnabled){
                    SuningLog.w(TAG,"No Booster found in "+context+", use application's.");
                }
                booster = getApplicationBooster(context);
            }
            return booster;
        }
    }

    /**
     * Double-checked locking on the volatile field creates the manager only once. It is built from
     * the application context, so it is not tied to whichever activity made the first call.
     */
    private void ensureApplicationRequestManager(Context context){
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,8783,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }

        if(applicationRequestManager == null){
            synchronized (this){
                if(applicationRequestManager == null){
                    applicationRequestManager = Glide.with(context.getApplicationContext());
                }
            }
        }
    }

    @Override
    public Booster getApplicationBooster(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,8784,new Class[]{Context.class},Booster.class);
        if(proxyResult.isSupported){
            return (Booster) proxyResult.result;
        }

        // The shared booster below is built on applicationRequestManager, so that manager must
        // exist first.
        ensureApplicationRequestManager(context);
        if(applicationBooster == null){
            synchronized (this){
                if(applicationBooster == null){
                    applicationBooster = new GlideBooster(context,applicationRequestManager,handler,defaultPlaceHolderResId);
                }
            }
        }

        // Logged on every call, not only when the booster is created.
        if(SuningLog.logEnabled){
            SuningLog.w(TAG,"Get application booster "+ context.toString());
        }
        return applicationBooster;
    }

    private Booster getErrorBooster(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8785,new Class[0],Booster.class);
        if(proxyResult.isSupported){
            return (Booster) proxyResult.result;
        }

        if(errorBooster == null){
            errorBooster = new ErrorBooster();
        }
        return errorBooster;
    }

    @Override
    public boolean handleMessage(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message},this,changeQuickRedirect,false,8786,new Class[]{Message.class},Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }

        // Unknown codes return false, which lets the Handler fall through to its own
        // handleMessage.
        boolean result = true;
        Object removed = null;
        Object key = null;
        switch (message.what){
            case ID_REMOVE_FRAGMENT_MANAGER:
                FragmentManager fm = (FragmentManager) message.obj;
                key = fm;
                removed = pendingBoosterFragments.remove(fm);
                break;
            case ID_REMOVE_SUPPORT_FRAGMENT_MANAGER:
                android.support.v4.app.FragmentManager supportFm = (android.support.v4.app.FragmentManager) message.obj;
                key = supportFm;
                removed = supportPendingBoosterFragments.remove(supportFm);
                break;
            default:
                result = false;
                break;
        }

        // A null removal means the entry for that manager was already gone, which is only logged.
        if(result && removed == null && SuningLog.logEnabled){
            SuningLog.w(TAG,"Failed to remove expected request manager fragment, manager: "+key);
        }
        return result;
    }



}
