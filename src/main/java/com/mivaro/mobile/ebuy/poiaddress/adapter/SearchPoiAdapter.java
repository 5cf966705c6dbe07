/*
 * Feeds a RecyclerView of POI search results followed by one trailing add-address row, and turns a
 * tapped result into the search activity's final answer. Tapping a result starts an
 * OutPoiToSnPoiTask that converts the outside POI into an SnPoi, and also prepends the choice to a
 * comma-separated history kept in shared preferences. The task reports back to onResult, which
 * either finishes the activity with an SnPoi or SNAddress extra, or passes the bean to the
 * activity's manual entry view. A remote switch, read again on every bind, decides whether the add
 * row is shown and which backgrounds the list and rows use. Dragging the list hides the activity's
 * keyboard.
 */
package com.mivaro.mobile.ebuy.poiaddress.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.poiaddress.task.OutPoiToSnPoiTask;
import com.mivaro.mobile.ebuy.poiaddress.ui.PoiSearchActivity;
import com.mivaro.mobile.ebuy.poiaddress.util.ClickUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.KeyWordUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressStatisticsUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiSearchUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

/**
 * Implements the network task result listener so that every conversion task started by a row click
 * reports back to this adapter's onResult.
 */
public class SearchPoiAdapter extends RecyclerView.Adapter<SearchPoiAdapter.ViewHolder> implements SuningNetTask.OnResultListener {
    /**
     * Null until setData is called; while it is null the adapter shows no rows at all, not even
     * the add row.
     */
    private List<OutPoiBean> beanList;
    private PoiSearchActivity poiSearchActivity;
    /**
     * Kept so onBindViewHolder can recolor the whole list background to match the switch state.
     */
    private RecyclerView mRvSearchList;

