/*
 * Wraps an InputStream and records response metrics into a NetworkRequestMetricBuilder while the
 * body is consumed. It keeps three fields: responseStartUs, bytesRead and endTimeUs. In each, -1
 * means the value has not been set yet. Reads and skips record the start time and the running byte
 * count. Reaching end of stream, and closing, set the completion time and build the metric. Any
 * IOException records a completion time, is logged through NetworkMetricsHelper, and is then
 * rethrown unchanged.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.NetworkRequestMetric;

import java.io.IOException;
import java.io.InputStream;

public final class MetricsInputStream extends InputStream {

    public final InputStream wrappedStream;
    public final NetworkRequestMetricBuilder metricsBuilder;
    public final Timer timer;
    public long responseStartUs;
    public long bytesRead = -1;
    public long endTimeUs = -1;

    public MetricsInputStream(InputStream wrappedStream, NetworkRequestMetricBuilder metricsBuilder, Timer timer) {
        this.timer = timer;
        this.wrappedStream = wrappedStream;
        this.metricsBuilder = metricsBuilder;
        // The start time comes from the builder if one was recorded earlier. If the builder holds
        // -1, the first read or skip fills it in with the value of timer.a().
        this.responseStartUs = ((NetworkRequestMetric) metricsBuilder.builder.instance).timeToResponseInitiatedUs_;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        try {
            int result = this.wrappedStream.read(b, off, len);
            long timeUs = this.timer.a();
            // Only the first read stamps the start time. Later reads leave it as it is.
            if (this.responseStartUs == -1) {
                this.responseStartUs = timeUs;
            }
            // The endTimeUs guard makes only the first end-of-stream set the completion time and
            // build the metric.
            if (result == -1 && this.endTimeUs == -1) {
                this.endTimeUs = timeUs;
                this.metricsBuilder.setTimeToResponseCompletedMicros(timeUs);
                this.metricsBuilder.build();
            } else {
                // Each read that returns data adds its count to the total and pushes the new total
                // to the builder.
                this.bytesRead += (long) result;
                this.metricsBuilder.setResponsePayloadBytes(this.bytesRead);
            }
            return result;
        } catch (IOException e) {
            this.metricsBuilder.setTimeToResponseCompletedMicros(this.timer.a());
            NetworkMetricsHelper.logError(this.metricsBuilder);
            throw e;
        }
    }

    @Override
    public final int read(byte[] b) throws IOException {
        try {
            int result = this.wrappedStream.read(b);
            long timeUs = this.timer.a();
            if (this.responseStartUs == -1) {
                this.responseStartUs = timeUs;
            }
            if (result == -1 && this.endTimeUs == -1) {
                this.endTimeUs = timeUs;
                this.metricsBuilder.setTimeToResponseCompletedMicros(timeUs);
                this.metricsBuilder.build();
            } else {
                this.bytesRead += (long) result;
                this.metricsBuilder.setResponsePayloadBytes(this.bytesRead);
            }
            return result;
        } catch (IOException e) {
            this.metricsBuilder.setTimeToResponseCompletedMicros(this.timer.a());
            NetworkMetricsHelper.logError(this.metricsBuilder);
            throw e;
        }
    }

    @Override
    public final int read() throws IOException {
        try {
            int result = this.wrappedStream.read();
            long timeUs = this.timer.a();
            if (this.responseStartUs == -1) {
                this.responseStartUs = timeUs;
            }
            if (result == -1 && this.endTimeUs == -1) {
                this.endTimeUs = timeUs;
                this.metricsBuilder.setTimeToResponseCompletedMicros(timeUs);
                this.metricsBuilder.build();
            } else {
                // A single-byte read adds exactly one to the total.
                this.bytesRead = this.bytesRead + 1;
                this.metricsBuilder.setResponsePayloadBytes(this.bytesRead);
            }
            return result;
        } catch (IOException e) {
            this.metricsBuilder.setTimeToResponseCompletedMicros(this.timer.a());
            NetworkMetricsHelper.logError(this.metricsBuilder);
            throw e;
        }
    }

    @Override
    public final int available() throws IOException {
        // This only reports errors. It records no start time and no byte count.
        try {
            return this.wrappedStream.available();
        } catch (IOException e) {
            this.metricsBuilder.setTimeToResponseCompletedMicros(this.timer.a());
            NetworkMetricsHelper.logError(this.metricsBuilder);
            throw e;
        }
    }

    @Override
    public final void close() throws IOException {
        long timeUs = this.timer.a();
        // A close before end of stream uses the close time as the end time. A close after end of
        // stream keeps the earlier end time.
        if (this.endTimeUs == -1) {
            this.endTimeUs = timeUs;
        }
        try {
            this.wrappedStream.close();
            // The byte count and start time are pushed only if they were set. The completion time
            // is always pushed, and the metric is built again.
            if (this.bytesRead != -1) {
                this.metricsBuilder.setResponsePayloadBytes(this.bytesRead);
            }
            if (this.responseStartUs != -1) {
                this.metricsBuilder.setTimeToResponseInitiatedMicros(this.responseStartUs);
            }
            this.metricsBuilder.setTimeToResponseCompletedMicros(this.endTimeUs);
            this.metricsBuilder.build();
        } catch (IOException e) {
            this.metricsBuilder.setTimeToResponseCompletedMicros(this.timer.a());
            NetworkMetricsHelper.logError(this.metricsBuilder);
            throw e;
        }
    }

    @Override
    public final boolean markSupported() {
        return this.wrappedStream.markSupported();
    }

    @Override
    public final void mark(int readlimit) {
        this.wrappedStream.mark(readlimit);
    }

    @Override
    public final void reset() throws IOException {
        try {
            this.wrappedStream.reset();
        } catch (IOException e) {
            this.metricsBuilder.setTimeToResponseCompletedMicros(this.timer.a());
            NetworkMetricsHelper.logError(this.metricsBuilder);
            throw e;
        }
    }

    @Override
    public final long skip(long n) throws IOException {
        try {
            long result = this.wrappedStream.skip(n);
            long timeUs = this.timer.a();
            if (this.responseStartUs == -1) {
                this.responseStartUs = timeUs;
            }
            // A skip adds the skipped count to the total just like a read. In its end branch it
            // records the completion time but, unlike read, does not build the metric.
            if (result == -1 && this.endTimeUs == -1) {
                this.endTimeUs = timeUs;
                this.metricsBuilder.setTimeToResponseCompletedMicros(timeUs);
            } else {
                this.bytesRead += result;
                this.metricsBuilder.setResponsePayloadBytes(this.bytesRead);
            }
            return result;
        } catch (IOException e) {
            this.metricsBuilder.setTimeToResponseCompletedMicros(this.timer.a());
            NetworkMetricsHelper.logError(this.metricsBuilder);
            throw e;
        }
    }
}
