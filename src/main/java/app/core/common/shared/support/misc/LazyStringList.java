/*
 * List of strings that stores each element raw, as a String, ByteString or byte array. get decodes
 * on read and writes the String back into its slot only when the bytes are valid UTF-8, so
 * malformed input keeps its raw form and is decoded again on every read. Each mutator calls
 * ensureIsMutable first; the ones that change size also bump modCount.
 */
package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.Utf8;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class LazyStringList extends BaseProtobufList<String> implements MutableLazyStringList, RandomAccess {

    /** The empty lazy string list. */
    public static final LazyStringList EMPTY_LIST;
    /**
     * Mixed-type backing store; getRaw and getUnderlyingElements expose elements in whatever form
     * they currently hold.
     */
    public final List<Object> list;

    static {
        LazyStringList lazyStringList = new LazyStringList(10);
        EMPTY_LIST = lazyStringList;
        // Frozen, so every mutator on the shared empty instance fails in ensureIsMutable.
        lazyStringList.isMutable = false;
    }

    public LazyStringList(int i) { list = new ArrayList<>(i); }

    public LazyStringList(ArrayList<Object> arrayList) { list = arrayList; }

    public static String asString(Object o) {
        if (o instanceof String) return (String) o;
        if (o instanceof ByteString) return ((ByteString) o).toStringUtf8();
        // Anything that is neither String nor ByteString is cast to byte[], so any other element
        // type throws ClassCastException.
        return ProtoUtil.toStringUtf8((byte[]) o);
    }

    @Override
    public void add(int i, String str) {
        ensureIsMutable();
        list.add(i, str);
        modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends String> collection) { return addAll(size(), collection); }

    @Override
    public void clear() {
        ensureIsMutable();
        list.clear();
        modCount++;
    }

    @Override
    public ProtoUtil.ProtoList mutableCopyWithCapacity(int i) {
        // The new capacity must hold every current element; for example size 5 with capacity 3
        // throws.
        if (i < size()) throw new IllegalArgumentException();
        ArrayList<Object> arrayList = new ArrayList<>(i);
        arrayList.addAll(list);
        return new LazyStringList(arrayList);
    }

    @Override
    public String get(int i) {
        Object obj = list.get(i);
        if (obj instanceof String) return (String) obj;
        if (obj instanceof ByteString) {
            ByteString byteString = (ByteString)obj;
            String stringUtf8 = byteString.toStringUtf8();
            // Caching only valid UTF-8 keeps malformed bytes recoverable through getRaw.
            if (byteString.isValidUtf8()) list.set(i, stringUtf8);
            return stringUtf8;
        }
        byte[] value = (byte[]) obj;
        String hVar = ProtoUtil.toStringUtf8(value);
        if (Utf8.a.f(0, value, 0, value.length) == 0) list.set(i, hVar);
        return hVar;
    }

    @Override
    public Object getRaw(int i) { return list.get(i); }

    @Override
    public List<?> getUnderlyingElements() { return Collections.unmodifiableList(list); }

    /**
     * A frozen list is already read-only and is returned as is.
     */
    @Override
    public MutableLazyStringList getImmutableView() { return isMutable ? new UnmodifiableStringList(this) : this; }

    @Override
    public void addByteString(ByteString byteString) {
        ensureIsMutable();
        list.add(byteString);
        modCount++;
    }

    @Override
    public String remove(int i) {
        ensureIsMutable();
        Object remove = list.remove(i);
        modCount++;
        return asString(remove);
    }

    @Override
    public String set(int i, String str) {
        ensureIsMutable();
        // set changes no size, so modCount stays; the replaced raw element comes back decoded.
        return asString(list.set(i, str));
    }

    @Override
    public int size() { return list.size(); }

    @Override
    public boolean addAll(int i, Collection<? extends String> collection) {
        ensureIsMutable();
        Collection collection2 = collection;
        if (collection instanceof MutableLazyStringList) {
            // Raw elements are copied, so bytes from another lazy list are not decoded up front.
            collection2 = ((MutableLazyStringList) collection).getUnderlyingElements();
        }
        boolean addAll = list.addAll(i, collection2);
        modCount++;
        return addAll;
    }
}
