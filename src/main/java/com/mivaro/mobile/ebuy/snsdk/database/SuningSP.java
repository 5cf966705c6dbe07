/*
 * Stores app settings and serialized objects in one private SharedPreferences file, reached
 * through a lazily created singleton. init must run once with the Application before any other
 * instance method, because reads and writes go through mPreferences, which is null until then. The
 * typed put/get overloads map straight onto the SharedPreferences calls. Objects are
 * Java-serialized, Base64-encoded and kept as strings: putPreferencesObj/getPreferencesObj use the
 * project's Base64 util, and putObject/getObject use android.util.Base64, so each pair reads back
 * what its own writer encoded. Every method except the two deprecated object methods first asks
 * PatchProxy whether a replacement is supported and, if so, returns that result instead of running
 * its own body.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.Base64;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

/**
 * SharedPreferences 存取类
 */
public class SuningSP {
    /**
     * Hook holder passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and never reset anywhere in this class.
     */
    private static SuningSP mInstance = null;
    /**
     * Null until init runs; the typed accessors, putObject, getObject, clearAll and both removeSP
     * overloads dereference it without a check, so calling them first throws NullPointerException.
     */
    private SharedPreferences mPreferences;

    public static SuningSP getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8717, new Class[0], SuningSP.class);
        if (result.isSupported) {
            return (SuningSP) result.result;
        }
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (SuningSP.class) {
                if (mInstance == null) {
                    mInstance = new SuningSP();
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates the singleton if no getInstance call has done so yet; calling init again replaces
     * the preferences on the shared instance.
     */
    public static void init(Application context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8718, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every key of this class lives in the one
        // "EbuyPreferences" file.
        getInstance().mPreferences = context.getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE);
    }

    private SuningSP() {
    }

    /**
     * The boolean reaches PatchProxy as a Byte 1 or 0 in its argument array. apply updates memory
     * at once and writes to disk in the background, so a get right after already sees the new
     * value.
     */
    public void putPreferencesVal(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8719, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = this.mPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The second argument is the default returned when the key is absent. A key written by another
     * type's overload makes SharedPreferences throw ClassCastException, so each key must be read
     * with the overload that wrote it.
     */
    public boolean getPreferencesVal(String key, boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8720, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.mPreferences.getBoolean(key, value);
    }

    public void putPreferencesVal(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 8721, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = this.mPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns the given default when the key is missing, for example 0 if the caller passes 0.
     */
    public int getPreferencesVal(String key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 8722, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mPreferences.getInt(key, value);
    }

    /**
     * Stored as a long, so values beyond the int range keep all their digits.
     */
    public void putPreferencesVal(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 8723, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = this.mPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getPreferencesVal(String key, long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 8724, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.mPreferences.getLong(key, value);
    }

    public void putPreferencesVal(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 8725, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = this.mPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Same default rule as the other getters; a key stored with putInt is not read back as a float
     * here.
     */
    public float getPreferencesVal(String key, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 8726, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return this.mPreferences.getFloat(key, value);
    }

    /**
     * A null value is passed to putString, which SharedPreferences treats as removing the key.
     */
    public void putPreferencesVal(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 8727, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = this.mPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getPreferencesVal(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 8728, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.mPreferences.getString(key, value);
    }

    /**
     * Unlike the other public methods, this one makes no PatchProxy check. A null value returns
     * before anything is written, so any earlier entry under the key stays in place.
     */
    @Deprecated
    public void putPreferencesObj(String key, Object value) {
        if (value == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream os = null;
        try {
            try {
                os = new ObjectOutputStream(baos);
                // writeObject throws NotSerializableException, an IOException, when the object
                // graph holds a non-Serializable type; the catch below then logs it and nothing is
                // stored.
                os.writeObject(value);
                // The encoded bytes are stored as an ordinary string through putPreferencesVal, so
                // getPreferencesObj reads them back with getPreferencesVal.
                String saveInfoTmp = new String(Base64.encode(baos.toByteArray()));
                putPreferencesVal(key, saveInfoTmp);
                try {
                    baos.close();
                } catch (IOException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("putPreferencesObj", e);
                    }
                }
                try {
                    os.close();
                } catch (IOException e1) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("putPreferencesObj", e1);
                    }
                }
            } catch (IOException e2) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("putPreferencesObj", e2);
                }
                try {
                    baos.close();
                } catch (IOException e3) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("putPreferencesObj", e3);
                    }
                }
                // os is still null when the ObjectOutputStream constructor itself failed, so there
                // is only baos to close.
                if (os == null) {
                    return;
                }
                try {
                    os.close();
                } catch (IOException e4) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("putPreferencesObj", e4);
                    }
                }
            }
        } catch (Throwable th) {
            try {
                baos.close();
            } catch (IOException e5) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("putPreferencesObj", e5);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e6) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("putPreferencesObj", e6);
                    }
                }
            }
            throw th;
        }
    }

    @Deprecated
    public Object getPreferencesObj(String key) {
        Object obj = null;
        // An absent key and a stored empty string both give null.
        String str = getPreferencesVal(key, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] base64;
        try {
            // A malformed string makes the decoder throw, and the method returns null instead of
            // passing the exception on.
            base64 = Base64.decode(str);
        } catch (Exception e) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            try {
                // ClassNotFoundException leaves obj null, and both streams are still closed below.
                obj = ois.readObject();
            } catch (ClassNotFoundException e2) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("getPreferencesObj", e2);
                }
            }
            ois.close();
            bais.close();
        } catch (StreamCorruptedException e3) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getPreferencesObj", e3);
            }
        } catch (IOException e4) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getPreferencesObj", e4);
            }
        }
        // Every failure path ends in null, so callers cannot tell a missing key from an entry that
        // could not be decoded.
        return obj;
    }

    public void putObject(String key, Object value) {
        // An empty key or a null value is ignored, leaving any existing entry untouched.
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 8729, new Class[]{String.class, Object.class}, Void.TYPE).isSupported || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(value);
                // Flag 0 is android.util.Base64.DEFAULT, whose output breaks lines every 76
                // characters; getObject decodes with the same flag. The string goes straight to
                // the editor rather than through putPreferencesVal.
                String saveInfoTmp = new String(android.util.Base64.encode(baos.toByteArray(), 0));
                SharedPreferences.Editor edit = this.mPreferences.edit();
                edit.putString(key, saveInfoTmp);
                edit.apply();
                try {
                    // toByteArray has already copied the bytes, so closing the streams here cannot
                    // lose stored data.
                    baos.close();
                    oos.close();
                } catch (IOException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("putObject", e);
                    }
                }
            } catch (IOException e3) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("putObject", e3);
                }
                try {
                    baos.close();
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException e4) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("putObject", e4);
                    }
                }
            }
        } catch (Throwable th) {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e2) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("putObject", e2);
                }
            }
            throw th;
        }
    }

    /**
     * The cast to T is unchecked because of erasure, so a stored object of another class only
     * fails with ClassCastException where the caller assigns the result.
     */
    public <T> T getObject(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 8730, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A missing key comes back as null, which the empty check turns into a null result.
        String saveInfoTmp = this.mPreferences.getString(key, null);
        if (TextUtils.isEmpty(saveInfoTmp)) {
            return null;
        }
        byte[] base64 = android.util.Base64.decode(saveInfoTmp, 0);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = null;
        try {
            try {
                ois = new ObjectInputStream(bais);
                // Success closes both streams and returns early; each caught exception instead
                // falls through to the cleanup after the try.
                T t = (T) ois.readObject();
                try {
                    bais.close();
                    ois.close();
                } catch (IOException e2) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("getObject", e2);
                    }
                }
                return t;
            } catch (StreamCorruptedException e3) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("getObject", e3);
                }
            } catch (IOException e5) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("getObject", e5);
                }
            } catch (ClassNotFoundException e8) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("getObject", e8);
                }
            }
        } catch (Throwable th) {
            try {
                bais.close();
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e7) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("getObject", e7);
                }
            }
            throw th;
        }
        // Reached only after one of the three caught exceptions; it closes what was opened and
        // returns null.
        try {
            bais.close();
            if (ois != null) {
                ois.close();
            }
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getObject", e);
            }
        }
        return null;
    }

    /**
     * Removes every key in the file, not only the keys written by this class's methods.
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Removing a key that is absent leaves the file as it was.
     */
    public void removeSP(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 8732, new Class[]{String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = this.mPreferences.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    public void removeSP(List<String> keys) {
        // All removals share one editor and one apply, so they take effect together. A null or
        // empty list does nothing, and null or empty entries are skipped: for example, ["a", "",
        // null] removes only "a".
        if (!PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 8733, new Class[]{List.class}, Void.TYPE).isSupported && keys != null && !keys.isEmpty()) {
            SharedPreferences.Editor edit = this.mPreferences.edit();
            for (String k : keys) {
                if (!TextUtils.isEmpty(k)) {
                    edit.remove(k);
                }
            }
            edit.apply();
        }
    }
}
