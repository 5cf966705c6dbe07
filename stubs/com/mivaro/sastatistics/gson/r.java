/*
 * Stand-in for an obfuscated name of the Gson copy relocated into com.mivaro.sastatistics.gson
 * (its JsonSerializer): hands on to Gson 2.10.1's JsonSerializer.
 */
package com.mivaro.sastatistics.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Serializer that needs only the value.
 */
public interface r<T> extends JsonSerializer<T> {

    JsonElement a(T src);

    @Override
    default JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        return a(src);
    }
}
