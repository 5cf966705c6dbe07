/*
 * Base screen for goods lists that keeps a "current/total" page label in step with how far the
 * recycler list has scrolled, counting 18 items per page. It also steps through a series of help
 * images on a cover layout and opens the settings popup. Subclasses must assign mPageNumTv,
 * mRecyclerView, layoutGuideCover, ivGuideCover and ivHomeSetting before these methods run,
 * because each method uses its views directly. Call initPageNum first, then showPageToast as the
 * list scrolls, so the label starts at page 1 and only changes when the page does.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.goods.ebuy.util.ShowPageNumToast;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;

public abstract class BaseGoodsListAcitivity<V extends PSCBaseActivityPresenter, T extends PSCIMvpView> extends SuningActivity implements HomeSettingPopupWindow.OnItemClickListener {

    protected LinearLayout layoutGuideCover;
    protected ImageView ivGuideCover;
    protected TvRecyclerView mRecyclerView;
    protected ImageButton ivHomeSetting;
    protected int[] guideImgs = {R.mipmap.use_guide1, R.mipmap.use_guide2,
            R.mipmap.use_guide3, R.mipmap.use_guide4};
    protected TextView mPageNumTv;
    public int mToastShowTotalPage;
    protected int mTotalCount;
    public int mToastCurrentPage;

    private HomeSettingPopupWindow mPopupWindow;

    private ShowPageNumToast mShowPageNumToast = new ShowPageNumToast(this);

    /**
     * Resets the label to page 1, using totalCount as the page total. A value of zero or below
     * hides the label, and showPageToast then does nothing.
     */
    public void initPageNum(int totalCount) {
        this.mToastShowTotalPage = totalCount;
        this.mToastCurrentPage = 1;
        if (mToastShowTotalPage > 0) {
            mPageNumTv.setVisibility(View.VISIBLE);
            mPageNumTv.setText(1 + "/" + mToastShowTotalPage);
        } else {
            mPageNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the label text. The page comes from the last fully visible item. The method
     * returns early when no item is fully visible, which is reported as a negative position.
     */
    public void showPageToast() {
        if (mToastShowTotalPage > 0) {
            // The cast requires the recycler to use a LinearLayoutManager or one of its
            // subclasses.
            LinearLayoutManager mRecyclerManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (mRecyclerManager != null) {
                int lastVisibleItemPosition = mRecyclerManager.findLastCompletelyVisibleItemPosition();

                if (lastVisibleItemPosition < 0) {
                    return;
                }

                int mCurrPage = parseCurrPage(lastVisibleItemPosition);
                // Skips setText when the page has not changed, so scrolling within one page does
                // not rewrite the label.
                if (mToastCurrentPage == mCurrPage) {
                    return;
                }
                mToastCurrentPage = mCurrPage;

                mPageNumTv.setText("" + mCurrPage + "/" + mToastShowTotalPage);
            }
        }
    }

    /**
     * Rounds (position + 1) / 18 up to a whole page. For example, position 17 gives 18 % 18 = 0,
     * so 18 / 18 = 1. Position 18 gives 19 % 18 = 1, so 19 / 18 + 1 = 2. A negative position maps
     * to page 1.
     */
    public int parseCurrPage(int lastVisibleItem) {
        if (lastVisibleItem < 0) {
            return 1;
        }
        int currPage;
        //初始末尾位置不足18个
        if ((lastVisibleItem + 1) % 18 > 0) {
            currPage = (lastVisibleItem + 1) / 18 + 1;
        } else {
            currPage = (lastVisibleItem + 1) / 18;
        }

//        0  1
//        17 1
//        18 2
//        19 2
//        20 2
        return currPage;
    }




    private int[] useHelpImgs = {R.mipmap.use_help_bg1, R.mipmap.use_help_bg2,
            R.mipmap.use_help_bg3, R.mipmap.use_help_bg4, R.mipmap.use_help_bg5};
    /**
     * Keeps its value between calls to onHelpClick. It only returns to 0 after the last image has
     * been shown.
     */
    private int useHelpIndex = 0;

    /**
     * Focus is moved to the cover so the next click goes to it. Each click advances one image. A
     * click on the fifth image hides the cover and resets the index. Each call installs a new
     * click listener in place of the old one.
     */
    @Override
    public void onHelpClick() {
        ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
        layoutGuideCover.setVisibility(View.VISIBLE);
        layoutGuideCover.requestFocus();
        layoutGuideCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useHelpIndex < (useHelpImgs.length - 1)) {
                    useHelpIndex++;
                    ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
                } else {
                    useHelpIndex = 0;
                    layoutGuideCover.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a new popup on each call and anchors it at the right edge beside ivHomeSetting, at
     * full height. This activity receives the popup's item clicks.
     */
    public void showSettingPopupWindow() {
        mPopupWindow = new HomeSettingPopupWindow(this,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOnItemClickListener(this);
        mPopupWindow.showAtLocation(ivHomeSetting, Gravity.RIGHT, 0, 0);
        mPopupWindow.setPopViewData(this);
    }
}
