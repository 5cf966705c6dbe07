/*
 * Holds a key and a value and renders them as one JSON-style member.
 */
package com.mivaro.mobile.epa.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Kv<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public T      value;

    public Kv(String key, T value){
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16724, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The value goes through string concatenation without escaping, e.g. key "os" and value 12
        // give "os":"12", and a null value gives "os":"null".
        return "\"" + key + "\":\"" + value + "\"";
    }
}
