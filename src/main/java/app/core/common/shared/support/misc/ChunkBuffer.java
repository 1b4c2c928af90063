/*
 * A byte buffer made of a FIFO queue of segments with a running byte count. Reads take bytes from
 * the head first. readInto is the core loop: it hands a ReadCallback up to the requested count,
 * one head segment at a time, lowers byteCount and drops heads that run dry. write and
 * readUnsignedByte are built on it through WriteCallback and UnsignedByteReader. take splits a
 * prefix off into a new ChunkBuffer, and append merges another buffer's segments in. Both adjust
 * byteCount as bytes move.
 */
package app.core.common.shared.support.misc;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Queue;

public class ChunkBuffer extends BufferBase {

    /**
     * Segments in read order; the head is the next one read.
     */
    public final Queue<Segment> segments;
    /**
     * Total readable bytes in the queue; readInto and take check each request against it before
     * touching any segment.
     */
    public int byteCount;

    public ChunkBuffer() {
        this.segments = new ArrayDeque<>();
    }


    @Override
    public void write(byte[] b, int off, int len) {
        // Each head segment's write is called with b at a running offset that starts at off, until
        // len bytes are covered. Throws IndexOutOfBoundsException if fewer than len bytes are
        // queued.
        readInto(new WriteCallback(this, off, b), len);
    }

    @Override
    public void close() {
        while (!segments.isEmpty()) {
            final Segment segment = segments.remove();
            segment.close();
        }
    }

    @Override
    public int size() {
        return byteCount;
    }

    public void append(Segment segment) {
        // Another ChunkBuffer is flattened rather than nested. Its segments move over in order and
        // its count is moved and zeroed. Its queue is empty by the time it is closed, so the moved
        // segments are not closed with it.
        if (segment instanceof ChunkBuffer) {
            final ChunkBuffer buffer = (ChunkBuffer) segment;
            while (!buffer.segments.isEmpty()) {
                final Segment d = buffer.segments.remove();
                segments.add(d);
            }
            byteCount += buffer.byteCount;
            buffer.byteCount = 0;
            buffer.close();
        } else {
            segments.add(segment);
            this.byteCount += segment.size();
        }
    }

    /**
     * Needs a non-empty queue: ArrayDeque.peek returns null when empty, and calling size() on that
     * throws. At most one empty head is removed per call.
     */
    public final void dropEmptyHead() {
        if (segments.peek().size() == 0) {
            final Segment segment = segments.remove();
            segment.close();
        }
    }

    // Hands up to length bytes of the queued segments to the callback; stops at the first I/O error.
    public final void readInto(ReadCallback callback, int length) {
        // Example: 3 bytes queued and a request for 5 fails here, before any segment is read.
        if (byteCount < length) {
            throw new IndexOutOfBoundsException();
        }

        // Guarded because dropEmptyHead fails on an empty queue.
        if (!segments.isEmpty()) {
            dropEmptyHead();
        }
        int remaining = length;

        while (remaining > 0 && !segments.isEmpty()) {
            final Segment head = segments.peek();
            // Example: length 5 with heads of 3 and 4 bytes. The first pass reads 3 and drops the
            // drained head. The second reads 2, leaving 2 in the new head.
            final int toRead = Math.min(remaining, head.size());

            try {
                callback.value = callback.readFrom(head, toRead);
            } catch (IOException e) {
                callback.error = e;
            }
            // On an error the loop stops, and neither remaining nor byteCount is lowered for this
            // segment; the exception is left in callback.error.
            if (callback.error != null) {
                return;
            }
            remaining -= toRead;
            byteCount -= toRead;
            // Drops the head once it is drained, so the next peek reaches the following segment.
            dropEmptyHead();
        }

        // Reached only when the queue runs out while bytes are still owed, that is, when byteCount
        // was larger than the queued bytes.
        if (remaining > 0) {
            throw new AssertionError("Failed executing read operation");
        }
    }

    @Override
    public ChunkBuffer take(int length) {
        if (size() < length) {
            throw new IndexOutOfBoundsException();
        }

        // byteCount is lowered up front for the whole length; the loop below then moves exactly
        // that many bytes.
        byteCount -= length;
        var buffer = new ChunkBuffer();
        var remaining = length;
        while (remaining > 0) {
            final var segment = segments.peek();

            // Example: length 6 with heads of 4 and 5. The first head moves whole (remaining 2).
            // The second is split with take(2), and its other 3 bytes stay queued.
            if (segment.size() > remaining) {
                buffer.append(segment.take(remaining));
                remaining = 0;
            } else {
                buffer.append(segments.poll());
                remaining -= segment.size();
            }
        }
        return buffer;
    }

    @Override
    public int readUnsignedByte() {
        // One byte goes through readInto, and the callback's value carries it back.
        final var callback = new UnsignedByteReader(this);
        readInto(callback, 1);
        return callback.value;
    }

    /**
     * readInto stores each readFrom result in value and any IOException in error.
     */
    public abstract static class ReadCallback {

        public int value;

        public IOException error;

        /**
         * Receives the current head and a count no larger than that head's size.
         */
        public abstract int readFrom(Segment segment, int byteCount) throws IOException;
    }

}
