/*
 * Static helpers that copy an array into a read-only list and intersect two arrays, plus shared
 * empty-array and UTF-8 constants.
 */
package app.core.common.shared.support.misc;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Small array helpers.
 */
public final class ArrayUtils {

    public static final String[] EMPTY_STRINGS = new String[]{};

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static <T> List<T> asUnmodifiableList(T[] array) {
        // Cloning first keeps later writes to the caller's array from showing through the list.
        return Collections.unmodifiableList(Arrays.asList(array.clone()));
    }

    public static <T> T[] intersect(Class<T> targetType, T[] list1, T[] list2) {
        List<T> result = new ArrayList<>();
        for (T item1 : list1) {
            for (T item2 : list2) {
                // Keeps list1's order and duplicates and adds list2's equal element, e.g. {a,b,a}
                // and {a} give {a,a}; a null in list1 throws NullPointerException.
                if (item1.equals(item2)) {
                    result.add(item2);
                    break;
                }
            }
        }

        @SuppressWarnings("unchecked") // This is safe as we created the array with the right base type.
                T[] resultArray = (T[]) Array.newInstance(targetType, result.size());
        resultArray = result.toArray(resultArray);
        return resultArray;
    }
}
