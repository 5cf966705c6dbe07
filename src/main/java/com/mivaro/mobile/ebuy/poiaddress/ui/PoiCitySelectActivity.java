/*
 * Loads a city list with a network task, shows it with a letter index bar, filters it as the user
 * types, and returns the chosen city to the calling screen. onCreate finds the views and wires
 * listeners in initView, then starts the request in initData. onNetResult passes the reply to
 * getCityListResult, which fills the list adapter and stores the city and province lists that the
 * search later reads. Taps on a list row, a search group, a search child or the location entry all
 * end in setDataCallBack, which returns the city and closes the screen.
 */
package com.mivaro.mobile.ebuy.poiaddress.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.adapter.PoiCityListAdapter;
import com.mivaro.mobile.ebuy.poiaddress.adapter.PoiCitySearchExpandAdapter;
import com.mivaro.mobile.ebuy.poiaddress.custom.ClearEditText;
import com.mivaro.mobile.ebuy.poiaddress.custom.LetterIndexBar;
import com.mivaro.mobile.ebuy.poiaddress.helper.SNPoiCityHistoryHelper;
import com.mivaro.mobile.ebuy.poiaddress.helper.SNPoiSearchCityHelper;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityResultModel;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiProvinceModel;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiSearchCityModel;
import com.mivaro.mobile.ebuy.poiaddress.task.PoiCityListTask;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressStatisticsUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiCitySearchUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiSearchUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.List;

public class PoiCitySelectActivity extends SuningBaseActivity {


    /**
     * Id given to the city list task so onNetResult can tell its reply apart from other tasks.
     */
    private static final int TASK_CITY_LIST = 20200210;

    private ListView mCityRecyclerView;

    private ExpandableListView mSearchRecyclerView;

    //城市列表右侧控件
    private LetterIndexBar mLetterIndexBar;

    //城市搜索编辑框
    private ClearEditText mClearEditText;

    //取消
    private TextView mTvCancel;

    private RelativeLayout mLayoutCityList;

    private RelativeLayout mLayoutCitySearchList;

    private RelativeLayout mLayoutSearchEmpty;

    private LinearLayout mLayoutCityEmpty;

    private PoiCityListAdapter mCityListAdapter;

    private PoiCitySearchExpandAdapter mCitySearchAdapter;

    /**
     * Set only by a successful, non-empty load; until then it is null and is still passed to the
     * search helper and the location conversion.
     */
    private List<PoiCityModel> mCityModelList;

    private List<PoiProvinceModel> mProvinceList;

