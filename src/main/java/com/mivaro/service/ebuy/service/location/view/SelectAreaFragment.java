/*
 * Walks the user through a cascading province, city, district and town choice, using four radio
 * buttons as tabs over one shared list. Checking a tab runs onCheckedChanged, which calls the
 * matching select method; that method empties the list, queries LocationService asynchronously and
 * refills the adapter. A tap in the list (onItemClick) stores the picked Area as that tab's tag
 * and checks the next tab, or reports an SNAddress to the listener once the depth set by the area
 * type is reached. The tags on the four buttons hold the whole selection state, and clearing one
 * level clears every deeper tag. init must run before the view is created, and a hot-city grid
 * loaded by a network task fills province and city in one tap.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.Area;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.HotCity;
import com.mivaro.service.ebuy.service.location.model.PinyinComparator;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.task.HotCityTask;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择省市区
 * @see #init(Activity, Bundle) 初始化
 * @see #setOnAreaSelectedListener(OnAreaSelectedListener) 设置选择结果回调
 */
public class SelectAreaFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    private static final String NAME = "SelectAreaDialog";

    /**
     * 最新的地址版本信息
     */
    private static final String KEY_LATEST_ADDRESS_VERSION = "latest_address_version";

    /**
     * 省市区地址类型
     * @see #TYPE_CITY
     * @see #TYPE_DISTRICT
     * @see #TYPE_TOWN
     */
    public static final String KEY_AREA_TYPE = "area_type";

    /**
     * 是否从第一步开始选择
     */
    public static final String KEY_SELECT_FROM_START = "select_from_start";

    /**
     * 地址包含的信息
     */
    public static final String KEY_SNADDRESS = "sn_address";

    /**
     * 标志是否支持C店
     */
    public static final String KEY_SUPPORT_CSHOP = "support_cshop";

    public static final String KEY_DISPLAY_TITLE = "display_title";

    /**
     * Depth constants for KEY_AREA_TYPE. initArea falls back to TYPE_CITY when there are no
     * arguments, and initArea and resetLineWidth treat any value other than 1 or 2 like TYPE_TOWN.
     */
    public static final int TYPE_CITY = 1;

    public static final int TYPE_DISTRICT = 2;

    public static final int TYPE_TOWN = 3;

    /**
     * Filled only when the hot-city task succeeds with data. onHotCityClick indexes it by grid
     * position, so its order must match what the adapter shows.
     */
    private List<HotCity> mHotCityList;

    /**
     * Set by selectCity when the province's city list has exactly one entry. selectDistrict reads
     * it so an empty district list does not bounce the user back to a city tab with nothing to
     * choose.
     */
    private boolean isDirectLeaded;                  // 是否只有一个市, true只有一个市，false有多个市
    /**
     * Set by a province tap in the list and cleared by selectCity after it auto-picks a lone city,
     * so the auto-pick fires once per tap and not on later rechecks of the city tab.
     */
    private boolean mIsOnItemClickProvince;          // 标识是否是点击引导区选（直接选择省）
    /**
     * Set by a district tap in the list and cleared by selectTown when it reports a lone town at
     * once, so the shortcut fires only right after that tap.
     */
    private boolean mIsOnItemClickDistrict;          // 标识是否是点击引导区选（直接选择区）,该选区最终是选定街道

    private EbuyGridView mHotCityGridView;
    private HotCityAdapter mHotCityAdapter;

    private LinearLayout mLayoutHotCity;

    private TextView mTvShowAreaType;

    private RadioButton rbProvince;
    private RadioButton rbCity;
    private RadioButton rbDistrict;
    private RadioButton rbTownOrStore;

    /**
     * Width is set to one tab column by resetLineWidth, and the line is moved to a tab with
     * translationX = width * index.
     */
    private RelativeLayout selectedLine;//选择项下划线
    /**
     * Holds the type label, the hot-city block and the list, so smoothScrollToPosition scrolls
     * this view rather than the list itself.
     */
    private ScrollView mAreaScrllView;
    private AreaListView lvArea;
    private AreaAdapter mAdapter;

    /**
     * How deep the user must go before a result is reported: TYPE_CITY stops at city,
     * TYPE_DISTRICT at district, and anything else at town.
     */
    private int mAreaType;
    /**
     * Prefilled or hot-city address. It is used only to seed the tab tags and labels and to size
     * the underline; later list taps do not update it.
     */
    private SNAddress mSelectAddress;
    /**
     * Set by init. hasDetached treats null as detached, so callbacks that arrive without it are
     * ignored.
     */
    private Activity mActivity;
    private LocationService locationService;
    /**
     * May stay null. Every reporting path checks it first, and in that case the selection just
     * ends silently.
     */
    private OnAreaSelectedListener mAreaSelectedListener;

    /**
     * 初始化方法
     *
     * @param activity   需要提供的Activity
     * @param args 初始化携带的参数，如果传入null，会使用默认值初始化
     * @see Fragment#setArguments(Bundle)
     */
    protected void init(Activity activity, Bundle args) {
        // init must be called before onCreateView, because that method builds the adapter from
        // mActivity and initArea reads the arguments stored here.
        if (activity == null) {
            throw new IllegalStateException("activity can not be null.");
        }
        mActivity = activity;

        Application application = mActivity.getApplication();
        // The location service comes from the application object, so the host's Application must
        // be an SNApplication. Anything else fails here instead of at the later cast.
        if (application == null || !(application instanceof SNApplication)) {
            throw new IllegalStateException("the application should implements SNApplication.");
        }

        locationService = ((SNApplication) application).getLocationService();
        // initArea reads these arguments in onCreateView. A null Bundle leaves it on TYPE_CITY
        // with no prefilled address.
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.cpt_fragment_select_area, container, false);
        selectedLine = (RelativeLayout) view.findViewById(R.id.view_dialog_sa_selector);

        // The tab buttons must be found before initArea runs, because it sets their visibility,
        // text and tags.
        RadioGroup rgTitle = (RadioGroup) view.findViewById(R.id.rg_dialog_select_area);
        rgTitle.setOnCheckedChangeListener(this);
        rbProvince = (RadioButton) rgTitle.findViewById(R.id.rb_dialog_sa_province);
        rbCity = (RadioButton) rgTitle.findViewById(R.id.rb_dialog_sa_city);
        rbDistrict = (RadioButton) rgTitle.findViewById(R.id.rb_dialog_sa_district);
        rbTownOrStore = (RadioButton) rgTitle.findViewById(R.id.rb_dialog_sa_town_or_store);

        mAreaScrllView = (ScrollView) view.findViewById(R.id.scroll_view_sel_area);
        mAdapter = new AreaAdapter(mActivity);
        lvArea = (AreaListView) view.findViewById(R.id.lv_dialog_select_area);
        lvArea.setOnItemClickListener(this);
        lvArea.setAdapter(mAdapter);

        // initArea runs before mLayoutHotCity, mHotCityGridView and mTvShowAreaType are found.
        // This works only because check() posts setChecked, so onCheckedChanged, which uses those
        // views, runs after onCreateView has returned.
        initArea();

        mLayoutHotCity = (LinearLayout) view.findViewById(R.id.layout_les_select_hot_city);
        mHotCityGridView = (EbuyGridView) view.findViewById(R.id.grid_view_select_hot_city);

        mTvShowAreaType = (TextView) view.findViewById(R.id.tv_show_sel_area_type);

        initHotCity();
        return view;
    }

    /**
     * 热点城市
     */
    private void initHotCity() {
        HotCityTask task = new HotCityTask();
        // Sends the last stored address version, which is an empty string when none was saved.
        String version = SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, "");
        task.setVersion(version);// 版本信息
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // On failure or missing data the previous list is kept (null at first), and
                // showHotCityList then hides the hot-city block.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    mHotCityList = (List<HotCity>) result.getData();
                }
                showHotCityList();
            }
        });
        task.execute();

        // 热点城市点击事件
        mHotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onHotCityClick(position);
            }
        });
    }

    private void onHotCityClick(int position) {
        // Ignores taps outside the loaded list and entries without a city, so a stale grid cannot
        // index past the end.
        if (mHotCityList == null || mHotCityList.isEmpty() || position >= mHotCityList.size()) {
            return;
        }
        HotCity hotCity = mHotCityList.get(position);
        if (hotCity == null || hotCity.getCity() == null) {
            return;
        }
        // Replaces the current address with one built from the hot city. The branches below
        // rebuild the tab tags from it in the same way initArea does.
        mSelectAddress = new SNAddress(hotCity.getCity());
        // For TYPE_CITY a hot city is a complete answer. Tags are set, the city tab is checked and
        // the listener is called at once, before the posted check actually runs.
        if (mAreaType == TYPE_CITY) {
            // 热点城市点击直接回调选择结果
            rbDistrict.setVisibility(View.GONE);
            rbTownOrStore.setVisibility(View.GONE);

            if (mSelectAddress != null) {
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);

                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);
                check(rbCity, true);

                if (mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(mSelectAddress);
                }
            } else {
                check(rbProvince, true);
            }
        } else {
            // For deeper types the hot city fills province and city only. The city tab is hidden
            // for direct cities, and the flow continues on the district tab.
            if (AreaUtil.isDirectCity(mSelectAddress)) {
                rbCity.setVisibility(View.GONE);
            } else {
                rbCity.setVisibility(View.VISIBLE);
            }
            if (mAreaType == TYPE_DISTRICT) {
                rbTownOrStore.setVisibility(View.GONE);
            }
            if (mSelectAddress != null) {
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);

                setCityText(mSelectAddress.getCityName());
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);

                // Recomputes the tab width, because whether the province is a direct city changes
                // how many tabs are visible.
                resetLineWidth(mSelectAddress.getProvinceName());
                // Drops the district and town tags left from an earlier choice, so isReselected
                // sees an incomplete selection and the district list starts fresh.
                clearSelectedData(3);
                check(rbDistrict, true);
            } else {
                check(rbProvince, true);
            }
        }
    }

    /**
     * Creates the adapter on first use and reuses it afterwards. The block is visible only while
     * the province tab is checked and there is data, and it is called after each tab change and
     * after the task returns.
     */
    private void showHotCityList() {
        if (mHotCityList != null && !mHotCityList.isEmpty()) {
            if (mHotCityAdapter == null) {
                mHotCityAdapter = new HotCityAdapter(mActivity);
                mHotCityGridView.setAdapter(mHotCityAdapter);
            }
            mHotCityAdapter.notify(mHotCityList);
            if (rbProvince.isChecked()) {
                mLayoutHotCity.setVisibility(View.VISIBLE);
            } else {
                mLayoutHotCity.setVisibility(View.GONE);
            }
        } else {
            mLayoutHotCity.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the arguments. For each depth it either seeds every tab tag from the given address
     * and checks the deepest tab, or, when selectFromStart is set or there is no address, checks
     * the province tab. For example, TYPE_DISTRICT with an address in a direct city hides the city
     * tab, tags province, city and district, and opens the district list.
     */
    private void initArea() {
        Bundle bundle = getArguments();
        mAreaType = TYPE_CITY;
        mSelectAddress = null;
        boolean selectFromStart = false;
        if (bundle != null) {
            mAreaType = bundle.getInt(KEY_AREA_TYPE, TYPE_CITY);
            selectFromStart = bundle.getBoolean(KEY_SELECT_FROM_START, false);
            mSelectAddress = bundle.getParcelable(KEY_SNADDRESS);
        }

        if (mAreaType == TYPE_CITY) {
            if (AreaUtil.isDirectCity(mSelectAddress)) {
                // INVISIBLE keeps the city tab's slot, matching resetLineWidth's fixed two columns
                // for TYPE_CITY. Deeper types use GONE and drop a column instead.
                rbCity.setVisibility(View.INVISIBLE);
            }
            rbDistrict.setVisibility(View.GONE);
            rbTownOrStore.setVisibility(View.GONE);

            if (!selectFromStart && mSelectAddress != null) {
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);

                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);

                // With no separate city level the province tab stays checked, because the city tab
                // is not visible.
                if (AreaUtil.isDirectCity(mSelectAddress)) { // 无市
                    check(rbProvince, true);
                } else {  // 有市
                    check(rbCity, true);
                }
            } else {
                check(rbProvince, true);
            }
        } else if (mAreaType == TYPE_DISTRICT) {
            if (AreaUtil.isDirectCity(mSelectAddress)) {
                rbCity.setVisibility(View.GONE);
            }
            rbTownOrStore.setVisibility(View.GONE);

            if (!selectFromStart && mSelectAddress != null) {
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);

                setCityText(mSelectAddress.getCityName());
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);

                District district = getDistrict(city, mSelectAddress);
                rbDistrict.setTag(district);
                check(rbDistrict, true);
            } else {
                check(rbProvince, true);
            }
        } else {  // 可以选到街道
            if (AreaUtil.isDirectCity(mSelectAddress)) {
                rbCity.setVisibility(View.GONE);
            }

            if (!selectFromStart && mSelectAddress != null) {
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);

                setCityText(mSelectAddress.getCityName());
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);

                setDistrictText(mSelectAddress.getDistrictName());
                District district = getDistrict(city, mSelectAddress);
                rbDistrict.setTag(district);

                // getTown returns null when the address lacks a town name or code. In that case
                // the town tab opens with no tag, and isReselected makes onCheckedChanged clear it
                // before loading.
                setTownOrStoreText(mSelectAddress.getTownName());
                Town town = getTown(district, mSelectAddress);
                rbTownOrStore.setTag(town);
                check(rbTownOrStore, true);
            } else {
                check(rbProvince, true);
            }
        }
    }

    /**
     * Posts setChecked to the button's queue, so onCheckedChanged runs after the current call has
     * finished updating tags and views, not in the middle of it.
     */
    private void check(final RadioButton button, final boolean checked) {
        if (button == null) {
            return;
        }
        button.post(new Runnable() {
            @Override
            public void run() {
                button.setChecked(checked);
            }
        });
    }

    /**
     * Each call builds a new Province from the address fields, stamped with the current time.
     * Comparisons elsewhere therefore go by name or code, never by identity.
     */
    private Province getProvince(SNAddress address) {
        return new Province(address.getProvinceName(), address.getProvinceB2CCode(),
                address.getProvincePDCode(), address.getProvinceMDMCode(),
                System.currentTimeMillis());
    }

    private City getCity(Province province, SNAddress address) {
        return new City(province, address.getCityName(), address.getCityB2CCode(),
                address.getCityPDCode(), address.getCityMDMCode(), System.currentTimeMillis());
    }

    private District getDistrict(City city, SNAddress address) {
        return new District(city, address.getDistrictName(), address.getDistrictB2CCode(),
                address.getDistrictPDCode(), address.getDistrictMDMCode(), System.currentTimeMillis());
    }

    /**
     * 街道
     */
    private Town getTown(District district, SNAddress address) {
        // Without both a town name and its PD code no Town is built. The town tab then shows the
        // prompt or an empty, disabled label.
        if (TextUtils.isEmpty(address.getTownName()) || TextUtils.isEmpty(address.getTownPDCode())) {
            return null;
        }
        return new Town(district, address.getTownName(), "", address.getTownPDCode(), "", "", address.getMidTownCode(),
                address.getMidTownCode(), System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        // Recomputes the underline width on every start from the current address's province. An
        // empty name is used when there is no address.
        resetLineWidth(mSelectAddress == null ? "" : mSelectAddress.getProvinceName());
    }

    /**
     * Visible column count: 2 for TYPE_CITY; 2 or 3 for TYPE_DISTRICT; 3 or 4 for towns, one fewer
     * for a direct city. For example, on a 1080 px wide screen where 10 dp converts to 30 px, four
     * columns give (1080 - 30) / 4 = 262 px, with integer division dropping the half.
     */
    private void resetLineWidth(String provinceName) {
        int columNum = 0;
        if (mAreaType == TYPE_CITY) {
            columNum = 2;
        } else if (mAreaType == TYPE_DISTRICT) {
            if (AreaUtil.isDirectCity(provinceName)) {// 无市
                columNum = 2;
            } else {  // 有市
                columNum = 3;
            }
        } else {
            if (AreaUtil.isDirectCity(provinceName)) {// 无市
                columNum = 3;
            } else {  // 有市
                columNum = 4;
            }
        }
        ViewGroup.LayoutParams params = selectedLine.getLayoutParams();
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        params.width = (dm.widthPixels - DimenUtils.dip2px(mActivity, 10)) / columNum;
        selectedLine.setLayoutParams(params);
    }

    /**
     * 选择项发生变化时调用，矫正选择指示器的位置
     */
    protected void correctSelectLine() {
        // Derives the underline index from the checked tab, minus one when the city tab is hidden.
        // A checked but hidden city tab maps to index 0.
        selectedLine.post(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                if (rbProvince.isChecked()) {
                    index = 0;
                } else if (rbCity.isChecked()) {
                    if (isShow(rbCity)) {
                        index = 1;
                    }
                } else if (rbDistrict.isChecked()) {
                    if (isShow(rbCity)) {
                        index = 2;
                    } else {
                        index = 1;
                    }
                } else if (rbTownOrStore.isChecked()) {
                    if (isShow(rbCity)) {
                        index = 3;
                    } else {
                        index = 2;
                    }
                }
                updateSelectedLine(index);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Also called from selectCity with a null parent and view to auto-pick position 0, which
        // works because only position is used. getType() 1 to 4 stands for province, city,
        // district and town, and the tag set for each must be of the matching class because later
        // reads cast it.
        Area area = mAdapter.getItem(position);

        switch (area.getType()) {
            case 1:

                mIsOnItemClickProvince = true; // 标识不是点击热点城市选区
                rbProvince.setText(getAreaName(area.getName()));

                // Picking a different province invalidates the city, district and town tags.
                // Picking the same name again keeps them, so the next list can highlight the
                // earlier choice.
                Province province = (Province) rbProvince.getTag();
                if (province != null && !AreaUtil.isAddressNameEquals(province.getName(), area.getName())) {
                    clearSelectedData(2);
                }
                rbProvince.setTag(area);

                // For a direct city the city tab is hidden, but check(rbCity) still runs. With a
                // single city in the list, selectCity auto-taps it: for TYPE_CITY that reports the
                // address, and for deeper types it moves on to districts. The hidden city level is
                // skipped this way.
                if (AreaUtil.isDirectCity(area.getName())) {// 包括直辖市区
                    if (mAreaType != TYPE_CITY) {
                        rbCity.setVisibility(View.GONE);
                    } else {
                        rbCity.setVisibility(View.INVISIBLE);
                    }
                } else {
                    rbCity.setVisibility(View.VISIBLE);
                }
                resetLineWidth(area.getName());
                check(rbCity, true);
                break;
            case 2:
                setCityText(area.getName());
                City city = (City) rbCity.getTag();
                if (city != null && !AreaUtil.isAddressNameEquals(city.getName(), area.getName())) {
                    clearSelectedData(3);
                }
                rbCity.setTag(area);

                // A visible district tab means the user must go deeper. Otherwise the city is the
                // final level and is reported as an SNAddress built from it.
                if (isShow(rbDistrict)) {
                    check(rbDistrict, true);
                } else if (mAreaSelectedListener != null) {
                    SNAddress address = new SNAddress((City) area);
                    mAreaSelectedListener.onAreaSelected(address);
                }
                break;
            case 3:

                mIsOnItemClickDistrict = true;  // 标识不是通过热点城市选区
                setDistrictText(area.getName());
                District district = (District) rbDistrict.getTag();
                if (district != null && !AreaUtil.isAddressNameEquals(district.getName(), area.getName())) {
                    clearSelectedData(4);
                }
                rbDistrict.setTag(area);

                // A hidden town tab makes the district the final level, reported directly.
                // Otherwise the town list is opened.
                if (isShow(rbTownOrStore)) {
                    check(rbTownOrStore, true);
                } else if (mAreaSelectedListener != null) {
                    SNAddress address = new SNAddress((District) area);
                    mAreaSelectedListener.onAreaSelected(address);
                }
                break;
            case 4:
                // Towns are the deepest level, so a town tap always ends the selection when a
                // listener is set.
                if (mAreaSelectedListener != null) {
                    SNAddress address = new SNAddress((Town) area);
                    mAreaSelectedListener.onAreaSelected(address);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_dialog_sa_province) {
            setShowTypeVisibility(View.VISIBLE);
            if (isReselected()) {
                clearSelectedData(1);
            }
            selectProvince();
        } else if (checkedId == R.id.rb_dialog_sa_city) {
            setShowTypeVisibility(View.GONE);
            Province province = (Province) rbProvince.getTag();
            if (province == null) {
                SuningLog.e("selectCity", "province is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(2);
            }
            selectCity(province);
        } else if (checkedId == R.id.rb_dialog_sa_district) {
            setShowTypeVisibility(View.GONE);
            City city = (City) rbCity.getTag();
            if (city == null) {
                SuningLog.e("selectDistrict", "City is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(3);
            }
            selectDistrict(city);
        } else if (checkedId == R.id.rb_dialog_sa_town_or_store) {
            setShowTypeVisibility(View.GONE);
            District district = (District) rbDistrict.getTag();
            if (district == null) {
                SuningLog.e("selectStoreOrTown", "district is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(4);
            }
            selectTown(district);
        }
        // Runs after every tab change, so the hot-city block appears only with the province tab.
        showHotCityList();
    }

    /**
     * 选择省
     */
    private void selectProvince() {
        // resetProvinceButton cascades through every level, refreshing all tab labels from their
        // tags. The list is emptied before the async query so old entries cannot be tapped
        // meanwhile.
        resetProvinceButton((Province) rbProvince.getTag());
        updateSelectedLine(0);
        mAdapter.notify((List<Area>) null);
        locationService.queryProvinceList(false, new LocationService.QueryProvinceCallback() {
            @Override
            public void onQueryResult(List<Province> provinceList) {
                // The result may arrive after the fragment detached or the user moved to another
                // tab. It is dropped in those cases so it does not overwrite another level's list.
                if (hasDetached() || !rbProvince.isChecked()) {
                    return;
                }
                if (provinceList != null && !provinceList.isEmpty()) {
                    // Sorts in place before searching, so selectPosition indexes the sorted list.
                    // For example, if the tagged province lands at index 4 after sorting, row 4 is
                    // highlighted and scrolled into view.
                    Collections.sort(provinceList, new PinyinComparator());
                    int selectPosition = -1;
                    Province curProvince = (Province) rbProvince.getTag();
                    String provinceName = curProvince == null ? "" : curProvince.getName();
                    boolean needSelect = !TextUtils.isEmpty(provinceName);
                    List<Area> list = new ArrayList<Area>();
                    int size = provinceList.size();
                    for (int i = 0; i < size; i++) {
                        Province province = provinceList.get(i);
                        list.add(province);
                        if (needSelect && selectPosition == -1 &&
                                AreaUtil.isAddressNameEquals(province.getName(), provinceName)) {
                            selectPosition = i;
                        }
                    }
                    mAdapter.notify(list);
                    lvArea.setAdapter(mAdapter);
                    if (selectPosition > -1) {
                        mAdapter.setSelectPosition(selectPosition);
                        smoothScrollToPosition(selectPosition);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the province label, then calls resetCityButton, which calls resetDistrictButton
     * and then resetTownOrStoreButton, so one call updates every tab. When the province tab is
     * hidden it returns early and the deeper labels are not refreshed either.
     */
    private void resetProvinceButton(Province province) {
        if (!isShow(rbProvince)) {
            return;
        }
        rbProvince.setTag(province);
        if (province == null) {
            rbProvince.setText(R.string.cpt_choose);
        } else {
            rbProvince.setText(getAreaName(province.getName()));
        }
        resetCityButton((City) rbCity.getTag());
    }

    /**
     * 选择市
     *
     * @param province 对应的省对象
     */
    private void selectCity(final Province province) {
        resetCityButton((City) rbCity.getTag());
        updateSelectedLine(1);
        mAdapter.notify((List<Area>) null);
        // Captured so the callback can drop a stale result. If the province tag's code changed
        // while the query ran, the list belongs to a province no longer chosen.
        final String provinceCode = province.getB2cCode();
        locationService.queryCityList(province, false, new LocationService.QueryCityCallback() {
            @Override
            public void onQueryResult(List<City> cityList) {
                Province curProvince = (Province) rbProvince.getTag();
                if (curProvince != null && !TextUtils.isEmpty(provinceCode) &&
                        !provinceCode.equals(curProvince.getB2cCode())) {
                    return;
                }
                if (hasDetached() || !rbCity.isChecked()) {
                    return;
                }
                if (cityList != null && !cityList.isEmpty()) {
                    int selectPosition = -1;
                    City curCity = (City) rbCity.getTag();
                    String cityName = curCity == null ? "" : curCity.getName();
                    boolean needSelect = !TextUtils.isEmpty(cityName);
                    List<Area> list = new ArrayList<Area>();
                    int size = cityList.size();
                    for (int i = 0; i < size; i++) {
                        City city = cityList.get(i);
                        list.add(city);
                        if (needSelect && selectPosition == -1 &&
                                AreaUtil.isAddressNameEquals(city.getName(), cityName)) {
                            selectPosition = i;
                        }
                    }
                    mAdapter.notify(list);
                    lvArea.setAdapter(mAdapter);
                    if (selectPosition > -1) {
                        mAdapter.setSelectPosition(selectPosition);
                        smoothScrollToPosition(selectPosition);
                    }
                    // A lone city is auto-picked only right after a province tap, and only when
                    // another level follows or the type is TYPE_CITY, in which case the pick
                    // reports the address at once.
                    if (size == 1) { // 引导市选区，市直接列表跳转
                        isDirectLeaded = true;
                        // 非只选省,直接选市
                        if ((isShow(rbDistrict) || mAreaType == TYPE_CITY) && mIsOnItemClickProvince) {
                            mIsOnItemClickProvince = false; // 恢复无引导选省状态
                            onItemClick(null, null, 0, -1); // 引导直选市
                        }
                    } else {
                        isDirectLeaded = false;
                    }
                } else {
                    // With no cities the user is sent back to the province tab. setChecked is
                    // called directly here, so onCheckedChanged runs immediately.
                    SuningToaster.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noCity));
                    rbProvince.setChecked(true);
                }
            }
        });
    }

    /**
     * With no city tag, the checked tab shows the choose prompt, while an unchecked tab gets empty
     * text, which setCityText turns into a disabled button so the user cannot jump ahead.
     */
    private void resetCityButton(City city) {
        rbCity.setTag(city);
        if (city == null) {
            if (rbCity.isChecked()) {
                setCityText(mActivity.getString(R.string.cpt_choose));
            } else {
                setCityText("");
            }
        } else {
            setCityText(city.getName());
        }
        resetDistrictButton((District) rbDistrict.getTag());
    }

    /**
     * 设置市，若不存在则置空，不可点击
     */
    private void setCityText(String name) {
        // Empty names disable the tab as well as clearing it. Other names are cut to five
        // characters by getAreaName.
        if (TextUtils.isEmpty(name)) {
            rbCity.setEnabled(false);
            rbCity.setText("");
        } else {
            rbCity.setEnabled(true);
            rbCity.setText(getAreaName(name));
        }
    }

    /**
     * 选择区
     */
    private void selectDistrict(City city) {
        // The underline index depends on whether the city tab is shown: 2 with a city tab, 1 for a
        // direct city.
        resetDistrictButton((District) rbDistrict.getTag());
        if (isShow(rbCity)) {
            updateSelectedLine(2);
        } else {
            updateSelectedLine(1);
        }
        mAdapter.notify((List<Area>) null);
        // Captured so the callback can drop results for a city the user has since replaced.
        final String cityCode = city.getB2cCode();
        locationService.queryDistrictList(city, false, new LocationService.QueryDistrictCallback() {
            @Override
            public void onQueryResult(List<District> districtList) {
                City curCity = (City) rbCity.getTag();
                if (curCity != null && !TextUtils.isEmpty(cityCode) &&
                        !cityCode.equals(curCity.getB2cCode())) {
                    return;
                }
                if (hasDetached() || !rbDistrict.isChecked()) {
                    return;
                }
                if ((districtList != null && !districtList.isEmpty())) {
                    int selectPosition = -1;
                    District curDistrict = (District) rbDistrict.getTag();
                    String districtName = curDistrict == null ? "" : curDistrict.getName();
                    boolean needSelect = !TextUtils.isEmpty(districtName);
                    List<Area> list = new ArrayList<Area>();
                    int size = districtList.size();
                    for (int i = 0; i < size; i++) {
                        District district = districtList.get(i);
                        list.add(district);
                        if (needSelect && selectPosition == -1 &&
                                AreaUtil.isAddressNameEquals(district.getName(), districtName)) {
                            selectPosition = i;
                        }
                    }
                    mAdapter.notify(list);
                    lvArea.setAdapter(mAdapter);
                    if (selectPosition > -1) {
                        mAdapter.setSelectPosition(selectPosition);
                        smoothScrollToPosition(selectPosition);
                    }
                } else {
                    // Normally returns to the city tab. When the province had only one city,
                    // returning there would offer nothing new, so the user stays on the district
                    // tab.
                    SuningToaster.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noDistrict));
                    // 只有一个市时不返回选市
                    if (!isDirectLeaded) {
                        rbCity.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Does nothing for a hidden district tab, which also stops the cascade to the town label.
     */
    private void resetDistrictButton(District district) {
        if (!isShow(rbDistrict)) {
            return;
        }
        rbDistrict.setTag(district);
        if (district == null) {
            if (rbDistrict.isChecked()) {
                setDistrictText(mActivity.getString(R.string.cpt_choose));
            } else {
                setDistrictText("");
            }
        } else {
            setDistrictText(district.getName());
        }
        resetTownOrStoreButton((Town) rbTownOrStore.getTag());
    }

    private void setDistrictText(String name) {
        if (TextUtils.isEmpty(name)) {
            rbDistrict.setEnabled(false);
            rbDistrict.setText("");
        } else {
            rbDistrict.setEnabled(true);
            rbDistrict.setText(getAreaName(name));
        }
    }

    /**
     * 选择街道
     *
     * @param district 对应的选择区对象
     */
    private void selectTown(final District district) {
        resetTownOrStoreButton((Town) rbTownOrStore.getTag());
        if (isShow(rbCity)) {
            updateSelectedLine(3);
        } else {
            updateSelectedLine(2);
        }
        mAdapter.notify((List<Area>) null);

        // Captured so the callback can drop results for a district the user has since replaced.
        final String districtCode = district.getB2cCode();
        locationService.queryTownList(district, new LocationService.QueryTownCallback() {
            @Override
            public void onQueryResult(List<Town> townList) {
                District curDistrict = (District) rbDistrict.getTag();
                if (curDistrict != null && !TextUtils.isEmpty(districtCode) &&
                        !districtCode.equals(curDistrict.getB2cCode())) {
                    return;
                }
                if (hasDetached() || !rbTownOrStore.isChecked()) {
                    return;
                }
                if (townList != null && !townList.isEmpty()) {
                    // 直选街道列表（引导区选）
                    if (AreaUtil.isOnlyOneTown(townList) && mIsOnItemClickDistrict) {
                        mIsOnItemClickDistrict = false;
                        if (mAreaSelectedListener != null) {
                            SNAddress address = new SNAddress(townList.get(0));
                            mAreaSelectedListener.onAreaSelected(address);
                        }
                    }

                    int selectPosition = -1;
                    Town curTown = (Town) rbTownOrStore.getTag();
                    String townName = curTown == null ? "" : curTown.getName();
                    boolean needSelect = !TextUtils.isEmpty(townName);
                    int townSize = townList.size();
                    List<Area> list = new ArrayList<Area>();
                    for (int i = 0; i < townSize; i++) {
                        Town town = townList.get(i);
                        list.add(town);
                        if (needSelect && selectPosition == -1 &&
                                AreaUtil.isAddressNameEquals(town.getName(), townName)) {
                            selectPosition = i;
                        }
                    }
                    mAdapter.notify(list);
                    lvArea.setAdapter(mAdapter);
                    if (selectPosition > -1) {
                        mAdapter.setSelectPosition(selectPosition);
                        smoothScrollToPosition(selectPosition);
                    }
                } else {
                    // 无街道，重新跳转选区
                    SuningToaster.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noTown));
                    rbDistrict.setChecked(true);
                }
            }
        });

    }

    /**
     * Does nothing for a hidden town tab. Otherwise it shows the prompt only on the checked tab
     * and empty, disabled text on the others.
     */
    private void resetTownOrStoreButton(Town town) {
        if (!isShow(rbTownOrStore)) {
            return;
        }
        rbTownOrStore.setTag(town);
        if (town == null) {
            if (rbTownOrStore.isChecked()) {
                setTownOrStoreText(mActivity.getString(R.string.cpt_choose));
            } else {
                setTownOrStoreText("");
            }
        } else {
            setTownOrStoreText(town.getName());
        }
    }

    private void setTownOrStoreText(String name) {
        if (TextUtils.isEmpty(name)) {
            rbTownOrStore.setEnabled(false);
            rbTownOrStore.setText("");
        } else {
            rbTownOrStore.setEnabled(true);
            rbTownOrStore.setText(getAreaName(name));
        }
    }

    /**
     * 清空下级数据
     */
    private void clearSelectedData(int seqNum) {
        // seqNum is a level from 1 (province) to 4 (town). That level's tag and every deeper tag
        // are cleared, and any value other than 1, 2 or 3 acts like 4. Only tags change; labels
        // follow on the next reset*Button call.
        if (seqNum == 1) {
            rbProvince.setTag(null);
            rbCity.setTag(null);
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else if (seqNum == 2) {
            rbCity.setTag(null);
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else if (seqNum == 3) {
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else {
            rbTownOrStore.setTag(null);
        }
    }

    /**
     * 判断是否重新选择省市区
     */
    private boolean isReselected() {
        // True when the deepest tag required by the area type is missing, meaning no complete
        // selection exists yet. An unknown type always counts as reselecting.
        if (mAreaType == TYPE_CITY) {
            return rbCity.getTag() == null;
        } else if (mAreaType == TYPE_DISTRICT) {
            return rbDistrict.getTag() == null;
        } else if (mAreaType == TYPE_TOWN) {
            return rbTownOrStore.getTag() == null;
        }
        return true;
    }

    /**
     * Posted so getWidth returns the laid-out width. For example, a 262 px wide line moved to
     * index 2 slides to 524 px over 200 ms.
     */
    private void updateSelectedLine(final int index) {
        selectedLine.post(new Runnable() {
            @Override
            public void run() {
                selectedLine.animate()
                        .translationX(selectedLine.getWidth() * index)
                        .setDuration(200)
                        .start();
            }
        });
    }

    private void smoothScrollToPosition(final int position) {
        mAreaScrllView.post(new Runnable() {
            @Override
            public void run() {
                // Assumes 44 dp per list row and 36 dp for the type label, then adds the hot-city
                // block's measured height when it is visible. For example, position 3 with the
                // label shown scrolls to 132 + 36 = 168 dp, converted to pixels.
                int height = DimenUtils.dip2px(mActivity, position * 44);
                if (mTvShowAreaType.getVisibility() == View.VISIBLE) {
                    height += DimenUtils.dip2px(mActivity, 36);
                }
                if (mLayoutHotCity.getVisibility() == View.VISIBLE) {
                    height += mLayoutHotCity.getMeasuredHeight();
                }
                mAreaScrllView.smoothScrollTo(0, height);
            }
        });
    }

    /**
     * Null or empty names give "". Names longer than five characters keep the first five followed
     * by "...", so a seven-character name shows five characters plus "...".
     */
    private String getAreaName(String name) {
        String areaName = "";
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 5) {
                areaName = name.substring(0, 5) + "...";
            } else {
                areaName = name;
            }
        }
        return areaName;
    }

    /**
     * 设置显示选择什么格式的地址信息
     */
    private void setShowTypeVisibility(int visibility) {
        mTvShowAreaType.setVisibility(visibility);
    }

    private boolean hasDetached() {
        // A null mActivity also counts as detached, which guards callbacks arriving before init or
        // after the activity has gone.
        return isDetached() || mActivity == null;
    }

    /**
     * 判断选择项是否显示
     *
     * @return true 显示
     */
    private boolean isShow(View view) {
        // Both INVISIBLE and GONE count as hidden, so the INVISIBLE city tab used for TYPE_CITY
        // also shifts the underline indexes.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Receives the final address once the required depth is reached, either from a list tap, an
     * auto-picked single entry or, for TYPE_CITY, a hot-city tap.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(SNAddress selectedAddress);
    }

    /**
     * 选择省市区回调函数
     * @param onAreaSelectedListener 选择后进行的回调
     */
    public void setOnAreaSelectedListener(
            OnAreaSelectedListener onAreaSelectedListener) {
        // Can be set or replaced at any time. Results are read from the field when they happen,
        // and passing null stops all reports.
        this.mAreaSelectedListener = onAreaSelectedListener;
    }
}
