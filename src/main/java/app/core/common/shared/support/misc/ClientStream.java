/*
 * Describes what a caller does with one outgoing call's stream. It sends headers through a
 * StreamWrapper and messages as raw input streams, asks for inbound messages, and sets size
 * limits, compression and a deadline. It ends by half-closing or by cancelling with a status.
 * Inbound events go to the ClientStreamListener passed to start.
 */
package app.core.common.shared.support.misc;

import io.grpc.Attributes;
import io.grpc.Compressor;
import io.grpc.Deadline;
import io.grpc.Decompressor;
import io.grpc.Status;
import io.grpc.internal.ClientStreamListener;
import java.io.InputStream;

/**
 * The client side of one call's stream: headers and messages out, flow control, compression,
 * deadline and cancellation.
 */
public interface ClientStream {
    void writeHeaders(StreamWrapper headers);

    void writeMessage(InputStream message);

    void request(int numMessages);

    void setMaxInboundSize(int maxSize);

    void setMaxOutboundSize(int maxSize);

    void flush();

    void setDecompressor(Decompressor decompressor);

    void cancel(Status status);

    void setMessageEncoding(String encoding);

    void setDeadline(Deadline deadline);

    void halfClose();

    Attributes getAttributes();

    void setCompressor(Compressor compressor);

    /**
     * Takes the listener that receives the stream's inbound events.
     */
    void start(ClientStreamListener listener);

    void setFullStreamDecompression(boolean fullStreamDecompression);
}
