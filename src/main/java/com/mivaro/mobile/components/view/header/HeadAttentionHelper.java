/*
 * Builds the list of recommended channel icons for the header from JSON cached in shared
 * preferences. Each call also starts ChannelRecTask and ChannelRecMoreTask, whose responses
 * refresh that cache, so the returned list reflects earlier responses and not the requests started
 * by the same call. A remote switch can turn the feature off, a stored count caps the number of
 * channels, and an optional "more" entry is appended last. One lazily created instance is shared,
 * and maxChannels keeps its value between calls.
 */
package com.mivaro.mobile.components.view.header;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道推荐关注列表的获取逻辑
 */
public class HeadAttentionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile HeadAttentionHelper mHeadAttentionHelper;
    /**
     * Instance state on the singleton: when a later parse fails, the last successfully parsed
     * value stays, starting from 8.
     */
    private int maxChannels = 8; // 默认展示的频道数
    public static final String SWITCH_CHANNEL_RECOMMEND = "ChannelRecommend"; // 在配置文件中设置是否要展示频道推荐
    public static final String SWITCH_CHANNEL_NUMS = "key_sp_channel_count"; // 在配置中设置展示频道数
    public static final String KEY_ATTENTION_DATA = "key_attention_data";
    public static final String KEY_ATTENTION_MORE = "key_attention_more";
    private static final String SWITCH_ON = "1";
    private static final String TAG = "HeadAttentionHelper";

    private HeadAttentionHelper() {

    }

    public static HeadAttentionHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1978,
                new Class[0], HeadAttentionHelper.class);
        if (result.isSupported) {
            return (HeadAttentionHelper) result.result;
        }
        if (mHeadAttentionHelper == null) {
            synchronized (HeadAttentionHelper.class) {
                if (mHeadAttentionHelper == null) {
                    mHeadAttentionHelper = new HeadAttentionHelper();
                }
            }
        }
        return mHeadAttentionHelper;
    }

    /**
     * 获取需要显示的关注列表
     * 
     * @return
     */
    public List<HeadIocnBean> getAttentionList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1979,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<HeadIocnBean> list = new ArrayList<HeadIocnBean>();
        String switchOn = SwitchManager.getInstance(Module.getApplication()).getSwitchValue(SWITCH_CHANNEL_RECOMMEND, SWITCH_ON);
        // With the switch off, the method returns an empty list before requestAttentionData runs,
        // so no refresh requests are sent either.
        if (!SWITCH_ON.equals(switchOn)) {
            return list;
        }
        String json_count = SuningSP.getInstance().getPreferencesVal(SWITCH_CHANNEL_NUMS, "8");

        try {
            // A non-numeric count such as "abc" throws NumberFormatException, which is logged, and
            // the previous maxChannels stays in force.
            maxChannels = Integer.valueOf(json_count);
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }

        String json = SuningSP.getInstance().getPreferencesVal(KEY_ATTENTION_DATA, "");
        String json1 = SuningSP.getInstance().getPreferencesVal(KEY_ATTENTION_MORE, "");
        // Without cached channel data the result stays empty, and the "more" entry is not added
        // either.
        if (!TextUtils.isEmpty(json)) {
            try {

                JSONArray jArray = new JSONArray(json);
                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject jo = jArray.optJSONObject(i);
                    HeadIocnBean bean = new HeadIocnBean(jo);
                    // Entries missing linkUrl, elePic or eleName are dropped before the cap is
                    // applied, so the cap counts valid channels only.
                    if (isAttentionValid(bean))
                        list.add(bean);
                }
                if (!list.isEmpty()) {
                    int size = list.size();
                    if (size > maxChannels) {
                        // subList gives a view of the first maxChannels items. For example, 10
                        // valid channels with a count of 8 keep items 0 to 7, and a "more" entry
                        // brings the list to 9.
                        list = list.subList(0, maxChannels);
                    }
                }
                // 更多按钮放在最后
                if (!TextUtils.isEmpty(json1)) {
                    JSONArray moreArray = new JSONArray(json1);
                    // 去掉接口返回配置多个的可能性
                    if (moreArray.length() > 0) {
                        JSONObject jo1 = moreArray.optJSONObject(0);
                        HeadIocnBean bean1 = new HeadIocnBean(jo1);
                        bean1.isMore = true;
                        // The "more" entry is added only when at least one channel survived and
                        // the entry has a link, so it never appears alone.
                        if (list.size() > 0 && !TextUtils.isEmpty(bean1.linkUrl))
                            list.add(bean1);
                    }
                }
            } catch (Exception e) {
                // Malformed cached JSON is logged, and the list built up to that point is
                // returned.
                SuningLog.e(TAG, e.getMessage());
            }
        }
        // Runs on every call that passes the switch, including when the cache is empty, which is
        // how the cache first gets filled.
        requestAttentionData();
        return list;
    }

    // 校验频道数据是否完整
    private boolean isAttentionValid(HeadIocnBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { bean }, this, changeQuickRedirect, false, 1980,
                new Class[] { HeadIocnBean.class }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (bean != null && !TextUtils.isEmpty(bean.linkUrl) && !TextUtils.isEmpty(bean.elePic)
                && !TextUtils.isEmpty(bean.eleName))
            return true;
        return false;
    }

    /**
     * 每次调用都请求一下接口，用于更新数据
     */
    private void requestAttentionData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1981,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelRecTask task = new ChannelRecTask(ApkUtil.getVersionName(Module.getApplication()));
        task.setLoadingType(0);
        task.execute();
        ChannelRecMoreTask task1 = new ChannelRecMoreTask();
        task1.setLoadingType(0);
        task1.execute();
    }

}
