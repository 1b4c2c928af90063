package app.core.common.shared.support.misc;

/**
 * Base of the shared state holders.
 */
public class BaseHolder {
}
