/*
 * Plain mutable bean tree: a return code plus a list of packages, each carrying string fields, an
 * int id, its items and a list of logistic entries. No method validates or converts anything, so
 * values pass through setters and getters unchanged. Every reference, the lists included, is
 * shared with the caller rather than copied. Fields that are never set stay null, or 0 for pkgId.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MyOrederBannerDetailList {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setPkgList is called; callers iterating it must check first.
     */
    private List<PkgListBean> pkgList;
    /**
     * Kept as raw text; this class assigns no meaning to its values and never compares them.
     */
    private String            retCode;

    public List<PkgListBean> getPkgList() {
        return this.pkgList;
    }

    public String getRetCode() {
        return this.retCode;
    }

    public void setPkgList(List<PkgListBean> pkgList) {
        this.pkgList = pkgList;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * One package entry; the item and logistic types are nested inside it, so outside code names
     * them as MyOrederBannerDetailList.PkgListBean.ItemListBean and
     * MyOrederBannerDetailList.PkgListBean.LogisticListBean.
     */
    public static class PkgListBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String              expCompName;
        private String              expCompNo;
        private String              expNo;
        /**
         * Both lists are held by reference: adding to the list returned by getItemList or
         * getLogisticList changes this bean as well.
         */
        private List<ItemListBean>      itemList;
        private List<LogisticListBean>  logisticList;
        private String              omsOrderId;
        private String              orderId;
        private String              orderType;
        /**
         * The only numeric field of the package; a bean whose id was never set reports 0, the same
         * as a real id of 0.
         */
        private int                 pkgId;
        private String              pkgStatus;
        private String              receiverAddr;
        private String              receiverName;
        private String              receiverPhoneNo;
        private String              riskTip;
        private String              sendTime;
        private String              vendorCode;
        private String              vendorName;
        private String              vendorType;

        /**
         * One product line within a package; every field, including price and qty, is a string, so
         * callers parse numbers themselves and must handle empty or non-numeric text.
         */
        public static class ItemListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String itemId;
            private String omsItemId;
            private String partNumber;
            /**
             * Stored verbatim: "12.50" is returned exactly as given, with no rounding or currency
             * handling.
             */
            private String price;
            private String productImgUrl;
            private String productName;
            private String qty;
            private String vendorId;

            public String getItemId() {
                return this.itemId;
            }

            public String getOmsItemId() {
                return this.omsItemId;
            }

            public String getPartNumber() {
                return this.partNumber;
            }

            public String getPrice() {
                return this.price;
            }

            public String getProductImgUrl() {
                return this.productImgUrl;
            }

            public String getProductName() {
                return this.productName;
            }

            public String getQty() {
                return this.qty;
            }

            public String getVendorId() {
                return this.vendorId;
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

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductImgUrl(String productImgUrl) {
                this.productImgUrl = productImgUrl;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setVendorId(String vendorId) {
                this.vendorId = vendorId;
            }
        }

        /**
         * One logistic entry, with date and time kept as separate strings that this class never
         * combines, parses or orders.
         */
        public static class LogisticListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String content;
            private String date;
            private String time;

            public String getContent() {
                return this.content;
            }

            public String getDate() {
                return this.date;
            }

            public String getTime() {
                return this.time;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        public String getExpCompName() {
            return this.expCompName;
        }

        public String getExpCompNo() {
            return this.expCompNo;
        }

        public String getExpNo() {
            return this.expNo;
        }

        /**
         * Returns the live list, not a copy, and null when never set.
         */
        public List<ItemListBean> getItemList() {
            return this.itemList;
        }

        public List<LogisticListBean> getLogisticList() {
            return this.logisticList;
        }

        public String getOmsOrderId() {
            return this.omsOrderId;
        }

        public String getOrderId() {
            return this.orderId;
        }

        public String getOrderType() {
            return this.orderType;
        }

        public int getPkgId() {
            return this.pkgId;
        }

        public String getPkgStatus() {
            return this.pkgStatus;
        }

        public String getReceiverAddr() {
            return this.receiverAddr;
        }

        public String getReceiverName() {
            return this.receiverName;
        }

        public String getReceiverPhoneNo() {
            return this.receiverPhoneNo;
        }

        public String getRiskTip() {
            return this.riskTip;
        }

        public String getSendTime() {
            return this.sendTime;
        }

        public String getVendorCode() {
            return this.vendorCode;
        }

        public String getVendorName() {
            return this.vendorName;
        }

        public String getVendorType() {
            return this.vendorType;
        }

        public void setExpCompName(String expCompName) {
            this.expCompName = expCompName;
        }

        public void setExpCompNo(String expCompNo) {
            this.expCompNo = expCompNo;
        }

        public void setExpNo(String expNo) {
            this.expNo = expNo;
        }

        /**
         * Replaces the whole list reference; passing null clears it.
         */
        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public void setLogisticList(List<LogisticListBean> logisticList) {
            this.logisticList = logisticList;
        }

        public void setOmsOrderId(String omsOrderId) {
            this.omsOrderId = omsOrderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * Accepts any int, negatives included, without checking.
         */
        public void setPkgId(int pkgId) {
            this.pkgId = pkgId;
        }

        public void setPkgStatus(String pkgStatus) {
            this.pkgStatus = pkgStatus;
        }

        public void setReceiverAddr(String receiverAddr) {
            this.receiverAddr = receiverAddr;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public void setReceiverPhoneNo(String receiverPhoneNo) {
            this.receiverPhoneNo = receiverPhoneNo;
        }

        public void setRiskTip(String riskTip) {
            this.riskTip = riskTip;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setVendorCode(String vendorCode) {
            this.vendorCode = vendorCode;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public void setVendorType(String vendorType) {
            this.vendorType = vendorType;
        }
    }
}