    /**
     * Runs a search on every text change, so each keystroke or clear rebuilds the search results.
     */
    TextWatcher mCitySearchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            startSearchCity(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Switches between three states. Empty input shows the full list. Any match shows only the
     * search list. No match shows the empty notice and keeps the full list visible.
     */
    private void startSearchCity(String searchInput) {
        if (TextUtils.isEmpty(searchInput)) {
            mLayoutSearchEmpty.setVisibility(View.GONE);
            mLayoutCitySearchList.setVisibility(View.GONE);
            mLayoutCityList.setVisibility(View.VISIBLE);
        } else {
            // Searches the lists stored by getCityListResult, together with the province list.
            final PoiSearchCityModel searchCityModel = SNPoiSearchCityHelper.queryCityListBySearch(searchInput, mCityModelList, mProvinceList);
            if (PoiCitySearchUtil.hasCitySerachResult(searchCityModel)) {
                mLayoutSearchEmpty.setVisibility(View.GONE);
                mLayoutCitySearchList.setVisibility(View.VISIBLE);
                mLayoutCityList.setVisibility(View.GONE);

                // A new adapter is built for each search, and it is also the one the group and
                // child click listeners read, so clicks always refer to the latest results.
                mCitySearchAdapter = new PoiCitySearchExpandAdapter(this, searchCityModel);
                mCitySearchAdapter.setCitySearchWord(searchInput);
                mSearchRecyclerView.setAdapter(mCitySearchAdapter);

            } else {
                // Records a failed search statistic whose last text part ends with the typed
                // input.
                PoiAddressStatisticsUtil.setBusyStatisticFail(PoiSearchUtil.getString(R.string.poiaddress_uom_city_1), PoiCitySelectActivity.class, "",
                        PoiSearchUtil.getString(R.string.poiaddress_uom_city_2), PoiSearchUtil.getString(R.string.poiaddress_uom_city_3) + searchInput, null);

                mLayoutCitySearchList.setVisibility(View.GONE);
                mLayoutSearchEmpty.setVisibility(View.VISIBLE);
                // The full city list stays visible behind the no-result notice, so the user can
                // still pick a city.
                mLayoutCityList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Replies from tasks with any other id are ignored here.
        if (task.getId() == TASK_CITY_LIST) {
            if (result.isSuccess()) {
                getCityListResult((PoiCityResultModel) result.getData());
            } else {
                // A failed request takes the same path as an empty reply and shows the empty
                // layout.
                getCityListResult(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initView runs before initData so
        // every view and listener exists when the reply arrives.
        setContentView(R.layout.activity_poiaddress_city_index_select);
        initView();
        initData();
    }

    private void initView() {
        mLayoutCityList = (RelativeLayout) findViewById(R.id.layout_poiaddress_city_list);//城市列表和选择列表
        mLayoutCitySearchList = (RelativeLayout) findViewById(R.id.layout_poiaddress_city_search_list);//显示搜索后的列表
        mCityRecyclerView = (ListView) findViewById(R.id.list_view_poiaddress_citylist);//城市列表
        mSearchRecyclerView = (ExpandableListView) findViewById(R.id.recycler_view_poiaddress_city_searchresult);
        //右侧字母索引控件
        mLetterIndexBar = (LetterIndexBar) findViewById(R.id.view_poiaddress_letterindex_bar);
        //搜索编辑框
        mClearEditText = (ClearEditText) findViewById(R.id.edit_poiaddress_search_city_input);
        //取消
        mTvCancel = (TextView) findViewById(R.id.tv_poiaddress_city_search_cancel);
        //搜索城市列表为空
        mLayoutSearchEmpty = (RelativeLayout) findViewById(R.id.layout_poiaddress_citysearch_empty);
        mLayoutCityEmpty = (LinearLayout) findViewById(R.id.layout_city_list_empty);

        mClearEditText.setTextWatcher(mCitySearchWatcher);

        // A group that the adapter marks as a province is not selected on tap. Returning false
        // leaves the list's default group handling, such as expanding it, in place.
        mSearchRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (mCitySearchAdapter != null) {
                    PoiCityModel cityModel = mCitySearchAdapter.getGroup(groupPosition);
                    if (cityModel != null && !mCitySearchAdapter.isProvinceItem(cityModel)) {
                        setDataCallBack(cityModel);
                    }
                }
                return false;
            }
        });

        mSearchRecyclerView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only a non-null child is returned as the selection.
                if (mCitySearchAdapter != null && mCitySearchAdapter.getChild(groupPosition, childPosition) != null) {
                    setDataCallBack(mCitySearchAdapter.getChild(groupPosition, childPosition));
                }
                return false;
            }
        });

        mLetterIndexBar.setOnTouchLetterListener(onTouchLetterListener);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller receives the default cancelled
                // result and no city.
                finish();
            }
        });

    }

    private void initData() {
        PoiCityListTask task = new PoiCityListTask();
        task.setLoadingType(1);
        task.setId(TASK_CITY_LIST);
        executeNetTask(task);
    }

    /**
     * A letter from A to Z scrolls the full list to the first city with that initial. Any other
     * value scrolls back to the top. Before a successful load the adapter is null and touches do
     * nothing.
     */
    LetterIndexBar.OnTouchLetterListener onTouchLetterListener = new LetterIndexBar.OnTouchLetterListener() {

        @Override
        public void onLetterChanged(String letter) {
            if (mCityListAdapter == null || TextUtils.isEmpty(letter)) {
                return;
            }
            // Accepts exactly one uppercase ASCII letter. Other entries on the bar take the top
            // branch.
            if (letter.matches("[A-Z]")) {
                //定位或者热门城市都是占一个位置
                int position = mCityListAdapter.getFirstLetterPosition(letter);
                if (position != -1) {
                    if (SuningLog.logEnabled) SuningLog.e("PoiAddress", " letter = " + letter + " position = " + position);
                    // The list has two extra rows before the lettered cities, for location and hot
                    // cities. So if the adapter reports position 5 for "B", the list is scrolled
                    // to row 7.
                    mCityRecyclerView.setSelection(position + 2);
                }
            } else {
                //# skip to top
                mCityRecyclerView.setSelection(0 );
            }
        }
    };

    /**
     * A null reply, or one with a null or empty city list, only shows the empty layout. The stored
     * lists and the adapter stay unset.
     */
    private void getCityListResult(PoiCityResultModel resultModel) {
        if (resultModel == null || resultModel.getCityModelList() == null || resultModel.getCityModelList().isEmpty()) {
            mLayoutCityEmpty.setVisibility(View.VISIBLE);
            return;
        } else {
            // Kept for later use by the search and by the location entry's city matching.
            mCityModelList = resultModel.getCityModelList();
            mProvinceList = resultModel.getProvinceModelList();

            mCityListAdapter = new PoiCityListAdapter(this);
            mCityRecyclerView.setAdapter(mCityListAdapter);

            // Hands both the full city list and the hot city list to the adapter.
            mCityListAdapter.notifyData(resultModel.getCityModelList(), resultModel.getHotCityModelList());

            mCityListAdapter.setOnPoiCityItemClickListener(new PoiCityListAdapter.OnPoiCityItemClickListener() {
                @Override
                public void onCitySelected(PoiCityModel cityModel) {
                    setDataCallBack(cityModel);
                }

                @Override
                public void onLocationCitySelected(EBuyLocation ebuyLocation) {
                    // Matches the located position against the loaded cities. If no city matches,
                    // the tap does nothing.
                    PoiCityModel location = PoiAddressUtil.locationToPoi(ebuyLocation, mCityModelList);
                    if (location != null) {
                        setDataCallBack(location);
                    }
                }
            });

            // Resets the view state so only the full list is shown.
            mLayoutCityEmpty.setVisibility(View.GONE);
            mLayoutCityList.setVisibility(View.VISIBLE);
            mLayoutCitySearchList.setVisibility(View.GONE);
            mLayoutSearchEmpty.setVisibility(View.GONE);
            // The index letters come from the loaded cities, and the bar is hidden when there are
            // none.
            List<String> indexStr = PoiAddressUtil.getCityFirstLetterList(resultModel.getCityModelList());
            if (indexStr != null && !indexStr.isEmpty()) {
                mLetterIndexBar.setVisibility(View.VISIBLE);
                mLetterIndexBar.drawLetter(indexStr);
            } else {
                mLetterIndexBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public String getStatisticsTitle() {
        // Returns no page title.
        return null;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        // Sets the page name that is reported in the statistics data.
        data.setLayerPageName(getString(R.string.poiaddress_statistics_citychoose_title));
        return data;
    }

    /**
     * Each selection path ends here. The city is added to history first. It is then returned under
     * the key "poiaddress_city" with RESULT_OK, and the screen closes.
     */
    private void setDataCallBack(PoiCityModel cityModel) {
        SNPoiCityHistoryHelper.addPoiCity(cityModel);
        Intent intent = new Intent();
        intent.putExtra("poiaddress_city", cityModel);
        setResult(RESULT_OK, intent);
        finish();
    }

}
