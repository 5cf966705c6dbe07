/*
 * Shows one video page per URL string in a pager, playing each through the local cache proxy and
 * passing page events to an OnComplete callback. instantiateItem inflates the page and wires its
 * player listeners. It also records the page's MyVideoView in mViews at the page's index.
 * closeVolume, openVolume and openVedio then pause or start videos by scanning mViews for
 * MyVideoView entries, so a slot becomes playable only once its page has been built. Completion,
 * playback errors, the fullscreen button and touches on the video area are all handed to
 * onComplete. Apart from the constructor and isViewFromObject, each method and listener first
 * calls PatchProxy.proxy and, when the result isSupported, returns that result instead of running
 * its own body.
 */
package com.mivaro.mobile.supperguide.homepage.banner.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.danikula.videocache.HttpProxyCacheServer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.banner.jk.OnComplete;
import com.mivaro.mobile.supperguide.homepage.banner.view.MyVideoView;

import java.util.ArrayList;
import java.util.List;

public class MainItemPagerAdapter extends PagerAdapter {
    /**
     * Passed to the PatchProxy.proxy calls made by this class's own methods; each anonymous
     * listener below declares its own field of the same name for its calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source URLs, one page each; getCount returns this size. The constructor replaces this empty
     * list with the caller's list itself, without copying it.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Runs parallel to list: it holds a plain placeholder View per index until instantiateItem
     * swaps in that page's MyVideoView, so the instanceof checks in the pause and start helpers
     * skip pages that are not built yet.
     */
    private List<View> mViews = new ArrayList<>();
    private Context _context;
    /**
     * Holds the video of the most recently built page; each instantiateItem call overwrites it, so
     * code that must reach one specific page's video goes through the local pageVideo or through
     * mViews.
     */
    private MyVideoView videoView;
    private OnComplete onComplete;
    /**
     * proxy and proxyUrl are reassigned on every page build and only read during that build.
     */
    private HttpProxyCacheServer proxy;
    private String proxyUrl;
    private RelativeLayout rl_video;

