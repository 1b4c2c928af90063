/*
 * Static helpers for array-backed containers: binary search over the first size elements of sorted
 * int or long arrays, null-tolerant equality, and array sizes rounded up to a power of two less 12
 * bytes.
 */
package app.core.common.shared.support.misc;

public class ContainerHelpers {
  public static final int[] EMPTY_INTS;
  public static final long[] EMPTY_LONGS;
  public static final Object[] EMPTY_OBJECTS;

  static {
    EMPTY_INTS = new int[0];
    EMPTY_LONGS = new long[0];
    EMPTY_OBJECTS = new Object[0];
  }

  public ContainerHelpers() {
    super();
  }

  public static int binarySearchInts(int[] array, int size, int value) {
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) {
      // The unsigned shift halves the sum correctly even if lo + hi overflows int.
      final int mid = (lo + hi) >>> 1;
      final int midVal = array[mid];

      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;  // value found
      }
    }
    // When the value is absent, returns the bitwise complement of the insertion point, which is
    // always negative. For example, searching 5 in {1, 3, 7} ends with lo = 2 and returns -3.
    return ~lo;  // value not present
  }

  public static int binarySearchLongs(long[] array, int size, long value) {
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) {
      final int mid = (lo + hi) >>> 1;
      final long midVal = array[mid];

      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;  // value found
      }
    }
    return ~lo;  // value not present
  }

  public static boolean equal(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  public static int idealIntArraySize(int need) {
    // Converts the count to bytes, rounds, and converts back. For example, need 3 is 12 bytes,
    // which rounds to 20 and gives 5.
    return idealByteArraySize(need * 4) / 4;
  }

  public static int idealLongArraySize(int need) {
    return idealByteArraySize(need * 8) / 8;
  }

  public static int idealByteArraySize(int need) {
    for (int i = 4; i < 32; i++) {
      // Takes the smallest 2^i - 12 that fits, for i from 4 upward; need 20 gives 20 (32 - 12),
      // and need 21 gives 52. A need too large for every bucket comes back unchanged.
      if (need <= (1 << i) - 12) {
        return (1 << i) - 12;
      }
    }

    return need;
  }
}
