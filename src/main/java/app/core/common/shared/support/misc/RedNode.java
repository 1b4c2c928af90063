/*
 * A red variant of the RBNode tree node. getColor and isRed always report red, and copy always
 * builds another RedNode, so copying never changes a node's colour.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.database.collection.LLRBNode;

/**
 * A red node of the RBNode tree.
 */
public class RedNode<K, V> extends RBNode<K, V> {

    public RedNode(K key, V value, LLRBNode<K, V> left, LLRBNode<K, V> right) {
        super(key, value, left, right);
    }

    @Override
    public LLRBNode.Color getColor() {
        return LLRBNode.Color.RED;
    }

    @Override
    public boolean isRed() {
        return true;
    }

    /**
     * A null argument keeps this node's own key, value or child.
     */
    @Override
    public RBNode<K, V> copy(K key, V value, LLRBNode<K, V> left, LLRBNode<K, V> right) {
        // Example: copy(null, v2, null, n) keeps this node's key and left child but takes value v2
        // and right child n. It follows that copy cannot set a child or value to null.
        K newKey = key == null ? this.key : key;
        V newValue = value == null ? this.value : value;
        LLRBNode<K, V> newLeft = left == null ? this.left : left;
        LLRBNode<K, V> newRight = right == null ? this.right : right;
        return new RedNode<K, V>(newKey, newValue, newLeft, newRight);
    }
}
