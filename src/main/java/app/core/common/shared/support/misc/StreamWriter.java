package app.core.common.shared.support.misc;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Every caller of writeTo must handle or declare IOException.
 */
public interface StreamWriter {
  /**
   * Writes to the provided stream.
   *
   * @param stream destination of write operation.
   */
  int writeTo(OutputStream stream) throws IOException;
}
