/*
 * Implements a left-leaning red-black tree node over LLRBNode. Insert and remove recurse along the
 * search path, rebuild each visited node through copy or copyNode, and rebalance it with balance()
 * on the way back up. The node's color is never stored as a field. copyNode picks it by creating
 * either a RedNode or a BlackNode. Children default to EmptyNode, so traversal can call isEmpty()
 * without null checks. Only left can change after construction, through setLeft.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.database.collection.LLRBNode;

import java.util.Comparator;

/**
 * Immutable red-black tree node that uses path copying. Search, insert and remove run in
 * O(log n).
 */
public abstract class RBNode<K, V> implements LLRBNode<K, V> {
  public final K key;
  public final V value;
  public LLRBNode<K, V> left;
  public final LLRBNode<K, V> right;

  /**
   * Returns the opposite of the node's current color. flipColors relies on this to invert each
   * child.
   */
  public static LLRBNode.Color colorOf(LLRBNode node) {
    return node.isRed() ? LLRBNode.Color.BLACK : LLRBNode.Color.RED;
  }

  public RBNode(K key, V value, LLRBNode<K, V> left, LLRBNode<K, V> right) {
    this.key = key;
    this.value = value;
    // Construction never stores null. A missing child becomes EmptyNode.getInstance(), so isEmpty() can
    // be called directly.
    this.left = left == null ? EmptyNode.getInstance() : left;
    this.right = right == null ? EmptyNode.getInstance() : right;
  }

  @Override
  public K getKey() {
    return key;
  }

  @Override
  public V getValue() {
    return value;
  }

  @Override
  public LLRBNode<K, V> getLeft() {
    return left;
  }

  @Override
  public LLRBNode<K, V> getRight() {
    return right;
  }

  @Override
  public LLRBNode<K, V> getMin() {
    // Follows left links down to a node whose left is empty. For example, a root 5 whose left
    // child 3 has an empty left returns 3.
    if (left.isEmpty()) {
      return this;
    }
    return left.getMin();
  }

  @Override
  public LLRBNode<K, V> getMax() {
    if (right.isEmpty()) {
      return this;
    }
    return right.getMax();
  }

  /**
   * @return Whether this is an empty node.
   */
  @Override
  public boolean isEmpty() {
    return false;
  }

  @SuppressWarnings("unchecked")
  public abstract RBNode<K, V> copy(K key, V value, LLRBNode<K, V> left, LLRBNode<K, V> right);

  // The given key and value are ignored; only the color and children are applied.
  @Override
  @SuppressWarnings("unchecked")
  public LLRBNode copy(Object key, Object value, LLRBNode.Color color, LLRBNode left,
      LLRBNode right) {
    return copyNode(null, null, color, left, right);
  }

  /**
   * Each null argument keeps this node's own field, so a null key, value or child can never be
   * stored through this method.
   */
  @SuppressWarnings("unchecked")
  public RBNode<K, V> copyNode(K key, V value, LLRBNode.Color color, LLRBNode<K, V> left,
      LLRBNode<K, V> right) {
    if (key == null) {
      key = this.key;
    }

    if (value == null) {
      value = this.value;
    }

    if (left == null) {
      left = this.left;
    }

    if (right == null) {
      right = this.right;
    }

    // Only the color decides between RedNode and BlackNode. Any other value, including null,
    // produces a BlackNode.
    if (color == LLRBNode.Color.RED) {
      return new RedNode<K, V>(key, value, left, right);
    } else {
      return new BlackNode<K, V>(key, value, left, right);
    }
  }


  public abstract LLRBNode.Color getColor();

  /**
   * Applies three fix-ups in order. A red right child with a black left is lifted by moveRedRight.
   * Two reds in a row down the left are fixed by rotateRight. Two red children are pushed up by
   * flipColors.
   */
  public final RBNode<K, V> balance() {
    RBNode<K, V> that = this;
    if (that.right.isRed() && !that.left.isRed()) {
      that = that.moveRedRight();
    }
    // The cast is only reached when left.isRed() is true.
    if (that.left.isRed() && ((RBNode<K, V>) that.left).left.isRed()) {
      that = that.rotateRight();
    }
    if (that.left.isRed() && that.right.isRed()) {
      that = that.flipColors();
    }
    return that;
  }

