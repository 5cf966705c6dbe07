/*
 * Turns a list of shipment packages into the pages of a ViewPager, one page per package, showing
 * the status, first product name and image, carrier line, total quantity and a nested list of
 * tracking rows. Pages are built by instantiateItem, which inflates a layout and hands it to
 * bindPageView. bindPageView then creates a LogisticItemAdapter whose rows are bound by
 * LogisticItemViewHolder or by the risk-tip and address holders. The adapter shares pkgList, the
 * click listener and a pending-invalidation counter across its methods. Most methods first call
 * PatchProxy.proxy and, when it reports the call as supported, return its result instead of
 * running their own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.logistics.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrederBannerDetailList;
import com.mivaro.mobile.ebuy.member.myebuy.h.a.AddressAdsHolder;
import com.mivaro.mobile.ebuy.member.myebuy.h.a.RiskHolder;
import com.mivaro.mobile.ebuy.member.myebuy.helper.NetworkImageModeChecker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

public class PkgViewPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Held by reference, not copied, so a caller that changes the list afterwards must call
     * notifyDataSetChanged to have existing pages rebuilt.
     */
    private List<MyOrederBannerDetailList.PkgListBean> pkgList;
    private OnPkgItemClickListener listener;
    /**
     * How many of the following getItemPosition calls still answer POSITION_NONE; it is set by
     * notifyDataSetChanged and counted down to zero.
     */
    private int pendingInvalidations = 0;

    public PkgViewPagerAdapter(Context context, List<MyOrederBannerDetailList.PkgListBean> pkgList, int pkgSize) {
        this.context = context;
        this.pkgList = pkgList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5175, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5176, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.pkgList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5173, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // After notifyDataSetChanged with 3 pages, the next three calls return POSITION_NONE, so
        // the ViewPager destroys and re-instantiates those pages with fresh data. Later calls fall
        // back to the base class, which reports pages as unchanged.
        if (this.pendingInvalidations > 0) {
            this.pendingInvalidations--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 5174, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The page is inflated without a parent and added to the container by hand; the returned
        // view is also the page key that isViewFromObject and destroyItem rely on.
        View layout = LayoutInflater.from(context).inflate(R.layout.myebuy_vp_pkgdetail_item_page, null);
        bindPageView(layout, position);
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Arms the counter with the current page count before the base notification, which
        // triggers the getItemPosition calls that consume it.
        this.pendingInvalidations = getCount();
        super.notifyDataSetChanged();
    }

    private void copyToClipboard(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5169, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service is returned, nothing is copied and no error is raised.
        if (clipboardManager != null) {
            ClipData mClipData = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(mClipData);
        }
    }

    private void bindPageView(View layout, int position) {
        if (PatchProxy.proxy(new Object[]{layout, new Integer(position)}, this, changeQuickRedirect, false, 5170, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_pkgdetail_title);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_pkgdetail_content);
        TextView tv_order = (TextView) layout.findViewById(R.id.tv_pkgdetail_order);
        TextView tv_allnum = layout.findViewById(R.id.myebuy_tv_allnum);

        RecyclerView recyclerView = layout.findViewById(R.id.recycle_pkgdetail);
        RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.relay_head);
        RoundImageView mWareIcon = layout.findViewById(R.id.iv_pkglist);
        mWareIcon.setRoundRadius(DimenUtils.dip2px(context, 6f));

        // The package must have at least one item; that first item supplies the product name and,
        // further down, the image.
        final MyOrederBannerDetailList.PkgListBean pkgBean = pkgList.get(position);
        MyOrederBannerDetailList.PkgListBean.ItemListBean itemBean = pkgBean.getItemList().get(0);
        tv_title.setText(pkgBean.getPkgStatus());

        String expCompName = pkgBean.getExpCompName();
        tv_content.setText(itemBean.getProductName());
        String expNo = pkgBean.getExpNo();
        String sendTime = pkgBean.getSendTime();
        // Carrier line choice: with no tracking number and no send time, only the carrier name is
        // shown. With a send time only, the result is "carrier: sendTime". With a tracking number,
        // the result is "carrier: expNo", and only in that case does a long press copy the number.
        if (TextUtils.isEmpty(expNo)) {
            if (TextUtils.isEmpty(sendTime)) {
                tv_order.setText(expCompName);
            } else {
                tv_order.setText(expCompName + ": " + sendTime);
            }
        } else {
            tv_order.setText(expCompName + ": " + expNo);
            tv_order.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View view) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5177, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // The click statistics are recorded before the copy and the confirmation
                    // toast; returning true marks the long press as consumed.
                    StatisticsTools.setClickEvent("775004004");
                    StatisticsTools.setSPMClick("775", "004", "775004004", null, null);
                    copyToClipboard(pkgBean.getExpNo());
                    SuningToaster.showMessage(context, R.string.myebuy_pkg_detail_copy_success);
                    return true;
                }
            });
        }
        // Sums the quantities of all items in the package. For example, qty values "2", "3" and
        // "x" give 5, because the non-numeric value throws and is skipped, and empty values are
        // ignored.
        int goodsNum = 0;
        if (pkgBean.getItemList().size() > 0) {
            //取所有商品数量
            for (int i = 0; i < pkgBean.getItemList().size(); i++) {
                String qty = pkgBean.getItemList().get(i).getQty();

                try {
                    if (!TextUtils.isEmpty(qty)) {
                        goodsNum += Integer.valueOf(qty);
                    }
                } catch (Exception e) {

                }
            }
        }

        // The count badge appears only for more than one unit. Above 100 units the text size drops
        // to 9. The shown number is capped at 9999, so a total of 12000 is displayed as 9999.
        if (goodsNum > 1) {
            tv_allnum.setVisibility(View.VISIBLE);
            if (goodsNum > 100) {
                tv_allnum.setTextSize(9);
            }
            int maxNum = 9999;
            String goodsNumStr = goodsNum <= maxNum ? goodsNum + "" : maxNum + "";
            tv_allnum.setText(tv_allnum.getContext().getResources().getString(R.string.myebuy_pkg_detail_goodsnum_start)
                    + goodsNumStr + tv_allnum.getContext().getResources().getString(R.string.myebuy_pkg_detail_goodsnum_end));
        } else {
            tv_allnum.setVisibility(View.GONE);
        }
        // The listener is checked when the page is bound, so a listener set with
        // setOnPkgItemClickListener only reaches pages bound after that call. The click reports
        // this page's position.
        if (listener != null) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5178, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onItemClick(position);
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each page gets its own adapter built from the same position, so its rows come from the
        // same package as the header.
        LogisticItemAdapter logisticItemAdapter = new LogisticItemAdapter(position);
        recyclerView.setAdapter(logisticItemAdapter);
        //加载图片
        String imgUrl = pkgBean.getItemList().get(0).getProductImgUrl();
        // With no image URL on the first item, a URL is built from its vendor and part number.
        // Otherwise, a URL that does not begin with "//" has it prepended before being passed to
        // the image loader.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = buildProductImageUrl(itemBean.getVendorId(), itemBean.getPartNumber());
        } else {
            if (!imgUrl.startsWith("//")) {
                imgUrl = "//" + imgUrl;
            }
        }
        Meteor.with(context).loadImage(imgUrl, mWareIcon);
    }

    /**
     * Uses buildImgURI when no vendor is given and buildImgMoreURI when one is. In both cases the
     * last argument is replaced by 400 when NetworkImageModeChecker.shouldReduceImage() returns
     * true, and is 200 otherwise.
     */
    private String buildProductImageUrl(String vendor, String productId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vendor, productId}, this, changeQuickRedirect, false, 5171, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String imagePath = null;
        if (TextUtils.isEmpty(vendor)) {
            imagePath = ImageUrlBuilder.buildImgURI(productId, 1, 200);
            if (NetworkImageModeChecker.shouldReduceImage()) {
                imagePath = ImageUrlBuilder.buildImgURI(productId, 1, 400);
            }
        } else {
            imagePath = ImageUrlBuilder.buildImgMoreURI(productId, vendor, 1, 200);
            if (NetworkImageModeChecker.shouldReduceImage()) {
                imagePath = ImageUrlBuilder.buildImgMoreURI(productId, vendor, 1, 400);
            }
        }
        return imagePath;
    }

    public void setOnPkgItemClickListener(OnPkgItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are laid out as an optional risk-tip row, then the address row, then the tracking
     * entries in list order. itemOffset counts the rows placed before the tracking entries.
     */
    class LogisticItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<MyOrederBannerDetailList.PkgListBean.LogisticListBean> logisticList;
        private final String riskTip;
        private final String receiverAddr;
        /**
         * The value 1 accounts for the address row, which is always present; the constructor adds
         * 1 more when there is a risk tip.
         */
        private int itemOffset = 1;

        /**
         * With a risk tip and 3 tracking entries, itemOffset becomes 2 and the list shows 5 rows:
         * tip at 0, address at 1 and entries at 2 to 4.
         */
        public LogisticItemAdapter(int position) {
            MyOrederBannerDetailList.PkgListBean pkgListBean = pkgList.get(position);
            riskTip = pkgListBean.getRiskTip();
            receiverAddr = pkgListBean.getReceiverAddr();
            if (!TextUtils.isEmpty(riskTip)) {
                itemOffset += 1;
            }
            logisticList = pkgList.get(position).getLogisticList();
        }

        private boolean isAddrPosition(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5179, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The address row is at 0 when there is no risk tip and at 1 when there is one.
            return (TextUtils.isEmpty(riskTip) && position == 0) || (!TextUtils.isEmpty(riskTip) && position == 1);
        }

        private boolean isTipPosition(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5180, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return !TextUtils.isEmpty(riskTip) && position == 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5181, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Because getItemViewType returns the row position, viewType here equals the position,
            // so the tip and address checks can be applied to it directly. Every other row gets
            // the tracking layout.
            if (isTipPosition(viewType)) {
                View v = LayoutInflater.from(context).inflate(R.layout.myebuy_item_logists_headtip, null);
                return new RiskHolder(v);
            }
            if (isAddrPosition(viewType)) {
                View v = LayoutInflater.from(context).inflate(R.layout.myebuy_item_logists_headaddr, null);
                return new AddressAdsHolder(v);
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.myebuy_item_order_detail_recycle, null);
                return new LogisticItemViewHolder(itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every row gets a distinct view type, so a holder created for one row is never
            // recycled into another; this keeps the position-based checks in onCreateViewHolder
            // valid.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5182, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The holder type decides the binding. A tracking row's list index is its row position
            // minus itemOffset; for example, row 4 with itemOffset 2 binds entry 2.
            if (holder instanceof RiskHolder) {
                ((RiskHolder) holder).bindRisk(riskTip);
            } else if (holder instanceof AddressAdsHolder) {
                ((AddressAdsHolder) holder).bindAddress(receiverAddr);
            } else {
                MyOrederBannerDetailList.PkgListBean.LogisticListBean logisticBean = logisticList.get(position - itemOffset);
                ((LogisticItemViewHolder) holder).bindLogisticItem(logisticBean, position - itemOffset, logisticList.size());
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5183, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The tracking entries plus the tip and address rows; with no tracking entries the
            // list still shows the address row and any tip.
            return logisticList.size() + itemOffset;
        }
    }

    /**
     * One timeline row: three text fields, a marker image, and connector lines above and below the
     * marker whose visibility is set from the entry's place in the list.
     */
    class LogisticItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView adsText, hourText, dayText;
        private ImageView flagImage;
        private View lineUp, lineBottom;

        public LogisticItemViewHolder(View itemView) {
            super(itemView);
            adsText = (TextView) itemView.findViewById(R.id.tv_orderdetail_ads);
            hourText = (TextView) itemView.findViewById(R.id.tv_orderdetail_hour);
            dayText = (TextView) itemView.findViewById(R.id.tv_orderdetail_day);
            flagImage = (ImageView) itemView.findViewById(R.id.flag_itemorderdetail_middle);
            lineUp = itemView.findViewById(R.id.line_up);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            RelativeLayout relativeLayout = (RelativeLayout) itemView;
        }

        private void showTopLineOnly() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5185, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            lineUp.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.INVISIBLE);
        }

        private void showBothLines() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5184, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            lineUp.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        }

        private void showBottomLineOnly() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5186, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            lineUp.setVisibility(View.INVISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        }

        /**
         * The position argument is the index within the tracking list, not the row position, and
         * size is the list length. With 3 entries, entry 0 shows only the bottom line, entry 1
         * shows both lines, and entry 2 shows only the top line. A single entry shows neither
         * line.
         */
        public void bindLogisticItem(MyOrederBannerDetailList.PkgListBean.LogisticListBean logisticBean, int position, int size) {
            if (PatchProxy.proxy(new Object[]{logisticBean, new Integer(position), new Integer(size)}, this, changeQuickRedirect, false, 5187, new Class[]{MyOrederBannerDetailList.PkgListBean.LogisticListBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            adsText.setText(logisticBean.getContent());
            hourText.setText(logisticBean.getDate());
            dayText.setText(logisticBean.getTime());
            // The first entry is highlighted with the orange color and the orange marker, and
            // every other entry uses the other color and the grey marker. Colors are set on every
            // bind, not only on the first.
            if (position == 0) {
                int colorOrange = context.getResources().getColor(R.color.color_ff6600);
                adsText.setTextColor(colorOrange);
                hourText.setTextColor(colorOrange);
                dayText.setTextColor(colorOrange);
                flagImage.setImageResource(R.drawable.myebuy_order_orange_circle);
                if (size != 1) {
                    showBottomLineOnly();
                } else {
                    lineUp.setVisibility(View.INVISIBLE);
                    lineBottom.setVisibility(View.INVISIBLE);
                }
            } else {
                int colorBlue = context.getResources().getColor(R.color.myebuy_tv_neworder);
                adsText.setTextColor(colorBlue);
                hourText.setTextColor(colorBlue);
                dayText.setTextColor(colorBlue);
                flagImage.setImageResource(R.drawable.myebuy_order_grey_circle);
                // The top-line-only branch is reached only for the last entry of a list longer
                // than one; every other non-first entry gets both lines.
                if (size > 1 && position == size - 1) {
                    showTopLineOnly();
                } else {
                    showBothLines();
                }
            }
        }
    }

    /**
     * The callback receives the page position in pkgList of the header that was clicked.
     */
    @FunctionalInterface
    public interface OnPkgItemClickListener {
        void onItemClick(int position);
    }
}
