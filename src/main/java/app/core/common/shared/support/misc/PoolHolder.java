package app.core.common.shared.support.misc;

/**
 * Holds one ObjectPool created with the argument 10.
 */
public final class PoolHolder {

    public final ObjectPool pool;

    public PoolHolder(){
        pool = new ObjectPool(10);
    }


}
