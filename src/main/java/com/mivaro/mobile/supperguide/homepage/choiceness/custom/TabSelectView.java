/*
 * Provides a RelativeLayout panel that shows categories in a grid and reports user actions to one
 * OnTabClickListener. init inflates layout_tab_select, then initView finds the hide icon, the grid
 * and the empty area and binds a TabSelectAdapter. Only after that does initListener wire the
 * clicks, since it uses those references. A selection in the adapter is forwarded as onTabSelect,
 * and a tap on the hide icon or the empty area becomes onDismiss; with no listener set, both kinds
 * of event are dropped.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.homepage.choiceness.adapter.TabSelectAdapter;
import com.mivaro.mobile.supperguide.homepage.main.bean.HomepageCategoryVo;

import java.util.List;

/**
 * 功能：类目选择View
 */
public class TabSelectView extends RelativeLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private RelativeLayout mMainLayout;

    private ImageView ivHide;
    private GridView gvTab;
    private TabSelectAdapter mAdapter;

    /**
     * Clickable area in the inflated layout that, like the hide icon, dismisses the panel.
     */
    private View empty;

    /**
     * Sole receiver of selections and dismissals; it may be null, and every callback site checks
     * for that.
     */
    private OnTabClickListener listener;

    public TabSelectView(Context context) {
        super(context);
        init(context);
    }

    public TabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 30173, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        mMainLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_tab_select, null);
        // The null root in inflate discards the layout's root parameters, so RelativeLayout
        // parameters with full width and wrapped height are supplied explicitly.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);

        initView();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivHide = (ImageView) mMainLayout.findViewById(R.id.iv_hide);
        gvTab = (GridView) mMainLayout.findViewById(R.id.gv_tab);
        empty = mMainLayout.findViewById(R.id.empty_view);

        // The adapter is created once per view and kept, so later setData calls go to this same
        // instance instead of setting a new adapter on the grid.
        mAdapter = new TabSelectAdapter(mContext);
        gvTab.setAdapter(mAdapter);
    }

    /**
     * 监听事件
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivHide.setOnClickListener(this);
        empty.setOnClickListener(this);
        // Adapter selections are relayed unchanged to the outer listener, which is read at call
        // time, so a listener set after construction still receives them.
        mAdapter.setOnSelectListener(new TabSelectAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(String code, String subjectCode, String name, int tab) {
                if (PatchProxy.proxy(new Object[]{code, subjectCode, name, new Integer(tab)}, this, changeQuickRedirect, false, 30178, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onTabSelect(code, subjectCode, name, tab);
                }
            }
        });
    }

    /**
     * 设置数据
     * @param data
     */
    public void setData(List<HomepageCategoryVo.TvHomepageCategoryVO> data, int selectedTab) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(selectedTab)}, this, changeQuickRedirect, false, 30176, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list and the selected tab index are handed straight to the adapter; this view keeps
        // no copy of them.
        mAdapter.setData(data, selectedTab);

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30177, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hide icon and the empty area share this handler, so a tap on either produces the
        // same onDismiss; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_hide:
            case R.id.empty_view:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
        }
    }

    public void setTabClickListener(OnTabClickListener onTabClickListener) {
        this.listener = onTabClickListener;
    }

    /**
     * 点击tab对外接口
     */
    public interface OnTabClickListener {

        void onTabSelect(String code, String subjectCode, String name, int tab);
        void onDismiss();
    }




}
