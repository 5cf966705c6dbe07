/*
 * Produces a text summary of the device's last known GPS and network locations, cached for the
 * life of the process. loadLastLocations fills the two static Location fields from the providers'
 * last fixes and, when a provider has none, registers a one-shot listener on the main looper that
 * stores the next fix. getLocationString then formats whatever has been stored, unregisters any
 * pending listeners and caches the result, so calling loadLastLocations first gives the listeners
 * time to deliver a fix. Both paths check location permissions through PermissionGate before
 * touching LocationManager.
 */
package com.mivaro.fpcom.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.mivaro.fpcom.config.PermissionGate;

public class LocationHelper {
    private static LocationListener gpsListener = null;
    private static Location gpsLocation = null;
    private static LocationListener networkListener = null;
    private static Location networkLocation = null;
    private static String cachedLocation = null;

    public static String getLocationString(Context context) {
        String str = cachedLocation;
        if (str != null) {
            return str;
        }
        // The cache is filled before the permission check, so once a call finds no permission
        // every later call returns the empty string without checking again.
        cachedLocation = "";
        if (!PermissionGate.hasAnyLocationPermission(context)) {
            return cachedLocation;
        }
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            // Providers are queried here only when loadLastLocations and the listeners have stored
            // nothing; GPS additionally needs fine location.
            if (networkLocation == null && gpsLocation == null) {
                if (locationManager.isProviderEnabled("gps")
                        && PermissionGate.hasFineLocationPermission(context)) {
                    gpsLocation = locationManager.getLastKnownLocation("gps");
                }
                if (locationManager.isProviderEnabled("network")) {
                    networkLocation = locationManager.getLastKnownLocation("network");
                }
            }
            // Pending listeners are removed once a string is built, so fixes arriving after this
            // call are no longer recorded.
            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
                networkListener = null;
            }
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
                gpsListener = null;
            }
            StringBuilder sb = new StringBuilder();
            // Entries are appended with no separator between them: a GPS fix of 1.5,2.5 and a
            // network fix of 3.0,4.0 give gps,1.5,2.5network,3.0,4.0.
            if (gpsLocation != null) {
                sb.append("gps,");
                sb.append(gpsLocation.getLatitude());
                sb.append(",");
                sb.append(gpsLocation.getLongitude());
            }
            if (networkLocation != null) {
                sb.append("network,");
                sb.append(networkLocation.getLatitude());
                sb.append(",");
                sb.append(networkLocation.getLongitude());
            }
            cachedLocation = sb.toString();
            return cachedLocation;
        } catch (Exception e) {
            return cachedLocation;
        }
    }

    private static void requestNetworkUpdates(LocationManager locationManager) {
        if (!PermissionGate.isFlagAllowed(PermissionGate.AccessFlagBits.ACCESS_GPS_PERMISSION_FLAG)) {
            return;
        }
        if (networkListener == null) {
            networkListener = new LocationListener() {

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }

                public void onLocationChanged(Location location) {
                    try {
                        // The first fix replaces the stored network location and the listener
                        // unregisters itself, so only one update is taken per request.
                        networkLocation = location;
                        if (networkListener != null) {
                            locationManager.removeUpdates(this);
                        }
                    } catch (Throwable th) {
                    }
                }
            };
        }
        // The listener object is created once and reused; each request asks for updates at most
        // every 1000 ms or 1 metre of movement, delivered on the main thread.
        locationManager.requestLocationUpdates("network", 1000, 1.0f, networkListener,
                Looper.getMainLooper());
    }

    public static void loadLastLocations(Context context) {
        try {
            if (PermissionGate.hasAnyLocationPermission(context)) {
                LocationManager locationManager = (LocationManager) context.getSystemService("location");
                if (locationManager.isProviderEnabled("network")) {
                    networkLocation = locationManager.getLastKnownLocation("network");
                    // A missing last fix starts a listener instead of leaving the field empty for
                    // good.
                    if (networkLocation == null) {
                        requestNetworkUpdates(locationManager);
                    }
                }
                if (locationManager.isProviderEnabled("gps") && PermissionGate.hasFineLocationPermission(context)) {
                    gpsLocation = locationManager.getLastKnownLocation("gps");
                    if (gpsLocation == null) {
                        requestGpsUpdates(locationManager);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static void requestGpsUpdates(LocationManager locationManager) {
        if (!PermissionGate.isFlagAllowed(PermissionGate.AccessFlagBits.ACCESS_GPS_PERMISSION_FLAG)) {
            return;
        }
        if (gpsListener == null) {
            gpsListener = new LocationListener() {

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }

                public void onLocationChanged(Location location) {
                    try {
                        // Same one-shot handling as the network listener, storing into
                        // gpsLocation.
                        gpsLocation = location;
                        if (gpsListener != null) {
                            locationManager.removeUpdates(this);
                        }
                    } catch (Throwable th) {
                    }
                }
            };
        }
        locationManager.requestLocationUpdates("gps", 1000, 1.0f, gpsListener,
                Looper.getMainLooper());
    }
}
