/*
 * Exposes four static one-line pass-throughs to ConnectivityManager and Network, so callers reach
 * these platform calls through a single class. Each method returns the platform result unchanged
 * and no state is kept between calls.
 */
package org.chromium.base.system;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/** Static wrappers around ConnectivityManager and Network calls. */
public final class ConnectivityUtils {
  public static Network getBoundNetwork(ConnectivityManager connectivityManager) {
    return connectivityManager.getBoundNetworkForProcess();
  }

  public static long getNetworkHandle(Network network) {
    return network.getNetworkHandle();
  }

  public static Network getActiveNetwork(ConnectivityManager connectivityManager) {
    return connectivityManager.getActiveNetwork();
  }

  public static NetworkInfo getNetworkInfo(
      ConnectivityManager connectivityManager, Network network) {
    return connectivityManager.getNetworkInfo(network);
  }
}
