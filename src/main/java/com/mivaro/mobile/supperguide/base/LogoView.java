/*
 * Shows either a default logo block or a custom logo image loaded from a URL. When it is built, it
 * inflates its layout and checks preferences for a saved custom logo URL. If a URL is found, it
 * switches to the custom image, which Glide loads. Callers can also call showCustomLogo at any
 * time to switch between the two.
 */
package com.mivaro.mobile.supperguide.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.R;

/**
 * 自定义logo
 */
public class LogoView extends FrameLayout {

    private ImageView mCustomLogoIv;
    private View mDefaultLogoLL;

    public LogoView(Context context) {
        super(context);
        initView(context);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so every way of creating the view runs the same setup.
     */
    private void initView(Context context) {
        // The layout is inflated without a parent and then added by hand, so its own root sits
        // inside this FrameLayout.
        View logoView = LayoutInflater.from(context).inflate(R.layout.view_logo, null, false);
        addView(logoView);

        mCustomLogoIv = logoView.findViewById(R.id.custom_logo_iv);
        mDefaultLogoLL = logoView.findViewById(R.id.default_logo_ll);
        String logoUrl = SuningSP.getInstance().getPreferencesVal("CUSTOM_LOGO_URL", "");
        // With no saved URL, the visibility set in the layout is left as it is.
        if (!TextUtils.isEmpty(logoUrl)) {
            showCustomLogo(logoUrl);
        }
    }

    /**
     * 显示自定义logo
     *
     * @param customLogoUrl 自定义logo的url
     */
    public void showCustomLogo(String customLogoUrl) {
        // An empty or null URL switches back to the default logo, so passing "" is the way to
        // clear a custom logo.
        if (TextUtils.isEmpty(customLogoUrl)) {
            mDefaultLogoLL.setVisibility(VISIBLE);
            mCustomLogoIv.setVisibility(GONE);
        } else {
            mCustomLogoIv.setVisibility(VISIBLE);
            mDefaultLogoLL.setVisibility(GONE);
            // The image is scaled to fit inside the view without cropping.
            Glide.with(this).load(customLogoUrl)
                    .apply(new RequestOptions().centerInside())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual; the custom
                            // image view stays visible and the default block stays hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false after this still lets Glide put the drawable into
                            // the image view.
                            mDefaultLogoLL.setVisibility(GONE);
                            return false;
                        }
                    }).into(mCustomLogoIv);
        }
    }
}
