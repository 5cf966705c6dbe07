/*
 * Bundles a list of featured goods with a purchase guide url and a category name, so the three
 * travel together as one Serializable value. Its setters return this, so a caller can fill every
 * field in one chained expression such as new
 * FeatureWrapperBean().setFeaturedGoods(list).setCategoryName(name). toString first consults
 * PatchProxy.proxy and returns that result when it is supported; otherwise it prints the three
 * fields.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.category.bean.ChoicenessCategoryBean;

import java.io.Serializable;
import java.util.List;

public class FeatureWrapperBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Element type is nested in ChoicenessCategoryBean.DataBean; the list stays null until
     * setFeaturedGoods is called.
     */
    private List<ChoicenessCategoryBean.DataBean.FeaturedGoods> featuredGoods;
    private String purchaseGuideUrl;
    private String categoryName;

    public List<ChoicenessCategoryBean.DataBean.FeaturedGoods> getFeaturedGoods() {
        return featuredGoods;
    }

    public FeatureWrapperBean setFeaturedGoods(List<ChoicenessCategoryBean.DataBean.FeaturedGoods> featuredGoods) {
        this.featuredGoods = featuredGoods;
        return this;
    }

    public String getPurchaseGuideUrl() {
        return purchaseGuideUrl;
    }

    public FeatureWrapperBean setPurchaseGuideUrl(String purchaseGuideUrl) {
        this.purchaseGuideUrl = purchaseGuideUrl;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public FeatureWrapperBean setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30152, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // featuredGoods is printed with List.toString, so each element's toString runs.
        return "FeatureWrapperBean{" +
                "featuredGoods=" + featuredGoods +
                ", purchaseGuideUrl='" + purchaseGuideUrl + '\'' +
                ", categoryName='" + categoryName + '\'' +
                '}';
    }
}
