/*
 * Renders one video card in the feed. initView looks up the child views and sets the card's size
 * and rounded corners. bindData then fills in the title, cover image and duration from a
 * DurianData and installs the click jump. initView has to run before bindData, because bindData
 * uses the view fields that initView sets. The duration goes from updateDurationLabel to
 * formatDuration, and both click and exposure are tracked with the same values.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floordurian;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;

/**
 * 榴莲客户端视频
 */
public class DurianVideoViewHolder extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CardView videoRoot; // 根布局
    private ImageView videoImage; // 视频封面图
    private TextView videoName; // 视频名称
    private TextView videoTime; // 视频时长

    private View videoNameBg; // 视频名称背景
    private View videoTimeLogo; // 视频标识的背景(包含视频时长文本)

    @Override
    public boolean initView(View parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 4746, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            initViews(parent);
            applyCardStyle();
            return true;
        }
    }

    public DurianVideoViewHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    private void initViews(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 4741, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the root is looked up on parent; every other view is looked up inside videoRoot, so
        // the layout must nest these IDs under the card.
        videoRoot = (CardView) parent.findViewById(R.id.myebuy_feed_video_root);
        videoImage = (ImageView) videoRoot.findViewById(R.id.myebuy_feed_iv_video_img);
        videoName = (TextView) videoRoot.findViewById(R.id.myebuy_feed_tv_video_name);
        videoNameBg = videoRoot.findViewById(R.id.myebuy_feed_v_video_name_bg);
        videoTimeLogo = videoRoot.findViewById(R.id.myebuy_feed_rl_video_time_logo);
        ImageView videoLogo = (ImageView) videoRoot.findViewById(R.id.myebuy_feed_iv_video_logo);
        videoTime = (TextView) videoRoot.findViewById(R.id.myebuy_feed_tv_video_time);
        ImageView bottomLeftLogo = (ImageView) videoRoot.findViewById(R.id.myebuy_feed_iv_video_play_logo);
    }

    /**
     * 更新视频时长
     *
     * @param time 视频时长 (单位:秒)
     */
    private void updateDurationLabel(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 4743, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value of zero or below, including the -1.0 fallback passed to ValueUtils, hides the
        // duration text and switches the logo to the other background.
        double timeVal = ValueUtils.toDoubleOr(time, -1.0);
        if (timeVal <= 0) {
            videoTimeLogo.setBackgroundResource(R.drawable.myebuy_feed_short_video_logo_bg_alpha_train);
            videoTime.setVisibility(View.GONE);
        } else {
            videoTimeLogo.setBackgroundResource(R.drawable.myebuy_feed_short_video_logo_bg_alpha);
            videoTime.setVisibility(View.VISIBLE);
            // The cast drops fractional seconds: 125.9 becomes 125, which formats as "02:05".
            videoTime.setText(formatDuration((int) timeVal));
        }
    }

    /**
     * 格式化时间
     *
     * @param times 单位:秒
     */
    private String formatDuration(int times) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(times)}, this, changeQuickRedirect, false, 4744, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 5999 seconds (99:59) is the largest value formatted as minutes and seconds; 6000 and
        // above show the fixed max string.
        if (times > 60 * 100 - 1) {
            return getContext().getString(R.string.myebuy_feed_duration_time_max); // 视频时长大于99分钟
        }
        // Minutes are not split into hours. For example, 3725 seconds gives m=62 and s=5, which
        // formats as "62" and "05"; values below 10 are padded to two digits.
        int s = times % 60;
        int m = times / 60;
        String sm = m < 10 ? "0" + m : String.valueOf(m);
        String ss = s < 10 ? "0" + s : String.valueOf(s);
        return getContext().getString(R.string.myebuy_feed_duration_time_ph, sm, ss);
    }

    private void applyCardStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same 9dp radius is used for the card and for the bottom corners of the name
        // background, so the two line up.
        int radius = (int) EBuyViManager.getManager(getContext()).dp2px(9.0);
        videoRoot.setRadius(radius);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoRoot.getLayoutParams();
        params.width = getItemWidth();
        // Keeps a width-to-height ratio of 345:518, multiplying before the integer division: a
        // width of 690 px gives a height of 1036 px.
        params.height = getItemWidth() * 518 / 345;
        videoRoot.setLayoutParams(params);
        if (videoNameBg.getBackground() instanceof GradientDrawable) {
            GradientDrawable draw = (GradientDrawable) videoNameBg.getBackground();
            // GradientDrawable radii come in pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the two bottom corners are rounded.
            draw.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        }
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4747, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Data of any other type leaves the views as they were.
        if (!(data instanceof DurianData)) {
            return;
        }
        final DurianData durianData = (DurianData) data;
        final FeedVideoModel videoModel = durianData.getVideoModel();
        String name = videoModel.getTitle();
        // A missing title is shown as empty text instead of passing null.
        if (name == null) {
            name = "";
        }
        videoName.setText(name);

        // 图片
        String backgroundImage = videoModel.getImageUrl();
        Meteor.with(getContext()).loadImage(backgroundImage, videoImage);
        // 更新时长
        updateDurationLabel(videoModel.getVideoTime());
        // The listener is replaced on each bind and captures this bind's data, so a recycled
        // holder jumps to the item it currently shows.
        videoRoot.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4748, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 点击跳转
                BaseModule.homeBtnForward(getContext(), buildJumpUrl(videoModel.getContentId()));

                // 点击埋点
                trackClick("8", durianData.getSource(),
                        "eletp", "video", "videoid", videoModel.getContentId(), "recvalue",
                        TextUtils.isEmpty(videoModel.handwork) ? "rec" : videoModel.handwork);
            }
        });

        // 曝光埋点
        trackEvent("8", durianData.getSource(), "eletp", "video", "videoid", videoModel.getContentId(), "recvalue",
                TextUtils.isEmpty(videoModel.handwork) ? "rec" : videoModel.handwork);
    }


    /**
     * 构建跳转链接
     */
    private String buildJumpUrl(String contentId) {
        // The content id is placed after the ad id and followed by an underscore; a null id is
        // concatenated as the text "null".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentId}, this, changeQuickRedirect, false, 4745, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final String DURIAN_HOME_PAGE = "m.shop.example/?adTypeCode=210013&adId=";// 视频播放链接
        return DURIAN_HOME_PAGE + contentId + "_";
    }
}
