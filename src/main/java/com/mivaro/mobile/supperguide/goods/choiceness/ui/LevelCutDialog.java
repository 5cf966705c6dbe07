/*
 * Left-side dialog that lists sub-categories and reports the one the user picks. The host calls
 * setData and setOnClickListener before showing it. onCreateView then builds the list adapter from
 * categoryList, highlights curPosition and scrolls to it. A click updates the adapter's selected
 * position and passes the item's config type, config value, position and name to the listener,
 * then closes the dialog. onSaveInstanceState and onCreate keep the list, name and position across
 * recreation.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.goods.choiceness.adapter.LevelCutAdapter;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

import java.util.ArrayList;

public class LevelCutDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    private static final String NAME = "LevelCutDialog";
    private TextView mTvTitle;
    private ListView mLvLevelCut;
    private LevelCutAdapter mLevelCutAdapter;

    /**
     * Held by reference, exactly as passed to setData, and given straight to the adapter.
     */
    private ArrayList<CategoryInfo.DownCategoryListBean> categoryList;
    private String curCategoryName;
    /**
     * Index into categoryList that is highlighted and scrolled to when the list is built.
     */
    private int curPosition;

    private OnItemClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog rebuilt after a configuration change gets back what setData and the host's
        // listener gave the one it replaces.
        if (savedInstanceState != null) {
            categoryList = savedInstanceState.getParcelableArrayList("categoryList");
            curCategoryName = savedInstanceState.getString("curCategoryName");
            curPosition = savedInstanceState.getInt("curPosition");
            // Only a host activity that implements the interface is reconnected. A listener set
            // through setOnClickListener by another object is not restored.
            if (getActivity() instanceof OnItemClickListener) {
                listener = (OnItemClickListener) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList only compiles because DownCategoryListBean is Parcelable.
        outState.putParcelableArrayList("categoryList", categoryList);
        outState.putString("curCategoryName", curCategoryName);
        outState.putInt("curPosition", curPosition);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_level_cut, container, false);
        initView(view);
        initListener();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Setting the style before super creates the dialog is what makes the theme apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cut_level_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //可取消
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.LEFT);//设置dialog对齐屏幕左侧
        // A fixed width of 600 pixels, which does not depend on the screen size.
        lp.width = 600;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Uses categoryList, curPosition and curCategoryName, so setData or a restored state must
     * exist before the view is created.
     */
    public void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mLvLevelCut = (ListView) view.findViewById(R.id.lv_level_cut);
        mLevelCutAdapter = new LevelCutAdapter(getActivity(), categoryList);
        mLevelCutAdapter.setPosition(curPosition);
        mLvLevelCut.setAdapter(mLevelCutAdapter);
        mLvLevelCut.setSelection(curPosition);//将该条目置顶并选中

        // Posted so it runs after the list has laid out, when getSelectedView can return the row
        // that setSelection chose.
        mLvLevelCut.post(new Runnable() {
            @Override
            public void run() {
                //避免当前选中的type，点击该type，不会收到选中的回调的情况
                if (mLvLevelCut.getSelectedView() != null) {
                    mLvLevelCut.getSelectedView().setActivated(true);
                }
            }
        });
        mTvTitle.setText(curCategoryName);
    }

    private void initListener() {
        mLvLevelCut.setOnItemClickListener(this);
    }

    public String getName() {
        return NAME;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes the adapter from the clicked list. If the item is null or no listener is set, the
     * highlight still moves but the dialog stays open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LevelCutAdapter mLevelCutAdapter = (LevelCutAdapter) parent.getAdapter();
        if (mLevelCutAdapter != null) {
            mLevelCutAdapter.setPosition(position);
            mLevelCutAdapter.notifyDataSetChanged();
            //点击，选中并返回点击的层级的configType、configValue，更新商品列表
            CategoryInfo.DownCategoryListBean bean = mLevelCutAdapter.getItem(position);
            if (bean!=null && listener!=null) {
                listener.onClickListener(bean.getConfigType(), bean.getConfigValue(), position, bean.getCategoryName());
                dismiss();
            }
        }
    }

    /**
     * Must be called before the view is created, since initView reads these values.
     */
    public void setData(ArrayList<CategoryInfo.DownCategoryListBean> categoryList, String curCategoryName, int curPosition) {
        this.categoryList = categoryList;
        this.curCategoryName = curCategoryName;
        this.curPosition = curPosition;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onClickListener(String configType, String configValue, int position, String categoryName);
    }
}
