/*
 * Classifies Cronet exceptions by internal error code, as certificate errors or as retry triggers,
 * and translates them into java.net exceptions for OkHttp-style callers. Only NetworkException
 * carries codes; any other CronetException yields false, 0 or itself. Retry triggers live in a
 * shared global set: initTriggerErrCodes seeds it with defaults when it is empty, and triggerErr
 * looks codes up in it.
 */
package okhttp3;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.SumasLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import org.chromium.net.CronetException;
import org.chromium.net.NetworkException;

public class CronetExceptionUtil {

  /**
   * For example, -210 returns true, while -216 and -199 return false.
   */
  public static boolean isCronetCertErr(CronetException cronetException) {
    if (!(cronetException instanceof NetworkException)) {
      return false;
    }

    NetworkException ne = (NetworkException) cronetException;
    // Certificate errors lie in the range -215 to -200 (inclusive).
    return ne.getCronetInternalErrorCode() >= -215 && ne.getCronetInternalErrorCode() <= -200;
  }

  public static int getNetError(CronetException cronetException) {
    if (!(cronetException instanceof NetworkException)) {
      // Zero stands for no code, so a non-network exception counts as a trigger only if the set
      // holds 0.
      return 0;
    }
    NetworkException ne = (NetworkException) cronetException;
    return ne.getCronetInternalErrorCode();
  }

  /**
   * Fills the retry trigger error codes once, if none are set yet.
   */
  public static void initTriggerErrCodes() {
    try {
      // Only an empty set is seeded, so codes added earlier are kept as they are. Any exception,
      // such as from a null set, is swallowed.
      if (MAAGlobal.mrTriggerCodeSet.isEmpty()) {
        List<Integer> errCodes = Arrays.asList(-102, -324, -103, -109, -101,
            -100, -30, -7, -31, -32, -30, -118);
        MAAGlobal.mrTriggerCodeSet.addAll(errCodes);
        SumasLog.debug("CRONETERR", "add init trigger err codes");
      }
    } catch (Exception ex) {
    }
  }

  public static boolean triggerErr(CronetException ce) {
    try {
      // A failure while reading the set counts as not a trigger.
      return MAAGlobal.mrTriggerCodeSet.contains(getNetError(ce));
    } catch (Exception ex) {
      return false;
    }
  }

  /**
   * Maps a Cronet network error to the matching java.net exception.
   */
  public static IOException toException(CronetException cronetException) {
    if (!(cronetException instanceof NetworkException)) {
      // Returned as is, since CronetException is already an IOException.
      return cronetException;
    }
    NetworkException ne = (NetworkException) cronetException;
    // The internal codes -32 to -30 are checked before the public error code, and all three become
    // SocketTimeoutException.
    switch(ne.getCronetInternalErrorCode()){
       case -32:
       case -31:
       case -30:
         return new SocketTimeoutException(cronetException.getMessage());
    }
    
    switch (ne.getErrorCode()) {
      case NetworkException.ERROR_CONNECTION_TIMED_OUT:
      case NetworkException.ERROR_TIMED_OUT:
        return new SocketTimeoutException(cronetException.getMessage());

      case NetworkException.ERROR_ADDRESS_UNREACHABLE:
        return new NoRouteToHostException(cronetException.getMessage());
      case NetworkException.ERROR_CONNECTION_RESET:
        return new SocketException("reset by peer " + cronetException.getMessage());
      case NetworkException.ERROR_HOSTNAME_NOT_RESOLVED:
        return new UnknownHostException(cronetException.getMessage());
      case NetworkException.ERROR_INTERNET_DISCONNECTED:
      case NetworkException.ERROR_NETWORK_CHANGED:
      case NetworkException.ERROR_CONNECTION_CLOSED:
      case NetworkException.ERROR_CONNECTION_REFUSED:
        return new ConnectException(cronetException.getMessage());
      default:
        // Any other public error code becomes a plain IOException with the same message.
        return new IOException(cronetException.getMessage());
    }
  }
}
