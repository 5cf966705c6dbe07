/*
 * Fetches the full catalog of tools with a GET request and turns the JSON reply into a list of
 * EssentialTools groups. The constructor reads the comma-separated list of closed channels once.
 * parseTools then drops any element whose bakUrl matches one of those entries, and it leaves out
 * groups that end up empty. Each kept element starts with the plus action type. A reply with code
 * "1" is a success carrying the parsed list, which can be null; any other code or a network error
 * is a failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.essentialtool.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model.EssentialTools;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model.EssentialToolsElement;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.util.ChannelServiceUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有的必备工具数据
 */
public class LoadAllToolsTask extends SuningJsonTask {


    /**
     * Stays null when no channels are closed; entries are the exact pieces of a comma split, so
     * "a,b" gives ["a", "b"] and any spaces stay part of an entry.
     */
    private List<String> closedChannels;

    public LoadAllToolsTask() {
        String channels = ChannelServiceUtils.getClosedChannels();
        if (!TextUtils.isEmpty(channels)) {
            closedChannels = Arrays.asList(channels.split(","));
        }
    }

    /**
     * Reads elements from data[i].nodes[0].tag[j] and the group title from
     * data[i].tag[0].elementName. Returns null when data is missing or empty, and an empty list
     * when every group is skipped.
     */
    private List<EssentialTools> parseTools(JSONObject response) {
        JSONArray mainJA = response.optJSONArray("data");
        if (mainJA == null || mainJA.length() < 1) {
            return null;
        }
        List<EssentialTools> result = new ArrayList<>();
        //遍历节点分组
        for (int i = 0; i < mainJA.length(); i++) {
            JSONObject json = mainJA.optJSONObject(i);
            JSONArray nodes = json.optJSONArray("nodes");
            if (nodes == null || nodes.length() < 1) {
                continue;
            }
            JSONObject nodeJO = nodes.optJSONObject(0);
            if (nodeJO == null) {
                continue;
            }
            JSONArray elements = nodeJO.optJSONArray("tag");
            if (elements == null || elements.length() < 1) {
                continue;
            }
            // Ids come from the JSON indexes, not from positions among kept items: the third
            // element of group 1 gets "first_level1sec_level2" even if earlier groups or elements
            // were skipped.
            String levelId = "first_level" + i;
            List<EssentialToolsElement> elementList = new ArrayList<>();
            for (int j = 0; j < elements.length(); j++) {
                JSONObject elementJO = elements.optJSONObject(j);
                if (elementJO == null) {
                    continue;
                }
                // bakUrl is the channel key checked against the closed list, and it is also stored
                // on the element.
                String channel = elementJO.optString("bakUrl");
                if (isChannelClosed(channel)) {
                    continue;
                }
                String elementId = levelId + "sec_level" + j;
                EssentialToolsElement element = new EssentialToolsElement();
                element.setToolsLevelId(levelId);
                element.setId(elementId);
                element.setBakUrl(channel);
                element.setElementName(elementJO.optString("elementName"));
                element.setPicUrl(elementJO.optString("picUrl"));
                element.setLinkUrl(elementJO.optString("linkUrl"));
                element.setTrickPoint(elementJO.optString("trickPoint"));
                element.setActionType("plus");
                elementList.add(element);
            }
            if (!elementList.isEmpty()) {
                EssentialTools tool = new EssentialTools();
                tool.setToolsLevelId(levelId);
                tool.setElementList(elementList);
                // The title comes from the group's own tag array, which is separate from the
                // nodes' tag array of elements; without that array the title stays unset.
                JSONArray groups = json.optJSONArray("tag");
                if (groups != null && groups.length() > 0) {
                    JSONObject groupJO = groups.optJSONObject(0);
                    tool.setElementName(groupJO.optString("elementName"));
                }
                result.add(tool);
            }
        }
        return result;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject responseJSON) {
        if (TextUtils.equals("1", responseJSON.optString("code"))) {
            return new BasicNetResult(true, parseTools(responseJSON));
        }
        return new BasicNetResult(false);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.CMS_API_SUNING_COM + "app/home/viewAllTool.json";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors become a failure with code 500 and no data.
        return new BasicNetResult(false, 500, null);
    }

    /**
     * An element is dropped only on an exact string match against a closed entry; with no closed
     * list, nothing is dropped.
     */
    private boolean isChannelClosed(String channel) {
        return (closedChannels != null && !closedChannels.isEmpty() && closedChannels.contains(channel));
    }
}
