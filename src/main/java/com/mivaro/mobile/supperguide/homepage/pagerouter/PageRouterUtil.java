/*
 * Turns a filter string of "@A@"-separated fields into a flat list of "prefix:code" strings.
 * handleFilterValue splits the string and reads fields 3 to 6. The brand, explosive-tag and
 * text-tag fields go through handleBrandAndTag, which prefixes each comma-separated code. The
 * attribute field goes through handleAttrCode, which expands "code$v1;v2" entries. Both helpers
 * append to the one list, so entries keep the order of the fields.
 */
package com.mivaro.mobile.supperguide.homepage.pagerouter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PageRouterUtil {
    private static final String BASE_SPLIT_KEY = "@A@";
    private static final String COMMA_SPLIT_KEY = ",";
    private static final String ATTR_SPLIT_KEY = "$";
    private static final String ATTR_CODE_SPLIT_KEY = ";";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: "x@A@y@A@z@A@b1,b2@A@0@A@0@A@c1$v1;v2" yields brand:b1, brand:b2, c1:v1, c1:v2, and
     * null or empty input yields an empty list.
     */
    public static List<String> handleFilterValue(String filterString) {
        // When PatchProxy supports the call, its result is returned and the parsing below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filterString}, null,
                changeQuickRedirect, true, 30446, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> attrList = new ArrayList<>();
        if (TextUtils.isEmpty(filterString)) {
            return attrList;
        }
        if (filterString.contains(BASE_SPLIT_KEY)) {
            // String.split drops trailing empty strings, so a string whose last fields are empty
            // can come back with fewer than seven parts and then produces no entries at all;
            // fields 0 to 2 are never read.
            String[] paramsArray = filterString.split(BASE_SPLIT_KEY);
            if (paramsArray.length >= 7) {
                String brandCode = paramsArray[3];
                String explosiveTagCode = paramsArray[4];
                String textTagCode = paramsArray[5];
                String attrCode = paramsArray[6];
                handleBrandAndTag(attrList, "brand:", brandCode);
                handleBrandAndTag(attrList, "expTag:", explosiveTagCode);
                handleBrandAndTag(attrList, "textTag:", textTagCode);
                // An empty field or "0" means no attribute filter; otherwise entries are
                // comma-separated, and only those containing "$" are expanded.
                if (!TextUtils.isEmpty(attrCode) && !"0".equals(attrCode)) {
                    if (attrCode.contains(COMMA_SPLIT_KEY)) {
                        String[] attrCodeArray = attrCode.split(COMMA_SPLIT_KEY);
                        for (int i = 0; i < attrCodeArray.length; i++) {
                            String attr = attrCodeArray[i];
                            if (!TextUtils.isEmpty(attr) && attr.contains(ATTR_SPLIT_KEY)) {
                                handleAttrCode(attr, attrList);
                            }
                        }
                    } else {
                        if (attrCode.contains(ATTR_SPLIT_KEY)) {
                            handleAttrCode(attrCode, attrList);
                        }
                    }
                }
            }
        }
        return attrList;
    }

    private static void handleBrandAndTag(List<String> list, String prefix, String tagCodes) {
        if (PatchProxy.proxy(new Object[]{list, prefix, tagCodes}, null,
                changeQuickRedirect, true, 30447, new Class[]{List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty field or "0" adds nothing. Codes are not deduplicated here, and an empty piece
        // between two commas still adds the bare prefix, such as "brand:".
        if (!TextUtils.isEmpty(tagCodes) && !"0".equals(tagCodes)) {
            if (tagCodes.contains(COMMA_SPLIT_KEY)) {
                String[] tagArray = tagCodes.split(COMMA_SPLIT_KEY);
                for (int i = 0; i < tagArray.length; i++) {
                    String tag = prefix + tagArray[i];
                    list.add(tag);
                }
            } else {
                String tag = prefix + tagCodes;
                list.add(tag);
            }
        }
    }

    private static void handleAttrCode(String attrItem, List<String> list) {
        if (PatchProxy.proxy(new Object[]{attrItem, list}, null,
                changeQuickRedirect, true, 30448, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code is the text before the first "$". filterValue starts at that "$", so the check
        // below strips it, and replace also removes every other "$" in the value.
        int index = attrItem.indexOf(ATTR_SPLIT_KEY);
        if (index != -1) {
            String filterCode = attrItem.substring(0, index);
            String filterValue = attrItem.substring(index);
            if (!TextUtils.isEmpty(filterValue) && filterValue.startsWith(ATTR_SPLIT_KEY)) {
                filterValue = filterValue.replace(ATTR_SPLIT_KEY, "");
            }
            if (!TextUtils.isEmpty(filterValue)) {
                // Values are separated by ';', so "c1$v1;v2" gives c1:v1 and c1:v2. A pair already
                // in the list from an earlier entry is skipped by the linear contains check.
                if (filterValue.contains(ATTR_CODE_SPLIT_KEY)) {
                    String[] filterValueArray = filterValue.split(ATTR_CODE_SPLIT_KEY);
                    for (int j = 0; j < filterValueArray.length; j++) {
                        String filter = filterCode + ":" + filterValueArray[j];
                        if (!list.contains(filter)) {
                            list.add(filter);
                        }
                    }
                } else {
                    String filter = filterCode + ":" + filterValue;
                    if (!list.contains(filter)) {
                        list.add(filter);
                    }
                }
            }


        }
    }


}
