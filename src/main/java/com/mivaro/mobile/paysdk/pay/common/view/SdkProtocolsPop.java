/*
 * Shows a full-screen bottom popup listing signing agreements by name. Tapping an entry opens
 * QPayProtocolActivity with its name and URL and closes the list. Callers fill the list through
 * setAdapterAndUrl and then call showPopWindow. Both the cancel button and item taps close the
 * popup through dismissPop, which does nothing when the popup is not showing.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayProtocolActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 签约协议列表POP
 */

public class SdkProtocolsPop extends BasePopUpWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button mCancel;
    private ListView mProtocols;//签约协议列表

    //传入pop的布局文件,获取布局上的控件
    public SdkProtocolsPop(Context context, int width, int height) {
        // The width and height arguments are not used; the popup always fills both dimensions.
        super(LayoutInflater.from(context).inflate(R.layout.paysdk2_protocol_pop, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initEvents needs mCancel to be set here.
        mProtocols = (ListView) findViewById(R.id.protocols);
        mCancel = (Button) findViewById(R.id.pop_cancel);
    }

    @Override
    public void initEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCancel.setOnClickListener(this);
    }

    @Override
    public void init() {

    }

    //关闭该pop
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21453, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only mCancel registers this listener, so every click here means cancel.
        dismissPop();
    }

    //外部获取协议列表控件
    public ListView getmProtocols() {
        // Gives callers the list itself, for example to adjust it directly.
        return mProtocols;
    }

    //设置adapter时 针对数据做一次判断  防止崩溃
    public void setAdapterAndUrl(Context context, ArrayList<DealInfo> dealInfo) {
        if (PatchProxy.proxy(new Object[]{context, dealInfo}, this, changeQuickRedirect, false, 21454, new Class[]{Context.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns early, leaving any adapter already set in place.
        if (dealInfo == null || dealInfo.size() < 1) {
            return;
        }
        // Declared final because the item listener reads it. Its indexes match the row positions
        // in the list.
        final LinkedList<HashMap<String, String>> adapterData = new LinkedList<HashMap<String, String>>();


        for (DealInfo protocolItem : dealInfo) {
            HashMap<String, String> item = new HashMap<String, String>();
            // Entries missing a name or URL are skipped, so positions count only kept entries. For
            // example, three entries where the second lacks a URL give two rows, mapped to the
            // first and third entries.
            if (TextUtils.isEmpty(protocolItem.getDealName()) || TextUtils.isEmpty(protocolItem.getDealURL())) {
                continue;
            }
            item.put("name", protocolItem.getDealName());
            item.put("url", protocolItem.getDealURL());
            adapterData.add(item);
        }

        // Only "name" is bound to the row's text view. "url" stays in the map for the click
        // handler.
        String keyString[] = new String[]{"name"};
        int valueViewID[] = new int[]{R.id.protocol_name,};


        SimpleAdapter adapter = new SimpleAdapter(context,
                adapterData,
                R.layout.paysdk2_protocol_item,
                keyString,
                valueViewID);
        mProtocols.setAdapter(adapter);
        //列表的item  点击跳转至协议详情页加载地址
        mProtocols.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 21457, new Class[]{AdapterView.class, View.class,int.class,long.class}, Void.TYPE).isSupported)
                    return;
                // A row with a non-empty url opens the detail page; otherwise a toast says the
                // agreement link is empty.
                if (position <= adapterData.size() && !TextUtils.isEmpty(adapterData.get(position).get("url"))) {
                    Intent intent = new Intent(context, QPayProtocolActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", adapterData.get(position).get("url"));
                    bundle.putString("name", adapterData.get(position).get("name"));
                    intent.putExtras(bundle);
                    // The intent has no new-task flag, so context should be an Activity.
                    context.startActivity(intent);
                    // The list closes after the detail page is launched.
                    dismissPop();
                } else {
                    ToastUtil.showMessage("协议链接地址为空");
                }
            }
        });
    }

    /**
     * 注释：pop消失
     */
    public void dismissPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guard avoids calling dismiss when the popup is not on screen.
        if (isShowing())
            dismiss();
    }

    //显示dialog
    public void showPopWindow(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 21456, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shown at the bottom of the parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
