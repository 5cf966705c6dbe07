/*
 * Holds a promotion goods response: BaseRespBean plus one DataBean carrying a store code, paging
 * values, a more-button link and a list of PromoterCmmdtyVOListBean items. DataBean can move by
 * Java serialization or through an Android Parcel. In the Parcel path its own strings are written
 * one by one, while the item list goes through writeList. Each item is Serializable but not
 * Parcelable, so Parcel writes it with Java serialization, together with its nested tag and
 * parameter objects. CREATOR turns a Parcel back into a DataBean through the Parcel constructor.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 促销商品列表返回对象
 */
public class PromotionResp extends BaseRespBean {



    /**
     * Null until setData is called; getData returns this same reference.
     */
    private DataBean data;

    /**
     * Static nested, so it holds no reference to a PromotionResp. It has two separate transport
     * paths. Java serialization picks up a new non-transient field by itself, while the Parcel
     * path only carries fields that writeToParcel and the Parcel constructor handle explicitly.
     */
    public static class DataBean implements Parcelable, Serializable {

        /**
         * 商品店码
         */
        private String storeCode;

        /**
         * 页码类型，0-单页全部拉取 1-分页拉取
         */
        private String pageType;

        /**
         * 更多按钮跳转链接
         */
        private String moreBtn;

        /**
         * 自营促销商品列表
         */
        private List<PromoterCmmdtyVOListBean> promoterCmmdtyVOList;

        /**
         * A fixed id lets Java serialization read DataBean streams written by builds with a
         * compatible field layout. Changing it makes such streams fail to deserialize with
         * InvalidClassException.
         */
        private static final long serialVersionUID= -2771285222966757556L;

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getPageType() {
            return pageType;
        }
        //总页数
        private String totalPageCount;

        public String getTotalPageCount() {
            return totalPageCount;
        }

        public void setTotalPageCount(String totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getMoreBtn() {
            return moreBtn;
        }

        public void setMoreBtn(String moreBtn) {
            this.moreBtn = moreBtn;
        }

        public List<PromoterCmmdtyVOListBean> getPromoterCmmdtyVOList() {
            return promoterCmmdtyVOList;
        }

        public void setPromoterCmmdtyVOList(List<PromoterCmmdtyVOListBean> promoterCmmdtyVOList) {
            this.promoterCmmdtyVOList = promoterCmmdtyVOList;
        }

        @Override
        public int describeContents() {
            // Returning 0 reports that the parcelled contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only these five fields cross the Parcel. DataBean(Parcel) must read them in this
            // same order, and any field added here must be read there too.
            dest.writeString(this.storeCode);
            dest.writeString(this.pageType);
            dest.writeString(this.moreBtn);
            // writeList writes each element through writeValue, so every item, its TagInfoListBean
            // and every nested object must be Serializable, or the write fails at runtime. A null
            // list is written as a length of -1.
            dest.writeList(this.promoterCmmdtyVOList);
            dest.writeString(this.totalPageCount);
        }

        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes. totalPageCount is read last, after
         * the item list.
         */
        public DataBean(Parcel in) {
            this.storeCode = in.readString();
            this.pageType = in.readString();
            this.moreBtn = in.readString();
            // A fresh list is filled by readList, so after a round trip a list written as null
            // comes back empty rather than null. The item class's loader is handed over so the
            // Parcel can resolve item types while reading.
            this.promoterCmmdtyVOList = new ArrayList<>();
            in.readList(this.promoterCmmdtyVOList, PromoterCmmdtyVOListBean.class.getClassLoader());
            this.totalPageCount = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when it unparcels a DataBean,
         * so renaming or removing it breaks reading DataBean from a Parcel.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Lets the Parcel framework allocate a typed array of the requested size. The
                // slots start as null.
                return new DataBean[size];
            }
        };

        /**
         * One promoted goods item. It is Serializable only, so in the Parcel path its whole object
         * graph, including the isSelect flag, travels through Java serialization. It keeps both
         * snCmmdtyCode/snCmmdtyName and goodsCode/goodsName as separate fields, and nothing here
         * keeps them in step.
         */
        public static class PromoterCmmdtyVOListBean implements Serializable {

            /**
             * 商品编码
             */
            private String snCmmdtyCode;

            /**
             * 商品名称
             */
            private String snCmmdtyName;
            //商品标签信息
            private TagInfoListBean tagInfoList;
 //链采商品出货地
            private String shippingTime;
            //商品编码
            private String goodsCode;
            //商品名称
            private String goodsName;
            //供应商编码
            private String distributorCode;
  //供应商名称
            private String distributorName;
            //商品卖点
            private List<String> sellPoint;
            //商品图片
            private List<String> imageUrls;
            //商品在线促销状态(0：不促销 1：整点秒杀 2：抢购订金 3：限时抢购 4：折扣促销组合)
            private String onlineSaleFlag;
            //是否选中
            private boolean isSelect;
            //售价
            private String sellingPrice;
            private String failCode;
            private String failMessage;
            //商品销量
            private String saleCount;
            //商品类型：0-单品、1-套装、2-服务
            private String goodsType;
            //商品好评数量，“praiseCount=-1时，不展示好评率，展示好评数量”
            private String praiseCount;
            private String praiseRate;
            //店内现货
            private String storeQuantity;
            //统配库存
            private String cloudQuantity;
            //商品核心参数
            private List<CmmdtyCoreParams> cmmdtyCoreParams;

            //成本价
            private String costPrice;

            //是否是整箱 0单品、1整箱
            private String combinationFlag;


            public TagInfoListBean getTagInfoList() {
                return tagInfoList;
            }

            public void setTagInfoList(TagInfoListBean tagInfoList) {
                this.tagInfoList = tagInfoList;
            }

