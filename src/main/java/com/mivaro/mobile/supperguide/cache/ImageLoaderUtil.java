/*
 * Provides one shared entry point for image work that forwards each call to a replaceable strategy
 * object, the client, which starts as a GlideImageLoaderStrategy. Each public method except init
 * first offers its call to the Robust PatchProxy, returning early (with the patch's result when
 * there is one) if the proxy reports support. Otherwise it passes its arguments unchanged to the
 * client method of the same name. No method here checks or converts arguments, so null handling,
 * caching and drawing all live in the client. Callers get the object from getInstance, may swap
 * the client with setImageLoaderClient, and end with destroy, which drops both the client and the
 * shared instance; while client is null every call does nothing and getCacheDir returns null.
 */
package com.mivaro.mobile.supperguide.cache;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.cache.listener.IGetBitmapListener;
import com.mivaro.mobile.supperguide.cache.listener.IGetDrawableListener;
import com.mivaro.mobile.supperguide.cache.listener.IImageLoaderListener;
import com.mivaro.mobile.supperguide.cache.listener.ImageSize;
import com.mivaro.mobile.supperguide.cache.okhttp.OnGlideImageViewListener;
import com.mivaro.mobile.supperguide.cache.okhttp.OnProgressListener;

import java.io.File;

/**
 * Most operations come in three overloads whose first parameter is a Context, a support-library
 * Fragment or an Activity, and each passes that host to the matching client overload. What the
 * host means for the request is decided by the client, not by this class.
 */
public class ImageLoaderUtil {
    // Robust hot-patch hook; when a patch supports a method, it replaces the method body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile makes the write in getInstance visible to threads that skip the lock after the
     * unsynchronized first null check. destroy resets it to null, so a later getInstance builds a
     * new object.
     */
    private volatile static ImageLoaderUtil instance;

    /**
     * Each new instance gets its own Glide strategy from this initializer. It becomes null only
     * after destroy or setImageLoaderClient with null, which is why every forwarding method tests
     * it first.
     */
    private BaseImageLoaderStrategy client = new GlideImageLoaderStrategy();

    /**
     * Private, so getInstance is the only way to build an instance; the client field initializer
     * runs as part of this constructor.
     */
    private ImageLoaderUtil() {

    }

