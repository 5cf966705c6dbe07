/*
 * Runs one HTTP request through an OkHttp-style interceptor chain whose last interceptor hands the
 * transfer to a Cronet engine. It runs either blocking in execute or on an executor through
 * enqueue. Each call may start only once, and both paths register with the shared Cronet
 * dispatcher and report completion to it. An okio AsyncTimeout covers the whole call and cancels
 * it on expiry; timeoutExit then turns the resulting failure into an InterruptedIOException.
 * Cancelling sets a flag that is checked before the chain starts, and is also forwarded to the
 * interceptor doing the transfer.
 */
package okhttp3;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.cronet.CronetInstance;
import com.mivaro.maa.log.SumasLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.cronet.internal.chain.RealCronetInterceptorChain;
import okhttp3.internal.NamedRunnable;
import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.http.BridgeInterceptor;

import okio.AsyncTimeout;
import okio.Timeout;

import org.chromium.net.CronetEngine;

public class CronetCall implements Call {

  private static final String TAG = "CronetCall";

  private CronetEngine cronetClient;
  OkHttpClient okhttpClient;
  private boolean executed;
  /**
   * Set by cancel from any thread, including the timeout's watchdog; it is checked before the
   * chain is built.
   */
  private boolean isCanceled;

  Request originalRequest;

  final AsyncTimeout timeout;

  /**
   * Last interceptor of the current chain; it stays null until getResponseWithInterceptorChain
   * builds it, so a cancel before then only sets the flag.
   */
  private CronetServerInterceptor serverInterceptor;

  CronetCall(CronetEngine cronetClient, OkHttpClient client,
      Request originalRequest) {
    this.cronetClient = cronetClient;
    this.okhttpClient = client;
    this.originalRequest = originalRequest;

    // Fires on okio's watchdog thread once the deadline set by enter passes, cancelling this call.
    timeout = new AsyncTimeout() {
      @Override
      protected void timedOut() {
        SumasLog.debugFormat(TAG, "call timeout, url: %s", originalRequest.url());
        CronetCall.this.cancel();
      }
    };

    int clientCallTimeOut = client.callTimeoutMillis();
    // Zero means no timeout to okio, and only then may a listed QUIC host get the global cap. For
    // example, a client value of 0 and a cap of 15000 for a host in the set yields 15000 ms.
    if (clientCallTimeOut == 0) {
      // 为省略Client设置，给quic域名增加超时上限
      try {
        // Any exception while reading the global QUIC settings is swallowed, leaving the timeout
        // at its client value.
        if (MAAGlobal.quicOpen && MAAGlobal.quicTotalTimeoutMs > 0
            && Collections.unmodifiableSet(MAAGlobal.quicDomainSet)
            .contains(originalRequest.url().host())) {
          clientCallTimeOut = MAAGlobal.quicTotalTimeoutMs;
          SumasLog.debugFormat(TAG, "quic callTimeout: %d, url: %s",
              clientCallTimeOut, originalRequest.url());
        }
      } catch (Exception e) {
      }
    }

    timeout.timeout(clientCallTimeOut, TimeUnit.MILLISECONDS);
  }

  @Override
  public Request request() {
    return this.originalRequest;
  }

  @Override
  public Response execute() throws IOException {
    // The flag is checked and set under this call's lock, so a second execute or enqueue throws
    // IllegalStateException.
    synchronized (this) {
      if (executed) {
        throw new IllegalStateException("Already Executed");
      }
      executed = true;
    }
    // The deadline starts before dispatch so the watchdog covers the whole call.
    timeout.enter();
    try {
      CronetInstance.dispatcher().executed(this);
      Response result = getResponseWithInterceptorChain();
      // A null result from the chain is reported as a cancellation.
      if (result == null) {
        throw new IOException("Canceled");
      }
      return result;
    } catch (IOException e) {
      // If the deadline had already passed, the error is replaced by an
      // InterruptedIOException("timeout").
      e = timeoutExit(e);
      throw e;
    } finally {
      // Runs on success and failure alike, so the dispatcher's count of running synchronous calls
      // stays balanced.
      CronetInstance.dispatcher().finishedSync(this);
    }
  }

  @Override
  public void enqueue(Callback responseCallback) {
    synchronized (this) {
      if (executed) {
        throw new IllegalStateException("Already Executed");
      }
      executed = true;
    }

    CronetDispatcher dispatcher = CronetInstance.dispatcher();
    AsyncCall call = new AsyncCall(responseCallback);

    // readyAsyncCalls is guarded by the dispatcher's lock, and promoteCalls is called after that
    // lock is released.
    synchronized (dispatcher) {
      dispatcher.readyAsyncCalls.add(call);
    }
    dispatcher.promoteCalls();
  }

  @Override
  public void cancel() {
    // The flag alone makes a not-yet-started chain fail with "Canceled". A chain already running
    // also has its transfer interceptor cancelled.
    isCanceled = true;
    if (serverInterceptor != null) {
      SumasLog.debugFormat(TAG, "user cancel %s", originalRequest.url());
      serverInterceptor.cancel();
    }
  }

