// Stand-in for com.google.firebase.database.collection.LLRBNode (firebase-database-collection,
// not served by a registry): the node interface of its left-leaning red-black tree, with only the
// members the app's copy of the tree (misc/RBNode) calls.
package com.google.firebase.database.collection;

import java.util.Comparator;

public interface LLRBNode<K, V> {

    enum Color {
        RED,
        BLACK
    }

    LLRBNode<K, V> copy(K key, V value, Color color, LLRBNode<K, V> left, LLRBNode<K, V> right);

    LLRBNode<K, V> insert(K key, V value, Comparator<K> comparator);

    LLRBNode<K, V> remove(K key, Comparator<K> comparator);

    boolean isEmpty();

    boolean isRed();

    K getKey();

    V getValue();

    LLRBNode<K, V> getLeft();

    LLRBNode<K, V> getRight();

    LLRBNode<K, V> getMin();

    LLRBNode<K, V> getMax();
}
