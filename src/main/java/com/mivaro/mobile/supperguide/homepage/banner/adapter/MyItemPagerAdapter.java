/*
 * Shows a pager of banners in which each BannerBean becomes a video page or an image page,
 * depending on isVideo(). Video pages play through the local cache proxy, hide their loading
 * layout on the first frame, and send completion, errors and fullscreen clicks to OnComplete.
 * Image pages are filled by ImageLoaderUtil. mViews records the MyVideoView or ImageView built for
 * each index, and closeVolume, openVolume and openVedio act only on its MyVideoView entries.
 * Building the page at the pager's current item starts that page's video or, for an image, pauses
 * all videos. Apart from the constructor and isViewFromObject, each method and listener first
 * defers to PatchProxy.proxy when its result isSupported.
 */
package com.mivaro.mobile.supperguide.homepage.banner.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.danikula.videocache.HttpProxyCacheServer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.banner.bean.BannerBean;
import com.mivaro.mobile.supperguide.homepage.banner.jk.OnComplete;
import com.mivaro.mobile.supperguide.homepage.banner.view.MyVideoView;

import java.util.ArrayList;
import java.util.List;

public class MyItemPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Banners, one page each. getUrl() is read as a video address when isVideo() is true and as an
     * image address otherwise.
     */
    private List<BannerBean> list = new ArrayList<>();
    /**
     * Holds a plain placeholder View per index until instantiateItem stores the built MyVideoView
     * or ImageView there, so the instanceof scans skip image pages and unbuilt pages alike.
     */
    private List<View> mViews = new ArrayList<>();
    private Context _context;
    /**
     * Overwritten on every video page build; the listeners use the final local itemVideo to reach
     * their own page.
     */
    private MyVideoView videoView;
    private OnComplete onComplete;
    private HttpProxyCacheServer proxy;
    private String proxyUrl;
    private MediaController mc;

    /**
     * Keeps the caller's list without copying it and seeds mViews with one placeholder per banner,
     * giving instantiateItem a slot to replace at each index.
     */
    public MyItemPagerAdapter(Context context, List<BannerBean> urls, OnComplete onComplete) {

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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29991, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Both branches of instantiateItem return the same object they add to the container, so
        // identity matches page and key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 29992, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // With no banners, no page is built and null is returned.
        if (list.size() <= 0) return null;
        if (list.get(position).isVideo()) {
            View view = LayoutInflater.from(_context).inflate(R.layout.item_gsyvideopay, container, false);
            videoView = view.findViewById(R.id.vedioview);
            final MyVideoView itemVideo = videoView;
            ImageView button = view.findViewById(R.id.quanpin);

            final LinearLayout ll = view.findViewById(R.id.video_loading_ll);
            //1.获取URL
            final String url = list.get(position).getUrl();
            proxy = SuningApplication.getProxy(_context.getApplicationContext());
            // The cache proxy supplies the playable URL; the isCached check only logs, and both
            // branches play the same proxyUrl.
            proxyUrl = proxy.getProxyUrl(url);
            if (proxy.isCached(proxyUrl)) {
                SuningLog.i("MyItemPagerAdapter", "已缓存");

            } else {
                SuningLog.i("MyItemPagerAdapter", "未缓存");

            }
            videoView.setVideoPath(proxyUrl);
            // Only video pages ask for focus; image pages are made non-focusable below.
            videoView.requestFocus();
            container.addView(view);
            // Putting the MyVideoView, not the page root, in the slot lets the pause and start
            // scans find it.
            mViews.set(position, videoView);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                //当视频播放完时回调
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 29997, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // No looping is set up here: the owner is told to move on after each finished
                    // video, even when there is only one banner.
                    onComplete.finishVedio();

                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 29998, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Registered once the player is prepared; on the first rendered frame it hides
                    // the loading layout, leaving the video background as it is.
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 29999, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                                ll.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                //当视频不能播放时回调
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 30000, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    SuningLog.i("MyItemPagerAdapter", "onError: vod play error.");
                    // Stops, detaches and suspends this page's player so it reports nothing more,
                    // then tells the owner to move on; returning true marks the error handled, so
                    // the completion listener is not also called.
                    itemVideo.stopPlayback();
                    itemVideo.setOnCompletionListener(null);
                    itemVideo.setOnPreparedListener(null);
                    itemVideo.suspend();

                    onComplete.finishVedio();
                    return true;
                }
            });
            // Building the current video page pauses every other built video and starts this one.
            // The cycling pager's pages are one ahead of the banners.
            if (position + 1 == ((ViewPager) container).getCurrentItem()) openVedio(position);
            button.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30001, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MyItemPagerAdapter button", "button onclick");
                    // Stops this page's video, then asks onComplete for fullscreen at this
                    // position.
                    itemVideo.stopPlayback();
                    onComplete.fullscreen(position);
                }
            });
            return view;
        } else {
            // Image pages are plain ImageViews, stretched with FIT_XY to fill the page and kept
            // out of focus navigation; R.mipmap.default_small is passed to the loader together
            // with the URL.
            ImageView view = new ImageView(_context);
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoaderUtil.getInstance().displayImageHome(_context.getApplicationContext(), list.get(position).getUrl(), view, R.mipmap.default_small);
            container.addView(view);
            // The ImageView takes this slot, so the MyVideoView scans skip it. The check that
            // follows casts container, so container must be a ViewPager.
            mViews.set(position, view);
            // Building the current image page pauses every built video.
            if (position + 1 == ((ViewPager) container).getCurrentItem()) closeVolume();
            return view;
        }


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 29993, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("MyItemPagerAdapter", "destroyItem position == " + position);
        // Only detaches the page; its mViews entry stays, so a removed video can still be paused
        // or started by the scans.
        container.removeView((View) object);
    }

    /**
     * Pauses each video page built so far; image and placeholder slots are skipped.
     */
    public void closeVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29994, new Class[0], Void.TYPE).isSupported) {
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
     * Starts the video at position if that slot holds a built video page, leaving others as they
     * are; position must be a valid index into mViews.
     */
    public void openVolume(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29995, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (GeneralUtils.isNotNullOrZeroSize(mViews) && mViews.get(position) instanceof MyVideoView) {

            ((MyVideoView) mViews.get(position)).start();
        }


    }

    /**
     * Pauses every built video and then starts only the one at position.
     */
    public void openVedio(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (GeneralUtils.isNotNullOrZeroSize(mViews)) {
            for (int k = 0; k < mViews.size(); k++) {
                if (mViews.get(k) instanceof MyVideoView) {

                    ((MyVideoView) mViews.get(k)).pause();
                }
            }

            // When position is an image page or not built yet, nothing starts, so the call leaves
            // every video paused.
            if (mViews.get(position) instanceof MyVideoView) {
                SuningLog.i("MyItemPagerAdapter", "position == " + position);

                ((MyVideoView) mViews.get(position)).start();
            }

        }
    }
}
