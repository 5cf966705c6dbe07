/*
 * Displays a two-product dialog with exchange and decline buttons, reporting an exposure event
 * when shown and a click event for each button. showDialog calls show() first, so onCreate has
 * already inflated the layout and bound both NewMemberProductView slots before they are filled.
 * The exchange button notifies the OnExchangeListener if one was given, and each button then
 * dismisses the dialog.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.NewMemberProduct;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;

public class NewMemberPriceDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnExchangeListener exchangeListener;
    private NewMemberProductView productView1;
    private NewMemberProductView productView2;
    private Button btnNotExchange;
    private Button btnExchange;

    public NewMemberPriceDialog(Context context, OnExchangeListener exchangeListener) {
        super(context, R.style.customdialog);
        // May be null; the exchange click checks it before calling.
        this.exchangeListener = exchangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10338, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_sdk_dialog_new_member_price);
        // Binds the product slots and buttons; this must happen after setContentView so
        // findViewById finds them.
        initView();
    }

    public void showDialog(NewMemberProduct product1, NewMemberProduct product2) {
        if (PatchProxy.proxy(new Object[]{product1, product2}, this, changeQuickRedirect, false, 10339, new Class[]{NewMemberProduct.class, NewMemberProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        // show() must come first: on the first display it runs onCreate, which assigns
        // productView1 and productView2; before that both are null.
        show();
        // Each product is handed straight to updateView, which calls getters on it without a null
        // check.
        productView1.updateView(product1);
        productView2.updateView(product2);

        //埋点:换购弹窗曝光
        TSStatisticTool.setSPMExposureV2("771", "223", "020");
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        productView1 = (NewMemberProductView) findViewById(R.id.npv_1);
        productView2 = (NewMemberProductView) findViewById(R.id.npv_2);
        btnNotExchange = (Button) findViewById(R.id.not_exchange);
        btnExchange = (Button) findViewById(R.id.exchange);
        btnExchange.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10341, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener runs before the click event and dismiss, so it sees the dialog
                // still showing.
                if (exchangeListener != null) {
                    exchangeListener.OnExchangeClick();
                }
                //埋点:换购商品
                TSStatisticTool.setSPMClickV2("771", "223", "022");
                dismiss();
            }
        });
        btnNotExchange.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10342, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                //埋点:不换购商品
                TSStatisticTool.setSPMClickV2("771", "223", "021");
                // Declining records its own event and closes without calling the listener.
                dismiss();
            }
        });
    }

    @FunctionalInterface
    public interface OnExchangeListener {
        void OnExchangeClick();
    }
}
