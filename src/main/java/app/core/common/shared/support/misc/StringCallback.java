/*
 * A callback with one method that receives an error message string.
 */
package app.core.common.shared.support.misc;

public interface StringCallback {
    void onError(String message);
}
