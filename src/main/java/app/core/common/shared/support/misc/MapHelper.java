/*
 * Generic map helper declaring a static two-key compare and an empty Entry type.
 */
package app.core.common.shared.support.misc;

public class MapHelper<K, V>  {

    public static int compare(Object keyOne, Object keyTwo) {
        throw null;
    }

    public static class Entry<K, V> {
    }
}
