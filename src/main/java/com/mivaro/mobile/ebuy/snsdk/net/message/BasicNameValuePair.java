/*
 * Immutable name/value pair whose name must be non-null and whose value may be null. equals and
 * hashCode both cover the two fields, and toString renders "name=value", or only the name when the
 * value is null. Before its own logic, each overridden method except the getters asks PatchProxy
 * whether a patch supplies the result.
 */
package com.mivaro.mobile.ebuy.snsdk.net.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.apache.http.util.LangUtils;

@SuppressWarnings("deprecation")
public class BasicNameValuePair implements NameValuePair, Cloneable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6437800749411518984L;
    private final String name;
    private final String value;

    /**
     * Rejecting a null name here lets equals and hashCode call methods on name without a null
     * check; a null value is accepted.
     */
    public BasicNameValuePair(final String name, final String value) {
        super();
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // When PatchProxy reports a patch for this method, the patch's result is returned and the
        // body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8946, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null value prints only the name, so ("q", null) gives "q", while ("q", "") gives "q=".
        if (this.value == null) {
            return name;
        }
        // The array is sized exactly as name, '=' and value; for ("id", "42") that is 2 + 1 + 2 =
        // 5 chars, giving "id=42".
        final char[] tmp = new char[name.length() + 1 + value.length()];
        name.getChars(0, name.length(), tmp, 0);
        tmp[name.length()] = '=';
        value.getChars(0, value.length(), tmp, name.length() + 1);
        return new String(tmp);
    }

    @Override
    public boolean equals(final Object object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 8947, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof BasicNameValuePair) {
            final BasicNameValuePair that = (BasicNameValuePair) object;
            // name can be compared directly because the constructor forbids null; value goes
            // through LangUtils.equals, which also treats two nulls as equal.
            return this.name.equals(that.name)
                    && LangUtils.equals(this.value, that.value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8948, new Class[0], int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Name is folded in before value, so equal pairs always produce equal hashes, as equals
        // requires.
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);
        return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8949, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Shallow copy via Object.clone; both fields are final Strings, so the copy shares them.
        return super.clone();
    }

}
