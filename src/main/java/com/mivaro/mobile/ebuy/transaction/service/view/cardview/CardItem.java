/*
 * Builds a card's view from its fragment arguments: bindData stores the data and position in the
 * arguments Bundle, and onCreateView later reads them back with the handler saved under
 * "cards_handler" and hands all three, plus the inherited currentMode, to the handler's onBind.
 * Data and handler must be in the arguments before the view is created.
 */
package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CardItem<T extends Parcelable> extends BaseCardItem<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A registered patch can take over this method; when the proxy reports it supported, the
        // patched result is returned and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10360, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Bundle bundle = getArguments();
        CardHandler<T> handler = (CardHandler<T>) bundle.getParcelable("cards_handler");
        T data = bundle.getParcelable("cards_data");
        // A position never bound falls back to 0.
        int position = bundle.getInt("cards_position", 0);
        // The handler is required, since it alone knows how to build the view.
        if (handler == null) {
            throw new RuntimeException("please bind the handler !");
        }
        return handler.onBind(data, position, currentMode);
    }

    public void bindData(T data, int position) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 10361, new Class[]{Parcelable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        // Created on first binding so the data can be stored before the fragment is shown; an
        // existing Bundle is kept, so a handler stored there earlier survives.
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        bundle.putParcelable("cards_data", data);
        bundle.putInt("cards_position", position);
    }
}
