/*
 * Converts between org.json text and plain collections. parseJsonArray turns an array of objects
 * into a list of one-level maps, typing each value through ValueType and EnumOrdinalMapHolder.
 * toJsonArray serializes a list of beans from their public fields. Nested objects are kept as
 * JSONObject values rather than converted to maps.
 */
package com.mivaro.dnscache.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 与 Map / 对象之间的转换工具
 */
public final class JsonUtil2 {
	
    /**
     * 解析 json 数组
     */
    public static List parseJsonArray(String json) throws JSONException {
        List list = new ArrayList();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            // Throws JSONException if an element is not an object; each element is serialized and
            // then reparsed by parseJsonObject.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            list.add(parseJsonObject(jsonObject.toString()));
        }
        return list;
    }

    /**
     * 解析 json 对象
     */
    private static Map parseJsonObject(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Iterator iterator = jsonObject.keys();
        String key;
        Map params = new HashMap();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            Object obj = jsonObject.get(key);
            // 根据首字符判断值的格式
            String value = obj.toString();
            int type;
            if (null != value && !value.equals("")) {
                // A value whose text starts with { is typed OBJECT and stored as is. An actual
                // JSONArray becomes a String array. Everything else, including empty text, is
                // stored unchanged.
                char c = value.substring(0, 1).toCharArray()[0];
                if (c == '{') {
                    type = ValueType.OBJECT;
                } else if (obj instanceof JSONArray) {
                    type = ValueType.ARRAY;
                } else {
                    type = ValueType.PRIMITIVE;
                }
            } else {
                type = ValueType.PRIMITIVE;
            }
            // ValueType codes start at 1, hence the minus one; for example, ARRAY (2) reads
            // ordinalMap[1], which is 1.
            switch (EnumOrdinalMapHolder.ordinalMap[type - 1]) {
                case 1:
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    Object[] objects = new String[jsonArray.length()];
                    for (int i = 0; i < objects.length; i++) {
                        // Each element becomes its String.valueOf text, so numbers and nested
                        // objects are flattened to strings.
                        objects[i] = String.valueOf(jsonArray.opt(i));
                    }
                    params.put(key, objects);
                    break;
                case 2:
                    params.put(key, obj);
                    break;
                default:
                    params.put(key, obj);
                    break;
            }
        }
        return params;
    }

    /**
     * 反射获取对象的 属性 与 值 并映射 Map 集合
     */
    private static Map toFieldMap(Object object) throws IllegalAccessException, IllegalArgumentException {
        Map map = new HashMap();
        // getFields returns only public fields, inherited ones included. Null values become "",
        // and every value is stored as a string.
        Field[] fields = object.getClass().getFields();
        for (Field f : fields) {
            Object v = f.get(object);
            if (v == null) {
                v = "";
            }
            map.put(f.getName(), v.toString());
        }
        return map;
    }

    /**
     * JavaBean 列表 => 数组
     * 
     * @param list
     *        list 集合
     * @return string 字符串
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static String toJsonArray(List list) throws IllegalAccessException, IllegalArgumentException {
        // A null list yields null, and an empty list yields "[]".
        if (list == null) {
            return null;
        }

        StringBuilder buf = new StringBuilder();
        buf.append("[");
        int length = list.size();
        for (int i = 0; i < length; i++) {
            Object object = list.get(i);
            buf.append(new JSONObject(toFieldMap(object)));
            if (i < length - 1) {
                buf.append(",");
            }
        }
        buf.append("]");
        return buf.toString();
    }

    public static final class ValueType {
        public static final int OBJECT = 1;

        public static final int ARRAY = 2;

        public static final int PRIMITIVE = 3;

        private static final int[] codes = { OBJECT, ARRAY, PRIMITIVE };

        public static int[] values() {
            return codes.clone();
        }

        protected ValueType() {
        }
    }
}
