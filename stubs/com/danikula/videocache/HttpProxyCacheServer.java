/* A stand-in for AndroidVideoCache's HttpProxyCacheServer. It runs no local proxy: it passes the
 * original url through, or hands out the local file when the video is already in its cache
 * folder (one file a url, named by the file name generator). */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;

    public HttpProxyCacheServer(Context context) {
        this(context, null);
    }

    public HttpProxyCacheServer(Context context, FileNameGenerator fileNameGenerator) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        this.cacheRoot = new File(base, "video-cache");
        this.fileNameGenerator = fileNameGenerator != null ? fileNameGenerator : new FileNameGenerator() {
            @Override
            public String generate(String url) {
                return md5(url);
            }
        };
    }

    /** The cached file's address when the url is cached, else the url itself. */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file != null && file.isFile()) {
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    /** Whether the url (or the cached file's address) is in the cache folder. */
    public boolean isCached(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("file:")) {
            String path = Uri.parse(url).getPath();
            return path != null && path.startsWith(cacheRoot.getAbsolutePath()) && new File(path).isFile();
        }
        File file = getCacheFile(url);
        return file != null && file.isFile();
    }

    public File getCacheRoot() {
        return cacheRoot;
    }

    public void shutdown() {
    }

    private File getCacheFile(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
