package app.core.common.shared.support.misc;

import com.google.firebase.database.collection.LLRBNode;

import java.util.Comparator;

/**
 * The empty leaf of the RBNode tree: one shared instance stands for every missing child.
 */
public class EmptyNode<K, V> implements LLRBNode<K, V> {
    /**
     * A raw type, so one instance serves every key and value type; the unchecked cast in
     * getInstance holds because no field depends on K or V.
     */
    private static final EmptyNode INSTANCE = new EmptyNode();

    @SuppressWarnings("unchecked")
    public static <K, V> EmptyNode<K, V> getInstance() {
        return INSTANCE;
    }

    private EmptyNode() {
    }

    @Override
    public LLRBNode<K, V> copy(K key, V value, Color color, LLRBNode<K, V> left, LLRBNode<K, V> right) {
        return this;
    }

    /**
     * A key inserted under an empty leaf becomes a new red node with empty children.
     */
    @Override
    public LLRBNode<K, V> insert(K key, V value, Comparator<K> comparator) {
        return new RedNode<K, V>(key, value, null, null);
    }

    @Override
    public LLRBNode<K, V> remove(K key, Comparator<K> comparator) {
        return this;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isRed() {
        return false;
    }

    @Override
    public K getKey() {
        return null;
    }

    @Override
    public V getValue() {
        return null;
    }

    @Override
    public LLRBNode<K, V> getLeft() {
        return this;
    }

    @Override
    public LLRBNode<K, V> getRight() {
        return this;
    }

    @Override
    public LLRBNode<K, V> getMin() {
        return this;
    }

    @Override
    public LLRBNode<K, V> getMax() {
        return this;
    }
}
