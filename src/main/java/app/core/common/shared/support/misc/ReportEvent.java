package app.core.common.shared.support.misc;

/**
 * An event of the crash-report registration.
 */
public class ReportEvent {
}
