/*
 * Stand-in for an obfuscated name of the Gson copy relocated into com.mivaro.sastatistics.gson
 * (its JsonDeserializer): hands on to Gson 2.10.1's JsonDeserializer.
 */
package com.mivaro.sastatistics.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializer that needs only the JSON element.
 */
public interface j<T> extends JsonDeserializer<T> {

    T a(JsonElement json) throws JsonParseException;

    @Override
    default T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return a(json);
    }
}
