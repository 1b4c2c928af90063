package app.shared;

/**
 * Marks a home view holder as a row of the exclusive-offers widget.
 */
public interface ExclusiveItem {
}
