/*
 * Loads images into views or listener callbacks through Glide for a Booster caller, and skips new
 * requests once onDestroy has run. Each load routes its URL through LoadUtil.httpFilter. A
 * local-file path is then loaded as a string, and any other URL is wrapped in MeteorGlideUrl. The
 * request gets Glide options (downsampling, size override, placeholder and error drawable, cache
 * flags, blur) and a Meteor target that receives mHandler. View-bound loads with an empty URL
 * bypass Glide and put the placeholder on the view through setPlaceholder. onStart and onDestroy
 * share the isDestroyed flag with every load path, so they must be called in lifecycle order.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.model.MeteorGlideUrl;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.MeteorRequestOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.MeteorFitCenter;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.MeteorRequestListener;
import com.mivaro.mobile.ebuy.snsdk.meteor.target.BitmapTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.target.DrawableTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.target.MeteorDrawableTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.target.DrawableViewTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.transform.blur.BlurTransformation;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.PlaceHolderUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Meteor库的Glide载空间 / Meteor Glide Library
 *
 */
public class GlideBooster implements Booster {
    /**
     * Static hook read by the PatchProxy.proxy guards at the top of most methods. When a proxy
     * reports isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by onDestroy and cleared by onStart. The load paths read it before building a request,
     * so loads made after onDestroy start nothing. The replace-URL listener in loadImage(String,
     * LoadOptions) also reads it when a result arrives.
     */
    private boolean isDestroyed;

    /**
     * Values above zero become placeholder and error drawables. In setPlaceholder, -2 leaves the
     * view's current image untouched, and any other value of zero or below clears it.
     */
    private int defaultPlaceHolderResId = -1;
    private Context mContext;
    private RequestManager requestManager;
    private Handler mHandler;

    /**
     * The context is used only to build placeholder drawables. The handler is handed to every
     * target this class creates.
     */
    public GlideBooster(Context context, RequestManager requestManager, Handler handler, int placeholderResId) {
        this.mContext = context;
        this.requestManager = requestManager;
        mHandler = handler;
        this.defaultPlaceHolderResId = placeholderResId;
    }

