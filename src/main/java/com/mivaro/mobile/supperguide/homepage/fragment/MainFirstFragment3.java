/*
 * Home fragment that inflates the main layout, reads the saved store code, shows an empty-state
 * panel when Wi-Fi is not connected, and handles the network result of task 1001, which carries a
 * HomepageCategoryVo. A successful result hides the panel and, when the response code is "000000"
 * and the category list is non-empty, keeps that list in tabList; other codes show the server
 * message as a toast, and a failed result shows the panel. TabSelectedListener toasts the chosen
 * tab's position. Each method first lets PatchProxy run a patch in its place.
 */
package com.mivaro.mobile.supperguide.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.common.utils.NetConnectionUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.main.bean.HomepageCategoryVo;
import com.mivaro.mobile.supperguide.homepage.view.tablayout.TabLayout;

import java.util.List;

public class MainFirstFragment3 extends SuningFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read in onCreateView from preferences, defaulting to an empty string when nothing was ever
     * stored.
     */
    private String mStoreCode;
    /**
     * Null until a 1001 response with code "000000" brings a non-empty list; a null or empty list
     * keeps the previous value.
     */
    private List<HomepageCategoryVo.TvHomepageCategoryVO> tabList;
    /**
     * Empty-state panel: shown without Wi-Fi or on a failed result, hidden on a successful one.
     */
    public LinearLayout layoutEmpty;

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static MainFirstFragment3 newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30325, new Class[0], MainFirstFragment3.class);
        if (proxy.isSupported) {
            return (MainFirstFragment3) proxy.result;
        }
        MainFirstFragment3 instance = new MainFirstFragment3();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30326, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        mStoreCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        // The panel is only ever shown here; hiding it waits for a successful network result.
        if (!NetConnectionUtils.isWifiConnected(getActivity())) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public int getLayoutId() {
        return R.layout.layout_main_fragment;
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 30327, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Runs before the null check, so the loading view goes away even when no result arrives.
        hideLoadingView();
        if (result == null) {
            return;
        }
        int taskId = task.getId();
        // Other task ids get only the parent handling above.
        if (taskId == 1001) {
            if (result.isSuccess()) {
                // Hidden on any successful result, before the response code is checked.
                layoutEmpty.setVisibility(View.GONE);
                if (result.getData() != null) {
                    HomepageCategoryVo categoryVo = (HomepageCategoryVo) result.getData();
                    if (categoryVo != null) {
                        // Only "000000" counts as a good code; any other code shows the message
                        // from getMsg as a toast.
                        if ("000000".equals(categoryVo.getCode())) {
                            List<HomepageCategoryVo.TvHomepageCategoryVO> tvHomepageCategoryVOList = categoryVo.getData();
                            if (tvHomepageCategoryVOList != null && tvHomepageCategoryVOList.size() > 0) {
                                tabList = tvHomepageCategoryVOList;
                                for (int i = 0; i < tabList.size(); i++) {

                                }
                            }
                        } else {
                            ToastUtil.showMessage(getActivity(), categoryVo.getMsg());
                        }
                    }

                }
            } else {
                // A result whose isSuccess is false brings the empty-state panel back.
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner, non-static class, so it can reach the fragment's getActivity for the toast.
     */
    public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 30328, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            int position = tab.getPosition();
            // The position is turned into text for the toast; tab 2 shows "2".
            Toast.makeText(getActivity(), position + "", Toast.LENGTH_LONG).show();
        }

        /**
         * Unselect and reselect events do nothing.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


}
