/*
 * Bean tree for a package list: each package holds a button, an item list, a single logistic
 * entry, an int id and a status code and text. Setters and getters store and return references as
 * given. The only logic lies in the two toString methods, each of which a Robust patch can replace
 * through PatchProxy before the built-in string is formed. The outer toString prints the list,
 * which in turn calls PkgListBean.toString on each entry.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MyOrederBannerList {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set; toString then prints pkgList=null.
     */
    private List<PkgListBean> pkgList;

    /**
     * Unlike the detail variant, holds a single LogisticInfoBean instead of a list, plus a Btn.
     */
    public static class PkgListBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Btn btn;
        /**
         * Kept as text; this class does not interpret it, and toString leaves it out.
         */
        private String foodMarketFlag;
        private List<ItemListBean> itemList;
        private LogisticInfoBean logisticInfo;
        private int pkgId;
        private String pkgStatusCode;
        private String pkgStatusContent;

        /**
         * Name and URL pair with no toString override, so PkgListBean.toString prints it as the
         * default class name and hash code, or null.
         */
        public static class Btn {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String btnName;
            private String btnUrl;

            public String getBtnName() {
                return this.btnName;
            }

            public String getBtnUrl() {
                return this.btnUrl;
            }

            public void setBtnName(String btnName) {
                this.btnName = btnName;
            }

            public void setBtnUrl(String btnUrl) {
                this.btnUrl = btnUrl;
            }
        }

        public static class ItemListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String itemId;
            private String omsItemId;
            private String partNumber;
            private String productImgUrl;
            private String qty;
            private String vendorCode;

            public String getItemId() {
                return this.itemId;
            }

            public String getOmsItemId() {
                return this.omsItemId;
            }

            public String getPartNumber() {
                return this.partNumber;
            }

            public String getProductImgUrl() {
                return this.productImgUrl;
            }

            public String getQty() {
                return this.qty;
            }

            public String getVendorCode() {
                return this.vendorCode;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setOmsItemId(String omsItemId) {
                this.omsItemId = omsItemId;
            }

            public void setPartNumber(String partNumber) {
                this.partNumber = partNumber;
            }

            public void setProductImgUrl(String productImgUrl) {
                this.productImgUrl = productImgUrl;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setVendorCode(String vendorCode) {
                this.vendorCode = vendorCode;
            }
        }

        /**
         * A single content and time pair; it also keeps Object's toString, so its text shows up
         * only as class name and hash.
         */
        public static class LogisticInfoBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String content;
            private String time;

            public String getContent() {
                return this.content;
            }

            public String getTime() {
                return this.time;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        public Btn getBtn() {
            return this.btn;
        }

        public String getFoodMarketFlag() {
            return this.foodMarketFlag;
        }

        public List<ItemListBean> getItemList() {
            return this.itemList;
        }

        public LogisticInfoBean getLogisticInfo() {
            return this.logisticInfo;
        }

        public int getPkgId() {
            return this.pkgId;
        }

        public String getPkgStatusCode() {
            return this.pkgStatusCode;
        }

        public String getPkgStatusContent() {
            return this.pkgStatusContent;
        }

        public void setBtn(Btn btn) {
            this.btn = btn;
        }

        public void setFoodMarketFlag(String foodMarketFlag) {
            this.foodMarketFlag = foodMarketFlag;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        /**
         * The parameter name differs, but it is assigned to logisticInfo.
         */
        public void setLogisticInfo(LogisticInfoBean logisticInfoBean) {
            this.logisticInfo = logisticInfoBean;
        }

        public void setPkgId(int pkgId) {
            this.pkgId = pkgId;
        }

        public void setPkgStatusCode(String pkgStatusCode) {
            this.pkgStatusCode = pkgStatusCode;
        }

        public void setPkgStatusContent(String pkgStatusContent) {
            this.pkgStatusContent = pkgStatusContent;
        }

        /**
         * The debug text lists only logisticInfo, btn, pkgId and pkgStatusCode, leaving out
         * itemList, foodMarketFlag and pkgStatusContent.
         */
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3972, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Example: pkgId 12, code "A" and no btn or logistic info give
            // PkgListBean{logisticInfo=null,btn=null, pkgId=12, pkgStatusCode='A'}; the separator
            // before btn has no space.
            return "PkgListBean{logisticInfo=" + this.logisticInfo + ",btn=" + this.btn + ", pkgId=" + this.pkgId + ", pkgStatusCode='" + this.pkgStatusCode + '\'' + '}';
        }
    }

    public List<PkgListBean> getPkgList() {
        return this.pkgList;
    }

    public void setPkgList(List<PkgListBean> pkgList) {
        this.pkgList = pkgList;
    }

    public String toString() {
        // A patch that claims this call supplies its own string instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3971, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The list's toString brackets and comma-joins the entries, e.g.
        // MyOrederBannerList{pkgList=[PkgListBean{...}, PkgListBean{...}]}.
        return "MyOrederBannerList{pkgList=" + this.pkgList + '}';
    }
}
