package okhttp3;

/**
 * The Cronet end of a call's interceptor chain: runs the request over Cronet and serves the
 * response body to {@link CronetInputStream}.
 */
public interface CronetServerInterceptor extends Interceptor, CronetDelegate {
}
