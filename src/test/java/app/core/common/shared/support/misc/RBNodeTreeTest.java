/*
 * Builds an LLRBNode tree from nine keys inserted out of order, starting from EmptyNode. It checks
 * in-order traversal, lookup, min and max, and the red rule at every node. It then removes the
 * root's original key 5 and checks the tree again. inOrder and find walk the tree with the same
 * comparator that insert and remove use.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.firebase.database.collection.LLRBNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/** Keys inserted in any order come out sorted, are found, and a removed key is gone. */
public class RBNodeTreeTest {

    private static final Comparator<Integer> BY_VALUE = Integer::compare;

    /**
     * Recursive in-order walk that appends keys in sorted order and checks the red rule at every
     * non-empty node along the way.
     */
    private static void inOrder(LLRBNode<Integer, String> node, List<Integer> keys) {
        if (node.isEmpty()) {
            return;
        }
        // a red node never has a red child
        assertFalse(node.isRed() && (node.getLeft().isRed() || node.getRight().isRed()));
        inOrder(node.getLeft(), keys);
        keys.add(node.getKey());
        inOrder(node.getRight(), keys);
    }

    /**
     * Iterative binary-search descent with BY_VALUE; it returns null once it reaches an empty
     * node, so a missing key gives null.
     */
    private static String find(LLRBNode<Integer, String> node, int key) {
        while (!node.isEmpty()) {
            int c = BY_VALUE.compare(key, node.getKey());
            if (c == 0) {
                return node.getValue();
            }
            node = c < 0 ? node.getLeft() : node.getRight();
        }
        return null;
    }

    @Test
    public void insertLookupAndRemove() {
        LLRBNode<Integer, String> root = EmptyNode.getInstance();
        for (int k : new int[] {5, 3, 8, 1, 4, 7, 9, 2, 6}) {
            // insert returns a new root rather than changing the old one, so the result must be
            // assigned back to root.
            root = root.insert(k, "v" + k, BY_VALUE);
        }
        List<Integer> keys = new ArrayList<>();
        inOrder(root, keys);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), keys);
        assertEquals("v7", find(root, 7));
        assertEquals(Integer.valueOf(1), root.getMin().getKey());
        assertEquals(Integer.valueOf(9), root.getMax().getKey());

        // remove also returns the new root; 5 was the first key inserted, so this removes an inner
        // node rather than a leaf.
        root = root.remove(5, BY_VALUE);
        keys.clear();
        inOrder(root, keys);
        assertEquals(Arrays.asList(1, 2, 3, 4, 6, 7, 8, 9), keys);
        assertNull(find(root, 5));
        assertEquals("v6", find(root, 6));
    }
}
