/*
 * Shows the signed-in user's saved addresses in a RecyclerView and lets the user change, set as
 * default or delete them through network tasks. Each action builds a task, tags it with an id (101
 * list, 102 modify, 103 default, 104 delete) and passes it to executeNetTask. onNetResult then
 * switches on that id. Any successful change reloads the list. The list reloads on every onResume,
 * and the empty/error view's retry button reloads it too. The adapter keeps a reference to the
 * addressList field, so that list is cleared and refilled in place rather than replaced.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.SuningBaseImmersionActivity;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.EmptyErrorView;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PlusEncoder;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.AddAddressViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.AddressListAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.BaseAddressViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSections;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.ReceiverAddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.ReceiverItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick.RegionCodeUtils;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task.ReceiveAddressListRequest;
import com.mivaro.mobile.ebuy.member.myebuy.address.AddressModifyRequest;
import com.mivaro.mobile.ebuy.member.myebuy.address.DeleteAddressTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReceiveAddressListActivity extends SuningBaseImmersionActivity {
    private RecyclerView recyclerView;
    private EmptyErrorView emptyErrorView;
    /**
     * Handed to the adapter in initViews, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<AddressItem> addressList = new ArrayList<AddressItem>();
    private AddressListAdapter addressAdapter;

    /**
     * Passed to each ReceiveAddressListRequest. Once an add click sets it, nothing in this class
     * clears it, so every later load in this activity instance asks with true.
     */
    private boolean needRefresh = false;
    private AddAddressViewHolder.AddClickListener adapterCallback = new AddAddressViewHolder.AddClickListener() {
        @Override
        public void onItemClick(int position) {
            ReceiveAddressListActivity.this.needRefresh = true;
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.myebuy_activity_receive_new_addr_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        EventTracker.trackExposureTriple("139", "4", "13904001");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAddressList();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        emptyErrorView = (EmptyErrorView) findViewById(R.id.layout_empty_error);
        // Sets a placeholder state until the first load picks the network-error or system-error
        // view.
        emptyErrorView.showEmpty(R.string.myebuy_no_net_title, R.string.myebuy_no_net_desc);
        emptyErrorView.setUpdateVisible(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressListAdapter(this, addressList);
        addressAdapter.setExpandListener(adapterCallback);
        addressAdapter.setListener(new BaseAddressViewHolder.AddressItemListener() {
            @Override
            public void onSelectChanged(boolean isSelected, AddressItem item) {
                // Only type 1 items backed by a ReceiverItem are saved; other items ignore
                // selection changes.
                if (item.addressItemType == 1 && item instanceof ReceiverItem) {
                    ReceiverItem receiverItem = (ReceiverItem) item;
                    saveAddress(isSelected, receiverItem.mSNReceiver);
                }
            }

            @Override
            public void onItemAction(AddressItem item) {
                int type = item.addressItemType;
                // Type 1 items are made the default address (task 103) and type 2 items are
                // deleted (task 104). Any other type does nothing.
                if (type == 1) {
                    if (item instanceof ReceiverItem) {
                        ReceiverItem receiverItem = (ReceiverItem) item;
                        setDefaultAddress(receiverItem.mSNReceiver);
                    }
                } else if (type == 2) {
                    if (item instanceof ReceiverAddressItem) {
                        ReceiverAddressItem addressItem = (ReceiverAddressItem) item;
                        DeleteAddressTask task = new DeleteAddressTask();
                        task.setId(104);
                        // Without store info the delete task is sent with no address number set.
                        if (addressItem.mStroeInfo != null) {
                            task.setAddrNum(addressItem.mStroeInfo.addrNum);
                        }
                        ReceiveAddressListActivity.this.executeNetTask(task);
                    }
                }
            }
        });
        recyclerView.setAdapter(addressAdapter);

        emptyErrorView.setUpdateAtOnceListener(new EmptyErrorView.UpdateAtOnceListener() {
            @Override
            public void onUpdateAtOnce() {
                loadAddressList();
            }
        });

        View bb = findViewById(R.id.ib_back);
        bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventTracker.trackClickTriple("139", "4", "13904001");
            }
        });
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Results that arrive after the activity started finishing, or for cancelled tasks, are
        // dropped so no views are touched.
        if (isFinishing() || task.isCanceled()) {
            return;
        }
        int taskId = task.getId();
        switch (taskId) {
            case 101: {
                if (result.isSuccess() && result.getData() instanceof AddressSections) {
                    AddressSections sections = (AddressSections)result.getData();
                    // A successful but empty default list gets the error toast and the
                    // system-error content, but isVisable is false; a failed request shows the
                    // error view with the result's data type.
                    if (sections == null || sections.defaultAddresses.isEmpty()) {
                        showNetworkErrorToast();
                        showErrorState(false, 0);
                    } else {
                        showContentView();
                        addressList.clear();
                        // Only the default addresses go into the shared list; the whole sections
                        // object goes to the adapter through setMoreData.
                        addressList.addAll(sections.defaultAddresses);
                        addressAdapter.setMoreData(sections);
                        addressAdapter.notifyDataSetChanged();
                    }
                } else {
                    showNetworkErrorToast();
                    showErrorState(true, result.getDataType());
                }
            }
            break;
            case 102:
            case 103: {
                if (result.isSuccess()) {
                    Object data = result.getData();
                    // A non-empty address id in the result is passed to the user service before
                    // the list reloads.
                    if (data instanceof String) {
                        String addrId = (String)data;
                        if (!TextUtils.isEmpty(addrId)) {
                            getUserService().updateReceiver(addrId);
                        }
                    }

                    loadAddressList();
                } else {
                    // Error code 4353 sends the user to login instead of showing the server's
                    // message. Task 104 handles it the same way.
                    if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        displayToast(result.getErrorMessage());
                    }
                }
            }
            break;
            case 104: {
                if (result.isSuccess()) {
                    displayToast(R.string.myebuy_delete_address_success);
                    loadAddressList();
                } else {
                    if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        displayToast(result.getErrorMessage());
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reuses the delete task class with id 103, so its result follows the modify path in
     * onNetResult, not the delete path.
     */
    private void setDefaultAddress(final SNReceiver address) {
        DeleteAddressTask task = new DeleteAddressTask();
        task.setAddrNum(address.getAddressNo());
        task.setId(103);
        ReceiveAddressListActivity.this.executeNetTask(task);
    }

    /**
     * Builds a signed modify request for the receiver, with every stored field resent and
     * preferFlag chosen from isSelected. Fields run through nullToEmpty go out as empty strings
     * rather than null.
     */
    private void saveAddress(boolean isSelected, final SNReceiver address) {
        AddressModifyRequest modifyRequest = new AddressModifyRequest(address.getAddressNo());

        List<NameValuePair> rq = new ArrayList<>();
        rq.add(new BasicNameValuePair("addrNum", address.getAddressNo()));
        rq.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        rq.add(new BasicNameValuePair("type", ""));
        rq.add(new BasicNameValuePair("state", address.getAddress().getProvincePDCode()));
        rq.add(new BasicNameValuePair("city", address.getAddress().getCityPDCode()));
        String pdCode = address.getAddress().getDistrictPDCode();
        // The district code is converted by RegionCodeUtils before it is sent as town.
        pdCode = RegionCodeUtils.getRegionCode(pdCode);
        rq.add(new BasicNameValuePair("town", pdCode));
        rq.add(new BasicNameValuePair("street", address.getAddress().getTownPDCode()));
        // Free-text fields (address, poiName, supplyDetailAddress) go through PlusEncoder, so the
        // signed value is the encoded one.
        rq.add(new BasicNameValuePair("address", PlusEncoder.encodePlus(address.getAddressContent())));
        rq.add(new BasicNameValuePair("postcde", address.getPostalCode()));
        rq.add(new BasicNameValuePair("cntctPointName", address.getReceiverName()));
        rq.add(new BasicNameValuePair("mobileNumMain", address.getReceiverPhone()));
        String pflag = isSelected ? "100000000020" : "100000000010";
        rq.add(new BasicNameValuePair("preferFlag", pflag));
        rq.add(new BasicNameValuePair("addrTag", TextFormatUtil.nullToEmpty(address.getAddrTag())));
        rq.add(new BasicNameValuePair("poiId", TextFormatUtil.nullToEmpty(address.getPoiId())));
        rq.add(new BasicNameValuePair("poiName", PlusEncoder.encodePlus(address.getPoiName())));
        rq.add(new BasicNameValuePair("poiSource", TextFormatUtil.nullToEmpty(address.getPoiSource())));
        rq.add(new BasicNameValuePair("supplyDetailAddress", PlusEncoder.encodePlus(address.getSupplyDetailAddress())));
        rq.add(new BasicNameValuePair("latitude", TextFormatUtil.nullToEmpty(address.getLatitude())));
        rq.add(new BasicNameValuePair("longitude", TextFormatUtil.nullToEmpty(address.getLongitude())));
        rq.add(new BasicNameValuePair("fusionFlag", TextFormatUtil.nullToEmpty(address.getAddressFusionFlag())));
        rq.add(new BasicNameValuePair("version", "1.0"));
        rq.add(new BasicNameValuePair("apiVersion", "20210126"));

        // 按按照字段名称的 ASCII码从小到大排序,如果第一个字符 ASCII 码相同，看第二字符，以此类推
        Collections.sort(rq, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair o1, NameValuePair o2) {
                // String.compareTo orders by UTF-16 code unit, so upper case sorts before lower
                // case. For example "addrNum" sorts before "address" because 'N' (78) is less than
                // 'e' (101) at the fifth character.
                return o1.getName().compareTo(o2.getName());
            }
        });

        // 字段名称+字段值
        StringBuilder sb = new StringBuilder();
        // Concatenates name then value with no separators, e.g. "addrNum" and "12" add
        // "addrNum12".
        for (int i = 0; i < rq.size(); ++i) {
            sb.append(rq.get(i).getName());
            sb.append(rq.get(i).getValue());
        }
        String md5 = SNEncryptionUtil.getMD5Str(sb.toString() + "SIGN_SECRET_PLACEHOLDER");

        // The sign is added after the string is hashed, so it is not part of its own input.
        rq.add(new BasicNameValuePair("sign", md5));

        modifyRequest.setRequestParams(rq);
        modifyRequest.setId(102);
        executeNetTask(modifyRequest);
    }

    private void loadAddressList() {
        // Without a network no request is sent and the network-error view is shown, using data
        // type 500.
        if (!isNetworkAvailable()) {
            showErrorState(true, 500);
            return;
        }

        ReceiveAddressListRequest task = new ReceiveAddressListRequest(needRefresh);
        task.setId(101);
        // Loading type 1 is passed to the base activity along with the task.
        task.setLoadingType(1);
        ReceiveAddressListActivity.this.executeNetTask(task);
    }

    /**
     * Always hides the list. The view's own visibility comes from isVisable, and only data type
     * 500 picks the network-error content.
     */
    private void showErrorState(boolean isVisable, int dataType) {
        recyclerView.setVisibility(View.GONE);
        emptyErrorView.setVisible(isVisable);
        if (dataType == 500) {
            emptyErrorView.showEmptyWithIcon(R.string.myebuy_net_error_title, R.string.myebuy_net_error_desc, R.drawable.com_res_empty_network);
        } else {
            emptyErrorView.showEmptyWithIcon(R.string.myebuy_system_error_title, R.string.myebuy_system_error_desc, R.drawable.com_res_empty_404);
        }
    }

    private void showContentView() {
        recyclerView.setVisibility(View.VISIBLE);
        // Clears the empty/error view completely, while showErrorState uses setVisible.
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.myebuy_arrlist_ymmd);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        String pageTitle = getStatisticsTitle();
        statisticsData.setPageName(pageTitle);
        // The page name keeps the dashes, and layer 4 gets them as slashes, e.g. "a-b" becomes
        // "a/b".
        pageTitle = pageTitle.replaceAll("-", "/");
        statisticsData.setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        statisticsData.setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        statisticsData.setLayer4(pageTitle);
        return statisticsData;
    }

}
