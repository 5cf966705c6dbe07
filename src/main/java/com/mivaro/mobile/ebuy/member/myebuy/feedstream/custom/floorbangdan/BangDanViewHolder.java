/*
 * Renders a chart floor as a card with four product images, each with a sales badge, and a label
 * description below them. initView must run before bindData: it looks up the views, then sizes the
 * card, ranking container, rows, images and badges from the item width and the screen width.
 * bindData fills the four slots from the first four items of BangDanData. Each image and the card
 * itself report a click with code "8" and the data source, then open the same chart address built
 * by buildUrl.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbangdan;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamItemData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;

import java.net.URLEncoder;
import java.util.List;

public class BangDanViewHolder extends GuessLikeViewHolder {
    /**
     * Each method first asks PatchProxy whether a redirect handles the call; if isSupported is
     * set, the redirect's result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CardView cardView;
    private RelativeLayout root;
    private RelativeLayout row1;
    private RoundImageView image1;
    private TextView num1;
    private RelativeLayout row2;
    private RoundImageView image2;
    private TextView num2;
    private RelativeLayout row3;
    private RoundImageView image3;
    private TextView num3;
    private RelativeLayout row4;
    private RoundImageView image4;
    private TextView num4;
    private TextView description;
    private TextView feedText;
    private LinearLayout rankContainer;

    public BangDanViewHolder(View itemView, FeedStreamPresenter basePresenter) {
        super(itemView, basePresenter);
    }

    /**
     * Looks up every child view by id; initLayout and bindData dereference these fields, so this
     * must run first or they throw NullPointerException.
     */
    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4682, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        this.cardView = (CardView) view.findViewById(R.id.myebuy_feed_bangdan_cardv);
        this.root = (RelativeLayout) view.findViewById(R.id.myebuy_feed_bangdan_root);
        this.description = (TextView) view.findViewById(R.id.myebuy_feed_bangdan_description);
        this.feedText = (TextView) view.findViewById(R.id.myebuy_feed_tv);

        this.num1 = (TextView) view.findViewById(R.id.myebuy_feed_single_bangdan_num1);
        this.num2 = (TextView) view.findViewById(R.id.myebuy_feed_single_bangdan_num2);
        this.num3 = (TextView) view.findViewById(R.id.myebuy_feed_single_bangdan_num3);
        this.num4 = (TextView) view.findViewById(R.id.myebuy_feed_single_bangdan_num4);

        this.rankContainer = (LinearLayout) view.findViewById(R.id.myebuy_feed_single_bangdn_rc);

        this.image1 = (RoundImageView) view.findViewById(R.id.myebuy_feed_single_bangdan_img1);
        this.image2 = (RoundImageView) view.findViewById(R.id.myebuy_feed_single_bangdan_img2);
        this.image3 = (RoundImageView) view.findViewById(R.id.myebuy_feed_single_bangdan_img3);
        this.image4 = (RoundImageView) view.findViewById(R.id.myebuy_feed_single_bangdan_img4);

        this.row1 = (RelativeLayout) view.findViewById(R.id.myebuy_feed_single_bangdan_rl1);
        this.row2 = (RelativeLayout) view.findViewById(R.id.myebuy_feed_single_bangdan_rl2);
        this.row3 = (RelativeLayout) view.findViewById(R.id.myebuy_feed_single_bangdan_rl3);
        this.row4 = (RelativeLayout) view.findViewById(R.id.myebuy_feed_single_bangdan_rl4);
    }

    /**
     * Maps null and the empty string to "" and returns any other input unchanged, without
     * encoding; buildUrl uses it for the catalogue id.
     */
    public static String nonEmpty(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 4687, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(input) ? "" : input;
    }

    private void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int radius = (int) EBuyViManager.getManager(getContext()).dp2px(9.0D);
        this.cardView.setRadius(radius);
        // Keeps the card at a 345:483 width-to-height ratio; multiplying before dividing limits
        // truncation, so an item width of 690 gives a height of 966.
        int height = 483 * getItemWidth() / 345;
        // The cast requires root's parent to be a FrameLayout; with any other parent type it
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.root.getLayoutParams();
        layoutParams.width = getItemWidth();
        layoutParams.height = height;
        this.root.setLayoutParams(layoutParams);

        // Sizes scale from a 750-wide design, so on a 1080-pixel screen the square ranking
        // container is 298*1080/750 = 429 pixels and its bottom margin is 34.
        int headSize = 298 * EBuyViManager.getManager(getContext()).getScreenWidth() / 750;
        int bottomMarginRC = 24 * EBuyViManager.getManager(getContext()).getScreenWidth() / 750;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rankContainer.getLayoutParams();
        layoutParams2.width = headSize;
        layoutParams2.height = headSize;
        layoutParams2.bottomMargin = bottomMarginRC;
        rankContainer.setLayoutParams(layoutParams2);

        int margin = (int) EBuyViManager.getManager(getContext()).dp2px(3D);
        // Each row gets an equal 3dp margin on all four sides; the cast requires every row to sit
        // directly in a LinearLayout.
        setRowMargins(margin, (LinearLayout.LayoutParams) row1.getLayoutParams(), row1);
        setRowMargins(margin, (LinearLayout.LayoutParams) row2.getLayoutParams(), row2);
        setRowMargins(margin, (LinearLayout.LayoutParams) row3.getLayoutParams(), row3);
        setRowMargins(margin, (LinearLayout.LayoutParams) row4.getLayoutParams(), row4);

        int radiusTmp = (int) EBuyViManager.getManager(getContext()).dp2px(6D);
        image1.setRoundRadius(radiusTmp);
        image2.setRoundRadius(radiusTmp);
        image3.setRoundRadius(radiusTmp);
        image4.setRoundRadius(radiusTmp);

        // Badge height follows the design width and badge width keeps a 118:34 ratio to it; on a
        // 1080 screen the height is 48 and the width 48*118/34 = 166, both truncated.
        int numHeight = 34 * EBuyViManager.getManager(getContext()).getScreenWidth() / 750;
        int numWidth = numHeight * 118 / 34;
        setTextViewSize(numHeight, numWidth, (RelativeLayout.LayoutParams) num1.getLayoutParams(), num1);
        setTextViewSize(numHeight, numWidth, (RelativeLayout.LayoutParams) num2.getLayoutParams(), num2);
        setTextViewSize(numHeight, numWidth, (RelativeLayout.LayoutParams) num3.getLayoutParams(), num3);
        setTextViewSize(numHeight, numWidth, (RelativeLayout.LayoutParams) num4.getLayoutParams(), num4);

        // On a 1080-pixel screen this gives the label a height of 48 and a bottom margin of 25.
        int feedHeight = 34 * EBuyViManager.getManager(getContext()).getScreenWidth() / 750;
        int feedBottom = 18 * EBuyViManager.getManager(getContext()).getScreenWidth() / 750;
        RelativeLayout.LayoutParams feedLP = (RelativeLayout.LayoutParams) feedText.getLayoutParams();
        // The label's width follows its text while its height stays fixed.
        feedLP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        feedLP.height = feedHeight;
        feedLP.bottomMargin = feedBottom;
        feedText.setLayoutParams(feedLP);

        // The description gets a bottom margin of 10/750 and equal side margins of 24/750 of the
        // screen width, while its top margin stays as laid out.
        int desTopBottom = 10 * EBuyViManager.getManager(getContext()).getScreenWidth() / 750;
        int desLeft = 24 * EBuyViManager.getManager(getContext()).getScreenWidth() / 750;
        RelativeLayout.LayoutParams descLP = (RelativeLayout.LayoutParams) description.getLayoutParams();
        descLP.bottomMargin = desTopBottom;
        descLP.leftMargin = desLeft;
        descLP.rightMargin = desLeft;
        description.setLayoutParams(descLP);

    }

    @Override
    public boolean initView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4690, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // bindViews has to come first because initLayout reads the fields it fills.
        bindViews(view);
        initLayout();
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4691, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other data type, or a model with fewer than four items, leaves the views untouched
        // and reports no event.
        if (!(data instanceof BangDanData)) {
            return;
        }
        final BangDanData bangDanData = (BangDanData) data;
        if (bangDanData == null || bangDanData.getChartModel() == null || bangDanData.getChartModel().getItems() == null || bangDanData.getChartModel().getItems().size() < 4) {
            return;
        }

        final FeedChartModel chartModel = bangDanData.getChartModel();
        List<FeedStreamItemData> items = bangDanData.getChartModel().getItems();
        // Items past the fourth fall into the default branch and are ignored; a null item is
        // skipped, so its slot keeps whatever an earlier bind put there.
        for (int i = 0; i < items.size(); i++) {
            FeedStreamItemData data1 = items.get(i);
            if (data1 == null) {
                continue;
            }
            // The parsed index, or the fallback -1, is what the badge text is chosen from; -1 is
            // below 100 and shows the hot label.
            int index = ValueUtils.toIntOr(data1.getIndex(), -1);
            // Every slot gets the same chart address, because it depends only on the model and not
            // on the item.
            String url = buildUrl(chartModel);
            switch (i) {
                case 0:
                    bindItem(bangDanData.getSource(), data1, index, url, num1, image1);
                    break;
                case 1:
                    bindItem(bangDanData.getSource(), data1, index, url, num2, image2);
                    break;
                case 2:
                    bindItem(bangDanData.getSource(), data1, index, url, num3, image3);
                    break;
                case 3:
                    bindItem(bangDanData.getSource(), data1, index, url, num4, image4);
                    break;
                default:
                    break;
            }
        }

        description.setText(chartModel.getLabelName());
        // The card-level listener behaves like the image listeners: it reports a click with code
        // "8" and the source, then navigates to the chart address, which it rebuilds on each
        // click.
        root.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4692, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackClick("8", bangDanData.getSource());

                String url = buildUrl(chartModel);
                BaseModule.homeBtnForward(getContext(), url);
            }
        });

        // Reported once for each bind that passes the checks above, after the listeners are set,
        // with the same code and source as the clicks.
        trackEvent("8", bangDanData.getSource());
    }

    /**
     * Uses UTF-8 form encoding, so "Top Sellers" becomes "Top+Sellers"; null, empty input or an
     * encoding exception yields "".
     */
    public static String urlEncode(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 4688, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(input)) {
            try {
                return URLEncoder.encode(input, "UTF-8");
            } catch (Exception e) {
                // an encoding failure yields an empty value
            }
        }
        return "";
    }

    /**
     * The listener captures fp and url, so they are final. Each call replaces the image's previous
     * listener, so a recycled holder navigates only to the latest chart.
     */
    private void bindItem(final String fp, final FeedStreamItemData data, int index, final String url, TextView num, RoundImageView img) {
        if (PatchProxy.proxy(new Object[]{fp, data, new Integer(index), url, num, img}, this, changeQuickRedirect, false, 4681, new Class[]{String.class, FeedStreamItemData.class, Integer.TYPE, String.class, TextView.class, RoundImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Meteor loads the item's picture URL into the image, and the badge text is chosen from
        // index by the ranges in getSalesText.
        num.setText(getSalesText(index));
        Meteor.with(getContext()).loadImage(data.getPictureUrl(), img);

        img.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4693, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackClick("8", fp);
                BaseModule.homeBtnForward(getContext(), url);
            }
        });
    }

    /**
     * Writes the same margin to all four sides; reassigning the params is what makes the view
     * apply them.
     */
    private void setRowMargins(int val, LinearLayout.LayoutParams linearLayout, RelativeLayout relativeLayout) {
        if (PatchProxy.proxy(new Object[]{new Integer(val), linearLayout, relativeLayout}, this, changeQuickRedirect, false, 4684, new Class[]{int.class, LinearLayout.LayoutParams.class, RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        linearLayout.setMargins(val, val, val, val);
        relativeLayout.setLayoutParams(linearLayout);
    }

    /**
     * Sets the badge to a fixed pixel size; setLayoutParams is needed for the new size to take
     * effect.
     */
    private void setTextViewSize(int height, int width, RelativeLayout.LayoutParams linearLayout, TextView relativeLayout) {
        if (PatchProxy.proxy(new Object[]{new Integer(height), new Integer(width), linearLayout, relativeLayout}, this, changeQuickRedirect, false, 4685, new Class[]{Integer.TYPE, Integer.TYPE, RelativeLayout.LayoutParams.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        linearLayout.width = width;
        linearLayout.height = height;
        relativeLayout.setLayoutParams(linearLayout);
    }

    /**
     * Returns "" for a null model or an empty base URL; otherwise it appends noBottom=1 and the
     * label parameters to the model's URL.
     */
    public static String buildUrl(FeedChartModel chartModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chartModel}, null, changeQuickRedirect, true, 4686, new Class[]{FeedChartModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (chartModel == null) {
            return "";
        }
        final String originUrl = chartModel.getUrl();
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(originUrl);
        // A URL containing adTypeCode is taken to have a query string already, so the flag is
        // joined with "&"; otherwise "?" starts the query only if the URL has none.
        if (originUrl.contains("adTypeCode")) {
            sb.append("&noBottom=1");
        } else {
            // 无广告码
            if (originUrl.contains("?")) {
                sb.append("&noBottom=1");
            } else {
                sb.append("?noBottom=1");
            }
        }
        // labelType and labelName are URL-encoded, but labelCode is only null-guarded, and
        // parameter is always sent empty. For labelType "1", labelCode "500" and labelName "Top",
        // the result is
        // m.store.example?adTypeCode=210035&noBottom=1&labelType=1&parameter=&catalogueId=500&catalogueName=Top.
        sb.append("&labelType=").append(urlEncode(chartModel.getLabelType()))
                .append("&parameter=")
                .append("&catalogueId=").append(nonEmpty(chartModel.getLabelCode()))
                .append("&catalogueName=").append(urlEncode(chartModel.getLabelName()));

        return sb.toString();
    }

    /**
     * Chooses one of four strings by range: below 100 (including -1) the hot label, 100 to 9999
     * the plain count, 10000 to 9990000 the count in units of 10000 with one decimal, and above
     * that a fixed label.
     */
    private String getSalesText(int salesVolume) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(salesVolume)}, this, changeQuickRedirect, false, 4689, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String out = "";
        if (salesVolume < 100) {
            out = getContext().getString(R.string.myebuy_feed_hot);
        } else if (salesVolume < 10000) {
            out = getContext().getString(R.string.myebuy_feed_bangdan_sales1, String.valueOf(salesVolume));
        } else if (salesVolume <= 9990000) {
            // For 123456 the value is 12.3456, which formats as "12.3" before trimTrailingZeros;
            // 9990000 gives 999.0, the largest value in this range.
            double v = (double) salesVolume / 10000.0D;
            String temp = PriceSpanFormatter.trimTrailingZeros(String.format("%.1f", v));
            out = getContext().getString(R.string.myebuy_feed_bangdan_sales2, temp);
        } else {
            out = getContext().getString(R.string.myebuy_feed_bangdan_sales3);
        }

        return out;
    }
}
