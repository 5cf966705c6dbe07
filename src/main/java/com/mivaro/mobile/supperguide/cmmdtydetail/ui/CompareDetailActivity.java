/*
 * Builds and runs a TV-style product comparison screen that shows the compared products side by
 * side, one row per attribute and one column per product. onCreate calls parseData first, which
 * reads the products from the launching Intent, drops unplaced slots and flattens their grouped
 * spec parameters into the row list dataList, prepending fixed rows for info, stock, price and
 * reviews. initView then binds dataList to a RecyclerView adapter and fills a sticky header copy
 * of the first row. The key, touch and focus overrides move focus between the back button, the
 * clear button, the first row's product images and the list itself, and draw or hide a lazily
 * built FocusBorder.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.CompareCmmdtyDetailAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtyCompareRowData;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CompareCmmdtyBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.Params;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ParamsValue;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.CmmdtyCompareItemView;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the focus listener of the back and clear buttons, so onFocusChange only
 * draws the border for those two views.
 */
public class CompareDetailActivity extends SuningActivity implements View.OnFocusChangeListener{
    /**
     * Shared by every PatchProxy.proxy guard in this class; each guard passes it along with its
     * own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mBackView;
    private Button mClearAllBtn;
    private RecyclerView mCompareRv;
    /**
     * Filled once by parseData and handed to the adapter; initView, scrollDown and the toolbar
     * setup read it afterwards, so it must be built before initView runs.
     */
    private List<CmmdtyCompareRowData> dataList;
    /**
     * Sticky header row that copies the column texts of the first data row and is shown only after
     * the list scrolls past that row.
     */
    private CmmdtyCompareItemView mCompareToolbar;
    private View mTitleSplitLine;
    /**
     * Built on first use by getFocusBorder and then reused by every onMoveFocus method.
     */
    private FocusBorder mFocusBorder;// 焦点框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the patched version has handled it and
        // the body below is skipped; every method here starts with the same kind of guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26741, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmmdtail_compare);
        // Must come before initView, which reads dataList.get(0) and passes dataList to the
        // adapter.
        parseData();// 解析参数
        initView();// 初始化视图
    }

    /**
     * 解析数据
     */
    private void parseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The extra must be present: getParcelableArrayListExtra returns null when it is missing,
        // and the size() call below would then throw.
        ArrayList<CompareCmmdtyBean> compareCmmdtyBeanList = getIntent().getParcelableArrayListExtra("key_all_cmmdty_params");
        List<Integer> emptyIndexList = new ArrayList<>();
        // 是否有空缺商品，若有，则删除空缺商品
        for (int i = 0; i < compareCmmdtyBeanList.size(); i++) {
            CompareCmmdtyBean bean = compareCmmdtyBeanList.get(i);
            if(!bean.isPlaced()){
                emptyIndexList.add(i);
            }
        }
        // 倒序删除[1,2,5,8]
        for (int i = emptyIndexList.size()-1; i >=0 ; i--) {
            // The cast picks remove(int index); passing the Integer object would call
            // remove(Object) and look for an equal element instead.
            compareCmmdtyBeanList.remove((int)emptyIndexList.get(i));
        }
        // Number of product columns after the empty slots are gone; each column index j below
        // lines up with the bean position i used in ParamsValue.
        int cmmdtyCount = compareCmmdtyBeanList.size();
        // 序列化标题
        List<String> list = new ArrayList<>();
        // 商品信息
        HashMap<Params, List<ParamsValue>> map = new HashMap<>();
        // 解析数据
        for (int i = 0; i < compareCmmdtyBeanList.size(); i++) {// 行
            CompareCmmdtyBean bean = compareCmmdtyBeanList.get(i);
            CmmdtySpecParamBean cmmdtySpecParamBean = bean.getCmmdtySpecParamBean();
            List<CmmdtySpecParamBean.SpecItem> data = cmmdtySpecParamBean.getData();
            for (int j=0;j<data.size();j++) {// 组
                CmmdtySpecParamBean.SpecItem specItem = data.get(j);
                String groupName = specItem.getGroupName();
                // A group name shared by several products is added once, so the group rows appear
                // in the order the groups are first met.
                if (!list.contains(groupName)) {
                    list.add(groupName);
                }
                List<CmmdtySpecParamBean.TvSpecParamVO> paramList = specItem.getParamList();
                for (int k=0;k<paramList.size();k++) {// 子项
                    CmmdtySpecParamBean.TvSpecParamVO tvSpecParamVO = paramList.get(k);
                    String parameterDesc = tvSpecParamVO.getParameterDesc();
                    // Values from different products are merged under one key only when the two
                    // Params compare equal, so the map depends on Params equality.
                    Params params = new Params(groupName, parameterDesc);

                    if(map.containsKey(params)){
                       List<ParamsValue> valueList = map.get(params);
                       // The product index i is kept with each value so the value can later be
                       // placed in its column.
                       valueList.add(new ParamsValue(i, tvSpecParamVO.getParameterDesc(),tvSpecParamVO.getParameterVal()));
                    }else{
                        List<ParamsValue> valueList = new ArrayList<>();
                        valueList.add(new ParamsValue(i, tvSpecParamVO.getParameterDesc(),tvSpecParamVO.getParameterVal()));
                        map.put(params,valueList);
                    }
                }
            }
        }

        // Group and parameter rows are appended here, and the fixed rows are then put in front
        // with add(0, ...).
        dataList = new ArrayList<>();

        // 拼装组和子项数据
        for (int i = 0; i < list.size(); i++) {
            String groupName = list.get(i);

            CmmdtyCompareRowData rowGroup = new CmmdtyCompareRowData();
            rowGroup.setTitle(groupName);
            if(!dataList.contains(rowGroup)){
                dataList.add(rowGroup);
            }

            // Child rows follow HashMap iteration order, which can differ from the order the
            // parameters had in the source data.
            for(Map.Entry<Params, List<ParamsValue>> et: map.entrySet()){
                Params params = et.getKey();
                String childTitle = params.getChild();

                if(groupName.equals(params.getGroup())) {
                    List<ParamsValue> valueList = et.getValue();

                    CmmdtyCompareRowData rowChild = new CmmdtyCompareRowData();
                    rowChild.setTitle(childTitle);

                    // Builds exactly cmmdtyCount cells for this row, one per product column,
                    // filling a blank where that product has no value.
                    for (int j = 0; j < cmmdtyCount; j++) {
                        boolean getParams = false;

                        for(int k=0;k<valueList.size();k++){
                            ParamsValue pv = valueList.get(k);
                            if(pv.getTitle().equals(childTitle)){
                                // Only the value belonging to column j is used; with two products
                                // where only product 1 lists "Size", column 0 gets "" and column 1
                                // gets that product's value.
                                if(j == pv.getIndex()){
                                    List<CmmdtyCompareRowData.ColData> contentList;
                                    if(rowChild.getContentList() == null){
                                        contentList = new ArrayList<>();
                                        rowChild.setContentList(contentList);
                                    }else{
                                        contentList = rowChild.getContentList();
                                    }
                                    // Inserting at index j is valid because j grows by one per
                                    // pass and exactly one cell is added on each pass, so j always
                                    // equals the current list size.
                                    contentList.add(j,new CmmdtyCompareRowData.ColData(null,null,pv.getValue()));
                                    getParams = true;
                                    // If a product has the same parameter name twice in one group,
                                    // only the first matching value fills its column.
                                    break;
                                }
                            }
                        }
                        // 添加一个空的对象
                        if(!getParams){
                            List<CmmdtyCompareRowData.ColData> contentList;
                            if(rowChild.getContentList() == null){
                                contentList = new ArrayList<>();
                                rowChild.setContentList(contentList);
                            }else{
                                contentList = rowChild.getContentList();
                            }
                            contentList.add(j,new CmmdtyCompareRowData.ColData(null,null,""));
                        }
                    }
                    dataList.add(rowChild);
                }
            }
        }

        // 评论&好评率
        CmmdtyCompareRowData rowData = new CmmdtyCompareRowData();
        rowData.setTitle("评价/满意度");
        List<CmmdtyCompareRowData.ColData> colDataList = new ArrayList<>();
        for (int i = 0; i < compareCmmdtyBeanList.size(); i++) {
            CompareCmmdtyBean bean = compareCmmdtyBeanList.get(i);
            String evaCount = bean.getEvaCount();
            String goodRate = bean.getGoodRate();
            if(TextUtils.isEmpty(evaCount)) {
                evaCount = "0";
            }
            if(TextUtils.isEmpty(goodRate)) {
                goodRate = "100%";
            }
            String colInfo = "评论数<font color='#ff6600'>" + evaCount + "</font>条<br>好评率<font color='#ff6600'>" + goodRate + "</font>";
            CmmdtyCompareRowData.ColData colData = new CmmdtyCompareRowData.ColData(null,null,colInfo);
            colDataList.add(colData);
        }
        rowData.setContentList(colDataList);
        // Each fixed row is inserted at position 0, so the row built last ends up first.
        dataList.add(0, rowData);

        // 商品价格
        CmmdtyCompareRowData rowDataPrice = new CmmdtyCompareRowData();
        rowDataPrice.setTitle("挂牌价");
        List<CmmdtyCompareRowData.ColData> colPriceList = new ArrayList<>();
        for (int i = 0; i < compareCmmdtyBeanList.size(); i++) {
            CompareCmmdtyBean bean = compareCmmdtyBeanList.get(i);
            String colInfo;
            // An empty price shows a no-price text; a price containing "." gets a currency sign
            // and colour markup, and any other price string is shown as it is.
            if (TextUtils.isEmpty(bean.getPrice())) {
                colInfo = "暂无售价";
            } else {
                if (bean.getPrice().contains(".")){
                    colInfo = "<font color='#ff6600'>¥" + bean.getPrice() + "</font>";
                }else{
                    colInfo = bean.getPrice();
                }
            }
            CmmdtyCompareRowData.ColData colData = new CmmdtyCompareRowData.ColData(null,null,colInfo);
            colPriceList.add(colData);
        }
        rowDataPrice.setContentList(colPriceList);
        // After this insert the price row sits above the review row.
        dataList.add(0, rowDataPrice);

        // 是否现货
        CmmdtyCompareRowData rowDataIsStore = new CmmdtyCompareRowData();
        rowDataIsStore.setTitle("是否现货");
        List<CmmdtyCompareRowData.ColData> colStoreList = new ArrayList<>();
        for (int i = 0; i < compareCmmdtyBeanList.size(); i++) {
            CompareCmmdtyBean bean = compareCmmdtyBeanList.get(i);
            String s = bean.isStore() ? "是" : "否";
            CmmdtyCompareRowData.ColData colData = new CmmdtyCompareRowData.ColData(null,null,s);
            colStoreList.add(colData);
        }
        rowDataIsStore.setContentList(colStoreList);
        // The stock cell is "是" when isStore() is true and "否" otherwise.
        dataList.add(0, rowDataIsStore);

        // 商品信息
        CmmdtyCompareRowData rowDataCmmdtyInfo = new CmmdtyCompareRowData();
        rowDataCmmdtyInfo.setTitle("商品对比");
        List<CmmdtyCompareRowData.ColData> colCmmdtyList = new ArrayList<>();
        for (int i = 0; i < compareCmmdtyBeanList.size(); i++) {
            CompareCmmdtyBean bean = compareCmmdtyBeanList.get(i);
            String imageUrl = bean.getImageUrl();
            List<String> urlList = bean.getUrlList();
            String cmmdtyName = bean.getCmmdtyName();
            // This row carries the image URL, URL list, name and codes rather than a plain text
            // cell, so the adapter can render product cards in it.
            CmmdtyCompareRowData.ColData colData = new CmmdtyCompareRowData.ColData(imageUrl, urlList,null,cmmdtyName);
            colData.setCmmdtyCode(bean.getCmmdtyCode()).setDistributorCode(bean.getDistributorCode());
            colCmmdtyList.add(colData);
        }
        rowDataCmmdtyInfo.setContentList(colCmmdtyList);
        // Final head order: product info row, stock row, price row, review row, then the group and
        // parameter rows built above.
        dataList.add(0, rowDataCmmdtyInfo);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBackView = findViewById(R.id.iv_back);
        // Back click logs a statistics event, then closes the screen.
        mBackView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26759, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 后退按钮点击
                StatisticsToolsUtil.setClickEvent(StsCfg.COMPARE_BACK);
                CompareDetailActivity.this.finish();
            }
        });
        // The back button and clear button share the activity's onFocusChange, which draws the
        // border around them.
        mBackView.setOnFocusChangeListener(this);
        mTitleSplitLine = findViewById(R.id.v_tile_split_line);

        mClearAllBtn = (Button) findViewById(R.id.btn_clear_all);
        // Clear click logs a statistics event, then runs clearAll, which also closes the screen.
        mClearAllBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26760, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 清空按钮点击
                StatisticsToolsUtil.setClickEvent(StsCfg.COMPARE_CLEAR_ALL);
                clearAll();
            }
        });
        mClearAllBtn.setOnFocusChangeListener(this);

        mCompareRv = (RecyclerView)findViewById(R.id.rv_cmmdty_compare);
        CompareCmmdtyDetailAdapter adapter = new CompareCmmdtyDetailAdapter(CompareDetailActivity.this, dataList);
        mCompareRv.setAdapter(adapter);
        // When a product image in the list gains focus, the border is drawn with the small corner
        // radius, since onMoveFocusBorder is called with false.
        adapter.setOnImageFocusChangedListener(new CompareCmmdtyDetailAdapter.OnImageFocusChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onImageFocusChanged(View focused, boolean isFocused) {
                if (PatchProxy.proxy(new Object[]{focused, new Byte(isFocused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26761, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if(isFocused) {
                    onMoveFocusBorder(focused,false);
                }
            }
        });

        // A vertical LinearLayoutManager; onScrolled, onKeyDown, scrollDown and scrollUp all cast
        // the layout manager back to this type.
        final LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mCompareRv.setLayoutManager(manager);
        mCompareRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 26762, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 26763, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if(firstVisibleItemPosition >= 1) {
                    mCompareToolbar.setVisibility(View.VISIBLE);
                    mTitleSplitLine.setVisibility(View.VISIBLE);
                }else{
                    mCompareToolbar.setVisibility(View.GONE);
                    mTitleSplitLine.setVisibility(View.GONE);
                }
            }
        });
        mCompareToolbar = (CmmdtyCompareItemView)findViewById(R.id.cciv_toolbar);
        // 设置Toolbar固定数据
        CmmdtyCompareRowData toolbarData = new CmmdtyCompareRowData();
        List<CmmdtyCompareRowData.ColData> toolbarColDataList = new ArrayList<>();
        // Row 0 is the product info row that parseData inserted last, so the header gets one cell
        // per product.
        CmmdtyCompareRowData rowData = dataList.get(0);
        List<CmmdtyCompareRowData.ColData> contentList = rowData.getContentList();
        for (int i = 0; i < contentList.size(); i++) {
            CmmdtyCompareRowData.ColData colData = new CmmdtyCompareRowData.ColData(null, null, contentList.get(i).getColInfo());
            toolbarColDataList.add(colData);
        }
        toolbarData.setTitle("商品对比").setContentList(toolbarColDataList);
        // Column count and widths come from the adapter so the header cells line up with the list
        // columns.
        mCompareToolbar.setCol(adapter.getCol()).setTitleWidth(adapter.getTitleWidth()).setColWidth(adapter.getColWidth()).setData(toolbarData);

        // Focus goes to the back button after a 400 ms delay rather than at once, after the list
        // and header have been set up.
        mBackView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26764, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mBackView.requestFocus();
            }
        }, 400);
    }

    /**
     * 清空所有数据
     */
    private void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the compare list kept by CmmdtyManager, then closes this screen.
        CmmdtyManager.clearCompareCmmdtyList();
        finish();
    }

    /**
     * 创建假数据
     */
    private void createTestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces dataList with 100 rows titled "title0" to "title99"; rows whose index is a
        // multiple of 3 get no content list, and the others get three cells.
        dataList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            CmmdtyCompareRowData rowData = new CmmdtyCompareRowData();
            rowData.setTitle("title" + i);
            if(i%3!=0){
                List<CmmdtyCompareRowData.ColData> content = new ArrayList<>();
                for (int j = 0; j < 3; j++) {
                    content.add(new CmmdtyCompareRowData.ColData(null,"111","商品属性"+j));
                }
                rowData.setContentList(content);
            }
            dataList.add(rowData);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling: the first press brings focus to the back button, a press while it is
        // focused closes the screen.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 26746, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!mBackView.hasFocus()) {
                LinearLayoutManager lm = (LinearLayoutManager) mCompareRv.getLayoutManager();
                // Counts as top only when row 0 is fully visible, not just partly.
                final boolean isTop = lm.findFirstCompletelyVisibleItemPosition() == 0;
                // 未到顶部时，先滚动到顶部再聚焦返回按钮
                if(!isTop) {
                    // scrollToPosition does not lay out at once, so the focus step is posted to
                    // run afterwards, when child 0 is the top row.
                    mCompareRv.scrollToPosition(0);
                    mBackView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26765, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            View childAt = mCompareRv.getChildAt(0);
                            // The top row's images are made focusable again, since moving down
                            // from an image turns them off.
                            if(childAt instanceof CmmdtyCompareItemView){
                                ((CmmdtyCompareItemView)childAt).setImageFocusable(true);
                            }
                            mBackView.requestFocus();
                        }
                    });
                }else{
                    mBackView.requestFocus();
                }
            }else{
                finish();
            }
            // The back key is always consumed here, so the base class never handles it.
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 向下滚动
     */
    private void scrollDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Moves the list down by a fixed 50px dimension per key press, stopping once the last row
        // is fully visible.
        LinearLayoutManager lm = (LinearLayoutManager) mCompareRv.getLayoutManager();
        int lastCompletelyVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition();
        if(lastCompletelyVisibleItemPosition == dataList.size()-1) {
            return;
        }
        mCompareRv.scrollBy(0,(int)getResources().getDimension(R.dimen.public_space_50px));
    }

    /**
     * 向上滚动
     */
    private void scrollUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) mCompareRv.getLayoutManager();
        // At the top, instead of scrolling further, focus goes to the first row's product image so
        // the user can leave the list upward.
        int firstCompletelyVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
        if(firstCompletelyVisibleItemPosition == 0) {
            View childAt = mCompareRv.getChildAt(0);
            if(childAt instanceof CmmdtyCompareItemView){
                mCompareRv.requestFocus();
                CmmdtyCompareItemView first = (CmmdtyCompareItemView) childAt;
                first.setImageFocusable(true);
                first.imageOnFocus();
            }
            return;
        }
        mCompareRv.scrollBy(0,-(int)getResources().getDimension(R.dimen.public_space_50px));
    }

    /**
     * 寻找当前焦点所在的View的下标
     * @param focused 当前焦点所在的View
     */
    private int findFocusViewIndex(View focused) {
        // Returns the position of the focused view among the images of the list's first visible
        // child, or -1 if the list is empty, the child is not a CmmdtyCompareItemView, or no image
        // matches.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{focused}, this, changeQuickRedirect, false, 26749, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int index = -1;
        if(null == mCompareRv || mCompareRv.getChildCount() == 0) {
            return index;
        }
        View childAt = mCompareRv.getChildAt(0);
        if(childAt instanceof CmmdtyCompareItemView){
            CmmdtyCompareItemView first = (CmmdtyCompareItemView) childAt;
            int childCount = first.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Compares by reference, so only the exact image view instance counts as a match.
                if(first.getImageView(i) == focused){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 获取焦点框
     */
    public FocusBorder getFocusBorder() {
        // Builds the border once with a 2dip border and an 18dip shadow in the same colour, then
        // returns the cached instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26750, new Class[0], FocusBorder.class);
        if (result.isSupported) {
            return (FocusBorder) result.result;
        } else if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder().asColor().borderColor(getResources().getColor(R.color.public_color_FF9900))
                    .borderWidth(TypedValue.COMPLEX_UNIT_DIP, 2f).shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(TypedValue.COMPLEX_UNIT_DIP, 18f).build(this);
        }
        return mFocusBorder;
    }

    /**
     * 重绘焦点框
     */
    public void onMoveFocusBorder(View focusView, boolean focused) {
        if (PatchProxy.proxy(new Object[]{focusView, new Byte(focused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26751, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always scales by 1.01; the radius is the 100px dimension when focused is true, as for
        // the two buttons, and 12 when it is false, as for product images.
        onMoveFocusBorder(focusView, 1.01f, focused ? getResources().getDimension(R.dimen.public_space_100px) : 12);
    }

    /**
     * 重绘焦点框
     */
    public void onMoveFocusBorder(View view, float scale) {
        if (PatchProxy.proxy(new Object[]{view, new Float(scale)}, this, changeQuickRedirect, false, 26752, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the field through getFocusBorder so the border exists before it is moved onto the
        // view.
        if (mFocusBorder == null)
            mFocusBorder = getFocusBorder();
        if (null != mFocusBorder)
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale));
    }

    /**
     * 重绘焦点框
     */
    public void onMoveFocusBorder(View view, float scale, float radius) {
        if (PatchProxy.proxy(new Object[]{view, new Float(scale), new Float(radius)}, this, changeQuickRedirect, false, 26753, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder == null) {
            mFocusBorder = getFocusBorder();
        }
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, radius));
        }
    }

    /**
     * 重绘焦点框
     */
    public void onMoveFocusNoBorder(View view, float scale, float radius) {
        if (PatchProxy.proxy(new Object[]{view, new Float(scale), new Float(radius)}, this, changeQuickRedirect, false, 26754, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder == null) {
            mFocusBorder = getFocusBorder();
        }
        if (mFocusBorder != null) {
            // Sets the border width to zero on the shared border instance before moving it onto
            // the view.
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, radius));
        }
    }

    /**
     * 焦点框取消绘制
     */
    public void onDeleteFocusBorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mFocusBorder) {
            // Hides the border rather than discarding it, so a later onMoveFocus call reuses the
            // same instance.
            mFocusBorder.setVisible(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26756, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //触摸时隐藏绘制的焦点框
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26757, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Images in the list have their own listener through the adapter, so only the two buttons
        // are handled here.
        if(hasFocus && (v == mBackView || v == mClearAllBtn)) {
            onMoveFocusBorder(v,true);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26758, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only key-down events are handled here; unhandled keys and all key-up events go to the
        // base class.
        int keyCode = event.getKeyCode();
        View focus = getCurrentFocus();
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            // With no focused view, any D-pad direction puts focus on the back button and the key
            // is consumed.
            if(null == focus) {// 当前页面没有焦点
                if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP){

                    mBackView.requestFocus();
                    return true;
                }
            }else if(focus == mBackView || focus == mClearAllBtn){
                // Down from either button moves focus to the image of the list's first visible
                // row, when that child is a CmmdtyCompareItemView.
                if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    View childAt = mCompareRv.getChildAt(0);
                    if(childAt instanceof CmmdtyCompareItemView){
                        CmmdtyCompareItemView first = (CmmdtyCompareItemView) childAt;
                        first.imageOnFocus();
                        return true;
                    }
                }
            }else{
                // Any other focus is checked against the first row's images; -1 means the focus is
                // not on one of them.
                int index = findFocusViewIndex(focus);
                // 当前焦点在商品图片上，且不是第一个
                if(index > 0) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        View childAt = mCompareRv.getChildAt(0);
                        CmmdtyCompareItemView first;
                        if(childAt instanceof CmmdtyCompareItemView){
                            first = (CmmdtyCompareItemView) childAt;
                            // Images are made unfocusable before scrolling so the scrolled list,
                            // not the image, handles the following keys; scrollUp and onKeyDown
                            // turn them back on at the top.
                            first.setImageFocusable(false);
                        }
                        mCompareRv.scrollBy(0,(int)getResources().getDimension(R.dimen.public_space_50px));
                        // The border is hidden because no image stays focused after this scroll.
                        onDeleteFocusBorder();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // 上键聚焦返回按钮
                        mBackView.requestFocus();
                        return true;
                    }
                }

                // 当前焦点在列表上
                if(focus == mCompareRv) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        scrollDown();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        scrollUp();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return true;
                    }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    }
                }
            }
        }

        // Keys not consumed above follow the normal dispatch path, including the back key handled
        // by onKeyDown.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getPagerStatistics() {
        // Fixed page identifier string that this screen reports for statistics.
        return "pageid:lsyhj110_pgcate:10009_pgtitle:商品对比页_lsyshopid";
    }
}
