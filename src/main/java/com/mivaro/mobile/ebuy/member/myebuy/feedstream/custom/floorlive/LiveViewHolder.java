/*
 * Shows one LiveData item as a live-stream card in the feed. initView must run first: it looks up
 * and sizes the child views and installs a single click listener. bindData then fills the avatar,
 * cover, title, nickname, live or playback status and viewer count, and stores linkUrl for the
 * listener to open on click. The cover address comes from buildImageUrl, which adds size and
 * quality suffixes and, through appendConvertParams, a convert query parameter when the
 * imageCompress switch allows. Every method first checks PatchProxy and returns a patched result
 * when one is supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorlive;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.LikeStar;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ScreenAdapter2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Description ---直播 view holder
 */

public class LiveViewHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 观看人数
     */
    private TextView mockCountView;
    /**
     * 视频分类标题
     */
    private TextView titleView;
    /**
     * 视频播放封面
     */
    private EbuyRoundImageView coverImage;
    /**
     * 主播名
     */
    private TextView nickNameView;
    /**
     * 主播头像
     */
    private CircleImageView avatar;
    /**
     * 视频状态标签
     */
    private TextView playbackStatusView;
    /**
     * 视频状态
     */
    private View statusView;
    /**
     * Shows the animated live icon on API 23 and later, or a static one on older versions.
     */
    private ImageView statusTypeIcon;
    /**
     * Holds the viewer-count label; bindData hands it to bindMockCount.
     */
    private View statusContainer;
    /**
     * 视频外链
     */
    private String linkUrl;
    /**
     * 蒙层
     */
    private ImageView liveMaskView;

    /**
     * 点赞内容
     */
    private FrameLayout likeStarContainer;

    /**
     * Root card layout, sized with the same values as the cover image.
     */
    private RelativeLayout rootLayout;

    public LiveViewHolder(View view, FeedStreamPresenter presenter) {
        super(view, presenter);
    }

    /**
     * Returns 0 for null or empty text and for anything Integer.parseInt rejects: "250" gives 250,
     * while "12a" or "99999999999" (out of int range) give 0. A negative number such as "-5" is
     * returned as is.
     */
    private int parseCount(String count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 4757, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count2 = 0;
        if (!TextUtils.isEmpty(count)) {
            try {
                count2 = Integer.parseInt(count);
            } catch (Exception e) {
                String message = "" + e;
            }
        }
        return count2;
    }

    @Override
    public boolean initView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4758, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // These lookups run once per holder; bindData relies on these references, so it cannot run
        // before initView.
        this.coverImage = (EbuyRoundImageView) view.findViewById(R.id.iv_cover);
        this.avatar = (CircleImageView) view.findViewById(R.id.iv_face);
        this.mockCountView = (TextView) view.findViewById(R.id.tv_mock_count);
        this.titleView = (TextView) view.findViewById(R.id.tv_video_name);
        this.nickNameView = (TextView) view.findViewById(R.id.tv_nick_name);
        this.playbackStatusView = (TextView) view.findViewById(R.id.v_video_status_playback);
        this.statusView = view.findViewById(R.id.v_video_status);
        this.statusContainer = view.findViewById(R.id.ll_video_status);
        this.statusTypeIcon = (ImageView) view.findViewById(R.id.v_video_status_type);
        this.liveMaskView = (ImageView) view.findViewById(R.id.iv_live_mask);
        LikeStar likeStars = (LikeStar) view.findViewById(R.id.live_like_start_type);
        this.likeStarContainer = (FrameLayout) view.findViewById(R.id.live_like_start_view);
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.ly_root);

        // The cover and root get the same 332 by 480 arguments so they stay the same size; the
        // mask gets 332 by 191.
        ScreenAdapter2.setLayoutSize(getContext(), this.coverImage, 332.0f, 480.0f);
        ScreenAdapter2.setLayoutSize(getContext(), this.liveMaskView, 332.0f, 191.0f);
        ScreenAdapter2.setLayoutSize(getContext(), this.rootLayout, 332.0f, 480.0f);

        ScreenAdapter2.scaleToPx(getContext(), 9.0f);
        this.coverImage.setRoundType(15);
        // The corner radius is 9 dp converted to pixels for the current screen density.
        this.coverImage.setRoundRadius(DimenUtils.dip2px(getContext(), 9.0f));
        // This one listener serves every later bind because it reads linkUrl only when clicked, so
        // it always opens the item bound most recently.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4760, new Class[]{View.class}, Void.TYPE).isSupported) {
                    BaseModule.homeBtnForward(LiveViewHolder.this.getContext(), LiveViewHolder.this.linkUrl);
                    LiveViewHolder.this.trackClick("8", LiveViewHolder.this.getFeedData().getSource());
                }
            }
        });
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData feedStreamBaseData) {
        // Data of any other type is ignored, and the views keep the previous item's content.
        if (!PatchProxy.proxy(new Object[]{feedStreamBaseData}, this, changeQuickRedirect, false, 4759, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported && (feedStreamBaseData instanceof LiveData)) {
            LiveData liveData = (LiveData) feedStreamBaseData;
            loadImageIntoView(liveData.headPic, this.avatar, R.drawable.member_feed_stream_guess_video_default_head);
            // Asks for a 450 by 450 cover at quality 60; an empty coverUrl yields "", and
            // loadImageWithContext then skips the load.
            String cover = buildImageUrl(450, liveData.coverUrl, 60);
            loadImageWithContext(getContext(), cover, this.coverImage);
            this.titleView.setText(liveData.title);
            this.nickNameView.setText(liveData.nickName);
            // Only "0" takes the playback branch; any other value, including "" when the key was
            // missing, takes the live branch.
            if ("0".equals(liveData.onlineFlag)) {
                this.statusView.setVisibility(View.GONE);
                this.playbackStatusView.setVisibility(View.VISIBLE);
                this.likeStarContainer.setVisibility(View.GONE);
            } else {
                this.playbackStatusView.setVisibility(View.GONE);
                this.statusView.setVisibility(View.VISIBLE);
                // On API 23 and later the icon animates and the like stars show; older versions
                // get a static icon and no like stars.
                if (Build.VERSION.SDK_INT >= 23) {
                    this.statusTypeIcon.setImageResource(R.drawable.member_guesslike_video_snlive_by_sugtype_anim);
                    Drawable drawable = this.statusTypeIcon.getDrawable();
                    if (drawable != null) {
                        // The resource must inflate to an AnimationDrawable or this cast throws;
                        // the isRunning check keeps a rebind from restarting an animation that is
                        // already playing.
                        AnimationDrawable mAnimation = (AnimationDrawable) drawable;
                        if (!mAnimation.isRunning()) {
                            mAnimation.start();
                        }
                    }
                    this.likeStarContainer.setVisibility(View.VISIBLE);
                } else {
                    this.likeStarContainer.setVisibility(View.GONE);
                    this.statusTypeIcon.setImageResource(R.drawable.member_snlive_channel_state1);
                }
            }
            bindMockCount(liveData.mockCount, this.statusContainer, this.mockCountView);
            // Stored after the views are filled so the click listener opens this item.
            this.linkUrl = liveData.linkUrl;
            trackEvent("8", liveData.getSource());
        }
    }

    /**
     * Example: url "a.jpg", width 450, quality 60 gives "a.jpg_450w_450h_0e_60Q.webp", which
     * appendConvertParams may extend further. The width is used for both sides, and an empty url
     * returns "".
     */
    private String buildImageUrl(int width, String url, int quality) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(width), url, Integer.valueOf(quality)}, this, changeQuickRedirect, false, 4752, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(url)) {
            int i = width;
            return appendConvertParams(url + "_" + i + "w_" + i + "h_0e_" + quality + "Q.webp", width, width, quality);
        }
        return "";
    }

    /**
     * Adds a convert parameter only when the url is non-empty, the imageCompress switch reads "1"
     * ("1" is also the fallback passed in), and the url has no convert= yet, so repeated calls do
     * not stack it. It joins with & if the url already has ?, otherwise with ?. Example: w=h=450,
     * wpsQ=60 appends "convert=450w_450h_0e_60Q.webp". If w or h is 0 or less, the size part is
     * dropped, giving "convert=0e_60Q.webp".
     */
    private String appendConvertParams(String url, int w, int h, int wpsQ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(wpsQ)}, this, changeQuickRedirect, false, 4753, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(url) && "1".equals(SwitchManager.getInstance(Module.getApplication()).getSwitchValue("imageCompress", "1")) && !url.contains("convert=")) {
            StringBuilder strBuilder = new StringBuilder();
            String convertParam = "";
            if (w > 0 && h > 0) {
                strBuilder.append(w);
                strBuilder.append("w");
                strBuilder.append("_");
                strBuilder.append(h);
                strBuilder.append("h");
                strBuilder.append("_");
                convertParam = strBuilder.toString();
            }
            url = url + (url.contains("?") ? "&" : "?") + "convert=" + convertParam + "0e_" + wpsQ + "Q.webp";
        }
        return url;
    }

    /**
     * A null context or view, or an empty url, loads nothing, and the view keeps whatever image it
     * already had.
     */
    private void loadImageWithContext(Context context, String url, View targetView) {
        if (!PatchProxy.proxy(new Object[]{context, url, targetView}, this, changeQuickRedirect, false, 4754, new Class[]{Context.class, String.class, View.class}, Void.TYPE).isSupported && context != null && targetView != null && !TextUtils.isEmpty(url)) {
            Meteor.with(context).loadImage(url, targetView, -1);
        }
    }

    private void loadImageIntoView(String url, ImageView targetView, int placeholderResId) {
        // An empty avatar url shows the placeholder instead.
        if (!PatchProxy.proxy(new Object[]{url, targetView, Integer.valueOf(placeholderResId)}, this, changeQuickRedirect, false, 4755, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported && targetView != null) {
            if (TextUtils.isEmpty(url)) {
                targetView.setImageResource(placeholderResId);
            } else {
                Meteor.with(getContext()).loadImage(url, targetView, placeholderResId);
            }
        }
    }

    /**
     * The statusView parameter is the viewer-count text view passed in from bindData, not the
     * statusView field.
     */
    private void bindMockCount(String mockCount, View statusContainer, TextView statusView) {
        if (!PatchProxy.proxy(new Object[]{mockCount, statusContainer, statusView}, this, changeQuickRedirect, false, 4756, new Class[]{String.class, View.class, TextView.class}, Void.TYPE).isSupported) {
            statusView.setVisibility(View.VISIBLE);
            int count = parseCount(mockCount);
            // For example, 15000 gives "1w+观看", 2345 gives "2345观看", and 0, negatives or
            // unparsable text show the string resource instead.
            if (count >= 10000) {
                statusView.setText("1w+观看");
            } else if (count <= 0) {
                statusView.setText(TextFormatUtil.getString2(R.string.myebuy_fav_gus_live));
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(count);
                stringBuilder.append("观看");
                statusView.setText(stringBuilder.toString());
            }
        }
    }
}
