/*
 * Closes streams while swallowing every Throwable, and gzip-compresses a string.
 */
package com.mivaro.mobile.epa.report.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class Utils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the text is encoded with the platform
     * default charset and compressed. The bytes come back as an ISO-8859-1 string, which maps each
     * byte to one char.
     */
    public static String compressForGzip(String unGzipStr) throws IOException {
        if (unGzipStr == null || unGzipStr.length() == 0) {
            return unGzipStr;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        gos.write(unGzipStr.getBytes());
        gos.close();
        return bos.toString("ISO-8859-1");
    }
}
