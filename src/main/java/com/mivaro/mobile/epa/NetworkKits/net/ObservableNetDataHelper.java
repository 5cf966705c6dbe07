/*
 * Keeps a list of NetDataListener observers on top of NetDataHelper and passes data to each of
 * them. Adding and removing lock on this object. Adding rejects null by throwing and skips
 * listeners already present. notifyObservers copies the list under the same lock and calls
 * onUpdate outside it, so a listener can add or remove observers during notification without
 * changing the current round.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 监听网络请求类
 */
public class ObservableNetDataHelper<T> extends NetDataHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changed or copied only while synchronized on this object, by the add, delete and notify
     * methods.
     */
    protected List<NetDataListener<T>> observers;

    public void addObserver(NetDataListener<T> observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 10422,
                new Class[]{NetDataListener.class}, void.class).isSupported) {
            return;
        }
        // A null observer throws before the lock is taken.
        if (observer == null)
            throw new NullPointerException("observer == null");
        synchronized (this) {
            // Membership uses equals, so an equal listener is added only once.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public int countObservers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10423, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return observers.size();
    }

    public synchronized void deleteObserver(NetDataListener<T> observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 10424,
                new Class[]{NetDataListener.class}, void.class).isSupported) {
            return;
        }
        // Removing an observer that is not in the list changes nothing.
        observers.remove(observer);
    }

    public synchronized void deleteObservers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10425, new Class[0], void.class).isSupported) {
            return;
        }
        observers.clear();
    }

    public void notifyObservers(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10426, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        NetDataListener<T>[] arrLocal;
        synchronized (this) {
            int size = observers.size();
            arrLocal = new NetDataListener[size];
            // The copy lets onUpdate run without holding the lock.
            observers.toArray(arrLocal);
        }
        for (NetDataListener observer : arrLocal) {
            // The cast to T is unchecked and erased, so a wrong data type shows up inside the
            // listener, not on this line.
            observer.onUpdate((T) data);
        }
    }


    @Override
    public void onErrorResponse(VolleyError err) {

    }
}