  @Override
  public boolean isExecuted() {
    return executed;
  }

  @Override
  public boolean isCanceled() {
    return isCanceled;
  }

  @Override
  public Timeout timeout() {
    return timeout;
  }

  public static Call newRealCall(CronetEngine cronetClient, OkHttpClient client,
      Request originalRequest) {
    CronetCall call = new CronetCall(cronetClient, client, originalRequest);
    // Lets the client's event listener factory see each new call, including clones.
    client.eventListenerFactory().create(call);
    return call;
  }

  @SuppressWarnings("CloneDoesntCallSuperClone")
  @Override
  public Call clone() {
    // Returns a new, unexecuted call for the same engine, client and request, so it can be run
    // again.
    return CronetCall.newRealCall(cronetClient, okhttpClient, originalRequest);
  }

  String redactedUrl() {
    return originalRequest.url().redact();
  }

  Response getResponseWithInterceptorChain()
      throws IOException {
    // Call canceled
    if (isCanceled()) {
      throw new IOException("Canceled");
    }

    // Order matters: application interceptors, then cookie and header bridging, then the cache,
    // then network interceptors. The Cronet transfer interceptor comes last, so it sees the fully
    // prepared request.
    List<Interceptor> interceptors = new ArrayList<>();
    interceptors.addAll(okhttpClient.interceptors());
    interceptors.add(new BridgeInterceptor(okhttpClient.cookieJar()));
    interceptors.add(new CacheInterceptor(okhttpClient.internalCache()));
    interceptors.addAll(okhttpClient.networkInterceptors());
    // Stored in the field before the chain runs so that cancel can reach the transfer in progress.
    serverInterceptor = new InterceptorDispatcher(okhttpClient, cronetClient);
    interceptors.add(serverInterceptor);

    long connectTimeout = ((long) okhttpClient.connectTimeoutMillis());
    long readTimeout = ((long) okhttpClient.readTimeoutMillis());
    long writeTimeout = ((long) okhttpClient.writeTimeoutMillis());
    // The chain starts at index 0 with the client's connect, read and write timeouts in
    // milliseconds.
    Interceptor.Chain chain = new RealCronetInterceptorChain(interceptors, 0, originalRequest, this,
        (int) connectTimeout,
        (int) readTimeout, (int) writeTimeout);

    Response response = chain.proceed(originalRequest);

    // cancel call before transfer finish.
    if (serverInterceptor.isCanceled()) {
      // A response that finished after cancel is closed before Canceled is thrown, so the caller
      // never receives it.
      Util.closeQuietly(response);
      throw new IOException("Canceled");
    }
    return response;
  }

  /**
   * Queued form of the call. The dispatcher runs it on its executor, and execute delivers exactly
   * one callback, then reports completion.
   */
  final class AsyncCall extends NamedRunnable {

    private final Callback responseCallback;

    AsyncCall(Callback responseCallback) {
      super("CronetAC %s", redactedUrl());
      this.responseCallback = responseCallback;
    }

    String host() {
      return originalRequest.url().host();
    }

    Request request() {
      return originalRequest;
    }

    CronetCall get() {
      return CronetCall.this;
    }

    /**
     * If the executor rejects the task, the callback gets an InterruptedIOException and the
     * dispatcher is told the call finished.
     */
    void executeOn(ExecutorService executorService) {
      boolean success = false;
      try {
        executorService.execute(this);
        success = true;
      } catch (RejectedExecutionException e) {
        InterruptedIOException ioException = new InterruptedIOException("executor rejected");
        ioException.initCause(e);
        responseCallback.onFailure(CronetCall.this, ioException);
      } finally {
        // Once handed to the executor, the call finishes itself in execute().
        if (!success) {
          CronetInstance.dispatcher().finishedAsync(this);
        }
      }
    }

    @Override
    protected final void execute() {
      // Set before onResponse, so an IOException thrown by the callback itself is not reported
      // again as onFailure.
      boolean signalledCallback = false;
      // The deadline starts when the task actually runs, not when it was queued.
      timeout.enter();
      try {
        Response response = getResponseWithInterceptorChain();
        signalledCallback = true;
        responseCallback.onResponse(CronetCall.this, response);
      } catch (IOException e) {
        e = timeoutExit(e);
        if (!signalledCallback) {
          responseCallback.onFailure(CronetCall.this, e);
        }
      } finally {
        // Always reported, so the dispatcher can release this slot and promote waiting calls.
        CronetInstance.dispatcher().finishedAsync(this);
      }
    }
  }

  @Nullable
  IOException timeoutExit(@Nullable IOException cause) {
    if (!timeout.exit()) {
      return cause;
    }

    InterruptedIOException e = new InterruptedIOException("timeout");
    if (cause != null) {
      e.initCause(cause);
    }
    return e;
  }
}
