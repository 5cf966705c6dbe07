/*
 * Wraps a shared OSSPresenter behind a lazily created singleton, and chains its two steps: first
 * request signed upload URLs for a list of files, then upload each file's bytes to its URL. The
 * getAndUpload, getAndUploadFTPGS and fvissOssUpload methods run that chain. They check their
 * inputs, ask the presenter for one UploadUrlBean per file, and start one upLoadOSS per bean. They
 * report a single map of key to result once every upload has succeeded. Every method, including
 * those in the anonymous callbacks, first asks PatchProxy whether the call is redirected, and
 * returns at once if it is.
 */
package com.mivaro.mobile.epa.oss;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.oss.model.UploadUrlBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OSSUtils {
    /**
     * PatchProxy reads this redirect target in each method; while it is null the methods run their
     * own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile OSSUtils instance;
    /**
     * Static, so every caller of getInstance talks to the one presenter created together with the
     * instance.
     */
    private static OSSPresenter presenter;

    /**
     * Uses double-checked locking. The presenter is assigned before the volatile instance is
     * written, so a thread that sees a non-null instance also sees the presenter.
     */
    public static OSSUtils getInstance() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15072, new Class[0], OSSUtils.class);
        if (result.isSupported) {
            return (OSSUtils) result.result;
        }
        if (instance == null) {
            synchronized (OSSUtils.class) {
                if (instance == null) {
                    presenter = new OSSPresenter();
                    instance = new OSSUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Passes a null IFail, so errors from this overload reach no failure callback here.
     */
    public void getUploadUrl(String bizCode, List<String> fileList, ISuccess success) {
        if (PatchProxy.proxy(new Object[]{bizCode, fileList, success}, this, changeQuickRedirect, false, 15073, new Class[]{String.class, List.class, ISuccess.class}, Void.TYPE).isSupported) {
            return;
        }
        getUploadUrl(bizCode, fileList, success, null);
    }

    public void getUploadUrl(String bizCode, List<String> fileList, ISuccess success, IFail fail) {
        if (PatchProxy.proxy(new Object[]{bizCode, fileList, success, fail}, this, changeQuickRedirect, false, 15074, new Class[]{String.class, List.class, ISuccess.class, IFail.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.sendUploadUrlReq(bizCode, fileList, success, fail);
    }

    /**
     * Uses a storage policy id instead of a business code to select the URL request; the callbacks
     * are the same as in getUploadUrl.
     */
    public void getUploadUrlFTPGS(String storagePolicyId, List<String> fileList, ISuccess success, IFail fail) {
        if (PatchProxy.proxy(new Object[]{storagePolicyId, fileList, success, fail}, this, changeQuickRedirect, false, 15075, new Class[]{String.class, List.class, ISuccess.class, IFail.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.sendUploadUrlReqFTPGS(storagePolicyId, fileList, success, fail);
    }

    /**
     * Passes a null IFail, like the getUploadUrl overload.
     */
    public void upLoadOSS(String ossPath, byte[] data, String fileName, String outLinePath, String authorization, String currentTime, IUploadSuccess success) {
        if (PatchProxy.proxy(new Object[]{ossPath, data, fileName, outLinePath, authorization, currentTime, success}, this, changeQuickRedirect, false, 15076, new Class[]{String.class, byte[].class, String.class, String.class, String.class, String.class, IUploadSuccess.class}, Void.TYPE).isSupported) {
            return;
        }
        upLoadOSS(ossPath, data, fileName, outLinePath, authorization, currentTime, success, null);
    }

    public void upLoadOSS(String ossPath, byte[] data, String fileName, String outLinePath, String authorization, String currentTime, IUploadSuccess success, IFail fail) {
        if (PatchProxy.proxy(new Object[]{ossPath, data, fileName, outLinePath, authorization, currentTime, success, fail}, this, changeQuickRedirect, false, 15077, new Class[]{String.class, byte[].class, String.class, String.class, String.class, String.class, IUploadSuccess.class, IFail.class},
                Void.TYPE).isSupported) {
            return;
        }
        presenter.upLoadOSS(ossPath, data, fileName, outLinePath, authorization, currentTime, success, fail);

    }

    /**
     * Runs in two stages: one URL request for the whole file list, then one upload per returned
     * bean. success fires once, after the last upload reports back.
     */
    public void getAndUpload(final String bizCode, final List<String> fileList, Map<String, byte[]> data, final IOSSSuccess success, final IFail fail) {
        if (PatchProxy.proxy(new Object[]{bizCode, fileList, data, success, fail}, this, changeQuickRedirect, false, 15078, new Class[]{String.class, List.class, Map.class, IOSSSuccess.class, IFail.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four arguments are required. With a null fail there is nowhere to report the error,
        // so the call just returns.
        if (fileList == null || data == null || success == null || fail == null) {
            if (fail != null) {
                fail.fail("some param is null");
            }
            return;
        }
        // Counts must match because the code pairs files with beans by position. For example, 3
        // names with 2 byte arrays is rejected before any request is made.
        if (fileList.size() != data.size()) {
            fail.fail("file's size is not the same as data's size");
            return;
        }
        getUploadUrl(bizCode, fileList, new ISuccess() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success(final List<UploadUrlBean> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15082, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This map is shared by every upload callback of this batch. It is keyed by the
                // data map's keys and keeps them in the order in which uploads finish.
                final Map<String, String> map = new LinkedHashMap<>();
                // The i-th key in data's iteration order is paired with the i-th returned bean. If
                // the bean list is empty, no upload starts and success is never called.
                Object[] array = data.keySet().toArray();
                for (int i = 0; i < list.size(); i++) {
                    final String key = (String) array[i];
                    final UploadUrlBean bean = list.get(i);
                    // Maps bean fields onto upLoadOSS parameters: outTime becomes outLinePath and
                    // token becomes authorization.
                    OSSUtils.getInstance().upLoadOSS(bean.url, data.get(key), bean.fileName, bean.outTime, bean.token, bean.currentTime, new IUploadSuccess() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void success(String url) {
                            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15083, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Locking makes the put and the size check one step. When uploads
                            // complete on different threads, only the completion that fills the
                            // map calls success.
                            synchronized (map) {
                                map.put(key, url);
                                // Example with 3 beans: completions for keys B, A, C give map
                                // sizes 1, 2, 3. Only the third calls success, with the map
                                // ordered B, A, C.
                                if (map.size() == list.size()) {
                                    success.success(map);
                                }
                            }
                        }
                    }, fail);
                }
            }
        }, fail);
    }

    /**
     * Supplies a default failure handler that shows the error text through ToastUtil.
     */
    public void getAndUpload(String bizCode, List<String> fileList, Map<String, byte[]> data, IOSSSuccess success) {
        if (PatchProxy.proxy(new Object[]{bizCode, fileList, data, success}, this, changeQuickRedirect, false, 15079, new Class[]{String.class, List.class, Map.class, IOSSSuccess.class}, Void.TYPE).isSupported) {
            return;
        }
        getAndUpload(bizCode, fileList, data, success, new IFail() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fail(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15084, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.showMessage(result);
            }
        });
    }

    /**
     * Same flow as getAndUpload, but the URLs come from getUploadUrlFTPGS, keyed by storage policy
     * id.
     */
    public void getAndUploadFTPGS(final String storagePolicyId, final List<String> fileList, final Map<String, byte[]> data, final IOSSSuccess success, final IFail fail) {
        if (PatchProxy.proxy(new Object[]{storagePolicyId, fileList, data, success, fail}, this, changeQuickRedirect, false, 15080, new Class[]{String.class, List.class, Map.class, IOSSSuccess.class, IFail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same required-argument rule as getAndUpload: a null fail ends the call silently.
        if (fileList == null || data == null || success == null || fail == null) {
            if (fail != null) {
                fail.fail("some param is null");
            }
            return;
        }
        if (fileList.size() != data.size()) {
            fail.fail("file's size is not the same as data's size");
            return;
        }
        getUploadUrlFTPGS(storagePolicyId, fileList, new ISuccess() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success(final List<UploadUrlBean> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15085, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Collects upload results by data key. Its size is compared with the bean count to
                // detect the last completion.
                final Map<String, String> map = new LinkedHashMap<>();
                Object[] array = data.keySet().toArray();
                for (int i = 0; i < list.size(); i++) {
                    final String key = (String) array[i];
                    final UploadUrlBean bean = list.get(i);
                    OSSUtils.getInstance().upLoadOSS(bean.url, data.get(key), bean.fileName, bean.outTime, bean.token, bean.currentTime, new IUploadSuccess() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void success(String url) {
                            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15086, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The put and the completion check share one lock, so success is
                            // reached by exactly one callback.
                            synchronized (map) {
                                map.put(key, url);
                                if (map.size() == list.size()) {
                                    success.success(map);
                                }
                            }
                        }
                    }, fail);
                }
            }
        }, fail);
    }

    /**
     * Same validate, request and upload flow. The URL request goes through sendUploadUrlReqFVISS,
     * which receives only the file list, the success callback and fail.
     */
    public void fvissOssUpload(List<String> list, Map<String, byte[]> datas, IOSSSuccess ossSuccess,
                               IFail fail, JSONObject ftpConfig) {
        if (PatchProxy.proxy(new Object[]{list, datas, ossSuccess, fail, ftpConfig}, this, changeQuickRedirect, false, 15081, new Class[]{List.class, Map.class, IOSSSuccess.class, IFail.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || datas == null || ossSuccess == null || fail == null) {
            if (fail != null) {
                fail.fail("some param is null");
            }
            return;
        }
        // Positional pairing again requires one byte array per listed file.
        if (list.size() != datas.size()) {
            fail.fail("file's size is not the same as data's size");
            return;
        }
        presenter.sendUploadUrlReqFVISS(list, new ISuccess() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success(final List<UploadUrlBean> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15087, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                final Map<String, String> map = new LinkedHashMap<>();
                Object[] array = datas.keySet().toArray();
                for (int i = 0; i < list.size(); i++) {
                    final String key = (String) array[i];
                    final UploadUrlBean bean = list.get(i);
                    OSSUtils.getInstance().upLoadOSS(bean.url, datas.get(key), bean.fileName, bean.outTime, bean.token, bean.currentTime, new IUploadSuccess() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void success(String result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15088, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only the callback whose put brings the map to the bean count hands
                            // it to ossSuccess.
                            synchronized (map) {
                                map.put(key, result);
                                if (map.size() == list.size()) {
                                    ossSuccess.success(map);
                                }
                            }
                        }
                    }, fail);
                }
            }
        }, fail);
    }

    /**
     * Called with the result of one upload; the chaining methods store it under that file's data
     * key.
     */
    public interface IUploadSuccess {
        void success(String result);
    }

    /**
     * Receives the URL beans; the chaining methods read them by position against the data keys.
     */
    public interface ISuccess {
        void success(List<UploadUrlBean> list);
    }

    /**
     * Receives the finished map from data key to upload result, delivered once per batch.
     */
    public interface IOSSSuccess {
        void success(Map<String, String> maps);
    }

    /**
     * Receives an error text: either from the argument checks here or passed through the
     * presenter.
     */
    public interface IFail {
        void fail(String result);
    }

}
