/*
 * Holds two lookup tables between primitive classes and their wrapper classes, both filled once in
 * the static initializer, plus a test for public non-synthetic members. The reverse table is built
 * by inverting the forward one.
 */
package com.mivaro.mmds.hook.util;

import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtils {

    private static final Map<Class<?>, Class<?>> primitiveToWrapper;

    private static final Map<Class<?>, Class<?>> wrapperToPrimitive;

    static {
        Class<Boolean> booleanType = boolean.class;
        Class<Byte> byteType = byte.class;
        Class<Character> charType = char.class;
        Class<Short> shortType = short.class;
        Class<Integer> intType = int.class;
        Class<Long> longType = long.class;
        Class<Double> doubleType = double.class;
        Class<Float> floatType = float.class;
        Class<Void> voidType = void.class;
        primitiveToWrapper = new HashMap<Class<?>, Class<?>>();
        primitiveToWrapper.put(booleanType, Boolean.class);
        primitiveToWrapper.put(byteType, Byte.class);
        primitiveToWrapper.put(charType, Character.class);
        primitiveToWrapper.put(shortType, Short.class);
        primitiveToWrapper.put(intType, Integer.class);
        primitiveToWrapper.put(longType, Long.class);
        primitiveToWrapper.put(doubleType, Double.class);
        primitiveToWrapper.put(floatType, Float.class);
        // void maps to itself, not to Void, so it counts as having no separate wrapper.
        primitiveToWrapper.put(voidType, voidType);
        wrapperToPrimitive = new HashMap<Class<?>, Class<?>>();
        for (Class<?> orig : primitiveToWrapper.keySet()) {
            Class<?> wrapped = primitiveToWrapper.get(orig);
            // Entries whose key equals their value are skipped, which keeps void out of the
            // reverse table. For example, Integer.class maps back to int.class, so the reverse
            // table ends up with eight entries.
            if (!orig.equals(wrapped)) wrapperToPrimitive.put(wrapped, orig);
        }
    }

    /**
     * Returns false for null. Otherwise the member must carry the public modifier bit and must not
     * be flagged synthetic.
     */
    static boolean isPublicNonSynthetic(Member member) {
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }
}
