/*
 * Parses one CMS block into its code string and a list of Tag objects built from the JSON "tag"
 * array.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员码cms信息
 */
public class MemberCodeCmsInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -7776874970531522349L;
    /**
     * 版块id
     */
    private String modelFullCode;
    /**
     * tag标签数据
     */
    private ArrayList<Tag> tags;


    public MemberCodeCmsInfo(JSONObject object) {

        modelFullCode = object.optString("modelFullCode");
        // tags stays null when the array is missing or empty, so callers of getTags must check for
        // null. Entries that aren't objects are skipped, so an array holding only such entries
        // leaves tags empty but not null.
        JSONArray array = object.optJSONArray("tag");
        if(null!=array && array.length()>0){
            tags = new ArrayList<>();
            JSONObject tagJson;
            int length = array.length();
            for (int i = 0; i < length; i++){
                tagJson = array.optJSONObject(i);
                if(null == tagJson){
                    continue;
                }
                tags.add(new Tag(tagJson));
            }
        }
    }

    public String getModelFullCode() {
        return modelFullCode;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

}
