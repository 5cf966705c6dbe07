/*
 * Shows a three-step region picker (province, city, district) made of three tabs, a shared list
 * and a bottom mask, all inflated into this LinearLayout. Tapping a tab expands the list and loads
 * that level through RegionQueryDelegate. Picking a row stores it both as the tab text's tag and
 * in a selectedX field, then posts a click on the next tab so the next level loads from that tag.
 * A district choice, whether tapped or picked automatically, is reported to OnAreaSelectedListener
 * and the list collapses. Callers pass initial values through setProvince, setCity and
 * setDistrict, then call restoreSelection. When PatchProxy reports a call as supported, each
 * guarded method returns before running its own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.AreaSelectAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.callback.AddressListCallback;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick.RegionQueryDelegate;
import com.mivaro.mobile.module.BaseModule;

import java.util.List;

public class Addresslayout extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout selectAreaLayout;
    private LinearLayout provinceLayout;
    private TextView provinceText;
    private View provinceIndicator;
    private LinearLayout cityLayout;
    private TextView cityText;
    private View cityIndicator;
    private LinearLayout districtLayout;
    private TextView districtText;
    private View districtIndicator;
    private View areaFrame;
    private View bottomEmptyView;
    private ListView listView;
    private AreaSelectAdapter adapter;
    /**
     * Holds the values given to setProvince, setCity and setDistrict under the keys area_province,
     * area_city and area_district; only restoreSelection reads them back.
     */
    private Bundle areaBundle;
    private OnAreaSelectedListener areaSelectedListener;
    /**
     * The current choice per level, passed to the listener. onItemClick, the single-result auto
     * picks and restoreSelection set these fields; the reset methods clear them.
     */
    private AddressItem selectedProvince;
    private AddressItem selectedCity;
    private AddressItem selectedDistrict;
    /**
     * Used for strings, colours and the isActivityFinishing check, so it is kept apart from the
     * view's own getContext.
     */
    private Context context;

    /**
     * Each constructor builds the child views at once, so every view field is set before any
     * public method can run.
     */
    public Addresslayout(Context context) {
        super(context);
        this.context = context;
        initView(LayoutInflater.from(this.context));
    }

    public Addresslayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(LayoutInflater.from(this.context));
    }

    public Addresslayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(LayoutInflater.from(this.context));
    }

    public void initView(LayoutInflater inflater) {
        if (PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 6018, new Class[]{LayoutInflater.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent and then added with addView, so the root gets this
        // LinearLayout's default child layout params rather than its own layout_ attributes.
        View root = inflater.inflate(R.layout.myebuy_address_fragment_select_area, null);
        areaFrame = root.findViewById(R.id.fl_address_area);
        bottomEmptyView = root.findViewById(R.id.v_address_bottom_empty);
        // Tapping the mask below the panel reports an empty selection and collapses (see onClick).
        bottomEmptyView.setOnClickListener(this);
        selectAreaLayout = (LinearLayout) root.findViewById(R.id.ll_fragment_select_area);
        //省
        provinceText = (TextView) root.findViewById(R.id.tv_fragment_sa_province);
        provinceLayout = (LinearLayout) root.findViewById(R.id.ll_fragment_sa_province);
        //市
        cityLayout = (LinearLayout) root.findViewById(R.id.ll_fragment_sa_city);
        //区
        districtLayout = (LinearLayout) root.findViewById(R.id.ll_fragment_sa_district);

        provinceLayout.setOnClickListener(this);
        cityText = (TextView) root.findViewById(R.id.tv_fragment_sa_city);
        cityLayout.setOnClickListener(this);
        districtText = (TextView) root.findViewById(R.id.tv_fragment_sa_district);
        districtLayout.setOnClickListener(this);

        provinceIndicator = root.findViewById(R.id.v_fragment_sa_province);
        cityIndicator = root.findViewById(R.id.v_fragment_sa_city);
        districtIndicator = root.findViewById(R.id.v_fragment_sa_district);

        // One adapter serves all three levels; each load empties it first and refills it when the
        // response arrives.
        adapter = new AreaSelectAdapter(context);
        listView = (ListView) root.findViewById(R.id.lv_fragment_select_area);
        listView.setOnItemClickListener(this);

        listView.setAdapter(adapter);
        // Created here so the setters can be called any time after construction.
        areaBundle = new Bundle();
        addView(root);
    }

    /**
     * Posts performClick to the view's message queue, so the click runs after the current click or
     * load callback has returned. Because the tabs have this as their listener, the posted click
     * lands in onClick and starts the next level's load. A null layout does nothing.
     */
    private void performClickDelayed(final LinearLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 6006, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (layout == null) {
            return;
        }
        layout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6025, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                layout.performClick();
            }
        });
    }

    /**
     * Skipped while the province tab is not VISIBLE. Otherwise it clears the tab's tag and
     * selection and shows the province hint highlighted. It then cascades to resetCity(false),
     * which also clears the district, so no lower level keeps a choice made under an old province.
     */
    private void resetProvince() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isViewVisible(provinceText)) {
            return;
        }
        provinceText.setTag(null);
        updateLevelText(0, context.getString(R.string.myebuy_address_chooseProvince), true);
        this.selectedProvince = null;
        resetCity(false);
    }

    /**
     * Clears every level and empties the list at once, so old rows cannot be tapped while the
     * request runs. On failure the list simply stays empty.
     */
    private void loadProvinces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetProvince();
        adapter.setData(null);
        RegionQueryDelegate.loadProvinces(new AddressListCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAddressListLoaded(boolean isSuccess, List<AddressItem> areas) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), areas}, this, changeQuickRedirect, false, 6026, new Class[]{Boolean.TYPE, List.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    if (isActivityFinishing()) {
                        return;
                    }
                    // Setting the same adapter again makes the ListView rebuild from its first
                    // row, so a new level does not open at the previous level's scroll position.
                    listView.setAdapter(adapter);
                    adapter.setData(areas);
                }
            }
        });
    }

    /**
     * showHint is true when the city tab becomes the active step (from loadCities) and false when
     * it is cleared as part of a province reset. Either way the district is cleared too.
     */
    private void resetCity(boolean showHint) {
        if (PatchProxy.proxy(new Object[]{new Byte(showHint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6010, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isViewVisible(cityText)) {
            return;
        }
        cityText.setTag(null);
        updateLevelText(1, context.getString(R.string.myebuy_address_chooseCity), showHint);
        selectedCity = null;
        resetDistrict(false);
    }

    /**
     * Same as resetCity for the last level. It has nothing below it to cascade to.
     */
    private void resetDistrict(boolean showHint) {
        if (PatchProxy.proxy(new Object[]{new Byte(showHint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6012, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isViewVisible(districtText)) {
            return;
        }
        districtText.setTag(null);
        updateLevelText(2, context.getString(R.string.myebuy_address_chooseDistrict), showHint);
        selectedDistrict = null;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden, and the reset methods then
     * leave that level's tag and selection untouched.
     */
    private boolean isViewVisible(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6015, new Class[]{View.class}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : view.getVisibility() != View.VISIBLE ? false : true;
    }

    /**
     * False for any context that is not an Activity, so the load callbacks then go on to update
     * the views.
     */
    private boolean isActivityFinishing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6014, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : (context instanceof Activity && ((Activity) context).isFinishing()) ? true : false;
    }

    /**
     * A null province does nothing. Otherwise it highlights the city tab as the current step,
     * clears city and district, and requests the cities of the given province.
     */
    private void loadCities(final AddressInfo province) {
        if (PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 6009, new Class[]{AddressInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (province == null) {
            return;
        }
        resetCity(true);
        adapter.setData(null);
        RegionQueryDelegate.loadCities(province, new AddressListCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAddressListLoaded(boolean isSuccess, List<AddressItem> areas) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), areas}, this, changeQuickRedirect, false, 6027, new Class[]{Boolean.TYPE, List.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Checked before the result is used, so a finishing screen gets neither list
                // updates nor a toast.
                if (isActivityFinishing()) {
                    return;
                }
                if (isSuccess) {
                    // With exactly one city, no list is shown: that city is chosen, shown in the
                    // city tab and tagged, and a click on the district tab is posted so its
                    // districts load straight away. For example, a province whose response holds a
                    // single city goes directly from the province list to that city's district
                    // list.
                    if (areas.size() == 1) {
                        cityText.setEnabled(false);
                        selectedCity = areas.get(0);
                        updateLevelText(1, selectedCity.getName(), false);
                        cityText.setTag(selectedCity);
                        performClickDelayed(districtLayout);
                    } else {
                        // Re-enabled here because a previous single-city province may have
                        // disabled it.
                        cityText.setEnabled(true);
                        listView.setAdapter(adapter);
                        adapter.setData(areas);
                    }
                } else {
                    SuningToaster.showMessage(BaseModule.getApplication(), R.string.myebuy_address_cityChoose_noCity);
                }

            }
        });
    }

    /**
     * Mirrors loadCities one level down. A null city does nothing, and a failed request shows the
     * no-district toast.
     */
    private void loadDistricts(final AddressInfo city) {
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 6011, new Class[]{AddressInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (city == null) {
            return;
        }
        resetDistrict(true);
        adapter.setData(null);
        RegionQueryDelegate.loadDistricts(city, new AddressListCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAddressListLoaded(boolean isSuccess, List<AddressItem> areas) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), areas}, this, changeQuickRedirect, false, 6028, new Class[]{Boolean.TYPE, List.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (isActivityFinishing()) {
                    return;
                }
                if (isSuccess) {
                    // With exactly one district, the whole selection is complete without a tap. It
                    // is reported and the panel collapses, but only when a listener is set;
                    // otherwise the name is shown and the panel stays open.
                    if (areas.size() == 1) {
                        //仅一个
                        selectedDistrict = areas.get(0);
                        districtText.setTag(selectedDistrict);
                        updateLevelText(2, selectedDistrict.getName(), false);
                        if (areaSelectedListener != null) {
                            // 回调
                            areaSelectedListener.onAreaSelected(selectedProvince, selectedCity, selectedDistrict);
                            collapseArea();
                        }
                    } else {
                        listView.setAdapter(adapter);
                        adapter.setData(areas);
                    }
                } else {

                    SuningToaster.showMessage(BaseModule.getApplication(), context.getString(R.string.myebuy_address_cityChoose_noDistrict));
                }

            }
        });
    }

    /**
     * Hides the list frame and the mask and switches the tab row to its collapsed-state
     * background. expandArea undoes all three.
     */
    private void collapseArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectAreaLayout.setBackgroundResource(R.drawable.myebuy_address_item_all_bg);
        areaFrame.setVisibility(View.GONE);
        bottomEmptyView.setVisibility(View.GONE);
    }

    private void expandArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 底部遮罩
        bottomEmptyView.setVisibility(View.VISIBLE);
        selectAreaLayout.setBackgroundResource(R.drawable.myebuy_address_item_top_bg);
        areaFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Levels 0, 1 and 2 map to the province, city and district tab. Any other level, or an empty
     * text, changes nothing, so a null name keeps the tab's old text and colour. resetToDefault
     * marks the active step: the color_FF5500 text colour with the indicator shown. Otherwise it
     * uses color_222222 with the indicator hidden.
     */
    private void updateLevelText(int level, String text, boolean resetToDefault) {
        if (PatchProxy.proxy(new Object[]{new Integer(level), text, new Byte(resetToDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6013, new Class[]{Integer.TYPE, String.class, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        TextView levelText = null;
        View indicator = null;
        switch (level) {
            case 0:
                levelText = provinceText;
                indicator = provinceIndicator;
                break;
            case 1:
                levelText = cityText;
                indicator = cityIndicator;
                break;
            case 2:
                levelText = districtText;
                indicator = districtIndicator;
                break;
        }
        if (levelText != null && !TextUtils.isEmpty(text)) {
            levelText.setText(text);
            if (resetToDefault) {
                levelText.setTextColor(ContextCompat.getColor(context, R.color.color_FF5500));
                indicator.setVisibility(View.VISIBLE);
            } else {
                levelText.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                indicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every tab expands the panel first. The city and district tabs load from the tag of the level
     * above, so they only work once that level is chosen.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6021, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_fragment_sa_province) {
            expandArea();
            loadProvinces();
        } else if (id == R.id.ll_fragment_sa_city) {
            expandArea();
            // A null tag fails the instanceof test, so tapping the city tab before choosing a
            // province falls back to the province list.
            if (provinceText.getTag() instanceof AddressInfo) {
                loadCities((AddressInfo) provinceText.getTag());
            } else {
                loadProvinces();
            }
        } else if (id == R.id.ll_fragment_sa_district) {
            expandArea();
            if (cityText.getTag() instanceof AddressInfo) {
                loadDistricts((AddressInfo) cityText.getTag());
            } else {
                loadProvinces();
            }
        } else if (R.id.v_address_bottom_empty == id) {
            if (null != areaSelectedListener) {
                areaSelectedListener.onAreaSelected(null, null, null);
                collapseArea();
            }
        }
    }

    /**
     * An item's level decides which tab it fills: 1 is province, 2 is city, 3 is district, and any
     * other level is ignored. For example, tapping a level-1 row tags and names the province tab,
     * then posts a city-tab click. That click runs loadCities, whose resetCity(true) clears any
     * earlier city and district.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6020, new Class[]{AdapterView.class, View.class,
                Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter holds only the current level's rows, so position indexes the list that is on
        // screen.
        AddressItem address = adapter.getItem(position);
        switch (address.getLevel()) {
            case 1:
                provinceText.setTag(address);
                updateLevelText(0, address.getName(), false);
                this.selectedProvince = address;
                performClickDelayed(cityLayout);
                break;
            case 2:
                cityText.setTag(address);
                updateLevelText(1, address.getName(), false);
                this.selectedCity = address;
                performClickDelayed(districtLayout);
                break;
            case 3:
                districtText.setTag(address);
                updateLevelText(2, address.getName(), false);
                this.selectedDistrict = address;
                // As in loadDistricts, the final report and the collapse both need a listener.
                if (areaSelectedListener != null) {
                    // 回调
                    areaSelectedListener.onAreaSelected(this.selectedProvince, this.selectedCity, this.selectedDistrict);
                    collapseArea();
                }
                break;
        }
    }

    /**
     * Only stores the value. Nothing on screen changes until restoreSelection runs.
     */
    public void setProvince(AddressInfo province) {
        if (PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 6022, new Class[]{AddressInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        areaBundle.putSerializable("area_province", province);
    }

    public void setCity(AddressInfo city) {
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 6023, new Class[]{AddressInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        areaBundle.putSerializable("area_city", city);
    }

    public void setDistrict(AddressInfo district) {
        if (PatchProxy.proxy(new Object[]{district}, this, changeQuickRedirect, false, 6024, new Class[]{AddressInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        areaBundle.putSerializable("area_district", district);
    }

    /**
     * Null is allowed. With no listener, a district choice and a mask tap neither report nor
     * collapse.
     */
    public void setOnAreaSelectedListener(OnAreaSelectedListener areaSelectedListener) {
        this.areaSelectedListener = areaSelectedListener;
    }

    /**
     * Reads the three stored values back; a key that was never set gives null. All three present:
     * the tabs show their names and tags, the district tab is highlighted, and the panel
     * collapses. Otherwise the province tab is reset at once and its click is posted, so the
     * province list loads after this method returns.
     */
    public void restoreSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (areaBundle != null) {
            selectedProvince = (AddressItem) areaBundle.getSerializable("area_province");
            selectedCity = (AddressItem) areaBundle.getSerializable("area_city");
            selectedDistrict = (AddressItem) areaBundle.getSerializable("area_district");
        }
        // A partial set restarts from the province. For example, with a province and city stored
        // but no district, everything is cleared and the province list opens.
        if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
            performClickDelayed(provinceLayout);
            resetProvince();
        } else {
            updateLevelText(0, selectedProvince.getName(), false);
            provinceText.setTag(selectedProvince);
            updateLevelText(1, selectedCity.getName(), false);
            cityText.setTag(selectedCity);
            updateLevelText(2, selectedDistrict.getName(), true);
            districtText.setTag(selectedDistrict);
            collapseArea();
        }
    }

    /**
     * Every argument is null when the user taps the mask instead of choosing.
     */
    @FunctionalInterface
    public interface OnAreaSelectedListener {
        void onAreaSelected(AddressItem selectedProvince, AddressItem selectedCity, AddressItem selectedDistrict);
    }
}
