/*
 * Turns a coupon verification bean into a card view: onBind inflates a fixed item layout with the
 * held Context and shows the bean's image resource in it. Being Parcelable lets it sit in a
 * Bundle, where CardItem reads its handler under "cards_handler" and calls onBind from
 * onCreateView. onBind and createFromParcel each ask the patch proxy first and return its result
 * when it applies. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.VerifyImageBean;

public class CouponVerifyHandler implements CardHandler<VerifyImageBean>, Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public CouponVerifyHandler(Context context) {
        this.context = context;
    }

    /**
     * 将数据从内存描述中读出来
     */
    public CouponVerifyHandler(Parcel in) {
        // Reads a single Parcelable value with Context's class loader and keeps it as the context.
        context = (Context) in.readParcelable(Context.class.getClassLoader());
    }

    /**
     * 绑定数据，在返回UI之前可以做最后对数据的设置
     */
    @Override
    public View onBind(VerifyImageBean object, int position, int currentMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, new Integer(position), new Integer(currentMode)}, this, changeQuickRedirect, false, 10379, new Class[]{VerifyImageBean.class, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflation needs a Context, so without one the card gets null instead of a view.
        if (context != null) {
            View contentView = View.inflate(context, R.layout.ts_sdk_coupon_verify_item, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
            // The bean supplies a drawable resource id, which is set directly on the layout's
            // image view.
            imageView.setImageResource(object.getImageId());
            return contentView;
        }
        return null;
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CouponVerifyHandler> CREATOR = new Creator<CouponVerifyHandler>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 用于填充一个对象
         */
        @Override
        public CouponVerifyHandler createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10380, new Class[]{Parcel.class}, CouponVerifyHandler.class);
            if (result.isSupported) {
                return (CouponVerifyHandler) result.result;
            }
            return new CouponVerifyHandler(in);
        }

        /**
         * 构造泛型实例
         */
        @Override
        public CouponVerifyHandler[] newArray(int size) {
            // The array holds only null slots; the framework fills them as it reads each element.
            return new CouponVerifyHandler[size];
        }
    };
}
