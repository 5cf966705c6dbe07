/*
 * Builds one category tab for a D-pad driven screen: a horizontal bar of brand tags, a row of
 * filter tabs that each feed a paged product list, a four-column grid of recommended goods and a
 * link to a buying-guide page. onCreateView reads the url, tab name and category code from the
 * arguments, then initView finds the views, initData sends request 1006 and attaches adapters, and
 * initListener wires click, focus and scroll handlers. Network replies reach onNetResult, which
 * routes by task id: reply 1006 builds the brand bar and tabs and triggers list requests 1007 or
 * 1017 and the 1008 recommendation request, whose replies fill the list and the grid. The fields
 * page, pageCount, isQuery and currentPosition2 tie the selected tab to load-more paging, and
 * onKeyDown moves focus between the regions by hand.
 */
package com.mivaro.mobile.supperguide.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.entrance.ui.SuningTVTabFrament;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.presenter.TopRecommendedPresenter;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.TopRecommendedView;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.MoreRecommendListActivity;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;
import com.mivaro.mobile.supperguide.homepage.adapter.RecommendAdapter;
import com.mivaro.mobile.supperguide.homepage.choiceness.adapter.BranchAdapter;
import com.mivaro.mobile.supperguide.homepage.choiceness.adapter.NewSearchListAdapter;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetStockGoodsListTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetTopRecommendedTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetTvManagerRecommendedTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetTvSearchTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.ui.BuyingGuideActivity;
import com.mivaro.mobile.supperguide.homepage.main.bean.GetSearchListResp;
import com.mivaro.mobile.supperguide.homepage.main.bean.PromotionResp;
import com.mivaro.mobile.supperguide.homepage.main.bean.RecTagInfo;
import com.mivaro.mobile.supperguide.homepage.main.bean.RecommendedVo;
import com.mivaro.mobile.supperguide.homepage.main.bean.StockGoodsBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.TvManagerRecommendedBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.TvManagerRecommendedParams;
import com.mivaro.mobile.supperguide.homepage.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own presenter view (TopRecommendedView) and as the click listener for the more
 * button and the recommendation panel. Most methods open with a PatchProxy check: when isSupport
 * reports true, the arguments go to accessDispatch, whose result is returned and the body below is
 * skipped.
 */
public class TopRecommendedFragment extends SuningTVTabFrament<TopRecommendedPresenter, TopRecommendedView> implements TopRecommendedView, View.OnClickListener {
    /**
     * Static, so it is shared by every instance; each PatchProxy check in this class passes it to
     * decide whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final String TAG = this.getClass().getSimpleName();
    private TvRecyclerView branchRecycleview;
    private TvRecyclerView searchListview;
    private TvRecyclerView rvRecommend;
    private LinearLayout flFragment;
    private LinearLayout moreLayout;
    private RelativeLayout dztjNo;
    private LinearLayout dztjHave;
    private TextView skillLayout;
    /**
     * Rows behind the search list. dealSearch replaces them for page 1 and appends later pages,
     * and the search-list click handler reads the clicked product from here by position.
     */
    private List<GetSearchListResp.DataBean.PromoterCmmdtyVOListBean> getPromoterCmmdtyVOList = new ArrayList<>();
    private NewSearchListAdapter newSearchListAdapter;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Written only by dealHomeDztj, and onNetResult always passes 0 to it.
     */
    private int currentPosition = 0;
    /**
     * Starts at 0, which matches dealfl: dealfl loads the first tab's products before any tab has
     * been clicked or focused.
     */
    private int currentPosition2 = 0;
    /**
     * Category URL taken from the arguments and normalised in onCreateView. It is sent as request
     * 1006 and also passed to the buying-guide page as its URL.
     */
    private String elementDesc;
    /**
     * Last page requested for the current tab. It is reset to 1 whenever the tabs are built,
     * clicked or focused, and dealSearch checks it to decide between replacing and appending rows.
     */
    private int page;
    /**
     * Upper bound for paging. It comes from the total page count in reply 1007 or from the total
     * count in reply 1017, and load-more stops once page reaches it.
     */
    private int pageCount = 0;
    /**
     * Brand tags from section 0 of reply 1006. The brand bar's adapter shows them, and its click
     * handler indexes them by position.
     */
    private List<RecTagInfo> recTagInfoList;
    /**
     * Filter-tab tags from section 3 of reply 1006. dealfl builds one tab per entry, and load-more
     * uses the entry at currentPosition2.
     */
    private List<RecTagInfo> recTagInfoListfl = new ArrayList<>();
    private String cateGoryCode;
    /**
     * Stays false from the moment a page-1 request is sent until 500 ms after dealSearch handles a
     * reply. While it is false, DPAD_DOWN from the tab row is consumed and does not enter the
     * list.
     */
    private boolean isfinish = false;
    private BranchAdapter branchAdapter;
    private String parentCateGoryName;
    /**
     * Latest reply 1008.
     */
    private TvManagerRecommendedBean mTvManagerRecommendedBean;
    /**
     * Products shown in the recommendation grid. dealHomeDztj replaces this list and the adapter's
     * data together, so grid positions index into it.
     */
    private List<TvManagerRecommendedBean.PromoterCmmdtyVOList> recommendList = new ArrayList<>();
    /**
     * Trick point of the first tag in section 1 of reply 1006, set by dealDztj. It is forwarded to
     * MoreRecommendListActivity when the more button is clicked.
     */
    private String trickPoint;
    private RecommendAdapter recommendAdapter;

