/*
 * Snapshot of a Throwable for Crashlytics reporting: localized message, class name and trimmed
 * stack trace. The cause chain is captured as nested instances, built recursively with the same
 * trimming strategy.
 */
package app.core.common.shared.support.misc;

public class ThrowableInfo {
  public final String message;
  public final String className;
  public final StackTraceElement[] stackTrace;
  public final ThrowableInfo cause;

  public ThrowableInfo(Throwable th, com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy stackTraceFilter) {
    message = th.getLocalizedMessage();
    className = th.getClass().getName();
    stackTrace = stackTraceFilter.getTrimmedStackTrace(th.getStackTrace());

    Throwable ca = th.getCause();
    // Recursion ends where getCause returns null.
    cause = ca != null ? new ThrowableInfo(ca, stackTraceFilter) : null;
  }
}
