/*
 * A name matches only with both the "event" prefix and the trailing "_": "event0000000001_"
 * matches, "event0000000001" does not.
 */
package app.core.common.shared.support.misc;

/**
 * Names of the crash report files. Crashlytics writes each event to "event" + a ten-digit index,
 * and marks the events of a crash (its high-priority events) with a trailing "_".
 */
public final class CrashFiles {

    public static boolean isCrashFile(String name) {
        return name.startsWith("event") && name.endsWith("_");
    }
}