    @Override
    public void loadImage(String url, View view) {
        if (PatchProxy.proxy(new Object[]{url, view}, this, changeQuickRedirect, false, 8756, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default placeholder comes from the constructor, so with a default of -1 no
        // placeholder or error drawable is applied.
        loadImage(url, view, defaultPlaceHolderResId);
    }

    @Override
    public void loadImage(String url, View view, int placeholderResId) {
        if (PatchProxy.proxy(new Object[]{url, view, new Integer(placeholderResId)}, this, changeQuickRedirect, false, 8757, new Class[]{String.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty URL with a null view, or any load after onDestroy, does nothing. An empty
        // URL still reaches setPlaceholder even after onDestroy.
        if (!isDestroyed && !TextUtils.isEmpty(url) && view != null) {
            url = LoadUtil.httpFilter(url);
            RequestBuilder builder = requestManager.asDrawable();
            RequestOptions requestOptions = new RequestOptions();
            // Downsampling uses MeteorFitCenter rather than Glide's default strategy.
            requestOptions.downsample(MeteorFitCenter.METEOR_FIT_CENTER);
            // The same drawable serves as both placeholder and error image, so a failed load
            // leaves the placeholder showing.
            if (placeholderResId > 0) {
                Drawable drawable = PlaceHolderUtil.getPlaceHolderDrawable(mContext, placeholderResId);
                requestOptions.placeholder(drawable);
                requestOptions.error(drawable);
            }
            builder.apply(requestOptions);
            // MeteorRequestListener is attached only while SuningLog logging is on.
            if (SuningLog.logEnabled) {
                builder.listener(new MeteorRequestListener());
            }
            DrawableViewTarget target = new DrawableViewTarget(view, mHandler);
            // LoadUtil.isFile tests the filtered URL. A file path is loaded as a plain string, and
            // anything else goes through MeteorGlideUrl.
            builder.load(LoadUtil.isFile(url) ? url : MeteorGlideUrl.build(url)).into(target);
        } else if (TextUtils.isEmpty(url)) {
            // For example, an empty URL with placeholderResId 0 clears an ImageView's image. With
            // -2 the view is left as it was.
            setPlaceholder(view, placeholderResId);
        }
    }

    @Override
    public void loadImage(String url, View view, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, view, loadListener}, this, changeQuickRedirect, false, 8758, new Class[]{String.class, View.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        loadImage(url, view, defaultPlaceHolderResId, loadListener);
    }

    @Override
    public void loadImage(String url, View view, int placeholderResId, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, view, new Integer(placeholderResId), loadListener}, this, changeQuickRedirect, false, 8759, new Class[]{String.class, View.class, Integer.TYPE, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as the three-argument overload, except the listener is handed to the target so
        // it hears the load result.
        if (!isDestroyed && !TextUtils.isEmpty(url) && view != null) {
            url = LoadUtil.httpFilter(url);
            RequestBuilder builder = requestManager.asDrawable();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.downsample(MeteorFitCenter.METEOR_FIT_CENTER);
            if (placeholderResId > 0) {
                Drawable drawable = PlaceHolderUtil.getPlaceHolderDrawable(mContext, placeholderResId);
                requestOptions.placeholder(drawable);
                requestOptions.error(drawable);
            }
            builder.apply(requestOptions);
            if (SuningLog.logEnabled) {
                builder.listener(new MeteorRequestListener());
            }
            DrawableViewTarget target = new DrawableViewTarget(view, mHandler);
            target.setLoadListener(loadListener);
            builder.load(LoadUtil.isFile(url) ? url : MeteorGlideUrl.build(url)).into(target);
        } else if (TextUtils.isEmpty(url)) {
            setPlaceholder(view, placeholderResId);
        }
    }

    @Override
    public void loadImage(String url, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, loadListener}, this, changeQuickRedirect, false, 8760, new Class[]{String.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // failRetry defaults to true, so a failed request is not cleared from the request manager.
        loadImage(url, loadListener, true);
    }

    @Override
    public void loadImage(String url, final LoadListener loadListener, final boolean failRetry) {
        if (PatchProxy.proxy(new Object[]{url, loadListener, new Byte(failRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8761, new Class[]{String.class, LoadListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No view and no placeholder are involved. An empty URL, or a call after onDestroy, starts
        // nothing and never calls the listener.
        if (!isDestroyed && !TextUtils.isEmpty(url)) {
            url = LoadUtil.httpFilter(url);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.downsample(MeteorFitCenter.METEOR_FIT_CENTER);
            // URLs that LoadUtil.isGif accepts are loaded as drawables so an animated result
            // survives. All other URLs are decoded as bitmaps.
            if (LoadUtil.isGif(url)) {
                RequestBuilder builder = requestManager.asDrawable();
                builder.apply(requestOptions);
                if (SuningLog.logEnabled) {
                    builder.listener(new MeteorRequestListener());
                }
                final DrawableTarget target = new DrawableTarget(mHandler);
                target.setLoadListener(new LoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 8768, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (loadListener != null) {
                            loadListener.onLoadCompleted(view, imageInfo);
                        }
                        // The caller's listener runs first. Then, if the result is missing or
                        // failed and failRetry is false, the target is cleared, which cancels the
                        // request and drops it from the manager's tracking. With failRetry true,
                        // the failed request stays tracked.
                        if ((imageInfo == null || !imageInfo.isLoadSuccess()) && !failRetry && requestManager != null) {
                            requestManager.clear(target);
                        }
                    }
                });
                builder.load(LoadUtil.isFile(url) ? url : MeteorGlideUrl.build(url)).into(target);
            } else {
                RequestBuilder builder2 = requestManager.asBitmap();
                builder2.apply(requestOptions);
                if (SuningLog.logEnabled) {
                    builder2.listener(new MeteorRequestListener());
                }
                final BitmapTarget target2 = new BitmapTarget(mHandler);
                target2.setLoadListener(new LoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 8769, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (loadListener != null) {
                            loadListener.onLoadCompleted(view, imageInfo);
                        }
                        if ((imageInfo == null || !imageInfo.isLoadSuccess()) && !failRetry && requestManager != null) {
                            requestManager.clear(target2);
                        }
                    }
                });
                builder2.load(LoadUtil.isFile(url) ? url : MeteorGlideUrl.build(url)).into(target2);
            }
        }
    }

    @Override
    public void loadImage(final String url, final LoadOptions loadOptions) {
        if (PatchProxy.proxy(new Object[]{url, loadOptions}, this, changeQuickRedirect, false, 8762, new Class[]{String.class, LoadOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null loadOptions starts nothing and sets no placeholder.
        if (!isDestroyed && !TextUtils.isEmpty(url) && loadOptions != null) {
            String url2 = LoadUtil.httpFilter(url);
            // With neither a view nor a callback there is nothing to deliver to, so the method
            // returns before building a request.
            if (loadOptions.getView() == null && loadOptions.getCallback() == null) {
                return;
            }
            RequestBuilder builder = requestManager.asDrawable();
            RequestOptions options = new RequestOptions();
            options.downsample(MeteorFitCenter.METEOR_FIT_CENTER);
            options.skipMemoryCache(loadOptions.isSkipMemoryCache());
            // The override applies only when both sides are positive. For example, 300 by 0 keeps
            // the MeteorFitCenter downsampling alone.
            if (loadOptions.getOutputWidth() > 0 && loadOptions.getOutputHeight() > 0) {
                options.override(loadOptions.getOutputWidth(), loadOptions.getOutputHeight());
            }
            if (loadOptions.getPlaceholderResId() > 0) {
                Drawable drawable = PlaceHolderUtil.getPlaceHolderDrawable(mContext, loadOptions.getPlaceholderResId());
                options.placeholder(drawable);
                options.error(drawable);
            }
            if (SuningLog.logEnabled) {
                builder.listener(new MeteorRequestListener());
            }
            builder.apply(options);
            // A view in loadOptions takes the view-target path and returns. Otherwise the result
            // goes to a view-less DrawableTarget, whose callback is guaranteed non-null by the
            // earlier check.
            if (loadOptions.getView() != null) {
                DrawableViewTarget viewDrawableTarget = new DrawableViewTarget(loadOptions.getView(), mHandler);
                // Without a replace URL, the caller's callback hears every result directly.
                if (TextUtils.isEmpty(loadOptions.getReplaceUrl())) {
                    viewDrawableTarget.setLoadListener(loadOptions.getCallback());
                } else {
                    // The callback hears only a successful first load. On failure, the replace URL
                    // is read, cleared from loadOptions and loaded with the same options. Because
                    // it is now empty, the second attempt uses the plain-callback branch. For
                    // example, A fails with replace URL B, so B loads and B's result, good or bad,
                    // goes to the callback.
                    viewDrawableTarget.setLoadListener(new LoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 8770, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // After onDestroy the result is dropped: no callback and no fallback
                            // load.
                            if (isDestroyed) {
                                return;
                            }
                            if (imageInfo.isLoadSuccess()) {
                                if (loadOptions.getCallback() != null) {
                                    loadOptions.getCallback().onLoadCompleted(view, imageInfo);
                                }
                            } else {
                                String replaceUrl = loadOptions.getReplaceUrl();
                                loadOptions.replaceWith("");
                                loadImage(replaceUrl, loadOptions);
                            }
                        }
                    });
                }
                // Returning here keeps the view-less path below from also starting a request.
                builder.load(LoadUtil.isFile(url2) ? url2 : MeteorGlideUrl.build(url2)).into(viewDrawableTarget);
                return;
            }
            DrawableTarget target = new DrawableTarget(mHandler);
            target.setLoadListener(new LoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 8771, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null or failed result triggers the fallback when a replace URL is set,
                    // clearing it first so at most one fallback runs. Without a replace URL, the
                    // failed result goes to the callback. This listener does not read isDestroyed
                    // itself, but the recursive loadImage call does on entry.
                    if (imageInfo == null || !imageInfo.isLoadSuccess()) {
                        if (!TextUtils.isEmpty(loadOptions.getReplaceUrl())) {
                            String replaceUrl = loadOptions.getReplaceUrl();
                            loadOptions.replaceWith("");
                            loadImage(replaceUrl, loadOptions);
                        } else if (loadOptions.getCallback() != null) {
                            loadOptions.getCallback().onLoadCompleted(view, imageInfo);
                        }
                    } else if (loadOptions.getCallback() != null) {
                        loadOptions.getCallback().onLoadCompleted(view, imageInfo);
                    }
                }
            });
            builder.load(LoadUtil.isFile(url2) ? url2 : MeteorGlideUrl.build(url2)).into(target);
        } else if (TextUtils.isEmpty(url) && loadOptions != null) {
            // An empty URL puts the options' placeholder on the options' view, and setPlaceholder
            // returns early if that view is null.
            setPlaceholder(loadOptions.getView(), loadOptions.getPlaceholderResId());
        }
    }

    @Override
    public void loadGifImage(int gifResId, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(gifResId), view}, this, changeQuickRedirect, false, 8763, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDestroyed && view != null) {
            // The GIF comes from a resource ID, so there is no URL filtering, no logging listener
            // and no empty-URL placeholder branch. decodeTypeOf(GifDrawable) limits decoding to
            // GIF data, while the target still receives a Drawable.
            RequestBuilder builder = requestManager.as(Drawable.class);
            RequestOptions requestOptions = RequestOptions.decodeTypeOf(GifDrawable.class);
            if (defaultPlaceHolderResId > 0) {
                Drawable drawable = PlaceHolderUtil.getPlaceHolderDrawable(mContext, defaultPlaceHolderResId);
                requestOptions.placeholder(drawable);
                requestOptions.error(drawable);
            }
            builder.apply(requestOptions);
            builder.load(Integer.valueOf(gifResId)).into(new DrawableViewTarget(view, mHandler));
        }
    }

    @Override
    @Deprecated
    public void loadHwImage(String url, View view, int placeholderResId) {
        // This overload has no PatchProxy guard of its own. It relies on the guard inside the
        // overload it forwards to.
        loadImage(url, view, placeholderResId);
    }

    @Override
    public void loadBlurImage(String url, View view) {
        if (PatchProxy.proxy(new Object[]{url, view}, this, changeQuickRedirect, false, 8764, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDestroyed && !TextUtils.isEmpty(url) && view != null) {
            url = LoadUtil.httpFilter(url);
            RequestBuilder builder = requestManager.asDrawable();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.downsample(MeteorFitCenter.METEOR_FIT_CENTER);
            // BlurTransformation runs with its no-argument defaults. No placeholder or error
            // drawable is set on this request, and the default placeholder is used only for an
            // empty URL.
            requestOptions.transform(new BlurTransformation());
            builder.apply(requestOptions);
            if (SuningLog.logEnabled) {
                builder.listener(new MeteorRequestListener());
            }
            DrawableViewTarget target = new DrawableViewTarget(view, mHandler);
            builder.load(LoadUtil.isFile(url) ? url : MeteorGlideUrl.build(url)).into(target);
        } else if (TextUtils.isEmpty(url)) {
            setPlaceholder(view, defaultPlaceHolderResId);
        }
    }

    @Override
    public void loadImage(final String url, MeteorRequestOptions meteorRequestOptions, LoadListener loadListener2) {
        if (PatchProxy.proxy(new Object[]{url, meteorRequestOptions, loadListener2}, this, changeQuickRedirect, false, 8765, new Class[]{String.class, MeteorRequestOptions.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL, or a call after onDestroy, starts nothing and never calls loadListener2.
        if (!isDestroyed && !TextUtils.isEmpty(url)) {
            String url2 = LoadUtil.httpFilter(url);
            RequestBuilder builder = requestManager.asDrawable();
            RequestOptions requestOptions = new RequestOptions();
            // Only one sizing rule applies, checked in this order: full original size, then an
            // explicit override, then MeteorFitCenter downsampling.
            if (meteorRequestOptions.isOriginalSize()) {
                requestOptions.override(Target.SIZE_ORIGINAL);
            } else if (meteorRequestOptions.isValidOverride()) {
                requestOptions.override(meteorRequestOptions.getOverrideWidth(), meteorRequestOptions.getOverrideHeight());
            } else {
                requestOptions.downsample(MeteorFitCenter.METEOR_FIT_CENTER);
            }
            builder.apply(requestOptions);
            if (SuningLog.logEnabled) {
                builder.listener(new MeteorRequestListener());
            }
            // The result is delivered through a view-less MeteorDrawableTarget to loadListener2.
            MeteorDrawableTarget target = new MeteorDrawableTarget(mHandler);
            target.setLoadListener(loadListener2);
            builder.load(LoadUtil.isFile(url2) ? url2 : MeteorGlideUrl.build(url2)).into(target);
        }
    }

    @Override
    public void loadImage(final String url, View view, MeteorRequestOptions options) {
        if (PatchProxy.proxy(new Object[]{url, view, options}, this, changeQuickRedirect, false, 8766, new Class[]{String.class, View.class, MeteorRequestOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDestroyed && !TextUtils.isEmpty(url) && view != null) {
            String url2 = LoadUtil.httpFilter(url);
            RequestBuilder builder = requestManager.asDrawable();
            RequestOptions requestOptions = new RequestOptions();
            if (options.isOriginalSize()) {
                requestOptions.override(Target.SIZE_ORIGINAL);
            } else if (options.isValidOverride()) {
                requestOptions.override(options.getOverrideWidth(), options.getOverrideHeight());
            } else {
                requestOptions.downsample(MeteorFitCenter.METEOR_FIT_CENTER);
            }
            // A placeholder and error drawable are always requested here. The options' own ID is
            // used when positive, otherwise the constructor default.
            Drawable drawable = PlaceHolderUtil.getPlaceHolderDrawable(mContext, options.getPlaceholderId() > 0 ? options.getPlaceholderId() : defaultPlaceHolderResId);
            requestOptions.placeholder(drawable);
            requestOptions.error(drawable);
            requestOptions.skipMemoryCache(options.isSkipMemoryCache());
            // Skipping the disk cache means nothing is read from or written to Glide's disk cache
            // for this request.
            if (options.isSkipDiskCache()) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            // Blur is applied only when the options report a valid radius, which is passed
            // straight to BlurTransformation.
            if (options.isValidBlurRadius()) {
                requestOptions.transform(new BlurTransformation(options.getBlurRadius()));
            }
            builder.apply(requestOptions);
            if (SuningLog.logEnabled) {
                builder.listener(new MeteorRequestListener());
            }
            DrawableViewTarget target = new DrawableViewTarget(view, mHandler);
            // Unlike the other view overloads, the listener comes from the options object rather
            // than a parameter.
            target.setLoadListener(options.getLoadListener());
            builder.load(LoadUtil.isFile(url2) ? url2 : MeteorGlideUrl.build(url2)).into(target);
        } else if (TextUtils.isEmpty(url)) {
            // The same placeholder choice as for a non-empty URL is used here, so an empty URL and
            // a failed load look alike.
            setPlaceholder(view, options.getPlaceholderId() > 0 ? options.getPlaceholderId() : defaultPlaceHolderResId);
        }
    }

    @Override
    public void onStart() {
        // Clearing the flag lets a booster that saw onDestroy accept loads again.
        this.isDestroyed = false;
    }

    /**
     * Nothing happens on stop, so requests already started are left to Glide.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // After this, new load calls start no requests. Requests already running are not cancelled
        // here.
        this.isDestroyed = true;
    }

    /**
     * For example, an ImageView with ID 5 shows resource 5, with -2 keeps its current image, and
     * with 0 or -1 has its image cleared. Any other view gets the same choices applied to its
     * background instead.
     */
    private void setPlaceholder(View view, int placeHolderResId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(placeHolderResId)}, this, changeQuickRedirect, false, 8767, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported || view == null) {
            return;
        }
        try {
            if (view instanceof ImageView) {
                if (placeHolderResId > 0) {
                    ((ImageView) view).setImageResource(placeHolderResId);
                } else if (placeHolderResId != -2) {
                    ((ImageView) view).setImageDrawable((Drawable) null);
                }
            } else if (placeHolderResId > 0) {
                // Views that are not ImageViews get the placeholder as a background, because they
                // have no image drawable.
                view.setBackgroundResource(placeHolderResId);
            } else if (placeHolderResId != -2) {
                view.setBackgroundDrawable((Drawable) null);
            }
        } catch (OutOfMemoryError error) {
            // An OutOfMemoryError while inflating the placeholder is swallowed, so the view just
            // keeps its previous state. It is logged only when SuningLog logging is on.
            if (SuningLog.logEnabled) {
                SuningLog.e("GlideBooster", error);
            }
        }
    }
}
