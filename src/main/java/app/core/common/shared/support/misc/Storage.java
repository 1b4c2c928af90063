/*
 * Write-only store for Long values by key; it has one method, so a lambda can implement it.
 */
package app.core.common.shared.support.misc;

/**
 * Somewhere a number can be kept under a key.
 */
public interface Storage {
    void put(String key, Long value);
}
