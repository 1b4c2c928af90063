package app.core.common.shared.support.misc;

import java.util.List;

/**
 * Resets a list by clearing it.
 */
public class ListClearer implements com.bumptech.glide.util.pool.FactoryPools.Resetter {
    /**
     * Throws ClassCastException unless the pooled object is a List.
     */
    @Override
    public void reset(Object obj) {
        ((List) obj).clear();
    }
}
