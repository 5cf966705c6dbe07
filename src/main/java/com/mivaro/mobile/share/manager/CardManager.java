/*
 * Fills a share card with images and renders it to a Bitmap. Builder only carries the activity,
 * views and adapter into the constructor, and none of them is checked there. setImage loads the
 * first path into the main ImageView through Meteor. It passes the remaining paths to the
 * PicShowAdapter and picks a grid column count from how many remain. getCardBitmap then draws the
 * whole card layout into a bitmap. getLoadedUrlList returns the held SparseArray itself, which
 * nothing in this class writes to.
 */
package com.mivaro.mobile.share.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.share.adapter.PicShowAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardManager implements ICardManager {

    private static final String TAG = "CardManager";
    protected SuningBaseActivity mActivity;
    private RecyclerView recyclerView;
    private ViewGroup mCardLayout;
    private ImageView mImage1;
    private PicShowAdapter picShowAdapter;
    /**
     * Initial capacity 5. The instance is returned by reference, so callers share and fill the
     * same array.
     */
    private SparseArray<String> mLoadedUrlList = new SparseArray<>(5);

    public static class Builder {

        private SuningBaseActivity activity;
        private ViewGroup cardLayout;
        private ImageView image1;
        private RecyclerView recyclerView;
        private PicShowAdapter picShowAdapter;


        public Builder(SuningBaseActivity activity) {
            this.activity = activity;
        }

        public Builder setCardLayout(ViewGroup cardLayout) {
            this.cardLayout = cardLayout;
            return this;
        }

        public Builder setImage1(ImageView image1) {
            this.image1 = image1;
            return this;
        }

        public Builder setPicShowAdapter(PicShowAdapter picShowAdapter) {
            this.picShowAdapter = picShowAdapter;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }


        /**
         * No validation: a missing adapter or RecyclerView only fails later, with
         * NullPointerException, when setImage gets a non-empty list.
         */
        public CardManager build() {
            return new CardManager(this);
        }
    }

    public CardManager(Builder builder) {
        mActivity = builder.activity;
        mCardLayout = builder.cardLayout;
        mImage1 = builder.image1;
        recyclerView = builder.recyclerView;
        picShowAdapter = builder.picShowAdapter;
    }

    @Override
    public void setImage(List<String> imagePathList) {
        if (mActivity == null) {
            return;
        }

        // A null or empty list leaves the card as it was.
        if (imagePathList != null && imagePathList.size() > 0) {
            Meteor.with(mActivity).loadImage(imagePathList.get(0), mImage1);
            // Works on a copy so that removing the first entry never alters the caller's list.
            List<String> beans = new ArrayList<>();
            beans.addAll(imagePathList);
            beans.remove(0);
            picShowAdapter.setmData(beans);
            GridLayoutManager gridLayoutManager;
            // Columns by remaining count: 2 paths leave 1, giving 1 column; 3 leave 2, giving 2
            // columns; 5 leave 4, giving a 2x2 grid; 4 leave 3, giving 3 columns. A single path
            // leaves 0 and falls to 3 columns with an empty adapter.
            if (beans.size() == 1) {
                gridLayoutManager = new GridLayoutManager(mActivity, 1);
            } else if (beans.size() == 2 || beans.size() == 4) {
                gridLayoutManager = new GridLayoutManager(mActivity, 2);
            } else {
                gridLayoutManager = new GridLayoutManager(mActivity, 3);
            }
            recyclerView.setLayoutManager(gridLayoutManager);
        }
    }


    @Override
    public SparseArray<String> getLoadedUrlList() {

        return mLoadedUrlList;
    }

    /**
     * 将卡片布局绘制成图片
     *
     * @return 卡片图片,布局为空时返回null
     */
    public Bitmap getCardBitmap() {

        if (mCardLayout == null) {
            return null;
        }

        return loadBitmapFromView(mCardLayout);
    }

    private Bitmap loadBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Sized from the view's current width and height, so the card must already be laid out.
        // createBitmap throws IllegalArgumentException when either is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view and its children into the ARGB_8888 bitmap, at 4 bytes per pixel.
        view.draw(canvas);
        return bitmap;
    }
}
