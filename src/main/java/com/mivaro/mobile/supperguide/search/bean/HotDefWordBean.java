/*
 * Holds a response with a code, a message and a loosely typed data map, and reads two entries out
 * of that map: a default word as text and a hot word list.
 */
package com.mivaro.mobile.supperguide.search.bean;

import java.util.List;
import java.util.Map;

public class HotDefWordBean {
    private String code;
    private String msg;
    private Map<String, Object> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * Returns the "defaultWord" entry converted with String.valueOf, so a number 5 comes back as
     * "5"; a null map or a missing entry gives the empty string.
     */
    public String getDefWord(){
        String defWord = "";
        try{
            if(data!=null && data.get("defaultWord")!=null){
                defWord =String.valueOf(data.get("defaultWord"));
            }
        }catch(Exception e){
            e.getStackTrace();
        }
        return defWord;
    }

    /**
     * Returns the "hotWordList" entry cast to a list, or null when the map or the entry is absent.
     */
    public List<String> getHotWordList(){
        List<String> hotWordList = null;
        try{
            if(data!=null && data.get("hotWordList")!=null){
                hotWordList =(List<String>)data.get("hotWordList");
            }
        }catch(Exception e){
            e.getStackTrace();
        }
        return hotWordList;
    }

}
