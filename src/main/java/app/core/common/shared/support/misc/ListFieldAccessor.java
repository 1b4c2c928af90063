/*
 * Reads and replaces list-valued fields of objects at a raw field offset through UnsafeAccess. One
 * shared strategy handles ordinary lists and the other handles MutableProtoList fields.
 * getMutableList swaps an empty or frozen list for a writable one and stores it back, and
 * mergeList appends another object's list at the same offset into the target's. clearList freezes
 * the list in place or stores an unmodifiable view of it. Each offset must point at a field that
 * holds a non-null list of the kind the chosen accessor expects.
 */
package app.core.common.shared.support.misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListFieldAccessor {
    /**
     * Shared stateless instances; the constructor argument is ignored.
     */
    public static final ListFieldAccessor ARRAY_ACCESSOR = new ArrayListAccessor(null);
    public static final ListFieldAccessor LAZY_ACCESSOR = new LazyListAccessor(null);

    public ListFieldAccessor(ListFieldAccessorMarker marker) {
    }

    public abstract void clearList(Object obj, long offset);

    public abstract <L> void mergeList(Object obj, Object obj2, long offset);

    public abstract <L> List<L> getMutableList(Object obj, long offset);

    public static final class ArrayListAccessor extends ListFieldAccessor {
        /**
         * The runtime class of Collections.unmodifiableList wrappers, used to spot lists that must
         * be copied before they can take additions.
         */
        public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

        public ArrayListAccessor(ListFieldAccessorMarker marker) {
            super(null);
        }

        @Override
        public <L> List<L> getMutableList(Object message, long offset) {
            // Ten extra slots are reserved whenever a fresh or copied list is made.
            return getArrayList(message, offset, 10);
        }

        @Override
        public <E> void mergeList(Object msg, Object otherMsg, long offset) {
            // The target list is fetched with room for the other list's size. If the target
            // already has items, the other list's items are appended and the target list is
            // stored. If it is empty, the field is set to the other object's own list instance, so
            // both objects then share one list. Example: 2 items in an unmodifiable wrapper and 3
            // in the other give a new ArrayList of capacity 5 holding all 5 items.
            List<E> other = (List) UnsafeAccess.readObject(otherMsg, offset);
            List<E> mine2 = getArrayList(msg, offset, other.size());
            int size = mine2.size();
            int size2 = other.size();
            if (size > 0 && size2 > 0) {
                mine2.addAll(other);
            }
            if (size > 0) {
                UnsafeAccess.UNSAFE.putObject(msg, offset, mine2);
            } else {
                UnsafeAccess.UNSAFE.putObject(msg, offset, other);
            }
        }

        @Override
        public void clearList(Object target, long offset) {
            // The order of checks matters. A RawByteStringList is wrapped before the
            // unmodifiable-class test, and an existing unmodifiable wrapper is left alone. A list
            // that is both a RandomAccessList and a MutableProtoList is frozen in place with no
            // write, and any other list is wrapped and the wrapper stored.
            List<?> current = (List) UnsafeAccess.readObject(target, offset);
            if (current instanceof RawByteStringList) {
                current = Collections.unmodifiableList(current);
            } else if (!UNMODIFIABLE_LIST_CLASS.isAssignableFrom(current.getClass())) {
                if (!(current instanceof RandomAccessList) || !(current instanceof MutableProtoList)) {
                    current = Collections.unmodifiableList(current);
                } else {
                    MutableProtoList<?> mutableProtoList = (MutableProtoList) current;
                    if (mutableProtoList.isModifiable()) {
                        mutableProtoList.makeImmutable();
                        return;
                    }
                    return;
                }
            } else {
                return;
            }
            UnsafeAccess.UNSAFE.putObject(target, offset, current);
        }

        /**
         * Returns a list that can take additions and writes any replacement back. An empty list is
         * always replaced by a new one sized additionalCapacity. A non-empty list is copied with
         * room for its size plus additionalCapacity when it is an unmodifiable wrapper, an
         * UnmodifiableLazyStringList or a frozen MutableProtoList; any other list is returned as
         * it is.
         */
        public static <L> List<L> getArrayList(Object target, long offset, int additionalCapacity) {
            List<L> current = (List) UnsafeAccess.readObject(target, offset);
            if (current.isEmpty()) {
                if (current instanceof RawByteStringList) {
                    current = new ProtoArrayList(additionalCapacity);
                } else if ((current instanceof RandomAccessList) && (current instanceof MutableProtoList)) {
                    current = ((MutableProtoList) current).mutableCopyWithCapacity(additionalCapacity);
                } else {
                    current = new ArrayList<>(additionalCapacity);
                }
                UnsafeAccess.UNSAFE.putObject(target, offset, current);
            } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(current.getClass())) {
                ArrayList<L> newList = new ArrayList<>(current.size() + additionalCapacity);
                newList.addAll(current);
                UnsafeAccess.UNSAFE.putObject(target, offset, newList);
                current = newList;
            } else if (current instanceof UnmodifiableLazyStringList) {
                ProtoArrayList protoArrayList = new ProtoArrayList(current.size() + additionalCapacity);
                // Inserting at index 0 of the empty copy keeps all old items in their order.
                protoArrayList.addAll(protoArrayList.size(), (UnmodifiableLazyStringList) current);
                UnsafeAccess.UNSAFE.putObject(target, offset, protoArrayList);
                current = protoArrayList;
            } else if ((current instanceof RandomAccessList) && (current instanceof MutableProtoList)) {
                MutableProtoList<L> mutableProtoList = (MutableProtoList) current;
                if (!mutableProtoList.isModifiable()) {
                    current = mutableProtoList.mutableCopyWithCapacity(current.size() + additionalCapacity);
                    UnsafeAccess.UNSAFE.putObject(target, offset, current);
                }
            }
            return current;
        }
    }

    public static final class LazyListAccessor extends ListFieldAccessor {
        public LazyListAccessor(ListFieldAccessorMarker marker) {
            super(null);
        }

        @Override
        public <E> List<E> getMutableList(Object target, long offset) {
            MutableProtoList<E> mutable = getLazyList(target, offset);
            if (!mutable.isModifiable()) {
                int size = mutable.size();
                // A frozen list is replaced by a copy with room for 10 when it is empty, or twice
                // its size otherwise; for example, 4 items give capacity 8.
                mutable = mutable.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                UnsafeAccess.UNSAFE.putObject(target, offset, mutable);
            }
            return mutable;
        }

        @Override
        public <E> void mergeList(Object msg, Object otherMsg, long offset) {
            // Items are appended only when both lists are non-empty, and a frozen target is first
            // copied with capacity equal to the two sizes added together. An empty target takes
            // the other object's list instance instead.
            MutableProtoList<E> mutable = getLazyList(msg, offset);
            MutableProtoList<E> immutable = getLazyList(otherMsg, offset);
            int size = mutable.size();
            int size2 = immutable.size();
            MutableProtoList<E> result = mutable;
            if (size > 0 && size2 > 0) {
                if (!mutable.isModifiable()) {
                    result = mutable.mutableCopyWithCapacity(size2 + size);
                }
                result.addAll(immutable);
            }
            if (size > 0) {
                immutable = result;
            }
            UnsafeAccess.UNSAFE.putObject(msg, offset, immutable);
        }

        @Override
        public void clearList(Object target, long offset) {
            // Freezes the list in place without replacing it, so a later getMutableList call makes
            // a copy.
            getLazyList(target, offset).makeImmutable();
        }

        public static <E> MutableProtoList<E> getLazyList(Object target, long offset) {
            // The cast is unchecked, so a field of another list type fails later with
            // ClassCastException.
            return (MutableProtoList<E>) ((MutableProtoList) UnsafeAccess.readObject(target, offset));
        }
    }
}
