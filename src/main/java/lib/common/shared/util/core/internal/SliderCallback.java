package lib.common.shared.util.core.internal;

/**
 * The row that holds a home media slider; the slider reaches its row (widget, click listener)
 * through it.
 */
public interface SliderCallback {
}
