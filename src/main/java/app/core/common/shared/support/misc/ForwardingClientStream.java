/*
 * Abstract ClientStream that forwards every call unchanged to the stream returned by delegate().
 * Subclasses supply delegate() and override only the methods whose behavior they alter. Each call
 * reaches the delegate in the same order, with the same arguments, as it reaches this object.
 * Return values, such as getAttributes, come straight from the delegate.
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
 * A {@link ClientStream} that forwards all calls to {@link #delegate()}.
 */
public abstract class ForwardingClientStream implements ClientStream {
  @Override
  public void writeHeaders(StreamWrapper headers) {
    delegate().writeHeaders(headers);
  }

  @Override
  public void writeMessage(InputStream message) {
    delegate().writeMessage(message);
  }

  @Override
  public void request(int numMessages) {
    delegate().request(numMessages);
  }

  @Override
  public void setMaxInboundSize(int maxSize) {
    delegate().setMaxInboundSize(maxSize);
  }

  @Override
  public void setMaxOutboundSize(int maxSize) {
    delegate().setMaxOutboundSize(maxSize);
  }

  @Override
  public void flush() {
    delegate().flush();
  }

  @Override
  public void setDecompressor(Decompressor decompressor) {
    delegate().setDecompressor(decompressor);
  }

  @Override
  public void cancel(Status status) {
    delegate().cancel(status);
  }

  @Override
  public void setMessageEncoding(String encoding) {
    delegate().setMessageEncoding(encoding);
  }

  @Override
  public void setDeadline(Deadline deadline) {
    delegate().setDeadline(deadline);
  }

  @Override
  public void halfClose() {
    delegate().halfClose();
  }

  @Override
  public Attributes getAttributes() {
    return delegate().getAttributes();
  }

  @Override
  public void setCompressor(Compressor compressor) {
    delegate().setCompressor(compressor);
  }

  @Override
  public void start(ClientStreamListener listener) {
    delegate().start(listener);
  }

  @Override
  public void setFullStreamDecompression(boolean fullStreamDecompression) {
    delegate().setFullStreamDecompression(fullStreamDecompression);
  }

  /**
   * delegate() is called again in every forwarding method rather than being cached. A subclass can
   * therefore switch streams, and later calls will follow the new delegate.
   */
  protected abstract ClientStream delegate();

  @Override
  public String toString() {
    // Guava's helper renders this class name plus the delegate's own toString, which makes wrapped
    // streams readable in logs.
    com.google.common.base.MoreObjects.ToStringHelper helper = com.google.common.base.MoreObjects.toStringHelper(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
