/*
 * Response holder that extends BaseRespBean with one Data object holding two H5 link strings; its
 * accessors only store and return references.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;

/**
 * @Description: 超市首页相关H5链接返回信息对象
 */
public class HomeUrlVo extends BaseRespBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Data keeps a reference to its enclosing HomeUrlVo, and Java
     * serialization of a Data also writes that outer object.
     */
    public class Data implements Serializable {
        private String topTabUrl;//op_88
        private String cloudShelfUrl;//op_89

        public String getTopTabUrl() {
            return topTabUrl;
        }

        public void setTopTabUrl(String topTabUrl) {
            this.topTabUrl = topTabUrl;
        }

        public String getCloudShelfUrl() {
            return cloudShelfUrl;
        }

        public void setCloudShelfUrl(String cloudShelfUrl) {
            this.cloudShelfUrl = cloudShelfUrl;
        }
    }

}
