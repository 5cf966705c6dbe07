/*
 * Wraps Glide behind the image-loading strategy interface, turning each call into one Glide
 * request built from a Context, Activity or Fragment, a model object, optional RequestOptions and
 * either the ImageView itself, a SimpleTarget, or a RequestListener. The option helpers are
 * layered so that every circle, round, blur or custom-transformed request starts from the same
 * placeholder and error pair that requestOptions builds. Most methods start a request and return
 * at once, with no shared state. The progress-loading methods do share instance state: each stores
 * the caller's listener and a main-looper Handler, then registers an internal OnProgressListener
 * with ProgressManager that records the last byte counts and forwards changed updates through
 * mainThreadCallback, while the request's own callbacks send a final update and unregister it.
 * Every method first passes its arguments to PatchProxy and returns the proxied result instead of
 * running its body when that result reports isSupported.
 */
package com.mivaro.mobile.supperguide.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.cache.listener.IGetBitmapListener;
import com.mivaro.mobile.supperguide.cache.listener.IGetDrawableListener;
import com.mivaro.mobile.supperguide.cache.listener.IImageLoaderListener;
import com.mivaro.mobile.supperguide.cache.listener.ImageSize;
import com.mivaro.mobile.supperguide.cache.okhttp.OnGlideImageViewListener;
import com.mivaro.mobile.supperguide.cache.okhttp.OnProgressListener;
import com.mivaro.mobile.supperguide.cache.okhttp.ProgressManager;
import com.mivaro.mobile.supperguide.cache.tranform.BlurBitmapTranformation;
import com.mivaro.mobile.supperguide.cache.tranform.GlideCircleTransformation;
import com.mivaro.mobile.supperguide.cache.tranform.RoundBitmapTranformation;

import java.io.File;

