/*
 * Loads a paged list of red-packet records into a pinned-header list view with pull-to-refresh and
 * pull-to-load-more. onCreateView builds the views and then requests page 1. Every response
 * arrives at the gdCB callback, which fills or extends the adapter, remembers the query time from
 * page 1, and turns load-more on or off. mDetailBean holds the latest page and is shared by the
 * load-more listener and the failure handler. A failure shows an error layout if no page has been
 * shown yet, or a toast otherwise; one error code opens a dialog that closes the activity instead.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.pal.oa.nzl.util.ui.taskmodel.UpLoadPinnedHeaderListView;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.base.EbuyRedPacketBaseFragment;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketDetailBean;
import com.mivaro.mobile.epa.ebuyredpacket.net.NewRedPacketDetailListNetHelper;
import com.mivaro.mobile.epa.ebuyredpacket.utils.ResUtil;
import com.mivaro.mobile.epa.ebuyredpacket.widget.MyHintDialog;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/**
 * <p>新版红包收支记录列表页</p>
 */
public class NewRedPacketDetailListFragment extends EbuyRedPacketBaseFragment {

    private static final String TAG = "NewRedPacketDetailListFragment";
    /**
     * Failure code that leads to the confirm dialog instead of the error view or a toast.
     */
    private static final String CHANGE_BIND_ERRORCODE = "0003";
    /**
     * Page numbers start at 1. This value is sent as a string and compared with the curPage field
     * of each response.
     */
    private static final int FIRST_PAGE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mNoDataLayout;
    private View mErrorDataLayout;
    private UpLoadPinnedHeaderListView mPullLoadListView;
    private TextView mErrorMsgView;
    private NewRedpacketDetailListAdapter mDetailListAdapter;
    private NewRedPacketDetailListNetHelper mDetailHelper;
    private NewRedPacketDetailBean mDetailBean;
    /**
     * Filled from the page 1 response and sent with each load-more request. The first-page and
     * refresh requests send an empty string instead.
     */
    private String queryTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11486, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            // A patched implementation supplies the view to return in place of the inflated
            // layout.
            return (View) result.result;
        }
        View mView = inflater.inflate(R.layout.erp_fragment_redpacket_detail_list, container, false);
        interceptViewClickListener(mView);
        // Views must exist before initData starts the request, because the callback updates these
        // views.
        initView(mView);
        initData();
        return mView;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        CustomStatisticsProxy.onPause(getActivity());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        CustomStatisticsProxy.onResume(getActivity(), ResUtil.getString(R.string.page_ebuy_redpkg_detail));
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 11489, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mNoDataLayout = rootView.findViewById(R.id.new_redpkg_detail_no_datalayout);
        mNoDataLayout.setVisibility(View.GONE);
        mErrorDataLayout = rootView.findViewById(R.id.new_redpkg_detail_network_error_layout);
        mErrorMsgView = (TextView) mErrorDataLayout.findViewById(R.id.new_redpkg_detail_error_txt);
        mErrorDataLayout.setVisibility(View.GONE);
        mPullLoadListView = (UpLoadPinnedHeaderListView) rootView.findViewById(R.id.new_redpkg_detail_pinnedListView);
        mDetailListAdapter = new NewRedpacketDetailListAdapter(getActivity());
        mPullLoadListView.setAdapter(mDetailListAdapter);
        mPullLoadListView.setOverFootViewText(getActivity().getResources().
                getString(R.string.new_redpkg_detail_list_nomore));
        mPullLoadListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullLoadListView.setXListViewListener(xListListener);
        // Load-more stays off until a response shows that more pages exist. Pull-to-refresh is
        // available from the start.
        mPullLoadListView.setPullLoadEnable(false);
        mPullLoadListView.setPullRefreshEnable(true);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDetailHelper = new NewRedPacketDetailListNetHelper();
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        // Only this initial request shows the progress dialog. Refresh and load-more requests rely
        // on the list's own header and footer indicators.
        mDetailHelper.getDetailListReq(String.valueOf(FIRST_PAGE), "", gdCB);
    }

    private void showNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows only the empty-state layout and hides both the list and the error layout.
        mNoDataLayout.setVisibility(View.VISIBLE);
        mPullLoadListView.setVisibility(View.GONE);
        mErrorDataLayout.setVisibility(View.GONE);
    }

    private void showErrorDataView(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11492, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty message leaves whatever text the error view already had.
        if (!TextUtils.isEmpty(msg) && mErrorMsgView != null) {
            mErrorMsgView.setText(msg);
        }
        mNoDataLayout.setVisibility(View.GONE);
        mPullLoadListView.setVisibility(View.GONE);
        mErrorDataLayout.setVisibility(View.VISIBLE);
    }

    private void loadComplete(boolean complete) {
        // The boolean is wrapped as a Byte with value 1 or 0 for the patch proxy call.
        if (PatchProxy.proxy(new Object[]{new Byte(complete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11493, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ends both indicators, since either kind of request can lead here.
        mPullLoadListView.stopLoadMore();
        mPullLoadListView.stopRefresh();
        // true means the last page has been reached, so pull-to-load is turned off. false turns it
        // back on.
        if (complete) {
            mPullLoadListView.setPullLoadEnable(false);
        } else {
            mPullLoadListView.setPullLoadEnable(true);
        }
    }

    private UpLoadPinnedHeaderListView.IXListViewListener xListListener = new UpLoadPinnedHeaderListView.IXListViewListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadMore() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11494, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Example: with curPage 2 and totalPage 5, page "3" is requested together with the
            // saved queryTime. With no page loaded yet, or on the last page, only the footer
            // animation is stopped.
            if (null != mDetailBean && mDetailBean.curPage < mDetailBean.totalPage) {
                mDetailHelper.getDetailListReq(String.valueOf(mDetailBean.curPage + 1), queryTime, gdCB);
            } else {
                mPullLoadListView.stopLoadMore();
            }
        }

        @Override
        public void onRefresh() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11495, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restarts at page 1 with an empty query time. The page 1 response then replaces the
            // adapter contents and sets queryTime again.
            mDetailHelper.getDetailListReq(String.valueOf(FIRST_PAGE), "", gdCB);
        }
    };

    private NewRedPacketDetailListNetHelper.getDetailListCallBack gdCB = new NewRedPacketDetailListNetHelper.getDetailListCallBack() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void getDetailListSuccess(NewRedPacketDetailBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11496, new Class[]{NewRedPacketDetailBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The dialog is dismissed before the lifecycle check so it is not left showing when
            // the screen is gone.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Skips all view updates once the activity is destroyed or the fragment is detached.
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()) || isDetached()) {
                return;
            }
            // mDetailBean is assigned even when data is null. A null result changes nothing on
            // screen but makes later failures show the full error layout.
            mDetailBean = data;
            if (mDetailBean != null) {
                if (mDetailBean.curPage == FIRST_PAGE) {
                    // Only the page 1 response sets queryTime, so every later page is requested
                    // with the same time.
                    queryTime = mDetailBean.queryTime;
                }
                // Example with totalPage 3: page 1 replaces the data and enables load-more, page 2
                // appends and keeps it enabled, and page 3 appends and disables it.
                if (mDetailBean.totalPage > FIRST_PAGE) {
                    if (mDetailBean.curPage == FIRST_PAGE) {
                        mDetailListAdapter.setDetailData(mDetailBean);
                        mDetailListAdapter.notifyDataSetChanged();
                        loadComplete(false);
                    } else if (mDetailBean.curPage < mDetailBean.totalPage) {
                        mDetailListAdapter.addNewData(mDetailBean.detailList);
                        mDetailListAdapter.notifyDataSetChanged();
                        loadComplete(false);
                    } else {
                        mDetailListAdapter.addNewData(mDetailBean.detailList);
                        mDetailListAdapter.notifyDataSetChanged();
                        loadComplete(true);
                    }
                } else {
                    // When there is a single page, detailTotal 0 shows the empty-state layout.
                    // Otherwise the adapter data is replaced and load-more is turned off.
                    if (mDetailBean.detailTotal == 0) {
                        showNoDataView();
                    } else {
                        mDetailListAdapter.setDetailData(mDetailBean);
                        mDetailListAdapter.notifyDataSetChanged();
                        loadComplete(true);
                    }
                }
            }

        }

        @Override
        public void getDetailListFailed(String errorCode, String errorMsg) {
            if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 11497, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()) || isDetached()) {
                return;
            }
            // For this code, the hint dialog's confirm button runs changeBindConfirm, which closes
            // the screen. The list indicators are not stopped on this path.
            if (CHANGE_BIND_ERRORCODE.equals(errorCode)) {
                MyHintDialog.showMyHintDialog(errorMsg, "", ResUtil.getString(R.string.new_redpkg_confirm), null,
                        changeBindConfirm, getFragmentManager(), false);
            } else {
                mPullLoadListView.stopLoadMore();
                mPullLoadListView.stopRefresh();
                if (mDetailBean != null) {
                    // Pages are already shown, so the list stays visible and only the message appears.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No page has been shown yet, so the whole error layout replaces the list.
                    showErrorDataView(errorMsg);
                }
            }
        }

    };

    /**
     * Handler for the confirm button of the dialog opened by the failure callback.
     */
    private View.OnClickListener changeBindConfirm = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11498, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MyHintDialog.dismissDialog();
            // getActivity is null once the fragment is detached, so finish is only called while an
            // activity is attached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };
}