            /**
             * Primitive flag that reads false until setSelect is called. Because the item is
             * Serializable, a selection made on one screen survives both serialization and the
             * Parcel round trip.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getSnCmmdtyCode() {
                return snCmmdtyCode;
            }

            public void setSnCmmdtyCode(String snCmmdtyCode) {
                this.snCmmdtyCode = snCmmdtyCode;
            }

            public String getSnCmmdtyName() {
                return snCmmdtyName;
            }

            public void setSnCmmdtyName(String snCmmdtyName) {
                this.snCmmdtyName = snCmmdtyName;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getDistributorCode() {
                return distributorCode;
            }

            public void setDistributorCode(String distributorCode) {
                this.distributorCode = distributorCode;
            }

            public String getDistributorName() {
                return distributorName;
            }

            public void setDistributorName(String distributorName) {
                this.distributorName = distributorName;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(String sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public String getFailCode() {
                return failCode;
            }

            public void setFailCode(String failCode) {
                this.failCode = failCode;
            }

            public String getFailMessage() {
                return failMessage;
            }

            public void setFailMessage(String failMessage) {
                this.failMessage = failMessage;
            }

            public String getSaleCount() {
                return saleCount;
            }

            public void setSaleCount(String saleCount) {
                this.saleCount = saleCount;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(String praiseCount) {
                this.praiseCount = praiseCount;
            }

            public String getPraiseRate() {
                return praiseRate;
            }

            public void setPraiseRate(String praiseRate) {
                this.praiseRate = praiseRate;
            }

            public String getStoreQuantity() {
                return storeQuantity;
            }

            public void setStoreQuantity(String storeQuantity) {
                this.storeQuantity = storeQuantity;
            }

            public List<CmmdtyCoreParams> getCmmdtyCoreParams() {
                return cmmdtyCoreParams;
            }

            public void setCmmdtyCoreParams(List<CmmdtyCoreParams> cmmdtyCoreParams) {
                this.cmmdtyCoreParams = cmmdtyCoreParams;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public String getCloudQuantity() {
                return cloudQuantity;
            }

            public void setCloudQuantity(String cloudQuantity) {
                this.cloudQuantity = cloudQuantity;
            }

            public String getShippingTime() {
                return shippingTime;
            }

            public void setShippingTime(String shippingTime) {
                this.shippingTime = shippingTime;
            }

            public String getOnlineSaleFlag() {
                return onlineSaleFlag;
            }

            public void setOnlineSaleFlag(String onlineSaleFlag) {
                this.onlineSaleFlag = onlineSaleFlag;
            }

            public List<String> getImageUrls() {
                return imageUrls;
            }

            public void setImageUrls(List<String> imageUrls) {
                this.imageUrls = imageUrls;
            }

            public List<String> getSellPoint() {
                return sellPoint;
            }

            public void setSellPoint(List<String> sellPoint) {
                this.sellPoint = sellPoint;
            }

            public String getCombinationFlag() {
                return combinationFlag;
            }

            public void setCombinationFlag(String combinationFlag) {
                this.combinationFlag = combinationFlag;
            }

            /**
             * Groups four tag lists, each of which can be null on its own. The accessors store and
             * return the list references without copying.
             */
            public static class TagInfoListBean implements Serializable {
                //活动标签
                private List<ActivityTagListBean> activityTagList;
                //商品标签
                private List< TextTagListBean> textTagList;
                //爆品标签
                private List<ExplosiveTagListBean> explosiveTagList;

                //分期免息标签list
                private List<String> interestFreeTagList;

                public List<TextTagListBean> getTextTagList() {
                    return textTagList;
                }

                public void setTextTagList(List<TextTagListBean> textTagList) {
                    this.textTagList = textTagList;
                }

                public List<ActivityTagListBean> getActivityTagList() {
                    return activityTagList;
                }
                public void setActivityTagList(List<ActivityTagListBean> activityTagList) {
                    this.activityTagList = activityTagList;
                }
                public List<ExplosiveTagListBean> getExplosiveTagList() {
                    return explosiveTagList;
                }
                public void setExplosiveTagList(List<ExplosiveTagListBean> explosiveTagList) {
                    this.explosiveTagList = explosiveTagList;
                }
                public List<String> getInterestFreeTagList() {
                    return interestFreeTagList;
                }

                public void setInterestFreeTagList(List<String> interestFreeTagList) {
                    this.interestFreeTagList = interestFreeTagList;
                }

                public static class ExplosiveTagListBean implements Serializable {
                    //爆品标签的内容
                }
                public static class ActivityTagListBean implements Serializable {
                    //活动标签内容
                }

                /**
                 * One text tag, reduced to its content string.
                 */
                public static class TextTagListBean implements Serializable {
                    private String tagContent;

                    public String getTagContent() {
                        return tagContent;
                    }

                    public void setTagContent(String tagContent) {
                        this.tagContent = tagContent;
                    }
                }
            }
            /**
             * Non-static inner class of PromoterCmmdtyVOListBean, so each instance keeps a
             * reference to the item that created it, and Java serialization of a parameter also
             * writes that enclosing item. The fields are public, so direct assignment and the
             * setters change the same value.
             */
            public class CmmdtyCoreParams implements Serializable {

                public String attrName;
                public String attrValue;

                public String getAttrName() {
                    return attrName;
                }

                public void setAttrName(String attrName) {
                    this.attrName = attrName;
                }

                public String getAttrValue() {
                    return attrValue;
                }

                public void setAttrValue(String attrValue) {
                    this.attrValue = attrValue;
                }
            }

        }



    }



    /**
     * Returns the stored DataBean reference, or null if setData was never called.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