/**
 * Display calls keep no state here. The progress fields below each hold a single value, so
 * whichever progress call ran last decides which listener, handler and counters mainThreadCallback
 * and the request callbacks use.
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {

    private static final  String TAG = "GlideImageLoaderStrategy";

    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods. Each anonymous inner
     * class declares its own static field with the same name, which shadows this one inside that
     * class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only by the six progress-loading methods. mainThreadCallback posts through it
     * without a null check, so it needs one of those methods to have run first on this instance.
     */
    private Handler mMainThreadHandler;

    /**
     * Holds the listener most recently registered with ProgressManager. The request callbacks read
     * this field when they fire, not when they were created, so they remove whatever listener is
     * stored at that moment.
     */
    private OnProgressListener internalProgressListener;

    /**
     * Last byte counts accepted by the internal progress listener. The request callbacks reuse
     * them for the final update. They start at 0 and nothing here resets them between loads.
     */
    private long mTotalBytes = 0;
    private long mLastBytesRead = 0;
    /**
     * isDone flag of the last accepted update. Together with mLastBytesRead it decides whether a
     * new progress report counts as a change.
     */
    private boolean mLastStatus = false;

    /**
     * Receives integer percentages. It is set by the disPlayImageProgress variants and never
     * cleared, so it stays active after a later call sets onProgressListener.
     */
    private OnGlideImageViewListener onGlideImageViewListener;
    /**
     * Receives raw byte counts. It is set by the disPlayImageProgressByOnProgressListener variants
     * and never cleared here, so once both listener fields are set, mainThreadCallback notifies
     * both.
     */
    private OnProgressListener onProgressListener;

    /**
     * Does nothing, because Glide sets itself up on the first Glide.get or Glide.with call made by
     * the other methods.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Releases only the in-memory cache by delegating to clearMemoryCache, which keeps its
     * PatchProxy check. Disk-cached files stay in place. Glide requires memory clearing on the
     * main thread, so this must be called there too.
     */
    @Override
    public void destroy(Context context) {
        // PatchProxy check: when the returned result reports isSupported, the method returns
        // without running its body. For void methods the result value is ignored. The same check
        // opens every method in this class.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25499, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        clearMemoryCache(context);
    }

    @Override

    public File getCacheDir(Context context) {
        // For methods that return a value, the proxied result is cast to the declared return type
        // and returned in place of the method's own result.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25500, new Class[]{Context.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        // Glide's default photo cache directory inside the app's cache directory, resolved from
        // the given context.
        return Glide.getPhotoCacheDir(context);
    }

    @Override
    public void clearMemoryCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25501, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Glide asserts that memory clearing runs on the main thread, which is the opposite of the
        // rule for disk clearing below.
        Glide.get(context).clearMemory();
    }

    @Override
    public void clearDiskCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25502, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // disk cache must be cleared off the main thread
        new AsyncTask<Void, Void, Void>() {
            // Shadows the outer changeQuickRedirect, so the check in doInBackground uses this
            // inner field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.AsyncTask
            public Void doInBackground(Void... voids) {
                // Proxied under its own id, separate from the enclosing clearDiskCache check.
                // Either check can short-circuit on its own.
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 25578, new Class[]{Void[].class}, Void.class);
                if (patchResult.isSupported) {
                    return (Void) patchResult.result;
                }
                // Runs on the AsyncTask worker thread and uses the context captured from the
                // enclosing call. clearDiskCache returns before this finishes, and no callback
                // reports completion.
                Glide.get(context).clearDiskCache();
                return null;
            }
        }.execute();
    }

    /**
     * A synchronous lookup by URL is not offered. Callers must use the listener-based
     * getBitmapFromCache.
     */
    @Override
    public Bitmap getBitmapFromCache(Context context, String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 25503, new Class[]{Context.class, String.class}, Bitmap.class);
        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }
        // Reached on every call unless PatchProxy supplies a result, so callers of this overload
        // always get UnsupportedOperationException.
        throw new UnsupportedOperationException("glide 不支持同步 获取缓存中 bitmap");
    }

    /**
     * Looks up the image asynchronously and hands it over as a Bitmap through the listener, not
     * through a view.
     */
    @Override
    public void getBitmapFromCache(Context context, String url, final IGetBitmapListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, listener}, this, changeQuickRedirect, false, 25504, new Class[]{Context.class, String.class, IGetBitmapListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // asBitmap makes Glide decode to a Bitmap and not a Drawable. A SimpleTarget built with no
        // size asks for the source's original dimensions. Only onResourceReady is overridden, so a
        // failed load produces no callback and the listener hears nothing.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResourceReady(Bitmap resource,  Transition<? super Bitmap> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 25596, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is copied to a local and null-checked, so a null listener makes a
                // successful load a no-op and does not throw.
                IGetBitmapListener iGetBitmapListener = listener;
                if (iGetBitmapListener != null) {
                    iGetBitmapListener.onBitmap(resource);
                }
            }
        });
    }

    /**
     * Loads into a SimpleTarget and not straight into the view. Glide therefore decodes at the
     * source's original size, not the view's size, and the view changes only when onResourceReady
     * sets the drawable.
     */
    @Override
    public void displayImage(Context context, Object url, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView}, this, changeQuickRedirect, false, 25505, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Glide.with(context) picks the RequestManager for this context, so the request follows
        // that manager's lifecycle and not the view's.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResourceReady(Drawable resource,  Transition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 25610, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Guards against a null drawable before it reaches the view. On failure this
                // method is not called at all, so the view keeps whatever it showed before.
                if (resource != null) {
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    /**
     * Same as the plain Context displayImage but with a fixed decode size, so memory use does not
     * depend on the source's dimensions.
     */
    @Override
    public void displayImage2(Context context, Object url, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView}, this, changeQuickRedirect, false, 25506, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // RequestOptions is changed in place by override, so ignoring its return value still
        // leaves the 200 by 200 size on this instance.
        RequestOptions options = new RequestOptions();
        // Asks Glide to decode for a 200 by 200 pixel box. Without it the SimpleTarget would
        // request the source's original size.
        options.override(200, 200);
        // asDrawable is the same default type the plain load path uses. It is written out here
        // only to chain apply before into.
        Glide.with(context).asDrawable().load(url).apply(options).into(new SimpleTarget<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResourceReady(Drawable resource,  Transition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 25611, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resource != null) {
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    /**
     * One flag drives both caches. true sets skipMemoryCache(true) and DiskCacheStrategy.NONE, so
     * each load fetches the model again and stores nothing. false keeps the memory cache and uses
     * Glide's AUTOMATIC disk strategy.
     */
    @Override
    public void displayImage(Context context, Object url, ImageView imageView, boolean disableDiskCache) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Byte.valueOf(disableDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25507, new Class[]{Context.class, Object.class, ImageView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(disableDiskCache).diskCacheStrategy(disableDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        // Loads directly into the ImageView, so Glide sizes the decode to the view and records the
        // request on it. A later load or clear on the same view replaces this one.
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Fragment variant of the SimpleTarget load. Glide.with(fragment) ties the request to the
     * fragment's lifecycle, so it is paused when the fragment stops and cleared when it is
     * destroyed.
     */
    @Override
    public void displayImage(Fragment fragment, Object url, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView}, this, changeQuickRedirect, false, 25508, new Class[]{Fragment.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The target is anonymous and the view is captured by reference, so the drawable reaches
        // the view only through onResourceReady, at original size.
        Glide.with(fragment).load(url).into(new SimpleTarget<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResourceReady(Drawable resource,  Transition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 25612, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resource != null) {
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    /**
     * Activity variant of the SimpleTarget load. The request follows the activity's lifecycle
     * through Glide.with(activity).
     */
    @Override
    public void displayImage(Activity activity, Object url, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView}, this, changeQuickRedirect, false, 25509, new Class[]{Activity.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same view-update callback as the Context and Fragment versions. Only the
        // RequestManager scope differs.
        Glide.with(activity).load(url).into(new SimpleTarget<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResourceReady(Drawable resource,  Transition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 25613, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resource != null) {
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    /**
     * Uses one resource id as both placeholder and error drawable, and caches only the decoded
     * result on disk.
     */
    @Override
    public void displayImage(Context context, Object url, ImageView imageView, int defaultImageResId) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(defaultImageResId)}, this, changeQuickRedirect, false, 25510, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // DiskCacheStrategy.RESOURCE writes the decoded, transformed result to disk and not the
        // original data, and dontAnimate turns off Glide's default crossfade. A SimpleTarget does
        // not override the placeholder and error callbacks, so these drawables are never put on
        // the view; it changes only on success.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultImageResId).error(defaultImageResId).dontAnimate();
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResourceReady(Drawable resource,  Transition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 25614, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resource != null) {
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    /**
     * Applies a RoundBitmapTranformation with a fixed argument of 10 and delivers the result
     * through a SimpleTarget.
     */
    @Override
    public void displayImageHome(Context context, Object url, final ImageView imageView, int placeholderResId) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(placeholderResId)}, this, changeQuickRedirect, false, 25511, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The same id serves as placeholder and error. Because the result goes to a SimpleTarget,
        // neither drawable is shown in the view, and the rounded image appears only when loading
        // succeeds.
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResId).error(placeholderResId).transform(new RoundBitmapTranformation(10));
        // The SimpleTarget requests the original size, so the transformation works on the
        // full-size bitmap and not on one scaled to the view.
        Glide.with(context).load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResourceReady(Drawable resource,  Transition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 25615, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resource != null) {
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    /**
     * The model parameter is named resId but goes to load unchanged, so any model Glide accepts
     * works, not only resource ids.
     */
    @Override
    public void displayImage(Fragment fragment, Object resId, ImageView imageView, int defaultImageResId) {
        if (PatchProxy.proxy(new Object[]{fragment, resId, imageView, Integer.valueOf(defaultImageResId)}, this, changeQuickRedirect, false, 25512, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Placeholder while loading and error drawable on failure are the same id. Loading
        // straight into the view means both are actually shown.
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultImageResId).error(defaultImageResId);
        Glide.with(fragment).load(resId).apply(requestOptions).into(imageView);
    }

    /**
     * Activity version of the same placeholder-and-error load, scoped to the activity's lifecycle.
     */
    @Override
    public void displayImage(Activity activity, Object url, ImageView imageView, int defaultImageResId) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView, Integer.valueOf(defaultImageResId)}, this, changeQuickRedirect, false, 25513, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultImageResId).error(defaultImageResId);
        Glide.with(activity).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Separate placeholder and error ids, loaded directly into the view so both appear at the
     * right times.
     */
    @Override
    public void displayImage(Context context, Object url, ImageView imageView, int placeHolderImageResId, int errorImageResId) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(placeHolderImageResId), Integer.valueOf(errorImageResId)}, this, changeQuickRedirect, false, 25514, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeHolderImageResId).error(errorImageResId);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * View-target version of displayImage2. The separate placeholder and error ids are shown, and
     * the decode is held to a 200 by 200 box whatever the view's size.
     */
    @Override
    public void displayImage2(Context context, Object url, ImageView imageView, int placeHolderImageResId, int errorImageResId) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(placeHolderImageResId), Integer.valueOf(errorImageResId)}, this, changeQuickRedirect, false, 25515, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // override sets the requested size regardless of the view. For a view much larger than 200
        // pixels, Glide scales the smaller decoded image up to fill it.
        RequestOptions requestOptions = new RequestOptions().placeholder(placeHolderImageResId).override(200, 200).error(errorImageResId);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Fragment version with separate placeholder and error ids. The view parameter is called
     * loadingView but is the ImageView the image goes into.
     */
    @Override
    public void displayImage(Fragment fragment, Object url, ImageView loadingView, int placeHolderImageResId, int errorImageResId) {
        if (PatchProxy.proxy(new Object[]{fragment, url, loadingView, Integer.valueOf(placeHolderImageResId), Integer.valueOf(errorImageResId)}, this, changeQuickRedirect, false, 25516, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeHolderImageResId).error(errorImageResId);
        Glide.with(fragment).load(url).apply(requestOptions).into(loadingView);
    }

    /**
     * Activity version with separate placeholder and error ids, tied to the activity's lifecycle.
     */
    @Override
    public void displayImage(Activity activity, Object url, ImageView loadingView, int placeHolderImageResId, int errorImageResId) {
        if (PatchProxy.proxy(new Object[]{activity, url, loadingView, Integer.valueOf(placeHolderImageResId), Integer.valueOf(errorImageResId)}, this, changeQuickRedirect, false, 25517, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeHolderImageResId).error(errorImageResId);
        Glide.with(activity).load(url).apply(requestOptions).into(loadingView);
    }

    /**
     * Crops to a circle through circleRequestOptions, using one id as both placeholder and error.
     * It builds the same request as the Context displayCircleImage but takes only a String model.
     */
    public void displayImageCircle(Context context, String url, ImageView imageView, int defaultImageResId) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(defaultImageResId)}, this, changeQuickRedirect, false, 25518, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).load(url).apply(circleRequestOptions(defaultImageResId, defaultImageResId)).into(imageView);
    }

    /**
     * Fragment version of displayImageCircle, identical to the Fragment displayCircleImage apart
     * from the String model type.
     */
    public void displayImageCircle(Fragment fragment, String url, ImageView imageView, int defaultImageResId) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView, Integer.valueOf(defaultImageResId)}, this, changeQuickRedirect, false, 25519, new Class[]{Fragment.class, String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(fragment).load(url).apply(circleRequestOptions(defaultImageResId, defaultImageResId)).into(imageView);
    }

    /**
     * Base options builder that the other helpers extend. It creates a fresh RequestOptions on
     * each call, so a transform chained by one caller never leaks into another request.
     */
    public RequestOptions requestOptions(int placeholderResId, int errorResId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Integer.valueOf(placeholderResId), Integer.valueOf(errorResId)}, this, changeQuickRedirect, false, 25520, new Class[]{Integer.TYPE, Integer.TYPE}, RequestOptions.class);
        if (patchResult.isSupported) {
            return (RequestOptions) patchResult.result;
        }
        // Resource ids go through unchecked. A zero id is passed to Glide as it is.
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResId).error(errorResId);
        return requestOptions;
    }

    /**
     * Adds a caller-supplied BitmapTransformation on top of the base placeholder and error pair.
     */
    public RequestOptions requestOptionsTransformation(int placeholderResId, int errorResId, BitmapTransformation transformation) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), transformation}, this, changeQuickRedirect, false, 25521, new Class[]{Integer.TYPE, Integer.TYPE, BitmapTransformation.class}, RequestOptions.class);
        if (patchResult.isSupported) {
            return (RequestOptions) patchResult.result;
        }
        // Setting a transformation marks the options as transformed. into(ImageView) then skips
        // the crop or fit it would otherwise add from the view's scale type, so the given
        // transformation alone shapes the bitmap.
        return requestOptions(placeholderResId, errorResId).transform(transformation);
    }

    /**
     * Shared by all circle-display methods, which pass the same id for placeholder and error.
     */
    public RequestOptions circleRequestOptions(int placeholderResId, int errorResId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Integer.valueOf(placeholderResId), Integer.valueOf(errorResId)}, this, changeQuickRedirect, false, 25522, new Class[]{Integer.TYPE, Integer.TYPE}, RequestOptions.class);
        if (patchResult.isSupported) {
            return (RequestOptions) patchResult.result;
        }
        // A new GlideCircleTransformation is built for every call and applied through transform.
        // Into a view, this replaces the scale-type-based crop Glide would otherwise add.
        return requestOptions(placeholderResId, errorResId).transform(new GlideCircleTransformation());
    }

    /**
     * pixelsRadius goes to RoundBitmapTranformation unchanged. This helper adds no check or unit
     * conversion.
     */
    public RequestOptions roundRequestOptions(int placeholderResId, int errorResId, int pixelsRadius) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), Integer.valueOf(pixelsRadius)}, this, changeQuickRedirect, false, 25523, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, RequestOptions.class);
        if (patchResult.isSupported) {
            return (RequestOptions) patchResult.result;
        }
        // Builds on requestOptions, so rounded loads show the same placeholder and error drawables
        // as plain ones.
        return requestOptions(placeholderResId, errorResId).transform(new RoundBitmapTranformation(pixelsRadius));
    }

    /**
     * errorImageResId serves as both placeholder and error. The decode size comes from imageSize,
     * whose getters are called directly, so imageSize must not be null.
     */
    @Override
    public void displayImage(Context context, Object url, ImageView imageView, int errorImageResId, ImageSize imageSize) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(errorImageResId), imageSize}, this, changeQuickRedirect, false, 25524, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, ImageSize.class}, Void.TYPE).isSupported) {
            return;
        }
        // An explicit override replaces the view-derived size. For example, an ImageSize of 300 by
        // 150 makes Glide decode for a 300 by 150 box even if the view is larger.
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageResId).error(errorImageResId).override(imageSize.getWidth(), imageSize.getHeight());
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Fragment version of the sized load with the same imageSize requirement.
     */
    @Override
    public void displayImage(Fragment fragment, Object url, ImageView imageView, int errorImageResId, ImageSize imageSize) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView, Integer.valueOf(errorImageResId), imageSize}, this, changeQuickRedirect, false, 25525, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, ImageSize.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageResId).error(errorImageResId).override(imageSize.getWidth(), imageSize.getHeight());
        Glide.with(fragment).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Activity version of the sized load with the same imageSize requirement.
     */
    @Override
    public void displayImage(Activity activity, Object url, ImageView imageView, int errorImageResId, ImageSize imageSize) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView, Integer.valueOf(errorImageResId), imageSize}, this, changeQuickRedirect, false, 25526, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, ImageSize.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageResId).error(errorImageResId).override(imageSize.getWidth(), imageSize.getHeight());
        Glide.with(activity).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * The boolean reaches only skipMemoryCache. The disk cache strategy stays at Glide's default,
     * so the disk cache is still read and written when the flag is true.
     */
    @Override
    public void displayImage(Context context, Object url, ImageView imageView, int defaultImageResId, boolean disableDiskCache) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(defaultImageResId), Byte.valueOf(disableDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25527, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With true, each call decodes again without checking the memory cache, but it can still
        // be served from disk.
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultImageResId).error(defaultImageResId).skipMemoryCache(disableDiskCache);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Fragment version: the flag controls only the memory cache, and the placeholder and error
     * share one id.
     */
    @Override
    public void displayImage(Fragment fragment, Object url, ImageView imageView, int defaultImageResId, boolean disableDiskCache) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView, Integer.valueOf(defaultImageResId), Byte.valueOf(disableDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25528, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultImageResId).error(defaultImageResId).skipMemoryCache(disableDiskCache);
        Glide.with(fragment).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Activity version: the flag controls only the memory cache, and the placeholder and error
     * share one id.
     */
    @Override
    public void displayImage(Activity activity, Object url, ImageView imageView, int defaultImageResId, boolean disableDiskCache) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView, Integer.valueOf(defaultImageResId), Byte.valueOf(disableDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25529, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultImageResId).error(defaultImageResId).skipMemoryCache(disableDiskCache);
        Glide.with(activity).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Loads into the view and reports the outcome to an IImageLoaderListener with the original url
     * and view, not with Glide's model and target.
     */
    @Override
    public void displayImage(Context context, String url, ImageView imageView, final IImageLoaderListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, listener}, this, changeQuickRedirect, false, 25530, new Class[]{Context.class, String.class, ImageView.class, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is called without a null check, so a null listener throws when the first
        // callback arrives.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // GlideException can be null here, and it is passed through as it is.
            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25616, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingFailed(url, imageView, e);
                // Returning false lets Glide go on with its own failure handling, so the target's
                // error handling still runs after the listener is notified.
                return false;
            }

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25617, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Called before Glide sets the drawable on the view. A listener that reads the
                // view's drawable at this point may still see the old one.
                listener.onLoadingComplete(url, imageView);
                // false lets Glide hand the resource to the view target as usual. Returning true
                // would leave the view without the image.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Fragment version of the listener-reporting load, scoped to the fragment's lifecycle.
     */
    @Override
    public void displayImage(Fragment fragment, String url, ImageView imageView, final IImageLoaderListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView, listener}, this, changeQuickRedirect, false, 25531, new Class[]{Fragment.class, String.class, ImageView.class, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(fragment).load(url).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25579, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Same failure forwarding as the Context version: the listener first, then Glide's
                // normal error handling.
                listener.onLoadingFailed(url, imageView, e);
                return false;
            }

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25580, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingComplete(url, imageView);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Activity version of the listener-reporting load, scoped to the activity's lifecycle.
     */
    @Override
    public void displayImage(Activity activity, String url, ImageView imageView, final IImageLoaderListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView, listener}, this, changeQuickRedirect, false, 25532, new Class[]{Activity.class, String.class, ImageView.class, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(activity).load(url).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25581, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // The url and imageView passed on are the method's own arguments, captured by the
                // anonymous listener.
                listener.onLoadingFailed(url, imageView, e);
                return false;
            }

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25582, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingComplete(url, imageView);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Adds a placeholder id, also used as the error drawable, to the listener-reporting load. Both
     * appear in the view because the request targets it directly.
     */
    @Override
    public void displayImage(Context context, String url, ImageView imageView, int placeholderResId, final IImageLoaderListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(placeholderResId), listener}, this, changeQuickRedirect, false, 25533, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResId).error(placeholderResId);
        // apply comes before listener, so the options take effect whatever the listener returns.
        Glide.with(context).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25583, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingFailed(url, imageView, e);
                return false;
            }

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25584, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingComplete(url, imageView);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Fragment version of the placeholder-plus-listener load.
     */
    @Override
    public void displayImage(Fragment fragment, String url, ImageView imageView, int placeholderResId, final IImageLoaderListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView, Integer.valueOf(placeholderResId), listener}, this, changeQuickRedirect, false, 25534, new Class[]{Fragment.class, String.class, ImageView.class, Integer.TYPE, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResId).error(placeholderResId);
        Glide.with(fragment).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25585, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingFailed(url, imageView, e);
                return false;
            }

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25586, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingComplete(url, imageView);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Activity version of the placeholder-plus-listener load.
     */
    @Override
    public void displayImage(Activity activity, String url, ImageView imageView, int placeholderResId, final IImageLoaderListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView, Integer.valueOf(placeholderResId), listener}, this, changeQuickRedirect, false, 25535, new Class[]{Activity.class, String.class, ImageView.class, Integer.TYPE, IImageLoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResId).error(placeholderResId);
        Glide.with(activity).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25587, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingFailed(url, imageView, e);
                return false;
            }

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25588, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                listener.onLoadingComplete(url, imageView);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Circle-cropped load into the view. defaultImageResId is both placeholder and error, and
     * neither is circle-cropped because transformations apply only to the loaded image.
     */
    @Override
    public void displayCircleImage(Context context, Object url, ImageView imageView, int defaultImageResId) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(defaultImageResId)}, this, changeQuickRedirect, false, 25536, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // circleRequestOptions supplies the placeholder, error and circle transformation in one
        // options object.
        Glide.with(context).load(url).apply(circleRequestOptions(defaultImageResId, defaultImageResId)).into(imageView);
    }

    /**
     * Fragment version of the circle-cropped load.
     */
    @Override
    public void displayCircleImage(Fragment fragment, Object url, ImageView imageView, int defaultImageResId) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView, Integer.valueOf(defaultImageResId)}, this, changeQuickRedirect, false, 25537, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(fragment).load(url).apply(circleRequestOptions(defaultImageResId, defaultImageResId)).into(imageView);
    }

    /**
     * Activity version of the circle-cropped load.
     */
    @Override
    public void displayCircleImage(Activity activity, Object url, ImageView imageView, int defaultImageResId) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView, Integer.valueOf(defaultImageResId)}, this, changeQuickRedirect, false, 25538, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(activity).load(url).apply(circleRequestOptions(defaultImageResId, defaultImageResId)).into(imageView);
    }

    /**
     * Rounded-corner load into the view. roundRadius is forwarded through roundRequestOptions
     * unchanged.
     */
    @Override
    public void displayRoundImage(Context context, Object url, ImageView imageView, int defaultImageResId, int roundRadius) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(defaultImageResId), Integer.valueOf(roundRadius)}, this, changeQuickRedirect, false, 25539, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).load(url).apply(roundRequestOptions(defaultImageResId, defaultImageResId, roundRadius)).into(imageView);
    }

    /**
     * Fragment version of the rounded-corner load.
     */
    @Override
    public void displayRoundImage(Fragment fragment, Object url, ImageView imageView, int defaultImageResId, int roundRadius) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView, Integer.valueOf(defaultImageResId), Integer.valueOf(roundRadius)}, this, changeQuickRedirect, false, 25540, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(fragment).load(url).apply(roundRequestOptions(defaultImageResId, defaultImageResId, roundRadius)).into(imageView);
    }

    /**
     * Activity version of the rounded-corner load.
     */
    @Override
    public void displayRoundImage(Activity activity, Object url, ImageView imageView, int defaultImageResId, int roundRadius) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView, Integer.valueOf(defaultImageResId), Integer.valueOf(roundRadius)}, this, changeQuickRedirect, false, 25541, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(activity).load(url).apply(roundRequestOptions(defaultImageResId, defaultImageResId, roundRadius)).into(imageView);
    }

    /**
     * Delivers the loaded Drawable through IGetDrawableListener. No RequestOptions are applied to
     * this request, so the drawable arrives as decoded, at original size.
     */
    @Override
    public void displayBlurImage(Context context, Object url, int placeholderResId, final IGetDrawableListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, Integer.valueOf(placeholderResId), listener}, this, changeQuickRedirect, false, 25542, new Class[]{Context.class, Object.class, Integer.TYPE, IGetDrawableListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResourceReady(Drawable resource,  Transition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 25589, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The null check makes a null listener a no-op. A failed load produces no
                // callback, since only onResourceReady is overridden.
                IGetDrawableListener iGetDrawableListener = listener;
                if (iGetDrawableListener != null) {
                    iGetDrawableListener.onDrawable(resource);
                }
            }
        });
    }

    /**
     * Blurred load into the view. blurType goes to BlurBitmapTranformation, and defaultImageResId
     * is both placeholder and error.
     */
    @Override
    public void displayBlurImage(Context context, Object url, ImageView imageView, int defaultImageResId, int blurType) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, Integer.valueOf(defaultImageResId), Integer.valueOf(blurType)}, this, changeQuickRedirect, false, 25543, new Class[]{Context.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).load(url).apply(blurRequestOptions(defaultImageResId, defaultImageResId, blurType)).into(imageView);
    }

    /**
     * Private counterpart of the round and circle helpers. It also builds on requestOptions, so
     * blurred images share the placeholder and error handling.
     */
    private RequestOptions blurRequestOptions(int placeholderResId, int errorResId, int blurType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), Integer.valueOf(blurType)}, this, changeQuickRedirect, false, 25544, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, RequestOptions.class);
        if (patchResult.isSupported) {
            return (RequestOptions) patchResult.result;
        }
        return requestOptions(placeholderResId, errorResId).transform(new BlurBitmapTranformation(blurType));
    }

    /**
     * Fragment version of the blurred load.
     */
    @Override
    public void displayBlurImage(Fragment fragment, Object url, ImageView imageView, int defaultImageResId, int blurType) {
        if (PatchProxy.proxy(new Object[]{fragment, url, imageView, Integer.valueOf(defaultImageResId), Integer.valueOf(blurType)}, this, changeQuickRedirect, false, 25545, new Class[]{Fragment.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(fragment).load(url).apply(blurRequestOptions(defaultImageResId, defaultImageResId, blurType)).into(imageView);
    }

    /**
     * Activity version of the blurred load.
     */
    @Override
    public void displayBlurImage(Activity activity, Object url, ImageView imageView, int defaultImageResId, int blurType) {
        if (PatchProxy.proxy(new Object[]{activity, url, imageView, Integer.valueOf(defaultImageResId), Integer.valueOf(blurType)}, this, changeQuickRedirect, false, 25546, new Class[]{Activity.class, Object.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(activity).load(url).apply(blurRequestOptions(defaultImageResId, defaultImageResId, blurType)).into(imageView);
    }

    /**
     * Cancels any request Glide has recorded on the view and releases its resource. Requests made
     * through the SimpleTarget methods are not recorded on the view.
     */
    @Override
    public void clear(Activity activity, ImageView view) {
        if (PatchProxy.proxy(new Object[]{activity, view}, this, changeQuickRedirect, false, 25547, new Class[]{Activity.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must go through a RequestManager. The activity only selects which manager performs the
        // clear.
        Glide.with(activity).clear(view);
    }

    /**
     * Context version of clear. Glide resolves the RequestManager from the context.
     */
    @Override
    public void clear(Context context, ImageView view) {
        if (PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 25548, new Class[]{Context.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).clear(view);
    }

    /**
     * Fragment version of clear. Uses the fragment's RequestManager.
     */
    @Override
    public void clear(Fragment fragment, ImageView view) {
        if (PatchProxy.proxy(new Object[]{fragment, view}, this, changeQuickRedirect, false, 25549, new Class[]{Fragment.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(fragment).clear(view);
    }

    /**
     * Two separate flags: one for the memory cache and one for the disk cache. For example,
     * skipMemroyCache true with disableDiskCache false bypasses memory but still uses AUTOMATIC
     * disk caching, so a second load can come from disk.
     */
    @Override
    public void disPlayImageSkipMemoryCache(Fragment fragment, Object resId, ImageView loadingView, boolean skipMemroyCache, boolean disableDiskCache) {
        if (PatchProxy.proxy(new Object[]{fragment, resId, loadingView, Byte.valueOf(skipMemroyCache ? (byte) 1 : 0), Byte.valueOf(disableDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25550, new Class[]{Fragment.class, Object.class, ImageView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // DiskCacheStrategy.NONE when disableDiskCache is true, AUTOMATIC otherwise. The memory
        // flag is passed through unchanged.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(disableDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC).skipMemoryCache(skipMemroyCache);
        Glide.with(fragment).load(resId).apply(requestOptions).into(loadingView);
    }

    /**
     * Activity version of the two-flag cache load.
     */
    @Override
    public void disPlayImageSkipMemoryCache( Activity activity, Object url, ImageView loadingView, boolean skipMemroyCache, boolean disableDiskCache) {
        if (PatchProxy.proxy(new Object[]{activity, url, loadingView, Byte.valueOf(skipMemroyCache ? (byte) 1 : 0), Byte.valueOf(disableDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25551, new Class[]{Activity.class, Object.class, ImageView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(disableDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC).skipMemoryCache(skipMemroyCache);
        Glide.with(activity).load(url).apply(requestOptions).into(loadingView);
    }

    /**
     * Context version of the two-flag cache load.
     */
    @Override
    public void disPlayImageSkipMemoryCache(Context context, Object url, ImageView loadingView, boolean skipMemroyCache, boolean disableDiskCache) {
        if (PatchProxy.proxy(new Object[]{context, url, loadingView, Byte.valueOf(skipMemroyCache ? (byte) 1 : 0), Byte.valueOf(disableDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25552, new Class[]{Context.class, Object.class, ImageView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(disableDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC).skipMemoryCache(skipMemroyCache);
        Glide.with(context).load(url).apply(requestOptions).into(loadingView);
    }

    /**
     * Loads url into the view and, only if that request fails, starts a second request for
     * errorUrl into the same view. If both fail, the view gets no image, since no error drawable
     * is set.
     */
    @Override
    public void disPlayImageErrorReload(Fragment fragment, Object url, Object errorUrl, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{fragment, url, errorUrl, loadingView}, this, changeQuickRedirect, false, 25553, new Class[]{Fragment.class, Object.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both builders come from the same RequestManager, so the fallback shares the fragment's
        // lifecycle.
        Glide.with(fragment).load(url).error(Glide.with(fragment).load(errorUrl)).into(loadingView);
    }

    /**
     * Activity version of the fallback-URL load.
     */
    @Override
    public void disPlayImageErrorReload(Activity activity, Object url, Object errorUrl, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{activity, url, errorUrl, loadingView}, this, changeQuickRedirect, false, 25554, new Class[]{Activity.class, Object.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(activity).load(url).error(Glide.with(activity).load(errorUrl)).into(loadingView);
    }

    /**
     * Context version of the fallback-URL load.
     */
    @Override
    public void disPlayImageErrorReload(Context context, Object url, Object errorUrl, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{context, url, errorUrl, loadingView}, this, changeQuickRedirect, false, 25555, new Class[]{Context.class, Object.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).load(url).error(Glide.with(context).load(errorUrl)).into(loadingView);
    }

    /**
     * Loads with hardware bitmaps disallowed, so the decoded bitmap stays in ordinary memory where
     * its pixels can be read or drawn on a software Canvas. Hardware bitmaps, used from Android 8,
     * allow neither.
     */
    @Override
    public void disPlayImagedisallowHardwareConfig(Fragment fragment, Object url, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{fragment, url, loadingView}, this, changeQuickRedirect, false, 25556, new Class[]{Fragment.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // disallowHardwareConfig affects only this request's decode. It is not stored globally.
        RequestOptions options = new RequestOptions().disallowHardwareConfig();
        Glide.with(fragment).load(url).apply(options).into(loadingView);
    }

    /**
     * Activity version of the no-hardware-bitmap load.
     */
    @Override
    public void disPlayImagedisallowHardwareConfig(Activity activity, Object url, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{activity, url, loadingView}, this, changeQuickRedirect, false, 25557, new Class[]{Activity.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions options = new RequestOptions().disallowHardwareConfig();
        Glide.with(activity).load(url).apply(options).into(loadingView);
    }

    /**
     * Context version of the no-hardware-bitmap load.
     */
    @Override
    public void disPlayImagedisallowHardwareConfig(Context context, Object url, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{context, url, loadingView}, this, changeQuickRedirect, false, 25558, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestOptions options = new RequestOptions().disallowHardwareConfig();
        Glide.with(context).load(url).apply(options).into(loadingView);
    }

    /**
     * Loads into the view while reporting percentage progress to an OnGlideImageViewListener.
     * Byte-level updates come from ProgressManager through the internal listener, and the request
     * listener sends one final isDone update on success or failure.
     */
    @Override
    public void disPlayImageProgress(Context context, String imageUrl, ImageView loadingView, int placeholderResId, int errorResId, final OnGlideImageViewListener listener) {
        if (PatchProxy.proxy(new Object[]{context, imageUrl, loadingView, Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), listener}, this, changeQuickRedirect, false, 25559, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnGlideImageViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Local copies captured by the anonymous classes below. The inner onProgress declares its
        // own url parameter, which shadows this one there.
        final String url = imageUrl;
        final ImageView imageView = loadingView;
        final OnGlideImageViewListener imageViewListener = listener;
        // The request starts before the handler and internal listener are stored. The callbacks
        // below read those fields only when they fire.
        Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(placeholderResId).error(errorResId)).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25590, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Failure reports the last accepted counts with isDone true and the exception. If
                // no progress update was accepted, both counts are still at their earlier values,
                // starting at 0.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, e);
                // Removes whatever listener the field holds when this runs, which is the one a
                // later progress call stored, if any.
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }

            public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25591, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Success reports the stored counts with isDone true and no exception. For
                // example, if the last accepted update was 2048 of 4096 bytes, the percentage
                // listener gets 50 with isDone true.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, null);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }
        }).into(imageView);
        // Replaces any listener an earlier progress call stored. The previous caller stops
        // receiving percentage updates.
        this.onGlideImageViewListener = imageViewListener;
        // A new main-looper Handler for each call. mainThreadCallback uses it to move listener
        // calls off the thread reporting progress.
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
        // Filters raw progress reports and keeps the shared counters current.
        this.internalProgressListener = new OnProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.mobile.supperguide.cache.okhttp.OnProgressListener
            public void onProgress( String url, long bytesRead, long totalBytes, boolean isDone,  GlideException e) {
                if (PatchProxy.proxy(new Object[]{url, Long.valueOf(bytesRead), Long.valueOf(totalBytes), Byte.valueOf(isDone ? (byte) 1 : 0), e}, this, changeQuickRedirect, false, 25592, new Class[]{String.class, Long.TYPE, Long.TYPE, Boolean.TYPE, GlideException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A total of 0 cannot produce a percentage, so such reports are dropped and the
                // counters are left unchanged.
                if (totalBytes == 0) {
                    return;
                } else if (GlideImageLoaderStrategy.this.mLastBytesRead != bytesRead || GlideImageLoaderStrategy.this.mLastStatus != isDone) {
                    GlideImageLoaderStrategy.this.mLastBytesRead = bytesRead;
                    GlideImageLoaderStrategy.this.mTotalBytes = totalBytes;
                    GlideImageLoaderStrategy.this.mLastStatus = isDone;
                    mainThreadCallback(url, bytesRead, totalBytes, isDone, e);
                    if (isDone) {
                        // Once an accepted report is done, the listener removes itself. The
                        // request callbacks try the same removal through the field.
                        ProgressManager.removeProgressListener(this);
                    }
                }
            }
        };
        // Registered last, after the field is set, so the request callbacks and ProgressManager
        // refer to the same listener instance.
        ProgressManager.addProgressListener(this.internalProgressListener);
    }

    /**
     * Activity version of the percentage-progress load. The flow and the shared-field updates
     * match the Context version.
     */
    @Override
    public void disPlayImageProgress(Activity activity, String imageUrl, ImageView loadingView, int placeholderResId, int errorResId, final OnGlideImageViewListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, imageUrl, loadingView, Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), listener}, this, changeQuickRedirect, false, 25560, new Class[]{Activity.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnGlideImageViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final String url = imageUrl;
        final ImageView imageView = loadingView;
        final OnGlideImageViewListener imageViewListener = listener;
        Glide.with(activity).load(imageUrl).apply(new RequestOptions().placeholder(placeholderResId).error(errorResId)).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25593, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Final failure update with the stored counts and the exception, then removal of
                // the stored internal listener.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, e);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }

            public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25594, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Final success update with the stored counts and a null exception.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, null);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }
        }).into(imageView);
        // Overwrites the shared percentage listener, as each progress call does.
        this.onGlideImageViewListener = imageViewListener;
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
        // Same filtering listener as the Context version: it drops zero totals, passes only
        // changed reports, and removes itself when done.
        this.internalProgressListener = new OnProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress( String url, long bytesRead, long totalBytes, boolean isDone,  GlideException e) {
                if (PatchProxy.proxy(new Object[]{url, Long.valueOf(bytesRead), Long.valueOf(totalBytes), Byte.valueOf(isDone ? (byte) 1 : 0), e}, this, changeQuickRedirect, false, 25595, new Class[]{String.class, Long.TYPE, Long.TYPE, Boolean.TYPE, GlideException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Zero-total reports are ignored and leave the shared counters unchanged.
                if (totalBytes == 0) {
                    return;
                } else if (GlideImageLoaderStrategy.this.mLastBytesRead != bytesRead || GlideImageLoaderStrategy.this.mLastStatus != isDone) {
                    GlideImageLoaderStrategy.this.mLastBytesRead = bytesRead;
                    GlideImageLoaderStrategy.this.mTotalBytes = totalBytes;
                    GlideImageLoaderStrategy.this.mLastStatus = isDone;
                    mainThreadCallback(url, bytesRead, totalBytes, isDone, e);
                    if (isDone) {
                        ProgressManager.removeProgressListener(this);
                    }
                }
            }
        };
        // Added to ProgressManager, where it stays until a done report or a request callback
        // removes it.
        ProgressManager.addProgressListener(this.internalProgressListener);
    }

    /**
     * Fragment version of the percentage-progress load.
     */
    @Override
    public void disPlayImageProgress(Fragment fragment, String imageUrl, ImageView loadingView, int placeholderResId, int errorResId, final OnGlideImageViewListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, imageUrl, loadingView, Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), listener}, this, changeQuickRedirect, false, 25561, new Class[]{Fragment.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnGlideImageViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final String url = imageUrl;
        final ImageView imageView = loadingView;
        final OnGlideImageViewListener imageViewListener = listener;
        Glide.with(fragment).load(imageUrl).apply(new RequestOptions().placeholder(placeholderResId).error(errorResId)).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25597, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Failure path: last stored counts, isDone true, the exception, then removal of
                // the stored internal listener.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, e);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }

            public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25598, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Success path: last stored counts, isDone true, no exception.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, null);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }
        }).into(imageView);
        // Stores the percentage listener for mainThreadCallback.
        this.onGlideImageViewListener = imageViewListener;
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
        this.internalProgressListener = new OnProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress( String url, long bytesRead, long totalBytes, boolean isDone,  GlideException e) {
                if (PatchProxy.proxy(new Object[]{url, Long.valueOf(bytesRead), Long.valueOf(totalBytes), Byte.valueOf(isDone ? (byte) 1 : 0), e}, this, changeQuickRedirect, false, 25599, new Class[]{String.class, Long.TYPE, Long.TYPE, Boolean.TYPE, GlideException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Zero totals are skipped, as in the other progress listeners.
                if (totalBytes == 0) {
                    return;
                } else if (GlideImageLoaderStrategy.this.mLastBytesRead != bytesRead || GlideImageLoaderStrategy.this.mLastStatus != isDone) {
                    GlideImageLoaderStrategy.this.mLastBytesRead = bytesRead;
                    GlideImageLoaderStrategy.this.mTotalBytes = totalBytes;
                    GlideImageLoaderStrategy.this.mLastStatus = isDone;
                    mainThreadCallback(url, bytesRead, totalBytes, isDone, e);
                    if (isDone) {
                        ProgressManager.removeProgressListener(this);
                    }
                }
            }
        };
        // Registration comes after the Glide request has started.
        ProgressManager.addProgressListener(this.internalProgressListener);
    }

    /**
     * Same progress flow, but the caller's OnProgressListener receives raw byte counts instead of
     * a percentage. It stays set for later calls, because nothing here clears it.
     */
    @Override
    public void disPlayImageProgressByOnProgressListener(Context context, String imageUrl, ImageView loadingView, int placeholderResId, int errorResId, final OnProgressListener listener) {
        if (PatchProxy.proxy(new Object[]{context, imageUrl, loadingView, Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), listener}, this, changeQuickRedirect, false, 25562, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final String url = imageUrl;
        final ImageView imageView = loadingView;
        final OnProgressListener progressListener = listener;
        Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(placeholderResId).error(errorResId)).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25600, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Failure delivers the stored counts and the exception to the raw listener with
                // isDone true.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, e);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }

            public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25601, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Success delivers the stored counts with isDone true. The raw listener can
                // compute its own fraction from them.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, null);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }
        }).into(imageView);
        // Sets only the raw listener. An onGlideImageViewListener stored by an earlier call keeps
        // receiving percentages as well.
        this.onProgressListener = progressListener;
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
        // Same filtering listener as the percentage variants, feeding the same shared counters.
        this.internalProgressListener = new OnProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress( String url, long bytesRead, long totalBytes, boolean isDone,  GlideException e) {
                if (PatchProxy.proxy(new Object[]{url, Long.valueOf(bytesRead), Long.valueOf(totalBytes), Byte.valueOf(isDone ? (byte) 1 : 0), e}, this, changeQuickRedirect, false, 25602, new Class[]{String.class, Long.TYPE, Long.TYPE, Boolean.TYPE, GlideException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Drops reports whose total is 0, so the raw listener never gets a zero total from
                // this path.
                if (totalBytes == 0) {
                    return;
                } else if (GlideImageLoaderStrategy.this.mLastBytesRead != bytesRead || GlideImageLoaderStrategy.this.mLastStatus != isDone) {
                    GlideImageLoaderStrategy.this.mLastBytesRead = bytesRead;
                    GlideImageLoaderStrategy.this.mTotalBytes = totalBytes;
                    GlideImageLoaderStrategy.this.mLastStatus = isDone;
                    mainThreadCallback(url, bytesRead, totalBytes, isDone, e);
                    // Self-removal on the first accepted done report.
                    if (isDone) {
                        ProgressManager.removeProgressListener(this);
                    }
                }
            }
        };
        // Added after the request is built. ProgressManager keeps it until it is removed.
        ProgressManager.addProgressListener(this.internalProgressListener);
    }

    /**
     * Activity version of the raw-byte progress load.
     */
    @Override
    public void disPlayImageProgressByOnProgressListener( Activity activity, String imageUrl, ImageView loadingView, int placeholderResId, int errorResId, final OnProgressListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, imageUrl, loadingView, Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), listener}, this, changeQuickRedirect, false, 25563, new Class[]{Activity.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final String url = imageUrl;
        final ImageView imageView = loadingView;
        final OnProgressListener progressListener = listener;
        Glide.with(activity).load(imageUrl).apply(new RequestOptions().placeholder(placeholderResId).error(errorResId)).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25603, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Failure: stored counts and the exception go to the raw listener, then the stored
                // internal listener is unregistered.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, e);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }

            public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25604, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Success: stored counts, isDone true, no exception.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, null);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }
        }).into(imageView);
        // Replaces the stored raw listener for this instance.
        this.onProgressListener = progressListener;
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
        this.internalProgressListener = new OnProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress( String url, long bytesRead, long totalBytes, boolean isDone,  GlideException e) {
                if (PatchProxy.proxy(new Object[]{url, Long.valueOf(bytesRead), Long.valueOf(totalBytes), Byte.valueOf(isDone ? (byte) 1 : 0), e}, this, changeQuickRedirect, false, 25605, new Class[]{String.class, Long.TYPE, Long.TYPE, Boolean.TYPE, GlideException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Zero totals are skipped.
                if (totalBytes == 0) {
                    return;
                } else if (GlideImageLoaderStrategy.this.mLastBytesRead != bytesRead || GlideImageLoaderStrategy.this.mLastStatus != isDone) {
                    GlideImageLoaderStrategy.this.mLastBytesRead = bytesRead;
                    GlideImageLoaderStrategy.this.mTotalBytes = totalBytes;
                    GlideImageLoaderStrategy.this.mLastStatus = isDone;
                    mainThreadCallback(url, bytesRead, totalBytes, isDone, e);
                    if (isDone) {
                        ProgressManager.removeProgressListener(this);
                    }
                }
            }
        };
        // Registered with ProgressManager as the newest internal listener.
        ProgressManager.addProgressListener(this.internalProgressListener);
    }

    /**
     * Fragment version of the raw-byte progress load.
     */
    @Override
    public void disPlayImageProgressByOnProgressListener(Fragment fragment, String imageUrl, ImageView loadingView, int placeholderResId, int errorResId, final OnProgressListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, imageUrl, loadingView, Integer.valueOf(placeholderResId), Integer.valueOf(errorResId), listener}, this, changeQuickRedirect, false, 25564, new Class[]{Fragment.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, OnProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final String url = imageUrl;
        final ImageView imageView = loadingView;
        final OnProgressListener progressListener = listener;
        Glide.with(fragment).load(imageUrl).apply(new RequestOptions().placeholder(placeholderResId).error(errorResId)).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25606, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Failure update, then removal of the internal listener stored at callback time.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, e);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }

            public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25607, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Success update with the counts the internal listener last accepted.
                mainThreadCallback(url, GlideImageLoaderStrategy.this.mLastBytesRead, GlideImageLoaderStrategy.this.mTotalBytes, true, null);
                ProgressManager.removeProgressListener(GlideImageLoaderStrategy.this.internalProgressListener);
                return false;
            }
        }).into(imageView);
        // Stores the raw listener used by mainThreadCallback.
        this.onProgressListener = progressListener;
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
        this.internalProgressListener = new OnProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress( String url, long bytesRead, long totalBytes, boolean isDone,  GlideException e) {
                if (PatchProxy.proxy(new Object[]{url, Long.valueOf(bytesRead), Long.valueOf(totalBytes), Byte.valueOf(isDone ? (byte) 1 : 0), e}, this, changeQuickRedirect, false, 25608, new Class[]{String.class, Long.TYPE, Long.TYPE, Boolean.TYPE, GlideException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Zero totals are skipped.
                if (totalBytes == 0) {
                    return;
                } else if (GlideImageLoaderStrategy.this.mLastBytesRead != bytesRead || GlideImageLoaderStrategy.this.mLastStatus != isDone) {
                    GlideImageLoaderStrategy.this.mLastBytesRead = bytesRead;
                    GlideImageLoaderStrategy.this.mTotalBytes = totalBytes;
                    GlideImageLoaderStrategy.this.mLastStatus = isDone;
                    mainThreadCallback(url, bytesRead, totalBytes, isDone, e);
                    if (isDone) {
                        ProgressManager.removeProgressListener(this);
                    }
                }
            }
        };
        // Registration completes the setup. From here on, progress reports reach
        // mainThreadCallback.
        ProgressManager.addProgressListener(this.internalProgressListener);
    }

    /**
     * Pauses the requests of the RequestManager Glide picks for this context. They stay paused
     * until glideResumeRequests is called on the same scope.
     */
    @Override
    public void glidePauseRequests(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25565, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    /**
     * Pauses only requests started through the activity's RequestManager. Other scopes keep
     * loading.
     */
    @Override
    public void glidePauseRequests(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25566, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(activity).pauseRequests();
    }

    /**
     * Pauses only requests started through the fragment's RequestManager.
     */
    @Override
    public void glidePauseRequests(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 25567, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(fragment).pauseRequests();
    }

    /**
     * Resumes what glidePauseRequests paused for the same context's RequestManager.
     */
    @Override
    public void glideResumeRequests(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25568, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    /**
     * Resumes the activity-scoped requests.
     */
    @Override
    public void glideResumeRequests(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25569, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(activity).resumeRequests();
    }

    /**
     * Resumes the fragment-scoped requests.
     */
    @Override
    public void glideResumeRequests(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 25570, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(fragment).resumeRequests();
    }

    /**
     * Shows a separately loaded thumbnail model while the full model loads into the same view.
     * Once the full image is ready it replaces the thumbnail. If the full image arrives first, the
     * thumbnail is not shown.
     */
    @Override
    public void displayImageThumbnail(Context context, Object loadingUrl, Object thumbnailLoadingUrl, int overrideReqSize, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{context, loadingUrl, thumbnailLoadingUrl, Integer.valueOf(overrideReqSize), loadingView}, this, changeQuickRedirect, false, 25571, new Class[]{Context.class, Object.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // 0 means no size is set for the thumbnail, so it is sized like the main request. Any
        // other value is applied as a square override.
        if (overrideReqSize == 0) {
            Glide.with(context).load(loadingUrl).thumbnail(Glide.with(context).load(thumbnailLoadingUrl)).into(loadingView);
        } else {
            // override with one argument requests a square. For example, overrideReqSize 100
            // decodes the thumbnail for a 100 by 100 box while the main image still follows the
            // view's size.
            Glide.with(context).load(loadingUrl).thumbnail(Glide.with(context).load(thumbnailLoadingUrl).apply(new RequestOptions().override(overrideReqSize))).into(loadingView);
        }
    }

    /**
     * Activity version of the separate-thumbnail load.
     */
    @Override
    public void displayImageThumbnail(Activity activity, Object loadingUrl, Object thumbnailLoadingUrl, int overrideReqSize, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{activity, loadingUrl, thumbnailLoadingUrl, Integer.valueOf(overrideReqSize), loadingView}, this, changeQuickRedirect, false, 25572, new Class[]{Activity.class, Object.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A zero size leaves the thumbnail unsized. Any other value sets a square override.
        if (overrideReqSize == 0) {
            Glide.with(activity).load(loadingUrl).thumbnail(Glide.with(activity).load(thumbnailLoadingUrl)).into(loadingView);
        } else {
            Glide.with(activity).load(loadingUrl).thumbnail(Glide.with(activity).load(thumbnailLoadingUrl).apply(new RequestOptions().override(overrideReqSize))).into(loadingView);
        }
    }

    /**
     * Fragment version of the separate-thumbnail load.
     */
    @Override
    public void displayImageThumbnail(Fragment fragment, Object loadingUrl, Object thumbnailLoadingUrl, int overrideReqSize, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{fragment, loadingUrl, thumbnailLoadingUrl, Integer.valueOf(overrideReqSize), loadingView}, this, changeQuickRedirect, false, 25573, new Class[]{Fragment.class, Object.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same choice between an unsized thumbnail and a square override as the other versions.
        if (overrideReqSize == 0) {
            Glide.with(fragment).load(loadingUrl).thumbnail(Glide.with(fragment).load(thumbnailLoadingUrl)).into(loadingView);
        } else {
            Glide.with(fragment).load(loadingUrl).thumbnail(Glide.with(fragment).load(thumbnailLoadingUrl).apply(new RequestOptions().override(overrideReqSize))).into(loadingView);
        }
    }

    /**
     * Loads a thumbnail of the same model at a fraction of the target size. For example, 0.25 on a
     * 400 by 400 view first shows a 100 by 100 decode.
     */
    @Override
    public void displayImageThumbnail(Fragment fragment, Object loadingUrl, float thumbnailSize, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{fragment, loadingUrl, Float.valueOf(thumbnailSize), loadingView}, this, changeQuickRedirect, false, 25574, new Class[]{Fragment.class, Object.class, Float.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The comparisons are negated, so NaN fails both and is rejected along with values below 0
        // or above 1. Both ends of the range are allowed.
        if (!(thumbnailSize >= 0.0f) || !(thumbnailSize <= 1.0f)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        Glide.with(fragment).load(loadingUrl).thumbnail(thumbnailSize).into(loadingView);
    }

    /**
     * Activity version of the fractional thumbnail load, with the same range check.
     */
    @Override
    public void displayImageThumbnail(Activity activity, Object loadingUrl, float thumbnailSize, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{activity, loadingUrl, Float.valueOf(thumbnailSize), loadingView}, this, changeQuickRedirect, false, 25575, new Class[]{Activity.class, Object.class, Float.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejects values outside 0 to 1, and NaN, before any request is built.
        if (!(thumbnailSize >= 0.0f) || !(thumbnailSize <= 1.0f)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        Glide.with(activity).load(loadingUrl).thumbnail(thumbnailSize).into(loadingView);
    }

    /**
     * Context version of the fractional thumbnail load.
     */
    @Override
    public void displayImageThumbnail(Context context, Object loadingUrl, float thumbnailSize, ImageView loadingView) {
        if (PatchProxy.proxy(new Object[]{context, loadingUrl, Float.valueOf(thumbnailSize), loadingView}, this, changeQuickRedirect, false, 25576, new Class[]{Context.class, Object.class, Float.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same range check as the Fragment and Activity versions, throwing
        // IllegalArgumentException.
        if (!(thumbnailSize >= 0.0f) || !(thumbnailSize <= 1.0f)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        Glide.with(context).load(loadingUrl).thumbnail(thumbnailSize).into(loadingView);
    }

    /**
     * Moves a progress update onto the main thread and sends it to both stored listeners. It posts
     * through mMainThreadHandler, so one of the progress methods must already have set that
     * handler.
     */
    private void mainThreadCallback(final String url, final long bytesRead, final long totalBytes,  final boolean isDone,  final GlideException e) {
        if (PatchProxy.proxy(new Object[]{url, Long.valueOf(bytesRead), Long.valueOf(totalBytes), Byte.valueOf(isDone ? (byte) 1 : 0), e}, this, changeQuickRedirect, false, 25577, new Class[]{String.class, Long.TYPE, Long.TYPE, Boolean.TYPE, GlideException.class}, Void.TYPE).isSupported) {
            return;
        }
        // post queues the Runnable, so listeners are called after the current main-thread work,
        // even when this runs on the main thread.
        this.mMainThreadHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Computed in float and truncated by the int cast. For example, 1000 of 3000 bytes
                // gives 33.33, reported as 33. If no update was ever accepted, both counts are 0,
                // and NaN from 0 divided by 0 casts to 0.
                int percentage = (int) ((((float) bytesRead) * 1.0f) / ((float) totalBytes) * 100.0f);
                // The raw listener gets the exact byte counts, the done flag and any exception.
                if (GlideImageLoaderStrategy.this.onProgressListener != null) {
                    GlideImageLoaderStrategy.this.onProgressListener.onProgress(url, bytesRead, totalBytes, isDone, e);
                }
                // The percentage listener is checked separately, so either, both or neither
                // listener may receive the same update.
                if (GlideImageLoaderStrategy.this.onGlideImageViewListener != null) {
                    GlideImageLoaderStrategy.this.onGlideImageViewListener.onProgress(percentage, isDone, e);
                }
            }
        });
    }
}
