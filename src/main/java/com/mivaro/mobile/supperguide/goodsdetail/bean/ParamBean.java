/*
 * Wraps detail content in a response bean that extends BaseRespBean. Its data field holds a
 * ResultBean with spec parameter HTML, detail HTML and a vedioUrl string, each reached through
 * plain getters and setters.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;

public class ParamBean extends BaseRespBean implements Serializable{


    /**
     * data : {"specParamsHtml":"","detailHtml":"<p>商品视频<\/p>...","vedioUrl":""}
     */

    private ResultBean data;


    public ResultBean getData() {
        return data;
    }

    public void setData(ResultBean data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each ResultBean keeps a reference to its enclosing ParamBean.
     * Plain Java code must therefore create it through a ParamBean instance, and Java
     * serialization of a ResultBean also writes that ParamBean.
     */
    public class ResultBean implements Serializable {
        /**
         * specParamsHtml :
         * detailHtml : <p>商品视频</p>...
         * vedioUrl :
         */


        private String specParamsHtml;
        private String detailHtml;
        private String vedioUrl;

        public String getSpecParamsHtml() {
            return specParamsHtml;
        }

        public void setSpecParamsHtml(String specParamsHtml) {
            this.specParamsHtml = specParamsHtml;
        }

        public String getDetailHtml() {
            return detailHtml;
        }

        public void setDetailHtml(String detailHtml) {
            this.detailHtml = detailHtml;
        }

        public String getVedioUrl() {
            return vedioUrl;
        }

        public void setVedioUrl(String vedioUrl) {
            this.vedioUrl = vedioUrl;
        }
    }
}
