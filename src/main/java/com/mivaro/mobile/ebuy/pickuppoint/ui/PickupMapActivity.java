/*
 * Hosts one of two map fragments in a shared layout, chosen by an int extra in the launching
 * intent. On first creation, onCreate reads TYPE_KEY_MODEL_MAP. handleTypeMap then sets the
 * content view and adds either MapNavFragment or MapPUListFragment into R.id.fragment_container.
 * Page statistics are switched off, and no statistics title is given.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.pickuppoint.ui.fragment.MapNavFragment;
import com.mivaro.mobile.ebuy.pickuppoint.ui.fragment.MapPUListFragment;
import com.mivaro.mobile.ebuy.poiaddress.R;

public class PickupMapActivity extends SuningBaseActivity {
    public static final String KEY_MAP_POINT_INFO = "key_map_point_info";
    public static final String TYPE_KEY_MODEL_MAP = "type_key_model_map"; // key
    /**
     * Also the fallback: a missing extra, or any value other than TYPE_VALUE_NAV_MODEL, shows the
     * pickup list map.
     */
    public static final int TYPE_VALUE_LIST_PICKUP_MODEL = 12;
    /**
     * Selects the navigation map. It uses the one-argument setContentView instead of the
     * four-argument form used for the list map.
     */
    public static final int TYPE_VALUE_NAV_MODEL = 11;

    public static final String KEY_MAP_NAV_STORE_MAP_INFO = "key_map_nav_store_map_info";

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7792, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. A restored activity sets the layout
        // again but skips the fragment transaction.
        if(savedInstanceState != null) {
            // The layout choice repeats handleTypeMap's rule, so a restored activity gets the same
            // layout variant it had on first creation.
            int typeMap = getIntent() != null ? getIntent().getIntExtra(TYPE_KEY_MODEL_MAP, TYPE_VALUE_LIST_PICKUP_MODEL) : TYPE_VALUE_LIST_PICKUP_MODEL;
            if (typeMap == TYPE_VALUE_NAV_MODEL) {
                setContentView(R.layout.pickup_map_activity);
            } else {
                setContentView(R.layout.pickup_map_activity, 1, false, true);
            }
            return;
        }
        // Without an intent, no layout is set here and no fragment is added.
        if (getIntent() != null) {
            int typeMap = getIntent().getIntExtra(TYPE_KEY_MODEL_MAP, TYPE_VALUE_LIST_PICKUP_MODEL);
            handleTypeMap(typeMap);
        }
    }

    private void handleTypeMap(int typeMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(typeMap)}, this, changeQuickRedirect, false, 7793, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (typeMap == TYPE_VALUE_NAV_MODEL) {
            setContentView(R.layout.pickup_map_activity);
            showNavMap();
        } else if (typeMap == TYPE_VALUE_LIST_PICKUP_MODEL) {
            setContentView(R.layout.pickup_map_activity, 1, false, true);
            showPUListMap();
        } else {
            setContentView(R.layout.pickup_map_activity, 1, false, true);
            showPUListMap();
        }
    }

    private void showNavMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MapNavFragment mapNavFragment = new MapNavFragment();
        FragmentManager fragmentManager = getFragmentManager();
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        // The cost is that this added fragment may not be restored later.
        fragmentManager.beginTransaction().add(R.id.fragment_container, mapNavFragment).commitAllowingStateLoss();
    }

    // 自提地图
    private void showPUListMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MapPUListFragment mapPUListFragment = new MapPUListFragment();
        FragmentManager fragmentManager = getFragmentManager();
        // Same transaction as showNavMap, but with the list fragment.
        fragmentManager.beginTransaction().add(R.id.fragment_container, mapPUListFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void setHeaderBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7796, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the base class unless a patch handles the call first.
        super.setHeaderBackClickListener(listener);
    }
}
