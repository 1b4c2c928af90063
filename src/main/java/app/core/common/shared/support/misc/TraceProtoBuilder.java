/*
 * Converts a Trace into a TraceMessage proto, copying the name, start time, duration, counters,
 * custom attributes and sessions. Each subtrace is converted by a new builder of the same kind, so
 * nested traces become nested messages. Before changing the builder's underlying message directly,
 * the code calls copyOnWrite, and it swaps immutable attribute and session collections for mutable
 * copies before adding to them. Sessions are copied under a lock on trace.f, skipping null
 * entries, and are added only when PerfSession.b returns a non-null array.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.perf.internal.PerfSession;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds a TraceMessage proto representation of a Trace object.
 */
public class TraceProtoBuilder {

    public final Trace trace;

    public TraceProtoBuilder(Trace trace) {
        this.trace = trace;
    }

    public TraceMessage toProto() {
        TraceMessage.Builder traceMetric = TraceMessage.newBuilder();
        traceMetric.setName(trace.e);
        traceMetric.setClientStartTime(trace.l.c);
        // Duration comes from calling b on trace.l with trace.m.
        traceMetric.setDuration(trace.l.b(trace.m));
        for (Counter counter : trace.h.values()) {
            traceMetric.putCounter(counter.c, counter.a());
        }
        List<Trace> subtraces = trace.g;
        if (!subtraces.isEmpty()) {
            // Recursion depth follows the nesting of subtraces; a trace with no subtraces ends the
            // recursion.
            for (Trace trace : subtraces) {
                TraceMessage subtraceMetric = new TraceProtoBuilder(trace).toProto();
                // copyOnWrite makes sure the builder owns its message before addSubtrace changes
                // it directly.
                traceMetric.copyOnWrite();
                TraceMessage.addSubtrace(traceMetric.instance, subtraceMetric);
            }
        }
        Map<String, String> customAttrs = trace.getAttributes();
        traceMetric.copyOnWrite();
        TraceMessage instance = traceMetric.instance;
        // The attribute map must be switched to a mutable copy before putAll; otherwise the update
        // would fail on the immutable map.
        if (!instance.customAttributes_.isMutable()) {
            instance.customAttributes_ = instance.customAttributes_.mutableCopy();
        }
        instance.customAttributes_.putAll(customAttrs);
        List<PerfSession> perfSessions;
        // The list is copied while holding the lock on trace.f, so other code that locks the same
        // object cannot change it mid-copy, and the snapshot drops null sessions.
        synchronized (trace.f) {
            ArrayList arrayList = new ArrayList();
            for (PerfSession nextValue : trace.f) {
                if (nextValue != null) {
                    arrayList.add(nextValue);
                }
            }
            perfSessions = Collections.unmodifiableList(arrayList);
        }
        SessionProto[] sessionProtos = PerfSession.b(perfSessions);
        if (sessionProtos != null) {
            List asList = Arrays.asList(sessionProtos);
            traceMetric.copyOnWrite();
            TraceMessage instance2 = traceMetric.instance;
            // The session list is replaced with a mutable copy before addAll, the same rule as for
            // the attribute map.
            if (!instance2.perfSessions_.k()) {
                instance2.perfSessions_ = GeneratedMessageLite.B(instance2.perfSessions_);
            }
            ProtoUtil.addAll(asList, instance2.perfSessions_);
        }
        return traceMetric.build();
    }
}
