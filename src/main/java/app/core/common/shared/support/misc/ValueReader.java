/*
 * Reads one value as an int, long, double, String or boolean. The long, double and boolean getters
 * declare IllegalArgumentException.
 */
package app.core.common.shared.support.misc;

public interface ValueReader {
    int getIntValue();
    long getLongValue() throws IllegalArgumentException;
    double getDoubleValue() throws IllegalArgumentException;
    String getStringValue();
    boolean getBooleanValue() throws IllegalArgumentException;
}
