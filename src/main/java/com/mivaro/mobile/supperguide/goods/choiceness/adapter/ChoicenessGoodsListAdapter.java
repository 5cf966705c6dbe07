/*
 * Shows a list of recommended goods, one row per SnCmmdtyBean, and opens the goods detail screen
 * when a row is tapped. Data enters through setData, which appends to the adapter's own list, and
 * clearList, which empties it. getView reads each bean through getItem and fills a recycled row
 * through a GoodsViewHolder kept in the row's tag. Each bind of a non-null item resets the
 * following views, so nothing from the row's previous item leaks into it: name, image, comment
 * texts, sell points, labels, status, price, voucher icon and dash lines. setPrice builds the
 * price text with mixed text sizes.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.supperguide.GoodsDetailLauncher;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.DashView;
import com.mivaro.mobile.supperguide.common.custom.view.flowlayout.LabelFlowLayout;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.SnCmmdtyBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.goodsdetail.util.StockIconHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述:精选商品列表
 */
public class ChoicenessGoodsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The adapter owns this list, and setData copies the bean references into it with addAll, so
     * later edits to the caller's list do not reach it.
     */
    private List<SnCmmdtyBean> dataList = new ArrayList<SnCmmdtyBean>();
    private ImageLoader mImageLoader;
    private Context mContext;

    public ChoicenessGoodsListAdapter(ImageLoader imageLoader, Context context,
                                      LayoutInflater mInflater) {
        dataList.clear();
        this.mImageLoader = imageLoader;
        this.mContext = context;
        this.inflater = mInflater;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return GeneralUtils.isNotNullOrZeroSize(dataList) ? dataList.size() : 0;
    }

    @Override
    public SnCmmdtyBean getItem(int position) {
        // Returns null only when the list is empty; any other out-of-range position still throws
        // from List.get.
        return GeneralUtils.isNotNullOrZeroSize(dataList) ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsViewHolder finalHolder;
        // A new row is inflated with the parent for its layout params but is not attached to it.
        // Its child views are looked up once and stored in the holder tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            finalHolder = new GoodsViewHolder();
            convertView = inflater.inflate(R.layout.item_choiceness_goods, parent, false);
            finalHolder.youhanIcon = (ImageView) convertView.findViewById(R.id.tv_goods_youhan);
            finalHolder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods);
            finalHolder.statusText = (TextView) convertView.findViewById(R.id.tv_goods_status);
            finalHolder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
            finalHolder.priceText = (TextView) convertView.findViewById(R.id.tv_goods_price);
            finalHolder.childLayout = (RelativeLayout) convertView.findViewById(R.id.rl_child);
            finalHolder.sellPointText = (TextView) convertView.findViewById(R.id.tv_sell_point);
            finalHolder.commentNumText = (TextView) convertView.findViewById(R.id.comment_num);
            finalHolder.commentPercentText = (TextView) convertView.findViewById(R.id.comment_persent);
            finalHolder.labelLayout = (LabelFlowLayout) convertView.findViewById(R.id.fl_label);
            finalHolder.dashView2 = (DashView) convertView.findViewById(R.id.tv_2);
            finalHolder.dashView3 = (DashView) convertView.findViewById(R.id.tv_3);
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (GoodsViewHolder) convertView.getTag();
        }

        final SnCmmdtyBean item = getItem(position);
        // A null item, which only comes from an empty list, leaves the recycled row exactly as it
        // was last bound.
        if (item != null) {
            //加入商品名称
            if (TextUtils.isEmpty(item.getSnCmmdtyName())) {
                finalHolder.nameText.setText("");
            } else {
                //是否是现货商品
                if (item.isStockGoods()) {
                    StockIconHelper.setIconText(mContext, finalHolder.nameText, item.getSnCmmdtyName(), R.mipmap.xian_huo, -1);
                } else {
                    finalHolder.nameText.setText(item.getSnCmmdtyName());
                }
            }

            //加入商品图片URL
            if (item.getImageUrlList() != null && item.getImageUrlList().size() > 0) {
                // Only the first URL is used, sized by ImageURIBuilder to 400 by 400. The URL is
                // stored as the ImageView's tag before loading so the callback can check whether
                // the view still belongs to this row.
                final String imageUrl = ImageURIBuilder.getImageUrl(item.getImageUrlList().get(0), "400", "400");
                finalHolder.goodsImage.setTag(imageUrl);
                mImageLoader.loadImage(imageUrl, finalHolder.goodsImage,
                        R.mipmap.default_backgroud, new ImageLoader.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(Bitmap loadedImage, View view, String loadedUrl, ImageLoadedParams params) {
                                // A recycled view may have been rebound to another item before
                                // this load ends, so the result is applied only if the URL still
                                // matches the view's tag. A null bitmap falls back to the default
                                // image.
                                if (loadedUrl.equals((String) view.getTag())) {
                                    if (loadedImage != null) {
                                        finalHolder.goodsImage.setImageBitmap(loadedImage);
                                    } else {
                                        finalHolder.goodsImage.setImageResource(R.mipmap.default_backgroud);
                                    }
                                }
                            }
                        });
            } else {
                // Clearing the tag makes any load still running for an earlier item fail the URL
                // check, so it cannot overwrite the default image set here.
                finalHolder.goodsImage.setTag(null);
                finalHolder.goodsImage.setImageResource(R.mipmap.default_backgroud);
            }

            //加入评价信息
            if (!TextUtils.isEmpty(item.getPraiseCount())) {
                // The text goes through Html.fromHtml so that only the count is coloured #FF6600
                // and the rest keeps the view's own colour.
                final String tempStr1 = "<font color='#FF6600'>" + item.getPraiseCount() + "</font>人评价";
                finalHolder.commentNumText.setText(Html.fromHtml(tempStr1));
                finalHolder.commentNumText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the view's space in the layout, unlike the GONE used for the
                // sell points below.
                finalHolder.commentNumText.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(item.getPraiseRate())) {
                final String tempStr2 = "好评率<font color='#FF6600'>" + item.getPraiseRate() + "</font>";
                finalHolder.commentPercentText.setText(Html.fromHtml(tempStr2));
                finalHolder.commentPercentText.setVisibility(View.VISIBLE);
            } else {
                finalHolder.commentPercentText.setVisibility(View.INVISIBLE);
            }

            if (GeneralUtils.isNotNullOrZeroSize(item.getCharacteristicList())) {
                //加入商品卖点
                String sellpointTextStr = "";
                // At most the first three sell points are joined, with a grey bar between them:
                // [A, B, C, D] gives A | B | C and D is dropped. The joined text goes through
                // Html.fromHtml, so markup inside a sell point is interpreted too.
                for (int i = 0; i < item.getCharacteristicList().size() && i < 3; i++) {
                    if (i == 0) {
                        sellpointTextStr = item.getCharacteristicList().get(i);
                    } else {
                        //非第一个卖点前面增加分隔符
                        final String preStr = "<font color='#DDDDDD'>  |  </font>";
                        sellpointTextStr += preStr + item.getCharacteristicList().get(i);
                    }
                }
                finalHolder.sellPointText.setText(Html.fromHtml(sellpointTextStr));
                finalHolder.sellPointText.setVisibility(View.VISIBLE);
            } else {
                finalHolder.sellPointText.setVisibility(View.GONE);
            }

            //加入标签信息
            finalHolder.labelLayout.removeAllViews();

            // The labels of the row's previous item are removed just above this check, because a
            // recycled row keeps its children. Tags are read from the "textTags" entry of the tag
            // map; null entries are skipped and each other entry inflates its own label view.
            if (item.getTagList() != null && GeneralUtils.isNotNullOrZeroSize((Collection) item.getTagList().get("textTags"))) {
                finalHolder.labelLayout.setVisibility(View.VISIBLE);
                final List<SnCmmdtyBean.GoodsTagResultVO> tagResultVOs = item.getTagList().get("textTags");
                for (int i = 0; i < tagResultVOs.size(); i++) {
                    final SnCmmdtyBean.GoodsTagResultVO tagResultVO = tagResultVOs.get(i);
                    if (GeneralUtils.isNotNull(tagResultVO)) {
                        final View tempView = inflater.inflate(R.layout.layout_label, null);
                        final TextView labelTextView = (TextView) tempView.findViewById(R.id.tv);
                        labelTextView.setText(tagResultVO.getTagContent());
                        finalHolder.labelLayout.addView(tempView);
                    }
                }
            } else {
                // With no text tags the label area is hidden but keeps its space.
                finalHolder.labelLayout.setVisibility(View.INVISIBLE);
            }

            //加入价格信息
            final String failCode = item.getFindSourceFailCode();
            // For the listed fail codes the status line shows the bean's fail message. Any other
            // code, or an empty one, hides the status line. The price is set in every branch.
            if (!TextUtils.isEmpty(failCode)) {
                switch (failCode) {
                    case "01":
                    case "02":
                    case "04":
                    case "07":
                    case "08":
                    case "09":
                    case "06":
                    case "10":
                        finalHolder.statusText.setVisibility(View.VISIBLE);
                        finalHolder.statusText.setText(item.getFindSourceFailMessage());
                        setPrice(finalHolder, item);
                        break;
                    default:
                        finalHolder.statusText.setVisibility(View.GONE);
                        setPrice(finalHolder, item);
                        break;
                }
            } else {
                finalHolder.statusText.setVisibility(View.GONE);
                setPrice(finalHolder, item);
            }

            // The voucher icon shows whenever a voucher amount string is present.
            if (GeneralUtils.isNotNullOrZeroLenght(item.getShowVoucherAmount())) {
                finalHolder.youhanIcon.setVisibility(View.VISIBLE);
            } else {
                finalHolder.youhanIcon.setVisibility(View.GONE);
            }

            // Every sixth row (positions 5, 11, 17, and so on) hides dashView2; dashView3 is
            // visible on all rows.
            if ((position + 1) % 6 == 0) {
                finalHolder.dashView2.setVisibility(View.GONE);
                finalHolder.dashView3.setVisibility(View.VISIBLE);
            } else {
                finalHolder.dashView2.setVisibility(View.VISIBLE);
                finalHolder.dashView3.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind so a recycled row opens the item it now shows.
            // It passes the goods code and distributor code to GoodsDetailLauncher, then records
            // the click through StatisticsToolsUtil.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailParam param = new GoodsDetailParam();
                    param.setGoodsCode(item.getSnCmmdtyCode()).setSupplierCode(item.getDistributorCode());
                    new GoodsDetailLauncher(mContext).launch(param);
                    StatisticsToolsUtil.setClickEvent("点击商品", "1070501");
                }
            });

        }

        return convertView;
    }

    /**
     * Writes the price as ¥ followed by the output of StringUtil.formatPrice, in the orange price
     * colour. The symbol and everything from the first '.' onward are 9sp, and the whole-number
     * part is 14sp. For "¥12.50" the spans are [0,1) "¥" at 9sp, [1,3) "12" at 14sp and [3,6)
     * ".50" at 9sp. The spans expect the formatted text to contain a '.'. An empty price clears
     * the text but leaves the colour as it was.
     */
    private void setPrice(GoodsViewHolder finalHolder, SnCmmdtyBean item) {
        if (TextUtils.isEmpty(item.getSellingPrice())) {
            finalHolder.priceText.setText("");
        } else {
            finalHolder.priceText.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF6600));
            final String priceStr = "¥" + StringUtil.formatPrice(item.getSellingPrice());
            SpannableString styledPriceStr = new SpannableString(priceStr);
            styledPriceStr.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledPriceStr.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledPriceStr.setSpan(new AbsoluteSizeSpan(9, true), priceStr.indexOf("."), priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            finalHolder.priceText.setText(styledPriceStr);
        }
    }

    /**
     * Appends rather than replaces, so clearList must run first to show a fresh list; this method
     * then refreshes the view.
     */
    public void setData(List<SnCmmdtyBean> beans) {
        this.dataList.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view, so the change shows at the next notifyDataSetChanged, such as the
     * one in setData.
     */
    public void clearList() {
        this.dataList.clear();
    }

    /**
     * Holds the views that are found once per inflated row and reused through the row's tag.
     */
    class GoodsViewHolder {
        ImageView goodsImage;
        ImageView youhanIcon;
        TextView nameText;
        TextView commentNumText;
        TextView commentPercentText;
        TextView statusText;
        TextView priceText;
        RelativeLayout childLayout;
        TextView sellPointText;
        LabelFlowLayout labelLayout;
        DashView dashView2;
        DashView dashView3;
    }
}
