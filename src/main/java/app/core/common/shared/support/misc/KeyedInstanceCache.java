/*
 * Process-wide registry that holds one KeyedInstanceCache per key string in a static map.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class KeyedInstanceCache {

    public static final Map<String, KeyedInstanceCache> INSTANCES = new HashMap<>();
    public final Context context;
    public final String key;

    public KeyedInstanceCache(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    /**
     * Creates the object on the first request for a key and returns the stored one afterwards; the
     * context passed on later calls with that key is ignored. Class-level synchronization keeps
     * concurrent first calls from creating two objects.
     */
    public static synchronized KeyedInstanceCache getInstance(Context context, String key) {
        if (!INSTANCES.containsKey(key)) INSTANCES.put(key, new KeyedInstanceCache(context, key));
        return INSTANCES.get(key);
    }
}
