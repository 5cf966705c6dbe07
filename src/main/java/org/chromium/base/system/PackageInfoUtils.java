/*
 * Returns a package's version code as a long, passing the PackageInfo value through unchanged.
 */
package org.chromium.base.system;

import android.content.pm.PackageInfo;

/** Static wrapper around PackageInfo#getLongVersionCode. */
public final class PackageInfoUtils {
  public static long getVersionCode(PackageInfo packageInfo) {
    return packageInfo.getLongVersionCode();
  }
}
