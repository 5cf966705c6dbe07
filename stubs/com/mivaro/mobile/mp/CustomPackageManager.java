/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp;

import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

/** The host's own React packages, added to the engine's package list. */
public class CustomPackageManager {
    private static final CustomPackageManager INSTANCE = new CustomPackageManager();

    private final List<ReactPackage> customPackages = new ArrayList<>();

    public static CustomPackageManager getInstance() {
        return INSTANCE;
    }

    public void addCustomPackages(List<ReactPackage> packages) {
        if (packages != null) {
            customPackages.addAll(packages);
        }
    }

    List<ReactPackage> getCustomPackages() {
        return customPackages;
    }
}