  /**
   * Removes the smallest entry of this subtree.
   */
  public final LLRBNode<K, V> removeMin() {
    // An empty left means this node holds the minimum, so the subtree collapses to EmptyNode.
    if (left.isEmpty()) {
      return EmptyNode.getInstance();
    }
    RBNode<K, V> node = this;
    // When neither the left child nor its left child is red, red is first moved down the left side
    // before recursing into it.
    if (!node.left.isRed() && !node.left.getLeft().isRed()) {
      node = node.moveRedLeft();
    }
    // Only the left child is replaced. The key, value and right child are kept by the null
    // arguments.
    node = node.copy(null, null, ((RBNode<K, V>) node.left).removeMin(), null);
    return node.balance();
  }

  @Override
  @SuppressWarnings({"unchecked"})
  public LLRBNode<K, V> insert(K key, V value, Comparator<K> comparator) {
    final RBNode<K, V> node;
    // A negative comparison descends left and a positive one descends right. Zero replaces the key
    // and value at this node. Every level on the path is rebuilt and then balanced.
    int cmp = comparator.compare(key, this.key);
    if (cmp < 0) {
      node = copy(null, null, left.insert(key, value, comparator), null);
    } else if (cmp == 0) {
      node = copy(key, value, null, null);
    } else {
      node = copy(null, null, null, right.insert(key, value, comparator));
    }
    return node.balance();
  }


  @Override
  @SuppressWarnings({"unchecked"})
  public LLRBNode<K, V> remove(K key, Comparator<K> comparator) {
    LLRBNode<K, V> smallest;
    RBNode<K, V> that = this;

    if (comparator.compare(key, that.key) < 0) {
      // The cast is reached only after left is known to be non-empty.
      if (!that.left.isEmpty() && !that.left.isRed() && !((RBNode<K, V>) that.left).left
          .isRed()) {
        that = that.moveRedLeft();
      }
      that = that.copy(null, null, that.left.remove(key, comparator), null);
    } else {
      // On the equal-or-greater path, a red left child is first rotated to the right so the
      // descent to the right has a red link to use.
      if (that.left.isRed()) {
        that = that.rotateRight();
      }
      if (!that.right.isEmpty() && !that.right.isRed() && !((RBNode<K, V>) that.right).left
          .isRed()) {
        // When the right child and its left child are both black, the colors are flipped. If that
        // leaves two reds down the left, the node is rotated right and flipped again.
        that = that.flipColors();
        if (that.left.getLeft().isRed()) {
          that = that.rotateRight().flipColors();
        }
      }
      // A matching node with no right child becomes EmptyNode. Otherwise it takes the key and
      // value of the smallest entry on its right, and removeMin drops that entry from the right
      // subtree.
      if (comparator.compare(key, that.key) == 0) {
        if (that.right.isEmpty()) {
          return EmptyNode.getInstance();
        } else {
          smallest = that.right.getMin();
          that = that.copy(smallest.getKey(), smallest.getValue(), null,
              ((RBNode<K, V>) that.right).removeMin());
        }
      }
      that = that.copy(null, null, null, that.right.remove(key, comparator));
    }
    return that.balance();
  }

  /**
   * Replaces left in place instead of returning a copy.
   */
  public void setLeft(LLRBNode<K, V> newLeft) {
    left = newLeft;
  }

  @SuppressWarnings("unchecked")
  public final RBNode<K, V> rotateRight() {
    RBNode<K, V> newRight = copyNode(null, null, LLRBNode.Color.RED, ((RBNode<K, V>) left).right,
        null);
    return (RBNode<K, V>) left.copy(null, null, getColor(), null, newRight);
  }

  @SuppressWarnings("unchecked")
  public final RBNode<K, V> moveRedRight() {
    RBNode<K, V> newLeft = copyNode(null, null, LLRBNode.Color.RED, null,
        ((RBNode<K, V>) right).left);
    return (RBNode<K, V>) right.copy(null, null, this.getColor(), newLeft, null);
  }

  @SuppressWarnings("unchecked")
  public final RBNode<K, V> moveRedLeft() {
    // Colors are flipped first. The extra rotate and flip run only when the right child's left
    // child reports isRed() true.
    RBNode<K, V> that = flipColors();
    if (that.right.getLeft().isRed()) {
      that =
          that.copy(null, null, null, ((RBNode<K, V>) that.right).rotateRight()).moveRedRight()
              .flipColors();
    }
    return that;
  }

  @SuppressWarnings("unchecked")
  public final RBNode<K, V> flipColors() {
    // Both children and this node get inverted colors: the children through colorOf, and this node
    // by testing isRed.
    LLRBNode<K, V> newLeft = left.copy(null, null, colorOf(left), null, null);
    LLRBNode<K, V> newRight = right.copy(null, null, colorOf(right), null, null);
    return copyNode(null, null, isRed() ? LLRBNode.Color.BLACK : LLRBNode.Color.RED, newLeft, newRight);
  }
}