    /**
     * Replaces the strategy only when the argument is a different reference, so passing the
     * current client does nothing, not even a cache clear. The memory cache cleared is the new
     * client's, using the given context. The old client is dropped without its destroy being
     * called. Passing null puts the facade into no-op mode until another client is set.
     */
    public void setImageLoaderClient(Context context, BaseImageLoaderStrategy client) {
        // Like every hook call here, the arguments are packed into an Object array with a parallel
        // Class array describing their declared types, and Void.TYPE marks a method with no return
        // value.
        if (PatchProxy.proxy(new Object[]{context, client}, this, changeQuickRedirect, false, 25618, new Class[]{Context.class, BaseImageLoaderStrategy.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compares references, not equals, so two equal but distinct strategy objects still count
        // as a change and trigger a clear.
        if (this.client != client) {
            this.client = client;
            // Needed because null is accepted as the new client; without it, setting null would
            // throw here.
            if (this.client != null) {
                this.client.clearMemoryCache(context);
            }
        }
    }

    /**
     * Uses double-checked locking. The first null test avoids taking the class lock once the
     * object exists. The second test, inside the lock, stops two threads that both saw null from
     * each building an instance.
     */
    public static ImageLoaderUtil getInstance() {
        // This is the only static hook call: the receiver is passed as null and the static flag as
        // true. A supported patch's result is cast to ImageLoaderUtil and returned in place of the
        // shared instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25619, new Class[0], ImageLoaderUtil.class);
        if (proxy.isSupported) {
            return (ImageLoaderUtil) proxy.result;
        }
        if (instance == null) {
            synchronized (ImageLoaderUtil.class) {
                // Re-checked under the lock because another thread may have built the instance
                // between the first check and entering synchronized.
                if (instance == null) {
                    instance = new ImageLoaderUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context){

    }

    /**
     *  清理资源
     */
    public void destroy(Context context){
        // Tears down in a fixed order: the client releases its resources with the given context,
        // the field is cleared, then the shared instance is dropped. Code still holding this
        // object afterwards sees client null, so its calls do nothing and getCacheDir returns
        // null. A second destroy skips the client step.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25620, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.destroy(context);
            client = null;
        }
        // Cleared even when client was already null, so the next getInstance builds a new object
        // with a fresh Glide strategy.
        instance = null;
    }

    /**
     * Callers must handle null: it comes back when no client is set. A supported patch's result is
     * cast to File and returned instead.
     */
    public File getCacheDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25621, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (client != null){
           return client.getCacheDir(context);
        }
        return null;
    }

    /**
     * Reaches only the current client; caches of a client replaced earlier through
     * setImageLoaderClient are not touched.
     */
    public void clearMemoryCache(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25622, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.clearMemoryCache(context);
        }
    }

    /**
     * Adds no threading of its own, so whatever thread rules the client has for clearing the disk
     * cache apply unchanged to callers of this method.
     */
    public void clearDiskCache(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25623, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.clearDiskCache(context);
        }
    }

    /**
     * Returns nothing; any bitmap reaches the caller only through listener. While client is null
     * the listener is never called, so callers must not wait on it.
     */
    public void getBitmapFromCache(Context context, String url, IGetBitmapListener listener){
        if (PatchProxy.proxy(new Object[]{context, url, listener}, this, changeQuickRedirect, false, 25624, new Class[]{Context.class, String.class, IGetBitmapListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.getBitmapFromCache(context, url, listener);
        }
    }

    /**
     * url is typed Object, so any model the client accepts can be passed; this class neither
     * checks nor converts it.
     */
    public void displayImage(Context context,Object url,ImageView imageview){
        if (PatchProxy.proxy(new Object[]{context, url, imageview}, this, changeQuickRedirect, false, 25625, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(context, url,imageview);
        }
    }

    /**
     * Same arguments as the three-argument displayImage but routed to the client's separate
     * displayImage2, so the two can behave differently.
     */
    public void displayImage2(Context context, Object model, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{context, model, imageview}, this, changeQuickRedirect, false, 25626, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage2(context, model,imageview);
        }
    }

    /**
     * skipCache is boxed as a Byte for the hook, 1 for true and 0 for false, while Boolean.TYPE is
     * declared in the type array. For skipCache = true the proxy sees new Byte((byte) 1), and the
     * client receives the plain boolean true.
     */
    public void displayImage(Context context, Object model, ImageView imageview, boolean skipCache){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, new Byte(skipCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25627, new Class[]{Context.class, Object.class, ImageView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(context, model,imageview, skipCache);
        }
    }

    /**
     * Fragment here is the support-library class. A framework android.app.Fragment matches none of
     * the Fragment, Activity or Context overloads, so it does not compile against them.
     */
    public void displayImage(Fragment fragment, Object model, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview}, this, changeQuickRedirect, false, 25628, new Class[]{Fragment.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(fragment, model,imageview);
        }
    }

    /**
     * When the argument's static type is Activity, Java picks this overload over the Context one
     * because Activity is the more specific Context subtype.
     */
    public void displayImage(Activity activity, Object model, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview}, this, changeQuickRedirect, false, 25629, new Class[]{Activity.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(activity, model,imageview);
        }
    }

    /**
     * error is forwarded unchanged as an int. For the hook it is autoboxed to Integer in the
     * Object array, while Integer.TYPE records the primitive type.
     */
    public void displayImage(Context context, Object model, ImageView imageview, int error){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, error}, this, changeQuickRedirect, false, 25630, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(context, model,imageview, error);
        }
    }

    /**
     * Routed to the client's displayImageHome. This method exists only with a Context host; there
     * is no Fragment or Activity version.
     */
    public void displayImageHome(Context context, Object model, ImageView imageview, int error){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, error}, this, changeQuickRedirect, false, 25631, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImageHome(context, model,imageview, error);
        }
    }

    /**
     * Fragment-hosted form of the error-resource display; the int goes through untouched.
     */
    public void displayImage(Fragment fragment, Object model, ImageView imageview, int error){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview, error}, this, changeQuickRedirect, false, 25632, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(fragment, model,imageview, error);
        }
    }

    /**
     * Activity-hosted form of the error-resource display.
     */
    public void displayImage(Activity activity, Object model, ImageView imageview, int error){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview, error}, this, changeQuickRedirect, false, 25633, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(activity, model,imageview, error);
        }
    }

    /**
     * Argument order is placeHolder then error. Both are int, so swapping them still compiles and
     * only shows up at run time.
     */
    public void displayImage(Context context, Object model, ImageView imageview, int placeHolder, int error){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, placeHolder, error}, this, changeQuickRedirect, false, 25634, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(context, model,imageview, placeHolder, error);
        }
    }

    /**
     * Context-only, like the three-argument displayImage2, and it keeps the same
     * placeHolder-then-error order.
     */
    public void displayImage2(Context context, Object model, ImageView imageview, int placeHolder, int error){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, placeHolder, error}, this, changeQuickRedirect, false, 25635, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage2(context, model,imageview, placeHolder, error);
        }
    }

    /**
     * Fragment version of the placeholder and error display, same int order.
     */
    public void displayImage(Fragment fragment, Object model, ImageView imageview, int placeHolder, int error){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview, placeHolder, error}, this, changeQuickRedirect, false, 25636, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(fragment, model,imageview, placeHolder, error);
        }
    }

    /**
     * Activity version of the placeholder and error display, same int order.
     */
    public void displayImage(Activity activity, Object model, ImageView imageview, int placeHolder, int error){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview, placeHolder, error}, this, changeQuickRedirect, false, 25637, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(activity, model,imageview, placeHolder, error);
        }
    }

    /**
     * The ImageSize object is forwarded by reference. Whether null or zero dimensions are allowed
     * is decided by the client, since nothing is checked here.
     */
    public void displayImage(Context context, Object model, ImageView imageview, int error, ImageSize size){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, error, size}, this, changeQuickRedirect, false, 25638, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, ImageSize.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(context, model,imageview, error, size);
        }
    }

    /**
     * Fragment-hosted sized display; error precedes size.
     */
    public void displayImage(Fragment fragment, Object model, ImageView imageview, int error, ImageSize size){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview, error, size}, this, changeQuickRedirect, false, 25639, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, ImageSize.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(fragment, model,imageview, error, size);
        }
    }

    /**
     * Activity-hosted sized display; error precedes size.
     */
    public void displayImage(Activity activity, Object model, ImageView imageview, int error, ImageSize size){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview, error, size}, this, changeQuickRedirect, false, 25640, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, ImageSize.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(activity, model,imageview, error, size);
        }
    }

    /**
     * Differs from the placeholder overload only by the last parameter's type, so passing a
     * boolean as the fifth argument selects this one. errorStrategy is boxed to Byte 1 or 0 for
     * the hook.
     */
    public void displayImage(Context context, Object model, ImageView imageview, int error, boolean errorStrategy){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, error, new Byte(errorStrategy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25641, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(context, model,imageview, error, errorStrategy);
        }
    }

    /**
     * Fragment form with errorStrategy boxed the same way for the hook.
     */
    public void displayImage(Fragment fragment, Object model, ImageView imageview, int error, boolean errorStrategy){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview, error, new Byte(errorStrategy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25642, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(fragment, model,imageview, error, errorStrategy);
        }
    }

    /**
     * Activity form with errorStrategy boxed the same way for the hook.
     */
    public void displayImage(Activity activity, Object model, ImageView imageview, int error, boolean errorStrategy){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview, error, new Byte(errorStrategy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25643, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(activity, model,imageview, error, errorStrategy);
        }
    }

    /**
     * Here url is a String, not Object, and the result is reported through the listener. The
     * listener is never called while client is null, so any loading state a caller shows stays as
     * it is.
     */
    public void displayImage(Context context, String url, ImageView imageview, IImageLoaderListener listener){
        if (PatchProxy.proxy(new Object[]{context, url, imageview, listener}, this, changeQuickRedirect, false, 25644, new Class[]{Context.class, String.class, ImageView.class, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(context, url,imageview, listener);
        }
    }

    /**
     * Fragment form; the listener is passed by reference and any callbacks come from the client.
     */
    public void displayImage(Fragment fragment, String url, ImageView imageview, IImageLoaderListener listener){
        if (PatchProxy.proxy(new Object[]{fragment, url, imageview, listener}, this, changeQuickRedirect, false, 25645, new Class[]{Fragment.class, String.class, ImageView.class, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(fragment, url,imageview, listener);
        }
    }

    /**
     * Activity form; the listener is passed by reference and any callbacks come from the client.
     */
    public void displayImage(Activity activity, String url, ImageView imageview, IImageLoaderListener listener){
        if (PatchProxy.proxy(new Object[]{activity, url, imageview, listener}, this, changeQuickRedirect, false, 25646, new Class[]{Activity.class, String.class, ImageView.class, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(activity, url,imageview, listener);
        }
    }

    /**
     * Adds an error int before the listener; the order is url, view, error, listener.
     */
    public void displayImage(Context context, String url, ImageView imageview, int error, IImageLoaderListener listener){
        if (PatchProxy.proxy(new Object[]{context, url, imageview, error, listener}, this, changeQuickRedirect, false, 25647, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(context, url,imageview, error, listener);
        }
    }

    /**
     * Fragment form of the error-plus-listener display.
     */
    public void displayImage(Fragment fragment, String url, ImageView imageview, int error, IImageLoaderListener listener){
        if (PatchProxy.proxy(new Object[]{fragment, url, imageview, error, listener}, this, changeQuickRedirect, false, 25648, new Class[]{Fragment.class, String.class, ImageView.class, Integer.TYPE, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(fragment, url,imageview, error, listener);
        }
    }

    /**
     * Activity form of the error-plus-listener display.
     */
    public void displayImage(Activity activity, String url, ImageView imageview, int error, IImageLoaderListener listener){
        if (PatchProxy.proxy(new Object[]{activity, url, imageview, error, listener}, this, changeQuickRedirect, false, 25649, new Class[]{Activity.class, String.class, ImageView.class, Integer.TYPE, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImage(activity, url,imageview, error, listener);
        }
    }

    // 圆形图片
    public void displayCircleImage(Context context, Object model, ImageView imageview, int radius){
        // radius is forwarded with no range check, so what zero or a negative value does is up to
        // the client.
        if (PatchProxy.proxy(new Object[]{context, model, imageview, radius}, this, changeQuickRedirect, false, 25650, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayCircleImage(context, model,imageview, radius);
        }
    }

    /**
     * Fragment-hosted circle display; radius is forwarded unchanged.
     */
    public void displayCircleImage(Fragment fragment, Object model, ImageView imageview, int radius){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview, radius}, this, changeQuickRedirect, false, 25651, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayCircleImage(fragment, model,imageview, radius);
        }
    }

    /**
     * Activity-hosted circle display; radius is forwarded unchanged.
     */
    public void displayCircleImage(Activity activity, Object model, ImageView imageview, int radius){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview, radius}, this, changeQuickRedirect, false, 25652, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayCircleImage(activity, model,imageview, radius);
        }
    }

    /**
     * error comes before roundPixels. Both are int, so a swapped call compiles and only misbehaves
     * at run time.
     */
    public void displayRoundImage(Context context, Object model, ImageView imageview, int error, int roundPixels){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, error, roundPixels}, this, changeQuickRedirect, false, 25653, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayRoundImage(context, model,imageview, error, roundPixels);
        }
    }

    /**
     * Fragment form; the same error-then-roundPixels order applies.
     */
    public void displayRoundImage(Fragment fragment, Object model, ImageView imageview, int error, int roundPixels){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview, error, roundPixels}, this, changeQuickRedirect, false, 25654, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayRoundImage(fragment, model,imageview, error, roundPixels);
        }
    }

    /**
     * Activity form; the same error-then-roundPixels order applies.
     */
    public void displayRoundImage(Activity activity, Object model, ImageView imageview, int error, int roundPixels){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview, error, roundPixels}, this, changeQuickRedirect, false, 25655, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayRoundImage(activity, model,imageview, error, roundPixels);
        }
    }

    /**
     * Takes no ImageView, so the result reaches the caller only through the IGetDrawableListener
     * and the caller must place the drawable itself. Here radius is the third argument, while the
     * ImageView overloads take blurRadius last, after defRes.
     */
    public void displayBlurImage(Context context, Object model, int radius, IGetDrawableListener listener){
        if (PatchProxy.proxy(new Object[]{context, model, radius, listener}, this, changeQuickRedirect, false, 25656, new Class[]{Context.class, Object.class, Integer.TYPE, IGetDrawableListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayBlurImage(context, model,radius, listener);
        }
    }

    /**
     * defRes comes before blurRadius; both are int, so the order matters at run time only.
     */
    public void displayBlurImage(Context context, Object model, ImageView imageview, int defRes,int blurRadius){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, defRes, blurRadius}, this, changeQuickRedirect, false, 25657, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayBlurImage(context, model,imageview, defRes, blurRadius);
        }
    }

    /**
     * Fragment form of the blurred display into a view.
     */
    public void displayBlurImage(Fragment fragment, Object model, ImageView imageview, int defRes, int blurRadius){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview, defRes, blurRadius}, this, changeQuickRedirect, false, 25658, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayBlurImage(fragment, model,imageview, defRes, blurRadius);
        }
    }

    /**
     * Activity form of the blurred display into a view.
     */
    public void displayBlurImage(Activity activity, Object model, ImageView imageview, int defRes, int blurRadius){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview, defRes, blurRadius}, this, changeQuickRedirect, false, 25659, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayBlurImage(activity, model,imageview, defRes, blurRadius);
        }
    }

    /**
     * This class keeps no record of earlier requests; it only passes the host and view on, so all
     * tracking of what to clear lives in the client.
     */
    public void clear(Activity activity, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{activity, imageview}, this, changeQuickRedirect, false, 25660, new Class[]{Activity.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.clear(activity, imageview);
        }
    }

    /**
     * Context-hosted clear; the view is forwarded as given.
     */
    public void clear(Context context, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{context, imageview}, this, changeQuickRedirect, false, 25661, new Class[]{Context.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.clear(context, imageview);
        }
    }

    /**
     * Fragment-hosted clear; the view is forwarded as given.
     */
    public void clear(Fragment fragment, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{fragment, imageview}, this, changeQuickRedirect, false, 25662, new Class[]{Fragment.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.clear(fragment, imageview);
        }
    }

    /**
     * Takes two independent flags, flagMemory then flagDisk, each boxed to Byte 1 or 0 for the
     * hook. For (true, false) the proxy sees Byte 1 then Byte 0. Despite the method name, flagDisk
     * also reaches the client.
     */
    public void disPlayImageSkipMemoryCache(Fragment fragment, Object model, ImageView imageview, boolean flagMemory, boolean flagDisk){
        if (PatchProxy.proxy(new Object[]{fragment, model, imageview, new Byte(flagMemory ? (byte) 1 : (byte) 0), new Byte(flagDisk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25663, new Class[]{Fragment.class, Object.class, ImageView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageSkipMemoryCache(fragment, model,imageview, flagMemory, flagDisk);
        }
    }

    /**
     * Activity form; the flags keep the memory-then-disk order.
     */
    public void disPlayImageSkipMemoryCache(Activity activity, Object model, ImageView imageview, boolean flagMemory, boolean flagDisk){
        if (PatchProxy.proxy(new Object[]{activity, model, imageview, new Byte(flagMemory ? (byte) 1 : (byte) 0), new Byte(flagDisk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25664, new Class[]{Activity.class, Object.class, ImageView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageSkipMemoryCache(activity, model,imageview, flagMemory, flagDisk);
        }
    }

    /**
     * Context form; the flags keep the memory-then-disk order.
     */
    public void disPlayImageSkipMemoryCache(Context context, Object model, ImageView imageview, boolean flagMemory, boolean flagDisk){
        if (PatchProxy.proxy(new Object[]{context, model, imageview, new Byte(flagMemory ? (byte) 1 : (byte) 0), new Byte(flagDisk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25665, new Class[]{Context.class, Object.class, ImageView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageSkipMemoryCache(context, model,imageview, flagMemory, flagDisk);
        }
    }

    /**
     * Takes two models, url and errorUrl, both typed Object and forwarded in that order. Swapping
     * them still compiles.
     */
    public void disPlayImageErrorReload(Fragment fragment, Object url, Object errorUrl,ImageView imageview){
        if (PatchProxy.proxy(new Object[]{fragment, url, errorUrl, imageview}, this, changeQuickRedirect, false, 25666, new Class[]{Fragment.class, Object.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageErrorReload(fragment, url, errorUrl,imageview);
        }
    }

    /**
     * Activity form; url precedes errorUrl.
     */
    public void disPlayImageErrorReload(Activity activity, Object url, Object errorUrl, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{activity, url, errorUrl, imageview}, this, changeQuickRedirect, false, 25667, new Class[]{Activity.class, Object.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageErrorReload(activity, url, errorUrl, imageview);
        }
    }

    /**
     * Context form; url precedes errorUrl.
     */
    public void disPlayImageErrorReload(Context context, Object url, Object errorUrl, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{context, url, errorUrl, imageview}, this, changeQuickRedirect, false, 25668, new Class[]{Context.class, Object.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageErrorReload(context, url, errorUrl, imageview);
        }
    }

    /**
     * Has the same host, model and view shape as the three-argument displayImage, but is routed to
     * the client's disPlayImagedisallowHardwareConfig, so any bitmap config choice is made there.
     */
    public void disPlayImagedisallowHardwareConfig(Fragment fragment, Object url, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{fragment, url, imageview}, this, changeQuickRedirect, false, 25669, new Class[]{Fragment.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImagedisallowHardwareConfig(fragment, url, imageview);
        }
    }

    /**
     * Activity form, forwarded unchanged.
     */
    public void disPlayImagedisallowHardwareConfig(Activity activity, Object url, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{activity, url, imageview}, this, changeQuickRedirect, false, 25670, new Class[]{Activity.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImagedisallowHardwareConfig(activity, url, imageview);
        }
    }

    /**
     * Context form, forwarded unchanged.
     */
    public void disPlayImagedisallowHardwareConfig(Context context, Object url, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{context, url, imageview}, this, changeQuickRedirect, false, 25671, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImagedisallowHardwareConfig(context, url, imageview);
        }
    }

    /**
     * url is a String here, unlike most display methods, which take Object. The two ints go in as
     * defaultId then errorId, followed by an OnGlideImageViewListener.
     */
    public void disPlayImageProgress(Context context, String url, ImageView imageview, int defaultId, int errorId, OnGlideImageViewListener listener){
        if (PatchProxy.proxy(new Object[]{context, url, imageview, defaultId, errorId, listener}, this, changeQuickRedirect, false, 25672, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnGlideImageViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageProgress(context, url, imageview, defaultId, errorId, listener);
        }
    }

    /**
     * Activity form with the same defaultId, errorId and listener order.
     */
    public void disPlayImageProgress(Activity activity, String url, ImageView imageview, int defaultId, int errorId, OnGlideImageViewListener listener){
        if (PatchProxy.proxy(new Object[]{activity, url, imageview, defaultId, errorId, listener}, this, changeQuickRedirect, false, 25673, new Class[]{Activity.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnGlideImageViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageProgress(activity, url, imageview, defaultId, errorId, listener);
        }
    }

    /**
     * Fragment form with the same defaultId, errorId and listener order.
     */
    public void disPlayImageProgress(Fragment fragment, String url, ImageView imageview, int defaultId, int errorId, OnGlideImageViewListener listener){
        if (PatchProxy.proxy(new Object[]{fragment, url, imageview, defaultId, errorId, listener}, this, changeQuickRedirect, false, 25674, new Class[]{Fragment.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnGlideImageViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageProgress(fragment, url, imageview, defaultId, errorId, listener);
        }
    }

    /**
     * Same arguments as disPlayImageProgress apart from the listener type, OnProgressListener.
     * Because the method name differs, a null listener argument cannot be ambiguous between the
     * two.
     */
    public void disPlayImageProgressByOnProgressListener(Context context, String url, ImageView imageview, int defaultId, int errorId, OnProgressListener listener){
        if (PatchProxy.proxy(new Object[]{context, url, imageview, defaultId, errorId, listener}, this, changeQuickRedirect, false, 25675, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageProgressByOnProgressListener(context, url, imageview, defaultId, errorId, listener);
        }
    }

    /**
     * Activity form taking an OnProgressListener.
     */
    public void disPlayImageProgressByOnProgressListener(Activity activity, String url, ImageView imageview, int defaultId, int errorId, OnProgressListener listener){
        if (PatchProxy.proxy(new Object[]{activity, url, imageview, defaultId, errorId, listener}, this, changeQuickRedirect, false, 25676, new Class[]{Activity.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageProgressByOnProgressListener(activity, url, imageview, defaultId, errorId, listener);
        }
    }

    /**
     * Fragment form taking an OnProgressListener.
     */
    public void disPlayImageProgressByOnProgressListener(Fragment fragment, String url, ImageView imageview, int defaultId, int errorId, OnProgressListener listener){
        if (PatchProxy.proxy(new Object[]{fragment, url, imageview, defaultId, errorId, listener}, this, changeQuickRedirect, false, 25677, new Class[]{Fragment.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.disPlayImageProgressByOnProgressListener(fragment, url, imageview, defaultId, errorId, listener);
        }
    }

    /**
     * This class keeps no pause state of its own, so pairing each pause with a resume on the same
     * host is left to callers and the client.
     */
    public void glidePauseRequests(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25678, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.glidePauseRequests(context);
        }
    }


    /**
     * Activity-hosted pause, forwarded unchanged.
     */
    public void glidePauseRequests(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25679, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.glidePauseRequests(activity);
        }
    }


    /**
     * Fragment-hosted pause, forwarded unchanged.
     */
    public void glidePauseRequests(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 25680, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.glidePauseRequests(fragment);
        }
    }


    /**
     * Reaches only the current client, so requests paused on a client that was later swapped out
     * or destroyed are not resumed through here.
     */
    public void glideResumeRequests(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25681, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.glideResumeRequests(context);
        }
    }

    /**
     * Activity-hosted resume; pair it with the Activity pause.
     */
    public void glideResumeRequests(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25682, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.glideResumeRequests(activity);
        }
    }


    /**
     * Fragment-hosted resume; pair it with the Fragment pause.
     */
    public void glideResumeRequests(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 25683, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.glideResumeRequests(fragment);
        }
    }

    /**
     * thumb is a second model and thumbnailSize an int; the arguments go through in the order url,
     * thumb, thumbnailSize, imageview. The ImageView is last here rather than third.
     */
    public void displayImageThumbnail(Context context, Object url, Object thumb, int thumbnailSize,ImageView imageview){
        if (PatchProxy.proxy(new Object[]{context, url, thumb, thumbnailSize, imageview}, this, changeQuickRedirect, false, 25684, new Class[]{Context.class, Object.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImageThumbnail(context, url, thumb, thumbnailSize, imageview);
        }
    }

    /**
     * Activity form of the thumb-model display.
     */
    public void displayImageThumbnail(Activity activity, Object url, Object thumb, int thumbnailSize, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{activity, url, thumb, thumbnailSize, imageview}, this, changeQuickRedirect, false, 25685, new Class[]{Activity.class, Object.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImageThumbnail(activity, url, thumb, thumbnailSize, imageview);
        }
    }

    /**
     * Fragment form of the thumb-model display.
     */
    public void displayImageThumbnail(Fragment fragment, Object url, Object thumb, int thumbnailSize, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{fragment, url, thumb, thumbnailSize, imageview}, this, changeQuickRedirect, false, 25686, new Class[]{Fragment.class, Object.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImageThumbnail(fragment, url, thumb, thumbnailSize, imageview);
        }
    }


    /**
     * A four-argument call whose third argument is a float resolves here rather than to the
     * five-argument thumb-model overload. For example, 0.25f reaches the client as 0.25f and is
     * autoboxed to Float for the hook, with Float.TYPE declared.
     */
    public void displayImageThumbnail(Fragment fragment, Object url, float thumbnails, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{fragment, url, thumbnails, imageview}, this, changeQuickRedirect, false, 25687, new Class[]{Fragment.class, Object.class, Float.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImageThumbnail(fragment, url, thumbnails, imageview);
        }
    }

    /**
     * Activity form of the float-thumbnail display.
     */
    public void displayImageThumbnail(Activity activity, Object url, float thumbnails, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{activity, url, thumbnails, imageview}, this, changeQuickRedirect, false, 25688, new Class[]{Activity.class, Object.class, Float.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImageThumbnail(activity, url, thumbnails, imageview);
        }
    }

    /**
     * Context form of the float-thumbnail display; like every method here it does nothing while
     * client is null.
     */
    public void displayImageThumbnail(Context context, Object url, float thumbnails, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{context, url, thumbnails, imageview}, this, changeQuickRedirect, false, 25689, new Class[]{Context.class, Object.class, Float.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null){
            client.displayImageThumbnail(context, url, thumbnails, imageview);
        }
    }
}
