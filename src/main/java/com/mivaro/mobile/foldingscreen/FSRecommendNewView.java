/*
 * A half-width recommendation block that hides itself until a recommendation request returns
 * products, then lays them out in a two-column grid through FSRecommendNewAdapter. Callers first
 * set the listeners, the from-activity value and the optional loading view. They then call
 * setParams, which sets the title, hides the "more" row for the cart source and starts the
 * request. The network callback shows or hides the block, installs a fresh adapter and reports
 * hasData to OnResultCallBack. Methods go through the same PatchProxy check as the adapter.
 */
package com.mivaro.mobile.foldingscreen;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

/**
 * 展开屏(推荐view - 宽度占一半)
 */

public class FSRecommendNewView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView textRecommend;
    private RecyclerView recyclerView;
    private RelativeLayout rlTsRecommendMore;
    private FSRecommendNewAdapter mAdapter;

    private List<String> codeList;
    private int source;//来源
    private String fromActivity;

    /**
     * Column count, shared by the grid manager and the item decoration so the two agree.
     */
    private final int LINE_SIZE = 2;

    private AddResultListener addResultListener;//加车结果监听
    private OnResultCallBack onResultCallBack;//列表数据查询完成回调
    private AddCartListener addCartListener;

    private IRecommendView iRecommendView;

    /**
     * 来源的类型
     */
    public interface PageSource {
        /**
         * Passed as source to the request task and the adapter. The adapter maps every value
         * except 5 and 7 to tracking ids.
         */
        int PAGE_ORDER_DETAIL = 0;
        int PAGE_LOGISTICS_DETAIL = 1;
        int PAGE_ORDER_LIST_ALL = 2;
        int PAGE_ORDER_LIST_PAID = 3;
        int PAGE_ORDER_LIST_RECEIVED = 4;
        int PAGE_ALWAYS_BUY_LIST = 5;
        int PAGE_CONFIRM_RECEIPT = 6;
        int PAGE_CART4 = 7;

    }

    public FSRecommendNewView(Context context) {
        super(context);
        initView();
    }

    public FSRecommendNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FSRecommendNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }



    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with this as root, so the layout's views become children of this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_foldingscreeen_recommend, this);

        textRecommend = view.findViewById(R.id.text_recommand);

        recyclerView = view.findViewById(R.id.recycler_view);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), LINE_SIZE);

        // spacing is the full gap between rows and is split in half between the columns.
        int spacing = getResources().getDimensionPixelSize(R.dimen.ios_public_space_10px);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 17732, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Even positions form the left column and get half the spacing on the right. Odd
                // positions get half on the left. For example, spacing 10 gives 5 + 5, and spacing
                // 11 also gives 5 + 5 because the cast truncates. NO_POSITION (-1) gives -1 % 2 ==
                // -1, so it takes the left-offset branch with no top offset.
                int position = parent.getChildAdapterPosition(view);
                if (position % LINE_SIZE == 0){
                    outRect.right = (int) (spacing * 0.5f);
                }else {
                    outRect.left = (int) (spacing * 0.5f);
                }
                // Every position from LINE_SIZE on, which means from the second row down, gets the
                // full spacing on top.
                if (position >= LINE_SIZE ) {
                    outRect.top = spacing;
                }


            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off, so the grid does not join a parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        rlTsRecommendMore = view.findViewById(R.id.rl_ts_recommend_more);

        // Stays hidden until a request returns a non-empty list.
        setVisibility(View.GONE);
    }

    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }

    /**
     * Call this after setting the listeners, fromActivity and iRecommendView, because the adapter
     * is built from them when the result arrives. Each call hides the block and sends a new
     * request.
     */
    public void setParams(int source, List<String> productCodeList) {
        if (PatchProxy.proxy(new Object[]{source, productCodeList}, this, changeQuickRedirect, false, 17728, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }

        setVisibility(View.GONE);
        codeList = productCodeList;
        this.source = source;
        // Only PAGE_CART4 gets the other title. Every other source shares one title.
        if (this.source == PageSource.PAGE_CART4) {
            textRecommend.setText(R.string.fs_maybe_want_to_buy);
        } else {
            textRecommend.setText(R.string.fs_recom_title_buy_0);
        }
        setUI();

        executeRecommend();
    }

    private void setUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the cart source hides the "more" row. For other sources, its visibility is left as
        // it was inflated or last set.
        if (source == PageSource.PAGE_CART4) {
            rlTsRecommendMore.setVisibility(View.GONE);
        } 
    }

    private void executeRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(iRecommendView!=null){
            iRecommendView.showLoading();
        }
        // codeList is passed to the task as it is, and it may be empty, as FSRightContentPresenter
        // supplies it.
        FSOrderRecommendTask orderRecommendTask = new FSOrderRecommendTask(codeList, source);
        orderRecommendTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 17733, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure, visibility stays as setParams left it (GONE), and mAdapter keeps any
                // earlier adapter, so hasData reports that earlier result.
                if (result.isSuccess()) {
                    List<FSCartRecommendModel> recommendModelList = (List<FSCartRecommendModel>) result.getData();
                    if (recommendModelList != null && recommendModelList.size() > 0) {
                        setVisibility(View.VISIBLE);

                        // A new adapter replaces the old one for each result and takes the
                        // listeners and fromActivity current at that moment.
                        recyclerView.setAdapter(mAdapter = new FSRecommendNewAdapter(getContext(), recommendModelList, source, addResultListener, addCartListener));
                        mAdapter.setFromActivity(fromActivity);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        setVisibility(View.GONE);
                    }
                }
                // The loading view is hidden and the callback runs whatever the outcome.
                if(iRecommendView!=null){
                    iRecommendView.hideLoading();
                }
                if (onResultCallBack != null) {
                    onResultCallBack.onResultCallBack(hasData());
                }

            }
        });
        orderRecommendTask.execute();
    }

    /**
     * 添加成功结果监听
     */
    public interface AddResultListener {
        void onResult(String productId);
    }

    public interface AddCartListener {
        void onResult(View view, FSCartRecommendModel model, String buyType);
    }

    public void setAddResultListener(AddResultListener listener) {
        addResultListener = listener;
    }

    public void setAddCartListener(AddCartListener listener) {
        addCartListener = listener;
    }

    public boolean hasData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17731, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only once an adapter with at least one item has been installed.
        return mAdapter != null && mAdapter.getItemCount() > 0;
    }

    public interface OnResultCallBack {
        void onResultCallBack(boolean hasData);
    }

    public void setOnResultCallBack(OnResultCallBack onResultCallBack) {
        this.onResultCallBack = onResultCallBack;
    }

    public void setiRecommendView(IRecommendView iRecommendView) {
        this.iRecommendView = iRecommendView;
    }

    public interface IRecommendView{
        void showLoading();
        void hideLoading();
    }
}
