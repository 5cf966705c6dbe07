package okhttp3;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.SumasLog;

import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.internal.Util;

/**
 * Bounded deque of response bodies that are not yet released, newest first. When it is full, the
 * oldest body is cancelled and closed to make room.
 */
public final class CronetBodyPool {

    private static CronetBodyPool instance = null;

    private Deque<CronetInputStream> pool;

    public static CronetBodyPool getInstance() {
        if (null == instance) {
            synchronized (CronetBodyPool.class) {
                if (null == instance) {
                    instance = new CronetBodyPool();
                }
            }
        }
        return instance;
    }

    private CronetBodyPool() {
        // A size of 0 or less disables pooling: pool stays null, and offerBody and evict do
        // nothing.
        if (MAAGlobal.unReadBodyQueueSize > 0) {
            pool = new LinkedBlockingDeque<>(MAAGlobal.unReadBodyQueueSize);
        }
    }

    public final boolean offerBody(final CronetInputStream body) {
        if (null == pool || null == body) {
            return true;
        }
        // LinkedBlockingDeque is thread-safe per operation. The lock only groups removing the
        // oldest body with adding the new one.
        if (!pool.offerFirst(body)) {
            // 队列已满：取消并关闭最旧的body，再把新的放到队首
            synchronized (pool) {
                CronetInputStream last = pool.removeLast();
                if (null != last) {
                    CronetDelegate call = last.call;
                    if (call != null) {
                        call.cancel();
                    }
                    Util.closeQuietly(last);

                    pool.addFirst(body);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void evict(CronetInputStream body, boolean hasRead) {
        if (null == pool) return;

        if (pool.contains(body)) {
            synchronized (pool) {
                if (!hasRead) {
                    SumasLog.debugFormat("CronetBodyPool", "because of timeout, remove %s", body.requestKey);
                }
                pool.remove(body);
            }
        }
    }
}
