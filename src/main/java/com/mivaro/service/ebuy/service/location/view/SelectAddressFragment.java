/*
 * Page that lists the user's saved receivers and reports either a tapped receiver or a request to
 * pick another area to whoever drives it. init must run before onCreateView: it stores the
 * activity, gets the user service from the application and sets the arguments that initData reads.
 * onCreateView builds the list and starts an asynchronous receiver query. The query is either
 * label-aware through a helper or a plain query filtered here. Each result path first checks
 * hasDetached, then fills the adapter or, when nothing usable came back outside map-selection
 * mode, asks the listener to switch to other-address selection; an attach listener keeps
 * mViewDetached current for that check.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.helper.QueryReceiverHelper;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.util.AddressSnpmUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Same string as the dialog's KEY_SNRECEIVER, so both read the receiver from the one shared
     * Bundle.
     */
    public static final String KEY_SNRECEIVER = "sn_receiver";

    private Activity mActivity;

    private LinearLayout mLayoutRecevierList;
    private AddressAdapter mAdapter;

    private SelectOtherAddressListener mSelectOtherListener;
    private OnAddressSelectedListener mAddressSelectedListener;

    private SNReceiver mSelectReceiver;
    private String mReceiverTag;

    private UserService userService;

    private View mView;

    /**
     * Set by the attach-state listener added in onCreateView and read by hasDetached to drop late
     * query results.
     */
    private boolean mViewDetached;

    /**
     * Throws IllegalStateException when the activity is null or its application is not an
     * SNApplication, because the user service comes from there.
     */
    protected void init(Activity activity, Bundle arguments) {
        if (activity == null) {
            throw new IllegalStateException("activity can not be null.");
        }

        mActivity = activity;

        Application application = mActivity.getApplication();
        if (application == null || !(application instanceof SNApplication)) {
            throw new IllegalStateException("the application should implements SNApplication.");
        }

        userService = ((SNApplication) application).getUserService();
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.cpt_fragment_select_address, container, false);
        // Queries finish asynchronously, so this flag records whether the view is still in a
        // window when they return.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mViewDetached = false;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mViewDetached = true;
            }
        });

        mLayoutRecevierList = (LinearLayout) mView.findViewById(R.id.layout_receiver_address_list);

        View clooseOtherButton = mView.findViewById(R.id.btn_dsa_select_other);
        clooseOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user tap passes false, so the dialog shows the back button and sets slide
                // animations.
                seletOtherAddress(false);
                AddressSnpmUtil.setSNPMNormal("ANlb4laAaA", "2hrdk31", "1", false);
            }
        });
        // Records a tracking event when the view is created; the tap handler above records the
        // same one with the last argument false.
        AddressSnpmUtil.setSNPMNormal("ANlb4laAaA", "2hrdk31", "1", true);

        mAdapter = new AddressAdapter(mActivity);
        ListView lvAddress = (ListView) mView.findViewById(R.id.lv_dialog_select_address);
        lvAddress.setOnItemClickListener(this);
        // The ListView shows this view on its own while the adapter has no items.
        lvAddress.setEmptyView(mView.findViewById(R.id.view_dsa_empty));
        lvAddress.setAdapter(mAdapter);

        initData();

        return mView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            //当前收货人地址
            mSelectReceiver = bundle.getParcelable(KEY_SNRECEIVER);
            if (mSelectReceiver == null || mSelectReceiver.isIllegal()) {
                mSelectReceiver = com.mivaro.mobile.module.Module.getUserService().getSelectedReceiver();
            }
            mReceiverTag = bundle.getString(SelectAddressDialog.KEY_RECEIVER_LABEL);
        }

        // This flag picks the source: the label-aware helper query or the plain user-service query
        // filtered below.
        if (AreaUtil.isQueryReceiverLabels()) {
            QueryReceiverHelper.newInstance().queryReceiverList(new QueryReceiverHelper.OnQueryReceiverListListener() {
                @Override
                public void onQueryReceiverListSuccess(List<SNReceiver> addressList) {
                    // All three helper callbacks funnel into showReceiverList; a failure passes
                    // null, which is handled like an empty list.
                    showReceiverList(addressList);
                }

                @Override
                public void onQueryReceiverListFailer() {
                    showReceiverList(null);
                }

                @Override
                public void OnQueryReceiverLablesResult(List<SNReceiver> distributionResults) {
                    showReceiverList(distributionResults);
                }
            });
        } else {
            initNoReceiverLabelData();
        }
    }

    /**
     * @param receiverList 收货人地址集合
     * @Description:显示地址列表信息
     */
    private void showReceiverList(final List<SNReceiver> receiverList) {
        if (hasDetached()) {
            return;
        }

        // A null or empty list hides the list area. Outside map-selection mode the page then asks
        // to move to the area page with isReceiverEmpty true, so the dialog keeps its back button
        // hidden.
        if (receiverList == null || receiverList.isEmpty()) {
            mLayoutRecevierList.setVisibility(View.INVISIBLE);
            if (!AreaUtil.isSelectPoiAddress()) {
                seletOtherAddress(true);
            }
            return;
        }

        // A non-empty label selects the adapter's three-argument variant; both branches make the
        // list visible.
        if (!TextUtils.isEmpty(mReceiverTag)) {
            mLayoutRecevierList.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.notify(receiverList, mSelectReceiver, mReceiverTag);
            }

        } else {
            mLayoutRecevierList.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.notify(receiverList, mSelectReceiver);
            }
        }
    }

    /**
     * 不按标签查询收货人列表
     */
    private void initNoReceiverLabelData() {
        userService.queryReceiverList2(false, new UserService.QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> list) {
                if (hasDetached()) {
                    return;
                }

                // An empty result is handled like the label path: other-address selection is
                // requested outside map-selection mode, and the list is hidden.
                if (list == null || list.isEmpty()) {
                    if (!AreaUtil.isSelectPoiAddress()) {
                        seletOtherAddress(true);
                    }
                    mLayoutRecevierList.setVisibility(View.INVISIBLE);
                    return;
                }

                // 过滤无效地址和自提点地址
                List<SNReceiver> clearList = new ArrayList<SNReceiver>();
                for (SNReceiver receiver : list) {
                    if (receiver.isIllegal()) {
                        continue;
                    }
                    if (receiver.isSelfPick()) {
                        continue;
                    }
                    clearList.add(receiver);
                }

                // If filtering removed every entry, it is handled the same as an empty result.
                if (clearList.isEmpty()) {
                    if (!AreaUtil.isSelectPoiAddress()) {
                        seletOtherAddress(true);
                    }
                    mLayoutRecevierList.setVisibility(View.INVISIBLE);

                } else {
                    mLayoutRecevierList.setVisibility(View.VISIBLE);
                    mAdapter.notify(clearList, mSelectReceiver);
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorInfo) {
                if (hasDetached()) {
                    return;
                }

                // The error code and message are ignored; any failure is handled like an empty
                // list.
                if (!AreaUtil.isSelectPoiAddress()) {
                    seletOtherAddress(true);
                }

                mLayoutRecevierList.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void seletOtherAddress(final boolean isReceiverEmpty) {
        // The click event is recorded on every call, including the automatic ones caused by an
        // empty or failed query.
        StatisticsTools.setClickEvent("14000510");
        if (mSelectOtherListener != null) {
            // Posting runs the listener after the current callback returns, on the view's message
            // queue, so onCreateView must have created mView before this is called.
            mView.post(new Runnable() {
                @Override
                public void run() {
                    mSelectOtherListener.selectOtherAddress(isReceiverEmpty);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAddressSelectedListener != null) {
            // position is zero-based; the tracking call below reports it one-based, so the first
            // row sends "1".
            SNReceiver snReceiver = mAdapter.getItem(position);
            mAddressSelectedListener.onAddressSelected(snReceiver);
            AddressSnpmUtil.setSNPMNormal("ANlb4laAaA", "15fve4z", (position + 1) + "", false);
        }

    }

    public void setSeletOtherAddressListener(SelectOtherAddressListener listener) {
        this.mSelectOtherListener = listener;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener addressSelectedListener) {
        this.mAddressSelectedListener = addressSelectedListener;
    }

    public interface SelectOtherAddressListener {
        void selectOtherAddress(boolean isReceiverEmpty);
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(SNReceiver snReceiver);
    }

    /**
     * When this page is driven directly, isDetached() stays false, so a null mActivity or a view
     * detached from its window is the check that can end callbacks early.
     */
    private boolean hasDetached() {
        // Any one of the three conditions counts as detached.
        return isDetached() || mActivity == null || mViewDetached;
    }
}
