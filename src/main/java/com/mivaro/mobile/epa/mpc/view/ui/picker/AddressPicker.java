/*
 * Shows a popup with three linked wheels for picking a province, a city and a county from a JSON
 * asset, and passes the chosen names to an OnDataUpdateListener on submit. The constructor
 * inflates the layout and runs initView. initView wires the buttons and the wheel listeners,
 * parses the asset into ProvinceBean objects through parseJson, and selects the first entry on
 * each wheel. Moving a wheel rebuilds the adapters of the wheels below it and resets them to their
 * first item. currentProvince, currentCity and currentCounty track the selected names for onClick.
 * Submit sends the three names in a map and dismisses the popup; cancel only dismisses it.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.FileUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.mpc.R;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.AbstractWheelTextAdapter;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.OnDataUpdateListener;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.OnWheelChangedListener;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.WheelView;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.bean.CityBean;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.bean.CountyBean;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The popup is also the click listener for its own submit and cancel buttons.
 */
public class AddressPicker extends PopupWindow implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private Button btnSubmit, btnCancel;
    private ViewFlipper viewFlipper;
    private View mMenuView;
    private WheelView province;
    private WheelView city;
    private WheelView county;
    OnDataUpdateListener onUpdateValueListener;
    /**
     * Selected names read by onClick; set during initView and then kept current by the wheel
     * listeners.
     */
    String currentProvince;
    String currentCity;
    String currentCounty;
    /**
     * provinceBeanList is filled by parseJson. cityBeanList holds the selected province's cities
     * and countyBeanList the selected city's counties. The listeners and the adapters share these
     * lists, so each must match the wheel that is showing it.
     */
    List<ProvinceBean> provinceBeanList;
    List<CityBean> cityBeanList;
    List<CountyBean> countyBeanList;

    /**
     * roleId is the listener that receives the submitted map.
     */
    public AddressPicker(Context context, OnDataUpdateListener roleId) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.picker_rxd_address, null);
        this.onUpdateValueListener = roleId;
        initView(mMenuView);
    }

    private void initView(View mMenuView) {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // the setup below runs.
        if (PatchProxy.proxy(new Object[]{mMenuView}, this, changeQuickRedirect, false, 14919, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        //初始化button
        btnSubmit = mMenuView.findViewById(R.id.submit);
        btnCancel = mMenuView.findViewById(R.id.cancel);
        province = mMenuView.findViewById(R.id.province_picker);
        city = mMenuView.findViewById(R.id.city_picker);
        county = mMenuView.findViewById(R.id.county_picker);
        //监听点击事件
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        OnWheelChangedListener provinceListener = new OnWheelChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheelView, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 14923, new Class[]{WheelView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // newValue indexes provinceBeanList directly, which works because
                // ProvinceDataAdapter shows the provinces in list order.
                currentProvince = provinceBeanList.get(newValue).getProviceName();
                cityBeanList = provinceBeanList.get(newValue).getCityList();
                city.setViewAdapter(new CityDataAdapter(cityBeanList));
                //先切到1再切回0，使城市滚轮触发change事件以联动区县
                city.setCurrentItem(1);
                city.setCurrentItem(0);
                // Set directly as well, since a province with a single city may not report a
                // change on the city wheel.
                currentCity = cityBeanList.get(0).getCityName();
                // Reads get(0) from each list, so every province needs at least one city and every
                // city at least one county.
                countyBeanList = cityBeanList.get(0).getCountyList();
                county.setViewAdapter(new CountyDataAdapter(countyBeanList));
                county.setCurrentItem(0);
                currentCounty = countyBeanList.get(0).getCountyName();
            }
        };

        OnWheelChangedListener cityListener = new OnWheelChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheelView, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 14924, new Class[]{WheelView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the county wheel is rebuilt here; the province wheel and currentProvince
                // are left as they are.
                countyBeanList = cityBeanList.get(newValue).getCountyList();
                currentCity = cityBeanList.get(newValue).getCityName();
                county.setViewAdapter(new CountyDataAdapter(countyBeanList));
                county.setCurrentItem(0);
                currentCounty = countyBeanList.get(0).getCountyName();
            }
        };

        OnWheelChangedListener countyListener = new OnWheelChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheelView, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 14925, new Class[]{WheelView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // countyBeanList must be the list that the county wheel is showing. The province
                // and city listeners keep this true by assigning it just before they set the
                // county adapter.
                currentCounty = countyBeanList.get(newValue).getCountyName();
            }
        };

        // The province and city listeners cascade downward; the county listener only updates the
        // county name.
        province.addChangingListener(provinceListener);
        city.addChangingListener(cityListener);
        county.addChangingListener(countyListener);
        // A failure to read the asset is caught here and dropped, and parseJson catches and logs
        // its own JSON errors.
        try {
            String json = FileUtil.readAssetsfile(mContext, "epaArea.json");
            parseJson(json);
        } catch (Exception e) {
        }
        // Repeats the listeners' steps for index 0 and sets each current name directly. This needs
        // provinceBeanList to hold at least one province.
        province.setViewAdapter(new ProvinceDataAdapter(provinceBeanList));
        province.setCurrentItem(0);
        currentProvince = provinceBeanList.get(0).getProviceName();
        cityBeanList = provinceBeanList.get(0).getCityList();
        city.setViewAdapter(new CityDataAdapter(cityBeanList));
        city.setCurrentItem(0);
        currentCity = cityBeanList.get(0).getCityName();
        countyBeanList = cityBeanList.get(0).getCountyList();
        county.setViewAdapter(new CountyDataAdapter(countyBeanList));
        county.setCurrentItem(0);
        currentCounty = countyBeanList.get(0).getCountyName();
        // The content is wrapped in a ViewFlipper that holds only mMenuView, and the flip interval
        // is very long, so the picker is not swapped out on a timer.
        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewFlipper.addView(mMenuView);
        viewFlipper.setFlipInterval(6000000);
        //设置SelectPicPopupWindow的View
        setContentView(viewFlipper);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 14920, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The popup is shown first, then the flipper is started; mMenuView is its only child.
        super.showAtLocation(parent, gravity, x, y);
        //设置ViewFlipper自动播放
        viewFlipper.startFlipping();

    }

    //解析json
    private void parseJson(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14921, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // provinceBeanList is created only after the citylist lookup succeeds. An error before
        // that point leaves the field as it was. An error inside the loop leaves the provinces
        // parsed so far.
        try {
            JSONObject json = new JSONObject(msg);
            // Expects a top-level object whose citylist array holds one object per province; each
            // ProvinceBean reads its own entry.
            JSONArray array = json.getJSONArray("citylist");
            provinceBeanList = new ArrayList<ProvinceBean>();
            for (int i = 0; i < array.length(); i++) {
                ProvinceBean provinceBean = new ProvinceBean();
                provinceBean.parseJson(array.getJSONObject(i));
                provinceBeanList.add(provinceBean);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14922, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks on any view other than submit or cancel are ignored.
        int id = v.getId();
        if (id == R.id.submit) {
            // Keys are province, city and county, and the values are the tracked names. The
            // listener is called before the popup is dismissed.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("province", currentProvince);
            params.put("city", currentCity);
            params.put("county", currentCounty);
            onUpdateValueListener.updateValue(params);
            dismiss();
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Shows ProvinceBean names in list order at text size 14. CityDataAdapter and
     * CountyDataAdapter below do the same for cities and counties.
     */
    private class ProvinceDataAdapter extends AbstractWheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        List<ProvinceBean> list;

        public ProvinceDataAdapter(List<ProvinceBean> list) {
            super(mContext);
            this.list = list;
            setTextSize(14);
        }

        @Override
        public int getItemsCount() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14930, new Class[0], Integer.TYPE);
            // A supported PatchProxy result replaces the count; otherwise a null list gives an
            // empty wheel.
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
            if (list != null)
                return list.size();
            return 0;
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14931, new Class[]{Integer.TYPE}, CharSequence.class);
            if (patchProxyResult.isSupported) {
                return (CharSequence) patchProxyResult.result;
            }
            // index comes from the wheel and must be below getItemsCount.
            return this.list.get(index).getProviceName().toString();
        }
    }

    /**
     * Rebuilt by the province listener each time the province changes.
     */
    private class CityDataAdapter extends AbstractWheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        List<CityBean> list;

        public CityDataAdapter(List<CityBean> list) {
            super(mContext);
            this.list = list;
            setTextSize(14);
        }

        @Override
        public int getItemsCount() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14926, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
            if (list != null)
                return list.size();
            return 0;
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14927, new Class[]{Integer.TYPE}, CharSequence.class);
            if (patchProxyResult.isSupported) {
                return (CharSequence) patchProxyResult.result;
            }
            return this.list.get(index).getCityName().toString();
        }
    }

    /**
     * Rebuilt each time the province or the city changes.
     */
    private class CountyDataAdapter extends AbstractWheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        List<CountyBean> list;

        public CountyDataAdapter(List<CountyBean> list) {
            super(mContext);
            this.list = list;
            setTextSize(14);
        }

        @Override
        public int getItemsCount() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14928, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
            if (list != null)
                return list.size();
            return 0;
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14929, new Class[]{Integer.TYPE}, CharSequence.class);
            if (patchProxyResult.isSupported) {
                return (CharSequence) patchProxyResult.result;
            }
            return this.list.get(index).getCountyName().toString();
        }
    }


}
