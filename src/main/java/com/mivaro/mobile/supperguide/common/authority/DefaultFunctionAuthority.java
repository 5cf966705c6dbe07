/*
 * Holds one shared instance of a FunctionAuthority subclass that fills two inherited tables:
 * franchiseeAuthorityHash for store-owner accounts and personAuthorityHash for personal accounts.
 * Each table is keyed by a string naming an account or review state ("visitor",
 * "store_review_success") or a role code ("1", "2", "4", "5", "6"). Each value is a HashMap from
 * an integer function code to a display status, and the statuses used (1, 2, 3) equal the STATUS_
 * constants declared below. Every public method first asks PatchProxy whether a patched version
 * should run instead, then builds one new map and stores it under its single key. No method reads
 * another's table, so the methods can be called in any order.
 */
package com.mivaro.mobile.supperguide.common.authority;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 *
 * 功能列表权限类
 */
public class DefaultFunctionAuthority extends FunctionAuthority {
    /**
     * Shared by every PatchProxy.proxy call in this class. While it holds no redirect, each proxy
     * call reports isSupported as false and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 不展示
     */
    public static final int STATUS_GONE = 4;
    /**
     * 隐藏价格
     */
    public static final int STATUS_NO_PRICE = 1;
    /**
     * 可见
     */
    public static final int STATUS_VISIBLE = 2;

    /**
     * 可见 但无权限
     */
    public static final int STATUS_VISIBLE_NO_AUTHORITY = 3;
    /**
     * Filled lazily by getInstance. It is static, so both authority tables live on this one object
     * for all callers.
     */
    private static DefaultFunctionAuthority functionAuthority;

    /**
     * Private, so other classes can only get an instance through getInstance.
     */
    private DefaultFunctionAuthority(){}

    public static DefaultFunctionAuthority getInstance(){
        // A null receiver and the true flag mark this as a static method with no arguments. The
        // last argument tells the proxy to return a DefaultFunctionAuthority.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27115, new Class[0], DefaultFunctionAuthority.class);
        if (proxyResult.isSupported) {
            // A patch supplied the instance, so the lazy creation below is skipped and the field
            // is left as it was.
            return (DefaultFunctionAuthority) proxyResult.result;
        }
        // Only the first call creates the object. Later calls get the same reference, so a table
        // written by one caller is seen by all the others.
        if (functionAuthority == null){
            functionAuthority = new DefaultFunctionAuthority();
        }
        return functionAuthority;
    }

    // 店老板未登录前
    @Override
    public void franchiseeVisitorsAF() {
        // Same guard as in getInstance, but it passes this and false because the method is an
        // instance method. The return type is Void.TYPE, so a patched run just returns and no
        // table is written here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // key:功能列表值, value:展示状态
        HashMap<Integer, Integer> visitorsAvailableFunctionList = new HashMap<>();
        // Key 1000 maps to 1, the value of STATUS_NO_PRICE. Key 1001 maps to 2, the value of
        // STATUS_VISIBLE. Codes not listed get no entry in the visitor table.
        visitorsAvailableFunctionList.put(1000, 1);
        visitorsAvailableFunctionList.put(1001, 2);

        // Stored under "visitor" in the franchisee table. personVisitorsAF uses the same key in
        // personAuthorityHash, and since the two tables are separate fields, the keys do not
        // collide.
        franchiseeAuthorityHash.put("visitor", visitorsAvailableFunctionList);
    }

