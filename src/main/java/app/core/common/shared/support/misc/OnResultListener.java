/*
 * A single-method callback carrying the ReportEvent, so a lambda can implement it.
 */
package app.core.common.shared.support.misc;

/**
 * Told of the outcome of a report event registration.
 */
public interface OnResultListener {
    void onResult(ReportEvent event);
}
