/*
 * Holds per-request statistics settings: a trace id, a page id, optional extension values, and
 * whether the SDK collects the HTTP data. create builds an immutable anonymous instance from these
 * values.
 */
package okhttp3;

import java.util.Map;

public interface CronetRequestStat {

  String traceId();

  boolean httpCollect();

  String pageId();

  Map<String, String> extension();

  static CronetRequestStat create(final String traceId, final String collectType,
      final String pageId) {
    // Same as the four-argument form with a null extension map.
    return create(traceId, collectType, pageId, null);
  }

  static CronetRequestStat create(final String traceId, final String collectType,
      final String pageId, final Map<String, String> extension) {
    return new CronetRequestStat() {
      @Override
      public final String traceId() {
        return traceId;
      }

      @Override
      public final boolean httpCollect() {
        // Only "SDK", in any letter case, enables collection; a null or other type gives false.
        return "SDK".equalsIgnoreCase(collectType);
      }

      @Override
      public final String pageId() {
        return pageId;
      }

      @Override
      public final Map<String, String> extension() {
        return extension;
      }
    };
  }
}