    /**
     * Keeps the caller's list and seeds mViews with one placeholder per URL, so that
     * mViews.set(position, ...) in instantiateItem always has a slot to replace. With an empty
     * list, mViews stays empty.
     */
    public MainItemPagerAdapter(Context context, List<String> urls, OnComplete onComplete) {

        this.list = urls;
        _context = context;
        this.onComplete = onComplete;
        if (GeneralUtils.isNotNullOrZeroSize(urls)) {
            for (int i = 0; i < urls.size(); i++) {
                View v = new View(_context);

                mViews.add(v);
            }
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29978, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page root, which is the same object it added to the
        // container, so identity is enough to match a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 29979, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // With no URLs, no page is built and null is returned as the page key.
        if (list.size() <= 0) return null;
        View view = LayoutInflater.from(_context).inflate(R.layout.item_main_vedio, container, false);
        videoView = view.findViewById(R.id.vedioview);
        // Final copy of this page's video for the listeners below, since videoView is replaced as
        // soon as the next page is built.
        final MyVideoView pageVideo = videoView;
        rl_video = view.findViewById(R.id.rl_video);

        ImageView button = view.findViewById(R.id.cancel_full_screen);

        final LinearLayout ll = view.findViewById(R.id.video_loading_ll);
        //1.获取URL
        final String url = list.get(position);
        // The proxy rewrites the remote URL into one that the cache server serves; the isCached
        // check below only logs, and both branches play the same proxyUrl.
        proxy = SuningApplication.getProxy(_context.getApplicationContext());
        proxyUrl = proxy.getProxyUrl(url);
        if (proxy.isCached(proxyUrl)) {
            SuningLog.i("MainItemPagerAdapter", "已缓存");

        } else {
            SuningLog.i("MainItemPagerAdapter", "未缓存");

        }
        videoView.setVideoPath(proxyUrl);
        container.addView(view);
        // Stores the video view rather than the page root so that the helpers' instanceof
        // MyVideoView scans find it; the slot at this position must already exist from the
        // constructor.
        mViews.set(position, videoView);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            //当视频播放完时回调
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 29984, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A single video restarts itself and is set to loop, so it never reports
                // completion; with several URLs the owner is told to move on instead.
                if (list.size() == 1) {
                    mp.start();
                    mp.setLooping(true);
                } else {
                    onComplete.finishVedio();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            //当视频不能播放时回调
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 29985, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                SuningLog.i("MainItemPagerAdapter", "onError: vod play error.");
                // Stops and suspends this page's player and detaches its completion and prepared
                // listeners, so the failed video reports nothing further, then tells the owner to
                // move on. Returning true marks the error as handled, so MediaPlayer does not go
                // on to call the completion listener.
                pageVideo.stopPlayback();
                pageVideo.setOnCompletionListener(null);
                pageVideo.setOnPreparedListener(null);
                pageVideo.suspend();

                onComplete.finishVedio();
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 29986, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The info listener goes on the MediaPlayer once it is prepared. On the first
                // rendered frame it hides the loading layout and sets the video view's background
                // to colour 0, which is transparent, so the picture shows through.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 29987, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                            ll.setVisibility(View.GONE);
                            pageVideo.setBackgroundColor(0);
                        }
                        return true;
                    }
                });
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 29988, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                    videoView.setBackgroundColor(0);
                }
                return true;
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29989, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.i("MainItemPagerAdapter button", "button onclick");
                // position is the adapter index captured when this page was built, not the pager's
                // current item.
                onComplete.fullscreen(position);
            }
        });

        // One video starts directly. With several, building the current page (the cycling
        // pager's pages are one ahead of the videos) pauses every other built video and starts it.
        if (list.size() == 1) {
            videoView.start();
        } else if (position + 1 == ((ViewPager) container).getCurrentItem()) {
            // The cast requires container to be a ViewPager. Example: with getCurrentItem() at 3,
            // only building position 2 reaches this call.
            openVedio(position);

        }


        rl_video.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 29990, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Every touch on the video area is forwarded to onComplete.onTouch; returning true
                // consumes the event, so rl_video's own touch handling does not run.
                onComplete.onTouch(event);
                return true;
            }
        });


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 29980, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("MainItemPagerAdapter", "destroyItem position == " + position);
        // Only removes the page from the container. mViews keeps this position's video view, so
        // later pause or start scans still reach it.
        container.removeView((View) object);
    }

    /**
     * Pauses each video page built so far; placeholder slots fail the instanceof check and are
     * skipped.
     */
    public void closeVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29981, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (GeneralUtils.isNotNullOrZeroSize(mViews)) {
            for (int k = 0; k < mViews.size(); k++) {
                if (mViews.get(k) instanceof MyVideoView) {

                    ((MyVideoView) mViews.get(k)).pause();
                }
            }
        }


    }

    /**
     * Starts the video at position if that page has been built, without pausing any other video;
     * position must be a valid index into mViews.
     */
    public void openVolume(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29982, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (GeneralUtils.isNotNullOrZeroSize(mViews) && mViews.get(position) instanceof MyVideoView) {

            ((MyVideoView) mViews.get(position)).start();
        }


    }

    /**
     * Pauses every built video, including the target, and then starts only the one at position, so
     * among the entries in mViews only that page is left playing.
     */
    public void openVedio(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29983, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (GeneralUtils.isNotNullOrZeroSize(mViews)) {
            for (int k = 0; k < mViews.size(); k++) {
                if (mViews.get(k) instanceof MyVideoView) {

                    ((MyVideoView) mViews.get(k)).pause();
                }
            }

            // If the page at position is not built yet, nothing starts, and all built videos stay
            // paused.
            if (mViews.get(position) instanceof MyVideoView) {
                SuningLog.i("MainItemPagerAdapter", "position == " + position);

                ((MyVideoView) mViews.get(position)).start();
            }

        }
    }
}
