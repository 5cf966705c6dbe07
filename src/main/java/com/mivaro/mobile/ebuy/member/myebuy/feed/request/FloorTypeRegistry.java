/*
 * Maps each floor type string to the FeedStreamDataProvider class that represents it. The table is
 * a public static HashMap, filled once when the class is first loaded. Map.get returns null for
 * any type not listed. Keys mix word codes such as "coupon" or "live" with numeric strings such as
 * "0" or "102". Most values are factories, but TuwenItem and SuperItem are item classes.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.ad.AdDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbangdan.BangDanDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbuyershow.BuyerShowDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon.CouponDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floordurian.DurianDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorlive.LiveDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductcarrefour.CarrefourDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductchannel.ChannelDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductoftenbuy.OftenBuyDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductpinbuy.ProductPinBuyDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductplace.ProductPlaceDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductrankinglist.ProductRankingListFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductvegetable.VegetableFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorsuper.SuperItem;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floortuwen.TuwenItem;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.fruits.FruitsDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.coupon.NewPersonCouponDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.goods.NewPersonGoodsDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.shops.ShopsDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.waywardpay.WaywardPayDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.whalehi.WhaleHiDataFactory;

import java.util.HashMap;
import java.util.Map;

public class FloorTypeRegistry {

    //for 层级类型样式
    public static Map<String, Class<? extends FeedStreamDataProvider>> floorTypeClasses;

    static {
        // A plain HashMap matches keys exactly and case-sensitively, and the field stays writable,
        // so other code can add or replace entries after this block.
        floorTypeClasses = new HashMap<>();
        floorTypeClasses.put("coupon", CouponDataFactory.class);
        floorTypeClasses.put("singleBangDan", BangDanDataFactory.class);
        floorTypeClasses.put("buyingshow", BuyerShowDataFactory.class);
        floorTypeClasses.put("durian", DurianDataFactory.class);
        floorTypeClasses.put("tuwen", TuwenItem.class);
        floorTypeClasses.put("shops", ShopsDataFactory.class);
        // Numeric types are stored as strings, so a lookup must pass the string "0", not the int 0
        // or a padded form.
        floorTypeClasses.put("0", NormalProductDataFactory.class);
        floorTypeClasses.put("6", ChannelDataFactory.class);
        floorTypeClasses.put("4", ProductPlaceDataFactory.class);
        floorTypeClasses.put("5", ProductRankingListFactory.class);
        floorTypeClasses.put("jlf", CarrefourDataFactory.class);
        floorTypeClasses.put("1", OftenBuyDataFactory.class);
        floorTypeClasses.put("106", ProductPinBuyDataFactory.class);
        floorTypeClasses.put("live", LiveDataFactory.class);
        floorTypeClasses.put("102", WhaleHiDataFactory.class);
        // This line and the next use the same key, so the second put replaces the first: after the
        // block that key maps to NewPersonGoodsDataFactory, and NewPersonCouponDataFactory cannot
        // be found through the map.
        floorTypeClasses.put("", NewPersonCouponDataFactory.class);
        floorTypeClasses.put("", NewPersonGoodsDataFactory.class);
        floorTypeClasses.put("104", WaywardPayDataFactory.class);
        floorTypeClasses.put("super", SuperItem.class);
        floorTypeClasses.put("103", FruitsDataFactory.class);
        floorTypeClasses.put("105", VegetableFactory.class);
        // 22 puts with one repeated key leave 21 entries.
        floorTypeClasses.put("107", AdDataFactory.class);
    }
}
