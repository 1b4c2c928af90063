/*
 * Static package-name and path lists for the root checks, plus getBinaryPaths. getBinaryPaths
 * merges the su folders with the PATH directories into one ordered search list without duplicates.
 */
package app.core.common.shared.support.misc;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the root gate in SplashActivity checks against: root management and dangerous app
 * packages, the folders a su binary is looked for in, and the system paths that must not be
 * mounted read-write. The values are the RootBeer library's own lists.
 */
public final class RootConstants {

    /**
     * Package names in the form PackageManager takes them. To pass them to
     * RootChecker.isAnyPackageInstalled, which expects a List, wrap the array first, for example
     * with Arrays.asList.
     */
    public static final String[] ROOT_APP_PACKAGES = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
    };

    /**
     * Kept apart from ROOT_APP_PACKAGES, so a caller can check and report the two groups
     * separately.
     */
    public static final String[] DANGEROUS_APP_PACKAGES = {
            "com.koushikdutta.rommanager",
            "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN",
            "com.android.vending.billing.InAppBillingService.LUCK",
            "com.chelpus.luckypatcher",
            "com.blackmartalpha",
            "org.blackmart.market",
            "com.allinone.free",
            "com.repodroid.app",
            "org.creeplays.hack",
            "com.baseappfull.fwd",
            "com.zmapp",
            "com.dv.marketmod.installer",
            "org.mobilism.android",
            "com.android.wp.net.log",
            "com.android.camera.update",
            "cc.madkite.freedom",
            "com.solohsu.android.edxp.manager",
            "org.meowcat.edxposed.manager",
            "com.xmodgame",
            "com.cih.game_cih",
            "com.charles.lpoqasert",
            "catch_.me_.if_.you_.can_"
    };

    /** Folders searched for a su binary; each ends with a separator, so a name can be appended. */
    public static final String[] SU_PATHS = {
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/"
    };

    /**
     * Given without a trailing separator, unlike SU_PATHS.
     */
    public static final String[] READ_ONLY_PATHS = {
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc"
    };

    /**
     * Holds only static members, so no instance is ever made.
     */
    private RootConstants() {
    }

    /**
     * The su folders plus every folder on the PATH variable, each with a trailing separator and
     * without duplicates.
     */
    public static String[] getBinaryPaths() {
        // A copy, so adding PATH entries never alters SU_PATHS, and the su folders stay at the
        // front of the order.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(SU_PATHS));
        String sysPaths = System.getenv("PATH");
        // A missing or empty PATH leaves just the su folders.
        if (sysPaths == null || "".equals(sysPaths)) {
            return paths.toArray(new String[0]);
        }
        for (String path : sysPaths.split(":")) {
            // Normalising the ending lets "/sbin" from PATH match the "/sbin/" already in the
            // list, so it is not added twice.
            if (!path.endsWith("/")) {
                path = path + '/';
            }
            // Example: a PATH of "/sbin:/vendor/bin" adds only "/vendor/bin/". An empty segment,
            // as in "a::b", becomes "/" and is added.
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths.toArray(new String[0]);
    }
}
