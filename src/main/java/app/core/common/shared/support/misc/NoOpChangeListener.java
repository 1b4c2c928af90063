package app.core.common.shared.support.misc;

/**
 * Change listener that does nothing.
 */
public class NoOpChangeListener implements ChangeListener {}
