/*
 * Crashlytics trimming strategy that shortens stack traces longer than maxDepth by trying the
 * given trimmers in turn and then, if the result is still too long, a MiddleOutStrategy built with
 * the same maxDepth.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy;
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

public class ChainedStackTraceTrimmer implements StackTraceTrimmingStrategy {

    public final int maxDepth;
    public final StackTraceTrimmingStrategy[] trimmers;
    public final MiddleOutStrategy depthTrimmer;

    public ChainedStackTraceTrimmer(int maxDepth, StackTraceTrimmingStrategy... trimmers) {
        this.maxDepth = maxDepth;
        this.trimmers = trimmers;
        this.depthTrimmer = new MiddleOutStrategy(maxDepth);
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] trace) {
        // Traces of at most maxDepth elements come back as the same array, untouched.
        if (trace.length <= maxDepth) {
            return trace;
        }

        StackTraceElement[] currentTrace = trace;
        // The loop stops at the first trimmer whose result fits, so later trimmers are skipped.
        for (StackTraceTrimmingStrategy trimmer : trimmers) {
            if (currentTrace.length > maxDepth) {
                currentTrace = trimmer.getTrimmedStackTrace(trace);
            } else {
                break;
            }
        }

        // MiddleOutStrategy runs only when the filters left more than maxDepth elements.
        if (currentTrace.length > maxDepth) {
            currentTrace = depthTrimmer.getTrimmedStackTrace(currentTrace);
        }

        return currentTrace;
    }

}
