/*
 * Wraps two root-detection checks around one context. Package lookup goes through the
 * PackageManager. Binary search is delegated to a RootBeer instance created in the constructor,
 * with its logging set from loggingEnabled.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.content.pm.PackageManager;

import com.scottyab.rootbeer.RootBeer;

import java.util.List;

/**
 * Package and binary checks of the root gate. The binary search is the RootBeer library's; the
 * package check asks the package manager for each name.
 */
public class RootChecker {

    public final Context context;
    /**
     * Read only by the constructor, so changing it later does not change RootBeer's logging.
     */
    public boolean loggingEnabled = true;
    public final RootBeer rootBeer;

    public RootChecker(Context context) {
        this.context = context;
        this.rootBeer = new RootBeer(context);
        rootBeer.setLogging(loggingEnabled);
    }

    /**
     * True when any of the packages is installed on the device.
     */
    public boolean isAnyPackageInstalled(List<String> packages) {
        PackageManager packageManager = context.getPackageManager();
        boolean result = false;
        // The loop does not stop at the first hit, so every installed package in the list is
        // logged; an empty list gives false.
        for (String packageName : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, and that
                // exception is how absence is detected.
                packageManager.getPackageInfo(packageName, 0);
                RootLogger.error(packageName + " ROOT management app detected!");
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return result;
    }

    /**
     * True when a file of this name is found in any of the su folders or on the PATH.
     */
    public boolean checkForBinary(String filename) {
        return rootBeer.checkForBinary(filename);
    }
}
