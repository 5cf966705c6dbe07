package com.mivaro.statistics.charset;

import java.nio.charset.Charset;

/**
 * Holds a shared UTF-8 Charset so callers never need to look it up by name.
 */
public final class Charsets2 {

    /**
     * {@code UTF-8: eight-bit UCS Transformation Format}.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

}
