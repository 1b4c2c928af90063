package app.core.common.shared.support.misc;

/**
 * Base of the segments that are themselves buffers of segments.
 */
public abstract class BufferBase implements Segment {
}
