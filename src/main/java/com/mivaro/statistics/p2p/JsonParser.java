/*
 * Turns JSON text into plain Java maps: parseJsonArray parses each element of an array as an
 * object via parseJsonObject, which copies every key, converting array values to String arrays and
 * the "h" value to a Calendar. getValueType classifies a value by the first character of its
 * toString(). Null input gives an empty list or map; malformed JSON throws JSONException.
 */
package com.mivaro.statistics.p2p;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    public static List<Map<String, Object>> parseJsonArray(
            String strJsonArray) throws JSONException {
        List<Map<String, Object>> items = new java.util.ArrayList<Map<String, Object>>();
        if (strJsonArray == null) {
            return items;
        }
        JSONArray jsonArray = new JSONArray(strJsonArray);
        for (int index = 0; index < jsonArray.length(); index++) {
            // Every element must be a JSON object, or getJSONObject throws; each is serialized and
            // parsed again by parseJsonObject.
            items.add(parseJsonObject(jsonArray.getJSONObject(index).toString()));
        }
        return items;
    }

    public static Map<String, Object> parseJsonObject(String objectJson) throws JSONException {
        Map<String, Object> items = new java.util.HashMap<String, Object>();
        if (objectJson == null) {
            return items;
        }
        JSONObject jsonObject = new JSONObject(objectJson);

        String tempKey = null;
        Object tempValue = null;
        for (Iterator<String> iterator = jsonObject.keys(); iterator
                .hasNext(); items.put(tempKey, tempValue)) {
            tempKey = iterator.next();
            tempValue = jsonObject.get(tempKey);
            switch (getValueType(tempValue)) {
                case JsonValueType.ARRAY:
                    JSONArray jsonArray = jsonObject.getJSONArray(tempKey);
                    final int arrayLength = jsonArray.length();
                    String[] stringArray = new String[arrayLength];
                    for (int i = 0; i < arrayLength; i++) {
                        // String.valueOf turns each element into text, e.g. [1,"a",true] becomes
                        // {"1", "a", "true"}; nested objects become their JSON text.
                        stringArray[i] = String.valueOf(jsonArray.opt(i));
                    }
                    tempValue = stringArray;
                    break;
                default:
                    if ("h".equals(tempKey)) {
                        // Time data parsing
                        Calendar calendar = new GregorianCalendar();
                        // The value is read as epoch milliseconds, e.g. 1000 gives a Calendar one
                        // second after the epoch in the default time zone; a non-numeric value
                        // throws NumberFormatException.
                        Date date = new Date(Long.parseLong(String.valueOf(tempValue)));
                        calendar.setTime(date);
                        tempValue = calendar;
                    }
                    break;
            }
        }

        return items;
    }

    public static final class JsonValueType {
        public static final int OBJECT = 1;

        public static final int ARRAY = 2;

        public static final int OTHER = 3;

        protected JsonValueType() {
        }
    }

    public static int getValueType(Object valueObject) {
        String valueString = valueObject.toString();
        if ((valueString == null) || valueString.equals(""))
            return JsonValueType.OTHER;
        char firstChar = (valueString.substring(0, 1).toCharArray())[0];
        if (firstChar == '{') {
            return JsonValueType.OBJECT;
        } else {
            if (firstChar == '[') {
                return JsonValueType.ARRAY;
            } else {
                return JsonValueType.OTHER;
            }
        }
    }
}
