/*
 * Converts between objects and JSON text with one shared Gson whose Integer, Long and Double
 * adapters read an empty string or the text "null" as zero. toJson, fromJson and fromJsonList
 * catch any Throwable, log it and return null, so callers must treat null as failure.
 * getMapFromJson instead falls back to an empty HashMap. fromJsonList parses the text into an
 * array tree and converts each element through the same Gson, so the zero rule also applies inside
 * lists.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: JSONUtil
 * @Description: json 转换
 */
public final class JSONUtil {

    private static final String TAG = "JSONUtil";

    /**
     * Each adapter is registered for both the boxed and the primitive type, so an int field and an
     * Integer field decode alike. Gson instances are thread-safe, so this one static copy serves
     * every caller.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class,
            new IntegerDefault0Adapter()).registerTypeAdapter(int.class, new IntegerDefault0Adapter()).registerTypeAdapter(Double.class,
            new DoubleDefault0Adapter()).registerTypeAdapter(double.class, new DoubleDefault0Adapter()).registerTypeAdapter(Long.class,
            new LongDefault0Adapter()).registerTypeAdapter(long.class, new LongDefault0Adapter()).create();

    /**
     * 
     * <p/>
     * 方法摘要：对象转Json
     */
    public static String toJson(Object src) {
        // A null source is written as the JSON literal null, so a null return here only ever means
        // serialization threw. Passing the runtime class makes Gson include a subclass's fields.
        try {
            if (src == null) {
                StringWriter writer = new StringWriter();
                gson.toJson(JsonNull.INSTANCE, writer);
                return writer.toString();
            }
            StringWriter writer = new StringWriter();
            gson.toJson(src, src.getClass(), writer);
            return writer.toString();
        } catch (Throwable throwable) {
            Logger.logError(TAG, "toJson throwable " + throwable.toString());
            return null;
        }
    }

    /**
     * 
     * <p/>
     * 方法摘要：fromJson
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {

        // Null or empty input returns null with a warning before Gson is reached.
        if (TextUtils.isEmpty(json)) {
            Logger.logWarn(TAG, "fromJson json isEmpty");
            return null;
        }

        try {
            Object object = gson.fromJson(json, (Type) classOfT);
            // Primitives.wrap maps int.class to Integer.class, because Class.cast on a primitive
            // class would reject the boxed value Gson returns.
            return Primitives.wrap(classOfT).cast(object);
        } catch (Throwable throwable) {
            Logger.logError(TAG, "fromJson throwable " + throwable.toString());
            return null;
        }

    }

    /**
     * 
     * <p/>
     * 方法摘要: fromJsonList
     */
    public static <T> List<T> fromJsonList(String json, Class<T> classOfT) {

        if (TextUtils.isEmpty(json)) {
            Logger.logWarn(TAG, "fromJsonList json isEmpty");
            return null;
        }

        try {
            List<T> list = new ArrayList<T>();

            new JsonParser();
            // getAsJsonArray throws when the top level is not an array, such as an object, and the
            // catch then returns null. Each element is converted on its own, so with Integer.class
            // the text ["",3] becomes [0, 3].
            for (JsonElement jsonElement : JsonParser.parseReader(new StringReader(json)).getAsJsonArray()) {
                Object object = jsonElement == null ? null : gson.fromJson(new JsonTreeReader(jsonElement), classOfT);
                list.add(Primitives.wrap(classOfT).cast(object));
            }
            return list;
        } catch (Throwable throwable) {
            Logger.logError(TAG, "fromJsonList throwable " + throwable.toString());
            return null;
        }

    }

    /**
     * 
     * <p/>
     * 方法摘要：Long类型适配器，空串或"null"按0处理
     */
    private static class LongDefault0Adapter implements JsonDeserializer<Long>, JsonSerializer<Long> {
        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            return parseLong(json);
        }

        /**
         * Returns 0 for "" or the text "null". That check is wrapped because getAsString can throw
         * on non-primitive elements, which then fall through to getAsLong. A
         * NumberFormatException, e.g. from "abc", becomes a JsonSyntaxException, so fromJson
         * returns null for the whole object.
         */
        private static Long parseLong(JsonElement json) throws JsonParseException {
            try {
                if ((json.getAsString().equals("")) || (json.getAsString().equals("null"))) {
                    return 0L;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * 
     * <p/>
     * 方法摘要：Double类型适配器，空串或"null"按0处理
     */
    private static class DoubleDefault0Adapter implements JsonDeserializer<Double>, JsonSerializer<Double> {
        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            return parseDouble(json);
        }

        /**
         * Same rule as parseLong: "" or "null" gives 0.0, other unparsable text throws
         * JsonSyntaxException.
         */
        private static Double parseDouble(JsonElement json) throws JsonParseException {

            try {
                if ((json.getAsString().equals("")) || (json.getAsString().equals("null"))) {
                    return 0d;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * 
     * <p/>
     * 方法摘要：Integer类型适配器，空串或"null"按0处理
     */
    private static class IntegerDefault0Adapter implements JsonDeserializer<Integer>, JsonSerializer<Integer> {
        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return parseInteger(json);
        }

        /**
         * Same rule for int; a string beyond int range such as "3000000000" makes getAsInt throw
         * NumberFormatException, rethrown as JsonSyntaxException.
         */
        private static Integer parseInteger(JsonElement json) throws JsonParseException {

            try {
                if ((json.getAsString().equals(""))|| (json.getAsString().equals("null"))) {
                    return 0;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * 
     * <p/>
     * 方法摘要：getMapFromJson
     */
    public static Map<String, String> getMapFromJson(String json) {

        // Empty input and any parse failure both give a new empty HashMap. Values must be strings,
        // numbers, booleans or null; a nested object or array makes Gson throw, and the empty map
        // is returned.
        if (TextUtils.isEmpty(json)) {
            return new HashMap<String, String>();
        }

        try {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            return gson.fromJson(json, type);
        } catch (Throwable e) {
            Logger.logError(TAG, "getMapFromJson throwable " + e.toString());
            return new HashMap<String, String>();
        }
    }

}