    @Override
    public TopRecommendedPresenter createPresenter() {
        // The fragment itself fills both constructor arguments of the presenter.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30389, new Class[0], TopRecommendedPresenter.class)) {
            return (TopRecommendedPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30389, new Class[0], TopRecommendedPresenter.class);
        }
        return new TopRecommendedPresenter(this,this);
    }

    /**
     * Only the more button is handled here. dztjHave is also routed to this method but matches no
     * branch. The extras carry the category code and the trickPoint stored by dealDztj; if
     * dealDztj has not run yet, that trickPoint extra is null.
     */
    public void onClick(View v) {
        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 30390, new Class[]{View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 30390, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getId() == R.id.more_layout) {
            StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_DZTJ_MORE);
            Intent i = new Intent(getActivity(), MoreRecommendListActivity.class);
            i.putExtra("cateGoryCode", cateGoryCode);
            i.putExtra("trickPoint", trickPoint);
            startActivity(i);
        }
    }

    public void jumpFour() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30391, new Class[0], Void.TYPE);
            return;
        }
        if (mTvManagerRecommendedBean != null && mTvManagerRecommendedBean.getData() != null && mTvManagerRecommendedBean.getData().getPromoterCmmdtyVOList() != null && mTvManagerRecommendedBean.getData().getPromoterCmmdtyVOList().size() != 0) {
            return;
        }
    }

    /**
     * Creates the fragment without an arguments bundle. onCreateView reads url, tabName and
     * cateGoryCode only when a caller has attached a bundle.
     */
    public static TopRecommendedFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 30392, new Class[0], TopRecommendedFragment.class)) {
            return (TopRecommendedFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 30392, new Class[0], TopRecommendedFragment.class);
        }
        TopRecommendedFragment fragment = new TopRecommendedFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30393, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30393, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30394, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)){
            return ((View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30394, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class));
        }
        // The layout is inflated with attachToRoot false, because the fragment framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(
                R.layout.fragment_classify, container,false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            elementDesc = bundle.getString("url");
            parentCateGoryName=bundle.getString("tabName");
            // Rewrites the path segment, so "host/api/app/list" becomes "host/app/home/list".
            // replaceAll treats the pattern as a regular expression, but this pattern holds no
            // special characters, so it matches literally.
            if(elementDesc.contains("api/app")){
                elementDesc = elementDesc.replaceAll("api/app","app/home");
            }
            if(!elementDesc.contains("http")){
                elementDesc = "http://"+elementDesc;
            }
            cateGoryCode= bundle.getString("cateGoryCode");
            SuningLog.i(TAG,"cateGoryCode == "+cateGoryCode);
            SuningLog.i(TAG,"url == "+elementDesc);
        }
        // The order matters. initView must find the views before initData sets adapters on them
        // and initListener attaches handlers, and the request sent in initData uses the
        // elementDesc prepared above.
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Opens BuyingGuideActivity with the URL and category name as extras, then records a click
     * event with a fixed label and code. getActivity() must be non-null, so the fragment has to be
     * attached.
     */
    public void toGuide(String URL, String cat_name) {
        if (PatchProxy.isSupport(new Object[]{URL, cat_name}, this, changeQuickRedirect, false, 30395, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{URL, cat_name}, this, changeQuickRedirect, false, 30395, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Intent guideIntent = new Intent(getContext(), BuyingGuideActivity.class);
        guideIntent.putExtra("URL", URL);
        guideIntent.putExtra("cate_name", cat_name);
        getActivity().startActivity(guideIntent);
        StatisticsToolsUtil.setClickEvent("点击购买攻略", "1040501");
    }

    /**
     * Caches every view reference from the inflated layout. The methods below use these fields
     * without null checks, so this must run before initData, initListener and any reply handling.
     */
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30396, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30396, new Class[]{View.class}, Void.TYPE);
            return;
        }
        branchRecycleview = (TvRecyclerView) view.findViewById(R.id.branch_recycleview);
        flFragment = (LinearLayout) view.findViewById(R.id.fl_fragment);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.fl_scroll);
        searchListview = (TvRecyclerView) view.findViewById(R.id.search_listview);
        moreLayout = (LinearLayout) view.findViewById(R.id.more_layout);
        dztjNo = (RelativeLayout) view.findViewById(R.id.dztj_no);
        dztjHave = (LinearLayout) view.findViewById(R.id.dztj_have);
        skillLayout = (TextView) view.findViewById(R.id.skill_layout);
        rvRecommend = (TvRecyclerView) view.findViewById(R.id.rv_recommend);
    }

    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30397, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30397, new Class[0], Void.TYPE);
            return;
        }
        // Request 1006 fetches the category sections. Its reply is handled in onNetResult under id
        // 1006, which builds the brand bar, the tab row and the recommendation panel.
        GetTopRecommendedTask getTopRecommendedTask=new GetTopRecommendedTask(elementDesc);
        getTopRecommendedTask.setId(1006);
        executeNetTask(getTopRecommendedTask);

        // The search-list adapter starts over getPromoterCmmdtyVOList, which is empty at this
        // point, and a vertical linear layout places one product per row.
        newSearchListAdapter = new NewSearchListAdapter(getPromoterCmmdtyVOList, getActivity());
        searchListview.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchListview.setAdapter(newSearchListAdapter);
        // Four columns. onKeyDown relies on this width when it treats positions 0 to 3 as the top
        // row of rvRecommend.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        int spacingHorizontal = getResources().getDimensionPixelSize(
                R.dimen.public_space_10px);
        int spacingVertical = getResources().getDimensionPixelSize(
                R.dimen.public_space_10px);
        rvRecommend.setSpacingWithMargins(spacingHorizontal, spacingVertical);
        rvRecommend.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendAdapter(getActivity(), recommendList);
        rvRecommend.setAdapter(recommendAdapter);
        // The grid's height is 0 until the first layout pass. The adapter is therefore initialised
        // from the first global-layout callback, which removes itself before calling initAdapter
        // so that later layouts do not run it again.
        ViewTreeObserver vto = rvRecommend.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30414, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30414, new Class[0], Void.TYPE);
                    return;
                }
                rvRecommend.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                recommendAdapter.initAdapter(rvRecommend.getHeight());
            }
        });
    }

    /**
     * While the view holds focus, the shared focus border surrounds it, with scale 1.01 and the
     * public_space_8px dimension as arguments; when focus leaves, the border is removed. In this
     * class only moreLayout gets this listener.
     */
    public void setFoucus(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30398, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30398, new Class[]{View.class}, Void.TYPE);
            return;
        }
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, Boolean.valueOf(hasFocus)}, this, changeQuickRedirect, false, 30420, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, Boolean.valueOf(hasFocus)}, this, changeQuickRedirect, false, 30420, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_8px));
                    v.getId();
                } else {
                    onDeleteFocusBorder();
                }
            }
        });
    }

    public void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30399, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30399, new Class[0], Void.TYPE);
            return;
        }
        // The more button and the recommendation panel both go to this fragment's onClick, but
        // only the more button has a branch there.
        moreLayout.setOnClickListener(this);
        dztjHave.setOnClickListener(this);
        setFoucus(moreLayout);
        // Opens the buying guide for this tab's category URL and name.
        skillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 30421, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 30421, new Class[]{View.class}, Void.TYPE);
                } else {
                    toGuide(elementDesc, parentCateGoryName);
                }
            }
        });
        branchRecycleview.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.isSupport(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30422, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30422, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // A negative position means nothing is selected, so it is ignored. Otherwise the
                // bar scrolls to keep the selected brand tag in view, and the focus border moves
                // onto it.
                if (position < 0) return;
                branchRecycleview.scrollToPosition(position);
                onMoveFocusBorder(itemView, 1.01f, getResources().getDimension(R.dimen.public_space_8px));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.isSupport(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30423, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30423, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Clicks that arrive before reply 1006 has filled recTagInfoList do nothing.
                if (recTagInfoList==null)return;
                // Builds the click-statistics event from fixed page and module markers, with the
                // brand tag's name as the element, and sends it as a string array.
                ArrayList<String> me = new ArrayList<String>();
                me.add("pageid:lsyhj102");
                me.add("modid:" + "6ipct4g");
                me.add("eleid:" + recTagInfoList.get(position).getElementName());
                me.add("lsyshopid:" );
                String[] my = new String[me.size()];
                StatisticsToolsUtil.setClickEvent(me.toArray(my));
                String keyWord="";
                int type=0;
                keyWord= recTagInfoList.get(position).getElementName();
                type=recTagInfoList.get(position).getElementType();
                String url=recTagInfoList.get(position).getElementDesc();
                String storeCode="";
                // Extracts a store code from the tag URL. For "a?snstoreTypeCode=X&addId=Y", the
                // split gives ["a?", "X&addId=Y"]. The "&" sits at index 1, so newUrl becomes
                // "&addId=Y" and the second split leaves storeCode "Y". Without an "&" after the
                // type code, newUrl stays empty and storeCode stays "".
                if(url.contains("snstoreTypeCode=")){
                    String newUrl="";
                    String[] urlNew=url.split("snstoreTypeCode=");
                    if(urlNew.length>1){
                        int index= urlNew[1].indexOf("&");
                        if(index!=-1){
                            String snstoreTypeCode=urlNew[1].substring(0,index);
                            newUrl=urlNew[1].substring(index);
                        }else{
                            String snstoreTypeCode= urlNew[1].substring(0);
                        }
                    }
                    // Everything after "addId=" is taken as the store code, including any later
                    // parameters: "&addId=Y&z=1" yields "Y&z=1".
                    if(!TextUtils.isEmpty(newUrl)&&newUrl.contains("addId=")){
                        String[] addIdArray=newUrl.split("addId=");
                        if(addIdArray.length>1){
                            storeCode= addIdArray[1].toString();
                        }
                    }
                }
                // For the five category names listed, the tab name is appended to the keyword, so
                // brand tag "X" searches "X" followed by that name; other tabs search the tag name
                // alone. This comparison requires parentCateGoryName to be non-null.
                if(parentCateGoryName.equals("冰箱")||
                        parentCateGoryName.equals("空调")||
                        parentCateGoryName.equals("洗衣机")||
                        parentCateGoryName.equals("厨卫")||
                        parentCateGoryName.equals("电视")){
                    keyWord += parentCateGoryName;
                }
                // Opens the search results with source "4", the keyword, the tag's element type as
                // text and the store code parsed above, which is empty when the URL had no addId.
                new SuningIntent(getActivity()).toChoicenessSearchResult("4", keyWord, type+"", storeCode);
            }
        });
        searchListview.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.isSupport(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30424, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30424, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }

                // After the base handling, every valid selection calls checkSearchMore, which
                // requests the next page only when the last item is visible and more pages remain.
                super.onItemSelected(parent, itemView, position);
                if (position < 0) return;
                checkSearchMore();
                // Scrolling only when the selected item is the last visible one brings the next
                // row into view as the user moves down.
                if (position == searchListview.getLastVisiblePosition()) {
                    searchListview.scrollToPosition(position);
                }
                onMoveFocusBorder(itemView, 1.01f, getResources().getDimension(R.dimen.public_space_8px));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.isSupport(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30425, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30425, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }

                super.onItemClick(parent, itemView, position);
                // Ignores clicks with a negative position, clicks before the adapter exists and
                // clicks beyond the adapter's item count.
                if (newSearchListAdapter == null || position < 0 || newSearchListAdapter.getItemCount() <= position) {
                    return;
                }
                ArrayList<String> me = new ArrayList<String>();
                me.add("pageid:bclgvoaaaA");
                me.add("modid:" + "2uudzlx");
                me.add("eleid:" + getPromoterCmmdtyVOList.get(position).getSnCmmdtyName());
                me.add("lsyshopid:" );
                String[] my = new String[me.size()];
                StatisticsToolsUtil.setClickEvent(me.toArray(my));
                // The clicked row's product code and distributor code identify the goods detail
                // page to open.
                GetSearchListResp.DataBean.PromoterCmmdtyVOListBean dataListBean = getPromoterCmmdtyVOList.get(position);
                GoodsDetailParam param = new GoodsDetailParam();
                param.setGoodsCode(dataListBean.getSnCmmdtyCode()).setSupplierCode(dataListBean.getDistributorCode());
                new SuningIntent(getActivity()).toGoodsDetailPage(param);
            }
        });
        searchListview.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30426, new Class[0], Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30426, new Class[0], Boolean.TYPE)).booleanValue();
                }
                // Sets the loading flag, clears it again at once and returns false. New pages are
                // requested from checkSearchMore and from onScrollStateChanged below.
                SuningLog.i("@@@@", "onLoadMore: ");
                searchListview.setLoadingMore(true);

                searchListview.setLoadingMore(false);

                return false;
            }
        });
        searchListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 30427, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 30427, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    super.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 30428, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 30428, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The paging branch runs only when scrolling has stopped, the last visible row is
                // the adapter's last item and no checkSearchMore request is pending.
                int lastVisibleItem = searchListview.getLastVisiblePosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == newSearchListAdapter.getItemCount() && !isQuery) {
                    // While the focus border is showing, this listener requests nothing; D-pad
                    // selections reach checkSearchMore through onItemSelected instead.
                    if (mFocusBorder.isVisible()) {

                    } else {
                        // Compares against the list view's own item count, so the page logic runs
                        // only when the very last item is visible.
                        if (lastVisibleItem < searchListview.getItemCount() - 1) {

                        } else {
                            // With page 2 and pageCount 5, page becomes 3 and the tag at
                            // currentPosition2 is requested. When page already equals pageCount
                            // and is above 1, the footer shows NO_MORE instead.
                            if (page < pageCount) {
                                if (!isNetworkAvailable()) {
                                    displayToast(getString(R.string.eva_net_error));
                                } else {
                                    // Fewer than five rows visible at the end means the list is
                                    // short. The footer is set to EMPTY and no page is requested.
                                    if (lastVisibleItem < 4) {
                                        newSearchListAdapter.changeState(NewSearchListAdapter.EMPTY);
                                        return;
                                    }
                                    newSearchListAdapter.changeState(NewSearchListAdapter.LOADING_MORE);
                                    page++;
                                    dealsearchList(recTagInfoListfl.get(currentPosition2), page);
                                }
                            } else {
                                //加载到底部了
                                if (page > 1) {
                                    newSearchListAdapter.changeState(NewSearchListAdapter.NO_MORE);
                                }
                            }
                        }

                    }

                } else {
                    // Applies the same short-list rule whenever the paging conditions above do not
                    // all hold: a last visible index below 4 resets the footer to EMPTY.
                    if (lastVisibleItem < 4) {
                        newSearchListAdapter.changeState(NewSearchListAdapter.EMPTY);
                        return;
                    }
                }
            }
        });
        rvRecommend.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.isSupport(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30429, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30429, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Negative positions are ignored; a valid selection only moves the focus border
                // onto the grid cell.
                if (position < 0) return;


                onMoveFocusBorder(itemView, 1.01f, getResources().getDimension(R.dimen.public_space_8px));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.isSupport(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30430, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, itemView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30430, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }

                super.onItemClick(parent, itemView, position);
                // The click-statistics event uses the grid position, converted to text, as its
                // element value.
                ArrayList<String> me = new ArrayList<String>();
                me.add("pageid:bclgvoaaaA");
                me.add("modid:" + "1ezxafp");
                me.add("eleid:" + position+"");
                me.add("lsyshopid:" );
                String[] my = new String[me.size()];
                StatisticsToolsUtil.setClickEvent(me.toArray(my));
                GoodsDetailParam param = new GoodsDetailParam();
                // dealHomeDztj swaps recommendList and the adapter's data together, so this
                // position points at the product the grid shows.
                param.setGoodsCode(recommendList.get(position).getSnCmmdtyCode()).setSupplierCode(recommendList.get(position).getDistributorCode());
                new SuningIntent(getActivity()).toGoodsDetailPage(param);
            }
        });
    }

    /**
     * Set after checkSearchMore sends a request and cleared when reply 1007 or 1017 succeeds with
     * code "000000". While it is set, checkSearchMore and the scroll listener request nothing
     * further.
     */
    private boolean isQuery;

    /**
     * Child index in flFragment of the tab that last gained focus. DPAD_UP from the first search
     * row returns focus to this tab.
     */
    private int selectCount;

    /**
     * Requests the next page only when no request is pending, more pages remain and the last item
     * is visible. For example, page 1 of 3 with the last row visible sends page 2 and holds
     * isQuery until the reply arrives. Without a network it shows the error toast and leaves page
     * unchanged.
     */
    private void checkSearchMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30400, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30400, new Class[0], Void.TYPE);
            return;
        }

        if (isQuery) return;
        if (page >= pageCount) return;
        int lastVisibleItem = searchListview.getLastVisiblePosition();

        if (lastVisibleItem < searchListview.getItemCount() - 1) {
            return;
        } else {
            if (!isNetworkAvailable()) {
                displayToast(getString(R.string.eva_net_error));
            } else {
                page++;
                dealsearchList(recTagInfoListfl.get(currentPosition2), page);
                isQuery = true;
            }
        }
    }

    /**
     * Routes D-pad keys between the brand bar, tab row, search list, recommendation grid and title
     * bar. Returning true consumes the key, and false leaves it to default handling. It reads the
     * host activity's window, so the fragment must be attached.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 30401, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 30401, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }

        // While either list is scrolling, every key is consumed, so focus cannot jump onto an item
        // that is still moving.
        if (branchRecycleview == null || branchRecycleview.isScrolling() || searchListview == null || searchListview.isScrolling())
            return true;
        View curFocusView = getActivity().getWindow().getCurrentFocus();
        // With nothing focused, each of the three lists asks for its default focus and the key
        // itself is consumed.
        if (curFocusView == null) {
            branchRecycleview.requestDefaultFocus();
            searchListview.requestDefaultFocus();
            rvRecommend.requestDefaultFocus();
            return true;
        }
        switch (keyCode) {
            // Enter is not consumed, so the focused item's own click handling runs.
            case KeyEvent.KEYCODE_ENTER:
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                /**
                 * @description branch右移到最后一项加焦flFragment
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.branch_recycleview)) {
                    // Moving right inside the brand bar selects the next tag; from the last tag,
                    // focus moves to the tab row. With 6 tags, position 5 moves focus to the tabs,
                    // and position 2 selects 3.
                    int currPos = branchRecycleview.getChildAdapterPosition(curFocusView);
                    if (currPos == branchRecycleview.getItemCount() - 1) {
                        flFragment.requestFocus();
                        return true;
                    }
                    branchRecycleview.setSelection(++currPos);
                    return true;
                }
                /**
                 * @description flFragment右移到头时晃动
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.fl_fragment)) {
                    // Only the last tab shakes the focus border. Other tabs fall through to
                    // default right-focus movement.
                    int childCount = flFragment.getChildCount();
                    if (flFragment.getChildAt(childCount - 1) == flFragment.getFocusedChild()) {
                        TvAnimatorViewUtils.startShake((View) mFocusBorder);
                        return true;
                    }
                }
                /**
                 * @description searchListview有焦点时右移晃动
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.search_listview)) {
                    // The search list is a single column, so moving right only shakes the border.
                    TvAnimatorViewUtils.startShake((View) mFocusBorder);
                    return true;
                }

                if (FocusUtils.isChildOf(curFocusView, R.id.rv_recommend)) {

                    // Asks which view would take focus to the right. If that view is outside the
                    // grid, the current cell ends its row and selection moves to the next index:
                    // with four columns, position 3 selects 4, the first cell of the next row.
                    View v = curFocusView.focusSearch(View.FOCUS_RIGHT);
                    int currPos = rvRecommend.getSelectedPosition();
                    // From the grid's last item, the search list's first row is selected after 500
                    // ms and the key is consumed.
                    if (currPos == rvRecommend.getItemCount() - 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30431, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30431, new Class[0], Void.TYPE);
                                } else {
                                    searchListview.setSelection(0);
                                }
                            }
                        }, 500);
                        return true;
                    }
                    if(!FocusUtils.isChildOf(v,R.id.rv_recommend)){
                        rvRecommend.setSelection(++currPos);
                        return true;
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                /**
                 * @description branch左移到第一项晃动
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.branch_recycleview)) {
                    // Moving left inside the brand bar selects the previous tag; at position 0
                    // there is none, so the border shakes instead.
                    int currPos = branchRecycleview.getChildAdapterPosition(curFocusView);
                    if (currPos == 0) {
                        TvAnimatorViewUtils.startShake((View) mFocusBorder);
                        return true;
                    }
                    branchRecycleview.setSelection(--currPos);
                    return true;
                }
                /**
                 * @description searchListview左移时加焦branch
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.search_listview)) {
                    // Left from any search row returns focus to the brand bar.
                    branchRecycleview.requestFocus();
                    return true;
                }
                if (FocusUtils.isChildOf(curFocusView, R.id.rv_recommend)) {

                    // The mirror of the right-key rule: when leftward focus would leave the grid,
                    // selection moves to the previous index, so position 4 selects 3, the last
                    // cell of the row above.
                    View v = curFocusView.focusSearch(View.FOCUS_LEFT);
                    int currPos = rvRecommend.getSelectedPosition();
                    if (!FocusUtils.isChildOf(v,R.id.rv_recommend)){
                        rvRecommend.setSelection(--currPos);
                        return true;
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                /**
                 * @description searchListview在最后一项向下不移动
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.search_listview)) {
                    // Down moves one row in the search list; the last row consumes the key and
                    // stays put.
                    int currPos = searchListview.getChildAdapterPosition(curFocusView);
                    SuningLog.i(TAG,"currPos == "+currPos);
                    if (currPos == searchListview.getItemCount() - 1) {
                        SuningLog.i(TAG,"currPos ==------ "+currPos);
                        return true;
                    }
                    searchListview.setSelection(++currPos);
                    return true;
                }
                /**
                 * @description 向下加焦searchListview
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.fl_fragment)) {
                    // Down from a tab enters the list only after isfinish is set. Until then the
                    // key is consumed, and an empty list also consumes it. Otherwise the first row
                    // is selected after 500 ms.
                    if (isfinish) {
                        if (searchListview.getItemCount() == 0) {
                            return true;
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30415, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30415, new Class[0], Void.TYPE);
                                    } else {
                                        searchListview.setSelection(0);
                                    }
                                }
                            }, 500);
                            return true;
                        }

                    } else {
                        return true;
                    }

                }
                /**
                 * @description 向下加焦moreLayout
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.branch_recycleview)) {
                    // Down from the brand bar goes to the more button when it is visible, and to
                    // the recommendation grid otherwise.
                    if (moreLayout.getVisibility() == View.VISIBLE) {
                        moreLayout.requestFocus();
                    } else {
                        rvRecommend.requestFocus();
                    }
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                /**
                 * @description searchListview在第一项向上加焦flFragment
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.search_listview)) {
                    // Up from the first search row returns focus to the tab recorded in
                    // selectCount; from any other row it selects the row above.
                    int currPos = searchListview.getChildAdapterPosition(curFocusView);
                    if (currPos == 0) {
                        flFragment.getChildAt(selectCount).requestFocus();
                    } else {
                        searchListview.setSelection(--currPos);
                    }
                    return true;
                }
                /**
                 * @description 向上加焦标题栏
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.fl_fragment)) {
                    ((MainActivity3) getActivity()).setTitleFocus();
                    return true;
                }
                /**
                 * @description 向上加焦标题栏
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.branch_recycleview)) {
                    ((MainActivity3) getActivity()).setTitleFocus();
                    return true;
                }

                /**
                 * @description 向上加焦moreLayout
                 */
                if (FocusUtils.isChildOf(curFocusView, R.id.rv_recommend)) {
                    // Positions 0 to 3 form the grid's top row under its four-column layout. Up
                    // from there goes to the more button when it is visible, or to the brand bar
                    // otherwise. Lower rows fall through to default handling.
                    int currPos = rvRecommend.getSelectedPosition();
                    if (currPos < 4) {
                        if (moreLayout.getVisibility() == View.VISIBLE) {
                            moreLayout.requestFocus();
                        } else {
                            branchRecycleview.requestFocus();
                        }
                        return true;
                    }
                }
                break;
            }
            // Key code 4 is KeyEvent.KEYCODE_BACK. From the search list, brand bar, tab row or
            // more button, it sends focus to the host's title bar. Focus inside rv_recommend is
            // not in this list, so back there reaches the final return false.
            case 4:
                if (FocusUtils.isChildOf(curFocusView, R.id.search_listview) ||
                        FocusUtils.isChildOf(curFocusView, R.id.branch_recycleview) ||
                        FocusUtils.isChildOf(curFocusView, R.id.fl_fragment) ||
                        FocusUtils.isChildOf(curFocusView, R.id.more_layout)) {
                    ((MainActivity3) getActivity()).setTitleFocus();
                    return true;
                }
        }
        // Keys not handled above are left unconsumed.
        return false;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.isSupport(new Object[]{task, result}, this, changeQuickRedirect, false, 30402, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, result}, this, changeQuickRedirect, false, 30402, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE);
            return;
        }
        // The base class handles the reply first, then the loading view is hidden for every reply,
        // failures included, before the task id is checked.
        super.onNetResult(task, result);
        hideLoadingView();
        if (result == null) {
            return;
        }
        switch (task.getId()) {
            case 1006:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        RecommendedVo bean=(RecommendedVo)result.getData();
                        // Sections are used only when the code is "1" and at least one entry
                        // exists. Entry 0 fills the brand bar, entry 3 the tab row and entry 1 the
                        // recommendation request.
                        if(bean!=null&&"1".equals(bean.getCode())&&bean.getData()!=null&&bean.getData().size()>0) {
                            branchRecycleview.requestDefaultFocus();
                            recTagInfoList=bean.getData().get(0).getTag();
                            dealpinpai(recTagInfoList);
                            // With fewer than four entries, or no tags in entry 3, the tab row is
                            // rebuilt from whatever recTagInfoListfl already holds, which is empty
                            // on the first reply.
                            if(bean.getData().size()>3&&bean.getData().get(3).getTag()!=null){
                                // Tags replace those held in recTagInfoListfl, so a second 1006
                                // reply does not add to the tabs already held.
                                recTagInfoListfl.clear();
                                recTagInfoListfl.addAll(bean.getData().get(3).getTag());
                            }
                            dealfl(recTagInfoListfl);
                            // Entry 1 is read only when the reply holds more than two entries; a
                            // reply with exactly two leaves the recommendation panel as it was.
                            if(bean.getData().size()>2){
                                dealDztj(bean.getData().get(1));
                            }
                        }
                    }
                }else {
                    // A failed 1006 reply shows the no-recommendation panel in place of the
                    // recommendation content.
                    dztjHave.setVisibility(View.GONE);
                    dztjNo.setVisibility(View.VISIBLE);
                }
                break;
                case 1007:
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            GetSearchListResp bean=(GetSearchListResp)result.getData();
                            if(bean!=null){
                                // Code "000000" clears isQuery and updates pageCount from the
                                // total page count, so "5" gives 5. A null or empty count keeps
                                // the previous pageCount. A non-numeric count makes
                                // Integer.valueOf throw NumberFormatException.
                                if("000000".equals(bean.getCode())&&bean.getData()!=null){
                                    isQuery = false;
                                    String pCount= bean.getData().getTotalPageCount();
                                    if(pCount!=null&&!"".equals(pCount)){
                                        pageCount=Integer.valueOf(pCount);
                                    }
                                    dealSearch(bean.getData().getPromoterCmmdtyVOList());
                                }
                            }else{
                                //加载到底部了
                                if (page > 1) {
                                    newSearchListAdapter.changeState(NewSearchListAdapter.NO_MORE);
                                }
                            }
                        }else{
                            //加载到底部了
                            if (page > 1) {
                                newSearchListAdapter.changeState(NewSearchListAdapter.NO_MORE);
                            }
                        }
                    }else{
                        //加载失败
                        if (page > 1) {
                            newSearchListAdapter.changeState(NewSearchListAdapter.NO_MORE);
                        }
                    }
                    break;
            case 1008:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        // The reply is kept in mTvManagerRecommendedBean and rendered with
                        // position 0.
                        mTvManagerRecommendedBean = (TvManagerRecommendedBean) result.getData();
                        dealHomeDztj(mTvManagerRecommendedBean,0);
                    }
                }
                break;
                case 1017:
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            StockGoodsBean bean=(StockGoodsBean)result.getData();
                            if(bean!=null){
                                // Stock replies use the same "000000" success code. pageCount is
                                // taken from getTotalCount here rather than from a page count.
                                if("000000".equals(bean.getCode())&&bean.getData()!=null&&bean.getData().getDataList()!=null){
                                    isQuery = false;
                                    pageCount=bean.getData().getTotalCount();
                                    List<GetSearchListResp.DataBean.PromoterCmmdtyVOListBean> pdpList=new ArrayList<>();
                                    List<StockGoodsBean.DataListBean> sd= bean.getData().getDataList();
                                    // Each stock item is copied into a search-list bean (sale
                                    // status, prices, praise figures, name, codes and a one-image
                                    // list) so the same adapter can show it. The item's praise
                                    // count fills the bean's sale count.
                                    for(int i=0;i<sd.size();i++){
                                        GetSearchListResp.DataBean.PromoterCmmdtyVOListBean gdp=new GetSearchListResp.DataBean.PromoterCmmdtyVOListBean();
                                        gdp.setSellPoint(sd.get(i).getCharacteristicList());
                                        gdp.setFailCode(sd.get(i).getSaleStatus());
                                        gdp.setFailMessage(sd.get(i).getSaleStatusMsg());
                                        gdp.setSellingPrice(sd.get(i).getRetailPrice());
                                        gdp.setSaleCount(sd.get(i).getPraiseCount());
                                        gdp.setPraiseRate(sd.get(i).getPraiseRate());
                                        gdp.setSnCmmdtyName(sd.get(i).getGoodsName());
                                        gdp.setSnCmmdtyCode(sd.get(i).getGoodsCode());
                                        gdp.setSnCmmdtyName(sd.get(i).getGoodsName());
                                        gdp.setDistributorCode(sd.get(i).getDistributorCode());
                                        List<String> img=new ArrayList<>();
                                        img.add(sd.get(i).getImageUrl());
                                        gdp.setImageUrls(img);
                                        pdpList.add(gdp);
                                    }
                                    dealSearch(pdpList);
                                }
                            }else{
                                //加载到底部了
                                if (page > 1) {
                                    newSearchListAdapter.changeState(NewSearchListAdapter.NO_MORE);
                                }
                            }
                        }else{
                            //加载到底部了
                            if (page > 1) {
                                newSearchListAdapter.changeState(NewSearchListAdapter.NO_MORE);
                            }
                        }
                    }else{
                        //加载失败
                        if (page > 1) {
                            newSearchListAdapter.changeState(NewSearchListAdapter.NO_MORE);
                        }
                    }
                    break;
        }
    }

    /**
     * Installs a new horizontal adapter over the given tags each time it is called, and labels the
     * buying-guide link with the tab name followed by a fixed suffix.
     */
    public void dealpinpai(List<RecTagInfo> recTagInfoList) {
        if (PatchProxy.isSupport(new Object[]{recTagInfoList}, this, changeQuickRedirect, false, 30403, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recTagInfoList}, this, changeQuickRedirect, false, 30403, new Class[]{List.class}, Void.TYPE);
            return;
        }
        LinearLayoutManager linearLayoutManagerGift = new LinearLayoutManager(getActivity());
        linearLayoutManagerGift.setOrientation(LinearLayoutManager.HORIZONTAL);
        branchRecycleview.setLayoutManager(linearLayoutManagerGift);
        branchAdapter = new BranchAdapter(getActivity(), recTagInfoList);
        branchRecycleview.setAdapter(branchAdapter);
        skillLayout.setText(parentCateGoryName+"选购技巧");
    }

    /**
     * Rebuilds the tab row from scratch: the old tabs are removed first, and a null or empty list
     * leaves the row empty with no list request. Otherwise the first tag's page 1 is requested
     * before any tab view exists.
     */
    public void dealfl(final List<RecTagInfo> recTagInfoList) {
        if (PatchProxy.isSupport(new Object[]{recTagInfoList}, this, changeQuickRedirect, false, 30404, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recTagInfoList}, this, changeQuickRedirect, false, 30404, new Class[]{List.class}, Void.TYPE);
            return;
        }
        flFragment.removeAllViews();
        if (recTagInfoList==null)return;
        if (recTagInfoList.size() < 1) {
            return;
        }
        page = 1;
        dealsearchList(recTagInfoList.get(0),page);
        for (int i = 0; i < recTagInfoList.size(); i++) {
            final int position = i;
            View inflate = LayoutInflater.from(getActivity())
                    .inflate(R.layout.fl_fragment_item, null);
            final LinearLayout layout = (LinearLayout) inflate
                    .findViewById(R.id.layout_flitem);
            TextView flItem = (TextView) inflate.findViewById(R.id.fl_item);

            int width1;
            SuningLog.i(TAG,   "width1 == " + horizontalScrollView.getWidth());
            // Up to four tabs share the scroll view's width; beyond four, each tab is a quarter
            // wide and the row scrolls. With a width of 1200, six tags get 300 each and three tags
            // get 400 each.
            if (recTagInfoList.size() > 4) {
                width1 = horizontalScrollView.getWidth() / 4;
            } else {
                width1 = horizontalScrollView.getWidth() / recTagInfoList.size();
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flItem.getLayoutParams();
            layoutParams.width = width1;
            flItem.setText(recTagInfoList.get(i).getTrickPoint());
            flItem.setLayoutParams(layoutParams);

            TextView flItem2 = (TextView) inflate.findViewById(R.id.fl_item2);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) flItem2.getLayoutParams();
            layoutParams2.width = width1;
            flItem2.setText(recTagInfoList.get(i).getElementName());
            flItem2.setLayoutParams(layoutParams2);
            // Runs before this tab is added, so it colours the tabs already added; tab 0 first
            // gets its highlight on the second pass of the loop.
            showSecond(0);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 30416, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 30416, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // A click resets paging to page 1, clears the adapter and reattaches it.
                    // Switching to a different tab also puts the footer in the EMPTY state.
                    showSecond(position);
                    setScrollToPosition(layout);
                    page = 1;
                    newSearchListAdapter.clearData();
                    searchListview.setAdapter(newSearchListAdapter);
                    if (position != currentPosition2) {
                        newSearchListAdapter.changeState(NewSearchListAdapter.EMPTY);
                    }
                    dealsearchList(recTagInfoList.get(position), page);
                    // currentPosition2 changes on click and on focus, and load-more requests use
                    // the tag at this index.
                    currentPosition2 = position;
                    ArrayList<String> me = new ArrayList<String>();
                    me.add("pageid:lsyhj102");
                    me.add("modid:" + "8g37wla");
                    // For the 门店现货 tag, the statistics element is a fixed value; other tabs report
                    // their trick point. A tag with a null trick point makes equals throw here.
                    if (recTagInfoList.get(position).getTrickPoint().equals("门店现货")) {
                        me.add("eleid:" + 6);
                    } else {
                        me.add("eleid:" + recTagInfoList.get(position).getTrickPoint());
                    }
                    me.add("lsyshopid:");
                    String[] my = new String[me.size()];
                    StatisticsToolsUtil.setClickEvent(me.toArray(my));
                }
            });
            layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.isSupport(new Object[]{v, Boolean.valueOf(hasFocus)}, this, changeQuickRedirect, false, 30417, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v, Boolean.valueOf(hasFocus)}, this, changeQuickRedirect, false, 30417, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    // Focus alone switches tabs. It records the index for DPAD_UP, scrolls the tab
                    // into place, highlights it, moves the border and requests page 1 of its
                    // products.
                    if (hasFocus) {    // hasFocus 是否包含焦点
                        selectCount = flFragment.indexOfChild(layout);
                        setScrollToPosition(layout);
                        showSecond(position);
                        onMoveFocusBorder(layout, 1.01f, getResources().getDimension(R.dimen.public_space_8px));
                        page = 1;
                        dealsearchList(recTagInfoList.get(position), page);
                        currentPosition2 = position;
                        ArrayList<String> me = new ArrayList<String>();
                        me.add("pageid:lsyhj102");
                        me.add("modid:" + "8g37wla");
                        me.add("eleid:" + recTagInfoList.get(position).getTrickPoint());
                        me.add("lsyshopid:");
                        String[] my = new String[me.size()];
                        StatisticsToolsUtil.setClickEvent(me.toArray(my));
                    } else {
                        onDeleteFocusBorder();
                    }
                }
            });
            layout.setNextFocusDownId(R.id.left_layout);
            flFragment.addView(layout);
        }
    }

    /**
     * Scrolls so the tab sits about a third of the way into the row. With a view width of 1200, a
     * tab width of 300 and a tab left edge of 900, the offset is (1200 - 300) / 3 = 300, so the
     * row scrolls to 600.
     */
    private void setScrollToPosition(LinearLayout layout) {
        if (PatchProxy.isSupport(new Object[]{layout}, this, changeQuickRedirect, false, 30405, new Class[]{LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout}, this, changeQuickRedirect, false, 30405, new Class[]{LinearLayout.class}, Void.TYPE);
            return;
        }
        int scrollViewWidth = horizontalScrollView.getWidth();
        int layoutWidth = layout.getWidth();
        int layoutLeft = layout.getLeft();
        int scrollLeft = (scrollViewWidth - layoutWidth) / 3;
        layoutLeft -= scrollLeft;
        horizontalScrollView.scrollTo(layoutLeft, 0);
    }

    /**
     * Resets both text lines of every tab to the default colours and clears their backgrounds,
     * then colours only the tab at position. A position outside the row highlights nothing. Each
     * tab's first two children must be TextViews.
     */
    public void showSecond(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 30406, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 30406, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int num = flFragment.getChildCount();
        for (int i = 0; i < num; i++) {
            LinearLayout child = (LinearLayout) flFragment.getChildAt(i);
            TextView textView = (TextView) child.getChildAt(0);

            TextView textView2 = (TextView) child.getChildAt(1);

            textView.setBackgroundColor(0);
            textView.setTextColor(getResources().getColor(R.color.pub_color_333333));
            textView2.setBackgroundColor(0);
            textView2.setTextColor(getResources().getColor(R.color.pub_color_999999));
            if (i == position) {
                textView.setTextColor(getResources().getColor(R.color.public_color_ff9900));
                textView2.setTextColor(getResources().getColor(R.color.public_color_ff9900));
            }
        }
    }

    /**
     * Both requests carry the store code saved in preferences ("" when none is saved) and the page
     * number. The 门店现货 tag queries stock for the tab's category name under id 1017; any other tag
     * searches by its element description under id 1007.
     */
    public void dealsearchList(RecTagInfo tagInfo,int page) {
        if (PatchProxy.isSupport(new Object[]{tagInfo, Integer.valueOf(page)}, this, changeQuickRedirect, false, 30407, new Class[]{RecTagInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tagInfo, Integer.valueOf(page)}, this, changeQuickRedirect, false, 30407, new Class[]{RecTagInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        SuningLog.d(TAG,"dealsearchList == "+tagInfo.getElementDesc());
        // A page-1 request clears isfinish, which blocks DPAD_DOWN from the tabs until dealSearch
        // sets it again.
        if(page==1){
            isfinish=false;
        }
        if(tagInfo.getTrickPoint().equals("门店现货")){
            GetStockGoodsListTask getStockGoodsListTask=new GetStockGoodsListTask(SuningSP.getInstance()
                    .getPreferencesVal("store_code", ""),parentCateGoryName,page);
            getStockGoodsListTask.setId(1017);
            getStockGoodsListTask.setLoadingType(0);
            executeNetTask(getStockGoodsListTask);
        }else {
            GetTvSearchTask getTvSearchTask=new GetTvSearchTask(SuningSP.getInstance()
                    .getPreferencesVal("store_code", ""),tagInfo.getElementDesc(),page);
            getTvSearchTask.setId(1007);
            getTvSearchTask.setLoadingType(0);
            executeNetTask(getTvSearchTask);
        }
    }

    public void dealSearch(List<GetSearchListResp.DataBean.PromoterCmmdtyVOListBean> promoterCmmdtyVOList) {
        if (PatchProxy.isSupport(new Object[]{promoterCmmdtyVOList}, this, changeQuickRedirect, false, 30408, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promoterCmmdtyVOList}, this, changeQuickRedirect, false, 30408, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (promoterCmmdtyVOList != null) {
            // Page 1 replaces the stored rows and later pages append to them. A null list leaves
            // the stored rows unchanged.
            if (page == 1) {
                getPromoterCmmdtyVOList.clear();
                getPromoterCmmdtyVOList.addAll(promoterCmmdtyVOList);
            } else {
                getPromoterCmmdtyVOList.addAll(promoterCmmdtyVOList);
            }
        }
        // isfinish is set 500 ms after each reply, which gives the list time to lay out before
        // DPAD_DOWN may enter it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30418, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30418, new Class[0], Void.TYPE);
                } else {
                    isfinish = true;
                }
            }
        }, 500);
        // Page 1 hands the new rows to the adapter as its whole list; later pages append to the
        // adapter's rows.
        if (page == 1) {
            getPromoterCmmdtyVOList.clear();
            newSearchListAdapter.setAlist(promoterCmmdtyVOList);
        } else {
            newSearchListAdapter.appendDatas(promoterCmmdtyVOList);
            // A null page beyond the first shows the NO_MORE footer.
            if (promoterCmmdtyVOList == null) {
                newSearchListAdapter.changeState(NewSearchListAdapter.NO_MORE);

            } else {
                // With the focus border visible, the footer is left as it is; otherwise it returns
                // to EMPTY after 200 ms.
                if (mFocusBorder.isVisible()) {
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30419, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30419, new Class[0], Void.TYPE);
                            } else {
                                newSearchListAdapter.changeState(NewSearchListAdapter.EMPTY);
                            }
                        }
                    }, 200);
                }
            }
        }
    }

    private void dealDztj(RecommendedVo.Data dztj) {
        if (PatchProxy.isSupport(new Object[]{dztj}, this, changeQuickRedirect, false, 30409, new Class[]{RecommendedVo.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dztj}, this, changeQuickRedirect, false, 30409, new Class[]{RecommendedVo.Data.class}, Void.TYPE);
            return;
        }
        // Missing tags, or a first tag without a trick point, show the no-recommendation panel and
        // send no request.
        if(dztj==null||dztj.getTag()==null||dztj.getTag().size()==0||dztj.getTag().get(0).getTrickPoint()==null){//没店长推荐功能
            SuningLog.i(TAG,"dealDztj null");
            dztjNo.setVisibility(View.VISIBLE);
            dztjHave.setVisibility(View.GONE);
            return;
        }
        dztjHave.setVisibility(View.VISIBLE);
        dztjNo.setVisibility(View.GONE);
        SuningLog.i(TAG,"dealDztj");
        String storeCode = SuningSP.getInstance().getPreferencesVal(
                "store_code", "");
        // The first tag's trick point is kept for the more-button extras.
        trickPoint=dztj.getTag().get(0).getTrickPoint();
        String pageType = "1";
        // The request combines the saved store code, the category code and the first tag's element
        // name with fixed values; its reply comes back as 1008.
        TvManagerRecommendedParams params=new TvManagerRecommendedParams(storeCode,cateGoryCode,pageType,"1",new ArrayList(),
                "1","18",dztj.getTag().get(0).getElementName());
        GetTvManagerRecommendedTask getTvManagerRecommendedTask=new GetTvManagerRecommendedTask(params);
        getTvManagerRecommendedTask.setId(1008);
        executeNetTask(getTvManagerRecommendedTask);
    }

    public void dealHomeDztj(TvManagerRecommendedBean bean,int currentPosition) {
        if (PatchProxy.isSupport(new Object[]{bean, Integer.valueOf(currentPosition)}, this, changeQuickRedirect, false, 30410, new Class[]{TvManagerRecommendedBean.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bean, Integer.valueOf(currentPosition)}, this, changeQuickRedirect, false, 30410, new Class[]{TvManagerRecommendedBean.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Stores the position, then shows either the recommendation panel or the no-recommendation
        // panel depending on whether the reply holds any products.
        this.currentPosition = currentPosition;
        initView();
        int count = 0;
        if (bean == null || bean.getData() == null || bean.getData().getPromoterCmmdtyVOList() == null || bean.getData().getPromoterCmmdtyVOList().size() == 0) {
            dztjNo.setVisibility(View.VISIBLE);
            dztjHave.setVisibility(View.GONE);
        } else {
            dztjHave.setVisibility(View.VISIBLE);
            dztjNo.setVisibility(View.GONE);
            // The more button is shown and focusable only when the total count is above 8: "12"
            // shows it, while "8" or an empty count hides it. A non-numeric count makes
            // Integer.valueOf throw NumberFormatException.
            if (bean.getData().getTotalCount() != null && !"".equals(bean.getData().getTotalCount())) {
                count = Integer.valueOf(bean.getData().getTotalCount());
            }
            SuningLog.i(TAG, "count == " + count);
            if (count > 8) {
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setFocusable(true);
            } else {
                moreLayout.setFocusable(false);
                moreLayout.setVisibility(View.GONE);

            }

            // The fragment's list and the adapter's data are swapped together, so grid clicks
            // index the same products the grid shows.
            recommendList = bean.getData().getPromoterCmmdtyVOList();
            recommendAdapter.setData(recommendList);
        }


    }

    /**
     * This no-argument overload has an empty body; the view lookups are done by initView(View).
     */
    public void initView() {
    }

    public void setPrice(PromotionResp.DataBean.PromoterCmmdtyVOListBean dataListBean, TextView tvPriceLast) {
        if (PatchProxy.isSupport(new Object[]{dataListBean, tvPriceLast}, this, changeQuickRedirect, false, 30411, new Class[]{PromotionResp.DataBean.PromoterCmmdtyVOListBean.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataListBean, tvPriceLast}, this, changeQuickRedirect, false, 30411, new Class[]{PromotionResp.DataBean.PromoterCmmdtyVOListBean.class, TextView.class}, Void.TYPE);
            return;
        }
        // Shows the formatted selling price in white; an empty or null price hides the price view.
        if (!TextUtils.isEmpty(dataListBean.getSellingPrice())) {
            tvPriceLast.setTextColor(ContextCompat.getColor(getActivity(), R.color.pub_color_FFFFFF));
            tvPriceLast.setText(PriceUtil.setCouponDztjMore(getActivity(), dataListBean.getSellingPrice()));
        } else {
            tvPriceLast.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadError() {
    }

    @Override
    public void noData() {
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30412, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30412, new Class[0], Void.TYPE);
            return;
        }
        // Unbinding runs before super.onDestroyView, while getView() still returns the fragment's
        // root.
        unbindDrawables(getView());
        super.onDestroyView();
    }

    /**
     * Walks the view tree depth-first. It clears each background drawable's callback and empties
     * every ViewGroup after visiting its children.
     */
    private void unbindDrawables(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30413, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30413, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView subclasses are not emptied, because AdapterView.removeAllViews throws
        // UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public String getPagerStatistics() {
        // A fixed statistics page label, built only from constants and not from any fragment
        // state.
        return "pageid:aUPDfoaaaa_pgcate:10009_pgtitle:店长推荐列表_lsyshopid";
    }
}
