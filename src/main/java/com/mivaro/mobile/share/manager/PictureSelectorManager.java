/*
 * Shows candidate images in a horizontal list and reports which ones are selected. The constructor
 * copies the paths. initPictureSelector must run before the other methods, since it creates the
 * PicAdapter, sets a horizontal LinearLayoutManager and binds the copied list. Before that call,
 * setCardManager silently does nothing and getSelectedImages returns a new empty list. After it,
 * both delegate to the adapter.
 */
package com.mivaro.mobile.share.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.share.adapter.PicAdapter;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorManager {
    private SuningBaseActivity mActivity;
    private RecyclerView mGridView;

    private PicAdapter mAdapter;

    private List<String> mImageBeans;

    public PictureSelectorManager(SuningBaseActivity activity, RecyclerView gridView, List<String> beans) {
        mActivity = activity;
        mGridView = gridView;
        // Copying keeps later changes to the caller's list out of the adapter. A null list throws
        // NullPointerException in the loop below.
        mImageBeans = new ArrayList<>();
        for (String bean : beans) {
            mImageBeans.add(bean);
        }
    }

    public void initPictureSelector() {

        mAdapter = new PicAdapter(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mGridView.setLayoutManager(layoutManager);
        mAdapter.setmData(mImageBeans);
        mGridView.setAdapter(mAdapter);
    }

    public void setCardManager(ICardManager cardManager) {
        if (mAdapter != null) {
            mAdapter.setCardManager(cardManager);
        }
    }

    public List<String> getSelectedImages() {
        if (mAdapter != null) {
            return mAdapter.getSelected();
        }
        return new ArrayList<>();
    }
}
