/*
 * Full-screen viewer that pages through a list of image URLs passed in the intent, showing a
 * one-based index over a total and highlighting the background of the current page. onCreate reads
 * the URLs and builds one inflated page per URL in addChild. It hands the pages to ImageViewPager
 * and then selects the page given by the "index" extra. The pager's select callback keeps
 * currentIndex, the index label and the highlight in step. Clicking a page, the pager's focus-item
 * click or the D-pad centre key closes the activity, and D-pad left on the first page or right on
 * the last page shakes that page. Each method first defers to PatchProxy.proxy and returns early
 * when it reports isSupported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.ImageViewPager;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CmmdtyDetailImageActivity extends SuningActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key under which callers pass the ArrayList<String> of image URLs; initData
     * reads it.
     */
    public static final String KEY_URLS = "keyUrls";


    private ImageViewPager imageViewPager;
    private List<View> mViewList;
    private TextView mIndexTv;
    private ArrayList<String> urls;
    /**
     * setCurrentIndex and the pager's select callback keep this in step with the shown page;
     * onKeyDown uses it for the edge shake.
     */
    private int currentIndex = 0;// 当前图片的索引号

    private FocusBorder mFocusBorder;

    /**
     * Builds the border on first call and reuses it afterwards, so the border methods below create
     * it on first use.
     */
    public FocusBorder getFocusBorder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26618, new Class[0], FocusBorder.class);
        if (result.isSupported) {
            return (FocusBorder) result.result;
        }
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder
                    .Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 2.0F)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 18.0F)
                    .build(this);
        }
        return mFocusBorder;
    }


    public void onMoveFocusBorder(View focusView, float scale) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale)}, this, changeQuickRedirect, false,
                26619, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calling getFocusBorder first ensures mFocusBorder has been built before it is used
        // directly.
        if (getFocusBorder() != null) {
            mFocusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    public void onMoveFocusBorder(View focusView, float scale, float roundRadius) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale), new Float(roundRadius)}, this, changeQuickRedirect, false, 26620, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getFocusBorder() != null) {
            mFocusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    public void onDeleteFocusBorder(View lastFocusedView) {
        if (PatchProxy.proxy(new Object[]{lastFocusedView}, this, changeQuickRedirect, false,
                26621, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFocusBorder() != null) {
            mFocusBorder.setVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                26622, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmmdty_detail_image_layout);
        // initData must run before the total label and the pages are built, since both read urls.
        initData();
        // The starting page comes from the "index" extra and defaults to 0.
        currentIndex = getIntent().getIntExtra("index", 0);
        mIndexTv = (TextView) findViewById(R.id.tv_image_index);
        TextView numberTv = (TextView) findViewById(R.id.tv_image_number);
        // A missing URL list counts as zero images and gives "/0"; five URLs give "/5".
        int totalCount = urls == null ? 0 : urls.size();
        numberTv.setText("/" + totalCount);
        mIndexTv.setText("1");
        imageViewPager = (ImageViewPager) findViewById(R.id.ivp);
        // Pages must exist before setCurrentIndex asks the pager to select one.
        addChild(imageViewPager);
        setCurrentIndex(currentIndex);

    }

    /**
     * 为ViewPager添加View
     */
    private void addChild(ImageViewPager imageViewPager) {
        if (PatchProxy.proxy(new Object[]{imageViewPager}, this, changeQuickRedirect, false,
                26623, new Class[]{ImageViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // One page is inflated per URL, in URL order, so page i shows urls.get(i); with no URLs
        // the list stays empty.
        mViewList = new ArrayList<View>();
        for (int i = 0; urls != null && i < urls.size(); i++) {
            final String url = urls.get(i);
            final RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.image_item_layout, null);
            final ImageView viewById = (ImageView) inflate.findViewById(R.id.iv_main_image);
            // The default background shows until ImageLoaderUtil finishes loading url, and it is
            // also passed to the loader as its placeholder.
            viewById.setImageResource(R.mipmap.default_backgroud);

            ImageLoaderUtil.getInstance().displayImage(this, url, viewById, R.mipmap.default_backgroud);
            // Each page wraps its content and is centred within the pager's frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams. gravity = Gravity.CENTER;
            inflate.setLayoutParams(layoutParams);
            // A click anywhere on a page closes the viewer.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            26628, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
            mViewList.add(inflate);
        }
        imageViewPager.setViewList(mViewList);
        imageViewPager.setListener(new ImageViewPager.SelectListener() {
            @Override
            public void select(int index) {
                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false,
                        26629, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The label is one-based: selecting index 2 shows "3", which reads as "3/5" next
                // to the total label.
                mIndexTv.setText(1 + index + "");
                currentIndex = index;
                // Moves the highlighted background to the newly selected page.
                setViewFocus(index);
            }
        });
        imageViewPager.setFocusItemClickListener(new ImageViewPager.FocusItemClickListener() {
            @Override
            public void onFocusItemClicked(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                        26630, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // Highlights page 0 as soon as the pages are built.
        setViewFocus(0);
    }

    public void setCurrentIndex(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false,
                26624, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records the index, then asks the pager to select that page.
        currentIndex = index;
        imageViewPager.select(index);
    }

    /**
     * 更新View的焦点
     */
    private void setViewFocus(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false,
                26625, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the page at index gets the focused background, which ImageLoaderUtil loads from a
        // drawable id. Every other page is reset to the plain background, so exactly one page is
        // highlighted when index is in range and none when it is not.
        for (int i = 0; i < mViewList.size(); i++) {
            if (i == index) {
                View contentView = mViewList.get(i);
                ImageView iv = (ImageView) contentView.findViewById(R.id.iv_main_image_bg);
                ImageLoaderUtil.getInstance().displayImage(this, Integer.valueOf(R.drawable.bg_cmmdty_detail_image_focused1), iv);
            } else {
                View contentView = mViewList.get(i);
                ImageView iv = (ImageView) contentView.findViewById(R.id.iv_main_image_bg);
                iv.setImageResource(R.drawable.bg_cmmdty_detail_image);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false,
                26626, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The centre key closes the viewer but does not return, so the key still reaches the edge
        // check and super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            finish();
        }
        // Edge feedback: with five pages, left at index 0 or right at index 4 shakes the current
        // page. The key is still passed to super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT && currentIndex == 0)
                || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && currentIndex == mViewList.size() - 1)) {
            TvAnimatorViewUtils.startShake(mViewList.get(currentIndex));
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no intent, urls stays null and the activity shows zero pages.
        if (getIntent() != null) {
            urls = getIntent().getStringArrayListExtra(KEY_URLS);
        }
    }
}
