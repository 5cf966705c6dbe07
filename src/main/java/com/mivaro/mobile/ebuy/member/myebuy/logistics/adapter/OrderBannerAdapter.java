/*
 * Shows order packages as a looping banner of logistics cards in a RecyclerView. With three or
 * more packages the item count becomes Integer.MAX_VALUE, and both binding and clicking reduce the
 * adapter position modulo the list size, so scrolling wraps around. Each holder maps the status
 * code to an icon and shows the logistics text and either a date or fixed text. It also loads the
 * first item's image and shows an optional right-hand button with tracking events. The click
 * listener must be set before any holder is created, because each holder attaches its click
 * handler only if a listener already exists.
 */
package com.mivaro.mobile.ebuy.member.myebuy.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrederBannerList;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.NetworkImageModeChecker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

public class OrderBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Kept by reference and mutated in place by setData. It must not be null, since getItemCount
     * calls size() without a check.
     */
    private List<MyOrederBannerList.PkgListBean> packageList;
    private OnItemClickListener listener;

    public OrderBannerAdapter(List<MyOrederBannerList.PkgListBean> packageList) {
        this.packageList = packageList;
    }

    @Override
    public int getItemCount() {
        // Fewer than three packages show as-is, for example 2 gives 2 and empty gives 0. With 3
        // packages the count is Integer.MAX_VALUE, so position 7 binds package 7 % 3 = 1.
        return packageList.size() < 3 ? packageList.size() : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against dividing by zero in the modulo.
        if (packageList != null && !packageList.isEmpty()) {
            ((BannerViewHolder)holder).bindData(position % packageList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the item layout's root are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_item_order_banner2, null);
        return new BannerViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The first listener set wins, and later calls are ignored, including calls passing null.
        if (this.listener != null) {
            return;
        }
        this.listener = listener;
    }

    /**
     * @param data 数据源
     * @return 是否是同一集合
     */
    public boolean setData(List<MyOrederBannerList.PkgListBean> data) {
        // Returning early matters when the caller passes the adapter's own list. In that case
        // clear() would empty it, and addAll would then add nothing.
        if (packageList == data) {
            return true;
        }
        packageList.clear();
        packageList.addAll(data);
        notifyDataSetChanged();
        return false;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder{

        private RoundImageView imageView;
        private TextView contentView;
        private TextView statusView;
        private TextView dateView;
        private TextView stateView;
        private Context context;
        private ImageView stateIcon;
        private ImageView rightFlagIcon;
        private TextView rightFlagText;
        /**
         * Reset on every bind. It is non-empty only for a food-market order that has a button with
         * both a name and a URL.
         */
        private String buttonUrl;/*美食订单的按钮链接*/

        public BannerViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            dateView = (TextView) itemView.findViewById(R.id.myebuy_order_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_myebuy_ob_statue);
            contentView = (TextView) itemView.findViewById(R.id.tv_myebuy_ob_content);
            imageView = (RoundImageView) itemView.findViewById(R.id.myebuy_order_iv_pic);
            imageView.setBorderColor("#eeeeee");
            imageView.setBorderWith(DimenUtils.dip2px(context,1));
            imageView.setRoundRadius(DimenUtils.dip2px(context,6));
            stateIcon = (ImageView) itemView.findViewById(R.id.iv_myebuy_ob_s);
            rightFlagIcon = (ImageView) itemView.findViewById(R.id.iv_right_flag);
            rightFlagText = (TextView) itemView.findViewById(R.id.tv_right_flag);
            // Checked once at construction, so holders created before setOnItemClickListener never
            // get a click handler.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -1 is RecyclerView.NO_POSITION, for example while the item is being
                        // removed or laid out.
                        int p = getAdapterPosition();
                        if (p == -1) {
                            return;
                        }
                        if (packageList != null && !packageList.isEmpty()) {
                            // buttonUrl is read at click time, so it reflects the most recent bind
                            // of this holder.
                            listener.onItemClick(packageList.get(p % packageList.size()), buttonUrl);
                        }
                    }
                });
            }
            stateView = (TextView) itemView.findViewById(R.id.myebuy_order_state);
        }

        public void bindData(int position) {
            MyOrederBannerList.PkgListBean pkgListBean = packageList.get(position);
            MyOrederBannerList.PkgListBean.LogisticInfoBean logisticInfoBean = pkgListBean.getLogisticInfo();
            final String pkgStatusCode = packageList.get(position).getPkgStatusCode();
            String pkgStatus = packageList.get(position).getPkgStatusContent();
            int icon = 0;
            // Several codes share an icon, for example "1" and "13". For an unlisted code icon
            // stays 0 and the icon view keeps whatever drawable it had from an earlier bind.
            switch (pkgStatusCode) {
                case "1":
                case "13":
                    icon = R.drawable.myebuy_logistic_ylj;
                    break;
                case "2":
                    icon = R.drawable.myebuy_logistic_ysz;
                    break;
                case "3":
                    icon = R.drawable.myebuy_logistic_psz;
                    break;
                case "4":
                    icon = R.drawable.myebuy_logistic_qs;
                    break;
                case "5":
                    icon = R.drawable.myebuy_logistic_ygq;
                    break;
                case "6":
                    icon = R.drawable.myebuy_logistic_yjs;
                    break;
                case "7":
                case "9":
                    icon = R.drawable.myebuy_logistic_dfh;
                    break;
                case "8":
                    icon = R.drawable.myebuy_logistic_dzt;
                    break;
                case "10":
                case "12":
                case "14":
                    icon = R.drawable.myebuy_logistic_ck;
                    break;
                default:
                    break;
            }
            statusView.setText(pkgStatus);
            if (icon != 0) {
                stateIcon.setImageResource(icon);
            }
            contentView.setText(logisticInfoBean.getContent());

            /*美食订单隐藏状态，日期处显示固定文案*/
            if (TextUtils.equals("1", pkgListBean.getFoodMarketFlag())) {
                stateView.setVisibility(View.GONE);
                dateView.setText(R.string.myebuy_content32);
            } else {
                stateView.setVisibility(View.VISIBLE);
                dateView.setText(logisticInfoBean.getTime());
            }
            // Only the first item of the package supplies the picture. An empty URL falls back to
            // one built from vendor code and part number. A URL without a leading "//" gets that
            // prefix, making it scheme-relative.
            String url = pkgListBean.getItemList().get(0).getProductImgUrl();
            if (TextUtils.isEmpty(url)) {
                url = buildImageUrl(pkgListBean.getItemList().get(0).getVendorCode(), pkgListBean.getItemList().get(0).getPartNumber());
            } else if (!url.startsWith("//")) {
                url = "//" + url;
            }
            Meteor.with(context).loadImage(url, imageView);
            /*按钮*/
            buttonUrl = "";
            final MyOrederBannerList.PkgListBean.Btn btn = pkgListBean.getBtn();
            // The text button replaces the right arrow icon only when both its name and URL are
            // non-empty.
            if (btn != null && !TextUtils.isEmpty(btn.getBtnName()) && !TextUtils.isEmpty(btn.getBtnUrl())) {
                rightFlagIcon.setVisibility(View.GONE);
                rightFlagText.setVisibility(View.VISIBLE);
                rightFlagText.setText(btn.getBtnName());
                /*美食订单记录按钮链接*/
                if (TextUtils.equals("1", pkgListBean.getFoodMarketFlag())) {
                    buttonUrl = btn.getBtnUrl();
                    // This exposure event fires only for food-market orders. Together with the
                    // exposure below, such rows report two exposures.
                    EventTracker.trackExposure("6", "13906028");
                }
                // The listener is reassigned on every bind and captures this bind's btn. It always
                // forwards to the button URL and picks the click event by whether buttonUrl is
                // empty.
                rightFlagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseModule.homeBtnForward(context, btn.getBtnUrl());
                        if (TextUtils.isEmpty(buttonUrl)) {
                            EventTracker.trackClickTriple("139", "6", "13906027");
                        } else {
                            EventTracker.trackClick("6", "13906028");
                        }
                    }
                });
                // Fires for every row that shows a button, food-market or not.
                EventTracker.trackExposureTriple("139", "6", "13906027");
            } else {
                // The text's earlier click listener stays attached but cannot be tapped while the
                // view is GONE.
                rightFlagIcon.setVisibility(View.VISIBLE);
                rightFlagText.setVisibility(View.GONE);
            }
        }

        /**
         * Uses buildImgURI when there is no vendor code and buildImgMoreURI otherwise. The size
         * argument is 200, switched to 400 when shouldReduceImage() returns true.
         */
        private String buildImageUrl(String vendorCode, String partNumber) {
            String url;
            if (TextUtils.isEmpty(vendorCode)) {
                url = ImageUrlBuilder.buildImgURI(partNumber, 1, 200);
                if (NetworkImageModeChecker.shouldReduceImage()) {
                    url = ImageUrlBuilder.buildImgURI(partNumber, 1, 400);
                }
            } else {
                url = ImageUrlBuilder.buildImgMoreURI(partNumber, vendorCode, 1, 200);
                if (NetworkImageModeChecker.shouldReduceImage()) {
                    url = ImageUrlBuilder.buildImgMoreURI(partNumber, vendorCode, 1, 400);
                }
            }
            return url;
        }
    }

    /**
     * Marked as a functional interface so a lambda can be passed to setOnItemClickListener.
     */
    @FunctionalInterface
    public interface OnItemClickListener {
        /**
         * @param pkgListBean 数据源
         * @param buttonUrl 美食订单的按钮链接，可能为空
         */
        void onItemClick(MyOrederBannerList.PkgListBean pkgListBean, String buttonUrl);
    }
}
