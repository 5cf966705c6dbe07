/*
 * Serializable model of one concrete recycle brand type: its id, display value, image url and
 * three lists of spec, function and age parameters. Each setter stores the given reference as it
 * is, and each getter returns it unchanged, so callers share the same list objects. The id is a
 * boxed Long and may be null until it is set. toString joins all six fields into one text and
 * calls toString on each list in turn.
 */
package com.mivaro.mobile.supperguide.oldfornew.model;

import java.io.Serializable;
import java.util.List;

/**
 * 具体回收品牌类型
 */
public class Type implements Serializable {
    private static final long serialVersionUID = 5422877671019801992L;
    private Long id;
    private String value;
    private String imgUrl;
    private List<ParamSpecs> paramSpecsList;
    private List<ParamFunc> paramFuncList;
    private List<ParamAge> paramAgeList;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setParamSpecsList(List<ParamSpecs> paramSpecsList) {
        this.paramSpecsList = paramSpecsList;
    }

    public List<ParamSpecs> getParamSpecsList() {
        return paramSpecsList;
    }

    public void setParamFuncList(List<ParamFunc> paramFuncList) {
        this.paramFuncList = paramFuncList;
    }

    public List<ParamFunc> getParamFuncList() {
        return paramFuncList;
    }

    public void setParamAgeList(List<ParamAge> paramAgeList) {
        this.paramAgeList = paramAgeList;
    }

    public List<ParamAge> getParamAgeList() {
        return paramAgeList;
    }

    @Override
    public String toString() {
        return "Type [id=" + id + ", value=" + value + ", imgUrl=" + imgUrl
                + ", paramSpecsList=" + paramSpecsList + ", paramFuncList="
                + paramFuncList + ", paramAgeList=" + paramAgeList;
    }

}