    public SearchPoiAdapter(PoiSearchActivity poiSearchActivity, RecyclerView rvSearchList) {
        this.poiSearchActivity = poiSearchActivity;
        mRvSearchList = rvSearchList;
        // setOnScrollListener replaces any scroll listener already set on the list rather than
        // adding one alongside it.
        rvSearchList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacts only when a finger starts dragging, not to fling or settle states, so
                // programmatic scrolls leave the keyboard alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (poiSearchActivity != null) {
                        poiSearchActivity.hideKeyboard();
                    }
                }
            }
        });
    }

    /**
     * The list is kept by reference and every row is rebound; for example 3 beans give 4 rows, the
     * last being the add row.
     */
    public void setData(List<OutPoiBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    //关键字
    private String keyword = "";

    /**
     * Does not notify, so the keyword only affects rows bound afterwards; set it before setData to
     * highlight fresh results.
     */
    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Adds one row for the trailing add-address button, so 5 results give 6 rows; a null list
     * gives 0, hiding the add row too.
     */
    @Override
    public int getItemCount() {
        //增加一个新增收货地址按钮
        return beanList != null ? beanList.size() + 1 : 0;
    }

    /**
     * Maps positions to types: the last row is 4, the first result 2, the rest 3. With 3 beans the
     * count is 4, so position 3 gives 4, position 0 gives 2, and positions 1 and 2 give 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemCount() - 1 == position) {
            return 4;
        } else if (getItemCount() == 1) {
            return 1;
        } else if (position == 0) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only type 4 inflates the add layout; every other type shares the result layout, and
        // ViewHolder lookups for ids missing from the inflated layout stay null.
        if (viewType == 4) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_o2o_search_add, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_o2oaddress_search_poi, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // When the switch is on, the list is grey, the add row transparent, the first result gets
        // the rounded-top drawable and the others are white.
        if (isCanToEditAddAddress()) {
            //如果是可以编辑和新增地址的
            mRvSearchList.setBackgroundColor(0xFFF2F2F2);
            if (getItemViewType(position) == 4) {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if (getItemViewType(position) == 2) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_o2oaddress_search_history_bg_top);
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE);
                }
            }
        } else {
            //如果是不可以编辑和新增地址的
            mRvSearchList.setBackgroundResource(R.drawable.shape_o2oaddress_search_history_bg_top);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }


        //控制显示空添加列表部分的显示和隐藏
        //控制显示正常列表部分的显示和隐藏
        if (getItemViewType(position) == 4) {
            //空页面
            setAddData(holder, position);
        } else {
            //普通数据
            setPoiData(holder, position);
        }
    }

    /*
     * 根据开关是否可以手动编辑和新增收货地址
     * */
    private boolean isCanToEditAddAddress() {
        //定义开关的位置名称
        String switchLabel = "SearchNoResult";
        String moduleId = "0";
        //获取开关对象
        SwitchManager manager = SwitchManager.getInstance(poiSearchActivity);
        String switchField = manager.getSwitchValue(switchLabel, moduleId);

        // True only when the switch value equals "0"; a null or any other value turns editing off.
        return "0".equals(switchField);
    }

    /*
     * 设置显示空列表部分的显示
     * @param holder
     * @param position*/

    private void setAddData(ViewHolder holder, int position) {
        // Without the activity there is nowhere to open the manual view, so the add row is left as
        // last bound.
        if (poiSearchActivity == null) {
            return;
        }
        // The add row is collapsed rather than merely hidden when the switch is off, so it leaves
        // no blank gap after the results.
        if (isCanToEditAddAddress()) {
            //界面可见
            //此段代码解决RecycleView设置View为隐藏但是还占用内容区域的问题
            setVisibility(holder.itemView, true);
            holder.ll_search_add_list_btn.setVisibility(View.VISIBLE);
            holder.ll_search_add_list_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes null, unlike the failure paths in onResult, which pass the tapped
                    // bean to the same activity method.
                    showManualView(null);
                }
            });
        } else {
            //界面不可见，且不占用位置
            setVisibility(holder.itemView, false);
        }
    }


    private void showManualView(OutPoiBean outPoiBean) {
        if (poiSearchActivity != null) {
            poiSearchActivity.initOutPoiData(outPoiBean);
        }
    }

    private void setPoiData(ViewHolder holder, int position) {
        // Positions map straight into beanList because the only extra row is the last one, which
        // is bound by setAddData instead.
        final OutPoiBean outPoiBean = beanList.get(position);
        //列表的名称
        if (!TextUtils.isEmpty(outPoiBean.getOutPoiName())) {
            // Colors each match of the current keyword in the name with a fixed orange; an empty
            // name clears the text so a recycled row shows no stale name.
            SpannableString spannableString = KeyWordUtil.matcherSearchTitle(Color.parseColor("#ff5500"), "" + outPoiBean.getOutPoiName(), keyword);
            holder.tv_poi_name.setText(spannableString);
        } else {
            holder.tv_poi_name.setText("");
        }
        //列表的地址
        holder.tv_poi_address.setText(outPoiBean.getDistrictName() + outPoiBean.getAddress());
        //列表的点击监听
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防抖动
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                OutPoiToSnPoiTask task = new OutPoiToSnPoiTask(outPoiBean, outPoiBean.getOutPoiId(), outPoiBean.getCityName());
                task.setLoadingType(1);
                // Id 2 is the only id onResult acts on; results from tasks with other ids are
                // ignored.
                task.setId(2);
                task.setPageName((PoiSearchActivity.class).getName());
                task.setOnResultListener(SearchPoiAdapter.this);
                task.execute();
                //保存历史纪录
                Context mContext = holder.itemView.getContext();
                SharedPreferences sp_poi_search_history = mContext.getSharedPreferences("sp_poi_search_history", Context.MODE_PRIVATE);
                String dataJson = sp_poi_search_history.getString("historyDataJson", "");
                // New entries are "name;city" pairs prepended to the stored list, so tapping name
                // A in city X with an empty history builds "A;X," and split drops the trailing
                // empty part.
                String historyDataJson = outPoiBean.getOutPoiName() + ";" + outPoiBean.getCityName() + "," + dataJson;
                String[] strings = historyDataJson.split(",");
                if (strings != null && strings.length > 0) {
                    // The split entries are turned back into one string by PoiSearchUtil, and that
                    // string replaces the stored history.
                    String removeRepeatAdoptListToString = PoiSearchUtil.removeRepeatAdoptListToString(strings);
                    //再把结果返回
                    SharedPreferences.Editor edit = sp_poi_search_history.edit();
                    edit.putString("historyDataJson", removeRepeatAdoptListToString);
                    // commit writes synchronously, so the history is saved before the task result
                    // can finish the activity.
                    edit.commit();
                }
            }
        });

    }

    @Override
    public <T> void onResult(final SuningNetTask<T> task, SuningNetResult result) {
        // Results that arrive after the activity has started finishing are ignored, so no result
        // is set on a closing screen.
        if (poiSearchActivity != null && !poiSearchActivity.isFinishing()) {
            if (task.getId() == 2) {
                if (result.isSuccess()) {
                    final SnPoi snPoi = (SnPoi) result.getData();
                    if (snPoi != null) {
                        // Success is logged with "1"; both failure paths below log the same ids
                        // with "2".
                        PoiAddressStatisticsUtil.setSNPMNormal("aNlS4aAaAA", "2y6srq8", "1", false);
                        // Depending on the activity, the SnPoi is first converted to an SNAddress
                        // and returned under "snaddres_poi", or returned directly under
                        // "KEY_POI_SNPOI".
                        if (poiSearchActivity.isNeedCoverToSnAddress()) {
                            PoiToSNAddressHelper.newInstance().poiToSNAddress(snPoi, new PoiToSNAddressHelper.QueryPoiAddressCallBack() {
                                @Override
                                public void onQueryPoiAddressResult(SNAddress iSnAddress) {
                                    // Checked again because the conversion callback can arrive
                                    // after the activity has begun finishing.
                                    if (poiSearchActivity != null && !poiSearchActivity.isFinishing()) {
                                        Intent intent = new Intent();
                                        intent.putExtra("snaddres_poi", iSnAddress);
                                        poiSearchActivity.setResult(Activity.RESULT_OK, intent);
                                        poiSearchActivity.finish();
                                    }

                                }
                            });
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("KEY_POI_SNPOI", snPoi);
                            poiSearchActivity.setResult(Activity.RESULT_OK, intent);
                            poiSearchActivity.finish();
                        }
                    } else {
                        // A successful call with no data is handled in two ways: the member flow
                        // fetches an SnPoi for the bean kept on the task and returns it, while
                        // other flows log a failure and open manual entry.
                        if (poiSearchActivity != null && poiSearchActivity.isFromMember()) {
                            if (task instanceof OutPoiToSnPoiTask && ((OutPoiToSnPoiTask) task).mOutPoiBean != null) {
                                OutPoiBean bean = (((OutPoiToSnPoiTask) task).mOutPoiBean);
                                PoiAddressUtil.getSnPoi(bean, new PoiAddressUtil.IObtainSnPoi() {

                                    @Override
                                    public void result(SnPoi poi) {
                                        Intent intent = new Intent();
                                        intent.putExtra("KEY_POI_SNPOI", poi);
                                        poiSearchActivity.setResult(Activity.RESULT_OK, intent);
                                        poiSearchActivity.finish();
                                    }

                                });
                            }
                        } else {
                            if (task instanceof OutPoiToSnPoiTask) {
                                if (null != ((OutPoiToSnPoiTask) task).mOutPoiBean) {
                                    OutPoiBean outPoiBean = ((OutPoiToSnPoiTask) task).mOutPoiBean;
                                    //失败
                                    String mOutFailString = outPoiBean.getOutPoiName() + "," + outPoiBean.getLocLat() + "," + outPoiBean.getLocLng();
                                    PoiAddressStatisticsUtil.setBusyStatisticFail(
                                            PoiSearchUtil.getString(R.string.poiaddress_uom_search_out_1),
                                            PoiSearchActivity.class, "",
                                            PoiSearchUtil.getString(R.string.poiaddress_uom_search_out_2),
                                            PoiSearchUtil.getString(R.string.poiaddress_uom_search_out_3) + mOutFailString, null);
                                    PoiAddressStatisticsUtil.setSNPMNormal("aNlS4aAaAA", "2y6srq8", "2", false);
                                    // Opens manual entry with the tapped bean, so the user can
                                    // complete the address by hand.
                                    showManualView(outPoiBean);
                                }
                            }
                        }
                    }
                } else {
                    // On a failed request the member flow finishes with an OK result whose intent
                    // carries no POI extra, so callers must handle a missing extra.
                    if (poiSearchActivity != null && poiSearchActivity.isFromMember()) {
                        poiSearchActivity.setResult(Activity.RESULT_OK, new Intent());
                        poiSearchActivity.finish();
                    } else {
                        if (task instanceof OutPoiToSnPoiTask) {
                            if (null != ((OutPoiToSnPoiTask) task).mOutPoiBean) {
                                OutPoiBean outPoiBean = ((OutPoiToSnPoiTask) task).mOutPoiBean;
                                PoiAddressStatisticsUtil.setSNPMNormal("aNlS4aAaAA", "2y6srq8", "2", false);
                                showManualView(outPoiBean);
                                // On failure the task's data is read as a String and appended to
                                // the logged failure message.
                                String data = (String) result.getData();

                                PoiAddressStatisticsUtil.setBusyStatisticFail(
                                        PoiSearchUtil.getString(R.string.poiaddress_uom_search_out_4),
                                        PoiSearchActivity.class, "",
                                        PoiSearchUtil.getString(R.string.poiaddress_uom_search_out_5),
                                        PoiSearchUtil.getString(R.string.poiaddress_uom_search_out_6) + data, null);
                            }
                        }
                    }
                }
            }
        }

    }

    //控制显示空添加列表部分的显示和隐藏
    //控制显示正常列表部分的显示和隐藏
    //此段代码解决RecycleView设置View为隐藏但是还占用内容区域的问题
    private void setVisibility(View view, boolean isVisible) {
        // The cast relies on the layout having been inflated with the RecyclerView as parent,
        // which gives RecyclerView.LayoutParams.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isVisible) {
            //invisible->visible
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            // visible->invisible
            view.setVisibility(View.GONE);
            // GONE alone still leaves the item's space in the list; zeroing both sizes removes it.
            param.height = 0;
            param.width = 0;
        }
        view.setLayoutParams(param);
    }


    /**
     * Holds views from both layouts; ids absent from the inflated layout leave fields null, so add
     * rows use only ll_search_add_list_btn and result rows use root_view, tv_poi_name and
     * tv_poi_address.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View root_view;
        View container;
        View line;
        TextView tv_distance;
        TextView tv_poi_name;
        TextView tv_poi_address;
        View container_add;
        TextView tv_search_error_content;
        View ll_search_add_list_btn;

        public ViewHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            container = itemView.findViewById(R.id.container);
            line = itemView.findViewById(R.id.line);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_poi_name = (TextView) itemView.findViewById(R.id.tv_poi_name);
            tv_poi_address = (TextView) itemView.findViewById(R.id.tv_poi_address);
            container_add = itemView.findViewById(R.id.container_add);
            tv_search_error_content = (TextView) itemView.findViewById(R.id.tv_search_error_content);
            ll_search_add_list_btn = itemView.findViewById(R.id.ll_search_add_list_btn);
        }

    }
}
