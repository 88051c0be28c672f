package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Collection helpers: the largest element, the first element, a sorted copy. */
public final class t_2 {

    /** The largest element, or null when there is none. */
    public static <T extends Comparable<? super T>> T maxOrNull(Iterable<? extends T> elements) {
        T max = null;
        for (T element : elements) {
            if (max == null || element.compareTo(max) > 0) {
                max = element;
            }
        }
        return max;
    }

    /** The first element, or null for an empty list. */
    public static <T> T m0(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The elements in ascending order. */
    public static <T extends Comparable<? super T>> List<T> sorted(Collection<? extends T> elements) {
        List<T> sorted = new ArrayList<>(elements);
        Collections.sort(sorted);
        return sorted;
    }
}
