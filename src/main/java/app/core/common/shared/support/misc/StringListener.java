/*
 * Callback that receives a single String value through onValue.
 */
package app.core.common.shared.support.misc;

public interface StringListener {
    void onValue(String value);
}
