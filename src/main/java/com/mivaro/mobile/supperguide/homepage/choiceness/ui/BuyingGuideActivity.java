/*
 * Shows a buying-guide screen for one category. onCreate inflates the layout, then initData reads
 * the image URL and category name from the launching intent, and then initView uses them, so this
 * order must hold. The title is the category name followed by a localized string, and the guide
 * image goes through the shared image loader with a default picture; when no URL was passed, the
 * default picture is shown directly. The back button finishes the activity, and onDestroy hands
 * this activity to the loader's destroy call.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningSwipeActivity;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;

public class BuyingGuideActivity extends SuningSwipeActivity {
    private String imageUrl;
    private String title;
    /**
     * Intent extra keys read by initData. A launcher must put the guide image URL under URL and
     * the category name under CATEGORY_NAME.
     */
    public static final String URL = "URL";
    public static final String CATEGORY_NAME = "cate_name";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch installed in changeQuickRedirect supports this method, the proxy
        // runs it and reports isSupported, so the original body below is skipped; every method
        // here starts with the same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30257, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_guide);
        // initData must run before initView, because initView reads the imageUrl and title fields
        // that initData fills.
        initData();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageButton ivBackgroud = (ImageButton) findViewById(R.id.iv_back);
        ivBackgroud.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30261, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BuyingGuideActivity.this.finish();
            }
        });

        ivBackgroud.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30262, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BuyingGuideActivity.this.finish();
            }
        });

        ImageView ivGuide = (ImageView) findViewById(R.id.iv_guide);
        String guide = getString(R.string.select_buying_guide);
        tvTitle.setText(this.title + guide);

        // A null or empty URL skips the loader entirely and sets the default picture directly.
        // Otherwise the same default resource is passed to the loader along with the URL.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            ImageLoaderUtil.getInstance().displayImage(this, this.imageUrl, ivGuide, R.mipmap.bg_default_buy_guide);
        } else {
            ivGuide.setImageResource(R.mipmap.bg_default_buy_guide);
        }
    }


    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an intent both fields stay null.
        if (getIntent() != null) {
            this.imageUrl = getIntent().getStringExtra(URL);
            this.title = getIntent().getStringExtra(CATEGORY_NAME);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the displayImage call in initView, which passed this activity as its context.
        ImageLoaderUtil.getInstance().destroy(this);
    }
}
