package app.core.common.shared.support.misc;

/**
 * Runs each filter in order until the trace fits within maxDepth. Any excess left after that is
 * cut by depth.
 */
public class ChainedStackTraceTrimmer implements StackTraceFilter {

    public final int maxDepth;
    public final StackTraceFilter[] trimmers;
    public final DepthTrimmer depthTrimmer;

    public ChainedStackTraceTrimmer(int maxDepth, StackTraceFilter... trimmers) {
        this.maxDepth = maxDepth;
        this.trimmers = trimmers;
        this.depthTrimmer = new DepthTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] trace) {
        // A trace already within maxDepth is returned as is, and no filter is called.
        if (trace.length <= maxDepth) {
            return trace;
        }

        StackTraceElement[] currentTrace = trace;
        for (StackTraceFilter trimmer : trimmers) {
            if (currentTrace.length > maxDepth) {
                currentTrace = trimmer.trim(trace);
            } else {
                break;
            }
        }

        // DepthTrimmer runs only when the filters left more than maxDepth elements.
        if (currentTrace.length > maxDepth) {
            currentTrace = depthTrimmer.trim(currentTrace);
        }

        return currentTrace;
    }

}