    // “待审核”
    @Override
    public void franchiseeAccountReviewingAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new map on each call, so no two states share a map, and changing one state's entries
        // cannot change another's.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        // Codes 1000 and 1001 get 1 and 2. Codes 1002 to 1018 all get 3
        // (STATUS_VISIBLE_NO_AUTHORITY), and 1012 is not listed here.
        functionList.put(1000, 1);
        functionList.put(1001, 2);
        functionList.put(1002, 3);
        functionList.put(1003, 3);
        functionList.put(1004, 3);
        functionList.put(1005, 3);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1008, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        // Codes 1019 to 1022 are fully visible (2) while the account is under review.
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 2);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 3);
        // The key has a capital R, unlike the other lowercase keys, so any lookup must use exactly
        // "account_Reviewing".
        franchiseeAuthorityHash.put("account_Reviewing", functionList);
    }

    // “审核失败”
    @Override
    public void franchiseeAccountReviewFailAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These entries are identical to the reviewing table. Only the key differs, so the two
        // must be edited separately to stay alike.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 1);
        functionList.put(1001, 2);
        functionList.put(1002, 3);
        functionList.put(1003, 3);
        functionList.put(1004, 3);
        functionList.put(1005, 3);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1008, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 2);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 3);
        // Stored under "account_review_fail" in the franchisee table.
        franchiseeAuthorityHash.put("account_review_fail", functionList);
    }

    // “审核成功，无门店”
    @Override
    public void franchiseeAccountReviewSuccessNoStoresAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<Integer, Integer> functionList = new HashMap<>();
        // Code 1000 becomes 2 here, where the reviewing tables set it to 1. Later, 1022 drops from
        // 2 to 3 and 1025 rises from 3 to 2.
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 3);
        functionList.put(1003, 3);
        functionList.put(1004, 3);
        functionList.put(1005, 3);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1008, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 3);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 2);
        // Stored under "account_review_success_no_stores".
        franchiseeAuthorityHash.put("account_review_success_no_stores", functionList);
    }

    // “门店待审核”
    @Override
    public void franchiseeStoreReviewingAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The entries match the no-stores table exactly: 1000 to 1001 get 2, 1002 to 1018 get 3,
        // 1019 to 1021 get 2, 1022 to 1024 get 3, and 1025 gets 2.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 3);
        functionList.put(1003, 3);
        functionList.put(1004, 3);
        functionList.put(1005, 3);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1008, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 3);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 2);
        // Stored under "store_reviewing".
        franchiseeAuthorityHash.put("store_reviewing", functionList);
    }

    // “门店审核失败”
    @Override
    public void franchiseeStoreReviewFailAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<Integer, Integer> functionList = new HashMap<>();
        // The same as the store-reviewing table except that code 1000 goes back to 1
        // (STATUS_NO_PRICE).
        functionList.put(1000, 1);
        functionList.put(1001, 2);
        functionList.put(1002, 3);
        functionList.put(1003, 3);
        functionList.put(1004, 3);
        functionList.put(1005, 3);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1008, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 3);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 2);
        // Stored under "store_review_fail".
        franchiseeAuthorityHash.put("store_review_fail", functionList);
    }

    // “门店审核成功”
    @Override
    public void franchiseeStoreReviewSuccessAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<Integer, Integer> functionList = new HashMap<>();
        // Every listed code gets 2 except 1022 and 1023, which stay at 3. For example, 1002 goes
        // from 3 in "store_reviewing" to 2 here.
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 2);
        functionList.put(1003, 2);
        functionList.put(1004, 2);
        functionList.put(1005, 2);
        functionList.put(1006, 2);
        functionList.put(1007, 2);
        functionList.put(1008, 2);
        functionList.put(1009, 2);
        functionList.put(1010, 2);
        functionList.put(1011, 2);
        functionList.put(1013, 2);
        functionList.put(1014, 2);
        functionList.put(1015, 2);
        functionList.put(1016, 2);
        functionList.put(1017, 2);
        functionList.put(1018, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 3);
        functionList.put(1023, 3);
        functionList.put(1024, 2);
        functionList.put(1025, 2);
        // Stored under "store_review_success".
        franchiseeAuthorityHash.put("store_review_success", functionList);
    }

    // "采买"
    @Override
    public void franchiseePurchaseAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Role tables list only the codes the role is granted, and each gets 2; no entry here uses
        // 3. This purchase table has 13 entries, from 1000 to 1024.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 2);
        functionList.put(1003, 2);
        functionList.put(1007, 2);
        functionList.put(1008, 2);
        functionList.put(1009, 2);
        functionList.put(1011, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        // The role key is the string "5", not an integer, so lookups must pass the string form.
        franchiseeAuthorityHash.put("5", functionList);
    }

    // "财务"
    @Override
    public void franchiseeFinanceAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The finance role gets 18 codes, all set to 2. These include 1005, 1016, 1017 and 1025,
        // which the purchase table does not list.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1005, 2);
        functionList.put(1006, 2);
        functionList.put(1007, 2);
        functionList.put(1008, 2);
        functionList.put(1009, 2);
        functionList.put(1010, 2);
        functionList.put(1011, 2);
        functionList.put(1016, 2);
        functionList.put(1017, 2);
        functionList.put(1018, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        functionList.put(1025, 2);
        // Stored under role key "6".
        franchiseeAuthorityHash.put("6", functionList);
    }

    // “经理”
    @Override
    public void franchiseeManagerAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The manager role gets 20 codes, all set to 2. Codes 1004, 1005, 1013, 1022 and 1025 are
        // not listed.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 2);
        functionList.put(1003, 2);
        functionList.put(1006, 2);
        functionList.put(1007, 2);
        functionList.put(1008, 2);
        functionList.put(1009, 2);
        functionList.put(1010, 2);
        functionList.put(1011, 2);
        functionList.put(1014, 2);
        functionList.put(1015, 2);
        functionList.put(1016, 2);
        functionList.put(1017, 2);
        functionList.put(1018, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        // Stored under role key "1".
        franchiseeAuthorityHash.put("1", functionList);
    }

    // “库管”
    @Override
    public void franchiseeLibraryManagementAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<Integer, Integer> functionList = new HashMap<>();
        // Code 1000 is 1 (STATUS_NO_PRICE) for this role, and the other 10 listed codes are 2.
        functionList.put(1000, 1);
        functionList.put(1001, 2);
        functionList.put(1006, 2);
        functionList.put(1007, 2);
        functionList.put(1008, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        functionList.put(1025, 2);
        // Stored under role key "4".
        franchiseeAuthorityHash.put("4", functionList);
    }

    // “店员”
    @Override
    public void franchiseeSalespersonAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<Integer, Integer> functionList = new HashMap<>();
        // As in the "4" table, code 1000 is 1 rather than 2. The other nine listed codes are 2.
        functionList.put(1000, 1);
        functionList.put(1001, 2);
        functionList.put(1007, 2);
        functionList.put(1008, 2);
        functionList.put(1009, 2);
        functionList.put(1010, 2);
        functionList.put(1011, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        // Stored under role key "2".
        franchiseeAuthorityHash.put("2", functionList);
    }

    // 个人用户未登录前
    @Override
    public void personVisitorsAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // key:功能列表值, value:展示状态
        HashMap<Integer, Integer> functionList = new HashMap<>();
        // Same two entries as the franchisee visitor table: 1000 gets 1 and 1001 gets 2.
        functionList.put(1000, 1);
        functionList.put(1001, 2);

        // Written to personAuthorityHash, not the franchisee table.
        personAuthorityHash.put("visitor", functionList);
    }

    // “待审核”
    @Override
    public void personAccountReviewingAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same statuses as the franchisee reviewing table, except that the person tables list
        // 1012 where those tables list 1008.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 1);
        functionList.put(1001, 2);
        functionList.put(1002, 3);
        functionList.put(1003, 3);
        functionList.put(1004, 3);
        functionList.put(1005, 3);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        // The order in which keys are put does not matter, because a HashMap keeps no insertion
        // order. Here 1012 sits between 1007 and 1009.
        functionList.put(1012, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 2);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 3);
        // The key again uses the mixed-case spelling "account_Reviewing", matching the franchisee
        // key.
        personAuthorityHash.put("account_Reviewing", functionList);
    }

    // “审核失败”
    @Override
    public void personAccountReviewFailAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Identical in entries to the person reviewing table. Only the key differs.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 1);
        functionList.put(1001, 2);
        functionList.put(1002, 3);
        functionList.put(1003, 3);
        functionList.put(1004, 3);
        functionList.put(1005, 3);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1012, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 2);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 3);
        // Stored under "account_review_fail" in the person table.
        personAuthorityHash.put("account_review_fail", functionList);
    }

    // “审核成功，无门店”
    @Override
    public void personAccountReviewSuccessNoStoresAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the franchisee no-stores table, codes 1002 to 1005 are 2 here. Codes 1023 and
        // 1024 are 2 and 1025 is 3, the reverse of the franchisee values.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 2);
        functionList.put(1003, 2);
        functionList.put(1004, 2);
        functionList.put(1005, 2);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1012, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 3);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        functionList.put(1025, 3);
        // Stored under "account_review_success_no_stores" in the person table.
        personAuthorityHash.put("account_review_success_no_stores", functionList);
    }

    // “门店待审核”
    @Override
    public void personStoreReviewingAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Matches the person no-stores table except that 1023 and 1024 drop back to 3.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 2);
        functionList.put(1003, 2);
        functionList.put(1004, 2);
        functionList.put(1005, 2);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1012, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 3);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 3);
        // Stored under "store_reviewing" in the person table.
        personAuthorityHash.put("store_reviewing", functionList);
    }

    // “门店审核失败”
    @Override
    public void personStoreReviewFailAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Code 1000 is 1 and 1001 is 2. Codes 1002 to 1018 are all 3, 1019 to 1021 are 2, and 1022
        // to 1025 are 3.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 1);
        functionList.put(1001, 2);
        functionList.put(1002, 3);
        functionList.put(1003, 3);
        functionList.put(1004, 3);
        functionList.put(1005, 3);
        functionList.put(1006, 3);
        functionList.put(1007, 3);
        functionList.put(1012, 3);
        functionList.put(1009, 3);
        functionList.put(1010, 3);
        functionList.put(1011, 3);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 3);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 3);
        functionList.put(1023, 3);
        functionList.put(1024, 3);
        functionList.put(1025, 3);
        // Stored under "store_review_fail" in the person table.
        personAuthorityHash.put("store_review_fail", functionList);
    }

    // “门店审核成功”
    @Override
    public void personStoreReviewSuccessAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Not fully open like the franchisee success table: 1013 to 1016, 1018, 1022 and 1025 stay
        // at 3, while 1017 is 2.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 2);
        functionList.put(1003, 2);
        functionList.put(1004, 2);
        functionList.put(1005, 2);
        functionList.put(1006, 2);
        functionList.put(1007, 2);
        functionList.put(1012, 2);
        functionList.put(1009, 2);
        functionList.put(1010, 2);
        functionList.put(1011, 2);
        functionList.put(1013, 3);
        functionList.put(1014, 3);
        functionList.put(1015, 3);
        functionList.put(1016, 3);
        functionList.put(1017, 2);
        functionList.put(1018, 3);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1022, 3);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        functionList.put(1025, 3);
        // Stored under "store_review_success" in the person table.
        personAuthorityHash.put("store_review_success", functionList);
    }

    // "采买"
    @Override
    public void personPurchaseAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same 13 codes as the franchisee purchase role, except that 1012 replaces 1008. All
        // are set to 2.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 2);
        functionList.put(1003, 2);
        functionList.put(1007, 2);
        functionList.put(1012, 2);
        functionList.put(1009, 2);
        functionList.put(1011, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        // Stored under role key "5" in the person table.
        personAuthorityHash.put("5", functionList);
    }

    // "财务"
    @Override
    public void personFinanceAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The person finance role has 15 codes set to 2. It lists 1012 and leaves out 1008, 1016,
        // 1017 and 1025 from the franchisee finance list.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1005, 2);
        functionList.put(1006, 2);
        functionList.put(1007, 2);
        functionList.put(1012, 2);
        functionList.put(1009, 2);
        functionList.put(1010, 2);
        functionList.put(1011, 2);
        functionList.put(1018, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        // Stored under role key "6" in the person table.
        personAuthorityHash.put("6", functionList);
    }

    // “经理”
    @Override
    public void personManagerAF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The person manager role has 17 codes set to 2. Compared with the franchisee manager
        // list, it swaps 1008 for 1012 and leaves out 1015, 1016 and 1017.
        HashMap<Integer, Integer> functionList = new HashMap<>();
        functionList.put(1000, 2);
        functionList.put(1001, 2);
        functionList.put(1002, 2);
        functionList.put(1003, 2);
        functionList.put(1006, 2);
        functionList.put(1007, 2);
        functionList.put(1012, 2);
        functionList.put(1009, 2);
        functionList.put(1010, 2);
        functionList.put(1011, 2);
        functionList.put(1014, 2);
        functionList.put(1018, 2);
        functionList.put(1019, 2);
        functionList.put(1020, 2);
        functionList.put(1021, 2);
        functionList.put(1023, 2);
        functionList.put(1024, 2);
        // Stored under role key "1" in the person table.
        personAuthorityHash.put("1", functionList);
    }

}
