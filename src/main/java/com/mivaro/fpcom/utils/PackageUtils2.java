/*
 * Reads package-manager data for this app and for other installed packages, memoizing each answer
 * in a static field for the process lifetime. The own PackageInfo is fetched once with signatures,
 * shallow-copied and reused by the version and app-name getters; the installed-package list is
 * gated by PermissionGate's package-manager bit. getUidSummary walks a fixed UID range, counting
 * system packages and collecting labels of the rest into a sorted string. Reads synchronize on the
 * class, while several fast paths check their cache outside the lock.
 */
package com.mivaro.fpcom.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.fpcom.config.PermissionGate;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils2 {
      private static PackageInfo selfPackageInfo = null;
      private static List<PackageInfo> installedPackages = new ArrayList<PackageInfo>();
      private static String uidSummary = null;

      /**
       * Only the listed fields are carried over, and signatures and applicationInfo are assigned
       * by reference, so the copy shares those objects with the source.
       */
      private static PackageInfo copyPackageInfo(PackageInfo packageInfo) {
          PackageInfo copy = new PackageInfo();
          copy.packageName = packageInfo.packageName;
          copy.versionName = packageInfo.versionName;
          copy.versionCode = packageInfo.versionCode;
          copy.signatures = packageInfo.signatures;
          copy.firstInstallTime = packageInfo.firstInstallTime;
          copy.lastUpdateTime = packageInfo.lastUpdateTime;
          copy.applicationInfo = packageInfo.applicationInfo;
          return copy;
      }

      public static List<PackageInfo> getInstalledPackages2(Context context) {
          synchronized (PackageUtils2.class) {
              try {
                  // The cached list itself is returned, not a copy, so callers share and can
                  // mutate it; an empty list is rebuilt on the next call.
                  if (installedPackages.size() > 0) {
                      return installedPackages;
                  }
                  // When the package-manager bit is set nothing is added and an empty list is
                  // returned, so the lookup is retried next time.
                  if (PermissionGate.isFlagAllowed(PermissionGate.AccessFlagBits.ACCESS_PACKAGE_MANAGER_FLAG)) {
                      for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(
                              PackageManager.GET_META_DATA)) {
                          installedPackages.add(copyPackageInfo(packageInfo));
                      }
                  }
              } catch (Exception ignored) {
              }
              // An exception mid-loop leaves a partial list, which then counts as cached because
              // it is no longer empty.
              return installedPackages;
          }
      }

      public static boolean isAppInstalled(Context context, String packageName) {
          if (TextUtils.isEmpty(packageName)) {
              return false;
          }
          ApplicationInfo applicationInfo = null;
          synchronized (PackageUtils2.class) {
              try {
                  // Any exception, including
                  // NameNotFoundException, counts as not installed.
                  applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
              } catch (Exception ignored) {
              }
          }
          return applicationInfo != null;
      }

      public static PackageInfo getSelfPackageInfo(Context context) {
          PackageInfo packageInfo;
          // This read happens outside the lock, so concurrent first calls may each fetch and copy
          // the info.
          if (selfPackageInfo != null) {
              return selfPackageInfo;
          }
          synchronized (PackageUtils2.class) {
              try {
                  PackageInfo rawInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                          PackageManager.GET_SIGNATURES);
                  selfPackageInfo = copyPackageInfo(rawInfo);
                  packageInfo = selfPackageInfo;
              } catch (PackageManager.NameNotFoundException e) {
                  // Failures are not cached, so a later call tries the lookup again.
                  return null;
              } catch (Exception e) {
                  return null;
              }
          }
          return packageInfo;
      }

      public static int getVersionCode(Context context) {
          PackageInfo packageInfo = getSelfPackageInfo(context);
          if (packageInfo == null) {
              return -1000;
          }
          return packageInfo.versionCode;
      }

      public static String getVersionName(Context context) {
          PackageInfo packageInfo = getSelfPackageInfo(context);
          if (packageInfo == null) {
              return null;
          }
          return packageInfo.versionName;
      }

      public static String getAppName(Context context) {
          String str = null;
          PackageInfo packageInfo = getSelfPackageInfo(context);
          if (packageInfo != null) {
              try {
                  // A labelRes of 0 or a missing resource throws here and drops to the fallback;
                  // an empty label also triggers it.
                  str = context.getResources().getString(packageInfo.applicationInfo.labelRes);
              } catch (Exception ignored) {
              }
          }
          if (TextUtils.isEmpty(str)) {
              str = getAppNameFallback(context);
          }
          return str;
      }

      private static String getAppNameFallback(Context context) {
          if (context == null) {
              return null;
          }
          String str = null;
          try {
              // getIdentifier returns 0 when no app_name string exists, getString then throws, and
              // the package name is returned instead.
              str = context.getString(context.getResources()
                      .getIdentifier("app_name", "string", context.getPackageName()));
          } catch (Exception ignored) {
          }
          if (TextUtils.isEmpty(str)) {
              return context.getPackageName();
          }
          return str;
      }

      /**
       * Scans UIDs 1000..19999 and summarizes the labels of non-system apps,
       * the number of system packages and the own label if it is a system app.
       */
      public static String getUidSummary(Context context) {
          // The string -1 is cached on failure, so a failed scan is not repeated.
          if (!TextUtils.isEmpty(uidSummary)) {
              return uidSummary;
          }
          try {
              StringBuilder sb = new StringBuilder();
              StringBuilder labels = new StringBuilder();
              String packageName = context.getPackageName();
              synchronized (PackageUtils2.class) {
                  PackageManager packageManager = context.getPackageManager();
                  String systemSelfLabel = null;
                  int selfCount = 0;
                  int systemCount = 0;
                  // Each UID from 1000 to 19999, 19000 in all, costs one package-manager call plus
                  // two more per package found.
                  for (int uid = 1000; uid <= 19999; uid++) {
                      String[] packagesForUid = packageManager.getPackagesForUid(uid);
                      if (packagesForUid != null && packagesForUid.length > 0) {
                          for (String uidPackage : packagesForUid) {
                              try {
                                  PackageInfo packageInfo = packageManager.getPackageInfo(uidPackage, 0);
                                  // This break only leaves the current UID's package list; the
                                  // outer UID loop keeps running.
                                  if (packageInfo == null || selfCount > 5) {
                                      break;
                                  }
                                  ApplicationInfo applicationInfo = packageManager
                                          .getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                                  if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                      // The own non-system label is appended only the first time
                                      // it is seen, and every sighting is counted for the marker
                                      // added after the scan.
                                      if (packageName.equals(applicationInfo.packageName)) {
                                          if (selfCount < 1) {
                                              labels.append(applicationInfo.loadLabel(packageManager));
                                              labels.append(",");
                                          }
                                          selfCount++;
                                      } else {
                                          labels.append(applicationInfo.loadLabel(packageManager));
                                          labels.append(",");
                                      }
                                  } else {
                                      if (packageName.equals(applicationInfo.packageName)) {
                                          systemSelfLabel = applicationInfo
                                                  .loadLabel(context.getPackageManager()).toString();
                                      }
                                      systemCount++;
                                  }
                              } catch (PackageManager.NameNotFoundException e) {
                                  // A package that disappears during the scan is skipped; other
                                  // exceptions abort the whole summary.
                                  e.printStackTrace();
                              }
                          }
                      }
                  }

                  // For example, with the own package seen three times its label appears once and
                  // packageName$3, is added.
                  if (selfCount > 1) {
                      labels.append(packageName);
                      labels.append("$");
                      labels.append(selfCount);
                      labels.append(",");
                  }
                  // Labels containing commas are split into separate sort entries; with labels
                  // B,A, and 42 system packages the result is A,B,__42, followed by a comma and
                  // the own label when this app is itself a system app.
                  sb.append(StringUtils.sort(labels.toString(), ","));
                  sb.append("__");
                  sb.append(systemCount);
                  if (!TextUtils.isEmpty(systemSelfLabel)) {
                      sb.append(",");
                      sb.append(systemSelfLabel);
                  }
              }
              uidSummary = sb.toString();
          } catch (Exception ignored) {
              uidSummary = "-1";
          }
          return uidSummary;
      }

}
