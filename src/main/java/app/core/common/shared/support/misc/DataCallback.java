/*
 * Callback that receives one map of string keys to arbitrary values per call.
 */
package app.core.common.shared.support.misc;

import java.util.HashMap;

public interface DataCallback {
    void accept(HashMap<String, Object> data);
}
